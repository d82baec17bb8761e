package com.daltevex.data.metaphone;

/**
 * Pairs a source text with a phonetic value; distance compares two such values.
 */
public interface PhoneticStringModel {

    /**
     * Returns the distance between the two phonetic strings.
     *
     * @param obj Phonetic string model to compare to.
     * @return Distance.
     */
    double distance(PhoneticStringModel obj);

    /**
     * Returns the phonetic value.
     */
    String getValue();

    /**
     * Returns the text behind this phonetic string.
     */
    String getText();
}

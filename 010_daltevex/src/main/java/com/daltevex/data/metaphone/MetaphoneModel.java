package com.daltevex.data.metaphone;

/**
 * A word with its phonetic codes, and a distance to another word's model.
 */
public interface MetaphoneModel {
    String getWord();

    String getPrimary();

    String getSecondary();

    double distance(MetaphoneModel metaphoneModel);
}

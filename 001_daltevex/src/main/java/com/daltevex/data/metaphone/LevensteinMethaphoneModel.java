/*
 * Implements PhoneticStringModel by treating the stored text as its own phonetic value, so
 * getValue and getText return the same field and distance compares two models' values with
 * EditDistance. The main method builds LevensteinMetaphoneModel instances from one or two
 * command-line arguments and prints them.
 */
package com.daltevex.data.metaphone;

import com.daltevex.util.text.EditDistance;

/**
 * A phonetic string model that compares values by their Levenstein distance.
 *
 */
public class LevensteinMethaphoneModel implements PhoneticStringModel {

    /** The text. */
    private String text;



    /* (non-Javadoc)
     * @see com.daltevex.data.metaphone.PhoneticStringModel#distance(com.daltevex.data.metaphone.PhoneticStringModel)
     */
    public double distance(PhoneticStringModel obj) {

        // The EditDistance result is returned as-is, with no ceiling, and the other side is read
        // through the interface, so any PhoneticStringModel can be compared.
        return EditDistance.distance(this.getValue(), obj.getValue());

    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // getClass gives the runtime class, so a subclass prints its own name before the stored
        // text.
        return getClass().getName() + "[string=" + text + "]";
    }

    /* (non-Javadoc)
     * @see com.daltevex.data.metaphone.PhoneticStringModel#getValue()
     */
    public String getValue() {
        return text;
    }


    /* (non-Javadoc)
     * @see com.daltevex.data.metaphone.PhoneticStringModel#getText()
     */
    public String getText() {
        return text;
    }


    /**
     * The main method.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        PhoneticStringModel model1, model2;
        // One argument prints a single model, two print both models and their distance, and any
        // other count prints the usage line to standard error.
        switch (args.length) {
            case 1:
                model1 = new LevensteinMetaphoneModel(args[0]);
                System.out.println(model1);
                break;
            case 2:
                model1 = new LevensteinMetaphoneModel(args[0]);
                model2 = new LevensteinMetaphoneModel(args[1]);
                System.out.println(model1);
                System.out.println(model2);
                System.out.println("Distance between the two: " + model1.distance(model2));
                break;
            default:
                System.err.println("Usage: LevensteinMetaphoneModel arg1 [arg2]");
        }
    }

}

package com.daltevex.data.metaphone;

import com.daltevex.util.text.EditDistance;

/**
 * A phonetic string model that compares values by their Levenstein distance.
 *
 */
public class LevensteinMetaphoneModel implements PhoneticStringModel {
    /** The text. */
    private final String text;


    /**
     * Instantiates a new levenstein metaphone model.
     *
     * @param text the text
     */
    public LevensteinMetaphoneModel(String text) {
        this.text = text;
    }

    /* (non-Javadoc)
     * @see com.daltevex.data.metaphone.PhoneticStringModel#distance(com.daltevex.data.metaphone.PhoneticStringModel)
     */
    public double distance(PhoneticStringModel obj) {

        // Both sides compare by getValue, which here is the text exactly as given, with no
        // phonetic encoding.
        final String a = this.getValue();
        final String b = obj.getValue();

        double distance = EditDistance.distance(a, b);

        // Clamps any distance that reaches the shorter length to 50. For example, "cat" and "dog"
        // give 3 ≥ 3, so 50, while "cat" and "cart" give 1 < 3, so 1. If either string is empty
        // the minimum is 0, so the result is always 50, even for two empty strings.
        if (distance >= Math.min(a.length(), b.length())) {
            distance = 50;   // max distance
        }

        return distance;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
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
        // Takes one argument to print a model, or two to print both and their distance. Any other
        // count prints usage.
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

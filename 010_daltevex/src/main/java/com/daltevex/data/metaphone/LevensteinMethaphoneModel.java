/*
 * Wraps a word as a MetaphoneModel with no phonetic coding, like the other Levenshtein model, but
 * distance returns MathHelper.levenshtein of the two raw words with no cap or scaling.
 */
package com.daltevex.data.metaphone;

import com.daltevex.util.math.MathHelper;

public class LevensteinMethaphoneModel implements MetaphoneModel {
    private final String string;
	private boolean alternate;


	private int length;
	private int last;

	public LevensteinMethaphoneModel(final String word) {
		this.string = word;
	}

    public double distance(final MetaphoneModel metaphoneModel) {
        String s = getWord();
        String t = metaphoneModel.getWord();
        // The result is a plain edit count and is not scaled by word length. If the other model is
        // a DoubleMetaphoneModel, its getWord is upper-cased and padded, so case and padding both
        // count.
        return MathHelper.levenshtein(s, t);
    }


	@Override
	public String toString() {
		return getClass().getName() + "[string=" + string + "]";
	}

    public String getWord() {
        return string;
    }

    public String getPrimary() {
        return string;
    }

    public String getSecondary() {
        return string;
    }

	/**
	 * Prints one model, or two models and their distance; any other argument count prints usage to
	 * standard error.
	 */
	public static void main(String[] args) {
		MetaphoneModel metaphone;
		MetaphoneModel m1;
		MetaphoneModel m2;
		switch (args.length) {
			case 1:
				metaphone = new LevensteinMethaphoneModel(args[0]);
				System.out.println(metaphone);
				break;
			case 2:
				m1 = new LevensteinMethaphoneModel(args[0]);
				m2 = new LevensteinMethaphoneModel(args[1]);
				System.out.println(m1);
				System.out.println(m2);
				System.out.println("Distance between the two: " + m1.distance(m2));
				break;
			default:
				System.err.println("Usage: LevensteinMethaphoneModel arg1 [arg2]");
				break;
		}
	}

}

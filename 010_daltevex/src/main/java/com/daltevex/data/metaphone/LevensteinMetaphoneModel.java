/*
 * Wraps a word as a MetaphoneModel without phonetic coding, so word, primary and secondary all
 * return the raw input unchanged. distance runs MathHelper.levenshtein on the raw words, and any
 * value at least as large as the shorter word's length becomes 50. The result is the bare count,
 * with no added base of one and no division.
 */
package com.daltevex.data.metaphone;

import com.daltevex.util.math.MathHelper;

public class LevensteinMetaphoneModel implements MetaphoneModel {
    private final String string;
	private boolean alternate;


	private int length;
	private int last;

	public LevensteinMetaphoneModel(final String word) {
		this.string = word;
	}

    public double distance(final MetaphoneModel metaphoneModel) {
        String s = getWord();
        String t = metaphoneModel.getWord();
        double distance = MathHelper.levenshtein(s, t);
        int l = Math.min(s.length(), t.length());
        // If levenshtein gives 3 for CAT and DOG, the value reaches length 3 and becomes 50, while
        // 1 for CAT and CAR stays 1. An empty word makes l zero, so any pair with an empty side
        // scores 50.
        if (distance >= l) {
            distance = 50;
        }
        return distance;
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
				metaphone = new LevensteinMetaphoneModel(args[0]);
				System.out.println(metaphone);
				break;
			case 2:
				m1 = new LevensteinMetaphoneModel(args[0]);
				m2 = new LevensteinMetaphoneModel(args[1]);
				System.out.println(m1);
				System.out.println(m2);
				System.out.println("Distance between the two: " + m1.distance(m2));
				break;
			default:
				System.err.println("Usage: LevensteinMetaphoneModel arg1 [arg2]");
				break;
		}
	}

}

package com.daltevex.util.math;

import org.apache.commons.lang.StringUtils;

/**
 * Numeric helpers.
 */
public final class MathHelper {

    private MathHelper() {
    }

    /**
     * Edit distance: the fewest single-character insertions, deletions and substitutions that
     * turn s into t.
     */
    public static int levenshtein(String s, String t) {
        return StringUtils.getLevenshteinDistance(s, t);
    }
}

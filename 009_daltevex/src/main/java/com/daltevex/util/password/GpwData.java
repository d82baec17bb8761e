package com.daltevex.util.password;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Trigram counts of English words for the {@link Generator}: how often each sequence of three
 * letters a-z occurs in the word list "words.txt" beside this class.
 */
public class GpwData {

    private final long[][][] counts = new long[26][26][26];
    private long sigma;

    public GpwData() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GpwData.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                for (String word : line.toLowerCase().split("[^a-z]+")) {
                    for (int i = 0; i + 2 < word.length(); i++) {
                        counts[word.charAt(i) - 'a'][word.charAt(i + 1) - 'a'][word.charAt(i + 2) - 'a']++;
                        sigma++;
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the word list", e);
        }
    }

    /**
     * @return how often the letters c1, c2, c3 (0 = 'a') follow each other
     */
    public long get(int c1, int c2, int c3) {
        return counts[c1][c2][c3];
    }

    /**
     * @return the sum of all counts
     */
    public long getSigma() {
        return sigma;
    }
}

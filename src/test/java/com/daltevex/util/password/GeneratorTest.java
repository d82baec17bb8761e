/*
 * Runs the password generator's command-line entry for 100 passwords of 8 letters, with standard
 * output captured in a buffer. Each printed line must hold a lowercase word of the asked length
 * and a 13-character traditional crypt of that word.
 */
package com.daltevex.util.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.codec.digest.UnixCrypt;
import org.junit.Test;

public class GeneratorTest {

    @Test
    public void printsPasswordsOfTheLengthAskedWithTheirCrypt() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Generator.main(new String[]{"100", "8"});
        } finally {
            // Restored in finally, so a failing run doesn't leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        String[] lines = buffer.toString().trim().split("\\R");
        assertEquals(100, lines.length);
        for (String line : lines) {
            String[] parts = line.split(", ");
            // The word list leaves no letter pair without a next letter, so none stops short.
            assertTrue(line, parts[0].matches("[a-z]{8}"));
            assertEquals(13, parts[1].length());
            // Traditional crypt takes its salt from the first two characters, so crypting the word
            // with the hash as salt gives back the hash only if the hash belongs to that word.
            assertEquals(UnixCrypt.crypt(parts[0], parts[1]), parts[1]);
        }
    }
}

/*
 * Checks the order in which resource-bundle suffixes are tried for a locale, and how text is cut
 * with dots to fit a pixel width.
 */
package com.daltevex.util.i18n;

import static org.junit.Assert.assertEquals;

import com.daltevex.util.font.FontHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class LocaleHelperTest {

    @Test
    public void candidatesRunFromTheLocaleToTheDefault() {
        Locale old = Locale.getDefault();
        // The default locale is global state, so it is set for the test and restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The suffixes run from the requested locale's most specific form to its language,
            // then the plain base, then the default locale's forms in the same order.
            assertEquals("[_en_US, _en, , _de_DE, _de]", Collections.list(LocaleHelper.getCandidates(Locale.US)).toString());
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void truncatedTextEndsInDots() {
        // With a monospaced font every character has width w, so widths can be given in
        // characters.
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        int w = fm.charWidth('a');
        // Six characters fit in 6w exactly and come back unchanged.
        assertEquals("abcdef", FontHelper.truncateString("abcdef", 6 * w, 1, fm));
        // In 7w ten characters do not fit. Four letters plus three dots fill the seven widths.
        assertEquals("abcd...", FontHelper.truncateString("abcdefghij", 7 * w, 1, fm));
        assertEquals("", FontHelper.truncateString("abcdefghij", 7 * w, 5, fm));
        assertEquals("", FontHelper.truncateString("abcdefghij", 6 * w, 1, fm));
    }
}

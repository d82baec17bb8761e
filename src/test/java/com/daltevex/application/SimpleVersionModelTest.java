/*
 * Checks how version text is parsed: a release candidate suffix is lower-cased, held as a negative
 * patch and sorts before its release, and an application model builds its version model from its
 * version text.
 */
package com.daltevex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleVersionModelTest {

    @Test
    public void releaseCandidateSortsBeforeTheRelease() {
        SimpleVersionModel rc3 = new SimpleVersionModel("2.1RC3");
        assertEquals("2.1rc3", rc3.toString());
        assertEquals(Integer.valueOf(-3), rc3.getPatch());
        assertTrue(rc3.compareTo(new SimpleVersionModel("2.1.0")) < 0);
        // rc3 sorts after rc2 even though its patch, -3, is below rc2's.
        assertTrue(rc3.compareTo(new SimpleVersionModel("2.1rc2")) > 0);
    }

    @Test
    public void applicationVersionComesFromItsText() {
        SimpleApplicationModel app = new SimpleApplicationModel("InvestView", "Daltevex", "2.2.1", SimpleVersionModelTest.class, "2002-2011");
        assertEquals("2.2.1", app.getVersion());
        assertEquals(Integer.valueOf(2), app.getVersionModel().getMajor());
    }
}

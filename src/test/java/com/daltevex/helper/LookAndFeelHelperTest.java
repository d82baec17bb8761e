/*
 * Checks that LookAndFeelHelper recognises the installed Swing look and feel. It switches
 * UIManager between Metal and Synth, asserts each query, then restores the look and feel that was
 * installed before.
 */
package com.daltevex.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.junit.Test;

public class LookAndFeelHelperTest {

    @Test
    public void tellsMetalFromSynth() throws Exception {
        // The global UIManager state is saved so the finally block can restore it; otherwise later
        // tests in the same JVM would run under Synth.
        LookAndFeel old = UIManager.getLookAndFeel();
        try {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            assertTrue(LookAndFeelHelper.isMetal());
            assertFalse(LookAndFeelHelper.isSynth());
            UIManager.setLookAndFeel(new SynthLookAndFeel());
            assertFalse(LookAndFeelHelper.isMetal());
            assertTrue(LookAndFeelHelper.isSynth());
            assertFalse(LookAndFeelHelper.isWindows() || LookAndFeelHelper.isAqua());
        } finally {
            UIManager.setLookAndFeel(old);
        }
    }
}

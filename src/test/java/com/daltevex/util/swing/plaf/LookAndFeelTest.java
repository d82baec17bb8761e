/*
 * Exercises look-and-feel switching. LookAndFeelAction is applied once at startup with a key,
 * NamedLookAndFeelAction is tried with known, unavailable and aliased names, and LookandFeelMenu
 * items are clicked. Each test changes the global UIManager look and the Metal theme, and the
 * @After method restores the look captured when the test instance was built.
 */
package com.daltevex.util.swing.plaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltevex.application.cartorama.CartoramaResource;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.After;
import org.junit.Test;

public class LookAndFeelTest {
    private final String savedLook = UIManager.getLookAndFeel().getClass().getName();

    /** Puts back the look-and-feel, theme and UIManager entries that other tests see. */
    @After
    public void restoreLook() throws Exception {
        UIManager.getDefaults().clear();
        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
        UIManager.setLookAndFeel(savedLook);
    }

    private final ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(CartoramaResource.class, CartoramaResource.class, Locale.ENGLISH, new String[0]);

    @Test
    public void keyAtStartupAppliesOnceAndUnknownKeyKeepsTheLook() {
        JFrame frame = new JFrame();
        LookAndFeelAction action = new LookAndFeelAction("daltevex-dark");
        action.setMainFrame(frame);
        action.setResourcesModel(resourcesModel);
        action.actionPerformed(new ActionEvent(this, 0, null));
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DaltevexDarkOceanMetalTheme);
        try {
            // The action may run only once: a second actionPerformed must throw
            // UnsupportedOperationException, and the empty catch treats that as a pass.
            action.actionPerformed(new ActionEvent(this, 0, null));
            fail("a second run must be refused");
        } catch (UnsupportedOperationException expected) {
        }
        LookAndFeel before = UIManager.getLookAndFeel();
        // This action has no frame or resources set. assertSame checks identity, so installing a
        // fresh instance of even the same look class would fail the test.
        new LookAndFeelAction("no-such-look").actionPerformed(new ActionEvent(this, 0, null));
        assertSame(before, UIManager.getLookAndFeel());
    }

    @Test
    public void namedLightLookRunsTheLightThemeAndAbsentLooksKeepTheDefault() {
        new NamedLookAndFeelAction("daltevex-light", resourcesModel, new JFrame()).perform();
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DaltevexLightOceanMetalTheme);
        LookAndFeel before = UIManager.getLookAndFeel();
        // The Synthetica stub's setLookAndFeel always throws, so this name has to fall back to
        // keeping the current look.
        new NamedLookAndFeelAction("synthetica-bluemoon", resourcesModel).perform();
        assertSame(before, UIManager.getLookAndFeel());
        // This name is expected to install the dark Metal theme rather than a look of its own.
        new NamedLookAndFeelAction("metabolicinsight", resourcesModel).perform();
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof DaltevexDarkOceanMetalTheme);
    }

    @Test
    public void menuSwitchesLookAndSkipsMissingOnes() {
        JFrame frame = new JFrame();
        LookandFeelMenu menu = new LookandFeelMenu(frame, resourcesModel);
        JMenuItem metal = null;
        JMenuItem windows = null;
        // Items are matched by their English label text, so the resources model decides whether
        // they are found.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if ("Metal".equals(menu.getItem(i).getText())) {
                metal = menu.getItem(i);
            } else if ("Windows".equals(menu.getItem(i).getText())) {
                windows = menu.getItem(i);
            }
        }
        metal.doClick();
        assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
        // The test expects the Windows item to leave Metal in place, because that look cannot be
        // loaded in this setting.
        windows.doClick();
        assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
    }
}

package com.daltevex.util.swing.plaf;

import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.action.CompiereLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.GTKLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.KunststoffLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.DaltevexDarkKunststoffLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.DaltevexDarkOceanLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.DaltevexLightKunststoffLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.DaltevexLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.MetalLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.MetouiaLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.MotifLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.OceanLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.OyoahaLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.SimpleLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.SkinLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.SynthLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.SystemLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.ThreeDLookAndFeelAction;
import com.daltevex.util.swing.plaf.action.WindowsLookAndFeelAction;

import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * The <code>LookandFeelMenu</code> is a <code>JMenu</code> with a set of look-and-feel selectors.
 */
public class LookandFeelMenu extends JMenu {
    
    /**
     * Constructor a new <code>LookandFeelMenu</code> for a given window.
     * 
     * @param frame the frame
     */ 
    public LookandFeelMenu(JFrame frame, ResourcesModel resourcesModel) {
        // The menu label is fixed English text and is not taken from resourcesModel.
        super("Look and Feel");
        
        // Each entry gets its own try block, so a look-and-feel whose classes are absent from the
        // classpath drops only that entry. The catch covers only NoClassDefFoundError; any other
        // error or exception from a constructor aborts the whole menu. The order of the add calls
        // is the order of the items in the menu.
        try {
            add(new SystemLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new WindowsLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new MetalLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new MotifLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new MetouiaLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }        
        
        try {
            add(new CompiereLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }        
        
        try {
            add(new OyoahaLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }        
        
        try {
            add(new SkinLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new KunststoffLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new ThreeDLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new SimpleLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new GTKLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new OceanLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        try {
            add(new SynthLookAndFeelAction(frame));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
        
        // Only the Daltevex actions receive resourcesModel. Every action receives the frame.
        try {
            add(new DaltevexLookAndFeelAction(frame, resourcesModel));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }

        try {
            add(new DaltevexLightKunststoffLookAndFeelAction(frame, resourcesModel));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }

        try {
            add(new DaltevexDarkKunststoffLookAndFeelAction(frame, resourcesModel));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }

        try {
            add(new DaltevexDarkOceanLookAndFeelAction(frame, resourcesModel));
        } catch (NoClassDefFoundError e) {
            // ignore, plaf not included
        }
    }
}

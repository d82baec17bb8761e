/*
 * A Swing Metal theme for light backgrounds that also hands Kunststoff its gradient colors through
 * the GradientTheme getters. The constructor reaches beyond the instance: it writes tree icons and
 * list, tree and table selection colors into the global UIManager defaults. If Arial is installed,
 * or else Helvetica, it also fills six of the font fields. The color getters return fixed fields.
 * Each font getter fills its field lazily on its first call, reading a system property through
 * getPrivilegedFont and falling back to a Dialog font, so those properties are consulted only when
 * the constructor found neither family.
 */
package com.daltevex.util.swing.plaf;

import com.incors.plaf.ColorUIResource2;
import com.incors.plaf.kunststoff.GradientTheme;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * The Daltevex custom theme for Metal LAF on white backgrounds.
 */
public class DaltevexLightKunststoffMetalTheme extends MetalTheme implements GradientTheme{

    private final ColorUIResource background = new ColorUIResource(0, 0, 0x7F);
    /**
     * Metal's six-shade palette. The protected getters below return these same instances on every
     * call instead of copies.
     */
    private final ColorUIResource primary1 = new ColorUIResource(0x20, 0x20, 0x2A);
    private final ColorUIResource primary2 = new ColorUIResource(0xA0, 0xA0, 0xBE);
    private final ColorUIResource primary3 = new ColorUIResource(0xC8, 0xC8, 0xEA);
    private final ColorUIResource secondary1 = new ColorUIResource(0x82, 0x82, 0x8C);
    private final ColorUIResource secondary2 = new ColorUIResource(0xB4, 0xB4, 0xBE);
    private final ColorUIResource secondary3 = new ColorUIResource(0xE0, 0xE0, 0xEA);

    /**
     * Returned unchanged by the GradientTheme getters. The text-component shadow is null, so its
     * getter returns null.
     */
    private final ColorUIResource componentGradientColorReflection = new ColorUIResource2(245, 245, 255, 96);
    private final ColorUIResource componentGradientColorShadow = new ColorUIResource2(0, 0, 10, 48);
    private final ColorUIResource textComponentGradientColorReflection = new ColorUIResource2(0, 0, 10, 32);
    private final ColorUIResource textComponentGradientColorShadow = null;
    /**
     * Static, so every instance reports the same value, 32, from getBackgroundGradientShadow.
     */
    private final static int backgroundGradientShadow = 32;

    /**
     * Extra shades outside Metal's six, read only through the package-private getters below.
     */
    private final ColorUIResource primary0 = new ColorUIResource(51, 51, 102);

    private final ColorUIResource secondary0 = new ColorUIResource(0, 0, 0);
    private final ColorUIResource secondary4 = new ColorUIResource(255, 255, 255);

    /**
     * Constructs a new Daltevex metal theme.
     */
    public DaltevexLightKunststoffMetalTheme(ResourcesModel resourcesModel) {
        super();

        // Both icon resources are looked up relative to this class. The tree icons are replaced
        // only when both URLs are non-null, so finding just one leaves both Metal defaults in
        // place.
        URL collapsedIconUrl = resourcesModel.getUrl(getClass(), "collapsed.gif");
        URL expandedIconUrl = resourcesModel.getUrl(getClass(), "expanded.gif");

        if (collapsedIconUrl != null && expandedIconUrl != null) {
            Icon collapsedIcon = new ImageIcon(collapsedIconUrl);
            Icon expandedIcon = new ImageIcon(expandedIconUrl);

            // Replace the tree expand/collapse icons
            UIManager.put("Tree.expandedIcon", expandedIcon);
            UIManager.put("Tree.collapsedIcon", collapsedIcon);
         }

        // These writes go to the global UIManager defaults in the constructor. Every list, tree
        // and table created afterwards gets this same selection color as soon as a theme object is
        // built, whether or not it is ever installed.
        UIManager.put("List.selectionBackground", new Color(255, 220, 220));
        UIManager.put("Tree.selectionBackground", new Color(255, 220, 220));
        UIManager.put("Table.selectionBackground", new Color(255, 220, 220));

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();
        // The family names go into a set so that the Arial and Helvetica checks below are simple
        // lookups; Arial wins when both are present.
        HashSet fontSet = new HashSet(Arrays.asList(fontNames));

        // Without Arial or Helvetica the default fonts are used
        if (fontSet.contains("Arial")) {
            // Setting the fields here makes the lazy getters return them at once, so the
            // swing.plaf.metal.* properties and the Dialog fallbacks are ignored.
            menuFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlFont = new FontUIResource("Arial", Font.BOLD, 11);
            systemFont = new FontUIResource("Arial", Font.PLAIN, 11);
            userFont = new FontUIResource("Arial", Font.PLAIN, 11);
            smallFont = new FontUIResource("Arial", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        } else if (fontSet.contains("Helvetica")) {
            menuFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlFont = new FontUIResource("Helvetica", Font.BOLD, 11);
            systemFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            userFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            smallFont = new FontUIResource("Helvetica", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }

    /**
     * Package-private, so javax.swing.plaf.metal cannot call it; only classes in this package can
     * read this darker primary.
     */
    ColorUIResource getPrimary0() {
        return primary0;
    }

    /**
     * Overrides Metal's protected palette hook; the other primary and secondary overrides likewise
     * just return their fields.
     */
    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    /**
     * Returns black and, below, white, both visible only inside this package.
     */
    ColorUIResource getSecondary0() {
        return secondary0;
    }

    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    ColorUIResource getSecondary4() {
        return secondary4;
    }

    /**
     * The theme's display name, fixed for every instance.
     */
    public String getName() {
        return "Daltevex";
    }

    private FontUIResource menuFont;
    private FontUIResource windowTitleFont;
    private FontUIResource monospacedFont;


    /**
     * Returns the background gradient color of components, if not null.
     *
     * @return the background gradient color of components
     */
    public ColorUIResource getComponentGradientColorReflection() {
        return componentGradientColorReflection;
    }

    /**
     * Returns the background gradient color of components, if not null.
     *
     * @return the background gradient color of components
     */
    public ColorUIResource getComponentGradientColorShadow() {
        return componentGradientColorShadow;
    }

    /**
     * Returns the background gradient color of text components, if not null,
     * for example text fields or text areas. Does not affect buttons.
     *
     * @return the background gradient color of text components
     */
    public ColorUIResource getTextComponentGradientColorReflection() {
        return textComponentGradientColorReflection;
    }

    /**
     * Returns the background gradient color of text components, if not null,
     * for example text fields or text areas. Does not affect buttons.
     *
     * @return the background gradient color of text components
     */
    public ColorUIResource getTextComponentGradientColorShadow() {
        return textComponentGradientColorShadow;
    }

    public int getBackgroundGradientShadow() {
        return backgroundGradientShadow;
    }

// ------------------------------------------------------------------------
// Fonts

    // font can be defined with the "swing.plaf.metal.controlFont" property
    private FontUIResource controlFont;


    private FontUIResource systemFont;
    private FontUIResource userFont;

    private FontUIResource smallFont;

    /**
     * Null on the first call unless the constructor found Arial or Helvetica. If the property is
     * unset, getPrivilegedFont returns the bold 12-point Dialog default. Any exception while
     * reading it yields that same font, so the field is non-null after the first call.
     */
    public FontUIResource getControlTextFont() {
        if (controlFont == null) {
            try {
                controlFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                controlFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return controlFont;
    }

    public FontUIResource getSystemTextFont() {
        if (systemFont == null) {
            try {
                systemFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.systemFont", new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                systemFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return systemFont;
    }

    /**
     * The same lazy scheme as the control font, with the userFont property and a plain 12-point
     * Dialog fallback.
     */
    public FontUIResource getUserTextFont() {
        if (userFont == null) {
            try {
                userFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.userFont", new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                userFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return userFont;
    }

    public FontUIResource getMenuTextFont() {
        if (menuFont == null) {
            try {
                // Reads the controlFont property rather than a menu-specific one, so setting
                // swing.plaf.metal.controlFont also styles menus and, below, window titles.
                menuFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                menuFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return menuFont;
    }


      public FontUIResource getWindowTitleFont() {
        if (windowTitleFont == null) {
             try {
                // The same controlFont property and bold 12-point fallback as menus, so the two
                // match unless the constructor has already set both.
                windowTitleFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog", Font.BOLD, 12)));
             } catch (Exception e) {
                windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
             }
          }
          return windowTitleFont;
      }

      public FontUIResource getSubTextFont() {
          if (smallFont == null) {
              try {
                  // The fallback is plain 10-point Dialog, while the constructor's Arial or
                  // Helvetica choice is 9-point, so sub-text size depends on which fonts are
                  // installed.
                  smallFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.smallFont", new Font("Dialog", Font.PLAIN, 10)));
            } catch (Exception e) {
                smallFont = new FontUIResource("Dialog", Font.PLAIN, 10);
            }
        }
        return smallFont;
    }

    private Font getPrivilegedFont(final String property, final Font defaultFont) {
        // Runs inside doPrivileged so that reading the system property uses this class's
        // permissions rather than the caller's. Font.getFont decodes the property value, so for
        // example "Tahoma-BOLD-14" gives a bold 14-point Tahoma, and it returns defaultFont when
        // the property is absent.
        return (Font) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return Font.getFont(property, defaultFont);
            }
        });
    }

}

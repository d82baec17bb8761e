/*
 * Supplies a Metal theme for the Kunststoff look and feel: fixed palette colors, fonts and the
 * gradient values that GradientTheme asks for. The constructor probes the installed font families
 * once and fills every font field when Arial or Helvetica is present. When neither is found, the
 * fields stay null and each font getter fills its own field on first call, reading a Swing Metal
 * system property through getPrivilegedFont with a Dialog default. It then caches the result, so
 * later calls return the same object. Color and gradient getters just return final fields.
 */
package com.daltevex.util.swing.plaf;

import com.incors.plaf.ColorUIResource2;
import com.incors.plaf.kunststoff.GradientTheme;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Extends MetalTheme directly, so it must supply every abstract color, font and name getter
 * itself; nothing falls back to a parent theme.
 */
public class DaltevexDarkKunststoffMetalTheme extends MetalTheme implements GradientTheme {
    private final ColorUIResource background = new ColorUIResource(0x00, 0x00, 0x7f);
    /**
     * The six colors returned by the protected primary and secondary getters that MetalTheme
     * derives its other colors from; each is built from RGB components.
     */
    private final ColorUIResource primary1 = new ColorUIResource(0x20, 0x20, 0x2a);
    private final ColorUIResource primary2 = new ColorUIResource(0xa0, 0xa0, 0xbe);
    private final ColorUIResource primary3 = new ColorUIResource(0xc8, 0xc8, 0xea);
    private final ColorUIResource secondary1 = new ColorUIResource(0x73, 0x80, 0x90);
    private final ColorUIResource secondary2 = new ColorUIResource(0x87, 0x9b, 0xaf);
    private final ColorUIResource secondary3 = new ColorUIResource(0xa5, 0xb7, 0xcf);

    /**
     * Extra colors exposed only through package-private getters, which are not part of MetalTheme,
     * so only classes in this package can read them.
     */
    private final ColorUIResource primary0 = new ColorUIResource(0x33, 0x33, 0x66);
    private final ColorUIResource secondary0 = new ColorUIResource(0x00, 0x00, 0x00);
    private final ColorUIResource secondary4 = new ColorUIResource(0xff, 0xff, 0xff);
    private final ColorUIResource controlHighlight = new ColorUIResource(215, 235, 235);

    /**
     * Null until either the constructor finds a preferred font family or the matching getter runs
     * for the first time.
     */
    private FontUIResource menuFont;
    private FontUIResource windowTitleFont;
    private FontUIResource monospacedFont;
    /**
     * Built with the Kunststoff library's ColorUIResource2 class and returned unchanged by the
     * GradientTheme getters at the end of the class.
     */
    private final ColorUIResource componentGradientColorReflection = new ColorUIResource2(245, 245, 255, 96);
    private final ColorUIResource componentGradientColorShadow = new ColorUIResource2(0, 0, 10, 48);
    private final ColorUIResource textComponentGradientColorReflection = new ColorUIResource2(0, 0, 10, 32);
    private final ColorUIResource textComponentGradientColorShadow = null;
    private final int backgroundGradientShadow = 32;
    private FontUIResource controlFont;
    private FontUIResource systemFont;
    private FontUIResource userFont;
    private FontUIResource smallFont;

    /**
     * Overrides MetalTheme's public getControlHighlight, replacing its default with the fixed
     * controlHighlight color.
     */
    public ColorUIResource getControlHighlight() {
        return controlHighlight;
    }

    @Override
    public String getName() {
        // Same name as DaltevexDarkOceanMetalTheme, so the name alone does not tell the two
        // themes apart.
        return "Daltevex";
    }

    /**
     * Puts the family names into a set so each contains check is a hash lookup. Arial wins when
     * both families exist. Sizes, for example with Arial: menu and window title bold 12, controls
     * bold 11, system and user plain 11, small plain 9.
     */
    public DaltevexDarkKunststoffMetalTheme(ResourcesModel resourcesModel) {
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
        HashSet fontFamiliesSet = new HashSet((Collection) Arrays.asList(fontFamilies));
        if (fontFamiliesSet.contains("Arial")) {
            menuFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlFont = new FontUIResource("Arial", Font.BOLD, 11);
            systemFont = new FontUIResource("Arial", Font.PLAIN, 11);
            userFont = new FontUIResource("Arial", Font.PLAIN, 11);
            smallFont = new FontUIResource("Arial", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        }
        else if (fontFamiliesSet.contains("Helvetica")) {
            menuFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlFont = new FontUIResource("Helvetica", Font.BOLD, 11);
            systemFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            userFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            smallFont = new FontUIResource("Helvetica", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }

    /**
     * Package-private and not an override; MetalTheme has no primary0.
     */
    ColorUIResource getPrimary0()  { return primary0;  }

    @Override
    protected ColorUIResource getPrimary1()  { return primary1;  }

    @Override
    protected ColorUIResource getPrimary2()  { return primary2;  }

    @Override
    protected ColorUIResource getPrimary3()  { return primary3;  }

    ColorUIResource getSecondary0() { return secondary0; }

    @Override
    protected ColorUIResource getSecondary1()  { return secondary1;  }

    @Override
    protected ColorUIResource getSecondary2()  { return secondary2;  }

    @Override
    protected ColorUIResource getSecondary3()  { return secondary3;  }

    ColorUIResource getSecondary4()  { return secondary4;  }

    /**
     * Lazy fallback, for example on a system without Arial or Helvetica: the first call reads
     * swing.plaf.metal.controlFont, and Font.getFont yields Dialog bold 12 when it is unset. The
     * font is wrapped in a FontUIResource and stored, so later calls skip the lookup.
     */
    public FontUIResource getControlTextFont()
    {
        if (controlFont == null) {
            try {
                controlFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.controlFont",
                                      new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                controlFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return controlFont;
    }

    public FontUIResource getSystemTextFont()
    {
        if (systemFont == null) {
            try {
                systemFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.systemFont",
                                      new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                systemFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return systemFont;
    }

    public FontUIResource getUserTextFont()
    {
        if (userFont == null) {
            try {
                userFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.userFont",
                                      new Font("Dialog", Font.PLAIN, 12)));
            } catch (Exception e) {
                userFont = new FontUIResource("Dialog", Font.PLAIN, 12);
            }
        }
        return userFont;
    }

    /**
     * Reads the control font property rather than a menu-specific one, so menus follow the same
     * setting as controls.
     */
    public FontUIResource getMenuTextFont()
    {
        if (menuFont == null) {
            try {
                menuFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.controlFont",
                                      new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                menuFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return menuFont;
    }

    /**
     * Also reads the control font property, so the window title font shares that setting.
     */
    public FontUIResource getWindowTitleFont()
    {
        if (windowTitleFont == null) {
            try {
                windowTitleFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.controlFont",
                                      new Font("Dialog", Font.BOLD, 12)));
            } catch (Exception e) {
                windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
            }
        }
        return windowTitleFont;
    }

    /**
     * The fallback is plain 10, while the constructor's small font is plain 9.
     */
    public FontUIResource getSubTextFont()
    {
        if (smallFont == null) {
            try {
                smallFont = new FontUIResource(
                    getPrivilegedFont("swing.plaf.metal.smallFont",
                                      new Font("Dialog", Font.PLAIN, 10)));
            } catch (Exception e) {
                smallFont = new FontUIResource("Dialog", Font.PLAIN, 10);
            }
        }
        return smallFont;
    }

    /**
     * Runs Font.getFont inside AccessController.doPrivileged so the system property is read with
     * this class's permissions. Font.getFont returns defaultFont when the property is not set,
     * otherwise the font decoded from its value.
     */
    private Font getPrivilegedFont(final String property, final Font defaultFont) {
        Font f = (Font)AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return Font.getFont(property, defaultFont);
            }
        });
        return f;
    }

    /**
     * The GradientTheme getters hand back the fixed fields unchanged; none is computed or cached
     * lazily.
     */
    public ColorUIResource getComponentGradientColorReflection() {
        return componentGradientColorReflection;
    }

    public ColorUIResource getComponentGradientColorShadow() {
        return componentGradientColorShadow;
    }

    public ColorUIResource getTextComponentGradientColorReflection() {
        return textComponentGradientColorReflection;
    }

    /**
     * Returns the field as declared, which is null.
     */
    public ColorUIResource getTextComponentGradientColorShadow() {
        return textComponentGradientColorShadow;
    }

    public int getBackgroundGradientShadow() {
        return backgroundGradientShadow;
    }
}

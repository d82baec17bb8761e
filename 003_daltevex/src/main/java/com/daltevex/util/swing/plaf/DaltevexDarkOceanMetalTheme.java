/*
 * Ocean-based counterpart of DaltevexDarkKunststoffMetalTheme that reuses the same primary and
 * secondary RGB values. The constructor picks a font family by preference: Tahoma, then Arial,
 * then Helvetica. It fills only the fields that branch sets. Each font getter returns its field
 * when set and otherwise defers to OceanTheme's font, so a missing family quietly yields Ocean's
 * fonts. Colors come from final fields through overrides of the protected MetalTheme getters.
 */
package com.daltevex.util.swing.plaf;

import com.daltevex.util.resources.ResourcesModel;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * OceanTheme subclass with its own primary and secondary colors and fonts. Ocean's other defaults
 * stay in effect.
 */
public class DaltevexDarkOceanMetalTheme extends OceanTheme {
    /**
     * Returned by getWindowBackground in place of Metal's default window background.
     */
    private final ColorUIResource background = new ColorUIResource(0x77, 0x9e, 0xd1);
    private final ColorUIResource primary1 = new ColorUIResource(0x20, 0x20, 0x2a);
    private final ColorUIResource primary2 = new ColorUIResource(0xa0, 0xa0, 0xbe);
    private final ColorUIResource primary3 = new ColorUIResource(0xc8, 0xc8, 0xea);
    private final ColorUIResource secondary1 = new ColorUIResource(0x73, 0x80, 0x90);
    private final ColorUIResource secondary2 = new ColorUIResource(0x87, 0x9b, 0xaf);
    private final ColorUIResource secondary3 = new ColorUIResource(0xa5, 0xb7, 0xcf);

    /**
     * Package-private extras not declared by OceanTheme, reachable only from this package.
     */
    private final ColorUIResource primary0 = new ColorUIResource(0x33, 0x33, 0x66);
    private final ColorUIResource secondary0 = new ColorUIResource(0x00, 0x00, 0x00);
    private final ColorUIResource secondary4 = new ColorUIResource(0xff, 0xff, 0xff);
    private final ColorUIResource controlHighlight = new ColorUIResource(215, 235, 235);

    /**
     * A null font field means the matching getter returns OceanTheme's font instead.
     */
    private FontUIResource menuFont;
    private FontUIResource windowTitleFont;
    private FontUIResource monospacedFont;
    private final int backgroundGradientShadow = 32;
    private FontUIResource controlFont;
    private FontUIResource systemFont;
    private FontUIResource userFont;
    private FontUIResource smallFont;

    /**
     * Overrides the public MetalTheme getter so the control highlight is the fixed color.
     */
    public ColorUIResource getControlHighlight() {
        return controlHighlight;
    }

    @Override
    public String getName() {
        // Same name as DaltevexDarkKunststoffMetalTheme, so the name alone does not tell the two
        // themes apart.
        return "Daltevex";
    }

    /**
     * The first family present wins, and the later branches are skipped. User text is plain 12
     * here, against 11 in the Kunststoff theme. The Tahoma branch leaves smallFont null, so with
     * Tahoma installed getSubTextFont returns OceanTheme's sub-text font.
     */
    public DaltevexDarkOceanMetalTheme(ResourcesModel resourcesModel) {
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
        HashSet fontFamiliesSet = new HashSet((Collection) Arrays.asList(fontFamilies));
        if (fontFamiliesSet.contains("Tahoma")) {
            menuFont = new FontUIResource("Tahoma", Font.BOLD, 12);
            controlFont = new FontUIResource("Tahoma", Font.BOLD, 11);
            systemFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
            userFont = new FontUIResource("Tahoma", Font.PLAIN, 12);
            windowTitleFont = new FontUIResource("Tahoma", Font.BOLD, 12);
        } else if (fontFamiliesSet.contains("Arial")) {
            menuFont = new FontUIResource("Arial", Font.BOLD, 12);
            controlFont = new FontUIResource("Arial", Font.BOLD, 11);
            systemFont = new FontUIResource("Arial", Font.PLAIN, 11);
            userFont = new FontUIResource("Arial", Font.PLAIN, 12);
            smallFont = new FontUIResource("Arial", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
        } else if (fontFamiliesSet.contains("Helvetica")) {
            menuFont = new FontUIResource("Helvetica", Font.BOLD, 12);
            controlFont = new FontUIResource("Helvetica", Font.BOLD, 11);
            systemFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
            userFont = new FontUIResource("Helvetica", Font.PLAIN, 12);
            smallFont = new FontUIResource("Helvetica", Font.PLAIN, 9);
            windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
        }
    }

    /**
     * Nothing is cached here: when the field is null, super is called on every request.
     */
    @Override
    public FontUIResource getControlTextFont() {
        return controlFont != null ? controlFont : super.getControlTextFont();
    }

    @Override
    public FontUIResource getSystemTextFont() {
        return systemFont != null ? systemFont : super.getSystemTextFont();
    }

    @Override
    public FontUIResource getUserTextFont() {
        return userFont != null ? userFont : super.getUserTextFont();
    }

    @Override
    public FontUIResource getMenuTextFont() {
        return menuFont != null ? menuFont : super.getMenuTextFont();
    }

    @Override
    public FontUIResource getWindowTitleFont() {
        return windowTitleFont != null ? windowTitleFont : super.getWindowTitleFont();
    }

    @Override
    public FontUIResource getSubTextFont() {
        return smallFont != null ? smallFont : super.getSubTextFont();
    }

    /**
     * The fixed primary and secondary colors replace OceanTheme's palette through the protected
     * overrides; the unannotated getters are package-private additions.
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
     * Overrides MetalTheme's getWindowBackground to return the fixed background field.
     */
    public ColorUIResource getWindowBackground()
    {
        return background;
    }
}

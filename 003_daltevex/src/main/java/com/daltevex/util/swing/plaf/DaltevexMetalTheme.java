package com.daltevex.util.swing.plaf;

import com.daltevex.util.resources.ResourcesModel;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The plain Daltevex Metal theme: the palette of DaltevexLightKunststoffMetalTheme without
 * gradients, on Metal's default fonts.
 */
public class DaltevexMetalTheme extends DefaultMetalTheme {
    private final ColorUIResource primary1 = new ColorUIResource(0x20, 0x20, 0x2A);
    private final ColorUIResource primary2 = new ColorUIResource(0xA0, 0xA0, 0xBE);
    private final ColorUIResource primary3 = new ColorUIResource(0xC8, 0xC8, 0xEA);
    private final ColorUIResource secondary1 = new ColorUIResource(0x82, 0x82, 0x8C);
    private final ColorUIResource secondary2 = new ColorUIResource(0xB4, 0xB4, 0xBE);
    private final ColorUIResource secondary3 = new ColorUIResource(0xE0, 0xE0, 0xEA);

    public DaltevexMetalTheme(ResourcesModel resourcesModel) {
    }

    @Override
    public String getName() {
        return "Daltevex";
    }

    @Override
    protected ColorUIResource getPrimary1() { return primary1; }

    @Override
    protected ColorUIResource getPrimary2() { return primary2; }

    @Override
    protected ColorUIResource getPrimary3() { return primary3; }

    @Override
    protected ColorUIResource getSecondary1() { return secondary1; }

    @Override
    protected ColorUIResource getSecondary2() { return secondary2; }

    @Override
    protected ColorUIResource getSecondary3() { return secondary3; }
}

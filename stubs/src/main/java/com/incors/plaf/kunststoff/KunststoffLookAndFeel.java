/*
 * Stand-in for the Kunststoff look-and-feel (not served by a package registry): Metal with the
 * current theme; the gradient theme is kept but not painted.
 */
package com.incors.plaf.kunststoff;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class KunststoffLookAndFeel extends MetalLookAndFeel {
    private static GradientTheme gradientTheme;

    public static void setCurrentTheme(MetalTheme theme) {
        MetalLookAndFeel.setCurrentTheme(theme);
    }

    public static void setCurrentGradientTheme(GradientTheme theme) {
        gradientTheme = theme;
    }

    public static GradientTheme getCurrentGradientTheme() {
        return gradientTheme;
    }

    @Override
    public String getName() {
        return "Kunststoff";
    }

    @Override
    public String getID() {
        return "Kunststoff";
    }
}

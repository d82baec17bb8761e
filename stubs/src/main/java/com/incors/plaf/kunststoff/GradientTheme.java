/*
 * Stand-in for the Kunststoff look-and-feel library's GradientTheme (not served by a package
 * registry): the gradient colours a theme offers.
 */
package com.incors.plaf.kunststoff;

import javax.swing.plaf.ColorUIResource;

public interface GradientTheme {
    ColorUIResource getComponentGradientColorReflection();

    ColorUIResource getComponentGradientColorShadow();

    ColorUIResource getTextComponentGradientColorReflection();

    ColorUIResource getTextComponentGradientColorShadow();

    int getBackgroundGradientShadow();
}

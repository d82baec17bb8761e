package com.daltevex.slider.renderer;

import com.daltevex.helper.LookAndFeelHelper;

/**
 * A factory for a renderer.
 */
public class JSliderRendererFactory implements SliderRendererFactory {
    
	/**
	 * Creates a new renderer.
	 */
	public JSliderRenderer createSliderRenderer() {
		// The Windows look and feel, or its classic variant, gets the Windows renderer; any other
		// falls back to Metal.
		if (LookAndFeelHelper.isWindows()) {
			return new WindowsJSliderRenderer();
		} else {
			return new MetalJSliderRenderer();
		}
	}
}

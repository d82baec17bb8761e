package com.daltevex.slider.renderer;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * A factory for a renderer.
 */
public class JSliderRendererFactory implements SliderRendererFactory {
    
	/**
	 * Creates a new renderer.
	 */
	public JSliderRenderer createSliderRenderer() {
        LookAndFeel lf = UIManager.getLookAndFeel();
		// Subclasses of the Windows look and feel also get the Windows renderer; any other falls
		// back to Metal.
		if (lf instanceof WindowsLookAndFeel) {
			return new WindowsJSliderRenderer();
		} else {
			return new MetalJSliderRenderer();
		}
	}
}

package com.daltevex.slider.renderer;

/**
 * A creator for a slider renderer.
 */
public interface SliderRendererFactory {
    
	/**
	 * Creates a new renderer.
	 */
	JSliderRenderer createSliderRenderer();
}

package com.daltevex.slider.renderer;

import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A abstract renderer for a slider.
 */
public interface JSliderRenderer {
    
	/**
	 * Horizontal orientation.
	 */
	public static final int HORIZONTAL = 1;
	
	/**
	 * Vertical orientation.
	 */
	public static final int VERTICAL = 2;
	
	/**
	 * Direction north/top.
	 */
	public static final int NORTH = 1;

	/**
	 * Direction south/bottom.
	 */
	public static final int SOUTH = 2;
	
	/**
	 * Direction east/right.
	 */
	public static final int EAST = 3;
	
	/**
	 * Direction west/left.
	 */
	public static final int WEST = 4;
	
	/**
	 * Renders the range.
     * 
     * @param sliderModel           the range model
     * @param c                     the current component
     * @param g						current graphics 
     * @param orientation           one of HORIZONTAL or VERTICAL
     * @param trackBounds           track bounds
     * @param thumbBounds			range (thumb) bounds
	 */
	void paintRange(RangeSliderModel sliderModel, JComponent c, Graphics g, int orientation, Rectangle trackBounds, Rectangle thumbBounds);

	/**
	 * Renders a thumb.
     *
     * @param c                     the current component
	 * @param g						current graphics 
     * @param orientation           one of HORIZONTAL or VERTICAL
	 * @param bounds				thumb bounds
	 */
	void paintThumb(JComponent c, Graphics g, int orientation, Rectangle bounds);
    
	/**
	 * Renders an arrow button without border.
     *
     * @param c                     the current component
	 * @param g						current graphics 
     * @param direction             one of NORTH, EAST, SOUTH or WEST
	 * @param bounds				arrow button bounds
	 */
	void paintArrowButton(JComponent c, Graphics g, int direction, Rectangle bounds);
}

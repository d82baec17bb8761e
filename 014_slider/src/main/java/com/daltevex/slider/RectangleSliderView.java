/*
 * Draws a range slider as one light-gray bar spanning the selected range, with square handle areas
 * for each end sized by the bar's thickness. Model events and resizes both recompute the three
 * rectangles and repaint, so paintComponent only draws what updateRectangles computed last.
 * toScreen maps a model value to a pixel along the slider, and vertical sliders put the minimum at
 * the bottom.
 */
package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.slider.renderer.JSliderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

/**
 * RangeSliderView object
 * a rectangle version of a slider view.
 *
 */
public class RectangleSliderView extends JSliderView {
	/**
	 * The three rectangles are reused and changed in place by updateRectangles, so callers of the
	 * getters see them move; copy one to keep a fixed value.
	 */
	protected Rectangle thumbBounds = new Rectangle();
	private int orientation;
	protected RangeSliderModel rangeSliderModel;

	protected Rectangle minRectangle = new Rectangle();
	protected Rectangle maxRectangle = new Rectangle();

	public RectangleSliderView(RangeSliderModel rangeSliderModel, int orientation) {
		this.rangeSliderModel = rangeSliderModel;
		this.orientation = orientation;
		// Before layout the size is 0 and the rectangles come out empty; the resize listener
		// recomputes them once the component has a size.
		updateRectangles();
		rangeSliderModel.addSliderListener(new RangeSliderListener() {
			public void sliderChanged(RangeSliderEvent e) {
				updateRectangles();
				repaint();
			}

			public void sliderScaleChanged(RangeSliderEvent e) {
				updateRectangles();
				repaint();
			}
		});
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				updateRectangles();
				repaint();
			}
		});
	}

	public RangeSliderModel getRangeSliderModel() {
		return rangeSliderModel;
	}

	public int getOrientation() {
		return orientation;
	}

	public Rectangle getTrackBounds() {
		// A new rectangle covering the whole component on each call.
		return new Rectangle(0, 0, getWidth(), getHeight());
	}

	public Rectangle getThumbBounds() {
		return thumbBounds;
	}

	public Rectangle getMinBounds() {
		return minRectangle;
	}

	public Rectangle getMaxBounds() {
		return maxRectangle;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.lightGray);
		g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
	}

	public Dimension getMinimumSize() {
		// Ties the thickness to the look and feel's scroll bar width and the length to three
		// widths plus 10: width 17 gives 17 by 61.
		if (UIManager.get("ScrollBar.width") != null) {
			int scrollBarWidth = ((Integer) UIManager.get("ScrollBar.width")).intValue();
			// orientation 2 is vertical
			if (getOrientation() == JSliderRenderer.VERTICAL) {
				return new Dimension(scrollBarWidth, scrollBarWidth * 3 + 10);
			} else {
				return new Dimension(scrollBarWidth * 3 + 10, scrollBarWidth);
			}
		} else {
			if (getOrientation() == JSliderRenderer.VERTICAL) {
				return new Dimension(16, 48);
			} else {
				return new Dimension(48, 16);
			}
		}
	}

	protected void updateRectangles() {
		int minY;
		int maxY;
		// Handles are squares as wide as the component. The bar runs from the upper value's y down
		// to the lower value's y, which is larger because toScreen flips the vertical axis.
		if (getOrientation() == JSliderRenderer.VERTICAL) {
			Dimension parentSize = getSize();
			int parentWidth = parentSize.width;
			int parentHeight = parentSize.height;
			int width = parentWidth - 0;
			int height = width;
			minY = toScreen(rangeSliderModel.getCurrentMinimum());
			maxY = toScreen(rangeSliderModel.getCurrentMaximum());
			maxRectangle.setBounds(0, maxY, width, height);
			// The lower handle starts one handle height below the bar's bottom edge, while the
			// upper handle starts at the bar's top edge.
			minRectangle.setBounds(0, minY + height, width, height);
			thumbBounds.setBounds(0, maxY, getWidth(), minY - maxY);
		} else {
			Dimension parentSize = getSize();
			int parentWidth = parentSize.width;
			int parentHeight = parentSize.height;
			int height = parentHeight - 0;
			int width = height;
			int minX = toScreen(rangeSliderModel.getCurrentMinimum());
			int maxX = toScreen(rangeSliderModel.getCurrentMaximum());
			// Here the lower handle starts at the bar's left edge and the upper handle one handle
			// width past its right edge.
			maxRectangle.setBounds(maxX + width, 0, width, height);
			minRectangle.setBounds(minX, 0, width, height);
			thumbBounds.setBounds(minX, 0, maxX - minX, getHeight());
		}
	}

	public int toScreen(double value) {
		int result;
		if (getOrientation() == JSliderRenderer.VERTICAL) {
			double available = (double) getHeight();
			double range = this.rangeSliderModel.getMaximum() - this.rangeSliderModel.getMinimum();
			// Pixel 0 is at the top, so the value's offset is taken from the span: height 200,
			// range 0 to 100 and value 25 give 150. Horizontally, width 200 gives 50.
			result = (int) Math.round(available * (range - (value - this.rangeSliderModel.getMinimum())) / range);
		} else {
			double available = (double) getWidth();
			double range = this.rangeSliderModel.getMaximum() - this.rangeSliderModel.getMinimum();
			result = (int) Math.round(available * (value - this.rangeSliderModel.getMinimum()) / range);
		}
		return result;
	}

	public double toWorld(int value) {
		double result;
		if (getOrientation() == JSliderRenderer.VERTICAL) {
			Dimension parentSize = getSize();
			int parentWidth = parentSize.width;
			int parentHeight = parentSize.height;
			double available = (double) getHeight();
			double range = this.rangeSliderModel.getMaximum() - this.rangeSliderModel.getMinimum();
			// The result is measured from the minimum: height 200, span 100 and pixel 150 give 25,
			// so it inverts toScreen exactly when the minimum is 0.
			result = range * (available - value) / available;
		} else {
			Dimension parentSize = getSize();
			int parentWidth = parentSize.width;
			int parentHeight = parentSize.height;
			double available = (double) getWidth();
			double range = this.rangeSliderModel.getMaximum() - this.rangeSliderModel.getMinimum();
			result = range * value / available;
		}
		return result;
	}

	/**
	 * Length in pixels along the slider's axis, the same length toScreen spreads the span over.
	 */
	public int getScreenRange() {
		int result;
		if (getOrientation() == JSliderRenderer.VERTICAL) {
			result = getHeight();
		} else {
			result = getWidth();
		}
		return result;
	}

	public Component getComponent() {
		return this;
	}

}

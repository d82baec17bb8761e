package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.RangeSliderModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

/**
 * This class paints the RangSlider Widget.
 *
 */
public class ColoredCursorSliderView extends JSliderView {
	/**
	 * If true, the component is laid out left to right.
	 */
	protected boolean leftToRight = true;
	/**
	 * The bounds of the thumb.
	 */
	protected Rectangle thumbBounds = new Rectangle();
	/**
	 * The bounds of the track.
	 */
	protected Rectangle trackBounds = new Rectangle();
	/**
	 * The orientation of the rangeslider.
	 */
	private int orientation;
	/**
	 * The core range slider model
	 */
	protected RangeSliderModel rangeSliderModel;
	/**
	 * The rectangle which represents the minimum bounds of the range slider.
	 */
	protected Rectangle minRectangle = new Rectangle();
	/**
	 * The rectangle which represents the maximum bounds of the range slider.
	 */
	protected Rectangle maxRectangle = new Rectangle();
	/**
	 * The rectangle which represents the bounds of the range selection.
	 */
	protected Rectangle rangeRectangle = new Rectangle();
	/**
	 * If true, the minimum handle will be displayed
	 */
	private boolean showMinHandle = true;
	/**
	 * If true, the maximum handle will be displayed
	 */
	private boolean showMaxHandle = true;

	/**
	 * Color for the button arrows
	 */
	Color arrowColor = Color.lightGray;
	// --- North Rotation static int.
	/**
	 * int value represents the north side of an rectangle aka 0°
	 */
	private final static int NORTH = 1;
	// --- South Rotation static int.
	/**
	 * int value represents the south side of an rectangle aka 180°
	 */
	private final static int SOUTH = 2;
	// --- East Rotation static int.
	/**
	 * int value represents the east side of an rectangle aka 90°
	 */
	private final static int EAST = 3;
	// --- West Rotation static int.
	/**
	 * int value represents the west side of an rectangle aka 270°.
	 */
	private final static int WEST = 4;

	/**
	 * Constructor for RangeSlider
	 * @param rangeSliderModel   the model with the values.
	 * @param orientation        the orientation of the display.
	 */
	public ColoredCursorSliderView(RangeSliderModel rangeSliderModel, int orientation) {
		this.rangeSliderModel = rangeSliderModel;
		// The orientation must be assigned before updateRectangles runs, since every geometry step
		// branches on it.
		this.orientation = orientation;
		// --- Set up the update rectangels.
		updateRectangles();
		// --- Set the listener of the rangeSliderModel
		rangeSliderModel.addSliderListener(new RangeSliderListener() {
			// Both model events recompute the handle squares, because their positions depend on
			// the current values and on the model's minimum and maximum.
			public void sliderChanged(RangeSliderEvent e) {
				// --- Update the range and position of the rectangles.
				updateRectangles();
				// --- Repaint the new rectangles.
				repaint();
			}

			public void sliderScaleChanged(RangeSliderEvent e) {
				// --- Update the range and position of the rectangles.
				updateRectangles();
				// --- Repaint the new rectangles.
				repaint();
			}
		});
		// --- Set the listener to the component
		addComponentListener(new ComponentAdapter() {
			// --- The componentResized is used to refresh the painting.
			@Override
			public void componentResized(ComponentEvent e) {
				// --- Update the range and position of the rectangles.
				updateRectangles();
				// --- Repaint the new rectangles.
				repaint();
			}
		});
	}

	/**
	 * This method gives back the RangeSliderModel to access the model.
	 *
	 * @return This method returns the RangeSliderModel.
	 */
	public RangeSliderModel getRangeSliderModel() {
		return rangeSliderModel;
	}

	/**
	 * This method gives back the orientation of this add on.
	 *
	 * @return This method returns the orientation of this add on.
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * This method gives back the bounds of the track.
	 *
	 * @return This method returns the bounds of the track.
	 */
	public Rectangle getTrackBounds() {
		return trackBounds;
	}

	/**
	 * This method gives back the bounds of the thumb.
	 *
	 * @return This method returns the bounds of the thumb.
	 */
	public Rectangle getThumbBounds() {
		return thumbBounds;
	}

	/**
	 * This method returns the bounds of the minimal rectangel.
	 *
	 * @return This method returns the bounds of the minimal rectangel.
	 */
	public Rectangle getMinBounds() {
		return minRectangle;
	}

	/**
	 * This method returns the bounds of the maximal rectangel.
	 *
	 * @return This method returns the bounds of the maximal rectangel.
	 */
	public Rectangle getMaxBounds() {
		return maxRectangle;
	}

	/**
	 * This method paints the RangeSlider.
	 *
	 * @param g The Graphics object for painting.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// With equal maximum and minimum, toScreen would divide by zero, so no handle is painted.
		if (rangeSliderModel.getMaximum() == rangeSliderModel.getMinimum()) {
			// These slider have no range!
		} else {
			// Only SOUTH is laid out vertically; any other orientation value is drawn
			// horizontally.
			if (getOrientation() == SOUTH) {
				if (showMaxHandle) {
					// The arrow is drawn with its origin at the handle's corner, then translated
					// back so the next handle starts from the component origin.
					g.translate( maxRectangle.x, maxRectangle.y );
					paintArrowButton( this, g, SOUTH, new Rectangle(0,0,maxRectangle.width, maxRectangle.height));
					g.translate( -maxRectangle.x, -maxRectangle.y );
				}
				if (showMinHandle) {
					g.translate( minRectangle.x, minRectangle.y );
					paintArrowButton( this, g, NORTH, new Rectangle(0,0,minRectangle.width, minRectangle.height));
					g.translate( -minRectangle.x, -minRectangle.y );
				}
			} else {
				if (showMaxHandle) {
					g.translate( maxRectangle.x, maxRectangle.y );
					paintArrowButton( this, g, WEST, new Rectangle(0,0,maxRectangle.width, maxRectangle.height));
					g.translate( -maxRectangle.x, -maxRectangle.y );
				}
				if (showMinHandle) {
					g.translate( minRectangle.x, minRectangle.y );
					paintArrowButton( this, g, EAST, new Rectangle(0,0,minRectangle.width, minRectangle.height));
					g.translate( -minRectangle.x, -minRectangle.y );
				}
			}
		}
	}

	/**
	 * Only the width and height of bounds are used; the caller positions the arrow by translating
	 * the graphics. Handles are square, so width and height are normally equal.
	 */
	public void paintArrowButton( JSliderView sliderView, Graphics g, int direction, Rectangle bounds ) {
		// Paint a filled triangle with a black outline
		int width = bounds.width;
		int height = bounds.height;
		int w = width;
		int h = height;
		if (direction == NORTH) {
			// button looking north
			int buttonHeight = (height + 1) / 2;
			// Draw the button grip
			g.setColor(arrowColor);
			// For a 16 by 16 handle, buttonHeight is 8, x is (17 - 8) / 2 + 8 = 12 and y is 7.
			// Column 12 spans rows 7 to 8, and column 5 spans rows 0 to 15.
			int x = (w + 1 - buttonHeight) / 2 + buttonHeight - 1 + 1;
			int y = h / 2 -1;
			// Draw triangle shape
			for (int n = 0; n < buttonHeight; n++) {
				g.drawLine(x - n, y - n, x - n, y + n + 1);
			}
			// Draw outline of triangle
			g.setColor(Color.black);
			// The outline is one straight edge at x - buttonHeight and two diagonals that meet at
			// (x + 1, y + 1).
			g.drawLine(x - buttonHeight, y - buttonHeight, x - buttonHeight, y + buttonHeight + 1);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + 1, y + 1);
			g.drawLine(x - buttonHeight, y + buttonHeight + 2, x + 1, y + 1);

		} else if (direction == SOUTH) {
			// button looking south
			int buttonHeight = (height + 1) / 2;
			// Draw the button grip
			g.setColor(arrowColor);
			int x = (w + 1 - buttonHeight) / 2 + buttonHeight - 1 + 1;
			int y = h / 2 -1;
			// Draw triangle shape
			for (int n = 0; n < buttonHeight; n++) {
				g.drawLine(x - n, y - n, x - n, y + n + 1);
			}
			// Draw outline of triangle
			g.setColor(Color.black);
			g.drawLine(x - buttonHeight, y - buttonHeight, x - buttonHeight, y + buttonHeight + 1);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + 1, y + 1);
			g.drawLine(x - buttonHeight, y + buttonHeight + 2, x + 1, y + 1);

		} else if (direction == WEST) {
			// Button looking west
			int buttonHeight = (width + 1) / 2;
			// Draw the button grip
			g.setColor(arrowColor);
			// For a 16 by 16 handle, buttonHeight is 8, x is 7 and y is (17 - 8) / 2 + 10 = 14.
			// Row 14 spans columns 7 to 8, row 7 spans columns 0 to 15, and the outline tip sits
			// at row 15.
			int x = w / 2 -1;
			int y = (h + 1 - buttonHeight) / 2 + buttonHeight + 2;
			// Draw triangle shape
			for (int n = 0; n < buttonHeight; n++) {
				g.drawLine(x - n, y - n, x + n + 1, y - n);
			}
			// Draw outline of triangle
			g.setColor(Color.black);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + buttonHeight + 1, y - buttonHeight);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + 1, y + 1);
			g.drawLine(x + buttonHeight + 2, y - buttonHeight, x + 1, y + 1);

		} else if (direction == EAST) {
			// Button looking east
			int buttonHeight = (width + 1) / 2;
			// Draw the button grip
			g.setColor(arrowColor);
			int x = w / 2-1;
			int y = (h + 1 - buttonHeight) / 2 +  buttonHeight + 2;
			// Draw triangle shape
			for (int n = 0; n < buttonHeight; n++) {
              g.drawLine(x - n, y - n, x + n + 1, y - n);
			}
			// Draw outline of triangle
			g.setColor(Color.black);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + buttonHeight + 1, y - buttonHeight);
			g.drawLine(x - buttonHeight, y - buttonHeight, x + 1, y + 1);
			g.drawLine(x + buttonHeight + 2, y - buttonHeight, x + 1, y + 1);
		}
	}

	/**
	 * This method returns the minimum size of the RangeSlider add on.
	 *
	 * @return The <code>Dimension</code> if the minimum size.
	 */
	@Override
	public Dimension getMinimumSize() {
		// The look and feel's scroll bar width sets the cross-axis size. A value of 17 gives 17 by
		// 61 when vertical. The cast fails if the entry is not an Integer.
		if (UIManager.get("ScrollBar.width") != null) {
			int scrollBarWidth = ((Integer) UIManager.get("ScrollBar.width")).intValue();
			if (getOrientation() == SOUTH) {
				return new Dimension(scrollBarWidth, (scrollBarWidth * 3) + 10);
			} else {
				return new Dimension((scrollBarWidth * 3) + 10, scrollBarWidth);
			}
		} else {
			// Without that entry, a fixed 16 by 48 is used, which is not the formula above applied
			// to 16.
			if (getOrientation() == SOUTH) {
				return new Dimension(16, 48);
			} else {
				return new Dimension(48, 16);
			}
		}
	}

	/**
	 * This method updates the bounds of the rectangles and will be called by the
	 * constructor and the model change listener.
	 */
	protected void updateRectangles() {
		// --- Initialize the thumb bounds.
		if (getOrientation() == SOUTH) {
			// Each handle is a square whose side equals the component's cross-axis size, centred
			// on its model value. For a 20 by 200 vertical view over 0..100, a current minimum of
			// 25 maps to 150, so minY is 140.
			Dimension size = getSize();
			int offset = 0;
			// --- Get the full lenght of the element.
			int width = size.width - offset;
			// --- Set the hight to the same as the width to ensure the
			//     quadratic dementions.
			int height = width;
			// --- Set an axtra offset to ensure a nice drawing.
			int hOffset = height / 2;
			// --- Define the range of the bounds.
			int minY = toScreen(rangeSliderModel.getCurrentMinimum()) - hOffset;
			int maxY = toScreen(rangeSliderModel.getCurrentMaximum()) - hOffset;
			// --- Set the maximum value to the maximum value of the model.
			maxRectangle.setBounds(offset, maxY, width, height);
			// --- Set the minimum value to the minimum value of the model.
			minRectangle.setBounds(offset,  minY, width, height);
		} else {
			Dimension size = getSize();
			int offset = 0;
			// --- Get the full lenght of the element.
			int height = size.height - offset;
			// --- Set the hight to the same as the width to ensure the
			//     quadratic dementions.
			int width = height;
			// --- Set an axtra offset to ensure a nice drawing.
			int wOffset = width / 2;
			// --- Define the range of the bounds.
			int minX = toScreen(rangeSliderModel.getCurrentMinimum()) - wOffset;
			int maxX = toScreen(rangeSliderModel.getCurrentMaximum()) - wOffset;
			// --- Set the maximum value to the maximum value of the model.
			maxRectangle.setBounds(maxX, offset, width, height);
			// --- Set the minimum value to the minimum value of the model.
			minRectangle.setBounds(minX, offset, width, height);
		}
		// --- Update the seton rectangle which witch are beetwen the
		//     maximum and minimum.
		if (getOrientation() == SOUTH) {
			int x = 0;
			Dimension size = getSize();
			int offset = 0;
			// The track always covers the whole component.
			trackBounds.setBounds(x, 0, size.width - offset, size.height - offset);
			// The range spans from the bottom of the maximum square to the top of the minimum
			// square. Its height is zero or negative when the squares touch or overlap.
			rangeRectangle.setBounds(x, maxRectangle.y + maxRectangle.height, size.width,
					minRectangle.y - maxRectangle.y - maxRectangle.height);
			// thumbBounds gets the same values as rangeRectangle but is a separate Rectangle.
			thumbBounds.setBounds(x, maxRectangle.y + maxRectangle.height, size.width,
					minRectangle.y - maxRectangle.y - maxRectangle.height);
		} else {
			int y = 0;
			Dimension size = getSize();
			int offset = 0;
			trackBounds.setBounds(0, y, size.width - offset, size.height - offset);
			// Horizontally the range runs from the right edge of the minimum square to the left
			// edge of the maximum square.
			rangeRectangle.setBounds(minRectangle.x + minRectangle.width, y,
					maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
			thumbBounds.setBounds(minRectangle.x + minRectangle.width, y,
					maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
		}
	}

	/**
	 * This method returns the screen value for a data value.
	 *
	 * @param dataValue The axis data value which should return the pixel value.
	 *
	 * @return The corresponding screen pixel value.
	 */
	public int toScreen(double dataValue) {
		if (getOrientation() == SOUTH) {
			double h = (double) getHeight();
			double d = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
		  	// The vertical axis is inverted, so larger values sit higher. For height 200 over
		  	// 0..100, the value 25 maps to 200 * 75 / 100 = 150. There is no guard against a zero
		  	// range here.
		  	double value = h * (d - (dataValue - rangeSliderModel.getMinimum())) / d;
			return (int) Math.round(value);
		} else {
			double w = (double) getWidth();
			double d = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
			// For width 200 over 0..100, the value 25 maps to 50.
			double value = w * (dataValue - rangeSliderModel.getMinimum()) / d;
			return (int) Math.round(value);
		}
	}

	/**
	 * This method returns the data value for a screen pixel value.
	 *
	 * @param px The screen pixel value.
	 *
	 * @return The corresponding data value, relative to the minimum.
	 */
	public double toWorld(int px) {
		// The result is an offset from the model minimum, not an absolute value; add getMinimum to
		// get a model value. For height 200 over 0..100, pixel 150 gives 100 * 50 / 200 = 25. A
		// zero size divides by zero.
		if (getOrientation() == SOUTH) {
			Dimension size = getSize();
			double h = (double) size.height;
			double d = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
			return d * (h - px) / h;
		} else {
			Dimension size = getSize();
			double w = (double) size.width;
			double d = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
			return d * px / w;
		}
	}

	/**
	 * This method gives back the length along the slider axis.
	 */
	public int getScreenRange() {
		Dimension size = getSize();
		int width = size.width;
		int height = size.height;
		// Only SOUTH uses the height; every other orientation uses the width.
		if (getOrientation() == SOUTH)  {
			return height;
		} else {
			return width;
		}
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * @param showMinHandle The showMinHandle to set.
	 */
	public void setShowMinHandle(boolean showMinHandle) {
		// The repaint happens only on an actual change. The rectangles are not recomputed, because
		// visibility does not alter the geometry.
		if (this.showMinHandle != showMinHandle) {
			this.showMinHandle = showMinHandle;
			repaint();
		}
	}
	/**
	 * @param showMaxHandle The showMaxHandle to set.
	 */
	public void setShowMaxHandle(boolean showMaxHandle) {
		if (this.showMaxHandle != showMaxHandle) {
			this.showMaxHandle = showMaxHandle;
			repaint();
		}
	}

	/**
	 * The color is used by the next paint, which is requested even if the value is unchanged.
	 */
	public void setArrowColor(Color aColor) {
		this.arrowColor = aColor;
		repaint();
	}
}

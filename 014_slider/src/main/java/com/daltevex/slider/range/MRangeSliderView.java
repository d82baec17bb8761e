/*
 * Draws a range slider as a thumb between two square arrow buttons whose side equals the slider's
 * thickness, mapping model values to pixels along its length. updateRectangles turns the model's
 * current minimum and maximum into the button, track and thumb rectangles. It runs at
 * construction, on model and size changes, in addNotify and setRangeSliderModel, and at the start
 * of every paint. paintComponent hands those rectangles to a renderer made by the factory, and
 * updateUI rebuilds that renderer. Vertical sliders put the maximum at the top; any other
 * orientation is laid out horizontally with the minimum at the left.
 */
package com.daltevex.slider.range;

import com.daltevex.slider.JSliderView;
import com.daltevex.slider.renderer.JSliderRenderer;
import com.daltevex.slider.renderer.JSliderRendererFactory;
import com.daltevex.slider.renderer.SliderRendererFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

/**
 * MRangeSliderView is a range slider view with two arrow buttons delimiting the selected range.
 */
public class MRangeSliderView extends JSliderView {

  /**
   * RangeSliderListener for the underlying SliderModel. When the SliderModel changes,
   * we need to recalculate the bounds of the thumb, and to repaint the slider.
   */
  private final RangeSliderListener rangeSliderListener = new RangeSliderListener() {
    public void sliderChanged(RangeSliderEvent e) {
      updateRectangles();
      repaint();
    }

    public void sliderScaleChanged(RangeSliderEvent e) {
      updateRectangles();
      repaint();
    }

  };

  public MRangeSliderView(RangeSliderModel rangeSliderModel, int orientation) {
    this(rangeSliderModel, orientation, new JSliderRendererFactory());
  }

  public MRangeSliderView(RangeSliderModel rangeSliderModel, int orientation,
                          SliderRendererFactory sliderRendererFactory) {
    this.rangeSliderModel = rangeSliderModel;
    this.orientation = orientation;
    this.sliderRendererFactory = sliderRendererFactory;
    sliderRenderer = sliderRendererFactory.createSliderRenderer();
    // The size is still zero here, so this first layout gives zero-size rectangles at the origin.
    updateRectangles();

    rangeSliderModel.addSliderListener(rangeSliderListener);
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        updateRectangles();
        repaint();
      }

      public void componentResized(ComponentEvent e) {
        updateRectangles();
        repaint();
      }

    });
  }

  public void addNotify() {
    super.addNotify();
    updateRectangles();
  }

  /**
   * The factory is null until the constructor sets it; before that the current renderer is kept.
   */
  public void updateUI() {
    if (sliderRendererFactory != null) {
      sliderRenderer = sliderRendererFactory.createSliderRenderer();
    }
    super.updateUI();
    repaint();
  }

  public int getOrientation() {
    return orientation;
  }

  /**
   * Gets the rectangle representing the whole track of the slider.
   */
  public Rectangle getTrackBounds() {
    return trackBounds;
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

  /**
   * Moves the listener from the old model to the new one so only the current model triggers
   * relayout. The new model must not be null.
   */
  public void setRangeSliderModel(RangeSliderModel rangeSliderModel) {
    if (this.rangeSliderModel != null) {
      this.rangeSliderModel.removeSliderListener(rangeSliderListener);
    }
    this.rangeSliderModel = rangeSliderModel;
    this.rangeSliderModel.addSliderListener(rangeSliderListener);
    updateRectangles();
  }

  public RangeSliderModel getRangeSliderModel() {
    return rangeSliderModel;
  }

  /**
   * Paints the slider.
   */
  public void paintComponent(Graphics g) {
    // Layout is refreshed on every paint, so the drawing matches the current size and model even
    // if no event arrived.
    super.paintComponent(g);
    updateRectangles();

    // The range is painted only when the view is opaque; the thumb and both buttons are always
    // painted.
    if (isOpaque()) {
      sliderRenderer.paintRange(rangeSliderModel, this, g, getOrientation(), trackBounds, thumbBounds);
    }

    sliderRenderer.paintThumb(this, g, getOrientation(), thumbBounds);
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      // Each button is painted at the origin of a translated Graphics, and the translation is
      // undone right after so later painting keeps the component's coordinates. The arrows point
      // toward the thumb: the top (max) button down, the bottom (min) one up.
      g.translate(maxRectangle.x, maxRectangle.y);
      sliderRenderer.paintArrowButton(this, g, JSliderRenderer.SOUTH, new Rectangle(0, 0, maxRectangle.width, maxRectangle.height));
      g.translate(-maxRectangle.x, -maxRectangle.y);
      g.translate(minRectangle.x, minRectangle.y);
      sliderRenderer.paintArrowButton(this, g, JSliderRenderer.NORTH, new Rectangle(0, 0, minRectangle.width, minRectangle.height));
      g.translate(-minRectangle.x, -minRectangle.y);
    } else {
      // Horizontally the right (max) button points west and the left (min) one east.
      g.translate(maxRectangle.x, maxRectangle.y);
      sliderRenderer.paintArrowButton(this, g, JSliderRenderer.WEST, new Rectangle(0, 0, maxRectangle.width, maxRectangle.height));
      g.translate(-maxRectangle.x, -maxRectangle.y);
      g.translate(minRectangle.x, minRectangle.y);
      sliderRenderer.paintArrowButton(this, g, JSliderRenderer.EAST, new Rectangle(0, 0, minRectangle.width, minRectangle.height));
      g.translate(-minRectangle.x, -minRectangle.y);
    }
  }

  /**
   * The thickness comes from the look and feel's ScrollBar.width, and the length fits two square
   * buttons plus one more thickness and 10 pixels. Example: a width of 17 gives 17 by 61
   * vertically. Without that key, 16 by 48 is used.
   */
  public Dimension getMinimumSize() {
    if (UIManager.get("ScrollBar.width") != null) {
      int scrollBarWidth = ((Integer) UIManager.get("ScrollBar.width"));
      if (getOrientation() == JSliderRenderer.VERTICAL) {
        return new Dimension(scrollBarWidth, scrollBarWidth * 3 + 10);
      } else {
        return new Dimension(scrollBarWidth * 3 + 10, scrollBarWidth);
      }
    } else {
      return getOrientation() == JSliderRenderer.VERTICAL ? new Dimension(16, 48) : new Dimension(48, 16);
    }
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  /**
   * Protected utility method. Recalculate the bounds of the thumb.
   */
  protected void updateRectangles() {
    // Vertical example: a 16 by 148 view on a model 0..100 with current range 25..75 has screen
    // range 116. The max button's y is toScreen(75) = 29 and the min button's y is 16 +
    // toScreen(25) = 16 + 87 = 103, so the thumb spans y 45 to 103.
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      Dimension size = getSize();
      int width = size.width - 0;
      int height = size.height - 0;
      int rectHeight = width;

      int min = rectHeight + toScreen(rangeSliderModel.getCurrentMinimum());
      int max = toScreen(rangeSliderModel.getCurrentMaximum());
      this.maxRectangle.setBounds(0, max, width, rectHeight);
      this.minRectangle.setBounds(0, min, width, rectHeight);
    } else {
      Dimension size = getSize();
      int width = size.width - 0;
      int height = size.height - 0;
      int rectWidth = height;

      // Mirrors the vertical case: the min button sits at toScreen(currentMin) and the max button
      // one thickness past toScreen(currentMax), so a 148 by 16 view gives x 29 and 103.
      int min = toScreen(rangeSliderModel.getCurrentMinimum());
      int max = rectWidth + toScreen(rangeSliderModel.getCurrentMaximum());
      this.maxRectangle.setBounds(max, 0, rectWidth, height);
      this.minRectangle.setBounds(min, 0, rectWidth, height);
    }
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      Dimension size = getSize();
      this.trackBounds.setBounds(0, 0, (size.width - 0), size.height - 0);
      // rangeRectangle and thumbBounds get the same bounds: the gap between the max button's far
      // edge and the min button's near edge.
      this.rangeRectangle.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
      this.thumbBounds.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
    } else {
      Dimension size = getSize();
      this.trackBounds.setBounds(0, 0, (size.width - 0), size.height - 0);
      this.rangeRectangle.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
      this.thumbBounds.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
    }
  }

  /**
   * Converts from world coordinates to a screen coordinates.
   */
  public int toScreen(double value) {
    // The usable length is the size along the slider minus the two buttons. Vertically the value
    // is flipped, so the model minimum maps to screenRange and the maximum to 0; horizontally the
    // minimum maps to 0. With equal model minimum and maximum, the division has a zero divisor.
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      double screenRange = getHeight() - 2 * getWidth();
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
      return (int) Math.round(screenRange * (worldRange - (value - rangeSliderModel.getMinimum())) / worldRange);
    } else {
      double screenRange = getWidth() - 2 * getHeight();
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
      return (int) Math.round(screenRange * (value - rangeSliderModel.getMinimum()) / worldRange);
    }
  }

  /**
   * Converts from screen coordinates to world coordinates.
   */
  public double toWorld(int value) {
    // Reverses the scaling in toScreen, measured from the model minimum. Horizontally, with screen
    // range 116 and span 100, an input of 58 gives 50; vertically an input of 0 gives the full
    // span.
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      Dimension size = getSize();
      int width = size.width - 0;
      int height = size.height - 0;
      double screenRange = height - 2 * width;
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
      return worldRange * (screenRange - value) / screenRange;
    } else {
      Dimension size = getSize();
      int width = size.width - 0;
      int height = size.height - 0;
      double screenRange = width - 2 * height;
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
      return worldRange * value / screenRange;
    }
  }

  /**
   * Returns the length in pixels of the part of the slider where it can move around.
   */
  public int getScreenRange() {
    // A 148 by 16 horizontal slider gives 116; the result is zero or negative once the length is
    // no more than twice the thickness.
    Dimension size = getSize();
    int width = size.width - 0;
    int height = size.height - 0;
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      return height - 2 * width;
    } else {
      return width - 2 * height;
    }
  }

  public Component getComponent() {
    return this;
  }

  protected boolean leftToRight = true;

  /**
   * Area between the min and max arrow buttons.
   */
  protected Rectangle thumbBounds = new Rectangle();

  /**
   * Area matching the whole slider.
   */
  protected Rectangle trackBounds = new Rectangle();

  /**
   * Compared only with JSliderRenderer.VERTICAL; every other value lays out horizontally.
   */
  private int orientation = 0;

  protected RangeSliderModel rangeSliderModel;

  /**
   * Button rectangles in component coordinates, updated in place, so the objects returned by
   * getMinBounds and getMaxBounds change with each layout.
   */
  protected Rectangle minRectangle = new Rectangle();
  protected Rectangle maxRectangle = new Rectangle();
  protected Rectangle rangeRectangle = new Rectangle();

  /**
   * Replaced in updateUI by a new one from the factory.
   */
  private JSliderRenderer sliderRenderer;

  private SliderRendererFactory sliderRendererFactory;
}

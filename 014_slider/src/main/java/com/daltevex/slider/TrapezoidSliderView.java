/*
 * Draws a range slider as a trapezoid and keeps the geometry the controller hit-tests.
 * updateRectangles rebuilds the min and max handle squares, the thumb and range gap between them,
 * and the track from the model's current values and the component size. It runs at construction
 * and again, followed by repaint, on each model change, scale change and resize. The getters hand
 * out those same rectangles, reshaped in place, while toScreen and toWorld map between model
 * values and pixels over the span left after two handle sizes.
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
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

public class TrapezoidSliderView extends JSliderView {

  protected boolean leftToRight = true;
  protected Rectangle thumbBounds = new Rectangle();
  protected Rectangle trackBounds = new Rectangle();
  private int orientation;
  protected RangeSliderModel rangeSliderModel;

  protected Rectangle minRectangle = new Rectangle();
  protected Rectangle maxRectangle = new Rectangle();
  protected Rectangle rangeRectangle = new Rectangle();

  public TrapezoidSliderView(RangeSliderModel rangeSliderModel, int orientation) {
    this.rangeSliderModel = rangeSliderModel;
    this.orientation = orientation;
    updateRectangles();
    // Both listener methods rebuild the rectangles before repainting, so painting and hit tests
    // see the new values.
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
    return this.rangeSliderModel;
  }

  public int getOrientation() {
    return orientation;
  }

  public Rectangle getTrackBounds() {
    return trackBounds;
  }

  public Rectangle getThumbBounds() {
    return thumbBounds;
  }

  public Rectangle getMinBounds() {
    return this.minRectangle;
  }

  public Rectangle getMaxBounds() {
    return this.maxRectangle;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // Painting is skipped when maximum equals minimum, since the world range used for scaling
    // would then be zero.
    if (rangeSliderModel.getMaximum() != rangeSliderModel.getMinimum()) {

      // draw thumb
      Polygon poly = new Polygon();
      g.setColor(Color.lightGray);
      // orientation 2 is the vertical layout
      if (getOrientation() == JSliderRenderer.VERTICAL) {
        throw new UnsupportedOperationException();
      } else {
        // The top edge spans the thumb, while the bottom edge runs between the inner edges of the
        // handles at the two ends of the track, so the shape widens from the selection to the full
        // scale.
        poly.addPoint(thumbBounds.x, thumbBounds.y);
        poly.addPoint(thumbBounds.x + thumbBounds.width, thumbBounds.y);
        poly.addPoint(trackBounds.x + trackBounds.width - maxRectangle.width, thumbBounds.y + thumbBounds.height);
        poly.addPoint(trackBounds.x + minRectangle.width, rangeRectangle.y + thumbBounds.height);
      }
      g.fillPolygon(poly);
    }
  }

  /**
   * Returns the minimum size of the slider.
   *
   * @return the minimum size needed to completely paint the slider.
   */
  public Dimension getMinimumSize() {
    // The look-and-feel scroll bar width sets the cross size, and three such widths plus 10 pixels
    // set the length along the axis.
    if (UIManager.get("ScrollBar.width") != null) {
      int scrollBarWidth = (Integer) UIManager.get("ScrollBar.width");
      if (getOrientation() == JSliderRenderer.VERTICAL) {
        return new Dimension(scrollBarWidth, scrollBarWidth * 3 + 10);
      } else {
        return new Dimension(scrollBarWidth * 3 + 10, scrollBarWidth);
      }
    } else {
      return getOrientation() == JSliderRenderer.VERTICAL ? new Dimension(16, 48) : new Dimension(48, 16);
    }
  }

  protected void updateRectangles() {
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      int x = 0;
      int width = getWidth() - 0;
      int height = width;
      // The min handle is shifted down one handle height because toScreen puts larger values
      // nearer the top.
      int minY = height + toScreen(rangeSliderModel.getCurrentMinimum());
      int maxY = toScreen(rangeSliderModel.getCurrentMaximum());
      maxRectangle.setBounds(x, maxY, width, height);
      minRectangle.setBounds(x, minY, width, height);
    } else {
      int y = 0;
      int height = getHeight() - 0;
      // Handles are squares sized by the component's cross dimension, and the max handle is
      // shifted one handle width right. For a 200 by 20 component and a 0..100 model showing
      // 25..75, minX = 40 and maxX = 20 + 120 = 140, so the thumb between them starts at 60 with
      // width 80.
      int width = height;
      int minX = toScreen(rangeSliderModel.getCurrentMinimum());
      int maxX = width + toScreen(rangeSliderModel.getCurrentMaximum());
      maxRectangle.setBounds(maxX, y, width, height);
      minRectangle.setBounds(minX, y, width, height);
    }

    if (getOrientation() == JSliderRenderer.VERTICAL) {
      Dimension size = this.getSize();
      trackBounds.setBounds(0, 0, size.width - 0, size.height - 0);
      rangeRectangle.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
      thumbBounds.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
    } else {
      Dimension size = this.getSize();
      trackBounds.setBounds(0, 0, size.width - 0, size.height - 0);
      // rangeRectangle and thumbBounds get identical bounds: the gap from the min handle's right
      // edge to the max handle's left edge, at full height.
      rangeRectangle.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
      thumbBounds.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
    }
  }

  public int toScreen(double value) {
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      // Subtracting two handle sizes leaves room for both handles; vertically the offset is
      // reversed, so the model maximum maps to 0 at the top.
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
   * Unlike toScreen, the result is an offset from the model minimum that callers must add;
   * horizontally, with a screen range of 160 and a world range of 100, pixel 48 gives 30.
   */
  public double toWorld(int value) {
    if (getOrientation() == JSliderRenderer.VERTICAL) {
      Dimension size = this.getSize();
      int screenWidth = size.width;
      int screenHeight = size.height;

      double screenRange = screenHeight - 2 * screenWidth;
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();

      return worldRange * (screenRange - value) / screenRange;

    } else {
      Dimension size = this.getSize();
      int screenWidth = size.width;
      int screenHeight = size.height;

      double screenRange = screenWidth - 2 * screenHeight;
      double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();

      return worldRange * value / screenRange;
    }
  }

  /**
   * Same span as toScreen and toWorld use, as an int; it goes negative when the component is
   * shorter than two handle sizes along its axis.
   */
  public int getScreenRange() {
    Dimension size = this.getSize();
    int screenWidth = size.width;
    int screenHeight = size.height;

    if (getOrientation() == JSliderRenderer.VERTICAL) {
      int screenRange = screenHeight - 2 * screenWidth;
      return screenRange;
    } else {

      int screenRange = screenWidth - 2 * screenHeight;
      return screenRange;
    }
  }

  public Component getComponent() {
    return this;
  }
}

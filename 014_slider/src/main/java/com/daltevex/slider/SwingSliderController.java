/*
 * Turns mouse input on a range slider's view into calls on a SliderBehavior. A press hit-tests the
 * view's min handle, max handle, thumb and track in that order, remembers the hit rectangle and
 * the pointer position, and a release clears the selection. Each later drag uses that selection to
 * move one end or the whole range. It does so by shifting copies of the handle rectangles,
 * converting them back through the view's toWorld and adding the model minimum.
 */
package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.slider.renderer.JSliderRenderer;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class SwingSliderController implements SliderController {

  /**
   * The rectangle grabbed by the last press, or null; drags compare it by reference with the
   * view's getters, so it only matches while the view keeps returning the same Rectangle
   * instances, as TrapezoidSliderView does by reshaping its fields in place.
   */
  private Rectangle selectedRectangle;
  /**
   * Pointer position at the press or at the previous drag event, so each drag measures only the
   * movement since the last event.
   */
  private int savedX, savedY;

  public SwingSliderController(final RangeSliderModel rangeSliderModel, final SliderView sliderView, final SliderBehavior behavior) {
    sliderView.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      }

      public void mousePressed(MouseEvent e) {
        savedX = e.getX();
        savedY = e.getY();

        int x = e.getX();
        int y = e.getY();

        // Handles are tested before the thumb, so a press where they overlap grabs a handle.
        if (sliderView.getMinBounds().contains(x, y)) {
          selectedRectangle = sliderView.getMinBounds();
        } else if (sliderView.getMaxBounds().contains(x, y)) {
          selectedRectangle = sliderView.getMaxBounds();
        } else if (sliderView.getThumbBounds().contains(x, y)) {
          selectedRectangle = sliderView.getThumbBounds();
        } else if (sliderView.getTrackBounds().contains(x, y)) {
          // orientation 2 is the vertical layout
          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            if (y > sliderView.getMinBounds().y) {
              behavior.stepMinPressed();
            } else {
              behavior.stepMaxPressed();
            }
          } else {
            // A track press left of the min handle steps the minimum; any other track press not
            // caught by the tests above, such as one beyond the max handle, steps the maximum.
            if (x < sliderView.getMinBounds().x) {
              behavior.stepMinPressed();
            } else {
              behavior.stepMaxPressed();
            }
          }
        }
      }

      public void mouseReleased(MouseEvent e) {
        // Clearing the selection means drags after a release do nothing until a new press lands on
        // a handle or the thumb.
        selectedRectangle = null;
      }
    });

    sliderView.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        // Moving the thumb shifts both handle copies by the same delta, so rangeMoved receives a
        // range of unchanged width.
        if (selectedRectangle == sliderView.getThumbBounds()) {
          int delta;
          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            delta = e.getY() - savedY;
          } else {
            delta = e.getX() - savedX;
          }

          savedX = e.getX();
          savedY = e.getY();

          // Cloning keeps the translation from reshaping the view's own rectangles; the view
          // rebuilds those from the model.
          Rectangle maxRectangle = (Rectangle) sliderView.getMaxBounds().clone();
          Rectangle minRectangle = (Rectangle) sliderView.getMinBounds().clone();

          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            minRectangle.translate(0, delta);
            maxRectangle.translate(0, delta);
          } else {
            minRectangle.translate(delta, 0);
            maxRectangle.translate(delta, 0);
          }

          if (sliderView.getOrientation() == JSliderRenderer.VERTICAL)  {
            // The min handle sits one handle height below its value's screen position, so the max
            // handle's height, the same handle size, is subtracted first.
            behavior.rangeMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(minRectangle.y - maxRectangle.height),
                    rangeSliderModel.getMinimum()+ sliderView.toWorld(maxRectangle.y));
          } else {
            // With a 200 by 20 TrapezoidSliderView and a 0..100 model, a minimum of 25 puts the
            // min handle at x 40; a drag of 8 pixels right gives 48, and toWorld(48) = 100 * 48 /
            // 160 = 30. The max handle sits one handle width right of its value, so that width is
            // subtracted.
            behavior.rangeMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(minRectangle.x),
                    rangeSliderModel.getMinimum()+ sliderView.toWorld(maxRectangle.x - minRectangle.width));

          }
        } else if (selectedRectangle == sliderView.getMinBounds()) {
          int delta;
          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            delta = e.getY() - savedY;
          } else {
            delta = e.getX() - savedX;
          }

          savedX = e.getX();
          savedY = e.getY();

          Rectangle maxRectangle = (Rectangle) sliderView.getMaxBounds().clone();
          Rectangle minRectangle = (Rectangle) sliderView.getMinBounds().clone();

          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            // Only the min copy moves; the max bounds supply just the height offset for the
            // vertical conversion.
            minRectangle.translate(0, delta);
          } else {
            minRectangle.translate(delta, 0);
          }

          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            behavior.minMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(minRectangle.y - maxRectangle.height));
          } else {
            behavior.minMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(minRectangle.x));
          }
        } else if (selectedRectangle == sliderView.getMaxBounds()) {
          int delta;
          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            delta = e.getY() - savedY;
          } else {
            delta = e.getX() - savedX;
          }

          savedX = e.getX();
          savedY = e.getY();

          Rectangle maxRectangle = (Rectangle) sliderView.getMaxBounds().clone();
          Rectangle minRectangle = (Rectangle) sliderView.getMinBounds().clone();

          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            maxRectangle.translate(0, delta);
          } else {
            maxRectangle.translate(delta, 0);
          }

          if (sliderView.getOrientation()== JSliderRenderer.VERTICAL)  {
            behavior.maxMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(maxRectangle.y));
          } else {
            behavior.maxMoved(rangeSliderModel.getMinimum()+ sliderView.toWorld(maxRectangle.x - minRectangle.width));
          }
        }
      }
    });
  }
}

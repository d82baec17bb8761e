/*
 * Shows four value bubbles in the top layered pane around a slider view: the model's maximum and
 * minimum above its top corners, and the current maximum and minimum below its bottom corners.
 * Entering the view starts a one-shot 200 ms timer, and when it fires, any missing bubbles are
 * created, placed and made visible. Leaving hides them unless a drag is in progress, in which case
 * hiding waits for the release. While bubbles exist, every model change rewrites their text and
 * position, and a hierarchy listener removes them once the view's top layered pane is no longer
 * the one holding them.
 */
package com.daltevex.slider.range;

import com.daltevex.slider.SliderController;
import com.daltevex.slider.SliderView;
import com.daltevex.util.awt.LightweightBubble;
import com.daltevex.util.swing.SwingHelper;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JLayeredPane;
import javax.swing.Timer;

/**
 * BubbleRangeSliderController shows bubbles with the slider values while the mouse is over a slider view.
 */
public class BubbleRangeSliderController implements SliderController
{
  final SliderView sliderView;

  private RangeSliderModel sliderModel;
  private javax.swing.Timer tooltipTimer;
  private final Format format;
  private LightweightBubble bubbleMax;
  private LightweightBubble bubbleMin;
  private LightweightBubble bubbleRangeMax;
  private LightweightBubble bubbleRangeMin;
  /**
   * True while the pointer is inside the view; read on release to tell whether a drag ended
   * outside.
   */
  private boolean isIn = false;
  /**
   * Set by any drag and cleared on release, so mouseExited can tell a drag that leaves the view
   * from a plain exit.
   */
  private boolean dragging = false;
  
  final RangeSliderListener rangeSliderListener = new RangeSliderListener()
  {
        public void sliderChanged(RangeSliderEvent e)
        {
          updateSliderValues();
        }

        public void sliderScaleChanged(RangeSliderEvent e)
        {
          updateSliderValues();
        }
      };

  final MouseMotionAdapter mouseMotionListener = new MouseMotionAdapter()
      {

        public void mouseDragged(MouseEvent e) {
          dragging = true;
        }
      };

  final MouseAdapter mouseListener = new MouseAdapter()
      {
        public void mouseEntered(MouseEvent e) {
          isIn = true;
          tooltipTimer.start();
        }

        // Example: press inside and drag out, so mouseExited sees dragging and keeps the bubbles.
        // Then release outside: isIn is false and dragging is true, so the bubbles are hidden now.
        public void mouseReleased(MouseEvent e) {
          if (!isIn && dragging) {
            tooltipTimer.stop();
            hideSliderValues();
          }
          dragging = false;
        }

        // Stopping the timer also cancels a pending show, so the bubbles do not appear after a
        // quick pass over the view.
        public void mouseExited(MouseEvent e) {
          isIn = false;
          if (!dragging) {
            tooltipTimer.stop();
            hideSliderValues();
          }
        }
      };

  public BubbleRangeSliderController(SliderView sliderView) {
    this.sliderView = sliderView;
    this.sliderModel = sliderView.getRangeSliderModel();
    
    SwingHelper.getTopLayeredPane(sliderView.getComponent());

    this.format = NumberFormat.getInstance();

    // One-shot because of setRepeats(false) below. mouseEntered starts it, and an exit or a
    // release outside stops it.
    this.tooltipTimer = new javax.swing.Timer(200, new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        showSliderValues();
      }
    });
    this.tooltipTimer.setRepeats(false);

    sliderView.addMouseListener(mouseListener);
    sliderView.addMouseMotionListener(mouseMotionListener);

    // Bubbles left in a layered pane the view no longer belongs to are removed. They are
    // created again on the next show.
    sliderView.getComponent().addHierarchyListener(new HierarchyListener()
    {
      // bubbleMax stands for all four, because showSliderValues creates them together and
      // disposeSliderValues clears them together.
      public void hierarchyChanged(HierarchyEvent e) {
        if (bubbleMax != null
            && SwingHelper.getTopLayeredPane(BubbleRangeSliderController.this.sliderView.getComponent()) != bubbleMax.getParent()) {
          disposeSliderValues();
        }
      }
    });

    sliderModel.addSliderListener(rangeSliderListener);
  }

  /**
   * Takes bubbleMax's parent as the pane holding all four; if bubbleMax is null or already
   * detached, nothing is removed. The repaint clears the area the removed bubbles covered.
   */
  private void disposeSliderValues() {
    Container layeredPane = bubbleMax != null ? bubbleMax.getParent() : null;
    if (layeredPane == null) {
      return;
    }
    if (bubbleMax != null) {
      layeredPane.remove(bubbleMax);
      bubbleMax = null;
    }
    if (bubbleMin != null) {
      layeredPane.remove(bubbleMin);
      bubbleMin = null;
    }
    if (bubbleRangeMax != null) {
      layeredPane.remove(bubbleRangeMax);
      bubbleRangeMax = null;
    }
    if (bubbleRangeMin != null) {
      layeredPane.remove(bubbleRangeMin);
      bubbleRangeMin = null;
    }
    layeredPane.repaint();

  }

  /**
   * Only hides: the bubbles stay in the pane and are reused by the next show.
   */
  private void hideSliderValues() {
    if (bubbleMax != null && bubbleMax.isShowing()) {
      bubbleMax.setVisible(false);
    }
    if (bubbleMin != null && bubbleMin.isShowing()) {
      bubbleMin.setVisible(false);
    }
    if (bubbleRangeMax != null && bubbleRangeMax.isShowing()) {
      bubbleRangeMax.setVisible(false);
    }
    if (bubbleRangeMin != null && bubbleRangeMin.isShowing()) {
      bubbleRangeMin.setVisible(false);
    }
  }

  /**
   * Does nothing while the view has no top layered pane. updateSliderValues runs before the
   * bubbles turn visible, so they first appear at their computed spots.
   */
  private void showSliderValues() {
    JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(sliderView.getComponent());
    if (layeredPane != null) {
      if (bubbleMax == null) {
        bubbleMax = createBubble(sliderModel.getMaximum());
        // Index 0 puts the bubble in front of the other components in the popup layer.
        layeredPane.add(bubbleMax, JLayeredPane.POPUP_LAYER, 0);
      }
      if (bubbleMin == null) {
        bubbleMin = createBubble(sliderModel.getMinimum());
        layeredPane.add(bubbleMin, JLayeredPane.POPUP_LAYER, 0);
      }

      if (bubbleRangeMax == null) {
        bubbleRangeMax = createBubble(sliderModel.getCurrentMaximum());
        layeredPane.add(bubbleRangeMax, JLayeredPane.POPUP_LAYER, 0);
      }
      if (bubbleRangeMin == null) {
        bubbleRangeMin = createBubble(sliderModel.getCurrentMinimum());
        layeredPane.add(bubbleRangeMin, JLayeredPane.POPUP_LAYER, 0);
      }

      updateSliderValues();
      bubbleMax.setVisible(true);
      bubbleMin.setVisible(true);
      bubbleRangeMax.setVisible(true);
      bubbleRangeMin.setVisible(true);
    }
  }

  /**
   * The text comes from the default-locale NumberFormat; the bubble gets a blue background, yellow
   * text and a 0.2 alpha SRC_OVER composite.
   */
  private LightweightBubble createBubble(double value) {
    LightweightBubble bubble = new LightweightBubble(
            format.format(value));
    bubble.setBackground(new Color(50, 50, 225));
    bubble.setForeground(Color.yellow);
    bubble.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
    return bubble;
  }

  private void updateSliderValues() {
    // getLocationOnScreen throws when the component is not showing, so nothing is updated then and
    // the bubbles keep their old text until the next change.
    if (sliderView.getComponent().isShowing()) {
      SwingHelper.getTopLayeredPane(sliderView.getComponent());
      Point scrnLoc = sliderView.getComponent().getLocationOnScreen();

    if (bubbleMax != null) {
        // The text is set before the location because the corner points use the preferred size,
        // which depends on the new text.
        bubbleMax.setText(format.format(new Double(sliderModel.getMaximum())));
        bubbleMax.setLocation(getNorthEastPoint(bubbleMax, sliderView));
        bubbleMax.setSize(bubbleMax.getPreferredSize());
      }
      if (bubbleMin != null) {
        bubbleMin.setText(format.format(new Double(sliderModel.getMinimum())));
        Dimension size = bubbleMin.getPreferredSize();
        bubbleMin.setLocation(getNorthWestPoint(bubbleMin, sliderView));
        bubbleMin.setSize(size);
      }
      if (bubbleRangeMax != null) {
        bubbleRangeMax.setText(format.format(new Double(sliderModel.getCurrentMaximum())));
        Dimension size = bubbleRangeMax.getPreferredSize();
        SwingHelper.convertScreenLocationToParent(bubbleRangeMax.getParent(), scrnLoc.x + sliderView.getComponent().getWidth(), scrnLoc.y + sliderView.getMaxBounds().y);
        bubbleRangeMax.setLocation(getSouthEastPoint(bubbleRangeMax, sliderView));
        bubbleRangeMax.setSize(size);
      }
      if (bubbleRangeMin != null) {
        bubbleRangeMin.setText(format.format(new Double(sliderModel.getCurrentMinimum())));
        Dimension size = bubbleRangeMin.getPreferredSize();
        SwingHelper.convertScreenLocationToParent(bubbleRangeMin.getParent(), scrnLoc.x + sliderView.getComponent().getWidth(), scrnLoc.y + sliderView.getMinBounds().y + sliderView.getMinBounds().height - size.height);
        bubbleRangeMin.setLocation(getSouthWestPoint(bubbleRangeMin, sliderView));
        bubbleRangeMin.setSize(size);
      }
    }
  }

  /**
   * Returns the point, in the bubble's parent coordinates, that puts the bubble's bottom-left
   * corner on the view's top-left corner. The bubble needs a parent and the view must be showing.
   */
  public static Point getNorthWestPoint(LightweightBubble bubble, SliderView sliderView) {
    Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
    Dimension size = bubble.getPreferredSize();
    int x = scrnLoc.x;
    int y = scrnLoc.y - size.height;
    Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
    return p;
  }

  /**
   * Right-aligned above the view. Example: a view at screen (100, 200), 20 wide, with a bubble of
   * preferred size 30 by 14, gives the screen point (90, 186), which is then converted to the
   * parent's coordinates.
   */
  public static Point getNorthEastPoint(LightweightBubble bubble, SliderView sliderView) {
    Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
    Dimension size = bubble.getPreferredSize();
    int x = scrnLoc.x + sliderView.getComponent().getWidth() - size.width;
    int y = scrnLoc.y - size.height;
    Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
    return p;
  }

  /**
   * Puts the bubble's top-left corner on the view's bottom-left corner; only the view's position
   * and height are used.
   */
  public static Point getSouthWestPoint(LightweightBubble bubble, SliderView sliderView) {
    Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
    bubble.getPreferredSize();
    int x = scrnLoc.x;
    int y = scrnLoc.y + sliderView.getComponent().getHeight();
    Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
    return p;
  }

  /**
   * Right-aligned just below the view's bottom edge.
   */
  public static Point getSouthEastPoint(LightweightBubble bubble, SliderView sliderView) {
    Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
    Dimension size = bubble.getPreferredSize();
    int x = scrnLoc.x + sliderView.getComponent().getWidth() - size.width;
    int y = scrnLoc.y + sliderView.getComponent().getHeight();
    Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
    return p;
  }
}

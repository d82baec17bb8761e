/*
 * Shows the slider's scale bounds and current range as four translucent bubbles in the top layered
 * pane. The maximum sits above the top right corner and the minimum above the top left. The
 * current maximum sits below the bottom right and the current minimum below the bottom left.
 * Entering the slider starts a one-shot timer that creates the bubbles if needed and shows them;
 * leaving hides them unless a drag is under way, in which case the release hides them. Model
 * events relabel and move the bubbles, and moving the slider to another layered pane removes them
 * so the next show rebuilds them there.
 */
package com.daltevex.slider.range;

import com.daltevex.helper.SwingHelper;
import com.daltevex.slider.SliderController;
import com.daltevex.slider.SliderView;
import com.daltevex.util.awt.LightweightBubble;
import com.daltevex.util.java2d.RenderingHintsModel;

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

public class BubbleRangeSliderController implements SliderController {

    final SliderView sliderView;
    /**
     * Taken from the view once, at construction; the listener is registered on this model only.
     */
    private RangeSliderModel sliderModel;
    private Timer tooltipTimer;

    private final Format format;
    private LightweightBubble bubbleMax;
    private LightweightBubble bubbleMin;
    private LightweightBubble bubbleRangeMax;
    private LightweightBubble bubbleRangeMin;
    /**
     * isIn records whether the pointer is over the slider, and dragging whether it moved with a
     * button held since the last release; together they decide whether an exit or a release hides
     * the bubbles.
     */
    private boolean isIn = false;
    private boolean dragging = false;
    private final RenderingHintsModel renderingHintsModel;

    public BubbleRangeSliderController(final SliderView sliderView, final RenderingHintsModel renderingHintsModel) {
        this.sliderView = sliderView;
        this.sliderModel = sliderView.getRangeSliderModel();
        this.renderingHintsModel = renderingHintsModel;
        SwingHelper.getTopLayeredPane(sliderView.getComponent());
        // Values are formatted with the default locale's number format, so 1234.5 shows as 1,234.5
        // in an English locale.
        format = NumberFormat.getInstance();

        // create timer
        tooltipTimer = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showSliderValues();
            }
        });
        // One-shot, so the bubbles appear once per entry, 200 ms after it, and stopping the timer
        // before then cancels the show.
        tooltipTimer.setRepeats(false);

        // setup listeners
        sliderView.addMouseListener(mouseListener);
        sliderView.addMouseMotionListener(mouseMotionListener);
        sliderModel.addSliderListener(rangeSliderListener);
        // Bubbles left in a layered pane the slider no longer belongs to are removed. They are
        // created again on the next show.
        sliderView.getComponent().addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // bubbleMax's parent stands for the pane holding all four bubbles, as
                // showSliderValues adds them to the same pane.
                if (bubbleMax != null && SwingHelper.getTopLayeredPane(sliderView.getComponent()) != bubbleMax.getParent()) {
                    disposeSliderValues();
                }
            }
        });
    }

    /**
     * Removes the bubbles from the pane holding bubbleMax and nulls them so showSliderValues
     * creates fresh ones; if bubbleMax is missing or has no parent, nothing is removed. The
     * repaint clears the area they covered.
     */
    private void disposeSliderValues() {
        final Container layeredPane = bubbleMax != null ? bubbleMax.getParent() : null;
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
     * Hides without removing, so the next show reuses the same bubbles and only updates their text
     * and position.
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
     * Does nothing when the slider has no layered pane. Missing bubbles are created and added to
     * the popup layer at index 0, which puts them in front within that layer. updateSliderValues
     * then labels, places and sizes them before they are made visible.
     */
    private void showSliderValues() {
        final JLayeredPane layeredPane = SwingHelper.getTopLayeredPane(sliderView.getComponent());
        if (layeredPane != null) {
            if (bubbleMax == null) {
                bubbleMax = createBubble(sliderModel.getMaximum());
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
     * Builds one bubble labelled with the formatted value and drawn through a SRC_OVER
     * AlphaComposite at 0.2.
     */
    private LightweightBubble createBubble(final double value) {
        final LightweightBubble bubble = new LightweightBubble(format.format(value), renderingHintsModel);
        bubble.setBackground(new Color(50, 50, 225));
        bubble.setForeground(Color.yellow);
        bubble.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .2f));
        return bubble;
    }

    /**
     * Works only while the slider is showing, because getLocationOnScreen throws otherwise. Each
     * existing bubble gets its new text first, because its preferred size, measured from that
     * text, sets both its position and its size.
     */
    private void updateSliderValues() {
        // move labels
        if (sliderView.getComponent().isShowing()) {
            SwingHelper.getTopLayeredPane(sliderView.getComponent());
            final Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
            if (bubbleMax != null) {
                bubbleMax.setText(format.format(new Double(sliderModel.getMaximum())));
                bubbleMax.setLocation(getNorthEastPoint(bubbleMax, sliderView));
                bubbleMax.setSize(bubbleMax.getPreferredSize());
            }
            if (bubbleMin != null) {
                bubbleMin.setText(format.format(new Double(sliderModel.getMinimum())));
                final Dimension size = bubbleMin.getPreferredSize();
                bubbleMin.setLocation(getNorthWestPoint(bubbleMin, sliderView));
                bubbleMin.setSize(size);
            }
            if (bubbleRangeMax != null) {
                bubbleRangeMax.setText(format.format(new Double(sliderModel.getCurrentMaximum())));
                final Dimension size = bubbleRangeMax.getPreferredSize();
                SwingHelper.convertScreenLocationToParent(bubbleRangeMax.getParent(), scrnLoc.x + sliderView.getComponent().getWidth(), scrnLoc.y + sliderView.getMaxBounds().y);
                bubbleRangeMax.setLocation(getSouthEastPoint(bubbleRangeMax, sliderView));
                bubbleRangeMax.setSize(size);
            }
            if (bubbleRangeMin != null) {
                bubbleRangeMin.setText(format.format(new Double(sliderModel.getCurrentMinimum())));
                final Dimension size = bubbleRangeMin.getPreferredSize();
                SwingHelper.convertScreenLocationToParent(bubbleRangeMin.getParent(), scrnLoc.x + sliderView.getComponent().getWidth(), scrnLoc.y + sliderView.getMinBounds().y + sliderView.getMinBounds().height - size.height);
                bubbleRangeMin.setLocation(getSouthWestPoint(bubbleRangeMin, sliderView));
                bubbleRangeMin.setSize(size);
            }
        }
    }


    /**
     * Each corner helper converts a screen point into the bubble's parent coordinates, so the
     * bubble must already be in a pane and the slider showing. North points lift the bubble by its
     * height to sit just above the slider; east points shift it left by its width so it ends at
     * the right edge. For a slider at screen 100,200 and 300 wide, a 40 by 20 bubble's north-east
     * point is 360,180 before conversion.
     */
    public static Point getNorthWestPoint(LightweightBubble bubble, final SliderView sliderView) {
        final Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
        final Dimension size = bubble.getPreferredSize();
        final int x = scrnLoc.x;
        final int y = scrnLoc.y - size.height;
        final Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
        return p;
    }

    public static Point getNorthEastPoint(LightweightBubble bubble, final SliderView sliderView) {
        final Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
        final Dimension size = bubble.getPreferredSize();
        final int x = scrnLoc.x + sliderView.getComponent().getWidth() - size.width;
        final int y = scrnLoc.y - size.height;
        final Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
        return p;
    }

    /**
     * South points start at the slider's bottom edge, so the bubble hangs just below it.
     */
    public static Point getSouthWestPoint(LightweightBubble bubble, final SliderView sliderView) {
        final Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
        bubble.getPreferredSize();
        final int x = scrnLoc.x;
        final int y = scrnLoc.y + sliderView.getComponent().getHeight();
        final Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
        return p;
    }

    public static Point getSouthEastPoint(LightweightBubble bubble, final SliderView sliderView) {
        final Point scrnLoc = sliderView.getComponent().getLocationOnScreen();
        final Dimension size = bubble.getPreferredSize();
        final int x = scrnLoc.x + sliderView.getComponent().getWidth() - size.width;
        final int y = scrnLoc.y + sliderView.getComponent().getHeight();
        final Point p = SwingHelper.convertScreenLocationToParent(bubble.getParent(), x, y);
        return p;
    }

    /**
     * Any value or scale change relabels and moves the bubbles that exist; before the first show
     * there are none to move.
     */
    final RangeSliderListener rangeSliderListener = new RangeSliderListener() {
        public void sliderChanged(RangeSliderEvent e) {
            updateSliderValues();
        }

        public void sliderScaleChanged(RangeSliderEvent e) {
            updateSliderValues();
        }
    };

    /**
     * Marks a drag in progress, so mouseExited keeps the bubbles up while the thumb is dragged
     * outside the slider.
     */
    final MouseMotionAdapter mouseMotionListener = new MouseMotionAdapter() {
        @Override
        public void mouseDragged(MouseEvent e) {
            dragging = true;
        }
    };

    final MouseAdapter mouseListener = new MouseAdapter() {

        @Override
        public void mouseEntered(MouseEvent e) {
            isIn = true;
            tooltipTimer.start();
        }

        // If a drag ended with the pointer outside, this hides the bubbles that mouseExited left
        // up; a release inside keeps them shown. The flag is cleared on every release.
        @Override
        public void mouseReleased(MouseEvent e) {
            if (!isIn && dragging) {
                tooltipTimer.stop();
                hideSliderValues();
            }
            dragging = false;
        }

        // Stopping the timer also cancels a pending show when the pointer leaves within 200 ms of
        // entering.
        @Override
        public void mouseExited(MouseEvent e) {
            isIn = false;
            if (!dragging) {
                tooltipTimer.stop();
                hideSliderValues();
            }
        }
    };

}

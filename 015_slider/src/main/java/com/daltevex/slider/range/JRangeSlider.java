/*
 * Lays out a two-thumb range slider as a set of shared rectangles that the installed RangeSliderUI
 * can read: two square thumbs whose side equals the component's thickness, the track between the
 * outermost thumb positions, and the selected span between the thumbs. All of this geometry comes
 * from the current size and the attached RangeSliderModel, so updateRectangles is rerun when
 * either changes: on show, resize, addNotify, model replacement and each model event. toScreen and
 * toWorld map between model values and pixel offsets along the travel, which is the component
 * length minus two thumb sides. Vertical sliders put the model maximum at the top. The UI delegate
 * comes from UIManager or, failing that, from the active look and feel.
 */
package com.daltevex.slider.range;

import com.daltevex.helper.LookAndFeelHelper;
import com.daltevex.slider.HistogramRangeSliderRenderer;
import com.daltevex.slider.JSliderView;
import com.daltevex.slider.plaf.RangeSliderUI;
import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;
import com.daltevex.slider.plaf.metal.MetalRangeSliderUI;
import com.daltevex.slider.plaf.synth.SynthRangeSliderUI;
import com.daltevex.slider.plaf.windows.WindowsRangeSliderUI;
import com.daltevex.slider.renderer.JSliderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

/**
 * {@code JRangeSlider} is a bounded-range component that lets
 * you select a range of values with two thumbs.
 *
 * @see RangeSliderEvent
 * @see RangeSliderListener
 */
public class JRangeSlider extends JSliderView {

    /**
     * Creates a range slider with the given orientation.
     *
     * @param orientation the orientation of the slider ({@code 2} for vertical)
     */
    public JRangeSlider(int orientation) {
        updateUI();
        this.orientation = orientation;

        // Every rectangle depends on getSize, so the layout is rebuilt and repainted whenever the
        // component is shown or resized; until a model is set, updateRectangles returns without
        // changing anything.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                updateRectangles();
                repaint();
            }

            @Override
            public void componentResized(ComponentEvent e) {
                updateRectangles();
                repaint();
            }
        });
    }

    /**
     * Creates a range slider with the given model and orientation.
     *
     * @param rangeSliderModel the range slider model
     * @param orientation      the orientation of the slider ({@code 2} for vertical)
     */
    public JRangeSlider(final RangeSliderModel rangeSliderModel, int orientation) {
        this(orientation);
        setModel(rangeSliderModel);
    }

    /**
     * Moves the shared listener from the previous model to the new one, so only one model drives
     * layout updates, then lays out again; the argument must be non-null because the listener is
     * added to it right after assignment. setRangeSliderModel does the same.
     */
    public void setModel(final RangeSliderModel rangeSliderModel) {
        if (this.rangeSliderModel != null) {
            this.rangeSliderModel.removeSliderListener(rangeSliderListener);
        }
        this.rangeSliderModel = rangeSliderModel;
        this.rangeSliderModel.addSliderListener(rangeSliderListener);
        updateRectangles();
    }

    /**
     * Informs the range slider that it has been added to a container.
     */
    public void addNotify() {
        // Once the component is in a container it may already have a size, so the geometry is
        // rebuilt here as well.
        super.addNotify();
        updateRectangles();
        repaint();
    }

    /**
     * Sets the <code>RangeSliderUI</code> to <code>ui</code>, which is the
     * L&F object that controls how this component is drawn and behaves.
     *
     * @param ui the new UI
     */
    public void setUI(RangeSliderUI ui) {
        super.setUI(ui);
    }

    /*
     * @see JComponent#updateUI
     */
    public void updateUI() {
        // A UI class registered under uiClassID takes precedence and must be a RangeSliderUI, or
        // the cast fails; otherwise the delegate is picked from the detected look and feel, with
        // the basic one as the fallback.
        if (UIManager.get(getUIClassID()) != null) {
            setUI((RangeSliderUI) UIManager.getUI(this));
        } else if (LookAndFeelHelper.isSynth()) {
            setUI(new SynthRangeSliderUI());
        } else if (LookAndFeelHelper.isMetal()) {
            setUI(new MetalRangeSliderUI());
        } else if (LookAndFeelHelper.isWindows()) {
            setUI(new WindowsRangeSliderUI());
        } else {
            setUI(new BasicRangeSliderUI());
        }
    }

    /**
     * Returns the L&F object that renders this component.
     *
     * @return the <code>RangeSliderUI</code> currently in use
     */
    public RangeSliderUI getUI() {
        return (RangeSliderUI) ui;
    }

    /**
     * Returns the suffix used to construct the name of the L&F class used to
     * render this component.
     *
     * @return the string "MRangeSliderUI"
     * @see JComponent#getUIClassID
     */
    public String getUIClassID() {
        return uiClassID;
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

    /**
     * These getters hand out the live rectangles, not copies; updateRectangles rewrites them in
     * place, so callers see later layouts, and any change a caller makes alters the slider's
     * geometry until the next layout.
     */
    public Rectangle getMinBounds() {
        return minRectangle;
    }

    public Rectangle getMaxBounds() {
        return maxRectangle;
    }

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

    public Dimension getMinimumSize() {
        // The look and feel's scroll bar width sets the thickness, and the length is three times
        // that width plus 10 pixels: a width of 17 gives a horizontal slider 61 by 17. The stored
        // value must be an Integer for the cast to succeed; without the key, 16 by 48 or 48 by 16
        // is used.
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

    public Dimension getPreferredSize() {
        // The preferred size equals the minimum, so layouts that honour preferred sizes give the
        // slider only this length.
        return getMinimumSize();
    }

    /**
     * Builds the thumbs first and then the track and range, because the latter read the thumb
     * rectangles; with no model, every rectangle keeps its previous value.
     */
    public void updateRectangles() {
        if (rangeSliderModel == null) {
            return;
        }
        // The thumbs are squares as wide as the component. toScreen measures downward from the
        // top, so the max thumb sits at its offset and the min thumb one thumb height lower. With
        // size 20 by 200, model 0..100 and selection 25..75, the max thumb starts at y 40 and the
        // min thumb at y 140.
        if (getOrientation() == JSliderRenderer.VERTICAL) {
            final Dimension size = getSize();
            final int screenWidth = size.width;
            final int height = size.height;
            final int x = 0;
            final int width = screenWidth - 0;
            final int rectHeight = width;
            final int minY = rectHeight + toScreen(getCurrentMinimum());
            final int maxY = toScreen(getCurrentMaximum());
            maxRectangle.setBounds(x, maxY, width, rectHeight);
            minRectangle.setBounds(x, minY, width, rectHeight);
        } else {
            final Dimension size = getSize();
            final int width = size.width;
            final int screenHeight = size.height;
            final int y = 0;
            final int height = screenHeight - 0;
            int rectWidth = height;
            final int minX = toScreen(getCurrentMinimum());
            final int maxX = rectWidth + toScreen(getCurrentMaximum());
            maxRectangle.setBounds(maxX, y, rectWidth, height);
            minRectangle.setBounds(minX, y, rectWidth, height);
        }

        if (getOrientation() == JSliderRenderer.VERTICAL) {
            final Dimension size = getSize();
            // The track leaves one thumb side free at each end: in the vertical example it runs
            // from y 20 with height 160. The range, and thumbBounds with identical values, runs
            // from the bottom of the max thumb to the top of the min thumb: y 60, height 80.
            trackBounds.setBounds(0, minRectangle.height, size.width, size.height - minRectangle.height - maxRectangle.height);
            rangeRectangle.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
            thumbBounds.setBounds(0, maxRectangle.y + maxRectangle.height, size.width, minRectangle.y - maxRectangle.y - maxRectangle.height);
        } else {
            final Dimension size = getSize();
            // In the horizontal example the track runs from x 20 with width 160, and the range and
            // thumbBounds run from x 60 with width 80.
            trackBounds.setBounds(minRectangle.width, 0, size.width - minRectangle.width - maxRectangle.width, size.height);
            rangeRectangle.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
            thumbBounds.setBounds(minRectangle.x + minRectangle.width, 0, maxRectangle.x - minRectangle.x - minRectangle.width, size.height);
        }
    }

    /**
     * While allowOutOfRange is false, a current maximum above the model maximum is placed at the
     * model maximum.
     */
    private double getCurrentMaximum() {
        if (!allowOutOfRange && rangeSliderModel.getCurrentMaximum() > rangeSliderModel.getMaximum()) {
            return rangeSliderModel.getMaximum();
        } else {
            return rangeSliderModel.getCurrentMaximum();
        }
    }

    /**
     * While allowOutOfRange is false, a current minimum below the model minimum is placed at the
     * model minimum.
     */
    private double getCurrentMinimum() {
        if (!allowOutOfRange && rangeSliderModel.getCurrentMinimum() < rangeSliderModel.getMinimum()) {
            return rangeSliderModel.getMinimum();
        } else {
            return rangeSliderModel.getCurrentMinimum();
        }
    }

    /**
     * Maps a model value to a pixel offset within a travel of getScreenRange pixels, rounded to
     * the nearest pixel. Horizontal offsets grow with the value; vertical ones are inverted, so
     * the maximum maps to 0. With travel 160 and model 0..100, the value 25 gives 40 horizontally
     * and 120 vertically. Callers add thumb sizes themselves.
     */
    public int toScreen(final double value) {
        if (getOrientation() == JSliderRenderer.VERTICAL) {
            final double screenRange = getHeight() - 2 * getWidth();
            final double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
            return (int) Math.round(screenRange * (worldRange - (value - rangeSliderModel.getMinimum())) / worldRange);
        } else {
            final double screenRange = getWidth() - 2 * getHeight();
            final double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
            return (int) Math.round(screenRange * (value - rangeSliderModel.getMinimum()) / worldRange);
        }
    }

    /**
     * Inverse of toScreen without rounding, but the model minimum is not added back, so the result
     * is an offset from it: with travel 160 and model 0..100, pixel 40 gives 25 horizontally and
     * 75 vertically.
     */
    public double toWorld(final int value) {
        if (getOrientation() == JSliderRenderer.VERTICAL) {
            final Dimension size = getSize();
            final int screenWidth = size.width;
            final int screenHeight = size.height;
            final double screenRange = screenHeight - 2 * screenWidth;
            final double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
            return worldRange * (screenRange - value) / screenRange;
        } else {
            final Dimension size = getSize();
            final int screenWidth = size.width;
            final int screenHeight = size.height;
            final double screenRange = screenWidth - 2 * screenHeight;
            final double worldRange = rangeSliderModel.getMaximum() - rangeSliderModel.getMinimum();
            return worldRange * value / screenRange;
        }
    }

    /**
     * Pixels available for thumb travel, the length minus one thumb side at each end: 200 - 2 * 20
     * = 160.
     */
    public int getScreenRange() {
        final Dimension size = getSize();
        final int screenWidth = size.width;
        final int screenHeight = size.height;
        if (getOrientation() == JSliderRenderer.VERTICAL) {
            return screenHeight - 2 * screenWidth;
        } else {
            return screenWidth - 2 * screenHeight;
        }
    }

    public Component getComponent() {
        return this;
    }

    public boolean isPaintThumb() {
        return true;
    }

    public boolean isPaintTrack() {
        return true;
    }

    /**
     * Returns the same object as getMinBounds; likewise getMaxRectangle and getMaxBounds share one
     * rectangle.
     */
    public Rectangle getMinRectangle() {
        return minRectangle;
    }

    public Rectangle getMaxRectangle() {
        return maxRectangle;
    }

    public Rectangle getRangeRectangle() {
        return rangeRectangle;
    }

    public HistogramRangeSliderRenderer getHistogramRenderer() {
        return histogramRenderer;
    }

    public void setHistogramRenderer(HistogramRangeSliderRenderer histogramRenderer) {
        this.histogramRenderer = histogramRenderer;
    }

    protected boolean leftToRight = true;
    protected Rectangle thumbBounds = new Rectangle();
    protected Rectangle trackBounds = new Rectangle();
    private int orientation;
    protected RangeSliderModel rangeSliderModel;
    protected Rectangle minRectangle = new Rectangle();
    protected Rectangle maxRectangle = new Rectangle();
    protected Rectangle rangeRectangle = new Rectangle();
    private HistogramRangeSliderRenderer histogramRenderer;
    private boolean allowOutOfRange = false;

    /**
     * @see #getUIClassID
     */
    public static final String uiClassID = "MRangeSliderUI";

    /**
     * Field initialisers run before the constructor body, so this listener already exists when a
     * constructor calls setModel. Both value and scale changes move the thumbs, so each one
     * rebuilds the layout and repaints.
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
}

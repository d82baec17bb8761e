/*
 * Turns mouse input on a SliderView into range updates on its RangeSliderModel. The constructor
 * registers a mouse listener and a motion listener that share three fields. A press records the
 * pointer position and which part was hit (min handle, max handle or thumb), each drag turns pixel
 * movement into model units and moves that part, and a release clears the selection. A press
 * anywhere else pages the range by its own width toward the click, and a double click resets the
 * model. Page and drag results are clamped to the scale and the model's limits, then handed to the
 * model with this controller as the source.
 */
package com.daltevex.slider.range;

import com.daltevex.slider.SliderController;
import com.daltevex.slider.SliderView;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class SimpleRangeSliderController implements SliderController {

    /**
     * Pointer position from the press and then from each drag event, so every drag computes its
     * delta from the previous event rather than from the original press.
     */
    private int savedX;
    private int savedY;
    /**
     * The part hit by the last press, holding the very Rectangle object returned by the view; null
     * means a drag has nothing to move.
     */
    private Rectangle selectedRectangle;


    /**
     * Uses an acceleration factor of 1 and keeps the opposite end fixed when a handle is dragged.
     */
    public SimpleRangeSliderController(final SliderView sliderView) {
        this(sliderView, 1, false);
    }

    public SimpleRangeSliderController(final SliderView sliderView, final boolean symetric) {
        this(sliderView, 1, symetric);
    }

    /**
     * accelerationFactor multiplies the model distance of every drag; with symetric true, dragging
     * one handle moves the other end by the same amount in the opposite direction, so the range
     * grows or shrinks about its centre.
     */
    public SimpleRangeSliderController(final SliderView sliderView, final double accelerationFactor, final boolean symetric) {
        sliderView.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent e) {
                // Two or more clicks ask the model to reset its range.
                if (e.getClickCount() > 1) {
                    // The controller is passed as the source, as for every other update.
                    sliderView.getRangeSliderModel().reset(SimpleRangeSliderController.this);
                }
            }

            // Tests the min handle, then the max handle, then the thumb, so where rectangles
            // overlap the first match wins; a press on none of them pages the range instead of
            // selecting a part.
            public void mousePressed(final MouseEvent e) {
                // Saved before the hit test so that the first drag after any press measures from
                // the press point.
                savedX = e.getX();
                savedY = e.getY();

                final int x = e.getX();
                final int y = e.getY();
                if (sliderView.getMinBounds().contains(x, y)) { // min slider pressed
                    selectedRectangle = sliderView.getMinBounds();
                } else if (sliderView.getMaxBounds().contains(x, y)) { // max slider pressed
                    selectedRectangle = sliderView.getMaxBounds();
                } else if (sliderView.getThumbBounds().contains(x, y)) { // thumb pressed
                    selectedRectangle = sliderView.getThumbBounds();
                } else { // outside thumb
                    final RangeSliderModel model = sliderView.getRangeSliderModel();
                    // Orientation 2 compares the click's y with the min handle's top edge; every
                    // other orientation compares x with its left edge.
                    if (sliderView.getOrientation() == 2) { // vertical
                        if (!model.isInvertedScale()) {
                            // A page step shifts both ends by the current width. For example, a
                            // range of 20..40 on a 0..100 scale becomes 0..20.
                            if (y > sliderView.getMinBounds().y) { // clicked below thumb -> move thumb down
                                double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();
                                // If the step would pass the scale minimum, the range is pinned
                                // there and keeps its width. For example, 10..40 would become
                                // -20..10, so it is set to 0..30 instead.
                                if (translatedMin < model.getMinimum()) { // don't go out of minimum
                                    translatedMin = model.getMinimum();
                                    translatedMax = model.getMinimum() + model.getCurrentExtent();
                                }
                                setValues(model, translatedMin, translatedMax);
                            } else { // clicked above thumb -> move thumb up
                                double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();
                                if (translatedMax > model.getMaximum()) { // don't go over maximum
                                    translatedMin = model.getMaximum() - model.getCurrentExtent();
                                    translatedMax = model.getMaximum();
                                }
                                setValues(model, translatedMin, translatedMax);
                            }
                        } else { // inverted
                            // On an inverted scale (min above max) the values fall toward the
                            // maximum, so the signs are swapped. For example, with min 100 and max
                            // 0, a range of 80..60 paged this way becomes 100..80.
                            if (y > sliderView.getMinBounds().y) { // clicked below thumb -> move thumb down
                                double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();
                                if (translatedMin > model.getMinimum()) { // don't go out of minimum
                                    translatedMin = model.getMinimum();
                                    translatedMax = model.getMinimum() - model.getCurrentExtent();
                                }
                                setValues(model, translatedMin, translatedMax);
                            } else { // clicked above thumb -> move thumb up
                                double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();
                                if (translatedMax < model.getMaximum()) { // don't go over maximum
                                    translatedMin = model.getMaximum() + model.getCurrentExtent();
                                    translatedMax = model.getMaximum();
                                }
                                setValues(model, translatedMin, translatedMax);
                            }
                        }
                    } else {
                        if (!model.isInvertedScale()) {
                            // Horizontal layout: a click left of the min handle pages toward the
                            // minimum, and any other outside click pages toward the maximum, with
                            // the same width-preserving clamps as the vertical branch.
                            if (x < sliderView.getMinBounds().x) { // clicked below thumb -> move thumb down
                                double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();
                                if (translatedMin < model.getMinimum()) { // don't go out of minimum
                                    translatedMin = model.getMinimum();
                                    translatedMax = model.getMinimum() + model.getCurrentExtent();
                                }
                                setValues(model, translatedMin, translatedMax);
                            } else { // clicked above thumb -> move thumb up
                                double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();
                                if (translatedMax > model.getMaximum()) { // don't go over maximum
                                    translatedMin = model.getMaximum() - model.getCurrentExtent();
                                    translatedMax = model.getMaximum();
                                }
                                setValues(model, translatedMin, translatedMax);
                            }
                        } else { // inverted mode
                            // Inverted horizontal scale: the same swapped signs and clamps as the
                            // inverted vertical branch.
                            if (x < sliderView.getMinBounds().x) { // clicked below thumb -> move thumb down
                                double translatedMin = model.getCurrentMinimum() + model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() + model.getCurrentExtent();
                                if (translatedMin > model.getMinimum()) { // don't go out of minimum
                                    translatedMin = model.getMinimum();
                                    translatedMax = model.getMinimum() - model.getCurrentExtent();
                                }
                                setValues(model, translatedMin, translatedMax);
                            } else { // clicked above thumb -> move thumb up
                                double translatedMin = model.getCurrentMinimum() - model.getCurrentExtent();
                                double translatedMax = model.getCurrentMaximum() - model.getCurrentExtent();
                                if (translatedMax < model.getMaximum()) { // don't go over maximum
                                    translatedMin = model.getMaximum() + model.getCurrentExtent();
                                    translatedMax = model.getMaximum();
                                }
                                setValues(model, translatedMin, translatedMax);
                            }
                        }
                    }
                }
            }

            // Clearing the selection makes later drags do nothing until a new press lands on a
            // handle or on the thumb.
            public void mouseReleased(final MouseEvent e) {
                selectedRectangle = null;
            }

        });

        sliderView.addMouseMotionListener(new MouseMotionAdapter() {
            // Converts this event's pixel movement into a model distance, then moves whichever
            // part the press selected.
            public void mouseDragged(final MouseEvent e) {
                if (selectedRectangle != null) {
                    int deltaMouse;
                    if (sliderView.getOrientation() == 2) { // vertical
                        // Screen y grows downward, so the vertical delta is reversed and an upward
                        // drag counts as positive; horizontally, a drag to the right counts as
                        // positive.
                        deltaMouse = savedY - e.getY();
                    } else {
                        deltaMouse = e.getX() - savedX;
                    }

                    savedX = e.getX();
                    savedY = e.getY();

                    final RangeSliderModel sliderModel = sliderView.getRangeSliderModel();
                    double ratio;

                    // On an inverted scale the model delta is negated, so that a drag in a given
                    // screen direction still moves toward the same end of the scale.
                    if (sliderModel.isInvertedScale()) {
                        deltaMouse = -deltaMouse;
                    }

                    // A screen range of zero or less gives a ratio of 0, which avoids a division
                    // by zero and makes the drag move nothing.
                    if (sliderView.getScreenRange() > 0) {
                        // Fraction of the track covered by the drag. For example, 10 px on a 200
                        // px track with acceleration 1.5 gives 0.05 × 1.5 = 0.075.
                        ratio = ((double) deltaMouse) / ((double) (sliderView.getScreenRange())) * accelerationFactor;
                    } else {
                        ratio = 0;
                    }

                    // Scales that fraction by the full scale width. For example, a ratio of 0.05
                    // on a 0..100 scale moves the range by 5.
                    final double delta = sliderModel.getExtent() * ratio;
                    // These are reference comparisons, so a drag only reaches a branch if the view
                    // returns the same Rectangle object at drag time as it did at press time.
                    if (selectedRectangle == sliderView.getThumbBounds()) {
                        double translatedMin = sliderModel.getCurrentMinimum() + delta;
                        double translatedMax = sliderModel.getCurrentMaximum() + delta;
                        // When the range already spans the whole scale, the thumb cannot move, so
                        // no update is sent.
                        if (sliderModel.getCurrentMinimum() != sliderModel.getMinimum() || sliderModel.getCurrentMaximum() != sliderModel.getMaximum()) {
                            if (!sliderModel.isInvertedScale()) {
                                // Each clamp keeps the current width, and a later check overrides
                                // an earlier one. For example, 90..110 on a 0..100 scale with a
                                // width of 20 becomes 80..100.
                                if (translatedMin < sliderModel.getMinimum()) { // min bound
                                    translatedMin = sliderModel.getMinimum();
                                    translatedMax = sliderModel.getMinimum() + sliderModel.getCurrentExtent();
                                } else if (translatedMax > sliderModel.getMaximum()) { // max bound
                                    translatedMin = sliderModel.getMaximum() - sliderModel.getCurrentExtent();
                                    translatedMax = sliderModel.getMaximum();
                                }

                                // The model's lower and upper limits further restrict where the
                                // min and max ends may sit; each violation shifts the whole range
                                // back without changing its width.
                                if (translatedMin < sliderModel.getLowerMinimumValue()) { // lower min bound
                                    translatedMin = sliderModel.getLowerMinimumValue();
                                    translatedMax = sliderModel.getLowerMinimumValue() + sliderModel.getCurrentExtent();
                                }

                                if (translatedMin > sliderModel.getLowerMaximumValue()) { // lower max bound
                                    translatedMin = sliderModel.getLowerMaximumValue();
                                    translatedMax = sliderModel.getLowerMaximumValue() + sliderModel.getCurrentExtent();
                                }

                                if (translatedMax < sliderModel.getUpperMinimumValue()) { // upper min bound
                                    translatedMin = sliderModel.getUpperMinimumValue() - sliderModel.getCurrentExtent();
                                    translatedMax = sliderModel.getUpperMinimumValue();
                                }

                                if (translatedMax > sliderModel.getUpperMaximumValue()) { // upper max bound
                                    translatedMin = sliderModel.getUpperMaximumValue() - sliderModel.getCurrentExtent();
                                    translatedMax = sliderModel.getUpperMaximumValue();
                                }
                            } else { // inverted mode
                                // The inverted thumb drag is held only to the scale ends; the
                                // lower and upper limits are not applied on this path.
                                if (translatedMin > sliderModel.getMinimum()) { // min bound
                                    translatedMin = sliderModel.getMinimum();
                                    translatedMax = sliderModel.getMinimum() - sliderModel.getCurrentExtent();
                                } else if (translatedMax < sliderModel.getMaximum()) { // max bound
                                    translatedMin = sliderModel.getMaximum() + sliderModel.getCurrentExtent();
                                    translatedMax = sliderModel.getMaximum();
                                }
                            }
                            setValues(sliderModel, translatedMin, translatedMax);
                        }
                    } else if (selectedRectangle == sliderView.getMinBounds()) {
                        // Delta is added to the min and subtracted from the max, so in symmetric
                        // mode both ends move toward or away from each other. For example, 20..80
                        // with delta 5 becomes 25..75.
                        double translatedMin = sliderModel.getCurrentMinimum() + delta;
                        double translatedMax = sliderModel.getCurrentMaximum() - delta;
                        if (!sliderModel.isInvertedScale()) { // non inverted mode
                            if (translatedMin < sliderModel.getMinimum()) {
                                translatedMin = sliderModel.getMinimum();
                            }

                            if (translatedMax > sliderModel.getMaximum()) {
                                translatedMax = sliderModel.getMaximum();
                            }

                            if (translatedMin < sliderModel.getLowerMinimumValue()) { // lower min bound
                                translatedMin = sliderModel.getLowerMinimumValue();
                                translatedMax = sliderModel.getLowerMinimumValue() + sliderModel.getCurrentExtent();
                            }

                            if (translatedMin > sliderModel.getLowerMaximumValue()) { // lower max bound
                                translatedMin = sliderModel.getLowerMaximumValue();
                                translatedMax = sliderModel.getLowerMaximumValue() + sliderModel.getCurrentExtent();
                            }

                            if (translatedMax < sliderModel.getUpperMinimumValue()) { // upper min bound
                                translatedMin = sliderModel.getUpperMinimumValue() - sliderModel.getCurrentExtent();
                                translatedMax = sliderModel.getUpperMinimumValue();
                            }

                            if (translatedMax > sliderModel.getUpperMaximumValue()) { // upper max bound
                                translatedMin = sliderModel.getUpperMaximumValue() - sliderModel.getCurrentExtent();
                                translatedMax = sliderModel.getUpperMaximumValue();
                            }

                            // The min handle is limited relative to the max end it will end up
                            // with: the new max in symmetric mode, or the unchanged current max
                            // otherwise.
                            final double maxRef = symetric ? translatedMax : sliderModel.getCurrentMaximum();
                            if (translatedMin > maxRef) { // cannot go above maximum
                                translatedMin = maxRef;
                            }
                            // Keeps the width within the extent limits, and the minimum extent is
                            // checked last, so it wins when the two conflict. For example, with
                            // maxRef 80, a maximum extent of 50 and a new min of 20, the min
                            // becomes 30.
                            if (maxRef - translatedMin > sliderModel.getMaximumExtent()) { // cannot exceed maximum extent
                                translatedMin = maxRef - sliderModel.getMaximumExtent();
                            }
                            if (maxRef - translatedMin < sliderModel.getMinimumExtent()) { // cannot go under minimum extent
                                translatedMin = maxRef - sliderModel.getMinimumExtent();
                            }
                        } else { // inverted mode
                            // Inverted scale: the min end sits at the larger values, so it is held
                            // between the current max and the scale minimum, and the width is
                            // measured as min minus max.
                            if (translatedMin > sliderModel.getMinimum()) {
                                translatedMin = sliderModel.getMinimum();
                            }

                            if (translatedMax < sliderModel.getMaximum()) {
                                translatedMax = sliderModel.getMaximum();
                            }

                            if (translatedMin < sliderModel.getCurrentMaximum()) { // cannot go above maximum
                                translatedMin = sliderModel.getCurrentMaximum();
                            }
                            if (translatedMin - sliderModel.getCurrentMaximum() > sliderModel.getMaximumExtent()) { // cannot exceed maximum extent
                                translatedMin = sliderModel.getCurrentMaximum() + sliderModel.getMaximumExtent();
                            }
                            if (translatedMin - sliderModel.getCurrentMaximum() < sliderModel.getMinimumExtent()) { // cannot go under minimum extent
                                translatedMin = sliderModel.getCurrentMaximum() + sliderModel.getMinimumExtent();
                            }
                        }
                        // Outside symmetric mode only the min moves, and the clamped translatedMax
                        // is discarded.
                        if (!symetric) {
                            setValues(sliderModel, translatedMin, sliderModel.getCurrentMaximum());
                        } else {
                            setValues(sliderModel, translatedMin, translatedMax);
                        }
                    } else if (selectedRectangle == sliderView.getMaxBounds()) {
                        // Mirrors the min handle: delta raises the max and, in symmetric mode,
                        // lowers the min by the same amount.
                        double translatedMin = sliderModel.getCurrentMinimum() - delta;
                        double translatedMax = sliderModel.getCurrentMaximum() + delta;
                        if (!sliderModel.isInvertedScale()) { // non-inverted mode
                            if (translatedMin < sliderModel.getMinimum()) {
                                translatedMin = sliderModel.getMinimum();
                            }
                            
                            if (translatedMax > sliderModel.getMaximum()) {
                                translatedMax = sliderModel.getMaximum();
                            }

                            // The max handle must not pass the minimum. Its distance from
                            // it is then held between the minimum and maximum extent, and the
                            // minimum extent is checked last.
                            final double minRef = symetric ? translatedMin : sliderModel.getCurrentMinimum();
                            if (translatedMax < minRef) { // cannot go below minimum
                                translatedMax = minRef;
                            }
                            if (translatedMax - minRef > sliderModel.getMaximumExtent()) {  // cannot exceed maximum extent
                                translatedMax = minRef + sliderModel.getMaximumExtent();
                            }
                            if (translatedMax - minRef < sliderModel.getMinimumExtent()) { // cannot go under minimum extent
                                translatedMax = minRef + sliderModel.getMinimumExtent();
                            }
                        } else { // inverted mode
                            // Inverted scale: the max end must stay at or below the current min,
                            // and its distance from it is kept within the extent limits.
                            if (translatedMin > sliderModel.getMinimum()) {
                                translatedMin = sliderModel.getMinimum();
                            }

                            if (translatedMax < sliderModel.getMaximum()) {
                                translatedMax = sliderModel.getMaximum();
                            }

                            if (translatedMax > sliderModel.getCurrentMinimum()) { // cannot go below minimum
                                translatedMax = sliderModel.getCurrentMinimum();
                            }
                            if (sliderModel.getCurrentMinimum() - translatedMax > sliderModel.getMaximumExtent()) {  // cannot exceed maximum extent
                                translatedMax = sliderModel.getCurrentMinimum() - sliderModel.getMaximumExtent();
                            }
                            if (sliderModel.getCurrentMinimum() - translatedMax < sliderModel.getMinimumExtent()) { // cannot go under minimum extent
                                translatedMax = sliderModel.getCurrentMinimum() - sliderModel.getMinimumExtent();
                            }
                        }
                        // Outside symmetric mode only the max moves, and the current min is kept.
                        if (!symetric) {
                            setValues(sliderModel, sliderModel.getCurrentMinimum(), translatedMax);
                        } else {
                            setValues(sliderModel, translatedMin, translatedMax);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every model update from this controller passes through here, so the controller is always
     * given as the event source and listeners can recognise its changes.
     */
    private void setValues(final RangeSliderModel model, final double translatedMin, final double translatedMax) {
        model.setValues(this, translatedMin, translatedMax);
    }

}

/*
 * Translates mouse input on a SliderView into changes to its range model. A press hit-tests the
 * min handle, max handle, thumb and track, in that order. A hit on a handle or the thumb is
 * remembered for dragging. A hit on bare track immediately pages the range by its current extent
 * toward the pressed side. Each drag event converts the pixel motion since the previous event into
 * a value shift scaled by the model's extent and the acceleration factor, clamps it and passes it
 * to setValues; a double click resets the model, and a release ends the drag. The press, drag and
 * release handlers share the selected bounds and the last pointer position, so they rely on being
 * called in press, drag, release order.
 */
package com.daltevex.slider.range;

import com.daltevex.slider.SliderController;
import com.daltevex.slider.SliderView;
import com.daltevex.slider.renderer.JSliderRenderer;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Holds no model reference of its own; every handler fetches the model through
 * sliderView.getRangeSliderModel() when the event arrives, so whatever model the view holds at
 * that moment is the one updated.
 */
public class SimpleRangeSliderController implements SliderController {
    /**
     * Bounds object hit by the last press (min handle, max handle or thumb). It is null from a
     * release until the next press on one of them, and the drag handler does nothing while it is
     * null.
     */
    private Rectangle selectedRectangle;
    /**
     * Pointer position of the previous press or drag event; each drag measures its pixel delta
     * from here and then overwrites it, so movement is applied incrementally rather than from the
     * press point.
     */
    private int savedX;
    private int savedY;

    /**
     * Uses an acceleration factor of 1.0, so a drag across the whole screen range shifts values by
     * exactly one getExtent().
     */
    public SimpleRangeSliderController(RangeSliderModel rangeSliderModel, SliderView sliderView) {
        this(rangeSliderModel, sliderView, 1.0);
    }

    /**
     * Chains to the constructor taking only the view and the factor, which is where both listeners
     * are registered.
     */
    public SimpleRangeSliderController(RangeSliderModel rangeSliderModel, SliderView sliderView, double accelerationFactor) {
        this(sliderView, accelerationFactor);
    }

    /**
     * Same as the two-argument form with an acceleration factor of 1.0.
     */
    public SimpleRangeSliderController(SliderView sliderView) {
        this(sliderView, 1.0);
    }

    /**
     * Registers a click/press/release listener and a drag listener on the view. accelerationFactor
     * multiplies the pixel-to-value ratio of every drag, so 2.0 makes a 10 pixel drag move values
     * twice as far as 1.0 would; track clicks ignore it.
     */
    public SimpleRangeSliderController(final SliderView sliderView, final double accelerationFactor) {
        sliderView.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click count above 1 means a double or faster click. The presses making up that
                // click have already run through mousePressed, so a double click on bare track
                // steps the range before it is reset.
                if (e.getClickCount() > 1) {
                    // Inside the anonymous adapter, this is the adapter instance, so that is what
                    // reset receives as its first argument.
                    sliderView.getRangeSliderModel().reset(this);
                }
            }

            // A press both starts a possible drag, by remembering what was hit, and, on bare
            // track, performs an immediate page step.
            @Override
            public void mousePressed(MouseEvent e) {
                // Recorded before the hit test so the first drag event measures its delta from the
                // press point.
                savedX = e.getX();
                savedY = e.getY();

                int x = e.getX();
                int y = e.getY();
                // Hit-test order settles overlaps: the min handle wins over the max handle and
                // both win over the thumb. The track is checked last, so a press on a handle or
                // the thumb never pages the range.
                if (sliderView.getMinBounds().contains(x, y)) {
                    selectedRectangle = sliderView.getMinBounds();
                } else if (sliderView.getMaxBounds().contains(x, y)) {
                    selectedRectangle = sliderView.getMaxBounds();
                } else if (sliderView.getThumbBounds().contains(x, y)) {
                    selectedRectangle = sliderView.getThumbBounds();
                } else if (sliderView.getTrackBounds().contains(x, y)) {
                    // A press on bare track pages the range by one current extent toward the
                    // pressed side while keeping its width. selectedRectangle stays null, so a
                    // drag that follows moves nothing.
                    if (sliderView.getOrientation() == JSliderRenderer.VERTICAL) {
                        if (!sliderView.getRangeSliderModel().isInvertedScale()) {
                            // Screen y grows downward, so on a non-inverted vertical slider a
                            // press below the min handle's top edge pages toward lower values.
                            if (y > sliderView.getMinBounds().y) {
                                // Example: minimum 0, current 30 to 50 (extent 20) gives 10 to 30.
                                // From 10 to 30 it would give -10 to 10, which the clamp turns
                                // into 0 to 20, keeping the width.
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMin < sliderView.getRangeSliderModel().getMinimum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                    translatedMax = sliderView.getRangeSliderModel().getMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            } else {
                                // Mirror case: pages upward and is pinned at getMaximum() with the
                                // width kept. With maximum 100, current 70 to 90 becomes 80 to 100
                                // instead of 90 to 110.
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMax > sliderView.getRangeSliderModel().getMaximum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                    translatedMax = sliderView.getRangeSliderModel().getMaximum();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            }
                        } else {
                            // Inverted vertical scale: the step directions and the comparisons are
                            // swapped relative to the non-inverted branch above.
                            if (y > sliderView.getMinBounds().y) {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMin > sliderView.getRangeSliderModel().getMinimum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                    translatedMax = sliderView.getRangeSliderModel().getMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            } else {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMax < sliderView.getRangeSliderModel().getMaximum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                    translatedMax = sliderView.getRangeSliderModel().getMaximum();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            }
                        }
                    } else {
                        // Horizontal orientation: x grows rightward, so a press left of the min
                        // handle's left edge pages toward lower values, and anything else on the
                        // track pages toward higher ones. The clamping matches the vertical
                        // branches.
                        if (!sliderView.getRangeSliderModel().isInvertedScale()) {
                            if (x < sliderView.getMinBounds().x) {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMin < sliderView.getRangeSliderModel().getMinimum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                    translatedMax = sliderView.getRangeSliderModel().getMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            } else {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMax > sliderView.getRangeSliderModel().getMaximum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                    translatedMax = sliderView.getRangeSliderModel().getMaximum();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            }
                        } else {
                            // Inverted horizontal scale: the same swapped directions and
                            // comparisons as the inverted vertical branch.
                            if (x < sliderView.getMinBounds().x) {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMin > sliderView.getRangeSliderModel().getMinimum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                    translatedMax = sliderView.getRangeSliderModel().getMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            } else {
                                double translatedMin = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                double translatedMax = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                if (translatedMax < sliderView.getRangeSliderModel().getMaximum()) {
                                    translatedMin = sliderView.getRangeSliderModel().getMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                    translatedMax = sliderView.getRangeSliderModel().getMaximum();
                                }
                                sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                            }
                        }
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Ends the drag; later motion events are ignored until a press lands on a handle
                // or the thumb again.
                selectedRectangle = null;
            }
        });
        // The drag listener is a separate object but reads the state the press handler left in the
        // three fields.
        sliderView.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                // Only drags that began with a press on a handle or the thumb move anything.
                if (selectedRectangle != null) {
                    int delta;

                    if (sliderView.getOrientation() == JSliderRenderer.VERTICAL) {
                        // Reversed for vertical because screen y increases downward. Moving the
                        // pointer up 15 pixels yields a delta of +15, which raises values the same
                        // way moving right does on a horizontal slider.
                        delta = savedY - e.getY();
                    } else {
                        delta = e.getX() - savedX;
                    }
                    // Saving the new position makes each event contribute only the motion since
                    // the previous event.
                    savedX = e.getX();
                    savedY = e.getY();

                    // On an inverted scale the same pointer motion moves values the other way.
                    if (sliderView.getRangeSliderModel().isInvertedScale()) {
                        delta = -delta;
                    }

                    double ratio;
                    // Guards the division: with a zero or negative screen range the ratio is 0 and
                    // the candidates equal the current values before clamping.
                    if (sliderView.getScreenRange() > 0) {
                        // Example: delta 20, screen range 200 and factor 1.0 give a ratio of 0.1.
                        // With getExtent() 100, both candidates shift by 10.
                        ratio = ((double) delta) / ((double) sliderView.getScreenRange()) * accelerationFactor;
                    } else {
                        ratio = 0;
                    }
                    // Both ends get the same shift, which the thumb branch needs; the handle
                    // branches write only one of the two to the model.
                    double translatedMin = sliderView.getRangeSliderModel().getExtent() * ratio + sliderView.getRangeSliderModel().getCurrentMinimum();
                    double translatedMax = sliderView.getRangeSliderModel().getExtent() * ratio + sliderView.getRangeSliderModel().getCurrentMaximum();

                    // Reference comparison: this matches only if the view returns the same
                    // Rectangle object it returned during mousePressed.
                    if (selectedRectangle == sliderView.getThumbBounds()) {
                        // A thumb drag keeps the current extent, because each clamp moves both
                        // ends together. The checks run in order, so a later one overrides an
                        // earlier one when limits conflict.
                        if (!sliderView.getRangeSliderModel().isInvertedScale()) {
                            // Pins the window to the model's overall limits. With minimum 0 and
                            // current extent 20, a candidate of -5 to 15 becomes 0 to 20.
                            if (translatedMin < sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                translatedMax = sliderView.getRangeSliderModel().getMinimum() + sliderView.getRangeSliderModel().getCurrentExtent();
                            } else if (translatedMax > sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMaximum() - sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                            // Next, the low end is kept between getLowerMinimumValue() and
                            // getLowerMaximumValue(), and then the high end between
                            // getUpperMinimumValue() and getUpperMaximumValue(). Each correction
                            // shifts the whole window.
                            if (translatedMin < sliderView.getRangeSliderModel().getLowerMinimumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getLowerMinimumValue();
                                translatedMax = sliderView.getRangeSliderModel().getLowerMinimumValue() + sliderView.getRangeSliderModel().getCurrentExtent();
                            }
                            if (translatedMin > sliderView.getRangeSliderModel().getLowerMaximumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getLowerMaximumValue();
                                translatedMax = sliderView.getRangeSliderModel().getLowerMaximumValue() + sliderView.getRangeSliderModel().getCurrentExtent();
                            }
                            if (translatedMax < sliderView.getRangeSliderModel().getUpperMinimumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getUpperMinimumValue() - sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getUpperMinimumValue();
                            }
                            if (translatedMax > sliderView.getRangeSliderModel().getUpperMaximumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getUpperMaximumValue() - sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getUpperMaximumValue();
                            }
                        } else {
                            // Inverted scale: the comparisons are mirrored and only the model's
                            // overall limits are checked here.
                            if (translatedMin > sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                                translatedMax = sliderView.getRangeSliderModel().getMinimum() - sliderView.getRangeSliderModel().getCurrentExtent();
                            } else if (translatedMax < sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMaximum() + sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                        }
                        // Both ends go to the model in a single call.
                        sliderView.getRangeSliderModel().setValues(this, translatedMin, translatedMax);
                    } else if (selectedRectangle == sliderView.getMinBounds()) {
                        // A min handle drag writes only translatedMin to the model, paired with
                        // the unchanged current maximum, so the range grows or shrinks from its
                        // low end.
                        if (!sliderView.getRangeSliderModel().isInvertedScale()) {
                            if (translatedMin < sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                            }
                            if (translatedMax > sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                            if (translatedMin < sliderView.getRangeSliderModel().getLowerMinimumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getLowerMinimumValue();
                                translatedMax = sliderView.getRangeSliderModel().getLowerMinimumValue() + sliderView.getRangeSliderModel().getCurrentExtent();
                            }
                            if (translatedMin > sliderView.getRangeSliderModel().getLowerMaximumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getLowerMaximumValue();
                                translatedMax = sliderView.getRangeSliderModel().getLowerMaximumValue() + sliderView.getRangeSliderModel().getCurrentExtent();
                            }
                            if (translatedMax < sliderView.getRangeSliderModel().getUpperMinimumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getUpperMinimumValue() - sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getUpperMinimumValue();
                            }
                            if (translatedMax > sliderView.getRangeSliderModel().getUpperMaximumValue()) {
                                translatedMin = sliderView.getRangeSliderModel().getUpperMaximumValue() - sliderView.getRangeSliderModel().getCurrentExtent();
                                translatedMax = sliderView.getRangeSliderModel().getUpperMaximumValue();
                            }
                            // The low end may not pass the current maximum.
                            if (translatedMin > sliderView.getRangeSliderModel().getCurrentMaximum()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum();
                            }
                            // The span to the current maximum is then held between
                            // getMaximumExtent() and getMinimumExtent(). The minimum check runs
                            // last, so it wins if the two conflict. Example: with current maximum
                            // 50, maximum extent 40 and minimum extent 5, a candidate of 5 becomes
                            // 10 and a candidate of 48 becomes 45.
                            if (sliderView.getRangeSliderModel().getCurrentMaximum() - translatedMin > sliderView.getRangeSliderModel().getMaximumExtent()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getMaximumExtent();
                            }
                            if (sliderView.getRangeSliderModel().getCurrentMaximum() - translatedMin < sliderView.getRangeSliderModel().getMinimumExtent()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum() - sliderView.getRangeSliderModel().getMinimumExtent();
                            }
                        } else {
                            // Inverted scale: the low end lies at or above the current maximum, so
                            // the span is measured as translatedMin minus getCurrentMaximum() and
                            // each limit is mirrored.
                            if (translatedMin > sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                            }
                            if (translatedMax < sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                            if (translatedMin < sliderView.getRangeSliderModel().getCurrentMaximum()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum();
                            }
                            if (translatedMin - sliderView.getRangeSliderModel().getCurrentMaximum() > sliderView.getRangeSliderModel().getMaximumExtent()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getMaximumExtent();
                            }
                            if (translatedMin - sliderView.getRangeSliderModel().getCurrentMaximum() < sliderView.getRangeSliderModel().getMinimumExtent()) {
                                translatedMin = sliderView.getRangeSliderModel().getCurrentMaximum() + sliderView.getRangeSliderModel().getMinimumExtent();
                            }
                        }
                        // The current maximum is passed back unchanged.
                        sliderView.getRangeSliderModel().setValues(this, translatedMin, sliderView.getRangeSliderModel().getCurrentMaximum());
                    } else if (selectedRectangle == sliderView.getMaxBounds()) {
                        // A max handle drag mirrors the min handle: only translatedMax changes, it
                        // may not fall below the current minimum, and its span above that minimum
                        // is held between the extent limits.
                        if (!sliderView.getRangeSliderModel().isInvertedScale()) {
                            if (translatedMin < sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                            }
                            if (translatedMax > sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                            if (translatedMax < sliderView.getRangeSliderModel().getCurrentMinimum()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum();
                            }
                            // Example: with current minimum 20, maximum extent 40 and minimum
                            // extent 5, a candidate of 70 becomes 60 and a candidate of 22 becomes
                            // 25.
                            if (translatedMax - sliderView.getRangeSliderModel().getCurrentMinimum() > sliderView.getRangeSliderModel().getMaximumExtent()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getMaximumExtent();
                            }
                            if (translatedMax - sliderView.getRangeSliderModel().getCurrentMinimum() < sliderView.getRangeSliderModel().getMinimumExtent()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum() + sliderView.getRangeSliderModel().getMinimumExtent();
                            }
                        } else {
                            // Inverted scale: the high end lies at or below the current minimum,
                            // and the span is measured as getCurrentMinimum() minus translatedMax.
                            if (translatedMin > sliderView.getRangeSliderModel().getMinimum()) {
                                translatedMin = sliderView.getRangeSliderModel().getMinimum();
                            }
                            if (translatedMax < sliderView.getRangeSliderModel().getMaximum()) {
                                translatedMax = sliderView.getRangeSliderModel().getMaximum();
                            }
                            if (translatedMax > sliderView.getRangeSliderModel().getCurrentMinimum()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum();
                            }
                            if (sliderView.getRangeSliderModel().getCurrentMinimum() - translatedMax > sliderView.getRangeSliderModel().getMaximumExtent()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getMaximumExtent();
                            }
                            if (sliderView.getRangeSliderModel().getCurrentMinimum() - translatedMax < sliderView.getRangeSliderModel().getMinimumExtent()) {
                                translatedMax = sliderView.getRangeSliderModel().getCurrentMinimum() - sliderView.getRangeSliderModel().getMinimumExtent();
                            }
                        }
                        // The current minimum is passed back unchanged, so only the high end
                        // moves.
                        sliderView.getRangeSliderModel().setValues(this, sliderView.getRangeSliderModel().getCurrentMinimum(), translatedMax);
                    }
                }
            }
        });
    }

}

package com.daltevex.slider.range;

/**
 * This event is passed to the RangeSliderListeners when a slider model changes.
 */
public class RangeSliderEvent {

  /**
   * Carries both the new and the previous bounds, so listeners can see what moved without querying
   * the model again.
   */
  public RangeSliderEvent(RangeSliderModel rangeSliderModel, Object source, double rangeMin, double rangeMax, double previousRangeMin, double previousRangeMax) {
    this.rangeSliderModel = rangeSliderModel;
    this.source = source;
    this.rangeMin = rangeMin;
    this.rangeMax = rangeMax;
    this.previousRangeMin = previousRangeMin;
    this.previousRangeMax = previousRangeMax;
  }

  public RangeSliderModel getSliderModel() {
    return rangeSliderModel;
  }

  /**
   * Returns the source of the event.
   */
  public Object getSource() {
    // The object given by the caller of the change. It is kept apart from the model, which
    // getSliderModel returns.
    return source;
  }

  public double getRangeMinimum() {
    return rangeMin;
  }

  public double getRangeMaximum() {
    return rangeMax;
  }

  public double getPreviousRangeMinimum() {
    return previousRangeMin;
  }

  public double getPreviousRangeMaximum() {
    return previousRangeMax;
  }

  /**
   * Returns string summary of the event. For debugging.
   */
  public String toString() {
    // The previous values are not part of the summary.
    return getClass().getName() + "[sliderModel=" + rangeSliderModel +
            ",source=" + source +
            ",rangeMin=" + rangeMin +
            ",rangeMax=" + rangeMax + "]";
  }

  /**
   * Range Slider Model
   */
  private final RangeSliderModel rangeSliderModel;

  /**
   * Source of the slider event.
   */
  private final Object source;

  /**
   * The rangeMin value.
   */
  private final double rangeMin;

  /**
   * The rangeMax value.
   */
  private final double rangeMax;

  /**
   * The previous rangeMin value.
   */
  private final double previousRangeMin;

  /**
   * The previous rangeMax value.
   */
  private final double previousRangeMax;
}

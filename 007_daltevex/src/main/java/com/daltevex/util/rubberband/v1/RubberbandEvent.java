package com.daltevex.util.rubberband.v1;

import com.daltevex.util.idiom.Event;

/**
 * Carries the changed rubberband model and the object that raised the change; both fields are
 * final and stored as given.
 */
public class RubberbandEvent implements Event {

  /**
   * Construct a RubberbandEvent
   *
   * @param model Rubberband model
   * @param source Source of this event
   */
  public RubberbandEvent(RubberbandModel model,
                         Object          source) {
    this.model  = model;
    this.source = source;
  }

  /**
   * Get the rubberband model.
   */
  public RubberbandModel getModel() {
    return model;
  }

  /**
   * Get the source of this event.
   */
  public Object getSource() {
    return source;
  }

  private final RubberbandModel model;
  private final Object source;
}

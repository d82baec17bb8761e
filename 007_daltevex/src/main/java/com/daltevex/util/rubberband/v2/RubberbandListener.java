package com.daltevex.util.rubberband.v2;

import com.daltevex.util.idiom.Listener;

/**
 * Receives rubberband change notifications; the event carries the model.
 */
public interface RubberbandListener extends Listener {

  /**
   * Fired whenever the rubberband changes.
   *
   * @param event Object that describes the change
   */
  public void rubberbandChanged(RubberbandEvent event);
}

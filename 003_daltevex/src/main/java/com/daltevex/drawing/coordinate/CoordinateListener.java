package com.daltevex.drawing.coordinate;

import com.daltevex.util.idiom.Listener;

/**
 * Receives axis changes. Either callback may run after any setter, even when no value changed.
 */
public interface CoordinateListener extends Listener {

	/**
	 * Notification that the x axis has changed.
	 *
	 * @param event
	 */
	public void xRangeChanged(CoordinateEvent event);

	/**
	 * Notification that the y axis has changed.
	 *
	 * @param event
	 */
	public void yRangeChanged(CoordinateEvent event);

}

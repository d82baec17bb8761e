/*
 * Animates a CoordinateAxisModel's world range toward that of a second axis model: timingEvent
 * blends from's current bounds toward to's and writes them back into from, and end snaps from onto
 * to's bounds.
 */
package com.daltevex.timing;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import org.jdesktop.animation.timing.TimingTarget;

public class CoordinateTimingTarget implements TimingTarget {

	private CoordinateAxisModel from;
	private CoordinateAxisModel to;

	public CoordinateTimingTarget(CoordinateAxisModel from, CoordinateAxisModel to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * Because from is rewritten each frame, v is a fraction of the remaining gap, not of the
	 * starting one.
	 */
	public void timingEvent(float v) {
		if (from.getWorldMin() != to.getWorldMin() || from.getWorldMax() != to.getWorldMax()) {
			double min = inter(from.getWorldMin(), to.getWorldMin(), v);
			double max = inter(from.getWorldMax(), to.getWorldMax(), v);
			setWorld(min, max);
		}
	}

	private static double inter(double f, double t, double v) {
		return f + (t - f) * v;
	}

	public void begin() {
		if (from.getWorldMin() == to.getWorldMin()) {
			from.getWorldMax();
			to.getWorldMax();
		}
	}

	public void end() {
		setWorld(to.getWorldMin(), to.getWorldMax());
	}

	public void repeat() {}

	private void setWorld(double min, double max) {
		from.setWorld(min, max);
	}
}

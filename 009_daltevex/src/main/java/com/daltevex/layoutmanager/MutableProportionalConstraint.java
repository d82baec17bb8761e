/*
 * Wraps another proportional constraint and forwards the margin getters to it. The inner
 * constraint can be swapped with setConstraint without replacing the wrapper, and a null inner
 * constraint makes each getter throw NullPointerException.
 */
package com.daltevex.layoutmanager;

public class MutableProportionalConstraint implements ProportionalConstraint {
    private ProportionalConstraint constraint;

    public MutableProportionalConstraint(ProportionalConstraint constraint) {
        this.constraint = constraint;
    }

    public ProportionalConstraint getConstraint() {
        return constraint;
    }

    public void setConstraint(ProportionalConstraint constraint) {
        this.constraint = constraint;
    }

    public int getMarginLeft() {
        return constraint.getMarginLeft();
    }

    public int getMarginRight() {
        return constraint.getMarginRight();
    }

    public int getMarginTop() {
        return constraint.getMarginTop();
    }

    public int getMarginBottom() {
        return constraint.getMarginBottom();
    }

}

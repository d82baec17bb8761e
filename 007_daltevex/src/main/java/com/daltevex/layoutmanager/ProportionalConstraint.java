package com.daltevex.layoutmanager;

/**
 * A constraint of the proportional layout managers: the kind of the constraint decides how much
 * room a component takes along the axis, and the margins are kept free around it.
 */
public interface ProportionalConstraint {
    public int getMarginLeft();

    public int getMarginRight();

    public int getMarginTop();

    public int getMarginBottom();
}

package com.daltevex.button.state;

import com.daltevex.util.idiom.Model;

/**
 * A button that steps through a fixed number of states.
 */
public interface StateButtonModel extends Model {

    public int getState();

    public void setState(Object source, int state);

    public int getStateCount();

    public void incrementState(Object source);

    public void decrementState(Object source);

    public void addStateButtonListener(StateButtonListener listener);

    public void removeStateButtonListener(StateButtonListener listener);
}

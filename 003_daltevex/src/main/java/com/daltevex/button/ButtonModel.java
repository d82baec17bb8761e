package com.daltevex.button;

import com.daltevex.util.idiom.Model;

/**
 * State of a button: on/off, enabled, and the listeners told of selection and changes.
 */
public interface ButtonModel extends Model {

    public void setSelected(Object source);

    public void doSelect(Object source, boolean state);

    public void setStateOn(Object source, boolean state);

    public boolean isStateOn();

    public void setEnabled(Object source, boolean isEnabled);

    public boolean isEnabled();

    public void addButtonListener(ButtonListener listener);

    public void removeButtonListener(ButtonListener listener);
}

/*
 * Keeps a list of buttons and, through a listener added per button, switches every other button
 * off when one is selected while on. Programmatic selection goes through doSelect, which asks the
 * chosen button's model to select itself, passing the group as source.
 */
package com.daltevex.button;

import java.util.Vector;

/**
 * A group in which switching one button on switches the others off
 */
public class SwitchingButtonGroup {
    public SwitchingButtonGroup() {
        buttons = new Vector<Button>();
    }

    public void add(final Button new_button) {
        buttons.addElement(new_button);

        // The position at add time; the listener compares loop indexes against it, so it must
        // match the button's place in the list.
        final int index = buttons.size() - 1;
        new_button.addButtonListener(new ButtonAdapter() {
            @Override
            public void buttonSelected(final ButtonEvent event) {
                if (new_button.getButtonModel().isStateOn()) {
                    selectedIndex = index;

                    // Switch the other buttons
                    for (int i = 0; i < buttons.size(); i++) {
                        ButtonModel bm = ((Button) buttons.elementAt(i))
                                .getButtonModel();
                        if (i != selectedIndex && bm.isStateOn()) {
                            // Inside the adapter, this is the listener, so the listener is passed
                            // as the source.
                            bm.setStateOn(this, false);
                        }
                    }
                }
            }
        });
    }

    public void doSelect(final int index) {
        // Out-of-range indexes are silently ignored.
        if (index >= 0 && index < buttons.size()) {
            ((Button) buttons.elementAt(index)).getButtonModel().doSelect(this,
                    true);
        }
    }

    public void doSelect(final Button button) {
        // Matched with equals; a button not in the group is ignored.
        int index = buttons.indexOf(button);
        if (index >= 0) {
            ((Button) buttons.elementAt(index)).getButtonModel().doSelect(this,
                    true);
        }
    }

    // Data
    private Vector buttons;
    private int selectedIndex = -1;
}

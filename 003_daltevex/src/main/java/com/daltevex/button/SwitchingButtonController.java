package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Controller of a toggle button: each press on the view switches the model's state, so the
 * selection the view reports on release already sees the new state.
 */
public class SwitchingButtonController implements ButtonController {

    public SwitchingButtonController(final ButtonView buttonView, final ButtonModel buttonModel) {
        buttonView.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                buttonModel.setStateOn(this, !buttonModel.isStateOn());
            }
        });
    }
}

/*
 * Turns presses on a state button view into state steps: the upper half increments the model's
 * state and the lower half decrements it.
 */
package com.daltevex.button.state;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SimpleStateButtonController implements StateButtonController {
    public SimpleStateButtonController(final StateButtonView stateButtonView, final StateButtonModel stateButtonModel) {
        stateButtonView.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                int height = stateButtonView.getSize().height;

                // Example: a height of 20 splits at y 10, so y 9 increments and y 10 decrements.
                if (e.getY() < height / 2) {
                    stateButtonModel.incrementState(this);
                } else {
                    stateButtonModel.decrementState(this);
                }
            }
        });
    }
}

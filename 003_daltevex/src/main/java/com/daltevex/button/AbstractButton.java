/*
 * Bundles a model, a view and a controller behind the Button interface. Subclasses install the
 * three parts through the protected setters. Bounds go straight to the view, and listener calls go
 * straight to the model. Until a setter has run, the matching getter returns null and the methods
 * that delegate to that part throw NullPointerException.
 */
package com.daltevex.button;

import com.daltevex.util.logging.Logging;

import java.awt.Rectangle;

/**
 * Interactive GUI element responding to user input, built from a model, a view and a controller.
 */
public abstract class AbstractButton implements Button {


    public ButtonModel getButtonModel() {
        return buttonModel;
    }

    public ButtonView getButtonView() {
        return buttonView;
    }

    public ButtonController getButtonController() {
        return buttonController;
    }

    public void setBounds(Rectangle rectangle) {
        buttonView.setBounds(rectangle);
    }

    /**
     * Any exception from clone() is handed to the logging singleton, and the caller gets null
     * instead of a copy.
     */
    public Button getButtonClone() {
        try {
            return (Button) clone();
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
        return null;
    }

    public void addButtonListener(ButtonListener listener) {
        buttonModel.addButtonListener(listener);
    }

    public void removeButtonListener(ButtonListener listener) {
        buttonModel.removeButtonListener(listener);
    }


    protected void setButtonModel(ButtonModel buttonModel) {
        this.buttonModel = buttonModel;
    }

    protected void setButtonView(ButtonView buttonView) {
        this.buttonView = buttonView;
    }

    protected void setButtonController(ButtonController buttonController) {
        this.buttonController = buttonController;
    }

    private ButtonModel buttonModel;
    private ButtonView buttonView;
    private ButtonController buttonController;
}

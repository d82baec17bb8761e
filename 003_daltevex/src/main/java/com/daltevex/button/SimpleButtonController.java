package com.daltevex.button;

/**
 * Controller of a push button: the view itself reports selection, so nothing is added here.
 */
public class SimpleButtonController implements ButtonController {

    public SimpleButtonController(final ButtonView buttonView, final ButtonModel buttonModel) {
    }
}

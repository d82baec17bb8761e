/*
 * Assembles an image-faced button from a new SimpleButtonModel, an ImageButtonView on that model,
 * and a controller chosen by isSwitching. The model is set first because the view and the
 * controller both read it back through getButtonModel. The controller is created last because it
 * also needs the view.
 */
package com.daltevex.button;

import java.awt.Image;

public final class ImageButton extends AbstractButton {

    public ImageButton(final Image buttonImage, final int insetLeft, final int insetRight, final int insetTop, final int insetBottom) {
        this(false, buttonImage, insetLeft, insetRight, insetTop, insetBottom);
    }

    public ImageButton(final boolean isSwitching, final Image buttonImage, final int insetLeft, final int insetRight, final int insetTop, final int insetBottom) {
        setButtonModel(new SimpleButtonModel());
        setButtonView(new ImageButtonView(getButtonModel(), buttonImage, insetLeft, insetRight, insetTop, insetBottom));

        if (isSwitching) {
            setButtonController(new SwitchingButtonController(getButtonView(), getButtonModel()));
        } else {
            setButtonController(new SimpleButtonController(getButtonView(), getButtonModel()));
        }

    }

}

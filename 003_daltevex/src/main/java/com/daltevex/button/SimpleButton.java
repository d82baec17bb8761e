/*
 * Builds a text button from a SimpleButtonModel, a SimpleButtonView styled by the given
 * PropertiesModel, and either a switching or a simple controller. The model must exist first,
 * because the view and the controller read it through getButtonModel.
 */
package com.daltevex.button;

import com.daltevex.data.properties.PropertiesModel;

public final class SimpleButton extends AbstractButton {

    public SimpleButton(final String label, final PropertiesModel propertiesModel) {
        this(false, label, propertiesModel);
    }

    public SimpleButton(final boolean isSwitching, final String label, final PropertiesModel propertiesModel) {
        setButtonModel(new SimpleButtonModel());
        setButtonView(new SimpleButtonView(getButtonModel(), label, propertiesModel));

        if (isSwitching) {
            setButtonController(new SwitchingButtonController(getButtonView(), getButtonModel()));
        } else {
            setButtonController(new SimpleButtonController(getButtonView(), getButtonModel()));
        }
    }
}

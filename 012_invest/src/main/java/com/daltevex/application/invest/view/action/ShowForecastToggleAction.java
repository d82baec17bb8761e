/*
 * Toggle action bound to the show-forecast flag of a ControlModel and labelled from a
 * PropertiesModel. The label is set at construction and again on every properties change. The
 * selected state is read from the control model when it is attached and pushed back after each
 * toggle.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ShowForecastToggleAction extends ToggleAction {

    private ControlModel controlModel;

    public ShowForecastToggleAction(final PropertiesModel propertiesModel) {

        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {

            @Override
            public void propertiesChanged(final PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    public void setControlModel(final ControlModel controlModel) {
        this.controlModel = controlModel;
        setSelected(controlModel.isShowForecast());
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {
        // The superclass handler runs first, so isSelected() below reads whatever state it leaves
        // rather than the state before the event.
        super.actionPerformed(ev);
        controlModel.setShowForecast(isSelected());
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        putValue(NAME, propertiesModel.getValue("action.showforecast.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.showforecast.label"));
    }

}

/*
 * Swing toggle action that mirrors and sets the show-commission flag of a ControlModel. Its label
 * and tooltip come from a PropertiesModel and are refreshed whenever that model reports a change.
 * The selected state is copied from the control model once, when the model is attached, and each
 * later user toggle is written back to it.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ShowCommissionToggleAction extends ToggleAction {

    private ControlModel controlModel;

    public ShowCommissionToggleAction(final PropertiesModel propertiesModel) {

        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {

            @Override
            public void propertiesChanged(final PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    /**
     * Must be called before the action fires, because actionPerformed writes to this model.
     */
    public void setControlModel(final ControlModel controlModel) {
        this.controlModel = controlModel;
        setSelected(controlModel.isShowCommission());
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {
        super.actionPerformed(ev);
        controlModel.setShowCommission(isSelected());
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        putValue(NAME, propertiesModel.getValue("action.showcommission.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.showcommission.label"));
    }

}

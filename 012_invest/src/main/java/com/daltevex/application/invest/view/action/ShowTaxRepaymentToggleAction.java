/*
 * Toggle action for the show-tax-repayment flag of a ControlModel, built the same way as the other
 * show toggles: its text follows a PropertiesModel and its selection syncs with the control model.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ShowTaxRepaymentToggleAction extends ToggleAction {

    private ControlModel controlModel;

    public ShowTaxRepaymentToggleAction(final PropertiesModel propertiesModel) {

        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {

            @Override
            public void propertiesChanged(final PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    /**
     * Copies the current flag into the selection once. setControlModel must precede any
     * actionPerformed call, which uses this field.
     */
    public void setControlModel(final ControlModel controlModel) {
        this.controlModel = controlModel;
        setSelected(controlModel.isShowTaxRepayment());
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {
        super.actionPerformed(ev);
        controlModel.setShowTaxRepayment(isSelected());
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // One property key supplies both the visible name and the tooltip, so changing that single
        // value updates both.
        putValue(NAME, propertiesModel.getValue("action.showtaxrepayment.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.showtaxrepayment.label"));
    }

}

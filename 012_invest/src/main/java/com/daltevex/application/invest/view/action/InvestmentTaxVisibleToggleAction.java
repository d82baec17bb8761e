/*
 * Toggle action that keeps the control model's investment-tax visibility in step with a checkbox
 * or menu item. The text comes from properties and is reapplied on each properties change. The
 * control model arrives later through setControlModel, which also sets the starting selection, and
 * actionPerformed then writes every change back.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class InvestmentTaxVisibleToggleAction extends ToggleAction {

    /**
     * Null until setControlModel is called.
     */
    private ControlModel controlModel;

    public InvestmentTaxVisibleToggleAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    public void setControlModel(final ControlModel controlModel) {
        this.controlModel = controlModel;
        // The toggle begins with the model's current visibility.
        setSelected(this.controlModel.isInvestmentTaxVisible());
    }

    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);
        // The setter is called by its name as declared on ControlModel.
        controlModel.setInvestementTaxVisible(isSelected());

    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // Name and tooltip both use one label property.
        putValue(NAME, propertiesModel.getValue("action.investmenttaxvisible.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.investmenttaxvisible.label"));
    }

}

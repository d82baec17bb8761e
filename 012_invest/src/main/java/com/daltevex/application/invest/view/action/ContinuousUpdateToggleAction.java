/*
 * Toggle action that switches continuous updating on MBoundedRangeAdapter. Unlike the other
 * toggles, it has no model to inject, because the setting is read and written through static
 * methods of that class. It is therefore not tied to any one adapter instance. Its label follows
 * the properties model.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.slider.adapter.MBoundedRangeAdapter;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ContinuousUpdateToggleAction extends ToggleAction {

    public ContinuousUpdateToggleAction(final PropertiesModel propertiesModel) {
        // Applies the label now; the listener added below reapplies it after each properties
        // change.
        updateProperties(propertiesModel);        
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        // Starts in step with whatever continuous-update setting is already in effect.
        setSelected(MBoundedRangeAdapter.isContinuousUpdate());
    }

    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);
        // Hands the new state to the static setting that every MBoundedRangeAdapter user reads.
        MBoundedRangeAdapter.setContinuousUpdate(isSelected());

    }

    private void updateProperties(PropertiesModel propertiesModel) {
        putValue(NAME, propertiesModel.getValue("action.continuousupdate.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.continuousupdate.label"));
    }

}

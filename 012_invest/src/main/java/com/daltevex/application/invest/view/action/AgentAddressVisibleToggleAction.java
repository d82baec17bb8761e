/*
 * Toggle action that shows and sets whether the offer displays the agent address. Its label and
 * tooltip come from the properties model and are reapplied on every properties change.
 * setOfferModel has to be called before the action fires, because actionPerformed writes to that
 * model.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class AgentAddressVisibleToggleAction extends ToggleAction {

    /**
     * Stays null until setOfferModel is called.
     */
    private OfferModel offerModel;

    public AgentAddressVisibleToggleAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    public void setOfferModel(final OfferModel offerModel) {
        this.offerModel = offerModel;
        // Copies the model's current flag into the toggle so the control starts out matching the
        // offer.
        setSelected(this.offerModel.isShowAgentAddress());
    }

    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);
        // Writes the state that isSelected reports after the superclass has handled the event.
        offerModel.setShowAgentAddress(isSelected());

    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // The name and the tooltip both use the same label key.
        putValue(NAME, propertiesModel.getValue("action.showagentaddress.label"));
        putValue(SHORT_DESCRIPTION, propertiesModel.getValue("action.showagentaddress.label"));
    }

}

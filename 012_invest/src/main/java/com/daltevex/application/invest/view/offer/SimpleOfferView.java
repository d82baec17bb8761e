/*
 * Builds a Swing form for editing an OfferModel, stacking an agent panel, a customer panel and two
 * rows of buttons vertically. Each text field is created over a Document taken from the model, so
 * edits land in the model without any copying step. The agent's and customer's detail rows are
 * shown or hidden by the model's two show flags: once at the end of construction and again each
 * time the model sends an OfferListener callback. The open and save actions come from the caller
 * and are only wrapped in buttons here.
 */
package com.daltevex.application.invest.view.offer;

import com.daltevex.application.invest.view.action.OpenOfferAction;
import com.daltevex.application.invest.view.action.OpenTemplateAction;
import com.daltevex.application.invest.view.action.SaveOfferAction;
import com.daltevex.application.invest.view.action.SaveTemplateAction;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.border.SimpleTitledBorder;
import com.daltevex.util.swing.label.MLabel;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimpleOfferView extends JPanel {
    public SimpleOfferView(OpenOfferAction openOfferAction, SaveOfferAction saveOfferAction, OpenTemplateAction openTemplateAction, SaveTemplateAction saveTemplateAction, final OfferModel offerModel, PropertiesModel propertiesModel, RenderingHintsModel renderingHintsModel) {
        super(new VerticalProportionalLayoutManager());

        // Passing null as the text keeps whatever the model's Document already holds instead of
        // overwriting it, and 30 columns sets the preferred width.
        JTextField agentName = new JTextField(offerModel.getAgentNameDocument(), null, 30);
        JTextField agentAddress1 = new JTextField(offerModel.getAgentAddress1Document(), null, 30);
        JTextField agentAddress2 = new JTextField(offerModel.getAgentAddress2Document(), null, 30);
        JTextField agentZipLocation = new JTextField(offerModel.getAgentZipLocatioonDocument(), null, 30);
        JTextField agentPhone = new JTextField(offerModel.getAgentPhoneDocument(), null, 30);
        JTextField agentEmail = new JTextField(offerModel.getAgentEmailDocument(), null, 30);

        JTextField customerFirstname = new JTextField(offerModel.getCustomerFirstnameDocument(), null, 30);
        JTextField customerLastname = new JTextField(offerModel.getCustomerLastnameDocument(), null, 30);
        JTextField customerAddress = new JTextField(offerModel.getCustomerAddressDocument(), null, 30);
        JTextField customerZipLocation = new JTextField(offerModel.getCustomerZipLocationDocument(), null, 30);
        JTextField customerPhone = new JTextField(offerModel.getCustomerPhoneDocument(), null, 30);
        JTextField customerEmail = new JTextField(offerModel.getCustomerEmailDocument(), null, 30);


        JPanel agentPanel = new JPanel(new VerticalProportionalLayoutManager());
        // The titled border gets its caption from a NoAction built from a property key and the
        // properties model, the same way every field label below gets its caption.
        agentPanel.setBorder(new SimpleTitledBorder(new NoAction("label.agent.label", propertiesModel)));

        // The agent name row is always visible, so it is added inline with no reference kept.
        agentPanel.add(new FieldView(new NoAction("label.agentname.label", propertiesModel), agentName, renderingHintsModel), new PreferredProportionalConstraint(4,4,4,4));
        // The address, zip, phone and email rows are held in final locals because the anonymous
        // listener below must reach them to toggle visibility.
        final FieldView agentAddress1FieldView = new FieldView(new NoAction("label.agentaddress1.label", propertiesModel), agentAddress1, renderingHintsModel);
        final FieldView agentAddress2FieldView = new FieldView(new NoAction("label.agentaddress2.label", propertiesModel), agentAddress2, renderingHintsModel);
        final FieldView agentZipLocationFieldView = new FieldView(new NoAction("label.agentziplocation.label", propertiesModel), agentZipLocation, renderingHintsModel);
        final FieldView agentPhoneFieldView = new FieldView(new NoAction("label.agentphone.label", propertiesModel), agentPhone, renderingHintsModel);
        final FieldView agentEmailFieldView = new FieldView(new NoAction("label.agentemail.label", propertiesModel), agentEmail, renderingHintsModel);
        agentPanel.add(agentAddress1FieldView, new PreferredProportionalConstraint(4,4,4,4));
        agentPanel.add(agentAddress2FieldView, new PreferredProportionalConstraint(4,4,4,4));
        agentPanel.add(agentZipLocationFieldView, new PreferredProportionalConstraint(4,4,4,4));
        agentPanel.add(agentPhoneFieldView, new PreferredProportionalConstraint(4,4,4,4));
        agentPanel.add(agentEmailFieldView, new PreferredProportionalConstraint(4,4,4,4));



        JPanel customerPanel = new JPanel(new VerticalProportionalLayoutManager());
        customerPanel.setBorder(new SimpleTitledBorder(new NoAction("label.customer.label", propertiesModel)));

        // First and last name stay visible regardless of the show flag; only the four rows after
        // them are toggled.
        customerPanel.add(new FieldView(new NoAction("label.customerfirstname.label", propertiesModel), customerFirstname, renderingHintsModel), new PreferredProportionalConstraint(4,4,4,4));
        customerPanel.add(new FieldView(new NoAction("label.customerlastname.label", propertiesModel), customerLastname, renderingHintsModel), new PreferredProportionalConstraint(4,4,4,4));
        final FieldView customerAddressFieldView = new FieldView(new NoAction("label.customeraddress.label", propertiesModel), customerAddress, renderingHintsModel);
        final FieldView customerZipLocationFieldView = new FieldView(new NoAction("label.customerziplocation.label", propertiesModel), customerZipLocation, renderingHintsModel);
        final FieldView customerPhoneFieldView = new FieldView(new NoAction("label.customerphone.label", propertiesModel), customerPhone, renderingHintsModel);
        final FieldView customerEmailFieldView = new FieldView(new NoAction("label.customeremail.label", propertiesModel), customerEmail, renderingHintsModel);
        customerPanel.add(customerAddressFieldView, new PreferredProportionalConstraint(4,4,4,4));
        customerPanel.add(customerZipLocationFieldView, new PreferredProportionalConstraint(4,4,4,4));
        customerPanel.add(customerPhoneFieldView, new PreferredProportionalConstraint(4,4,4,4));
        customerPanel.add(customerEmailFieldView, new PreferredProportionalConstraint(4,4,4,4));

        add(agentPanel, new PreferredProportionalConstraint());
        add(customerPanel, new PreferredProportionalConstraint());



        // Button labels, icons and enabled state come from the supplied actions.
        final JButton openOfferButton = new JButton(openOfferAction);
        final JButton saveOfferButton = new JButton(saveOfferAction);
        final JButton openTemplateButton = new JButton(openTemplateAction);
        final JButton saveTemplateButton = new JButton(saveTemplateAction);

        final JPanel offerPanel = new JPanel(new HorizontalProportionalLayoutManager());
        offerPanel.add(openOfferButton, new PreferredProportionalConstraint());
        offerPanel.add(saveOfferButton, new PreferredProportionalConstraint());
        add(offerPanel, new PreferredProportionalConstraint(24, 4,4,4));

        final JPanel templatePanel = new JPanel(new HorizontalProportionalLayoutManager());
        templatePanel.add(openTemplateButton, new PreferredProportionalConstraint());
        templatePanel.add(saveTemplateButton, new PreferredProportionalConstraint());
        add(templatePanel, new PreferredProportionalConstraint(24, 4,4,4));


        // Each callback ignores the event it receives and reads the flag again from the model. The
        // rows therefore always match the model's current value, even if events come out of order
        // or more than once.
        offerModel.addOfferListener(new OfferListener() {
            public void offerShowCustomerAddressChanged(OfferEvent e) {
                customerAddressFieldView.setVisible(offerModel.isShowCustomerAddress());
                customerZipLocationFieldView.setVisible(offerModel.isShowCustomerAddress());
                customerPhoneFieldView.setVisible(offerModel.isShowCustomerAddress());
                customerEmailFieldView.setVisible(offerModel.isShowCustomerAddress());
            }

            public void offerShowAgentAddressChanged(OfferEvent e) {
                agentAddress1FieldView.setVisible(offerModel.isShowAgentAddress());
                agentAddress2FieldView.setVisible(offerModel.isShowAgentAddress());
                agentZipLocationFieldView.setVisible(offerModel.isShowAgentAddress());
                agentPhoneFieldView.setVisible(offerModel.isShowAgentAddress());
                agentEmailFieldView.setVisible(offerModel.isShowAgentAddress());
            }
        });

        // The listener only reacts to later changes. Without this initial pass every row would
        // keep the default visible state even when the model's flag starts out false. For example,
        // with isShowCustomerAddress false the four customer detail rows are hidden here, before
        // the panel is first shown.
        customerAddressFieldView.setVisible(offerModel.isShowCustomerAddress());
        customerZipLocationFieldView.setVisible(offerModel.isShowCustomerAddress());
        customerPhoneFieldView.setVisible(offerModel.isShowCustomerAddress());
        customerEmailFieldView.setVisible(offerModel.isShowCustomerAddress());

        agentAddress1FieldView.setVisible(offerModel.isShowAgentAddress());
        agentAddress2FieldView.setVisible(offerModel.isShowAgentAddress());
        agentZipLocationFieldView.setVisible(offerModel.isShowAgentAddress());
        agentPhoneFieldView.setVisible(offerModel.isShowAgentAddress());
        agentEmailFieldView.setVisible(offerModel.isShowAgentAddress());
    }

    /**
     * One labelled row: an MLabel captioned from the given action, with the edited component
     * stacked beneath it.
     */
    public static class FieldView extends JComponent {
        public FieldView(Action description, JComponent component, RenderingHintsModel renderingHintsModel) {
            setLayout(new VerticalProportionalLayoutManager());
            JLabel label = new MLabel(description, renderingHintsModel);
            // The label colour is set explicitly to black rather than left to the look and feel.
            label.setForeground(Color.black);
            // Label and component use the same constraint, so both share the same offset inside
            // the row.
            add(label, new PreferredProportionalConstraint(0, 8, 0, 0));
            add(component, new PreferredProportionalConstraint(0, 8, 0, 0));
            // Lays out the newly added children straight away, so the row has a valid preferred
            // size before it is added to its parent panel.
            validate();
        }
    }
}

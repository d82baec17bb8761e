/*
 * Builds a Swing form that edits a ControlModel for an investment calculation: currency, VAT,
 * commission, tax, strategy and investment type, plus six numeric quantities, each shown as a
 * slider and a spinner bound to the model's bounded ranges. Widgets write changes into the model
 * through item listeners and toggle actions. A single ControlListener pushes model changes back
 * into the widgets, so state lives in the model and the view mirrors it. The six quantity rows
 * share one radio group that chooses the model's dependant variable. updateRadioButtons recomputes
 * which rows are enabled, selected and visible from that variable, the investment type and the
 * forecast flag; it runs during construction and after the relevant model events.
 */
package com.daltevex.application.invest.view.control;

import com.daltevex.layoutmanager.FixedProportionalConstraint;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.MinimumProportionalConstraint;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.slider.adapter.MBoundedRangeAdapter;
import com.daltevex.slider.adapter.MBoundedRangeSpinnerAdapter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.action.ToggleAction;
import com.daltevex.util.swing.border.SimpleTitledBorder;
import com.daltevex.util.swing.checkbox.ToggleJCheckBox;
import com.daltevex.util.swing.label.MLabel;
import com.daltevex.util.swing.radio.ToggleJRadioButton;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * A simple view of the model.
 */
public class SimpleControlView extends ControlView {
    /**
     * Sliders, spinners and radio buttons of the quantity rows are kept as fields, unlike most
     * widgets here, because updateRadioButtons reads them after the constructor has returned. Each
     * slider and spinner pair adapts the same MBoundedRangeModel.
     */
    private final JSlider principalSlider;
    private final JSpinner principalSpinner;
    /**
     * Holds the read-only minimum principal display; updateRadioButtons shows it only for the
     * withdrawal investment type.
     */
    private final JPanel minimumPrincipalPanel;
    private final JSlider monthlyPrincipalSlider;
    private final JSpinner monthlyPrincipalSpinner;
    private final JSlider timeSlider;
    private final JSpinner timeSpinner;
    private final JSlider interestSlider;
    private final JSpinner interestSpinner;
    private final JSlider yieldSlider;
    private final JSpinner yieldSpinner;
    private final JSlider historyYieldSlider;
    private final JSpinner historyYieldSpinner;
    /**
     * Only one of these two rows is visible at a time, chosen by the model's show-forecast flag in
     * updateRadioButtons.
     */
    private final FieldView yieldFieldView;
    private final FieldView historyYieldFieldView;
    private final ControlModel controlModel;
    private final JRadioButton principalRadioButton;
    private final JRadioButton monthlyPrincipalRadioButton;
    private final JRadioButton timeRadioButton;
    private final JRadioButton interestRadioButton;
    private final JRadioButton yieldRadioButton;
    private final JRadioButton historyYieldRadioButton;
    /**
     * Kept as fields so updateRadioButtons can enable or disable the instalments commission action
     * after construction.
     */
    private final ToggleAction oneTimeInvestmentTypeToggleAction;
    private final ToggleAction monthlyInvestmentTypeToggleAction;
    private final ToggleAction withdrawalInvestmentTypeToggleAction;
    private final ToggleAction oneTimeCommissionTypeToggleAction;
    private final ToggleAction instalmentsCommissionTypeToggleAction;


    /**
     * Builds every panel and wires widget-to-model listeners. It then registers one model listener
     * for the reverse direction, sets the initial dependant variable and finally adds the sections
     * top to bottom. The first updateRadioButtons call must come after yieldFieldView,
     * historyYieldFieldView, minimumPrincipalPanel and the toggle actions are assigned, because
     * that method reads all of them.
     */
    public SimpleControlView(final ControlModel controlModel, final ResourcesModel resourcesModel, final PropertiesModel propertiesModel,
                             boolean expertMode, RenderingHintsModel renderingHintsModel) {

        this.controlModel = controlModel;
        setLayout(new VerticalProportionalLayoutManager());

        JPanel currencyPanel = new JPanel(new HorizontalProportionalLayoutManager());
        // One radio button per currency, indexed like the model, so the model listener can select
        // button getSelectedCurrency() directly. The array is final so the anonymous listeners can
        // capture it.
        final JRadioButton[] currencyRadioButtons = new JRadioButton[controlModel.getCurrencyCount()];
        ButtonGroup currencyButtonGroup = new ButtonGroup();

        for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
            final int index = i;
            String currencyName = controlModel.getCurrencyName(i);
            currencyRadioButtons[i] = new JRadioButton(currencyName);
            // Only the model's current currency starts selected; the button group then keeps at
            // most one selected.
            currencyRadioButtons[i].setSelected(index == controlModel.getSelectedCurrency());
            currencyButtonGroup.add(currencyRadioButtons[i]);
            currencyPanel.add(currencyRadioButtons[i], new PreferredProportionalConstraint());
            currencyRadioButtons[i].addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Item events fire for deselection as well as selection. Checking isSelected
                    // means only the newly chosen button writes its index, so the button being
                    // deselected never overwrites it.
                    if (currencyRadioButtons[index].isSelected())
                        controlModel.setSelectedCurrency(index);
                }
            });
        }

        JPanel vatPanel = new JPanel(new VerticalProportionalLayoutManager());
        final JCheckBox vatCheckBox = new ToggleJCheckBox(new ToggleAction("label.includevat.label", propertiesModel));
        vatPanel.add(vatCheckBox, new PreferredProportionalConstraint());
        vatPanel.add(new MLabel(new NoAction("label.vatdescription.label", propertiesModel), renderingHintsModel), new PreferredProportionalConstraint());

        // The checkbox starts in line with the model: any positive VAT rate counts as included,
        // zero or negative as excluded.
        if (controlModel.getVat().getValue() > 0.0) {
            vatCheckBox.setSelected(true);
        } else {
            vatCheckBox.setSelected(false);
        }

        // The listener passes itself as the change source to setValue.
        vatCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (vatCheckBox.isSelected()) {
                    // Checking the box sets VAT to 7.6 when no rate is set yet, and unchecking sets
                    // it to 0.0. A value other than 7.6 cannot be entered from this checkbox.
                    if (controlModel.getVat().getValue() <= 0.0)
                        controlModel.getVat().setValue(this, 7.6);
                } else {
                    controlModel.getVat().setValue(this, 0.0);
                }
            }
        });


        // Any change to the VAT range, whether from this view or elsewhere, re-derives the
        // checkbox state. Setting the box here fires the item listener above. That listener writes
        // nothing when the rate is already positive, and only writes 0.0 when the rate is already
        // at or below zero, so the two listeners settle after one round.
        controlModel.getVat().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (controlModel.getVat().getValue() > 0.0) {
                    vatCheckBox.setSelected(true);
                } else {
                    vatCheckBox.setSelected(false);
                }
            }
        });

        // Each spinner click steps the commission by 0.25. The quoted '%' is a literal suffix, so
        // a model value of 1.5 shows as "1.5%" instead of being multiplied by 100, as an unquoted
        // percent sign would be.
        final JSpinner commissionSpinner = new JSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getCommission(), Double.valueOf(0.25)));
        JSpinner.NumberEditor commissionEditor = new JSpinner.NumberEditor(commissionSpinner, "0.##'%'");
        commissionSpinner.setEditor(commissionEditor);

        JPanel taxPanel = new JPanel(new HorizontalProportionalLayoutManager());
        Action normalTaxAction = new NoAction("label.taxnormal.label", propertiesModel);
        Action investmentTaxAction = new NoAction("label.taxinvestment.label", propertiesModel);
        // Both tax spinners step by whole units. Their labels and spinners are shown or hidden
        // only through updateTaxPanel.
        final JSpinner normalTaxSpinner = new JSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getNormalTax(), Integer.valueOf(1)));
        final JSpinner investmentTaxSpinner = new JSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getInvestmentTax(), Integer.valueOf(1)));
        final MLabel investmentTaxLabel = new MLabel(investmentTaxAction, renderingHintsModel);
        final MLabel normalTaxLabel = new MLabel(normalTaxAction, renderingHintsModel);
        taxPanel.add(normalTaxLabel, new PreferredProportionalConstraint(0, 4, 0, 0));
        taxPanel.add(normalTaxSpinner, new FixedProportionalConstraint(50, 0, 2, 0, 4));
        taxPanel.add(investmentTaxLabel, new PreferredProportionalConstraint(0, 4, 0, 0));
        taxPanel.add(investmentTaxSpinner, new FixedProportionalConstraint(50, 0, 2, 0, 4));
        JPanel investmentStrategyPanel = new JPanel(new HorizontalProportionalLayoutManager());
        // Same index-aligned button array as the currencies, so the model listener can select a
        // strategy button by the model's index.
        final JRadioButton[] investmentStrategyRadioButtons = new JRadioButton[controlModel.getStrategyCount()];
        ButtonGroup investmentStrategyButtonGroup = new ButtonGroup();

        for (int i = 0; i < controlModel.getStrategyCount(); i++) {
            final int index = i;
            String fundname = controlModel.getStrategyName(i);
            investmentStrategyRadioButtons[i] = new JRadioButton(fundname);
            investmentStrategyRadioButtons[i].setSelected(index == controlModel.getSelectedStrategy());
            investmentStrategyButtonGroup.add(investmentStrategyRadioButtons[i]);
            investmentStrategyPanel.add(investmentStrategyRadioButtons[i], new MinimumProportionalConstraint());
            investmentStrategyRadioButtons[i].addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // As with currencies, only the newly selected button writes its index into the
                    // model.
                    if (investmentStrategyRadioButtons[index].isSelected())
                        controlModel.setSelectedStrategy(index);
                }
            });
        }

        final JPanel investmentTypePanel = new JPanel(new HorizontalProportionalLayoutManager());
        // Each investment type action starts selected only if it matches the model's current type.
        // After the base action runs, it writes its fixed type constant into the model.
        // controlInvestmentTypeChanged below then re-selects the matching button and refreshes the
        // quantity rows.
        oneTimeInvestmentTypeToggleAction = new ToggleAction("label.investmenttypeonetime.label", (controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_ONETIME), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setInvestmentType(ControlModel.INVESTMENT_TYPE_ONETIME);
            }
        };
        monthlyInvestmentTypeToggleAction = new ToggleAction("label.investmenttypemonthly.label", (controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_MONTHLY), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setInvestmentType(ControlModel.INVESTMENT_TYPE_MONTHLY);
            }
        };
        withdrawalInvestmentTypeToggleAction = new ToggleAction("label.investmenttypewithdrawal.label", (controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_WITHDRAWAL), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setInvestmentType(ControlModel.INVESTMENT_TYPE_WITHDRAWAL);
            }
        };
        // The commission type actions follow the same pattern, writing their constant through
        // setCommissionType.
        oneTimeCommissionTypeToggleAction = new ToggleAction("label.commissiontypeonetime.label", (controlModel.getCommissionType() == ControlModel.COMMISSION_TYPE_ONETIME), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setCommissionType(ControlModel.COMMISSION_TYPE_ONETIME);
            }
        };
        instalmentsCommissionTypeToggleAction = new ToggleAction("label.commissiontypeinstalments.label", (controlModel.getCommissionType() == ControlModel.COMMISSION_TYPE_INSTALMENTS), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setCommissionType(ControlModel.COMMISSION_TYPE_INSTALMENTS);
            }
        };
        // The buttons take their text and selection from the toggle actions. The group makes
        // choosing one type deselect the other two.
        final JRadioButton oneTimeInvestmentTypeRadioButton = new ToggleJRadioButton(oneTimeInvestmentTypeToggleAction);

        final JRadioButton monthlyInvestmentTypeRadioButton = new ToggleJRadioButton(monthlyInvestmentTypeToggleAction);

        final JRadioButton withdrawalInvestmentTypeRadioButton = new ToggleJRadioButton(withdrawalInvestmentTypeToggleAction);
        ButtonGroup investmentTypeButtonGroup = new ButtonGroup();
        investmentTypeButtonGroup.add(oneTimeInvestmentTypeRadioButton);
        investmentTypeButtonGroup.add(monthlyInvestmentTypeRadioButton);
        investmentTypeButtonGroup.add(withdrawalInvestmentTypeRadioButton);
        investmentTypePanel.add(oneTimeInvestmentTypeRadioButton, new PreferredProportionalConstraint());
        investmentTypePanel.add(monthlyInvestmentTypeRadioButton, new PreferredProportionalConstraint());
        investmentTypePanel.add(withdrawalInvestmentTypeRadioButton, new PreferredProportionalConstraint());
        // Each quantity is shown twice: as a slider through MBoundedRangeAdapter and as a spinner
        // through MBoundedRangeSpinnerAdapter, both on the same model range. The second adapter
        // argument is the spinner step: 1000 for principal and yield, 100 for monthly principal, 1
        // for the others.
        principalSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getPrincipal()));
        // This field shows the principal range's minimum, not its current value.
        JFormattedTextField minimumPrincipalTextField = createMinimumNumberTextField(controlModel.getPrincipal(), resourcesModel);
        principalSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getPrincipal(), 1000), "###,###,###,###", resourcesModel);
        principalRadioButton = new JRadioButton();
        monthlyPrincipalSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getMonthlyPrincipal()));
        monthlyPrincipalSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getMonthlyPrincipal(), 100), "###,###,###,###", resourcesModel);
        monthlyPrincipalRadioButton = new JRadioButton();
        timeSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getTime()));
        // The time and interest patterns allow up to two decimals. Interest uses "##0" before the
        // point, so 0.5 shows as "0.5%", while the time pattern would show 0.5 as ".5".
        timeSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getTime(), 1), "###,###,###,###.##", resourcesModel);
        timeRadioButton = new JRadioButton();
        interestSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getInterest()));
        interestSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getInterest(), 1), "###,###,###,##0.##'%'", resourcesModel);
        interestRadioButton = new JRadioButton();
        yieldSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getYield()));
        yieldSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getYield(), 1000), "###,###,###,###", resourcesModel);
        yieldRadioButton = new JRadioButton();
        historyYieldSlider = new JSlider(new MBoundedRangeAdapter(controlModel.getHistoryYield()));
        historyYieldSpinner = createNumberSpinner(new MBoundedRangeSpinnerAdapter(controlModel.getHistoryYield(), 1), "###,###,###,###", resourcesModel);
        // The history yield row starts disabled; updateRadioButtons sets its real enabled state
        // later in this constructor.
        historyYieldSlider.setEnabled(false);
        historyYieldSpinner.setEnabled(false);
        historyYieldRadioButton = new JRadioButton();
        // One group spans all six quantity rows, so at most one quantity is the dependant variable
        // at a time.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(principalRadioButton);
        buttonGroup.add(monthlyPrincipalRadioButton);
        buttonGroup.add(timeRadioButton);
        buttonGroup.add(interestRadioButton);
        buttonGroup.add(yieldRadioButton);
        buttonGroup.add(historyYieldRadioButton);

        FieldView currencyFieldView = new FieldView(new NoAction("label.currency.label", propertiesModel), currencyPanel);
        FieldView vatFieldView = new FieldView(new NoAction("label.vat.label", propertiesModel), vatPanel);
        // This uses the empty, vertically laid out FieldView; the rate row and the amount row are
        // added into it below.
        final FieldView commissionFieldView = new FieldView(new NoAction("label.commission.label", propertiesModel));
        JPanel commissionRatePanel = new JPanel(new HorizontalProportionalLayoutManager());
        commissionRatePanel.add(commissionSpinner, new FixedProportionalConstraint(100, 0, 0, 0, 0));
        final JRadioButton oneTimeCommissionTypeRadioButton = new ToggleJRadioButton(oneTimeCommissionTypeToggleAction);

        final JRadioButton instalmentsCommissionTypeRadioButton = new ToggleJRadioButton(instalmentsCommissionTypeToggleAction);
        ButtonGroup commissionTypeButtonGroup = new ButtonGroup();
        commissionTypeButtonGroup.add(oneTimeCommissionTypeRadioButton);
        commissionTypeButtonGroup.add(instalmentsCommissionTypeRadioButton);
        commissionRatePanel.add(oneTimeCommissionTypeRadioButton, new PreferredProportionalConstraint());
        commissionRatePanel.add(instalmentsCommissionTypeRadioButton, new PreferredProportionalConstraint());
        JPanel commissionAmountPanel = new JPanel(new HorizontalProportionalLayoutManager());
        // A read-only field that follows the commission amount range on every change.
        final JTextField commissionAmount = createNumberTextField(controlModel.getCommissionAmount(), "###,###,###,###", resourcesModel);
        // After the base toggle runs, the action's own selected state is written into the model's
        // deduct-commission flag.
        ToggleAction deductCommissionToggleAction = new ToggleAction("label.deductcommission.label", controlModel.isDeductCommission(), propertiesModel) {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                controlModel.setDeductCommission(isSelected());
            }
        };
        commissionAmountPanel.add(commissionAmount, new FixedProportionalConstraint(100, 0, 0, 0, 0));
        final JCheckBox deductCommissionCheckBox = new JCheckBox(deductCommissionToggleAction);
        // Stays disabled and is only visible in expert mode; controlDeductCommissionChanged still
        // keeps its tick in line with the model.
        deductCommissionCheckBox.setEnabled(false);
        deductCommissionCheckBox.setVisible(expertMode);
        commissionAmountPanel.add(deductCommissionCheckBox, new PreferredProportionalConstraint());
        commissionFieldView.add(commissionRatePanel, new PreferredProportionalConstraint());
        commissionFieldView.add(commissionAmountPanel, new PreferredProportionalConstraint(5, 0, 0, 0));
        // These spacers are kept in variables so they can be hidden together with the commission
        // and tax sections, leaving no empty gap where a hidden section was.
        final JPanel commissionFiller = new JPanel();
        final JPanel taxFiller = new JPanel();
        final FieldView taxFieldView = new FieldView(new NoAction("label.taxcomposition.label", propertiesModel), taxPanel);
        FieldView investmentStrategyFieldView = new FieldView(new NoAction("label.investmentstrategy.label", propertiesModel), investmentStrategyPanel);
        FieldView investmentTypeFieldView = new FieldView(new NoAction("label.investmenttype.label", propertiesModel), investmentTypePanel);
        MLabel minimumPrincipalLabel = new MLabel(new NoAction("label.minimumprincipal.label", propertiesModel), "", ": ", renderingHintsModel);
        minimumPrincipalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        minimumPrincipalPanel = new JPanel(new HorizontalProportionalLayoutManager());
        minimumPrincipalPanel.add(minimumPrincipalLabel, new RelativeProportionalConstraint());
        minimumPrincipalPanel.add(minimumPrincipalTextField, new FixedProportionalConstraint(100, 0, 0, 0, 0));
        // The principal row uses the five-argument FieldView, which stacks the minimum principal
        // panel above the slider and spinner.
        FieldView principalFieldView = new FieldView(new NoAction("label.onetimeprincipal.label", propertiesModel),
                minimumPrincipalPanel, principalSpinner, principalSlider, principalRadioButton);
        FieldView monthlyPrincipalFieldView = new FieldView(new NoAction("label.monthlyprincipal.label", propertiesModel), monthlyPrincipalSpinner, monthlyPrincipalSlider, monthlyPrincipalRadioButton);
        FieldView timeFieldView = new FieldView(new NoAction("label.time.label", propertiesModel), timeSpinner, timeSlider, timeRadioButton);
        FieldView interestFieldView = new FieldView(new NoAction("label.interest.label", propertiesModel), interestSpinner, interestSlider, interestRadioButton);
        // Unlike the commission and tax spacers, this spacer is never hidden.
        final JPanel interestFiller = new JPanel();
        yieldFieldView = new FieldView(new NoAction("label.yield.label", propertiesModel), yieldSpinner, yieldSlider, yieldRadioButton);
        // Both yield rows use the same label key, since only one of them is shown at a time.
        historyYieldFieldView = new FieldView(new NoAction("label.yield.label", propertiesModel), historyYieldSpinner, historyYieldSlider, historyYieldRadioButton);
        // Each quantity's radio listener names its own range as the model's dependant variable.
        // These listeners do not check the event state, so they also run on deselection. A
        // ButtonGroup deselects the old button before marking the new one selected, so the new
        // button's call comes last and its range is the one left in the model.
        principalRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getPrincipal());
            }
        });
        monthlyPrincipalRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getMonthlyPrincipal());
            }
        });
        timeRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getTime());
            }
        });
        interestRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getInterest());
            }
        });
        yieldRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getYield());
            }
        });
        historyYieldRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                controlModel.setDependantVariable(controlModel.getHistoryYield());
            }
        });
        // First sync of the quantity rows with the model, made before the model listener below is
        // registered.
        updateRadioButtons();

        controlModel.addControlListener(new ControlListener() {
            // Selecting the button fires its item listener, which writes the same strategy index
            // back into the model.
            public void controlSelectedStragegyChanged(ControlEvent event) {
                investmentStrategyRadioButtons[controlModel.getSelectedStrategy()].setSelected(true);
            }

            public void controlDependantVariableChanged(ControlEvent event) {
                updateRadioButtons();
            }

            // Re-selects the button for the new type and recomputes the rows. The type decides
            // whether the principal, monthly principal and minimum principal parts are active, and
            // whether instalment commission is allowed. A type outside the three constants leaves
            // the buttons unchanged.
            public void controlInvestmentTypeChanged(ControlEvent event) {
                switch (controlModel.getInvestmentType()) {
                    case ControlModel.INVESTMENT_TYPE_ONETIME:
                        oneTimeInvestmentTypeRadioButton.setSelected(true);
                        break;
                    case ControlModel.INVESTMENT_TYPE_MONTHLY:
                        monthlyInvestmentTypeRadioButton.setSelected(true);
                        break;
                    case ControlModel.INVESTMENT_TYPE_WITHDRAWAL:
                        withdrawalInvestmentTypeRadioButton.setSelected(true);
                        break;
                }
                updateRadioButtons();
            }

            public void controlCommissionTypeChanged(ControlEvent event) {
                if (controlModel.getCommissionType() == ControlModel.COMMISSION_TYPE_ONETIME) {
                    oneTimeCommissionTypeRadioButton.setSelected(true);
                } else if (controlModel.getCommissionType() == ControlModel.COMMISSION_TYPE_INSTALMENTS) {
                    instalmentsCommissionTypeRadioButton.setSelected(true);
                }
                updateRadioButtons();
            }

            // Mirrors the model's deduct flag on the checkbox, which itself stays disabled.
            public void controlDeductCommissionChanged(ControlEvent event) {
                deductCommissionCheckBox.setSelected(controlModel.isDeductCommission());
            }

            public void controlSelectedCurrencyChanged(ControlEvent event) {
                currencyRadioButtons[controlModel.getSelectedCurrency()].setSelected(true);
            }

            // Shows or hides the commission section and its spacer together, so no empty gap
            // remains.
            public void controlShowCommissionChanged(ControlEvent event) {
                commissionFieldView.setVisible(controlModel.isShowCommission());
                commissionFiller.setVisible(controlModel.isShowCommission());

            }

            // With the forecast off, the history yield becomes the dependant variable. With it on,
            // yield first takes the history yield's current value and then becomes dependant. The
            // row visibility is then recomputed, since the forecast flag picks which yield row is
            // shown.
            public void controlShowForecastChanged(ControlEvent event) {
                if (!controlModel.isShowForecast()) {
                    controlModel.setDependantVariable(controlModel.getHistoryYield());
                } else {
                    controlModel.getYield().setValue(this, controlModel.getHistoryYield().getValue());
                    controlModel.setDependantVariable(controlModel.getYield());
                }
                updateRadioButtons();
            }

            @Override
            public void controlShowTaxRepaymentChanged(ControlEvent event) {

            }

            // The commission rate spinner is only editable while the model allows it.
            public void controlCommissionEditableChanged(ControlEvent event) {
                commissionSpinner.setEnabled(controlModel.isCommissionEditable());
            }

            @Override
            public void controlInvestmentTaxVisibleChanged(ControlEvent event) {
                // Both tax visibility events share updateTaxPanel, which reads both flags each
                // time.
                updateTaxPanel(normalTaxLabel, investmentTaxLabel, controlModel, normalTaxSpinner, investmentTaxSpinner, taxFieldView, taxFiller);
            }

            @Override
            public void controlNormalTaxVisibleChanged(ControlEvent event) {
                updateTaxPanel(normalTaxLabel, investmentTaxLabel, controlModel, normalTaxSpinner, investmentTaxSpinner, taxFieldView, taxFiller);
            }

        });

        // The same forecast-dependent choice of dependant variable is made once at startup, after
        // the model listener is registered so that any change event it raises reaches
        // updateRadioButtons. For example, with the forecast shown and a history yield of 5000,
        // yield is set to 5000 and becomes dependant.
        if (!controlModel.isShowForecast()) {
            controlModel.setDependantVariable(controlModel.getHistoryYield());
        } else {
            controlModel.getYield().setValue(this, controlModel.getHistoryYield().getValue());
            controlModel.setDependantVariable(controlModel.getYield());
        }

        // The commission spinner and the tax section are synced here because afterwards they only
        // follow model events.
        commissionSpinner.setEnabled(controlModel.isCommissionEditable());

        updateTaxPanel(normalTaxLabel, investmentTaxLabel, controlModel, normalTaxSpinner, investmentTaxSpinner, taxFieldView, taxFiller);

        // Align
        add(currencyFieldView, new PreferredProportionalConstraint(4, 4, 0, 4));
        // Sections alternate with empty panels under RelativeProportionalConstraint, which act as
        // stretchable gaps between the preferred-size field views.
        add(new JPanel(), new RelativeProportionalConstraint());
        add(vatFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(commissionFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(commissionFiller, new RelativeProportionalConstraint());
        add(taxFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(taxFiller, new RelativeProportionalConstraint());
        add(investmentStrategyFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(investmentTypeFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(new JSeparator(), new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(principalFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(monthlyPrincipalFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(timeFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(new JPanel(), new RelativeProportionalConstraint());
        add(interestFieldView, new PreferredProportionalConstraint(0, 4, 0, 4));
        add(interestFiller, new RelativeProportionalConstraint());
        // The two yield rows are added back to back with no spacer, because only one of them is
        // visible at a time.
        add(yieldFieldView, new PreferredProportionalConstraint(0, 4, 4, 4));
        add(historyYieldFieldView, new PreferredProportionalConstraint(0, 4, 4, 4));
    }

    /**
     * Shows each tax label and spinner pair according to its own flag, and hides the whole tax
     * section and its spacer when neither flag is set. For example, with normal tax visible and
     * investment tax hidden, only the normal label and spinner appear, inside a visible section.
     */
    private void updateTaxPanel(MLabel normalTaxLabel, MLabel investmentTaxLabel, ControlModel controlModel, JSpinner normalTaxSpinner,
                                JSpinner investmentTaxSpinner, JPanel taxFieldView, JPanel taxFiller) {

        normalTaxLabel.setVisible(controlModel.isNormalTaxVisible());
        normalTaxSpinner.setVisible(controlModel.isNormalTaxVisible());
        investmentTaxLabel.setVisible(controlModel.isInvestmentTaxVisible());
        investmentTaxSpinner.setVisible(controlModel.isInvestmentTaxVisible());
        taxFieldView.setVisible(controlModel.isNormalTaxVisible() || controlModel.isInvestmentTaxVisible());
        taxFiller.setVisible(controlModel.isNormalTaxVisible() || controlModel.isInvestmentTaxVisible());
    }

    /**
     * A panel with an etched border whose title comes from the given action. Each constructor lays
     * out a different set of children. In the variants with a slider, the slider fills the
     * remaining width, the spinner beside it gets a fixed constraint, and any radio button sits at
     * the right at its preferred size.
     */
    public static class FieldView extends JPanel {
        public FieldView(Action action, JComponent component) {
            setLayout(new HorizontalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            add(component, new PreferredProportionalConstraint());
            validate();
        }

        /**
         * Creates only the titled, vertically laid out frame; the caller adds the rows afterwards.
         */
        public FieldView(Action action) {
            setLayout(new VerticalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            validate();
        }

        public FieldView(Action action, JSpinner spinner) {
            setLayout(new HorizontalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            add(spinner, new FixedProportionalConstraint(100, 0, 0, 0, 0));
            validate();
        }

        public FieldView(Action action, JComponent spinner, JComponent slider) {
            setLayout(new HorizontalProportionalLayoutManager());
            JPanel panel = new JPanel(new HorizontalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            panel.add(slider, new RelativeProportionalConstraint());
            panel.add(spinner, new FixedProportionalConstraint(100, 0, 0, 0, 0));
            add(panel, new RelativeProportionalConstraint());
            validate();
        }

        /**
         * Used for the quantity rows: slider and spinner in an inner stretching panel, with the
         * dependant-variable radio button to their right.
         */
        public FieldView(Action action, JComponent spinner, JComponent slider, JRadioButton radioButton) {
            setLayout(new HorizontalProportionalLayoutManager());
            JPanel panel = new JPanel(new HorizontalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            panel.add(slider, new RelativeProportionalConstraint());
            panel.add(spinner, new FixedProportionalConstraint(100, 0, 0, 0, 0));
            add(panel, new RelativeProportionalConstraint());
            add(radioButton, new PreferredProportionalConstraint());
            validate();
        }

        /**
         * Stacks panel1 above the slider and spinner row inside a vertical panel, with the radio
         * button to the right of both.
         */
        public FieldView(Action action, JPanel panel1, JComponent spinner, JComponent slider, JRadioButton radioButton) {
            setLayout(new HorizontalProportionalLayoutManager());
            JPanel panel2 = new JPanel(new HorizontalProportionalLayoutManager());
            panel2.add(slider, new RelativeProportionalConstraint());
            panel2.add(spinner, new FixedProportionalConstraint(100, 0, 0, 0, 0));
            JPanel panel = new JPanel(new VerticalProportionalLayoutManager());
            setBorder(new SimpleTitledBorder(BorderFactory.createEtchedBorder(), action));
            panel.add(panel1, new PreferredProportionalConstraint(0, 0, 2, 0));
            panel.add(panel2, new PreferredProportionalConstraint());
            add(panel, new RelativeProportionalConstraint());
            add(radioButton, new PreferredProportionalConstraint());
            validate();
        }
    }

    /**
     * Rebuilds the selection and enabled state of all quantity rows from the model. A row's radio
     * button is selected only when its range equals the dependant variable, and that row's slider
     * and spinner are then locked. For example, with a monthly type, the forecast shown and time
     * as the dependant variable, the principal row is fully disabled, the monthly row is editable
     * and the time radio is selected while its slider and spinner are locked.
     */
    private void updateRadioButtons() {
        principalRadioButton.setVisible(true);
        monthlyPrincipalRadioButton.setVisible(true);
        interestRadioButton.setVisible(true);
        timeRadioButton.setVisible(true);
        // The forecast flag picks which of the two yield rows is visible.
        yieldFieldView.setVisible(controlModel.isShowForecast());
        historyYieldFieldView.setVisible(!controlModel.isShowForecast());
        MBoundedRangeModel dependantVariable = controlModel.getDependantVariable();
        // One-Time Investment
        boolean selected = dependantVariable.equals(controlModel.getPrincipal());
        principalRadioButton.setSelected(selected);
        // Choosing principal as the dependant variable needs the forecast. Its slider and spinner
        // are locked for the monthly type whether or not the forecast is shown.
        principalRadioButton.setEnabled(controlModel.isShowForecast() && controlModel.getInvestmentType() != ControlModel.INVESTMENT_TYPE_MONTHLY);
        principalSlider.setEnabled(!selected && controlModel.getInvestmentType() != ControlModel.INVESTMENT_TYPE_MONTHLY);
        principalSpinner.setEnabled(!selected && controlModel.getInvestmentType() != ControlModel.INVESTMENT_TYPE_MONTHLY);
        // Monthly Investment
        selected = dependantVariable.equals(controlModel.getMonthlyPrincipal());
        // Monthly principal only matters for the monthly and withdrawal types; for one-time
        // investments the whole row is disabled.
        boolean active = controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_MONTHLY || controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_WITHDRAWAL;
        monthlyPrincipalRadioButton.setSelected(selected);
        monthlyPrincipalRadioButton.setEnabled(controlModel.isShowForecast() && active);
        monthlyPrincipalSlider.setEnabled(!selected && active);
        monthlyPrincipalSpinner.setEnabled(!selected && active);
        // Minimum principal, only for withdrawals
        active = controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_WITHDRAWAL;
        minimumPrincipalPanel.setVisible(active);
        // Instalment commission is only offered for the monthly investment type.
        instalmentsCommissionTypeToggleAction.setEnabled(controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_MONTHLY);
        // Time
        boolean timeSelected = dependantVariable.equals(controlModel.getTime());
        timeRadioButton.setSelected(timeSelected);
        // Time can be chosen as the dependant variable with the forecast on, or for withdrawals
        // even without the forecast.
        timeRadioButton.setEnabled(controlModel.isShowForecast() || controlModel.getInvestmentType() == ControlModel.INVESTMENT_TYPE_WITHDRAWAL);
        timeSlider.setEnabled(!timeSelected);
        timeSpinner.setEnabled(!timeSelected);
        // Investment Interest
        boolean interestSelected = dependantVariable.equals(controlModel.getInterest());
        interestRadioButton.setSelected(interestSelected);
        interestRadioButton.setEnabled(controlModel.isShowForecast());
        // Interest can only be edited or chosen while the forecast is shown.
        interestSlider.setEnabled(controlModel.isShowForecast() && !interestSelected);
        interestSpinner.setEnabled(controlModel.isShowForecast() && !interestSelected);
        // Investment Yield
        selected = dependantVariable.equals(controlModel.getYield());
        yieldRadioButton.setSelected(selected);
        yieldRadioButton.setEnabled(controlModel.isShowForecast());
        yieldSlider.setEnabled(!selected);
        yieldSpinner.setEnabled(!selected);
        // History Yield
        selected = dependantVariable.equals(controlModel.getHistoryYield());
        historyYieldRadioButton.setSelected(selected);
        historyYieldRadioButton.setEnabled(!controlModel.isShowForecast());
        // The history yield is also locked while time or interest is the dependant variable, not
        // just when it is dependant itself.
        historyYieldSlider.setEnabled(!timeSelected && !interestSelected && !selected);
        historyYieldSpinner.setEnabled(!timeSelected && !interestSelected && !selected);
    }

    /**
     * Creates a spinner whose editor formats with the given pattern. COMMIT_OR_REVERT commits
     * valid text on focus loss and restores the last value otherwise. Each locale change replaces
     * the editor with a fresh one using the same pattern. The listener stays registered on the
     * ResourcesModel for as long as that model holds it.
     */
    private JSpinner createNumberSpinner(SpinnerModel spinnerModel, final String decimalFormatPattern, final ResourcesModel resourcesModel) {
        final JSpinner spinner = new JSpinner(spinnerModel);
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spinner, decimalFormatPattern);
        editor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
        spinner.setEditor(editor);
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                // Add updated editor
                JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spinner, decimalFormatPattern);
                spinner.setEditor(editor);
                editor.setLocale(resourcesModel.getLocale());
                editor.revalidate();
                spinner.revalidate();
            }
        });
        return spinner;
    }

    /**
     * The same scheme as createNumberSpinner, but with a date editor that shows a two-digit month
     * and a four-digit year.
     */
    private JSpinner createDateSpinner(SpinnerModel spinnerModel, final ResourcesModel resourcesModel) {
        final JSpinner spinner = new JSpinner(spinnerModel);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "MM.yyyy");
        spinner.setEditor(editor);
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                // Add updated editor
                JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "MM.yyyy");
                spinner.setEditor(editor);
                editor.setLocale(resourcesModel.getLocale());
                editor.revalidate();
                spinner.revalidate();
            }
        });
        return spinner;
    }

    /**
     * Creates a read-only, right-aligned field that tracks the model's value. It is filled once at
     * creation so it is not empty before the range first changes.
     */
    private JFormattedTextField createNumberTextField(final MBoundedRangeModel model, String decimalFormatPattern, final ResourcesModel resourcesModel) {
        final JFormattedTextField textField = new JFormattedTextField(new DecimalFormat(decimalFormatPattern));
        textField.setEditable(false);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        model.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                textField.setValue(new Double(model.getValue()));
            }
        });
        textField.setValue(new Double(model.getValue()));
        return textField;
    }

    /**
     * Creates a read-only field that shows the range's minimum, refreshed on every range change,
     * using the locale's integer format. Fractions are rounded away: 1500.6 shows as "1,501" in an
     * English locale.
     */
    private JFormattedTextField createMinimumNumberTextField(final MBoundedRangeModel model, final ResourcesModel resourcesModel) {
        final JFormattedTextField textField = new JFormattedTextField(DecimalFormat.getIntegerInstance(resourcesModel.getLocale()));
        textField.setEditable(false);
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        model.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                textField.setValue(new Double(model.getMinimum()));
            }
        });
        textField.setValue(new Double(model.getMinimum()));
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                // The new formatter factory builds an integer formatter for the locale current at
                // each call, and the field's locale is updated to match.
                textField.setFormatterFactory(new JFormattedTextField.AbstractFormatterFactory() {

                    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
                        return new NumberFormatter(DecimalFormat.getIntegerInstance(resourcesModel.getLocale()));
                    }
                });
                textField.setLocale(resourcesModel.getLocale());
                textField.revalidate();
            }
        });
        return textField;
    }
}

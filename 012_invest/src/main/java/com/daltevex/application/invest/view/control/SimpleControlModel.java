/*
 * Holds the state behind an investment calculator's controls: bounded range models for amounts,
 * rates, taxes and duration, four date spinner models for the forecast and history windows, and a
 * set of selection and visibility flags. The constructor derives strategy names from the data
 * model's columns, builds each model with starting values, then selects strategy 0 so the
 * commission and duration limits follow the history data. Setters compare against the current
 * value and, only on a change, update dependent state before calling each registered
 * ControlListener through a matching notify method. Changing the investment type moves the amount
 * between the one-time and monthly principal models, resets their bounds, and can change the
 * commission type, dependent variable and deduct-commission flag, each firing its own event.
 */
package com.daltevex.application.invest.view.control;

import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.SpinnerDateModel;

public class SimpleControlModel implements ControlModel {

    /**
     * Expects the data model to have one leading column followed by two columns per strategy per
     * currency. When commissions is not null, it is read at the selected strategy index, so it
     * needs one entry per strategy.
     */
    public SimpleControlModel(final HistoryDataModel historyDataModel, DataModel dataModel, Date historyLastDate, final MBoundedRangeModel historyYield, int currencyCount, Double[] commissions) {
        this.historyDataModel = historyDataModel;
        this.historyYield = historyYield;
        this.commissions = commissions;
        this.listeners = new Vector();

        // Integer division drops leftover columns; for example 9 columns and 2 currencies give (9
        // - 1) / 4 = 2 strategies.
        int stratCount = (dataModel.getColumnCount() - 1 ) / (2 * currencyCount);
        stragegies = new String[stratCount];
        for (int i = 0; i < stratCount; i++) {
            // Takes the name from columns 2, 4, 6 and so on, the second column of each pair in the
            // first block.
            stragegies[i] = dataModel.getColumnName(1 + i * 2 + 1).toString();
        }

        vat = new SimpleBoundedRangeModel(0, 0.0, 10.0);
        commission = new SimpleBoundedRangeModel(4.0, 0.0, 10.0);
        commissionAmount = new SimpleBoundedRangeModel(0, 0.0, 0.0);
        // Runs while selectedStrategy still holds its default 0, so commission takes
        // commissions[0] here; with a null commissions array it keeps the value it was built with.
        updateCommission();
        normalTax = new SimpleBoundedRangeModel(25.0, 0.0, 50.0);
        investmentTax = new SimpleBoundedRangeModel(1.0, 0.0, 10.0);
        principal = new SimpleBoundedRangeModel(50000.0, 1.0, 10000000.0);
        monthlyPrincipal = new SimpleBoundedRangeModel(0.0, 100.0, 15000.0);
        time = new SimpleBoundedRangeModel(20.0, 1.0, 41.0);
        interest = new SimpleBoundedRangeModel(10.04, 1.0, 41.0);
        yield = new SimpleBoundedRangeModel(0, 0, 0.0);
        normalInterest = 1.0;

        // Moves to the first day of next month at midnight, which becomes both the value and the
        // lower bound of the forecast start spinner.
        Calendar startForecastDate = Calendar.getInstance();
        startForecastDate.add(Calendar.MONTH, 1);
        startForecastDate.set(Calendar.DATE, startForecastDate.getMinimum(Calendar.DATE));
        startForecastDate.set(Calendar.HOUR_OF_DAY, 0);
        startForecastDate.set(Calendar.MINUTE, 0);
        startForecastDate.set(Calendar.SECOND, 0);
        startForecastDate.set(Calendar.MILLISECOND, 0);

        Calendar lastForecastDate = Calendar.getInstance();
        // One hundred years ahead, on day 1 at midnight; this is the upper bound shared by both
        // forecast spinners.
        lastForecastDate.add(Calendar.YEAR, 100);
        lastForecastDate.set(Calendar.DATE, startForecastDate.getMinimum(Calendar.DATE));
        lastForecastDate.set(Calendar.HOUR_OF_DAY, 0);
        lastForecastDate.set(Calendar.MINUTE, 0);
        lastForecastDate.set(Calendar.SECOND, 0);
        lastForecastDate.set(Calendar.MILLISECOND, 0);

        // The history spinners may go back one hundred years before the last history date and
        // never past it.
        Calendar firstHistoryDate = Calendar.getInstance();
        firstHistoryDate.setTime(historyLastDate);
        firstHistoryDate.add(Calendar.YEAR, -100);
        forecastStartDate = new SpinnerDateModel(startForecastDate.getTime(), startForecastDate.getTime(), lastForecastDate.getTime(), Calendar.MONTH);
        // The forecast end starts time.getValue() years after the forecast start, which is 20
        // years with the initial time value.
        forecastEndDate = new SpinnerDateModel(DateHelper.addYears(startForecastDate.getTime(), time.getValue()), startForecastDate.getTime(), lastForecastDate.getTime(), Calendar.MONTH);
        // The history window starts with the same length, ending at historyLastDate.
        historyStartDate = new SpinnerDateModel(DateHelper.substractYears(historyLastDate, time.getValue()), firstHistoryDate.getTime(), historyLastDate, Calendar.MONTH);
        historyEndDate = new SpinnerDateModel(historyLastDate, firstHistoryDate.getTime(), historyLastDate, Calendar.MONTH);
        investmentType = INVESTMENT_TYPE_ONETIME;
        commissionType = COMMISSION_TYPE_ONETIME;
        instalments = new SimpleBoundedRangeModel(1.0, 1.0, 24.0);
        // Yield is the dependent variable until the investment type or a caller changes it.
        dependantVariable = yield;
        // Using -1 forces setSelectedStrategy(0) to see a change and run its whole body, which
        // needs time, historyStartDate and historyDataModel to be set already. No listener is
        // registered yet, so the event it fires reaches nobody.
        selectedStrategy = -1;
        setSelectedStrategy(0);
        selectedCurrency = 0;
        deductCommission = false;
        showCommission = true;
        showForecast = false;
        showTaxRepayment = false;
        commissionEditable = true;
        investmentTaxVisible = false;
        normalTaxVisible = false;
    }

    public MBoundedRangeModel getCommission() {
        return commission;
    }

    public MBoundedRangeModel getCommissionAmount() {
        return commissionAmount;
    }

    public MBoundedRangeModel getVat() {
        return vat;
    }

    public MBoundedRangeModel getNormalTax() {
        return normalTax;
    }

    public MBoundedRangeModel getInvestmentTax() {
        return investmentTax;
    }

    public MBoundedRangeModel getPrincipal() {
        return principal;
    }

    public MBoundedRangeModel getMonthlyPrincipal() {
        return monthlyPrincipal;
    }

    public MBoundedRangeModel getTime() {
        return time;
    }

    public MBoundedRangeModel getInterest() {
        return interest;
    }

    public MBoundedRangeModel getYield() {
        return yield;
    }

    public MBoundedRangeModel getHistoryYield() {
        return historyYield;
    }

    public MBoundedRangeModel getDependantVariable() {
        return dependantVariable;
    }

    public void setDependantVariable(MBoundedRangeModel dependantVariable) {
        // Compares references, so passing the current model again fires no event.
        if (this.dependantVariable != dependantVariable) {
            this.dependantVariable = dependantVariable;
            notifyControlDependantVariableChanged(new ControlEvent(this, this));
        }
    }

    public String getStrategyName(int index) {
        return stragegies[index];
    }

    public int getStrategyCount() {
        return stragegies.length;
    }

    public int getSelectedStrategy() {
        return selectedStrategy;
    }

    public void setSelectedStrategy(int selectedStrategy) {
        // Selecting the strategy that is already selected does nothing, including no refresh of
        // the duration limits.
        if (this.selectedStrategy != selectedStrategy) {
            this.selectedStrategy = selectedStrategy;
            updateCommission();
            notifyControlSelectedStrategyChanged(new ControlEvent(this, this));

            // The history data gives its duration in months; dividing by 12 gives years, so 246
            // months become a maximum of 20.5.
            double maxDuration = ((double) historyDataModel.getMaxDuration() / 12.0);
            time.setMaximum(this, maxDuration);
            // Clamps time to the new maximum: 20 stays 20 under a maximum of 20.5, but becomes 15
            // under a maximum of 15.
            time.setValue(this, Math.min(time.getMaximum(), time.getValue()));
            // The earliest allowed history start follows the history data's first date.
            historyStartDate.setStart(historyDataModel.getMinDate());
        }
    }

    /**
     * Sets commission from the per-strategy array for the currently selected strategy; with no
     * array the commission model is left alone.
     */
    private void updateCommission() {
        int selectedStrategy = getSelectedStrategy();
        if (commissions != null) {
          commission.setValue(this,  commissions[selectedStrategy]);
        }
    }

    public int getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(int investmentType) {
        if (this.investmentType != investmentType) {
            this.investmentType = investmentType;

            // Switching to one-time turns a monthly-principal dependent into principal; any other
            // dependent except historyYield becomes historyYield, but only while the forecast is
            // hidden.
            if (investmentType == INVESTMENT_TYPE_ONETIME) {
                if (getDependantVariable().equals(monthlyPrincipal))
                    setDependantVariable(principal);
                else if (!getDependantVariable().equals(historyYield) && !isShowForecast())
                    setDependantVariable(historyYield);
            }
            // Monthly mode mirrors the one-time rule, swapping a principal dependent for
            // monthlyPrincipal. Withdrawal has no such rule and keeps the dependent unchanged.
            if (investmentType == INVESTMENT_TYPE_MONTHLY) {
                if (getDependantVariable().equals(principal))
                    setDependantVariable(monthlyPrincipal);
                else if (!getDependantVariable().equals(historyYield) && !isShowForecast())
                    setDependantVariable(historyYield);
            }

            switch (investmentType) {
                case INVESTMENT_TYPE_ONETIME:
                     principal.setMinimum(this, 1.0);
                     principal.setMaximum(this, 10000000.0);
                     // Carries a monthly amount over as a lump sum: 500 per month over 20 years
                     // gives 500 * 20 * 12 = 120000.
                     if (monthlyPrincipal.getValue() > 0)
                         principal.setValue(this, monthlyPrincipal.getValue() * time.getValue() * 12.0);
                    // These two steps clamp the principal into its new range of 1 to 10000000.
                    principal.setValue(this, Math.max(principal.getMinimum(), principal.getValue()));
                    principal.setValue(this, Math.min(principal.getValue(), principal.getMaximum()));

                    // Collapses the monthly range to 0, so monthly payments are disabled in
                    // one-time mode.
                    monthlyPrincipal.setMinimum(this, 0.0);
                    monthlyPrincipal.setMaximum(this, 0.0);
                    monthlyPrincipal.setValue(this, 0.0);

                    // One-time investing always forces one-time commission; this may fire a
                    // commission type event before the investment type event.
                    setCommissionType(COMMISSION_TYPE_ONETIME);

                    break;
                case INVESTMENT_TYPE_MONTHLY:
                    // Spreads a lump sum over the term: 120000 over 20 years gives 120000 / 20 /
                    // 12 = 500 per month. The commission type is left as it was.
                    if (principal.getValue() > 0)
                        monthlyPrincipal.setValue(this, principal.getValue() / time.getValue() / 12.0);

                    // Principal is fixed at 0 while payments are monthly.
                    principal.setMinimum(this, 0.0);
                    principal.setMaximum(this, 0.0);
                    principal.setValue(this, 0.0);

                    monthlyPrincipal.setMinimum(this, 100.0);
                    monthlyPrincipal.setMaximum(this, 15000.0);
                    // Clamps the monthly amount into 100 to 15000, so a carried-over 50 becomes
                    // 100.
                    monthlyPrincipal.setValue(this, Math.max(monthlyPrincipal.getValue(), monthlyPrincipal.getMinimum()));
                    monthlyPrincipal.setValue(this, Math.min(monthlyPrincipal.getValue(), monthlyPrincipal.getMaximum()));

                    break;
                case INVESTMENT_TYPE_WITHDRAWAL:
                    // Withdrawal needs a starting capital of at least 50000; a positive monthly
                    // amount is first converted to a lump sum as in one-time mode.
                    principal.setMinimum(this, 50000.0);
                    principal.setMaximum(this, 10000000.0);
                    if (monthlyPrincipal.getValue() > 0)
                        principal.setValue(this, monthlyPrincipal.getValue() * time.getValue() * 12.0);
                    principal.setValue(this, Math.max(principal.getMinimum(), principal.getValue()));
                    principal.setValue(this, Math.min(principal.getValue(), principal.getMaximum()));

                    // Withdrawals are negative monthly amounts between -15000 and -200. Only the
                    // upper cap is applied here, so a value of 0 becomes -200.
                    monthlyPrincipal.setMinimum(this, -15000.0);
                    monthlyPrincipal.setMaximum(this, -200.0);
                    monthlyPrincipal.setValue(this, Math.min(monthlyPrincipal.getValue(), monthlyPrincipal.getMaximum()));
                    setCommissionType(COMMISSION_TYPE_ONETIME);

                    break;
            }

            // Runs after the switch so the flag reflects the final investment and commission type,
            // even if setCommissionType already updated it.
            updateDeductCommission();

            // Fires last, after every range change and nested event, so listeners see the finished
            // state.
            notifyControlInvestmentTypeChanged(new ControlEvent(this, this));
        }
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        if (this.commissionType != commissionType) {
            this.commissionType = commissionType;
            double value;
            // Maps the commission type to an instalment count: 1 for one-time, 24 for instalments,
            // and NaN for any other code.
            switch (commissionType) {
                case COMMISSION_TYPE_ONETIME:
                    value = 1;
                    break;
                case COMMISSION_TYPE_INSTALMENTS:
                    value = 24;
                    break;
                default:
                    value = Double.NaN;
            }
            instalments.setValue(this, value);

            // Keeps the deduct flag in step with the new commission type.
            updateDeductCommission();

            notifyControlCommissionTypeChanged(new ControlEvent(this, this));
        }
    }

    /**
     * Only monthly investing with instalment commission deducts the commission. For unknown
     * investment or commission codes the flag keeps its current value.
     */
    public void updateDeductCommission() {
        switch (investmentType) {
            case INVESTMENT_TYPE_ONETIME:
                setDeductCommission(false);
                break;
            case INVESTMENT_TYPE_MONTHLY:
                switch (commissionType) {
                    case COMMISSION_TYPE_ONETIME:
                        setDeductCommission(false);
                        break;
                    case COMMISSION_TYPE_INSTALMENTS:
                        setDeductCommission(true);
                        break;
                }
                break;
            case INVESTMENT_TYPE_WITHDRAWAL:
                setDeductCommission(false);
                break;
        }
    }

    public boolean isDeductCommission() {
        return deductCommission;
    }

    /**
     * Fires an event only when the flag actually changes.
     */
    public void setDeductCommission(boolean deductCommission) {
        if (this.deductCommission != deductCommission) {
            this.deductCommission = deductCommission;
            notifyControlDeductCommissionChanged(new ControlEvent(this, this));
        }
    }

    public MBoundedRangeModel getInstalments() {
        return instalments;
    }

    /**
     * Currency names come from the fixed two-entry list, not from the currencyCount passed to the
     * constructor.
     */
    public String getCurrencyName(int index) {
        return currencies[index];
    }

    public int getCurrencyCount() {
        return currencies.length;
    }

    public int getSelectedCurrency() {
        return selectedCurrency;
    }

    /**
     * The index is stored as given and is not checked against getCurrencyCount.
     */
    public void setSelectedCurrency(int currencyIndex) {
        if (selectedCurrency != currencyIndex) {
            selectedCurrency = currencyIndex;
            notifyControlSelectedCurrencyChanged(new ControlEvent(this, this));
        }
    }

    public SpinnerDateModel getForecastStartDate() {
        return forecastStartDate;
    }

    public SpinnerDateModel getForecastEndDate() {
        return forecastEndDate;
    }

    public SpinnerDateModel getHistoryStartDate() {
        return historyStartDate;
    }

    public SpinnerDateModel getHistoryEndDate() {
        return historyEndDate;
    }

    public boolean isShowCommission() {
        return showCommission;
    }

    public void setShowCommission(boolean showCommission) {
        if (this.showCommission != showCommission) {
            this.showCommission = showCommission;
            notifyControlShowCommissionChanged(new ControlEvent(this, this));
        }
    }

    public boolean isShowForecast() {
        return showForecast;
    }

    public void setShowForecast(boolean showForecast) {
        if (this.showForecast != showForecast) {
            this.showForecast = showForecast;
            notifyControlShowForecastChanged(new ControlEvent(this, this));
        }
    }

    public boolean isShowTaxRepayment() {
        return showTaxRepayment;
    }

    public void setShowTaxRepayment(boolean showTaxRepayment) {
        if (this.showTaxRepayment != showTaxRepayment) {
            this.showTaxRepayment = showTaxRepayment;
            notifyControlShowTaxRepaymentChanged(new ControlEvent(this, this));
        }
    }

    public void setCommissionEditable(boolean editable) {
        if (commissionEditable != editable) {
            commissionEditable = editable;
            notifyControlCommissionEditableChanged(new ControlEvent(this, this));
        }
    }

    public boolean isCommissionEditable() {
        return commissionEditable;
    }

    public void setInvestementTaxVisible(boolean visible) {
        if (investmentTaxVisible != visible) {
            investmentTaxVisible = visible;
            notifyControlInvestmentTaxVisibleChanged(new ControlEvent(this, this));
        }
    }

    public boolean isInvestmentTaxVisible() {
        return investmentTaxVisible;
    }

    public void setNormalTaxVisible(boolean visible) {
        if (normalTaxVisible != visible) {
            normalTaxVisible = visible;
            notifyControlNormalTaxVisibleChanged(new ControlEvent(this, this));
        }
    }

    public boolean isNormalTaxVisible() {
        return normalTaxVisible;
    }

    /**
     * Listeners are kept in registration order. Adding the same listener twice makes it receive
     * each event twice.
     */
    public void addControlListener(ControlListener listener) {
        listeners.addElement(listener);
    }

    public double getNormalInterest() {
        return normalInterest;
    }

    /**
     * Unlike the other setters, this stores the value without a change check and fires no event.
     */
    public void setNormalInterest(double normalInterest) {
        this.normalInterest = normalInterest;
    }

    /**
     * Removes only the first matching registration.
     */
    public void removeControlListener(ControlListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Each notify method walks the listener list by index and calls every listener in registration
     * order with the same event.
     */
    private void notifyControlSelectedStrategyChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlSelectedStragegyChanged(event);
        }
    }

    private void notifyControlDependantVariableChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlDependantVariableChanged(event);
        }
    }

    private void notifyControlInvestmentTypeChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlInvestmentTypeChanged(event);
        }
    }

    private void notifyControlCommissionTypeChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlCommissionTypeChanged(event);
        }
    }

    private void notifyControlDeductCommissionChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlDeductCommissionChanged(event);
        }
    }

    private void notifyControlSelectedCurrencyChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlSelectedCurrencyChanged(event);
        }
    }

    private void notifyControlShowCommissionChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlShowCommissionChanged(event);
        }
    }

    private void notifyControlShowForecastChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlShowForecastChanged(event);
        }
    }

    private void notifyControlShowTaxRepaymentChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlShowTaxRepaymentChanged(event);
        }
    }

    private void notifyControlCommissionEditableChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlCommissionEditableChanged(event);
        }
    }

    private void notifyControlInvestmentTaxVisibleChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlInvestmentTaxVisibleChanged(event);
        }
    }

    private void notifyControlNormalTaxVisibleChanged(ControlEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ControlListener controlListener = (ControlListener) listeners.elementAt(i);
            controlListener.controlNormalTaxVisibleChanged(event);
        }
    }

    /**
     * The history data supplies the maximum duration and the earliest date used when the strategy
     * changes.
     */
    private final HistoryDataModel historyDataModel;
    private final MBoundedRangeModel vat;
    private final MBoundedRangeModel commission;
    private final MBoundedRangeModel commissionAmount;
    private final MBoundedRangeModel normalTax;
    private final MBoundedRangeModel investmentTax;
    private final MBoundedRangeModel principal;
    private final MBoundedRangeModel monthlyPrincipal;
    private final MBoundedRangeModel time;
    private final MBoundedRangeModel interest;
    private final MBoundedRangeModel yield;
    /**
     * Supplied by the caller, so this model may be shared with code outside this class.
     */
    private final MBoundedRangeModel historyYield;
    /**
     * Holds the instalment count chosen by setCommissionType: 1, 24 or NaN.
     */
    private final MBoundedRangeModel instalments;
    private final SpinnerDateModel forecastStartDate;
    private final SpinnerDateModel forecastEndDate;
    private final SpinnerDateModel historyStartDate;
    private final SpinnerDateModel historyEndDate;
    /**
     * Always points to one of the range models above, never to a copy, because the
     * dependent-variable checks compare references.
     */
    private MBoundedRangeModel dependantVariable;
    /**
     * One name per strategy, built in the constructor from the data model's column names.
     */
    private final String[] stragegies;
    private final String[] currencies = {"CHF", "EUR"};
    /**
     * Per-strategy commission values, indexed by selectedStrategy; may be null.
     */
    private final Double[] commissions;
    private int selectedCurrency;
    /**
     * Starts at -1 only briefly during construction, then 0.
     */
    private int selectedStrategy;
    /**
     * Holds one of the INVESTMENT_TYPE constants; the field starts as one-time, so the first
     * change must be to another type.
     */
    private int investmentType;
    private int commissionType;
    private boolean deductCommission;
    private boolean showCommission;
    private boolean showForecast;
    private boolean showTaxRepayment;
    private double normalInterest;
    private boolean commissionEditable;
    private boolean investmentTaxVisible;
    private boolean normalTaxVisible;
    /**
     * Raw Vector of ControlListener objects; notify methods cast each element back.
     */
    private final Vector listeners;
}

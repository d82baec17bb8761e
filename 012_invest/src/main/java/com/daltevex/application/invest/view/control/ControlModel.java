/*
 * State behind a set of controls: numeric inputs held as bounded range models, forecast and
 * history periods held as spinner date models, indexed strategy and currency choices, and several
 * boolean display flags. Views read and write the state directly, and other code can register
 * ControlListeners to hear about changes.
 */
package com.daltevex.application.invest.view.control;

import com.daltevex.util.range.MBoundedRangeModel;

import javax.swing.SpinnerDateModel;

public interface ControlModel {

    /**
     * Codes for getInvestmentType and setInvestmentType: one-time is 0, monthly is 1 and
     * withdrawal is 2.
     */
    public final static int INVESTMENT_TYPE_ONETIME = 0;

    public final static int INVESTMENT_TYPE_MONTHLY = 1;

    public final static int INVESTMENT_TYPE_WITHDRAWAL = 2;

    /**
     * Codes for getCommissionType and setCommissionType. They reuse the values 0 and 1 from the
     * investment-type codes, so the two sets must not be mixed.
     */
    public final static int COMMISSION_TYPE_ONETIME = 0;

    public final static int COMMISSION_TYPE_INSTALMENTS = 1;

    public MBoundedRangeModel getCommission();

    public MBoundedRangeModel getCommissionAmount();

    public MBoundedRangeModel getVat();

    public MBoundedRangeModel getPrincipal();

    public MBoundedRangeModel getMonthlyPrincipal();

    public MBoundedRangeModel getTime();

    public MBoundedRangeModel getInterest();

    public MBoundedRangeModel getYield();

    public MBoundedRangeModel getHistoryYield();

    public MBoundedRangeModel getNormalTax();

    public MBoundedRangeModel getInvestmentTax();

    public MBoundedRangeModel getDependantVariable();

    public MBoundedRangeModel getInstalments();

    /**
     * Replaces the model that getDependantVariable returns; the matching listener callback is
     * controlDependantVariableChanged.
     */
    public void setDependantVariable(MBoundedRangeModel boundedRangeModel);

    public int getSelectedStrategy();

    public void setSelectedStrategy(int strategy);

    public void addControlListener(ControlListener listener);

    public void removeControlListener(ControlListener listener);

    public int getCommissionType();

    public void setCommissionType(int commissionType);

    public int getInvestmentType();

    public void setInvestmentType(int investmentType);

    public SpinnerDateModel getForecastStartDate();

    public SpinnerDateModel getForecastEndDate();

    public SpinnerDateModel getHistoryStartDate();

    public SpinnerDateModel getHistoryEndDate();

    /**
     * Strategies, like currencies below, are addressed by an index paired with a count getter.
     */
    public String getStrategyName(int index);

    public int getStrategyCount();

    public String getCurrencyName(int index);

    public int getCurrencyCount();

    public int getSelectedCurrency();

    public void setSelectedCurrency(int index);

    public boolean isShowCommission();

    public void setShowCommission(boolean showCommission);

    public boolean isShowForecast();

    public void setShowForecast(boolean showForecast);

    public boolean isShowTaxRepayment();

    public void setShowTaxRepayment(boolean showTaxRepayment);

    /**
     * Commission editability and the two tax visibility flags each have their own listener
     * callback; normal interest has none.
     */
    public void setCommissionEditable(boolean commissionEditable);

    boolean isCommissionEditable();

    void setInvestementTaxVisible(boolean investmentTaxVisible);

    boolean isInvestmentTaxVisible();

    void setNormalInterest(double v);

    public double getNormalInterest();

    void setNormalTaxVisible(boolean normalTaxVisible);

    boolean isNormalTaxVisible();

    public boolean isDeductCommission();

    public void setDeductCommission(boolean deductCommission);

}

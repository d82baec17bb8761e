/*
 * Callback interface with one method per observable ControlModel property, each receiving a
 * ControlEvent. Implementers must supply all twelve methods, and a ControlModel registers them
 * through addControlListener and removeControlListener.
 */
package com.daltevex.application.invest.view.control;

public interface ControlListener {

    /**
     * Strategy selection changed; the new index can be read back with getSelectedStrategy on the
     * event's model.
     */
    public void controlSelectedStragegyChanged(ControlEvent event);

    public void controlDependantVariableChanged(ControlEvent event);

    public void controlInvestmentTypeChanged(ControlEvent event);

    public void controlCommissionTypeChanged(ControlEvent event);

    public void controlDeductCommissionChanged(ControlEvent event);

    public void controlSelectedCurrencyChanged(ControlEvent event);

    public void controlShowCommissionChanged(ControlEvent event);

    public void controlShowForecastChanged(ControlEvent event);

    public void controlShowTaxRepaymentChanged(ControlEvent event);

    public void controlCommissionEditableChanged(ControlEvent event);

    public void controlInvestmentTaxVisibleChanged(ControlEvent event);

    public void controlNormalTaxVisibleChanged(ControlEvent event);
}

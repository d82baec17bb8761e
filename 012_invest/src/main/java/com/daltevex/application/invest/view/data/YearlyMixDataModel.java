/*
 * Builds a five-column yearly table that places computed baseline figures beside data taken from a
 * HistoryDataModel. Columns 1 and 2 come from CompoundInterestFunctionModel, using the normal
 * interest with no costs. The date and strategy columns are read from the history model, sampling
 * one history row per year. The constructor links this model to several control ranges, the
 * deduct-commission flag, the locale and the history model. Any of these sends a whole-table
 * change with row and column -1. The row count depends only on the time control, not on how many
 * history rows there are.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.application.invest.view.CompoundInterestFunctionModel;
import com.daltevex.application.invest.view.control.ControlEvent;
import com.daltevex.application.invest.view.control.ControlListener;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;

import java.util.Date;

public class YearlyMixDataModel extends AbstractMutableDataModel {

    /**
     * As in the other listeners, getSelf() supplies this model as the changed data, because "this"
     * refers to the anonymous listener object.
     */
    public YearlyMixDataModel(final HistoryDataModel historyDataModel, final ControlModel controlModel, final ResourcesModel resourcesModel) {
        this.historyDataModel = historyDataModel;
        this.controlModel = controlModel;

        controlModel.getInterest().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getPrincipal().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getMonthlyPrincipal().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getCommission().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getVat().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getTime().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.addControlListener(new ControlListener() {
            public void controlInvestmentTypeChanged(ControlEvent event) {

            }

            public void controlCommissionTypeChanged(ControlEvent event) {

            }

            public void controlCommissionEditableChanged(ControlEvent event) {

            }

            public void controlDeductCommissionChanged(ControlEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }

            public void controlDependantVariableChanged(ControlEvent event) {

            }

            public void controlSelectedStragegyChanged(ControlEvent event) {

            }

            public void controlSelectedCurrencyChanged(ControlEvent event) {

            }

            public void controlNormalTaxVisibleChanged(ControlEvent event) {

            }

            public void controlInvestmentTaxVisibleChanged(ControlEvent event) {

            }

            public void controlShowTaxRepaymentChanged(ControlEvent event) {

            }

            public void controlShowForecastChanged(ControlEvent event) {

            }

            public void controlShowCommissionChanged(ControlEvent event) {

            }
        });

        this.propertiesModel = resourcesModel.getPropertiesModel();
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        // Both kinds of history event become a single whole-table change, since any history row
        // may feed some yearly row.
        historyDataModel.addMutableDataListener(new MutableDataListener() {
            public void mutableDataChanged(MutableDataEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }

            public void mutableDataChangedAll(MutableDataEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });
    }

    private YearlyMixDataModel getSelf() {
        return this;
    }

    /**
     * Negative rows are never available, which matches getObject returning null for them.
     */
    public boolean isAvailable(int rowIndex, int columnIndex) {
        if (rowIndex >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Rows below 0 skip all computation and return null.
     */
    public Object getObject(int row, int column) {
        if (row >= 0) {
            final double principal = controlModel.getPrincipal().getValue();
            final double monthlyPrincipal = controlModel.getMonthlyPrincipal().getValue();
            final double time = controlModel.getTime().getValue();
            final double interest = controlModel.getInterest().getValue();
            final double commission = controlModel.getCommission().getValue();
            final double instalments = controlModel.getInstalments().getValue();
            final double vat = controlModel.getVat().getValue();
            final boolean deductCommission = controlModel.isDeductCommission();

            // Year rows map to every 12th history row, clamped to the last one. For example, with
            // 30 history rows, row 2 reads row 24 and row 3 reads min(36, 29) = 29.
            int r = Math.min(row * 12, historyDataModel.getRowCount() - 1);
            // t is the plain row index and is not capped at time. With time 3.5, the last row, row
            // 4, passes t = 4.
            double t = row;
            switch (column) {
                case 0:
                    return historyDataModel.getObject(r, 0);
                case 1:
                    return new Double(CompoundInterestFunctionModel.getPositiveYield(
                            principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
                case 2:
                    return new Double(CompoundInterestFunctionModel.getReturn(
                            principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
                case 3:
                    // The value comes from history column 2 when that cell is available, otherwise
                    // from column 1, otherwise null.
                    if (historyDataModel.isAvailable(r, 2))
                        return historyDataModel.getObject(r, 2);
                    else if (historyDataModel.isAvailable(r, 1))
                            return historyDataModel.getObject(r, 1);
                    else return null;
                case 4:
                    // This uses the same column fallback as column 3, but asks the history model
                    // for getReturn on the chosen cell.
                    if (historyDataModel.isAvailable(r, 2))
                        return historyDataModel.getReturn(r, 2, true);
                    else if (historyDataModel.isAvailable(r, 1))
                            return historyDataModel.getReturn(r, 1, true);
                    else return null;
            }
        }
        return null;
    }

    public Object getColumnName(int column) {
        switch (column) {
            case 0:
                return propertiesModel.getValue("table.date.label");
            case 1:
                return propertiesModel.getValue("table.normalyield.label");
            case 2:
                return propertiesModel.getValue("table.normalprofit.label");
            case 3:
                // The header for this column is the name of the currently selected strategy, taken
                // from the control model rather than from the properties.
                return controlModel.getStrategyName(controlModel.getSelectedStrategy());
            case 4:
                return propertiesModel.getValue("table.strategyprofit.label");
        }
        return null;
    }

    public Class getClass(int column) {
        switch (column) {
            case 0:
                return Date.class;
            case 1:
                return Double.class;
            case 2:
                return Double.class;
            case 3:
                return Double.class;
            case 4:
                return Double.class;
        }
        return null;
    }

    /**
     * There are time + 1 rows for a whole number of years, or one more for a fractional time. For
     * example, 4.0 gives 5 rows and 4.5 gives 6.
     */
    public int getRowCount() {
        final double t = controlModel.getTime().getValue();
        if ((int) t == t) {
            return (int) t + 1;
        }
        return (int) t + 2;
    }

    public int getColumnCount() {
        return 5;
    }

    /**
     * This model supplies the dates and strategy values, and its row count limits the index r in
     * getObject.
     */
    private final HistoryDataModel historyDataModel;
    private final ControlModel controlModel;
    private final PropertiesModel propertiesModel;
}

/*
 * Serves a five-column monthly table that sets actual results from a HistoryDataModel beside a
 * computed baseline. Rows and dates come from the history model. Columns 1 and 2 are computed with
 * CompoundInterestFunctionModel from the normal interest, treating row n as n months after the
 * first. Columns 3 and 4 take the history's column 2 where it is available and otherwise its
 * column 1. Changes to the control ranges, the deduct-commission flag, the locale or the history
 * model all lead to one whole-table change event, after which viewers re-read cells that are
 * recomputed on each call.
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

public class MonthlyMixDataModel extends AbstractMutableDataModel {

    /**
     * Supplies the row count, the dates in column 0 and the strategy values in columns 3 and 4.
     */
    private final HistoryDataModel historyDataModel;
    private final ControlModel controlModel;
    /**
     * Gives the localized labels for every header except column 3.
     */
    private final PropertiesModel propertiesModel;

    /**
     * Registers its listeners once during construction; nothing in this class removes them.
     */
    public MonthlyMixDataModel(final HistoryDataModel historyDataModel, final ControlModel controlModel, ResourcesModel resourcesModel) {
        this.historyDataModel = historyDataModel;
        this.controlModel = controlModel;

        // As in the other range listeners, the whole table is reported changed with row and column
        // -1, and getSelf names the model because this is the listener here.
        controlModel.getInterest().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getPrincipal().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getMonthlyPrincipal().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getCommission().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getVat().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getTime().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });


        // A locale change refreshes the table so that headers looked up in getColumnName pick up
        // the new language.
        propertiesModel = resourcesModel.getPropertiesModel();
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        // Only the deduct-commission callback refreshes the table; a change of selected strategy
        // fires nothing here, although column 3's header is named after it.
        controlModel.addControlListener(new ControlListener() {
            public void controlShowForecastChanged(ControlEvent e) {
            }

            public void controlShowCommissionChanged(ControlEvent e) {
            }

            public void controlNormalTaxVisibleChanged(ControlEvent e) {
            }

            public void controlInvestmentTaxVisibleChanged(ControlEvent e) {
            }

            public void controlShowTaxRepaymentChanged(ControlEvent e) {
            }

            public void controlCommissionTypeChanged(ControlEvent e) {
            }

            public void controlCommissionEditableChanged(ControlEvent e) {
            }

            public void controlDependantVariableChanged(ControlEvent e) {
            }

            public void controlInvestmentTypeChanged(ControlEvent e) {
            }

            public void controlDeductCommissionChanged(ControlEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }

            public void controlSelectedStragegyChanged(ControlEvent e) {
            }

            public void controlSelectedCurrencyChanged(ControlEvent e) {
            }
        });

        // Either kind of history change, a single cell or all of them, is widened to a whole-table
        // event, since the row count and three columns depend on the history.
        historyDataModel.addMutableDataListener(new MutableDataListener() {
            public void mutableDataChanged(MutableDataEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }

            public void mutableDataChangedAll(MutableDataEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });
    }

    /**
     * Lets the anonymous listeners pass the model as the event's data model.
     */
    private MonthlyMixDataModel getSelf() {
        return this;
    }

    /**
     * Negative rows have no value, and getObject returns null for them.
     */
    public boolean isAvailable(int row, int column) {
        // Availability depends only on the sign of the row, so a nonnegative row reports true even
        // when columns 3 and 4 come back null.
        if (row >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public Object getObject(int row, int column) {
        if (row >= 0) {
            // Inputs are read anew on every call, so no cached value can go stale.
            double principal = controlModel.getPrincipal().getValue();
            double monthlyPrincipal = controlModel.getMonthlyPrincipal().getValue();
            double time = controlModel.getTime().getValue();
            double interest = controlModel.getInterest().getValue();
            double commission = controlModel.getCommission().getValue();
            double instalments = controlModel.getInstalments().getValue();
            double vat = controlModel.getVat().getValue();
            boolean deductCommission = controlModel.isDeductCommission();

            // Row n is taken as n months after the first row, so row 6 gives t = 0.5 years.
            double t = row / 12.0;

            switch (column) {
                case 0:
                    // The date column is passed straight through from the history model's column
                    // 0.
                    return historyDataModel.getObject(row, 0);
                case 1:
                    // Baseline yield and return use the normal interest with commission,
                    // instalments and VAT passed as zero.
                    return new Double(CompoundInterestFunctionModel.getPositiveYield(principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
                case 2:
                    return new Double(CompoundInterestFunctionModel.getReturn(principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
                case 3:
                    // Prefer the history's column 2 and fall back to its column 1, so a row
                    // missing both yields null.
                    if (historyDataModel.isAvailable(row, 2)) {
                        return historyDataModel.getObject(row, 2);
                    } else {
                        if (historyDataModel.isAvailable(row, 1)) {
                            return historyDataModel.getObject(row, 1);
                        } else {
                            return null;
                        }
                    }
                case 4:
                    if (historyDataModel.isAvailable(row, 2)) {
                        // The same fallback order as column 3, read through the history model's
                        // getReturn with its third argument true.
                        return historyDataModel.getReturn(row, 2, true);
                    } else {
                        if (historyDataModel.isAvailable(row, 1)) {
                            return historyDataModel.getReturn(row, 1, true);
                        } else {
                            return null;
                        }
                    }
                default:
                    return null;
            }
        } else {
            // Negative rows yield null, matching isAvailable.
            return null;
        }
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
                // Column 3's header is the selected strategy's name from the control model rather
                // than a property label.
                return controlModel.getStrategyName(controlModel.getSelectedStrategy());
            case 4:
                return propertiesModel.getValue("table.strategyprofit.label");
            default:
                return null;
        }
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
            default:
                return null;
        }
    }

    /**
     * One row per history row, so the table grows and shrinks with the history.
     */
    public int getRowCount() {
        return historyDataModel.getRowCount();
    }

    /**
     * Must agree with the cases in getObject, getColumnName and getClass.
     */
    public int getColumnCount() {
        return 5;
    }
}

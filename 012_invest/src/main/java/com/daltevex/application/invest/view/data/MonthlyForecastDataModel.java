/*
 * Serves a five-column table of a month-by-month investment forecast, computing every cell on
 * demand from the current values in the ControlModel. Row n stands for n months after the forecast
 * start date. Column 0 holds that month's date. Columns 1 and 2 run CompoundInterestFunctionModel
 * with the normal interest and no commission, instalments or VAT, and columns 3 and 4 run it with
 * the chosen interest, commission, instalments and VAT. Nothing is cached, so the constructor
 * wires listeners that turn changes in the inputs, the deduct-commission flag or the locale into
 * one whole-table change event for viewers to re-read.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.application.invest.view.CompoundInterestFunctionModel;
import com.daltevex.application.invest.view.control.ControlEvent;
import com.daltevex.application.invest.view.control.ControlListener;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MonthlyForecastDataModel extends AbstractMutableDataModel {

    /**
     * This calendar is shared by every instance, and getObject sets and advances it before
     * reading it, so reads of column 0 must not overlap across threads.
     */
    private static final Calendar calendar = GregorianCalendar.getInstance();

    /**
     * Source of every input read in getObject and getRowCount; it is read anew on each call rather
     * than copied.
     */
    private final ControlModel controlModel;
    /**
     * Holds the localized column labels; getColumnName looks them up on each call, so a locale
     * change only needs the refresh event fired below.
     */
    private final PropertiesModel propertiesModel;

    /**
     * Registers its listeners on the control and resources models once; nothing in this class
     * removes them.
     */
    public MonthlyForecastDataModel(ControlModel controlModel, ResourcesModel resourcesModel) {
        this.controlModel = controlModel;

        // Each listener reports a change to the whole table as row -1 and column -1, since one
        // input changes every computed cell; inside the anonymous class this is the listener, so
        // getSelf supplies the model itself as the second argument.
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

        // The start date is watched through a ChangeListener rather than a bounded range, and a
        // change to it moves every date in column 0.
        controlModel.getForecastStartDate().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getInstalments().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });


        // Only the deduct-commission callback refreshes the table; the other control events do
        // nothing here.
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

        propertiesModel = resourcesModel.getPropertiesModel();
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });
    }

    /**
     * Gives the anonymous listeners above a way to name the model, since this inside them is the
     * listener.
     */
    private MonthlyForecastDataModel getSelf() {
        return this;
    }

    /**
     * Every cell reports available, for any row or column, because every value is computed rather
     * than looked up.
     */
    public boolean isAvailable(int row, int column) {
        return true;
    }

    /**
     * The row is the number of months after the forecast start. Column numbers follow
     * getColumnCount and getClass.
     */
    public Object getObject(int row, int column) {
        // The inputs are read on every call, so each cell reflects the current controls with no
        // cache to invalidate; a full table read repeats these reads once per cell.
        final double principal = controlModel.getPrincipal().getValue();
        double monthlyPrincipal = controlModel.getMonthlyPrincipal().getValue();
        final double time = controlModel.getTime().getValue();
        final double interest = controlModel.getInterest().getValue();
        final double commission = controlModel.getCommission().getValue();
        final double instalments = controlModel.getInstalments().getValue();
        final double vat = controlModel.getVat().getValue();
        final boolean deductCommission = controlModel.isDeductCommission();

        // Elapsed time in years for this row, for example row 18 gives 1.5 and row 0 gives 0.
        double t = row / 12.0;

        switch (column) {
            case 0:
                // The shared calendar is reset to the start date before adding months, so earlier
                // calls leave no trace; with a start on the 31st, adding one month lands on the
                // last day of a shorter month, as GregorianCalendar clamps the day.
                calendar.setTime(controlModel.getForecastStartDate().getDate());
                calendar.add(Calendar.MONTH, row);
                return calendar.getTime();
            case 1:
                // Baseline yield: the normal interest with commission, instalments and VAT passed
                // as zero.
                return new Double(CompoundInterestFunctionModel.getPositiveYield(principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
            case 2:
                // Baseline return, with the same zeroed costs as column 1.
                return new Double(CompoundInterestFunctionModel.getReturn(principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
            case 3:
                // Strategy yield: the selected interest together with commission, instalments and
                // VAT from the controls.
                return new Double(CompoundInterestFunctionModel.getPositiveYield(principal, monthlyPrincipal, interest, commission, instalments, vat, t, time, deductCommission));
            case 4:
                return new Double(CompoundInterestFunctionModel.getReturn(principal, monthlyPrincipal, interest, commission, instalments, vat, t, time, deductCommission));
            default:
                // Columns outside 0 to 4 give null, as in getColumnName and getClass.
                return null;
        }
    }

    /**
     * Labels are read from the properties on each call, so after a locale change the refreshed
     * table shows the new text.
     */
    public Object getColumnName(int column) {
        switch (column) {
            case 0:
                return propertiesModel.getValue("table.date.label");
            case 1:
                return propertiesModel.getValue("table.normalyield.label");
            case 2:
                return propertiesModel.getValue("table.normalprofit.label");
            case 3:
                return propertiesModel.getValue("table.strategyyield.label");
            case 4:
                return propertiesModel.getValue("table.strategyprofit.label");
            default:
                return null;
        }
    }

    /**
     * These must match the objects built in getObject: a Date for column 0 and a Double for the
     * rest.
     */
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
     * One row per month up to the horizon plus row 0 for the start: a time of 2.5 years gives 12 *
     * 2.5 + 1 = 31 rows, months 0 to 30, and the int cast truncates, so 2.05 years gives 24 + 1 =
     * 25 rows.
     */
    public int getRowCount() {
        return (int) (12 * controlModel.getTime().getValue()) + 1;
    }

    public int getColumnCount() {
        // This must agree with the cases in getObject, getColumnName and getClass.
        return 5;
    }
}

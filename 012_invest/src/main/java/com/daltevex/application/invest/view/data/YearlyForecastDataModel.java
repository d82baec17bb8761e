/*
 * Supplies a five-column table with one row per forecast year: a date column, then four Double
 * columns computed by CompoundInterestFunctionModel from the current ControlModel values. Columns
 * 1 and 2 use the normal interest with zero commission, instalments and VAT, while columns 3 and 4
 * use the chosen interest and costs. No results are cached, because getObject and getRowCount read
 * the controls on every call. The constructor registers listeners on the control ranges, the
 * forecast start date, the deduct-commission flag and the locale. Each of them fires a whole-table
 * change with row and column -1, so views fetch every cell again.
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

public class YearlyForecastDataModel extends AbstractMutableDataModel {

    /**
     * Inside each anonymous listener, "this" is the listener itself, so it becomes the event
     * source, while getSelf() passes this model as the changed data.
     */
    public YearlyForecastDataModel(final ControlModel controlModel, final ResourcesModel resourcesModel) {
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

        controlModel.getForecastStartDate().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        controlModel.getInstalments().addBoundedRangeListener(new MBoundedRangeListener() {

            public void boundedRangeChanged(MBoundedRangeEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });

        // Of the control events, only a deduct-commission change causes a refresh. The other
        // callbacks are left empty and do nothing.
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

        // The properties model is fetched once. The locale listener below makes views call
        // getColumnName again, so the labels are looked up anew under the new locale.
        this.propertiesModel = resourcesModel.getPropertiesModel();
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), -1, -1));
            }
        });
    }

    /**
     * Lets the anonymous listeners reach the outer model, since a plain "this" inside them would
     * refer to the listener.
     */
    private YearlyForecastDataModel getSelf() {
        return this;
    }

    /**
     * Every cell is reported available, even for column indexes that getObject answers with null.
     */
    public boolean isAvailable(int rowIndex, int columnIndex) {
        return true;
    }

    public Object getObject(int row, int column) {
        final double principal = controlModel.getPrincipal().getValue();
        final double monthlyPrincipal = controlModel.getMonthlyPrincipal().getValue();
        final double time = controlModel.getTime().getValue();
        final double interest = controlModel.getInterest().getValue();
        final double commission = controlModel.getCommission().getValue();
        final double instalments = controlModel.getInstalments().getValue();
        final double vat = controlModel.getVat().getValue();
        final boolean deductCommission = controlModel.isDeductCommission();


        // t is the year offset for the row. On the extra last row that a fractional time adds, t
        // is capped at time. For example, with time 3.5 there are rows 0 to 4: row 3 gives t = 3,
        // and row 4 gives t = 3.5.
        double t = row;
        if (row > (int) time) {
            t = time;
        }

        switch (column) {
            case 0:
                // The shared calendar is reset to the start date on each call before being
                // advanced, so no state from an earlier row carries over.
                calendar.setTime(controlModel.getForecastStartDate().getDate());
                // The final partial row adds row - 1 whole years plus the truncated fractional
                // months. With time 3.5, row 4 adds 3 years and (int)(0.5 * 12) = 6 months. With
                // time 2.3, the months are (int)3.6 = 3.
                if (row > (int) time) {
                    calendar.add(Calendar.YEAR, row - 1);
                    int months = (int) ((time - (int) time) * 12);
                    calendar.add(Calendar.MONTH, months);
                }
                else {
                    calendar.add(Calendar.YEAR, row);
                }
                return calendar.getTime();
            case 1:
                // This is the baseline figure: the normal interest with commission, instalments
                // and VAT all passed as 0.
                return new Double(CompoundInterestFunctionModel.getPositiveYield(
                        principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
            case 2:
                return new Double(CompoundInterestFunctionModel.getReturn(
                        principal, monthlyPrincipal, controlModel.getNormalInterest(), 0, 0, 0, t, time, deductCommission));
            case 3:
                // These are the strategy figures, using the selected interest together with
                // commission, instalments and VAT, over the same t and total time.
                return new Double(CompoundInterestFunctionModel.getPositiveYield(
                        principal, monthlyPrincipal, interest, commission, instalments, vat, t, time, deductCommission));
            case 4:
                return new Double(CompoundInterestFunctionModel.getReturn(
                        principal, monthlyPrincipal, interest, commission, instalments, vat, t, time, deductCommission));
        }

        // Any column outside 0 to 4 falls through to null.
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
                return propertiesModel.getValue("table.strategyyield.label");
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
     * There is one row per whole year plus row 0, and a fractional time adds one more row for the
     * partial year. For example, time 5 gives 6 rows, and time 5.25 gives 7.
     */
    public int getRowCount() {
        final double time = controlModel.getTime().getValue();
        if ((int) time == time) {
            return (int) time + 1;
        }
        return (int) time + 2;
    }

    public int getColumnCount() {
        return 5;
    }

    /**
     * Static, so every instance shares it. getObject must not run concurrently on different
     * threads.
     */
    private final static Calendar calendar = GregorianCalendar.getInstance();
    /**
     * This is the only source of the calculation inputs, and it is read again on every getObject
     * call.
     */
    private final ControlModel controlModel;
    private final PropertiesModel propertiesModel;
}

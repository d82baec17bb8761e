/*
 * Replays a price history held in another table as a simulated investment over a chosen window of
 * months, and shows it as a three-column table: a date, then the selected strategy's two value
 * columns for the selected currency. The constructor turns each source row's first column into a
 * date. updateStartEnd then finds the source rows that open and close the window and builds one
 * output date per month. updateYield stores the final balance in a bounded range model. Each
 * setter changes one input, recomputes the window and/or the final balance, then notifies
 * listeners. getYield and getReturn walk source rows from the start row to a mapped row, scaling
 * the balance by each month's price ratio.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.application.invest.view.CompoundInterestFunctionModel;
import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataModel;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HistoryDataModel extends AbstractMutableDataModel {
  final ResourcesModel resourcesModel;

  private Date startDate;
  private Date endDate;
  /**
   * Length of the window in years; it is turned into a month count for rowCount and compared as
   * totalTime * 12 against months elapsed in the simulation.
   */
  private double totalTime;
  /**
   * Source row where the simulation begins: the first dated row at or after startDate that has a
   * value in strategy column 2 or, failing that, column 1.
   */
  private int start;
  /**
   * Source row at or after endDate; it is computed by updateStartEnd but only appears in toString.
   */
  private int end;
  private double startDivider;
  private double benchmarkStartDivider;

  private double principal;
  private double monthlyPrincipal;
  private double commission;
  private boolean deductCommission;
  private double instalments;
  private double vat;

  private final DataModel historyDataModel;
  private int selectedStrategy;
  private final MBoundedRangeModel yield;

  /**
   * One parsed date per source row, null where the cell is missing or unparseable.
   */
  private Date[] dataModelDates;
  /**
   * Output dates, one per month from startDate, sized by getRowCount.
   */
  private Date[] dates;
  private int rowCount;
  /**
   * Month offset between startDate and the first source date; subtracting it from an output row
   * gives the source row.
   */
  private int firstRow;
  /**
   * Set when no source row in the window has a value, which makes both row and column counts zero.
   */
  private boolean noData;

  private final int currencyCount;
  private int currency;

  public HistoryDataModel(double principal, double monthlyPrincipal, double commission, boolean deductCommission, double instalments, double vat,
                          double time,
                          DataModel historyDataModel, int selectedStrategy, int currencyCount, int currency,
                          ResourcesModel resourcesModel) {
    this.principal = principal;
    this.monthlyPrincipal = monthlyPrincipal;
    this.commission = commission;
    this.deductCommission = deductCommission;
    this.instalments = instalments;
    this.vat = vat;
    this.startDate = startDate;
    this.totalTime = time;
    this.historyDataModel = historyDataModel;
    this.selectedStrategy = selectedStrategy;
    this.currencyCount = currencyCount;
    this.currency = currency;
    this.resourcesModel = resourcesModel;

    start = 0;
    startDivider = 1;


    // Source dates are M/d/yyyy strings, each moved one day forward; missing or unparseable cells
    // become null so that the later scans skip those rows.
    dataModelDates = new Date[historyDataModel.getRowCount()];
    for (int row = 0; row < historyDataModel.getRowCount(); row++) {
      DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy");
      try {
        final Date date = dateFormat.parse((String) historyDataModel.getObject(row, 0));
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        dataModelDates[row] = calendar.getTime();
      } catch (ParseException parse) {
        dataModelDates[row] = null;
      } catch (NullPointerException missing) {
        dataModelDates[row] = null;
      }
    }


    // The default window ends at the last source date and reaches time years back; this needs
    // dataModelDates filled first. updateStartEnd must run before updateYield because getYield
    // reads start, firstRow and rowCount.
    endDate = getDataEndDate();
    startDate = DateHelper.substractYears(endDate, time);
    yield = new SimpleBoundedRangeModel(0, 0, 1E13);

    updateStartEnd();
    updateYield();

    // Only column names depend on the locale, so a locale change sends listeners a full refresh.
    resourcesModel.addResourcesListener(new ResourcesListener() {
      public void resourcesLocaleChanged(ResourcesEvent resourcesEvent) {
        notifyMutableDataChangedAll(new MutableDataEvent(this, getSelf(), 0, 0));
      }
    });
  }

  /**
   * Inside the anonymous listener, this is the listener, so the model is passed in through this
   * method.
   */
  private MutableDataModel getSelf() {
    return this;
  }

  public Date getDataStartDate() {
    return getDate(0);
  }

  public Date getDataEndDate() {
    return getDate(historyDataModel.getRowCount()-1);
  }

  /**
   * Setters ignore an unchanged value. Fee and amount inputs only recompute the final balance,
   * while strategy, currency and dates also rerun updateStartEnd, because the start row depends on
   * which source columns hold values.
   */
  public void setCommission(Object source, double commission) {
    if (this.commission != commission) {
      this.commission = commission;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }
  }

  public void setDeductCommission(Object source, boolean deductCommission) {
    if (this.deductCommission != deductCommission) {
      this.deductCommission = deductCommission;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }
  }

  public void setInstalments(Object source, double instalments) {
    if (this.instalments != instalments) {
      this.instalments = instalments;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }
  }

  public void setVat(Object source, double vat) {
    if (this.vat != vat) {
      this.vat = vat;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1, -1));
    }
  }

  public void setSelectedStrategy(Object source, int selectedStrategy) {
    if (this.selectedStrategy != selectedStrategy) {
      this.selectedStrategy = selectedStrategy;
      updateStartEnd();
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
    }
  }

  public void setPrincipal(Object source, double initialInvestment) {
    if (this.principal != initialInvestment) {
      this.principal = initialInvestment;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
    }
  }

  public void setMonthlyPrincipal(Object source, double monthlyPrincipal) {
    if (this.monthlyPrincipal != monthlyPrincipal) {
      this.monthlyPrincipal = monthlyPrincipal;
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
    }
  }

  public void setCurrency(Object source, int currency) {
    if (this.currency != currency) {
      this.currency = currency;
      updateStartEnd();
      updateYield();
      notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
    }
  }


  public synchronized void setDates(Object source, Date startDate, Date endDate, double time) {
    setDates(source, startDate, endDate, time, true);
  }

  /**
   * Any change to start, end or duration rebuilds the window before the final balance is computed.
   * With notify false, listeners hear nothing until notifyChange is called.
   */
  public synchronized void setDates(Object source, Date startDate, Date endDate, double time, boolean notify) {
    if (!this.startDate.equals(startDate)
        || !this.endDate.equals(endDate)
        || this.totalTime != time) {
      this.startDate = startDate;
      this.endDate = endDate;
      this.totalTime = time;

      updateStartEnd();
      updateYield();
      if (notify) {
        notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
      }
    }
  }

  public void notifyChange(Object source) {
    notifyMutableDataChangedAll(new MutableDataEvent(source, this, -1,-1));
  }

  /**
   * Source column 0 holds dates; the rest split into currencyCount equal blocks with two columns
   * per strategy. Example: 13 source columns and 2 currencies give blocks of 6, so currency 1,
   * strategy 2, column 1 maps to 6 + 4 + 1 = 11.
   */
  private int getRealColumn(int column) {
    return currency * ((historyDataModel.getColumnCount() - 1) / currencyCount) + selectedStrategy * 2 + column;
  }


  /**
   * Rows dated before the first source date only have their date. Otherwise a value column exists
   * only if the mapped source row lies inside the source table and holds a non-null, available
   * value.
   */
  public synchronized boolean isAvailable(int row, int column) {
    if (dates[row].before(getDataStartDate())) {
      if (column > 0) {
        return false; 
      } else {
        return true;
      }
    }
    int realRow = getRealRow(row);
    if (column > 0) {
      if (realRow < 0 ||
          realRow >= historyDataModel.getRowCount() ||
          !historyDataModel.isAvailable(realRow, getRealColumn(column)) ||
          historyDataModel.getObject(realRow, getRealColumn(column)) == null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Performs the same checks as isAvailable, then returns the simulated balance with negatives
   * clamped, or null if it is NaN. Failures are rethrown with the month count from the data start
   * beside the computed source row, to expose a mapping mismatch.
   */
  public synchronized Object getObject(int row, int column) {
    if (dates[row].before(getDataStartDate())) {
      if (column > 0) {
        return null;
      } else {
        return dates[row];
      }
    }
    int realRow = getRealRow(row);
    if (column > 0) {
      try {
        if (realRow < 0 ||
            realRow >= historyDataModel.getRowCount() ||
            !historyDataModel.isAvailable(realRow, getRealColumn(column)) ||
            historyDataModel.getObject(realRow, getRealColumn(column)) == null) {
          return null;
        }
        double yield = getYield(row, column, true);
        if (Double.isNaN(yield)) {
          return null;
        }
        return new Double(yield);
      } catch (RuntimeException e) {
        int correct = DateHelper.getElapsedMonths(getDataStartDate(), dates[row]);
        throw new RuntimeException("Correct: " + correct + ", computed: " + realRow + "(" + start + ", " + row + ")", e);
      }
    } else {
      try {
        return dates[row];
      } catch (RuntimeException e) {
        int correct = DateHelper.getElapsedMonths(getDataStartDate(), dates[row]);
        throw new RuntimeException("Correct: " + correct + ", computed: " + realRow + "(" + start + ", " + row + ")");
      }
    }
  }

  private int getRealRow(int row) {
    final int realRow = row - firstRow;
    return realRow;
  }

  /**
   * Column 0 keeps its source name. One specific source column name is swapped for a label in the
   * current language (French, German, Italian or English), and other languages keep the source
   * name.
   */
  public Object getColumnName(int column) {
    int realColumn;
    if (column > 0) {
      realColumn = getRealColumn(column);
    } else {
      realColumn = column;
    }
    Object columnName = historyDataModel.getColumnName(realColumn);
    if (columnName.equals("SNB Spareinlagen")) {
      Locale locale = resourcesModel.getLocale();
      String language = locale.getLanguage();
      if (language.equals("fr")) {
        columnName = "BNS taux d'intérêt de dépôt";
      } else if (language.equals("de")) {
        columnName = "SNB Spareinlagen";
      } else if (language.equals("it")) {
        columnName = "BNS deposito di risparmio";
      } else if (language.equals("en")) {
        columnName = "SNB savings deposit";
      }
    }
    return columnName;
  }

  public Class getClass(int column) {
    if (column > 0) {
      return historyDataModel.getClass(getRealColumn(column));
    } else {
      return Date.class;
    }
  }

  public int getRowCount() {
    if (noData) {
      return 0;
    }

    return rowCount;
  }

  public int getColumnCount() {
    if (noData) {
      return 0;
    }
    // The date column plus the strategy's two value columns.
    return 3;
  }

  private synchronized void updateStartEnd() {
    if (totalTime > 0) {
      // Both end months are listed, so if DateHelper.getMonths returns 24, there are 25 rows.
      rowCount = DateHelper.getMonths(totalTime) + 1;  // +1 for start date
    } else {
      rowCount = 0;
    }

    {
      // Column 2 is preferred. The benchmark divider comes from column 1 when present, else it
      // reuses column 2's value. If no row qualifies, noData stays true and start stays 0.
      start = 0;
      noData = true;
      for (int row = 0; row < historyDataModel.getRowCount(); row++) {
        if (historyDataModel.isAvailable(row, 0)) {
          Date date = getDate(row);
          if (date != null &&
              (startDate.equals(date) || startDate.before(date))) {
            if (historyDataModel.isAvailable(row, getRealColumn(2))) {
              start = row;
              startDivider = ((Number) historyDataModel.getObject(row, getRealColumn(2))).doubleValue();
              noData = false;
              if (historyDataModel.isAvailable(row, getRealColumn(1))) {
                benchmarkStartDivider = ((Number) historyDataModel.getObject(row, getRealColumn(1))).doubleValue();
              } else {
                benchmarkStartDivider = startDivider;
              }
              break;
            } else if (historyDataModel.isAvailable(row, getRealColumn(1))) {
              start = row;
              startDivider = ((Number) historyDataModel.getObject(row, getRealColumn(1))).doubleValue();
              benchmarkStartDivider = ((Number) historyDataModel.getObject(row, getRealColumn(1))).doubleValue();
              noData = false;
              break;
            }
          }
        }
      }
    }

    {
      // Falls back to the last source row when no dated row reaches endDate.
      end = historyDataModel.getRowCount() - 1;
      for (int row = 0; row < historyDataModel.getRowCount(); row++) {
        if (historyDataModel.isAvailable(row, 0)) {
          Date date = getDate(row);
          if (date != null &&
              (endDate.equals(date) || endDate.before(date))) {
            end = row;
            break;
          }
        }
      }
    }

    // Runs after noData is settled, since getRowCount returns 0 then and no dates are built. Row r
    // is r/12 years after startDate.
    dates = new Date[getRowCount()];
    for (int row = 0; row < getRowCount(); row++) {
      double t = row / 12.0;
      dates[row] = DateHelper.addYears(startDate, t);
    }

    firstRow = DateHelper.getElapsedMonths(startDate, getDataStartDate());
  }

  public MBoundedRangeModel getYield() {
    return yield;
  }

  /**
   * The range model receives the last row's column 2 balance with negatives clamped to zero.
   */
  private void updateYield() {
    yield.setValue(this, getFinalYield(true));
  }

  public double getFinalYield(boolean positive) {
    return getYield(getRowCount() - 1, 2, positive);
  }

  /**
   * Compounds from the start row's value to the value at the source row of the last output row,
   * using column 2 or else column 1. The span is in years, so 24 rows give 2.0. The result is NaN
   * when the end row has neither value.
   */
  public double getAverageInterestRate() {
    int startRow = start;
    int endRow = getRealRow(getRowCount() - 1);

    double startValue;
    double endValue;
    if (historyDataModel.getObject(startRow, getRealColumn(2)) != null) {
      startValue = (((Number) historyDataModel.getObject(startRow, getRealColumn(2)))).doubleValue();
    } else {
      startValue = (((Number) historyDataModel.getObject(startRow, getRealColumn(1)))).doubleValue();
    }
    if (historyDataModel.getObject(endRow, getRealColumn(2)) != null) {
      endValue = (((Number) historyDataModel.getObject(endRow, getRealColumn(2)))).doubleValue();
    } else if (historyDataModel.getObject(endRow, getRealColumn(1)) != null) {
      endValue = (((Number) historyDataModel.getObject(endRow, getRealColumn(1)))).doubleValue();
    } else {
      return Double.NaN;
    }
    final double cagr = CompoundInterestFunctionModel.getCompoundAnnualGrowthRate(startValue, endValue, (endRow - startRow) / 12.0);

    return cagr;
  }

  /**
   * Starts from the total investment less the commission charged so far. For each source month
   * after start, it subtracts any instalment commission and adds the monthly contribution,
   * optionally clamps at zero, then scales by the price ratio current / previous. A missing value
   * in the requested column falls back to column 1; if both are missing, the result is NaN.
   */
  public double getYield(int row, int column, boolean positive) {
    final int realRow = getRealRow(row);

    double currentMonths = row;

    double totalCommission;
    if (instalments > 0) {
      totalCommission = CompoundInterestFunctionModel.getCommission(principal, monthlyPrincipal, totalTime, commission, vat);
      // The up-front share grows with the row. Example: with 12 instalments at row 2, min(3, 12) /
      // 12 = a quarter of the commission.
      totalCommission = totalCommission * Math.min(currentMonths + 1, instalments) / instalments;
    } else {
      totalCommission = 0;
    }

    double previousValue = CompoundInterestFunctionModel.getTotalInvestment(principal, monthlyPrincipal, 0, totalTime, commission, vat, deductCommission) - totalCommission;

    for (int i = start + 1; i <= realRow; i++) {
      int realColumn = getRealColumn(column);
      if (historyDataModel.getObject(i, realColumn) == null) {
        if (historyDataModel.getObject(i, getRealColumn(1)) == null) {
          return Double.NaN;
        } else {
          realColumn = getRealColumn(1);
        }
      }

      double commission;
      // The remaining instalments are charged one per month. Example: 12 instalments at row 2
      // charge 1/12 in each of months 3 to 11 after start.
      if ((instalments > 0) && ((i - start) >= Math.min(currentMonths + 1, instalments)) && ((i - start) < instalments)) {
        commission = CompoundInterestFunctionModel.getCommission(principal, monthlyPrincipal, totalTime, this.commission, vat);
        commission /= instalments;
      } else {
        commission = 0;
      }

      double value = previousValue - commission;

      // Contributions stop once the term has elapsed, but a negative monthly amount (a withdrawal)
      // keeps applying every month.
      if (monthlyPrincipal < 0 || (i - start) < totalTime * 12) {
        value += monthlyPrincipal;
      }

      if (positive) {
        value = Math.max(0, value);
      }


      double previous;
      if (historyDataModel.getObject(i - 1, realColumn) == null) {
        if (historyDataModel.getObject(i - 1, getRealColumn(1)) == null) {
          return Double.NaN;
        } else {
          previous = ((Number) historyDataModel.getObject(i - 1, getRealColumn(1))).doubleValue();
        }
      } else {
        previous = ((Number) historyDataModel.getObject(i - 1, realColumn)).doubleValue();
      }

      final double current = ((Number) historyDataModel.getObject(i, realColumn)).doubleValue();

      // Example: a balance of 1000 with the price moving from 50 to 55 becomes 1100.
      final double currentValue = value * current / previous;


      previousValue = currentValue;
    }

    return previousValue;
  }

  /**
   * Walks the same way as getYield, but sums only the price-driven gains, starting from minus the
   * up-front commission. Contributions and instalment deductions therefore do not count. Example:
   * 1000 growing to 1100 adds 100.
   */
  public Double getReturn(int row, int column, boolean positive) {
    final int realRow = getRealRow(row);

    double currentMonths = row;

    double totalCommission;
    if (instalments > 0) {
      totalCommission = CompoundInterestFunctionModel.getCommission(principal, monthlyPrincipal, totalTime, commission, vat);
      totalCommission = totalCommission * Math.min(currentMonths + 1, instalments) / instalments;
    } else {
      totalCommission = 0;
    }

    double previousValue = CompoundInterestFunctionModel.getTotalInvestment(principal, monthlyPrincipal, 0, totalTime, commission, vat, deductCommission) - totalCommission;
    double r = -totalCommission;
    
    for (int i = start + 1; i <= realRow; i++) {
      int realColumn = getRealColumn(column);
      if (historyDataModel.getObject(i, realColumn) == null) {
        if (historyDataModel.getObject(i, getRealColumn(1)) == null) {
          return new Double(Double.NaN);
        } else {
          realColumn = getRealColumn(1);
        }
      }

      double commission;
      if ((instalments > 0) && ((i - start) >= Math.min(currentMonths + 1, instalments)) && ((i - start) < instalments)) {
        commission = CompoundInterestFunctionModel.getCommission(principal, monthlyPrincipal, totalTime, this.commission, vat);
        commission /= instalments;
      } else {
        commission = 0;
      }

      double value = previousValue - commission;

      if (monthlyPrincipal < 0 || (i - start) < totalTime * 12) {
        value += monthlyPrincipal;
      }

      if (positive) {
        value = Math.max(0, value);
      }


      double previous;
      if (historyDataModel.getObject(i - 1, realColumn) == null) {
        if (historyDataModel.getObject(i - 1, getRealColumn(1)) == null) {
          return new Double(Double.NaN);
        } else {
          previous = ((Number) historyDataModel.getObject(i - 1, getRealColumn(1))).doubleValue();
        }
      } else {
        previous = ((Number) historyDataModel.getObject(i - 1, realColumn)).doubleValue();
      }

      final double current = ((Number) historyDataModel.getObject(i, realColumn)).doubleValue();

      final double currentValue = value * current / previous;

      r += currentValue - value;
      previousValue = currentValue;
    }

    return new Double(r);
  }

  /**
   * May return null for a row whose date did not parse.
   */
  private Date getDate(int row) {
    return dataModelDates[row];
  }

  /**
   * Earliest parseable source date with a value in the strategy's column 2 or 1 for the current
   * currency, or null if there is none.
   */
  public Date getMinDate() {
    Date start = null;
    for (int row = 0; row < historyDataModel.getRowCount(); row++) {
      if (historyDataModel.isAvailable(row, 0)) {
        Date date = getDate(row);
        if (date != null) {
          if (historyDataModel.isAvailable(row, getRealColumn(2))) {
            start = date;
            break;
          } else if (historyDataModel.isAvailable(row, getRealColumn(1))) {
            start = date;
            break;
          }
        }
      }
    }
    return start;
  }

  /**
   * Months from the first valued source row to the last source row. Example: 120 rows with the
   * first value at row 20 give 99.
   */
  public int getMaxDuration() {
    int start = 0;
    for (int row = 0; row < historyDataModel.getRowCount(); row++) {
      if (historyDataModel.isAvailable(row, 0)) {
        Date date = getDate(row);
        if (date != null) {
          if (historyDataModel.isAvailable(row, getRealColumn(2))) {
            start = row;
            break;
          } else if (historyDataModel.isAvailable(row, getRealColumn(1))) {
            start = row;
            break;
          }
        }
      }
    }
    return historyDataModel.getRowCount() - 1 - start;
  }

  public String toString() {
    return "HistoryDataModel{" +
            "principal=" + principal +
            ", monthlyPrinicpal=" + monthlyPrincipal +
            ", installments=" + instalments +
            ", startDate=" + startDate +
            ", endDate=" + endDate +
            ", firstRow=" + firstRow +
            ", start=" + start +
            ", end="+ end +
            '}';
  }
}

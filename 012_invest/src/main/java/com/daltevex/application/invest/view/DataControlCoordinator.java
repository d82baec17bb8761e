/*
 * Binds a control model of investment sliders and date fields to a history data model and,
 * whenever an input changes, solves for whichever quantity the control model marks as dependent.
 * The constructor seeds the history model and the yield ranges from the current controls, then
 * registers one listener per range model, one per date field and one for the remaining control
 * events. Range listeners copy the changed value into the history model where it has a matching
 * setter, then call updateDependantVariable, which numerically solves a
 * CompoundInterestFunctionModel for the unknown and writes it back with the coordinator as event
 * source. That source check, together with the historicalSimulation flag, is what stops a
 * write-back from starting another recomputation. Time and the four dates are kept consistent in
 * both directions: changing time moves the history start and forecast end, and changing a date
 * recomputes time.
 */
package com.daltevex.application.invest.view;

import com.daltevex.application.invest.view.control.ControlEvent;
import com.daltevex.application.invest.view.control.ControlListener;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.application.invest.view.data.YearlyForecastDataModel;
import com.daltevex.application.invest.view.data.YearlyMixDataModel;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.math.BrentEquationSolverModel;
import com.daltevex.util.math.EquationSolverModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the history data model in sync with the control model and recomputes the dependant variable.
 *
 */
public class DataControlCoordinator {
    /**
     * Source of every input value and target of every computed value; its dependant-variable model
     * decides which quantity is solved for.
     */
    private final ControlModel controlModel;
    /**
     * Receives principal, monthly principal, dates, fees, strategy and currency so its simulation
     * follows the controls, and is queried for the final historical yield.
     */
    private final HistoryDataModel historyDataModel;

    /**
     * Held in a field, unlike the other listeners, which are referenced only by the models they
     * are registered with.
     */
    private final MBoundedRangeListener principalListener;

    // We need to know if the principal was set in the minimum value to limit recursion
    private final Object minimumInvestementSource = new Object();

    /**
     * True while the historical time search runs; updateDependantVariable returns at once while it
     * is set, because that search moves dates and time and would otherwise re-enter it through the
     * listeners.
     */
    private boolean historicalSimulation = false;

    /**
     * Order matters: the history model and the yield ranges are seeded before any listener is
     * registered, so these setup writes start no recomputation from this class.
     */
    public DataControlCoordinator(YearlyForecastDataModel interestDataModel, final HistoryDataModel historyDataModel,
                                  YearlyMixDataModel mixDataModel, final ControlModel controlModel) {
        this.controlModel = controlModel;
        this.historyDataModel = historyDataModel;

        // Seeds the history model with the current principal and monthly principal, marking the
        // coordinator as source.
        historyDataModel.setPrincipal(getSelf(), controlModel.getPrincipal().getValue());
        historyDataModel.setMonthlyPrincipal(getSelf(), controlModel.getMonthlyPrincipal().getValue());
        // The history window ends at the data end date and starts time years earlier; with time 10
        // the start is ten years before that end.
        historyDataModel.setDates(getSelf(), DateHelper.substractYears(historyDataModel.getDataEndDate(), controlModel.getTime().getValue()),
                historyDataModel.getDataEndDate(),
                controlModel.getTime().getValue());
        // The date fields span the same time, as the time listener below sets them.
        controlModel.getHistoryStartDate().setValue(DateHelper.substractYears(controlModel.getHistoryEndDate().getDate(), controlModel.getTime().getValue()));
        controlModel.getForecastEndDate().setValue(DateHelper.addYears(controlModel.getForecastStartDate().getDate(), controlModel.getTime().getValue()));

        // Inside the constructor this is the coordinator itself, the same object getSelf returns.
        historyDataModel.setVat(this, controlModel.getVat().getValue());
        historyDataModel.setCommission(this, controlModel.getCommission().getValue());
        historyDataModel.setDeductCommission(this, controlModel.isDeductCommission());
        historyDataModel.setInstalments(this, controlModel.getInstalments().getValue());

        getYield(controlModel.getPrincipal().getMinimum(),
                controlModel.getMonthlyPrincipal().getMinimum(),
                controlModel.getInterest().getMinimum(),
                controlModel.getTime().getMinimum(),
                controlModel.getCommission().getValue(),
                controlModel.getInstalments().getValue(),
                controlModel.getVat().getValue(),
                controlModel.isDeductCommission());
        // Upper bound for both yield sliders: the yield solved with the maximum principal and the
        // fixed remaining arguments below, taking only the deduct-commission flag from the
        // controls.
        double maximumYield = getYield(controlModel.getPrincipal().getMaximum(),
                0,
                10,
                20,
                0,
                1,
                0,
                controlModel.isDeductCommission());
        // Both yield ranges run from 0 to maximumYield.
        controlModel.getYield().setMinimum(getSelf(), 0);
        controlModel.getYield().setMaximum(getSelf(), maximumYield);

        controlModel.getHistoryYield().setMinimum(getSelf(), 0);
        controlModel.getHistoryYield().setMaximum(getSelf(), maximumYield);


        // Initial forecast yield, solved from the current control values; the history yield keeps
        // the value its model already holds.
        controlModel.getYield().setValue(getSelf(), getYield(controlModel.getPrincipal().getValue(),
                controlModel.getMonthlyPrincipal().getValue(),
                controlModel.getInterest().getValue(),
                controlModel.getTime().getValue(),
                controlModel.getCommission().getValue(),
                controlModel.getInstalments().getValue(),
                controlModel.getVat().getValue(),
                controlModel.isDeductCommission()));

        // Ignores events raised by itself or carrying minimumInvestementSource as source; all
        // others, including the coordinator's own write-back of a solved principal, copy the
        // principal into the history model.
        principalListener = new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this && event.getSource() != minimumInvestementSource) {
                    historyDataModel.setPrincipal(this, controlModel.getPrincipal().getValue());

                    try {
                        // Passes the listener rather than the event source, so the source check at
                        // the start of updateDependantVariable never stops this call; only the
                        // historicalSimulation flag does.
                        updateDependantVariable(this);
                    } catch (IllegalArgumentException e) {
                    }

                }
            }
        };
        // Each range listener swallows IllegalArgumentException from the recomputation, so a
        // failed solve leaves the models as far as they were updated before the throw.
        controlModel.getPrincipal().addBoundedRangeListener(principalListener);
        controlModel.getMonthlyPrincipal().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                // Skips only events raised by this listener; events from the coordinator go on to
                // updateDependantVariable, which then returns at its source check.
                if (event.getSource() != this) {
                    historyDataModel.setMonthlyPrincipal(this, controlModel.getMonthlyPrincipal().getValue());

                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
        // Keeps the history end and forecast start fixed and moves the other ends: with time 5 the
        // history start becomes five years before the history end and the forecast end five years
        // after the forecast start.
        controlModel.getTime().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    Date historyEndDate = controlModel.getHistoryEndDate().getDate();
                    Date historyStartDate = DateHelper.substractYears(historyEndDate, controlModel.getTime().getValue());
                    Date forecastStartDate = controlModel.getForecastStartDate().getDate();
                    Date forecastEndDate = DateHelper.addYears(forecastStartDate, controlModel.getTime().getValue());

                    // Setting these dates fires their change listeners below, which turn the new
                    // span back into years and write it to the time model with the date listener
                    // as source.
                    controlModel.getHistoryStartDate().setValue(historyStartDate);
                    controlModel.getForecastEndDate().setValue(forecastEndDate);

                    // Runs after the date fields are updated so the history model receives the new
                    // start date, with the coordinator as source.
                    updateHistoryDataModel(getSelf(), historyDataModel, controlModel);


                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }

                }
            }
        });
        // Interest, yield and history yield have no counterpart in the history model, so their
        // listeners only trigger recomputation.
        controlModel.getInterest().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
        controlModel.getYield().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });

        controlModel.getHistoryYield().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });

        // Commission, instalments and VAT are first copied into the history model so its
        // simulation uses the same fees as the solver.
        controlModel.getCommission().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    historyDataModel.setCommission(this, controlModel.getCommission().getValue());

                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
        controlModel.getInstalments().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    historyDataModel.setInstalments(this, controlModel.getInstalments().getValue());

                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
        controlModel.getVat().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                if (event.getSource() != this) {
                    historyDataModel.setVat(this, controlModel.getVat().getValue());

                    try {
                        updateDependantVariable(event.getSource());
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });


        // Converts the forecast date span into years and writes it to time; that write reaches the
        // time listener above, which recomputes the history start and forecast end from it.
        controlModel.getForecastStartDate().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {

                if (e.getSource() != this) {
                    double time = DateHelper.getElapsedYears(controlModel.getForecastStartDate().getDate(), controlModel.getForecastEndDate().getDate());
                    controlModel.getTime().setValue(this, time);
                }
            }

            // Fixed label returned whenever this listener is turned into text.
            @Override
            public String toString() {
                return "ForecastStartDate";
            }
        });
        controlModel.getForecastEndDate().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (e.getSource() != this) {
                    double time = DateHelper.getElapsedYears(controlModel.getForecastStartDate().getDate(), controlModel.getForecastEndDate().getDate());
                    controlModel.getTime().setValue(this, time);
                }
            }

            @Override
            public String toString() {
                return "ForecastEndDate";
            }
        });
        // History dates change time the same way, and also resend the window to the history model
        // so its simulation covers the new dates.
        controlModel.getHistoryStartDate().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (e.getSource() != this) {
                    double time = DateHelper.getElapsedYears(controlModel.getHistoryStartDate().getDate(), controlModel.getHistoryEndDate().getDate());
                    controlModel.getTime().setValue(this, time);

                    updateHistoryDataModel(getSelf(), historyDataModel, controlModel);
                }
            }

            @Override
            public String toString() {
                return "HistoryStartDate";
            }
        });
        controlModel.getHistoryEndDate().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (e.getSource() != this) {
                    double time = DateHelper.getElapsedYears(controlModel.getHistoryStartDate().getDate(), controlModel.getHistoryEndDate().getDate());
                    controlModel.getTime().setValue(this, time);

                    updateHistoryDataModel(getSelf(), historyDataModel, controlModel);
                }

            }

            @Override
            public String toString() {
                return "HistoryEndDate";
            }
        });


        // Forwards strategy, deduct-commission and currency changes to the history model; toggling
        // show-commission or show-forecast recomputes the dependent variable, since the forecast
        // flag selects which yield feeds the solver. The other events need no action here.
        controlModel.addControlListener(new ControlListener() {
            public void controlSelectedStragegyChanged(ControlEvent event) {
                historyDataModel.setSelectedStrategy(this, controlModel.getSelectedStrategy());
            }

            public void controlDependantVariableChanged(ControlEvent event) {
            }

            public void controlShowCommissionChanged(ControlEvent event) {
                try {
                    updateDependantVariable(event.getSource());
                } catch (IllegalArgumentException e) {
                }
            }

            public void controlCommissionTypeChanged(ControlEvent event) {
            }

            public void controlDeductCommissionChanged(ControlEvent event) {
                historyDataModel.setDeductCommission(this, controlModel.isDeductCommission());
            }

            public void controlShowTaxRepaymentChanged(ControlEvent event) {
            }

            public void controlCommissionEditableChanged(ControlEvent event) {
            }

            public void controlShowForecastChanged(ControlEvent event) {
                try {
                    updateDependantVariable(event.getSource());
                } catch (IllegalArgumentException e) {
                }
            }

            public void controlSelectedCurrencyChanged(ControlEvent event) {
                historyDataModel.setCurrency(this, controlModel.getSelectedCurrency());
            }

            public void controlNormalTaxVisibleChanged(ControlEvent event) {
            }

            public void controlInvestmentTaxVisibleChanged(ControlEvent event) {
            }

            public void controlInvestmentTypeChanged(ControlEvent event) {
            }
        });

        // The initial strategy is pushed last, after all listeners are registered.
        historyDataModel.setSelectedStrategy(this, controlModel.getSelectedStrategy());
    }

    /**
     * Sends the current history start date, history end date and time to the history model; the
     * parameters share the fields' names and receive the same objects from the constructor.
     */
    private void updateHistoryDataModel(Object source, HistoryDataModel historyDataModel, ControlModel controlModel) {
        Date startDate = controlModel.getHistoryStartDate().getDate();
        double time = controlModel.getTime().getValue();

        historyDataModel.setDates(source,startDate, controlModel.getHistoryEndDate().getDate(),
                        time);
    }

    /**
     * Dispatches on identity: the dependent range model is compared with each input model, and the
     * matching branch solves for it from the others and writes it back with getSelf as source. If
     * none matches, only interest and the commission amount are refreshed.
     */
    private void updateDependantVariable(Object source) {
        if (historicalSimulation) return;
        // Example: a solved monthly principal set by this method fires the monthly-principal
        // listener, which calls back here with the coordinator as source and returns at once.
        if (source == getSelf()) return;

        MBoundedRangeModel dependantVariable = controlModel.getDependantVariable();

        double principal = controlModel.getPrincipal().getValue();

        double yield;

        // Forecast mode solves against the forecast yield slider, otherwise against the history
        // yield; the chosen value is passed to the solvers as the ending amount.
        if (controlModel.isShowForecast()) {
            yield = controlModel.getYield().getValue();
        } else {
            yield = controlModel.getHistoryYield().getValue();
        }

        // With principal dependent, monthly principal, yield, interest, time and fees fix the
        // equation; every other branch follows the same pattern with a different unknown.
        if (dependantVariable == controlModel.getPrincipal()) {
            double p = getPrincipal(
                    controlModel.getMonthlyPrincipal().getValue(),
                    yield,
                    controlModel.getInterest().getValue(),
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getPrincipal().setValue(getSelf(), p);
        } else if (dependantVariable == controlModel.getMonthlyPrincipal()) {
            double p = getMonthlyPrincipal(
                    principal,
                    yield,
                    controlModel.getInterest().getValue(),
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getMonthlyPrincipal().setValue(getSelf(), p);
        } else if (dependantVariable == controlModel.getTime()) {
            // Time
            if (controlModel.isShowForecast()) {
                // In forecast mode time comes from the solver, searched between 0 and 100 years by
                // getTime.
                double t = getTime(principal,
                        controlModel.getMonthlyPrincipal().getValue(),
                        yield,
                        controlModel.getInterest().getValue(),
                        controlModel.getCommission().getValue(),
                        controlModel.getInstalments().getValue(),
                        controlModel.getVat().getValue(),
                        controlModel.isDeductCommission());
                controlModel.getTime().setValue(getSelf(), t);
            } else {
                // Set before the search so the setDates and time writes below cannot start a
                // nested recomputation through the listeners.
                historicalSimulation = true;

                try {
                    double t;

                    // Walk back month by month until the historical yield is no longer positive
                    Date endDate = controlModel.getHistoryEndDate().getDate();
                    // The search spans at most the time range maximum: minDate lies that many
                    // years before the end date, and stopT keeps this maximum if no month gives a
                    // non-positive yield.
                    double stopT = controlModel.getTime().getMaximum();
                    Date minDate = DateHelper.substractYears(endDate, stopT);
                    // Candidates start one month before the end date and step back one month per
                    // pass.
                    Date currentDate = DateHelper.substractMonths(endDate, 1);

                    // The after check ends the loop before a window reaches the full maximum
                    // length.
                    while (currentDate.after(minDate)) {
                        Date startDate = currentDate;
                        t = DateHelper.getElapsedYears(startDate, endDate);

                        // Each candidate window is loaded into the history model with the extra
                        // false argument, and its final yield is read back.
                        historyDataModel.setDates(getSelf(), startDate, endDate, t, false);
                        double historicalYield = historyDataModel.getFinalYield(false);
                        // Example: if windows of one to six months give positive yields and seven
                        // months gives zero or less, stopT becomes the elapsed years of the
                        // seven-month window and the search ends.
                        if (historicalYield <= 0) {
                            stopT = t;
                            break;
                        }

                        currentDate = DateHelper.substractMonths(currentDate, 1);
                    }

                    // Time is set even when no month ended the search; the history model then
                    // keeps the last window tried, which is what the yield read below reflects.
                    controlModel.getTime().setValue(getSelf(), stopT);

                    yield = historyDataModel.getFinalYield(false);

                    // With the window fixed, interest is solved back from the principal and the
                    // simulated yield.
                    updateInterest(principal, yield);

                    // Notifies history model listeners once the search has settled.
                    historyDataModel.notifyChange(getSelf());

                } catch (RuntimeException e) {
                    // A runtime failure during the search is printed instead of propagated, and
                    // the finally block clears the flag either way.
                    e.printStackTrace();
                } finally {
                    historicalSimulation = false;
                }

                historicalSimulation = false;
            }
        } else if (dependantVariable == controlModel.getInterest()) {
            // getInterest tries positive rates, then negative ones, and gives 0 if neither bracket
            // yields a root.
            double i = getInterest(principal,
                    controlModel.getMonthlyPrincipal().getValue(),
                    yield,
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getInterest().setValue(getSelf(), i);
        } else if (dependantVariable == controlModel.getYield()) {
            double y = getYield(principal,
                    controlModel.getMonthlyPrincipal().getValue(),
                    controlModel.getInterest().getValue(),
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getYield().setValue(getSelf(), y);
        } else if (dependantVariable == controlModel.getHistoryYield()) {
            // getHistoryYield solves the same equation as getYield over the same bracket.
            double y = getHistoryYield(principal,
                    controlModel.getMonthlyPrincipal().getValue(),
                    controlModel.getInterest().getValue(),
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getYield().setValue(getSelf(), y);

            // Replaces the solved value with the history model's final yield, which is what
            // updateInterest receives below.
            yield = historyDataModel.getFinalYield(false);
        }

        // Runs after every branch; it acts only outside forecast mode.
        updateInterest(principal, yield);

        // Recomputed from the values now in the controls, after any write-back above; this is the
        // coordinator here, so commission-amount listeners see the same source as the other
        // write-backs.
        controlModel.getCommissionAmount().setValue(this, CompoundInterestFunctionModel.getCommission(
                controlModel.getPrincipal().getValue(),
                controlModel.getMonthlyPrincipal().getValue(),
                controlModel.getTime().getValue(),
                controlModel.getCommission().getValue(),
                controlModel.getVat().getValue()));
    }

    /**
     * Outside forecast mode interest is derived rather than entered: it is solved so that
     * principal, monthly principal, time and fees reach the given yield as the ending amount. In
     * forecast mode it does nothing.
     */
    private void updateInterest(double principal, double yield) {
        if (!controlModel.isShowForecast()) {
            // Interest
            double i = getInterest(principal,
                    controlModel.getMonthlyPrincipal().getValue(),
                    yield,
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());
            controlModel.getInterest().setValue(getSelf(), i);
        }
    }

    /**
     * Returns the initial investment that needs to be paid to reach a given ending amount
     * with a fixed monthly principal for a certain number of years. 
     * 
     * @param monthlyPrincipal the monthly principal
     * @param endingAmount     the ending amount
     * @param interestRate     the expected/historical interest rate
     * @param years            the number of years 
     * @return the initial investment
     */
    private static double getPrincipal(double monthlyPrincipal, double endingAmount, double interestRate, double years, double commission, double instalments,double vat, boolean deductCommission) {

        // Root bracket for the principal: nothing negative, at most 1E12.
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(0, 1E12);

        // The principal argument is 0 and setUnknown marks it as the variable the solver adjusts
        // until the compounded result meets endingAmount; years is passed for both time arguments.
        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(0, monthlyPrincipal, interestRate, years, years, endingAmount, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.PRINCIPAL);

        return equationSolverModel.findRoot(yield);
    }

    /**
     * Returns the monthly principal.
     *
     * @param principal    the principal
     * @param endingAmount the ending amount
     * @param interestRate the expected/historical interest rate
     * @param years        the number of years
     * @return the monthly principal
     */
    private static double getMonthlyPrincipal(double principal, double endingAmount, double interestRate, double years, double commission, double instalments, double vat, boolean deductCommission) {
        // The bracket allows negative monthly amounts down to -1E12 but caps positive ones at 1E9.
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(-1E12, 1E9);

        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, 0, interestRate, years, years, endingAmount, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.MONTHLY_PRINCIPAL);

        return equationSolverModel.findRoot(yield);
    }

    /**
     * Returns the yield.
     *
     * @param principal        the principal
     * @param monthlyPrincipal the monthly principal
     * @param interestRate     the interest rate
     * @param years            the number of years
     * @return the yield
     */
    private static double getYield(double principal, double monthlyPrincipal, double interestRate, double years, double commission, double instalments, double vat, boolean deductCommission) {
        // With ending amount 0 and YIELD as the unknown, the root is the yield the given inputs
        // produce, searched between -1E12 and 1E12.
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(-1E12, 1E12);

        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, monthlyPrincipal, interestRate, years, years, 0, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.YIELD);

        return equationSolverModel.findRoot(yield);
    }

    /**
     * Returns the historical yield.
     *
     * @param principal        the principal
     * @param monthlyPrincipal the monthly principal
     * @param interestRate     the interest rate
     * @param years            the number of years
     * @return the historical yield
     */
    private static double getHistoryYield(double principal, double monthlyPrincipal, double interestRate, double years, double commission, double instalments, double vat, boolean deductCommission) {

        // Same bracket, arguments and unknown as getYield, so both return the same value for the
        // same inputs.
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(-1E12, 1E12);

        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, monthlyPrincipal, interestRate, years, years, 0, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.YIELD);

        return equationSolverModel.findRoot(yield);
    }

    /**
     * Returns the number of years.
     *
     * @param principal        the principal
     * @param monthlyPrincipal the monthly principal
     * @param endingAmount     the ending amount
     * @param interestRate     the interest rate
     * @return the number of years
     */
    private static double getTime(double principal, double monthlyPrincipal, double endingAmount, double interestRate, double commission, double instalments, double vat, boolean deductCommission) {
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(0, 100); // At most 100 years

        // Both time arguments are 0 and TIME is the unknown, so the root is the number of years
        // that reaches endingAmount.
        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, monthlyPrincipal, interestRate, 0, 0, endingAmount, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.TIME);

        return equationSolverModel.findRoot(yield);
    }


    /**
     * Public, unlike the other solvers. Searches the positive bracket first, then the negative one
     * with the same function object, and returns 0 when both fail, so callers never see an
     * exception from it; rates between -0.00001 and 0.00001 lie in neither bracket.
     */
    public static double getInterest(double principal, double monthlyPrincipal, double endingAmount, double years, double commission, double instalments, double vat, boolean deductCommission) {
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(0.00001, 200);

        // Interest is the unknown; the remaining inputs and the ending amount fix the equation.
        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, monthlyPrincipal, 0, years, years, endingAmount, commission, instalments, vat, deductCommission);
        yield.setUnknown(CompoundInterestFunctionModel.INTEREST);

        try {
            double interest = equationSolverModel.findRoot(yield);
            return interest;
        } catch (Exception e) {
            // No positive root found, try negative interest rates
            try {
                EquationSolverModel negativeEquationSolverModel = new BrentEquationSolverModel(-200, -0.00001);

                double negativeInterest = negativeEquationSolverModel.findRoot(yield);
                return negativeInterest;
            } catch (Exception e1) {
                // Returned when both brackets fail; the caller cannot tell it from a solved rate.
                return 0;
            }
        }
    }

    /**
     * Returns the coordinator, so code inside the anonymous listeners, where this means the
     * listener, can pass the coordinator as event source.
     */
    private Object getSelf() {
        return this;
    }
}

package com.daltevex.application.invest.view;

import com.daltevex.util.math.UnivariateFunctionModel;

/**
 * Model of a compound yield function. Used for solving unknowns of the equation by their iteration. The iterative
 * nature of the class can be used to parametrize the compound yield function via a slider.
 */
public class CompoundInterestFunctionModel implements UnivariateFunctionModel {

    /**
     * These are the values accepted by setUnknown. They pick which field f(x) overwrites with x.
     * Any other value leaves every field unchanged.
     */
    static public int YIELD = 0;
    static public int PRINCIPAL = 1; // k
    static public int MONTHLY_PRINCIPAL = 2; // m
    static public int INTEREST = 3; // r
    static public int TIME = 4; // t

    private double principal; // initial investment
    private double monthlyPrincipal; // additional savings every month
    private double yield; // desired yield
    private double interest; // interest rate
    private double totalTime; // total investment time in years
    /**
     * f sets this together with totalTime when TIME is the unknown.
     */
    private double currentTime; // compounding periods in years
    private double commission; // commission rate
    private double instalments; // instalments in months
    private double vat; // value added tax
    private boolean deductCommission;
    /**
     * By default the principal is solved for.
     */
    private int unknown = PRINCIPAL;

    /**
     * @param principal - the principal amount
     * @param monthlyPrincipal - the monthly saving, if it is negative the principal amount has to be at least negative (accumulative payout)
     * @param interest - interest rate
     * @param totalTime - the investment time span
     * @param currentTime - the time in years at which the yield is evaluated
     * @param yield - yield / target
     * @param commission - commission rate
     * @param instalments - commission payment period
     * @param vat - VAT on commission
     * @param deductCommission - if yield is calculated net or not
     */
    public CompoundInterestFunctionModel(double principal, double monthlyPrincipal, double interest, double totalTime,
                                         double currentTime, double yield, double commission, double instalments, double vat, boolean deductCommission) {

        // currentTime is the evaluation time, not a compounding period.
        this.yield = yield;
        this.principal = principal;
        this.monthlyPrincipal = monthlyPrincipal;
        this.interest = interest;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.commission = commission;
        this.instalments = instalments;
        this.vat = vat;
        this.deductCommission = deductCommission;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.util.math.UnivariateFunctionModel#f(double)
     */
    public double f(double x) {
        // f writes x into the field named by unknown, which persists after the call. It returns
        // the target yield minus the computed yield, so a root is where they match. With YIELD as
        // the unknown, the result is x minus the computed yield.
        if (unknown == YIELD) {
            this.yield = x;
        } else if (unknown == PRINCIPAL) {
            this.principal = x;
        } else if (unknown == MONTHLY_PRINCIPAL) {
            this.monthlyPrincipal = x;
        } else if (unknown == INTEREST) {
            this.interest = x;
        } else if (unknown == TIME) {
            // Solving for time evaluates at the end of the horizon, so both values move together.
            this.totalTime = x;
            this.currentTime = x;
        }

        double computedYield = CompoundInterestFunctionModel.getYield(principal, monthlyPrincipal, interest, commission, instalments, vat, currentTime, totalTime, deductCommission); // without zero adjustments
        return yield - computedYield;
    }

    /**
     * Negative yields are clamped to 0, and NaN is returned unchanged.
     */
    static public double getPositiveYield(double principal, double monthlyPrincipal, double interestRate, double commissionRate, double instalmentsCount, double vat, double currentTime, double totalTime, boolean deductCommission) {
        final double yield = getYield(principal, monthlyPrincipal, interestRate, commissionRate, instalmentsCount, vat, currentTime, totalTime, deductCommission);
        if (!Double.isNaN(yield)) {
            return Math.max(0, yield);
        }
        return yield;
    }

    /**
     * The return amount.
     *
     * @param principal
     * @param monthlyPrincipal
     * @param interestRate
     * @param commissionRate
     * @param currentTime
     * @param totalTime
     * @param deductCommission
     * @return
     */
    static public double getReturn(double principal, double monthlyPrincipal, double interestRate, double commissionRate, double instalmentsCount, double vat, double currentTime, double totalTime, boolean deductCommission) {
        // The recursion steps back one month at a time while the time stays positive. It returns
        // the largest yield minus investment found across those months. With currentTime = 1 this
        // evaluates about 12 points, and recursion depth grows as currentTime * 12.
        final double y = getPositiveYield(principal, monthlyPrincipal, interestRate, commissionRate, instalmentsCount, vat, currentTime, totalTime, deductCommission);
        final double i = getTotalInvestment(principal, monthlyPrincipal, currentTime, totalTime, commissionRate, vat, deductCommission);
        final double r = y - i;
        // 0.0833 is one twelfth of a year.
        final double previousTime = currentTime - 0.08333333333333333; // one month earlier
        if (previousTime > 0) {
            final double previousReturn = getReturn(principal, monthlyPrincipal, interestRate, commissionRate, instalmentsCount, vat, previousTime, totalTime, deductCommission);
            if (previousReturn < r) { // loss at peak
                return r;
            } else {
                return previousReturn;
            }
        } else {
            return r;
        }
    }

    /**
     * Returns the yield with all possible expense deductions based on the fee options.
     *
     * @param principal          - the investment amount
     * @param monthlyPrincipal   - the amount to be invested periodically
     * @param interestRate       - the interest rate in percent
     * @param commissionRate     - the commission rate in percent
     * @param instalmentsCount   - the number of instalments
     * @param vat                - the value added tax
     * @param currentTime        - the investment duration
     * @param totalTime        - load premium span
     * @param deductCommission - if fees shall be deducted
     * @return
     */
    static public double getYield(double principal, double monthlyPrincipal, double interestRate, double commissionRate, double instalmentsCount, double vat, double currentTime, double totalTime, boolean deductCommission) {
        // With no principal, the first monthly saving acts as the starting amount.
        double p = getPrincipal(principal, monthlyPrincipal);
        final double maxTime; // active savings time span
        // With positive monthly savings, contributions stop one month before totalTime. For
        // example, totalTime 10 gives a saving span of about 9.917 years. Keep this rule in sync
        // with getTotalInvestment.
        if (monthlyPrincipal > 0) {
            maxTime = totalTime - 0.08333333333333333;
        } else {
            maxTime = totalTime;
        }

        double monthlyCommission;
        double totalCommission;
        double monthlyYield;

        // Commission is handled only when both the instalment count and the rate are positive.
        // Otherwise no commission is subtracted anywhere.
        if (instalmentsCount > 0 && commissionRate > 0) {
            if (deductCommission) {
                totalCommission = CompoundInterestFunctionModel.getCommission(principal, monthlyPrincipal, totalTime, commissionRate, vat);
            } else {
                totalCommission = 0;
            }
            if (instalmentsCount != 1) {
                // The total commission is spread over the first instalments. For example, a
                // commission of 600 over 12 instalments is 50 taken from each of the first 12
                // monthly savings.
                monthlyCommission = totalCommission / instalmentsCount;
                double e = monthlyCommission;

                // compounding of first years savings when paying instalments
                monthlyYield = 0;
                // The loop runs over at most the instalment count, and at most the months elapsed
                // within the saving span. Each net payment compounds monthly for the time it
                // remains invested.
                for (int i = 1; i <= Math.min(instalmentsCount, Math.min(currentTime, maxTime) * 12.0); i++) {
                    monthlyYield += getCompoundInterest(monthlyPrincipal - e, interestRate / 100, Math.min(currentTime, maxTime) - i / 12.0, 12.0);
                }
                // compounding of continuing savings after paying instalments
                if (currentTime * 12.0 > instalmentsCount) {
                    // monthly principal or savings during the first year
                    monthlyYield += getCompoundYield(monthlyPrincipal, interestRate / 100, Math.min(currentTime, maxTime) - instalmentsCount / 12.0, 12.0);
                }

            } else {
                // With a single instalment, the whole commission is later subtracted from the
                // principal in one step.
                monthlyCommission = totalCommission;

                // monthly principal during the first year and monthly fees applied immediately
                monthlyYield = getCompoundYield(monthlyPrincipal, interestRate / 100, Math.min(currentTime, maxTime), 12.0);
            }
        } else {
            monthlyCommission = 0;
            totalCommission = 0;

            // monthly principal during the first year and monthly fees applied immediately
            monthlyYield = getCompoundYield(monthlyPrincipal, interestRate / 100, Math.min(currentTime, maxTime), 12.0);
        }

        // compounding further investment
        monthlyYield = getCompoundInterest(monthlyYield, interestRate / 100, Math.max(0, currentTime - maxTime), 12.0);

        // compounding principal
        p = getCompoundInterest(p - monthlyCommission, interestRate / 100, currentTime, 12.0);

        // The result is the compounded principal net of commission plus the accumulated monthly
        // savings.
        return p + monthlyYield;
    }

    /**
     * Returns the real starting amount if there is no principal only monthly savings.
     *
     * @param principal
     * @param monthlyPrincipal
     * @return the principal if it is not zero, otherwise the monthlyPrinipal as it is the starting amount without principal
     */
    static public double getPrincipal(double principal, double monthlyPrincipal) {
        // An exact zero principal switches to the monthly amount.
        if (principal == 0) {
            return monthlyPrincipal;
        } else {
            return principal;
        }
    }

    /**
     * Returns the investment for the given currentTime.
     *
     * @param principal
     * @param monthlyPrincipal
     * @param currentTime
     * @return
     */
    public static double getInvestment(double principal, double monthlyPrincipal, double currentTime) {
        // Negative monthly amounts are payouts and are not counted here. getTotalInvestment
        // subtracts them separately.
        if (monthlyPrincipal > 0) {
            return principal + currentTime * 12.0 * monthlyPrincipal;
        } else {
            return principal;
        }
    }

    /**
     * Returns the commission for the totalTime
     *
     * @param principal
     * @param monthlyPrincipal
     * @param totalTime
     * @param commissionRate
     * @param vat
     * @return
     */
    static public double getCommission(double principal, double monthlyPrincipal, double totalTime, double commissionRate, double vat) {
        // For example, a rate of 3, an investment of 100000 and a VAT of 8 give 0.03 * 100000 *
        // 1.08 = 3240.
        return (commissionRate / 100) * getInvestment(principal, monthlyPrincipal, totalTime) * (1 + vat / 100);
    }

    /**
     * Returns the total investment for the given currentTime, where the annual payout and commissions are taken into account.
     *
     * @param principal
     * @param monthlyPrincipal
     * @param currentTime
     * @param totalTime
     * @param commissionRate
     * @param vat
     * @param deductCommission
     * @return
     */
    static public double getTotalInvestment(double principal, double monthlyPrincipal, double currentTime, double totalTime, double commissionRate, double vat, boolean deductCommission) {
        double maxTime; // active savings time span
        if (monthlyPrincipal > 0) {
            maxTime = totalTime - 0.08333333333333333;
        } else {
            maxTime = totalTime;
        }
        double p = getPrincipal(principal, monthlyPrincipal);
        double r;
        // Both branches start from the same base. When fees are not deducted from the yield, the
        // commission is counted as extra money invested.
        if (deductCommission) {
            r = getInvestment(p, monthlyPrincipal, Math.min(currentTime, maxTime)); // if fees are not deducted they are added to the investment
        } else {
            r = getInvestment(p, monthlyPrincipal, Math.min(currentTime, maxTime));
            r += getCommission(principal, monthlyPrincipal, totalTime, commissionRate, vat);
        }
        // Payouts reduce the invested amount over the full currentTime. The result is clamped so
        // it never goes below 0.
        if (monthlyPrincipal < 0) { // accumulative payout
            r += monthlyPrincipal * (currentTime * 12.0);
        }
        return Math.max(r, 0);
    }

    /**
     * For example, k = 1000, r = 0.05 and t = 2 give 1100. r is a fraction, not a percent.
     */
    static public double getSimpleInterest(double k, double r, double t) {
        return k * (1 + t * r);
    }

    /**
     * Compound yield for an annual compounding period.
     *
     * @param k - the investment amount
     * @param r - the compound interest rate
     * @param n - the number of compounds per year
     * @param t - the number of years
     */
    static public double getCompoundInterest(double k, double r, double t, double n) {
        // r is a fraction, so callers pass percent / 100. For example, 9650 at 0.1065 compounded
        // 12 times over 1 year gives about 10729.
        return k * Math.pow(1 + r / n, n * t);
    }

    /**
     * Compound yield for a "month after month" compounding period.
     *
     * @param k - the investment amount
     * @param r - the compound interest rate
     * @param n - the number of compounds per year
     * @param t - the number of years
     */
    static private double getCompoundYield(double k, double r, double t, double n) {
        // This sums k * (1 + mr)^j for j = 1..mt, with each payment compounding from the start of
        // its month. For example, k = 100, r = 0.1, t = 1 and n = 12 give about 1267.0. r = 0
        // divides 0 by 0 and yields NaN.
        double mt = t * n;
        double mr = r / n;
        return k * ((Math.pow(mr + 1, mt + 1) - (mr + 1)) / mr);
    }

    /**
     * Returns the compound annual growth rate between a begin and an end value over the given time.
     *
     * @param b - begin
     * @param e - end
     * @param t - time
     */
    static public double getCompoundAnnualGrowthRate(double b, double e, double t) {
        // For example, growing from 100 to 121 over 2 years gives 0.1. b = 0 gives Infinity.
        return Math.pow(e / b, 1 / t) - 1;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public void setYield(double yield) {
        this.yield = yield;
    }

    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[principal=" + principal + ",interest=" + interest + ",time=" + currentTime + ",yield=" + yield + "]";
    }


    /**
     * This is a manual check that prints sample results to standard error.
     */
    public static void main(String[] args) {
        CompoundInterestFunctionModel t = new CompoundInterestFunctionModel(9650, 0, 10.65, 1, 1, 0, 0, 0, 0, false);
        t.setUnknown(CompoundInterestFunctionModel.YIELD);
        System.err.println(t.f(0));

        System.err.println(getCompoundInterest(9650, 0.1065, 1, 12.0));

        System.err.println(getCompoundAnnualGrowthRate(9650, getCompoundInterest(9650, 0.1065, 1, 12.0), 1));

        System.err.println(getCompoundYield(100, 0.1, 1, 12.0));
    }

}

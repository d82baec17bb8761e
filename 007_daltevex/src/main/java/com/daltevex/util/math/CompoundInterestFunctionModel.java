/*
 * Models compound growth as a one-variable function: f stores its argument in whichever of yield,
 * principal, interest or time setUnknown selects, then returns the signed gap, which is zero when
 * the values agree.
 */
package com.daltevex.util.math;

public class CompoundInterestFunctionModel implements UnivariateFunctionModel {

  public static int YIELD=0;
  public static int PRINCIPAL=1;
  public static int INTEREST=2;
  public static int TIME=3;

  public CompoundInterestFunctionModel(double principal, double interest, double time, double yield) {
    this.yield=yield;
    this.principal=principal;
    this.interest=interest;
    this.time=time;
  }

  public double f(double x) {
    // The chosen field keeps x after the call, so the model holds the last value tried; an unknown
    // matching no constant changes nothing.
    if (unknown==YIELD) yield=x;
    else if (unknown==PRINCIPAL) principal=x;
    else if (unknown==INTEREST) interest=x;
    else if (unknown==TIME) time=x;
    // Interest is a percentage: 10 gives r = 1.1, and principal 100 over time 2 gives 121, so
    // yield 121 returns 0.
    double r = interest/100.0+1.0;
    return yield-principal*Math.pow(r,time);
  }

  public void setInterest(double interest) {
    this.interest=interest;
  }

  public void setTime(double time) {
    this.time=time;
  }

  public void setUnknown(int unknown) {
    this.unknown=unknown;
  }

  @Override
  public String toString() {
    return new StringBuilder().append(getClass().getName()).append("[")
        .append("principal=").append(principal)
        .append(",interest=").append(interest)
        .append(",time=").append(time)
        .append(",yield=").append(yield)
        .append("]").toString();
  }

  private double principal;
  private double yield;
  private double interest;
  private double time;
  private int unknown=PRINCIPAL;
}

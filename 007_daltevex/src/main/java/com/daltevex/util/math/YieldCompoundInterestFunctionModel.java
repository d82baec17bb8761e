/*
 * Same compound-growth function as the signed model, but it returns the absolute gap, so the
 * solution is a minimum at zero rather than a sign change.
 */
package com.daltevex.util.math;

public class YieldCompoundInterestFunctionModel implements UnivariateFunctionModel {

  public static int YIELD=0;
  public static int PRINCIPAL=1;
  public static int INTEREST=2;
  public static int TIME=3;

  public YieldCompoundInterestFunctionModel(double principal, double interest, double time) {
    // Yield starts at 0 and has no setter; only f with unknown YIELD changes it.
    yield=0;
    this.principal=principal;
    this.interest=interest;
    this.time=time;
  }

  public double f(double x) {
    if (unknown==YIELD) yield=x;
    else if (unknown==PRINCIPAL) principal=x;
    else if (unknown==INTEREST) interest=x;
    else if (unknown==TIME) time=x;
    double r = interest/100.0+1.0;
    // With yield 0, principal 100, interest 10 and time 2, this returns 121, not -121.
    return Math.abs(yield-principal*Math.pow(r,time));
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

  private double principal;
  private double yield;
  private double interest;
  private double time;
  private int unknown=PRINCIPAL;
}

/*
 * Carries no data; its arrival alone tells listeners an interval changed.
 */
package com.daltevex.interval;

public class IntervalEvent {
}

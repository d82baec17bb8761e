/*
 * Wraps a Date whose text form is its millisecond count, so toString output passed to the string
 * constructor gives back the same time.
 */
package com.daltevex.GenericOScope.date;

import java.util.Date;

public class SimpleDateModel implements DateModel {

    // Instance Variables

    private final java.util.Date date;

    // Constructors

    public SimpleDateModel() {
        this.date = new Date();
    }

    public SimpleDateModel(Date date) {
        this.date = date;
    }

    public SimpleDateModel(String date) {
        // The text must be a whole number of milliseconds, for example "0" or "-5"; any other text
        // throws NumberFormatException.
        this.date = new Date(new Long(date).longValue());
    }

    // Public Methods

    public boolean before(DateModel dateModel) {
        // Both before and after return false when the two times are equal.
        return date.before(dateModel.getDate());
    }

    public boolean after(DateModel dateModel) {
        return date.after(dateModel.getDate());
    }

    public Date getDate() {
        return date;
    }

    public String toString() {
        return new Long(date.getTime()).toString();
    }
}

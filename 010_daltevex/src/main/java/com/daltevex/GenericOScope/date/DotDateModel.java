package com.daltevex.GenericOScope.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DotDateModel implements DateModel {

    // Instance Variables

    private final Date date;

    // Constructors

    public DotDateModel() {
        this.date = new Date();
    }

    public DotDateModel(Date date) {
        this.date = date;
    }

    /**
     * Parsing uses the default time zone and is lenient, so "05.03.2021" gives midnight local time
     * and "32.01.2021" rolls over into February.
     */
    public DotDateModel(String date) {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date parsed;
        try {
            parsed = dateFormat.parse(date);
        } catch (ParseException e) {
            // Text that is not a date throws, as SimpleDateModel does, so a reader marks the cell
            // missing instead of keeping a model without a date.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        this.date = parsed;
    }

    // Public Methods

    public boolean before(DateModel dateModel) {
        return date.before(dateModel.getDate());
    }

    public boolean after(DateModel dateModel) {
        return date.after(dateModel.getDate());
    }

    public Date getDate() {
        return date;
    }

    public String toString() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return dateFormat.format(date);
    }
}

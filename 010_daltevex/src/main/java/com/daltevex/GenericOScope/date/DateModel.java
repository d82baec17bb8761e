/*
 * Dates that compare their points in time through the Date each exposes.
 */
package com.daltevex.GenericOScope.date;

import java.util.Date;

public interface DateModel {

    // Public Methods

    public boolean before(DateModel dateModel);

    public boolean after(DateModel dateModel);

    public Date getDate();
}

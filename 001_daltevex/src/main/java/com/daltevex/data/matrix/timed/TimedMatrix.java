/*
 * A matrix model with a timestamp per row and a label for time.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.matrix.MatrixModel;
import java.util.Date;

public interface TimedMatrix extends MatrixModel {
    Date getTimestamp(int row);

    Object getTimeLabel();
}

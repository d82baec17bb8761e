package com.daltevex.drawing.axis;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.util.idiom.Model;

/**
 * Tick values of an axis over the world range of a coordinate system, and the full range the
 * visible range lies in.
 */
public interface AxisModel extends Model {
    double[] getTickValues();

    CoordinateSystemModel getCoordinateSystemModel();

    double getFullRangeMin();

    double getFullRangeMax();

    void addAxisListener(AxisListener listener);

    void removeAxisListener(AxisListener listener);
}

package com.daltevex.soom.time;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

/**
 * Couples a coordinate axis with a range slider using a bounded range model. This class does not
 * provide a view or controller for handling the slider.
 */
public final class MicroTimeZoomCoordinator {

  /**
   * Creates a bound between the slider and the coordinate axis model.
   *
   * @param boundedRangeModel the range slider model
   * @param coordinateAxisModel the coordinate axis model
   */
  public MicroTimeZoomCoordinator(final MBoundedRangeModel boundedRangeModel,
                                  final CoordinateAxisModel coordinateAxisModel) {
    boundedRangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
      public void boundedRangeChanged(MBoundedRangeEvent event) {
        update(boundedRangeModel, coordinateAxisModel);
      }
    });
    // Syncs the axis once before any slider event arrives.
    update(boundedRangeModel, coordinateAxisModel);
  }

  private static void update(MBoundedRangeModel boundedRangeModel, CoordinateAxisModel coordinateAxisModel) {
    if (coordinateAxisModel.getWorldCoordinatesInverted()) {
      // Mirrors the selection within [minimum, maximum]. Example: with range 0 to 100, value 20
      // and extent 30, the world range becomes 50 to 80.
      double min = boundedRangeModel.getMaximum() - ((boundedRangeModel.getValue() + boundedRangeModel.getExtent())  - boundedRangeModel.getMinimum());
      double max = boundedRangeModel.getMaximum() - (boundedRangeModel.getValue()- boundedRangeModel.getMinimum());
      // Min is set before max, and each setter may notify axis listeners on its own.
      coordinateAxisModel.setWorldMin(min);
      coordinateAxisModel.setWorldMax(max);
    } else {
      // The slider value is used directly as a world value, with no offset by the minimum.
      double min = boundedRangeModel.getValue();
      double max = boundedRangeModel.getValue() + boundedRangeModel.getExtent();
      coordinateAxisModel.setWorldMin(min);
      coordinateAxisModel.setWorldMax(max);
    }
  }

}

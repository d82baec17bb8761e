/*
 * Keeps a bounded range model, read as the window [value, value + extent], in step with a zoom
 * lens. The first three constructors each register one range listener that pushes that window into
 * the given zoom on every change. The constructor taking a coordinate axis model links both ways:
 * range changes go to whatever zoom strategy the axis holds at that moment, mirrored when world
 * coordinates are inverted, and bifocal lens moves come back into the range model. Both directions
 * tag their updates with this coordinator as source and drop events carrying that source, so an
 * update does not echo back.
 */
package com.daltevex.soom.coordinator;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.soom.lens.zoom.CartesianFisheyeZoom;
import com.daltevex.soom.lens.zoom.StandardViewportZoom;
import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;

public class AxisCoordinator {
    /**
     * Window example: value 0.2 and extent 0.3 set the normalized zoom window to 0.2 to 0.5. This
     * link runs only from range to zoom.
     */
    public AxisCoordinator(final MBoundedRangeModel rangeModel, final BifocalLensZoom zoomStrategy) {
        rangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            @Override
            public void boundedRangeChanged(MBoundedRangeEvent mBoundedRangeEvent) {
                zoomStrategy.setZoomWindowNormalized(this, rangeModel.getValue(), rangeModel.getValue() + rangeModel.getExtent());
            }
        });
    }

    /**
     * Same window as above, passed to the fisheye zoom's setZoomWindow.
     */
    public AxisCoordinator(final MBoundedRangeModel rangeModel, final CartesianFisheyeZoom zoomStrategy) {
        rangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            @Override
            public void boundedRangeChanged(MBoundedRangeEvent mBoundedRangeEvent) {
                zoomStrategy.setZoomWindow(this, rangeModel.getValue(), rangeModel.getValue() + rangeModel.getExtent());
            }
        });
    }

    /**
     * Same window as above, applied as the viewport zoom's min and max values.
     */
    public AxisCoordinator(final MBoundedRangeModel rangeModel, final StandardViewportZoom zoomStrategy) {
        rangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            @Override
            public void boundedRangeChanged(MBoundedRangeEvent mBoundedRangeEvent) {
                zoomStrategy.setMinMaxValues(this, rangeModel.getValue(), rangeModel.getValue() + rangeModel.getExtent());
            }
        });
    }

    public AxisCoordinator(final MBoundedRangeModel rangeModel, final CoordinateAxisModel coordinateAxisModel) {
        rangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            @Override
            public void boundedRangeChanged(MBoundedRangeEvent mBoundedRangeEvent) {
                if (mBoundedRangeEvent.getSource() == AxisCoordinator.this.getSelf()) { // Avoid feedback loop
                    return;
                }

                double extent = rangeModel.getExtent();
                double value = rangeModel.getValue();
                double min_value;
                double max_value;
                // An inverted axis mirrors the window about 0.5: value 0.2 and extent 0.3 give min
                // 0.5 and max 0.8.
                if (coordinateAxisModel.getWorldCoordinatesInverted()) {
                    min_value = 1-(value + extent);
                    max_value = 1-value;
                } else {
                    min_value = value;
                    max_value = value + extent;
                }
                // Read on each event, so a strategy set later still gets the window; other
                // strategy types and null match no branch and are left alone.
                final ZoomStrategy zoomStrategy = coordinateAxisModel.getZoomStrategy();
                if (zoomStrategy instanceof BifocalLensZoom) {
                    final BifocalLensZoom bifocal_lens = (BifocalLensZoom)zoomStrategy;
                    bifocal_lens.setZoomWindowNormalized(AxisCoordinator.this.getSelf(), min_value, max_value);
                } else if (zoomStrategy instanceof CartesianFisheyeZoom) {
                    final CartesianFisheyeZoom cartesian_fisheye = (CartesianFisheyeZoom)zoomStrategy;
                    cartesian_fisheye.setZoomWindow(AxisCoordinator.this.getSelf(), min_value, max_value);
                } else if (zoomStrategy instanceof StandardViewportZoom) {
                    final StandardViewportZoom standard_zoom = (StandardViewportZoom)zoomStrategy;
                    standard_zoom.setMinMaxValues(AxisCoordinator.this.getSelf(), min_value, max_value);
                }

            }
        });

        // The zoom listener is attached only to the strategy present now; none is attached if it
        // is null, and a strategy set later is not listened to.
        final ZoomStrategy initialZoomStrategy = coordinateAxisModel.getZoomStrategy();
        if (initialZoomStrategy != null) {
        initialZoomStrategy.addZoomListener(new ZoomListener() {
            @Override
            public void zoomChanged(ZoomEvent zoomEvent) {
                if (zoomEvent.getSource() == AxisCoordinator.this.getSelf()) { // Avoid feedback loop
                    return;
                }
                // Only a bifocal lens is copied back, using the first two zoomed lens boundaries
                // as the window's ends.
                if (coordinateAxisModel.getZoomStrategy() instanceof BifocalLensZoom) {
                    final BifocalLensZoom bifocalLensZoom = (BifocalLensZoom)coordinateAxisModel.getZoomStrategy();
                    final double[] lens_boundaries = bifocalLensZoom.getLensBoundariesZoomed();
                    final double f1 = lens_boundaries[0];
                    final double f2 = lens_boundaries[1];
                    final double range = f2-f1;
                    double min_value;
                    double max_value;
                    // Inverted example: boundaries 0.1 and 0.4 give range 0.3, min 0.6 and max
                    // 0.9.
                    if (coordinateAxisModel.getWorldCoordinatesInverted()) {
                        min_value = 1-(f1 + range);
                        max_value = 1-f1;
                    } else {
                        min_value = f1;
                        max_value = f1 + range;
                    }

                    // Tagged with this coordinator so the range listener above returns at once
                    // instead of pushing the window back into the zoom.
                    rangeModel.setValue(AxisCoordinator.this.getSelf(), min_value, max_value - min_value);
                }
            }
        });
        }
    }


    /**
     * Inside the anonymous listeners, this is the listener itself, so this method supplies the
     * coordinator used as the source tag.
     */
    private AxisCoordinator getSelf() {
        return AxisCoordinator.this;
    }
}

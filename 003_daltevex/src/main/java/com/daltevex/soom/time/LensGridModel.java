/*
 * Keeps three GridModel instances in step with a coordinate axis and, when present, its zoom
 * strategy. Both listeners call updateGrids. With an active BifocalLensZoom, the world range is
 * cut at the focus edges into left, inside and right windows, one per grid, and the lens edges are
 * stored in screen pixels. With an inactive lens, only the inside grid is reset to the full world
 * range and both edges become -1. Without a bifocal lens, only the inside grid is reset and the
 * stored edges stay unchanged.
 */
package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;

/**
 * An efficient model for computing a temporal grid based on a bifocal lens model.
 */
public class LensGridModel {

  private GridModel gridLeftOutside;
  private GridModel gridInside;
  private GridModel gridRightOutside;

  private int lowerLensBoundaryScreen;
  private int upperLensBoundaryScreen;

  private CoordinateAxisModel coordinateAxisModel;

  public LensGridModel(CoordinateAxisModel coordinateAxisModel) {
    this.coordinateAxisModel = coordinateAxisModel;

    // The strategy is read once here, so both listeners keep using this object even if the axis
    // later returns a different one.
    final ZoomStrategy zoomStrategy = coordinateAxisModel.getZoomStrategy();
    this.coordinateAxisModel.addCoordinateListener(new CoordinateAxisListener() {
      public void rangeChanged(CoordinateAxisEvent e) {
          updateGrids(zoomStrategy);
        }
    });

    if(zoomStrategy != null) {
      zoomStrategy.addZoomListener(new ZoomListener() {
        public void zoomChanged(ZoomEvent e) {
            updateGrids(zoomStrategy);
        }
      });
    }

    // Each GridModel constructor already windows itself to the axis's full world range, so all
    // three grids hold ticks until the first update.
    gridLeftOutside = new GridModel(coordinateAxisModel);
    gridInside = new GridModel(coordinateAxisModel);
    gridRightOutside = new GridModel(coordinateAxisModel);
  }

  private void updateGrids(ZoomStrategy zoomStrategy) {
    if (zoomStrategy instanceof BifocalLensZoom) {
      BifocalLensZoom bifocalLens = (BifocalLensZoom)zoomStrategy;

      if (bifocalLens.isLensActive()) {
        // Element 0 is the lower lens edge and element 1 the upper one, both as viewport values
        // turned into screen pixels.
        double [] lens_boundaries = bifocalLens.getLensBoundariesZoomed();
        lowerLensBoundaryScreen =
                coordinateAxisModel.viewportToScreen(lens_boundaries[0]);
        upperLensBoundaryScreen =
                coordinateAxisModel.viewportToScreen(lens_boundaries[1]);

        // The focus spans its position plus or minus half its size; position 0.5 and size 0.2 give
        // 0.4 to 0.6.
        double boundary_low_normalized =
                bifocalLens.getFocusPositionNormalized() - bifocalLens.getFocusSizeNormalized() / 2.0;
        double boundary_high_normalized =
                bifocalLens.getFocusPositionNormalized() + bifocalLens.getFocusSizeNormalized() / 2.0;

        // The casts drop any fraction so the edges match GridModel's long millisecond dates.
        long lens_boundary_low_world =
                (long)coordinateAxisModel.normalizedToWorld(boundary_low_normalized);
        long lens_boundary_high_world =
                (long)coordinateAxisModel.normalizedToWorld(boundary_high_normalized);

        // Adjacent windows share their edge values, so the left window ends exactly where the
        // inside one begins, and likewise on the right.
        long window_low_date = (long)coordinateAxisModel.getWorldMin();
        long window_high_date = lens_boundary_low_world;
        gridLeftOutside.setWindow(window_low_date, window_high_date);

        window_low_date = lens_boundary_low_world;
        window_high_date = lens_boundary_high_world;
        gridInside.setWindow(window_low_date, window_high_date);

        window_low_date = lens_boundary_high_world;
        window_high_date = (long)coordinateAxisModel.getWorldMax();
        gridRightOutside.setWindow(window_low_date, window_high_date);
      } else {
        // -1 signals to callers that there are no lens edges on screen.
        lowerLensBoundaryScreen = -1;
        upperLensBoundaryScreen = -1;
        gridInside.setWindow(
                (long)coordinateAxisModel.getWorldMin(), (long)coordinateAxisModel.getWorldMax());
      }
    } else {
      gridInside.setWindow(
              (long)coordinateAxisModel.getWorldMin(), (long)coordinateAxisModel.getWorldMax());
    }
  }

  public GridModel getGridLeftOutside() {
    return gridLeftOutside;
  }

  public GridModel getGridInside() {
    return gridInside;
  }

  public GridModel getGridRightOutside() {
    return gridRightOutside;
  }

  public int getLowerLensBoundaryScreen() {
    return lowerLensBoundaryScreen;
  }

  public int getUpperLensBoundaryScreen() {
    return upperLensBoundaryScreen;
  }

}

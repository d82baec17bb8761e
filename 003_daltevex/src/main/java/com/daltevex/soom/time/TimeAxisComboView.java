/*
 * Stacks a macro axis view with an overlaid zoom range slider, a trapezoid view, a micro axis view
 * and a spacer. The range model holds the selected part of the macro axis's world range. The
 * slider edits it through an adapter and a controller, and MicroTimeZoomCoordinator copies it into
 * the micro axis's world range. Whenever the macro range changes, the selection is reset to cover
 * all of it.
 */
package com.daltevex.soom.time;

import com.daltevex.slider.ColoredCursorSliderView;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.slider.MBoundedRangeRangeSliderAdapter;
import com.daltevex.util.range.SimpleBoundedRangeModel;
import com.daltevex.slider.range.RangeSliderModel;
import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * A combined macro and micro view of a coordinate axis.
 * A zoom range slider is embedded into the macro view.
 */
public class TimeAxisComboView extends JPanel {

  private final TimeAxisMacroView macroView;
  private final TimeAxisMicroView microView;

  private Color handleColor = new Color(91, 135, 206);
  private Color backgroundColor = new Color(204, 204, 204);

  public TimeAxisComboView(final CoordinateAxisModel macroAxisModel, final CoordinateAxisModel microAxisModel) {
    // The default range values are replaced in the main constructor, which sets minimum, maximum
    // and value from the macro axis.
    this(macroAxisModel, microAxisModel, new SimpleBoundedRangeModel(0.0, 1.0, 0.0, 1.0), macroAxisModel);
  }

  public TimeAxisComboView(final CoordinateAxisModel macroAxisModel, final CoordinateAxisModel microAxisModel,
                           final MBoundedRangeModel timeZoomRangeModel) {
    // Labels default to the macro axis.
    this(macroAxisModel, microAxisModel, timeZoomRangeModel, macroAxisModel);

  }

  public TimeAxisComboView(final CoordinateAxisModel macroAxisModel, final CoordinateAxisModel microAxisModel,
                           final MBoundedRangeModel timeZoomRangeModel,
                           final CoordinateAxisModel labelingAxisModel) {
    // One lens grid built on the micro axis is shared by both views, so they see the same grid
    // windows.
    final LensGridModel lensGridModel = new LensGridModel(microAxisModel);
    macroView = new TimeAxisMacroView(labelingAxisModel, lensGridModel);
    microView = new TimeAxisMicroView(microAxisModel, lensGridModel);

    timeZoomRangeModel.setMinimum(this, macroAxisModel.getWorldMin());
    timeZoomRangeModel.setMaximum(this, macroAxisModel.getWorldMax());
    // The selection starts as the whole range: world 100 to 500 gives value 100 and extent 400.
    timeZoomRangeModel.setValue(this, macroAxisModel.getWorldMin(), macroAxisModel.getWorldMax() - macroAxisModel.getWorldMin());

    macroAxisModel.addCoordinateListener(new CoordinateAxisListener() {
      public void rangeChanged(CoordinateAxisEvent e) {
        // Inside the anonymous listener, this is the listener, so the listener object, not the
        // panel, is passed as the source.
        timeZoomRangeModel.setMinMax(this, macroAxisModel.getWorldMin(), macroAxisModel.getWorldMax());
        timeZoomRangeModel.setValue(this, macroAxisModel.getWorldMin(), macroAxisModel.getWorldMax() - macroAxisModel.getWorldMin());
      }
    });

    // The adapter lets the slider read and write the same range model that the coordinator and
    // trapezoid view use.
    final RangeSliderModel timeZoomRangeSliderModel = new MBoundedRangeRangeSliderAdapter(timeZoomRangeModel);
    ColoredCursorSliderView timeZoomSliderView = new ColoredCursorSliderView(timeZoomRangeSliderModel, 1);
    timeZoomSliderView.setArrowColor(handleColor);
    timeZoomSliderView.setToolTipText("Move arrows to select range; double click to reset");

    new SimpleRangeSliderController(timeZoomRangeSliderModel, timeZoomSliderView);
    // The coordinator's constructor registers a listener on the range model and updates the micro
    // axis at once, so no field needs to keep it.
    new MicroTimeZoomCoordinator(timeZoomRangeModel, microAxisModel);

    // The overlay layout places the slider over the macro view; making the slider non-opaque keeps
    // the view beneath it visible.
    macroView.setLayout(new OverlayLayout(macroView));
    timeZoomSliderView.setOpaque(false);
    macroView.add(timeZoomSliderView);

    TimeAxisTrapezoidView timeAxisTrapezoidView = new TimeAxisTrapezoidView(macroAxisModel, timeZoomRangeModel);
    timeAxisTrapezoidView.setTrapezoidColor(handleColor);
    timeAxisTrapezoidView.setOpaque(false);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(macroView);
    add(timeAxisTrapezoidView);
    add(microView);
    add(Box.createRigidArea(new Dimension(5, 5)));

    setToolTipText("Move arrows to adjust range, drag between arrows to move range");
  }

  @Override
  protected void paintComponent(Graphics g) {
    // The fill after super covers the whole panel with the background color.
    super.paintComponent(g);
    Dimension d = getSize();
    g.setColor(backgroundColor);
    g.fillRect(0, 0, d.width, d.height);
  }

}

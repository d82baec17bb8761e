/*
 * Maps positions on one axis between world values, a normalized 0..1 space, a viewport and integer
 * screen pixels, reading the world window from a shared bounded range model whose value is the
 * start and whose extent is the width. World-to-screen normalizes, applies the optional zoom
 * strategy, then the world and device flips, then scales by screenSize - 1; screenToWorld runs
 * these steps in reverse. The viewport is fixed at 0..1 and its setters throw. Range model
 * changes, flips, zoom strategy and screen size changes reach registered listeners through
 * fireRangeChanged as World, Screen or Zoom events.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A coordinate axis model whose world range is backed by a bounded range
 * model. It does not offer support for a viewport.
 */
public class OptimizedRangeCoordinateAxisModel implements CoordinateAxisModel {

    /**
     * When null, every conversion treats zoomed and normalized positions as equal.
     */
    private ZoomStrategy zoomStrategy = null;

    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;

    /**
     * Conversions scale by screenSize - 1, so pixel 0 and the last pixel map to the two ends of
     * the range.
     */
    private int screenSize;

    /**
     * Shared, not owned: copies made by copy read and register on this same model.
     */
    private MBoundedRangeModel rangeModel;

    /**
     * Copy-on-write, so fireRangeChanged can keep iterating while a weak wrapper removes itself
     * mid-notification.
     */
    private final List<CoordinateAxisListener> coordinateAxisListeners;

    /**
     * Forwards every change of the range model as a World event.
     */
    private final MBoundedRangeListener listener = new MBoundedRangeListener() {
        public void boundedRangeChanged(final MBoundedRangeEvent event) {
            fireRangeChanged(new CoordinateAxisEvent(getSelf(), getSelf(), CoordinateAxisEvent.Type.World));
        }
    };

    /**
     * Inside the anonymous listener a plain this would be the listener, so it calls this to reach
     * the outer model.
     */
    private OptimizedRangeCoordinateAxisModel getSelf() {
        return this;
    }

    private OptimizedRangeCoordinateAxisModel() {
        this.coordinateAxisListeners = new CopyOnWriteArrayList<>();
    }

    private OptimizedRangeCoordinateAxisModel(int screenSize, final MBoundedRangeModel rangeModel, final ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;

        // Without this registration, changes made directly on the range model would never reach
        // coordinate listeners.
        rangeModel.addBoundedRangeListener(listener);
    }

    public OptimizedRangeCoordinateAxisModel(final int screenSize, final MBoundedRangeModel rangeModel) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;

        rangeModel.addBoundedRangeListener(listener);
    }
    /**
     * Screen size starts at 0, so until setScreenSize is called the scale factor screenSize - 1 is
     * -1.
     */
    public OptimizedRangeCoordinateAxisModel(final MBoundedRangeModel rangeModel) {
        this(0, rangeModel);
    }

    /**
     * Fires a Screen event even when the flag is unchanged, unlike setScreenSize.
     */
    public void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates) {
        this.invertDeviceCoordinates = invertDeviceCoordinates;

        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
    }

    /**
     * Reported as World because it changes what getWorldMin and getWorldMax return.
     */
    public void setWorldCoordinatesInverted(boolean invertWorldCoordinates) {
        this.invertWorldCoordinates = invertWorldCoordinates;

        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
    }

    public boolean getDeviceCoordinatesInverted() {
        return invertDeviceCoordinates;
    }

    public boolean getWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;

        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Zoom));
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    public int getScreenSize() {
        return screenSize;
    }

    /**
     * A flipped world mirrors the window inside the model's bounds: minimum 0, maximum 100, value
     * 10 and extent 20 give 0 + (100 - 30) = 70 here and 90 from getWorldMax.
     */
    public double getWorldMin() {
        if (invertWorldCoordinates) {
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - (rangeModel.getValue() + rangeModel.getExtent()));
        } else {
            return rangeModel.getValue();
        }
    }

    public double getWorldMax() {
        if (invertWorldCoordinates) {
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - rangeModel.getValue());
        } else {
            return rangeModel.getValue() + rangeModel.getExtent();
        }
    }

    /**
     * The extent, which is the same whether or not the world is flipped.
     */
    public double getWorldRange() {
        return rangeModel.getExtent();
    }

    public void setScreenSize(int size) {
        // Equal sizes are ignored, so listeners hear nothing when the size does not change.
        if (screenSize != size) {
            screenSize = size;

            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    @Override
    public void setWorld(double worldMinX, double worldMaxX) {
            // Converts the pair to start and width in one call, e.g. 5 and 25 become value 5 and
            // extent 20.
            rangeModel.setValue(this, worldMinX, worldMaxX - worldMinX);
    }

    @Override
    public void setWorldMax(double worldMaxX) {
        // Keeps the model's value and changes only the width, measured from that value.
        rangeModel.setExtent(this, worldMaxX - rangeModel.getValue());
    }

    @Override
    public void setWorldMin(double worldMinX) {
        rangeModel.setValue(this, worldMinX);
    }

    /**
     * Undoes worldToScreen in reverse order: device flip, then world flip, then zoom, then
     * scaling. Dividing by screenSize-1 maps the last pixel to 1.0; for example, screenSize 101
     * and x 50 give 0.5. With a screenSize of 0 or 1 the result is infinite or NaN.
     */
    public final double screenToWorld(final int x) {
        // The cast to double comes first; integer division would turn every pixel but the last
        // into 0.
        double xConverted = (double) x / (screenSize - 1);

        if (invertDeviceCoordinates)
            xConverted = 1.0 - xConverted;

        if (invertWorldCoordinates)
            xConverted = 1.0 - xConverted;

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.zoomedToNormalized(xConverted);
        }

        // With world min 10 and range 20, a normalized 0.5 becomes 20.
        xConverted = (xConverted * getWorldRange()) + getWorldMin();

        return xConverted;
    }

    /**
     * Without zoom or flips, world 10..30 on a 101-pixel screen maps 20 to 0.5 and then to pixel
     * 50; each flip subtracts from 1, so both flips together cancel out.
     */
    public final int worldToScreen(final double x) {
        double xConverted = (x - getWorldMin()) / (getWorldRange());

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.normalizedToZoomed(xConverted);
        }

        if (invertWorldCoordinates)
            xConverted = 1.0 - xConverted;

        if (invertDeviceCoordinates)
            xConverted = 1.0 - xConverted;

        // The cast truncates toward zero, so 0.999 on 101 pixels gives 99, not 100; world values
        // outside the window land outside 0..screenSize - 1.
        return (int) (xConverted * (screenSize - 1));
    }

    /**
     * Uses neither zoom nor flips; world 10..30 maps 15 to 0.25.
     */
    public final double worldToNormalized(final double x) {
        return (x - getWorldMin()) / (getWorldRange());
    }

    public final double normalizedToWorld(final double x) {
        return (x * getWorldRange()) + getWorldMin();
    }

    /**
     * normalizedToViewport applies zoom and the world flip; viewportToScreen then applies the
     * device flip and scaling.
     */
    public final int normalizedToScreen(double xNormalized) {
        double xViewport = normalizedToViewport(xNormalized);

        return viewportToScreen(xViewport);
    }

    /**
     * The viewport is fixed at 0..1, so each of the three viewport setters throws
     * UnsupportedOperationException.
     */
    public void setViewport(double min, double max) {
        throw new UnsupportedOperationException();
    }

    public void setViewportMax(double viewportMaxX) {
        throw new UnsupportedOperationException();
    }

    public void setViewportMin(double viewportMinX) {
        throw new UnsupportedOperationException();
    }

    public double getViewportRange() {
        return 1;
    }

    public double getViewportMin() {
        return 0;
    }

    public double getViewportMax() {
        return 1;
    }

    public double normalizedToViewport(double x_normalized) {
        // With the fixed 0..1 viewport this subtraction and division leave the value unchanged.
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        double x_zoomed;
        if (zoomStrategy != null)
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        else
            x_zoomed = x_normalized;

        if (invertWorldCoordinates)
            x_zoomed = 1.0 - x_zoomed;

        return x_zoomed;
    }

    /**
     * This is the inverse of normalizedToViewport: the world flip is undone first, then the zoom,
     * then the viewport offset.
     */
    public double viewportToNormalized(double viewport) {
        if (invertWorldCoordinates)
            viewport = 1.0 - viewport;

        if (zoomStrategy != null)
            viewport = zoomStrategy.zoomedToNormalized(viewport);

        return viewport * getViewportRange() + getViewportMin();
    }

    public int viewportToScreen(double x_viewport) {
        if (invertDeviceCoordinates)
            x_viewport = 1.0 - x_viewport;

        // Truncates like worldToScreen.
        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(int x_screen) {
        // Pixel 50 on a 101-pixel screen gives 0.5 before the device flip.
        double x_viewport = (double) x_screen / (getScreenSize() - 1);

        if (invertDeviceCoordinates)
            x_viewport = 1 - x_viewport;

        return x_viewport;
    }

    public void addCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    public void addWeakCoordinateListener(final CoordinateAxisListener listener) {
        // The wrapper holds the listener only weakly, so registering it does not keep that
        // listener reachable.
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    public void removeCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.remove(listener);
    }

    void fireRangeChanged(final CoordinateAxisEvent event) {
        // Listeners run synchronously on the calling thread in registration order; an exception
        // from one stops the rest.
        for (final CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }

    /**
     * Non-static so it can call removeCoordinateListener on the enclosing model.
     */
    private class WeakCoordinateAxisListener implements CoordinateAxisListener {

        private final WeakReference<CoordinateAxisListener> l_ref;


        public WeakCoordinateAxisListener(final CoordinateAxisListener listener) {
            l_ref = new WeakReference<>(listener);
        }


        public void rangeChanged(CoordinateAxisEvent event) {
            final CoordinateAxisListener l = l_ref.get();
            if (l != null) {
                l.rangeChanged(event);
            } else {
                // Removal happens at the first event after the target has been collected, inside
                // the fireRangeChanged loop.
                removeCoordinateListener(this);
            }
        }
    }

    public OptimizedRangeCoordinateAxisModel copy() {
        // The copy gets a new, empty listener list but shares the range model and copies the zoom
        // strategy, flips and screen size.
        return new OptimizedRangeCoordinateAxisModel(screenSize, rangeModel, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }

    @Override
    public String toString() {
        // Reads the world bounds through the getters, so a world flip shows in the output.
        return getClass().getName()+" [screenSize=" + getScreenSize() + ", worldMin=" + getWorldMin() + ", worldMax=" + getWorldMax() + "]";
    }

}

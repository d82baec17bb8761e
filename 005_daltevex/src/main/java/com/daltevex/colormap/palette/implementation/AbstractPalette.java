package com.daltevex.colormap.palette.implementation;

import com.daltevex.colormap.palette.Palette;
import com.daltevex.colormap.palette.PaletteEvent;
import com.daltevex.colormap.palette.PaletteListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles the palette listeners, weak ones included, and maps positions onto colour lists.
 */
public abstract class AbstractPalette implements Palette {
    private final List<PaletteListener> listeners = new CopyOnWriteArrayList<PaletteListener>();

    public void addPaletteListener(PaletteListener listener) {
        listeners.add(listener);
    }

    public void addWeakPaletteListener(PaletteListener listener) {
        listeners.add(new WeakPaletteListener(listener));
    }

    /**
     * A plain listener also removes the weak wrapper around it.
     */
    public void removePaletteListener(PaletteListener listener) {
        for (PaletteListener l : listeners) {
            if (l == listener || (l instanceof WeakPaletteListener && listener.equals(((WeakPaletteListener) l).l_ref.get()))) {
                listeners.remove(l);
                return;
            }
        }
    }

    protected void notifyPaletteChanged(PaletteEvent event) {
        for (PaletteListener listener : listeners) {
            listener.paletteChanged(event);
        }
    }

    /**
     * Returns the list index for a position in [0,1] when a list of listSize colours is shown in
     * colorCount steps. For example, 0.75 with 4 steps over 4 colours gives index 3.
     */
    protected int getColorIndex(double fraction, int colorCount, int listSize) {
        if (colorCount <= 1) {
            return 0;
        }
        int step = Math.min((int) (fraction * colorCount), colorCount - 1);
        return (int) Math.round(step * (listSize - 1) / (double) (colorCount - 1));
    }

    private class WeakPaletteListener implements PaletteListener {
        private final WeakReference<PaletteListener> l_ref;

        WeakPaletteListener(PaletteListener listener) {
            l_ref = new WeakReference<PaletteListener>(listener);
        }

        public void paletteChanged(PaletteEvent event) {
            PaletteListener l = l_ref.get();
            if (l != null) {
                l.paletteChanged(event);
            } else {
                listeners.remove(this);
            }
        }
    }
}

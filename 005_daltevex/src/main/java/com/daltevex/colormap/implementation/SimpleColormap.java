/*
 * Maps values to colors in two ways: through a sorted dictionary of explicitly assigned value
 * colors, and otherwise by scaling numbers or dates through an interval onto a palette position.
 * The colormap listens to its interval and palette and re-fires their changes as colormap events.
 * Every setter and color assignment also fires an event.
 */
package com.daltevex.colormap.implementation;

import com.daltevex.colormap.Colormap;
import com.daltevex.colormap.ColormapEvent;
import com.daltevex.colormap.MutableColormap;
import com.daltevex.colormap.palette.MutablePalette;
import com.daltevex.colormap.palette.PaletteEvent;
import com.daltevex.colormap.palette.PaletteListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableInterval;

import java.awt.Color;
import java.util.Date;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

public class SimpleColormap extends AbstractColormap implements MutableColormap {
    private MutableInterval interval;
    private MutablePalette palette;
    /**
     * Sorted by natural key order; that ordering is what makes closest-lower lookup in getColor
     * possible.
     */
    private NavigableMap<Object, Color> dictionary;
    private Matching matching = Matching.Exact;
    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public void intervalChanged(IntervalEvent event) {
            notifyColormapChanged(new ColormapEvent());
        }
    };

    private final PaletteListener paletteListener = new PaletteListener() {
        @Override
        public void paletteChanged(PaletteEvent event) {
            notifyColormapChanged(new ColormapEvent());
        }
    };

    private SimpleColormap() {
        dictionary = new TreeMap<Object, Color>();
    }

    public SimpleColormap(MutableInterval interval, MutablePalette palette) {
        this();
        setInterval(interval);
        setPalette(palette);
    }

    /**
     * The palette must be set before colors are assigned, because assignColors reads it. The
     * interval stays null, so numbers that are not in the dictionary get the null color.
     */
    public SimpleColormap(Set values, boolean cyclic, MutablePalette palette) {
        this();
        setPalette(palette);
        assignColors(values, cyclic);
    }

    /**
     * Probes the sorted map; a ClassCastException from its comparison means the value cannot be
     * ordered against the existing keys.
     */
    private boolean comparableToKeys(Object value) {
        if (!(value instanceof Comparable)) {
            return false;
        }
        try {
            dictionary.containsKey(value);
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Tries, in order, an exact key, the next lower key, interval scaling for numbers and dates, a
     * Color passed through unchanged, and finally the null color.
     */
    public Color getColor(Object value) {
        if (comparableToKeys(value) && dictionary.containsKey(value)) {
            return dictionary.get(value);
        } else if (comparableToKeys(value) && matching == Matching.Closest && dictionary.lowerKey(value) != null) {
            return dictionary.lowerEntry(value).getValue();
        } else if (value != null) {
            if (value instanceof Number && interval != null) {
                double v = ((Number) value).doubleValue();
                // With interval start 0 and extent 10, the value 2.5 gives palette position 0.25.
                return palette.getColor((v - interval.getStart()) / interval.getExtent());
            } else if (value instanceof Date && interval != null) {
                long v = ((Date) value).getTime();
                return palette.getColor((v - interval.getStart()) / interval.getExtent());
            } else if (value instanceof Color) {
                return (Color) value;
            } else {
                return palette.getNullColor();
            }
        } else {
            return palette.getNullColor();
        }
    }

    public MutableInterval getInterval() {
        return interval;
    }

    public void setInterval(MutableInterval interval) {
        // Detaches from the old interval so that its later changes no longer raise events here; an
        // event fires even when the same interval is set again.
        if (this.interval != null) {
            this.interval.removeIntervalListener(intervalListener);
        }
        this.interval = interval;
        if (this.interval != null) {
            this.interval.addIntervalListener(intervalListener);
        }
        notifyColormapChanged(new ColormapEvent());
    }

    public MutablePalette getPalette() {
        return palette;
    }

    public void setPalette(MutablePalette palette) {
        if (this.palette != null) {
            this.palette.removePaletteListener(paletteListener);
        }
        this.palette = palette;
        if (this.palette != null) {
            this.palette.addPaletteListener(paletteListener);
        }
        notifyColormapChanged(new ColormapEvent());
    }

    public void setMatching(Matching matching) {
        // Fires only on an actual change, unlike setInterval and setPalette.
        if (this.matching != matching) {
            this.matching = matching;
            notifyColormapChanged(new ColormapEvent());
        }
    }

    public void assignColors(Set values, boolean cyclic) {
        dictionary.clear();
        int i = 0;
        Color c;
        for (Object v : values) {
            if (!cyclic) {
                // Positions are i divided by the set size, so 4 values get 0, 0.25, 0.5 and 0.75
                // and never reach 1.
                c = palette.getColor((double) i / values.size());
            } else {
                // The index wraps, so with 3 palette colors the fifth value gets index 1.
                c = palette.getColor(i % palette.getColorCount());
            }
            dictionary.put(v, c);
            i++;
        }
        notifyColormapChanged(new ColormapEvent());
    }

    public void assignColors(Object... values) {
        dictionary.clear();
        int i = 0;
        for (Object v : values) {
            // Duplicates keep their first color and do not advance the index, so "a", "b", "a",
            // "c" get indexes 0, 1 and 2.
            if (!dictionary.containsKey(v)) {
                dictionary.put(v, palette.getColor(i % palette.getColorCount()));
                i++;
            }
        }
        notifyColormapChanged(new ColormapEvent());
    }

    public void assignColors(Iterable<Object> values) {
        dictionary.clear();
        int i = 0;
        for (Object v : values) {
            // Same duplicate rule as the varargs overload: only new keys take the next index.
            if (!dictionary.containsKey(v)) {
                dictionary.put(v, palette.getColor(i % palette.getColorCount()));
                i++;
            }
        }
        notifyColormapChanged(new ColormapEvent());
    }

    public void setColor(Object v, Color color) {
        // Adds or overwrites a single entry without clearing the other assigned colors.
        dictionary.put(v, color);
        notifyColormapChanged(new ColormapEvent());
    }}

/*
 * Draws a compact time strip covering the whole world window of a coordinate axis, with day, month
 * and year tick marks and year labels. The constructor subscribes to the axis. On each range
 * change it copies the axis world bounds into this view's own GridModel and repaints. On each
 * resize it passes the panel width to the axis as its screen size. Painting fills the background,
 * draws ticks from the GridModel from the finest unit to the coarsest, and then draws the border.
 * A static Calendar is reused to turn tick dates into year numbers.
 */
package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Calendar;

import javax.swing.JPanel;

public final class TimeAxisMacroView extends JPanel {
    private final CoordinateAxisModel coordinateAxisX;
    private final LensGridModel lensGridModel;
    /**
     * Created from the axis in the constructor and reset to the axis world window on every range
     * change; all tick arrays and dates read while painting come from it.
     */
    private final GridModel gridModel;

    public TimeAxisMacroView(final CoordinateAxisModel coordinateAxisX, LensGridModel lensGridModel) {
        this.coordinateAxisX = coordinateAxisX;
        this.lensGridModel = lensGridModel;
        this.gridModel = new GridModel(coordinateAxisX);

        coordinateAxisX.addCoordinateListener(new CoordinateAxisListener() {
            @Override
            public void rangeChanged(CoordinateAxisEvent e) {
                // The world bounds are cast to long millisecond values before the grid recomputes
                // its ticks, and the repaint follows so the new ticks appear.
                gridModel.setWindow((long) coordinateAxisX.getWorldMin(), (long) coordinateAxisX.getWorldMax());
                repaint();
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Dimension d = getSize();
                // Only the width is passed on, so the axis maps world values onto the panel's
                // current pixel width.
                coordinateAxisX.setScreenSize(d.width);
            }
        });
    }

    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);

        Dimension d = getSize();

        g.setColor(backgroundColor);
        g.fillRect(0, 0, d.width, d.height);

        drawTickmarks(g, d);

        // The border is drawn after the ticks so it stays on top of any tick at x = 0 or at the
        // right edge.
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    /**
     * Tick height grows with the unit: day ticks span 2 pixels, month ticks 4 and year ticks 10,
     * all rising from the bottom row.
     */
    private void drawTickmarks(Graphics g, Dimension d) {
        drawDays(g, d, gridModel);
        drawMonths(g, d, gridModel);
        drawYears(g, d, gridModel);
    }

    private void drawDays(Graphics g, Dimension d, GridModel gridModel) {
        if (gridModel.isDrawDays()) {
            final int[] tick_positions = gridModel.getDayTicks();

            g.setColor(tickColor);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                g.drawLine(tick_position, d.height - 1, tick_position, d.height - 2);
            }
        }
    }

    private void drawMonths(final Graphics g, final Dimension d, final GridModel gridModel) {
        if (gridModel.isDrawMonths()) {
            final int[] tick_positions = gridModel.getMonthTicks();

            g.setColor(tickColor);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                g.drawLine(tick_position, d.height - 1, tick_position, d.height - 4);
            }
        }
    }


    private void drawYears(Graphics g, Dimension d, GridModel gridModel) {
        if (gridModel.isDrawYears()) {
            final int[] tick_positions = gridModel.getYearTicks();

            g.setColor(tickColor);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                g.drawLine(tick_position, d.height - 1, tick_position, d.height - 10);

                // Each year label is centred between its tick and the next tick, or the right edge
                // for the last tick; getYearDates must supply a date for every tick index.
                final int next_tick_position;
                if (i == tick_positions.length - 1) {
                    next_tick_position = d.width - 1;
                } else {
                    next_tick_position = tick_positions[i + 1];
                }
                drawYearLabel(g, d, gridModel.getYearDates()[i], tick_position, next_tick_position);
            }

            // The span before the first year tick, or the whole width when there are no ticks, is
            // labelled with the year of the axis world minimum.
            final int next_tick_position;
            if (tick_positions.length == 0) {
                next_tick_position = d.width - 1;
            } else {
                next_tick_position = tick_positions[0];
            }
            drawYearLabel(g, d, (long)coordinateAxisX.getWorldMin(), 0, next_tick_position);


        }
    }

    /**
     * The label is drawn only when its width plus 4 is strictly less than the gap. For example, a
     * 24-pixel label between ticks at 100 and 130 gives 28 < 30, so it starts at 115 - 12 = 103.
     */
    private final void drawYearLabel(Graphics g, Dimension d, long labelDate, int leftTickPosition, int rightTickPosition) {
        calendar.setTimeInMillis(labelDate);
        int year = calendar.get(Calendar.YEAR);

        String label = String.valueOf(year);
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(normalFont);
        int label_width = fm.stringWidth(label);
        if (label_width + 4 < rightTickPosition - leftTickPosition) {
            int label_position = (leftTickPosition + rightTickPosition) / 2 - (label_width / 2);
            g.setFont(normalFont);
            g.drawString(label, label_position, d.height - 6);
        }
    }

    public final Dimension getMinimumSize() {
        // A width of 0 leaves the width to the layout; the height is fixed at 20 pixels.
        return new Dimension(0, 20);
    }

    public final Dimension getPreferredSize() {
        return new Dimension(0, 20);
    }


    /**
     * Static, so every instance shares one Calendar in the default time zone; setTimeInMillis
     * overwrites it before each read.
     */
    private static final Calendar calendar = Calendar.getInstance();

    private final Color backgroundColor = new Color(240, 240, 240);
    private final Color tickColor = Color.black;
    private final Color todayColor = new Color(240, 25, 255);

    private final Font normalFont = new Font("sansserif", Font.PLAIN, 10);

}

/*
 * Draws the detailed time strip: day and week ticks with day-of-month numbers in a lower band, and
 * month ticks with names in an upper band. It repaints on axis range changes and on zoom changes.
 * On resize it passes the panel width to the axis as its screen size. When the axis zoom strategy
 * is a BifocalLensZoom whose lens is active, it shades the lens span between the boundaries given
 * by the LensGridModel. It then draws days and weeks from the left-outside, inside and
 * right-outside grids and merges their month ticks into one sequence. Otherwise only the inside
 * grid is drawn. A vertical line at the current system time is drawn over the ticks.
 */
package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

public final class TimeAxisMicroView extends JPanel {
    private final CoordinateAxisModel coordinateAxisX;
    /**
     * Supplies the three region grids and the lens boundaries in screen pixels; it is read fresh
     * on every paint, since this view holds no grid of its own.
     */
    private final LensGridModel lensGridModel;

    public TimeAxisMicroView(final CoordinateAxisModel coordinateAxisX, LensGridModel lensGridModel) {
        this.coordinateAxisX = coordinateAxisX;
        this.lensGridModel = lensGridModel;

        coordinateAxisX.addCoordinateListener(new CoordinateAxisListener() {
            @Override
            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });

        // The zoom listener is attached only if the axis has a zoom strategy when this constructor
        // runs.
        ZoomStrategy zoomStrategyX = coordinateAxisX.getZoomStrategy();
        if (zoomStrategyX != null) {
            zoomStrategyX.addZoomListener(new ZoomListener() {
                public void zoomChanged(final ZoomEvent e) {
                    repaint();
                }
            });
        }

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Dimension d = getSize();
                coordinateAxisX.setScreenSize(d.width);
            }
        });
    }

    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);

        Dimension d = getSize();

        g.setColor(backgroundColor);
        g.fillRect(0, 0, d.width, d.height);

        ZoomStrategy zoom_strategy = coordinateAxisX.getZoomStrategy();
        // The lens band is painted after the background and before the ticks, so the ticks stay
        // visible over it; its width is the upper boundary minus the lower.
        if (zoom_strategy instanceof BifocalLensZoom && ((BifocalLensZoom) zoom_strategy).isLensActive()) {
            g.setColor(backgroundLensColor);
            int x1 = lensGridModel.getLowerLensBoundaryScreen();
            int x2 = lensGridModel.getUpperLensBoundaryScreen();
            g.fillRect(x1, 0, x2 - x1, d.height);
        }

        drawTickmarks(g, d);

        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        // This line at height - 11 separates the day/week band, whose ticks reach at most height -
        // 10, from the month band, whose ticks start at height - 12.
        g.drawLine(0, d.height - 11, d.width - 1, d.height - 11);
    }

    private void drawTickmarks(Graphics g, Dimension d) {
        ZoomStrategy zoom_strategy = coordinateAxisX.getZoomStrategy();
        // With an active lens each region has its own scale, so days and weeks are drawn region by
        // region, while the month ticks of all three regions are handled as one sequence.
        if (zoom_strategy instanceof BifocalLensZoom && ((BifocalLensZoom) zoom_strategy).isLensActive()) {

            drawDaysWithDates(g, d, lensGridModel.getGridLeftOutside());
            drawWeeks(g, d, lensGridModel.getGridLeftOutside());

            drawDaysWithDates(g, d, lensGridModel.getGridInside());
            drawWeeks(g, d, lensGridModel.getGridInside());

            drawDaysWithDates(g, d, lensGridModel.getGridRightOutside());
            drawWeeks(g, d, lensGridModel.getGridRightOutside());

            drawMonthsCombined(g, d);

        } else {
            // Without an active lens only the inside grid is drawn, and months use the single-grid
            // routine.
            drawDaysWithDates(g, d, lensGridModel.getGridInside());
            drawWeeks(g, d, lensGridModel.getGridInside());

            drawMonthsPlain(g, d, lensGridModel.getGridInside());
        }

        // The current-time marker is drawn last, over all the ticks, and spans the full height.
        int x_today = coordinateAxisX.worldToScreen(new Date().getTime());
        g.setColor(todayColor);
        g.drawLine(x_today, 0, x_today, d.height - 1);
    }


    /**
     * Draws bare 2-pixel day ticks without labels.
     */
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


    /**
     * A day number is drawn only when a day is wider than 15 pixels and a date exists at the same
     * index; the text sits 2 pixels right of the tick on baseline height - 2.
     */
    private void drawDaysWithDates(Graphics g, Dimension d, GridModel gridModel) {
        if (gridModel.isDrawDays()) {
            final int[] tick_positions = gridModel.getDayTicks();
            final long[] tick_dates = gridModel.getDayDates();

            g.setColor(dayLabelsColor);
            g.setFont(normalFont);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                g.drawLine(tick_position, d.height - 1, tick_position, d.height - 2);
                if (gridModel.getNumberOfPixelsPerDay() > 15 && i < tick_dates.length) {
                    calendar.setTimeInMillis(tick_dates[i]);
                    g.drawString(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), tick_position + 2, d.height - 2);
                }
            }
        }
    }


    /**
     * Week ticks are 10 pixels tall and get a day-of-month label once a week is wider than 15
     * pixels. They use the same baseline and offset as day labels, so a week label lands where
     * that day's label would be.
     */
    private void drawWeeks(Graphics g, Dimension d, GridModel gridModel) {
        if (gridModel.isDrawWeeks()) {
            final int[] tick_positions = gridModel.getWeekTicks();
            final long[] tick_dates = gridModel.getWeekDates();

            g.setColor(tickColor);
            g.setFont(normalFont);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                g.drawLine(tick_position, d.height - 1, tick_position, d.height - 10);
                if (gridModel.getNumberOfPixelsPerWeek() > 15 && i < tick_dates.length) {
                    calendar.setTimeInMillis(tick_dates[i]);
                    g.drawString(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), tick_position + 2, d.height - 2);
                }
            }
        }
    }

    /**
     * Treats the month ticks of the left, inside and right grids as one ordered list, so the width
     * of a month whose ticks fall in different regions is measured across the boundary.
     */
    private void drawMonthsCombined(final Graphics g, final Dimension d) {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(normalFont);

        GridModel gridModelLeft = lensGridModel.getGridLeftOutside();
        GridModel gridModelInside = lensGridModel.getGridInside();
        GridModel gridModelRight = lensGridModel.getGridRightOutside();

        final int[] tick_position_left = gridModelLeft.getMonthTicks();
        final int[] tick_position_inside = gridModelInside.getMonthTicks();
        final int[] tick_position_right = gridModelRight.getMonthTicks();
        int combined_length = 0;
        if (tick_position_left != null) {
            combined_length += tick_position_left.length;
        }
        if (tick_position_inside != null) {
            combined_length += tick_position_inside.length;
        }
        if (tick_position_right != null) {
            combined_length += tick_position_right.length;
        }

        final long[] tick_date_left = gridModelLeft.getMonthDates();
        final long[] tick_date_inside = gridModelInside.getMonthDates();
        final long[] tick_date_right = gridModelRight.getMonthDates();
        // Four or more M letters make SimpleDateFormat print the full month name in the default
        // locale; shorter labels are cut from it later.
        SimpleDateFormat df = new SimpleDateFormat("MMMMMMMMM");

        g.setColor(tickColor);
        g.setFont(normalFont);
        // The loop stops one short of the end because each pass needs the next tick, and the final
        // tick is drawn on the last pass; with fewer than two ticks nothing is drawn.
        for (int i = 0; i < combined_length - 1; i++) {
            final int tick_position = getCombinedTickPosition(tick_position_left, tick_position_inside, tick_position_right, i);
            final int next_tick_position = getCombinedTickPosition(tick_position_left, tick_position_inside, tick_position_right, i + 1);
            g.drawLine(tick_position, d.height - 12, tick_position, 1);
            if (i == combined_length - 2) {
                g.drawLine(next_tick_position, d.height - 12, next_tick_position, 1);
            }

            int available_pixels;
            // At the last tick of the left or inside list, the next tick lies in a region with
            // another scale, so the gap is measured directly; elsewhere that region's pixels per
            // month is used. For example, with 3 left and 4 inside ticks, i = 2 and i = 6 use the
            // measured gap.
            if (i == tick_position_left.length - 1 || i == tick_position_left.length + tick_position_inside.length - 1) {
                available_pixels = next_tick_position - tick_position;
            } else {
                if (i < tick_position_left.length) {
                    available_pixels = (int)gridModelLeft.getNumberOfPixelsPerMonth();
                } else if (i < tick_position_left.length + tick_position_inside.length) {
                    available_pixels = (int)gridModelInside.getNumberOfPixelsPerMonth();
                } else {
                    available_pixels = (int)gridModelRight.getNumberOfPixelsPerMonth();
                }
            }
            // 0 means no label fits; a positive value cuts the full month name to that many
            // characters, and -1 keeps it whole.
            int label_length = getMonthLabelLength(available_pixels, fm);
            if (label_length != 0) {
                String month_label = df.format(new Date(getCombinedTickDate(tick_date_left, tick_date_inside, tick_date_right, i)));
                if (label_length > 0) {
                    month_label = month_label.substring(0, label_length);
                }
                int label_size = fm.stringWidth(month_label);
                // The label is centred in the available width to the right of its tick, on
                // baseline height - 14.
                g.drawString(month_label, tick_position + (available_pixels - label_size) / 2, d.height - 14);
            }
        }
    }

    /**
     * Maps an index over the concatenated arrays; index must be below the sum of their lengths.
     * For example, with left length 2 and inside length 3, index 4 reads inside[2] and index 5
     * reads right[0].
     */
    private static int getCombinedTickPosition(int[] positions_left, int[] positions_inside, int[] positions_right, int index) {
        if (index < positions_left.length) {
            return positions_left[index];
        } else if (index < positions_left.length + positions_inside.length) {
            return positions_inside[index - positions_left.length];
        } else {
            return positions_right[index - positions_left.length - positions_inside.length];
        }
    }

    /**
     * Uses the same mapping over the date arrays, so a date matches its tick only when each region
     * has as many dates as ticks.
     */
    private static long getCombinedTickDate(long[] dates_left, long[] dates_inside, long[] dates_right, int index) {
        if (index < dates_left.length) {
            return dates_left[index];
        } else if (index < dates_left.length + dates_inside.length) {
            return dates_inside[index - dates_left.length];
        } else {
            return dates_right[index - dates_left.length - dates_inside.length];
        }
    }

    /**
     * @return  Full month name (-1), 3 characters (3), 1 character (1), or no characters (0)
     */
    private static int getMonthLabelLength(int available_pixels, FontMetrics fontMetrics) {
        int label_length;
        // The reference widths are measured in the given font on every call.
        int full_size = fontMetrics.stringWidth("September");
        int short_size = fontMetrics.stringWidth("Sep");
        int initial_size = fontMetrics.stringWidth("S");

        // Two pixels are kept as margin, and each test is strict. For example, 40 available pixels
        // with "September" 50 wide and "Sep" 18 wide leaves 38, which fits "Sep", so 3 is
        // returned.
        available_pixels -= 2;
        if (available_pixels > full_size) {
            label_length = -1;
        } else if (available_pixels > short_size) {
            label_length = 3;
        } else if (available_pixels > initial_size) {
            label_length = 1;
        } else {
            label_length = 0;
        }
        return label_length;
    }

    /**
     * One label length is chosen for all months from the grid's pixels per month, so every label
     * is cut the same way; getMonthDates must have an entry for each tick.
     */
    private void drawMonthsPlain(final Graphics g, final Dimension d, final GridModel gridModel) {
        if (gridModel.isDrawMonths()) {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(normalFont);
            int available_pixels = (int)gridModel.getNumberOfPixelsPerMonth();
            int label_length = getMonthLabelLength(available_pixels, fm);

            SimpleDateFormat df = new SimpleDateFormat("MMMMMMMMM");

            final int[] tick_positions = gridModel.getMonthTicks();
            final long[] tick_dates = gridModel.getMonthDates();

            g.setColor(tickColor);
            g.setFont(normalFont);
            for (int i = 0; i < tick_positions.length; i++) {
                final int tick_position = tick_positions[i];
                // Month ticks run from just above the separator line up to the top border.
                g.drawLine(tick_position, d.height - 12, tick_position, 1);
                if (label_length != 0) {
                    String month_label = df.format(new Date(tick_dates[i]));
                    if (label_length > 0) {
                        month_label = month_label.substring(0, label_length);
                    }
                    int label_size = fm.stringWidth(month_label);
                    g.drawString(month_label, tick_position + (available_pixels - label_size) / 2, d.height - 14);
                }
            }
        }
    }

    public final Dimension getMinimumSize() {
        // A width of 0 leaves the width to the layout; the fixed 25-pixel height holds the month
        // band above the 11-pixel day/week band.
        return new Dimension(0, 25);
    }

    public final Dimension getPreferredSize() {
        return new Dimension(0, 25);
    }

    /**
     * Static, so every instance shares one Calendar in the default time zone, overwritten by
     * setTimeInMillis before each read.
     */
    private static final Calendar calendar = Calendar.getInstance();

    private final Color backgroundColor = new Color(240, 240, 240);
    private final Color backgroundLensColor = new Color(255, 255, 255);
    private final Color tickColor = Color.black;
    private final Color dayLabelsColor = new Color(180, 180, 180);
    private final Color todayColor = new Color(240, 25, 255);

    private final Font normalFont = new Font("sansserif", Font.PLAIN, 10);
}

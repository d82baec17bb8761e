/*
 * Builds and shows a filled area chart of an XY dataset inside this panel, with time on the
 * horizontal axis and values on the vertical one. The constructor builds the chart once, then
 * listens for two kinds of change. A locale change rebuilds the whole chart with the same dataset,
 * background and hints model, replacing the old chart panel. A rendering hints change only
 * switches anti-aliasing on the current chart. The chart field is shared by both paths, so the
 * hints listener always acts on the latest chart.
 */
package com.daltevex.application.invest.view.graph;

import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.RenderingHints;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class AreaGraphView extends GraphView {

    private JFreeChart chart;
    /**
     * Held in a field so the view keeps one reference to the same listener object for its whole
     * life. Anti-aliasing is on only when the hints contain the key and it maps to
     * VALUE_ANTIALIAS_ON. A missing key or any other value turns it off.
     */
    private final RenderingHintsListener renderingHintsListener = new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event) {
            RenderingHints renderingHints = event.getModel().getRenderingHints();
            final boolean antialias = renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)
                    && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON);
            chart.setAntiAlias(antialias);
        }
    };

    public AreaGraphView(final XYDataset xyDataset, final RenderingHintsModel renderingHintsModel,
                         final Color backgroundColor, ResourcesModel resourcesModel) {
        // Must run before the hints listener is registered, because that listener dereferences
        // chart.
        createChart(xyDataset, backgroundColor, renderingHintsModel);

        // rebuild the chart when the locale changes
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                createChart(xyDataset, backgroundColor, renderingHintsModel);
            }
        });

        renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
    }

    private void createChart(final XYDataset xyDataset, Color backgroundColor, RenderingHintsModel renderingHintsModel) {

        ValueAxis xValueAxis = new SimpleHorizontalDateAxis();
        NumberAxis yValueAxis = new NumberAxis();
        // AREA mode fills each series down to the axis. Overriding getPlotLines to return true
        // makes the renderer also draw the series outline.
        XYAreaRenderer areaXYItemRenderer = new XYAreaRenderer(XYAreaRenderer.AREA) {
            public boolean getPlotLines() {
                return true;
            }
        };

        XYLineAndShapeRenderer lineAndShapeRenderer = new XYLineAndShapeRenderer(true, false);

        XYPlot areaPlot = new XYPlot(xyDataset, xValueAxis, yValueAxis, areaXYItemRenderer);
        areaPlot.setRangeZeroBaselineVisible(true);

        // Alpha 127 makes both fills about half transparent, so a series behind another stays
        // visible where they overlap.
        areaXYItemRenderer.setSeriesPaint(0, new Color(127, 127, 127, 127));
        areaXYItemRenderer.setSeriesPaint(1, new Color(12, 37, 121, 127));

        DateFormat df = new SimpleDateFormat("MM.yyyy");
        NumberFormat nf = new DecimalFormat("0.00");
        // The tooltip shows series key, date and value, for example "Name: (03.2010, 1234.50)",
        // with x formatted as month.year and y to two decimals.
        areaXYItemRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", df, nf));

        // Dash pattern of 2 units drawn, 2 units skipped, giving series 0 a dotted one-pixel
        // outline, while series 1 gets a solid two-pixel one.
        final float[] dash = {2f, 2f};
        areaXYItemRenderer.setSeriesStroke(0, new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        areaXYItemRenderer.setSeriesStroke(1, new BasicStroke(2));

        lineAndShapeRenderer.setSeriesPaint(0, new Color(127, 127, 127));
        lineAndShapeRenderer.setSeriesPaint(1, new Color(12, 37, 121));

        areaPlot.getRenderer().setToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", df, nf));

        chart = new JFreeChart(areaPlot);
        chart.setBackgroundPaint(backgroundColor);

        final RenderingHints renderingHints = renderingHintsModel.getRenderingHints();
        final boolean antialias = renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)
                && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON);
        chart.setAntiAlias(antialias);

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setBackground(backgroundColor);
        chartPanel.setDisplayToolTips(true);
        // Zero delays make tooltips appear at once and reappear immediately when moving between
        // points.
        chartPanel.setInitialDelay(0);
        chartPanel.setReshowDelay(0);

        // Clearing first means a rebuild after a locale change replaces the previous chart panel
        // instead of stacking a second one.
        removeAll();
        setLayout(new VerticalProportionalLayoutManager());
        add(chartPanel, new RelativeProportionalConstraint());
        // Lays out the newly added chart panel right away, since children changed after the panel
        // may already be displayed.
        validate();
    }
}

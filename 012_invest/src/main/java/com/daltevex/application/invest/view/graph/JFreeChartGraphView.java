/*
 * Shows an XY dataset as a line chart, without point shapes, in this panel, with an optional
 * annotation drawn on the plot. The constructor builds the chart, then applies the no-data message
 * from the properties model. Afterwards three listeners keep it current. A property change
 * refreshes only the no-data message. A locale change rebuilds the chart and its panel from the
 * same inputs. A rendering hints change toggles anti-aliasing on whichever chart the field holds
 * at that moment. createChart must run before updateProperties, because the latter reads the chart
 * field.
 */
package com.daltevex.application.invest.view.graph;

import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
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

import javax.swing.OverlayLayout;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class JFreeChartGraphView extends GraphView {

    private JFreeChart chart;
    /**
     * Kept as a field so the view holds a reference to this listener for its lifetime.
     * Anti-aliasing is on only when the key is present and equals VALUE_ANTIALIAS_ON.
     */
    private final RenderingHintsListener renderingHintsListener = new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event) {
            RenderingHints renderingHints = event.getModel().getRenderingHints();
            final boolean antialias = renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)
                    && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON);
            chart.setAntiAlias(antialias);
        }
    };

    public JFreeChartGraphView(final XYDataset xyDataset, final XYAnnotation annotation,
                               final RenderingHintsModel renderingHintsModel, final Color backgroundColor,
                               final PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        createChart(xyDataset, annotation, backgroundColor, renderingHintsModel);
        // Runs after createChart, since it dereferences chart.
        updateProperties(propertiesModel);

        // refresh on property and locale changes
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                createChart(xyDataset, annotation, backgroundColor, renderingHintsModel);
            }
        });

        renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
    }

    private void createChart(final XYDataset xyDataset, XYAnnotation annotation, Color backgroundColor, RenderingHintsModel renderingHintsModel) {

        // Lines on, shapes off: each series is drawn as a connected line with no markers at the
        // data points.
        XYLineAndShapeRenderer lineAndShapeRenderer = new XYLineAndShapeRenderer(true, false);

        DateFormat df = new SimpleDateFormat("MM.yyyy");
        NumberFormat nf = new DecimalFormat("0.00");
        // The tooltip reads like "Name: (03.2010, 1234.50)": series key, x as month.year, y to two
        // decimals.
        StandardXYToolTipGenerator toolTipGenerator = new StandardXYToolTipGenerator("{0}: ({1}, {2})", df, nf);
        lineAndShapeRenderer.setToolTipGenerator(toolTipGenerator);

        XYPlot plot = new XYPlot(xyDataset, new SimpleHorizontalDateAxis(), new NumberAxis(), lineAndShapeRenderer);
        plot.setRangeZeroBaselineVisible(true);

        chart = new JFreeChart(plot);
        chart.setBackgroundPaint(Color.white);

        // getRenderer returns the lineAndShapeRenderer passed to the plot above, so the instanceof
        // branch below runs.
        XYItemRenderer renderer = plot.getRenderer();

        renderer.setSeriesPaint(0, new Color(127, 127, 127));
        renderer.setSeriesPaint(1, new Color(12, 37, 121));
        final float[] dash = {2f, 2f};
        // Series 0 gets a one-pixel line drawn 2 units on and 2 units off. Series 1 gets a solid
        // two-pixel line.
        renderer.setSeriesStroke(0, new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        renderer.setSeriesStroke(1, new BasicStroke(2));

        if (renderer instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer lineRenderer = (XYLineAndShapeRenderer) renderer;
            lineRenderer.setBaseShapesVisible(false);
            lineRenderer.setBaseShapesFilled(false);
        }

        // Replaces the white background set just after the chart was created.
        chart.setBackgroundPaint(backgroundColor);

        final RenderingHints renderingHints = renderingHintsModel.getRenderingHints();
        final boolean antialias = renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)
                && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON);
        chart.setAntiAlias(antialias);

        // A null annotation is allowed and simply leaves the plot bare. On each rebuild the same
        // annotation object is added to the new plot.
        if (annotation != null) {
            plot.addAnnotation(annotation);
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setBackground(backgroundColor);
        chartPanel.setDisplayToolTips(true);
        chartPanel.setInitialDelay(0);
        chartPanel.setReshowDelay(0);
        // Removing the old panel first keeps only one chart panel after a locale rebuild.
        // OverlayLayout then sizes that single child to the panel.
        removeAll();
        setLayout(new OverlayLayout(this));
        add(chartPanel);
        validate();
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        chart.getPlot().setNoDataMessage((String) propertiesModel.getValue("chart.nodata.label"));
        // Sends a change notification for the plot so the chart and its panel redraw with the new
        // message.
        chart.plotChanged(new PlotChangeEvent(chart.getPlot()));
    }
}

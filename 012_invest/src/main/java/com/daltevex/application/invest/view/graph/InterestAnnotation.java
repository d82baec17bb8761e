/*
 * Plot annotation that draws an interest rate as text in the top-right corner of the chart's data
 * area. On each draw it passes the control model's current inputs, plus the history model's final
 * yield, to DataControlCoordinator.getInterest. It then prints the result as a percentage. Any
 * exception along the way skips the text for that repaint.
 */
package com.daltevex.application.invest.view.graph;

import com.daltevex.application.invest.view.DataControlCoordinator;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.data.HistoryDataModel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.jfree.chart.annotations.AbstractXYAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;

public class InterestAnnotation extends AbstractXYAnnotation {

    private final ControlModel controlModel;
    private final HistoryDataModel historyDataModel;

    public InterestAnnotation(ControlModel controlModel, HistoryDataModel historyDataModel) {
        this.controlModel = controlModel;
        this.historyDataModel = historyDataModel;
    }

    public void draw(Graphics2D g2, XYPlot plot, Rectangle2D dataArea, ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex, PlotRenderingInfo info) {
        try {
            // Values are read on every draw, so the text follows the current inputs without the
            // annotation being notified of changes.
            final double interest = DataControlCoordinator.getInterest(controlModel.getPrincipal().getValue(),
                    controlModel.getMonthlyPrincipal().getValue(),
                    historyDataModel.getFinalYield(false),
                    controlModel.getTime().getValue(),
                    controlModel.getCommission().getValue(),
                    controlModel.getInstalments().getValue(),
                    controlModel.getVat().getValue(),
                    controlModel.isDeductCommission());

            final DecimalFormat numberFormat = (DecimalFormat) DecimalFormat.getPercentInstance();
            numberFormat.setMaximumFractionDigits(2);
            // The result is treated as a percent number: dividing by 100 before percent formatting
            // turns 5.25 into "5.25% p.a.", with at most two fraction digits.
            final String text = numberFormat.format(interest / 100d) + " p.a.";

            final int height = g2.getFontMetrics().getHeight();
            // x is the right edge minus the text width, so the text is right-aligned. y is the top
            // edge plus one line height, so the baseline sits one line down and the text stays
            // inside the data area.
            g2.drawString(text, (float) dataArea.getMaxX() - (float) g2.getFontMetrics().stringWidth(text), (float) dataArea.getMinY() + height);
        } catch (Exception e) {
            // ignore
        }
    }
}

/*
 * Date axis whose tick labels are drawn horizontally, not rotated.
 */
package com.daltevex.application.invest.view.graph;

import org.jfree.chart.axis.DateAxis;

class SimpleHorizontalDateAxis extends DateAxis {

    public SimpleHorizontalDateAxis() {
        setVerticalTickLabels(false);
    }
}

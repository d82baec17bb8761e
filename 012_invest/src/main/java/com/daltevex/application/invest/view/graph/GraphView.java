/*
 * Common abstract Swing panel type for the graph views, adding nothing itself.
 */
package com.daltevex.application.invest.view.graph;

import javax.swing.JPanel;

public abstract class GraphView extends JPanel {
}

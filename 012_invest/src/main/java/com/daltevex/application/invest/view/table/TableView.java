/*
 * Adds nothing to JPanel; both table views extend it as a common type.
 */
package com.daltevex.application.invest.view.table;

import javax.swing.JPanel;

public class TableView extends JPanel {
}

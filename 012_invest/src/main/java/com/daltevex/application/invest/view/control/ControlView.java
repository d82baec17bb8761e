/*
 * Abstract JPanel base for control views; it adds no members.
 */
package com.daltevex.application.invest.view.control;

import javax.swing.JPanel;

public abstract class ControlView extends JPanel {




}

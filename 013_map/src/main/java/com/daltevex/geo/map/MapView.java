package com.daltevex.geo.map;

import javax.swing.JPanel;

/**
 * A component that shows a map of several layers.
 */
public abstract class MapView extends JPanel {
}

package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Static helpers for placing components in containers and layered panes.
 */
public class SwingHelper {

    private SwingHelper() {
    }

    /**
     * Gives the component its preferred size and puts it in the middle of the container.
     */
    public static void center(Container container, Component component) {
        component.setSize(component.getPreferredSize());
        component.setLocation((container.getWidth() - component.getWidth()) / 2, (container.getHeight() - component.getHeight()) / 2);
    }

    /**
     * The layered pane of the window that holds the component, or null if it is in none.
     */
    public static JLayeredPane getTopLayeredPane(Component component) {
        Component root = SwingUtilities.getRoot(component);
        if (root instanceof RootPaneContainer) {
            return ((RootPaneContainer) root).getLayeredPane();
        }
        return null;
    }

    /**
     * Turns a screen location into the coordinates of the given parent.
     */
    public static Point convertScreenLocationToParent(Container parent, int x, int y) {
        Point p = new Point(x, y);
        SwingUtilities.convertPointFromScreen(p, parent);
        return p;
    }
}

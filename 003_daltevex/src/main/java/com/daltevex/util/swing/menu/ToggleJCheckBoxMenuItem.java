package com.daltevex.util.swing.menu;

import com.daltevex.util.swing.action.ToggleAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * The <code>ToggleJCheckBoxMenuItem</code> is an instance of the
 * <code>JCheckBoxMenuItem</code> class that is bound to a <code>ToggleAction</code> object, so
 * the state of item activation is controlled by the state of the <code>ToggleAction</code>'s
 * selection state.
 *
 * @see com.daltevex.util.swing.action.ToggleAction
 */
public class ToggleJCheckBoxMenuItem extends JCheckBoxMenuItem {
    /**
     * Holds the listener Swing would normally install; it is only forwarded to from
     * CustomCheckBoxPropertyListener and is never registered on the action itself.
     */
    private PropertyChangeListener pcl;

    /**
     * Constructs an instance of <code>ToggleJCheckBoxMenuItem</code>.
     *
     * @param action the action of the menu item
     */
    public ToggleJCheckBoxMenuItem(Action action) {
        super(action);
    }

    /**
     * {@inheritDoc}
     */
    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);

        // replace its function
        boolean selected = (action != null) ? ((ToggleAction)action).isSelected() : false;
        // Selection comes from the action's own state. A non-null action that is not a
        // ToggleAction fails the cast above with a ClassCastException, and a null action leaves
        // the item unselected.
        super.setSelected(selected);
    }

    /**
     * {@inheritDoc}
     */
    protected PropertyChangeListener createActionPropertyChangeListener(Action action) {
        // Keeps the standard listener so the replacement can delegate to it. Without it, name,
        // icon and enabled changes from the action would stop reaching the item.
        pcl = super.createActionPropertyChangeListener(action);
        return (new CustomCheckBoxPropertyListener());
    }

    /**
     * The class <code>CustomCheckBoxPropertyListener</code> is a <code>PropertyChangeListener</code>
     * used to monitor the status of <code>ToggleAction</code> to reflect the action in the associated menu
     * item.
     */
    private class CustomCheckBoxPropertyListener implements PropertyChangeListener {

        /**
         * Called after the <code>ToggleAction</code> has been changed.
         *
         * @param e the original <code>PropertyChangeEvent</code>
         */
        public void propertyChange(PropertyChangeEvent e) {
            // Forward first so the standard properties are applied before the selection is synced.
            pcl.propertyChange(e);

            if (e.getPropertyName().equals("STATE")) {
                Boolean val = (Boolean)e.getNewValue();
                // Only the Boolean.TRUE instance selects the item. A null value deselects it.
                setSelected(val == Boolean.TRUE);
            }
        }
    }
}

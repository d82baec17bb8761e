package com.daltevex.util.swing.radio;

import com.daltevex.util.swing.action.ToggleAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JRadioButton;

/**
 * A radio button that keeps its selection state in sync with a ToggleAction.
 */
public class ToggleJRadioButton extends JRadioButton {

    private PropertyChangeListener pcl;

    public ToggleJRadioButton(final Action action) {
        super(action);
    }

    /**
     * Setup the state of the radio button from the action
     */
    protected void configurePropertiesFromAction(final Action action) {
        super.configurePropertiesFromAction(action);
        // Every action passed in must be a ToggleAction because of this cast. A null action leaves
        // the button unselected.
        final boolean selected = action != null && ((ToggleAction) action).isSelected();
        super.setSelected(selected);
    }

    /**
     * Creates and returns a PropertyChangeListener that is responsible
     * for listening for changes from the specified Action and updating
     * the appropriate properties.
     */
    protected PropertyChangeListener createActionPropertyChangeListener(final Action action) {
        // The default listener is kept so standard properties like text and enabled still follow
        // the action. The wrapper returned delegates to it.
        pcl = super.createActionPropertyChangeListener(action);
        return new CustomCheckBoxPropertyListener();
    }

    /**
     * Listens to the ToggleAction and updates the selection state
     * of the radio button when the action's state changes.
     */
    private class CustomCheckBoxPropertyListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent e) {
            // let the superclass process the change first
            pcl.propertyChange(e);

            // Only the Boolean.TRUE instance, compared by identity, selects the button. Any other
            // value, including null, deselects it.
            if (e.getPropertyName().equals("STATE")) {
                final Boolean val = (Boolean) e.getNewValue();
                ToggleJRadioButton.this.setSelected((val == Boolean.TRUE));
            }
        }

    }
}

package com.daltevex.util.swing.border;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A titled border. Built on an action, the title follows the action's NAME.
 */
public class SimpleTitledBorder extends TitledBorder {

    public SimpleTitledBorder(Border border, String title, int titleJustification, int titlePosition) {
        super(border, title, titleJustification, titlePosition);
    }

    public SimpleTitledBorder(Action action) {
        this(BorderFactory.createEtchedBorder(), action);
    }

    public SimpleTitledBorder(Border border, Action action) {
        super(border, (String) action.getValue(Action.NAME));
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (Action.NAME.equals(e.getPropertyName())) {
                    setTitle((String) e.getNewValue());
                }
            }
        });
    }
}

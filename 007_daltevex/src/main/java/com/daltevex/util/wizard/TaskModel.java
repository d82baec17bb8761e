package com.daltevex.util.wizard;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * One step of a wizard: its title, description, component and buttons.
 */
public interface TaskModel {
    String getTitle();

    String getDescription();

    JButton getButton(int index);

    int getButtonCount();

    JComponent getComponent();

    void addTaskListener(TaskListener listener);

    void removeTaskListener(TaskListener listener);
}

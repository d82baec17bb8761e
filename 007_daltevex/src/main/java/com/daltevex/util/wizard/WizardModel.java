package com.daltevex.util.wizard;

import java.awt.Component;

/**
 * The ordered tasks of a wizard and the current one.
 */
public interface WizardModel {
    void nextTask(Object source);

    void previousTask(Object source);

    boolean isNextEnabled();

    boolean isPreviousEnabled();

    int getTaskCount();

    String getTitle(int index);

    Component getTask(int index);

    Component getCurrentTask();

    void addWizardListener(WizardListener listener);

    void removeWizardListener(WizardListener listener);
}

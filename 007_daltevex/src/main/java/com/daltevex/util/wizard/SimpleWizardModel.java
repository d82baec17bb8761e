/*
 * Keeps the titles and components of the tasks in two parallel lists that share one index, plus a
 * current index that nextTask and previousTask move within bounds. Adding a task sends only
 * wizardStateChanged, with this model as source. Moving sends wizardChanged and then
 * wizardStateChanged, with the caller's source.
 */
package com.daltevex.util.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Tasks in the order they were added; the first one is current.
 */
public class SimpleWizardModel implements WizardModel {
    private final List<String> titles = new ArrayList<>();
    private final List<Component> tasks = new ArrayList<>();
    private final List<WizardListener> listeners = new ArrayList<>();
    /**
     * Index into tasks. It starts at 0 and stays in 0..size-1 once a task exists, because tasks
     * are never removed.
     */
    private int current;

    public void addTask(String title, Component task) {
        titles.add(title);
        tasks.add(task);
        notifyStateChanged(this);
    }

    public void nextTask(Object source) {
        if (isNextEnabled()) {
            current++;
            notifyChanged(source);
        }
    }

    public void previousTask(Object source) {
        if (isPreviousEnabled()) {
            current--;
            notifyChanged(source);
        }
    }

    public boolean isNextEnabled() {
        // With no tasks this is 0 < -1, which is false, so an empty wizard cannot advance.
        return current < tasks.size() - 1;
    }

    public boolean isPreviousEnabled() {
        return current > 0;
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public String getTitle(int index) {
        return titles.get(index);
    }

    public Component getTask(int index) {
        return tasks.get(index);
    }

    public Component getCurrentTask() {
        // Guards the empty case: current is 0 there, but get(0) would throw.
        return tasks.isEmpty() ? null : tasks.get(current);
    }

    public void addWizardListener(WizardListener listener) {
        listeners.add(listener);
    }

    public void removeWizardListener(WizardListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged(Object source) {
        WizardEvent event = new WizardEvent(source, this);
        // Iterates over a copy so that a listener may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (WizardListener listener : new ArrayList<>(listeners)) {
            listener.wizardChanged(event);
        }
        notifyStateChanged(source);
    }

    private void notifyStateChanged(Object source) {
        WizardEvent event = new WizardEvent(source, this);
        for (WizardListener listener : new ArrayList<>(listeners)) {
            listener.wizardStateChanged(event);
        }
    }
}

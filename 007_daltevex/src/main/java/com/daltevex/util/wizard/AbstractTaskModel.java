/*
 * Base for wizard tasks that keeps a task's title, description, main component and ordered button
 * list, plus a list of task listeners. Subclasses build their component and buttons through the
 * protected setters. They then report the outcome through notifyTaskCompleted or
 * notifyTaskAborted, which call each registered listener in turn.
 */
package com.daltevex.util.wizard;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * @see com.daltevex.util.wizard.SimpleWizard
 */
public abstract class AbstractTaskModel implements TaskModel {

    /**
     * The Vector keeps listeners in registration order. A listener added twice is called twice,
     * and removeElement drops only the first match.
     */
    private final Vector listeners = new Vector();
	private Vector buttons = new Vector();
    private JComponent component;
    private String title = null;
    private String description = null;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

	public JButton getButton(int index) {
		return (JButton)buttons.elementAt(index);
	}

	public int getButtonCount() {
		return buttons.size();
	}

	public JComponent getComponent() {
		return component;
	}

	public void addTaskListener(TaskListener listener) {
		listeners.addElement(listener);
	}

	public void removeTaskListener(TaskListener listener) {
		listeners.removeElement(listener);
	}

    protected void notifyTaskAborted(TaskEvent event) {
        for(int i=0; i<listeners.size(); i++) {
			TaskListener listener = (TaskListener)listeners.elementAt(i);
			listener.taskAborted(event);
        }
    }

    protected void notifyTaskCompleted(TaskEvent event) {
        for(int i=0; i<listeners.size(); i++) {
			TaskListener listener = (TaskListener)listeners.elementAt(i);
			listener.taskCompleted(event);
        }
    }

    /**
     * Anonymous listeners inside subclasses see their own instance as this, so they call this
     * method to pass the model itself into a TaskEvent.
     */
    protected TaskModel getSelf() {
        return this;
    }

	protected void insertButtonAt(JButton button, int index) {
		buttons.insertElementAt(button, index);
	}

	protected void addButton(JButton button) {
		buttons.addElement(button);
	}

	protected void setComponent(JComponent component) {
		this.component = component;
	}

}

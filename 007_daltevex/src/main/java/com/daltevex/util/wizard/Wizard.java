/*
 * Abstract Swing component whose subclasses accept a task model and a logo, each with a source
 * object.
 */
package com.daltevex.util.wizard;

import javax.swing.JComponent;

public abstract class Wizard extends JComponent {
    public abstract void setTaskModel(Object source, TaskModel taskModel);
    public abstract void setLogo(Object source, JComponent logo);
}

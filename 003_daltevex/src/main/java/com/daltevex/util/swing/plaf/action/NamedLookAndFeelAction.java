/*
 * Finds a look-and-feel action by name and the applet flag, gives it the stored root component,
 * resources model and applet flag, and runs it. An unknown name is reported to Logging as an
 * UnsupportedLookAndFeelException. After the first run the name, component and model are cleared,
 * so later calls on the same instance do nothing.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Performs a look and feel action with a given name.
 */
public class NamedLookAndFeelAction extends AbstractAction {

    private Component rootComponent;
    private ResourcesModel resourcesModel;
    /**
     * Null once the action has run, which turns actionPerformed into a no-op.
     */
    private String lf;
    private boolean debug = false;
    private boolean applet;

    public NamedLookAndFeelAction(String lf) {
        this.lf = lf;
    }

    public NamedLookAndFeelAction(String lf, ResourcesModel resourcesModel) {
        this.lf = lf;
        this.resourcesModel = resourcesModel;
    }

    public NamedLookAndFeelAction(String lf, ResourcesModel resourcesModel, Component rootComponent) {
        this.lf = lf;
        this.resourcesModel = resourcesModel;
        this.rootComponent = rootComponent;
    }

    public void setRootComponent(Component rootComponent) {
        this.rootComponent = rootComponent;
    }

    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
    }

    public void perform() {
        actionPerformed(new ActionEvent(this, 0, null));
    }

    /**
     * The flag stays set, and it only adds an "unsupported" message after the look and feel is
     * applied.
     */
    public void debug() {
        debug = true;
        actionPerformed(new ActionEvent(this, 0, null));
    }

    public void setApplet(boolean applet) {
        this.applet = applet;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        if (lf != null) {
            LookAndFeelAction action =  LookAndFeelAction.findLookAndFeelAction(lf, applet);
            if (action != null) {
                action.setRootComponents(rootComponent);
                action.setResourcesModel(resourcesModel);
                action.setApplet(applet);
                // A new event with this object as source is passed, not the caller's event.
                action.actionPerformed(new ActionEvent(this, 0, null));
                if (debug) {
                    System.err.println(getClass().getName() + ": Debug mode unsupported");
                }
            }
            else {
                Logging.getInstance().process(new UnsupportedLookAndFeelException(lf));
            }

            // Runs whether or not the lookup succeeded, so a failed name is not retried.
            lf = null;
            rootComponent = null;
            resourcesModel = null;
        }
    }
}

/*
 * Builds the application's menu bar with File, Options and Help menus, each titled by a NoAction
 * built from a resource key and the properties model. Most items are actions shared through
 * CartoramaActionsModel, so other parts of the program can reuse them. Expert mode adds
 * look-and-feel and rendering-hint submenus to Options.
 */
package com.daltevex.application.cartorama.ui;

import com.daltevex.application.cartorama.action.CartoramaActionsModel;
import com.daltevex.util.java2d.RenderingHintsMenu;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.action.PrintJComponentAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.plaf.LookandFeelMenu;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;

/**
 * Menu bar.
 */
public class MenuBar extends JMenuBar {

    /**
     * The renderingHintsModel argument is read only when isExpertMode is true.
     */
    public MenuBar(CartoramaActionsModel actionsModel, JFrame mainFrame, ResourcesModel resourcesModel, boolean isExpertMode, RenderingHintsModel renderingHintsModel) {
        JMenu fileMenu = new JMenu(new NoAction("menu.file.label", resourcesModel.getPropertiesModel()));

        fileMenu.add(actionsModel.getOpenMapAction());
        fileMenu.add(actionsModel.getOpenDataAction());
        fileMenu.add(new JSeparator());
        fileMenu.add(actionsModel.getBatchAction());
        fileMenu.add(new JSeparator());
        // The print action is built here from the main frame rather than taken from the actions
        // model.
        fileMenu.add(new PrintJComponentAction(mainFrame, resourcesModel));
        fileMenu.add(new JSeparator());
        fileMenu.add(actionsModel.getExitAction());

        JMenu optionsMenu = new JMenu(new NoAction("menu.options.label", resourcesModel.getPropertiesModel()));

        // The antialiasing toggle is wrapped in a ToggleJCheckBoxMenuItem, unlike the other
        // actions, which are added directly.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(actionsModel.getAntialiasingToggleAction()));
        optionsMenu.add(new JSeparator());
        optionsMenu.add(actionsModel.getPreferencesAction());

        // The separator sits inside the branch, so Options never ends with a trailing separator.
        if (isExpertMode) {
            optionsMenu.add(new JSeparator());
            optionsMenu.add(new LookandFeelMenu(mainFrame, resourcesModel));
            optionsMenu.add(new RenderingHintsMenu(renderingHintsModel));
        }

        JMenu helpMenu = new JMenu(new NoAction("menu.help.label", resourcesModel.getPropertiesModel()));

        helpMenu.add(actionsModel.getAboutAction());

        // The order of these calls sets the left-to-right order of the menus.
        add(fileMenu);
        add(optionsMenu);
        add(helpMenu);
    }

}

/*
 * Reads the command line with the Apache Avalon CLArgsParser against the static descriptor table
 * and turns each option into a local setting: locale, console logging, look and feel, splash,
 * expert mode, DirectDraw and startup files. main applies the process-wide settings (Java2D
 * property, default locale, logging output) before loading resources, then hands the rest to the
 * constructor. The constructor builds the window in dependency order and finally fires the
 * open-map, open-data and batch actions for any files named on the command line.
 */
package com.daltevex.application.cartorama;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.cartorama.action.BatchAction;
import com.daltevex.application.cartorama.action.CartoramaActionsModel;
import com.daltevex.application.cartorama.action.OpenDataAction;
import com.daltevex.application.cartorama.action.OpenMapAction;
import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.application.cartorama.ui.MenuBar;
import com.daltevex.data.properties.PropertiesModel;
import org.apache.avalon.excalibur.cli.CLArgsParser;
import org.apache.avalon.excalibur.cli.CLOption;
import org.apache.avalon.excalibur.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.license.LicenseHelper;
import com.daltevex.util.logging.ConsoleLoggingOutput;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.frame.MFrame;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Application's main class.
 */
@SuppressWarnings({"CallToThreadDumpStack"})
public class Cartorama {
    // Shared application identity passed to the registration action, the frame, the actions model
    // and usage printing; its name also titles the logging window.
    public static final ApplicationModel applicationModel = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", Cartorama.class, "2005-2007");

    // Option ids returned by CLOption.getId() and matched by the switch in main; each must be
    // distinct and non-zero, because an option with id 0 would land in the first case of that
    // switch.
    private static final int LANGUAGE_OPT = (Byte.MAX_VALUE * 0) + 108;
    private static final int EXPERT_OPT = (Byte.MAX_VALUE * 0) + 101;
    private static final int DISABLE_LOGGING_OPT = (Byte.MAX_VALUE * 0) + 103;
    @SuppressWarnings({"UnusedDeclaration"})
    private static final int HELP_OPT = (Byte.MAX_VALUE * 0) + 104;
    private static final int DISABLE_SPLASH_OPT = (Byte.MAX_VALUE * 0) + 115;
    private static final int DIRECTDRAW_OPT = (Byte.MAX_VALUE * 0) + 100;
    private static final int LF_OPT = (Byte.MAX_VALUE * 0) + 102;
    private static final int MAP_OPT = (Byte.MAX_VALUE * 0) + 109;
    private static final int DATA_OPT = (Byte.MAX_VALUE * 0) + 110;
    private static final int BATCH_OPT = (Byte.MAX_VALUE * 0) + 98 ;

    // Builds the window in dependency order. License data is loaded from the stored properties
    // before the frame exists, and the license check is given the finished frame. The actions
    // model is created only after both the frame and the main panel because it takes both, and the
    // menu bar and the panel each take it in turn.
    public Cartorama(final ResourcesModel resourcesModel, boolean splash, final LookAndFeelAction lf, final File map, final File data, File batch, boolean expertMode) {
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        final RegisterAction registerAction = new RegisterAction(applicationModel);
        registerAction.setResourcesModel(resourcesModel);
        registerAction.loadLicenseData(propertiesModel);
        final ExitAction exitAction = new ExitAction(resourcesModel, propertiesModel);
        final MFrame mainFrame = new MFrame(applicationModel, resourcesModel, new CartoramaResource(), exitAction, splash, lf);
        LicenseHelper.checkLicenseData(applicationModel, registerAction, mainFrame);
        final MainPanel mainPanel = new MainPanel(mainFrame.getRenderingHintsModel(), propertiesModel);
        mainFrame.getContentPane().add(mainPanel);
        final CartoramaActionsModel actionsModel = new CartoramaActionsModel(mainFrame, mainPanel, applicationModel, resourcesModel, exitAction, mainFrame.getRenderingHintsModel());

        mainFrame.setJMenuBar(new MenuBar(actionsModel, mainFrame, resourcesModel, expertMode, mainFrame.getRenderingHintsModel()));
        mainPanel.setActionsModel(actionsModel);
        // Invokes the antialiasing toggle action directly with a synthetic event (id 0, no
        // command) before any startup file is opened below.
        actionsModel.getAntialiasingToggleAction().actionPerformed(new ActionEvent(this, 0, null));
        mainFrame.validate();

        // Each startup file is handed to its action, and that action is fired with the frame as
        // the event source, in the order map, data, batch; a null file (option absent) skips that
        // step.
        if (map != null) {
            final OpenMapAction openMapAction = actionsModel.getOpenMapAction();
            openMapAction.setFile(map);
            openMapAction.actionPerformed(new ActionEvent(mainFrame, 0, null));
        }
        if (data != null) {
            final OpenDataAction openDataAction = actionsModel.getOpenDataAction();
            openDataAction.setFile(data);
            openDataAction.actionPerformed(new ActionEvent(mainFrame, 0, null));
        }
        if (batch != null) {
            final BatchAction batchAction = actionsModel.getBatchAction();
            batchAction.setFile(batch);
            batchAction.actionPerformed(new ActionEvent(mainFrame, 0, null));
        }
    }

    // Ends with only an error message and no window when the parser reports an error. Otherwise a
    // repeated option overwrites the earlier one, so -map a -map b opens only b.
    public static void main(final String[] args) {
        // options is a static field initialised when the class is loaded, so it is ready here
        // although it is declared below main.
        CLArgsParser parser = new CLArgsParser(args, options);

        if (parser.getErrorString() != null) {
            System.err.println("Error: " + parser.getErrorString());
            return;
        }
        List clOptions = parser.getArguments();
        int size = clOptions.size();
        String language = null;
        boolean loggingOut = true;
        boolean loggingErr = true;
        boolean splash = true;
        boolean expertMode = false;
        boolean directddraw = false;
        // Defaults kept when the matching option is absent: both console streams logged, splash
        // shown, expert mode and DirectDraw off, and this look-and-feel name.
        String lf = "daltevex-dark";
        File map = null;
        File data = null;
        File batch = null;

        for (int i = 0; i < size; i++) {
            CLOption option = (CLOption) clOptions.get(i);
            switch (option.getId()) {
                case 0:
                    final String fileName = option.getArgument();
                    break;
                case DIRECTDRAW_OPT:
                    directddraw = true;
                    break;
                case EXPERT_OPT:
                    expertMode = true;
                    break;
                case LF_OPT:
                    lf = option.getArgument();
                    break;
                // With no argument both console streams are turned off; with err or out only that
                // one is; any other argument leaves both on.
                case DISABLE_LOGGING_OPT:
                    if (option.getArgumentCount() > 0) {
                        final String arg = option.getArgument();
                        if ("err".equals(arg)) {
                            loggingErr = false;
                        }
                        if ("out".equals(arg)) {
                            loggingOut = false;
                        }
                    } else {
                        loggingOut = false;
                        loggingErr = false;
                    }
                    break;
                case LANGUAGE_OPT:
                    language = option.getArgument();
                    break;
                case DISABLE_SPLASH_OPT:
                    splash = false;
                    break;
                case MAP_OPT:
                    map = new File(option.getArgument());
                    break;
                case DATA_OPT:
                    data = new File(option.getArgument());
                    break;
                case BATCH_OPT:
                    batch = new File(option.getArgument());
                    break;
                // Prints usage from the descriptor table; the loop and the startup below then go
                // on as for any other option.
                case HELP_OPT:
                    CLUtil.printUsage(applicationModel, options);
                    break;
            }
        }

        // Set before any frame is built, because Java2D reads this property when it starts;
        // passing -directdraw leaves the platform default in place.
        if (!directddraw) {
            System.setProperty("sun.java2d.noddraw", "true");
        }

        final Locale locale;

        // Keeps the default country and swaps only the language: -language de on an en_US default
        // gives de_US, which is also made the JVM default before resources are loaded.
        if (language != null) {
            locale = new Locale(language, Locale.getDefault().getCountry());
            Locale.setDefault(locale);
        } else {
            locale = Locale.getDefault();
        }

        // The logging window is installed only if at least one stream is still enabled, so
        // -disable-logging with no argument skips it entirely.
        if (loggingOut || loggingErr) {
            Logging.getInstance().setOutput(new ConsoleLoggingOutput(applicationModel.getName() + " logging window", loggingOut, loggingErr));
        }

        // Must follow the locale step above, because the locale passed here decides which
        // resources are resolved.
        final ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(Cartorama.class, CartoramaResource.class, locale, CartoramaResource.getPreferences());

        LookAndFeelAction lookAndFeelAction = new LookAndFeelAction(lf);
        new Cartorama(resourcesModel, splash, lookAndFeelAction, map, data, batch, expertMode);
    }

    // Descriptor table shared by the parser and usage printing; each entry ties an option name and
    // its argument rule to an id from the constants above, and the parser rejects any option with
    // no entry here.
    private static final CLOptionDescriptor[] options = new CLOptionDescriptor[]{
            new CLOptionDescriptor("language", CLOptionDescriptor.ARGUMENT_REQUIRED, LANGUAGE_OPT, "language"),
            new CLOptionDescriptor("expert", CLOptionDescriptor.ARGUMENT_DISALLOWED, EXPERT_OPT, "expert mode"),
            new CLOptionDescriptor("disable-logging", CLOptionDescriptor.ARGUMENT_OPTIONAL, DISABLE_LOGGING_OPT, "disable logging window"),
            new CLOptionDescriptor("directdraw", CLOptionDescriptor.ARGUMENT_DISALLOWED, DIRECTDRAW_OPT, "enable DirectDraw"),
            new CLOptionDescriptor("help", CLOptionDescriptor.ARGUMENT_DISALLOWED, HELP_OPT, "help"),
            new CLOptionDescriptor("disable-splash", CLOptionDescriptor.ARGUMENT_DISALLOWED, DISABLE_SPLASH_OPT, "disable splash window"),
            new CLOptionDescriptor("lf", CLOptionDescriptor.ARGUMENT_REQUIRED, LF_OPT, "look and feel"),
            new CLOptionDescriptor("map", CLOptionDescriptor.ARGUMENT_REQUIRED, MAP_OPT, "geographical map"),
            new CLOptionDescriptor("data", CLOptionDescriptor.ARGUMENT_REQUIRED, DATA_OPT, "data"),
            new CLOptionDescriptor("batch", CLOptionDescriptor.ARGUMENT_REQUIRED, BATCH_OPT, "batch"),
    };

}

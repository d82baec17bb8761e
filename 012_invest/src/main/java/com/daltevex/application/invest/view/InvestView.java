/*
 * Starts the investment view either as an applet, where init builds the interface on the event
 * thread, or as a desktop program, where main parses options and the private constructor builds a
 * frame. Both paths make a resources model for a locale, create the menu and toggle actions, read
 * a gzip-compressed serialized InvestModel history, and hand everything to MainPanel, which is
 * added to the content pane. The applet reads its history from a class resource and has no menu
 * bar. The desktop path finds history and template files by option or by scanning the working
 * directory, builds File, Language, Options and Help menus, and adds more items in expert mode.
 * main sets system properties and the default locale before constructing, and the constructor
 * reads that default locale.
 */
package com.daltevex.application.invest.view;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.invest.data.v1.InvestModel;
import com.daltevex.application.invest.view.action.AgentAddressVisibleToggleAction;
import com.daltevex.application.invest.view.action.CommissionEditableToggleAction;
import com.daltevex.application.invest.view.action.ContinuousUpdateToggleAction;
import com.daltevex.application.invest.view.action.CustomerAddressVisibleToggleAction;
import com.daltevex.application.invest.view.action.InvestmentTaxVisibleToggleAction;
import com.daltevex.application.invest.view.action.NormalTaxVisibleToggleAction;
import com.daltevex.application.invest.view.action.OpenOfferAction;
import com.daltevex.application.invest.view.action.OpenTemplateAction;
import com.daltevex.application.invest.view.action.SaveOfferAction;
import com.daltevex.application.invest.view.action.SaveTemplateAction;
import com.daltevex.application.invest.view.action.ShowCommissionToggleAction;
import com.daltevex.application.invest.view.action.ShowForecastToggleAction;
import com.daltevex.application.invest.view.action.ShowTaxRepaymentToggleAction;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.resources.SimpleResource;
import com.daltevex.data.properties.PropertiesModel;
import org.apache.avalon.excalibur.cli.CLArgsParser;
import org.apache.avalon.excalibur.cli.CLOption;
import org.apache.avalon.excalibur.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.file.filter.DaltevexInvestViewFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelTemplateFileFilter;
import com.daltevex.util.java2d.AntialiasingToggleAction;
import com.daltevex.util.java2d.RenderingHintsMenu;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.ConsoleLoggingOutput;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.serial.DaltevexObjectInputStream;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.action.LanguageAction;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.action.PrintJComponentAction;
import com.daltevex.util.swing.animation.FadeAwayTimer;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.jfree.chart.ChartPanel;

/**
 * Applet and desktop entry point in one class; the public constructor does nothing, so applet
 * setup happens in init.
 */
public class InvestView extends JApplet {

    /**
     * Shared by both paths: main prints usage and builds the HTTP user agent from it, and both
     * MainPanel calls receive it.
     */
    final private static ApplicationModel applicationModel =
            new SimpleApplicationModel("InvestView", "Daltevex", "2.2.1", InvestView.class, "2002-2011");

    /**
     * Creates a new invest view.
     *
     * @throws java.awt.HeadlessException if it fails
     */
    public InvestView() throws HeadlessException {

    }

    public void init() {
        // The LANGUAGE applet parameter selects the interface language; without it the JVM default
        // locale's language is used, e.g. a German default gives de.
        String lang = getParameter("LANGUAGE");
        if (lang == null)
            lang = Locale.getDefault().getLanguage();
        // Copied into a final local so the anonymous Runnable below can capture it.
        final String language = lang;

        try {
            // invokeAndWait runs createGUI on the event dispatch thread and blocks init until it
            // finishes, so the applet is assembled when init returns.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    createGUI(language, getContentPane());
                }
            });
        } catch (Exception e) {
            // Any failure, including an interruption or an exception thrown inside createGUI and
            // wrapped by invokeAndWait, is only printed; the applet keeps whatever was added
            // before the failure.
            System.err.println("createGUI didn't successfully complete");
            e.printStackTrace();
        }
    }

    /**
     * Builds the applet interface into the given content pane: there is no frame or menu bar, the
     * template file, print action and about action are passed as null, and the history comes from
     * a class resource instead of the file system.
     */
    private void createGUI(String language, Container contentPane) {

        // resources model
        Locale locale = new Locale(language, "CH");
        // The country is fixed to CH, so a language of fr gives the fr_CH locale for resource
        // lookup.
        final ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(getClass(), locale);
        // The properties model supplies the labels that every action below is created with.
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        // file

        File templateFile = null;

        // actions
        ExitAction exitAction = new ExitAction(propertiesModel);

        // Both stay null on this path, so MainPanel gets no print or about action from the applet.
        PrintJComponentAction printAction = null;
        AboutAction aboutAction = null;
        new NoAction("action.help.label", propertiesModel);
        // The offer actions are anchored to the applet's content pane rather than to a frame.
        OpenOfferAction openOfferAction = new OpenOfferAction(contentPane, propertiesModel);
        SaveOfferAction saveOfferAction = new SaveOfferAction(contentPane, propertiesModel);
        OpenTemplateAction openTemplateAction = new OpenTemplateAction(propertiesModel);
        SaveTemplateAction saveTemplateAction = new SaveTemplateAction(propertiesModel);
        new ContinuousUpdateToggleAction(propertiesModel);
        ShowCommissionToggleAction showCommissionToggleAction = new ShowCommissionToggleAction(propertiesModel);
        ShowForecastToggleAction showForecastToggleAction = new ShowForecastToggleAction(propertiesModel);
        ShowTaxRepaymentToggleAction showTaxRepaymentToggleAction = new ShowTaxRepaymentToggleAction(propertiesModel);
        CommissionEditableToggleAction commissionEditableToggleAction = new CommissionEditableToggleAction(propertiesModel);
        InvestmentTaxVisibleToggleAction investmentTaxVisibleToggleAction = new InvestmentTaxVisibleToggleAction(propertiesModel);
        NormalTaxVisibleToggleAction normalTaxVisibleToggleAction = new NormalTaxVisibleToggleAction(propertiesModel);
        CustomerAddressVisibleToggleAction customerAddressVisibleToggleAction = new CustomerAddressVisibleToggleAction(propertiesModel);
        AgentAddressVisibleToggleAction agentAddressVisibleToggleAction = new AgentAddressVisibleToggleAction(propertiesModel);
        // The four language actions go to MainPanel, but this path adds no locale listener or
        // button group to keep their selection in step.
        LanguageAction germanLanguageAction = new LanguageAction("Deutsch", "de", resourcesModel, propertiesModel);
        LanguageAction frenchLanguageAction = new LanguageAction("Français", "fr", resourcesModel, propertiesModel);
        LanguageAction italianLanguageAction = new LanguageAction("Italiano", "it", resourcesModel, propertiesModel);
        LanguageAction englishLanguageAction = new LanguageAction("English", "en", resourcesModel, propertiesModel);


        // A new rendering hints model on which this path sets no hints, whereas the desktop path
        // turns antialiasing on.
        RenderingHintsModel renderingHintsModel = new SimpleRenderingHintsModel();

        // Stays null if reading fails, and is passed to MainPanel as it is, since only the
        // missing-resource case shows a dialog.
        InvestModel modelComplete = null;

        try {
            // history.miv is looked up beside this class; getResourceAsStream returns null when it
            // is absent, and using that null in the stream chain raises the NullPointerException
            // handled below.
            final InputStream in = new BufferedInputStream(
                    new GZIPInputStream(getClass().getResourceAsStream("history.miv")));
            // The history is a gzip-compressed Java serialization stream holding one InvestModel,
            // read through the project's own ObjectInputStream subclass.
            ObjectInputStream oin = new DaltevexObjectInputStream(in);
            modelComplete = (InvestModel) oin.readObject();
            oin.close();
        } catch (NullPointerException npe) {
            // Shows the error as an internal dialog inside the content pane, then invokes the exit
            // action with the error-message type as the event id.
            JOptionPane.showInternalMessageDialog(contentPane, "Could not locate history file",
                    "Error: file not found", JOptionPane.ERROR_MESSAGE);
            exitAction.actionPerformed(new ActionEvent(this, JOptionPane.ERROR_MESSAGE, ""));
        } catch (IOException ioe) {
            // Unreadable data and unknown classes are only logged, leaving modelComplete null.
            Logging.getInstance().process(ioe);
        } catch (ClassNotFoundException cnfe) {
            Logging.getInstance().process(cnfe);
        }

        // Same argument order as the desktop call; the three booleans here are all false where the
        // desktop path passes expertMode, true, true.
        final MainPanel mainPanel = new MainPanel(contentPane, applicationModel, templateFile, modelComplete,
                aboutAction, openOfferAction, saveOfferAction, openTemplateAction, saveTemplateAction, printAction,
                germanLanguageAction, frenchLanguageAction, italianLanguageAction, englishLanguageAction,
                showCommissionToggleAction, showForecastToggleAction, showTaxRepaymentToggleAction,
                commissionEditableToggleAction, investmentTaxVisibleToggleAction, normalTaxVisibleToggleAction,
                customerAddressVisibleToggleAction, agentAddressVisibleToggleAction, false, false, false, renderingHintsModel,
                resourcesModel, propertiesModel);
        // validate lays out the newly added panel before the divider is placed.
        contentPane.add(mainPanel);
        contentPane.validate();

        // Places the graph divider halfway, only after the content pane has been validated.
        mainPanel.setGraphPanelDividerLocation(0.5);
    }

    /**
     * Starts this application.
     *
     * @param args the command-line arguments
     */
    public static void main(String[] args) {
        // Parses args against the options table; a parse error, such as a missing required
        // argument, is printed and startup stops.
        final CLArgsParser parser = new CLArgsParser(args, options);
        if (parser.getErrorString() != null) {
            System.err.println("Error: " + parser.getErrorString());
            return;
        }

        // Options come back in command-line order, so when one repeats, the last occurrence wins
        // for the file name, history, template and language values.
        final Vector arglist = parser.getArguments();
        final int len = arglist.size();
        String filename = null;
        String templateFilename = null;
        String historyFilename = null;
        String language = null;
        // Both console logging streams are on unless the disable-logging option turns them off.
        boolean loggingOut = true;
        boolean loggingErr = true;
        boolean expertMode = false;
        boolean directddraw = false;

        // Each parsed option is matched by its id against the constants at the end of the class.
        for (int i = 0; i < len; ++i) {
            CLOption option = (CLOption) arglist.get(i);
            switch (option.getId()) {
                case CLOption.TEXT_ARGUMENT:
                    // A bare argument that is not an option is taken as a file name; only the last
                    // one is kept.
                    filename = option.getArgument();
                    break;
                case DISABLE_LOGGING_OPT:
                    // With an argument, err turns off only the error stream and out only the
                    // standard stream, and any other value turns off neither; with no argument
                    // both are turned off.
                    if (option.getArgumentCount() > 0) {
                        String arg = option.getArgument();
                        if (arg.equals("err")) loggingErr = false;
                        if (arg.equals("out")) loggingOut = false;
                    } else {
                        loggingOut = false;
                        loggingErr = false;
                    }
                    break;
                case HISTORY_FILE_OPT:
                    historyFilename = option.getArgument();
                    break;
                case TEMPLATE_FILE_OPT:
                    templateFilename = option.getArgument();
                    break;
                case HELP_OPT:
                    // Printing usage does not end startup; the application still launches after
                    // the usage text.
                    CLUtil.printUsage(applicationModel, InvestView.options);
                    break;
                case LANGUAGE_OPT:
                    language = option.getArgument();
                    break;
                case EXPERT_OPT:
                    expertMode = true;
                    break;
                case DIRECTDRAW_OPT:
                    directddraw = true;
                    break;
                // Options without a case of their own change nothing.
                default:
                    break;
            }
        }

        // Unless the directdraw option is given, sun.java2d.noddraw=true switches off the
        // DirectDraw Java2D pipeline; it has to be set before Java2D starts drawing, which is why
        // it comes before any GUI work.
        if (!directddraw)
            System.setProperty("sun.java2d.noddraw", "true");

        // Keeps the current default country and replaces only the language, e.g. it with a default
        // of de_CH gives it_CH; setting it here makes the constructor's resource lookup use it.
        if (language != null) {
            final Locale locale = new Locale(language, Locale.getDefault().getCountry());
            Locale.setDefault(locale);
        }

        // tell the Mac about the application
        System.setProperty("com.apple.mrj.application.apple.menu.about.name",
                applicationModel.getName());
        // Sets the user agent sent by java.net HTTP requests, built from edition, name and
        // version.
        System.setProperty("http.agent", applicationModel.getEdition() + " "
                + applicationModel.getName() + " v. "
                + applicationModel.getVersion());

        // All GUI building happens in the private constructor, called directly from main.
        new InvestView(applicationModel, filename, historyFilename, templateFilename, loggingOut, loggingErr, expertMode);
    }

    /**
     * Starts this application.
     *
     */
    private InvestView(final ApplicationModel applicationModel, String filename, String historyFilename, String templateFilename,
                       boolean loggingOut, boolean loggingErr, final boolean expertMode) {
        // Selects the commons-logging factory before any logging output is configured below.
        Logging.setCommonsLogFactory(DaltevexLogFactory.class);

        // logging
        if (loggingOut || loggingErr)
            Logging.getInstance().setOutput(
                    new ConsoleLoggingOutput(applicationModel.getName()
                            + " logging window", loggingOut, loggingErr));

        // resources model
        final ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(getClass(), Locale.getDefault());
        // The locale comes from the JVM default, which main may have changed through the language
        // option.
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        // actions
        ExitAction exitAction = new ExitAction(propertiesModel);

        // The look and feel is applied before the frame exists, so the frame and everything built
        // after it are created under it.
        new NamedLookAndFeelAction("synthetica-bluemoon", resourcesModel).perform();

        // frame
        final MXFrame frame = new MXFrame(applicationModel, resourcesModel, new SimpleResource(new Integer(1024), new Integer(768)), exitAction, true, false);
        // ScrollBar.width is a UI default read when a scroll bar installs its UI, so it affects
        // scroll bars created after this line.
        UIManager.put("ScrollBar.width", new Integer(16));

        // rendering hints model
        final RenderingHintsModel renderingHintsModel = frame.getRenderingHintsModel();
        // Text and shape antialiasing are both turned on in the frame's hints model, which the
        // antialiasing toggle and MainPanel also receive.
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // actions
        PrintJComponentAction printAction = new PrintJComponentAction(propertiesModel);
        // Unlike the applet, the about action is built with the frame and an image resource.
        AboutAction aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, frame);
        new NoAction("action.help.label", propertiesModel);
        // Offer dialogs are anchored to the frame.
        OpenOfferAction openOfferAction = new OpenOfferAction(frame, propertiesModel);
        SaveOfferAction saveOfferAction = new SaveOfferAction(frame, propertiesModel);
        OpenTemplateAction openTemplateAction = new OpenTemplateAction(propertiesModel);
        SaveTemplateAction saveTemplateAction = new SaveTemplateAction(propertiesModel);
        AntialiasingToggleAction antialiasingToggleAction = new AntialiasingToggleAction(renderingHintsModel, propertiesModel);
        ContinuousUpdateToggleAction continousUpdateToggleAction = new ContinuousUpdateToggleAction(propertiesModel);
        ShowCommissionToggleAction showCommissionToggleAction = new ShowCommissionToggleAction(propertiesModel);
        ShowForecastToggleAction showForecastToggleAction = new ShowForecastToggleAction(propertiesModel);
        ShowTaxRepaymentToggleAction showTaxRepaymentToggleAction = new ShowTaxRepaymentToggleAction(propertiesModel);
        CommissionEditableToggleAction commissionEditableToggleAction = new CommissionEditableToggleAction(propertiesModel);
        InvestmentTaxVisibleToggleAction investmentTaxVisibleToggleAction = new InvestmentTaxVisibleToggleAction(propertiesModel);
        NormalTaxVisibleToggleAction normalTaxVisibleToggleAction = new NormalTaxVisibleToggleAction(propertiesModel);
        CustomerAddressVisibleToggleAction customerAddressVisibleToggleAction = new CustomerAddressVisibleToggleAction(propertiesModel);
        AgentAddressVisibleToggleAction agentAddressVisibleToggleAction = new AgentAddressVisibleToggleAction(propertiesModel);
        // Final because the locale listener below captures them.
        final LanguageAction germanLanguageAction = new LanguageAction("Deutsch", "de", resourcesModel, propertiesModel);
        final LanguageAction frenchLanguageAction = new LanguageAction("Français", "fr", resourcesModel, propertiesModel);
        final LanguageAction italianLanguageAction = new LanguageAction("Italiano", "it", resourcesModel, propertiesModel);
        final LanguageAction englishLanguageAction = new LanguageAction("English", "en", resourcesModel, propertiesModel);


        // Runs on each later locale change of the resources model, for example after a language
        // action is chosen.
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                Locale newLocale = resourcesModel.getLocale();
                // The JVM default is updated too, so components created later start out in the new
                // locale.
                Locale.setDefault(newLocale);
                // update component default locale
                try {
                    // Each Swing class's default locale sets what newly created components of that
                    // kind use.
                    JFileChooser.setDefaultLocale(newLocale);
                    JMenu.setDefaultLocale(newLocale);
                    JMenuItem.setDefaultLocale(newLocale);
                    JPopupMenu.setDefaultLocale(newLocale);
                    JButton.setDefaultLocale(newLocale);
                    JTree.setDefaultLocale(newLocale);
                    JTable.setDefaultLocale(newLocale);
                    JSpinner.setDefaultLocale(newLocale);
                    // A NoSuchMethodError from any of these calls is ignored, which skips the
                    // calls after it but lets the language selection below still run.
                    ChartPanel.setDefaultLocale(newLocale);
                } catch (NoSuchMethodError e) {
                    // ignore missing method
                }

                // Exactly one language action ends up selected; English is the fallback for any
                // other language, e.g. es selects English and clears the other three.
                String language = newLocale.getLanguage();
                frenchLanguageAction.setSelected(language.equals("fr"));
                germanLanguageAction.setSelected(language.equals("de"));
                italianLanguageAction.setSelected(language.equals("it"));
                if (!language.equals("fr") && !language.equals("de") && !language.equals("it"))
                    englishLanguageAction.setSelected(true);
                else
                    englishLanguageAction.setSelected(false);
            }
        });
        // The listener reacts only to later changes, so the same selection is applied once now
        // from the starting locale.
        String language = resourcesModel.getLocale().getLanguage();
        frenchLanguageAction.setSelected(language.equals("fr"));
        germanLanguageAction.setSelected(language.equals("de"));
        italianLanguageAction.setSelected(language.equals("it"));
        if (!language.equals("fr") && !language.equals("de") && !language.equals("it"))
            englishLanguageAction.setSelected(true);
        else
            englishLanguageAction.setSelected(false);

        // menu bar
        final JMenuBar menuBar = new JMenuBar();

        // file menu
        JMenu fileMenu = new JMenu(new NoAction("menu.file.label", propertiesModel));
        // The file menu holds open and save offer, then print only in expert mode, then exit.
        fileMenu.add(openOfferAction);
        fileMenu.add(saveOfferAction);
        fileMenu.add(new JSeparator());
        if (expertMode) {
            fileMenu.add(printAction);
            fileMenu.add(new JSeparator());
        }
        fileMenu.add(exitAction);
        menuBar.add(fileMenu);

        // language menu
        JMenu languageMenu = new JMenu(new NoAction("menu.language.label", propertiesModel));
        // The radio items wrap the language actions; the ButtonGroup below lets only one of them
        // be selected at a time.
        final ToggleJRadioButtonMenuItem germanRadioButtonMenuItem = new ToggleJRadioButtonMenuItem(germanLanguageAction);
        final ToggleJRadioButtonMenuItem frenchRadioButtonMenuItem = new ToggleJRadioButtonMenuItem(frenchLanguageAction);
        final ToggleJRadioButtonMenuItem italianRadioButtonMenuItem = new ToggleJRadioButtonMenuItem(italianLanguageAction);
        final ToggleJRadioButtonMenuItem englishRadioButtonMenuItem = new ToggleJRadioButtonMenuItem(englishLanguageAction);
        final ButtonGroup languageButtonGroup = new ButtonGroup();
        languageButtonGroup.add(germanRadioButtonMenuItem);
        languageButtonGroup.add(frenchRadioButtonMenuItem);
        languageButtonGroup.add(italianRadioButtonMenuItem);
        languageButtonGroup.add(englishRadioButtonMenuItem);
        languageMenu.add(germanRadioButtonMenuItem);
        languageMenu.add(frenchRadioButtonMenuItem);
        languageMenu.add(italianRadioButtonMenuItem);
        languageMenu.add(englishRadioButtonMenuItem);
        menuBar.add(languageMenu);

        // options menu
        JMenu optionsMenu = new JMenu(new NoAction("menu.options.label", propertiesModel));
        // Antialiasing and the two template actions are always shown; continuous update, look and
        // feel, rendering hints and the eight display toggles appear only in expert mode.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(antialiasingToggleAction));
        if (expertMode)
            optionsMenu.add(new ToggleJCheckBoxMenuItem(continousUpdateToggleAction));
        optionsMenu.add(new JSeparator());
        optionsMenu.add(openTemplateAction);
        optionsMenu.add(saveTemplateAction);
        if (expertMode) {
            optionsMenu.add(new JSeparator());
            optionsMenu.add(new LookandFeelMenu(frame, resourcesModel));
            optionsMenu.add(new RenderingHintsMenu(renderingHintsModel));
            optionsMenu.add(new JSeparator());
            optionsMenu.add(new ToggleJCheckBoxMenuItem(showCommissionToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(showForecastToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(showTaxRepaymentToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(commissionEditableToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(normalTaxVisibleToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(investmentTaxVisibleToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(customerAddressVisibleToggleAction));
            optionsMenu.add(new ToggleJCheckBoxMenuItem(agentAddressVisibleToggleAction));
        }
        menuBar.add(optionsMenu);

        // help menu
        JMenu helpMenu = new JMenu(new NoAction("menu.help.label", propertiesModel));
        if (expertMode) {
            // The update check is offered only in expert mode.
            helpMenu.add(new UpdateAction("96"));
            helpMenu.add(new JSeparator());
        }
        helpMenu.add(aboutAction);
        menuBar.add(helpMenu);

        // The menu bar is installed and laid out before the history is read, so the menus are in
        // place even if the error dialog below appears.
        frame.setJMenuBar(menuBar);
        frame.validate();

        // file
        File historyFile = null;
        // An explicit history path is used as given without checking that the file exists; a bad
        // path fails when it is opened below.
        if (historyFilename != null)
            historyFile = new File(historyFilename);
        if (historyFile == null) {
            // With no explicit path, the working directory is scanned for files the filter
            // accepts, directories excluded.
            File workingDirectory = new File(System.getProperty("user.dir"));
            File[] workingDirectoryFiles = workingDirectory.listFiles(new DaltevexInvestViewFileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (super.accept(pathname)) {
                        if (pathname.isDirectory())
                            return false;
                        else
                            return true;
                    } else
                        return false;
                }
            });
            // A file is picked only when exactly one matches; none or several leave historyFile
            // null, which leads to the error dialog below.
            if (workingDirectoryFiles.length == 1) {
                historyFile = workingDirectoryFiles[0];
            }
        }

        File templateFile = null;
        // The template follows the same rule: an explicit path wins, otherwise a single matching
        // non-directory file in the working directory; none or several leave it null for
        // MainPanel.
        if (templateFilename != null)
            templateFile = new File(templateFilename);
        if (templateFilename == null) {
            File workingDirectory = new File(System.getProperty("user.dir"));
            File[] workingDirectoryFiles = workingDirectory.listFiles(new MicrosoftExcelTemplateFileFilter () {
                @Override
                public boolean accept(File pathname) {
                    if (super.accept(pathname)) {
                        if (pathname.isDirectory())
                            return false;
                        else
                            return true;
                    } else
                        return false;
                }
            });
            if (workingDirectoryFiles.length == 1) {
                templateFile = workingDirectoryFiles[0];
            }
        }

        // Set only by a successful read; each failure below leaves it null.
        InvestModel modelComplete = null;

        FileInputStream fin = null;
        try {
            // With no history file, new FileInputStream(null) throws the NullPointerException
            // caught below.
            fin = new FileInputStream(historyFile);
            final InputStream in = new BufferedInputStream(
                    new GZIPInputStream(fin));
            ObjectInputStream oin = new DaltevexObjectInputStream(in);
            // Same format as the applet resource: a gzip-compressed serialized InvestModel.
            modelComplete = (InvestModel) oin.readObject();
            oin.close();
        } catch (NullPointerException npe) {
            // no history file: reported below
        } catch (IOException ioe) {
            // Read and format errors are logged, then handled like a missing file by the check
            // below.
            Logging.getInstance().process(ioe);
        } catch (ClassNotFoundException cnfe) {
            Logging.getInstance().process(cnfe);
        } finally {
            // fin is closed here as well, so the file is released even when the gzip header or
            // deserialization fails before oin is created or closed.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        // A history that cannot be read is treated like a missing one.
        if (modelComplete == null) {
            // the splash lies above the dialog's layer
            if (frame.getSplashPanel() != null)
                frame.getSplashPanel().getComponent().setVisible(false);
            // Shows the error as an internal dialog inside the frame's content pane, then invokes
            // the exit action with the error-message type as the event id.
            JOptionPane.showInternalMessageDialog(frame.getContentPane(), "Could not locate history file",
                    "Error: file not found", JOptionPane.ERROR_MESSAGE);
            exitAction.actionPerformed(new ActionEvent(this, JOptionPane.ERROR_MESSAGE, ""));
        }

        // MainPanel receives expertMode and a templateFile that may still be null.
        final MainPanel mainPanel = new MainPanel(frame.getContentPane(), applicationModel, templateFile, modelComplete,
                aboutAction, openOfferAction, saveOfferAction, openTemplateAction, saveTemplateAction, printAction,
                germanLanguageAction, frenchLanguageAction, italianLanguageAction, englishLanguageAction,
                showCommissionToggleAction, showForecastToggleAction, showTaxRepaymentToggleAction,
                commissionEditableToggleAction, investmentTaxVisibleToggleAction, normalTaxVisibleToggleAction,
                customerAddressVisibleToggleAction, agentAddressVisibleToggleAction, expertMode, true, true, renderingHintsModel,
                resourcesModel, propertiesModel);
        // Anything already in the content pane is removed so the main panel is its only child
        // before layout.
        frame.getContentPane().removeAll();
        frame.getContentPane().add(mainPanel);
        frame.getContentPane().validate();
        frame.validate();


        // Set after both validations, so the panel has been laid out first.
        mainPanel.setGraphPanelDividerLocation(0.5);

        if (frame.getSplashPanel() != null) {
            // When the frame shows a splash panel, a Swing timer fades it away.
            Timer timer = new FadeAwayTimer(1000, 1000L, frame.getSplashPanel());
            timer.start();
        }
    }


    /**
     * Ids given to the option descriptors below; each must be distinct, since main's switch tells
     * options apart only by id.
     */
    final private static int LANGUAGE_OPT = 108;
    final private static int EXPERT_OPT = 101;
    final private static int DISABLE_LOGGING_OPT = 103;

    final private static int HISTORY_FILE_OPT = 1;
    final private static int TEMPLATE_FILE_OPT = 2;
    final private static int HELP_OPT = 104;
    final private static int DIRECTDRAW_OPT = 100;

    // command line options
    private static CLOptionDescriptor options[] = new CLOptionDescriptor[]{
            new CLOptionDescriptor("language",
                    CLOptionDescriptor.ARGUMENT_REQUIRED,
                    LANGUAGE_OPT,
                    "language"),
            new CLOptionDescriptor("expert",
                    CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    EXPERT_OPT,
                    "expert mode"),
            new CLOptionDescriptor("disable-logging",
                    CLOptionDescriptor.ARGUMENT_OPTIONAL,
                    DISABLE_LOGGING_OPT,
                    "disable logging window"),
            new CLOptionDescriptor("directdraw",
                    CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    DIRECTDRAW_OPT,
                    "enable DirectDraw"),
            new CLOptionDescriptor("history-file",
                    CLOptionDescriptor.ARGUMENT_REQUIRED,
                    HISTORY_FILE_OPT,
                    "specify history file to use"),
            new CLOptionDescriptor("template-file",
                    CLOptionDescriptor.ARGUMENT_REQUIRED,
                    TEMPLATE_FILE_OPT,
                    "specify template file to use"),
            new CLOptionDescriptor("help",
                    CLOptionDescriptor.ARGUMENT_DISALLOWED,
                    HELP_OPT,
                    "help"),
    };


}

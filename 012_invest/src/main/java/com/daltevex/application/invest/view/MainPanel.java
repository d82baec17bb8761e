/*
 * Builds the main window content: a horizontal split with the control panel on the left and a
 * tabbed display on the right. The display holds the history and forecast graphs, a yearly table,
 * an optional offer panel and, in expert mode, two monthly tables. The constructor creates the
 * data models in dependency order and hands them to the passed-in actions. It can then load or
 * create an Excel template through Apache POI before building the views. Listeners on the control,
 * properties and resources models keep panel visibility, table models, a footnote, tab titles and
 * number or date formatting in step, and painting applies the shared rendering hints.
 */
package com.daltevex.application.invest.view;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.invest.data.v1.InvestModel;
import com.daltevex.application.invest.view.action.AgentAddressVisibleToggleAction;
import com.daltevex.application.invest.view.action.CommissionEditableToggleAction;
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
import com.daltevex.application.invest.view.control.ControlEvent;
import com.daltevex.application.invest.view.control.ControlListener;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.control.SimpleControlModel;
import com.daltevex.application.invest.view.control.SimpleControlView;
import com.daltevex.application.invest.view.data.ForecastTableModelAdapter;
import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.application.invest.view.data.InvestmentDataModel;
import com.daltevex.application.invest.view.data.MonthlyForecastDataModel;
import com.daltevex.application.invest.view.data.MonthlyMixDataModel;
import com.daltevex.application.invest.view.data.YearlyForecastDataModel;
import com.daltevex.application.invest.view.data.YearlyMixDataModel;
import com.daltevex.application.invest.view.graph.AreaGraphView;
import com.daltevex.application.invest.view.graph.ForecastXYDatasetAdapter;
import com.daltevex.application.invest.view.graph.GraphView;
import com.daltevex.application.invest.view.graph.HistoryXYDatasetAdapter;
import com.daltevex.application.invest.view.graph.InterestAnnotation;
import com.daltevex.application.invest.view.graph.JFreeChartGraphView;
import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.application.invest.view.offer.SimpleOfferModel;
import com.daltevex.application.invest.view.offer.SimpleOfferView;
import com.daltevex.application.invest.view.table.ForecastTableView;
import com.daltevex.application.invest.view.table.SimpleTableView;
import com.daltevex.layoutmanager.FixedProportionalConstraint;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.LoadFileSelectionController;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;
import com.daltevex.util.file.filter.MicrosoftExcelTemplateFileFilter;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.RepaintRenderingHintsListener;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.LanguageAction;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.action.PrintJComponentAction;
import com.daltevex.util.swing.label.MLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.text.InternationalFormatter;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * A horizontal split whose left side is the control column and whose right side is the tabbed
 * display; both are added as the last steps of the constructor.
 */
class MainPanel extends JSplitPane {

    /**
     * Kept in a field so this panel holds the listener for its whole lifetime; it is registered
     * with the rendering hints model in the constructor.
     */
    RenderingHintsListener renderingHintsListener = new RepaintRenderingHintsListener(this, 500);

    private final RenderingHintsModel renderingHintsModel;

    private final ResourcesModel resourcesModel;

    /**
     * Tab 0 is the graphs, tab 1 the yearly table and tab 2 the offer panel when shown;
     * expert-mode tabs are appended after these.
     */
    private final JTabbedPane displayPanel;

    /**
     * Vertical split with the history graph on top and the forecast graph below; the constructor
     * and the forecast toggle set its divider.
     */
    private final JSplitPane graphPanel;

    public MainPanel(Component parentComponent, final ApplicationModel applicationModel, File templateFile, InvestModel investModel, AboutAction aboutAction, OpenOfferAction openOfferAction, SaveOfferAction saveOfferAction, OpenTemplateAction openTemplateAction, SaveTemplateAction saveTemplateAction, PrintJComponentAction printAction, LanguageAction germanLanguageAction, LanguageAction frenchLanguageAction, LanguageAction italianLanguageAction, LanguageAction englishLanguageAction, ShowCommissionToggleAction showCommissionToggleAction, ShowForecastToggleAction showForecastToggleAction, ShowTaxRepaymentToggleAction showTaxRepaymentToggleAction, CommissionEditableToggleAction commissionEditableToggleAction, InvestmentTaxVisibleToggleAction investmentTaxVisibleToggleAction, NormalTaxVisibleToggleAction normalTaxVisibleToggleAction, CustomerAddressVisibleToggleAction customerAddressVisibleToggleAction, AgentAddressVisibleToggleAction agentAddressVisibleToggleAction, final boolean expertMode, boolean loadTemplate, final boolean displayOfferPanel, RenderingHintsModel renderingHintsModel, final ResourcesModel resourcesModel, final PropertiesModel propertiesModel) {
        super (JSplitPane.HORIZONTAL_SPLIT);

        this.renderingHintsModel = renderingHintsModel;
        this.resourcesModel = resourcesModel;

        // Empty placeholder tabs are created first so that updateProperties can set titles by
        // index before the real content exists; setTitleAt on a missing index throws. The real
        // panels are swapped in further down with setComponentAt.
        displayPanel = new JTabbedPane();
        displayPanel.add("", new JPanel());
        displayPanel.add("", new JPanel());
        if (displayOfferPanel) {
            displayPanel.add("", new JPanel());
        }

        renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);

        // Titles are set once now, and the listener below sets them again whenever the properties
        // change, e.g. after a language switch.
        updateProperties(resourcesModel.getPropertiesModel(), displayOfferPanel);
        resourcesModel.getPropertiesModel().addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(resourcesModel.getPropertiesModel(), displayOfferPanel);
                repaint();
            }
        });

        // The data models are built in dependency order. The control model needs the history
        // model's end date and yield, the mix model needs both, and the offer model uses the
        // history table adapter, so this order cannot be rearranged freely.
        final HistoryDataModel historyDataModel = new HistoryDataModel(100.0, 0.0, 5.0, true, 1.0, 7.6, 20.0, investModel.getHistoryDataModel(), 1, investModel.getCurrencyCount(), 0, resourcesModel);
        final ControlModel controlModel = new SimpleControlModel(historyDataModel, investModel.getHistoryDataModel(), historyDataModel.getDataEndDate(), historyDataModel.getYield(), investModel.getCurrencyCount(), investModel.getCommissions());
        final YearlyMixDataModel mixDataModel = new YearlyMixDataModel(historyDataModel, controlModel, resourcesModel);
        final YearlyForecastDataModel forecastDataModel = new YearlyForecastDataModel(controlModel, resourcesModel);
        // Two table adapters share the same control model: one wraps the yearly forecast, the
        // other the yearly history mix. The table view switches between them.
        final ForecastTableModelAdapter forecastTableModelAdapter = new ForecastTableModelAdapter(new InvestmentDataModel(forecastDataModel, propertiesModel), controlModel, controlModel.isShowTaxRepayment(), propertiesModel);
        final ForecastTableModelAdapter historyTableModelAdapter = new ForecastTableModelAdapter(new InvestmentDataModel(mixDataModel, propertiesModel), controlModel, controlModel.isShowTaxRepayment(), propertiesModel);
        final OfferModel offerModel = new SimpleOfferModel(controlModel, forecastDataModel, historyTableModelAdapter, historyDataModel, resourcesModel, propertiesModel);

        // The actions exist before this panel, so they only get their models here; until these
        // calls they have nothing to act on.
        openOfferAction.setOfferModel(offerModel);
        saveOfferAction.setOfferModel(offerModel);
        openTemplateAction.setOfferModel(offerModel);
        saveTemplateAction.setOfferModel(offerModel);

        showCommissionToggleAction.setControlModel(controlModel);
        showForecastToggleAction.setControlModel(controlModel);
        showTaxRepaymentToggleAction.setControlModel(controlModel);
        commissionEditableToggleAction.setControlModel(controlModel);
        investmentTaxVisibleToggleAction.setControlModel(controlModel);
        normalTaxVisibleToggleAction.setControlModel(controlModel);

        customerAddressVisibleToggleAction.setOfferModel(offerModel);
        agentAddressVisibleToggleAction.setOfferModel(offerModel);

        // Constructed only for its effect on the models passed in; this constructor keeps no
        // reference to it.
        new DataControlCoordinator(forecastDataModel, historyDataModel, mixDataModel, controlModel);
        if (loadTemplate) {
            // Keep asking for a template until an existing file is chosen; cancelling exits the application
            while (templateFile == null || !templateFile.exists()) {
                final SingleFileSelectionModel openFileSelectionModel = new SimpleSingleFileSelectionModel();
                final FileSelectionView openFileSelectionView = new SingleFileSelectionView(openFileSelectionModel);
                openFileSelectionView.addFileFilter(new MicrosoftExcelTemplateFileFilter());
                new LoadFileSelectionController(openFileSelectionModel, openFileSelectionView);

                JFileChooser fileChooser = openFileSelectionView.getFileChooser();
                fileChooser.rescanCurrentDirectory();
                int returnVal = fileChooser.showOpenDialog(parentComponent);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    templateFile = fileChooser.getSelectedFile();
                    if (!templateFile.exists()) {
                        // Answering Yes creates a new workbook with the link sheet filled from the
                        // offer model's current state. Swing's OK_OPTION and YES_OPTION share the
                        // value 0, so the check matches Yes. Answering No leaves the file missing,
                        // so the loop shows the chooser again.
                        int option = JOptionPane.showConfirmDialog(parentComponent, "A file named " + templateFile.getName() + " does not exist. Create it?", applicationModel.getName() + ": File Does Not Exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (option == JOptionPane.OK_OPTION) {
                            HSSFWorkbook wb = new HSSFWorkbook();
                            // A freshly created workbook has no sheets, so getSheet returns null
                            // and the sheet is created under the same name that loading reads
                            // back.
                            HSSFSheet sheet = wb.getSheet("InvestView Link");
                            if (sheet == null) {
                                sheet = wb.createSheet("InvestView Link");
                            }
                            offerModel.writeSheet(wb, sheet);
                            try {
                                OutputStream fout = new FileOutputStream(templateFile);
                                try {
                                    wb.write(fout);
                                } finally {
                                    fout.close();
                                }
                            } catch (IOException e) {
                                Logging.getInstance().process(e);
                            }
                        }
                    }
                } else {
                    System.exit(0);
                }
            }
            // The template is read, then its link sheet is loaded into the offer model, and only
            // after that are the file and workbook stored as the template.
            if (templateFile != null && templateFile.exists()) {
                try {
                    // The inner catch handles read errors. The outer one catches runtime failures,
                    // for instance from loading a sheet that getSheet did not find. Both are
                    // logged, and construction goes on with the offer model as it was.
                    try {
                        FileInputStream fin = new FileInputStream(templateFile);
                        POIFSFileSystem poifs = new POIFSFileSystem(fin);
                        HSSFWorkbook wb = new HSSFWorkbook(poifs);
                        fin.close();

                        HSSFSheet sheet = wb.getSheet("InvestView Link");
                        offerModel.loadSheet(sheet);
                        offerModel.setTemplate(templateFile, wb);
                    } catch (IOException e) {
                        Logging.getInstance().process(e);
                    }
                } catch (RuntimeException e) {
                    Logging.getInstance().process(e);
                }
            }
        }

        // Reads the model only after any template has been loaded, so the toggle shows the state
        // the panel starts with.
        showForecastToggleAction.setSelected(controlModel.isShowForecast());

        final SimpleControlView controlView = new SimpleControlView(controlModel, resourcesModel, propertiesModel, expertMode, renderingHintsModel);

        // The banner takes its preferred height at the top, and the control view fills the rest of
        // the column.
        final JPanel controlPanel = new JPanel(new VerticalProportionalLayoutManager());
        final JLabel logoLabel = new JLabel(investModel.getBannerImageIcon());
        // With a non-null about action, pressing the banner runs it with a synthetic event;
        // without one the banner is only an image.
        if (aboutAction != null) {
            logoLabel.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    aboutAction.actionPerformed(new ActionEvent(this, 0, ""));
                }
            });
        }
        logoLabel.setOpaque(true);
        logoLabel.setBackground(investModel.getBannerBackground());
        controlPanel.add(logoLabel, new PreferredProportionalConstraint());
        controlPanel.add(controlView, new RelativeProportionalConstraint());

        graphPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        graphPanel.setOneTouchExpandable(true);

        final JPanel historyPanel = new JPanel(new VerticalProportionalLayoutManager());
        final JPanel forecastPanel = new JPanel(new VerticalProportionalLayoutManager());

        final GraphView historyGraphView = new JFreeChartGraphView(new HistoryXYDatasetAdapter(historyDataModel), new InterestAnnotation(controlModel, historyDataModel), renderingHintsModel, getBackground(), propertiesModel, resourcesModel);
        final MonthlyForecastDataModel monthlyForecastDataModel = new MonthlyForecastDataModel(controlModel, resourcesModel);
        final GraphView forecastGraphView = new AreaGraphView(new ForecastXYDatasetAdapter(monthlyForecastDataModel), renderingHintsModel, getBackground(), resourcesModel);
        // The table starts on the adapter matching the current forecast flag; the control listener
        // below swaps it on later changes.
        final ForecastTableView tableView = new ForecastTableView(controlModel.isShowForecast() ? forecastTableModelAdapter : historyTableModelAdapter, resourcesModel);
        
        final JPanel historyTitlePanel = new JPanel(new HorizontalProportionalLayoutManager());
        // Each spinner edits a date model owned by the control model, shown as month and
        // four-digit year.
        final JSpinner historyStartDateSpinner = createDateSpinner(controlModel.getHistoryStartDate(), resourcesModel);
        final JSpinner historyEndDateSpinner = createDateSpinner(controlModel.getHistoryEndDate(), resourcesModel);
        historyTitlePanel.add(historyStartDateSpinner, new PreferredProportionalConstraint());
        historyTitlePanel.add(historyEndDateSpinner, new PreferredProportionalConstraint());
        // The empty panels on both sides of the title take the relative space, which centres the
        // bold title between the date spinners and the yield field.
        historyTitlePanel.add(new JPanel(), new RelativeProportionalConstraint());
        final MLabel historyTitleLabel = new MLabel(new NoAction("panel.history.label", propertiesModel), renderingHintsModel);
        historyTitleLabel.setFont(historyTitleLabel.getFont().deriveFont(Font.BOLD, 16));
        historyTitlePanel.add(historyTitleLabel, new PreferredProportionalConstraint());
        historyTitlePanel.add(new JPanel(), new RelativeProportionalConstraint());
        // The history title shows the history data model's yield, while the forecast title below
        // shows the control model's yield. Both fields are read-only and follow their models.
        final JFormattedTextField historyYieldTextField = createNumberTextField(historyDataModel.getYield(), resourcesModel);
        historyTitlePanel.add(new MLabel(new NoAction("label.yield.label", propertiesModel), "", ": ", renderingHintsModel), new PreferredProportionalConstraint());
        historyTitlePanel.add(historyYieldTextField, new FixedProportionalConstraint(70, 0, 0, 0, 0));

        historyPanel.add(historyTitlePanel, new PreferredProportionalConstraint(4, 4, 2, 4));
        historyPanel.add(historyGraphView, new RelativeProportionalConstraint(100, 0, 4, 2, 4));

        final JPanel forecastTitlePanel = new JPanel(new HorizontalProportionalLayoutManager());
        final JSpinner forecastStartDateSpinner = createDateSpinner(controlModel.getForecastStartDate(), resourcesModel);
        final JSpinner forecastEndDateSpinner = createDateSpinner(controlModel.getForecastEndDate(), resourcesModel);
        forecastTitlePanel.add(forecastStartDateSpinner, new PreferredProportionalConstraint());
        forecastTitlePanel.add(forecastEndDateSpinner, new PreferredProportionalConstraint());
        forecastTitlePanel.add(new JPanel(), new RelativeProportionalConstraint());
        final MLabel forecastTitleLabel = new MLabel(new NoAction("panel.forecast.label", propertiesModel), renderingHintsModel);
        forecastTitlePanel.add(forecastTitleLabel, new PreferredProportionalConstraint());
        // Derived from the history title's font so both titles render in the same bold 16-point
        // font.
        forecastTitleLabel.setFont(historyTitleLabel.getFont().deriveFont(Font.BOLD, 16));
        forecastTitlePanel.add(new JPanel(), new RelativeProportionalConstraint());
        final JFormattedTextField forecastYieldTextField = createNumberTextField(controlModel.getYield(), resourcesModel);
        forecastTitlePanel.add(new MLabel(new NoAction("label.yield.label", propertiesModel), "", ": ", renderingHintsModel), new PreferredProportionalConstraint());
        forecastTitlePanel.add(forecastYieldTextField, new FixedProportionalConstraint(70, 0, 0, 0, 0));

        forecastPanel.add(forecastTitlePanel, new PreferredProportionalConstraint(4, 4, 2, 4));
        forecastPanel.add(forecastGraphView, new RelativeProportionalConstraint(100, 0, 4, 2, 4));

        // History above and forecast below; the forecast half is hidden and its divider removed
        // when the forecast is off.
        graphPanel.setTopComponent(historyPanel);
        graphPanel.setBottomComponent(forecastPanel);

        final JPanel tablePanel = new JPanel(new VerticalProportionalLayoutManager());
        tablePanel.add(tableView, new RelativeProportionalConstraint());
        // The first footnote's visibility depends on the tax settings through updateComment. The
        // second footnote is always shown.
        final MLabel comment1 = new MLabel(new NoAction("table.comment1.label", propertiesModel), renderingHintsModel);
        tablePanel.add(comment1, new PreferredProportionalConstraint());
        MLabel comment2 = new MLabel(new NoAction("table.comment2.label", propertiesModel), renderingHintsModel);
        tablePanel.add(comment2, new PreferredProportionalConstraint());

        // Only four handlers do any work: show-forecast, show-tax-repayment,
        // investment-tax-visible and normal-tax-visible. The others are empty.
        controlModel.addControlListener(new ControlListener() {
            public void controlSelectedStragegyChanged(ControlEvent event) {

            }

            public void controlDependantVariableChanged(ControlEvent event) {

            }

            public void controlInvestmentTypeChanged(ControlEvent event) {

            }

            public void controlCommissionTypeChanged(ControlEvent event) {

            }

            public void controlDeductCommissionChanged(ControlEvent event) {

            }

            public void controlSelectedCurrencyChanged(ControlEvent event) {

            }

            public void controlShowCommissionChanged(ControlEvent event) {

            }

            public void controlShowForecastChanged(ControlEvent event) {
                // Hiding the forecast panel and setting the divider size to 0 lets the history
                // graph fill the split. When the forecast is shown again, the divider returns at 8
                // and is put back in the middle.
                forecastPanel.setVisible(controlModel.isShowForecast());
                graphPanel.setDividerSize(controlModel.isShowForecast() ? 8 : 0);
                if (controlModel.isShowForecast()) {
                    graphPanel.setDividerLocation(0.5d);
                }
                // The table shows the forecast adapter while the forecast is shown, else the
                // history adapter.
                tableView.setTableModel(controlModel.isShowForecast() ? forecastTableModelAdapter : historyTableModelAdapter);
            }

            public void controlShowTaxRepaymentChanged(ControlEvent event) {
                // Both adapters get the flag so the table looks the same whichever adapter is
                // active.
                forecastTableModelAdapter.setShowTaxRepayment(controlModel.isShowTaxRepayment());
                historyTableModelAdapter.setShowTaxRepayment(controlModel.isShowTaxRepayment());
            }

            public void controlCommissionEditableChanged(ControlEvent event) {
            }

            public void controlInvestmentTaxVisibleChanged(ControlEvent event) {
                updateComment(comment1, controlModel);
            }

            public void controlNormalTaxVisibleChanged(ControlEvent event) {
                // The normal tax flag also feeds the footnote rule, so the footnote is refreshed
                // as well.
                forecastTableModelAdapter.setShowNormalTax(controlModel.isNormalTaxVisible());
                historyTableModelAdapter.setShowNormalTax(controlModel.isNormalTaxVisible());
                updateComment(comment1, controlModel);
            }
        });

        // The listener above reacts only to changes, so the current flags are applied once here by
        // hand.
        forecastTableModelAdapter.setShowTaxRepayment(controlModel.isShowTaxRepayment());
        historyTableModelAdapter.setShowTaxRepayment(controlModel.isShowTaxRepayment());

        forecastTableModelAdapter.setShowNormalTax(controlModel.isNormalTaxVisible());
        historyTableModelAdapter.setShowNormalTax(controlModel.isNormalTaxVisible());

        // Same divider and visibility rules as controlShowForecastChanged, applied for the
        // starting state.
        graphPanel.setDividerLocation(0.5d);
        forecastPanel.setVisible(controlModel.isShowForecast());
        graphPanel.setDividerSize(controlModel.isShowForecast() ? 8 : 0);

        // The footnote also depends on the investment tax value, so changes to that range refresh
        // it too. The call below sets its first state.
        controlModel.getInvestmentTax().addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                updateComment(comment1, controlModel);
            }
        });
        updateComment(comment1, controlModel);

        // Repeats the titles from updateProperties and puts the graph and table panels in place of
        // the placeholders.
        displayPanel.setTitleAt(0, (String)propertiesModel.getValue("panel.graph.label"));
        displayPanel.setTitleAt(1, (String)propertiesModel.getValue("panel.table.label"));
        displayPanel.setComponentAt(0, graphPanel);
        displayPanel.setComponentAt(1, tablePanel);

        // Present only when the third placeholder tab was created in the same condition above.
        if (displayOfferPanel) {
            final JPanel offerPanel = new JPanel(new VerticalProportionalLayoutManager());
            final SimpleOfferView offerView = new SimpleOfferView(openOfferAction, saveOfferAction, openTemplateAction, saveTemplateAction, offerModel, propertiesModel, renderingHintsModel);
            offerPanel.add(offerView, new RelativeProportionalConstraint());

            displayPanel.setTitleAt(2, (String)propertiesModel.getValue("panel.offer.label"));
            displayPanel.setComponentAt(2, offerPanel);
        }

        // Expert mode appends two monthly tables with fixed English titles. They go at index 3 and
        // 4 with the offer panel, else 2 and 3, and updateProperties does not retitle them.
        if (expertMode) {
            final JPanel monthlyForecastTablePanel = new JPanel(new VerticalProportionalLayoutManager());
            // Reuses the monthly forecast model that already feeds the forecast graph, so the
            // table and the graph show the same data.
            monthlyForecastTablePanel.add(new SimpleTableView(monthlyForecastDataModel, resourcesModel), new RelativeProportionalConstraint());
            displayPanel.add("Forecast (Monthly)", monthlyForecastTablePanel);

            final JPanel monthlyHistoryTablePanel = new JPanel(new VerticalProportionalLayoutManager());
            final MonthlyMixDataModel monthlyMixDataModel = new MonthlyMixDataModel(historyDataModel, controlModel, resourcesModel);
            monthlyHistoryTablePanel.add(new SimpleTableView(monthlyMixDataModel, resourcesModel), new RelativeProportionalConstraint());
            displayPanel.add("History (Monthly)", monthlyHistoryTablePanel);
        }

        // Fixes the control column's minimum at its current computed value, so the split divider
        // cannot squeeze it below that. A zero minimum on the display side lets the divider move
        // all the way right.
        controlPanel.setMinimumSize(controlPanel.getMinimumSize());
        displayPanel.setMinimumSize(new Dimension(0, 0));

        // With no sides set, JSplitPane fills the left side first and then the right, so the
        // controls land on the left.
        add(controlPanel);
        add(displayPanel);
        if (printAction != null) {
            // Printing covers this whole split, controls and display together.
            printAction.setComponent(this);
        }
    }

    /**
     * Shows the footnote only when the investment tax value is exactly 0 and normal tax is
     * visible. For example, tax 0 with normal tax visible shows it, and tax 5 hides it.
     */
    private void updateComment(MLabel comment1, ControlModel controlModel) {
        comment1.setVisible(controlModel.getInvestmentTax().getValue() == 0 && controlModel.isNormalTaxVisible());
    }

    /**
     * Lets callers set the history/forecast split as a proportion, e.g. 0.5 for an even split.
     */
    public void setGraphPanelDividerLocation(double value) {
        graphPanel.setDividerLocation(value);
    }

    /**
     * Applies the shared rendering hints to the graphics before the split pane paints itself and
     * its children.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paintComponent(g2);
    }

    /**
     * Indexes 0 to 2 must already exist, which the placeholder tabs guarantee. Index 2 is touched
     * only when the offer tab was created.
     */
    private void updateProperties(PropertiesModel propertiesModel, boolean displayOfferPanel) {
        displayPanel.setTitleAt(0, (String)propertiesModel.getValue("panel.graph.label"));
        displayPanel.setTitleAt(1, (String)propertiesModel.getValue("panel.table.label"));
        if (displayOfferPanel) {
            displayPanel.setTitleAt(2, (String)propertiesModel.getValue("panel.offer.label"));
        }
    }

    /**
     * Builds a read-only right-aligned field that mirrors a bounded range model's value as a whole
     * number, e.g. 1234.6 shows as 1,235 in an English locale and -3.7 as 0.
     */
    private JFormattedTextField createNumberTextField(final MBoundedRangeModel model, final ResourcesModel resourcesModel) {
        // Integer format that clamps negative numbers to zero for display
        Format format = new Format() {
            Format decimal = DecimalFormat.getIntegerInstance(resourcesModel.getLocale());

            // Builds the integer format from the locale current at each call, so output follows
            // locale changes. Parsing uses the instance made when this format was created.
            public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
                if (obj != null && obj instanceof Number) {
                    obj = new Double(Math.max(0, ((Number)obj).doubleValue()));
                }
                return DecimalFormat.getIntegerInstance(resourcesModel.getLocale()).format(obj, toAppendTo, pos);
            }

            public Object parseObject(String source, ParsePosition pos) {
                return decimal.parseObject(source, pos);
            }
        };
        final JFormattedTextField textField = new JFormattedTextField(format);
        textField.setEditable(false);
        textField.setHorizontalAlignment(JTextField.RIGHT);
        // Each model change is pushed into the field as a Double, and the current value is set
        // once below for the starting display.
        model.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                textField.setValue(new Double(event.getModel().getValue()));
            }
        });
        textField.setValue(new Double(model.getValue()));
        // After a locale change, the field's formatters come from the same clamping format, which
        // formats for the new locale.
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                textField.setFormatterFactory(new JFormattedTextField.AbstractFormatterFactory() {
                    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
                        return new InternationalFormatter(format);
                    }
                });
                textField.setLocale(resourcesModel.getLocale());
                textField.revalidate();
            }
        });
        return textField;
    }

    /**
     * Creates a spinner whose number editor uses the given pattern. On focus loss, valid text is
     * committed and invalid text reverts to the last value.
     */
    private JSpinner createNumberSpinner(SpinnerModel spinnerModel, final String decimalFormatPattern, final ResourcesModel resourcesModel) {
        final JSpinner spinner = new JSpinner(spinnerModel);
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spinner, decimalFormatPattern);
        editor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
        spinner.setEditor(editor);
        // The editor's format is fixed when it is built, so a locale change swaps in a new editor
        // with the same pattern and revalidates it.
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                JSpinner.NumberEditor newEditor = new JSpinner.NumberEditor(spinner, decimalFormatPattern);
                spinner.setEditor(newEditor);
                newEditor.setLocale(resourcesModel.getLocale());
                newEditor.revalidate();
                spinner.revalidate();
            }
        });
        return spinner;
    }

    /**
     * Same construction and locale handling as createNumberSpinner, but with a date editor using
     * dateFormatPattern.
     */
    private JSpinner createDateSpinner(SpinnerModel spinnerModel, final ResourcesModel resourcesModel) {
        final JSpinner spinner = new JSpinner(spinnerModel);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, dateFormatPattern);
        spinner.setEditor(editor);
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                JSpinner.DateEditor newEditor = new JSpinner.DateEditor(spinner, dateFormatPattern);
                spinner.setEditor(newEditor);
                newEditor.setLocale(resourcesModel.getLocale());
                newEditor.revalidate();
                spinner.revalidate();
            }
        });
        return spinner;
    }

    /**
     * Month and four-digit year separated by a dot, e.g. 03.2010. Field initializers run before
     * the constructor body, so the spinners built there already see this value.
     */
    private final String dateFormatPattern = "MM.yyyy";
    private final DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

}

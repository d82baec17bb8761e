/*
 * Holds an offer's agent and customer details beside a shared control model, and moves the whole
 * offer to and from an Apache POI HSSF sheet. Text lives in Swing PlainDocuments so editors and
 * this model share one copy, and the two show-address flags notify OfferListeners when they
 * change. loadSheet reads column 1 in the row layout picked by the version number in row 0, and
 * puts the values into the control model, the locale and the documents. writeSheet writes labels
 * to column 0 and values to column 1 in the newest layout, clears columns to the right, then fills
 * six data sheets from the forecast and history models.
 */
package com.daltevex.application.invest.view.offer;

import com.daltevex.application.invest.view.DataControlCoordinator;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.data.ForecastTableModelAdapter;
import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.application.invest.view.data.MonthlyForecastDataModel;
import com.daltevex.application.invest.view.data.MonthlyMixDataModel;
import com.daltevex.application.invest.view.data.QuarterlyDataModel;
import com.daltevex.application.invest.view.data.YearlyForecastDataModel;
import com.daltevex.application.invest.view.data.YearlyMixDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.HSSFHelper;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.text.TextHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Implements OfferModel. The six collaborators handed to the constructor are all final, so the
 * instance stays tied to them for life and a new control or data model needs a new offer model.
 * After construction only the date, the two show-address flags and the template pair can be
 * reassigned.
 */
public class SimpleOfferModel implements OfferModel {

    /**
     * Offer date. It starts as the construction time and is replaced by loadSheet from row 1.
     * writeSheet does not write it out; it stamps row 1 with the time of saving instead.
     */
    private Date date;
    // Agent
    private final PlainDocument agentName;
    /**
     * Whether the agent address is shown. It starts true and is written to row 44. loadSheet reads
     * it back only for layouts 10300 and later. A change made through setShowAgentAddress fires
     * offerShowAgentAddressChanged.
     */
    private boolean showAgentAddress;
    /**
     * The agent text fields here, like the name above, are created empty in the constructor and
     * are final. A document handed out by a getter therefore stays valid for the life of the
     * model, and loadSheet refills these in place from rows 18 to 22.
     */
    private final PlainDocument agentAddress1;
    private final PlainDocument agentAddress2;
    private final PlainDocument agentZipLocation;
    private final PlainDocument agentPhone;
    private final PlainDocument agentEmail;
    // Customer
    private final PlainDocument customerLastname;
    /**
     * Customer first name, stored in sheet row 23. The last name declared above it goes to row 24,
     * so the sheet order is the reverse of the field order; loadSheet and writeSheet must keep the
     * same pairing.
     */
    private final PlainDocument customerFirstname;
    /**
     * Whether the customer address is shown. It starts true and is held in row 25, whose column 0
     * label reuses the customer address label. Every layout loadSheet handles restores it, and a
     * change fires offerShowCustomerAddressChanged.
     */
    private boolean showCustomerAddress;
    private final PlainDocument customerAddress;
    private final PlainDocument customerZipLocation;
    private final PlainDocument customerPhone;
    private final PlainDocument customerEmail;

    /**
     * Holds the calculation inputs: currency, strategy, taxes, commission, principal, time,
     * interest, yield and the visibility switches. loadSheet writes into it and writeSheet reads
     * from it, so together with the documents it is the state the sheet round trip carries.
     */
    private final ControlModel controlModel;
    /**
     * Yearly forecast model. Besides being saved as the Yearly Forecast sheet, its column count
     * decides how many columns to the right of column 1 writeSheet clears.
     */
    private final YearlyForecastDataModel yearlyForecastDataModel;
    /**
     * Source of the computed figures written to rows 32 to 41: profit, tax, tax repayment, profit
     * after tax and total, first for the normal case and then for the strategy case. These rows
     * are output only, and no loadSheet branch reads them.
     */
    private final ForecastTableModelAdapter forecastTableModelAdapter;
    /**
     * History data. It supplies the final yield for the interest text in row 46 and feeds the
     * monthly, quarterly and yearly history sheets.
     */
    private final HistoryDataModel historyDataModel;
    /**
     * Holds the current locale. loadSheet may switch its language from row 2, and writeSheet
     * stores its language code there. It is also passed to the data models built for the extra
     * sheets.
     */
    private final ResourcesModel resourcesModel;
    /**
     * Lookup of label texts by key. writeSheet casts each returned value to String, so a key
     * mapped to another type throws ClassCastException there.
     */
    private final PropertiesModel propertiesModel;

    /**
     * Template workbook and its file. Both are null until setTemplate is called, and this class
     * only stores and returns them.
     */
    private HSSFWorkbook templateWorkbook;
    private File templateFile;

    /**
     * Registered OfferListeners in the order they were added. It is a raw Vector, so each element
     * is cast when notified.
     */
    private final Vector listeners;

    /**
     * Stores the collaborators as given, with no null checks, and creates fresh empty documents. A
     * new model therefore starts with blank agent and customer text, both address flags on and the
     * current time as its date. No listener is notified here, because the list is still empty.
     */
    public SimpleOfferModel(ControlModel controlModel, YearlyForecastDataModel yearlyForecastDataModel, ForecastTableModelAdapter forecastTableModelAdapter, HistoryDataModel historyDataModel, ResourcesModel resourcesModel, PropertiesModel propertiesModel) {
        this.controlModel = controlModel;
        this.yearlyForecastDataModel = yearlyForecastDataModel;
        this.forecastTableModelAdapter = forecastTableModelAdapter;
        this.historyDataModel = historyDataModel;
        this.propertiesModel = propertiesModel;
        this.resourcesModel = resourcesModel;

        // Agent
        agentName = new PlainDocument();
        showAgentAddress = true;
        agentAddress1 = new PlainDocument();
        agentAddress2 = new PlainDocument();
        agentZipLocation = new PlainDocument();
        agentPhone = new PlainDocument();
        agentEmail = new PlainDocument();
        // Customer
        customerLastname = new PlainDocument();
        customerFirstname = new PlainDocument();
        showCustomerAddress = true;
        customerAddress = new PlainDocument();
        customerZipLocation = new PlainDocument();
        customerPhone = new PlainDocument();
        customerEmail = new PlainDocument();

        date = new Date();

        listeners = new Vector();
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * the date this model holds.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Replaces the date without firing any listener event and without a null check. Every
     * loadSheet branch calls it first, with the date from row 1.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the shared control model; callers get the same instance that loadSheet fills and
     * writeSheet reads.
     */
    public ControlModel getControlModel() {
        return controlModel;
    }

    /**
     * Returns the live document, not a snapshot. A text component given this document edits the
     * model directly, and because loadSheet writes through the same object, the component shows
     * loaded text without extra wiring.
     */
    public Document getAgentNameDocument() {
        return agentName;
    }


    /**
     * Reads the current document text through TextHelper, so it reflects edits made directly on
     * the document as well as those made through the setter.
     */
    public String getAgentName() {
        return TextHelper.getString(agentName);
    }

    /**
     * Writes only when the new text differs from the current one, so setting the same value leaves
     * the document untouched. The check calls equals on the current text, so a null argument never
     * matches and is passed on to TextHelper.setString.
     */
    public void setAgentName(String agentName) {
        if (!TextHelper.getString(this.agentName).equals(agentName)) {
            TextHelper.setString(this.agentName, agentName);
        }
    }

    public Document getAgentAddress1Document() {
        return agentAddress1;
    }

    public String getAgentAddress1() {
        return TextHelper.getString(agentAddress1);
    }

    /**
     * Uses the same change check as setAgentName. loadSheet does not go through these setters; it
     * writes the documents directly with TextHelper.setString, so the check does not apply during
     * a load.
     */
    public void setAgentAddress1(String agentAddress1) {
        if (!TextHelper.getString(this.agentAddress1).equals(agentAddress1)) {
            TextHelper.setString(this.agentAddress1, agentAddress1);
        }
    }

    public Document getAgentAddress2Document() {
        return agentAddress2;
    }

    public String getAgentAddress2() {
        return TextHelper.getString(agentAddress2);
    }

    public void setAgentAddress2(String agentAddress2) {
        if (!TextHelper.getString(this.agentAddress2).equals(agentAddress2)) {
            TextHelper.setString(this.agentAddress2, agentAddress2);
        }
    }

    /**
     * Returns the document behind getAgentZipLocation and setAgentZipLocation. loadSheet calls it
     * by this name to refill the document from row 20.
     */
    public Document getAgentZipLocatioonDocument() {
        return agentZipLocation;
    }

    public String getAgentZipLocation() {
        return TextHelper.getString(agentZipLocation);
    }

    public void setAgentZipLocation(String agentZipLocation) {
        if (!TextHelper.getString(this.agentZipLocation).equals(agentZipLocation)) {
            TextHelper.setString(this.agentZipLocation, agentZipLocation);
        }
    }

    public Document getAgentPhoneDocument() {
        return agentPhone;
    }

    public String getAgentPhone() {
        return TextHelper.getString(agentPhone);
    }

    public void setAgentPhone(String agentPhone) {
        if (!TextHelper.getString(this.agentPhone).equals(agentPhone)) {
            TextHelper.setString(this.agentPhone, agentPhone);
        }
    }

    public Document getAgentEmailDocument() {
        return agentEmail;
    }

    public String getAgentEmail() {
        return TextHelper.getString(agentEmail);
    }

    public void setAgentEmail(String agentEmail) {
        if (!TextHelper.getString(this.agentEmail).equals(agentEmail)) {
            TextHelper.setString(this.agentEmail, agentEmail);
        }
    }

    /**
     * Last name document, held in sheet row 24, one row below the first name.
     */
    public Document getCustomerLastnameDocument() {
        return customerLastname;
    }

    public String getCustomerLastname() {
        return TextHelper.getString(customerLastname);
    }

    public void setCustomerLastname(String customerLastname) {
        if (!TextHelper.getString(this.customerLastname).equals(customerLastname)) {
            TextHelper.setString(this.customerLastname, customerLastname);
        }
    }

    public Document getCustomerFirstnameDocument() {
        return customerFirstname;
    }

    public String getCustomerFirstname() {
        return TextHelper.getString(customerFirstname);
    }

    public void setCustomerFirstname(String customerFirstname) {
        if (!TextHelper.getString(this.customerFirstname).equals(customerFirstname)) {
            TextHelper.setString(this.customerFirstname, customerFirstname);
        }
    }

    /**
     * Plain read of the flag. writeSheet stores it as a boolean cell in row 25.
     */
    public boolean isShowCustomerAddress() {
        return showCustomerAddress;
    }

    /**
     * Fires offerShowCustomerAddressChanged only on a real change, so a call with the current
     * value sends nothing. That happens when loadSheet reads a flag equal to the current one. The
     * event carries this model as both of its constructor arguments.
     */
    public void setShowCustomerAddress(boolean showCustomerAddress) {
        if (this.showCustomerAddress != showCustomerAddress) {
            this.showCustomerAddress = showCustomerAddress;
            notifyOfferShowCustomerAddressChanged(new OfferEvent(this, this));
        }
    }

    public boolean isShowAgentAddress() {
        return showAgentAddress;
    }

    /**
     * Works like setShowCustomerAddress for the agent address: a change flips the flag and
     * notifies each listener through offerShowAgentAddressChanged, and an equal value is ignored.
     */
    public void setShowAgentAddress(boolean showAgentAddress) {
        if (this.showAgentAddress != showAgentAddress) {
            this.showAgentAddress = showAgentAddress;
            notifyOfferShowAgentAddressChanged(new OfferEvent(this, this));
        }
    }

    /**
     * Customer address document, a single field where the agent has two address lines. It is
     * stored in row 26.
     */
    public Document getCustomerAddressDocument() {
        return customerAddress;
    }

    public String getCustomerAddress() {
        return TextHelper.getString(customerAddress);
    }

    public void setCustomerAddress(String customerAddress) {
        if (!TextHelper.getString(this.customerAddress).equals(customerAddress)) {
            TextHelper.setString(this.customerAddress, customerAddress);
        }
    }

    public Document getCustomerZipLocationDocument() {
        return customerZipLocation;
    }

    public String getCustomerZipLocation() {
        return TextHelper.getString(customerZipLocation);
    }

    public void setCustomerZipLocation(String customerZipLocation) {
        if (!TextHelper.getString(this.customerZipLocation).equals(customerZipLocation)) {
            TextHelper.setString(this.customerZipLocation, customerZipLocation);
        }
    }

    public Document getCustomerPhoneDocument() {
        return customerPhone;
    }

    public String getCustomerPhone() {
        return TextHelper.getString(customerPhone);
    }

    public void setCustomerPhone(String customerPhone) {
        if (!TextHelper.getString(this.customerPhone).equals(customerPhone)) {
            TextHelper.setString(this.customerPhone, customerPhone);
        }
    }

    public Document getCustomerEmailDocument() {
        return customerEmail;
    }

    public String getCustomerEmail() {
        return TextHelper.getString(customerEmail);
    }

    public void setCustomerEmail(String customerEmail) {
        if (!TextHelper.getString(this.customerEmail).equals(customerEmail)) {
            TextHelper.setString(this.customerEmail, customerEmail);
        }
    }

    /**
     * Restores an offer from column 1 of a sheet. Each later branch repeats the reads of the one
     * before it and adds rows, so a file is read with exactly the rows its version knows. A
     * version matching no branch changes nothing. Any RuntimeException is logged and ends the
     * load, leaving the steps already done in place. Such exceptions include a
     * NullPointerException from a missing row or cell, or an exception from reading a cell of the
     * wrong type.
     */
    public void loadSheet(HSSFSheet sheet) {
        try {
            // The set of rows read depends on the file format version stored in the first row
            int version = (int) sheet.getRow(0).getCell((short) 1).getNumericCellValue();
            // Oldest layouts, read only up to row 29. The forecast, tax repayment,
            // commission-editable and normal-interest settings in the control model keep whatever
            // values they had before.
            if ((version == 10000) || (version == 10100)) {
                // getDateCellValue turns the numeric cell into a Date. A missing row 1 throws here
                // before anything else is changed, so the load is abandoned with only a log entry.
                setDate(sheet.getRow(1).getCell((short) 1).getDateCellValue());
                // The language row is optional. A missing row, missing cell, or null or empty text
                // keeps the current locale. The rows read after it have no such check, and a
                // missing one aborts the load.
                HSSFRow languageHssfRow = sheet.getRow(2);
                if (languageHssfRow != null) {
                    HSSFCell languageCell = languageHssfRow.getCell((short) 1);
                    if (languageCell != null) {
                        String language = languageCell.getStringCellValue();
                        if ((language != null) && (!language.equals(""))) {
                            // Only the language is taken from the file; the country of the current
                            // locale is kept. For example, a stored "fr" with a current locale of
                            // de_CH gives fr_CH.
                            resourcesModel.setLocale(new Locale(language, resourcesModel.getLocale().getCountry()));
                        }
                    }
                }
                // Currency and strategy are stored by name and mapped back to an index here. If
                // several entries share the name, the last match wins. If no name matches, the
                // selection stays as it is.
                String currencyName = sheet.getRow(3).getCell((short) 1).getStringCellValue();
                int currencyIndex = -1;
                for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
                    if (currencyName.equals(controlModel.getCurrencyName(i))) {
                        currencyIndex = i;
                    }
                }
                // Worked case: with currency names A, B and C and a stored "B", the loop ends with
                // index 1, which is then selected.
                if (currencyIndex != -1)
                    controlModel.setSelectedCurrency(currencyIndex);
                // Numeric rows 4 to 6 go into the control model's value holders, each called with
                // this model as the first argument. A blank cell reads as 0 under POI's numeric
                // getter.
                controlModel.getVat().setValue(this, sheet.getRow(4).getCell((short) 1).getNumericCellValue());
                controlModel.getNormalTax().setValue(this, sheet.getRow(5).getCell((short) 1).getNumericCellValue());
                controlModel.getInvestmentTax().setValue(this, sheet.getRow(6).getCell((short) 1).getNumericCellValue());
                // Row 7 holds the show-commission flag and row 8 the commission value; both share
                // the commission label in column 0.
                controlModel.setShowCommission(sheet.getRow(7).getCell((short) 1).getBooleanCellValue());
                controlModel.getCommission().setValue(this, sheet.getRow(8).getCell((short) 1).getNumericCellValue());
                // The strategy name in row 10 is matched by name in the same way as the currency.
                // The list index is not stored, so reordering the strategy list keeps older files
                // loadable.
                String strategyName = sheet.getRow(10).getCell((short) 1).getStringCellValue();
                int strategyIndex = -1;
                for (int i = 0; i < controlModel.getStrategyCount(); i++) {
                    if (strategyName.equals(controlModel.getStrategyName(i))) {
                        strategyIndex = i;
                    }
                }
                if (strategyIndex != -1)
                    controlModel.setSelectedStrategy(strategyIndex);
                // The investment type is stored as a number and cast to int, which drops any
                // fraction: both 2.0 and 2.9 give 2.
                controlModel.setInvestmentType((int) sheet.getRow(11).getCell((short) 1).getNumericCellValue());
                // Principal, monthly principal, time, interest and yield come from rows 12 to 16
                // in that order, matching the rows writeSheet uses for them.
                controlModel.getPrincipal().setValue(this, sheet.getRow(12).getCell((short) 1).getNumericCellValue());
                controlModel.getMonthlyPrincipal().setValue(this, sheet.getRow(13).getCell((short) 1).getNumericCellValue());
                controlModel.getTime().setValue(this, sheet.getRow(14).getCell((short) 1).getNumericCellValue());
                controlModel.getInterest().setValue(this, sheet.getRow(15).getCell((short) 1).getNumericCellValue());
                controlModel.getYield().setValue(this, sheet.getRow(16).getCell((short) 1).getNumericCellValue());
                // Agent and customer texts go straight into the documents, bypassing the
                // change-checked setters. getStringCellValue throws on a numeric cell, so a text
                // row holding a number ends the load here, after the control values have already
                // been applied.
                TextHelper.setString(getAgentNameDocument(), HSSFHelper.getCell(sheet, 17, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress1Document(), HSSFHelper.getCell(sheet, 18, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress2Document(), HSSFHelper.getCell(sheet, 19, 1).getStringCellValue());
                TextHelper.setString(getAgentZipLocatioonDocument(), HSSFHelper.getCell(sheet, 20, 1).getStringCellValue());
                TextHelper.setString(getAgentPhoneDocument(), HSSFHelper.getCell(sheet, 21, 1).getStringCellValue());
                TextHelper.setString(getAgentEmailDocument(), HSSFHelper.getCell(sheet, 22, 1).getStringCellValue());
                TextHelper.setString(getCustomerFirstnameDocument(), HSSFHelper.getCell(sheet, 23, 1).getStringCellValue());
                TextHelper.setString(getCustomerLastnameDocument(), HSSFHelper.getCell(sheet, 24, 1).getStringCellValue());
                // Goes through the setter, so listeners hear about a changed customer-address flag
                // during the load.
                setShowCustomerAddress(HSSFHelper.getCell(sheet, 25, 1).getBooleanCellValue());
                TextHelper.setString(getCustomerAddressDocument(), HSSFHelper.getCell(sheet, 26, 1).getStringCellValue());
                TextHelper.setString(getCustomerZipLocationDocument(), HSSFHelper.getCell(sheet, 27, 1).getStringCellValue());
                TextHelper.setString(getCustomerPhoneDocument(), HSSFHelper.getCell(sheet, 28, 1).getStringCellValue());
                TextHelper.setString(getCustomerEmailDocument(), HSSFHelper.getCell(sheet, 29, 1).getStringCellValue());


                // These layouts are not read past row 29, so the normal-tax row is always made
                // visible for them. Layouts 10200 to 10400 leave the setting unchanged, and 10500
                // reads it from row 47.
                controlModel.setNormalTaxVisible(true);
            } else if (version == 10200) {
                // Layout 10200 reads everything the older layouts read, plus the show-forecast
                // flag in row 30 and the show-tax-repayment flag in row 31.
                setDate(sheet.getRow(1).getCell((short) 1).getDateCellValue());
                HSSFRow languageHssfRow = sheet.getRow(2);
                if (languageHssfRow != null) {
                    HSSFCell languageCell = languageHssfRow.getCell((short) 1);
                    if (languageCell != null) {
                        String language = languageCell.getStringCellValue();
                        if ((language != null) && (!language.equals(""))) {
                            resourcesModel.setLocale(new Locale(language, resourcesModel.getLocale().getCountry()));
                        }
                    }
                }
                String currencyName = sheet.getRow(3).getCell((short) 1).getStringCellValue();
                int currencyIndex = -1;
                for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
                    if (currencyName.equals(controlModel.getCurrencyName(i))) {
                        currencyIndex = i;
                    }
                }
                if (currencyIndex != -1)
                    controlModel.setSelectedCurrency(currencyIndex);
                controlModel.getVat().setValue(this, sheet.getRow(4).getCell((short) 1).getNumericCellValue());
                controlModel.getNormalTax().setValue(this, sheet.getRow(5).getCell((short) 1).getNumericCellValue());
                controlModel.getInvestmentTax().setValue(this, sheet.getRow(6).getCell((short) 1).getNumericCellValue());
                controlModel.setShowCommission(sheet.getRow(7).getCell((short) 1).getBooleanCellValue());
                controlModel.getCommission().setValue(this, sheet.getRow(8).getCell((short) 1).getNumericCellValue());
                String strategyName = sheet.getRow(10).getCell((short) 1).getStringCellValue();
                int strategyIndex = -1;
                for (int i = 0; i < controlModel.getStrategyCount(); i++) {
                    if (strategyName.equals(controlModel.getStrategyName(i))) {
                        strategyIndex = i;
                    }
                }
                if (strategyIndex != -1)
                    controlModel.setSelectedStrategy(strategyIndex);
                controlModel.setInvestmentType((int) sheet.getRow(11).getCell((short) 1).getNumericCellValue());
                controlModel.getPrincipal().setValue(this, sheet.getRow(12).getCell((short) 1).getNumericCellValue());
                controlModel.getMonthlyPrincipal().setValue(this, sheet.getRow(13).getCell((short) 1).getNumericCellValue());
                controlModel.getTime().setValue(this, sheet.getRow(14).getCell((short) 1).getNumericCellValue());
                controlModel.getInterest().setValue(this, sheet.getRow(15).getCell((short) 1).getNumericCellValue());
                controlModel.getYield().setValue(this, sheet.getRow(16).getCell((short) 1).getNumericCellValue());
                TextHelper.setString(getAgentNameDocument(), HSSFHelper.getCell(sheet, 17, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress1Document(), HSSFHelper.getCell(sheet, 18, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress2Document(), HSSFHelper.getCell(sheet, 19, 1).getStringCellValue());
                TextHelper.setString(getAgentZipLocatioonDocument(), HSSFHelper.getCell(sheet, 20, 1).getStringCellValue());
                TextHelper.setString(getAgentPhoneDocument(), HSSFHelper.getCell(sheet, 21, 1).getStringCellValue());
                TextHelper.setString(getAgentEmailDocument(), HSSFHelper.getCell(sheet, 22, 1).getStringCellValue());
                TextHelper.setString(getCustomerFirstnameDocument(), HSSFHelper.getCell(sheet, 23, 1).getStringCellValue());
                TextHelper.setString(getCustomerLastnameDocument(), HSSFHelper.getCell(sheet, 24, 1).getStringCellValue());
                setShowCustomerAddress(HSSFHelper.getCell(sheet, 25, 1).getBooleanCellValue());
                TextHelper.setString(getCustomerAddressDocument(), HSSFHelper.getCell(sheet, 26, 1).getStringCellValue());
                TextHelper.setString(getCustomerZipLocationDocument(), HSSFHelper.getCell(sheet, 27, 1).getStringCellValue());
                TextHelper.setString(getCustomerPhoneDocument(), HSSFHelper.getCell(sheet, 28, 1).getStringCellValue());
                TextHelper.setString(getCustomerEmailDocument(), HSSFHelper.getCell(sheet, 29, 1).getStringCellValue());
                // Rows 30 and 31 are reached with sheet.getRow directly, so a 10200 file without
                // row 30 throws here, after the agent and customer texts are already set.
                controlModel.setShowForecast(sheet.getRow(30).getCell((short) 1).getBooleanCellValue());
                controlModel.setShowTaxRepayment(sheet.getRow(31).getCell((short) 1).getBooleanCellValue());
            } else if (version == 10300) {
                // Layout 10300 adds rows 42 to 44: commission editable, investment tax visible and
                // show agent address. Rows 32 to 41 hold computed results and are passed over.
                setDate(sheet.getRow(1).getCell((short) 1).getDateCellValue());
                HSSFRow languageHssfRow = sheet.getRow(2);
                if (languageHssfRow != null) {
                    HSSFCell languageCell = languageHssfRow.getCell((short) 1);
                    if (languageCell != null) {
                        String language = languageCell.getStringCellValue();
                        if ((language != null) && (!language.equals(""))) {
                            resourcesModel.setLocale(new Locale(language, resourcesModel.getLocale().getCountry()));
                        }
                    }
                }
                String currencyName = sheet.getRow(3).getCell((short) 1).getStringCellValue();
                int currencyIndex = -1;
                for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
                    if (currencyName.equals(controlModel.getCurrencyName(i))) {
                        currencyIndex = i;
                    }
                }
                if (currencyIndex != -1)
                    controlModel.setSelectedCurrency(currencyIndex);
                controlModel.getVat().setValue(this, sheet.getRow(4).getCell((short) 1).getNumericCellValue());
                controlModel.getNormalTax().setValue(this, sheet.getRow(5).getCell((short) 1).getNumericCellValue());
                controlModel.getInvestmentTax().setValue(this, sheet.getRow(6).getCell((short) 1).getNumericCellValue());
                controlModel.setShowCommission(sheet.getRow(7).getCell((short) 1).getBooleanCellValue());
                controlModel.getCommission().setValue(this, sheet.getRow(8).getCell((short) 1).getNumericCellValue());
                String strategyName = sheet.getRow(10).getCell((short) 1).getStringCellValue();
                int strategyIndex = -1;
                for (int i = 0; i < controlModel.getStrategyCount(); i++) {
                    if (strategyName.equals(controlModel.getStrategyName(i))) {
                        strategyIndex = i;
                    }
                }
                if (strategyIndex != -1)
                    controlModel.setSelectedStrategy(strategyIndex);
                controlModel.setInvestmentType((int) sheet.getRow(11).getCell((short) 1).getNumericCellValue());
                controlModel.getPrincipal().setValue(this, sheet.getRow(12).getCell((short) 1).getNumericCellValue());
                controlModel.getMonthlyPrincipal().setValue(this, sheet.getRow(13).getCell((short) 1).getNumericCellValue());
                controlModel.getTime().setValue(this, sheet.getRow(14).getCell((short) 1).getNumericCellValue());
                controlModel.getInterest().setValue(this, sheet.getRow(15).getCell((short) 1).getNumericCellValue());
                controlModel.getYield().setValue(this, sheet.getRow(16).getCell((short) 1).getNumericCellValue());
                TextHelper.setString(getAgentNameDocument(), HSSFHelper.getCell(sheet, 17, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress1Document(), HSSFHelper.getCell(sheet, 18, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress2Document(), HSSFHelper.getCell(sheet, 19, 1).getStringCellValue());
                TextHelper.setString(getAgentZipLocatioonDocument(), HSSFHelper.getCell(sheet, 20, 1).getStringCellValue());
                TextHelper.setString(getAgentPhoneDocument(), HSSFHelper.getCell(sheet, 21, 1).getStringCellValue());
                TextHelper.setString(getAgentEmailDocument(), HSSFHelper.getCell(sheet, 22, 1).getStringCellValue());
                TextHelper.setString(getCustomerFirstnameDocument(), HSSFHelper.getCell(sheet, 23, 1).getStringCellValue());
                TextHelper.setString(getCustomerLastnameDocument(), HSSFHelper.getCell(sheet, 24, 1).getStringCellValue());
                setShowCustomerAddress(HSSFHelper.getCell(sheet, 25, 1).getBooleanCellValue());
                TextHelper.setString(getCustomerAddressDocument(), HSSFHelper.getCell(sheet, 26, 1).getStringCellValue());
                TextHelper.setString(getCustomerZipLocationDocument(), HSSFHelper.getCell(sheet, 27, 1).getStringCellValue());
                TextHelper.setString(getCustomerPhoneDocument(), HSSFHelper.getCell(sheet, 28, 1).getStringCellValue());
                TextHelper.setString(getCustomerEmailDocument(), HSSFHelper.getCell(sheet, 29, 1).getStringCellValue());
                controlModel.setShowForecast(sheet.getRow(30).getCell((short) 1).getBooleanCellValue());
                controlModel.setShowTaxRepayment(sheet.getRow(31).getCell((short) 1).getBooleanCellValue());
                // Rows 42 to 44 are fetched through HSSFHelper.getCell. This layout has no normal
                // interest, so the control model keeps its current value for it.
                controlModel.setCommissionEditable(HSSFHelper.getCell(sheet, 42, 1).getBooleanCellValue());
                controlModel.setInvestementTaxVisible(HSSFHelper.getCell(sheet, 43, 1).getBooleanCellValue());
                // Goes through the setter, so a change to the agent-address flag fires
                // offerShowAgentAddressChanged during the load.
                setShowAgentAddress(HSSFHelper.getCell(sheet, 44, 1).getBooleanCellValue());
            } else if (version == 10400) {
                // Layout 10400 adds the normal interest in row 45.
                setDate(sheet.getRow(1).getCell((short) 1).getDateCellValue());
                HSSFRow languageHssfRow = sheet.getRow(2);
                if (languageHssfRow != null) {
                    HSSFCell languageCell = languageHssfRow.getCell((short) 1);
                    if (languageCell != null) {
                        String language = languageCell.getStringCellValue();
                        if ((language != null) && (!language.equals(""))) {
                            resourcesModel.setLocale(new Locale(language, resourcesModel.getLocale().getCountry()));
                        }
                    }
                }
                String currencyName = sheet.getRow(3).getCell((short) 1).getStringCellValue();
                int currencyIndex = -1;
                for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
                    if (currencyName.equals(controlModel.getCurrencyName(i))) {
                        currencyIndex = i;
                    }
                }
                if (currencyIndex != -1)
                    controlModel.setSelectedCurrency(currencyIndex);
                controlModel.getVat().setValue(this, sheet.getRow(4).getCell((short) 1).getNumericCellValue());
                controlModel.getNormalTax().setValue(this, sheet.getRow(5).getCell((short) 1).getNumericCellValue());
                controlModel.getInvestmentTax().setValue(this, sheet.getRow(6).getCell((short) 1).getNumericCellValue());
                controlModel.setShowCommission(sheet.getRow(7).getCell((short) 1).getBooleanCellValue());
                controlModel.getCommission().setValue(this, sheet.getRow(8).getCell((short) 1).getNumericCellValue());
                String strategyName = sheet.getRow(10).getCell((short) 1).getStringCellValue();
                int strategyIndex = -1;
                for (int i = 0; i < controlModel.getStrategyCount(); i++) {
                    if (strategyName.equals(controlModel.getStrategyName(i))) {
                        strategyIndex = i;
                    }
                }
                if (strategyIndex != -1)
                    controlModel.setSelectedStrategy(strategyIndex);
                controlModel.setInvestmentType((int) sheet.getRow(11).getCell((short) 1).getNumericCellValue());
                controlModel.getPrincipal().setValue(this, sheet.getRow(12).getCell((short) 1).getNumericCellValue());
                controlModel.getMonthlyPrincipal().setValue(this, sheet.getRow(13).getCell((short) 1).getNumericCellValue());
                controlModel.getTime().setValue(this, sheet.getRow(14).getCell((short) 1).getNumericCellValue());
                controlModel.getInterest().setValue(this, sheet.getRow(15).getCell((short) 1).getNumericCellValue());
                controlModel.getYield().setValue(this, sheet.getRow(16).getCell((short) 1).getNumericCellValue());
                TextHelper.setString(getAgentNameDocument(), HSSFHelper.getCell(sheet, 17, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress1Document(), HSSFHelper.getCell(sheet, 18, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress2Document(), HSSFHelper.getCell(sheet, 19, 1).getStringCellValue());
                TextHelper.setString(getAgentZipLocatioonDocument(), HSSFHelper.getCell(sheet, 20, 1).getStringCellValue());
                TextHelper.setString(getAgentPhoneDocument(), HSSFHelper.getCell(sheet, 21, 1).getStringCellValue());
                TextHelper.setString(getAgentEmailDocument(), HSSFHelper.getCell(sheet, 22, 1).getStringCellValue());
                TextHelper.setString(getCustomerFirstnameDocument(), HSSFHelper.getCell(sheet, 23, 1).getStringCellValue());
                TextHelper.setString(getCustomerLastnameDocument(), HSSFHelper.getCell(sheet, 24, 1).getStringCellValue());
                setShowCustomerAddress(HSSFHelper.getCell(sheet, 25, 1).getBooleanCellValue());
                TextHelper.setString(getCustomerAddressDocument(), HSSFHelper.getCell(sheet, 26, 1).getStringCellValue());
                TextHelper.setString(getCustomerZipLocationDocument(), HSSFHelper.getCell(sheet, 27, 1).getStringCellValue());
                TextHelper.setString(getCustomerPhoneDocument(), HSSFHelper.getCell(sheet, 28, 1).getStringCellValue());
                TextHelper.setString(getCustomerEmailDocument(), HSSFHelper.getCell(sheet, 29, 1).getStringCellValue());
                controlModel.setShowForecast(sheet.getRow(30).getCell((short) 1).getBooleanCellValue());
                controlModel.setShowTaxRepayment(sheet.getRow(31).getCell((short) 1).getBooleanCellValue());
                controlModel.setCommissionEditable(HSSFHelper.getCell(sheet, 42, 1).getBooleanCellValue());
                controlModel.setInvestementTaxVisible(HSSFHelper.getCell(sheet, 43, 1).getBooleanCellValue());
                setShowAgentAddress(HSSFHelper.getCell(sheet, 44, 1).getBooleanCellValue());
                // In this layout the normal interest is read with sheet.getRow, so a missing row
                // 45 throws here and ends the load.
                controlModel.setNormalInterest(sheet.getRow(45).getCell((short) 1).getNumericCellValue());
            } else if (version == 10500) {
                // Layout 10500 is the one writeSheet produces. It reads row 45 through
                // HSSFHelper.getCell and adds rows 47 to 49. Row 46 holds the interest text and
                // row 50 the commission amount; neither is read back.
                setDate(sheet.getRow(1).getCell((short) 1).getDateCellValue());
                HSSFRow languageHssfRow = sheet.getRow(2);
                if (languageHssfRow != null) {
                    HSSFCell languageCell = languageHssfRow.getCell((short) 1);
                    if (languageCell != null) {
                        String language = languageCell.getStringCellValue();
                        if ((language != null) && (!language.equals(""))) {
                            resourcesModel.setLocale(new Locale(language, resourcesModel.getLocale().getCountry()));
                        }
                    }
                }
                String currencyName = sheet.getRow(3).getCell((short) 1).getStringCellValue();
                int currencyIndex = -1;
                for (int i = 0; i < controlModel.getCurrencyCount(); i++) {
                    if (currencyName.equals(controlModel.getCurrencyName(i))) {
                        currencyIndex = i;
                    }
                }
                if (currencyIndex != -1)
                    controlModel.setSelectedCurrency(currencyIndex);
                controlModel.getVat().setValue(this, sheet.getRow(4).getCell((short) 1).getNumericCellValue());
                controlModel.getNormalTax().setValue(this, sheet.getRow(5).getCell((short) 1).getNumericCellValue());
                controlModel.getInvestmentTax().setValue(this, sheet.getRow(6).getCell((short) 1).getNumericCellValue());
                controlModel.setShowCommission(sheet.getRow(7).getCell((short) 1).getBooleanCellValue());
                controlModel.getCommission().setValue(this, sheet.getRow(8).getCell((short) 1).getNumericCellValue());
                String strategyName = sheet.getRow(10).getCell((short) 1).getStringCellValue();
                int strategyIndex = -1;
                for (int i = 0; i < controlModel.getStrategyCount(); i++) {
                    if (strategyName.equals(controlModel.getStrategyName(i))) {
                        strategyIndex = i;
                    }
                }
                if (strategyIndex != -1)
                    controlModel.setSelectedStrategy(strategyIndex);
                controlModel.setInvestmentType((int) sheet.getRow(11).getCell((short) 1).getNumericCellValue());
                controlModel.getPrincipal().setValue(this, sheet.getRow(12).getCell((short) 1).getNumericCellValue());
                controlModel.getMonthlyPrincipal().setValue(this, sheet.getRow(13).getCell((short) 1).getNumericCellValue());
                controlModel.getTime().setValue(this, sheet.getRow(14).getCell((short) 1).getNumericCellValue());
                controlModel.getInterest().setValue(this, sheet.getRow(15).getCell((short) 1).getNumericCellValue());
                controlModel.getYield().setValue(this, sheet.getRow(16).getCell((short) 1).getNumericCellValue());
                TextHelper.setString(getAgentNameDocument(), HSSFHelper.getCell(sheet, 17, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress1Document(), HSSFHelper.getCell(sheet, 18, 1).getStringCellValue());
                TextHelper.setString(getAgentAddress2Document(), HSSFHelper.getCell(sheet, 19, 1).getStringCellValue());
                TextHelper.setString(getAgentZipLocatioonDocument(), HSSFHelper.getCell(sheet, 20, 1).getStringCellValue());
                TextHelper.setString(getAgentPhoneDocument(), HSSFHelper.getCell(sheet, 21, 1).getStringCellValue());
                TextHelper.setString(getAgentEmailDocument(), HSSFHelper.getCell(sheet, 22, 1).getStringCellValue());
                TextHelper.setString(getCustomerFirstnameDocument(), HSSFHelper.getCell(sheet, 23, 1).getStringCellValue());
                TextHelper.setString(getCustomerLastnameDocument(), HSSFHelper.getCell(sheet, 24, 1).getStringCellValue());
                setShowCustomerAddress(HSSFHelper.getCell(sheet, 25, 1).getBooleanCellValue());
                TextHelper.setString(getCustomerAddressDocument(), HSSFHelper.getCell(sheet, 26, 1).getStringCellValue());
                TextHelper.setString(getCustomerZipLocationDocument(), HSSFHelper.getCell(sheet, 27, 1).getStringCellValue());
                TextHelper.setString(getCustomerPhoneDocument(), HSSFHelper.getCell(sheet, 28, 1).getStringCellValue());
                TextHelper.setString(getCustomerEmailDocument(), HSSFHelper.getCell(sheet, 29, 1).getStringCellValue());
                controlModel.setShowForecast(sheet.getRow(30).getCell((short) 1).getBooleanCellValue());
                controlModel.setShowTaxRepayment(sheet.getRow(31).getCell((short) 1).getBooleanCellValue());
                controlModel.setCommissionEditable(HSSFHelper.getCell(sheet, 42, 1).getBooleanCellValue());
                controlModel.setInvestementTaxVisible(HSSFHelper.getCell(sheet, 43, 1).getBooleanCellValue());
                setShowAgentAddress(HSSFHelper.getCell(sheet, 44, 1).getBooleanCellValue());
                controlModel.setNormalInterest(HSSFHelper.getCell(sheet, 45, 1).getNumericCellValue());
                controlModel.setNormalTaxVisible(HSSFHelper.getCell(sheet, 47, 1).getBooleanCellValue());
                // The commission type is stored as a number and truncated to int, like the
                // investment type.
                controlModel.setCommissionType((int) HSSFHelper.getCell(sheet, 48, 1).getNumericCellValue());
                // The deduct-commission flag from row 49 also feeds the interest calculation in
                // writeSheet, so saving a loaded offer recomputes row 46 with it.
                controlModel.setDeductCommission(HSSFHelper.getCell(sheet, 49, 1).getBooleanCellValue());
            }
        } catch (RuntimeException e) {
            // Logged and not rethrown, so loadSheet returns normally and keeps the values set
            // before the failure.
            Logging.getInstance().process(e);
        }
    }

    /**
     * Writes the offer into the given sheet using the 10500 layout, clears old data to the right
     * of the value column, and then writes six data sheets.
     */
    public void writeSheet(HSSFWorkbook workbook, HSSFSheet sheet) {
        // Column 0 receives each row's label. Row 0 gets the fixed text Version; the other rows
        // use texts looked up in propertiesModel by key.
        HSSFHelper.getCell(sheet, 0, 0, HSSFCell.CELL_TYPE_STRING).setCellValue("Version");
        HSSFHelper.getCell(sheet, 1, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.date.label"));
        HSSFHelper.getCell(sheet, 2, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.language.label"));
        HSSFHelper.getCell(sheet, 3, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.currency.label"));
        HSSFHelper.getCell(sheet, 4, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.vat.label"));
        HSSFHelper.getCell(sheet, 5, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.taxnormal.label"));
        HSSFHelper.getCell(sheet, 6, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.taxinvestment.label"));
        HSSFHelper.getCell(sheet, 7, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.commission.label"));
        // Rows 7 and 8 share the commission label, as do rows 48 and 50. Rows 31, 34 and 39 share
        // the tax repayment label.
        HSSFHelper.getCell(sheet, 8, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.commission.label"));
        HSSFHelper.getCell(sheet, 9, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.startdate.label"));
        HSSFHelper.getCell(sheet, 10, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.investmentstrategy.label"));
        HSSFHelper.getCell(sheet, 11, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.investmenttype.label"));
        HSSFHelper.getCell(sheet, 12, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.onetimeprincipal.label"));
        HSSFHelper.getCell(sheet, 13, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.monthlyprincipal.label"));
        HSSFHelper.getCell(sheet, 14, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.time.label"));
        HSSFHelper.getCell(sheet, 15, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.interest.label"));
        HSSFHelper.getCell(sheet, 16, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.yield.label"));
        HSSFHelper.getCell(sheet, 17, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentname.label"));
        HSSFHelper.getCell(sheet, 18, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentaddress1.label"));
        HSSFHelper.getCell(sheet, 19, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentaddress2.label"));
        HSSFHelper.getCell(sheet, 20, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentziplocation.label"));
        HSSFHelper.getCell(sheet, 21, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentphone.label"));
        HSSFHelper.getCell(sheet, 22, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.agentemail.label"));
        HSSFHelper.getCell(sheet, 23, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customerfirstname.label"));
        HSSFHelper.getCell(sheet, 24, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customerlastname.label"));
        // Row 25 holds the show-customer-address flag but uses the customer address label, the
        // same label as row 26.
        HSSFHelper.getCell(sheet, 25, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customeraddress.label"));
        HSSFHelper.getCell(sheet, 26, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customeraddress.label"));
        HSSFHelper.getCell(sheet, 27, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customerziplocation.label"));
        HSSFHelper.getCell(sheet, 28, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customerphone.label"));
        HSSFHelper.getCell(sheet, 29, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.customeremail.label"));
        // Rows 30 and 31 label the forecast and tax repayment switches. Rows 32 to 41 label two
        // result blocks of five lines each: first the normal case, then the strategy case.
        HSSFHelper.getCell(sheet, 30, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("panel.forecast.label"));
        HSSFHelper.getCell(sheet, 31, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.taxrepayment.label"));
        HSSFHelper.getCell(sheet, 32, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.profit.label"));
        HSSFHelper.getCell(sheet, 33, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.tax.label"));
        HSSFHelper.getCell(sheet, 34, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.taxrepayment.label"));
        HSSFHelper.getCell(sheet, 35, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.profitaftertax.label"));
        HSSFHelper.getCell(sheet, 36, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.total.label"));
        HSSFHelper.getCell(sheet, 37, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.profit.label"));
        HSSFHelper.getCell(sheet, 38, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.tax.label"));
        HSSFHelper.getCell(sheet, 39, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.taxrepayment.label"));
        HSSFHelper.getCell(sheet, 40, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.profitaftertax.label"));
        HSSFHelper.getCell(sheet, 41, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.total.label"));
        HSSFHelper.getCell(sheet, 42, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("action.commissioneditable.label"));
        HSSFHelper.getCell(sheet, 43, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("action.investmenttaxvisible.label"));
        HSSFHelper.getCell(sheet, 44, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("action.showagentaddress.label"));
        HSSFHelper.getCell(sheet, 45, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("table.normalyield.label"));
        // Row 46 is labelled with the name of the selected strategy rather than a fixed key; its
        // value cell holds the formatted interest.
        HSSFHelper.getCell(sheet, 46, 0, HSSFCell.CELL_TYPE_STRING).setCellValue(controlModel.getStrategyName(controlModel.getSelectedStrategy()));
        HSSFHelper.getCell(sheet, 47, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("action.normaltaxvisible.label"));
        HSSFHelper.getCell(sheet, 48, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.commission.label"));
        HSSFHelper.getCell(sheet, 49, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.deductcommission.label"));
        HSSFHelper.getCell(sheet, 50, 0, HSSFCell.CELL_TYPE_STRING).setCellValue((String) propertiesModel.getValue("label.commission.label"));

        // The version cell is written as 10500, the newest layout loadSheet handles, so a saved
        // sheet is read back by its last branch.
        HSSFHelper.getCell(sheet, 0, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(10500.0); // Version
        // Stamps the time of saving, not the date field, so a loaded offer date is replaced when
        // the sheet is written again.
        HSSFHelper.getCell(sheet, 1, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(new Date()); // Date
        // Only the language code is stored; when reading, loadSheet combines it with whatever
        // country is current then.
        HSSFHelper.getCell(sheet, 2, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(resourcesModel.getLocale().getLanguage()); // Language
        // Currency and strategy are stored by name, so loadSheet can find them again even after
        // their lists change order.
        HSSFHelper.getCell(sheet, 3, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(controlModel.getCurrencyName(controlModel.getSelectedCurrency()));
        HSSFHelper.getCell(sheet, 4, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getVat().getValue());
        HSSFHelper.getCell(sheet, 5, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getNormalTax().getValue());
        HSSFHelper.getCell(sheet, 6, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getInvestmentTax().getValue());
        HSSFHelper.getCell(sheet, 7, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isShowCommission());
        HSSFHelper.getCell(sheet, 8, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getCommission().getValue());
        // Row 9 stores the forecast start date as a date cell. No date style is applied to it
        // here, and no loadSheet branch reads it back.
        HSSFHelper.getCell(sheet, 9, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getForecastStartDate().getDate());
        HSSFHelper.getCell(sheet, 10, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(controlModel.getStrategyName(controlModel.getSelectedStrategy()));
        HSSFHelper.getCell(sheet, 11, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getInvestmentType());
        HSSFHelper.getCell(sheet, 12, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getPrincipal().getValue());
        HSSFHelper.getCell(sheet, 13, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getMonthlyPrincipal().getValue());
        HSSFHelper.getCell(sheet, 14, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getTime().getValue());
        HSSFHelper.getCell(sheet, 15, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getInterest().getValue());
        HSSFHelper.getCell(sheet, 16, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getYield().getValue());
        HSSFHelper.getCell(sheet, 17, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentName());
        HSSFHelper.getCell(sheet, 18, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentAddress1());
        HSSFHelper.getCell(sheet, 19, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentAddress2());
        HSSFHelper.getCell(sheet, 20, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentZipLocation());
        HSSFHelper.getCell(sheet, 21, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentPhone());
        HSSFHelper.getCell(sheet, 22, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getAgentEmail());
        HSSFHelper.getCell(sheet, 23, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerFirstname());
        HSSFHelper.getCell(sheet, 24, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerLastname());
        HSSFHelper.getCell(sheet, 25, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(isShowCustomerAddress());
        HSSFHelper.getCell(sheet, 26, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerAddress());
        HSSFHelper.getCell(sheet, 27, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerZipLocation());
        HSSFHelper.getCell(sheet, 28, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerPhone());
        HSSFHelper.getCell(sheet, 29, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(getCustomerEmail());
        HSSFHelper.getCell(sheet, 30, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isShowForecast());
        HSSFHelper.getCell(sheet, 31, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isShowTaxRepayment());
        // Rows 32 to 36 carry the normal-case results from the forecast adapter, and rows 37 to 41
        // the strategy-case results.
        HSSFHelper.getCell(sheet, 32, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getNormalProfit());
        // Tax values are negated before writing: an adapter value of -120.5 is written as 120.5,
        // and a positive value would be written as negative.
        double normalTax = forecastTableModelAdapter.getNormalTax() * -1;
        HSSFHelper.getCell(sheet, 33, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(normalTax);
        HSSFHelper.getCell(sheet, 34, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getNormalTaxRepayment());
        HSSFHelper.getCell(sheet, 35, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getNormalProfitAfterTax());
        HSSFHelper.getCell(sheet, 36, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getNormalTotal());
        HSSFHelper.getCell(sheet, 37, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getStrategyProfit());
        double strategyTax = forecastTableModelAdapter.getStrategyTax() * -1;
        // A strategy tax of zero is written as the string * instead of a number. Because -0.0 == 0
        // is true in Java, a negated zero also takes this path.
        if (strategyTax == 0) {
            HSSFHelper.getCell(sheet, 38, 1, HSSFCell.CELL_TYPE_STRING).setCellValue("*");
        } else {
            HSSFHelper.getCell(sheet, 38, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(strategyTax);
        }
        HSSFHelper.getCell(sheet, 39, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getStrategyTaxRepayment());
        HSSFHelper.getCell(sheet, 40, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getStrategyProfitAfterTax());
        HSSFHelper.getCell(sheet, 41, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(forecastTableModelAdapter.getStrategyTotal());
        HSSFHelper.getCell(sheet, 42, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isCommissionEditable());
        HSSFHelper.getCell(sheet, 43, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isInvestmentTaxVisible());
        HSSFHelper.getCell(sheet, 44, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(isShowAgentAddress());
        HSSFHelper.getCell(sheet, 45, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getNormalInterest());

        // The interest text is computed from principal, monthly principal, final history yield,
        // time, commission, instalments, VAT and the deduct-commission flag. It is not taken from
        // the interest value written in row 15.
        double interest = DataControlCoordinator.getInterest(
                controlModel.getPrincipal().getValue(),
                controlModel.getMonthlyPrincipal().getValue(),
                historyDataModel.getFinalYield(false),
                controlModel.getTime().getValue(),
                controlModel.getCommission().getValue(),
                controlModel.getInstalments().getValue(),
                controlModel.getVat().getValue(),
                controlModel.isDeductCommission());
        // getPercentInstance uses the JVM default locale, not the resources model's locale, so the
        // separators and the percent sign follow the machine settings.
        final DecimalFormat numberFormat = (DecimalFormat) DecimalFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        // The interest is a percentage, so it is divided by 100 before percent formatting
        // multiplies it back. For example, 4.5678 becomes 0.045678 and is shown as 4.57% p.a.
        // under an English default locale, with at most two decimals.
        final String interestText = numberFormat.format(interest / 100) + " p.a.";
        HSSFHelper.getCell(sheet, 46, 1, HSSFCell.CELL_TYPE_STRING).setCellValue(interestText);

        // Rows 47 to 49 match what the 10500 branch of loadSheet restores.
        HSSFHelper.getCell(sheet, 47, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isNormalTaxVisible());
        HSSFHelper.getCell(sheet, 48, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getCommissionType());
        HSSFHelper.getCell(sheet, 49, 1, HSSFCell.CELL_TYPE_BOOLEAN).setCellValue(controlModel.isDeductCommission());
        // Row 50 stores the commission amount from the control model, again under the commission
        // label.
        HSSFHelper.getCell(sheet, 50, 1, HSSFCell.CELL_TYPE_NUMERIC).setCellValue(controlModel.getCommissionAmount().getValue());

        // One month-year date style is created once and shared by all six data sheets below. Each
        // call to createCellStyle adds a new style to the workbook.
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("mmm-yy"));

        // Delete (clear) contents
        try {
            // Walks every row index up to the last one, skipping gaps where getRow returns null,
            // and clears a band of columns to the right of the value column.
            for (int row = 0; row <= sheet.getLastRowNum(); row++) {
                HSSFRow hssfRow = sheet.getRow(row);
                if (hssfRow != null) {
                    // The band starts at column 2 and is as wide as the yearly forecast model.
                    // With 5 model columns it clears columns 2 to 6, and cells further right stay.
                    for (int colum = 0; colum < yearlyForecastDataModel.getColumnCount(); colum++) {
                        HSSFCell hssfCell = hssfRow.getCell((short) (2 + colum));
                        if (hssfCell != null) {
                            hssfRow.removeCell(hssfCell);
                        }
                    }
                    // After clearing, a row is dropped when no cell is found among the first
                    // getPhysicalNumberOfCells column indexes. Rows 0 to 50 always keep their
                    // label and value, so only rows further down can be removed.
                    boolean isEmpty = true;
                    for (int i = 0; i < hssfRow.getPhysicalNumberOfCells(); i++) {
                        HSSFCell hssfCell = hssfRow.getCell((short) i);
                        if (hssfCell != null) {
                            isEmpty = false;
                        }
                    }
                    if (isEmpty) {
                        sheet.removeRow(hssfRow);
                    }
                }
            }
        } catch (RuntimeException e) {
            // The clearing error is logged and swallowed, so the data sheets below are still
            // written.
            Logging.getInstance().process(e);
        }

        // Each data sheet is fetched by a fixed name through HSSFHelper.createOrClearSheet and
        // then filled by saveDataModel with the shared date style.
        HSSFSheet monthlyForecastSheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Monthly Forecast)");
        // The monthly forecast model is built fresh from the control values and kept in a local
        // variable, because the quarterly forecast sheet is derived from this same instance.
        DataModel monthlyForecastDataModel = new MonthlyForecastDataModel(controlModel, resourcesModel);
        HSSFHelper.saveDataModel(monthlyForecastSheet, monthlyForecastDataModel, false, cellStyle);

        HSSFSheet monthlyHistorySheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Monthly History)");
        // Likewise, the monthly history mix model is kept so that it can be reused as the source
        // of the quarterly history sheet.
        MonthlyMixDataModel monthlyMixDataModel = new MonthlyMixDataModel(historyDataModel, controlModel, resourcesModel);
        HSSFHelper.saveDataModel(monthlyHistorySheet, monthlyMixDataModel, false, cellStyle);

        HSSFSheet quarterlyForecastSheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Quarterly Forecast)");
        HSSFHelper.saveDataModel(quarterlyForecastSheet, new QuarterlyDataModel(monthlyForecastDataModel, true), false, cellStyle);

        HSSFSheet quarterlyHistorySheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Quarterly History)");
        HSSFHelper.saveDataModel(quarterlyHistorySheet, new QuarterlyDataModel(monthlyMixDataModel, true), false, cellStyle);

        HSSFSheet yearlyForecastSheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Yearly Forecast)");
        // The yearly forecast sheet uses the injected model directly, the same one whose column
        // count set the width of the cleared band above.
        HSSFHelper.saveDataModel(yearlyForecastSheet, yearlyForecastDataModel, false, cellStyle);

        HSSFSheet yearlyHistorySheet = HSSFHelper.createOrClearSheet(workbook, "InvestView (Yearly History)");
        // Yearly history is built fresh from the history and control models, like the monthly mix.
        HSSFHelper.saveDataModel(yearlyHistorySheet, new YearlyMixDataModel(historyDataModel, controlModel, resourcesModel), false, cellStyle);

    }

    /**
     * Stores the file and workbook as a pair without reading or checking them. Either may be null,
     * and nothing in this class opens the workbook.
     */
    public void setTemplate(File templateFile, HSSFWorkbook templateWorkbook) {
        this.templateFile = templateFile;
        this.templateWorkbook = templateWorkbook;
    }

    public File getTemplateFile() {
        return templateFile;
    }

    public HSSFWorkbook getTemplateWorkbook() {
        return templateWorkbook;
    }

    /**
     * Appends the listener with no duplicate check, so the same listener registered twice is
     * called twice per event.
     */
    public void addOfferListener(OfferListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes only the first registration of the listener. A listener added twice stays registered
     * once after one call, and an unknown listener is ignored.
     */
    public void removeOfferListener(OfferListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Calls each listener in registration order on the calling thread. The size is read again on
     * each pass, so a listener added during delivery is also called.
     */
    private void notifyOfferShowCustomerAddressChanged(OfferEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            OfferListener listener = (OfferListener) listeners.elementAt(i);
            listener.offerShowCustomerAddressChanged(event);
        }
    }

    /**
     * Uses the same delivery loop for the agent-address flag, sending offerShowAgentAddressChanged
     * with the event built in setShowAgentAddress.
     */
    private void notifyOfferShowAgentAddressChanged(OfferEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            OfferListener listener = (OfferListener) listeners.elementAt(i);
            listener.offerShowAgentAddressChanged(event);
        }
    }

}

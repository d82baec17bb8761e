/*
 * Holds the data behind an offer form: a date, agent and customer contact fields, two flags that
 * decide whether address details are shown, and a spreadsheet template. Each text value is exposed
 * both as a String and as a Swing Document, so a view can edit the Document in place. Views
 * register an OfferListener to hear about changes to the two show flags.
 */
package com.daltevex.application.invest.view.offer;

import java.io.File;
import java.util.Date;

import javax.swing.text.Document;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface OfferModel {
    Date getDate();

    void setDate(Date date);

    /**
     * HSSF is Apache POI's model of the binary Excel format, so offers are read from and written
     * to .xls sheets.
     */
    void loadSheet(HSSFSheet sheet);

    void writeSheet(HSSFWorkbook wb, HSSFSheet sheet);

    /**
     * SimpleOfferView calls each Document getter once and builds a text field on the result, so
     * anything typed there goes straight into that Document.
     */
    Document getAgentNameDocument();

    String getAgentName();

    void setAgentName(String name);

    Document getAgentAddress1Document();

    String getAgentAddress1();

    void setAgentAddress1(String address);

    Document getAgentAddress2Document();

    String getAgentAddress2();

    void setAgentAddress2(String address);

    Document getAgentZipLocatioonDocument();

    String getAgentZipLocation();

    void setAgentZipLocation(String zipLocation);

    Document getAgentPhoneDocument();

    String getAgentPhone();

    void setAgentPhone(String phone);

    Document getAgentEmailDocument();

    String getAgentEmail();

    void setAgentEmail(String email);

    Document getCustomerLastnameDocument();

    String getCustomerLastname();

    void setCustomerLastname(String name);

    Document getCustomerFirstnameDocument();

    String getCustomerFirstname();

    void setCustomerFirstname(String name);


    boolean isShowCustomerAddress();

    /**
     * SimpleOfferView changes the visibility of the customer address, zip, phone and email rows
     * only in offerShowCustomerAddressChanged, so a new value here shows on screen only after that
     * callback.
     */
    void setShowCustomerAddress(boolean showCustomerAddress);

    Document getCustomerAddressDocument();

    String getCustomerAddress();

    void setCustomerAddress(String address);

    Document getCustomerZipLocationDocument();

    String getCustomerZipLocation();

    void setCustomerZipLocation(String zipLocation);

    Document getCustomerPhoneDocument();

    String getCustomerPhone();

    void setCustomerPhone(String phone);

    Document getCustomerEmailDocument();

    String getCustomerEmail();

    void setCustomerEmail(String email);

    /**
     * The template arrives as a file plus its already loaded workbook, and the two getters below
     * hand back that pair.
     */
    void setTemplate(File file, HSSFWorkbook workbook);

    File getTemplateFile();

    HSSFWorkbook getTemplateWorkbook();


    void addOfferListener(OfferListener offerListener);

    void removeOfferListener(OfferListener offerListener);

    boolean isShowAgentAddress();

    void setShowAgentAddress(boolean showAgentAddress);
}

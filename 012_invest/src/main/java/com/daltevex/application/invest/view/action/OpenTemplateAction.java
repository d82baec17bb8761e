/*
 * Reloads the offer model from its template workbook without asking the user for a file. The
 * template location comes from OfferModel.getTemplateFile. The workbook is parsed with POI, and
 * its "InvestView Link" sheet is handed to loadSheet. The action is enabled only while an offer
 * model is set, and I/O or runtime failures are logged.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class OpenTemplateAction extends AbstractAction {

    /**
     * Null until setOfferModel is called.
     */
    private OfferModel offerModel;

    public OpenTemplateAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        // Disabled until an offer model is attached, since actionPerformed reads the template file
        // from it.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent event) {
        // A null or missing template file makes the action do nothing at all.
        File file = offerModel.getTemplateFile();

        if ((file != null) && file.exists()) {
            try {

                try {
                    FileInputStream fin = null;
                    try {
                        fin = new FileInputStream(file);
                    } catch (FileNotFoundException fnfe) {
                        Logging.getInstance().process(fnfe);
                        return;
                    }
                    HSSFWorkbook wb;
                    // The finally block closes the stream even when the bytes are not a valid
                    // workbook; the parse error still reaches the IOException handler.
                    try {
                        POIFSFileSystem poifs = new POIFSFileSystem(fin);
                        wb = new HSSFWorkbook(poifs);
                    } finally {
                        fin.close();
                    }

                    // Reads the fixed-name sheet shared with the save actions; if it is absent,
                    // getSheet yields null and loadSheet receives that null.
                    final HSSFSheet sheet = wb.getSheet("InvestView Link");
                    offerModel.loadSheet(sheet);
                } catch (IOException e) {
                    Logging.getInstance().process(e);
                }
            } catch (RuntimeException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public void setOfferModel(final OfferModel offerModel) {
        this.offerModel = offerModel;
        setEnabled(offerModel != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // No "..." is added, since no dialog is shown.
        final String name = (String) propertiesModel.getValue("action.opentemplate.label");
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
    }
}

/*
 * Writes the offer into the template workbook and saves it back over the template file, with no
 * dialog. The offer goes into the "InvestView Link" sheet, which is created when missing, and
 * OfferModel supplies both the workbook and the target path. The action is enabled only while an
 * offer model is set, and I/O failures are logged rather than shown to the user.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SaveTemplateAction extends AbstractAction {

    /**
     * Null until setOfferModel runs.
     */
    private OfferModel offerModel;

    public SaveTemplateAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        // Stays disabled until setOfferModel supplies a model, because actionPerformed
        // dereferences it.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            HSSFWorkbook wb = offerModel.getTemplateWorkbook();
            HSSFSheet sheet = wb.getSheet("InvestView Link");
            // Creating the sheet when absent lets writeSheet always work on a sheet, even for a
            // fresh template.
            if (sheet == null) {
                sheet = wb.createSheet("InvestView Link");
            }
            offerModel.writeSheet(wb, sheet);
            FileOutputStream fout = null;
            // Opens the template path itself for writing, so the previous template content is
            // replaced.
            fout = new FileOutputStream(offerModel.getTemplateFile());
            try {
                wb.write(fout);
            } finally {
                fout.close();
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void setOfferModel(final OfferModel offerModel) {
        this.offerModel = offerModel;
        setEnabled(offerModel != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // No "..." is added because saving happens directly, without a dialog.
        final String name = (String) propertiesModel.getValue("action.savetemplate.label");
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
    }

}

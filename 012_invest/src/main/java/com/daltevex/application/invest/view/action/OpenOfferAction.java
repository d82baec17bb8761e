/*
 * Loads a saved offer from an Excel workbook into the offer model. If the file field names an
 * existing file, that file is used directly. Otherwise a file chooser asks for one, with a default
 * name built from the customer's names. The chosen workbook is parsed with POI, and its
 * "InvestView Link" sheet is passed to OfferModel.loadSheet. The action stays disabled until
 * setOfferModel supplies a model, and load failures are logged, not thrown.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.LoadFileSelectionController;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;
import com.daltevex.util.file.filter.MicrosoftExcelWorkbookFileFilter;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class OpenOfferAction extends AbstractAction {

    /**
     * When this names a file that exists, actionPerformed loads it without showing the chooser.
     */
    private File file;
    private final Component parentComponent;
    private OfferModel offerModel;

    public OpenOfferAction(Component parentComponent, final PropertiesModel propertiesModel) {
        this.parentComponent = parentComponent;
        // Disabled at first because actionPerformed dereferences offerModel, which only
        // setOfferModel provides.
        setEnabled(false);
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        // Ctrl+O triggers the action from the keyboard, and O is its mnemonic.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, KeyEvent.VK_O);
    }

    public void actionPerformed(ActionEvent event) {
        SingleFileSelectionModel openFileSelectionModel = new SimpleSingleFileSelectionModel();

        if (file != null && file.exists()) {
            openFileSelectionModel.setFile(new MicrosoftExcelWorkbookFileFilter(), file);
        } else {
            FileSelectionView openFileSelectionView = new SingleFileSelectionView(openFileSelectionModel);
            // Suggests "<first> <last>.xls" from the customer's names. With both names empty the
            // suggestion is " .xls".
            openFileSelectionView.setDefaultFile(new File(offerModel.getCustomerFirstname() + " " + offerModel.getCustomerLastname() + ".xls"));
            openFileSelectionView.addFileFilter(new MicrosoftExcelWorkbookFileFilter());
            new LoadFileSelectionController(openFileSelectionModel, openFileSelectionView);

            JFileChooser fileChooser = openFileSelectionView.getFileChooser();
            fileChooser.rescanCurrentDirectory();
            // Blocks until the dialog closes. Only an approved choice is stored, so on cancel the
            // model keeps no selected file and the null check below skips loading.
            int returnVal = fileChooser.showOpenDialog(parentComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                openFileSelectionModel.setFile(fileChooser.getFileFilter(), fileChooser.getSelectedFile());
            }
        }

        if (openFileSelectionModel.getFile() != null) {
            try {

                try {
                    FileInputStream fin = null;
                    try {
                        fin = new FileInputStream(openFileSelectionModel.getFile());
                    } catch (FileNotFoundException fnfe) {
                        Logging.getInstance().process(fnfe);
                        return;
                    }
                    POIFSFileSystem poifs = new POIFSFileSystem(fin);
                    HSSFWorkbook wb = new HSSFWorkbook(poifs);
                    fin.close();

                    // The sheet name matches the one the save actions write to. POI's getSheet
                    // returns null when no sheet has that name, and that null is what loadSheet
                    // then receives.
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

    public void setOfferModel(OfferModel offerModel) {
        this.offerModel = offerModel;
        // Enabling follows the model: a null model disables the action again.
        setEnabled(this.offerModel != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // The trailing "..." marks that a dialog follows, unlike the template actions.
        final String name = (String) propertiesModel.getValue("action.openoffer.label") + "...";
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
    }
}

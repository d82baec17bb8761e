/*
 * Writes the current offer into the template workbook and saves it under a user-chosen .xls name.
 * The offer goes into the "InvestView Link" sheet, which is created if the template lacks it. The
 * user picks a target through a save dialog, the workbook is written, and the file is then opened
 * through the Windows command shell. I/O errors are shown in a message dialog titled with the file
 * name when one is known. The action is enabled only while an offer model is set.
 */
package com.daltevex.application.invest.view.action;

import com.daltevex.application.invest.view.offer.OfferModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.SaveFileSelectionController;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;
import com.daltevex.util.file.filter.MicrosoftExcelWorkbookFileFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class SaveOfferAction extends AbstractAction {

    private final Component parentComponent;
    /**
     * Null until setOfferModel runs, and the action stays disabled while it is null.
     */
    private OfferModel offerModel;

    public SaveOfferAction(Component parentComponent, final PropertiesModel propertiesModel) {
        this.parentComponent = parentComponent;
        // Starts disabled because actionPerformed needs an offer model from setOfferModel.
        setEnabled(false);
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        // Ctrl+S triggers the action from the keyboard, and S is its mnemonic.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, KeyEvent.VK_S);
    }

    public void actionPerformed(ActionEvent event) {
        File file = null;
        try {
            HSSFWorkbook wb = offerModel.getTemplateWorkbook();
            HSSFSheet sheet = wb.getSheet("InvestView Link");
            // The template may not contain the link sheet yet, so one is added, and writeSheet
            // always gets a sheet.
            if (sheet == null) {
                sheet = wb.createSheet("InvestView Link");
            }
            // The offer data is put into the workbook before the dialog opens.
            offerModel.writeSheet(wb, sheet);

            final SingleFileSelectionModel saveFileSelectionModel = new SimpleSingleFileSelectionModel();
            final FileSelectionView saveFileSelectionView = new SingleFileSelectionView(saveFileSelectionModel);
            // Builds "<last> <first>.xls" in steps. First "A" and last "B" give ".xls", then
            // "A.xls", then " A.xls", then "B A.xls". Only a first name gives "A.xls", only a last
            // name gives "B.xls", and both empty fall back to "offer.xls".
            String defaultName = ".xls";

            if (!offerModel.getCustomerFirstname().equals("")) {
                defaultName = offerModel.getCustomerFirstname() + defaultName;
            }
            if (!offerModel.getCustomerFirstname().equals("") && !offerModel.getCustomerLastname().equals("")) {
                defaultName = " " + defaultName;
            }
            if (!offerModel.getCustomerLastname().equals("")) {
                defaultName = offerModel.getCustomerLastname() + defaultName;
            }
            if (offerModel.getCustomerFirstname().equals("") && offerModel.getCustomerLastname().equals("")) {
                defaultName = "offer.xls";
            }

            saveFileSelectionView.setDefaultFile(new File(defaultName));
            saveFileSelectionView.addFileFilter(new MicrosoftExcelWorkbookFileFilter());
            new SaveFileSelectionController(saveFileSelectionModel, saveFileSelectionView);

            JFileChooser fileChooser = saveFileSelectionView.getFileChooser();
            fileChooser.rescanCurrentDirectory();
            final int returnVal = fileChooser.showSaveDialog(parentComponent);
            // Read before the approve check so the error title below can name the file even on
            // failure.
            file = fileChooser.getSelectedFile();

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The check ignores case: "report" becomes "report.xls", while "report.XLS" is
                // kept as is.
                if (!file.getName().toLowerCase().endsWith(".xls")) {
                    file = new File(file.getAbsolutePath() + ".xls");
                }
                saveFileSelectionModel.setFile(fileChooser.getFileFilter(), file);

                FileOutputStream fout = null;

                // FileOutputStream creates the file or truncates an existing one; the finally
                // block below closes it even if the write fails.
                fout = new FileOutputStream(saveFileSelectionModel.getFile());
                try {
                    wb.write(fout);
                } finally {
                    fout.close();
                }

                // Open Excel
                String osName = System.getProperty("os.name");
                // Windows 95, 98 and ME match os.name exactly and use command.com. Every other
                // value, non-Windows systems included, gets cmd.exe. When that program cannot be
                // started, exec throws IOException, which the error dialog reports.
                String[] cmd = new String[3];
                if (osName.equals("Windows 95") || osName.equals("Windows 98") || osName.equals("Windows ME")) {
                    cmd[0] = "command.com";
                    cmd[1] = "/C";
                    cmd[2] = saveFileSelectionModel.getFile().getAbsolutePath();
                } else {
                    cmd[0] = "cmd.exe";
                    cmd[1] = "/C";
                    cmd[2] = saveFileSelectionModel.getFile().getAbsolutePath();
                }
                Runtime rt = Runtime.getRuntime();
                // The /C switch has the shell run the file path, which opens it with the program
                // associated with .xls. The started process is not waited on.
                rt.exec(cmd);


            }
        } catch (IOException e) {
            // The title names the chosen file when one was selected; otherwise it is just "Error".
            String title;
            if (file != null) {
                title = "Error: " + file.getName();
            } else {
                title = "Error";
            }
            JOptionPane.showMessageDialog(parentComponent, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setOfferModel(OfferModel offerModel) {
        this.offerModel = offerModel;
        setEnabled(this.offerModel != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        final String name = (String) propertiesModel.getValue("action.saveoffer.label") + "...";
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, name);
    }
}

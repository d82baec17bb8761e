/*
 * Describes a folder whose file system tree is turned into a table. A source is built from a File
 * or from a saved DataSource element. save writes it back with both relative and absolute paths,
 * and load scans the folder into a DirectoryStructureTableModel, with a progress monitor only when
 * a display is available.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.DirectoryStructureTableModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public class DirectoryDataSource implements DataSource {

    /**
     * DataSourceFactory compares the saved type attribute with this value to choose this class.
     */
    static final String type = "Directory";
    private final File file;

    public DirectoryDataSource(File file) {
        this.file = file;
    }

    /**
     * An absolute path that exists wins. Otherwise path is used, and if path is missing too, the
     * absolute path is kept even though it does not exist. With neither attribute, the file stays
     * null.
     */
    public DirectoryDataSource(Element element) {
        String path = element.getAttributeValue("path");
        String absolutePath = element.getAttributeValue("absolutePath");
        File file = absolutePath != null ? new File(absolutePath) : null;
        if (file != null && file.exists()) {
            this.file = file;
        } else {
            this.file = path != null ? new File(path) : file;
        }
    }

    public void save(Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        // Both forms are written, so the reading constructor can fall back from one to the other.
        dataSource.addAttribute(new Attribute("path", file.getPath()));
        dataSource.addAttribute(new Attribute("absolutePath", file.getAbsolutePath()));
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        ProgressMonitor progressMonitor = null;
        // The isHeadless check avoids creating Swing objects without a display. The catch still
        // covers HeadlessException thrown during construction.
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                progressMonitor = new ProgressMonitor(contentPane, "Scanning file system", "", 0, Integer.MAX_VALUE);
                // Both delays are 50 ms, so the dialog is considered and shown much sooner than
                // the Swing defaults.
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
            } catch (HeadlessException e) {
                // cannot create a progress monitor because we are in an headless environment
            }
        }
        // progressMonitor is null when headless, and the table model receives it that way.
        return new DirectoryStructureTableModel(file, progressMonitor);

    }

    public Document getDocument() {
        return null;
    }
}

/*
 * Loads a data table into the main panel from a file chosen in a dialog or preset with setFile.
 * The loader depends on the file's format: tab-delimited, compressed binary model,
 * comma-delimited, or space-separated dat text. The label tracks a properties key and is updated
 * whenever the properties change. The preset file is used once and then cleared.
 */
package com.daltevex.application.cartorama.action;

import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.data.reader.GenericDataReader;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexCommaDelimitedFileFilter;
import com.daltevex.util.file.filter.DaltevexDataModelFileFilter;
import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.MFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * The file is shared between setFile and actionPerformed; callers such as the batch run set it
 * first to skip the chooser.
 */
public class OpenDataAction extends AbstractAction {
	private final JFrame mainFrame;
	private final MainPanel mainPanel;
	private File file;

	public OpenDataAction(JFrame mainFrame, final MainPanel mainPanel, ResourcesModel resourcesModel) {
		this.mainFrame = mainFrame;
		this.mainPanel = mainPanel;

		final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent e) {
					updateProperties(propertiesModel);
				}
			});
		}
		// Called once directly because the listener only fires on later changes; with no
		// properties model the default label is used.
		updateProperties(propertiesModel);

		// Keyboard shortcut.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));

		URL url = resourcesModel.getUrl("Open16.gif");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}

		checkEnabled();
	}

	public void actionPerformed(ActionEvent e) {
		// Filters are created fresh on each call; their array order also decides which loader a
		// file gets.
		final FileFilter defaultFileFilter = new DaltevexTabDelimitedFileFilter();
		final FileFilter[] fileFilters = new FileFilter[] {
				defaultFileFilter,
				new DaltevexDataModelFileFilter(),
				new DaltevexCommaDelimitedFileFilter(),
				new DatFileFilter(),
		};
		FileFilter fileFilter = null;

		if (file == null) {
			final JFileChooser fileChooser = new MFileChooser(new File(System.getProperty("user.dir")));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setControlButtonsAreShown(true);

			for (FileFilter ff : fileFilters) {
				fileChooser.addChoosableFileFilter(ff);
			}
			fileChooser.setFileFilter(defaultFileFilter);

			int value = fileChooser.showOpenDialog(mainFrame);
			if (value == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
			}
		}

		if (file != null) {
			// The chooser's selected filter is not read here, so a file's format always comes from
			// the first filter in fileFilters whose accept takes it, in the order tab, binary
			// model, comma, dat.
			if (fileFilter == null) {
				for (FileFilter ff : fileFilters) {
					if (ff.accept(file)) {
						fileFilter = ff;
						break;
					}
				}
			}

			// The file is cleared after the call, so the next call prompts again. A file no filter
			// accepts is cleared as well.
			if (fileFilter != null) {
				if (fileFilter instanceof DaltevexTabDelimitedFileFilter) {
					mainPanel.setDataModel(DataHelper.loadTxt(file));
				} else if (fileFilter instanceof DaltevexDataModelFileFilter) {
					mainPanel.setDataModel(DataHelper.loadCompressedBinary(file));
				} else if (fileFilter instanceof DaltevexCommaDelimitedFileFilter) {
					mainPanel.setDataModel(DataHelper.loadCsv(file));
				} else if (fileFilter instanceof DatFileFilter) {
					try {
						final FileReader reader = new FileReader(file);
						// The dat reader splits fields on a single space.
						mainPanel.setDataModel(DataHelper.load(new GenericDataReader(reader, ' ', false, false)));
					} catch (FileNotFoundException ex) {
						// On a missing file the panel keeps its previous data model and the error is raised.
						file = null;
						throw new IllegalStateException(ex);
					}
				}
			}
			file = null;
		}
	}

	public void setFile(File file) {
		this.file = file;
	}

	private void updateProperties(PropertiesModel propertiesModel) {
		String name = "Open data";
		if (propertiesModel != null) {
			// The key is used as it stands; the label gets "..." appended, so the default becomes
			// "Open data...".
			name = (String) propertiesModel.getValue("action.opedata.label", name);
		}

		name += "...";

		putValue(NAME, name);
	}

	/**
	 * The action is disabled if a security manager is installed and refuses reading the current
	 * directory; otherwise it is enabled.
	 */
	private void checkEnabled() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkRead(".");

			setEnabled(true);
		} catch (Exception e) {
			setEnabled(false);
		}
	}

	/**
	 * Describes plain text tables with the dat extension, which are read with the generic
	 * space-separated reader.
	 */
	private static class DatFileFilter extends AbstractFileFilter {

		public String getDescription() {
			return "Dat text format";
		}

		public String getExtension() {
			return "dat";
		}
	}
}

/*
 * Loads a map layer model into the main panel from a shapefile, an ungenerated shapefile or a
 * tab-delimited map file. The file comes from a chooser or is preset through setFile, as the batch
 * run does. When chosen interactively, the loader follows the filter selected in the dialog. A
 * preset file instead takes the first filter whose accept takes it. The file is always cleared
 * after use, so each later call without setFile prompts again.
 */
package com.daltevex.application.cartorama.action;

import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.MFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class OpenMapAction extends AbstractAction {
	private final JFrame mainFrame;
	private final MainPanel mainPanel;
	private File file;

	public OpenMapAction(JFrame mainFrame, final MainPanel mainPanel, ResourcesModel resourcesModel) {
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
		updateProperties(propertiesModel);

		// Keyboard shortcut.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));

		URL url = resourcesModel.getUrl("Open16.gif");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}

		checkEnabled();
	}

	public void actionPerformed(ActionEvent e) {
		// Shapefile is both the chooser's initial filter and the first candidate when matching a
		// preset file.
		final FileFilter defaultFileFilter = new ShpFileFilter();
		final FileFilter[] fileFilters = new FileFilter[] {
				defaultFileFilter,
				new GenFileFilter(),
				new DaltevexTabDelimitedFileFilter()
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
				// The loader follows the filter the user left selected, not the file's name, so a
				// name typed under the shapefile filter is read as a shapefile.
				fileFilter = fileChooser.getFileFilter();
			}
		}

		if (file != null) {
			// Reached only for a preset file; the match order is shapefile, ungenerated,
			// tab-delimited.
			if (fileFilter == null) {
				for (FileFilter ff : fileFilters) {
					if (ff.accept(file)) {
						fileFilter = ff;
						break;
					}
				}
			}

			if (fileFilter != null) {
				// The finally clears the file even when a loader throws, so the next run prompts
				// again. A file no filter accepts is cleared as well.
				try {
					if (fileFilter instanceof GenFileFilter) {
						mainPanel.setMapModel(LayerFactory.loadGenMap(file));
					} else if (fileFilter instanceof ShpFileFilter) {
						mainPanel.setMapModel(LayerFactory.loadShpMap(file));
					} else if (fileFilter instanceof DaltevexTabDelimitedFileFilter) {
						mainPanel.setMapModel(LayerFactory.loadTxtMap(file));
					}
				} finally {
					file = null;
				}
			} else {
				file = null;
			}
		}
	}

	public void setFile(File file) {
		this.file = file;
	}

	private void updateProperties(PropertiesModel propertiesModel) {
		String name = "Open map";
		if (propertiesModel != null) {
			// Label defaults to "Open map" and always gets "...", giving "Open map..." without a
			// properties model.
			name = (String) propertiesModel.getValue("action.openmap.label", name);
		}

		name += "...";

		putValue(NAME, name);
	}

	/**
	 * Disabled when an installed security manager denies reading the current directory, since
	 * loading needs file access.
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
	 * Matches the gen extension and sends such files to the ungenerated-shapefile loader.
	 */
	private static class GenFileFilter extends AbstractFileFilter {
		public String getDescription() {
			return "Ungenerated Shapefile";
		}

		public String getExtension() {
			return "gen";
		}
	}

	private static class ShpFileFilter extends AbstractFileFilter {

		public String getDescription() {
			return "Shapefile";
		}

		public String getExtension() {
			return "shp";
		}
	}
}

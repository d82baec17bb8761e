/*
 * Runs a batch of map renderings described by a tab-delimited control file, one row per output.
 * Each row names a map, a data file, key columns, size and color columns, a sigma value and an
 * output file, all resolved against the control file's directory. A background worker replays the
 * open-map and open-data actions, sets the panel's column models, runs the generate action and
 * prints the result as PostScript. Meanwhile a modal progress dialog blocks the user until the
 * worker finishes and closes it.
 */
package com.daltevex.application.cartorama.action;

import com.daltevex.application.cartorama.ui.MainPanel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.geo.map.PostscriptPrintAction;
import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;
import com.daltevex.util.swing.MFileChooser;
import com.daltevex.util.swing.SwingWorker;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class BatchAction extends AbstractAction {
	private final JFrame mainFrame;
	private final MainPanel mainPanel;
	private final CartoramaActionsModel actionsModel;
	/**
	 * Control file to run; when null, actionPerformed asks for one, and the worker clears it when
	 * done so the next run asks again.
	 */
	private File file;

	public BatchAction(JFrame mainFrame, MainPanel mainPanel, CartoramaActionsModel actionsModel) {
		this(mainFrame, mainPanel, actionsModel, null);
	}

	public BatchAction(JFrame mainFrame, MainPanel mainPanel, CartoramaActionsModel actionsModel, File file) {
		super("Process batch...");
		this.mainFrame = mainFrame;
		this.mainPanel = mainPanel;
		this.actionsModel = actionsModel;
		this.file = file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void actionPerformed(ActionEvent e) {
		if (file == null) {
			// Without a preset file, a chooser opened at the working directory and limited to
			// tab-delimited files supplies one; on cancel the file stays null and nothing runs.
			final JFileChooser fileChooser = new MFileChooser(new File(System.getProperty("user.dir")));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setControlButtonsAreShown(true);

			final DaltevexTabDelimitedFileFilter defaultFileFilter = new DaltevexTabDelimitedFileFilter();
			fileChooser.setFileFilter(defaultFileFilter);

			int value = fileChooser.showOpenDialog(mainPanel);
			if (value == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
			}
		}

		if (file != null) {
			// Every relative name in the rows (map, data, output) is resolved against this
			// directory, so a control file and its inputs can be moved together.
			final String directory = file.getParent();
			final DataModel dataModel = DataHelper.loadTxt(file);
			// Columns are found by header name, so their order in the control file does not
			// matter.
			final int mapIndex = dataModel.getColumnIndex("Map");
			final int dataIndex = dataModel.getColumnIndex("Data");
			final int mapKeyIndex = dataModel.getColumnIndex("Map key");
			final int dataKeyIndex = dataModel.getColumnIndex("Data key");
			final int sizeIndex = dataModel.getColumnIndex("Size");
			final int colorIndex = dataModel.getColumnIndex("Color");
			final int sigmaIndex = dataModel.getColumnIndex("Sigma");
			final int outputIndex = dataModel.getColumnIndex("Output");

			final JDialog dialog = new JDialog(mainFrame, "Batch Processing", true);
			dialog.setUndecorated(true);
			Box box = Box.createVerticalBox();
			dialog.getContentPane().add(box);
			// The bar runs from 0 to the row count and is set to the row index before each row, so
			// with 3 rows it shows 0, 1, 2 and thus the rows already done.
			final JProgressBar progBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, dataModel.getRowCount());
			box.add(progBar);
			final JLabel progLbl = new JLabel("Processing lengthy operation...");
			box.add(progLbl);

			final SwingWorker worker = new SwingWorker() {
				public Object construct() {
					try {
					// Generation is switched off from thread creation for the whole loop, and the
					// finally turns it back on even when a row throws.
					actionsModel.getGenerateAction().setCreateThread(false);
					for (int row = 0; row < dataModel.getRowCount(); row++) {
						progBar.setValue(row);

						File map = new File(directory, (String) dataModel.getObject(row, mapIndex));
						File data = new File(directory, (String) dataModel.getObject(row, dataIndex));
						String mapKey = (String) dataModel.getObject(row, mapKeyIndex);
						String dataKey = (String) dataModel.getObject(row, dataKeyIndex);
						String size = (String) dataModel.getObject(row, sizeIndex);
						String color = (String) dataModel.getObject(row, colorIndex);
						// Unlike the other fields, Sigma is cast to Double, so the loaded control
						// file must hold that column as numbers.
						Double sigma = (Double) dataModel.getObject(row, sigmaIndex);
						File output = new File(directory, (String) dataModel.getObject(row, outputIndex));

						progLbl.setText(new StringBuilder("Processing ").append(map).append(" and ").append(data).append(" into ").append(output).toString());
						dialog.pack();

						// Order matters: each step reads state the previous one left in the main
						// panel, so map and data must be loaded before the key, size and color
						// columns can be looked up in them.
						actionsModel.getOpenMapAction().setFile(map);
						actionsModel.getOpenMapAction().actionPerformed(new ActionEvent(this, 0, ""));

						actionsModel.getOpenDataAction().setFile(data);
						actionsModel.getOpenDataAction().actionPerformed(new ActionEvent(this, 0, ""));

						final DataModel mainData = mainPanel.getData();
						final MatrixModel matrix = mainPanel.getMatrix();
						final DataModel mapData = mainPanel.getMap().getDataModel();
						mainPanel.setGeoColumnModel(mapData.getColumnModel(mapData.getColumnIndex(mapKey)));
						mainPanel.setDataColumnModel(mainData.getColumnModel(mainData.getColumnIndex(dataKey)));
						mainPanel.setSizeVectorModel(matrix.getColumnVectorModel(matrix.getColumnIndex(size)));
						mainPanel.setColorColumnModel(mainData.getColumnModel(mainData.getColumnIndex(color)));
						mainPanel.setSigma(sigma);

						actionsModel.getGenerateAction().actionPerformed(new ActionEvent(this, 0, ""));

						PostscriptPrintAction psPrint = new PostscriptPrintAction(actionsModel.getGenerateAction().getOutputMapView(), output);
						psPrint.actionPerformed(new ActionEvent(this, 0, ""));
					}
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					} finally {
						actionsModel.getGenerateAction().setCreateThread(true);
					}
					return null;
				}

				public void finished() {
					// Clearing the file makes the next call prompt for a new control file instead
					// of repeating this one.
					file = null;
					dialog.setVisible(false);
					dialog.dispose();
				}
			};

			// The worker starts before the modal dialog is shown, because setVisible blocks until
			// finished hides it.
			worker.start(Thread.MIN_PRIORITY);

			dialog.pack();
			dialog.setLocationRelativeTo(mainFrame);
			dialog.setVisible(true);
		}
	}
}

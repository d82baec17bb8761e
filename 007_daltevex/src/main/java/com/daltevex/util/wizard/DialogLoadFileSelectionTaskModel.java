/*
 * Wizard step that lets the user pick a file to load through a file chooser opened from a Select
 * button, and shows the chosen absolute path in a read-only text field. The chosen filter and file
 * go into a private SimpleFileSelectionModel. A selection listener on that model enables Next only
 * while the file is non-null and exists. Next refreshes the model and reports completion, and
 * Previous reports abort, both through the base class's task listeners. The chooser view is built
 * on first use, so filters set before then are held in fields and applied when it is created.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.file.FileSelectionEvent;
import com.daltevex.util.file.FileSelectionListener;
import com.daltevex.util.file.FileSelectionModel;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.SimpleFileSelectionModel;
import com.daltevex.util.file.SimpleFileSelectionView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class DialogLoadFileSelectionTaskModel extends LoadFileSelectionTaskModel {

	private JButton nextButton, previousButton;
    private JButton openButton;

    public DialogLoadFileSelectionTaskModel(Component parent) {

        // Final so the anonymous Select listener can write into it. It is not editable, so the
        // path only changes through the chooser.
        final JTextField textField = new JTextField(40);
        textField.setEditable(false);

        openButton = new JButton("Select...");
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = getFileSelectionView().getFileChooser();
				// Rescanning before each dialog makes the chooser list the current directory's
				// files as they are now, not as they were when it was last shown.
				fileChooser.rescanCurrentDirectory();
                int returnVal = fileChooser.showOpenDialog(parent);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
                    textField.setText(fileChooser.getSelectedFile().getAbsolutePath());
					// Only an approved dialog updates the field and the model, so cancelling
					// leaves both unchanged. Here this is the anonymous listener, and it serves as
					// the event source.
					fileSelectionModel.setFile(this, fileChooser.getFileFilter(), fileChooser.getSelectedFile());
				}
			}
		});

        JPanel horizontalContainer = new JPanel(new HorizontalProportionalLayoutManager());
        horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
        horizontalContainer.add(new JLabel("Filename:"), new PreferredProportionalConstraint(0, 0, 0, 6));
        horizontalContainer.add(textField, new PreferredProportionalConstraint());
        horizontalContainer.add(openButton, new PreferredProportionalConstraint(0, 6, 0, 0));
        horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());

        JPanel verticalContainer = new JPanel(new VerticalProportionalLayoutManager());
        verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
        verticalContainer.add(horizontalContainer, new PreferredProportionalConstraint());
        verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());

        setComponent(verticalContainer);

		nextButton = new JButton("Next >");
		// The model was only just created, so this checks for null alone; the listener below adds
		// the exists check on every later selection change.
		nextButton.setEnabled(fileSelectionModel.getFile() != null);
		previousButton = new JButton("< Previous");

		// SimpleWizard lays buttons out in the order they were added, so Previous appears before
		// Next.
		addButton(previousButton);
		addButton(nextButton);

		fileSelectionModel.addSelectionListener(new FileSelectionListener() {
			public void selectionChanged(FileSelectionEvent event) {
				nextButton.setEnabled((fileSelectionModel.getFile() != null) && (fileSelectionModel.getFile().exists()));
			}
		});

		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The model is refreshed from its own confirmed filter and file, which match the
				// text field. Here "this" is the listener and is used as the event source.
				fileSelectionModel.setFile(this, fileSelectionModel.getFileFilter(), fileSelectionModel.getFile());
				notifyTaskCompleted(new TaskEvent(this, getSelf()));
			}
		});

		previousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				notifyTaskAborted(new TaskEvent(this, getSelf()));
			}
		});

	}

	/**
	 * Before the view exists, filters are queued in fileFilters and replayed by
	 * getFileSelectionView; after that they go straight to the view.
	 */
	public void addFileFilter(javax.swing.filechooser.FileFilter fileFilter) {
		if(fileSelectionView != null) {
			fileSelectionView.addFileFilter(fileFilter);
		}
		else {
			fileFilters.add(fileFilter);
		}
    }

	/**
	 * Routes exactly as setDefaultFileFilter does: to the view if it has been built, otherwise
	 * into the field read when it is built.
	 */
	public void setFileFilter(javax.swing.filechooser.FileFilter fileFilter) {
		if(fileSelectionView != null) {
			fileSelectionView.setDefaultFileFilter(fileFilter);
		}
		else {
			defaultFileFilter = fileFilter;
		}
	}

	public File getFile() {
		return fileSelectionModel.getFile();
	}

	public javax.swing.filechooser.FileFilter getFileFilter() {
		return fileSelectionModel.getFileFilter();
	}

	public void setDefaultFileFilter(javax.swing.filechooser.FileFilter defaultFileFilter) {
		if(fileSelectionView != null) {
			fileSelectionView.setDefaultFileFilter(defaultFileFilter);
		}
		else {
			this.defaultFileFilter = defaultFileFilter;
		}
	}

	/**
	 * Builds the view once, bound to the same model, then adds the queued filters and finally sets
	 * the default filter. Later calls return the same instance.
	 */
	public FileSelectionView getFileSelectionView() {
        if(fileSelectionView == null) {
			fileSelectionView = new SimpleFileSelectionView(fileSelectionModel);
			fileSelectionView.getFileChooser().setControlButtonsAreShown(true);
			for(javax.swing.filechooser.FileFilter aFileFilter : fileFilters) {
				fileSelectionView.addFileFilter(aFileFilter);
			}
			fileSelectionView.setDefaultFileFilter(defaultFileFilter);
        }
        return fileSelectionView;
	}

	/**
	 * Null until getFileSelectionView runs; each filter setter checks it to choose between the
	 * view and the buffered fields.
	 */
	private FileSelectionView fileSelectionView;
	private final FileSelectionModel fileSelectionModel = new SimpleFileSelectionModel();
    private FileFilter defaultFileFilter;

	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();

}

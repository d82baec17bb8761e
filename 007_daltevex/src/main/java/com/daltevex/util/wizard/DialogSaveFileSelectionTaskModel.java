/*
 * Wizard step for choosing a file to save to. A Select button opens a save dialog, and the chosen
 * file gets its filter's extension through FileHelper. The result is shown in a read-only field
 * and stored in a private SimpleFileSelectionModel. Next is enabled whenever the model holds a
 * file, even one that does not exist yet, and it reports completion; Previous reports abort. A
 * default file and filter can be set in advance. The chooser view, with a
 * SaveFileSelectionController over it, is built only on first use and then applies the values
 * gathered before.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.FileSelectionEvent;
import com.daltevex.util.file.FileSelectionListener;
import com.daltevex.util.file.FileSelectionModel;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.SaveFileSelectionController;
import com.daltevex.util.file.SimpleFileSelectionModel;
import com.daltevex.util.file.SimpleFileSelectionView;
import com.daltevex.util.file.filter.AbstractFileFilter;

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

public class DialogSaveFileSelectionTaskModel extends SaveFileSelectionTaskModel {

	private JButton nextButton, previousButton;
    private JButton saveButton;

    public DialogSaveFileSelectionTaskModel(Component parent) {

        // A field rather than a local, because setDefaultFile later writes the default path into
        // it.
        textField = new JTextField(40);
        textField.setEditable(false);
        // The model was only just created at this point; the null check guards the getAbsolutePath
        // call.
        if(fileSelectionModel.getFile() != null) {
            textField.setText(fileSelectionModel.getFile().getAbsolutePath());
        }

        saveButton = new JButton("Select...");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = getFileSelectionView().getFileChooser();
				fileChooser.rescanCurrentDirectory();
                int returnVal = fileChooser.showSaveDialog(parent);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
                    // The chooser's current filter must be an AbstractFileFilter, or the cast
                    // throws ClassCastException. Its extension and the selected file go to
                    // FileHelper.addSuffix, and the returned file is what both the field and the
                    // model receive.
                    File file = FileHelper.addSuffix(fileChooser.getSelectedFile(), ((AbstractFileFilter)fileChooser.getFileFilter()).getExtension());
                    textField.setText(file.getAbsolutePath());
					fileSelectionModel.setFile(this, fileChooser.getFileFilter(), file);
				}
			}
		});

        JPanel horizontalContainer = new JPanel(new HorizontalProportionalLayoutManager());
        horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
        horizontalContainer.add(new JLabel("Filename:"), new PreferredProportionalConstraint(0, 0, 0, 6));
        horizontalContainer.add(textField, new PreferredProportionalConstraint());
        horizontalContainer.add(saveButton, new PreferredProportionalConstraint(0, 6, 0, 0));
        horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());

        JPanel verticalContainer = new JPanel(new VerticalProportionalLayoutManager());
        verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
        verticalContainer.add(horizontalContainer, new PreferredProportionalConstraint());
        verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());

        setComponent(verticalContainer);

		nextButton = new JButton("Next >");
		// Unlike the load step, only a non-null file is required here; the listener below rechecks
		// this after each model change.
		nextButton.setEnabled(fileSelectionModel.getFile() != null);
		previousButton = new JButton("< Previous");

		addButton(previousButton);
		addButton(nextButton);

        fileSelectionModel.addSelectionListener(new FileSelectionListener() {
            public void selectionChanged(FileSelectionEvent event) {
                nextButton.setEnabled(fileSelectionModel.getFile() != null);
            }
        });

        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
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
	 * doClick runs the Next listener as a user click would, so callers get the same taskCompleted
	 * notification.
	 */
	public void next() {
		nextButton.doClick();
	}

	/**
	 * The flag is only stored and returned in this class and starts as true.
	 */
	public boolean isCombined() {
		return combined;
	}

	public void addFileFilter(javax.swing.filechooser.FileFilter fileFilter) {
        if(fileSelectionView != null) {
            fileSelectionView.addFileFilter(fileFilter);
        }
        else {
            fileFilters.add(fileFilter);
        }
    }

	/**
	 * The model is updated first, so getFile returns the default at once. If the view is already
	 * built, it also gets the file; otherwise the file and filter are kept for
	 * getFileSelectionView to apply.
	 */
	public void setDefaultFile(File defaultFile, javax.swing.filechooser.FileFilter defaultFileFilter) {
		fileSelectionModel.setFile(this, defaultFileFilter, defaultFile);
		if(fileSelectionView != null) {
            fileSelectionView.setDefaultFile(defaultFile);
		}
		else {
                this.defaultFile = defaultFile;
                this.defaultFileFilter = defaultFileFilter;
		}
        // Refreshing the field here covers calls made after construction, when the field already
        // exists and would otherwise keep showing the old path.
        if(fileSelectionModel.getFile() != null) {
            textField.setText(fileSelectionModel.getFile().getAbsolutePath());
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

	public void setCombined(boolean combined) {
		this.combined = combined;
	}

	/**
	 * On the first call this creates the view over the shared model and the save controller. It
	 * then applies the default file and the queued filters, and sets the default filter last.
	 * Later calls return the same view.
	 */
	public FileSelectionView getFileSelectionView() {
        if(fileSelectionView == null) {
			fileSelectionView = new SimpleFileSelectionView(fileSelectionModel);
            // The controller is created over the same model and view; no reference to it is kept
            // here.
            new SaveFileSelectionController(fileSelectionModel, fileSelectionView);
            fileSelectionView.getFileChooser().setControlButtonsAreShown(true);
			fileSelectionView.setDefaultFile(defaultFile);
            for(javax.swing.filechooser.FileFilter aFileFilter : fileFilters) {
                fileSelectionView.addFileFilter(aFileFilter);
            }
            fileSelectionView.setDefaultFileFilter(defaultFileFilter);
        }
        return fileSelectionView;
	}

	private boolean combined = true;

	private FileSelectionView fileSelectionView;
	private final FileSelectionModel fileSelectionModel = new SimpleFileSelectionModel();

    private JTextField textField;
    private File defaultFile;
    private javax.swing.filechooser.FileFilter defaultFileFilter;
    private List<FileFilter> fileFilters = new ArrayList<FileFilter>();

}

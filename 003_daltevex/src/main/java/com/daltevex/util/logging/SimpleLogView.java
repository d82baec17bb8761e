/*
 * Swing panel that shows log text in a read-only text area, with buttons to clear it, copy it to
 * the system clipboard, save it to a file and close the window. A Snooze button appears only when
 * show is true. addLine appends text, scrolls to the bottom and, when show is set, reopens the
 * hidden owning frame unless the snooze deadline is still in the future. Close, Snooze and the
 * window's close box only hide the frame, so later lines can bring it back.
 */
package com.daltevex.util.logging;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.swing.MFileChooser;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SimpleLogView extends LogView {
    private JFrame frame;
    private JTextArea textArea;
    private JScrollBar scrollBar;
    /**
     * Set to construction time so addLine may show the frame at once; Snooze moves it two minutes
     * ahead.
     */
    private Date snoozeUntil;
    /**
     * When false, addLine never opens the frame and no Snooze button is added.
     */
    private boolean show;

    public SimpleLogView(final JFrame frame, boolean show) {
        super();

        this.frame = frame;
        this.show = show;

        snoozeUntil = new Date();
        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setTabSize(4);
        JScrollPane areaScrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The vertical scroll bar is kept so addLine can jump to the newest text.
        scrollBar = areaScrollPane.getVerticalScrollBar();

        JButton clearButton = new JButton("Clear");
        clearButton.setToolTipText("Clear debugging log.");
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textArea.setText("");
            }
        });

       JButton copyButton = new JButton("Copy");
        copyButton.setToolTipText("Copy debugging log to the clipboard.");
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				StringSelection stsel = new StringSelection(textArea.getText());
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(stsel, stsel);
            }
        });

        JButton saveButton = new JButton("Save");
        saveButton.setToolTipText("Save debugging log to a file.");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new MFileChooser();
                fileChooser.setDialogTitle("Save debug log to which file?");
                // Cancelling the dialog skips the whole block, and nothing is written.
                int result = fileChooser.showSaveDialog(frame);
                File file = null;
                if (result == JFileChooser.APPROVE_OPTION) {
                    file = fileChooser.getSelectedFile();
                    String filename = file.getAbsolutePath();
                    // Directories and existing read-only files are rejected with an error dialog
                    // before any writer opens. A path that does not exist passes, and FileWriter
                    // creates it.
                    if (file.isDirectory()) {
                        JOptionPane.showMessageDialog(null, filename + " is not a file!", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
					if (file.exists() && !file.canWrite()) {
						JOptionPane.showMessageDialog(null, filename + " is not a writable file!", "Error", JOptionPane.ERROR_MESSAGE);
						return;
                    }
                    try {
                        FileWriter fileWriter = new FileWriter(file);
                        try {
                            fileWriter.write(textArea.getText());
                        } finally {
                            fileWriter.close();
                        }
                    } catch (IOException e1) {
                        JOptionPane.showMessageDialog(null, "Error while writing debug log to file "  + filename, "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        JButton closeButton = new JButton("Close");
        closeButton.setToolTipText("Close debugging log window.");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.hide();
            }
        });


        JButton snoozeButton = new JButton("Snooze");
        snoozeButton.setToolTipText("Snooze debugging log window for 2 minutes.");
        snoozeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // For example, a click at 10:00 means lines added before 10:02 leave the frame
                // hidden.
                snoozeUntil = DateHelper.addMinutes(new Date(), 2);
                frame.hide();
            }
        });

        // The close box only hides the frame, like the Close button, so addLine can show it again
        // later.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.hide();
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new HorizontalProportionalLayoutManager());

        panel.add(new JPanel(), new RelativeProportionalConstraint(4, 4, 4, 4));
        panel.add(clearButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(copyButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(saveButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        // The Snooze button makes sense only when addLine is allowed to pop the frame up.
        if (show) {
			panel.add(snoozeButton, new PreferredProportionalConstraint(4, 4, 4, 4));
		}
        panel.add(closeButton, new PreferredProportionalConstraint(4, 4, 4, 4));

        setLayout(new VerticalProportionalLayoutManager());
        add(areaScrollPane, new RelativeProportionalConstraint());
        add(panel, new PreferredProportionalConstraint());

        validate();
    }

    public void addLine(String text) {
        textArea.append(text);
        // Scrolls to the maximum so the newest line stays in view.
        scrollBar.setValue(scrollBar.getMaximum());
        // All three conditions must hold: showing is enabled, the frame is hidden and the snooze
        // deadline has passed.
        if (show && !frame.isVisible() && new Date().after(snoozeUntil)) {
			frame.show();
		}
    }

}

/*
 * Panel that shows log text in a read-only scrolling text area. Its buttons clear the text, copy
 * it to the system clipboard, save it to a file, hide the frame, or hide it for two minutes.
 * addLine appends text, scrolls to the bottom and reopens the hidden frame unless a snooze is
 * running. The snooze end time links the Snooze button to addLine.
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
     * addLine does not reopen the frame before this time. It starts at construction time, so the
     * first line added after construction can show the frame at once.
     */
    private Date snoozeUntil;

    public SimpleLogView(final JFrame frame) {
        this.frame = frame;
        this.snoozeUntil = new Date();

        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setTabSize(4);

        final JScrollPane areaScrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The scroll bar is kept so addLine can jump it to its maximum and keep the newest text in
        // view.
        scrollBar = areaScrollPane.getVerticalScrollBar();

        final JButton clearButton = new JButton("Clear");
        clearButton.setToolTipText("Clear debugging log.");
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textArea.setText("");
            }
        });

        final JButton copyButton = new JButton("Copy");
        copyButton.setToolTipText("Copy debugging log to the clipboard.");
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StringSelection stsel = new StringSelection (textArea.getText());
                Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection is also passed as the clipboard owner, which the clipboard
                // notifies when the contents are replaced.
                system.setContents(stsel, stsel);
            }
        });

        final JButton saveButton = new JButton("Save");
        saveButton.setToolTipText("Save debugging log to a file.");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new MFileChooser();
                fileChooser.setDialogTitle("Save debug log to which file?");

                int result = fileChooser.showSaveDialog(frame);

                File file = null;
                // Any answer other than approve leaves file null and ends the action without
                // writing.
                if (result == JFileChooser.APPROVE_OPTION) {
                    file = fileChooser.getSelectedFile();
                }

                // dialog cancelled or nothing selected
                if (file == null) {
                    return;
                }

                String filename = file.getAbsolutePath();

                if (file.isDirectory()) {
                    JOptionPane.showMessageDialog(null, filename + " is not a file!", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // A file that does not exist yet passes this check and is created by FileWriter.
                if (file.exists() && !file.canWrite()) {
                    JOptionPane.showMessageDialog(null, filename + " is not a writable file!", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                try {
                    // FileWriter replaces any existing content. The inner finally closes the
                    // writer even when write fails, and either failure shows one error dialog.
                    FileWriter fileWriter = new FileWriter(file);
                    try {
                        fileWriter.write(textArea.getText());
                    } finally {
                        fileWriter.close();
                    }
                } catch (IOException e2) {
                    JOptionPane.showMessageDialog(null, "Error while writing debug log to file " + filename, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        JButton closeButton = new JButton("Close");
        closeButton.setToolTipText("Close debugging log window.");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Close only hides the frame, so the view and its text survive and addLine can
                // show the frame again.
                frame.hide();
            }
        });

        JButton snoozeButton = new JButton("Snooze");
        snoozeButton.setToolTipText("Snooze debugging log window for 2 minutes.");
        snoozeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // For example, if Snooze is pressed at minute 0, lines arriving at minute 1 leave
                // the frame hidden, and the first line after minute 2 reopens it.
                snoozeUntil = DateHelper.addMinutes(new Date(), 2);
                frame.hide();
            }
        });

        frame.addWindowListener(new WindowAdapter() {
            // Closing the window hides it as Close does, without changing the snooze time.
            public void windowClosing(WindowEvent e) {
                frame.hide();
            }
        });

        final JPanel panel = new JPanel();
        panel.setLayout(new HorizontalProportionalLayoutManager());
        // An empty panel with a relative constraint takes the first slot ahead of the buttons, and
        // each button gets a preferred-size constraint.
        panel.add(new JPanel(), new RelativeProportionalConstraint(4, 4, 4, 4));
        panel.add(clearButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(copyButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(saveButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(snoozeButton, new PreferredProportionalConstraint(4, 4, 4, 4));
        panel.add(closeButton, new PreferredProportionalConstraint(4, 4, 4, 4));

        this.setLayout(new VerticalProportionalLayoutManager());
        this.add(areaScrollPane, new RelativeProportionalConstraint());
        this.add(panel, new PreferredProportionalConstraint());

        this.validate();
    }


    public void addLine(String text) {
        // Text is appended exactly as given, so callers supply their own line breaks.
        textArea.append(text);

        scrollBar.setValue(scrollBar.getMaximum());

        // Date.after is strict, so the frame reopens only once the current time is past
        // snoozeUntil.
        if (!frame.isVisible() && (new Date()).after(snoozeUntil)) {
            frame.show();
        }
    }
}

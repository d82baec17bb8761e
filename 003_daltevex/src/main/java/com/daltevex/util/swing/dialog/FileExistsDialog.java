/*
 * Builds a replace-or-cancel dialog whose texts, image and accessibility names all come from a
 * locale-specific resource bundle. The constructor must run initResources before initComponents,
 * since layout reads the bundle and image path, and pack afterwards sizes the result. Both buttons
 * and the window's close control funnel into windowAction, which branches on the command and then
 * hides and disposes the dialog. The replace button gets focus once, when the window first opens.
 */
package com.daltevex.util.swing.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class FileExistsDialog extends JDialog {

    private ResourceBundle resources = null;
    private String imagePath = null;

    /**
     * Holds the component to focus when the window opens; it is cleared after use so the request
     * happens only once.
     */
    private Component initialFocusOwner = null;

    /**
     * Action commands compared in windowAction; closing the window passes CMD_CANCEL directly, so
     * it takes the cancel branch.
     */
    private String CMD_REPLACE = "cmd.replace";
    private String CMD_CANCEL = "cmd.cancel";

    private JButton replaceButton = null;
    private JButton cancelButton = null;

    public FileExistsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initResources();
        initComponents();
        pack();
    }

    public void initResources() {
        Locale locale = Locale.getDefault();
        // ResourceBundle.getBundle throws MissingResourceException if no bundle is found for the
        // default locale or its fallbacks, and getString does the same for a missing key.
        resources = ResourceBundle.getBundle("samples.resources.bundles.FileExistsDialogResources", locale);
        imagePath = resources.getString("images.path");
    }

    /**
     * Sizes both buttons to the widest and tallest label text plus the replace button's border
     * insets; e.g. texts 52 and 40 pixels wide and 14 high, with insets 5/14/5/14, give 80 by 24
     * for each.
     */
    private void equalizeButtonSizes() {
        String[] b = { replaceButton.getText(), cancelButton.getText() };
        Dimension buttonSize = new Dimension(0, 0);
        Rectangle2D bounds = null;
        FontMetrics metrics = replaceButton.getFontMetrics(replaceButton.getFont());
        Graphics g = getGraphics();

        for (int i = 0; i < b.length; i++) {
            bounds = metrics.getStringBounds(b[i], g);
            buttonSize.width = Math.max(buttonSize.width, (int)bounds.getWidth());
            buttonSize.height = Math.max(buttonSize.height, (int)bounds.getHeight());
        }
        Insets insets = replaceButton.getBorder().getBorderInsets(replaceButton);
        buttonSize.width += insets.left+insets.right;
        buttonSize.height += insets.top+insets.bottom;

        // Each button gets its own Dimension copy so a later change to one size object cannot
        // alter the others.
        replaceButton.setPreferredSize((Dimension)buttonSize.clone());
        cancelButton.setPreferredSize((Dimension)buttonSize.clone());
        // Matching maximum sizes stop the BoxLayout from stretching either button past the shared
        // size.
        replaceButton.setMaximumSize((Dimension)buttonSize.clone());
        cancelButton.setMaximumSize((Dimension)buttonSize.clone());
    }

    private void initComponents() {
        Container contents = getContentPane();
        contents.setLayout(new GridBagLayout());
        GridBagConstraints constraints = null;

        setTitle(resources.getString("window.title"));
        getAccessibleContext().setAccessibleDescription(resources.getString("window.description"));

        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent event) {
                if (initialFocusOwner != null) {
                    initialFocusOwner.requestFocus();
                    initialFocusOwner = null;
                }
            }
            public void windowClosing(WindowEvent event) {
                windowAction(CMD_CANCEL);
            }
        });

        JLabel imageLabel = new JLabel();
        String contentImagePath = imagePath + resources.getString("content.image");
        imageLabel.setIcon(new ImageIcon(getClass().getResource(contentImagePath)));
        imageLabel.getAccessibleContext().setAccessibleName(resources.getString("content.image.name"));
        constraints = new GridBagConstraints();
        // Spanning two rows puts the image beside both the header and the text area.
        constraints.gridheight = 2;
        constraints.insets = new Insets(12, 33, 0, 0);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        contents.add(imageLabel, constraints);

        JLabel headerLabel = new JLabel();
        headerLabel.setText(resources.getString("header.text"));
        // Copying into a plain Color keeps it from being a UIResource, which a look-and-feel
        // update would replace.
        headerLabel.setForeground(new Color(MetalLookAndFeel.getBlack().getRGB()));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(12, 12, 0, 11);
        constraints.anchor = GridBagConstraints.WEST;
        // With default relative placement the header lands to the right of the image in the first
        // row.
        contents.add(headerLabel, constraints);

        JTextArea contentTextArea = new JTextArea();
        contentTextArea.setEditable(false);
        contentTextArea.setText(resources.getString("content.text"));
        contentTextArea.setBackground(new Color(MetalLookAndFeel.getControl().getRGB()));
        contentTextArea.getAccessibleContext().setAccessibleName(resources.getString("content.name"));
        constraints = new GridBagConstraints();
        // Column 1, row 1 puts the text under the header and to the right of the image.
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(0, 12, 0, 11);
        constraints.anchor = GridBagConstraints.WEST;
        contents.add(contentTextArea, constraints);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        replaceButton = new JButton();
        replaceButton.setActionCommand(CMD_REPLACE);
        replaceButton.setText(resources.getString("replaceButton.label"));
        // An empty mnemonic string makes charAt(0) throw StringIndexOutOfBoundsException.
        replaceButton.setMnemonic(resources.getString("replaceButton.mnemonic").charAt(0));
        replaceButton.setToolTipText(resources.getString("replaceButton.tooltip"));
        replaceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                windowAction(event);
            }
        });
        buttonPanel.add(replaceButton);

        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        cancelButton = new JButton();
        cancelButton.setActionCommand(CMD_CANCEL);
        cancelButton.setText(resources.getString("cancelButton.label"));
        // Tabbing forward from Cancel returns focus to Replace.
        cancelButton.setNextFocusableComponent(replaceButton);
        cancelButton.setToolTipText(resources.getString("cancelButton.tooltip"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                windowAction(event);
            }
        });
        buttonPanel.add(cancelButton);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(12, 12, 11, 11);
        constraints.anchor = GridBagConstraints.WEST;
        contents.add(buttonPanel, constraints);
        // Must run after both button texts are set, since the sizes come from them.
        equalizeButtonSizes();

        initialFocusOwner = replaceButton;
    }

    /**
     * Accepts an ActionEvent, whose command is used, or any other object, whose toString is the
     * command; null or an unknown command skips both branches but still closes the dialog.
     */
    private void windowAction(Object actionCommand) {
        String cmd = null;

        if (actionCommand != null) {
            if (actionCommand instanceof ActionEvent) {
                cmd = ((ActionEvent)actionCommand).getActionCommand();
            } else {
                cmd = actionCommand.toString();
            }
        }

        if (cmd != null) {
            if (cmd.equals(CMD_REPLACE)) {
                System.out.println("your replace code here...");
            } else if (cmd.equals(CMD_CANCEL)) {
                System.out.println("your cancel code here...");
            }
        }

        setVisible(false);
        // dispose releases the window's native resources after hiding it.
        dispose();
    }

}

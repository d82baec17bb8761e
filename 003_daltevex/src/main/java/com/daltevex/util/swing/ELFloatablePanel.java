package com.daltevex.util.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * This class allows you to detach a JPanel from another container,
 * so that you can floaty it. When the floaty window have been
 * closed you can add again the same JPanel to the container
 *
 * In order to archieve the above task:
 * -create an ELFloatablePanel object
 * -add the JPanel to the object using addSource() method
 * -add the ELFloatablePanel to a container using default add() method
 * -set a title to the object using setTitle() and getTitle() methods, default value is empty string
 * -call the reopen() method to display the source panel
 * -once click on the "detach button" will hide the source panel and the source panel will move to the new floating window
 * -once click on the attach button (floating window) will close the window and will show the source panel again
 *
 */

public class ELFloatablePanel extends JPanel {
    /**
     * Stays null until addSource is called; detach, reopen and the floating window all use this
     * panel, so addSource must come first.
     */
    private JPanel source;
    private String title = "";///title
    /**
     * Passed to dockingSource.add in reopen so the panel returns to the same layout slot; it is
     * null if setConstraint was never called.
     */
    private Object constraints;                             ///Layout constraint (BorderLayout.NORTH, NORTH and other values)
    private JButton detachButton;                           ///Used to detach the source panel ([] button)
    private JButton closeButton;                            ///Used to close the source panel (X button)
    private JLabel titleLabel;                              ///Titlelabel
    private RootPaneContainer floatingFrame;                ///Floating frame
    /**
     * Assigned only when the detach button is pressed. reopen adds this panel back here, so it
     * needs a detach to have happened first.
     */
    private Container dockingSource;                             ///Container where source panel will be added

    /**
     * Default constructor
     */
    public ELFloatablePanel() {
        super();
        initComponents();
        this.source = null;
    }

    /**
     * Method that initialize the components and add
     * all components to the panel
     */
    private void initComponents() {
        this.setLayout(new java.awt.BorderLayout());
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        /*Putting title*/
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
        titlePanel.setBackground(new Color(12, 38, 108));
        titlePanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        // Field initializers run before this constructor body, so title is already "" here.
        // setTitle updates the label later.
        this.titleLabel = new JLabel(this.getTitle());
        titleLabel.setHorizontalTextPosition(JLabel.LEFT);
        titleLabel.setBackground(new Color(12, 38, 108));
        titleLabel.setForeground(Color.white);
        titlePanel.add(titleLabel);
        titlePanel.add(Box.createHorizontalGlue());
        /* Adding detach button*/
        this.detachButton = new JButton();
        this.detachButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("float.gif")));
        this.detachButton.addActionListener(new java.awt.event.ActionListener () {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detachActionPerformed(evt);
            }
        });
        this.detachButton.setPreferredSize(new Dimension(20,20));
        this.detachButton.setFocusPainted(false);
        titlePanel.add(this.detachButton);
        /*Adding close button*/
        this.closeButton = new JButton();
        this.closeButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("close.gif")));
        this.closeButton.addActionListener(new java.awt.event.ActionListener () {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeActionPerformed(evt);
            }
        });
        this.closeButton.setPreferredSize(new Dimension(20,20));
        this.closeButton.setFocusPainted(false);
        titlePanel.add(closeButton);

        // The title bar takes NORTH; addSource puts the source panel in CENTER.
        this.add(titlePanel, java.awt.BorderLayout.NORTH);
    }

    /**
     * Method that add the source panel, where
     * the panel will move when the detach button be pressed
     *
     * @param panel JPanel containing the source
     */
    public void addSource(JPanel panel) {
        // Removes the previous source so only one source panel stays a child of this panel.
        if (source != null) {
            remove(source);
        }
        source = panel;
        // A null panel throws NullPointerException here.
        source.setOpaque(true);
        this.add(source, BorderLayout.CENTER);
    }

    /**
     * Method that set the constraint to be used when the panel
     * will be inserted to the container
     *
     * @param constraint Layout constraint (BorderLayout.NORTH, NORTH and other values)
     */
    public void setConstraint(Object constraint) {
        constraints = constraint;
    }

    /**
     * Method to get the title
     * @return string containing the title text
     */
    public String getTitle() {
        // setTitle accepts null, so the getter maps it to "".
        if (title == null) {
            return "";
        }
        return this.title;
    }

    /**
     * Method to set the title
     * @param newTitle string containing the new title text
     */
    public void setTitle(String newTitle) {
        this.title = newTitle;
        if (this.titleLabel != null) {
            this.titleLabel.setText(newTitle);
        }
        if(source!=null){
            // The source's name carries the title. The floating window reads its label text from
            // it.
            source.setName(newTitle);
        }
    }

    /**
     * Method executed by activity when detach button is pressed
     * @param evt Event Object
     */
    private void detachActionPerformed(java.awt.event.ActionEvent evt) {
        System.out.println("detachActionPerformed");
        // The parent has to be captured before this panel is removed, because getParent returns
        // null afterwards.
        dockingSource = this.getParent();
        // The window is built while this panel is still in the hierarchy, so
        // getWindowAncestor(source) can find the owning Frame or Dialog. Building it also adds
        // source to the window's base panel, which takes it out of this panel.
        this.floatingFrame = createFloatingWindow(source);
           this.dockingSource.remove(ELFloatablePanel.this);
        if(this.floatingFrame instanceof Window) ((Window)this.floatingFrame).pack();
        // This panel has already been removed, so getParent() is null here and the window is
        // centered on the screen.
        if(this.floatingFrame instanceof Window) ((Window)this.floatingFrame).setLocationRelativeTo(ELFloatablePanel.this.getParent());
        if(this.floatingFrame instanceof Window) ((Window)this.floatingFrame).show();
          // Invalidate, then validate one level up so the remaining components are laid out
          // without this panel. If dockingSource has no parent, nothing is validated.
          dockingSource.invalidate();
          Container dockingParent = dockingSource.getParent();
          if(dockingParent != null)dockingSource.getParent().validate();
          dockingSource.repaint();
    }

    /**
     * Method executed by activity when close button is pressed
     * @param evt
     */
    private void closeActionPerformed(java.awt.event.ActionEvent evt) {
        // Only hides the panel; it stays a child of dockingSource, and reopen makes it visible
        // again.
        ELFloatablePanel.this.setVisible(false);
    }

    /**
     * Method that force the display of the source object into the ELFloatablePanel
     */
    public void reopen() {
        // Adding source here pulls it out of the floating window's base panel, because a component
        // has only one parent.
        this.add(ELFloatablePanel.this.source,BorderLayout.CENTER);
        if (floatingFrame instanceof Window) {
            ((Window)floatingFrame).dispose();
            floatingFrame = null;
        }
        // Without an earlier detach the panel is still in its first container.
        if (dockingSource == null) {
            dockingSource = getParent();
        }
        // If this panel is still a child of dockingSource (after the close button), add moves it
        // rather than adding it twice.
        dockingSource.add(ELFloatablePanel.this,constraints);
        ELFloatablePanel.this.setVisible(true);
           dockingSource.invalidate();
           Container dockingParent = dockingSource.getParent();
           if(dockingParent != null)dockingSource.getParent().validate();
           dockingSource.repaint();
    }


    /**
     * Method that creates a dialog used to move the source panel
     * to a new floating window.
     */
    protected RootPaneContainer createFloatingWindow(JPanel source) {
        // The title is copied into the name just before the window constructor reads it with
        // getName.
        source.setName(title);
        RootPaneContainer window;
        Window ownerWindow = SwingUtilities.getWindowAncestor(source);
          // The floating window is owned by the frame or dialog that contains source. With a null
          // Frame, JWindow falls back to Swing's shared hidden owner.
          if (ownerWindow instanceof Frame) {
            window = new ELFloatingWindow((Frame)ownerWindow, source, this);
        }
        else if (ownerWindow instanceof Dialog) {
            window = new ELFloatingWindow((Dialog)ownerWindow, source, this);
        }
        else {
            window = new ELFloatingWindow((Frame)null, source, this);
        }
        return window;
    }
/* -----------------------------------------------------------------------------  */
    /*
    * Class used to store the floaty panel used by the ELFloatablePanel
    *
    */
    class ELFloatingWindow extends JWindow implements MouseListener, MouseMotionListener{
        private String titleWindow;
        private JPanel source;
        private ELFloatablePanel parent;
        private JButton attachWindowButton;
        private JButton closeWindowButton;
        private JLabel titleWindowLabel;
    protected int startDragX, startDragY; // where the mouse was pressed
    protected boolean dragging;

        /**
         * Constructor of the window
         * @param owner Owner Frame
         * @param source Source panel where the source will be displayed
         * @param parent Parent
         */
        public ELFloatingWindow(Frame owner, JPanel source, ELFloatablePanel parent) {
            super(owner);
            this.source = source;
            // Set from the name that createFloatingWindow assigned just before.
            this.titleWindow=source.getName();
            this.parent=parent;
            initComponents();
        }

        public ELFloatingWindow(Dialog owner, JPanel source, ELFloatablePanel parent) {
            super(owner);
            this.source = source;
            this.titleWindow=source.getName();
            this.parent=parent;
            initComponents();
        }

        /*Initializing componenets*/
        private void initComponents() {

            /*Creating title */
            JPanel titlePanel= new JPanel();
            titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
            titlePanel.setBackground(new Color(12, 38, 108));
            titlePanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
            this.titleWindowLabel = new JLabel(titleWindow);
            titleWindowLabel.setHorizontalTextPosition(JLabel.LEFT);
            titleWindowLabel.setBackground(new Color(12, 38, 108));
            titleWindowLabel.setForeground(Color.white);
            titlePanel.add(this.titleWindowLabel);
            titlePanel.add(Box.createHorizontalGlue());
            /*Adding attach button*/
            this.attachWindowButton = new JButton();
            this.attachWindowButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("attach.gif")));
            this.attachWindowButton.addActionListener(new java.awt.event.ActionListener () {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    attachActionPerformed(evt);
                }
            });
            this.attachWindowButton.setPreferredSize(new Dimension(20,20));
            this.attachWindowButton.setFocusPainted(false);
            titlePanel.add(this.attachWindowButton);
            /*Adding close button*/
            this.closeWindowButton = new JButton();
            this.closeWindowButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("close.gif")));
            this.closeWindowButton.addActionListener(new java.awt.event.ActionListener () {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    closeActionPerformed(evt);
                }
            });
            this.closeWindowButton.setPreferredSize(new Dimension(20,20));
            this.closeWindowButton.setFocusPainted(false);
            titlePanel.add(closeWindowButton);
            JPanel basePanel= new JPanel();
            basePanel.setLayout(new java.awt.BorderLayout(0,0));
             javax.swing.border.Border border =  BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY),BorderFactory.createRaisedBevelBorder());
            basePanel.setBorder(border);
            basePanel.add(titlePanel,java.awt.BorderLayout.NORTH);
            // Reparents source from the ELFloatablePanel into this window.
            basePanel.add(source,java.awt.BorderLayout.CENTER);
            this.getContentPane().add(basePanel,java.awt.BorderLayout.CENTER);

            // variables related to dragging
        startDragX = startDragY = 0;
           dragging = false;
        /* Registering listeners mouse */
            this.addMouseListener(this);
            this.addMouseMotionListener(this);
        }

        /*Function executed when attach button is pressed*/
        private void attachActionPerformed(java.awt.event.ActionEvent evt) {
            // The window closes first. reopen then moves source back and re-adds the docked panel.
            closeActionPerformed(evt);
            parent.reopen();
        }

        /*Function executed when close button is pressed*/
        private void closeActionPerformed(java.awt.event.ActionEvent evt) {
            // Hiding and disposing frees the window but does not reattach anything. After the
            // close button, source stays in the disposed window's base panel until reopen is
            // called.
            ELFloatingWindow.this.setVisible(false);
            ELFloatingWindow.this.dispose();
        }

          /** Creates a root pane that repacks the window each time it is validated */
       protected JRootPane createRootPane() {
          // This root pane repacks the window whenever it is validated, so the window follows the
          // preferred size of source. pack validates again, so the packing flag stops the
          // recursion.
          JRootPane realRootPane = new JRootPane() {
             private boolean packing = false;
             public void validate() {
                   super.validate();
               if(!packing) {
                   packing = true;
                   ELFloatingWindow.this.pack();
                   packing = false;
               }
             }
          };
          realRootPane.setOpaque(true);
          return realRootPane;
        }

         public void mouseClicked(MouseEvent e) {    /* no implementation */  }

        /** Register start of drag event */
        public void mousePressed(MouseEvent e) {
            // The press offset inside the window is subtracted later, so the window keeps the same
            // grab point under the pointer.
            startDragX = e.getX();
            startDragY = e.getY();
            // Cleared on every press, so a release only moves the window if a drag in the title
            // band happened.
            dragging = false;
        }

        /** Update position of window during dragging operation */
        public void mouseDragged(MouseEvent e) {
            // Only drags that start in the top band, 0 < y <= 20, move the window; that band
            // roughly covers the title bar with its 20-pixel buttons. Example: press at (30,5),
            // pointer now at screen (530,405), window placed at (500,400).
            if(startDragY > 0 && startDragY<=20) {
            dragging = true;
            Point p = e.getPoint();
            SwingUtilities.convertPointToScreen(p, this);
            p.x -= startDragX;
            p.y -= startDragY;
            setLocation(p);
            }
        }

        /**  Update position of window after dragging operation. */
        public void mouseReleased(MouseEvent e) {
            // Applies the final position once more on release, even if the pointer has left the
            // band.
            if(dragging) {
            Point p = e.getPoint();
            SwingUtilities.convertPointToScreen(p, this);
            p.x -= startDragX;
            p.y -= startDragY;
            setLocation(p);
            }
        }

        public void mouseEntered(MouseEvent e) {    /* no implementation */  }

        public void mouseExited(MouseEvent e) {    /* no implementation */  }

        public void mouseMoved(MouseEvent e) {   /* no implementation */  }

    }
/* -----------------------------------------------------------------------------  */

    /**
     * Entry point to test the functionality of the class
     *
     */
    public static void main(String[] args)throws Exception {
        JFrame frame = new JFrame("Test");
        final ELFloatablePanel eldf1 = new ELFloatablePanel();
        eldf1.setTitle("DockableFloatablePanel");
        JPanel p = new JPanel();
        JButton b = new JButton("Testing");
          b.addActionListener(new java.awt.event.ActionListener () {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
               System.out.println("Testing button is working");
             }
          });
        p.add(b);
        p.setPreferredSize(new Dimension(200,100));
        eldf1.addSource(p);
        // This must match the constraint used at the add below, so reopen puts the panel back in
        // the same slot.
        eldf1.setConstraint(BorderLayout.WEST);
        frame.getContentPane().add(eldf1,BorderLayout.WEST);
        frame.getContentPane().add(new JEditorPane(),BorderLayout.CENTER);
        JButton b1 = new JButton("Open DockableFloatablePanel");
          b1.addActionListener(new java.awt.event.ActionListener () {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
               System.out.println("Open DockableFloatablePanel");
               eldf1.reopen();
             }
          });
        frame.getContentPane().add(b1,BorderLayout.SOUTH);

        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent ev) {
                    System.exit(0);
                }
            });

        frame.setSize(500, 500);
        frame.show();


    }


}

/*
 * Swing wizard panel made of three areas: a white header with the current task's title and
 * description, a centre area for the task's component, and a bottom bar with an optional logo, a
 * filler and the task's buttons. setTaskModel replaces all of these for each new task and also
 * sets the owning frame's title, so the panel always reflects the task passed in last. Before
 * painting its children, the panel turns on anti-aliasing and quality rendering hints.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.FixedProportionalConstraint;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * <code>Wizard</code> supporting a title, a description and a logo.
 *
 * @see com.daltevex.util.wizard.Wizard
 */
public class SimpleWizard extends Wizard {

	public SimpleWizard(JFrame frame, String applicationTitle) {

		this.frame = frame;
		this.applicationTitle = applicationTitle;

		// Vertical stack of header, separator, task area, separator and bottom bar, in the order
		// they are added below.
		setLayout(new VerticalProportionalLayoutManager());

		headerContainer = new JPanel();
		headerContainer.setBackground(Color.white);
		taskContainer = new JPanel();
		buttonContainer = new JPanel();
		JPanel bottomContainer = new JPanel();

		titleLabel = new JLabel();
		titleLabel.setFont(new Font("Arial", Font.BOLD, 24));
		titleLabel.setBackground(Color.white);
		titleLabel.setForeground(Color.black);
		// A JTextArea styled as a label: not editable, not focusable and borderless, with word
		// wrap so long descriptions break between words.
		descriptionLabel = new JTextArea();
		descriptionLabel.setEditable(false);
		descriptionLabel.setFocusable(false);
		descriptionLabel.setBorder(null);
		descriptionLabel.setCaretPosition(0); 
		descriptionLabel.setLineWrap(true);
		descriptionLabel.setWrapStyleWord(true);
		descriptionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		descriptionLabel.setBackground(Color.white);
		descriptionLabel.setForeground(Color.black);
		
		headerContainer.setLayout(new VerticalProportionalLayoutManager());
		taskContainer.setLayout(new HorizontalProportionalLayoutManager());
		buttonContainer.setLayout(new HorizontalProportionalLayoutManager());
		bottomContainer.setLayout(new VerticalProportionalLayoutManager());

		headerContainer.add(titleLabel, new PreferredProportionalConstraint(16, 16, 16, 16));
		headerContainer.add(descriptionLabel, new PreferredProportionalConstraint(0, 32, 16, 16));
		add(headerContainer, new PreferredProportionalConstraint());
		add(new JSeparator(), new PreferredProportionalConstraint(0, 0, 0, 0));
		add(taskContainer, new RelativeProportionalConstraint(16, 32, 16, 16));
		add(new JSeparator(), new PreferredProportionalConstraint(0, 32, 0, 16));
		bottomContainer.add(buttonContainer, new PreferredProportionalConstraint(4, 32, 4, 11));
		add(bottomContainer, new PreferredProportionalConstraint());

		// Both header labels stay hidden until setTaskModel gives them non-null text.
		titleLabel.setVisible(false);
		descriptionLabel.setVisible(false);

		validate();

	}

	/**
	 * The hints are set on the Graphics passed in before super.paint draws this component and its
	 * children, so the whole tree paints with smoothed shapes and text.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		super.paint(g2);
	}

	/**
	 * Example: with applicationTitle "Editor" and a task titled "Export", the frame title becomes
	 * "Editor - Export". A null title leaves just "Editor" and hides the label. A null description
	 * hides the description area but does not clear its text.
	 */
	public void setTaskModel(Object source, TaskModel taskModel) {

        if(taskModel.getTitle() != null) {
            frame.setTitle(applicationTitle + " - " + taskModel.getTitle());
            titleLabel.setText(taskModel.getTitle());
            titleLabel.setVisible(true);
        }
        else {
            frame.setTitle(applicationTitle);
            titleLabel.setVisible(false);
        }

        if(taskModel.getDescription() != null) {
            descriptionLabel.setText(taskModel.getDescription());
            descriptionLabel.setVisible(true);
        }
        else {
            descriptionLabel.setVisible(false);
        }

        // Both containers stay hidden while their children are replaced, and are shown again once
        // validated, followed by a repaint.
        taskContainer.setVisible(false);
        buttonContainer.setVisible(false);

		// The container is emptied and given a new layout manager before the task's component is
		// added, so it holds only the current task's component.
		taskContainer.removeAll();
		taskContainer.setLayout(new HorizontalProportionalLayoutManager());
		taskContainer.add(taskModel.getComponent(), new RelativeProportionalConstraint());
		taskContainer.validate();

		buttonContainer.removeAll();
		buttonContainer.setLayout(new HorizontalProportionalLayoutManager());

		// add logo on the left
		if (logo != null) {
		    buttonContainer.add(logo, new FixedProportionalConstraint(170, 0, 0, 0, 0));
		}
		// add spacer
		JPanel filler = new JPanel();
		// The filler is not opaque, so the bar's own background shows through it.
		filler.setOpaque(false);
		buttonContainer.add(filler, new RelativeProportionalConstraint());
		// add buttons on the right
		for(int i=0; i<taskModel.getButtonCount(); i++) {
			// Buttons are added in index order, so the task model decides their left-to-right
			// order, for example Previous then Next in the file selection steps.
			buttonContainer.add(taskModel.getButton(i), new PreferredProportionalConstraint(5, 5, 5, 5));
		}
		buttonContainer.validate();

		taskContainer.setVisible(true);
		buttonContainer.setVisible(true);

		repaint();

    }

	private JFrame frame;
	private JComponent taskContainer;
	private JComponent buttonContainer;
	private String applicationTitle;
    private JPanel headerContainer;
    private JLabel titleLabel;
    private JTextArea descriptionLabel;

    /**
     * Only stores the logo. It shows up the next time setTaskModel rebuilds the button bar, and
     * null leaves the bar without a logo.
     */
    public void setLogo(Object source, JComponent logo) {
        this.logo = logo;
    }

    private JComponent logo;
    private Color backgroundColor = new Color(0x00, 0x66, 0x99);

}

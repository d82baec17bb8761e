package com.daltevex.button.ui;

import com.daltevex.data.properties.HashtablePropertiesModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.font.FontModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A simple button UI.
 */
public class SimpleButtonUI extends BasicButtonUI {

	public SimpleButtonUI(PropertiesModel propertiesModel) {
		this(null, propertiesModel);
	}

	public SimpleButtonUI(String name, final PropertiesModel propertiesModel) {
		this.propertiesModel = propertiesModel;
		this.name = name;
		updateProperties(propertiesModel);
		propertiesModel.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent e) {
				updateProperties(propertiesModel);
			}
		});
	}

	/**
	 * Swing's factory has no properties model to hand on, so the UI gets an empty one: the colors
	 * stay unset and the font stays at its default.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SimpleButtonUI(new HashtablePropertiesModel());
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// The border is built from the same properties model, so it follows the same property
		// source as the colors.
		b.setBorder(new SimpleButtonBorder(propertiesModel));
	}

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

	protected BasicButtonListener createButtonListener(AbstractButton b) {
		return new SimpleButtonListener(b);
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;

		ButtonModel model = b.getModel();

		// The pressed look needs both pressed and armed. If the pointer is dragged off the button
		// while held, the button is drawn in its normal state.
		boolean isPressed = false;
		if (model.isPressed()) {
			if (model.isArmed()) {
				isPressed = true;
			}
		}
		Dimension size = b.getSize();

		// Background
		g.setColor(backgroundColor);
		g.fillRect(0, 0, size.width, size.height);

		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics();

		// Draw the text
		if (isPressed) {
			g.setColor(textColor);
			// Pressed text moves 1 px right and 1 px down to look pushed in.
			g.drawString(b.getText(), 3, fontMetrics.getMaxAscent() + 1);
		} else {
			      g.setColor(textColor);
			g.drawString(b.getText(), 2, fontMetrics.getMaxAscent());
		}

	}


	/**
	 * Colors are reread on every change. The font is replaced only when its key is available;
	 * otherwise it stays at 12 pt Helvetica.
	 */
	private void updateProperties(PropertiesModel propertiesModel) {
		// Without a name every key sits directly under "buttonui.".
		String prefix = name == null ? "buttonui." : "buttonui." + name + ".";
		backgroundColor = propertiesModel.getColor(prefix + "backgroundColor");
		textColor = propertiesModel.getColor(prefix + "textColor");

	    if (propertiesModel.isAvailable(prefix + "font")) {
		    font = ((FontModel)propertiesModel.getValue(prefix + "font")).getFont();
		}
	}

	/**
	 * The current width that is at least as big as the largest button text. This value has to be determined every time the font changes.
	 */
	private int minimumWidth;
	/**
	 * The height of a button. This value has to be determined every time the font changes.
	 */
	private int minimumHeight;


	public Dimension getMinimumSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics fontMetrics = b.getFontMetrics(font);
		minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
		// The 6 px extra width and 3 px extra height leave room for the 2 px text inset and the 1
		// px pressed shift. Example: text 40 px wide gives a width of 46.
		minimumWidth = fontMetrics.stringWidth(b.getText()) + 6;
		return new Dimension(minimumWidth, minimumHeight);
	}

	/**
	 * This returns the same size as getMinimumSize, so the button is never laid out narrower than
	 * its full text.
	 */
	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics fontMetrics = b.getFontMetrics(font);
		minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
		minimumWidth = fontMetrics.stringWidth(b.getText()) + 6;
		return new Dimension(minimumWidth, minimumHeight);
	}




	/**
	 * A button listener that simply repaints the button when it gains the focus.
	 */
	class SimpleButtonListener extends BasicButtonListener {

		public SimpleButtonListener(AbstractButton b) {
			super(b);
		}

		public void focusGained(FocusEvent e) {
			Component c = (Component) e.getSource();
			c.repaint();
		}
	}


	private Font font = new Font("Helvetica", Font.PLAIN, 12);

    private final PropertiesModel propertiesModel;
    private final String name;

	private Color  backgroundColor;
	private Color textColor;
}

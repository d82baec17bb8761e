/*
 * Paints an abstract button as a filled rectangle with its text on one line, taking colors, font
 * and horizontal alignment from a properties model under keys prefixed "buttonui." plus an
 * optional name. The constructor reads those keys once and again on each properties change event,
 * so paint and the size methods use the latest values. Sizes are measured with that same font, not
 * the component's own.
 */
package com.daltevex.button.ui;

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
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A flat button UI without border.
 */
public class FlatButtonUI extends BasicButtonUI {

	public FlatButtonUI(PropertiesModel propertiesModel) {
		this(null, propertiesModel);
	}

	/**
	 * With a null model the defaults stay, Helvetica 12 and centred text, both colors remain unset
	 * and no listener is registered.
	 */
	public FlatButtonUI(String name, final PropertiesModel propertiesModel) {
		this.propertiesModel = propertiesModel;
		this.name = name;
		if (propertiesModel == null) {
			return;
		}
		updateProperties(propertiesModel);
		propertiesModel.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent e) {
				updateProperties(propertiesModel);
			}
		});
	}

	public static ComponentUI createUI(JComponent c) {
		// Swing's factory has no model to pass, so the null-model defaults apply.
		return new FlatButtonUI(null);
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b); // May install border, which we clobber right
		// after
		b.setBorder(null); // We don't want a border
	}

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

	protected BasicButtonListener createButtonListener(AbstractButton b) {
		return new SimpleButtonListener(b);
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;

		b.getModel();
		Dimension size = b.getSize();

		// Background
		g.setColor(backgroundColor);
		g.fillRect(0, 0, size.width, size.height);

		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics();

		// Draw the text
		      g.setColor(textColor);
		int maximumWidth = fontMetrics.stringWidth(b.getText());
		int x;
		// Text wider than the button starts at the left edge whatever the alignment. Centred
		// example: width 100 and text width 40 give x = (100 - 40) / 2 = 30.
		if (align==ALIGN_LEFT || size.width < maximumWidth) {
			x = 0;
		} else if (align==ALIGN_RIGHT) {
			x = size.width - maximumWidth;
		} else {
			x = (size.width - maximumWidth) / 2;
		}
		g.drawString(b.getText(), x, fontMetrics.getMaxAscent());
	}


	private void updateProperties(PropertiesModel propertiesModel) {
		// Without a name every key sits directly under "buttonui.".
		String prefix = name == null ? "buttonui." : "buttonui." + name + ".";
		// With name "ok" this key is "buttonui.ok.backgroundColor". Colors are reassigned on every
		// update, but font and align below change only when their keys exist and otherwise keep
		// their earlier values.
		backgroundColor = propertiesModel.getColor(prefix + "backgroundColor");
		textColor = propertiesModel.getColor(prefix + "textColor");

	    if (propertiesModel.isAvailable(prefix + "font")) {
		    font = ((FontModel)propertiesModel.getValue(prefix + "font")).getFont();
		}

	    if (propertiesModel.isAvailable(prefix + "align")) {
		    // The value must be an Integer: -1 left, 1 right; 0 or any other number centres the
		    // text in paint.
		    align = ((Integer)propertiesModel.getValue(prefix + "align")).intValue();
	    }

	}

	/**
	 * The minimum width, i.e. the width of the first character of the button text.
	 */
	private int minimumWidth;
	/**
	 * The height of a button. This value has to be determined every time the font changes.
	 */
	private int minimumHeight;

	public Dimension getMinimumSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics fontMetrics = b.getFontMetrics(font);
		minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
		// Only the first character's width counts, or 0 for empty text; height is font height
		// minus leading, e.g. 15 - 1 = 14.
		minimumWidth = b.getText().length() == 0 ? 0 : fontMetrics.stringWidth(b.getText().substring(0, 1));
		return new Dimension(minimumWidth, minimumHeight);
	}

	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics fontMetrics = b.getFontMetrics(font);
		minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
		// Full text width with no padding, so at preferred size alignment has no spare room.
		int preferredWidth = fontMetrics.stringWidth(b.getText());
		return new Dimension(preferredWidth, minimumHeight);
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

	private int align = ALIGN_CENTER;
	private static int ALIGN_LEFT = -1;
	private static int ALIGN_CENTER = 0;
	private static int ALIGN_RIGHT = 1;
}

/*
 * A JComponent subclass that adds no fields, constructors or methods.
 */
package com.daltevex.util.swing.chooser;

import javax.swing.JComponent;

public class MChooser extends JComponent {
}

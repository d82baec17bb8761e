/*
 * Abstract Swing panel implementing SliderView, the base type ColoredCursorSliderView extends.
 */
package com.daltevex.slider;

import javax.swing.JPanel;

public abstract class JSliderView extends JPanel implements SliderView {
}

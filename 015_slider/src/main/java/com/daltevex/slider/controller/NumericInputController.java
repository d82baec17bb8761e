/*
 * Pops up spinners over a component so the user can type or step the values of an
 * MBoundedRangeModel: one spinner edits the range's start and another, when enabled, its end.
 * Moving the mouse into the component places the spinners on the top layered pane's popup layer,
 * positioned against the component's screen bounds by a Position. Leaving the component, leaving a
 * spinner or hiding the component restarts a one-shot 200 ms timer, and entering a spinner stops
 * it. When the timer fires, the spinners are removed only if the pointer is over neither the
 * component nor a spinner. Spinners are created on the first mouse entry, and they take the format
 * at creation or through setFormat.
 */
package com.daltevex.slider.controller;

import com.daltevex.helper.SwingHelper;
import com.daltevex.slider.adapter.MBoundedRangeSpinnerAdapter;
import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.slider.range.MRangeSlider;
import com.daltevex.slider.renderer.JSliderRenderer;
import com.daltevex.slider.single.MSingleSlider;
import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JSpinner;
import javax.swing.Timer;
import javax.swing.text.NumberFormatter;

public class NumericInputController {

    public enum HorizontalPlacement {LEFT, CENTER, RIGHT}

    public enum VerticalPlacement {TOP, BOTTOM}

    /**
     * Describes where a spinner sits: the position fields pick the anchor edge of the component,
     * and the alignment fields decide which side of the spinner meets that anchor, as computed in
     * show.
     */
    public static class Position {

        private VerticalPlacement verticalPosition = VerticalPlacement.BOTTOM;

        private HorizontalPlacement horizontalPosition = HorizontalPlacement.RIGHT;

        private VerticalPlacement verticalAlignment = VerticalPlacement.BOTTOM;

        private HorizontalPlacement horizontalAlignment = HorizontalPlacement.RIGHT;

        private Position(HorizontalPlacement horizontalPosition,
                         HorizontalPlacement horizontalAlignment,
                         VerticalPlacement verticalPosition,
                         VerticalPlacement verticalAlignment) {
            this.horizontalPosition = horizontalPosition;
            this.horizontalAlignment = horizontalAlignment;
            this.verticalPosition = verticalPosition;
            this.verticalAlignment = verticalAlignment;
        }

        public VerticalPlacement getVerticalPosition() {
            return verticalPosition;
        }

        public HorizontalPlacement getHorizontalPosition() {
            return horizontalPosition;
        }

        public VerticalPlacement getVerticalAlignment() {
            return verticalAlignment;
        }

        public HorizontalPlacement getHorizontalAlignment() {
            return horizontalAlignment;
        }

        /**
         * Below the component, starting at its left edge.
         */
        public static Position HORIZONTAL_BOTTOM_LEFT = new Position(HorizontalPlacement.LEFT, HorizontalPlacement.RIGHT,
                VerticalPlacement.BOTTOM, VerticalPlacement.BOTTOM);
        /**
         * Position RIGHT with alignment LEFT: below the component, ending at its right edge.
         */
        public static Position HORIZONTAL_BOTTOM_RIGHT = new Position(HorizontalPlacement.RIGHT, HorizontalPlacement.LEFT,
                VerticalPlacement.BOTTOM, VerticalPlacement.BOTTOM);
        /**
         * Left of the component, with its top level with the component's top.
         */
        public static Position VERTICAL_TOP_LEFT = new Position(HorizontalPlacement.LEFT, HorizontalPlacement.LEFT,
                VerticalPlacement.TOP, VerticalPlacement.BOTTOM);
        /**
         * Left of the component, with its bottom level with the component's bottom, since
         * alignment TOP lifts it by its own height from the bottom anchor.
         */
        public static Position VERTICAL_BOTTOM_LEFT = new Position(HorizontalPlacement.LEFT, HorizontalPlacement.LEFT,
                VerticalPlacement.BOTTOM, VerticalPlacement.TOP);
    }

    private JLayeredPane layeredPane;

    private final Component c;

    private JSpinner valueSpinner;

    private JSpinner extendSpinner;

    /**
     * Edits the range's start; the extend adapter below is switched to EndValue in the
     * constructor.
     */
    private final MBoundedRangeSpinnerAdapter valueSpinnerAdapter;

    private final MBoundedRangeSpinnerAdapter extendSpinnerAdapter;

    private boolean valueVisible = true;

    /**
     * Off by default; the range-slider constructors turn it on.
     */
    private boolean extendVisible = false;

    private Position valuePosition = Position.HORIZONTAL_BOTTOM_LEFT;

    private Position extendPosition = Position.HORIZONTAL_BOTTOM_RIGHT;

    private NumberFormat format;

    /**
     * Each typed constructor delegates to the Component constructor and then overrides the default
     * placement and visibility for its kind of control.
     */
    public NumericInputController(JSpinner c, MBoundedRangeModel rangeModel) {
        this((Component)c, rangeModel);
        valuePosition = Position.HORIZONTAL_BOTTOM_LEFT;
        extendVisible = false;
    }

    public NumericInputController(MSingleSlider c, MBoundedRangeModel rangeModel) {
        this ((Component)c, rangeModel);
        valuePosition = Position.VERTICAL_BOTTOM_LEFT;
        extendVisible = false;
    }

    public NumericInputController(JRangeSlider c, MBoundedRangeModel rangeModel) {
        this ((Component)c, rangeModel);
        extendVisible = true;
        // A vertical range slider shows both spinners to its left, the start at the bottom and the
        // end at the top.
        if (c.getOrientation() == JSliderRenderer.VERTICAL) {
            valuePosition = Position.VERTICAL_BOTTOM_LEFT;
            extendPosition = Position.VERTICAL_TOP_LEFT;
        } else {
            valuePosition = Position.HORIZONTAL_BOTTOM_LEFT;
            extendPosition = Position.HORIZONTAL_BOTTOM_RIGHT;
        }
    }

    public NumericInputController(MRangeSlider c, MBoundedRangeModel rangeModel) {
        this ((Component)c, rangeModel);
        extendVisible = true;
        valuePosition = Position.HORIZONTAL_BOTTOM_LEFT;
        extendPosition = Position.HORIZONTAL_BOTTOM_RIGHT;
    }

    public NumericInputController(Component c, MBoundedRangeModel rangeModel) {
        this.c = c;

        // timer is declared further down, but as a field initializer it is built before this body
        // runs; one-shot means each restart schedules exactly one hide check.
        timer.setRepeats(false);

        // Both adapters bind the same model, so editing either spinner changes the one range.
        valueSpinnerAdapter = new MBoundedRangeSpinnerAdapter(rangeModel);

        extendSpinnerAdapter = new MBoundedRangeSpinnerAdapter(rangeModel);
        extendSpinnerAdapter.setType(MBoundedRangeSpinnerAdapter.Type.EndValue);

        registerMouseListeners();
    }

    private JSpinner getValueSpinner() {
        if (valueSpinner == null) {
            valueSpinner = new JSpinner(valueSpinnerAdapter);
            valueSpinner.setOpaque(false);
            configureSpinner(valueSpinner);
            // Entering the spinner cancels the hide check scheduled when the pointer left the
            // component; leaving it schedules a new one.
            valueSpinner.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    timer.stop();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    timer.restart();
                }
            });
        }
        return valueSpinner;
    }

    private JSpinner getExtendSpinner() {
        if (extendSpinner == null) {
            extendSpinner = new JSpinner(extendSpinnerAdapter);
            extendSpinner.setOpaque(false);
            configureSpinner(extendSpinner);
            extendSpinner.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    timer.stop();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    timer.restart();
                }
            });
        }
        return extendSpinner;
    }

    public void setStepSize(Number size) {
        valueSpinnerAdapter.setStepSize(size);
        extendSpinnerAdapter.setStepSize(size);
    }

    /**
     * Spinners already created get a new editor now; ones created later pick up the format in
     * configureSpinner.
     */
    public void setFormat(NumberFormat format) {
        this.format = format;
        if (valueSpinner != null)
            configureSpinner(valueSpinner);
        if (extendSpinner != null)
            configureSpinner(extendSpinner);
    }

    /**
     * With a format, the editor's text field gets a factory that returns the same NumberFormatter
     * for every state and is made editable; without one, a default JSpinner.NumberEditor is used.
     * Both get 7 columns.
     */
    private void configureSpinner(JSpinner spinner) {
        if (format != null) {
            final NumberFormatter formatter = new NumberFormatter(format);
            JSpinner.DefaultEditor valueEditor = new JSpinner.DefaultEditor(spinner);
            JFormattedTextField.AbstractFormatterFactory factory = new JFormattedTextField.AbstractFormatterFactory() {
                @Override
                public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
                    return formatter;
                }
            };
            valueEditor.getTextField().setFormatterFactory(factory);
            valueEditor.getTextField().setColumns(7);
            valueEditor.getTextField().setEditable(true);
            spinner.setEditor(valueEditor);
        } else {
            JSpinner.NumberEditor valueEditor = new JSpinner.NumberEditor(spinner);
            valueEditor.getTextField().setColumns(7);
            spinner.setEditor(valueEditor);
        }
    }

    /**
     * Changes the placement of the value spinner.
     * The change is reflected on the next reposition of the spinner.
     * @param valuePosition the placement of the value spinner
     */
    public void setValuePosition(Position valuePosition) {
        this.valuePosition = valuePosition;
    }

    /**
     * Changes the placement of the extend spinner.
     * The change is reflected on the next reposition of the spinner.
     * @param extendPosition the placement of the extend spinner
     */
    public void setExtendPosition(Position extendPosition) {
        this.extendPosition = extendPosition;
    }

    /**
     * Set the visibility of the value spinner.
     * The change is reflected on the next reposition of the spinner.
     * @param valueVisible true if the value spinner should be visible;
     *                     false otherwise
     */
    public void setValueVisible(boolean valueVisible) {
        this.valueVisible = valueVisible;
    }

    /**
     * Set the visibility of the extend spinner.
     * The change is reflected on the next reposition of the spinner.
     * @param extendVisible true if the extend spinner should be visible;
     *                      false otherwise
     */
    public void setExtendVisible(boolean extendVisible) {
        this.extendVisible = extendVisible;
    }

    private void registerMouseListeners() {
        c.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                timer.stop();
                // Both spinners are created and added here even when one is not to be shown; show
                // makes that one invisible instead.
                show(getValueSpinner(), valuePosition, valueVisible);
                show(getExtendSpinner(), extendPosition, extendVisible);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                timer.restart();
            }
        });

        c.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                timer.restart();
            }
        });
    }

    private final Timer timer = new Timer(200, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // getMousePosition(true) also counts the pointer over a spinner's editor field and
            // arrow buttons; a spinner never created counts as not under the pointer.
            if (c.getMousePosition() == null &&
                    (valueSpinner == null || valueSpinner.getMousePosition(true) == null) &&
                    (extendSpinner == null || extendSpinner.getMousePosition(true) == null))
                removeSpinners();
        }
    });

    private void removeSpinners() {
        // No spinner has been shown yet, so there is nothing to remove.
        if (layeredPane == null)
            return;
        if (valueSpinner != null)
            layeredPane.remove(valueSpinner);
        if (extendSpinner != null)
            layeredPane.remove(extendSpinner);
        layeredPane.validate();
        layeredPane.repaint();
    }

    private void show(JSpinner spinner, Position position, boolean visible) {
        // Looked up on every show, so removeSpinners works on the pane used most recently.
        layeredPane = SwingHelper.getTopLayeredPane(c);
        // Container.add first removes the spinner from any current parent, so repeated mouse
        // entries do not add it twice.
        layeredPane.add(spinner, JLayeredPane.POPUP_LAYER, 0);

        // A spinner that is not to be shown stays in the pane but is made invisible.
        if (visible) {
            spinner.setVisible(true);
            Point scrnLoc = c.getLocationOnScreen();
            Dimension d = spinner.getPreferredSize();

            int x = scrnLoc.x, y = scrnLoc.y;

            // Starting from the component's top-left on screen, vertical position BOTTOM moves to
            // its bottom edge, and alignment TOP lifts the spinner by its height so it ends at
            // that edge. For HORIZONTAL_BOTTOM_RIGHT on a component at (100, 50) sized 200×20 with
            // a 60×24 spinner: x = 100 + 200 − 60 = 240, y = 50 + 20 = 70.
            switch (position.getVerticalPosition()) {
                case BOTTOM: y += c.getHeight(); break;
            }
            switch (position.getVerticalAlignment()) {
                case TOP: y -= d.height; break;
            }
            switch (position.getHorizontalPosition()) {
                case LEFT: x += 0; break;
                case RIGHT: x += c.getWidth(); break;
            }
            switch (position.getHorizontalAlignment()) {
                case LEFT: x -= d.width; break;
                case RIGHT: x += 0; break;
            }

            // spinner.getParent() is now the layered pane, so the screen point is turned into pane
            // coordinates before setLocation.
            Point p = SwingHelper.convertScreenLocationToParent(spinner.getParent(), x, y);
            spinner.setLocation(p);
            spinner.setSize(d);
            layeredPane.validate();
        } else
            spinner.setVisible(false);

    }

    /**
     * Rebinds both adapters to the new model; each fires a change so its spinner refreshes.
     */
    public void setBoundedRangeModel(MBoundedRangeModel rangeModel) {
        valueSpinnerAdapter.setBoundedRangeModel(rangeModel);
        extendSpinnerAdapter.setBoundedRangeModel(rangeModel);
    }
}

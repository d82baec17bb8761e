/*
 * Paints a three-state button as arrowheads in an upper and a lower half, chosen by the model's
 * current state. Background and marker colours come from the properties model, keyed by runtime
 * class. They are reloaded with a repaint on each properties change, and state changes also
 * trigger a repaint. All geometry is derived from the current size on every paint.
 */
package com.daltevex.button.state;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A state button view drawing one of three states with arrow marks.
 */

public class SimpleStateButtonView extends StateButtonView {
    public SimpleStateButtonView(final StateButtonModel stateButtonModel, final PropertiesModel propertiesModel) {
        this.stateButtonModel = stateButtonModel;

        updateProperties(propertiesModel);

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            @Override
            public void propertiesChanged(final PropertiesEvent e) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        stateButtonModel.addStateButtonListener(new StateButtonListener() {
            @Override
            public void stateButtonChanged(final StateButtonEvent e) {
                repaint();
            }
        });
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);

        Dimension d = getSize();
        // dx is the horizontal midpoint, dy the height of each half, dmy the arrow tip's offset
        // within a half, and ddy where the lower half starts. Example for 11 by 21: dx 5, dy 9,
        // dmy 4, ddy 10.
        int dx = (d.width - 1) / 2;
        int dy = (d.height - 2) / 2;
        int dmy = (d.height - 3) / 4;
        int ddy = (d.height - 1) / 2;

        g.setColor(markerColor);
        // State 0 draws one left-pointing arrowhead in the upper right quarter and two in the
        // lower half. State 1 draws one left-pointing above and one right-pointing below. State 2
        // draws two right-pointing above and one below. Any other state draws no marks.
        switch (stateButtonModel.getState()) {
            case 0:
                g.drawLine(dx, dmy, d.width - 1, 0);
                g.drawLine(dx, dmy, d.width - 1, dy);
                g.drawLine(dx, ddy + dmy, d.width - 1, ddy + 0);
                g.drawLine(dx, ddy + dmy, d.width - 1, ddy + dy);
                g.drawLine(0, ddy + dmy, dx, ddy + 0);
                g.drawLine(0, ddy + dmy, dx, ddy + dy);
                break;

            case 1:
                g.drawLine(dx, dmy, d.width - 1, 0);
                g.drawLine(dx, dmy, d.width - 1, dy);
                g.drawLine(dx, ddy + 0, d.width - 1, ddy + dmy);
                g.drawLine(dx, ddy + dy, d.width - 1, ddy + dmy);
                break;

            case 2:
                g.drawLine(dx, 0, d.width - 1, dmy);
                g.drawLine(dx, dy, d.width - 1, dmy);
                g.drawLine(0, 0, dx, dmy);
                g.drawLine(0, dy, dx, dmy);
                g.drawLine(dx, ddy + 0, d.width - 1, ddy + dmy);
                g.drawLine(dx, ddy + dy, d.width - 1, ddy + dmy);
                break;
        }
    }

    /**
     * Called from the constructor before the listeners are attached. Both keys must map to a
     * ColorModel.
     */
    private void updateProperties(final PropertiesModel propertiesModel) {
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        setBackground(backgroundColor);
        markerColor = ((ColorModel) propertiesModel.getValue(getClass(), "markerColor")).getColor();
    }

    private final StateButtonModel stateButtonModel;

    private Color backgroundColor; // background, borders
    private Color markerColor;
}

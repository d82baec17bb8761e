/*
 * Paints a state button as a bevelled box holding a filled triangle. The triangle points left for
 * every state below the last and right for the last state. Colours are read from the properties
 * model under an optional name and reloaded with a repaint on each properties change. State
 * changes also trigger a repaint, and geometry is recomputed from the current size on each paint.
 */
package com.daltevex.button.state;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A state button with a triangle
 */
public class TwoStateButtonView extends StateButtonView {
    public TwoStateButtonView(final StateButtonModel stateButtonModel, final PropertiesModel propertiesModel) {
        // A null name is passed on to the properties lookups.
        this(null, stateButtonModel, propertiesModel);
    }

    public TwoStateButtonView(final String name, final StateButtonModel stateButtonModel, final PropertiesModel propertiesModel) {
        this.stateButtonModel = stateButtonModel;
        this.name = name;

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
        int dy = (d.height - 1) / 2;
        int mindy = 2;
        int maxdy = d.height - 3;
        int mindx = 2;
        int maxdx = d.width - 3;

        // Lighter top and left edges with darker right and bottom edges give a raised look.
        g.setColor(backgroundColor.brighter());
        g.drawLine(0, 0, 0, d.height - 1);
        g.drawLine(0, 0, d.width - 2, 0);

        g.setColor(backgroundColor.darker());
        g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
        g.drawLine(1, d.height - 1, d.width - 1, d.height - 1);

        g.setColor(markerColor);
        // With stateCount 2, state 0 draws the left-pointing triangle and state 1 the
        // right-pointing one. Example for 13 by 13: dy 6, maxdx 10, maxdy 10, so the left triangle
        // is (2,6), (10,2), (10,10) and the right one is (3,3), (3,9), (10,6).
        if (stateButtonModel.getState() < stateButtonModel.getStateCount() - 1) {
            Polygon polygon = new Polygon();
            polygon.addPoint(mindx, dy);
            polygon.addPoint(maxdx, mindy);
            polygon.addPoint(maxdx, maxdy);
            g.fillPolygon(polygon);
        } else {
            Polygon polygon = new Polygon();
            polygon.addPoint(mindx + 1, mindy + 1);
            polygon.addPoint(mindx + 1, maxdy - 1);
            polygon.addPoint(maxdx, dy);
            g.fillPolygon(polygon);
        }
    }

    private void updateProperties(final PropertiesModel propertiesModel) {
        // Lookups are keyed by runtime class and the optional name, each with an RGBColorModel
        // passed alongside. The result must be a ColorModel, or the cast fails.
        backgroundColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor", new RGBColorModel(150, 180, 220))).getColor();
        setBackground(backgroundColor);
        markerColor = ((ColorModel) propertiesModel.getValue(getClass(), name, "markerColor", new RGBColorModel(255, 255, 0))).getColor();
    }

    private final StateButtonModel stateButtonModel;
    private final String name;

    private Color backgroundColor; // background, borders
    private Color markerColor;
}

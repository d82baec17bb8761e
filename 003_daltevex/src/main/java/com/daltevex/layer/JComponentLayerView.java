/*
 * Opaque Swing component layer. Insets are stored as an empty border, names and parents go through
 * LayerHelper, and painting fills the background before Swing paints the rest.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * LayerView implemented as an opaque JComponent, delegating to LayerHelper.
 */
 public class JComponentLayerView extends JComponent implements LayerView  {
     public JComponentLayerView() {
         // Opaque tells Swing that this component covers its whole bounds, which paint does by
         // filling them with the background color.
         setOpaque(true);
     }

     public Object getFullName() {
         return LayerHelper.getFullName(this);
     }

     public Component getComponent() {
         return this;
     }

     public LayerView getParentLayerView() {
         return LayerHelper.getParentLayerView(this);
     }

     public Insets getInsets() {
         return super.getInsets();
     }

     public void setInsets(Insets insets) {
         // getInsets then reports the insets of this border.
         setBorder(new EmptyBorder(insets));
     }

     public void update(Graphics g) {
         LayerHelper.update(this, g);
     }

     public void paint(Graphics g) {
         g.setColor(getBackground());
         g.fillRect(0, 0, getSize().width, getSize().height);
         super.paint(g);
     }
}

/*
 * Swing panel form of a container layer. It names itself, resolves its full name and parent layer
 * through LayerHelper, stores insets as an empty border, and sends update straight to paint.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * LayerView implemented as a JPanel, delegating to LayerHelper.
 */
 public class JContainerLayerView extends JPanel implements LayerView {

     public JContainerLayerView() {
         super();
     }

     public JContainerLayerView(LayoutManager layoutManager) {
         super();
         // Replaces the flow layout that a new JPanel starts with.
         setLayout(layoutManager);
     }

     public String getName() {
         String name = super.getName();
         if (name == null) {
             // An unnamed panel is named after its class and its hash code in hex, so full names
             // built from it are never null.
             name = getClass().getName() + "@" + Integer.toHexString(hashCode());
         }
         return name;
     }

     public Component getComponent() {
         return this;
     }

     public Object getFullName() {
         return LayerHelper.getFullName(this);
     }

     public LayerView getParentLayerView() {
         return LayerHelper.getParentLayerView(this);
     }

     public Insets getInsets() {
         return super.getInsets();
     }

     public void setInsets(Insets insets) {
         setBorder(new EmptyBorder(insets));
     }

     public void update(Graphics g) {
         LayerHelper.update(this, g);
     }
}

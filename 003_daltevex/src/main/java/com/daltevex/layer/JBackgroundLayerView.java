/*
 * Swing panel layer whose background color is passed in directly or read from a properties model.
 * The lookup tries the layer's name first, then the class alone.
 */
package com.daltevex.layer;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;

public class JBackgroundLayerView extends JContainerLayerView {
     private Color color;

     public JBackgroundLayerView(Color color) {
         this.color = color;
         setBackground(color);
     }

     /**
      * Sets no color, so the panel keeps its inherited background.
      */
     public JBackgroundLayerView(PropertiesModel propertiesModel) {
     }

     public JBackgroundLayerView(String name, PropertiesModel propertiesModel) {
         if (propertiesModel.isAvailable(getClass(), name, "backgroundColor")) {
             this.color = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor")).getColor();
         }
         else if (propertiesModel.isAvailable(getClass(), "backgroundColor")) {
             this.color = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
         }
         else {
             color = null;
         }

         // When no color was found, setBackground is skipped and the inherited background stays.
         if (color != null) {
             setBackground(color);
         }
     }
}

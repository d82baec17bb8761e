/*
 * Converts between a PropertiesModel's map and a three-column table of String cells: key, class
 * name and value text. convertToDataModel writes each value's full class name and text, with
 * colours written as red,green,blue. load reads such a table back: it resolves each class name,
 * rebuilds the value, and then replaces the model's values with the collected result. A row that
 * fails is logged and skipped, so the remaining rows still load.
 */
package com.daltevex.data.properties;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.util.logging.Logging;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class PropertiesHelper {
  /**
   * Convert the properties to a data model
   */
  public static DataModel convertToDataModel(PropertiesModel propertiesModel) {
    if (propertiesModel != null) {
      Class[] classes = new Class[] {String.class, String.class, String.class};
      String[] names = new String[] {"Key", "Class", "Value"};
      RowMajorDataModel dataModel = new RowMajorDataModel(names, classes);
      Map map = propertiesModel.getMap();
      for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        // Values must be non-null; getClass on a null value throws, and nothing here catches it.
        Class cl = entry.getValue().getClass();
        String value;
        // Exact class match, so a Color subclass falls through to toString. A Color of (255, 128,
        // 0) becomes "255,128,0".
        if (Color.class.equals(cl)) {
          Color color = (Color) entry.getValue();
          value = color.getRed() + "," + color.getGreen() + "," + color.getBlue();
        } else {
          value = entry.getValue().toString();
        }
        // Writes full names such as java.lang.Integer, which load resolves through Class.forName.
        Object[] values = new Object[] {entry.getKey(), cl.getName(), value };
        dataModel.addRowModel(new SimpleRowModel(values, classes, names));
      }
      return dataModel;
    }
    return null;
  }

  /**
   * Fill the specified PropertiesModel with values from a DataModel.
   */
  public static void load(PropertiesModel propertiesModel, DataModel dataModel) {
    if (dataModel != null) {
      // Hashtable rejects null values. A row whose value ends up null throws at put, is reported
      // by the outer catch, and leaves its key absent.
      Hashtable hashtable = new Hashtable();
      for (int row = 0; row < dataModel.getRowCount(); row++) {
        try {
          String key = (String) dataModel.getObject(row, 0);
          String c = dataModel.getObject(row, 1).toString();

          Class valueClass;
          // Short names map straight to their classes; e.g. "Integer" gives Integer.class.
          if (c.equals("Double"))
            valueClass = Double.class;
          else if (c.equals("Float"))
            valueClass = Float.class;
          else if (c.equals("Long"))
            valueClass = Long.class;
          else if (c.equals("Integer"))
            valueClass = Integer.class;
          else if (c.equals("Short"))
            valueClass = Short.class;
          else if (c.equals("Byte"))
            valueClass = Byte.class;
          else if (c.equals("Boolean"))
            valueClass = Boolean.class;
          else if (c.equals("String"))
            valueClass = String.class;
          else if (c.equals("StringBuffer"))
            valueClass = StringBuffer.class;
          else if (c.equals("Color"))
            valueClass = Color.class;
          else {
            // Any other name is tried as a full class name, then with "java.lang." in front, e.g.
            // "Character". If both fail, the exception reaches the outer catch and the row is
            // skipped.
            try {
              valueClass = Class.forName(c);
            } catch (ClassNotFoundException e) {
              valueClass = Class.forName("java.lang." + c);
            }
          }

          String valueString = ((String) dataModel.getObject(row, 2)).trim();
          Object value;
          if (valueClass == Color.class) {
            value = new RGBColorModel(valueString).getColor();
          } else {
            Class[] cl = new Class[] {String.class};
            // The String constructor is looked up first. A class without one fails the row with
            // NoSuchMethodException, even when the text names a static field.
            Constructor constructor = valueClass.getConstructor(cl);
            try {
              // The text is first tried as a public static field name: for Boolean, "TRUE" gives
              // Boolean.TRUE. Text such as "1.5" names no field and goes to the constructor.
              Field field = valueClass.getField(valueString);
              value = field.get(null);
            } catch(NoSuchFieldException e) {
              try {
                // A parse failure inside the constructor arrives wrapped in
                // InvocationTargetException.
                value = constructor.newInstance(new Object[] {valueString});
              } catch (InvocationTargetException e1) {
                value = null;
                System.err.println("Invalid value for " + valueClass.getName() + ":" + valueString);
                Logging.getInstance().process(e1);
              }
            }
          }
          hashtable.put(key, value);
        } catch (Exception e) {
          Logging.getInstance().process(e);
          System.err.println("Error in row " + row);
        }
      }
      // All rows are collected first, and the model's values are then replaced in one call.
      propertiesModel.setValues(hashtable);
    }
  }
}

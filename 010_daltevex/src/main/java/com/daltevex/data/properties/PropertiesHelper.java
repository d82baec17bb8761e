/*
 * Moves properties between a PropertiesModel and a three-column table of key, class name and value
 * text. convertToDataModel writes one row per map entry, and load reverses this. For each row,
 * load resolves the class name, turns the value text into an object, collects the results in a
 * fresh Hashtable and then merges them into the target with a single setValues call. A row that
 * fails is logged and skipped, so the rows around it still load.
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
    public static DataModel convertToDataModel(final PropertiesModel propertiesModel) {
        // A null model yields null rather than an empty table.
        if (propertiesModel != null) {
            Class[] classes = new Class[]{String.class, String.class, String.class};
            String[] columnNames = new String[]{"Key", "Class", "Value"};
            RowMajorDataModel result = new RowMajorDataModel(columnNames, classes);
            Map map = propertiesModel.getMap();
            for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                // The class column holds the full class name, for example "java.lang.Double",
                // which load accepts through Class.forName. The value column holds toString(), so
                // a value with a null entry here would throw NullPointerException.
                Object[] rowCell = new Object[]{entry.getKey(), entry.getValue().getClass().getName(), entry.getValue().toString()};
                SimpleRowModel rowModel = new SimpleRowModel(rowCell, classes, columnNames);
                result.addRowModel(rowModel);
            }
            return result;
        } else
            return null;
    }

    /**
     * Loads the contents of a property model with a given dataModel.
     *
     * @param propertiesModel The target property model to load into.
     * @param dataModel       DataModel with three columns (Key, Class, Value) and as many rows as properties that
     *                        should be loaded into the properties model.
     */
    public static void load(final PropertiesModel propertiesModel, final DataModel dataModel) {
        // A null dataModel leaves the target untouched and fires no event.
        if (dataModel != null) {
            // Rows are gathered here first so that the target receives them in one setValues call,
            // which merges them over existing keys.
            Hashtable hashtable = new Hashtable();
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                try {
                    // A key cell that is not a String throws ClassCastException, which the catch
                    // at the end of the loop body handles, so this row is skipped.
                    String key = (String) dataModel.getObject(row, 0);
                    String className = dataModel.getObject(row, 1).toString();
                    Class valueClass;
                    // Short names are mapped directly. Any other name is tried as given and then
                    // with "java.lang." in front, so "Character" resolves to java.lang.Character.
                    if (className.equals("Double")) {
                        valueClass = Double.class;
                    } else if (className.equals("Float")) {
                        valueClass = Float.class;
                    } else if (className.equals("Long")) {
                        valueClass = Long.class;
                    } else if (className.equals("Integer")) {
                        valueClass = Integer.class;
                    } else if (className.equals("Short")) {
                        valueClass = Short.class;
                    } else if (className.equals("Byte")) {
                        valueClass = Byte.class;
                    } else if (className.equals("Boolean")) {
                        valueClass = Boolean.class;
                    } else if (className.equals("String")) {
                        valueClass = String.class;
                    } else if (className.equals("StringBuffer")) {
                        valueClass = StringBuffer.class;
                    } else if (className.equals("Color")) {
                        valueClass = Color.class;
                    } else {
                        try {
                            valueClass = Class.forName(className);
                        } catch (ClassNotFoundException e) {
                            // If this lookup also fails, the ClassNotFoundException reaches the
                            // outer catch and the row is skipped.
                            valueClass = Class.forName("java.lang." + className);
                        }
                    }
                    // The value text is trimmed before it is used, so " 12 " is read as "12".
                    String stringValue = ((String) dataModel.getObject(row, 2)).trim();
                    Object value;
                    if (valueClass == Color.class) {
                        // Color values skip the reflective path and are built by RGBColorModel
                        // from the text.
                        value = new RGBColorModel(stringValue).getColor();
                    } else {
                        Class[] cl = new Class[]{String.class};
                        // This lookup runs before the field lookup, so a class without a public
                        // String constructor throws NoSuchMethodException and the row is skipped,
                        // even when a matching static field exists.
                        Constructor mainConstructor = valueClass.getConstructor(cl);
                        try {
                            // A public static field named by the text takes priority; for example,
                            // class "Boolean" with text "TRUE" yields Boolean.TRUE.
                            Field field = valueClass.getField(stringValue);
                            value = field.get(null);
                        } catch (NoSuchFieldException noSuchFieldException) {
                            try {
                                Object[] initargs = new Object[]{stringValue};
                                // This is reached when no field matches; for example, class
                                // "Integer" with text "12" has no field "12", so new Integer("12")
                                // is used.
                                value = mainConstructor.newInstance(initargs);
                            } catch (InvocationTargetException invocationTargetException) {
                                value = null;
                                System.err.println("Invalid value for " + valueClass.getName() + ":" + stringValue);
                                Logging.getInstance().process(invocationTargetException);
                            }
                        }
                    }
                    hashtable.put(key, value);
                } catch (Exception e) {
                    Logging.getInstance().process(e);
                    System.err.println("Error in row " + row);
                }
            }
            // For the shown models, setValues merges the collected entries with putAll and fires
            // one event that carries no key.
            propertiesModel.setValues(hashtable);
        }
    }
}

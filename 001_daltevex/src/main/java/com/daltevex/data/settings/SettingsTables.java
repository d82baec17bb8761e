/*
 * Converts between a settings store and a three-column table of key, class name and value text.
 * toTable writes one row per map entry and renders colors as comma-separated red, green and blue.
 * fromTable maps each class name to a Class and builds each value from its text, using a Color
 * parser, a public static field or a one-String constructor. It then hands all rows to the store
 * in one putAll.
 */
package com.daltevex.data.settings;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowBlockDataModel;
import com.daltevex.data.row.SimpleRowModel;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Map;

public class SettingsTables {

    public static DataModel toTable(Settings settings) {
        if (settings == null) {
            return null;
        }

        Class[] classes = new Class[]{String.class, String.class, String.class};
        String[] columnNames = new String[]{"Key", "Class", "Value"};

        RowBlockDataModel table = new RowBlockDataModel(columnNames, classes);

        // Rows follow the Hashtable's iteration order, which is not the insertion order.
        for (java.util.Iterator it=settings.getMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry o = (Map.Entry) it.next();

            Class theClass = o.getValue().getClass();
            String valueString = null;
            if (java.awt.Color.class.equals(theClass)) {
                // Only the three channels are written; alpha is not part of the text.
                valueString = ((java.awt.Color) o.getValue()).getRed() + "," + ((java.awt.Color) o.getValue()).getGreen() + "," + ((java.awt.Color) o.getValue()).getBlue();
            } else {
                valueString = o.getValue().toString();
            }

            // The class column holds the full name, such as java.lang.Integer, which fromTable
            // resolves through Class.forName rather than its short-name branches.
            Object[] values = new Object[]{o.getKey(), theClass.getName(), valueString};
            table.addRow(new SimpleRowModel(values, classes, columnNames));
        }

        return table;
    }

    static public void fromTable(Settings settings, DataModel settingsTable) {
        if (settingsTable == null) {
            return;
        }

        // Rows collect in a local table first, so the store receives one putAll and one bulk event
        // instead of a change per row.
        final Hashtable values = new Hashtable();

        for (int i=0; i<settingsTable.getRowCount(); i++) {
            try {
                String key = (String) settingsTable.getObject(i, 0);
                String className = settingsTable.getObject(i, 1).toString();

                Class theClass = null;
                if (className.equals("Double")) {
                    theClass = Double.class;
                } else if (className.equals("Float")) {
                    theClass = Float.class;
                } else if (className.equals("Long")) {
                    theClass = Long.class;
                } else if (className.equals("Integer")) {
                    theClass = Integer.class;
                } else if (className.equals("Short")) {
                    theClass = Short.class;
                } else if (className.equals("Byte")) {
                    theClass = Byte.class;
                } else if (className.equals("Boolean")) {
                    theClass = Boolean.class;
                } else if (className.equals("String")) {
                    theClass = String.class;
                } else if (className.equals("StringBuffer")) {
                    theClass = StringBuffer.class;
                } else if (className.equals("Color")) {
                    theClass = Color.class;
                } else {
                    try {
                        theClass = Class.forName(className);
                    } catch(ClassNotFoundException e) {
                        // If this retry fails too, the exception reaches the outer catch and the
                        // row is skipped.
                        theClass = Class.forName("java.lang." + className);
                    }
                }

                String valueAsString = ((String) settingsTable.getObject(i, 2)).trim();

                Object value = null;
                if (theClass == Color.class) {
                    RGBColorModel colorModel = new RGBColorModel(valueAsString);
                    value = colorModel.getColor();
                } else {
                    // The String constructor is looked up before the field, so a class without one
                    // fails the whole row even when the text names a static field.
                    Constructor constructor = theClass.getConstructor(new Class[]{String.class});
                    try {
                        // Text naming a public static field yields that field's value, so Double
                        // with MAX_VALUE gives Double.MAX_VALUE; other text such as 2.5 throws
                        // NoSuchFieldException and goes to the constructor.
                        value = theClass.getField(valueAsString).get(null);
                    } catch(NoSuchFieldException e) {
                        try {
                            value = constructor.newInstance(new Object[]{valueAsString});
                        } catch(InvocationTargetException eIT) {
                            value = null;
                            System.err.println("Invalid value for " + theClass.getName() + ":" + valueAsString);
                            com.daltevex.util.logging.Logging.getInstance().process(eIT);
                        }
                    }
                }

                values.put(key, value);
            } catch(Exception e) {
                com.daltevex.util.logging.Logging.getInstance().process(e);
                System.err.println("Error in row " + i);
            }
        }

        settings.putAll(values);
    }
}

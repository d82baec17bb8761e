/*
 * Resolves short type names to classes and back through two fixed parallel arrays, where a name
 * and its class share an index: "Integer" at index 3 gives Integer.class, and "Vector" gives
 * SimpleArrayModel. Lookups scan the arrays in order and stop at the first match. Names outside
 * the table go to Class.forName, first as given and then with "java.lang." prepended. The table
 * never changes, because addMapping and removeMapping only print a message to standard error.
 */
package com.daltevex.data.typemap;

import com.daltevex.data.array.SimpleArrayModel;

public class DefaultTypemapModel implements TypemapModel {

	private static final String[] types = {
		"Double", "Float",
		"Long", "Integer", "Short", "Byte",
		"Boolean",
		"String", "StringBuffer",
		"Vector"
	};
	private static final Class[] classes = {
		Double.class, Float.class,
		Long.class, Integer.class, Short.class, Byte.class,
		Boolean.class,
		String.class, StringBuffer.class,
		SimpleArrayModel.class
	};

	public DefaultTypemapModel() {
	}

	public Class getClass(int index) {
		return classes[index];
	}

	public Class getClass(String type) throws ClassNotFoundException {
		int found = -1;
		for (int i = 0; i < types.length; i++) {
			if (types[i].equals(type)) {
				found = i;
				break;
			}
		}

		if (found != -1) {
			return classes[found];
		} else {
			Class cl = null;
			try {
				// "Character" is not in the table and fails here, then resolves as
				// java.lang.Character on the second try.
				cl = Class.forName(type);
			} catch (ClassNotFoundException e) {
				try {
					cl = Class.forName("java.lang." + type);
				} catch (ClassNotFoundException e1) {
					// The exception carries the first failure, the one for the name as given, as
					// its cause.
					throw new ClassNotFoundException("Invalid class " + type, e);
				}
			}

			return cl;
		}
	}

	public int getClassCount() {
		return classes.length;
	}

	public String getType(Class cl) {
		int found = -1;
		for (int i = 0; i < types.length; i++) {
			if (classes[i].equals(cl)) {
				found = i;
				break;
			}
		}

		if (found != -1) {
			return types[found];
		} else {
			// A class outside the table gives its full name, so java.util.Date gives
			// "java.util.Date". A null class throws NullPointerException here.
			return cl.getName();
		}
	}

	public String getType(int index) {
		return types[index];
	}

	public int getTypeCount() {
		return types.length;
	}

	public void addMapping(String type, Class cl) {
		System.err.println("Unsupported operation");
	}

	public void removeMapping(String type, Class cl) {
		System.err.println("Unsupported operation");
	}
}

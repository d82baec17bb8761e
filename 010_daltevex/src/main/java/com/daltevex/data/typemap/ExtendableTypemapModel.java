/*
 * Gives SimpleTypemapModel the same wrapper and string names as DefaultTypemapModel, but without
 * the "Vector" entry, so mappings can be added or removed later.
 */
package com.daltevex.data.typemap;

public class ExtendableTypemapModel extends SimpleTypemapModel {

	private static final String[] types = {
		"Double", "Float",
		"Long", "Integer", "Short", "Byte",
		"Boolean",
		"String", "StringBuffer"
	};
	private static final Class[] classes = {
		Double.class, Float.class,
		Long.class, Integer.class, Short.class, Byte.class,
		Boolean.class,
		String.class, StringBuffer.class
	};

	public ExtendableTypemapModel(String[] types, Class[] classes) {
		super(types, classes);
	}

	public ExtendableTypemapModel() {
		super(types, classes);
	}
}

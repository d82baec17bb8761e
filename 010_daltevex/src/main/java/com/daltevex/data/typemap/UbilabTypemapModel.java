/*
 * Maps upper-case names onto String, Integer and Double. The three REAL names share Double.class,
 * so getType(Double.class) returns "REAL3", the last one added.
 */
package com.daltevex.data.typemap;

public class UbilabTypemapModel extends SimpleTypemapModel {

	private static final String[] types = {
		"STRING", "INT", "REAL", "REAL2", "REAL3"
	};
	private static final Class[] classes = {
		String.class, Integer.class, Double.class, Double.class, Double.class
	};

	public UbilabTypemapModel(String[] types, Class[] classes) {
		super(types, classes);
	}

	public UbilabTypemapModel() {
		super(types, classes);
	}
}

/*
 * Maps type names to classes in both directions with two hash maps, and keeps the constructor
 * arrays in two vectors for lookup by index. The constructor fills the vectors and then adds a
 * mapping for each pair, up to the shorter array's length. addMapping and removeMapping change
 * only the maps, so index lookups keep returning the constructor arrays while the counts are map
 * sizes. Builders turn text into values through a class's public (String) constructor.
 */
package com.daltevex.data.typemap;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Vector;

public class SimpleTypemapModel implements TypemapModel {

	private final HashMap typeMap;
	private final HashMap classMap;
	private final Vector types;
	private final Vector classes;

	public SimpleTypemapModel(String[] types, Class[] classes) {
		this.types = new Vector(types.length);
		for (int i = 0; i < types.length; i++) {
			this.types.addElement(types[i]);
		}

		this.classes = new Vector(classes.length);
		for (int i = 0; i < classes.length; i++) {
			this.classes.addElement(classes[i]);
		}

		int count =	Math.min(types.length, classes.length);
		this.typeMap = new HashMap(count);
		this.classMap = new HashMap(count);

		for (int i = 0; i < count; i++) {
			addMapping(types[i], classes[i]);
		}
	}

	public Class getClass(String type) throws ClassNotFoundException {
		if (typeMap.containsKey(type)) {
			return (Class)typeMap.get(type);
		} else {
			Class cl = null;
			try {
				cl = Class.forName(type);
			} catch (ClassNotFoundException e) {
				try {
					cl = Class.forName("java.lang." + type);
				} catch (ClassNotFoundException e1) {
					throw e;
				}
			}

			return cl;
		}
	}

	public String getType(Class cl) {
		if (classMap.containsKey(cl)) {
			return (String)classMap.get(cl);
		} else {
			return cl.getName();
		}
	}

	public Class getClass(int index) {
		return (Class) classes.elementAt(index);
	}

	public String getType(int index) {
		return (String) types.elementAt(index);
	}

	public int getClassCount() {
		// Repeated classes collapse to one key: UbilabTypemapModel has 5 names but 3 distinct
		// classes, so this returns 3 while getTypeCount returns 5.
		return classMap.size();
	}

	public int getTypeCount() {
		return typeMap.size();
	}

	public void addMapping(String type, Class cl) {
		typeMap.put(type, cl);
		// A class that is mapped again replaces its earlier name, so the last pair added decides
		// getType(Class).
		classMap.put(cl, type);
	}

	public void removeMapping(String type, Class cl) {
		typeMap.remove(type);
		classMap.remove(cl);
	}

	/**
	 * Builds values through the (String) constructor of the class the type names.
	 */
	public Builder getBuilder(final String type) throws Exception {
		final Class cl = getClass(type);
		// A class without a public (String) constructor throws NoSuchMethodException here, and
		// findBuilder turns that into null.
		final Constructor constructor = cl.getConstructor(String.class);
		return new Builder() {
			public Object create(String s) throws Exception {
				return constructor.newInstance(s);
			}

			public String getName() {
				return type;
			}

			public Class getType() {
				return cl;
			}
		};
	}

	public Builder findBuilder(String type) {
		try {
			return getBuilder(type);
		} catch (Exception e) {
			return null;
		}
	}
}

package com.daltevex.data.typemap;

/**
 * A two-way mapping between type names and Java classes, with indexed access to the known entries.
 */
public interface TypemapModel {

	public Class getClass(String type) throws ClassNotFoundException;
	public Class getClass(int index);
	public String getType(Class cl);
	public String getType(int index);
	public int getClassCount();
	public int getTypeCount();
	public void addMapping(String type, Class cl);
	public void removeMapping(String type, Class cl);
}

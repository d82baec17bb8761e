package com.daltevex.data.typemap;

/**
 * A two-way mapping between type names and Java classes, with indexed access to the known entries.
 */
public interface TypemapModel {

	/**
	 * Turns the text of a cell into a value of one type.
	 */
	public interface Builder<T> {
		public T create(String s) throws Exception;
		public String getName();
		public Class<? extends T> getType();
	}

	/**
	 * Makes the builders of one type, each for a format pattern (may be null), as in
	 * "Date[yyyy-MM-dd]".
	 */
	public interface BuilderFactory<T> {
		public Builder<T> create(String pattern);
		public String getName();
		public Class<? extends T> getType();
	}

	/**
	 * The builder for a type name, which may carry a pattern in brackets.
	 */
	public Builder getBuilder(String type) throws Exception;

	/**
	 * As getBuilder, but null when the type is unknown.
	 */
	public Builder findBuilder(String type);

	public Class getClass(String type) throws ClassNotFoundException;
	public Class getClass(int index);
	public String getType(Class cl);
	public String getType(int index);
	public int getClassCount();
	public int getTypeCount();
	public void addMapping(String type, Class cl);
	public void removeMapping(String type, Class cl);
}

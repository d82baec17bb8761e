/*
 * Serves a fixed table of 150 iris measurements through the data-model accessors. Each row holds
 * four Double measurements followed by a String species name, and each read comes straight out of
 * one static array. Column names and column types come from two parallel instance arrays, so
 * labels, classes and every row must keep the same five-column order. Nothing here ever writes to
 * the table, so calls can come in any order. No method checks its arguments: every index check is
 * left to Java array bounds, which throw ArrayIndexOutOfBoundsException for a negative or
 * too-large row or column.
 */
package com.daltevex.data;

/**
 * This illustrates a static data model.
 *
 * In this example, we use the IRIS dataset.
 *
 * This data set contains 3 classes of 50 instances each, where each class refers to a type of iris plant.
 */
public final class IrisDataModel extends AbstractDataModel {

	/**
	 * Table of 150 rows with five cells each, grouped by species: rows 0 to 49 are Iris-setosa, 50
	 * to 99 Iris-versicolor and 100 to 149 Iris-virginica. Code that splits the data by species
	 * can therefore rely on these index ranges. Cell order is sepal length, sepal width, petal
	 * length, petal width, name, matching labels and classes. Some rows repeat exactly (rows 9, 34
	 * and 37 all read 4.9, 3.1, 1.5, 0.1 Iris-setosa), so neither a row's values nor the row
	 * itself is a unique key. The array is static, so every instance reads the same rows.
	 */
	private static final Object[][] data = new Object[][]{
			new Object[]{new Double(5.1), new Double(3.5), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.9), new Double(3.0), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.7), new Double(3.2), new Double(1.3), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.6), new Double(3.1), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.6), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.4), new Double(3.9), new Double(1.7), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.6), new Double(3.4), new Double(1.4), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.4), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.4), new Double(2.9), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.9), new Double(3.1), new Double(1.5), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.4), new Double(3.7), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.8), new Double(3.4), new Double(1.6), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.8), new Double(3.0), new Double(1.4), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.3), new Double(3.0), new Double(1.1), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.8), new Double(4.0), new Double(1.2), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.7), new Double(4.4), new Double(1.5), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.4), new Double(3.9), new Double(1.3), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.5), new Double(1.4), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.7), new Double(3.8), new Double(1.7), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.8), new Double(1.5), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.4), new Double(3.4), new Double(1.7), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.7), new Double(1.5), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.6), new Double(3.6), new Double(1.0), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.3), new Double(1.7), new Double(0.5), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.8), new Double(3.4), new Double(1.9), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.0), new Double(1.6), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.4), new Double(1.6), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.2), new Double(3.5), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.2), new Double(3.4), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.7), new Double(3.2), new Double(1.6), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.8), new Double(3.1), new Double(1.6), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.4), new Double(3.4), new Double(1.5), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.2), new Double(4.1), new Double(1.5), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.5), new Double(4.2), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.9), new Double(3.1), new Double(1.5), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.2), new Double(1.2), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.5), new Double(3.5), new Double(1.3), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.9), new Double(3.1), new Double(1.5), new Double(0.1), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.4), new Double(3.0), new Double(1.3), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.4), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.5), new Double(1.3), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.5), new Double(2.3), new Double(1.3), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.4), new Double(3.2), new Double(1.3), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.5), new Double(1.6), new Double(0.6), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.8), new Double(1.9), new Double(0.4), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.8), new Double(3.0), new Double(1.4), new Double(0.3), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.1), new Double(3.8), new Double(1.6), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(4.6), new Double(3.2), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.3), new Double(3.7), new Double(1.5), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(5.0), new Double(3.3), new Double(1.4), new Double(0.2), new String(
					"Iris-setosa")},
			new Object[]{new Double(7.0), new Double(3.2), new Double(4.7), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.4), new Double(3.2), new Double(4.5), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.9), new Double(3.1), new Double(4.9), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.5), new Double(2.3), new Double(4.0), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.5), new Double(2.8), new Double(4.6), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.7), new Double(2.8), new Double(4.5), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.3), new Double(3.3), new Double(4.7), new Double(1.6), new String(
					"Iris-versicolor")},
			new Object[]{new Double(4.9), new Double(2.4), new Double(3.3), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.6), new Double(2.9), new Double(4.6), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.2), new Double(2.7), new Double(3.9), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.0), new Double(2.0), new Double(3.5), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.9), new Double(3.0), new Double(4.2), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.0), new Double(2.2), new Double(4.0), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.1), new Double(2.9), new Double(4.7), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.6), new Double(2.9), new Double(3.6), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.7), new Double(3.1), new Double(4.4), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.6), new Double(3.0), new Double(4.5), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.8), new Double(2.7), new Double(4.1), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.2), new Double(2.2), new Double(4.5), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.6), new Double(2.5), new Double(3.9), new Double(1.1), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.9), new Double(3.2), new Double(4.8), new Double(1.8), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.1), new Double(2.8), new Double(4.0), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.3), new Double(2.5), new Double(4.9), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.1), new Double(2.8), new Double(4.7), new Double(1.2), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.4), new Double(2.9), new Double(4.3), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.6), new Double(3.0), new Double(4.4), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.8), new Double(2.8), new Double(4.8), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.7), new Double(3.0), new Double(5.0), new Double(1.7), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.0), new Double(2.9), new Double(4.5), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.7), new Double(2.6), new Double(3.5), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.5), new Double(2.4), new Double(3.8), new Double(1.1), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.5), new Double(2.4), new Double(3.7), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.8), new Double(2.7), new Double(3.9), new Double(1.2), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.0), new Double(2.7), new Double(5.1), new Double(1.6), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.4), new Double(3.0), new Double(4.5), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.0), new Double(3.4), new Double(4.5), new Double(1.6), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.7), new Double(3.1), new Double(4.7), new Double(1.5), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.3), new Double(2.3), new Double(4.4), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.6), new Double(3.0), new Double(4.1), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.5), new Double(2.5), new Double(4.0), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.5), new Double(2.6), new Double(4.4), new Double(1.2), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.1), new Double(3.0), new Double(4.6), new Double(1.4), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.8), new Double(2.6), new Double(4.0), new Double(1.2), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.0), new Double(2.3), new Double(3.3), new Double(1.0), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.6), new Double(2.7), new Double(4.2), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.7), new Double(3.0), new Double(4.2), new Double(1.2), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.7), new Double(2.9), new Double(4.2), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.2), new Double(2.9), new Double(4.3), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.1), new Double(2.5), new Double(3.0), new Double(1.1), new String(
					"Iris-versicolor")},
			new Object[]{new Double(5.7), new Double(2.8), new Double(4.1), new Double(1.3), new String(
					"Iris-versicolor")},
			new Object[]{new Double(6.3), new Double(3.3), new Double(6.0), new Double(2.5), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.8), new Double(2.7), new Double(5.1), new Double(1.9), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.1), new Double(3.0), new Double(5.9), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.3), new Double(2.9), new Double(5.6), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.5), new Double(3.0), new Double(5.8), new Double(2.2), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.6), new Double(3.0), new Double(6.6), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(4.9), new Double(2.5), new Double(4.5), new Double(1.7), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.3), new Double(2.9), new Double(6.3), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.7), new Double(2.5), new Double(5.8), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.2), new Double(3.6), new Double(6.1), new Double(2.5), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.5), new Double(3.2), new Double(5.1), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.4), new Double(2.7), new Double(5.3), new Double(1.9), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.8), new Double(3.0), new Double(5.5), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.7), new Double(2.5), new Double(5.0), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.8), new Double(2.8), new Double(5.1), new Double(2.4), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.4), new Double(3.2), new Double(5.3), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.5), new Double(3.0), new Double(5.5), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.7), new Double(3.8), new Double(6.7), new Double(2.2), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.7), new Double(2.6), new Double(6.9), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.0), new Double(2.2), new Double(5.0), new Double(1.5), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.9), new Double(3.2), new Double(5.7), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.6), new Double(2.8), new Double(4.9), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.7), new Double(2.8), new Double(6.7), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.3), new Double(2.7), new Double(4.9), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.7), new Double(3.3), new Double(5.7), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.2), new Double(3.2), new Double(6.0), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.2), new Double(2.8), new Double(4.8), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.1), new Double(3.0), new Double(4.9), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.4), new Double(2.8), new Double(5.6), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.2), new Double(3.0), new Double(5.8), new Double(1.6), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.4), new Double(2.8), new Double(6.1), new Double(1.9), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.9), new Double(3.8), new Double(6.4), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.4), new Double(2.8), new Double(5.6), new Double(2.2), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.3), new Double(2.8), new Double(5.1), new Double(1.5), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.1), new Double(2.6), new Double(5.6), new Double(1.4), new String(
					"Iris-virginica")},
			new Object[]{new Double(7.7), new Double(3.0), new Double(6.1), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.3), new Double(3.4), new Double(5.6), new Double(2.4), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.4), new Double(3.1), new Double(5.5), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.0), new Double(3.0), new Double(4.8), new Double(1.8), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.9), new Double(3.1), new Double(5.4), new Double(2.1), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.7), new Double(3.1), new Double(5.6), new Double(2.4), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.9), new Double(3.1), new Double(5.1), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.8), new Double(2.7), new Double(5.1), new Double(1.9), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.8), new Double(3.2), new Double(5.9), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.7), new Double(3.3), new Double(5.7), new Double(2.5), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.7), new Double(3.0), new Double(5.2), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.3), new Double(2.5), new Double(5.0), new Double(1.9), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.5), new Double(3.0), new Double(5.2), new Double(2.0), new String(
					"Iris-virginica")},
			new Object[]{new Double(6.2), new Double(3.4), new Double(5.4), new Double(2.3), new String(
					"Iris-virginica")},
			new Object[]{new Double(5.9), new Double(3.0), new Double(5.1), new Double(1.8), new String(
					"Iris-virginica")}
	};

	/**
	 * Column headers in cell order. getColumnName returns these objects and getColumnIndex
	 * compares against them with equals, so a lookup must use the exact text stored here, such as
	 * "Petal lengh". The length of this array, 5, is what getColumnCount reports. Adding a column
	 * therefore means extending labels, classes and every data row together, or some reads will go
	 * out of bounds.
	 */
	private Object[] labels = {"Sepal length", "Sepal width", "Petal lengh", "Petal width", "Name"};
	/**
	 * Declared type of each column, index for index with labels: columns 0 to 3 are Double and
	 * column 4 is String. Each of these is exactly the runtime type of the value stored in that
	 * column of data. A caller that casts getObject results by the type given here therefore gets
	 * no ClassCastException on the shipped rows. If a row is ever added with another type, this
	 * array and the cast in callers must change with it.
	 */
	private Class[] classes = {Double.class, Double.class, Double.class, Double.class, String.class};

	/**
	 * Returns the stored cell object itself, with no copy or conversion. For example, getObject(0,
	 * 0) gives the Double 5.1, getObject(50, 4) gives "Iris-versicolor" and getObject(149, 4)
	 * gives "Iris-virginica". The row indexes the outer array and the column the inner one, so
	 * swapping the arguments reads the wrong cell or throws. A row outside 0 to 149 or a column
	 * outside 0 to 4 throws ArrayIndexOutOfBoundsException rather than returning null.
	 */
	@Override
	public Object getObject(final int row, final int column) {
		return data[row][column];
	}

	/**
	 * Treats a cell as available exactly when its stored value is non-null. No cell in data is
	 * null, so this returns true for every in-range pair. Callers can still use it as the general
	 * guard for missing values. Like getObject, it throws for indices outside the table instead of
	 * answering false, so it cannot serve as a bounds test.
	 */
	@Override
	public boolean isAvailable(final int row, final int column) {
		return data[row][column] != null;
	}

	/**
	 * Looks the header up by position in labels; for example, column 2 gives "Petal lengh" and
	 * column 4 gives "Name". The return type is Object, so callers wanting text must cast or call
	 * toString. An out-of-range column throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Object getColumnName(final int column) {
		return labels[column];
	}

	/**
	 * Reverse of getColumnName: it scans every column and returns the position whose label equals
	 * name, or -1 when none does. Unlike the other accessors, it never throws on an unknown name.
	 */
	@Override
	public int getColumnIndex(final Object name) {
		// -1 is the not-found result and is kept only if no label matches.
		int index = -1;
		// The upper bound comes from getColumnCount, that is labels.length, so the scan covers all
		// five headers and cannot read past the array. The loop never breaks early: with duplicate
		// labels the last match would win. The five labels here are distinct, so at most one index
		// is found.
		for (int i = 0; i < getColumnCount(); i++) {
			// equals is called on the stored label, not on name, so a null name fails every
			// comparison and yields -1 instead of throwing NullPointerException. Matching is exact
			// and case-sensitive: "Sepal width" gives 1, while "sepal width" or "Petal length"
			// gives -1.
			if (getColumnName(i).equals(name)) {
				index = i;
			}
		}
		// Example: for "Name", only i = 4 matches, so index goes from -1 to 4 and 4 is returned.
		return index;
	}

	/**
	 * Returns the declared type of a column from classes; for example, getClass(0) is Double.class
	 * and getClass(4) is String.class. The argument is a column index, and an out-of-range value
	 * throws ArrayIndexOutOfBoundsException. This method overloads Object.getClass(), which takes
	 * no argument, so calling getClass() with no argument still gives the model's own runtime
	 * class.
	 */
	@Override
	public Class getClass(final int i) {
		return classes[i];
	}

	/**
	 * Row count is the length of the static array, 150. It is the same for every instance, and
	 * valid rows are 0 to 149.
	 */
	@Override
	public int getRowCount() {
		return data.length;
	}

	/**
	 * Column count is taken from labels (5), not from any data row. getColumnIndex relies on it to
	 * bound its scan. It is correct only while labels, classes and each data row have the same
	 * length.
	 */
	@Override
	public int getColumnCount() {
		return labels.length;
	}
}

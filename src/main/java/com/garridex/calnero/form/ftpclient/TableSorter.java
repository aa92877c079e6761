/*
 * Orders the rows of a RemoteFileTableModel by one column by reordering the model's index array in
 * place. sort runs a selection sort that calls compare on pairs of rows. compare picks a
 * comparison from the column's class or the values' types, and caches the Class objects it needs
 * in static fields on first use.
 */
package com.garridex.calnero.form.ftpclient;

import java.util.Date;

public class TableSorter {
	RemoteFileTableModel model;

	public TableSorter(RemoteFileTableModel model) {
		this.model = model;
	}

	/**
	 * For each position i it finds the smallest remaining row (the largest when descending) and
	 * swaps the two index entries, so n rows take about n²/2 comparisons. With zero or one row the
	 * loop does not run.
	 */
	public void sort(int column, boolean ascending) {
		int nRow = model.getRowCount();
		int[] indexes = model.getIndexes();

		for (int i = 0; i < nRow - 1; i++) {
			/*
			 * Find the position of the smallest (largest when not ascending) value
			 * in the unsorted portion of the data.
			 */
			int smallest = i;

			/* Compare with each remaining value. */
			for (int j = i + 1; j < nRow; j++) {
				if (ascending) {
					if (compare(column, j, smallest) < 0) {
						smallest = j;
					}
				}
				else {
					if (compare(column, j, smallest) > 0) {
						smallest = j;
					}
				}
			}

			/* Swap the found value with the current element. */
			int temp = indexes[i];
			indexes[i] = indexes[smallest];
			indexes[smallest] = temp;
		}
	}

	public int compare(int columnIndex, int row1, int row2) {
		Object o1 = model.getValueAt(row1, columnIndex);
		Object o2 = model.getValueAt(row2, columnIndex);

		// Nulls sort before any non-null value, and two nulls count as equal.
		if (o1 == null && o2 == null) {
			return 0;
		}
		else if (o1 == null) {
			return -1;
		}
		else if (o2 == null) {
			return 1;
		}

		Class type = model.getColumnClass(columnIndex);

		// Matches column classes whose direct superclass is Number, such as Integer or Double.
		// Each cached Class field is filled the first time it is needed.
		if (type.getSuperclass() == (numberClass == null ? (numberClass = classForName("java.lang.Number"))
		    : numberClass)) {
			return compare((Number) o1, (Number) o2);
		}
		else if (type == (stringClass == null ? (stringClass = classForName("java.lang.String"))
		    : stringClass)) {
			return ((String) o1).compareTo((String) o2);
		}
		else if (type == (dateClass == null ? (dateClass = classForName("java.util.Date"))
		    : dateClass)) {
			return compare((Date) o1, (Date) o2);
		}
		else if (type == (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
		    : booleanClass)) {
			return compare((Boolean) o1, (Boolean) o2);
		}
		else if (o1 instanceof Long && o2 instanceof Long) {
			return compare((Long) o1, (Long) o2);
		}
		else if (o1 instanceof RemoteFile && o2 instanceof RemoteFile) {
			RemoteFile rf1 = (RemoteFile) o1;
			RemoteFile rf2 = (RemoteFile) o2;

			return rf1.getName().compareTo(rf2.getName());
		}

		// Any other type falls back to String ordering, so both values must be Strings here.
		return ((String) o1).compareTo((String) o2);
	}

	public int compare(Number n1, Number n2) {
		// Compares through double values, so 2 and 3.5 give -1.
		double d1 = n1.doubleValue();
		double d2 = n2.doubleValue();

		if (d1 < d2) {
			return -1;
		}
		else if (d1 > d2) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public int compare(Long n1, Long n2) {
		double d1 = n1.doubleValue();
		double d2 = n2.doubleValue();

		if (d1 < d2) {
			return -1;
		}
		else if (d1 > d2) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public int compare(Date d1, Date d2) {
		long n1 = d1.getTime();
		long n2 = d2.getTime();

		if (n1 < n2) {
			return -1;
		}
		else if (n1 > n2) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public int compare(Boolean bool1, Boolean bool2) {
		boolean b1 = bool1.booleanValue();
		boolean b2 = bool2.booleanValue();

		if (b1 == b2) {
			return 0;
		}
		else {
			// false orders before true, so false against true gives -1.
			return (b1 ? 1 : -1);
		}
	}

	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		}
		catch (ClassNotFoundException e) {
			// A missing core class is rethrown as an Error rather than a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class numberClass;
	static Class stringClass;
	static Class dateClass;
	static Class booleanClass;
}

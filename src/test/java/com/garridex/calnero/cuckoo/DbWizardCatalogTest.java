package com.garridex.calnero.cuckoo;

import static org.junit.Assert.assertTrue;

import com.garridex.calnero.cuckoo.rdbms.RDBMSMySQL;
import com.garridex.calnero.testsupport.TestDb;

import org.junit.Test;

/**
 * The database form wizard's catalog of a MySQL/MariaDB database over the database server: its
 * tables, and the fields of a table.
 */
public class DbWizardCatalogTest {

	private static boolean hasFirst(String[][] rows, String value) {
		for (int i = 0; i < rows.length; i++) {
			if (value.equalsIgnoreCase(rows[i][0])) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsTheTablesAndTheFieldsOfATable() throws Exception {
		MyRmiConnection conn = new MyRmiConnection(TestDb.rmiUrl());
		RDBMSMySQL catalog = new RDBMSMySQL();
		assertTrue(hasFirst(catalog.getTables(conn), "t_usertable"));
		String[][] fields = catalog.getFields(conn, "t_usertable");
		assertTrue(hasFirst(fields, "userid"));
		assertTrue(hasFirst(fields, "uname"));
	}

	/** ResultManager's step: two fields picked from the catalog of a table make the select of the page's result. */
	@Test
	public void fieldsPickedFromTheCatalogMakeTheSelectOfThePage() throws Exception {
		String[][] fields = new RDBMSMySQL().getFields(new MyRmiConnection(TestDb.rmiUrl()), "t_application");
		Result result = new Result();
		result.resultName = "result1";
		for (int i = 0; i < fields.length; i++) {
			if (fields[i][0].equals("aname") || fields[i][0].equals("atype")) {
				result.fieldsList.add(new DbField("t_application", fields[i][0], fields[i][1], fields[i][2], fields[i][3]));
			}
		}
		String source = result.createSource();
		assertTrue(source, source.contains("String sql_result1=\"select aname,atype") && source.contains(" from t_application"));
	}

	/** A result both grouped and sorted groups before it sorts, as SQL requires. */
	@Test
	public void groupedAndSortedResultGroupsFirst() throws Exception {
		Result result = new Result();
		result.resultName = "result2";
		result.fieldsList.add(new DbField("t_application", "atype", "VARCHAR", "255", ""));
		result.groupList.add("atype");
		result.sortList.add(new SQLSort("atype", "asc"));
		String source = result.createSource();
		assertTrue(source, source.indexOf(" group by atype") < source.indexOf(" order by atype"));
	}
}

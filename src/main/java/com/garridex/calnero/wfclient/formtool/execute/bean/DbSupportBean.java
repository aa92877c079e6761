/*
 * Runs SQL over an RMI connection for a form tool and keeps the last query result as parallel
 * lists of column names, JDBC types, sizes and trimmed row values. Callers run connect() first,
 * then exeQuery or exeUpdate; a failure reported by the query or statement object leaves its
 * message readable through getStatus. addOldResult stores the current result under a table name,
 * and submit later turns edited cells into statements for that table. When the stored result has
 * rows, it builds UPDATE statements matched on the stored old values; when it has none, it builds
 * INSERT statements.
 */
package com.garridex.calnero.wfclient.formtool.execute.bean;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>The JavaBeans for running the SQL statements including UPDATE, SELECT, INSERT and DELETE.
 * It is mainly responsible for connect to the database server, to execute SQL queries and to
 * submit data changes of the query-result table.</p>
 */
public class DbSupportBean {

	/**
	 * Set by connect(); every RmiQuery and ExecSql is built on it, so connect() must run before
	 * any query or update.
	 */
	RmiConnection con;
	RmiQuery query;
	ExecSql exesql;
	/**
	 * Suffixes appended to a table name to form the three keys under which addOldResult stores a
	 * result in oldResult.
	 */
	final String FIELD_TAIL = "$$$field";
	final String DATA_TAIL = "$$$data";
	final String TYPE_TAIL = "$$$type";
	/**
	 * State of the last query: resultArray holds one ArrayList of String per row, and the other
	 * three lists hold one entry per column in the same order.
	 */
	ArrayList resultArray = new ArrayList();
	ArrayList headArray = new ArrayList();
	ArrayList typeArray = new ArrayList();
	ArrayList sizeArray = new ArrayList();
	/**
	 * Stored results keyed by table name plus one of the suffixes, read back by submit.
	 */
	HashMap oldResult = new HashMap();
	/**
	 * Holds the last error message; success does not clear it, so it can still show an earlier
	 * failure.
	 */
	String status = "";

	//Constructor
	public DbSupportBean() {}

	public void connect() {
		// Each call builds a new connection object and replaces the previous one.
		con = new RmiConnection(Configeration.RMI_ADDRESS);
	}

	//execute the query
	public boolean exeQuery(String sql) {
		// New lists are assigned instead of clearing the old ones, so lists already stored by
		// addOldResult keep the earlier result; a failed query leaves all four empty.
		resultArray = new ArrayList();
		headArray = new ArrayList();
		typeArray = new ArrayList();
		sizeArray = new ArrayList();

		if (sql != null) {
      query = new RmiQuery(con,sql);
			try {
				if (query.exeQuery()) {
					Object[][] data = query.getValue();
					OutputField[] field = query.getName();
					// Column metadata fills the three per-column lists in result order.
					for (int i = 0; i < field.length; i++) {
						headArray.add(field[i].name);
						typeArray.add(new Integer(field[i].type));
						sizeArray.add(new Integer(field[i].size));
					}
					for (int i = 0; i < data.length; i++) {
						ArrayList rowList = new ArrayList();
						for (int j = 0; j < data[i].length; j++) {
							// SQL NULL is stored as the text "NULL", which submit tests for to
							// write IS NULL; other values are trimmed.
							if (data[i][j] == null)
								rowList.add("NULL");
							else
								rowList.add(data[i][j].toString().trim());
						}
						resultArray.add(rowList);
					}
					return true;
				} else {
					status = query.getErrormsg();
					return false;
				}
			} catch (DBException e) {
				// On DBException the trace is printed, status keeps its previous value, and the
				// method falls through to return false.
				e.printStackTrace();
			}
			return false;
		} else {
			// A null statement gives a status of "SQL" followed by a localized message.
			status = "SQL"+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.0");
			return false;
		}

	}

	//execute the update
	public boolean exeUpdate(String sql) {
		if (sql != null) {
      System.out.println("run in DbSupportBean.exeUpdate(): "+sql);
      // The single statement is wrapped in a one-element array for ExecSql.
      exesql = new ExecSql(con,new String[] {sql});
			try {
				if (exesql.exeSql()) {
					return true;
				} else {
					status = exesql.getErrormsg();
					return false;
				}
			} catch (DBException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			status = "SQL"+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.0");
			return false;
		}

	}

	//execute the update
	public boolean exeUpdate(String[] sqls) {
		if (sqls != null) {
      for (int i=0; i<sqls.length; i++)
        System.out.println("run in DbSupportBean.exeUpdate(): "+ sqls[i]);
      // All statements are handed to one ExecSql object, which runs them and reports one result.
      exesql = new ExecSql(con,sqls);
			try {
				if (exesql.exeSql()) {
					return true;
				} else {
					status = exesql.getErrormsg();
					return false;
				}
			} catch (DBException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			status = "SQL"+I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.0");
			return false;
		}

	}

	/**
	 * <p>get the status</p>
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Stores references to the current lists rather than copies; because exeQuery assigns new
	 * lists, a later query does not alter what is stored here. Sizes are not stored.
	 */
	public void addOldResult(String tableName) {
		oldResult.put(tableName + FIELD_TAIL, headArray);
		oldResult.put(tableName + DATA_TAIL, resultArray);
		oldResult.put(tableName + TYPE_TAIL, typeArray);
	}

	public void removeOldResult(String tableName) {
		oldResult.remove(tableName + FIELD_TAIL);
		oldResult.remove(tableName + DATA_TAIL);
		oldResult.remove(tableName + TYPE_TAIL);
	}

  public int getResultCount() {
    return resultArray.size();
  }

  public int getResultColumnCount() {
    return headArray.size();
  }

  public String getResultColumnName(int column) {
    return (String)headArray.get(column);
  }

  public int getResultColumnSize(int column) {
    return ((Integer)sizeArray.get(column)).intValue();
  }

  /**
   * A SQL NULL cell reads as "NULL" here, since exeQuery stored that text.
   */
  public String getResult(int row, int column) {
    ArrayList rowList = (ArrayList)resultArray.get(row);
    String s = (String)rowList.get(column);
    if (s == null)
      return "";
    else
      return s;
  }

	/**
	 * <p>get all table names in a string array</p>
	 */
	public String[] getAllTable() {
		// Connects anew and takes the first column of each row; if the query fails, resultArray is
		// empty and an empty array is returned.
		String SQL = Configeration.SQL_GETALLTABLE;
		connect();
		exeQuery(SQL);
		String[] t = new String[resultArray.size()];
		for (int i = 0; i < resultArray.size(); i++) {
			t[i] = (String) ( (ArrayList) resultArray.get(i)).get(0);
		}
		return t;
	}

	/**
	 * <p>get all fields' name in a string array</p>
	 */
	public String[] getAllField(String tableName) {
		// WHERE 1=2 matches no rows, so only the column metadata comes back into headArray.
		String SQL = "SELECT * FROM " + tableName + " WHERE 1=2";
		connect();
		exeQuery(SQL);
		String[] t = new String[headArray.size()];
		for (int i = 0; i < headArray.size(); i++) {
			t[i] = (String) headArray.get(i);
		}
		return t;
	}

	/**
	 * A bit column's literal: the text when it is a number, else true or false.
	 */
	private String bitLiteral(String text) {
		// Numbers pass through unchanged, so "1" gives "1"; other text goes through
		// Boolean.valueOf, so "TRUE" gives "true" and "yes" gives "false".
		try {
			Long.parseLong(text);
			return text;
		} catch (Exception e) {
			return String.valueOf(Boolean.valueOf(text));
		}
	}

	/**
	 * <p>submit the change of the query-result table to the back-end database.</p>
	 */
	public boolean submit(HashMap params) {
		// An empty map means nothing was edited and counts as success.
		if (params.size() == 0)
			return true;

		// Parameter keys have the form HEAD + table + SEPARATOR + row + SEPARATOR + column; for
		// example "$$$DbUpdate$$$EMP$$$2$$$0" is table EMP, row 2, column 0.
		final String SEPARATOR = "$$$";
		final String HEAD = "$$$DbUpdate$$$";
		String tableName = "";

		HashMap tables = new HashMap();
		for (Iterator iter1 = params.keySet().iterator(); iter1.hasNext(); ) {
			String aName = (String) iter1.next();
			int start = HEAD.length();
			// The table name runs from the end of HEAD to the next separator; storing it as a map
			// key keeps each table once.
			int end = aName.indexOf(SEPARATOR, start);
			tables.put(aName.substring(start, end), "");
		}

		for (Iterator iter2 = tables.keySet().iterator(); iter2.hasNext(); ) {
			tableName = (String) iter2.next();

			int rows = 0;
			int cols = 0;
			// Scans this table's keys to find the highest row and column index present.
			for (Iterator iter3 = params.keySet().iterator(); iter3.hasNext(); ) {
				String pName = (String) iter3.next();
				if (pName.startsWith(HEAD + tableName + SEPARATOR)) {
					int start = (HEAD + tableName + SEPARATOR).length();
					int end = pName.indexOf(SEPARATOR, start);
					int tRow = Integer.parseInt(pName.substring(start, end));
					int tCol = Integer.parseInt(pName.substring(end +
						SEPARATOR.length()));
					if (tRow > rows)
						rows = tRow;
					if (tCol > cols)
						cols = tCol;
				}
			}
			// Turns the highest indexes into counts: a highest row of 2 and a highest column of 3
			// give a 3 by 4 grid.
			rows++;
			cols++;
			String[][] newData = new String[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					// A cell with no matching key stays null in the grid.
					newData[i][j] = (String)
						params.get(HEAD + tableName + SEPARATOR +
									   String.valueOf(i) +
									   SEPARATOR + String.valueOf(j));
				}
			}

			// Reads the result stored by addOldResult; grid column j is matched to header j and
			// type j, so form cells must follow the stored column order.
			ArrayList newDataArray = (ArrayList) oldResult.get(tableName +
				DATA_TAIL);
			ArrayList hList = (ArrayList) oldResult.get(tableName +
				FIELD_TAIL);
			ArrayList typeArray = (ArrayList) oldResult.get(tableName +
				TYPE_TAIL);

			String updateSQL = "";
			// Rows in the stored result mean existing rows are edited: grid row i becomes one
			// UPDATE matched against stored row i.
			if (newDataArray.size() > 0) {
				String[] sqls = new String[rows];
				//UPDATE
				for (int i = 0; i < rows; i++) {
					updateSQL = "UPDATE " + tableName + " SET";
					for (int j = 0; j < cols; j++) {
						String field = (String) hList.get(j);
						// The text "NULL" is left unquoted, so it reaches the SQL as the NULL
						// keyword.
						if (!newData[i][j].trim().equals("NULL")) {
							switch ( ( (Integer) typeArray.get(j)).intValue()) {
								//binary and other types
								case Types.BIT:
									// A blank BIT cell becomes NULL; any other value goes through
									// bitLiteral.
									newData[i][j] = newData[i][j].trim().equals("") ? "NULL" : bitLiteral(newData[i][j].trim());
									break;
								case Types.LONGVARBINARY:
								case Types.VARBINARY:
								case Types.BINARY:
								case Types.NULL:
								case Types.OTHER:
								case Types.JAVA_OBJECT:
								case Types.DISTINCT:
								case Types.STRUCT:
								case Types.ARRAY:
								case Types.BLOB:
								case Types.CLOB:
								case Types.REF:
									// Binary and other types: a blank cell becomes NULL; otherwise
									// the value is trimmed, its single quotes are doubled, and it
									// is quoted.
									if (newData[i][j].trim().equals("")) {
										newData[i][j] = "NULL";
									} else {
										newData[i][j] = "'" + newData[i][j].trim().replace("'", "''") + "'";
									}
									break;
									// integers
								case Types.TINYINT:
								case Types.BIGINT:
								case Types.INTEGER:
								case Types.SMALLINT:
									// Text that does not parse as a long is replaced by 0, so
									// "12a" becomes "0"; text that parses keeps its untrimmed
									// form.
									try {
										Long.parseLong(newData[i][j].trim());
									} catch (Exception e) {
										newData[i][j] = "0";
									}
									break;
									// char
								case Types.LONGVARCHAR:
								case Types.CHAR:
								case Types.VARCHAR:
								case Types.DATE:
								case Types.TIME:
								case Types.TIMESTAMP:
									// Character and date types are always quoted, so a blank cell
									// becomes an empty string rather than NULL.
									newData[i][j] = "'" + newData[i][j].trim().replace("'", "''") +
										"'";
									break;
									// decimals
								case Types.NUMERIC:
								case Types.DECIMAL:
								case Types.FLOAT:
								case Types.REAL:
								case Types.DOUBLE:
									try {
										// Decimal types follow the integer rule with
										// Double.parseDouble, so unparsable text becomes 0.
										Double.parseDouble(newData[i][j].trim());
									}
									catch (Exception e) {
										newData[i][j] = "0";
									}
									break;
								default:
									break;
							}
						}
						// Produces for example "UPDATE EMP SET ID=7,NAME='ab'" for the cells "7"
						// and "ab".
						String sper = ",";
						if (j == 0)
							sper = " ";
						updateSQL += sper + field + "=" +
							newData[i][j];
					}
					// Every column of the stored row goes into the WHERE, so only rows equal to
					// the old values in all columns match; an old NAME of it's gives "WHERE ID=5
					// AND NAME='it''s'".
					updateSQL += " WHERE";
					for (int j = 0; j < cols; j++) {
						String sper = " AND ";
						if (j == 0)
							sper = " ";
						String field = (String) hList.get(j);
						String value = (String)
							( (ArrayList) ( (ArrayList) oldResult.get(tableName +
							DATA_TAIL)).get(i)).
							get(j);
						// An old NULL is matched with IS NULL, because a comparison with = NULL
						// matches no row.
						if (value.trim().equals("NULL")) {
							updateSQL += sper + field + " IS NULL";
						} else {
							// Old values are already trimmed; character, date and binary types are
							// quoted with quotes doubled, while numeric, BIT and unlisted types go
							// in as they are.
							switch ( ( (Integer) typeArray.get(j)).
									intValue()) {
								// character
								case Types.CHAR:
								case Types.VARCHAR:
								case Types.LONGVARCHAR:
								case Types.DATE:
								case Types.TIME:
								case Types.TIMESTAMP:
									value = "'" + value.replace("'", "''") + "'";
									break;

									// numbers
								case Types.BIGINT:
								case Types.TINYINT:
								case Types.BIT:
								case Types.DECIMAL:
								case Types.DOUBLE:
								case Types.FLOAT:
								case Types.INTEGER:
								case Types.NUMERIC:
								case Types.REAL:
								case Types.SMALLINT:
									break;

								case Types.NULL:
								case Types.BINARY:
								case Types.VARBINARY:
								case Types.LONGVARBINARY:
								case Types.BLOB:
								case Types.CLOB:
								case Types.OTHER:
									value = "'" + value.replace("'", "''") + "'";
									break;
								default:
									break;
							}
							updateSQL += sper + field + "=" + value;
						}
					}

					sqls[i] = updateSQL;
				}
				// The outcome of running this table's statement array is what the method returns.
				return exeUpdate(sqls);
			} else { // INSERT
				// With no stored rows, each non-blank grid row becomes one INSERT.
				String[] sqls = new String[rows];
				for (int i = 0; i < rows; i++) {
          // A row whose cells are all blank is skipped, and its slot in sqls is left null.
          boolean nullRow = true;
					for (int j = 0; j < cols; j++) {
            if (!newData[i][j].trim().equals(""))
              nullRow = false;
					}
          if (!nullRow) {
              // Column names come from the stored headers, in the same order as the values that
              // follow.
              updateSQL = "INSERT INTO " + tableName + " (";
              for (int j = 0; j < cols; j++) {
                String field = (String) hList.get(j);
                String sper = ",";
                if (j == 0)
                  sper = "";
                updateSQL += sper + field;
              }
              updateSQL += ") VALUES(";
              for (int j = 0; j < cols; j++) {
                if (!newData[i][j].trim().equals("NULL")) {
                  switch ( ( (Integer) typeArray.get(j)).intValue()) {
                    //binary and other types
                    case Types.BIT:
                      // Values are converted by the same type rules as in the UPDATE branch, so an
                      // edited cell is written the same way in both statements.
                      newData[i][j] = newData[i][j].trim().equals("") ? "NULL" : bitLiteral(newData[i][j].trim());
                      break;
                    case Types.LONGVARBINARY:
                    case Types.VARBINARY:
                    case Types.BINARY:
                    case Types.NULL:
                    case Types.OTHER:
                    case Types.JAVA_OBJECT:
                    case Types.DISTINCT:
                    case Types.STRUCT:
                    case Types.ARRAY:
                    case Types.BLOB:
                    case Types.CLOB:
                    case Types.REF:
                      if (newData[i][j].trim().equals("")) {
                        newData[i][j] = "NULL";
                      } else {
                        newData[i][j] = "'" + newData[i][j].trim().replace("'", "''") + "'";
                      }
                      break;
                      // integers
                    case Types.TINYINT:
                    case Types.BIGINT:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                      try {
                        Long.parseLong(newData[i][j].trim());
                      } catch (Exception e) {
                        newData[i][j] = "0";
                      }
                      break;
                      // char
                    case Types.LONGVARCHAR:
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.DATE:
                    case Types.TIME:
                    case Types.TIMESTAMP:
                      newData[i][j] = "'" + newData[i][j].trim().replace("'", "''") + "'";
                      break;
                      // decimals
                    case Types.NUMERIC:
                    case Types.DECIMAL:
                    case Types.FLOAT:
                    case Types.REAL:
                    case Types.DOUBLE:
                      try {
                        Double.parseDouble(newData[i][j].trim());
                      }
                      catch (Exception e) {
                        newData[i][j] = "0";
                      }
                      break;
                    default:
                      break;
                  }
                }

                String sper = ",";
                if (j == 0)
                  sper = "";
                // Values are joined with commas and no spaces, giving for example "INSERT INTO EMP
                // (ID,NAME) VALUES(7,'ab')".
                updateSQL += sper + newData[i][j];
              }
              updateSQL += ")";

              sqls[i] = updateSQL;
          }
        }
				return exeUpdate(sqls);
			}
		}
		removeOldResult(tableName);

		return true;
	}

}

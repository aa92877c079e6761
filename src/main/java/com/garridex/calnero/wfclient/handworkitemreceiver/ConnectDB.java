/*
 * Runs one database operation over an RMI connection: each constructor fills the fields that one
 * operation reads, and the matching method (delete, insert, update, query, longRowInsert,
 * longRowUpdate) reads rmiServerIP from the "General" servlet configuration section, opens a new
 * RmiConnection and works on tableName[0]. Errors are caught, printed and kept in sqlErrMessage
 * for getSqlErrMessage. query stores column descriptions in field and row values in object for
 * getField and getObject, which hold null until a query has filled them.
 */
package com.garridex.calnero.wfclient.handworkitemreceiver;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

public class ConnectDB
{
	/**
	 * The write methods use only element 0; query passes the whole array to RmiQuery.
	 */
	private String[] tableName;
	private String[] allTableNames;
	private String[] colName;
	private InputField[][] InputField;
	private InputField[][] priKeys;
	private InputField[][] newValue;
	private String sql;
	/**
	 * 1-based index into colName of the column that holds the long value, so colName[gcol - 1] is
	 * its name.
	 */
	private int gcol;
	/**
	 * Passed unchanged to RmiInsert and RmiUpdate.
	 */
	private int dataType;
	private byte[] imageByte;
	private String[] imageName;
	private OutputField[] field;
	private Object[][] object;
    private String condition;
    private String setString;
	private RmiConnection conn;
	/**
	 * Left unchanged by a successful delete or insert, so it can still hold text from an earlier
	 * call on the same object.
	 */
	private String sqlErrMessage;
	private String[][] where;
	private String[][] set;
	
	/**
	 * Fills only tableName, priKeys and condition, which delete reads; colName is accepted but not
	 * stored.
	 */
	public ConnectDB(String[] tablename, String[] colName, InputField[][] prikeys,
					 String condition)
	{
		tableName = tablename;
		priKeys = prikeys;
		this.condition = condition;
	}
	
	/**
	 * Sets up insert: one row of InputField per record, written to the columns named in colName.
	 */
	public ConnectDB(String[] tablename, String[] colName, InputField[][] inputField, int dataType)
	{  
		tableName = tablename;
		this.colName = colName;
		InputField = inputField;
		this.dataType = dataType;
		conn = null;
	}
	
	/**
	 * Sets up update: priKeys picks the rows and newValue supplies their new values.
	 */
	public ConnectDB(String[] tableName, String[] colName, InputField[][] prikeys,
					 InputField[][] newValue, String condition, String setString, int dataType)
	{
		this.tableName = tableName;
		this.colName = colName;
		priKeys = prikeys;
		this.newValue = newValue;
		this.condition = condition;
		this.setString = setString;
		this.dataType = dataType;
	}
	
	/**
	 * Sets up query: sql is sent as given and field and object start empty.
	 */
	public ConnectDB(String sql, String[] tablename)
	{
		this.sql = sql;
		tableName = tablename;
		conn = null;
		this.object = null;
		this.field = null;
	}
	
	/**
	 * Sets up longRowInsert: imageBytes, when not null, replaces the value of every input cell
	 * named colName[gCol - 1].
	 */
	public ConnectDB(String[] tablename, byte[] imageBytes, String[] colName, int gCol,
					 InputField[][] inputField, String[] imageName, int dataType)
	{
		tableName = tablename;
		imageByte = imageBytes;
		this.colName = colName;
		gcol = gCol;
		this.dataType = dataType;
		InputField = inputField;
		this.imageName = imageName;
	}
	
	public String getSqlErrMessage()
	{
		return sqlErrMessage;
	}
	public boolean delete()
	{
		RmiConnection conn = null;
		RmiDelete delete = null;
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			String rmiServerIP = rsc.getProperty("General", "rmiServerIP");

			conn = new RmiConnection(rmiServerIP);
			if (conn == null)
				System.out.println("conn is null");
			
			// Only the first table name is used; condition is handed to exeBatchDelete as given.
			delete = new RmiDelete(conn, tableName[0]);
			
			if (delete == null)
				System.out.println("delete is null!");
			
			delete.exeBatchDelete(this.condition);
				
			// Success means only that exeBatchDelete returned without throwing.
			return true;
			
		}
		catch (Exception e)
		{
			String err = e.toString();
			System.out.println(err);
			this.sqlErrMessage = err;
			return false;
		}
		
	}
	
	public boolean insert()
	{
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			String rmiServerIP = rsc.getProperty("General", "rmiServerIP");
			
			conn = new RmiConnection(rmiServerIP);
			
			RmiInsert insert = new RmiInsert(conn, tableName[0], this.dataType, this.colName);
			boolean flag1 = insert.setFields(InputField);
			boolean flag2 = false;
			// If setFields rejects the rows, flag2 stays false and insert returns false without
			// setting sqlErrMessage.
			if (flag1)
			{
				flag2 = insert.exeInsert();
				if (!flag2)
				{
					sqlErrMessage = insert.getErrormsg();
					System.out.println("ConnectDB"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.0")+tableName[0]+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.1"));
				}
			}
			return flag2;
		}
		catch (Exception e1)
		{
			
			System.out.println(e1.getMessage());
			sqlErrMessage = e1.getMessage();
			return false;
		}
	}
	
	public boolean update()
	{
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			String rmiserverIP = rsc.getProperty("General", "rmiServerIP");
			conn = new RmiConnection(rmiserverIP);
			RmiUpdate update = new RmiUpdate(conn, tableName[0], this.colName,
											 this.dataType);
			update.exeUpdate(priKeys, newValue);
			// The error text is copied whether or not exeUpdate succeeded, and the method returns
			// true whenever nothing throws.
			sqlErrMessage = update.getErrormsg();
			return true;
		}
		catch (Exception e2)
		{
			String err2 = e2.toString();
			System.out.println(err2);
			return false;
		}
	}
	
	public boolean query()
	{
		
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			String rmiServerIP = rsc.getProperty("General", "rmiServerIP");

			conn = new RmiConnection(rmiServerIP);
			RmiQuery query = new RmiQuery(conn, sql, tableName);
			query.exeQuery();
			// Column descriptions go to field and the rows to object; both stay available through
			// the getters after the call.
			field = query.getName();
			
			
			object = query.getValue();
			if (this.object == null)
			{

			}
			sqlErrMessage = query.getErrormsg();
			return true;
			
		}
		catch (Exception e)
		{
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.2")+tableName[0]+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.3")+e.getMessage()+sqlErrMessage);
			return false;
		}
		
	}
	
	/**
	 * Inserts rows whose column gcol (1-based) holds a long value (the bytes of a file named by
	 * imageName); imageByte, when given, fills that column in each row.
	 */
	public void longRowInsert()
	{
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			conn = new RmiConnection(rsc.getProperty("General", "rmiServerIP"));
			// Example: with gcol 3 the column name is colName[2]; every non-null cell whose name
			// equals it gets imageByte, and null cells are skipped.
			if (imageByte != null)
				for (int i = 0; i < InputField.length; i++)
					for (int j = 0; j < InputField[i].length; j++)
						if (InputField[i][j] != null && colName[gcol - 1].equals(InputField[i][j].name))
							InputField[i][j].value = imageByte;
			RmiInsert insert = new RmiInsert(conn, tableName[0], this.dataType, this.colName, this.imageName, this.gcol);
			insert.setFields(InputField);
			// sqlErrMessage is set only when exeInsert reports failure or an exception is caught.
			if (!insert.exeInsert())
				sqlErrMessage = insert.getErrormsg();
		}
		catch (Exception e)
		{
			System.out.println(e);
			sqlErrMessage = e.toString();
		}
	}
	
	public Object[][] getObject()
	{
		return object;
	}
	
	public OutputField[] getField()
	{
		return field;
	}
	
	/**
	 * Updates the rows given by priKeys with newValue, whose column gcol (1-based) holds a long
	 * value stored under the file names imageName.
	 */
	public void longRowUpdate()
	{
		try
		{
			ReadServletConfig rsc = new ReadServletConfig();
			conn = new RmiConnection(rsc.getProperty("General", "rmiServerIP"));
			RmiUpdate update = new RmiUpdate(conn, tableName[0], this.colName, this.gcol, this.imageName, this.dataType);
			if (!update.exeUpdate(priKeys, newValue))
				sqlErrMessage = update.getErrormsg();
		}
		catch (Exception e)
		{
			System.out.println(e);
			sqlErrMessage = e.toString();
		}
	}

	
	/**
	 * Builds a single sample row with dataType 0 for the table " t_workitem_temporary" and runs
	 * insert against the configured server.
	 */
	public static void main(String[] args)
	{
		String[] table3 =
		{
			" t_workitem_temporary"
		};
		String[] colname3 =
		{
			"workitemid", "argname", "argvalue"
		};
		InputField[][] input3 = new InputField[1][3];
		input3[0][0] = new InputField();
		input3[0][0].name = "workitemid";
		input3[0][0].value = new Integer(10);
		
		input3[0][1] = new InputField();
		input3[0][1].name = "argname";
		input3[0][1].value = "age";
		
		input3[0][1].name = "argvalue";
		input3[0][1].value = "25";
		int j = 0;
		ConnectDB con_i = new ConnectDB(table3, colname3, input3, j);
		
		con_i.insert();
	}
}

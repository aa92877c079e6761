/*
 * Static helpers for loading process definitions into the database. They read a power-of-ten limit
 * from configuration, get an RMI connection from DbTools and find the highest numeric suffix among
 * the files in a directory. They also convert row values and build INSERT statements, both driven
 * by per-table strings of column codes. convert and createInsertSql share the same convention: one
 * 'n' or 's' character per column.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.File;
import java.util.Date;
import java.util.HashMap;


public class DefLoadTool
{
	private static final String P_MAX_LENGTH = "maxlength";
	/**
	 * Map from table name to its column code string, filled on the first convert call and kept for
	 * the life of the class.
	 */
	private static HashMap Tmap = null;

	public DefLoadTool()
	{
	}

	public static void getModelLength() throws PropertyException
	{

	}

	/**
	 * Reads "maxlength" as a digit count and returns 10 to that power; e.g. 4 gives 10000. A
	 * non-numeric value makes the Integer constructor throw NumberFormatException.
	 */
	public static int getMaxIndex() throws OperateException
	{
		PropertyService pservice = PropertyService.getPropertyService();
		int maxdigit = new Integer(pservice.getProperty(P_MAX_LENGTH))
				.intValue();
		int maxvalue = (int) Math.round(Math.pow((double) 10, maxdigit));
		return maxvalue;

	}

	public static RmiConnection createRmiConnection() throws OperateException
	{
		return DbTools.getRmiConnection();
	}

	/**
	 * Returns the largest number found between the prefix length and the first dot of each file
	 * name, e.g. prefix "model" and file "model12.xml" give 12. It returns 0 for an empty
	 * directory and -1 if the directory does not exist. Every file there must fit this pattern, or
	 * parseInt throws.
	 */
	public static int getMaxFileNumber(String directory, String atomicFileName)

	{
		int tempValue = 0;
		int maxValue = 0;
		int fromIndex = 0;
		int toIndex = 0;

		File dir = new File(directory);
		if (dir.exists())
		{
			String[] fileNames = dir.list();
			if (fileNames != null && fileNames.length != 0)
			{
				for (int i = 0; i < fileNames.length; i++)
				{
					fromIndex = atomicFileName.length();
					toIndex = fileNames[i].indexOf(".");
					if (toIndex == -1)
					{
						toIndex = fileNames[i].length();
					}
					tempValue = Integer.parseInt(fileNames[i].substring(
							fromIndex, toIndex));
					maxValue = Math.max(tempValue, maxValue);
				}
				return maxValue;
			}
			else
			{
				return 0;
			}

		}
		else
		{
			return -1;
		}
	}


	public static String[] convert(String tableName, Object[] old)
	{
		String aim = "";

		// column type codes per table: 'n' numeric, 's' string
		if (Tmap == null)
		{
			Tmap = new HashMap();
			Tmap.put("t_activity_def",
					"nssnnnnsnnsnsnnnnnnnnnnsssnnssnssnnnnsssssssssnnsssssss");
			Tmap.put("t_transition_def", "nssnnnsnnsnnsssss");
			Tmap.put("t_process_def", "nssnsnsssssssssssnssssns");
			Tmap.put("t_model", "nnssssssssssssss");
			Tmap.put("t_process_formal_param", "ssn");
			Tmap.put("t_model_global_data_type", "nnnsss");
			Tmap.put("t_model_global_data", "nsnnsnsnn");
		}

		// The table's code string is handed to StringConvertor together with the row values.
		aim = (String) Tmap.get(tableName);
		return StringConvertor.convert(aim, old, 0);
	}

	/**
	 * Single-quotes string columns ('s'), doubling inner quotes and writing null as '', and
	 * inserts numeric columns ('n') as given; e.g. fields {id,name}, values {"3","O'Neil"} and
	 * codes "ns" give insert into t (id,name) values(3,'O''Neil'). Returns null if either array is
	 * null.
	 */
	public static String createInsertSql(String tableName, String[] fieldName,
			String[] values, String nsStr) throws ProcessDefLoadException
	{
		String sql = null;
		String hindSql = "";
		int length = 0;
		if (values != null && fieldName != null)
		{
			// Field and value counts must match, and every code except the last must be 'n' or
			// 's'; breaking either rule throws ProcessDefLoadException_0002.
			if (values.length != fieldName.length)
			{
				ProcessDefLoadException pdle = new ProcessDefLoadException();
				pdle.setExceptionID("ProcessDefLoadException_0002");
				pdle.setCauseDate(new Date());
				throw pdle;
			}
			length = values.length;
			sql = "insert into " + tableName + " (";
			for (int i = 0; i < length - 1; i++)
			{
				sql = sql + fieldName[i] + ",";
				if (nsStr.charAt(i) == 's')
				{
					if (values[i] != null)
					{
						hindSql = hindSql + "'" + values[i].replace("'", "''") + "',";
					}
					else
					{
						hindSql = hindSql + "'',";
					}
				}
				else if (nsStr.charAt(i) == 'n')
				{
					hindSql = hindSql + values[i] + ",";
				}
				else
				{
					ProcessDefLoadException pdle = new ProcessDefLoadException();
					pdle.setExceptionID("ProcessDefLoadException_0002");
					pdle.setCauseDate(new Date());
					throw pdle;

				}

			}
			sql = sql + fieldName[length - 1] + ") values(" + hindSql;
			if (nsStr.charAt(length - 1) == 's')
			{
				if (values[length - 1] == null)
				{
					sql = sql + "'')";
				}
				else
				{
					sql = sql + "'" + values[length - 1].replace("'", "''") + "')";
				}

			}
			else
			{
				// The last column is written unquoted for any code other than 's'.
				sql = sql + values[length - 1] + ")";
			}

		}

		return sql;
	}

	public static String[] createInsertSql(String tableName, String[] fieldName,
			String[][] values, String nsStr) throws ProcessDefLoadException
	{
		String[] sql = null;
		if (values != null && values.length > 0 && fieldName != null &&
				fieldName.length != 0)
		{
			// One buffer sized by the first row is refilled for each row, so every row needs at
			// least that many values; any extra values are ignored.
			String[] v = new String[values[0].length];
			sql = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				for (int j = 0; j < values[0].length; j++)
				{
					v[j] = values[i][j];
				}
				sql[i] = DefLoadTool.createInsertSql(tableName, fieldName, v,
						nsStr);
			}
		}
		return sql;
	}

}

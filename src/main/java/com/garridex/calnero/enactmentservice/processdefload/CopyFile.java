/*
 * Copies the application, form, attachment and application-argument rows that a process def refers
 * to into per-instance tables keyed by the model id and process def id. copy runs selectFromTb
 * once per type. That method builds a select from the def's activities or its procid links and
 * converts the result rows to strings. createInsertSql then widens each row with the two ids and
 * turns it into insert text through DefLoadTool, formSql chains the batches, and insertIntoTb
 * sends them. The class holds no state: every method is static and gets its connection from
 * DbTools on each call.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Date;
import java.util.HashMap;

/**
 * Copies application, form, attachment and argument rows tied to a process def into its
 * per-instance tables.
 */
public class CopyFile
{
	/**
	 * Type keys passed to selectFromTb and createInsertSql, which compare them ignoring case; copy
	 * itself passes only APP, FORM, ATT and ARGS.
	 */
	public static final String APP = "application";
	public static final String FORM = "form";
	public static final String EJB = "ejb";
	public static final String ATT = "attfiledir";
	public static final String ARGS = "application_args";
	public static final String TYPE_EXE = "exe";
	public static final String TYPE_HTML = "html";

	public static void copy(ProcessDef processDef) throws OperateException
	{
		// Stays null until the first non-empty batch; each formSql call returns the running array,
		// which replaces this one.
		String[] sql = null;
		int mIndex = processDef.getProcessModel().getMId();
		int processDefId = processDef.getProcessDefId();

		// All four selects run before any insert, so a query failure throws before anything is
		// written.
		String[][] appValue = selectFromTb(APP, processDef);
		String[][] formValue = selectFromTb(FORM, processDef);
		String[][] attValue = selectFromTb(ATT, processDef);
		String[][] argsValue = selectFromTb(ARGS, processDef);


		// The order of these calls fixes the statement order in the batch: application rows first,
		// then forms, attachments and arguments.
		sql = formSql(sql, appValue, APP, mIndex, processDefId);
		sql = formSql(sql, formValue, FORM, mIndex, processDefId);
		sql = formSql(sql, attValue, ATT, mIndex, processDefId);
		sql = formSql(sql, argsValue, ARGS, mIndex, processDefId);

		// All statements go to the database in one ExecSql call; a false result becomes
		// ProcessDefLoadException_0001 with the error text.
		insertIntoTb(sql);

	}

	/**
	 * Appends the inserts for one type to those built so far. An empty non-null batch with sql
	 * null returns an empty array, and with sql non-null returns null, dropping the earlier
	 * statements.
	 */
	private static String[] formSql(String[] sql, String[][] value, String type,
			int mIndex, int processDefId) throws OperateException
	{
		// Null when the select found no rows, or when the type has no branch that builds inserts.
		String[] temp = createInsertSql(value, type, mIndex, processDefId);
		String[] returnSql = null;
		// For example, sql holding 2 statements and temp holding 3 gives a 5-slot array with the
		// earlier two first.
		if (temp != null && temp.length != 0 && sql != null)
		{
			returnSql = new String[temp.length + sql.length];

			for (int i = 0; i < sql.length; i++)
			{
				returnSql[i] = sql[i];
			}

			for (int i = 0; i < temp.length; i++)
			{
				returnSql[sql.length + i] = temp[i];
			}
		}
		else if (temp != null && sql == null)
		{
			returnSql = new String[temp.length];
			for (int i = 0; i < temp.length; i++)
			{
				returnSql[i] = temp[i];
			}
		}
		else if (temp == null)
		{
			// A type with no rows keeps the statements built so far unchanged.
			returnSql = sql;
		}

		return returnSql;
	}

	private static void insertIntoTb(String[] sql) throws OperateException
	{
		// A null or empty batch opens no connection and sends nothing.
		if (sql != null && sql.length != 0)
		{
			RmiConnection conn = DbTools.getRmiConnection();
			ExecSql exec = new ExecSql(conn, sql);
			// Only the boolean result is checked; the error text is then read from the same
			// ExecSql object.
			boolean flag = exec.exeSql();
			if (!flag)
			{
				ProcessDefLoadException pdle = new ProcessDefLoadException();
				pdle.setExceptionID("ProcessDefLoadException_0001");
				HashMap hm = new HashMap();
				hm.put("1", exec.getErrormsg());
				pdle.setHsExceptionParam(hm);
				pdle.setCauseDate(new Date());
				throw pdle;
			}
		}
	}

	/**
	 * Collects column 0 of each row. Null input gives null, and an empty array gives an empty
	 * array.
	 */
	private static String[] getToPath(String[][] appValue) throws Exception
	{
		if (appValue != null)
		{
			String[] toPath = new String[appValue.length];
			for (int i = 0; i < appValue.length; i++)
			{
				toPath[i] = appValue[i][0];
			}
			return toPath;
		}
		return null;

	}

	/**
	 * Like getToPath, except that an empty array also gives null.
	 */
	private static String[] getPath(String[][] value)
	{
		String[] path = null;
		if (value != null && value.length != 0)
		{
			path = new String[value.length];
			for (int i = 0; i < value.length; i++)
			{
				path[i] = value[i][0];
			}
		}
		return path;
	}

	public static String[][] selectFromTb(String type, ProcessDef processDef)
			throws OperateException
	{
		String sql = null;
		String[] tableName = new String[1];
		// Both id arrays get one slot per activity def. Slots for null activity defs stay 0 and
		// are skipped when the id lists are built.
		int aDefListSize = processDef.getActivityDefList().size();
		int[] aid = new int[aDefListSize];
		int[] fid = new int[aDefListSize];

		if (type.equalsIgnoreCase(APP))
		{
			// Builds the id list for the IN clause. A null activity def as the last entry leaves a
			// trailing comma, and an empty list gives "in ()".
			String aidString = "";
			for (int i = 0; i < aDefListSize; i++)
			{
				ActivityDef aDef = (ActivityDef) processDef
						.getActivityDefList().get(i);
				if (aDef != null)
				{
					// For example, three activities with app ids 4, 9, 4 give "4,9,4"; the
					// duplicate is kept, and the IN clause matches each row only once.
					aid[i] = aDef.getAppId();
					if (i != aDefListSize - 1)
					{
						aidString = aidString + aid[i] + ",";
					}
					else
					{
						aidString = aidString + aid[i];
					}
				}
			}

			sql = "select apath,aid,aname,atype,afunction,anote " + "from "
					+ "t_application" + " where aid in (" + aidString + ")";

			tableName[0] = "t_application";
		}
		else if (type.equalsIgnoreCase(FORM))
		{
			// The create form id always leads the list, so forms are queried even when no activity
			// exists.
			String fidString = processDef.getCreateFormId() + ",";

			for (int i = 0; i < aDefListSize; i++)
			{
				ActivityDef aDef = (ActivityDef) processDef
						.getActivityDefList().get(i);
				if (aDef != null)
				{
					// Form ids follow the create form id, so create form 2 and activity forms 5
					// and 6 give "2,5,6".
					fid[i] = aDef.getFormId();
					if (i != aDefListSize - 1)
					{
						fidString = fidString + fid[i] + ",";
					}
					else
					{
						fidString = fidString + fid[i];
					}
				}
			}
			sql = "select fpath,fid,fname,ffunction,fnote " + "from "
					+ "t_form" + " where fid in (" + fidString + ")";
			tableName[0] = "t_form";

		}
		else if (type.equalsIgnoreCase(EJB))
		{

			// procid is the model id followed by the process def id.
			sql = "select epath,eid,ename,efunction,enote " + "from "
					+ "t_ejb" + " where eid in (select eno from " + "t_proc_ejb"
					+ " where prodid=" + "'" + processDef.getProcessModel().getMId() + processDef.getProcessDefId() + "'" + ")";

			tableName[0] = "t_ejb";
		}
		else if (type.equalsIgnoreCase(ATT))
		{
			// As in the ejb select, procid is matched as text joined from the two ids, so model 3
			// and def 12 give '312'.
			sql = "select attpath,attid,attna,attfunction,attnote " + "from "
					+ "t_attachment" + " where attid in (select attid from "
					+ "t_proc_att" + " where procid=" + "'" + processDef.getProcessModel().getMId() + processDef.getProcessDefId() + "'" + ")";
			tableName[0] = "t_attachment";
		}
		else if (type.equalsIgnoreCase(ARGS))
		{
			String aidString = "";
			for (int i = 0; i < aDefListSize; i++)
			{
				ActivityDef aDef = (ActivityDef) processDef
						.getActivityDefList().get(i);
				if (aDef != null)
				{
					aid[i] = aDef.getAppId();
					if (i != aDefListSize - 1)
					{
						aidString = aidString + aid[i] + ",";
					}
					else
					{
						aidString = aidString + aid[i];
					}
				}
			}
			// Uses the same app id list as the application select; the inner select keeps only
			// argument rows whose aid exists in t_application.
			sql = "select avariid,aid,"
					+ "avariable,avaritype,vnote "
					+ "from "
					+ "t_applicationvariable"
					+ " where aid in (select aid from t_application where aid in ("
					+ aidString + "))";
			tableName[0] = "t_applicationvariable";
		}

		// An unrecognised type leaves sql and tableName[0] null and still reaches this query.
		RmiConnection conn = DbTools.getRmiConnection();
		Object[][] rows = null;
		String[][] value = null;

		RmiQuery query = new RmiQuery(conn, sql, tableName);

		// A failed query throws below. A successful query with no rows returns null, which
		// createInsertSql treats as nothing to insert.
		boolean flag = query.exeQuery();
		if (flag)
		{
			rows = query.getValue();
			if (type.equalsIgnoreCase(APP))
			{
				if (rows.length != 0)
				{
					// Type codes give per-column conversion: 's' string, 'n' numeric, matching the
					// column order of the select above.
					value = StringConvertor.convert("snssss", rows, 0);

				}
			}
			else if (type.equalsIgnoreCase(FORM))
			{
				if (rows.length != 0)
				{
					value = StringConvertor.convert("snsss", rows, 0);
				}
			}
			else if (type.equalsIgnoreCase(EJB))
			{
				if (rows.length != 0)
				{
					value = StringConvertor.convert("snsss", rows, 0);
				}
			}
			else if (type.equalsIgnoreCase(ATT))
			{
				if (rows.length != 0)
				{
					value = StringConvertor.convert("snsss", rows, 0);
				}
			}
			else if (type.equalsIgnoreCase(ARGS))
			{
				if (rows.length != 0)
				{
					// Argument rows start with two numeric ids, avariid and aid, hence the leading
					// "nn".
					value = StringConvertor.convert("nnsss", rows, 0);
				}
			}
			return value;
		}
		else
		{
			// Uses the same exception id and parameter key "1" as insertIntoTb, carrying the
			// query's error text.
			ProcessDefLoadException pdle = new ProcessDefLoadException();
			pdle.setExceptionID("ProcessDefLoadException_0001");
			HashMap hm = new HashMap();
			hm.put("1", query.getErrormsg());
			pdle.setHsExceptionParam(hm);
			pdle.setCauseDate(new Date());
			throw pdle;
		}
	}


	private static String[] createInsertSql(String[][] value, String type,
			int mIndex, int processDefId) throws ProcessDefLoadException
	{
		String[] sql = null;
		// The width is taken from row 0, so every row is assumed to have as many columns as the
		// first.
		if (value != null && value.length != 0)
		{
			sql = new String[value.length];
			// Two extra columns per row hold m_id and process_def_id after the selected values.
			String[][] rowValues = new String[value.length][value[0].length + 2];
			// The selected width plus two must match the field list: the application select has 6
			// columns, which gives the 8 names below.
			if (type.equalsIgnoreCase(APP))
			{
				String[] field = new String[]
				{ "app_url", "app_id", "app_name", "app_type", "k_function",
						"description", "m_id", "process_def_id" };
				// Must have one code per field name, in order; DefLoadTool rejects a mismatched
				// row length.
				String nsStr = "snssssnn";
				for (int i = 0; i < value.length; i++)
				{
					for (int j = 0; j < value[0].length; j++)
					{
						rowValues[i][j] = value[i][j];
					}
					// m_id and process_def_id go into the last two slots as decimal text and are
					// coded 'n', so they enter the SQL unquoted.
					rowValues[i][value[0].length] = new Integer(mIndex)
							.toString();
					rowValues[i][value[0].length + 1] = new Integer(
							processDefId).toString();
				}
				sql = DefLoadTool.createInsertSql("t_application_ins", field,
						rowValues, nsStr);
			}
			else if (type.equalsIgnoreCase(FORM))
			{
				// Form and attachment rows each have 5 selected columns plus the two ids, giving 7
				// fields.
				String[] field = new String[]
				{ "formurl", "form_id", "form_name", "k_function",
						"description", "m_id", "process_def_id" };
				String nsStr = "snsssnn";
				for (int i = 0; i < value.length; i++)
				{
					for (int j = 0; j < value[0].length; j++)
					{
						rowValues[i][j] = value[i][j];
					}
					rowValues[i][value[0].length] = new Integer(mIndex)
							.toString();
					rowValues[i][value[0].length + 1] = new Integer(
							processDefId).toString();
				}
				sql = DefLoadTool.createInsertSql("t_form_ins", field,
						rowValues, nsStr);
			}
			else if (type.equalsIgnoreCase(EJB))
			{
			}
			else if (type.equalsIgnoreCase(ATT))
			{
				String[] field = new String[]
				{ "attachment_url", "attachment_id", "attachment_name",
						"k_function", "description", "m_id", "process_def_id" };
				String nsStr = "snsssnn";
				for (int i = 0; i < value.length; i++)
				{
					for (int j = 0; j < value[0].length; j++)
					{
						rowValues[i][j] = value[i][j];
					}
					rowValues[i][value[0].length] = new Integer(mIndex)
							.toString();
					rowValues[i][value[0].length + 1] = new Integer(
							processDefId).toString();
				}
				sql = DefLoadTool.createInsertSql("t_attachment_ins", field,
						rowValues, nsStr);
			}
			else if (type.equalsIgnoreCase(ARGS))
			{
				// arg_id and app_id take the two numeric ids from the select, so the first two
				// codes are 'n'.
				String[] field = new String[]
				{ "arg_id", "app_id", "arg_name", "arg_type", "description",
						"m_id", "process_def_id" };
				String nsStr = "nnsssnn";
				for (int i = 0; i < value.length; i++)
				{
					for (int j = 0; j < value[0].length; j++)
					{
						rowValues[i][j] = value[i][j];
					}
					rowValues[i][value[0].length] = new Integer(mIndex)
							.toString();
					rowValues[i][value[0].length + 1] = new Integer(
							processDefId).toString();
				}
				sql = DefLoadTool.createInsertSql("t_app_formal_args", field,
						rowValues, nsStr);
			}
			// For the ejb type this returns null even when rows were found, because no branch
			// builds its statements.
			return sql;
		}
		return null;
	}

	/**
	 * Overwrites column 0 of each row in place and returns the same array. path needs at least one
	 * entry per row, or the indexing throws ArrayIndexOutOfBoundsException.
	 */
	private static String[][] replacePath(String[][] value, String[] path)
	{
		if (value != null)
		{
			for (int i = 0; i < value.length; i++)
			{
				value[i][0] = path[i];
			}
		}
		return value;
	}

}

/*
 * Stores and loads activity definitions in table t_kb_activity_def through one RmiConnection,
 * converting each row to an ActivityModel and each model back to a row. Readers select the columns
 * named in actFields and map the result by fixed array index. Each row goes first into a HashMap
 * passed to the ActivityModel constructor, then through setters for the last few columns. Writers
 * build insert or update text whose column values pass through escapeLiteral. getById, save,
 * saveOrUpdate and delete first call ifContain, a separate existence query that picks their
 * branch, so each makes at least two round trips. Failures are printed and rethrown wrapped in a
 * new Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IActivityModelDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

/**
 * One instance serves one connection string; every method goes through the same rmiConnection
 * field, and no method here closes or replaces it.
 */
public class ActivityModelDAO
		implements IActivityModelDAO
{
	/**
	 * Assigned once in the constructor and then passed to every DbTools call, so all queries and
	 * statements of this instance share the same connection object.
	 */
	private RmiConnection rmiConnection=null;

	/**
	 * Column order here fixes the array indexes every reader uses: 0 is activity_def_id, 2 name,
	 * 52 subprocess_remote_server, 54 process_def_id, 55 domain, 56 goal_id and 57 to 59 the
	 * function columns. Adding or moving a name shifts every index after it, so each reader must
	 * change with it.
	 */
	private static final String actFields = "activity_def_id, current_id, name, "
			+ "description, time_limit, time_wait, time_unit, over_time_type, time_limit_type, "
			+ "previous, reassign_participant_name, reassign_participant_id, reassign_participant_type, "
			+ "condition_transition, no_condition_transition, access_restriction, basetype, activity_type, "
			+ "start_mode, priority, join_type, split_type, participant_id, participant_type, participant_name, "
			+ "form_id, form_type, form_name, form_in_args, form_out_args, subprocess_file_name, subprocess_id, "
			+ "subprocess_name, subprocess_start_type, subprocess_in_args, subprocess_out_args, app_id, app_name, "
			+ "app_in_args, app_out_args, is_manual, is_static, icon, x_position, y_position, label_font_name, "
			+ "label_font_bgcolor, label_font_size, label_font_color, is_opaque, preScript, posScript, "
			+ "subprocess_remote_server, parent_id, process_def_id, domain, goal_id,userDefFun,functionFlag,"
			+ " functionIndex";

	public ActivityModelDAO(String dbRmiStr){
		// The string is handed unchanged to RmiConnection; what it must hold and whether anything
		// connects now is decided by that class, not here.
		rmiConnection=new RmiConnection(dbRmiStr);

	}

	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal; for example
	 * O'Neil becomes O''Neil. A null value turns into the four-letter text null, because
	 * String.valueOf is applied first.
	 */
	private static String escapeLiteral(Object value)
	{
		// For example a value of 12 becomes the text 12. The result is always placed between
		// single quotes by the callers, so numbers are also sent as quoted literals.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Reports whether any row has this activity_def_id. save, saveOrUpdate, delete and getById use
	 * it to choose their branch. On a query failure it logs, then throws a new plain Exception
	 * that does not carry the cause.
	 */
	private boolean ifContain(long id)
			throws Exception
	{
		// Starts false, so a query that returns null or no rows reports the id as absent.
		boolean result = false;

		// Only the name column is selected because just the presence of a row matters here; the
		// long id is written into a quoted literal, so 15 gives activity_def_id='15'.
		String selectSql = "select name from t_kb_activity_def where (activity_def_id='"
				+ id + "'" + ")";
		try
		{
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);

			// A null result and an empty array are treated the same way: no matching row.
			if ((object != null) && (object.length > 0))
			{
				result = true;
			}

		}
		catch (Exception e)
		{
			Util.println("Check id in table t_kb_activity_def failure!");
			e.printStackTrace();
			throw new Exception();
		}

		return result;
	}

	/**
	 * Returns null when the id is absent. The existence check and the full select are two separate
	 * queries.
	 */
	@Override
	public ActivityModel getById(long actId)
			throws Exception
	{
		// ifContain is called before the try block, so its exception reaches the caller directly
		// and is not logged or wrapped a second time by the catch below.
		if (!ifContain(actId))
		{
			Util.println("This activity_def_id does not contain in DB!");
			return null;
		}

		try
		{
			// Stays null if the second query returns no rows, for example when the row is removed
			// between the existence check and the select; the method then returns null after
			// logging success.
			ActivityModel act = null;

			// The id is a long, so it is placed in the literal directly without escaping.
			String selectSql = "select " + actFields + " from "
					+ "t_kb_activity_def where (activity_def_id='"
					+ actId + "')";

			// Selects all sixty actFields columns, so the row array holds indexes 0 to 59 in that
			// exact order.
			Object[][] object = DbTools.queryDb(rmiConnection, selectSql);

			if ((object != null) && (object.length > 0))
			{

				// Only the first row is read. The existence check matches on activity_def_id, so
				// this method expects at most one row per id.
				String[][] actStr = StringTools.convert(object);

				// Each key takes one fixed index, for example Name from index 2 and TimeUnit from
				// index 6. current_id (1), time_wait (5) and parent_id (53) are also never read
				// back, so those values are not set on the returned model.
				HashMap hm = new HashMap();
				hm.put("Id", actStr[0][0]);
				hm.put("Name", actStr[0][2]);
				hm.put("Description", actStr[0][3]);
				hm.put("TimeLimit", actStr[0][4]);
				hm.put("TimeUnit", actStr[0][6]);
				hm.put("OverTimeType", actStr[0][7]);
				hm.put("TimeLimitType", actStr[0][8]);
				hm.put("Previous", actStr[0][9]);
				hm.put("ReassignParticipantName", actStr[0][10]);
				hm.put("ReassignParticipantId", actStr[0][11]);
				hm.put("ReassignParticipantType", actStr[0][12]);
				hm.put("ConditionTransition", actStr[0][13]);
				hm.put("NoConditionTransition", actStr[0][14]);
				hm.put("AccessRestriction", actStr[0][15]);
				hm.put("BaseType", actStr[0][16]);
				hm.put("ActivityType", actStr[0][17]);
				hm.put("StartMode", actStr[0][18]);
				hm.put("Priority", actStr[0][19]);
				hm.put("JoinType", actStr[0][20]);
				hm.put("SplitType", actStr[0][21]);
				hm.put("Participant", actStr[0][22]);
				hm.put("ParticipantType", actStr[0][23]);
				hm.put("ParticipantName", actStr[0][24]);
				hm.put("FormId", actStr[0][25]);
				hm.put("FormType", actStr[0][26]);
				hm.put("FormName", actStr[0][27]);
				hm.put("FormInArgs", actStr[0][28]);
				hm.put("FormOutArgs", actStr[0][29]);
				hm.put("SubprocessFilename", actStr[0][30]);
				hm.put("SubprocessId", actStr[0][31]);
				hm.put("SubprocessName", actStr[0][32]);
				hm.put("SubprocessStartType", actStr[0][33]);
				hm.put("SubProcessInArgs", actStr[0][34]);
				hm.put("SubProcessOutArgs", actStr[0][35]);
				hm.put("AppId", actStr[0][36]);
				hm.put("AppName", actStr[0][37]);
				hm.put("AppInArgs", actStr[0][38]);
				hm.put("AppOutArgs", actStr[0][39]);
				// Indexes 40, 41 and 46 (is_manual, is_static and label_font_bgcolor) are selected
				// but not put into the map, so those fields are not read back here.
				hm.put("Icon", actStr[0][42]);
				hm.put("Xposition", actStr[0][43]);
				hm.put("Yposition", actStr[0][44]);
				hm.put("LabelFontName", actStr[0][45]);
				hm.put("LabelFontSize", actStr[0][47]);
				hm.put("LabelFontColor", actStr[0][48]);
				hm.put("IsOpaque", actStr[0][49]);
				hm.put("PreScript", actStr[0][50]);
				hm.put("PosScript", actStr[0][51]);
				hm.put("SubProcessRemoteServer", actStr[0][52]);

				// The model is built from the map as it stands at this point. Process id, domain,
				// goal id and function fields are then set through setters rather than map keys.
				act = new ActivityModel(hm);
				// Integer.parseInt throws NumberFormatException if process_def_id or goal_id is
				// empty or not numeric. The catch below then wraps it and the whole read fails.
				act.setProcessId(Integer.parseInt(actStr[0][54]));
				act.setDomain(actStr[0][55]);
				act.setGoalId(Integer.parseInt(actStr[0][56]));
				act.setUserDefFun(actStr[0][57]);
				act.setFunctionFlag(actStr[0][58]);
				act.setFunctionIndex(actStr[0][59]);
			}

			// Runs whether or not a model was built, so the success message also appears when the
			// result is null.
			Util.debugPrint("Get ActivityModel successfully!");

			return act;
		}
		catch (Exception e)
		{
			Util.println(
					"Could not get ActivityModel from t_kb_activity_def by id "
							+ actId);
			e.printStackTrace();
			// Any failure inside the try, including the parse errors from the setters, is rethrown
			// with the original exception as its cause.
			throw new Exception(e);
		}
	}

	/**
	 * Returns every row whose name matches exactly. The result is null, not an empty list, when no
	 * row matches.
	 */
	@Override
	public ArrayList<ActivityModel> getByName(String name)
			throws Exception
	{
		// Stays null unless the query returns at least one row, so callers must check for null
		// before iterating.
		ArrayList<ActivityModel> acts = null;
		Object[][] object = (Object[][]) null;

		// escapeLiteral doubles quotes, so a name of O'Neil produces name='O''Neil'. A null name
		// becomes the text null and matches only a row whose name is literally that text.
		String selectSql = "select " + actFields + " from "
				+ "t_kb_activity_def where (name='" + escapeLiteral(name) + "')";
		try
		{
			// The same sixty-column select as getById, so the same index mapping applies to every
			// row.
			object = DbTools.queryDb(rmiConnection, selectSql);

			if ((object != null) && (object.length > 0))
			{

				String[][] actStr = StringTools.convert(object);

				// Sized to the row count so the list does not grow while the loop adds one model
				// per row.
				acts = new ArrayList<>(actStr.length);
				// One map is shared across all rows and its keys are overwritten on each pass.
				// Every ActivityModel is constructed from the map's contents at that moment.
				HashMap hm = new HashMap(actStr.length);

				// Each pass overwrites every key the previous row set, so no value from an earlier
				// row can leak into a later model through the shared map.
				for (int i = 0; i < actStr.length; i++)
				{
					hm.put("Id", actStr[i][0]);
					hm.put("Name", actStr[i][2]);
					hm.put("Description", actStr[i][3]);
					hm.put("TimeLimit", actStr[i][4]);
					hm.put("TimeUnit", actStr[i][6]);
					hm.put("OverTimeType", actStr[i][7]);
					hm.put("TimeLimitType", actStr[i][8]);
					hm.put("Previous", actStr[i][9]);
					hm.put("ReassignParticipantName", actStr[i][10]);
					hm.put("ReassignParticipantId", actStr[i][11]);
					hm.put("ReassignParticipantType", actStr[i][12]);
					hm.put("ConditionTransition", actStr[i][13]);
					hm.put("NoConditionTransition", actStr[i][14]);
					hm.put("AccessRestriction", actStr[i][15]);
					hm.put("BaseType", actStr[i][16]);
					hm.put("ActivityType", actStr[i][17]);
					hm.put("StartMode", actStr[i][18]);
					hm.put("Priority", actStr[i][19]);
					hm.put("JoinType", actStr[i][20]);
					hm.put("SplitType", actStr[i][21]);
					hm.put("Participant", actStr[i][22]);
					hm.put("ParticipantType", actStr[i][23]);
					hm.put("ParticipantName", actStr[i][24]);
					hm.put("FormId", actStr[i][25]);
					hm.put("FormType", actStr[i][26]);
					hm.put("FormName", actStr[i][27]);
					hm.put("FormInArgs", actStr[i][28]);
					hm.put("FormOutArgs", actStr[i][29]);
					hm.put("SubprocessFilename", actStr[i][30]);
					hm.put("SubprocessId", actStr[i][31]);
					hm.put("SubprocessName", actStr[i][32]);
					hm.put("SubprocessStartType", actStr[i][33]);
					hm.put("SubProcessInArgs", actStr[i][34]);
					hm.put("SubProcessOutArgs", actStr[i][35]);
					hm.put("AppId", actStr[i][36]);
					hm.put("AppName", actStr[i][37]);
					hm.put("AppInArgs", actStr[i][38]);
					hm.put("AppOutArgs", actStr[i][39]);
					hm.put("Icon", actStr[i][42]);
					hm.put("Xposition", actStr[i][43]);
					hm.put("Yposition", actStr[i][44]);
					hm.put("LabelFontName", actStr[i][45]);
					hm.put("LabelFontSize", actStr[i][47]);
					hm.put("LabelFontColor", actStr[i][48]);
					hm.put("IsOpaque", actStr[i][49]);
					hm.put("PreScript", actStr[i][50]);
					hm.put("PosScript", actStr[i][51]);
					hm.put("SubProcessRemoteServer", actStr[i][52]);

					ActivityModel act = new ActivityModel(hm);
					// A non-numeric process_def_id or goal_id on any row throws here and aborts
					// the whole call; no partial list is returned, and the catch rethrows instead.
					act.setProcessId(Integer.parseInt(actStr[i][54]));
					act.setDomain(actStr[i][55]);
					act.setGoalId(Integer.parseInt(actStr[i][56]));
					act.setUserDefFun(actStr[i][57]);
					act.setFunctionFlag(actStr[i][58]);
					act.setFunctionIndex(actStr[i][59]);

					// Inserting at index i appends in query order, because the list holds exactly
					// i elements at this point.
					acts.add(i, act);
				}
			}

			Util.debugPrint("Get ActivityModel(s) successfully!");

			// Returns the list in the order the query produced the rows, since the statement has
			// no ordering clause.
			return acts;
		}
		catch (Exception e)
		{
			// The log repeats the name as given, before escaping, so a quote appears single here
			// even though it was doubled in the SQL.
			Util.println(
					"Could not get ActivityModel(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Returns the activities of one process definition, or null when it has none. The numeric id
	 * is compared as a quoted literal.
	 */
	@Override
	public ArrayList<ActivityModel> getByProcessId(long processId)
			throws Exception
	{
		// Stays null when the process has no activities, so an empty process and a failed mapping
		// are told apart by the exception, not by the return value.
		ArrayList<ActivityModel> acts = null;
		Object[][] object = (Object[][]) null;

		// A process id of 42 produces where (process_def_id='42'); the long is concatenated
		// directly, without escapeLiteral.
		String selectSql = "select " + actFields + " from "
				+ "t_kb_activity_def"
				+ " where (process_def_id='" + processId + "')";
		try
		{
			object = DbTools.queryDb(rmiConnection, selectSql);

			if ((object != null) && (object.length > 0))
			{

				String[][] actStr = StringTools.convert(object);

				acts = new ArrayList<>(actStr.length);
				// One map is reused for all rows, exactly as in getByName; the capacity argument
				// is only a sizing hint and does not limit the keys.
				HashMap hm = new HashMap(actStr.length);

				for (int i = 0; i < actStr.length; i++)
				{
					hm.put("Id", actStr[i][0]);
					hm.put("Name", actStr[i][2]);
					hm.put("Description", actStr[i][3]);
					hm.put("TimeLimit", actStr[i][4]);
					hm.put("TimeUnit", actStr[i][6]);
					hm.put("OverTimeType", actStr[i][7]);
					hm.put("TimeLimitType", actStr[i][8]);
					hm.put("Previous", actStr[i][9]);
					hm.put("ReassignParticipantName", actStr[i][10]);
					hm.put("ReassignParticipantId", actStr[i][11]);
					hm.put("ReassignParticipantType", actStr[i][12]);
					hm.put("ConditionTransition", actStr[i][13]);
					hm.put("NoConditionTransition", actStr[i][14]);
					hm.put("AccessRestriction", actStr[i][15]);
					hm.put("BaseType", actStr[i][16]);
					hm.put("ActivityType", actStr[i][17]);
					hm.put("StartMode", actStr[i][18]);
					hm.put("Priority", actStr[i][19]);
					hm.put("JoinType", actStr[i][20]);
					hm.put("SplitType", actStr[i][21]);
					hm.put("Participant", actStr[i][22]);
					hm.put("ParticipantType", actStr[i][23]);
					hm.put("ParticipantName", actStr[i][24]);
					hm.put("FormId", actStr[i][25]);
					hm.put("FormType", actStr[i][26]);
					hm.put("FormName", actStr[i][27]);
					hm.put("FormInArgs", actStr[i][28]);
					hm.put("FormOutArgs", actStr[i][29]);
					hm.put("SubprocessFilename", actStr[i][30]);
					hm.put("SubprocessId", actStr[i][31]);
					hm.put("SubprocessName", actStr[i][32]);
					hm.put("SubprocessStartType", actStr[i][33]);
					hm.put("SubProcessInArgs", actStr[i][34]);
					hm.put("SubProcessOutArgs", actStr[i][35]);
					hm.put("AppId", actStr[i][36]);
					hm.put("AppName", actStr[i][37]);
					hm.put("AppInArgs", actStr[i][38]);
					hm.put("AppOutArgs", actStr[i][39]);
					hm.put("Icon", actStr[i][42]);
					hm.put("Xposition", actStr[i][43]);
					hm.put("Yposition", actStr[i][44]);
					hm.put("LabelFontName", actStr[i][45]);
					hm.put("LabelFontSize", actStr[i][47]);
					hm.put("LabelFontColor", actStr[i][48]);
					hm.put("IsOpaque", actStr[i][49]);
					hm.put("PreScript", actStr[i][50]);
					hm.put("PosScript", actStr[i][51]);
					hm.put("SubProcessRemoteServer", actStr[i][52]);

					ActivityModel act = new ActivityModel(hm);
					// The stored process_def_id is parsed as int even though this lookup takes a
					// long, so a stored value above 2147483647 throws NumberFormatException and
					// the whole call fails.
					act.setProcessId(Integer.parseInt(actStr[i][54]));
					act.setDomain(actStr[i][55]);
					act.setGoalId(Integer.parseInt(actStr[i][56]));
					act.setUserDefFun(actStr[i][57]);
					act.setFunctionFlag(actStr[i][58]);
					act.setFunctionIndex(actStr[i][59]);

					// Adding at index i appends, since the list holds exactly i models when row i
					// is reached.
					acts.add(i, act);
				}
			}

			Util.debugPrint("Get ActivityModel(s) successfully!");

			return acts;
		}
		catch (Exception e)
		{
			// The log names the requested process id, and the original exception is printed before
			// it is wrapped.
			Util.println(
					"Could not get ActivityModel(s) by processId "
							+ processId);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Returns the activities with this activity_type, or null when none match. It maps columns the
	 * same way as getByName.
	 */
	@Override
	public ArrayList<ActivityModel> getByType(int actType)
			throws Exception
	{
		// Stays null when no activity has this type.
		ArrayList<ActivityModel> acts = null;
		Object[][] object = (Object[][]) null;

		// An activity type of 3 produces where (activity_type='3'); negative or zero values are
		// sent the same way, unchecked.
		String selectSql = "select " + actFields + " from "
				+ "t_kb_activity_def"
				+ " where (activity_type='" + actType + "')";
		try
		{
			object = DbTools.queryDb(rmiConnection, selectSql);

			if ((object != null) && (object.length > 0))
			{

				String[][] actStr = StringTools.convert(object);

				acts = new ArrayList<>(actStr.length);
				HashMap hm = new HashMap(actStr.length);

				for (int i = 0; i < actStr.length; i++)
				{
					hm.put("Id", actStr[i][0]);
					hm.put("Name", actStr[i][2]);
					hm.put("Description", actStr[i][3]);
					hm.put("TimeLimit", actStr[i][4]);
					hm.put("TimeUnit", actStr[i][6]);
					hm.put("OverTimeType", actStr[i][7]);
					hm.put("TimeLimitType", actStr[i][8]);
					hm.put("Previous", actStr[i][9]);
					hm.put("ReassignParticipantName", actStr[i][10]);
					hm.put("ReassignParticipantId", actStr[i][11]);
					hm.put("ReassignParticipantType", actStr[i][12]);
					hm.put("ConditionTransition", actStr[i][13]);
					hm.put("NoConditionTransition", actStr[i][14]);
					hm.put("AccessRestriction", actStr[i][15]);
					hm.put("BaseType", actStr[i][16]);
					hm.put("ActivityType", actStr[i][17]);
					hm.put("StartMode", actStr[i][18]);
					hm.put("Priority", actStr[i][19]);
					hm.put("JoinType", actStr[i][20]);
					hm.put("SplitType", actStr[i][21]);
					hm.put("Participant", actStr[i][22]);
					hm.put("ParticipantType", actStr[i][23]);
					hm.put("ParticipantName", actStr[i][24]);
					hm.put("FormId", actStr[i][25]);
					hm.put("FormType", actStr[i][26]);
					hm.put("FormName", actStr[i][27]);
					hm.put("FormInArgs", actStr[i][28]);
					hm.put("FormOutArgs", actStr[i][29]);
					hm.put("SubprocessFilename", actStr[i][30]);
					hm.put("SubprocessId", actStr[i][31]);
					hm.put("SubprocessName", actStr[i][32]);
					hm.put("SubprocessStartType", actStr[i][33]);
					hm.put("SubProcessInArgs", actStr[i][34]);
					hm.put("SubProcessOutArgs", actStr[i][35]);
					hm.put("AppId", actStr[i][36]);
					hm.put("AppName", actStr[i][37]);
					hm.put("AppInArgs", actStr[i][38]);
					hm.put("AppOutArgs", actStr[i][39]);
					hm.put("Icon", actStr[i][42]);
					hm.put("Xposition", actStr[i][43]);
					hm.put("Yposition", actStr[i][44]);
					hm.put("LabelFontName", actStr[i][45]);
					hm.put("LabelFontSize", actStr[i][47]);
					hm.put("LabelFontColor", actStr[i][48]);
					hm.put("IsOpaque", actStr[i][49]);
					hm.put("PreScript", actStr[i][50]);
					hm.put("PosScript", actStr[i][51]);
					hm.put("SubProcessRemoteServer", actStr[i][52]);

					ActivityModel act = new ActivityModel(hm);
					// Same parsing rule as the other readers: an empty or non-numeric
					// process_def_id or goal_id in any row fails the whole call.
					act.setProcessId(Integer.parseInt(actStr[i][54]));
					act.setDomain(actStr[i][55]);
					act.setGoalId(Integer.parseInt(actStr[i][56]));
					act.setUserDefFun(actStr[i][57]);
					act.setFunctionFlag(actStr[i][58]);
					act.setFunctionIndex(actStr[i][59]);

					// Appends in query order; the method never sorts by id or position.
					acts.add(i, act);
				}
			}

			Util.debugPrint("Get ActivityModel(s) successfully!");

			return acts;
		}
		catch (Exception e)
		{
			Util.println(
					"Could not get ActivityModel(s) by type " + actType);
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Inserts a new row. If the id already exists it only logs a message and returns, and nothing
	 * is updated; use saveOrUpdate to overwrite.
	 */
	@Override
	public void save(ActivityModel act)
			throws Exception
	{
		// The existence check runs outside the try, so its failure propagates unwrapped and
		// nothing is inserted.
		if (ifContain(act.getId()))
		{
			Util.println("This ActivityModel already exists!");
			return;
		}

		// The values list has no column names, so its order must match the table's column order
		// exactly, which is the same order as actFields. The current id is taken from the static
		// ActivityModel.getCurId(), not from the instance.
		String[] insertSql = { "insert into "
				+ "t_kb_activity_def values" + "(" + "'"
				+ escapeLiteral(act.getId())
				+ "','"
				+ escapeLiteral(ActivityModel.getCurId()) + "','" + escapeLiteral(act.getName()) + "','"
				+ escapeLiteral(act.getDescription()) + "','" + escapeLiteral(act.getTimeLimit()) + "','"
				+ escapeLiteral(act.getTimeWait()) + "','" + escapeLiteral(act.getTimeUnit()) + "','"
				+ escapeLiteral(act.getOverTimeType()) + "','" + escapeLiteral(act.getTimeLimitType())
				+ "','" + escapeLiteral(act.getPrevious()) + "','"
				+ escapeLiteral(act.getReassignParticipantName()) + "','"
				+ escapeLiteral(act.getReassignParticipantId()) + "','"
				+ escapeLiteral(act.getReassignParticipantType()) + "','"
				+ escapeLiteral(act.getConditionTransition()) + "','"
				+ escapeLiteral(act.getNoConditionTransition()) + "','"
				+ escapeLiteral(act.getAccessRestriction()) + "','" + escapeLiteral(act.getBaseType())
				+ "','" + escapeLiteral(act.getActivityType()) + "','" + escapeLiteral(act.getStartMode())
				+ "','" + escapeLiteral(act.getPriority()) + "','" + escapeLiteral(act.getJoinType())
				+ "','" + escapeLiteral(act.getSplitType()) + "','" + escapeLiteral(act.getParticipant())
				+ "','" + escapeLiteral(act.getParticipantType()) + "','"
				+ escapeLiteral(act.getParticipantName()) + "','" + escapeLiteral(act.getFormId()) + "','"
				+ escapeLiteral(act.getFormType()) + "','" + escapeLiteral(act.getFormName()) + "','"
				+ escapeLiteral(act.getFormInArgs()) + "','" + escapeLiteral(act.getFormOutArgs()) + "','"
				+ escapeLiteral(act.getSubprocessFilename()) + "','"
				+ escapeLiteral(act.getSubprocessId()) + "','" + escapeLiteral(act.getSubprocessName())
				+ "','" + escapeLiteral(act.getSubprocessStartType()) + "','"
				+ escapeLiteral(act.getSubProcessInArgs()) + "','"
				+ escapeLiteral(act.getSubProcessOutArgs()) + "','" + escapeLiteral(act.getAppId()) + "','"
				+ escapeLiteral(act.getAppName()) + "','" + escapeLiteral(act.getAppInArgs()) + "','"
				+ escapeLiteral(act.getAppOutArgs()) + "','" + escapeLiteral(act.getIs_manual()) + "','"
				+ escapeLiteral(act.getIs_static()) + "','" + escapeLiteral(act.getIcon()) + "','"
				+ escapeLiteral(act.getXposition()) + "','" + escapeLiteral(act.getYposition()) + "','"
				+ escapeLiteral(act.getLabelFontName()) + "','" + escapeLiteral(act.getLabelFontBGColor())
				+ "','" + escapeLiteral(act.getLabelFontSize()) + "','"
				+ escapeLiteral(act.getLabelFontColor()) + "','" + escapeLiteral(act.getIsOpaque()) + "','"
				+ escapeLiteral(act.getPreScript()) + "','" + escapeLiteral(act.getPosScript()) + "','"
				+ escapeLiteral(act.getRemoteServer()) + "','" + escapeLiteral(act.getParentId()) + "','"
				+ escapeLiteral(act.getProcessId()) + "','" + escapeLiteral(act.getDomain()) + "','"
				+ escapeLiteral(act.getGoalId()) + "','"
				+ escapeLiteral(act.getUserDefFun()) + "','" + escapeLiteral(act.getFunctionFlag()) + "','" + escapeLiteral(act.getFunctionIndex()) +
				"')" };
		// The statement carries sixty quoted values, one per column in actFields order. A null
		// getter result is stored as the four-letter text null, which the readers later return as
		// that text rather than as null.
		try
		{
			// The statement is passed as a one-element array; whatever DbTools.execSql does with
			// that array covers this single insert.
			DbTools.execSql(rmiConnection, insertSql);

			// The success message is printed only after execSql returns without throwing.
			Util.debugPrint("Save ActivityModel named "
					+ act.getName() + " successfully!");
		}
		catch (Exception e)
		{
			Util.println("Could not save ActivityModel named "
					+ act.getName());
			e.printStackTrace();
			// The SQL error is kept as the cause, so callers can inspect the database failure
			// through the wrapped exception.
			throw new Exception(e);
		}
	}

	/**
	 * Inserts through save when the id is new, otherwise rewrites every column except
	 * activity_def_id. Both branches run the existence query first.
	 */
	@Override
	public void saveOrUpdate(ActivityModel act)
			throws Exception
	{
		// When the id is absent, save runs its own ifContain again, so a new row costs two
		// existence queries before the insert.
		if (!ifContain(act.getId()))
		{
			// save returns silently if another writer inserts the same id between the two checks,
			// so that case neither updates nor throws.
			save(act);
		}
		else
		{
			// Every column is overwritten from the model, so fields left unset on the model
			// replace the stored values.
			String[] updateSql = { 
					"update " 
							+ "t_kb_activity_def"
							+ " set " 
							+ "current_id='"
							+ escapeLiteral(ActivityModel.getCurId())
							+"',"
							+ " name="
							+ "'"
							+ escapeLiteral(act.getName())
							+ "',"
							+ " description="
							+ "'"
							+ escapeLiteral(act.getDescription())
							+ "',"
							+ " time_limit="
							+ "'"
							+ escapeLiteral(act.getTimeLimit())
							+ "',"
							+ " time_wait="
							+ "'"
							+ escapeLiteral(act.getTimeWait())
							+ "',"
							+ " time_unit="
							+ "'"
							+ escapeLiteral(act.getTimeUnit())
							+ "',"
							+ " over_time_type="
							+ "'"
							+ escapeLiteral(act.getOverTimeType())
							+ "',"
							+ " time_limit_type="
							+ "'"
							+ escapeLiteral(act.getTimeLimitType())
							+ "',"
							+ " previous="
							+ "'"
							+ escapeLiteral(act.getPrevious())
							+ "',"
							+ " reassign_participant_name="
							+ "'"
							+ escapeLiteral(act.getReassignParticipantName())
							+ "',"
							+ " reassign_participant_id="
							+ "'"
							+ escapeLiteral(act.getReassignParticipantId())
							+ "',"
							+ " reassign_participant_type="
							+ "'"
							+ escapeLiteral(act.getReassignParticipantType())
							+ "',"
							+ " condition_transition="
							+ "'"
							+ escapeLiteral(act.getConditionTransition())
							+ "',"
							+ " no_condition_transition="
							+ "'"
							+ escapeLiteral(act.getNoConditionTransition())
							+ "',"
							+ " access_restriction="
							+ "'"
							+ escapeLiteral(act.getAccessRestriction())
							+ "',"
							+ " basetype="
							+ "'"
							+ escapeLiteral(act.getBaseType())
							+ "',"
							+ " activity_type="
							+ "'"
							+ escapeLiteral(act.getActivityType())
							+ "',"
							+ " start_mode="
							+ "'"
							+ escapeLiteral(act.getStartMode())
							+ "',"
							+ " priority="
							+ "'"
							+ escapeLiteral(act.getPriority())
							+ "',"
							+ " join_type="
							+ "'"
							+ escapeLiteral(act.getJoinType())
							+ "',"
							+ " split_type="
							+ "'"
							+ escapeLiteral(act.getSplitType())
							+ "',"
							+ " participant_id="
							+ "'"
							+ escapeLiteral(act.getParticipant())
							+ "',"
							+ " participant_type="
							+ "'"
							+ escapeLiteral(act.getParticipantType())
							+ "',"
							+ " participant_name="
							+ "'"
							+ escapeLiteral(act.getParticipantName())
							+ "',"
							+ " form_id="
							+ "'"
							+ escapeLiteral(act.getFormId())
							+ "',"
							+ " form_type="
							+ "'"
							+ escapeLiteral(act.getFormType())
							+ "',"
							+ " form_name="
							+ "'"
							+ escapeLiteral(act.getFormName())
							+ "',"
							+ " form_in_args="
							+ "'"
							+ escapeLiteral(act.getFormInArgs())
							+ "',"
							+ " form_out_args="
							+ "'"
							+ escapeLiteral(act.getFormOutArgs())
							+ "',"
							+ " subprocess_file_name="
							+ "'"
							+ escapeLiteral(act.getSubprocessFilename())
							+ "',"
							+ " subprocess_id="
							+ "'"
							+ escapeLiteral(act.getSubprocessId())
							+ "',"
							+ " subprocess_name="
							+ "'"
							+ escapeLiteral(act.getSubprocessName())
							+ "',"
							+ " subprocess_start_type="
							+ "'"
							+ escapeLiteral(act.getSubprocessStartType())
							+ "',"
							+ " subprocess_in_args="
							+ "'"
							+ escapeLiteral(act.getSubProcessInArgs())
							+ "',"
							+ " subprocess_out_args="
							+ "'"
							+ escapeLiteral(act.getSubProcessOutArgs())
							+ "',"
							+ " app_id="
							+ "'"
							+ escapeLiteral(act.getAppId())
							+ "',"
							+ " app_name="
							+ "'"
							+ escapeLiteral(act.getAppName())
							+ "',"
							+ " app_in_args="
							+ "'"
							+ escapeLiteral(act.getAppInArgs())
							+ "',"
							+ " app_out_args="
							+ "'"
							+ escapeLiteral(act.getAppOutArgs())
							+ "',"
							+ " is_manual="
							+ "'"
							+ escapeLiteral(act.getIs_manual())
							+ "',"
							+ " is_static="
							+ "'"
							+ escapeLiteral(act.getIs_static())
							+ "',"
							+ " icon="
							+ "'"
							+ escapeLiteral(act.getIcon())
							+ "',"
							+ " x_position=" 
							+ "'"
							+ escapeLiteral(act.getXposition())
							+ "'," 
							+ " y_position="
							+ "'"
							+ escapeLiteral(act.getYposition()) 
							+ "',"
							+ " label_font_name="
							+ "'"
							+ escapeLiteral(act.getLabelFontName())
							+ "',"
							+ " label_font_bgcolor="
							+ "'"
							+ escapeLiteral(act.getLabelFontBGColor())
							+ "',"
							+ " label_font_size="
							+ "'"
							+ escapeLiteral(act.getLabelFontSize())
							+ "',"
							+ " label_font_color="
							+ "'"
							+ escapeLiteral(act.getLabelFontColor())
							+ "',"
							+ " is_opaque="
							+ "'"
							+ escapeLiteral(act.getIsOpaque())
							+ "',"
							+ " preScript="
							+ "'"
							+ escapeLiteral(act.getPreScript())
							+ "',"
							+ " posScript="
							+ "'"
							+ escapeLiteral(act.getPosScript())
							+ "',"
							+ " subprocess_remote_server="
							+ "'"
							+ escapeLiteral(act.getRemoteServer())
							+ "',"
							+ " parent_id="
							+ "'"
							+ escapeLiteral(act.getParentId())
							+ "',"
							+ " process_def_id="
							+ "'"
							+ escapeLiteral(act.getProcessId())
							+ "',"
							+ " domain="
							+ "'"
							+ escapeLiteral(act.getDomain())
							+ "',"
							+ " goal_id="
							+ "'"
							+ escapeLiteral(act.getGoalId())
							+"',"
							+" UserDefFun="
							+"'"
							+ escapeLiteral(act.getUserDefFun())
							+"',"
							+" FunctionFlag="
							+"'"
							+escapeLiteral(act.getFunctionFlag())
							+"',"
							+" FunctionIndex="
							+"'"
							+escapeLiteral(act.getFunctionIndex())
							+"'"
							+" where "
							+ "activity_def_id="
							+ "'" 
							+ act.getId() 
							+ "'" };
			// The where clause matches on the model's id, which is written into the statement
			// without escapeLiteral because it is concatenated directly.
			try
			{
				// The model is printed before the update runs, so the message appears even when
				// the update then fails; no success message follows the update.
				Util.debugPrint("\nActivityModelDAO:SaveOrUpdate: " + act.toString());
				DbTools.execSql(rmiConnection, updateSql);
			}
			catch (Exception e)
			{
				Util.println("Could not save or update ActivityModel named: "
						+ act.getName());
				e.printStackTrace();
				// Only failures of the update itself are wrapped here; a failure in the existence
				// check or in save reaches the caller from those methods.
				throw new Exception(e);
			}
		}
	}

	/**
	 * Deletes the single row for this id. An absent id is logged and ignored rather than thrown.
	 */
	@Override
	public void delete(ActivityModel act)
			throws Exception
	{
		// The existence check sits outside the try, so a null model throws NullPointerException
		// from act.getId() here, before any statement is built.
		if (!ifContain(act.getId()))
		{
			Util.println("This object does not contain in DB!");
			return;
		}

		try
		{
			// Removes every row whose activity_def_id equals the model's id, written as a quoted
			// literal such as activity_def_id='15'.
			String[] deleteSql = { "delete from "
					+ "t_kb_activity_def"
					+ " where" + " (" + "activity_def_id" + "='" + act.getId()
					+ "'" + ")" };

			DbTools.execSql(rmiConnection, deleteSql);

			// The message is printed only after execSql returns without throwing.
			Util.debugPrint("Delete ActivityModel Successfully!");
		}
		catch (Exception e)
		{
			Util.println("Could not delete ActivityModel named: "
					+ act.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * Deletes each element in list order. The first failure stops the loop and is rethrown, and
	 * rows deleted before it stay deleted. Elements must be ActivityModel or the cast throws
	 * ClassCastException. A null list does nothing.
	 */
	public void delete(ArrayList act)
			throws Exception
	{
		// An empty list also does nothing, because the loop body never runs.
		if (act != null)
		{
			// Each element runs its own existence check, so a model whose row is already gone is
			// logged and skipped without stopping the loop.
			for (int i = 0; i < act.size(); i++)
			{
				// A null element passes the cast, then fails with NullPointerException inside
				// delete(ActivityModel), which is caught below, wrapped and rethrown.
				ActivityModel activity = (ActivityModel) act.get(i);
				try
				{
					delete(activity);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// The wrapped exception holds the exception from delete(ActivityModel), which
					// may itself already be a wrapper, so the database error can sit two causes
					// deep.
					throw new Exception(e);
				}
			}
		}
	}

	/**
	 * Removes every row in t_kb_activity_def without any condition.
	 */
	@Override
	public void deleteAllItem()
			throws Exception
	{
		// Unlike delete, no existence check runs first, so an empty table still executes the
		// statement and prints the message.
		String[] deleteAllSql = { "delete from t_kb_activity_def" };

		try
		{
			DbTools.execSql(rmiConnection, deleteAllSql);

			Util.println("All Items in table t_kb_activity_def were deleted!");
		}
		catch (Exception e)
		{
			Util.println("Delete All Items in Table t_kb_activity_def failure!");
			e.printStackTrace();
			// The original failure is kept as the cause, and rows already removed before a failure
			// depend on how the database handles the single statement.
			throw new Exception(e);
		}
	}
}

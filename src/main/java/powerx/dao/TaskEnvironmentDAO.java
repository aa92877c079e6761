/*
 * Implements ITaskEnvironmentDAO over the t_kb_task_environment table, sending hand-built SQL
 * through DbTools on one RmiConnection built from the string passed to the constructor. Reads
 * select the five columns in teFields and map each row, by position, to a TaskEnvironment. Writes
 * first probe the table with ifContain: save skips ids already present, saveOrUpdate chooses
 * between insert and update, and delete skips absent ids. Each caught failure is printed and
 * rethrown as a plain Exception.
 */
package powerx.dao;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

public class TaskEnvironmentDAO implements ITaskEnvironmentDAO {
    private RmiConnection rmiConnection = null;
    /**
     * Column order here fixes the row indices read back: 0 te_id, 1 goal_id, 2 domain, 3
     * task_category, 4 context_name, passed in that order to the TaskEnvironment constructor.
     */
    private final static String teFields = "te_id, goal_id, domain, task_category, context_name";
    
    public TaskEnvironmentDAO(String dbRmiStr){
        rmiConnection = new RmiConnection(dbRmiStr);
    }

    //doubles single quotes so a value cannot break out of its SQL string literal
    private static String escape(String value) {
        // For example O'Neil becomes O''Neil; a null value stays null, which string concatenation
        // later writes as the four letters null.
        return value == null ? null : value.replace("'", "''");
    }

    private boolean ifContain(String id) throws Exception {
        boolean result = false;
        // Any returned row counts as present; the selected column only has to make the query yield
        // a row.
        String selectSql = "select goal_id from t_kb_task_environment where (te_id='" + escape(id) + "'" + ")";
        try{
            Object [][] object = DbTools.queryDb(rmiConnection, selectSql);
            if (object != null && object.length > 0) {
                result = true;
            }
            return result;
        } catch (Exception e){
            Util.println("Check id in table t_kb_task_environment failure!");
            e.printStackTrace();
            // The thrown Exception carries no message or cause, so the printed stack trace is the
            // only record of what failed.
            throw new Exception();
        }
    }

    @Override
    public ArrayList<TaskEnvironment> getByGoalId(int goalId) throws Exception {
        ArrayList<TaskEnvironment> tes = null;
        Object[][] object = null;
        // goalId is an int and cannot contain quotes, so it is concatenated without escaping.
        String selectSql = "select " + teFields + " from t_kb_task_environment where (goal_id='" + goalId + "')";
        try{
            object = DbTools.queryDb(rmiConnection, selectSql);
            // With no matching rows, tes stays null, so callers get null rather than an empty
            // list.
            if(object != null && object.length > 0){
                String[][]teStr = StringTools.convert(object);
                tes = new ArrayList<TaskEnvironment>(teStr.length);
                for(int i = 0; i < teStr.length; i++){
                    // Integer.parseInt throws NumberFormatException on non-numeric goal_id text,
                    // which the catch below wraps and rethrows.
                    TaskEnvironment te = new TaskEnvironment(teStr[i][0], Integer.parseInt(teStr[i][1]), teStr[i][2], teStr[i][3], teStr[i][4]);
                    tes.add(i, te);
                }
            }
            Util.debugPrint("Get taskEnvironment(s) successfully!");
            return tes;
        } catch (Exception e){
            Util.println("Could not get taskEnvironment(s) by goalId " + goalId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    @Override
    public ArrayList<TaskEnvironment> getAllItem() throws Exception {
        ArrayList<TaskEnvironment> tes = null;
        Object[][] object = null;
        String selectAllSql = "select " + teFields + " from t_kb_task_environment";
        try{
            object = DbTools.queryDb(rmiConnection, selectAllSql);
            // As in getByGoalId, an empty table returns null instead of an empty list.
            if(object != null && object.length > 0){
                String[][]teStr = StringTools.convert(object);
                tes = new ArrayList<TaskEnvironment>(teStr.length);
                for(int i = 0; i < teStr.length; i++){
                    TaskEnvironment te = new TaskEnvironment(teStr[i][0], Integer.parseInt(teStr[i][1]), teStr[i][2], teStr[i][3], teStr[i][4]);
                    tes.add(i, te);
                }
            }
            Util.debugPrint("Get TaskEnvironment(s) successfully!");
            return tes;
        } catch (Exception e){
            Util.println("Could not get TaskEnvironment(s) from table t_kb_task_environment!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    @Override
    public void save(TaskEnvironment te) throws Exception {
        // An existing te_id makes save print a notice and return normally, so callers cannot tell
        // a skipped insert from a successful one.
        if(ifContain(te.getId())){
            Util.println("This TaskEnvironment already exists!");
            return;
        }
        // The insert names no columns, so it relies on the table's column order matching this
        // sequence of values.
        String[] insertSql = {
                "insert into t_kb_task_environment values('" + escape(te.getId()) + "'," + "'" + te.getGoalId() + "'," + "'" + escape(te.getDomain()) + "'," + "'" + escape(te.getTaskCategory()) + "'," + "'" + escape(te.getContextName()) + "')",
		};
	try {
            DbTools.execSql(rmiConnection, insertSql);
            Util.debugPrint("Save TaskEnvironment whose goalId is " + te.getGoalId() + " successfully!");
        } catch (Exception e) {
            Util.println("Could not save TaskEnvironment whose goalId is " + te.getGoalId());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    @Override
    public void saveOrUpdate(TaskEnvironment te) throws Exception {
        // A new id goes through save, which runs the ifContain query a second time before
        // inserting.
        if (!ifContain(te.getId())) {
            save(te);
        } else {
            // Every column except te_id is rewritten; te_id only selects the row.
            String[] updateSql = {
                    "update t_kb_task_environment set goal_id='" + te.getGoalId() + "',"
                            + " domain=" + "'" + escape(te.getDomain()) + "',"
                            + " task_category=" + "'" + escape(te.getTaskCategory()) + "'," + " context_name=" + "'" + escape(te.getContextName()) + "'" + " where " + "te_id=" + "'" + escape(te.getId()) + "'",
            };
            try {
                Util.debugPrint("TaskEnvironmentDAO:SaveOrUpdate: " +te.toString());
                DbTools.execSql(rmiConnection, updateSql);
            } catch (Exception e) {
                Util.println("Could not save or update TaskEnvironment whose goalId is " + te.getGoalId());
                e.printStackTrace();
                throw new Exception(e);
            }
        }
    }

    @Override
    public void delete(TaskEnvironment te) throws Exception {
        // Deleting an id that is not stored prints a notice and returns without throwing.
        if(!ifContain(te.getId())){
            Util.println("This object does not contain in DB!");
            return;
        }
        try{
            String[] deleteSql = {
                "delete from t_kb_task_environment where (te_id=" + "'" + escape(te.getId()) + "')",
            };
            DbTools.execSql(rmiConnection, deleteSql);
            Util.debugPrint("Delete TaskEnvironment Successfully!");
        } catch (Exception e){
            Util.println("Could not delete TaskEnvironment whose goalId is " + te.getGoalId());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    @Override
    public void deleteAllItem() throws Exception {
        // No where clause, so every row in the table is removed.
        String[] deleteAllSql = {
                "delete from t_kb_task_environment",
        };
        try{
            DbTools.execSql(rmiConnection, deleteAllSql);
            // Success is reported through println here, while the other successful writes use
            // debugPrint.
            Util.println("All Items in table t_kb_task_environment were deleted!");
        } catch (Exception e){
            Util.println("Delete All Items in Table t_kb_task_environment failure!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }
}

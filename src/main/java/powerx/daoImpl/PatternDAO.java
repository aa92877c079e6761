/*
 * Reads and writes rows of the t_kb_pattern table as Pattern objects, building each SQL statement
 * as a string and sending it over the single RmiConnection made in the constructor. Queries go
 * through DbTools.queryDb and writes through DbTools.execSql. Each result row is turned into
 * strings and mapped to a Pattern by column position. save, saveOrUpdate and delete first call
 * ifContain to see whether the id is already stored, and every string value placed in SQL passes
 * through escape. Failures are printed with their stack trace and rethrown wrapped in a plain
 * Exception.
 */
package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.dao.IPatternDAO;
import powerx.kbentity.Pattern;
import powerx.util.Util;

public class PatternDAO implements IPatternDAO {
    /**
     * Assigned only in the constructor and then used by every query and statement in this class,
     * so one DAO instance always talks to the same database endpoint.
     */
    private RmiConnection rmiConnection = null;

    /**
     * Shared by every select, and rows are mapped by index in this order: 0 pattern_id, 1 name, 2
     * domain, 3 description, 4 category, 5 goal_id, 6 scenario, 7 process_def_id. Reordering or
     * adding a column here must be matched in each new Pattern(...) call. Indices 4, 5 and 7 are
     * parsed as int.
     */
    private static final String patternFields = "pattern_id, name, domain, description, category, goal_id, scenario, process_def_id" ;

    public PatternDAO(String dbRmiStr) {
        rmiConnection = new RmiConnection(dbRmiStr);
    }

    /* 转义SQL字符串中的单引号，null仍输出为"null" */
    private static String escape(Object value) {
        // Doubling each single quote keeps the value inside its quoted SQL literal, e.g. O'Brien
        // is written as 'O''Brien'. No other character is changed.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Tests whether a row with this pattern_id exists by selecting its name. Any returned row
     * counts, whatever the name holds. This is the guard used by save, saveOrUpdate and delete.
     */
    private boolean ifContain(String id) throws Exception {
        boolean result = false;
        String selectSql = "select name from t_kb_pattern" +
                " where (pattern_id='" + escape(id) + "'" + ")";
        try {
            Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
            if (object != null && object.length > 0) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Util.println("Check id in table t_kb_pattern failure!");
            e.printStackTrace();
            // The caught exception is not attached here, so a caller receives an Exception with no
            // cause, and only the stack trace printed above shows what went wrong.
            throw new Exception();
        }
    }

    /* 根据pattern_id得到pattern*/
    @Override
    public Pattern getById(String id) throws Exception {
        // Stays null when no row matches, so an unknown id gives the caller null rather than an
        // exception.
        Pattern pattern = null;
        Object[][] object = null;

        String selectSql = "select " + patternFields + " from t_kb_pattern" +
                " where (pattern_id='" + escape(id) + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                // Only row 0 is mapped, so if the same pattern_id appeared more than once, the
                // later rows would be ignored.
                String[][] patternStr = StringTools.convert(object);
                // parseInt on columns 4, 5 and 7 throws NumberFormatException when a value is not
                // a decimal integer. The catch below wraps and rethrows it, so one bad numeric
                // column fails the whole lookup.
                pattern = new Pattern(patternStr[0][0], patternStr[0][1],
                        patternStr[0][2], patternStr[0][3],
                        Integer.parseInt(patternStr[0][4]), Integer.parseInt(patternStr[0][5]),
                        patternStr[0][6], Integer.parseInt(patternStr[0][7])
                );
            }
            Util.debugPrint("Get pattern successfully!");
            return pattern;
        } catch (Exception e) {
            Util.println("Could not get pattern by pattern_id "+id);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 根据pattern的name得到pattern*/
    @Override
    public ArrayList<Pattern> getByName(String name) throws Exception {
        // Left null when nothing matches: callers get null rather than an empty list, and must
        // check for it before iterating.
        ArrayList<Pattern> patterns = null;
        Object[][] object = null;

        String selectSql = "select " + patternFields + " from t_kb_pattern" +
                " where (name='" + escape(name) + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] patternStr = StringTools.convert(object);

                // Sized to the row count. Because i always equals the current size, add(i, p)
                // appends, so the list keeps the order in which the query returned rows. For
                // example, 3 rows fill indices 0, 1 and 2.
                patterns = new ArrayList<Pattern>(patternStr.length);
                for (int i = 0;i < patternStr.length;i++) {
                    Pattern p = new Pattern(patternStr[i][0], patternStr[i][1],
                            patternStr[i][2], patternStr[i][3],
                            Integer.parseInt(patternStr[i][4]), Integer.parseInt(patternStr[i][5]),
                            patternStr[i][6], Integer.parseInt(patternStr[i][7])
                    );
                    patterns.add(i,p);
                }
            }
            Util.debugPrint("Get pattern(s) successfully!");
            return patterns;
        } catch (Exception e) {
            Util.println("Could not get pattern(s) by name "+name);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 根据模式的领域获取patterns*/
    @Override
    public ArrayList<Pattern> getByDomain(String domain) throws Exception {
        // Filters on domain instead of name and otherwise maps rows just as getByName does. The
        // result is null when no row has that domain.
        ArrayList<Pattern> patterns = null;
        Object[][] object = null;

        String selectSql = "select " + patternFields + " from t_kb_pattern" +
                " where (domain='" + escape(domain) + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] patternStr = StringTools.convert(object);

                patterns = new ArrayList<Pattern>(patternStr.length);
                for (int i = 0;i < patternStr.length;i++) {
                    Pattern p = new Pattern(patternStr[i][0], patternStr[i][1],
                            patternStr[i][2], patternStr[i][3],
                            Integer.parseInt(patternStr[i][4]), Integer.parseInt(patternStr[i][5]),
                            patternStr[i][6], Integer.parseInt(patternStr[i][7])
                    );
                    patterns.add(i,p);
                }
            }
            Util.debugPrint("Get pattern(s) successfully!");
            return patterns;
        } catch (Exception e) {
            Util.println("Could not get pattern(s) by domain "+domain);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 根据模式所适用的goal的id获取pattern*/
    @Override
    public ArrayList<Pattern> getByGoalId(int goalId) throws Exception {
        ArrayList<Pattern> patterns = null;
        Object[][] object = null;

        // goalId is an int, so it goes into the SQL without escape. It is written between quotes,
        // e.g. goal_id='12'.
        String selectSql = "select " + patternFields + " from t_kb_pattern" +
                " where (goal_id='" + goalId + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] patternStr = StringTools.convert(object);

                patterns = new ArrayList<Pattern>(patternStr.length);
                for (int i = 0;i < patternStr.length;i++) {
                    Pattern p = new Pattern(patternStr[i][0], patternStr[i][1],
                            patternStr[i][2], patternStr[i][3],
                            Integer.parseInt(patternStr[i][4]), Integer.parseInt(patternStr[i][5]),
                            patternStr[i][6], Integer.parseInt(patternStr[i][7])
                    );
                    patterns.add(i,p);
                }
            }
            Util.debugPrint("Get pattern(s) successfully!");
            return patterns;
        } catch (Exception e) {
            Util.println("Could not get pattern(s) by goalId " + goalId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 获取所有的pattern */
    @Override
    public ArrayList<Pattern> getAllItem() throws Exception {
        // Reads the whole table with no filter and no ORDER BY, so list order is whatever the
        // database returns. The result is null for an empty table.
        ArrayList<Pattern> patterns = null;
        Object[][] object = null;

        String selectAllSql = "select " + patternFields + " from t_kb_pattern";

        try {
            object = DbTools.queryDb(rmiConnection,selectAllSql);
            if (object != null && object.length > 0) {
                String[][] patternStr = StringTools.convert(object);

                patterns = new ArrayList<Pattern>(patternStr.length);
                for (int i = 0;i < patternStr.length;i++) {
                    Pattern p = new Pattern(patternStr[i][0], patternStr[i][1],
                            patternStr[i][2], patternStr[i][3],
                            Integer.parseInt(patternStr[i][4]), Integer.parseInt(patternStr[i][5]),
                            patternStr[i][6], Integer.parseInt(patternStr[i][7])
                    );
                    patterns.add(i,p);
                }
            }
            Util.debugPrint("Get pattern(s) successfully!");
            return patterns;
        } catch (Exception e) {
            Util.println("Could not get pattern(s) from table t_kb_pattern!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 存储模式到表t_kb_pattern中 */
    @Override
    public void save(Pattern p) throws Exception {
        // When the id is already stored, the method returns normally without inserting, and the
        // caller is not told. saveOrUpdate is the path that overwrites an existing row.
        if (ifContain(p.getId())) {
            Util.println("This Pattern already exists!");
            return;
        }
        // Values go by position with no column list, so their order must match the table's own
        // column order. That order differs from patternFields, where description is fourth; here
        // it is last. Category, goal id and solution id are written as quoted numbers.
        String[] insertSql = {"insert into t_kb_pattern values(" +
                "'" + escape(p.getId()) + "'," + "'" + escape(p.getName()) + "'," + "'" + escape(p.getDomain()) + "'," +
                "'" + p.getCategory() + "'," + "'" + p.getGoalId() + "'," +
                "'" + escape(p.getScenario()) + "'," + "'" + p.getSolutionId() + "'," +
                "'" + escape(p.getDescription()) + "'" +
                ")"};
        try {
            // execSql takes an array of statements; here the array holds the single insert.
            DbTools.execSql(rmiConnection, insertSql);
            Util.debugPrint("Save Pattern named " + p.getName() + " successfully!");
            return;
        } catch (Exception e) {
            Util.println("Could not save pattern named " + p.getName());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 保存或者更新模式 */
    @Override
    public void saveOrUpdate(Pattern p) throws Exception {
        // A new id goes to save, which runs ifContain again before inserting, so saving a new
        // pattern costs two existence queries.
        if (!ifContain(p.getId())) {
            save(p);
        } else {
            // Rewrites every non-key column from p and selects the row by pattern_id, so the id
            // itself is never changed. The solution id is written to process_def_id.
            String[] updateSql = {
                    "update t_kb_pattern set " +
                            "name=" + "'" + escape(p.getName()) + "'," +
                            " domain=" +  "'" + escape(p.getDomain()) + "'," +
                            " category=" + "'" + p.getCategory() + "'," +
                            " goal_id=" + "'" + p.getGoalId() + "'," +
                            " scenario=" + "'" + escape(p.getScenario()) + "'," +
                            " process_def_id=" + "'" + p.getSolutionId() + "'," +
                            " description=" + "'" + escape(p.getDescription()) + "'" +
                            " where " + "pattern_id=" + "'" + escape(p.getId()) + "'"};
            try {
            	// Logged before the update runs. The update branch prints no success message.
            	Util.debugPrint("\nPatternDAO:SaveOrUpdate: "+p.toString());
                DbTools.execSql(rmiConnection, updateSql);
            } catch (Exception e) {
                Util.println("Could not save or update Pattern named: " + p.getName());
                e.printStackTrace();
                throw new Exception(e);
            }
        }
    }

    /* 删除模式 */
    @Override
    public void delete(Pattern p) throws Exception {
        // An id that is not in the table is reported and ignored, not thrown.
        if (!ifContain(p.getId())) {
            Util.println("This object does not contain in DB!");
            return;
        }
        try {
            // Only the id of p is used to pick the row, so p's other fields need not match what is
            // stored.
            String[] deleteSql = {"delete from t_kb_pattern where (pattern_id='" + escape(p.getId()) + "')"};
            DbTools.execSql(rmiConnection, deleteSql);
            Util.debugPrint("Delete Pattern Successfully!");
            return;
        } catch (Exception e) {
            Util.println("Could not delete Pattern named: " + p.getName());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 删除所有的模式 */
    @Override
    public void deleteAllItem() throws Exception {
        // Has no WHERE clause, so every row in t_kb_pattern is removed, and no existence check is
        // made first.
        String[] deleteAllSql = {"delete from t_kb_pattern"};
        try {
            DbTools.execSql(rmiConnection, deleteAllSql);
            Util.println("All Items in table t_kb_pattern were deleted!");
            return;
        } catch (Exception e) {
            Util.println("Delete All Items in Table t_kb_pattern failure!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

}

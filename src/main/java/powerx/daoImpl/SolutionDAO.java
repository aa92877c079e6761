/*
 * Reads and deletes rows of t_kb_process_def as Solution objects, building SQL strings and running
 * them over an RmiConnection made in the constructor. Lookups by id, by name and of the whole
 * table map each 24-column row into a Solution by position. delete removes a single row only after
 * ifContain finds its id, and deleteAllItem clears the table. Errors are printed with a stack
 * trace and rethrown wrapped in an Exception.
 */
package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.dao.ISolutionDAO;
import powerx.kbentity.Solution;
import powerx.util.Util;

public class SolutionDAO implements ISolutionDAO {

    /**
     * Assigned only in the constructor and shared by every query and delete in this class.
     */
    private RmiConnection rmiConnection = null;

    /**
     * Row mapping reads these 24 columns by index in this order. Index 0 process_def_id, 3
     * priority, 5 time_limit and 17 create_form_id are parsed as int, and all the others are
     * passed on as strings. Any change here must be matched in the three new Solution(...) calls.
     */
    private static final String solutionFields = "process_def_id, name, description, priority, created_time, time_limit, " +
            "valid_starttime, valid_endtime, classification, time_unit, author, version, characterset, country_key, public_status," +
            " access_restriction, participant_dbname, create_form_id, create_form_name, form_in_args, form_out_args, " +
            "in_args, out_args, domain";

    public SolutionDAO(String dbRmiStr) {
        rmiConnection = new RmiConnection(dbRmiStr);
    }

    /* 转义SQL字符串中的单引号，null仍输出为"null" */
    private static String escape(Object value) {
        // Applied only to the name filter in getByName. The numeric ids used elsewhere in this
        // class go into the SQL as plain ints.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Takes the int process_def_id and reports true when any row comes back.
     */
    private boolean ifContain(int id) throws Exception {
        boolean result = false;
        String selectSql = "select name from t_kb_process_def" +
                " where (process_def_id='" + id + "'" + ")";
        try {
            Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
            if (object != null && object.length > 0) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Util.println("Check id in table t_kb_process_de failure!");
            e.printStackTrace();
            // Rethrows a new Exception without the caught one as cause, so only the stack trace
            // printed above shows the reason.
            throw new Exception();
        }
    }

    /* 根据process_def_id获取solution*/
    @Override
    public Solution getById(int id) throws Exception {
        // Stays null when the id is absent. When rows are found, only row 0 is used.
        Solution solution = null;
        Object[][] object = null;

        String selectSql = "select " + solutionFields + " from t_kb_process_def" +
                " where (process_def_id='" + id + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] solutionStr = StringTools.convert(object);

                // parseInt on indices 0, 3, 5 and 17 throws when the value is not a decimal
                // integer. The catch wraps it, so one such column makes the whole lookup fail
                // rather than returning a partial Solution.
                solution = new Solution(Integer.parseInt(solutionStr[0][0]), solutionStr[0][1],
                                        solutionStr[0][2], Integer.parseInt(solutionStr[0][3]),
                                        solutionStr[0][4], Integer.parseInt(solutionStr[0][5]),
                                        solutionStr[0][6], solutionStr[0][7],
                                        solutionStr[0][8], solutionStr[0][9],
                                        solutionStr[0][10], solutionStr[0][11],
                                        solutionStr[0][12], solutionStr[0][13],
                                        solutionStr[0][14], solutionStr[0][15],
                                        solutionStr[0][16], Integer.parseInt(solutionStr[0][17]),
                                        solutionStr[0][18], solutionStr[0][19],
                                        solutionStr[0][20], solutionStr[0][21],
                                        solutionStr[0][22],solutionStr[0][23]
                                        );
            }
            Util.debugPrint("Get solution successfully!");
            return solution;
        } catch (Exception e) {
            Util.println("Could not get solution by process_def_id "+id);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 根据solution的名字得到solution*/
    @Override
    public ArrayList<Solution> getByName(String name) throws Exception {
        // Null, not an empty list, when no row has this name.
        ArrayList<Solution> solutions = null;
        Object[][] object = null;

        String selectSql = "select " + solutionFields + " from t_kb_process_def" +
                " where (name='" + escape(name) + "')";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] solutionStr = StringTools.convert(object);

                // Capacity equals the row count, and since i always equals the current size,
                // add(i, s) appends in result order. For example, 2 rows end up at indices 0 and
                // 1.
                solutions = new ArrayList<Solution>(solutionStr.length);
                for (int i = 0;i < solutionStr.length;i++) {
                    Solution s = new Solution(Integer.parseInt(solutionStr[i][0]), solutionStr[i][1],
                            solutionStr[i][2], Integer.parseInt(solutionStr[i][3]),
                            solutionStr[i][4], Integer.parseInt(solutionStr[i][5]),
                            solutionStr[i][6], solutionStr[i][7],
                            solutionStr[i][8], solutionStr[i][9],
                            solutionStr[i][10], solutionStr[i][11],
                            solutionStr[i][12], solutionStr[i][13],
                            solutionStr[i][14], solutionStr[i][15],
                            solutionStr[i][16], Integer.parseInt(solutionStr[i][17]),
                            solutionStr[i][18], solutionStr[i][19],
                            solutionStr[i][20], solutionStr[i][21],
                            solutionStr[i][22],solutionStr[i][23]
                    );
                    solutions.add(i,s);
                }
            }
            Util.debugPrint("Get solution(s) successfully!");
            return solutions;
        } catch (Exception e) {
            Util.println("Could not get solution(s) by name "+name);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 未实现，返回null */
    @Override
    public ArrayList<Solution> getByDomain(String domain) throws Exception {
        return null;
    }

    /* 未实现，返回null */
    @Override
    public ArrayList<Solution> getByGoalId(int goalId) throws Exception {
       return null;
    }

    /* 获取所有的solution */
    @Override
    public ArrayList<Solution> getAllItem() throws Exception {
        // No filter and no ordering are applied. The result is null for an empty table.
        ArrayList<Solution> solutions = null;
        Object[][] object = null;

        String selectSql = "select " + solutionFields + " from t_kb_process_def";

        try {
            object = DbTools.queryDb(rmiConnection,selectSql);
            if (object != null && object.length > 0) {
                String[][] solutionStr = StringTools.convert(object);

                solutions = new ArrayList<Solution>(solutionStr.length);
                for (int i = 0;i < solutionStr.length;i++) {
                    Solution s = new Solution(Integer.parseInt(solutionStr[i][0]), solutionStr[i][1],
                            solutionStr[i][2], Integer.parseInt(solutionStr[i][3]),
                            solutionStr[i][4], Integer.parseInt(solutionStr[i][5]),
                            solutionStr[i][6], solutionStr[i][7],
                            solutionStr[i][8], solutionStr[i][9],
                            solutionStr[i][10], solutionStr[i][11],
                            solutionStr[i][12], solutionStr[i][13],
                            solutionStr[i][14], solutionStr[i][15],
                            solutionStr[i][16], Integer.parseInt(solutionStr[i][17]),
                            solutionStr[i][18], solutionStr[i][19],
                            solutionStr[i][20], solutionStr[i][21],
                            solutionStr[i][22],solutionStr[i][23]
                    );
                    solutions.add(i,s);
                }
            }
            Util.debugPrint("Get solution(s) successfully!");
            return solutions;
        } catch (Exception e) {
            Util.println("Could not get solution(s)from t_kb_process_def ");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 删除solution */
    @Override
    public void delete(Solution s) throws Exception {
        // A row that is not stored is reported and skipped, so deleting twice is harmless.
        if (!ifContain(s.getId())) {
            Util.println("This object does not contain in DB!");
            return;
        }
        try {
            // Only s.getId() selects the row; the other fields of s play no part.
            String[] deleteSql = {"delete from t_kb_process_def where (process_def_id='" + s.getId() + "')"};
            DbTools.execSql(rmiConnection, deleteSql);
            Util.debugPrint("Delete Solution Successfully!");
            return;
        } catch (Exception e) {
            Util.println("Could not delete Pattern named: " + s.getName());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /* 删除所有的solution */
    @Override
    public void deleteAllItem() throws Exception {
        // Has no condition, so every row in t_kb_process_def is removed without a prior existence
        // check.
        String[] deleteAllSql = {"delete from t_kb_process_def"};
        try {
            DbTools.execSql(rmiConnection, deleteAllSql);
            Util.println("All Items in table t_kb_process_def were deleted!");
            return;
        } catch (Exception e) {
            Util.println("Delete All Items in table t_kb_process_def failure!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }



}

/*
 * Reads and writes roles in T_ROLE and their user links in T_ROLE_USER over the connection from
 * RmiConnectionFactory. Each method builds SQL with quote for text and Integer.parseInt for ids,
 * runs it through DbTools, and returns rows or a boolean. The static arrays describe the four role
 * fields RID, RNAME, RFUNCTION and RNOTE for display.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RoleRmiOperation {

    /**
     * Doubles single quotes so a value can be embedded in an SQL string literal.
     */
    private static String quote(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * getOrleList 得到所有的角色
     * @return Object[][]
     */
    public static Object[][] getOrleList() {
        Object[][] result = null;
        try {
            // Rows are {RID, RNAME, RFUNCTION, RNOTE}, highest RID first; after a printed
            // exception the result is null.
            String queryOrle = "select RID,RNAME,RFUNCTION,RNOTE from T_ROLE order by RID desc";
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrle);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.16") + ex.toString());
        }
        return result;
    }

    /**
     * tj is {RID, name, function, note}. Returns false for a name already used by another role or
     * for any exception, and true after the update has been sent.
     */
    public static boolean UpdatetRole(String[] tj) {
        String info = "";
        // Leaves out the role's own RID, so keeping the same name is allowed; a non-numeric tj[0]
        // throws NumberFormatException here, outside the try.
        String inpString = "select * from T_ROLE where RNAME='" + quote(tj[1].toString()) +
                "' and RID!=" + Integer.parseInt(tj[0].toString()) + "";
        Object[][] result = null;

        String[] updatesql = new String[1];
        updatesql[0] = "update T_ROLE set RNAME='" + quote(tj[1].toString()) +
                "',RFUNCTION='" + quote(tj[2]) + "',RNOTE=" + "'" + quote(tj[3]) + "'" +
                " where RID=" + Integer.parseInt(tj[0]) + "";
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inpString);

            // A duplicate name skips the update and returns false.
            if (result.length > 0) {
          System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.17"));
                return false;
            } else {
                DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                          updatesql);
            }
                 // True is returned only after an update.
                 return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * True when at least one user holds the role; any exception raised inside the try, including a
     * non-numeric rid, is reported as false.
     */
    public static boolean haveUser(String rid) {
        Object[][] object = null;
        try {
            String inpString1 = "select * from T_ROLE_USER where RID=" +
                                Integer.parseInt(rid);
            object = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inpString1);
            if (object.length == 0) {

                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns {USERID, UNAME} rows for the users who hold the role; exceptions are swallowed and
     * the result is then null.
     */
    public static Object[][] getUserofRole(String id) {
        Object[][] result = null;
        String inpString =
                "select DISTINCT T_USERTABLE.USERID,T_USERTABLE.UNAME from T_ROLE_USER,T_USERTABLE where T_ROLE_USER.RID=" +
                Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ROLE_USER.USERID";
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inpString);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same join as getUserofRole but with five more T_USERTABLE columns per user.
     */
    public static Object[][] getUserofRoleInfo(String id) {
        Object[][] result = null;
        String inpString =
                "select DISTINCT T_USERTABLE.USERID,T_USERTABLE.UNAME ,T_USERTABLE.SEX,T_USERTABLE.BIRTHDAY,T_USERTABLE.AGE,T_USERTABLE.NPLA,T_USERTABLE.HEALTH from T_ROLE_USER,T_USERTABLE where T_ROLE_USER.RID=" +
                Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ROLE_USER.USERID";
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inpString);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * tj[1] to tj[3] are the name, function and note; tj[0] is not read.
     */
    public static boolean InsertRole(String[] tj) {
        Object[][] result = null;
        try {
            String rolId = null;
            String queryidsql = "select RID from T_ROLE order by RID desc";
            String querynamesql = "select * from T_ROLE where RNAME='" +
                                  quote(tj[1].toString()) + "'";
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     querynamesql);
            // Role names must be unique; a duplicate prints a message and the method
            // returns false.
            if (result.length > 0) {
                System.out.println(I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.17") + "!");
                return false;
            } else {
                result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                         queryidsql);
                // The new RID is the largest plus one: with RIDs 4, 3 and 1 the first row is 4 and
                // rolId becomes "5"; an empty table starts at "1".
                if (result.length == 0) {
                    rolId = "1";
                } else {
                    rolId = String.valueOf(Integer.parseInt(String.valueOf(result[0][
                            0])) + 1);
                }
                String[] insertsql = new String[1];
                insertsql[0] =
                        "insert into T_ROLE (RID,RNAME,RFUNCTION,RNOTE) values(" +
                        Integer.parseInt(rolId) + "," + "'" + quote(tj[1]) + "'" + "," +
                        "'" + quote(tj[2]) + "'" + "," + "'" + quote(tj[3]) + "')";

                DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                          insertsql);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Role links are deleted before the role itself, both in one execSql call; a non-numeric id
     * throws NumberFormatException before the try.
     */
    public static boolean DelRoleById(String id) {
        String[] sql = new String[2];
        sql[0] = "delete from T_ROLE_USER where RID=" + Integer.parseInt(id) + "";
        sql[1] = "delete from T_ROLE where RID=" + Integer.parseInt(id) + "";
        try {
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                      sql);
            return true;
        } catch (Exception e) {
            // Returns false when the delete failed.
            return false;
        }

    }

    /**
     * Headings for the four role fields, in the same order as orgSort and displayedComponent
     * below.
     */
    public static final String[] orleName = {
            "id" + I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx", "I18N.5"),
            I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx",
            "I18N.18"),
            I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx", "I18N.8"),
            I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx",
            "I18N.11")};

    /**
     * Only the note column, index 3, is marked CANNOTSORT.
     */
    public static final String[] orgSort = {
            "CANSORT", "CANSORT", "CANSORT", "CANNOTSORT"};

    /**
     * Created once when the class loads; the same instances are shared wherever this array is
     * used.
     */
    public static final JComponent[] displayedComponent = {
            new javax.swing.JTextField(15), new javax.swing.JTextField(15),
            new javax.swing.JTextArea(6, 70), new javax.swing.JTextArea(6, 70)};

}

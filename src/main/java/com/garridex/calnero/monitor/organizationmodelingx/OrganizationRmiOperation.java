/*
 * Reads and writes the organization tree and its user links in a database reached through the
 * shared RMI connection from RmiConnectionFactory. Every method builds an SQL string, passes it
 * with that connection to DbTools.queryDb or DbTools.execSql, and returns rows as Object[][] or
 * success as a boolean. Organizations live in T_ORGANIZATION, parent-child links in T_ORG_ORG
 * (UPID above DOWNID) and memberships in T_ORG_USER. Numeric ids go through Integer.parseInt and
 * text goes through quote before either is placed in SQL. The static orgName, orgSort and
 * displayedComponent arrays describe the eight organization fields for display.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.monitor.organizationmodelingx.gui.ChoosetLeadPane;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class OrganizationRmiOperation {
    /**
     * Doubles single quotes so a value can be embedded in an SQL string literal.
     */
    private static String quote(Object value) {
        // For example O'Neil becomes O''Neil, and a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns every column of every organization, highest OID first; on a query exception the
     * message is printed and null is returned.
     */
    public static Object[][] getOrganizationList() {
        String queryOrganization = "select * from T_ORGANIZATION order by OID desc";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrganization);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.0") + ex.toString());
        }

        return result;
    }


    /**
     * Same ordering as getOrganizationList but with only the id and name, so each row is {OID,
     * ONAME}.
     */
    public static Object[][] getOrganizationNameIdList() {
        String queryOrganization = "select OID,ONAME from T_ORGANIZATION order by OID desc";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrganization);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.0") + ex.toString());
        }

        return result;
    }


    /**
     * The id must parse as an int: a value like 12a throws NumberFormatException here, before the
     * try, so it reaches the caller instead of being printed.
     */
    public static Object[][] getOrgNameById(String id) {
        String queryOrgnameByid = "select ONAME from T_ORGANIZATION where OID = " +
                                  Integer.parseInt(id) + "";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrgnameByid);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.1") + "id" +
                               I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.2") + ex.toString());
        }

        return result;
    }


    /**
     * Joins T_ORG_ORG to T_ORGANIZATION to list only direct children as {OID, ONAME} rows;
     * grandchildren need another call with a child's OID.
     */
    public static Object[][] getNextOrg(String id) {
        String inputsql =
                "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=" +
                Integer.parseInt(id) +
                " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inputsql);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.1") + "id" +
                               I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.2") + ex.toString());
        }

        return result;
    }


    /**
     * True when T_ORG_ORG has at least one row with this organization as UPID, that is, when it
     * has a direct child.
     */
    public static boolean haveNextOrg(String id) {
        String inputsql =
                "select distinct T_ORG_ORG.DOWNID from T_ORG_ORG where T_ORG_ORG.UPID=" +
                Integer.parseInt(id);
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inputsql);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.1")  + "id" +
                               I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.2") + ex.toString());
        }

        if (result.length > 0) {
            return true;
        }

        return false;
    }


    /**
     * True when at least one user is linked to this organization through T_ORG_USER; users of its
     * child organizations are not counted.
     */
    public static boolean haveUser(String id) {
        String inputsql =
                "select distinct T_ORG_USER.USERID from T_ORG_USER where T_ORG_USER.OID=" +
                Integer.parseInt(id);
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     inputsql);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.1") + "id" +
                               I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.2") + ex.toString());
        }

        if (result.length > 0) {
            return true;
        }

        return false;
    }


    /**
     * Like getOrgNameById but returns all columns of the matching row.
     */
    public static Object[][] getOrgById(String id) {
        String queryOrgnameByid = "select * from T_ORGANIZATION where OID = " +
                                  Integer.parseInt(id) + "";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrgnameByid);
        } catch (Exception ex) {
            System.out.println(I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.1") + "id" +
                               I18NTools.getString(
                    "com.garridex.calnero.monitor.organizationmodelingx",
                    "I18N.2") + ex.toString());
        }

        return result;
    }


    /**
     * tj holds the form fields by position: indexes 1 to 7 go to ONAME, LEAD, OFUNCTION, TEL, FAX,
     * OEMAIL and ONOTE, and index 0 is not read. Returns false on a duplicate name or any
     * exception, and true after the insert statements have been passed to execSql.
     */
    public static boolean insertOrg(String[] tj, String uporgid) {
        String orgId = null;
        String orgId1 = null;
        // Ordered descending so that the first row holds the largest OID.
        String queryOid = "select OID from T_ORGANIZATION order by OID desc";
        String queryName = "select * from T_ORGANIZATION where ONAME='" +
                           quote(tj[1]) + "'";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryName);
            // A duplicate name prints a message and the method returns false.
            if (result.length > 0) {
                System.out.println(I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.3") + "!");
                return false;
            } else {
                result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                         queryOid);
                // The new id is one more than the current largest: with OIDs 7, 5 and 2 the first
                // row is 7 and orgId becomes "8"; an empty table starts at "1".
                if (result.length == 0) {
                    orgId = "1";
                } else {
                    orgId = String.valueOf(Integer.parseInt(String.valueOf(result[0][
                            0])) + 1);
                }

                // A null uporgid creates a top-level organization with no T_ORG_ORG row; otherwise
                // a second statement links the new row under uporgid.
                if (uporgid == null) {
                    String[] insertsql = new String[1];
                    insertsql[0] =
                            "insert into T_ORGANIZATION (OID,ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE) values(" +
                            Integer.parseInt(orgId) + ",'" + quote(tj[1]) + "','" +
                            quote(tj[2]) + "','" + quote(tj[3]) + "','" + quote(tj[4]) + "','" +
                            quote(tj[5]) + "','" + quote(tj[6]) + "','" + quote(tj[7]) + "')";
                    DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                    insertsql);
                } else {
                    String[] insertsql = new String[2];
                    insertsql[0] =
                            "insert into T_ORGANIZATION (OID,ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE) values(" +
                            Integer.parseInt(orgId) + ",'" + quote(tj[1]) + "','" +
                            quote(tj[2]) + "','" + quote(tj[3]) + "','" + quote(tj[4]) + "','" +
                            quote(tj[5]) + "','" + quote(tj[6]) + "','" + quote(tj[7]) + "')";
                    insertsql[1] = "insert into T_ORG_ORG (UPID,DOWNID) values(" +
                            Integer.parseInt(uporgid) + "," +
                            Integer.parseInt(orgId) + ")";
                    DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                    insertsql);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * tj[0] is the OID of the organization being edited and tj[1] to tj[7] are its new field
     * values; id is the OID of the chosen parent, or null to keep the current parent.
     */
    public static boolean updateOrg(Object[] tj, String id) {
        // An organization cannot be its own parent: when the parent id equals its own OID, a
        // message dialog is shown and nothing is written.
        if (tj[0].toString().equals(id)) {
    JOptionPane.showInternalMessageDialog(FrameContext.getContext().getMainFrame(), I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.4"), "",
            JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // The name check leaves out the organization's own row, so saving without renaming does
        // not count as a duplicate.
        String queryName = "select * from T_ORGANIZATION where ONAME='" +
                           quote(tj[1]) + "' and OID!=" + Integer.parseInt(tj[0].toString()) + "";
        Object[][] result = null;
        try {
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryName);
            // A duplicate name prints a message and skips the update, and the method returns
            // false.
            if (result.length != 0) {
                System.out.println(I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.3") + "!");
                return false;
            } else {
                // The three statements go to execSql in one call, in this order: field update,
                // removal of the old parent link, then the new link.
                if (id != null) {
                        String[] sql = new String[3];
                        sql[0] =
                                "update T_ORGANIZATION set ONAME='" + quote(tj[1]) +
                                "',LEAD='" + quote(tj[2]) + "',OFUNCTION='" + quote(tj[3]) +
                                "',TEL='" + quote(tj[4]) + "',FAX='" + quote(tj[5]) +
                                "',OEMAIL='" + quote(tj[6]) + "',ONOTE='" + quote(tj[7]) +
                                "' where OID=" + Integer.parseInt(tj[0].toString()) + "";

                        // Moves the organization under the new parent by replacing its
                        // T_ORG_ORG row, so a top-level organization gets linked as well.
                        sql[1] = "delete from T_ORG_ORG where DOWNID=" +
                                 Integer.parseInt(tj[0].toString()) + "";
                        sql[2] = "insert into T_ORG_ORG (UPID,DOWNID) values(" +
                                 Integer.parseInt(id) + "," +
                                 Integer.parseInt(tj[0].toString()) + ")";
                        DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                        sql);

                } else {
                    // With no parent given, only the fields change and the T_ORG_ORG rows stay as
                    // they are.
                    String[] sql = new String[1];
                    sql[0] =
                            "update T_ORGANIZATION set ONAME='" + quote(tj[1]) +
                            "',LEAD='" + quote(tj[2]) + "',OFUNCTION='" + quote(tj[3]) +
                            "',TEL='" + quote(tj[4]) + "',FAX='" + quote(tj[5]) +
                            "',OEMAIL='" + quote(tj[6]) + "',ONOTE='" + quote(tj[7]) +
                            "' where OID=" + Integer.parseInt(tj[0].toString()) + "";
                    DbTools.execSql(RmiConnectionFactory.getRmiConnection(),
                                    sql);
                }
            }
        } catch (Exception e) {
            return false;
        }
        // Returns false when a database error was caught above.
        return true;
    }


    /**
     * Deletes an organization together with its whole subtree, and returns true unless an
     * exception is caught.
     */
    public static boolean delOrgById(String id) {
        Object[][] result = null;
        try {
            String queryDownOrgId =
                    "select distinct T_ORGANIZATION.OID from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=" +
                    Integer.parseInt(id) + " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
            String queryOrgUserId =
                    "select distinct T_USERTABLE.USERID from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID=" +
                    Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ORG_USER.USERID";

            // Children are deleted first by recursion, so the deepest organizations go before
            // their parents: for a chain 1 over 2 over 3, deleting 1 removes 3, then 2, then 1.
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryDownOrgId);
            for (int i = 0; i < result.length; i++) {
                delOrgById(result[i][0].toString());
            }

            // The member ids are read before the delete below, because that delete removes the
            // T_ORG_USER rows that tie them to this organization.
            result = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),
                                     queryOrgUserId);
            // Removes this organization's memberships, its link to its parent, its links to its
            // children and then its own row.
            String[] sql = new String[4];
            sql[0] = "delete from T_ORG_USER where OID=" + Integer.parseInt(id) + "";
            sql[1] = "delete from T_ORG_ORG where DOWNID=" + Integer.parseInt(id) + "";
            sql[2] = "delete from T_ORG_ORG where UPID=" + Integer.parseInt(id) + "";
            sql[3] = "delete from T_ORGANIZATION where OID=" + Integer.parseInt(id) + "";
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(), sql);

            // A former member who still belongs to another organization is kept; a member with no
            // remaining T_ORG_USER row is removed along with their role links, purview rows and
            // user record.
            for (int i = 0; i < result.length; i++) {
            String inpString2 = "select OID from T_ORG_USER where OID<>"+Integer.parseInt(id)+" and USERID="+Integer.parseInt(result[i][0].toString())+"";
            Object[][] result1 = null;
            result1 = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString2);
            if(result1.length==0){
            String[] sql1 = new String[4];
            sql1[0]="delete from T_ORG_USER where USERID="+Integer.parseInt(result[i][0].toString())+"";
            sql1[1]="delete from T_ROLE_USER where USERID="+Integer.parseInt(result[i][0].toString())+"";
            sql1[2]="delete from T_USER_PURVIEW where USERID="+Integer.parseInt(result[i][0].toString())+"";
            sql1[3]="delete from T_USERTABLE where USERID="+Integer.parseInt(result[i][0].toString())+"";
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql1);
            }
            }

       } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Column headings for the eight organization fields; entry 0 is "id" followed by a localized
     * text.
     */
    public static final String[] orgName = {
            "id" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.5"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.6"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.7"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.8"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.9"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.10"),
            "Email",
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.11")};

    /**
     * Sort flag per column, in the same order as orgName; the two columns edited in text areas,
     * indexes 3 and 7, are marked CANNOTSORT.
     */
    public static final String[] orgSort = {
            "CANSORT", "CANSORT", "CANSORT", "CANNOTSORT", "CANSORT",
            "CANSORT", "CANSORT", "CANNOTSORT"};

    /**
     * One editor per field, in the same order; these are created once when the class loads, and
     * the same instances are shared by every user of this array.
     */
    public static final JComponent[] displayedComponent = {
            new javax.swing.JTextField(15), new javax.swing.JTextField(15),
            new ChoosetLeadPane(), new javax.swing.JTextArea(6, 65),
            new javax.swing.JTextField(15), new javax.swing.JTextField(15),
            new javax.swing.JTextField(15), new javax.swing.JTextArea(6, 65)
    };


}

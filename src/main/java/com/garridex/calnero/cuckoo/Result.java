/*
 * Models one query built from selected database fields plus where, sort and group entries, and
 * renders it either as SQL text or as generated JSP code. The lookup methods derive distinct
 * tables and field names from fieldsList. filter uses them to prune the other lists, and both
 * renderers use the table count to decide whether column names need table prefixes. All five lists
 * are public and are read as they stand at each call.
 */
package com.garridex.calnero.cuckoo;

import java.util.LinkedList;
import java.util.Vector;

public class Result {

    public String resultName = "";

    /**
     * Holds DbField entries in select-column order; every reader casts each element to DbField.
     */
    public LinkedList fieldsList = new LinkedList();

    public LinkedList labelsList = new LinkedList();

    /**
     * Holds SQLWhere conditions, rendered in list order, each carrying its own conjunction text.
     */
    public LinkedList whereList = new LinkedList();

    public LinkedList sortList = new LinkedList();

    /**
     * Holds group-by field names as Strings, either bare or in table.field form, since filter
     * accepts both forms.
     */
    public LinkedList groupList = new LinkedList();

    public Result() {
        resultName = null;
    }

    /**
     * Collects distinct table.field strings in first-seen order, skipping null entries; fields
     * orders.id, orders.id, items.id yield [orders.id, items.id].
     */
    public Vector getTableFieldName() {
        Vector h = new Vector(20);

        for (int i = 0; i < fieldsList.size(); i++) {
            DbField d = (DbField) fieldsList.get(i);

            if (d != null) {
                String s = d.tablename;
                String ss = d.name;

                if (!h.contains(s + "." + ss))
                    h.add(s + "." + ss);
            }
        }

        return h;
    }

    /**
     * Returns distinct table names in first-seen order; its size decides whether the generated SQL
     * qualifies column names.
     */
    public Vector getTables() {
        Vector h = new Vector(20);

        for (int i = 0; i < fieldsList.size(); i++) {
            DbField d = (DbField) fieldsList.get(i);

            if (d != null) {
                String s = d.tablename;

                if (!h.contains(s))
                    h.add(s);
            }
        }

        return h;
    }

    /**
     * Returns bare field names in list order, keeping duplicates and skipping null entries.
     */
    public Vector getFields() {
        Vector v = new Vector(20);
        String s;

        for (int i = 0; i < fieldsList.size(); i++) {
            DbField d = (DbField) fieldsList.get(i);

            if (d != null) {
                s = d.name;

                v.add(s);
            }
        }

        return v;
    }

    /**
     * Returns the names of fields whose tablename exactly equals tableName.
     */
    public Vector getFields(String tableName) {
        Vector v = new Vector(20);
        String s, ss;

        for (int i = 0; i < fieldsList.size(); i++) {
            DbField d = (DbField) fieldsList.get(i);

            if (d != null) {
                s = d.name;
                ss = d.tablename;

                if (ss.equals(tableName))
                    v.add(s);
            }
        }

        return v;
    }

    // Drops where, sort and group entries whose field is no longer selected.
    public void filter() {
        Vector v = getFields();
        // Both forms are checked because an entry may name its field either bare or as
        // table.field.
        Vector vv = getTableFieldName();

        for (int i = 0; i < whereList.size(); i++) {
            SQLWhere sqlWhere = (SQLWhere) whereList.get(i);

            if (!v.contains(sqlWhere.field) && !vv.contains(sqlWhere.field))
                whereList.remove(i--);
        }

        for (int i = 0; i < sortList.size(); i++) {
            SQLSort sqlSort = (SQLSort) sortList.get(i);

            if (!v.contains(sqlSort.field) && !vv.contains(sqlSort.field))
                sortList.remove(i--);
        }

        for (int i = 0; i < groupList.size(); i++) {
            String fie = (String) groupList.get(i);

            if (!v.contains(fie) && !vv.contains(fie))
                groupList.remove(i--);
        }
    }

    public String toString() {
        return resultName;
    }

    public String getSql() {
        int tableCount = getTables().size();

        // With no fields there are no tables, so an empty string is returned instead of a partial
        // statement.
        if (tableCount == 0)
            return "";

        String s = "select ";

        for (int i = 0; i < fieldsList.size(); i++) {
            if (i > 0)
                s += ",";

            DbField d = (DbField) fieldsList.get(i);

            // A single table gives bare names, so fields a and b on table t render as "select a,b
            // from t "; with more tables, each name is prefixed with its table.
            if (tableCount == 1)
                s += d.name;
            else
                s += d.tablename + "." + d.name;
        }

        s += " from ";

        Vector vt = getTables();

        for (int i = 0; i < vt.size(); i++) {
            if (i > 0)
                s += ",";

            String tname = (String) vt.elementAt(i);
            s += tname;
        }

        s += " ";

        if (whereList.size() > 0) {
            s += "where ";

            for (int i = 0; i < whereList.size(); i++) {
                SQLWhere sw = (SQLWhere) whereList.get(i);

                if (i == whereList.size() - 1) {
                    // the last condition loses its trailing conjunction
                    String tt = sw.getSql();
                    // The text is cut at the first " and ", or else at the first " or ", so a
                    // condition rendered as "a=1 and " becomes "a=1".
                    int ind = tt.indexOf(" and ");

                    if (ind == -1)
                        ind = tt.indexOf(" or ");

                    if (ind != -1)
                        s += tt.substring(0, ind) + "";
                }
                else
                    s += sw.getSql();
            }
        }

        if (groupList.size() > 0) {
            s += " group by ";

            for (int i = 0; i < groupList.size(); i++) {
                if (i > 0)
                    s += ",";

                String group = (String) groupList.get(i);
                // Each name gets a trailing space before the comma, so groups g1 and g2 render as
                // "g1 ,g2 ".
                s += group + " ";
            }
        }

        if (sortList.size() > 0) {
            s += " order by ";

            for (int i = 0; i < sortList.size(); i++) {
                if (i > 0)
                    s += ",";

                SQLSort ss = (SQLSort) sortList.get(i);
                s += ss.getJspCode();
            }
        }

        return s;
    }

    // Generates JSP code that builds the query and fetches its rows through sqlBean.
    public String createSource() {
        int tableCount = getTables().size();

        if (tableCount == 0)
            return "";

        String s = "";

        // Parameter code for every condition is emitted first, ahead of the sql_ variable
        // declaration.
        for (int i = 0; i < whereList.size(); i++) {
            SQLWhere sw = (SQLWhere) whereList.get(i);
            s += sw.getJspParameterCode();
        }

        String varName = "sql_" + this.resultName;
        s += "  String " + varName + "=\"select ";

        for (int i = 0; i < fieldsList.size(); i++) {
            if (i > 0)
                s += ",";

            DbField d = (DbField) fieldsList.get(i);

            if (tableCount == 1)
                s += d.name;
            else
            if (d.tablename.indexOf(' ') == -1)
                s += d.tablename + "." + d.name;
            else
                s += "\\\"" + d.tablename + "\\\"." + d.name;
        }

        s += " \"\n";
        s += "           +\" from ";

        Vector vt = getTables();

        for (int i = 0; i < vt.size(); i++) {
            if (i > 0)
                s += ",";

            String tname = (String) vt.elementAt(i);

            if (tname.indexOf(' ') == -1)
                s += tname;
            else
                s += "\\\"" + tname + "\\\"";
        }

        s += " \"\n";

        if (whereList.size() > 0) {
            s += "           +\" where \"\n";

            for (int i = 0; i < whereList.size(); i++) {
                SQLWhere sw = (SQLWhere) whereList.get(i);

                if (i == whereList.size() - 1) {
                    // the last condition loses its trailing conjunction
                    String tt = sw.getJspCode();
                    // Here the conjunction is followed by the literal's closing quote, so the cut
                    // removes both, and a quote is then appended to close the literal.
                    int ind = tt.indexOf(" and \"");

                    if (ind == -1)
                        ind = tt.indexOf(" or \"");

                    s += tt.substring(0, ind) + "\"";
                }
                else
                    s += sw.getJspCode();

                s += "\n";
            }
        }

        if (groupList.size() > 0) {
            s += "           +\" group by ";

            for (int i = 0; i < groupList.size(); i++) {
                if (i > 0)
                    s += ",";

                String group = (String) groupList.get(i);
                s += group + " ";
            }

            s += "\"";
        }

        if (sortList.size() > 0) {
            s += "           +\" order by ";

            for (int i = 0; i < sortList.size(); i++) {
                if (i > 0)
                    s += ",";

                SQLSort ss = (SQLSort) sortList.get(i);
                s += ss.getJspCode();
            }

            s += "\"\n";
        }

        // Ending with an empty literal and a semicolon closes the concatenation, whichever
        // optional clauses were emitted above.
        s += "           +\"\";" + "\n";
        s += "  sqlBean.setSelectSql(" + varName + ");" + "\n";
        // resultName becomes a Java variable name in the generated code, so it must be a valid
        // identifier.
        s += "  String[][] " + this.resultName + "=sqlBean.getSelectResultNotNull();" + "\n";

        return s;
    }
}

/*
 * Builds SQL insert, update, delete and select statements by joining strings from table names,
 * column-name arrays, per-column type strings and a map of submitted values, then runs them
 * through DbTools over the connection from RMIManager. Callers set the table, field, type and
 * condition members through the setters and supply the value map with setPageParamAndValues; the
 * exec* methods then build and run statements, and the getSelectResult* getters run a query each
 * time they are read. The multi-table builders reuse the single-table builders by copying each
 * entry into the *Only fields, so those fields also serve as working state. execAllSql gathers
 * every configured statement, plus the raw sqlOnly and sqlMany text, into one batch.
 */
package com.garridex.calnero.api.web;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * An instance keeps its configuration between setter calls and executions, so its state carries
 * over from one batch to the next until setters or clear() replace it.
 */
public class SQLBean implements Serializable {
    /**
     * Map of submitted values, looked up with the key symbol + lowercased column name; with the
     * default symbol, column NAME is read from key "_name". Values become SQL text through
     * toString(). It must be set before any insert, update or delete is built, or the first lookup
     * throws NullPointerException.
     */
    private HashMap paramAndValues;
    /**
     * Prefix joined to every lowercased column name to form map keys; replaced through setSymbol.
     */
    private String symbol = "_";
    /**
     * When true, every statement is printed to standard output before it is sent; switched by
     * excePrintAllSql(boolean).
     */
    private boolean excePrintAllSql = true;


    /**
     * Raw SQL text placed after the generated statements in execAllSql; any non-null value counts
     * there, even an empty string.
     */
    private String sqlOnly = null;
    /**
     * Raw SQL statements that execAllSql places last in the batch, in array order.
     */
    private String[] sqlMany;

    private String selectTableNameOnly = null; //查询表名单表
    /**
     * Filled on each getSelectResultMany call, with one String[] per returned row.
     */
    private String[][] selectResultMany; //查询语句结果
    private String[] selectResultOnly; //查询语句结果 单条
    private String[] selectFieldNameOnly; //查询字段名 单条
    /**
     * Raw SQL condition fragments, copied verbatim after "where" and joined with " and "; they are
     * not quoted or escaped.
     */
    private String[] selectJudgeOnly; //查询判断条件
    /**
     * Decides whether makeupSelectSql adds a where clause; only setSelectJudgeOnly changes it.
     */
    private boolean selectJudgeOnlyExist = false;

    private String insertTableNameOnly = null; //插入表表名单表
    private String[] insertTableNameMany = null; //插入表名多表
    private String[] insertFieldOnly; //插入字段名单表
    private String[][] insertFieldMany; //插入字段名多表
    /**
     * One character per inserted column, in the same order as insertFieldOnly: 'n' writes the
     * value as a numeric literal, and any other character writes it as a quoted string. The string
     * must be at least as long as the field array, because substring(i, i + 1) is read for each
     * column.
     */
    private String insertFieldTypeOnly; //插入字段名类型单表
    private String[] insertFieldTypeMany; //插入字段名类型多表

    private String updateTableNameOnly = null; //更新表名单表
    private String[] updateTableNameMany = null; //更新表名多表
    private String[] updateFieldNameOnly; //更新字段名单表
    private String[][] updateFieldNameMany; //更新字段名多表
    /**
     * Columns of the where clause for a single-table update, each matched by equality or by "is
     * null".
     */
    private String[] updateConditionFieldNameOnly;
    private String[][] updateConditionFieldNameMany;
    private String updateFieldTypeOnly; //更新字段类型单表
    private String[] updateFieldTypeMany; //更新字段名类型多表
    /**
     * Per-column type characters for the update condition columns, read the same way as
     * updateFieldTypeOnly.
     */
    private String updateConditionFieldTypeOnly;
    private String[] updateConditionFieldTypeMany;

    private String deleteTableNameOnly = null; //删除表名单表
    private String[] deleteTableNameMany = null; //删除表名多表
    private String[] deleteConditionFieldNameOnly;
    private String[][] deleteConditionFieldNameMany;
    private String deleteConditionFieldTypeOnly;
    private String[] deleteConditionFieldTypeMany;
    /**
     * Source of the database connection passed to DbTools on every execution; it is obtained once
     * in the constructor.
     */
    private RMIManager rmiManager;

    public SQLBean() {
        rmiManager = RMIManager.getInstance();
    }

    /**
     * Builds and runs the select on every call and returns the columns of the first row as
     * strings, or null when the query returns no rows.
     */
    public String[] getSelectResultOnly() throws com.garridex.calnero.enactmentservice.exception.DBException {
        execSelectSqlOnly();
        return selectResultOnly;
    }

    /**
     * Builds and runs the select on every call and returns all rows as strings, or null when there
     * are no rows.
     */
    public String[][] getSelectResultMany() throws com.garridex.calnero.enactmentservice.exception.DBException {
        execSelectSql();
        return selectResultMany;
    }


    //selectTable set 单表
    public void setSelectTableNameOnly(String selectTableNameOnly) {
        // A null or empty name is ignored, so the table name set before stays in effect.
        if (selectTableNameOnly == null || selectTableNameOnly.length() == 0) {
            return;
        }
        this.selectTableNameOnly = selectTableNameOnly;
    }

    //selectField set 单表
    public void setSelectFieldNameOnly(String[] selectFieldNameOnly) {
        // A null or empty array is ignored and the previous field list is kept.
        if (selectFieldNameOnly == null || selectFieldNameOnly.length == 0) {
            return;
        }
        this.selectFieldNameOnly = selectFieldNameOnly;
    }

    public void setSelectJudgeOnly(String[] selectJudgeOnly) {
        // A null or empty array switches the where clause off but keeps the old condition array; a
        // non-empty one switches it on. The new state is printed in both cases.
        if (selectJudgeOnly == null || selectJudgeOnly.length == 0) {
            selectJudgeOnlyExist = false;
            System.out.println("selectJudgeOnlyExist is false");
            return;
        }
        this.selectJudgeOnly = selectJudgeOnly;
        selectJudgeOnlyExist = true;
        System.out.println("selectJudgeOnlyExist is true");
    }


    //执行单条insert语句
    public boolean execSingleInsert() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean insertResultOnly;
        insertResultOnly = true;
        try {
            // Builds one insert from the single-table members and runs it. Success returns true;
            // on DBException the error is printed and rethrown, so callers learn of failure from
            // the exception rather than from the return value.
            String[] execInsertSql = this.makeupInsertSqlOnly();
            this.execInsertSql(execInsertSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            insertResultOnly = false;
            throw e;
        }
        return insertResultOnly;
    }


    public boolean execMultiInsert() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean insertResultMany;
        insertResultMany = true;
        try {
            // Builds one insert per entry of insertTableNameMany and sends them all in one
            // DbTools.execSql call. Building leaves the single-table insert members holding the
            // last table's data.
            String[] execInsertSql = this.makeupInsertSqlMany();
            this.execInsertSql(execInsertSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            insertResultMany = false;
            throw e;
        }
        return insertResultMany;
    }

    public boolean execSingleUpdate() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean updateResultOnly;
        updateResultOnly = true;
        try {
            // Needs the update table, field names, field types, condition names and condition
            // types. The update setters store null as given, so a missing part shows up as a
            // NullPointerException during building.
            String[] execUpdateSql = this.makeupUpdateSqlOnly();
            this.execUpdateSql(execUpdateSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            updateResultOnly = false;
            throw e;
        }
        return updateResultOnly;
    }

    public boolean execMultiUpdate() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean updateResultMany;
        updateResultMany = true;
        try {
            // Builds one update per entry of updateTableNameMany and runs them together;
            // afterwards the single-table update members hold the last table's values.
            String[] execUpdateSql = this.makeupUpdateSqlMany();
            this.execUpdateSql(execUpdateSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            updateResultMany = false;
            throw e;
        }
        return updateResultMany;
    }

    public boolean execSingleDelete() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean deleteResultOnly;
        deleteResultOnly = true;
        try {
            // Builds one delete from the single-table delete members and runs it; a DBException is
            // printed and rethrown.
            String[] execDeleteSql = this.makeupDeleteSqlOnly();
            this.execDeleteSql(execDeleteSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            deleteResultOnly = false;
            throw e;
        }
        return deleteResultOnly;
    }

    public boolean execMultiDelete() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean deleteResultMany;
        deleteResultMany = true;
        try {
            // Builds one delete per entry of deleteTableNameMany and runs them in one call;
            // afterwards the single-table delete members hold the last table's values.
            String[] execDeleteSql = this.makeupDeleteSqlMany();
            this.execDeleteSql(execDeleteSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            deleteResultMany = false;
            throw e;
        }
        return deleteResultMany;
    }

    /**
     * Gathers every configured statement into one array and runs it with a single DbTools.execSql
     * call. A part counts as configured when its table name, or sqlOnly or sqlMany, is non-null.
     * When nothing is configured it returns true without contacting the database.
     */
    public boolean execAllSql() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean execSqlResult = true;
        int insertSqlOnlyLength = 0, insertSqlManyLength = 0;
        int updateSqlOnlyLength = 0, updateSqlManyLength = 0;
        int deleteSqlOnlyLength = 0, deleteSqlManyLength = 0;
        int sqlOnlyLength = 0, sqlManyLength = 0;
        // Placeholders that are replaced by the builder results only when the matching table name
        // is set, and read only when the matching length is above zero.
        String[] execInsertSqlOnly = new String[1];
        String[] execUpdateSqlOnly = new String[1];
        String[] execDeleteSqlOnly = new String[1];
        String[] execInsertSqlMany = null;
        String[] execUpdateSqlMany = null;
        String[] execDeleteSqlMany = null;
        if (insertTableNameMany == null) {
            execInsertSqlMany = null;
        } else {
            execInsertSqlMany = new String[insertTableNameMany.length];
        }

        if (updateTableNameMany == null) {
            execUpdateSqlMany = null;
        } else {
            execUpdateSqlMany = new String[updateTableNameMany.length];
        }

        if (deleteTableNameMany == null) {
            execDeleteSqlMany = null;
        } else {
            execDeleteSqlMany = new String[deleteTableNameMany.length];
        }

        try {
            // Order matters here: each multi-table builder overwrites the matching *Only members
            // with its last table, so the single-table statement must be built before the
            // multi-table ones or it would reuse that last table's data.
            if (insertTableNameOnly != null) {
                insertSqlOnlyLength = 1;
                execInsertSqlOnly = makeupInsertSqlOnly();
            }
            if (insertTableNameMany != null) {
                insertSqlManyLength = insertTableNameMany.length;
                execInsertSqlMany = makeupInsertSqlMany();
            }

            if (updateTableNameOnly != null) {
                updateSqlOnlyLength = 1;
                execUpdateSqlOnly = makeupUpdateSqlOnly();
            }
            if (updateTableNameMany != null) {
                updateSqlManyLength = updateTableNameMany.length;
                execUpdateSqlMany = makeupUpdateSqlMany();
            }

            if (deleteTableNameOnly != null) {
                deleteSqlOnlyLength = 1;
                execDeleteSqlOnly = makeupDeleteSqlOnly();
            }
            if (deleteTableNameMany != null) {
                deleteSqlManyLength = deleteTableNameMany.length;
                execDeleteSqlMany = makeupDeleteSqlMany();
            }

            // sqlOnly counts whenever it is non-null, even when empty, whereas isSqlOnlyResult
            // also skips empty text.
            if (sqlOnly != null) {
                sqlOnlyLength = 1;
            }

            if (sqlMany != null) {
                sqlManyLength = sqlMany.length;
            }

            // Example: a single insert, two multi-table updates and sqlOnly give 1 + 0 + 0 + 2 + 0
            // + 0 + 1 + 0 = 4 slots.
            int allExceSqlLength = insertSqlOnlyLength + insertSqlManyLength + updateSqlOnlyLength + updateSqlManyLength + deleteSqlOnlyLength + deleteSqlManyLength + sqlOnlyLength + sqlManyLength;
            if (allExceSqlLength == 0) {
                return execSqlResult;
            }
            String[] allExecSql = new String[allExceSqlLength];

            // Each section fills exactly its own count, so the body runs once and leaves i equal
            // to allExceSqlLength. The batch order is single insert, multi inserts, single update,
            // multi updates, single delete, multi deletes, sqlOnly, sqlMany; for the example above
            // the array is [insert, update 0, update 1, sqlOnly].
            for (int i = 0; i < allExceSqlLength; ) {
                if (insertSqlOnlyLength > 0) {
                    allExecSql[i] = execInsertSqlOnly[0];
                    i++;
                }
                if (insertSqlManyLength > 0) {
                    for (int j = 0; j < insertSqlManyLength; j++, i++) {
                        allExecSql[i] = execInsertSqlMany[j];
                    }
                }
                if (updateSqlOnlyLength > 0) {
                    allExecSql[i] = execUpdateSqlOnly[0];
                    i++;
                }
                if (updateSqlManyLength > 0) {
                    for (int j = 0; j < updateSqlManyLength; j++, i++) {
                        allExecSql[i] = execUpdateSqlMany[j];
                    }
                }
                if (deleteSqlOnlyLength > 0) {
                    allExecSql[i] = execDeleteSqlOnly[0];
                    i++;
                }
                if (deleteSqlManyLength > 0) {
                    for (int j = 0; j < deleteSqlManyLength; j++, i++) {
                        allExecSql[i] = execDeleteSqlMany[j];
                    }
                }
                if (sqlOnlyLength > 0) {
                    allExecSql[i] = sqlOnly;
                    i++;
                }
                if (sqlManyLength > 0) {
                    for (int j = 0; j < sqlManyLength; j++, i++) {
                        allExecSql[i] = sqlMany[j];
                    }
                }
            }
            // The whole batch goes to DbTools.execSql in one call; what happens when one statement
            // of the batch fails is decided inside DbTools.
            this.exceSql(allExecSql);
        } catch (DBException e) {
            // Only a DBException is caught here. A NumberFormatException from numericLiteral, or a
            // NullPointerException from a missing map value, passes through without this log line.
            execSqlResult = false;
            System.out.println("------------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.3") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.4") + "-----------" + e.toString());
            throw e;
        }
        return execSqlResult;
    }


    /**
     * Runs sqlOnly on its own. Null or empty text returns true without contacting the database;
     * otherwise the result is true or a rethrown DBException.
     */
    private boolean isSqlOnlyResult() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean sqlOnlyResult = true;
        if (sqlOnly == null || sqlOnly.length() == 0) {
            return sqlOnlyResult;
        }

        try {
            this.execSqlOnly();
        } catch (DBException e) {
            System.out.println("--------SqlResult error-------" + e.toString());
            sqlOnlyResult = false;
            throw e;
        }
        return sqlOnlyResult;
    }

    /**
     * Runs the sqlMany array as one batch. A null or empty array returns true without contacting
     * the database.
     */
    private boolean isSqlManyResult() throws com.garridex.calnero.enactmentservice.exception.DBException {
        boolean sqlManyResult = true;
        if (sqlMany == null || sqlMany.length == 0) {
            return sqlManyResult;
        }
        try {
            this.execSqlMany();
        } catch (DBException e) {
            System.out.println("--------sqlManyResult error-------" + e.toString());
            sqlManyResult = false;
            throw e;
        }
        return sqlManyResult;
    }

    //执行select sql 语句 单条
    private boolean execSelectSqlOnly() throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Builds the select and lets execSelectSql(String) store the first row in
        // selectResultOnly.
        boolean selectResultOnly;
        selectResultOnly = true;
        try {
            String execSelectSql = this.makeupSelectSqlOnly();
            this.execSelectSql(execSelectSql);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            selectResultOnly = false;
            throw e;
        }
        return selectResultOnly;
    }

    //执行select sql 语句 多条
    private boolean execSelectSql() throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Uses the same select builder as the single-row path; only the result handling differs,
        // and every row is kept in selectResultMany.
        boolean selectResult;
        selectResult = true;
        try {
            String execSelectSqlMany = this.makeupSelectSqlOnly();
            this.execSelectSqlMany(execSelectSqlMany);
        } catch (DBException e) {
            System.out.println("Error at exec Sql : " + e.toString());
            selectResult = false;
            throw e;
        }
        return selectResult;
    }

    //insertTable set 单表
    public void setInsertTableNameOnly(String insertTableNameOnly) {
        // A null or empty name is ignored and the earlier name is kept. makeupInsertSqlMany
        // depends on this too, so a blank table entry there reuses the previous table name.
        if (insertTableNameOnly == null || insertTableNameOnly.length() == 0) {
            return;
        }
        this.insertTableNameOnly = insertTableNameOnly;
    }

    //insertTable set 多表
    public void setInsertTableNameMany(String[] insertTableNameMany) {
        if (insertTableNameMany == null || insertTableNameMany.length == 0) {
            return;
        }
        this.insertTableNameMany = insertTableNameMany;
    }

    //insertField set 单表
    public void setInsertFieldNameOnly(String[] insertFieldOnly) {
        // A null or empty array is ignored, so a field list that has been set always has at least
        // one column.
        if (insertFieldOnly == null || insertFieldOnly.length == 0) {
            return;
        }
        this.insertFieldOnly = insertFieldOnly;
    }

    //insertField set 多表
    public void setInsertFieldNameMany(String[][] insertFieldMany) {
        if (insertFieldMany == null || insertFieldMany.length == 0) {
            return;
        }
        this.insertFieldMany = insertFieldMany;
    }

    public void setInsertFieldTypeOnly(String insertFieldTypeOnly) {
        // A null or empty type string is ignored and the previous one is kept.
        if (insertFieldTypeOnly == null || insertFieldTypeOnly.length() == 0) {
            return;
        }
        this.insertFieldTypeOnly = insertFieldTypeOnly;
    }

    public void setInsertFieldTypeMany(String[] insertFieldTypeMany) {
        if (insertFieldTypeMany == null || insertFieldTypeMany.length == 0) {
            return;
        }
        this.insertFieldTypeMany = insertFieldTypeMany;
    }

    //生成insert语句
    private String makeupInsertSql() {
        // Example: table T, fields {ID, NAME}, types "nc" and map {_id=5, _name=O'Hara} give
        // "insert into T(ID,NAME) values (5,'O''Hara')".
        String insertSql = "insert into ";
        insertSql += insertTableNameOnly + "(";
        for (int k = 0; k < insertFieldOnly.length; ++k) {
            insertSql += insertFieldOnly[k];
            if (k != insertFieldOnly.length - 1) {
                insertSql += ",";
            } else {
                insertSql += ") values (";
            }
        }

        for (int i = 0; i < insertFieldOnly.length; ++i) {
            // Numeric column: a missing or empty value becomes null, and any other value goes
            // through numericLiteral, which throws NumberFormatException for text that BigDecimal
            // cannot parse.
            if (insertFieldTypeOnly.substring(i, i + 1).compareTo("n") == 0) {
                if (paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()) == null || paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()).toString().length() == 0) {
                    insertSql += "null";
                } else {

                    insertSql += numericLiteral(paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()).toString());
                }
            } else {
                // Text column: a missing or empty value becomes null; any other value is wrapped
                // in single quotes with each inner quote doubled, so O'Hara becomes 'O''Hara'.
                if (paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()) == null || paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()).toString().length() == 0) {
                    insertSql += "null";
                } else {
                    insertSql += "'" + paramAndValues.get(symbol + insertFieldOnly[i].toLowerCase()).toString().replace("'", "''") + "'";
                }
            }

            if (i != insertFieldOnly.length - 1) {
                insertSql += ",";
            } else {
                insertSql += ")";
            }
        }
        return insertSql;
    }

    //后台生成多条insert语句
    private String[] makeupInsertSqlMany() {
        // Table i is paired with insertFieldMany[i] and insertFieldTypeMany[i], so those arrays
        // must be at least as long as insertTableNameMany. Every table reads from the same
        // paramAndValues map, so a column name that appears in two tables gets the same value in
        // both.
        String[] execInsertSql = new String[insertTableNameMany.length];
        for (int i = 0; i < insertTableNameMany.length; i++) {

            this.setInsertTableNameOnly(insertTableNameMany[i]);

            // The row is copied into a new array before it becomes insertFieldOnly.
            String[] tempCondition = new String[insertFieldMany[i].length];
            for (int j = 0; j < insertFieldMany[i].length; j++) {
                tempCondition[j] = insertFieldMany[i][j];
            }
            this.setInsertFieldNameOnly(tempCondition);
            this.setInsertFieldTypeOnly(insertFieldTypeMany[i]);

            execInsertSql[i] = makeupInsertSql();

        }
        return execInsertSql;
    }

    //后台生成一条insert语句
    private String[] makeupInsertSqlOnly() {
        // Wraps the single insert in a one-element array so it fits the array-based execution
        // path.
        String[] execInsertSql = new String[1];
        execInsertSql[0] = makeupInsertSql();
        return execInsertSql;
    }

    //生成select语句单表
    private String makeupSelectSqlOnly() {
        return makeupSelectSql();
    }

    //生成select语句
    private String makeupSelectSql() {
        // Example: fields {A, B}, table T and conditions {"x=1", "y=2"} give "select A,B from T
        // where x=1 and y=2". Without conditions the statement ends after the table name.
        String selectSql = "select ";
        if (selectFieldNameOnly[0] == "*") {
            selectSql += " * from ";
        } else {
            for (int k = 0; k < selectFieldNameOnly.length; ++k) {
                selectSql += selectFieldNameOnly[k];
                if (k != selectFieldNameOnly.length - 1) {
                    selectSql += ",";
                } else {
                    selectSql += " from ";
                }
            }
        }
        // The table name is appended as given; a table name that was never set is joined as the
        // text null.
        selectSql += selectTableNameOnly;

        if (selectJudgeOnlyExist) {
            selectSql += " where ";

            for (int k = 0; k < selectJudgeOnly.length; ++k) {
                selectSql += selectJudgeOnly[k];

                if (k != selectJudgeOnly.length - 1) {
                    selectSql += " and ";
                }
            }
            System.out.println("selectJudgeOnlyExist is true" + selectSql);
        }
        return selectSql;
    }

    //执行数据库语句
    private void execInsertSql(String[] execInsertSql) throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Prints each statement when excePrintAllSql is on, then sends the whole array in one
        // DbTools.execSql call over the RMIManager connection. A DBException is printed and
        // rethrown.
        try {
            if (excePrintAllSql) {
                for (int i = 0; i < execInsertSql.length; i++) {
                    System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + execInsertSql[i]);
                }
            }

            DbTools.execSql(rmiManager.getDbRmiConnection(), execInsertSql);
        } catch (DBException e) {
            System.out.println("exec  : " + e.toString());
            throw e;
        }
    }

    //执行数据库查询语句 单条
    private void execSelectSql(String execSelectSql) throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Runs the query and keeps only row 0. Each column becomes a string through toString(),
        // and null cells stay null.
        try {
            if (excePrintAllSql)
                System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + execSelectSql);

            Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), execSelectSql);
            // A null or empty result sets selectResultOnly to null, so a value left from an
            // earlier query is not returned.
            if (result == null || result.length == 0) {
                selectResultOnly = null;
                return;
            }
            // The array is sized by the first row's column count. The values are printed whether
            // or not excePrintAllSql is on.
            selectResultOnly = new String[result[0].length];
            for (int i = 0; i < result[0].length; i++) {
                selectResultOnly[i] = result[0][i] == null ? null : result[0][i].toString();
                System.out.println("-----------result:" + selectResultOnly[i] + "-----------\n");
            }
        } catch (DBException e) {
            System.out.println("exec  : " + e.toString());
            throw e;
        }
    }

    //执行数据库查询语句 多条
    private void execSelectSqlMany(String execSelectSqlMany) throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Runs the query and stores every row as strings in selectResultMany. Non-null cells are
        // always printed, whatever excePrintAllSql holds.
        try {
            if (excePrintAllSql)
                System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + execSelectSqlMany);
            Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), execSelectSqlMany);
            // convert returns null for a null or empty result, and the loop condition allows for
            // that.
            selectResultMany = convert(result);
            for (int m = 0; selectResultMany != null && m < selectResultMany.length; m++) {
                for (int n = 0; n < selectResultMany[m].length; n++) {
                    if (selectResultMany[m][n] != null) {
                        System.out.println("-----------result:" + selectResultMany[m][n] + "-----------\n");
                    }
                }
            }
        } catch (DBException e) {
            System.out.println("exec  : " + e.toString());
            throw e;
        }
    }

    //updateTable set 单表
    public void setUpdateTableNameOnly(String updateTableNameOnly) {
        // Unlike the insert and select setters, the update and delete setters store whatever they
        // receive, including null. Passing null as a table name therefore leaves that part out of
        // execAllSql.
        this.updateTableNameOnly = updateTableNameOnly;
    }

    //updateTable set 多表
    public void setUpdateTableNameMany(String[] updateTableNameMany) {
        this.updateTableNameMany = updateTableNameMany;
    }

    //updateField set 单表
    public void setUpdateFieldNameOnly(String[] updateFieldNameOnly) {
        this.updateFieldNameOnly = updateFieldNameOnly;
    }

    //updateField set 多表
    public void setUpdateFieldNameMany(String[][] updateFieldNameMany) {
        this.updateFieldNameMany = updateFieldNameMany;
    }

    public void setUpdateFieldTypeOnly(String updateFieldTypeOnly) {
        this.updateFieldTypeOnly = updateFieldTypeOnly;
    }

    public void setUpdateFieldTypeMany(String[] updateFieldTypeMany) {
        this.updateFieldTypeMany = updateFieldTypeMany;
    }

    //updateConditionField set 单表
    public void setUpdateConditionFieldNameOnly(String[] updateConditionFieldNameOnly) {
        this.updateConditionFieldNameOnly = updateConditionFieldNameOnly;
    }

    //updateConditionField set 多表
    public void setUpdateConditionFieldNameMany(String[][] updateConditionFieldNameMany) {
        this.updateConditionFieldNameMany = updateConditionFieldNameMany;
    }

    public void setUpdateConditionFieldTypeOnly(String updateConditionFieldTypeOnly) {
        this.updateConditionFieldTypeOnly = updateConditionFieldTypeOnly;
    }

    public void setUpdateConditionFieldTypeMany(String[] updateConditionFieldTypeMany) {
        this.updateConditionFieldTypeMany = updateConditionFieldTypeMany;
    }

    //生成update语句
    private String makeupUpdateSql() {
        // Example: table T, set fields {A, B} with types "nc", condition {ID} with type "n", and
        // map {_a=1, _b=x, _id=5} give "update T set A=1,B='x' where ID=5".
        String updateSql = "update ";
        updateSql += updateTableNameOnly + " set ";
        for (int k = 0; k < updateFieldNameOnly.length; ++k) {
            updateSql += updateFieldNameOnly[k] + "=";
            // Numeric set value: a missing or empty value leaves tempString null, which string
            // joining writes as null, giving for example A=null.
            if (updateFieldTypeOnly.substring(k, k + 1).compareTo("n") == 0) {
                Object tempValue = paramAndValues.get(symbol + updateFieldNameOnly[k].toLowerCase());
                String tempString = tempValue == null ? null : tempValue.toString();
                if (tempString == null || tempString.length() == 0) {
                    tempString = null;
                } else {
                    tempString = numericLiteral(tempString);
                }
                updateSql += tempString;
            } else {
                // Text set values follow the insert rules: a missing or empty value becomes null,
                // and any other value is quoted with inner quotes doubled.
                if (paramAndValues.get(symbol + updateFieldNameOnly[k].toLowerCase()) == null || paramAndValues.get(symbol + updateFieldNameOnly[k].toLowerCase()).toString().length() == 0) {
                    updateSql += "null";
                } else {
                    updateSql += "'" + paramAndValues.get(symbol + updateFieldNameOnly[k].toLowerCase()).toString().replace("'", "''") + "'";
                }
            }
            if (k != updateFieldNameOnly.length - 1) {
                updateSql += ",";
            } else {
                // The where keyword follows the last set column, so the condition list completes
                // the statement; with no condition columns the text ends at " where ".
                updateSql += " where ";
            }
        }

        for (int i = 0; i < updateConditionFieldNameOnly.length; i++) {
            updateSql += updateConditionFieldNameOnly[i];
            // A numeric condition calls toString() on the value directly, so its key must be in
            // the map or a NullPointerException is thrown. An empty value gives " is null ", as in
            // "ID is null".
            if (updateConditionFieldTypeOnly.substring(i, i + 1).compareTo("n") == 0) {
                String tempString = paramAndValues.get(symbol + updateConditionFieldNameOnly[i].toLowerCase()).toString();
                if (tempString.length() == 0) {
                    updateSql += " is null ";
                } else {
                    updateSql += "=" + numericLiteral(tempString);
                }
            } else {
                // A text condition gives " is null " when the value is missing or is exactly the
                // text null. An empty string, unlike in the set clause, is compared as =''.
                if (paramAndValues.get(symbol + updateConditionFieldNameOnly[i].toLowerCase()) == null || paramAndValues.get(symbol + updateConditionFieldNameOnly[i].toLowerCase()).toString().compareTo("null") == 0) {
                    updateSql += " is null ";
                } else {
                    updateSql += "='" + paramAndValues.get(symbol + updateConditionFieldNameOnly[i].toLowerCase()).toString().replace("'", "''") + "'";
                }
            }
            if (i != updateConditionFieldNameOnly.length - 1) {
                updateSql += " and ";
            } else {
                updateSql += "";
            }
        }
        return updateSql;
    }

    //生成多条update语句
    private String[] makeupUpdateSqlMany() {
        // Table i uses row i of the field, type, condition and condition-type arrays. Each row is
        // copied and passed through the single-table setters, so after the loop the single-table
        // update members hold the last table's data.
        String[] execUpdateSql = new String[updateTableNameMany.length];
        for (int i = 0; i < updateTableNameMany.length; i++) {

            this.setUpdateTableNameOnly(updateTableNameMany[i]);

            String[] tempFieldName = new String[updateFieldNameMany[i].length];
            for (int j = 0; j < updateFieldNameMany[i].length; j++) {
                tempFieldName[j] = updateFieldNameMany[i][j];
            }
            this.setUpdateFieldNameOnly(tempFieldName);
            this.setUpdateFieldTypeOnly(updateFieldTypeMany[i]);

            String[] tempCondition = new String[updateConditionFieldNameMany[i].length];
            for (int j = 0; j < updateConditionFieldNameMany[i].length; j++) {
                tempCondition[j] = updateConditionFieldNameMany[i][j];
            }
            this.setUpdateConditionFieldNameOnly(tempCondition);
            this.setUpdateConditionFieldTypeOnly(updateConditionFieldTypeMany[i]);

            execUpdateSql[i] = makeupUpdateSql();

        }
        return execUpdateSql;
    }

    //生成一条update语句
    private String[] makeupUpdateSqlOnly() {
        String[] execUpdateSql = new String[1];
        execUpdateSql[0] = makeupUpdateSql();
        return execUpdateSql;
    }

    //执行数据库语句
    private void execUpdateSql(String[] execUpdateSql) throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Prints each update when excePrintAllSql is on, then sends the array in one
        // DbTools.execSql call; a DBException is printed and rethrown.
        try {
            if (excePrintAllSql) {
                for (int i = 0; i < execUpdateSql.length; i++) {
                    System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + execUpdateSql[i]);
                }
            }

            DbTools.execSql(rmiManager.getDbRmiConnection(), execUpdateSql);
        } catch (DBException e) {
            System.out.println("----- Exec err -----" + e.toString());
            throw e;
        }
    }


    //deleteTable set 单表
    public void setDeleteTableNameOnly(String deleteTableNameOnly) {
        this.deleteTableNameOnly = deleteTableNameOnly;
    }

    //deleteTable set 多表
    public void setDeleteTableNameMany(String[] deleteTableNameMany) {
        this.deleteTableNameMany = deleteTableNameMany;
    }

    //deleteConditionField set 单表
    public void setDeleteConditionFieldNameOnly(String[] deleteConditionFieldNameOnly) {
        this.deleteConditionFieldNameOnly = deleteConditionFieldNameOnly;
    }

    //deleteConditionField set 多表
    public void setDeleteConditionFieldNameMany(String[][] deleteConditionFieldNameMany) {
        this.deleteConditionFieldNameMany = deleteConditionFieldNameMany;
    }

    public void setDeleteConditionFieldTypeOnly(String deleteConditionFieldTypeOnly) {
        this.deleteConditionFieldTypeOnly = deleteConditionFieldTypeOnly;
    }

    public void setDeleteConditionFieldTypeMany(String[] deleteConditionFieldTypeMany) {
        this.deleteConditionFieldTypeMany = deleteConditionFieldTypeMany;
    }

    //生成delete语句
    private String makeupDeleteSql() {
        // Example: table T, conditions {ID, NAME} with types "nc" and map {_id=5, _name=a} give
        // "delete from T where ID=5 and NAME='a'". With an empty condition array the text ends at
        // " where ".
        String deleteSql = "delete from ";
        deleteSql += deleteTableNameOnly + " where ";

        for (int i = 0; i < deleteConditionFieldNameOnly.length; i++) {
            deleteSql += deleteConditionFieldNameOnly[i];
            // A numeric condition follows the update rules: the key must be present, an empty
            // value gives " is null ", and any other value must parse as a number.
            if (deleteConditionFieldTypeOnly.substring(i, i + 1).compareTo("n") == 0) {
                String tempString = paramAndValues.get(symbol + deleteConditionFieldNameOnly[i].toLowerCase()).toString();
                if (tempString.length() == 0) {
                    deleteSql += " is null ";
                } else {
                    deleteSql += "=" + numericLiteral(tempString);
                }
            } else {
                // A text condition gives " is null " for a missing value or the exact text null;
                // any other value is quoted with inner quotes doubled.
                if (paramAndValues.get(symbol + deleteConditionFieldNameOnly[i].toLowerCase()) == null || paramAndValues.get(symbol + deleteConditionFieldNameOnly[i].toLowerCase()).toString().compareTo("null") == 0) {
                    deleteSql += " is null ";
                } else {
                    deleteSql += "='" + paramAndValues.get(symbol + deleteConditionFieldNameOnly[i].toLowerCase()).toString().replace("'", "''") + "'";
                }
            }
            if (i != deleteConditionFieldNameOnly.length - 1) {
                deleteSql += " and ";
            } else {
                deleteSql += "";
            }
        }
        return deleteSql;
    }

    //生成多条delete语句
    private String[] makeupDeleteSqlMany() {
        // Table i uses row i of the condition-name and condition-type arrays. After the loop the
        // single-table delete members hold the last table's values.
        String[] execDeleteSql = new String[deleteTableNameMany.length];
        for (int i = 0; i < deleteTableNameMany.length; i++) {

            this.setDeleteTableNameOnly(deleteTableNameMany[i]);

            String[] tempCondition = new String[deleteConditionFieldNameMany[i].length];
            for (int j = 0; j < deleteConditionFieldNameMany[i].length; j++) {
                tempCondition[j] = deleteConditionFieldNameMany[i][j];
            }
            this.setDeleteConditionFieldNameOnly(tempCondition);
            this.setDeleteConditionFieldTypeOnly(deleteConditionFieldTypeMany[i]);

            execDeleteSql[i] = makeupDeleteSql();

        }
        return execDeleteSql;
    }

    //生成一条delete语句
    private String[] makeupDeleteSqlOnly() {
        // Wraps the single delete in a one-element array for the array-based execution path.
        String[] execDeleteSql = new String[1];
        execDeleteSql[0] = makeupDeleteSql();
        return execDeleteSql;
    }

    //执行数据库语句
    private void execDeleteSql(String[] execDeleteSql) throws com.garridex.calnero.enactmentservice.exception.DBException {
        // Prints each delete when excePrintAllSql is on, then sends the array in one
        // DbTools.execSql call; a DBException is printed and rethrown.
        try {
            if (excePrintAllSql) {
                for (int i = 0; i < execDeleteSql.length; i++) {
                    System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + execDeleteSql[i]);
                }
            }

            DbTools.execSql(rmiManager.getDbRmiConnection(), execDeleteSql);
        } catch (DBException e) {
            System.out.println(" exec  : " + e.toString());
            throw e;
        }
    }


    /**
     * Changes the prefix for every later map lookup; with symbol "p_", column ID is read from key
     * "p_id". A null symbol makes keys start with the text null.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    //数值字段值：仅允许数字字面量或 null
    private static String numericLiteral(String value) {
        // Trims the value and returns the trimmed text once BigDecimal accepts it. The BigDecimal
        // that is built only checks the format and is then dropped. Any spelling of null, in any
        // letter case, gives the SQL keyword null. Example: " 12.50 " becomes 12.50, while "12a"
        // throws NumberFormatException, which leaves the builder uncaught.
        String trimmed = value.trim();
        if (trimmed.equalsIgnoreCase("null")) {
            return "null";
        }
        new BigDecimal(trimmed);
        return trimmed;
    }

    /**
     * Stored as given, so null removes the raw statement from execAllSql.
     */
    public void setSqlOnly(String sqlOnly) {
        this.sqlOnly = sqlOnly;
    }

    /**
     * Prints the combined batch when excePrintAllSql is on, then sends it in one DbTools.execSql
     * call; a DBException is printed and rethrown.
     */
    private void exceSql(String[] allSql) throws com.garridex.calnero.enactmentservice.exception.DBException {
        if (excePrintAllSql) {
            for (int i = 0; i < allSql.length; i++) {
                System.out.println("-----------" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.5") + "SQL" + I18NTools.getString("com.garridex.calnero.api.web", "I18N.6") + "-----------" + allSql[i]);
            }
        }

        try {
            DbTools.execSql(rmiManager.getDbRmiConnection(), allSql);
        } catch (DBException e) {
            System.out.println("---- execSql error ------" + e.toString());
            throw e;
        }
    }

    /**
     * Wraps sqlOnly in a one-element array for DbTools.execSql. This path does not print the
     * statement.
     */
    private void execSqlOnly() throws com.garridex.calnero.enactmentservice.exception.DBException {
        try {
            String[] tempSql = new String[1];
            tempSql[0] = sqlOnly;
            DbTools.execSql(rmiManager.getDbRmiConnection(), tempSql);
        } catch (DBException e) {
            System.out.println("---- execSql error ------" + e.toString());
            throw e;
        }
    }

    /**
     * Stored as given, so null removes the raw statements from execAllSql.
     */
    public void setSqlMany(String[] sqlMany) {
        this.sqlMany = sqlMany;
    }

    /**
     * Sends the sqlMany array as one batch without printing it.
     */
    private void execSqlMany() throws com.garridex.calnero.enactmentservice.exception.DBException {
        try {
            DbTools.execSql(rmiManager.getDbRmiConnection(), sqlMany);
        } catch (DBException e) {
            System.out.println("---- execSql error ------" + e.toString());
            throw e;
        }
    }

    /**
     * The map is kept by reference, so changes the caller makes to it later show up in statements
     * built afterwards.
     */
    public void setPageParamAndValues(HashMap paramAndValues) {
        this.paramAndValues = paramAndValues;
    }

    /**
     * Resets only the table names, which execAllSql and the builders test to decide what to build.
     * Field lists, types, conditions, sqlOnly, sqlMany, the value map and selectJudgeOnlyExist
     * keep their values, so a later execAllSql still runs any sqlOnly or sqlMany left in place.
     */
    public void clear() {
        insertTableNameMany = null;
        insertTableNameOnly = null;
        updateTableNameMany = null;
        updateTableNameOnly = null;
        deleteTableNameMany = null;
        deleteTableNameOnly = null;
        selectTableNameOnly = null;
    }

    /**
     * Switches the printing of statements before execution on or off for later calls.
     */
    public void excePrintAllSql(boolean excePrintAllSql) {
        this.excePrintAllSql = excePrintAllSql;
    }

    /**
     * ***********************************************************
     * convert Object to String Object
     * ***********************************************************
     */
    private static String[] convert(Object[] source) {
        // Turns one row into strings of the same length; null entries stay null.
        int l = source.length;
        String[] afterConvert = new String[l];
        for (int i = 0; i < source.length; i++) {
            if (source[i] == null) {
                afterConvert[i] = null;
            } else {
                afterConvert[i] = source[i].toString();
            }
        }
        return afterConvert;
    }

    /**
     * Allocates every row with the column count of row 0 and copies non-null cells through
     * toString(), leaving null cells null. Example: [[1, null], [2, x]] becomes [["1", null],
     * ["2", "x"]]. A null or empty source gives null.
     */
    public static String[][] convert(Object[][] source) {
        if (source == null || source.length == 0) {
            return (String[][]) null;
        }

        String[][] afterConvert = new String[source.length][source[0].length];
        for (int m = 0; m < source.length; m++) {
            for (int n = 0; n < source[m].length; n++) {
                if (source[m][n] != null) {
                    afterConvert[m][n] = source[m][n].toString();
                }
            }
        }
        return afterConvert;
    }
}

/*
 * Imports tab-separated table dumps into a database over an RmiConnection, one line per row,
 * rewriting primary keys that would collide and recording old-to-new key pairs so that later
 * tables can follow them. importTable reads one table's stream, filters rows against the selected
 * Model list and passes each line to a per-table handler, which queries for an existing key, takes
 * a new id from createNewId when needed and inserts with ExecSql. Rewrites are kept in mapTable
 * (key name to an old-to-new map), and in myMap and the two id lists, so tables must be imported
 * in dependency order on one instance: process definitions before repository and purview rows,
 * applications before their variables, map tables before participants. importMode decides whether
 * an existing model is deleted and replaced or kept beside a renamed copy. Each field in a line is
 * already an SQL literal, and the fields are joined with commas to form the VALUES list.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * ModelImporter 将模型数据导入数据库的操作类
 *
 */
public class ModelImporter {
    /** 覆盖模式 */
    public static final int MODE_UPDATE = 0;

    /** 插入模式 */
    public static final int MODE_INSERT = 1;

    /**
     * Table names available to callers; importTable compares the name it receives with its own
     * literals through equalsIgnoreCase, so the mixed case of these values does not change which
     * branch runs.
     */
    public static String T_PROCESS_DEF_MANAGE = "T_PROCESS_DEF_MANAGE";

    public static String T_FORM = "T_FORM";

    public static String T_APPLICATION = "T_APPLICATION";

    public static String T_APPLICATIONVARIABLE = "T_APPLICATIONVARIABLE";

    public static String T_PROCESSDEFREP = "t_processdefrep";

    public static String T_UMAP = "t_umap";

    public static String T_RMAP = "t_rmap";

    public static String T_OMAP = "t_omap";

    public static String T_LMAP = "t_lmap";

    public static String T_USER_PURVIEW = "T_USER_PURVIEW";

    /**
     * Shared by every instance; getRandomId reseeds it on each call, so ids depend on the seed
     * computed there rather than on this generator's running sequence.
     */
    private static Random random = new Random();

    /**
     * Supplies the random offset that getRandomId adds to the clock when it builds its seed.
     */
    private static Random randomHelper = new Random();

    /** 返回解析和转换过的主键值Map */
    private Map mapTable = new HashMap();

    /** 数据库操作连接 */
    private RmiConnection conn;

    /** UI组件类 */
    private Component component;

    /**
     * MODE_UPDATE by default: processTableModel then deletes an existing model before inserting,
     * while MODE_INSERT keeps it and inserts a renamed copy with fresh ids.
     */
    private int importMode = MODE_UPDATE;

    /**
     * Shared scratch state between row handlers: tUMapdo stores "flat", "newID" and "oldId" here
     * for processTableParticipant, and processTableModel stores quoted old model and process ids
     * mapped to their new Integer ids for processProcessDefRep. Entries persist for the life of
     * the instance.
     */
    HashMap myMap = new HashMap();

    /**
     * Bracketed new map ids such as P[9]. The list grows in step with myOldIdList, with the same
     * count added at the same positions, so index i in both lists forms one old-to-new pair.
     */
    List myNewIdList = new ArrayList();

    /**
     * Bracketed old map ids, paired by index with myNewIdList; nothing in this class clears either
     * list, so pairs from every imported map row accumulate.
     */
    List myOldIdList = new ArrayList();

    /**
     * 构造方法
     * @param connection 数据库操作连接
     * @param comp UI组件类
     */
    public ModelImporter(RmiConnection connection, Component comp) {
        conn = connection;
        component = comp;
    }

    /**
     * 获得修改后的主键值Map
     * @return 修改后的主键值Map
     */
    public Map getChangeMap() {
        // Returns the internal map itself, so a caller reading it after an import sees every
        // rewrite recorded under each key name, such as "aid", "model_id" or "procid".
        return mapTable;
    }

    /**
     * 根据主键名称获取存储这些主键值的Map
     * @param primary
     *            主键名称
     * @return 存储修改后的主键值旧值
     */
    private Map getKeyMap(String primary) {
        Map temp;
        // Creates the inner map on first use, so a lookup by key name never returns null; for
        // example, the first getKeyMap("fid") adds an empty map that processForm then fills.
        if ((temp = (Map)mapTable.get(primary)) == null) {
            temp = new HashMap();
            mapTable.put(primary, temp);
        }// 建被用来存储修改过的主键值
        return temp;
    }

    /**
     * 取得主程序XML模型名称
     * @param s
     *            每一条记录数据
     * @param list
     *            XML模型数据值
     * @return boolean 是否包含此生成此条记录的主键XML模型
     */
    private boolean isDo(String s, List list) {
        // Field 2 of the row is compared for exact equality with each model's procDefID; an empty
        // list yields false, and the caller skips the row.
        String sid = (String)tokenString(s).get(2);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String lid = ((Model)iterator.next()).getProcDefID();
            if (sid.equals(lid)) {
                return true;
            }
        }// 对比数据XML模型和选择XML模型
        return false;
    }

    /**
     * 取得主程序XML模型名称
     * @param s
     *            每一条记录数据
     * @param list
     *            XML模型数据值
     * @return boolean 包含部分模型名字XML模型
     */
    private boolean isDoPart(String s, List list) {
        // Substring test on field 0: a row matches if any procDefID occurs anywhere inside the
        // field, so the quotes around the field do not matter.
        String sid = (String)tokenString(s).get(0);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String lid = ((Model)iterator.next()).getProcDefID();
            if (sid.indexOf(lid) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得主程序XML模型名称
     * @param s
     *            每一条记录数据
     * @param list
     *            XML模型数据值
     * @return boolean 包含部分模型名字XML模型
     */
    private boolean isDoTPF(String s, List list) {
        // Same substring test as isDoPart, but on field 1.
        String sid = (String)tokenString(s).get(1);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String lid = ((Model)iterator.next()).getProcDefID();
            if (sid.indexOf(lid) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得主程序XML模型名称 (去掉头字符串和尾部字符)
     * @param s
     *            每一条记录数据
     * @param list
     *            XML模型数据值
     * @return boolean 包含部分模型名字XML模型
     */
    private boolean isDoPDR(String s, List list) {
        String sid = (String)tokenString(s).get(0);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String lid = ((Model)iterator.next()).getProcDefID();
            String tem = sid;
            // Drops the first and last character, the quotes of the literal, before the exact
            // compare; a one-character field makes substring throw. Example: 'p7' becomes p7.
            tem = sid.substring(1, sid.length() - 1);
            if (tem.equals(lid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得是否需要添加到权限表中的数据
     * @param list
     *            导入文件解析的模型名称
     * @return boolean 包含部分模型名字XML模型
     */
    private boolean isDoPurview(String s, List list) {
        // Field 2 holds the resource name as a quoted literal; the row matches when that literal
        // equals 'name|processName|processType' built from a selected model, e.g.
        // 'Order|Approve|1'.
        String resenname = (String)tokenString(s).get(2);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Model model = (Model)iterator.next();
            String modelName = model.getName();
            String processName = model.getProcessName();
            String temp = "'" + modelName + "|" + processName + "|" + model.getProcessType() + "'";
            if (resenname.equals(temp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换和导入数据表数据
     * @param tableName
     *            数据表名称
     * @param in
     *            导入文件的InputStream
     * @throws IOException
     * @throws SQLException
     * @throws OperateException
     */
    public void importTable(String tableName, InputStream in, List list)
            throws IOException, SQLException, OperateException {
        String currentTable = tableName;
        // Uses the platform default charset; each line is one row whose fields are separated by
        // tabs.
        BufferedReader bReader = new BufferedReader(new InputStreamReader(in));
        String s = null;
        try {
            while ((s = bReader.readLine()) != null) {
                // tUMapdo handles the map tables entirely, and they match none of the branches
                // below, so they are not filtered by the selected models.
                if (currentTable.equalsIgnoreCase("T_UMAP")
                        || currentTable.equalsIgnoreCase("T_OMAP")
                        || currentTable.equalsIgnoreCase("T_LMAP")
                        || currentTable.equalsIgnoreCase("T_RMAP")) {
                    tUMapdo(currentTable, "id", "ids", s);
                }
                if (currentTable.equalsIgnoreCase("T_PROCESS_DEF_MANAGE")) {
                    // Only rows whose process id in field 2 belongs to a selected model are
                    // imported; all other rows are skipped.
                    if (isDo(s, list)) {
                        // 调整文件路径: 路径中不含"/"时，在开头引号后插入"/"
                        StringBuffer s1 = new StringBuffer(s);
                        // Finds the first tab field that ends in .xml', the quoted file path; if
                        // no field does, tmp ends up holding the last field of the row.
                        StringTokenizer st = new StringTokenizer(s, "\t");
                        String tmp = "";
                        while (st.hasMoreTokens()) {
                            tmp = st.nextToken();
                            if (tmp.endsWith(".xml'")) {
                                break;
                            }
                        }
                        // indexOf finds the first occurrence of that text in the line, so the
                        // slash goes one character after its opening quote: 'flow.xml' becomes
                        // '/flow.xml'. Paths that already contain a slash are left as they are.
                        int index = s.indexOf(tmp);
                        if (tmp.indexOf("/") < 0) {
                            s1.insert(index + 1, "/");
                            s = new String(s1);
                        }
                        processTableModel(currentTable, "procid", s);
                    } else {
                        continue;
                    }
                } else if (currentTable.equalsIgnoreCase("T_FORM")) {
                    // Forms, applications and their variables are not filtered by the model list;
                    // each handler decides from the database and the key maps.
                    processForm(currentTable, "fid", s);
                } else if (currentTable.equalsIgnoreCase("T_APPLICATION")) {
                    processApplication(currentTable, "aid", s);
                } else if (currentTable
                        .equalsIgnoreCase("T_APPLICATIONVARIABLE")) {
                    // Passes "aid" so that processApplicationParameter looks up the ids recorded
                    // by processApplication, which means applications must be imported first on
                    // this instance.
                    processApplicationParameter(currentTable, "aid", s);
                } else if (currentTable.equalsIgnoreCase("T_PROCESSDEFREP")) {
                    // Repository rows are kept only when their unquoted field 0 equals a selected
                    // procDefID.
                    if (isDoPDR(s, list)) {
                        processProcessDefRep(currentTable, "processid", s);
                    } else {
                        continue;
                    }
                } else if (currentTable.equalsIgnoreCase("T_USER_PURVIEW")) {
                    // Purview rows are kept only when their resource name matches a selected
                    // model's name, process name and type.
                    if (this.isDoPurview(s, list)) {
                        processUserPruview(currentTable, s);
                    } else {
                        continue;
                    }
                }
            }
            // Closing the BufferedReader also closes the stream the caller passed in.
            bReader.close();
        } catch (IOException e) {
            // An I/O failure while reading is reported as an SQLException that carries the table
            // name, so callers handle both kinds of failure through one exception type.
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + tableName);
        }
    }

    /**
     * 修改或新增数据表数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processTable(String currentTable, String keyColumn,
            String inStrings, ArrayList valueList) throws SQLException,
            OperateException {
        // The first field is used as the key literal exactly as given, so it must already be
        // quoted when the key is textual.
        String sql = "";
        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + (String)tokenString(inStrings).get(0);
        RmiQuery query = new RmiQuery(conn, sql);
        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            OutputField[] field = query.getName();
            // Existing key: every column of the result set is set from the field at the same
            // position, so the line must list values in the table's column order, with at least as
            // many fields as the table has columns.
            if (data.length != 0) {
                sql = "update " + currentTable + " set ";
                for (int column = 0; column < field.length; column++) {
                    sql = sql + field[column].name + "=";
                    sql = sql
                            + (String)tokenString(inStrings).get(column)
                            + ((column == field.length - 1) ? "" : ",");
                }
                // Example: fields 5 and 'a' over columns ID and NAME give update T set
                // ID=5,NAME='a' where ID= 5.
                sql = sql + " where " + keyColumn + "= "
                        + (String)tokenString(inStrings).get(0);
                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            } else {
                // No existing row: the tab separators become commas, so the whole line becomes the
                // VALUES list.
                sql = "insert into " + currentTable + " values("
                        + replace(inStrings, "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            // A failed query is reported as an import error rather than treated as an empty
            // result.
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 字符串替换操作
     * @param s
     *            目标字符串
     * @param sourceSubstring
     *            被替换字符串
     * @param targetSubString
     *            替换字符串
     * @return 替换后的字符串
     */
    private String replace(String s, String sourceSubstring,
            String targetSubString) {
        String temp;
        String buffer = null;
        int[] index;
        // index holds the start of each occurrence; sizing it by s.length() gives one slot per
        // possible position, and a null or empty s gets a single slot.
        if (s == null || s.equals("")) {
            index = new int[1];
        } else {
            index = new int[s.length()];
        }
        // -1 marks unused slots, and in index[0] it means there was no match at all.
        for (int k = 0; k < index.length; k++) {
            index[k] = -1;
        }
        int i = 0;

        try {
            // Each search resumes past the previous match, at least one character on, so
            // occurrences do not overlap; i ends as the slot of the last match.
            if ((index[i] = s.indexOf(sourceSubstring)) != -1) {
                while ((index[i + 1] = s.indexOf(sourceSubstring,
                        (index[i] + Math.max(1, sourceSubstring.length())))) != -1) {
                    i++;
                }
            }
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null s, is printed and the
            // finally block still returns, so a null s returns null.
            e.printStackTrace();
        } finally {
            // 按已找到的位置从后向前替换
            buffer = s;
            // Replacing from the last match backwards keeps the earlier offsets valid even when
            // the replacement has a different length. Example: a<tab>b<tab>c records 1 and 3;
            // replacing at 3 and then at 1 yields a,b,c.
            if (index[0] != -1) {
                for (int j = i; j >= 0; j--) {
                    temp = buffer.substring(0, index[j]);
                    temp = temp.concat(targetSubString);
                    temp = temp.concat(buffer.substring(index[j]
                            + sourceSubstring.length(), buffer.length()));
                    buffer = temp;
                }
            }
            return buffer;
        }
    }

    /**
     * 修改或增加数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            关键字列名
     * @param inStrings
     *            字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processTableModel(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        // 插入时指定的表名和字段列表
        String myInsertString = "T_PROCESS_DEF_MANAGE(PROCID,MODEL_ID,PROCESS_ID,"
                + "MODEL_NAME,PROCESS_NAME,FORMAL_FLAG,CHECKOUT_FLAG,PROCESS_DESC,OPEN_FLAG,STATE_FLAG,"
                + "PROCESS_MOD_FLAG,CHECKOUT_USER,PROCESS_FILE_PATH,PROCESS_TYPE)";
        // Expects at least 14 fields in the column order of myInsertString. Fields 0, 3, 4 and 12
        // are quoted literals whose quotes are stripped here, field 13 is either quoted or NULL
        // (which becomes an empty type), and fields 1 and 2 are kept raw.
        List valueList = tokenString(inStrings);

        String sql = "";
        String temps = (String)valueList.get(0);
        String old = temps.substring(1, temps.length() - 1);
        String old_model_id = (String)valueList.get(1);
        String old_process_id = (String)valueList.get(2);
        temps = (String)valueList.get(3);
        String old_model_name = temps.substring(1, temps.length() - 1);
        temps = (String)valueList.get(4);
        String old_process_name = temps.substring(1, temps.length() - 1);
        temps = (String)valueList.get(12);
        String path = temps.substring(1, temps.length() - 1);
        temps = (String)valueList.get(13);
        String old_process_type = temps.equals("NULL") ? "" : temps.substring(1, temps.length() - 1);

        // The procid stripped above is quoted again here, so it matches the stored text exactly.
        sql = "select * from " + currentTable + " where " + keyColumn
                + "='" + old + "'";
        // 查找当前的主程序XML模型数据
        RmiQuery query = new RmiQuery(conn, sql);
        boolean flag = query.exeQuery();

        // 在查找之后才删除数据,如何直接删除结果集则为空,并没有实现主覆盖功能
        if (importMode == MODE_UPDATE) {
            // deleteModel removes the model's form, application, participant, definition, formal
            // parameter, repository and purview rows; its outcome is not checked here.
            deleteModel(old, old_process_id, old_model_name, old_process_name, old_process_type);
        }

        if (flag) {
            Object[][] data = query.getValue();
            Integer modiFlag = null;
            if (data.length != 0) {
                // The counter in column 10 of the existing row is incremented, e.g. 3 becomes 4,
                // and is written into field 10 only on the path that keeps the original ids.
                modiFlag = new Integer(Integer.parseInt(data[0][10].toString()) + 1);
            }

            if (importMode == MODE_UPDATE) {
                // In update mode the old row has just been deleted, so its data is treated as
                // absent and the row is inserted with its original ids.
                data = new Object[0][];
            }
            if (data.length != 0) {// 存在相同的模型数据
                // Both ids come from getRandomId because the table is T_PROCESS_DEF_MANAGE; the
                // new procid is their decimal strings joined, so 123 and 456 give "123456".
                Integer newModelId = new Integer(createNewId(currentTable,
                        "model_id"));
                Integer newProcessId = new Integer(createNewId(currentTable,
                        "process_id"));
                String newProcId = newModelId.toString()
                        + newProcessId.toString();
                // 为数组重新赋值
                String new_model_name=old_model_name+newModelId;
                
                // The new model id is spliced in before the last dot, so flow.xml with model id
                // 123 becomes flow123.xml; the path must contain a dot, or substring throws.
                int lastdotpos=path.lastIndexOf(".");
                String prepath=path.substring(0,lastdotpos);
                String ext=path.substring(lastdotpos+1,path.length());
                String newpath=prepath+newModelId+"."+ext;

                // Records the rewrites under procid, model_id, process_id and model_name so that
                // later rows can follow them. myMap uses quoted keys because repository rows carry
                // those ids in quotes.
                getKeyMap(keyColumn).put(old, newProcId);

                getKeyMap("model_id").put(old_model_id, newModelId);
                getKeyMap("process_id").put(old_process_id, newProcessId);

                myMap.put("'" + old_model_id + "'", newModelId);
                myMap.put("'" + old_process_id + "'", newProcessId);

                getKeyMap("model_name").put(old_model_name,
                        new_model_name);

                // Fields 0, 3 and 12 are written back as quoted literals, while fields 1 and 2
                // stay bare numbers.
                inStrings = modifyString(inStrings, 0, "'" + newProcId + "'");
                inStrings = modifyString(inStrings, 1, newModelId);

                inStrings = modifyString(inStrings, 2, newProcessId);
                inStrings = modifyString(inStrings, 3,
                        "'" + new_model_name + "'");
                
                inStrings = modifyString(inStrings, 12, "'"+newpath+"'");

                sql = "insert into " + myInsertString + " values("
                        + replace(inStrings, "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            } else {
                // When an existing row was read, its incremented counter replaces field 10 before
                // the insert.
                if (modiFlag != null) {
                    inStrings = modifyString(inStrings, 10, modiFlag);
                }
                sql = "insert into " + myInsertString + " values("
                        + replace(inStrings, "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            // A failed lookup query aborts this row with an import error.
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或增加数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            关键字列名
     * @param inStrings
     *            字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processTableParticipant(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String myInsertString = "";

        Map map = new HashMap();
        map = getKeyMap(keyColumn);
        String temps = (String)tokenString(inStrings).get(0);
        // Field 0 is unquoted before the procid lookup, and the new procid is quoted again when
        // one is found; rows without a mapping keep their original value.
        String newProcId = (String)map.get(temps.substring(1, temps.length() - 1));

        if (newProcId != null) {
            inStrings = modifyString(inStrings, 0, "'" + newProcId + "'");
        }

        String flat = "";
        if (myMap.containsKey("flat")) {
            flat = (String)myMap.get("flat");
        }

        // Remapping runs only when the most recently stored flag is "true"; a stored "false", or
        // no flag at all, leaves field 3 untouched.
        if (!flat.equals("false") && !flat.equals("")) {
            List newIdList = null;
            List oldIdList = null;
            newIdList = (ArrayList)myMap.get("newID");
            oldIdList = (ArrayList)myMap.get("oldId");

            String newID = "";
            String oldId = "";
            String toRepNewId = "";
            String toRepOldId = "";
            if ((newIdList != null) && (oldIdList != null)) {
                for (int i = 0; i < newIdList.size(); i++) {
                    newID = (String)newIdList.get(i);
                    oldId = (String)oldIdList.get(i);
                    // replaceFirst treats its arguments as a regular expression and a replacement,
                    // so a backslash is placed after the first character to make the opening
                    // bracket literal: old P[5] becomes the pattern P\[5], and new P[9] becomes
                    // the replacement P\[9], which yields P[9].
                    toRepNewId = newID.substring(0, 1) + "\\"  + newID.substring(1);
                    toRepOldId = oldId.substring(0, 1) + "\\"  + oldId.substring(1);
                    if (newID != "") {
                        String temp = (String)tokenString(inStrings).get(3);
                        // Each pair replaces only the first occurrence in field 3, and only when
                        // the old id text appears there.
                        if (temp.indexOf(oldId) != -1)
                            temp = temp.replaceFirst(toRepOldId, toRepNewId);
                        inStrings = modifyString(inStrings, 3, temp);
                    }
                }
            }
        }

        sql = "insert into " + myInsertString + " values("
                + replace(inStrings, "\t", ",") + ")";

        ExecSql exesql = new ExecSql(conn, new String[] { sql });

        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processPrimaryTable(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String old = (String)tokenString(inStrings).get(0);

        // The first field is used exactly as given, including any quotes.
        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + old;
        RmiQuery query = new RmiQuery(conn, sql);
        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            OutputField[] field = query.getName();
            if (data.length != 0) {// 存在相同的数据,需要修改值
                // A clashing key gets max(key)+1, or a random id for the process definition table,
                // and the old key is mapped to it; e.g. key 7 with a maximum of 40 is inserted as
                // 41, and 7 -> 41 is recorded.
                Integer newId = new Integer(createNewId(currentTable, keyColumn));
                getKeyMap(keyColumn).put(old, newId);
                sql = "insert into " + currentTable + " values("
                        + replace(modifyString(inStrings, 0, newId), "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            } else {
                // A free key is inserted unchanged and nothing is recorded, so lookups for it
                // return null and dependent rows keep their ids.
                sql = "insert into " + currentTable + " values("
                        + replace(inStrings, "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processForm(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String old = (String)tokenString(inStrings).get(0);
        String fName = (String)valueList.get(1);

        // A form counts as present only when both fid and fname match; fname comes from field 1
        // with its quotes kept.
        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + old + " and fname=" + fName;
        RmiQuery query = new RmiQuery(conn, sql);
        // When a form with the same id and name already exists, the row is skipped and no mapping
        // is recorded, so later lookups of that fid return null.
        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            OutputField[] field = query.getName();
            if (data.length == 0) {// 不存在相同的数据,需要添加
                // Every form not already present is inserted under a new id even when its old fid
                // is free: fid 3 with a maximum of 10 becomes 11, recorded under both fid and
                // createFormId.
                Integer newId = new Integer(createNewId(currentTable, keyColumn));
                getKeyMap(keyColumn).put(old, newId);
                // 更新Map表
                getKeyMap("createFormId").put(old, newId);

                sql = "insert into " + currentTable + " values("
                        + replace(modifyString(inStrings, 0, newId), "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            // A failed query aborts with an import error naming the table.
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processApplication(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String old = (String)tokenString(inStrings).get(0);
        String temps = (String)valueList.get(1);

        // Same rule as processForm, using aname: the row is skipped when an application with the
        // same aid and name exists; otherwise it is inserted under max(aid)+1 and the mapping is
        // kept under "aid".
        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + old + " and aname=" + temps;
        RmiQuery query = new RmiQuery(conn, sql);
        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            OutputField[] field = query.getName();
            if (data.length == 0) {// 不存在相同的数据,需要添加
                Integer newId = new Integer(createNewId(currentTable, keyColumn));
                getKeyMap(keyColumn).put(old, newId);

                // Because of the explicit seven-column list, the line must carry exactly these
                // seven fields in this order.
                sql = "insert into " + currentTable
                        + "(AID,ANAME,APATH,ATYPE,AFUNCTION,ANOTE,exattributes) values("
                        + replace(modifyString(inStrings, 0, newId), "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });

                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processSubProcTable(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        Map map1 = new HashMap();
        map1 = getKeyMap(keyColumn);

        Map map2 = new HashMap();
        map2 = getKeyMap("procid");

        // Field 0 is looked up raw in the keyColumn map, whose values are Integers from
        // createNewId, while field 1 is unquoted for the procid map, whose values are Strings;
        // either field stays unchanged when no mapping exists.
        Integer newId = (Integer)map1.get((String)tokenString(inStrings).get(0));
        String temps = (String)valueList.get(1);
        String newProcId = (String)map2.get(temps.substring(1, temps
                .length() - 1));

        if (newId != null) {
            inStrings = modifyString(inStrings, 0, newId);
        }

        if (newProcId != null) {
            inStrings = modifyString(inStrings, 1, "'" + newProcId + "'");
        }

        // The row is inserted whether or not any field was remapped.
        sql = "insert into " + currentTable + " values("
                + replace(inStrings, "\t", ",") + ")";

        ExecSql exesql = new ExecSql(conn, new String[] { sql });

        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processSubProcAppTable(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        Map map1 = new HashMap();
        map1 = getKeyMap(keyColumn);

        Map map2 = new HashMap();
        map2 = getKeyMap("procid");

        // Mirror of processSubProcTable with the columns swapped: field 0 is the quoted procid and
        // field 1 is the raw key.
        String temps = (String)tokenString(inStrings).get(0);
        String newProcId = (String)map2.get(temps.substring(1, temps
                .length() - 1));
        Integer newId = (Integer)map1.get((String)tokenString(inStrings).get(1));

        if (newProcId != null) {
            inStrings = modifyString(inStrings, 0, "'" + newProcId + "'");
        }

        if (newId != null) {
            inStrings = modifyString(inStrings, 1, newId);
        }

        sql = "insert into " + currentTable + " values("
                + replace(inStrings, "\t", ",") + ")";

        ExecSql exesql = new ExecSql(conn, new String[] { sql });

        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 修改或新增数据表字段数据
     * @param currentTable
     *            数据表名称
     * @param keyColumn
     *            主键名称
     * @param inStrings
     *            输入字符串
     * @throws SQLException
     * @throws OperateException
     */
    public void processApplicationParameter(String currentTable,
            String keyColumn, String inStrings) throws SQLException,
            OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        Map map1 = new HashMap();
        map1 = getKeyMap(keyColumn);

        // A variable is imported only when its application was inserted in this run; rows whose
        // aid has no recorded new id are dropped without an error.
        Integer newId = (Integer)map1.get((String)tokenString(inStrings).get(0));
        if (newId == null) {
            return;
        } else {
            inStrings = modifyString(inStrings, 0, newId);
        }

        sql = "insert into " + currentTable + " values("
                + replace(inStrings, "\t", ",") + ")";

        ExecSql exesql = new ExecSql(conn, new String[] { sql });

        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * 返回数据表的导入文件字符串List集合
     * @param filename
     *            导入文件名
     * @return 导入文件字符串List集合
     * @throws IOException
     */
    public ArrayList resultList(File filename) throws IOException {
        ArrayList resultList = new ArrayList();

        try {
            // Reads every line into the list using the default charset; any exception, including a
            // missing file, is swallowed, and the lines read so far, possibly none, are returned.
            BufferedReader bReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(filename)));
            String s = bReader.readLine();
            while (s != null) {
                resultList.add(s);
                s = bReader.readLine();
            }
            bReader.close();
        } catch (Exception e) {
        }
        return resultList;
    }

    /**
     * 解析或划分字段值
     * @param str
     *            资源字段字符串
     * @return 字段值数组
     */
    public static ArrayList tokenString(String str) {
        String token;
        ArrayList valueList;
        valueList = new ArrayList();
        // The tokenizer starts with whitespace delimiters, so a line made only of spaces or tabs
        // yields an empty list; the first nextToken("\t") switches it to splitting on tabs only.
        StringTokenizer strToken = new StringTokenizer(str);
        while (strToken.hasMoreTokens()) {
            // Consecutive tabs count as one separator, so empty fields vanish and later indexes
            // shift: a<tab><tab>b gives [a, b]. Spaces inside a field are kept.
            token = strToken.nextToken("\t");
            valueList.add(token);
        }
        return valueList;
    }

    /**
     * 产生数据表新主键值
     * @param currentTable
     *            数据表名
     * @param keyColumn
     *            主键名称
     * @return 新主键值
     * @throws SQLException
     * @throws OperateException
     */
    public int createNewId(String currentTable, String keyColumn)
            throws SQLException, OperateException {
        int oldId = 0;
        int newId = 0;
        String sql = "";
        // Process definitions get a random id; other tables get the column maximum plus one (41
        // becomes 42), or 1 for an empty table or a NULL maximum. The maximum must parse as an
        // int.
        if (currentTable.equalsIgnoreCase("T_PROCESS_DEF_MANAGE")) {
            newId = getRandomId();
        } else {
            sql = "Select max(" + keyColumn + ") from " + currentTable;
            RmiQuery query = new RmiQuery(conn, sql);
            if (query.exeQuery()) {
                Object[][] data = query.getValue();
                if ((data == null) || (data.length == 0)
                        || (data[0] == null) || (data[0][0] == null)) {
                    newId = 1;
                } else {
                    oldId = Integer.parseInt(data[0][0].toString());
                    newId = oldId + 1;
                }
            } else {
                // A failed max query aborts with an import error.
                throw new SQLException(I18N_2.instance().getString(
                        "import_table_data_error")
                        + ":" + currentTable);
            }
        }
        return newId;
    }

    /**
     * 修改columnIndex所示字段的值为result,然后返回新字段字符串
     * @param str
     *            原资源字段字符串
     * @param columnIndex
     *            所在列
     * @param result
     *            修改的值
     * @return 修改后的新字段字符串
     */
    public static String modifyString(String str, int columnIndex, Object result) {
        String str1 = "";
        ArrayList arrayList = new ArrayList();
        // Rejoining the tokenized fields with single tabs drops any empty fields in str; a
        // columnIndex outside the field range returns the fields unchanged. Example: 5<tab>'a'
        // with index 0 and value 9 gives 9<tab>'a'.
        arrayList = tokenString(str);
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == columnIndex) {
                arrayList.set(i, result);
            }
            // result becomes text through string concatenation, so an Integer appears as bare
            // digits and callers add quotes themselves when a literal needs them.
            str1 = str1 + arrayList.get(i)
                    + ((i == arrayList.size() - 1) ? "" : "\t");
        }
        return str1;
    }

    /**
     * 产生随机数
     * @return 随机数
     */
    public int getRandomId() {
        // The seed mixes the current time with a random int from randomHelper, so calls in the
        // same millisecond do not reuse one seed unless the offsets coincide; the first int drawn
        // after reseeding, with its sign removed by Math.abs, is the id.
        long l = System.currentTimeMillis();
        l = l + randomHelper.nextInt();
        if (l > Long.MAX_VALUE) {
            l -= Long.MAX_VALUE;
        }
        random.setSeed(l);
        return Math.abs(random.nextInt());
    }

    /**
     * 删除旧数据表记录
     * @throws OperateException
     */
    public void deleteModel(String procid, String processId,
            String oldModelName, String oldProcessName, String oldProcessType)
            throws OperateException {
        // The first four statements match the quoted procid, the next two the process id, and the
        // last the resource name model|process|type, built the same way as in isDoPurview; the
        // values are placed into the SQL as given.
        String sqls[] = {
                "delete from T_PROC_FORM where PROCID='" + procid + "'",
                "delete from T_PROC_APP where PROCID='" + procid + "'",
                "delete from T_PARTICIPANT where PROCID='" + procid + "'",
                "delete from T_PROCESS_DEF_MANAGE where PROCID='" + procid
                        + "'",
                "delete from t_formalparameter where processid='" + processId
                        + "'",
                "delete from t_processdefrep where processid='" + processId
                        + "'",
                "delete from T_USER_PURVIEW where resenname='" + oldModelName
                        + "|" + oldProcessName + "|" + oldProcessType + "'" };
        ExecSql exesql = new ExecSql(conn, sqls);
        // The result of exeSql is not checked, so a failed delete does not stop the import.
        exesql.exeSql();
    }

    /**
     * 设置导入文件的模式
     * @param mode
     *            导入模式,MODE_UPDATE 为覆盖模式，MODE_INSERT插入模式
     */
    public void setImportMode(int mode) {
        // Takes effect for the process definition rows handled after this call.
        importMode = mode;
    }

    /**
     * 获取导入文件的模式
     * @return 导入文件的模式,MODE_UPDATE 为覆盖模式，MODE_INSERT插入模式
     */
    public int getImportMode() {
        return importMode;
    }

    /**
     * Remaps a row whose field 1 holds a quoted procid recorded by processTableModel: field 0
     * becomes the current time in milliseconds and field 1 the new quoted procid; rows without a
     * mapping are inserted unchanged.
     */
    public void processExtparticipant(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";

        Map map = new HashMap();
        map = getKeyMap("procid");

        String temps = (String)valueList.get(1);
        String newProcId = (String)map.get(temps.substring(1, temps.length() - 1));
        if (newProcId != null) {
            // Two rows handled in the same millisecond receive the same value in field 0.
            String newId = String.valueOf(System.currentTimeMillis());
            inStrings = modifyString(inStrings, 0, newId);
            inStrings = modifyString(inStrings, 1, "'" + newProcId + "'");
        }
        sql = "insert into " + currentTable + " values("
                + replace(inStrings, "\t", ",") + ")";

        ExecSql exesql = new ExecSql(conn, new String[] { sql });

        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * Copies a repository row keyed by the quoted process id in field 0, with the quoted model id
     * in field 2; the lookups in myMap use these quoted forms.
     */
    public void processProcessDefRep(String currentTable, String keyColumn,
            String inStrings) throws SQLException, OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String old_process_id = (String)tokenString(inStrings).get(0);

        String old_model_id = (String)tokenString(inStrings).get(2);

        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + old_process_id;
        RmiQuery query = new RmiQuery(conn, sql);

        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            query.getName();
            // If a row with this process id already exists, the row is inserted only when
            // processTableModel recorded new ids for both its model and its process, and both
            // fields are replaced by the quoted new ids; otherwise it is skipped without an error.
            if (data.length != 0) {
                Integer newMid = (Integer)myMap.get(old_model_id);
                Integer newPid = (Integer)myMap.get(old_process_id);
                ExecSql exesql = null;
                if ((newMid != null) && (newPid != null)) {
                    inStrings = modifyString(inStrings, 0, "'"
                            + newPid.toString() + "'");
                    inStrings = modifyString(inStrings, 2, "'"
                            + newMid.toString() + "'");
                    sql = "insert into " + currentTable + " values("
                            + replace(inStrings, "\t", ",") + ")";

                    exesql = new ExecSql(conn, new String[] { sql });
                }
                if (exesql != null && !exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            } else {
                // In update mode, deleteModel has already removed the rows of models imported
                // earlier on this instance, so those rows reach this branch and are inserted with
                // their original ids.
                sql = "insert into " + currentTable + " values("
                        + replace(inStrings, "\t", ",") + ")";

                ExecSql exesql = new ExecSql(conn, new String[] { sql });
                if (!exesql.exeSql()) {
                    throw new SQLException(I18N_2.instance().getString(
                            "import_table_data_error")
                            + ":" + currentTable);
                }
            }
        } else {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * Field 2 is a quoted resource name such as 'Order|Approve|1': the model name sits between the
     * opening quote and the first bar, and the rest, minus the closing quote, is Approve|1.
     */
    public void processUserPruview(String currentTable, String inStrings)
            throws SQLException, OperateException {
        String resenname = (String)tokenString(inStrings).get(2);
        String oldModelName = resenname.substring(1, resenname.indexOf("|"));
        String processAndType = resenname.substring(
                resenname.indexOf("|") + 1, resenname.length() - 1);

        // When processTableModel renamed the model, e.g. Order to Order123, the field becomes
        // 'Order123|Approve|1'; otherwise it is kept as it was.
        String newModelName = (String)getKeyMap("model_name").get(oldModelName);
        if (newModelName != null) {
            String newResenname = newModelName + "|" + processAndType;
            inStrings = modifyString(inStrings, 2, "'" + newResenname + "'");
        }
        // 修改第一列的purviewid(purviewid为随机生成)
        String id = String.valueOf(getRandomId());
        // The random id is written as a quoted literal, and the explicit five-column list requires
        // the fields in that order.
        inStrings = modifyString(inStrings, 0, "'" + id + "'");
        String sql = "insert into " + currentTable + "(ID,USERID,RESENNAME,OPENNAME,UCNO) values("
                + replace(inStrings, "\t", ",") + ")";
        ExecSql exesql = new ExecSql(conn, new String[] { sql });
        if (!exesql.exeSql()) {
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * Imports one map-table row whose field 0 is the id and field 1 the ids value, both bare
     * literals, and decides what to do from three queries: by id, by id and value together, and by
     * value alone.
     */
    public void tUMapdo(String currentTable, String keyColumn,
            String keyColumn2, String inStrings) throws SQLException,
            OperateException {
        List valueList = tokenString(inStrings);

        String sql = "";
        String sqlValue = "";

        String old = (String)tokenString(inStrings).get(0);
        String value = (String)tokenString(inStrings).get(1);

        sql = "select * from " + currentTable + " where " + keyColumn + "="
                + old;
        sqlValue = "select * from " + currentTable + " where " + keyColumn2
                + "=" + value + " and " + keyColumn + "=" + old;
        String mysql = "select * from " + currentTable + " where " + keyColumn2
                + "=" + value;
        RmiQuery query = new RmiQuery(conn, sql);
        RmiQuery queryValue = new RmiQuery(conn, sqlValue);
        RmiQuery myQueryValue = new RmiQuery(conn, mysql);
        String flat = "";
        if (query.exeQuery()) {
            Object[][] data = query.getValue();
            OutputField[] field = query.getName();
            Object[][] dataValue = null;
            Object[][] mydataValue = null;
            // If the id is already taken, there are three outcomes. An identical pair means
            // nothing is inserted and "false" is stored. Another row with the same value means the
            // old id is paired with that row's id and nothing is inserted. Otherwise the row is
            // inserted under max(id)+1.
            if (data.length != 0) {
                flat = "true";
                if (queryValue.exeQuery()) {
                    dataValue = queryValue.getValue();
                    if (dataValue.length != 0) {
                        flat = "false";
                    } else {// 新建右边同样的值
                        if (myQueryValue.exeQuery()) {
                            mydataValue = myQueryValue.getValue();
                            if (mydataValue.length != 0) {
                                String myOldId = old;
                                // The first column of the first row with this value is taken as
                                // the id to reuse.
                                String myNewId = mydataValue[0][0].toString();

                                // add(i, ...) inserts at the front, one entry per matching row,
                                // and the same count goes into both lists, so pairs stay aligned
                                // by index. Example: two matches for old id 5 and reused id 9 in
                                // T_UMAP prepend P[5],P[5] and P[9],P[9].
                                for (int i = 0; i < mydataValue.length; i++) {
                                    myOldIdList.add(i, doSwith(currentTable,
                                            new Integer(myOldId)));
                                }

                                for (int i = 0; i < mydataValue.length; i++) {
                                    myNewIdList.add(i, doSwith(currentTable,
                                            new Integer(myNewId)));
                                }

                                // "true" is stored for processTableParticipant, and then the local
                                // flag becomes "good", so neither the insert branch below nor any
                                // insert runs.
                                flat = "true";
                                myMap.put("flat", flat);

                                flat = "good";

                                myMap.put("newID", myNewIdList);
                                myMap.put("oldId", myOldIdList);
                            }
                        }
                    }
                }

                if (flat.equals("false")) {
                    myMap.put("flat", flat);
                    sql = "";
                }

                // Also reached when the value query fails or finds no row, since flat is still
                // "true" in those cases.
                if (flat.equals("true")) {
                    Integer newId = new Integer(createNewId(currentTable,
                            keyColumn));
                    // Example: with id 5 taken and a maximum of 40, the row is inserted as 41, 5
                    // -> 41 is recorded under "id", and pairs like P[5] -> P[41] are added, one
                    // per row that held id 5.
                    getKeyMap(keyColumn).put(old, newId);

                    sql = "insert into " + currentTable + " values("
                            + replace(modifyString(inStrings, 0, newId), "\t", ",") + ")";

                    for (int i = 0; i < data.length; i++) {
                        myOldIdList.add(i, doSwith(currentTable,
                                new Integer(old)));
                    }

                    for (int i = 0; i < data.length; i++) {
                        myNewIdList.add(i, doSwith(currentTable, newId));
                    }

                    myMap.put("flat", flat);
                    myMap.put("newID", myNewIdList);
                    myMap.put("oldId", myOldIdList);
                }

                if (flat.equals("good")) {
                    sql = "";
                }
                ExecSql exesql = null;
                // sql is emptied for the "false" and "good" outcomes, so only the "true" outcome
                // executes an insert.
                if (sql != "") {
                    exesql = new ExecSql(conn, new String[] { sql });

                    if (!exesql.exeSql()) {
                        throw new SQLException(I18N_2.instance().getString(
                                "import_table_data_error")
                                + ":" + currentTable);
                    }
                }
            } else {// 确实新的
                // The id is free, so the row is inserted unchanged, unless another row already has
                // the same value; in that case the old id is paired with that row's id and the
                // insert is dropped.
                sql = "insert into " + currentTable + " values("
                        + replace(inStrings, "\t", ",") + ")";
                if (myQueryValue.exeQuery()) {
                    dataValue = myQueryValue.getValue();
                    if (dataValue.length != 0) {
                        String newID = dataValue[0][0].toString();

                        for (int i = 0; i < dataValue.length; i++) {
                            myOldIdList.add(i, doSwith(currentTable,
                                    new Integer(old)));
                        }

                        for (int i = 0; i < dataValue.length; i++) {
                            myNewIdList.add(i, doSwith(currentTable,
                                    new Integer(newID)));
                        }
                        flat = "true";
                        myMap.put("flat", flat);
                        myMap.put("newID", myNewIdList);
                        myMap.put("oldId", myOldIdList);
                        sql = "";
                    }
                }

                ExecSql exesql = null;

                if (sql != "") {
                    exesql = new ExecSql(conn, new String[] { sql });

                    if (!exesql.exeSql()) {
                        throw new SQLException(I18N_2.instance().getString(
                                "import_table_data_error")
                                + ":" + currentTable);
                    }
                }
            }
        } else {
            // A failed id query aborts with an import error naming the table.
            throw new SQLException(I18N_2.instance().getString(
                    "import_table_data_error")
                    + ":" + currentTable);
        }
    }

    /**
     * Formats an id in the form that processTableParticipant matches in field 3: T_UMAP wraps it
     * as P[n], T_RMAP as R[n], T_OMAP as U[n] and T_LMAP as L[n]; e.g. T_RMAP with 7 gives R[7],
     * and any other table gives the bare digits.
     */
    private String doSwith(String currentTable, Integer input) {
        Integer newID = input;
        String outString = String.valueOf(newID);
        if (currentTable.equalsIgnoreCase("T_UMAP")) {
            outString = "P[" + outString + "]";
        }
        if (currentTable.equalsIgnoreCase("T_RMAP")) {
            outString = "R[" + outString + "]";
        }
        if (currentTable.equalsIgnoreCase("T_OMAP")) {
            outString = "U[" + outString + "]";
        }
        if (currentTable.equalsIgnoreCase("T_LMAP")) {
            outString = "L[" + outString + "]";
        }
        return outString;

    }

}

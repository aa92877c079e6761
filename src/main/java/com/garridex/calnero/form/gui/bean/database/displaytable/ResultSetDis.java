/*
 * Static registry of query results keyed by name, plus the two leaf icons read by MyCellRenderer;
 * all fields are static, so every caller shares them.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.cuckoo.Result;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class ResultSetDis {

    public static Result result = new Result();
    public static Hashtable results = new Hashtable(20);
    public static ImageIcon icon1 = null; // 根节点下叶节点的图标
    public static ImageIcon icon2 = null; // 其他叶节点的图标

    public ResultSetDis() {}

    public static Result result(String queryName) {
        Result result = (Result) results.get(queryName);
        return result;
    }

    /**
     * Derives the name from the count, e.g. two stored results give result3.
     */
    public static String getNextResultName() {
        int n = results.size() + 1;
        return "result" + n;
    }
}

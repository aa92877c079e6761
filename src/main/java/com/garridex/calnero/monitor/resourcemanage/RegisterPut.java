/*
 * Registers a new application, form or attachment record and returns an HTML fragment that reports
 * the result. regPut reads the target table's rows in descending ID order to find the largest ID,
 * and builds one insert row with the next ID and the quoted inputs. It inserts that row through
 * the RMI database helpers and wraps the localized outcome message in a form. The response must be
 * supplied through setResponse before regPut runs, because each of its three try stages records
 * the exception message in ReadConfigInfo and redirects to errorpage.jsp. Insert column names come
 * from the query's metadata, so the select column order fixes which input lands in which column.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * 对应用、表单、模板进行注册，包括基本信息与模板。
 */
public class RegisterPut extends HttpServlet {
    /**
     * Response used only for the redirect to errorpage.jsp when a stage of regPut throws; if it
     * was never set, the redirect attempt fails inside the inner catch and only a stack trace is
     * printed.
     */
    private HttpServletResponse response;

    public RegisterPut(){

    }

    /** The page's response, to which an error redirects. */
    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    /**
     * Wraps a value in single quotes and doubles any embedded quote so it forms one SQL string
     * literal, e.g. O'Brien becomes 'O''Brien'; a null value becomes the text 'null' through
     * String.valueOf.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * 往表具体表中添加基本信息的通用方法
     * @param tableItem   数据表名，根据数据表的不同进行不同操作
     *                    主要与T_APPLICATION,T_FORM,T_ATTACHMENT比较
     *                    分别被注册的应用、表单、模板
     * @param nameItem 名称
     * @param funcItem 功能描述
     * @param noteItem 备注
     * @param typeItem 类型(仅存在与应用名称添加)
     * @param variableNum 变量个数(仅存在与应用名称添加)
     * @param serverPath 存放路径
     * @return 显示添加结果的页面片段
     */

    public String regPut(String tableItem, String nameItem, String funcItem,
                             String noteItem,
                             String typeItem, String variableNum,
                             String serverPath) {
        String billName = tableItem;
        String inpString = null;
        String returnValue = "";
        String table = "";
        String submitPage=null;
        // Stays false unless the insert itself succeeds; it later decides whether the
        // variable-registration form is offered.
        boolean flag2=false;  //数据库操作标志位
        String strMaxId = ""; //最大表记录值，字符串类型
        int intMaxId = 0;     //最大表记录值，整数类型
        //新建对象
        new FileUpload();
        // Supplies the RMI connection settings for both the query and the insert, and holds the
        // error message shown by the error page.
        ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

        //构造数据库操作字符串
        try {
             //根据调用页面的不同设置数据库查询语句
             if (billName.equals("T_APPLICATION")) {
                // Descending ID order puts the current largest ID in the first row, which the
                // insert step reads to derive the next ID.
                inpString =
                        "select AID,ANAME,APATH,AFUNCTION,ANOTE,ATYPE from T_APPLICATION order by AID DESC";
                submitPage="appInfo.jsp";
            }
            if (billName.equals("T_FORM")) {
                inpString =
                        "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM order by FID DESC";
               submitPage="formInfo.jsp";
            }
            if (billName.equals("T_ATTACHMENT")) {
                inpString =
                        "select ATTID,ATTNA,ATTPATH,ATTFUNCTION,ATTNOTE from T_ATTACHMENT order by ATTID DESC";
               submitPage="attachInfo.jsp";
            }
        } catch (Exception e) {
            try {
                theReadConfigInfo.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //根据inpString进行数据库的查询操作
        RmiConnection conn = null;
        RmiQuery query = null;
        OutputField[] field = null; //存放数据库查询结果即表各字段名及其类型
        Object[][] object = (Object[][]) null; //存放数据库查询结果即表中原有记录

        //进行查询操作
        try {
            //实例化RmiConnection类
            conn = new RmiConnection(theReadConfigInfo.readRmiConn());
            //实例化RmiQuery类
            query = new RmiQuery(conn, inpString);

            // On a failed query the message is only printed and field and object stay null, so the
            // insert stage throws and takes the error-page path.
            boolean flag = query.exeQuery();
            if (flag) { //取回查询结果
                field = query.getName();
                object = query.getValue();
            } else if (!flag) {
                String errormsg = query.getErrormsg();
                System.out.println(errormsg);
            }
        } catch (Exception e) {
            try {
                theReadConfigInfo.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //进行插入操作,判断是添加应用名称
        try {
            // An empty table leaves intMaxId at 0, so the first record gets ID 1; if the top row's
            // ID is 41, the new record gets 42.
            if (object.length != 0) {
                strMaxId = object[0][0].toString();
                intMaxId = Integer.parseInt(strMaxId);
            }
            int b = 0;
            // Applications carry a sixth column, ATYPE; forms and attachments have only ID, name,
            // path, function and note.
            if (billName.equals("T_APPLICATION")) {
                b = 6;
            } else {
                b = 5;
            }
            // Insert column names are the first b names from the query metadata, in the same order
            // as the select list.
            String[] colName = new String[b];
            for (int i = 0; i < b; i++) {
                colName[i] = field[i].name;
            }
            InputField[][] fields = new InputField[1][b];
            for (int j = 0; j < b; j++) {
                fields[0][j] = new InputField();
            }

            fields[0][0].name = field[0].name;
            // The ID is stored as an Integer rather than a quoted literal, so it goes in as a
            // number.
            fields[0][0].value = new Integer(intMaxId + 1);

            fields[0][1].name = field[1].name;
            fields[0][1].value = quoteLiteral(nameItem);

            // A path with no dot after its first character is treated as a directory and gets
            // nameItem appended, e.g. /apps/ plus report.jsp gives /apps/report.jsp; a dot at
            // position 0 also counts as no file name.
            int index = serverPath.indexOf(".");
            if (index <= 0) {
                serverPath = serverPath + nameItem; //serverpath需要带上文件名
            }

            fields[0][2].name = field[2].name;
            fields[0][2].value = quoteLiteral(serverPath);

            fields[0][3].name = field[3].name;
            fields[0][3].value = quoteLiteral(funcItem);

            fields[0][4].name = field[4].name;
            fields[0][4].value = quoteLiteral(noteItem);

            //增加表的变量，除了本身ID外，还有ANAME,APATH等
            if (billName.equals("T_APPLICATION")) {
                // Index 5 exists only in the six-column row built for T_APPLICATION.
                fields[0][5].name = field[5].name;
                fields[0][5].value = quoteLiteral(typeItem);
            }

            //进行数据库的插入操作
            int flag = 0;
            conn = null;
            final RmiInsert insert;

            //实例化RmiConnection类
            conn = new RmiConnection(theReadConfigInfo.readRmiConn());

            //实例化RmiInsert类
            insert = new RmiInsert(conn, billName, flag, colName);

            // The insert runs only if the row was accepted; each of the three outcomes yields a
            // different localized message, and an insert failure also appends the helper's error
            // text.
            boolean flag1 = insert.setFields(fields);
            System.out.println("flag1=" + flag1);
            if (flag1) { //如果对数组域的赋值操作成功的话，则返回true,否则为false
                flag2 = insert.exeInsert(); //取得返回值，然后输出成功与否的消息
                if (flag2) {
                    returnValue = I18NTools.getString(
                            "com.garridex.calnero.monitor.resourcemanage", "I18N.71");
                } else {
                    returnValue = I18NTools.getString(
                            "com.garridex.calnero.monitor.resourcemanage", "I18N.72")+
                            ":" + insert.getErrormsg();
                }
            } else {
                returnValue = I18NTools.getString(
                        "com.garridex.calnero.monitor.resourcemanage", "I18N.73");
            }

            // When an application was stored and declares variables, the form posts to paraout.jsp
            // with the variable count and the new ID, e.g. varNum=3&markAid=42 when the previous
            // largest ID was 41.
            if (billName.equals("T_APPLICATION") && flag2 == true &&
                    !variableNum.equals("0")) {
                //应用记录成功后，若涉及到变量，则转入变量注册界面
                table =
                        "<form method=\"POST\" action=\"paraout.jsp?varNum=" +
                        variableNum + "&markAid=" +
                        (intMaxId + 1) + "\">";
                table =
                        table +
                        "<table width=381 border=0 cellspacing=0 cellpadding=0 align=\"center\" height=\"1\">";
                table = table + "<tr height=15>";
                table =
                        table +
                        "<td valign=\"bottom\" align=\"center\" class='messagestyle'>" +
                        returnValue +
                        "</td>";
                table = table + "</tr>";
                table = table + "<tr>";
                table =
                        table +
                        "<p><td valign=\"middle\" align=\"center\"><input type=\"submit\" value=\"" +
                        I18NTools.getString(
                                "com.garridex.calnero.monitor.resourcemanage", "I18N.74") +
                        "\" name=\"zc\"></td></p>";
                table = table + "</tr>";
                table = table + "</table>";
                table = table + "</form>";
            } else {
                // Otherwise, including after any failure, the form returns to the table's listing
                // page at page 1, with the table name passed as cItem.
                table = "<form method=\"POST\" action=\""+
                        submitPage+"?cItem="+billName+"&pageNumber=1\">";
                table =
                        table +
                        "<table width=381 border=0 cellspacing=0 cellpadding=0 align=\"center\" height=\"1\">";
                table = table + "<tr height=15>";
                table =
                        table +
                        "<td valign=\"bottom\" align=\"center\" class='messagestyle'>" +
                        returnValue +
                        "</td>";
                table = table + "</tr>";
                table = table + "<tr>";
                table =
                        table +
                        "<td height=1 width=143 valign=\"middle\" align=\"center\"><input type=\"submit\" value=\""+
                         I18NTools.getString("com.garridex.calnero.monitor.resourcemanage",
                                    "I18N.70")+ 
                        "\" name=\"zc\"></td>";
                table = table + "</tr>";
                table = table + "</table>";
                table = table + "</form>";
            }
        } catch (Exception e) {
            try {
                theReadConfigInfo.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Returns the empty string if an exception was thrown before the fragment was built, since
        // table starts empty.
        return table;
    }
}

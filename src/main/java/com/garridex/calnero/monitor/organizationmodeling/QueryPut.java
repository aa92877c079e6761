/*
 * Searches the organization and user tables from form input and returns the matches as HTML
 * strings for a page to embed. Each public method reads connection settings through
 * ReadConfigInfo, opens its own RmiConnection, builds a SQL string by appending one condition per
 * non-empty input entry, and runs it through RmiQuery. Result cells are HTML-escaped in place by
 * escapeRows before any markup is built. A failed or throwing query sends a redirect to error.jsp
 * on the given response and leaves the returned string empty. The methods share no fields, so
 * calls need no particular order; queryOrgPut runs two queries in sequence on one connection, a
 * parent-id lookup and then the search.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

//执行查询并显示过程
public class QueryPut {

    /**
     * Escapes every non-null cell in place, so the caller's array now holds Strings. Null cells
     * stay null, so the later null checks still render them as &nbsp;.
     */
    private static void escapeRows(Object[][] rows) {
        // Rows are walked one at a time and each is bounded by its own length, so rows of
        // different widths are handled cell by cell.
        for (Object[] row : rows) {
            for (int k = 0; k < row.length; k++) {
                if (row[k] != null) {
                    // The escaped result is stored back into the same slot, which is why the
                    // method returns nothing and callers read the escaped values straight from
                    // their own array.
                    row[k] = StringTools.escapeHtml(row[k]);
                }
            }
        }
    }

    /**
     * Renders the organization search as an HTML table. cx[0] is the name fragment, cx[1] the lead
     * fragment and cx[2] the exact name of the parent organization. All three must be non-null
     * because each is compared with equals. On a query failure it redirects to error.jsp and
     * returns the empty string.
     */
    public String queryOrgPut(String[] cx,HttpServletResponse response) {
        // Row index for the result loop further down, declared once at the top.
        int i;
        // The returned fragment. It only changes on the success path, so every failure path
        // returns it as the empty string.
        String info="";
        // The empty string marks a parent lookup that has not finished. A successful lookup always
        // replaces it with either the found OID as text or "0", and the early return below tests
        // for that.
        String upId= "";
        ReadConfigInfo pFile = new ReadConfigInfo();
        // A single connection is built here and passed to both RmiQuery instances, so the parent
        // lookup and the main search go through the same connection settings.
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
        Object[][] value = null;
        RmiQuery query = null;
        Object[][] upvalue = null;
        RmiQuery upquery = null;
        String s = "";
        //添加查询条件--上级组织的id
        String inpString1 = "select OID from T_ORGANIZATION where T_ORGANIZATION.ONAME='"+StringTools.escapeSql(cx[2])+"'";
        //传入的基本查询语句
        String inpString = "select distinct T_ORGANIZATION.ONAME,T_ORGANIZATION.LEAD,T_ORGANIZATION.OFUNCTION,T_ORGANIZATION.TEL,T_ORGANIZATION.FAX,T_ORGANIZATION.OEMAIL,T_ORGANIZATION.ONOTE from T_ORGANIZATION,T_ORG_ORG";
        // The lookup runs even when cx[2] is empty. It then searches for ONAME='' and its result
        // only decides whether the method goes on, because the parent clause is never appended in
        // that case.
        try {
            // Looks up the parent organization's OID first, because the child filter below needs
            // that id and not the name.
            upquery = new RmiQuery(conn, inpString1);//被调用实例
            // exeQuery reports failure through its boolean result, and the message is then read
            // from getErrormsg. Thrown exceptions are handled separately by the catch below.
            boolean upflag = upquery.exeQuery(); //调用该实例的exeQuery方法
            if (upflag) // 查询成功，显示数据
            {   upvalue = upquery.getValue();
                // When no organization has that name, upId becomes 0, so the parent filter then
                // matches only rows whose UPID is 0.
                if(upvalue.length!=0){
                    // Only the first match is used when several organizations share the name.
                    upId = String.valueOf(upvalue[0][0]);
                }else{
                    upId="0";
                }
            } else {
                // This branch is reached only when upflag is false. upId is left as "", so the
                // method returns right after the try block.
                if (!upflag) // 执行查询失败
                {
                    String errormsg = upquery.getErrormsg();
                    // sendRedirect only sets up the redirect response. Execution goes on to the
                    // upId check, which returns the empty info.
                    response.sendRedirect("error.jsp?error=" + errormsg);
                } 
            }
        }catch (Exception e) {
            // getMessage can return null. The concatenation then puts the text "null" into the
            // error parameter.
            String errormsg = e.getMessage();
            try {
                // If the redirect itself fails, for instance because the response is already
                // committed, the failure is only printed. upId stays "" and the method still
                // returns early.
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch(Exception ee){ee.printStackTrace();}
            
        } 
        // The lookup failed and the error page has already been requested.
        if (upId.equals("")) {
            // Returning here also keeps the clause building below from running. That code parses
            // upId with Integer.parseInt, which throws NumberFormatException on "", and the parse
            // sits outside both try blocks.
            return info;
        }
        //添加查询条件--组织名称
        String sqlon = "T_ORGANIZATION.ONAME like '%"+StringTools.escapeSql(cx[0])+"%'";
        //添加查询条件--负责人名称
        String sqllead = "T_ORGANIZATION.LEAD like '%"+StringTools.escapeSql(cx[1])+"%'";
        // The DOWNID join is part of this clause, so the two tables are joined only when a parent
        // name is given. Otherwise every organization row pairs with every T_ORG_ORG row, and the
        // distinct in the base select collapses the repeats.
        String sqlos = "T_ORG_ORG.UPID="+Integer.parseInt(upId)+" and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
        // s records the last clause appended. It stays empty until a condition is added, which
        // decides whether the next condition starts with where or with and. For example, cx =
        // {"a","","x"} yields " where ...ONAME like '%a%' and T_ORG_ORG.UPID=..." .
        if(!cx[0].equals("")){
            // The name fragment is always the first condition that can appear, so when present it
            // always opens the where. For example, cx[0]="dev" appends " where
            // T_ORGANIZATION.ONAME like '%dev%'".
            s = " where "+sqlon;
            // inpString grows one condition at a time. With all three entries empty the base
            // select runs with no where at all, over every pairing of the two tables, and distinct
            // reduces that to one row per organization.
            inpString = inpString + s;
        }
        // Empty entries are skipped rather than appended. A like '%%' would still exclude rows
        // whose LEAD is NULL, so skipping keeps those rows in the result.
        if(!cx[1].equals("")){
            // An empty s means no where has been written yet.
            if(s.equals("")){
                // Reached only when cx[0] was empty, so the lead condition opens the where.
                s = " where "+sqllead;
               
            }
            else{
                // Reached when the name condition was already written, so the lead condition is
                // joined with and.
                s = " and "+sqllead;
            }
            inpString = inpString + s;
        }  
        // The parent filter is added last, so it is ANDed with any name or lead condition.
        if(!cx[2].equals("")){
            if(s.equals("")){
                // Reached when neither fragment was given. For example, cx={"","","Sales"} with a
                // found OID of 7 appends " where T_ORG_ORG.UPID=7 and
                // T_ORGANIZATION.OID=T_ORG_ORG.DOWNID".
                s =  " where "+sqlos;
               
            }
            else{
                // At least one name or lead condition precedes this one, so the parent filter and
                // its join are ANDed with it.
                s =  " and "+sqlos;
            }
            inpString = inpString + s;
        }      
         try {
            // The second query reuses conn from the parent lookup with the fully assembled
            // statement.
            query = new RmiQuery(conn, inpString);//被调用实例
            boolean flag = query.exeQuery(); //调用该实例的exeQuery方法
            if (flag) // 查询成功，显示数据
            {
                // Each row holds the seven selected columns in select order, so index 0 is ONAME
                // and index 6 is ONOTE.
                value = query.getValue();
                // Escaping happens before any cell is concatenated into markup. Every value
                // printed below, including textarea contents, is therefore already entity-encoded.
                escapeRows(value);
                // An empty result shows only the localized no-data message, with no form or table.
                if(value.length==0){
                    // The message text is looked up by I18NTools under key I18N.14 of this
                    // package. queryUserPut uses the same key for its empty result.
                    info = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.14")+"</b></p>";
                }else{
                    // The form has an action attribute but no target page, so under standard HTML
                    // a submit would post back to the current page URL. It encloses both the
                    // layout table and the trailing note.
                    info = "<form name='delform' method='post'>";
                 
                    // A fixed-width outer table with a single cell holds the centered, bordered
                    // result table built below.
                    info = info + "<table width=783 border=0 cellspacing=0 cellpadding=0 height='23'>";
                    info = info + "<tbody>";

                    info = info + "<tr>";
                    info = info + "<td width='781' height='23'>";
                    info = info + "<div align='center'>";
                    info = info + "<center>";
                    // The seven header cells map one-to-one, in order, to the seven selected
                    // columns ONAME, LEAD, OFUNCTION, TEL, FAX, OEMAIL and ONOTE. Their percentage
                    // widths add up to 95.
                    info = info + "<table border='1' width='98%' bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0'>";
                    info = info + "<tr>";
                    // Six of the seven headers come from bundle keys I18N.15 to I18N.20 of this
                    // package. The email header is the only literal.
                    info = info + "<th width='13%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.15")+"</th>";
                    info = info + "<th width='9%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.16")+"</th>";
                    info = info + "<th width='22%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.17")+"</th>";
                    info = info + "<th width='11%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.18")+"</th>";
                    info = info + "<th width='11%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.19")+"</th>";
                    // This header is written as literal text and is not looked up, so it reads the
                    // same in every locale.
                    info = info + "<th width='16%' align='center'>Email</th>";
                    info = info + "<th width='13%' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.20")+"</th>";
                    info = info + "</tr>";
                    //将查询结果显示
                    for (i = 0; i < value.length; i++) {
                        // One table row per result row. Each of the seven cells below is checked
                        // for null on its own.
                        info = info + "<tr>";
                        // A null cell gets &nbsp; so that the bordered cell still draws instead of
                        // collapsing empty.
                        if (value[i][0] == null) {
                            info = info + "<td width='13%' align='center'>&nbsp;</td>";
                           
                        } else {
                            // The cell has already been escaped by escapeRows, so it is
                            // concatenated directly into the markup.
                            info = info + "<td width='13%' align='center'>" +
                                    value[i][0]+"</td>";
                            
                        }
                        if (value[i][1] == null) {
                            info = info + "<td width='9%' align='center'>&nbsp;</td>";
                           
                        } else {
                            info = info + "<td width='9%' align='center'>" +
                                    value[i][1]+"</td>";
                           
                        }
                        // The function column (index 2) and the note column (index 6) are shown in
                        // read-only-looking textareas, while the other columns are plain text.
                        if (value[i][2] == null) {
                            info = info + "<td width='22%' align='center'>&nbsp;</td>";
                           
                        } else {
                            // Every function textarea in every row is named S6, the same name as
                            // the note textarea. A submitted form would therefore carry several S6
                            // values.
                            info = info + "<td width='22%' align='center'>" +
                                    "<textarea rows='4' name='S6' cols='20'>"+value[i][2]+"</textarea></td>";
                        }
                        if (value[i][3] == null) {
                            info = info + "<td width='11%' align='center'>&nbsp;</td>";
                           
                        } else {
                            info = info + "<td width='11%' align='center'>" +
                                    value[i][3]+"</td>";
                           
                        }
                        if (value[i][4] == null) {
                            info = info + "<td width='11%' align='center'>&nbsp;</td>";
                           
                        } else {
                            info = info + "<td width='11%' align='center'>" +
                                    value[i][4]+"</td>";
                           
                        }
                        if (value[i][5] == null) {
                            info = info + "<td width='16%' align='center'>&nbsp;</td>";
                           
                        } else {
                            info = info + "<td width='16%' align='center'>" +
                                    value[i][5]+"</td>";
                           
                        }
                        if (value[i][6] == null) {
                            info = info + "<td width='13%' align='center'>&nbsp;</td>";
                           
                        } else {
                            // Shares the name S6 with the function textarea, so the notes and
                            // functions of all rows post under one field name.
                            info = info + "<td width='13%' align='center'>" +
                                    "<textarea rows='4' name='S6' cols='20'>"+value[i][6]+"</textarea></td>";
                           
                        }
                        // Closes the row. The loop then moves to the next result row with the same
                        // seven cells.
                        info = info + "</tr>";
                        
                    }
                    // The closing tags below mirror, in reverse, the inner table and the center,
                    // div, td, tr, tbody and outer table opened before the header row.
                    info = info + "</table>";
                    info = info + "</center>";
                    info = info + "</div>";
                    
                    info = info + "</td>";
                    info = info + "</tr>";                  
                    info = info + "</tbody>";
                    info = info + "</table>";
                    // A form-level note follows the table inside the same form.
                    info = info + "<p>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</p>";
                    // The form closes after the note, so the note sits inside the form with the
                    // table.
                    info = info + "</form>";
                }    
            } else {
                // The false path redirects and leaves info as "", the same outcome as the
                // exception path below.
                if (!flag) // 执行查询失败
                {
                    String errormsg = query.getErrormsg();
                    // The error message is appended to the URL as is. The method then falls
                    // through and returns the empty info.
                    response.sendRedirect("error.jsp?error=" + errormsg);
                } 
            }
        }catch (Exception e) {
            String errormsg = e.getMessage();
            try {
                // A failed redirect is only printed, and the method still returns "".
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch(Exception ee){ee.printStackTrace();}
            
        } 
        // Empty when the query failed or threw, otherwise the complete HTML fragment.
        return info;
    }
    /**
     * Renders the user search. cx must hold at least 14 non-null entries. They are, in order:
     * name, sex, age, marital status, education, subject, role name, organization name, then
     * from/to pairs for birthday, graduation date and joining date. An empty entry means that
     * filter is skipped.
     */
    public String queryUserPut(String[] cx,HttpServletResponse response) {
        // Stays "" unless the query succeeds, which is how callers can tell the failure paths
        // apart.
        String info="";
        Object[][] value = null;
        RmiQuery query = null;
        String s = "";
        // Five tables are listed, but only the role and organization clauses supply join
        // conditions. Without them the select covers every combination of rows, and distinct keeps
        // one copy of each user's columns.
        String inpString = "select distinct T_USERTABLE.UNAME,T_USERTABLE.SEX," +
                "T_USERTABLE.BIRTHDAY,T_USERTABLE.AGE,T_USERTABLE.NPLA,T_USERTABLE.NATION,T_USERTABLE.MARRY," +
                "T_USERTABLE.HEALTH,T_USERTABLE.EDU,T_USERTABLE.BYSCHOOL,T_USERTABLE.BYDATE,T_USERTABLE.SUBJECT," +
                "T_USERTABLE.ID,T_USERTABLE.PHONE,T_USERTABLE.MTEL,T_USERTABLE.BP,T_USERTABLE.EMAIL," +
                "T_USERTABLE.ADDRESS,T_USERTABLE.POSTCODE,T_USERTABLE.COMDATE,T_USERTABLE.TRANSDATE," +
                "T_USERTABLE.BIO,T_USERTABLE.UNOTE from T_USERTABLE,T_ROLE_USER,T_ORG_USER,T_ROLE,T_ORGANIZATION";
        // All fourteen clause strings are built up front, even for empty entries. cx must
        // therefore have at least 14 elements, and the equals checks below need every entry from 0
        // to 13 to be non-null.
        String sqluname = "T_USERTABLE.UNAME like '%"+StringTools.escapeSql(cx[0])+"%'";
        // Sex, marital status, role and organization are matched exactly, while name, age,
        // education and subject use like with % on both sides.
        String sqlsex = "T_USERTABLE.SEX='"+StringTools.escapeSql(cx[1])+"'";
        // Age is matched as a substring. For example, cx[2]="3" matches any age whose text
        // contains a 3, such as 3, 13 or 30.
        String sqlage = "T_USERTABLE.AGE like '%"+StringTools.escapeSql(cx[2])+"%'";
        String sqlmarry = "T_USERTABLE.MARRY='"+StringTools.escapeSql(cx[3])+"'";
        String sqledu = "T_USERTABLE.EDU like '%"+StringTools.escapeSql(cx[4])+"%'";
        String sqlsub = "T_USERTABLE.SUBJECT like '%"+StringTools.escapeSql(cx[5])+"%'";
        // Like the organization filter below, this clause carries its own join conditions. Without
        // a role or organization name, those tables stay unjoined and distinct collapses the
        // repeated user rows.
        String sqlrole = "T_ROLE.RNAME='"+StringTools.escapeSql(cx[6])+"' and T_ROLE_USER.RID=T_ROLE.RID and T_USERTABLE.USERID=T_ROLE_USER.USERID";
        // The organization clause works like the role clause. It filters on the exact name and
        // adds the two joins that tie T_ORGANIZATION through T_ORG_USER to the user row.
        String sqlonname ="T_ORGANIZATION.ONAME='"+ StringTools.escapeSql(cx[7])+"' and T_ORG_USER.OID=T_ORGANIZATION.OID and T_USERTABLE.USERID=T_ORG_USER.USERID";
        // Date bounds are compared against the quoted input as given and are inclusive on both
        // ends. Either end may be left empty to leave that side open.
        String sqlbirf = "T_USERTABLE.BIRTHDAY>='"+StringTools.escapeSql(cx[8])+"'";
        // For example, cx[8]="1980-01-01" and cx[9]="1989-12-31" add BIRTHDAY>='1980-01-01' and
        // BIRTHDAY<='1989-12-31'. How the quoted text compares with the column depends on the
        // database's type conversion.
        String sqlbirt = "T_USERTABLE.BIRTHDAY<='"+StringTools.escapeSql(cx[9])+"'";
        String sqlgrf = "T_USERTABLE.BYDATE>='"+StringTools.escapeSql(cx[10])+"'";
        String sqlgrt = "T_USERTABLE.BYDATE<='"+StringTools.escapeSql(cx[11])+"'";
        String sqljrf = "T_USERTABLE.COMDATE>='"+StringTools.escapeSql(cx[12])+"'";
        String sqljrt = "T_USERTABLE.COMDATE<='"+StringTools.escapeSql(cx[13])+"'";
        ReadConfigInfo pFile = new ReadConfigInfo();
        // Unlike queryOrgPut, this connection serves a single query, built after all the clause
        // strings.
        RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
        // Conditions are appended in cx index order. The first non-empty one gets where and every
        // later one gets and, tracked through s as in queryOrgPut.
        if(!cx[0].equals("")){
            // For example, cx[0]="li" with cx[1]="M" and the rest empty gives " where
            // T_USERTABLE.UNAME like '%li%' and T_USERTABLE.SEX='M'".
            s = " where "+sqluname;
            inpString = inpString + s;
        }
        if(!cx[1].equals("")){
            // An empty s means no earlier condition was written, so sex opens the where clause.
            if(s.equals("")){
                s = " where "+sqlsex;
               
            }
            else{
                s = " and "+sqlsex;
            }
            inpString = inpString + s;
        }
        if(!cx[2].equals("")){
            if(s.equals("")){
                s = " where "+sqlage;
               
            }
            else{
                s = " and "+sqlage;
            }
            inpString = inpString + s;
        }
        if(!cx[3].equals("")){
            if(s.equals("")){
                s = " where "+sqlmarry;
               
            }
            else{
                s = " and "+sqlmarry;
            }
            inpString = inpString + s;
        }
        if(!cx[4].equals("")){
            if(s.equals("")){
                s = " where "+sqledu;
               
            }
            else{
                s = " and "+sqledu;
            }
            inpString = inpString + s;
        }
        if(!cx[5].equals("")){
            if(s.equals("")){
                s = " where "+sqlsub;
               
            }
            else{
                s = " and "+sqlsub;
            }
            inpString = inpString + s;
        }
        // Adding the role clause also brings in its joins. A role name therefore limits the result
        // to users linked through T_ROLE_USER to a role with exactly that name.
        if(!cx[6].equals("")){
            if(s.equals("")){
                s = " where "+sqlrole;
               
            }
            else{
                s = " and "+sqlrole;
            }
            inpString = inpString + s;
        }
        // When both the role and the organization are given, a user must be linked to both,
        // because the two clauses and their joins are ANDed.
        if(!cx[7].equals("")){
            if(s.equals("")){
                s = " where "+sqlonname;
            }
            else{
                s = " and "+sqlonname;
            }
            inpString = inpString + s;
        }
        // Each date bound is a separate condition, so a range given only as a start or only as an
        // end still produces a valid one-sided filter.
        if(!cx[8].equals("")){
            if(s.equals("")){
                s = " where "+sqlbirf;
               
            }
            else{
                s = " and "+sqlbirf;
            }
            inpString = inpString + s;
        }
        if(!cx[9].equals("")){
            if(s.equals("")){
                s = " where "+sqlbirt;
               
            }
            else{
                s = " and "+sqlbirt;
            }
            inpString = inpString + s;
        }
        if(!cx[10].equals("")){
            if(s.equals("")){
                s = " where "+sqlgrf;
               
            }
            else{
                s = " and "+sqlgrf;
            }
            inpString = inpString + s;
        }
        if(!cx[11].equals("")){
            if(s.equals("")){
                s = " where "+sqlgrt;
               
            }
            else{
                s = " and "+sqlgrt;
            }
            inpString = inpString + s;
        }
        if(!cx[12].equals("")){
            if(s.equals("")){
                s = " where "+sqljrf;
               
            }
            else{
                s = " and "+sqljrf;
            }
            inpString = inpString + s;
        }
        // The last possible condition. After it inpString holds the base select plus every
        // non-empty filter, in cx index order.
        if(!cx[13].equals("")){
            if(s.equals("")){
                s = " where "+sqljrt;
               
            }
            else{
                s = " and "+sqljrt;
            }
            inpString = inpString + s;
        }
         try {
            // The statement is executed only once, with no earlier lookup, so any failure is
            // reported from this query alone.
            query = new RmiQuery(conn, inpString);//被调用实例
            boolean flag = query.exeQuery(); //调用该实例的exeQuery方法
            if (flag) // 查询成功，显示数据
            {
                // Rows come back in select order, with 23 columns from UNAME at index 0 to UNOTE
                // at index 22.
                value = query.getValue();
                // Escaping is done in place before the table is built, so every value placed in a
                // cell or textarea below is already entity-encoded.
                escapeRows(value);
                // Shows the same no-data message key, I18N.14, as the organization search.
                if(value.length==0){
                    info = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.14")+"</b></p>";
                }else{
                    // This form has no name attribute, unlike delform in queryOrgPut. It wraps the
                    // results table and the closing note.
                    info = "<form method='post'>";
                    info = info + "<div align='center'>";
                    info = info + "<center>";
                    // Twenty-three header cells follow, one per selected column in select order
                    // from UNAME to UNOTE. Row cells reuse the same widths by index.
                    info = info + "<table border='1' width='2197' bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0'>";
                    info = info + "<tr>";
                    // Headers for indexes 0 to 12 use bundle keys I18N.21 to I18N.33 in sequence.
                    info = info + "<th width='173' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.21")+"</th>";
                    info = info + "<th width='71' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.22")+"</th>";
                    info = info + "<th width='152' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.23")+"</th>";
                    info = info + "<th width='71' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.24")+"</th>";
                    info = info + "<th width='336' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.25")+"</th>";
                    info = info + "<th width='82' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.26")+"</th>";
                    info = info + "<th width='70' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.27")+"</th>";
                    info = info + "<th width='186' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.28")+"</th>";
                    info = info + "<th width='129' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.29")+"</th>";
                    info = info + "<th width='385' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.30")+"</th>";
                    info = info + "<th width='154' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.31")+"</th>";
                    info = info + "<th width='219' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.32")+"</th>";
                    info = info + "<th width='156' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.33")+"</th>";
                    // Reuses key I18N.18, the key queryOrgPut uses for its fourth header.
                    info = info + "<th width='87' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.18")+"</th>";
                    info = info + "<th width='104' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.34")+"</th>";
                    info = info + "<th width='97' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.35")+"</th>";
                    // Literal text, as in the organization table, so this header is not localized.
                    info = info + "<th width='131' align='center'>Email</th>";
                    info = info + "<th width='691' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.36")+"</th>";
                    info = info + "<th width='120' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.37")+"</th>";
                    info = info + "<th width='191' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.38")+"</th>";
                    info = info + "<th width='226' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.39")+"</th>";
                    info = info + "<th width='164' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.40")+"</th>";
                    // Reuses key I18N.20, the key queryOrgPut uses for its note header.
                    info = info + "<th width='166' align='center'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.20")+"</th>";
                    info = info + "</tr>";
                    // Each row reads indexes 0 to 22, which relies on the select list holding
                    // exactly 23 columns in this order.
                    for(int m = 0; m < value.length; m++) {
                        info = info + "<tr>";
                        
                        // Cells 0 to 20 follow one pattern: &nbsp; for null, otherwise the escaped
                        // value as plain cell text.
                        if(value[m][0] == null) 
                        {
                            info = info + "<td width='173' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='173' align='center'>"+value[m][0]+"</td>";
                        }
                        if(value[m][1] == null) 
                        {
                            info = info + "<td width='71' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='71' align='center'>"+value[m][1]+"</td>";
                        }
                        if(value[m][2] == null) 
                        {
                            info = info + "<td width='152' align='center'>&nbsp;</td>";

                        }
                        else
                        {
                             info = info + "<td width='152' align='center'>"+value[m][2]+"</td>";
                        }
                        if(value[m][3] == null) 
                        {
                            info = info + "<td width='71' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='71' align='center'>"+value[m][3]+"</td>";
                        }
                        if(value[m][4] == null) 
                        {
                            info = info + "<td width='336' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='336' align='center'>"+value[m][4]+"</td>";
                        }
                        if(value[m][5] == null) 
                        {
                            info = info + "<td width='82' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='82' align='center'>"+value[m][5]+"</td>";
                        }
                        if(value[m][6] == null) 
                        {
                             info = info + "<td width='70' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='70' align='center'>"+value[m][6]+"</td>";
                        }
                        if(value[m][7] == null) 
                        {
                             info = info + "<td width='186' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='186' align='center'>"+value[m][7]+"</td>";
                        }
                        if(value[m][8] == null) 
                        {
                             info = info + "<td width='129' align='center'>&nbsp;</td>";


                        }
                        else
                        {
                             info = info + "<td width='129' align='center'>"+value[m][8]+"</td>";
                        }
                        if(value[m][9] == null) 
                        {
                             info = info + "<td width='385' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='385' align='center'>"+value[m][9]+"</td>";
                        }
                        if(value[m][10] == null) 
                        {
                            info = info + "<td width='154' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='154' align='center'>"+value[m][10]+"</td>";
                        }
                        if(value[m][11] == null) 
                        {
                            info = info + "<td width='219' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                             info = info + "<td width='219' align='center'>"+value[m][11]+"</td>";
                        }
                        if(value[m][12] == null) 
                        {
                            info = info + "<td width='156' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                              info = info + "<td width='156' align='center'>"+value[m][12]+"</td>";
                        }
                        if(value[m][13] == null) 
                        {
                            info = info + "<td width='87' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                               info = info + "<td width='87' align='center'>"+value[m][13]+"</td>";
                        }
                        if(value[m][14] == null) 
                        {
                            info = info + "<td width='104' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                                 info = info + "<td width='104' align='center'>"+value[m][14]+"</td>";
                        }
                        if(value[m][15] == null) 
                        {
                            info = info + "<td width='97' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                                 info = info + "<td width='97' align='center'>"+value[m][15]+"</td>";
                        }
                        if(value[m][16] == null) 
                        {
                            info = info + "<td width='131' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                                 info = info + "<td width='131' align='center'>"+value[m][16]+"</td>";
                        }
                        if(value[m][17] == null) 
                        {
                             info = info + "<td width='691' align='center'>&nbsp;</td>";

                        }
                       else
                        {
                               info = info + "<td width='691' align='center'>"+value[m][17]+"</td>";
                        }
                        if(value[m][18] == null) 
                        {
                             info = info + "<td width='120' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                               info = info + "<td width='120' align='center'>"+value[m][18]+"</td>";
                        }
                        if(value[m][19] == null) 
                        {
                             info = info + "<td width='194' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                              info = info + "<td width='194' align='center'>"+value[m][19]+"</td>";
                        }
                        if(value[m][20] == null) 
                        {
                             info = info + "<td width='226' align='center'>&nbsp;</td>";
                        }
                        else
                        {
                               info = info + "<td width='226' align='center'>"+value[m][20]+"</td>";
                        }
                        // The biography (index 21) and note (index 22) columns always render as
                        // textareas. A null value shows &nbsp; inside the textarea rather than an
                        // empty cell.
                        if(value[m][21] == null) 
                        {
                            // Every row's biography textarea is named S1 and every note textarea
                            // S2, so the posted form repeats these names once per row.
                            info = info + "<td width='164' align='center'><textarea rows='4' name='S1' cols='20'>&nbsp;</textarea></td>";
                        }
                        else
                        {
                               info = info + "<td width='164' align='center'><textarea rows='4' name='S1' cols='20'>"+value[m][21]+"</textarea></td>";
                        }
                        if(value[m][22] == null) 
                        {
                            info = info + "<td width='166' align='center'><textarea rows='4' name='S2' cols='20'>&nbsp;</textarea></td>";
                        }
                        else
                        {
                               info = info + "<td width='166' align='center'><textarea rows='4' name='S2' cols='20'>"+value[m][22]+"</textarea></td>";
                        }
                        info = info + "</tr>";
                   }
                   // Closes the table, the center and the div in the reverse of the order they
                   // were opened before the header row.
                   info = info + "</table>";
                   info = info + "</center>";
                   info = info + "</div>";
                   // The closing note uses key I18N.8, the same as in queryOrgPut.
                   info = info + "<p>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</p>";
                   info = info + "</form>";
                }          
            } else {
                // Reached only when flag is false. The failure message is read from the query
                // object because no exception carries it.
                if (!flag) // 执行查询失败
                {
                    String errormsg = query.getErrormsg();
                    // After the redirect info is still "", and that is what the method returns.
                    response.sendRedirect("error.jsp?error=" + errormsg);
                } 
            }
        }catch (Exception e) {
            String errormsg = e.getMessage();
            try {
                // A failure here is only printed. The method still returns the empty info.
                response.sendRedirect("error.jsp?error=" + errormsg);
            } catch(Exception ee){ee.printStackTrace();}
            
        }
        // Empty when the query failed or threw, otherwise the complete HTML fragment.
        return info;
    }

}

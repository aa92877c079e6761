<%@ page contentType="text/html; charset=UTF-8" %>
<html>
  <head>
    <title></title>
    
  </head>
  <body>
    <input type="text" name="T1" size="20">
<flowbean classname="com.garridex.calnero.form.gui.bean.database.InsertSqlBeanComp"></flowbean><jsp:useBean id="sqlBean" scope="session" class="com.garridex.calnero.api.web.SQLBean"/><jsp:useBean id="formUtil" scope="session" class="com.garridex.calnero.util.form.FormUtil"/><%
 String insertParm = "";
 String[] parm = formUtil.splitParam(insertParm,"#");
 String insertTableNameStr = parm[0];
 String insertFieldStr = parm[1];
 String insertTableFieldTypeStr = parm[2];
 sqlBean.clear();
 String[] insertTableName={insertTableNameStr};
 sqlBean.setInsertTableNameMany(insertTableName);
 //I18N.0deleteI18N.1whereI18N.2(I18N.3)(I18N.4whereI18N.5);
 String[][] insertField=formUtil.getArray(insertFieldStr);
 sqlBean.setInsertFieldNameMany(insertField);
 //I18N.0deleteI18N.6nI18N.7NumberI18N.8sI18N.7CharI18N.9;
 String[] insertFieldType={insertTableFieldTypeStr};
 sqlBean.setInsertFieldTypeMany(insertFieldType);
%>  </body>
</html>

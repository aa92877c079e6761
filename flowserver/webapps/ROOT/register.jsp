<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%
  String table = request.getParameter("table");
  com.garridex.calnero.monitor.resourcemanage.RegisterPut put = new com.garridex.calnero.monitor.resourcemanage.RegisterPut();
  put.setResponse(response);
  String info = table == null ? "" : put.regPut(table,
      request.getParameter("name"), request.getParameter("func"), request.getParameter("note"),
      request.getParameter("type"), request.getParameter("variableNum"), request.getParameter("path"));
%>
<html><body><h3>Register an application, form or attachment</h3><div id="result"><%= info %></div>
<form action="register.jsp" method="post">
<select name="table"><option>T_APPLICATION</option><option>T_FORM</option><option>T_ATTACHMENT</option></select>
Name <input name="name"> Function <input name="func"> Note <input name="note"> Type <input name="type">
Variables <input name="variableNum" value="0"> Path <input name="path"> <input type="submit" value="Register"></form>
<a href="appInfo.jsp">applications</a> | <a href="formInfo.jsp">forms</a> | <a href="attachInfo.jsp">attachments</a></body></html>

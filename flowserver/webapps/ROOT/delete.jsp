<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.monitor.resourcemanage.*" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- Deleting the resource chosen in a list (table, rItem), with its file; one that process definitions still use (CheckUTimes) stays. --%>
<%
  String table = request.getParameter("table"), id = request.getParameter("rItem");
  int used = id == null ? 0 : new CheckUTimes().checkUTimes(id, table);
  String info = id == null || used > 0 ? "" : new DelPut().delePut(id, table, null);
%>
<html><body><p id="result"><%= used > 0 ? table + " " + id + " used " + used : info %></p>
<a href="appInfo.jsp">applications</a> | <a href="formInfo.jsp">forms</a> | <a href="attachInfo.jsp">attachments</a></body></html>

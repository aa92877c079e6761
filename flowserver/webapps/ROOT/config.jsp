<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="configManage" class="com.garridex.calnero.monitor.systemconfig.ConfigManage" scope="request"/>
<%
  String sys = request.getParameter("systemName");
  String node = "".equals(request.getParameter("systemNodeName")) ? null : request.getParameter("systemNodeName");
  configManage.setSystemName(sys);
  configManage.setSystemNodeName(node);
%>
<html><body><h3>Settings</h3>
<form action="config.jsp" method="get">Section <input name="systemName" value="<%= sys == null ? "" : sys %>"> Node <input name="systemNodeName" value="<%= node == null ? "" : node %>"> <input type="submit" value="Show"></form>
<form action="servlet/com.garridex.calnero.monitor.systemconfig.UpdateConfig" method="get">
<input type="hidden" name="systemName" value="<%= sys == null ? "" : sys %>"><% if (node != null) { %><input type="hidden" name="systemNodeName" value="<%= node %>"><% } %>
<%= configManage.tableOut() %><p id="error"><%= configManage.getErrorMessage() %></p>
<input type="submit" name="B1" value="Save"></form>
<a href="addProperty.jsp?systemName=<%= sys == null ? "" : sys %>&systemNodeName=<%= node == null ? "" : node %>">add a setting</a></body></html>

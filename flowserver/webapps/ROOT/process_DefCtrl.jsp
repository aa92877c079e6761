<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="defCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.process_DefCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) defCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("modelName") != null) defCtrl.setModelName(request.getParameter("modelName"));
%>
<html><body><h3>Process definitions</h3>
<%= defCtrl.tableOut() %><%= defCtrl.outTurnPage() %><p><%= defCtrl.getErrorMessage() == null ? "" : defCtrl.getErrorMessage() %></p>
<h3>Start an instance</h3>
<form action="inputprocessinsinfo.jsp" method="post">
Model <input name="modelName"> Definition <input name="processDefName"> Instance name <input name="processInsName">
Description <input name="processInsDesc"> <input type="submit" value="Start">
</form></body></html>

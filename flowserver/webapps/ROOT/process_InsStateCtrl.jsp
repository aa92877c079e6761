<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.api.util.StringTools" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="insCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.process_InsStateCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) insCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("modelId") != null) insCtrl.setModelId(request.getParameter("modelId"));
  if (request.getParameter("processDefId") != null) insCtrl.setProcessDefId(request.getParameter("processDefId"));
  insCtrl.setSortType(request.getParameter("sortType"));
  insCtrl.setrowNum(request.getParameter("rowNum"));
%>
<html><body><h3>Process instances</h3>
<form action="process_InsStateCtrl.jsp" method="post">Model <input name="modelId" value="<%= insCtrl.getModelId() == null ? "" : StringTools.escapeHtml(insCtrl.getModelId()) %>">
Definition <input name="processDefId" value="<%= insCtrl.getProcessDefId() == null ? "" : StringTools.escapeHtml(insCtrl.getProcessDefId()) %>"><%= insCtrl.sortTypeOut() %></form>
<%= insCtrl.tableOut() %><%= insCtrl.outTurnPage() %><p><%= insCtrl.getErrorMessage() == null ? "" : insCtrl.getErrorMessage() %></p>
</body></html>

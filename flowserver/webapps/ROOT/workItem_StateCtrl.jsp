<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="wiCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.workItem_StateCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) wiCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("processInsId") != null) wiCtrl.setProcessInsId(request.getParameter("processInsId"));
%>
<html><body><h3>Work items</h3><%= wiCtrl.tableOut() %><%= wiCtrl.outTurnPage() %>
<p><%= wiCtrl.getErrorMessage() == null ? "" : wiCtrl.getErrorMessage() %></p></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="actCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.activity_InsStateCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) actCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("processInsId") != null) actCtrl.setProcessInsId(request.getParameter("processInsId"));
%>
<html><body><h3>Activity instances</h3><%= actCtrl.tableOut() %><%= actCtrl.outTurnPage() %>
<p><%= actCtrl.getErrorMessage() == null ? "" : actCtrl.getErrorMessage() %></p></body></html>

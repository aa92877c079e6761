<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="actCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.activity_InsStateCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) actCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("processInsId") != null) actCtrl.setProcessInsId(request.getParameter("processInsId"));
  actCtrl.setSortType(request.getParameter("sortType"));
  actCtrl.setrowNum(request.getParameter("rowNum"));
%>
<html><body><h3>Activity instances</h3>
<form action="activity_InsStateCtrl.jsp" method="post">Process instance <input name="processInsId" value="<%= actCtrl.getProcessInsId() == null ? "" : actCtrl.getProcessInsId() %>"><%= actCtrl.sortTypeOut() %></form>
<%= actCtrl.tableOut() %><%= actCtrl.outTurnPage() %>
<p><%= actCtrl.getErrorMessage() == null ? "" : actCtrl.getErrorMessage() %></p></body></html>

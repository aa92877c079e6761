<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="wiCtrl" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.workItem_StateCtrlBean" scope="request"/>
<%
  if (request.getParameter("intPage") != null) wiCtrl.setIntPage(request.getParameter("intPage"));
  if (request.getParameter("processInsId") != null) wiCtrl.setProcessInsId(request.getParameter("processInsId"));
  wiCtrl.setSortType(request.getParameter("sortType"));
  wiCtrl.setrowNum(request.getParameter("rowNum"));
%>
<html><body><h3>Work items</h3>
<form action="workItem_StateCtrl.jsp" method="post">Process instance <input name="processInsId" value="<%= request.getParameter("processInsId") == null ? "" : request.getParameter("processInsId") %>"><%= wiCtrl.sortTypeOut() %></form>
<%= wiCtrl.tableOut() %><%= wiCtrl.outTurnPage() %>
<p><%= wiCtrl.getErrorMessage() == null ? "" : wiCtrl.getErrorMessage() %></p></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="starter" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.StartProcessDefineBean" scope="request"/>
<%
  starter.setModelName(request.getParameter("modelName"));
  starter.setProcessDefName(request.getParameter("processDefName"));
  starter.setProcessInsName(request.getParameter("processInsName"));
  starter.setProcessInsDesc(request.getParameter("processInsDesc"));
  starter.setOperatorName((String) session.getAttribute("userName"));
  String[] created = starter.creatProcess();
  if (created != null) {
    starter.setProcessInsId(created[0]);
    starter.startProcess();
  }
%>
<html><body><p id="result"><%= created == null ? "" : "process instance " + created[0] %></p>
<p id="error"><%= starter.getErrorMessage() %></p>
<a href="process_InsStateCtrl.jsp">instances</a></body></html>

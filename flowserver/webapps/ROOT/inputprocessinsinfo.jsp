<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="starter" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.StartProcessDefineBean" scope="request"/>
<%
  String model = request.getParameter("modelName"), def = request.getParameter("processDefName");
  if (model == null && def != null && def.indexOf('|') >= 0) {  // the definition list's radio: model|process
    model = def.substring(0, def.indexOf('|'));
    def = def.substring(def.indexOf('|') + 1);
  }
  starter.setModelName(model);
  starter.setProcessDefName(def);
  starter.setProcessInsName(request.getParameter("processInsName") == null ? "" : request.getParameter("processInsName"));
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

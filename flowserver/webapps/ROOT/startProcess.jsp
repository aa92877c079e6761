<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.wfclient.worklistmanager.*" %>
<%
  String clientUserName = (String) session.getAttribute("clientUser");
  if (clientUserName == null) { response.sendRedirect("client.jsp"); return; }
  String answer = "";
  if (request.getParameter("processDefName") != null) {
    StartProcessDefineBean starter = new StartProcessDefineBean();
    starter.setOperatorName(clientUserName);
    starter.setModelName(request.getParameter("modelName"));
    starter.setProcessDefName(request.getParameter("processDefName"));
    starter.setProcessInsName(request.getParameter("processInsName"));
    starter.setProcessInsDesc(request.getParameter("processInsDesc"));
    String[] created = starter.creatProcess();
    if (created != null) {
      starter.setProcessInsID(created[0]);
      starter.startProcess();
    }
    answer = starter.createdMess + " " + starter.startedMess;
  }
  Object[][] defs = new ViewProcessDefineListBean().getProcessDefineData();
%>
<html><body><h3>Start a process</h3><p id="result"><%= answer %></p>
<table border="1"><% for (int i = 0; defs != null && i < defs.length; i++) { %><tr><% for (int j = 0; j < defs[i].length; j++) { %><td><%= defs[i][j] %></td><% } %></tr><% } %></table>
<form action="startProcess.jsp" method="post">Model <input name="modelName"> Definition <input name="processDefName">
Instance name <input name="processInsName"> Description <input name="processInsDesc"> <input type="submit" value="Start"></form>
<a href="client.jsp">work list</a></body></html>

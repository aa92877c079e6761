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
    starter.setProcessDefID(Integer.parseInt(request.getParameter("processDefID")));
    starter.setProcessInsName(request.getParameter("processInsName"));
    starter.setProcessInsDesc(request.getParameter("processInsDesc"));
    String[] created = starter.creatProcess();
    if (created != null) {
      starter.setProcessInsID(created[0]);
      starter.startProcess();
    }
    answer = starter.createdMess + " " + starter.startedMess;
  }
  ViewProcessDefineListBean defList = new ViewProcessDefineListBean();
  defList.setRight(((com.garridex.calnero.api.web.ClientUserBean) session.getAttribute("clientUserBean")).getStrRight());
  Object[][] defs = defList.getProcessDefineData();
%>
<html><body><h3>Start a process</h3><p id="result"><%= answer %></p>
<table border="1"><% for (int i = 0; defs != null && i < defs.length; i++) { %><tr><% for (int j = 0; j < defs[i].length; j++) { %><td><%= defs[i][j] %></td><% } %>
<td><form action="startProcess.jsp" method="post"><input type="hidden" name="modelName" value="<%= defs[i][3] %>"><input type="hidden" name="processDefName" value="<%= defs[i][0] %>">
<input type="hidden" name="processDefID" value="<%= defs[i][1] %>"> Instance name <input name="processInsName"> Description <input name="processInsDesc"> <input type="submit" value="Start"></form></td></tr><% } %></table>
<a href="client.jsp">work list</a></body></html>

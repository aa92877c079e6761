<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.api.web.ClientUserBean,com.garridex.calnero.wfclient.worklistmanager.WorkList" %>
<%
  if (request.getParameter("userName") != null) {
    ClientUserBean clientUser = new ClientUserBean();
    clientUser.setUserName(request.getParameter("userName"));
    clientUser.setPassword(request.getParameter("password"));
    clientUser.setUserType("1");
    String answer = clientUser.logOn();
    if (!"YES".equals(answer)) {
%><html><body><p id="result"><%= answer %></p><a href="client.jsp">back</a></body></html><%
      return;
    }
    session.setAttribute("clientUser", request.getParameter("userName"));
    session.setAttribute("clientUserBean", clientUser);
  }
  String clientUserName = (String) session.getAttribute("clientUser");
  if (clientUserName == null) {
%><html><body><h3>Work list log-on</h3><form action="client.jsp" method="post">
User <input name="userName"> Password <input type="password" name="password"> <input type="submit" value="Log on"></form></body></html><%
    return;
  }
  WorkList workList = new WorkList();
  workList.setUsername(clientUserName);
  workList.fetchWorkItemTableHead();
  workList.fetchWorkItemData();
  String[] head = workList.getTableHead();
  String[][] data = workList.getWorkItemData();
%>
<html><body><h3>Work items of <%= clientUserName %></h3>
<table border="1"><tr><% for (int i = 0; head != null && i < head.length; i++) { %><th><%= head[i] %></th><% } %><th></th></tr>
<% for (int r = 0; data != null && r < data.length; r++) { String id = data[r][0]; %>
<tr><% for (int i = 0; i < data[r].length; i++) { %><td><%= data[r][i] %></td><% } %>
<td><a href="openWorkitem.jsp?workitemID=<%= id %>">open</a> <a href="reassign.jsp?workitemID=<%= id %>">reassign</a></td></tr><% } %>
</table>
<p><a href="startProcess.jsp">start a process</a> | <a href="client.jsp">refresh</a></p>
</body></html>

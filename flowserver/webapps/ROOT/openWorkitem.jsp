<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.wfclient.handworkitemhandle.ExecuteWorkitemBean,com.garridex.calnero.wfclient.worklistmanager.WorkList" %>
<%
  String clientUserName = (String) session.getAttribute("clientUser");
  if (clientUserName == null) { response.sendRedirect("client.jsp"); return; }
  String id = request.getParameter("workitemID");
  WorkList workList = new WorkList();
  workList.setUsername(clientUserName);
  workList.fetchWorkItemTableHead();
  workList.fetchWorkItemData();
  ExecuteWorkitemBean exec = new ExecuteWorkitemBean();
  exec.setUsername(clientUserName);
  exec.setWorkitemID(id);
  exec.setWorkitemName(workList.getWorkItemName(id));
  exec.setFormID(workList.getFormID(id));
  exec.setAppID(workList.getAppID(id));
  exec.startWorkitem();
  boolean opened = exec.execute();
  String[] head = workList.getTableHead();
  String[][] rows = workList.getWorkItemData();
  String nextList = "";
  for (int r = 0; rows != null && r < rows.length; r++)
    for (int i = 0; i < head.length; i++)
      if (rows[r][0].equals(id) && head[i].equals("activity_list")) nextList = rows[r][i];
%>
<html><body><h3>Work item <%= id %></h3>
<p id="result"><%= opened ? exec.getFormPath() : "" %></p>
<form action="completeWorkitem.jsp" method="post"><input type="hidden" name="workitemID" value="<%= id %>">
<input type="hidden" name="nextActivityList" value="<%= nextList.replace("\"", "&quot;") %>"><input type="submit" value="Complete"></form>
<a href="reassign.jsp?workitemID=<%= id %>">reassign</a> | <a href="client.jsp">work list</a></body></html>

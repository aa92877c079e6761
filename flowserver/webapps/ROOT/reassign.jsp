<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.wfclient.handworkitemhandle.Reassign,com.garridex.calnero.wfclient.handworkitemhandle.ChooseReassignPerson" %>
<%
  String clientUserName = (String) session.getAttribute("clientUser");
  if (clientUserName == null) { response.sendRedirect("client.jsp"); return; }
  String id = request.getParameter("workitemID");
  String answer = "";
  if (request.getParameter("targetPerson") != null) {
    Reassign reassign = new Reassign();
    reassign.setUserName(clientUserName);
    reassign.setWorkitemID(id);
    reassign.setTargetPerson(request.getParameter("targetPerson"));
    reassign.handleReassignWorkitem();
    answer = String.valueOf(reassign.isSucceed());
  }
  ChooseReassignPerson choose = new ChooseReassignPerson();
  choose.setWorkitemID(id);
  String[][] persons = choose.getAllPerson();
%>
<html><body><h3>Reassign work item <%= id %></h3><p id="result"><%= answer %></p>
<form action="reassign.jsp" method="post"><input type="hidden" name="workitemID" value="<%= id %>">
<select name="targetPerson"><% for (int i = 0; persons != null && i < persons.length; i++) { %><option value="<%= persons[i][0] %>"><%= persons[i][persons[i].length - 1] %></option><% } %></select>
<input type="submit" value="Reassign"></form><a href="client.jsp">work list</a></body></html>

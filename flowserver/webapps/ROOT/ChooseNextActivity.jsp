<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.garridex.calnero.wfclient.handworkitemhandle.*" %>
<%
  String clientUserName = (String) session.getAttribute("clientUser");
  if (clientUserName == null) { response.sendRedirect("client.jsp"); return; }
  ChooseNextActivityBeanJ chooser = new ChooseNextActivityBeanJ();
  chooser.setUsername(clientUserName);
  chooser.setWorkitemID(request.getParameter("workitemID"));
  chooser.setWorkitemName(request.getParameter("workitemName"));
  chooser.setNextActivityList(request.getParameter("nextActivityList"));
  Hashtable activities = chooser.parseNextAcitvityList();
  String done = "";
  String[] chosen = request.getParameterValues("activity");
  if (chosen != null) {
    ArrayList finalList = new ArrayList();
    for (int i = 0; i < chosen.length; i++) {
      ArrayList row = new ArrayList();
      row.add(chosen[i]);
      String person = request.getParameter("person_" + chosen[i]);
      row.add(person == null || person.length() == 0 ? "0" : person);
      row.add("person");
      finalList.add(row);
    }
    chooser.setFinal(finalList);
    chooser.submitResult();
    done = "submitted";
  }
  String[][] persons = new ChooseReassignPerson().getAllPerson();
%>
<html><body><h3>Next activity of work item <%= request.getParameter("workitemID") %></h3><p id="result"><%= done %></p>
<form action="ChooseNextActivity.jsp" method="post">
<input type="hidden" name="workitemID" value="<%= request.getParameter("workitemID") %>">
<input type="hidden" name="nextActivityList" value="<%= request.getParameter("nextActivityList") == null ? "" : request.getParameter("nextActivityList") %>">
<% for (Enumeration e = activities.keys(); e.hasMoreElements(); ) { String aid = (String) e.nextElement(); %>
<p><input type="checkbox" name="activity" value="<%= aid %>"> <%= activities.get(aid) %>
participant <select name="person_<%= aid %>"><option value=""></option><% for (int i = 0; persons != null && i < persons.length; i++) { %><option value="<%= persons[i][0] %>"><%= persons[i][persons[i].length - 1] %></option><% } %></select></p>
<% } %>
<input type="submit" value="Submit"></form><a href="client.jsp">work list</a></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.api.bean.WorkitemBean" %>
<%
  if (session.getAttribute("clientUser") == null) { response.sendRedirect("client.jsp"); return; }
  WorkitemBean workitem = new WorkitemBean();
  workitem.setWorkitemId(Integer.parseInt(request.getParameter("workitemID")));
  workitem.init();
  String answer = workitem.complete(new String[0][]);
  String nextList = request.getParameter("nextActivityList");
%>
<html><body><p id="result"><%= answer %></p>
<a href="ChooseNextActivity.jsp?workitemID=<%= request.getParameter("workitemID") %>&nextActivityList=<%= java.net.URLEncoder.encode(nextList == null ? "" : nextList, "UTF-8") %>">choose the next activity</a> | <a href="client.jsp">work list</a></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%
  String userId = request.getParameter("userId"), ucno = request.getParameter("ucno");
  String info = request.getParameter("resource") == null ? "" : new com.garridex.calnero.monitor.securitymanage.PurviewPut().purPut(
      new String[] {userId, ucno, request.getParameter("openName")}, request.getParameterValues("resource"), response);
%>
<html><body><h3>Rights of a user</h3><p id="result"><%= info %></p>
<form action="purviewmanage.jsp" method="post">User id <input name="userId"> Kind <input name="ucno" value="0"> <input type="submit" value="Show"></form>
<form action="purviewmanage.jsp" method="post">User id <input name="userId"> Kind <input name="ucno" value="0"> Operation <input name="openName">
Resource <input name="resource"> <input type="submit" value="Link"></form>
<%= userId == null ? "" : new com.garridex.calnero.monitor.securitymanage.CutPut().userPurviewOut(userId, ucno, response) %>
</body></html>

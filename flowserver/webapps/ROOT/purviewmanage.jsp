<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<% String userId = request.getParameter("userId"), ucno = request.getParameter("ucno"); %>
<html><body><h3>Rights of a user</h3>
<form action="purviewmanage.jsp" method="post">User id <input name="userId"> Kind <input name="ucno" value="0"> <input type="submit" value="Show"></form>
<%= userId == null ? "" : new com.garridex.calnero.monitor.securitymanage.CutPut().userPurviewOut(userId, ucno, response) %>
</body></html>

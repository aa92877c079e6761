<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="procState" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.change_processInsStateBean" scope="request"/>
<jsp:setProperty name="procState" property="*"/>
<% procState.setPerformer((String) session.getAttribute("userName")); %>
<html><body><p id="result"><%= procState.getAction() == null ? "" : procState.changeState() %></p>
<form action="change_processInsState.jsp" method="post">Process instance <input name="process_InsId" value="<%= procState.getProcess_InsId() == null ? "" : procState.getProcess_InsId() %>">
<% for (String k : new String[] {"I18N.20", "I18N.21", "I18N.22"}) { String a = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", k); %>
<input type="submit" name="action" value="<%= a %>"><% } %>
</form><a href="process_InsStateCtrl.jsp">instances</a></body></html>

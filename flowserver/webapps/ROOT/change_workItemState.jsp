<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="wiState" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.change_workItemStateBean" scope="request"/>
<jsp:setProperty name="wiState" property="*"/>
<% wiState.setPerformer((String) session.getAttribute("userName")); %>
<html><body><p id="result"><%= wiState.getAction() == null ? "" : wiState.changeState() %></p>
<form action="change_workItemState.jsp" method="post">Work item <input name="workItemId">
Action <input name="action"> <input type="submit" value="OK"></form></body></html>

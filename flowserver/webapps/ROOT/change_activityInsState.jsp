<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="actState" class="com.garridex.calnero.monitor.processmonitor.procstatusctrl.change_activityInsStateBean" scope="request"/>
<jsp:setProperty name="actState" property="*"/>
<% actState.setPerformer((String) session.getAttribute("userName")); %>
<html><body><p id="result"><%= actState.getAction() == null ? "" : actState.changeState() %></p>
<form action="change_activityInsState.jsp" method="post">Activity instance <input name="activity_InsId">
Action <input name="action"> <input type="submit" value="OK"></form></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="analyze" class="com.garridex.calnero.monitor.processmonitor.statistics.AnalyzeBean" scope="request"/>
<jsp:setProperty name="analyze" property="*"/>
<% String report = ""; if (request.getParameter("analyzeType") != null) { analyze.correctMark = true; report = analyze.selectOut(); } %>
<html><body><h3>Statistics</h3>
<form action="statistics.jsp" method="post">
Report (0) or histogram (1) <input name="analyzeType" value="0"> Content <input name="newContent" value="0">
User <input name="userName"> Start year <input name="startYear"> month <input name="startMonth"> day <input name="startDay">
Periods <input name="timeLength" value="1"> Unit <input name="timeUnit" value="0"> <input type="hidden" name="intPage" value="1"> <input type="submit" value="Show">
</form><div id="report"><%= report == null ? "" : report %></div><p id="error"><%= analyze.getErrorMessage() %></p>
</body></html>

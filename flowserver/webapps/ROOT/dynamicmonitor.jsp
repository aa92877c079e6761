<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><h3>Process instance <%= request.getParameter("processInsId") %></h3>
<img src="servlet/com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.MonitorServerlet?pinsId=<%= request.getParameter("processInsId") %>&name=<%= session.getAttribute("userName") %>">
</body></html>

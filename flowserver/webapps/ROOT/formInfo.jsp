<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<jsp:useBean id="infoTable" class="com.garridex.calnero.monitor.resourcemanage.InfoTableOut" scope="request"/>
<html><body><h3>T_FORM</h3>
<%= infoTable.tableOut("T_FORM", request.getParameter("strCurrentPage") == null ? "1" : request.getParameter("strCurrentPage")) %>
<a href="register.jsp">register</a></body></html>

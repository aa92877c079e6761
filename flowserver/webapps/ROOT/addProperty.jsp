<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="addProperty" class="com.garridex.calnero.monitor.systemconfig.AddPropertyBean" scope="request"/>
<jsp:setProperty name="addProperty" property="*"/>
<% addProperty.setSystemNodeName(String.valueOf(request.getParameter("systemNodeName"))); %>
<html><body><h3>Add a setting</h3><p id="result"><%= request.getParameter("propertyName") == null ? "" : addProperty.addResult() + addProperty.getErrorMessage() %></p>
<form action="addProperty.jsp" method="post">Section <input name="systemName" value="<%= request.getParameter("systemName") == null ? "" : request.getParameter("systemName") %>">
Node <input name="systemNodeName" value="<%= request.getParameter("systemNodeName") == null ? "" : request.getParameter("systemNodeName") %>"> Name <input name="propertyName"> Value <input name="propertyValue"> Label <input name="name"> Type <input name="type" value="1">
<input type="submit" value="Add"></form></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String resTable = "T_ATTACHMENT"; %>
<%@ include file="/WEB-INF/resource.jspf" %>

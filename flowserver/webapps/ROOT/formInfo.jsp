<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String resTable = "T_FORM"; %>
<%@ include file="/WEB-INF/resource.jspf" %>

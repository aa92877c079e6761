<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static final String logTable = "t_createprocessins"; %>
<%@ include file="/WEB-INF/log.jspf" %>

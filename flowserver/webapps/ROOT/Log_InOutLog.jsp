<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static final String logTable = "t_login_out"; %>
<%@ include file="/WEB-INF/log.jspf" %>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><p id="error"><%= request.getParameter("error") == null ? "" : request.getParameter("error").replace("<", "&lt;") %></p>
<a href="javascript:history.back()">back</a></body></html>

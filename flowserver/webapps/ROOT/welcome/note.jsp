<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><p>Welcome <%= session.getAttribute("userName") == null ? "" : session.getAttribute("userName") %></p></body></html>

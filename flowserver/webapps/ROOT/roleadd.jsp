<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static String[] tj(HttpServletRequest r, int n) { String[] t = new String[n]; for (int i = 0; i < n; i++) t[i] = r.getParameter("tj" + i) == null ? "" : r.getParameter("tj" + i); return t; } %>

<% String info = request.getParameter("tj0") == null ? "" : new com.garridex.calnero.monitor.organizationmodeling.AddPut().AddRolePut(tj(request, 3), response); %>
<html><body><h3>Add a role</h3><p id="result"><%= info %></p>
<form action="roleadd.jsp" method="post">Name <input name="tj0"> Function <input name="tj1"> Note <input name="tj2">
<input type="submit" value="Add"></form></body></html>

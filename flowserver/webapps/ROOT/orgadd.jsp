<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static String[] tj(HttpServletRequest r, int n) { String[] t = new String[n]; for (int i = 0; i < n; i++) t[i] = r.getParameter("tj" + i) == null ? "" : r.getParameter("tj" + i); return t; } %>

<% String info = request.getParameter("tj0") == null ? "" : new com.garridex.calnero.monitor.organizationmodeling.AddPut().AddOrgPut(tj(request, 8), response); %>
<jsp:useBean id="orgTree" class="com.garridex.calnero.monitor.organizationmodeling.tree.CSTreeBean" scope="session"/>
<% if (request.getParameter("tj0") != null) orgTree.setReload(true); %>
<html><body><h3>Add an organization</h3><p id="result"><%= info %></p>
<form action="orgadd.jsp" method="post">Name <input name="tj0"> Lead <input name="tj1"> Function <input name="tj2"> Tel <input name="tj3"> Fax <input name="tj4"> E-mail <input name="tj5"> Note <input name="tj6"> Parent id <input name="tj7">
<input type="submit" value="Add"></form><a href="orgtree.jsp">tree</a></body></html>

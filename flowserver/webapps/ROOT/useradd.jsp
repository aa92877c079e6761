<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static String[] tj(HttpServletRequest r, int n) { String[] t = new String[n]; for (int i = 0; i < n; i++) t[i] = r.getParameter("tj" + i) == null ? "" : r.getParameter("tj" + i); return t; } %>

<% String info = request.getParameter("tj0") == null ? "" : new com.garridex.calnero.monitor.organizationmodeling.AddPut().AddUserPut(tj(request, 25), response); %>
<html><body><h3>Add a user</h3><p id="result"><%= info %></p>
<form action="useradd.jsp" method="post">Name <input name="tj0"> Sex <input name="tj1"> Birthday <input name="tj2"> Age <input name="tj3"> Native place <input name="tj4"> Nation <input name="tj5"> Married <input name="tj6"> Health <input name="tj7"> Education <input name="tj8"> School <input name="tj9"> Graduated <input name="tj10"> Subject <input name="tj11"> ID <input name="tj12"> Phone <input name="tj13"> Mobile <input name="tj14"> Pager <input name="tj15"> E-mail <input name="tj16"> Address <input name="tj17"> Post code <input name="tj18"> Joined <input name="tj19"> Transferred <input name="tj20"> Biography <input name="tj21"> Note <input name="tj22"> Organization id <input name="tj23"> Log-on name <input name="tj24">
<input type="submit" value="Add"></form></body></html>

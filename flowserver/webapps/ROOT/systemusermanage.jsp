<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%! static String[] tj(HttpServletRequest r, int n) { String[] t = new String[n]; for (int i = 0; i < n; i++) t[i] = r.getParameter("tj" + i) == null ? "" : r.getParameter("tj" + i); return t; } %>

<%
  String info = "";
  if (request.getParameter("tj0") != null)
    info = new com.garridex.calnero.monitor.securitymanage.SystemUserAddPut().addPut(tj(request, 2), response);
  if (request.getParameter("cut") != null)
    info = new com.garridex.calnero.monitor.securitymanage.CutPut().systemUserCutPut(new String[] {request.getParameter("cut")}, response);
%>
<html><body><h3>System users</h3><p id="result"><%= info %></p>
<form action="systemusermanage.jsp" method="post">Log-on name <input name="tj0"> for user id <input name="tj1"> <input type="submit" value="Add"></form>
<form action="systemusermanage.jsp" method="post">User id <input name="cut"> <input type="submit" value="Remove"></form>
</body></html>

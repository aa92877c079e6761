<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- Deleting the rights ticked in purviewmanage.jsp's list (CutPut.userPurviewOut: dj<i> = userId@kind@resource@operation). --%>
<%
  java.util.List rows = new java.util.ArrayList();
  for (java.util.Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
    String n = (String) e.nextElement();
    if (n.startsWith("dj")) rows.add(request.getParameter(n));
  }
  String info = rows.isEmpty() ? "" : new com.garridex.calnero.monitor.securitymanage.CutPut().userPurviewCutPut(
      (String[]) rows.toArray(new String[0]), response);
%>
<html><body><div id="result"><%= info %></div><a href="purviewmanage.jsp">rights</a></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- The variables of an application just registered (RegisterPut's form: varNum, markAid), fields pid1, pname1, ptype1, pnote1 … of ParameterOut. --%>
<%
  String varNum = request.getParameter("varNum"), aid = request.getParameter("markAid");
  String info = "";
  if (request.getParameter("pid1") != null) {
    int n = Integer.parseInt(varNum);
    String[][] v = new String[4][n];
    for (int i = 0; i < n; i++)
      for (int k = 0; k < 4; k++)
        v[k][i] = request.getParameter(new String[] {"pid", "pname", "ptype", "pnote"}[k] + (i + 1));
    com.garridex.calnero.monitor.resourcemanage.ParameterPut put = new com.garridex.calnero.monitor.resourcemanage.ParameterPut();
    put.setResponse(response);
    info = put.parmPut(n, Integer.parseInt(aid), v[0], v[1], v[2], v[3]);
  }
%>
<html><body><h3>Variables of application <%= aid %></h3><p id="result"><%= info %></p>
<% if (info.length() == 0) { %><form action="paraout.jsp?varNum=<%= varNum %>&markAid=<%= aid %>" method="post">
<%= new com.garridex.calnero.monitor.resourcemanage.ParameterOut().paraOut(varNum) %>
<input type="submit" value="Register"></form><% } %>
<a href="appInfo.jsp">applications</a></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.monitor.resourcemanage.*" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- The variables of the application chosen in appInfo.jsp (rItem): AmendParameterOut's rows pid0, pname0, ptype0, pnote0 …
     with newRows blank ones; Save writes the filled rows (AmendParametePut), Delete the variable chosen (rItem, DelPut). --%>
<%
  String aid = request.getParameter("aid") == null ? request.getParameter("rItem") : request.getParameter("aid");
  String info = "";
  if (request.getParameter("save") != null) {
    java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
    for (int i = 0; request.getParameter("pid" + i) != null; i++)
      if (request.getParameter("pid" + i).trim().length() > 0)
        rows.add(new String[] {request.getParameter("pid" + i), request.getParameter("pname" + i), request.getParameter("ptype" + i), request.getParameter("pnote" + i)});
    String[][] v = new String[4][rows.size()];
    for (int i = 0; i < rows.size(); i++)
      for (int k = 0; k < 4; k++)
        v[k][i] = rows.get(i)[k];
    AmendParametePut put = new AmendParametePut();
    put.setResponse(response);
    info = put.amparPut(aid, v[0], v[1], v[2], v[3]);
  } else if (request.getParameter("delete") != null && request.getParameter("aid") != null && request.getParameter("rItem") != null)
    info = new DelPut().delePut(request.getParameter("rItem"), "T_APPLICATIONVARIABLE", aid);
%>
<html><body><h3>Variables of application <%= aid %></h3><p id="result"><%= info %></p>
<form action="amendpara.jsp" method="post"><input type="hidden" name="aid" value="<%= aid %>">
<% AmendParameterOut variables = new AmendParameterOut(); variables.setResponse(response); %>
<%= variables.amendParaOut(aid, request.getParameter("newRows"))[0] %>
New rows <input name="newRows" value="0"> <input type="submit" value="Show">
<input type="submit" name="save" value="Save"> <input type="submit" name="delete" value="Delete"></form>
<a href="appInfo.jsp">applications</a></body></html>

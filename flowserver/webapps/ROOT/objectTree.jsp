<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.frame.*,com.garridex.calnero.util.dbrmi.RmiConnection,com.garridex.calnero.monitor.systemconfig.ReadServletConfig" %>
<%
  if (session.getAttribute("userId") == null) { response.sendRedirect("index.jsp"); return; }
  UserObjectTree objTree = new UserObjectTree();
  objTree.setConn(new RmiConnection(new ReadServletConfig().getProperty("Enactmentservice", "dbrmiconnect")));
  objTree.setTreePage("objectTree.jsp");
  objTree.setUserType((String) session.getAttribute("userType"));
  objTree.buildTreeSa(response, (String) session.getAttribute("userId"));
  if (request.getParameter("open") != null) objTree.setOpen(Integer.parseInt(request.getParameter("open")));
%>
<html><body><p><a href="login.jsp">menus</a></p>
<%= objTree.renderHTML(request) %>
</body></html>

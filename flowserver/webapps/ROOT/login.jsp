<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.frame.*,com.garridex.calnero.util.dbrmi.RmiConnection,com.garridex.calnero.monitor.systemconfig.ReadServletConfig" %>
<%
  String rmiStr = new ReadServletConfig().getProperty("Enactmentservice", "dbrmiconnect");
  RmiConnection conn = new RmiConnection(rmiStr);
  if (request.getParameter("userName") != null) {
    user u = new user();
    u.setConn(conn);
    String[] r = u.authenticate(request.getParameter("userName"), u.closePassword(request.getParameter("password")));
    if (r == null || !"1".equals(r[1])) {
%><html><body><p id="result">log-on refused: user <%= r == null ? "?" : r[0] %>, password <%= r == null ? "?" : r[1] %></p>
<a href="index.jsp">back</a></body></html><%
      return;
    }
    session.setAttribute("userId", r[3]);
    session.setAttribute("userType", r[2]);
    session.setAttribute("userName", request.getParameter("userName"));
    session.removeAttribute("funTree");
  }
  if (session.getAttribute("userId") == null) { response.sendRedirect("index.jsp"); return; }
  UserFuncationTree funTree = (UserFuncationTree) session.getAttribute("funTree");
  if (funTree == null) {
    funTree = new UserFuncationTree();
    funTree.setConn(conn);
    funTree.setTreePage("login.jsp");
    funTree.buildTreeUserFuncation(response, (String) session.getAttribute("userId"), (String) session.getAttribute("userType"), rmiStr);
    session.setAttribute("funTree", funTree);
  }
  if (request.getParameter("open") != null) funTree.setOpen(Integer.parseInt(request.getParameter("open")));
%>
<html><head><title>menus</title></head><body>
<p>User <%= session.getAttribute("userName") %> | <a href="objectTree.jsp">objects</a> | <a href="index.jsp">log off</a></p>
<%= funTree.renderHTML(request) %>
</body></html>

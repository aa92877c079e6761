<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.monitor.organizationmodeling.ScanDetails,I18N.I18NTools" %>
<%@ include file="/WEB-INF/check.jspf" %>
<%-- What ScanDetails gives for the organization that orgtree.jsp links to (id), a role (roleId) or a user (userId): function and
     note, or the user's data with the photo, whose picture this page answers itself for photo=<user id>. --%>
<%
  ScanDetails details = new ScanDetails();
  if (request.getParameter("photo") != null) {
    Object[][] photo = details.photoViewdetails(request.getParameter("photo"), response);
    if (photo != null && photo.length > 0 && photo[0][0] instanceof byte[]) {
      byte[] picture = (byte[]) photo[0][0];
      out.clear();
      response.setContentType(java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(picture)));
      response.getOutputStream().write(picture);
    }
    return;
  }
  String pkg = "com.garridex.calnero.monitor.organizationmodeling";
  String[] kinds = {I18NTools.getString(pkg, "I18N.17"), I18NTools.getString(pkg, "I18N.20")};
  String id = request.getParameter("id"), roleId = request.getParameter("roleId"), userId = request.getParameter("userId");
  String[] userLabels = {"Name", "Sex", "Birthday", "Age", "Native place", "Nation", "Married", "Health", "Education", "School", "Graduated",
      "Subject", "ID", "Phone", "Mobile", "Pager", "E-mail", "Address", "Post code", "Joined", "Transferred", "Biography", "Note"};
%>
<html><body><h3>Organization, role or user</h3>
<form action="orginfo.jsp" method="get">Organization id <input name="id"> <input type="submit" value="Show"></form>
<form action="orginfo.jsp" method="get">Role id <input name="roleId"> <input type="submit" value="Show"></form>
<form action="orginfo.jsp" method="get">User id <input name="userId"> <input type="submit" value="Show"></form>
<table border="1">
<% for (int k = 0; (id != null || roleId != null) && k < kinds.length; k++) {
     Object[][] row = id != null ? details.orgViewdetails(new String[] {id, kinds[k]}, response) : details.roleViewdetails(new String[] {roleId, kinds[k]}, response);
     if (row != null && row.length > 0) { %><tr><th><%= kinds[k] %></th><td><%= row[0][0] == null ? "" : String.valueOf(row[0][0]).replace("<", "&lt;") %></td></tr><% }
   }
   Object[][] user = userId == null ? null : details.userViewdetails(userId, response);
   for (int i = 0; user != null && user.length > 0 && i < userLabels.length; i++) { %>
<tr><th><%= userLabels[i] %></th><td><%= user[0][i] == null ? "" : String.valueOf(user[0][i]).replace("<", "&lt;") %></td></tr><% } %>
</table>
<% if (user != null && user.length > 0 && user[0][23] != null) { %><img src="orginfo.jsp?photo=<%= Integer.parseInt(userId) %>"><% } %>
<p><a href="orgtree.jsp">organizations</a> | <a href="photoload.jsp">user photo</a></p></body></html>

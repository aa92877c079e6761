<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- A user's photo (T_USERTABLE.PHOTO of user id): the file of a multipart post, stored by PhotoLoad. --%>
<%
  String id = request.getParameter("id");
  String info = "";
  if (id != null && request.getContentType() != null && request.getContentType().startsWith("multipart/form-data")) {
    com.garridex.calnero.monitor.organizationmodeling.PhotoLoad photo = new com.garridex.calnero.monitor.organizationmodeling.PhotoLoad();
    photo.initilized(new java.io.DataInputStream(request.getInputStream()), request.getContentLength(), request.getContentType(), response);
    info = photo.load(id, response);
  }
%>
<html><body><h3>User photo</h3><p id="result"><%= info %></p>
<form action="photoload.jsp" method="get">User id <input name="id" value="<%= id == null ? "" : id %>"> <input type="submit" value="Choose"></form>
<% if (id != null) { %><form action="photoload.jsp?id=<%= id %>" method="post" enctype="multipart/form-data">
<input type="file" name="photo"> <input type="submit" value="Upload"></form><% } %>
<a href="orgtree.jsp">organizations</a></body></html>

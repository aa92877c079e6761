<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.garridex.calnero.monitor.resourcemanage.*" %>
<%@ include file="/WEB-INF/check.jspf" %>

<%-- Changing the resource chosen in a list (table, rItem): ModificationOut's multipart form, read back with FileUpload; a chosen
     file is uploaded as the item's name to the table's directory (Monitor applicationPath, formPath, attachmentPath). --%>
<%
  String table = request.getParameter("table"), id = request.getParameter("rItem");
  String info = "";
  if (request.getContentType() != null && request.getContentType().startsWith("multipart/form-data")) {
    FileUpload form = new FileUpload();
    form.initilized(new java.io.DataInputStream(request.getInputStream()), request.getContentLength(), request.getContentType());
    String name = form.getFormData("itemName"), type = form.getFormData("sItem");
    String file = form.getFileNameData(null);
    if (file != null && file.length() > 0) {
      ReadConfigInfo paths = new ReadConfigInfo();
      form.setAll(name, paths.readFileSize(), paths.readSerPath(table), true);
      info = form.upLoad() + " ";
    }
    info += new ModificationPut().modiPut(id, table, name, form.getFormData("funcText"), form.getFormData("noteText"),
        type == null ? "" : type, form.getFormData("packagename"));
  }
%>
<html><body><h3>Change <%= table %> <%= id %></h3><p id="result"><%= info %></p>
<form action="modification.jsp?table=<%= table %>&rItem=<%= id %>" method="post" enctype="multipart/form-data">
<% ModificationOut page1 = new ModificationOut(); page1.setResponse(response); %>
<%= id == null ? "" : page1.modifPageOut(table, id)[1] %>
<input type="submit" value="Change"></form>
<a href="appInfo.jsp">applications</a> | <a href="formInfo.jsp">forms</a> | <a href="attachInfo.jsp">attachments</a></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- Where a form's upload field (form.gui.bean.data.UploadFileComponent) posts its file: correlativeDataName, fileName (empty: the
     file's own name), serverDirectory (its '\' read as this host's separator), maxFileSize and wFlag; UploadFileSupport's answer
     is 0 (stored), 1 (too large), 2 (no file), 4 (exists, not overwritten) or -1 (no such directory). --%>
<%
  com.garridex.calnero.form.gui.bean.support.data.UploadFileSupport upload = new com.garridex.calnero.form.gui.bean.support.data.UploadFileSupport();
  upload.initilized(new java.io.DataInputStream(request.getInputStream()), request.getContentLength(), request.getContentType());
  String fileName = request.getParameter("fileName") == null || request.getParameter("fileName").length() == 0 ? upload.getFileNameData() : request.getParameter("fileName");
  upload.setAll(fileName, request.getParameter("maxFileSize"), request.getParameter("serverDirectory").replace('\\', java.io.File.separatorChar),
      "true".equals(request.getParameter("wFlag")));
%>
<html><body><p id="result"><%= upload.upLoad() %></p><p id="file"><%= request.getParameter("correlativeDataName") %> <%= fileName %></p></body></html>

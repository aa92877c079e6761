<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.io.DataInputStream,java.io.File,com.garridex.calnero.form.gui.bean.support.data.UploadFileSupport" %>
<%-- The target of a form's upload control (UploadFileComponent): UploadFileSupport stores the posted file in
     serverDirectory, under fileName or else the file's own name, and its result is shown: 0 stored, 1 larger than
     maxFileSize, 2 empty, 4 there already and wFlag false, -1 not a directory to store in. --%>
<%
UploadFileSupport upload = new UploadFileSupport();
upload.initilized(new DataInputStream(request.getInputStream()), request.getContentLength(), request.getContentType());
String fileName = request.getParameter("fileName");
if (fileName == null || fileName.equals(""))
    fileName = upload.getFileNameData();
upload.setAll(fileName, request.getParameter("maxFileSize"), request.getParameter("serverDirectory").replace('\\', File.separatorChar),
        Boolean.valueOf(request.getParameter("wFlag")).booleanValue());
%>
<html><body><%= upload.upLoad() %></body></html>

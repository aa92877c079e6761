<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/check.jspf" %>

<jsp:useBean id="orgTree" class="com.garridex.calnero.monitor.organizationmodeling.tree.CSTreeBean" scope="session"/>
<jsp:setProperty name="orgTree" property="open"/><jsp:setProperty name="orgTree" property="oldopen"/>
<% orgTree.setTreePage("orgtree.jsp"); orgTree.populateTree(response); %>
<html><body><h3>Organizations</h3><%= orgTree.renderHTML(request) %>
<p><a href="orgadd.jsp">add organization</a> | <a href="roleadd.jsp">add role</a> | <a href="useradd.jsp">add user</a> | <a href="photoload.jsp">user photo</a></p></body></html>

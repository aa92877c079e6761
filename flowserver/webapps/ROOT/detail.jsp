<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- The details a resource list links to: an application's variables (info=vari), or a resource's function or note. --%>
<html><body><%= new com.garridex.calnero.monitor.resourcemanage.DetailsOut().viewdetails(request.getParameter("variable"), request.getParameter("info"), request.getParameter("table")) %>
<a href="javascript:history.back()">back</a></body></html>

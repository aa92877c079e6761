<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><h3>Change password</h3>
<form action="servlet/com.garridex.calnero.monitor.resourcemanage.ChangePasswordSer" method="post">
User <input name="username"> Password <input type="password" name="oldpassword"> New password <input type="password" name="newpassword"> Again <input type="password" name="confirmpassword">
<input type="submit" value="Change"></form></body></html>

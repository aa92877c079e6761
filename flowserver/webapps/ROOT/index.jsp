<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>calnero console</title></head><body>
<h3>Console log-on</h3>
<form action="login.jsp" method="post">
User <input name="userName"> Password <input type="password" name="password"> <input type="submit" value="Log on">
</form>
<p><a href="client.jsp">Work list</a> | <a href="changePassword.jsp">Change password</a></p>
</body></html>

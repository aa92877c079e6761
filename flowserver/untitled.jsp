<%@ page contentType="text/html; charset=UTF-8" %>
<html>
  <head>

  </head>
  <body>
    <input type="checkbox" name="C2">
  </body>
</html>


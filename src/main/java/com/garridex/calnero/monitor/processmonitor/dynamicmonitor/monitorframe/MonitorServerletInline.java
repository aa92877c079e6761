/*
 * Servlet that works like MonitorServerlet but also reads a parentID request parameter and
 * requests the inline variant of the monitor image from ProcessMonitor over RMI. Per-request
 * values are kept in instance fields, so setting them, loading the image and reading the result
 * all happen under a lock on the servlet instance. The bytes are then written to the response, or
 * a fallback text line when there is no image.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Title:        CalneRo
 * Description:
 *
 *
 *
 */

public class MonitorServerletInline
    extends HttpServlet
{

  public boolean isStandalone = true;

  private String codeBase = null;
  private String processInsId = null;
  private String userName = null;

  private String parentID = null;

  byte[] imageByte = null;

  public MonitorServerletInline()
  {

  }

  /**Process the HTTP request*/
  public void service(HttpServletRequest req, HttpServletResponse res) throws
      ServletException, IOException
  {
    res.setContentType("text/html");

    //获取流程实例id
    String pid = req.getParameter("pinsId");
    String name = req.getParameter("name");
    byte[] image;
    synchronized (this)
    {
      // imageByte and parentID are reset at the start of each request inside the lock, so a failed
      // load cannot return a previous request's image or parent.
      this.imageByte = null;
      this.parentID = req.getParameter("parentID");

      setProcessInsId(pid);
      setUserName(name);

      loadPicture();
      image = this.imageByte;
    }

    // A null image means a missing name, a failed RMI call or a bad parentID, and all of these
    // produce the same text message.
    if (image != null)
      res.getOutputStream().write(image);
    else
      res.getOutputStream().println("imageByte is null");
  }

  /**设定流程实例id*/
  public void setProcessInsId(String id)
  {
    this.processInsId = id;
    // Integer.parseInt throws NumberFormatException for a missing or non-numeric pinsId, which
    // escapes service instead of reaching loadPicture's null check.
    Globaldata.setMonitorProcessInsID(Integer.parseInt(id));
  }

  /**设定用户名*/
  public void setUserName(String name)
  {
    try
    {
      this.userName = name;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setCodeBase(String code)
  {
    this.codeBase = code;
  }

  /**装载图片*/
  public void loadPicture()
  {
    if (this.processInsId == null)
    {
      System.out.println("pid is null");
      return;
    }
    if (this.userName == null)
    {
      System.out.println("user name is null");
      return;
    }
    try
    {
      execute();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static ProcessMonitor Pm= null;
  /**获取写流程实例的图片*/
  public void execute()
  {
    try
    {
      Pm=RMIManager.getInstance().getPmRmiConnection();
      // A null or non-numeric parentID makes Integer.parseInt throw inside the try block; the
      // exception is printed and imageByte stays null.
      this.imageByte = Pm.dynamicMonitorByInline(Integer.parseInt(this.processInsId),
          this.userName, Integer.parseInt(this.parentID));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("error" + e);
    }
  }
}

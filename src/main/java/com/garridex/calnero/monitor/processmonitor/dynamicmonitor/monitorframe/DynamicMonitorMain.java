/*
 * Fetches the rendered image of one process instance from the enactment service over RMI and saves
 * it as a JPEG file. Callers set the instance id and user name, then call loadPicture, which
 * checks both and runs execute. execute reads the service address and image directory from the
 * servlet configuration and asks the remote ProcessMonitor for the image bytes. formJPG then
 * writes those bytes into that directory, named after the instance id.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileOutputStream;
import java.rmi.Naming;

import javax.swing.JPanel;

public class DynamicMonitorMain extends JPanel implements ImageObserver
{
  public boolean isStandalone = true;
  private String codeBase = null;
  private String processInsId = null;
  private String userName = null;

  /**流程实例id,RUNNING_PROCESS_ID.
   * @param     流程实例id,RUNNING_PROCESS_ID.
   */
  public void setProcessInsId(String pid)
  {
    this.processInsId = pid;
    // The id must be a decimal integer: "42" sets Globaldata's monitored id to 42. A non-numeric
    // string throws NumberFormatException after the field has already been set.
    Globaldata.setMonitorProcessInsID(Integer.parseInt(pid));
  }

  /**
   * @param     用户名,自定义. 可以不设置用户名
   */
  public void setUserName(String na)
  {
    try
    {
      this.userName = na;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * @param     根路径.  设置根路径   可以不设置根路径
   */
  public void setCodeBase(String cb)
  {
    this.codeBase = cb;

  }

  // 加载流程的流程图.
  public void loadPicture()
  {
    // Both values are required; a missing one is reported on the console and nothing is fetched.
    if (processInsId == null)
    {
      System.out.println("pid is null");
      return;
    }
    if (userName == null)
    {
      System.out.println("user name is null");
      return;
    }

    try
    {
      execute();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void execute()
  {
    String enactmentAPI = null;
    String imagePath = null;
    try
    {
      ReadServletConfig objServletConfig = new ReadServletConfig();
      enactmentAPI = objServletConfig.getProperty("Monitor",
                                                  "EnactmentAPI",
                                                  "Servlet");
      imagePath = new ReadServletConfig().getProperty("Wfclient",
                                                  "image_dir",
                                                  "Servlet");
      //得到rmi 对象
      ProcessMonitor pm = (ProcessMonitor) Naming.lookup(enactmentAPI);
      // Any failure from the config reads, the RMI lookup or the remote call lands in the catch
      // below and is only printed.
      byte[] imageByte = pm.dynamicMonitor(Integer.parseInt(this.processInsId),
                                           this.userName);

      if (imageByte != null)
      {
        formJPG(imageByte, this.processInsId, imagePath);
      }
      else
      {
        System.out.println("formJPG error ");
      }
    }
    catch (Exception nameEx)
    {
      System.out.println("error" + nameEx);
    }
  }

  // 将byte数组生成jpg
  public void formJPG(byte[] imageByte, String name, String imagePath)
  {
    try
    {
      // A separator is appended only when missing: directory "/img" and id "42" give "/img/42.jpg"
      // where the separator is "/".
      if (!imagePath.endsWith(File.separator))
      {
        imagePath = imagePath.concat(File.separator);
      }
      File fp = new File(imagePath.concat(name) + ".jpg");
      // FileOutputStream replaces an existing file of the same name, and try-with-resources closes
      // it even if the write fails.
      try (FileOutputStream filein = new FileOutputStream(fp))
      {
        filein.write(imageByte);
      }
    }
    catch (Exception ex)
    {
      System.out.println("run receive error");
    }
  }
}

/*
 * Shows a live monitor of one running process instance, either embedded in a web page as an applet
 * or started from main inside a frame. init gathers the instance id, user name and server root,
 * either from setters called beforehand or from applet parameters. It then reads the remote
 * monitor address and refresh interval from that server's configuration, stores them in
 * Globaldata, and jbInit builds and shows a modal DisplayDialog. getJPanel follows the same setup
 * path but returns only the dialog's panel for embedding elsewhere. The static block sets Swing
 * fonts and colours once, when the class loads, before any component here is built.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.config.Configeration;
import com.garridex.calnero.monitor.systemconfig.ReadAppletConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** 动态流程监控applet.
 */

public class DynamicMonitorApplet extends JApplet {
  /**
   * Always true in the code here, so jbInit always attaches the close listener.
   */
  public boolean isStandalone = true;
  /**
   * Server root URL; when it is still null at init, the applet's own code base is used instead.
   */
  private String codeBase=null;
  private String processInsId=null;
  private String userName=null;

  /**流程实例id,RUNNING_PROCESS_ID.
   * @param     流程实例id,RUNNING_PROCESS_ID.
   */
  public void setProcessInsId(String pid){
    this.processInsId = pid;
  }

  /**
   * @param     用户名,自定义. 可以不设置用户名
   */
  public void setUserName(String na){
    this.userName = na;
  }

  /**
   * @param     根路径.  设置根路径   可以不设置根路径
   */
  public void setCodeBase(String cb){
    this.codeBase = cb;
  }

  //Initialize the applet
  public void init() {
    // A null id means no setter ran before init, which is treated as the page-loaded case: the id
    // then comes from the page parameter and the menu flags are read from the page too. Callers
    // that set the id first skip both.
    if (processInsId == null)
        //是否是网页导入
    {
        processInsId=this.getParameter("processInsId");
        meneDisplay();
    }
    if (userName == null)
        //是否是网页导入
    {
        userName=this.getParameter("userName");
    }
    if (codeBase == null) {
      codeBase=this.getCodeBase().toString();
    }
    else
    {
        // Only an explicitly given root sets the image path here: the root gets
        // calnero/monitor/image/ appended. The getCodeBase fallback above leaves the image path as
        // it was.
        Globaldata.setImagePath(codeBase+"calnero/monitor/image/");
    }
    // The server root goes to Configeration before ReadAppletConfig reads its settings from that
    // same root.
    Configeration.setServer(codeBase);
    try
    {
      //得到远程动态监控的地址
      com.garridex.calnero.monitor.systemconfig.
          ReadAppletConfig objAppletConfig = new com.garridex.calnero.monitor.systemconfig
              .ReadAppletConfig(codeBase);
      // If reading either setting throws, the message is printed and the matching Globaldata value
      // keeps what it held, initially its built-in default.
      Globaldata.setEnactmentAPI(objAppletConfig.getProperty("Monitor",
          "EnactmentAPI"));
      // A second reader on the same root supplies the refresh interval, which is stored as the raw
      // string.
      Globaldata.setTimeInterval(new ReadAppletConfig(codeBase).getProperty("Monitor",
          "TimeInterval"));
    }
    catch (Exception ex)
    {
      System.out.println(ex.getMessage());
    }
    //得到用户名.
    Globaldata.setUserName(userName);
    // Every Globaldata value is stored before this, so all are in place when the dialog is
    // constructed. Any failure while building or showing it is only printed.
    try  {  jbInit();  }
    catch(Exception e) {e.printStackTrace();}
    // Because showDialog blocks on the modal dialog, this size is applied only after the dialog
    // has closed.
    this.setSize(500,400);
  }

  //Component initialization
  private void jbInit() throws Exception  {
    // Registers this applet in Globals before the dialog is built, so the dialog can reach it from
    // there.
    Globals.setApplet(this);
    // The dialog is modal, so showDialog blocks until the dialog closes: the listener below is
    // added before it.
    newJDialog = new DisplayDialog(Globals.getMainFrame(),
                                   I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.49"), true,
                                   processInsId);
    if(isStandalone)
    {
      newJDialog.addWindowListener(
        new WindowAdapter()
        {
          // A close caused by dispose reaches only windowClosed, so the timer is stopped here too.
          // The null check covers a dialog closed before any timer was registered.
          public void windowClosed(WindowEvent e)
          {
            if(Globaldata.getGlobalAutoTimer()!= null)
               Globaldata.getGlobalAutoTimer().stop();
          }

          // On a user close request the timer stops, the monitored instance id drops back to 0,
          // and the dialog is hidden and released. dispose then also fires windowClosed, which
          // repeats the stop on the same timer.
          public void windowClosing(WindowEvent e)
          {
            if(Globaldata.getGlobalAutoTimer()!= null)
               Globaldata.getGlobalAutoTimer().stop();
            Globaldata.setMonitorProcessInsID(0);
            newJDialog.setVisible(false);
            newJDialog.dispose();
          }
        }
      );
    }
    newJDialog.showDialog();

    newJDialog.repaint();
  }
  //Start the applet
  public void start()
  {
  }

  //Stop the applet
  public void stop()
  {}

  //Destroy the applet
  public void destroy()
  {}

  //静态化语言资源栏
  static
  {
    try
    {
      String strLookAndFeelResource = "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe";
      // The font family comes from the resource bundle, so the UI font follows the locale; the
      // style is plain and the size is 12.
      Font lookAndFeelFont = new java.awt.Font(I18NTools.getString(strLookAndFeelResource,
          "I18N.48"), Font.PLAIN, 12);
      // Swing look-and-feel key prefixes; each gets ".font" appended, so "Label" becomes
      // "Label.font".
      String[] arrControlName = {
          "Label", "CheckBox", "PopupMenu", "TextPane", "MenuItem",
          "CheckBoxMenuItem", "JRadioButtonMenuItem", "ComboBox", "Button",
          "Tree", "ScrollPane", "TabbedPane", "EditorPane", "TitledBorder",
          "Menu", "TextArea", "OptionPane", "MenuBar", "ToolBar",
          "ToggleButton", "ToolTip", "ProgressBar"
          , "TableHeader", "Panel", "List", "ColorChooser", "PasswordField",
          "TextField", "Table", "Label", "Viewport", "RadioButtonMenuItem",
          "RadioButton"};
      int intControlCount = arrControlName.length;
      for (int intIndex = 0; intIndex < intControlCount; intIndex++)
      {
        // UIManager.put changes the defaults only for components created afterwards, which is why
        // this runs in a static block, ahead of any dialog.
        UIManager.put(arrControlName[intIndex] + ".font", lookAndFeelFont);
      }
      // The foreground and border colours are set after the font loop; they are plain key lookups
      // with no resource access.
      UIManager.put("Label.foreground", Color.black);

      //注册控件.
      UIManager.put("Border.foreground", Color.black);
      UIManager.put("TitledBorder.titleColor", Color.black);

    }
    catch (Exception exception)
    {
      // If the bundle lookup or font creation throws, no key after that point is put, and those
      // keys keep Swing's own defaults.
      exception.printStackTrace();
    }
  }

  //Main method
  public static void main(String[] args)
  {
    DynamicMonitorApplet dynamicMonitorApplet1 = new DynamicMonitorApplet();
    // For a standalone run, the id, user and root are read from system properties with defaults.
    // The setters run before init, so init's null checks skip the page parameters and meneDisplay.
    dynamicMonitorApplet1.isStandalone = true;
    // The instance, the user and the web server (whose PropertiesServlet gives the monitor's
    // settings) are settings: -DprocessInsId=, -DuserName=, -DcodeBase= (default this machine).
    dynamicMonitorApplet1.setProcessInsId(System.getProperty("processInsId", "3"));
    dynamicMonitorApplet1.setUserName(System.getProperty("userName", "dd"));
    // Setting codeBase explicitly also makes init build the image path from it.
    dynamicMonitorApplet1.setCodeBase(System.getProperty("codeBase", "http://127.0.0.1:8080/"));
    JFrame frame = new JFrame();
    // The frame is registered as the owner that jbInit passes to the dialog.
    Globals.setMainFrame(frame);
    //EXIT_ON_CLOSE == 3
    frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
    frame.setTitle("Applet Frame");
    frame.getContentPane().add(dynamicMonitorApplet1, BorderLayout.CENTER);
    // init returns only after the modal dialog has closed, and start is empty. System.exit
    // therefore ends the process once the monitor dialog is gone.
    dynamicMonitorApplet1.init();
    dynamicMonitorApplet1.start();
    System.exit(0);
  }

  //Boolean isStandalone
  public boolean isStandalone()
  {
    return isStandalone;
  }

  /**
   * 处理各菜单项是否显示的问题.
   */
  public void meneDisplay()
  {
    // Every flag below follows the same rule: a missing parameter yields "true", and
    // Boolean.valueOf gives true only for "true" in any letter case. So "TRUE" shows the item,
    // while "no" or "1" hides it. The results are written to static fields of MenuDisplay.
    MenuDisplay.Menu_display_zoomOut =
        Boolean.valueOf( (this.getParameter("Menu_display_zoomOut") == null) ?
                        "true" : this.getParameter("Menu_display_zoomOut"));

    //<!-- 缩放实际大小 -->
    MenuDisplay.Menu_display_zoomIn =
        Boolean.valueOf( (this.getParameter("Menu_display_zoomIn") == null) ?
                        "true" : this.getParameter("Menu_display_zoomIn"));

    //<!--流程属性.-->
    MenuDisplay.Menu_attribute_processDef =
        Boolean.valueOf( (this.getParameter("Menu_attribute_processDef") ==
                         null) ? "true" :
                        this.getParameter("Menu_attribute_processDef"));

    //<!--流程实例属性.-->
    MenuDisplay.Menu_attribute_processIns =
        Boolean.valueOf( (this.getParameter("Menu_attribute_processIns") ==
                         null) ? "true" :
                        this.getParameter("Menu_attribute_processIns"));

    //<!--流程相关数据属性.-->
    MenuDisplay.Menu_attribute_relatedData =
        Boolean.valueOf( (this.getParameter("Menu_attribute_relatedData") == null) ?
                        "true" : this.getParameter("Menu_attribute_relatedData"));

    //<!--流程挂起.-->
    MenuDisplay.Menu_operation_hangupProcess =
        Boolean.valueOf( (this.getParameter("Menu_operation_hangupProcess") ==
                         null) ? "true" :
                        this.getParameter("Menu_operation_hangupProcess"));

    //<!--流程恢复.-->
    MenuDisplay.Menu_operation_resumeProcess =
        Boolean.valueOf( (this.getParameter("Menu_operation_resumeProcess") ==
                         null) ? "true" :
                        this.getParameter("Menu_operation_resumeProcess"));

    //<!--流程终止.-->
    MenuDisplay.Menu_operation_terminateProcess =
        Boolean.valueOf( (this.getParameter("Menu_operation_terminateProcess") ==
                         null) ? "true" :
                        this.getParameter("Menu_operation_terminateProcess"));

    //<!--退出动态监控.-->
    MenuDisplay.Menu_operation_exit =
        Boolean.valueOf( (this.getParameter("Menu_operation_exit") == null) ? "true"
                        : this.getParameter("Menu_operation_exit"));

    //<!--活动定义属性.-->
    MenuDisplay.Activity_def =
        Boolean.valueOf( (this.getParameter("Activity_def") == null) ? "true" :
                        this.getParameter("Activity_def"));

    //<!--活动实例属性.-->
    MenuDisplay.Activity_ins =
        Boolean.valueOf( (this.getParameter("Activity_ins") == null) ? "true" :
                        this.getParameter("Activity_ins"));

    //<!--启动活动.-->
    MenuDisplay.Activity_start =
        Boolean.valueOf( (this.getParameter("Activity_start") == null) ? "true" :
                        this.getParameter("Activity_start"));

    //<!--完成活动.-->
    MenuDisplay.Activity_complete =
        Boolean.valueOf( (this.getParameter("Activity_complete") == null) ? "true" :
                        this.getParameter("Activity_complete"));

    //<!--挂起活动.-->
    MenuDisplay.Activity_hangup =
        Boolean.valueOf( (this.getParameter("Activity_hangup") == null) ? "true" :
                        this.getParameter("Activity_hangup"));

    //<!--恢复活动.-->
    MenuDisplay.Activity_resume =
        Boolean.valueOf( (this.getParameter("Activity_resume") == null) ? "true" :
                        this.getParameter("Activity_resume"));

    //<!--终止活动.-->
    MenuDisplay.Activity_terminate =
        Boolean.valueOf( (this.getParameter("Activity_terminate") == null) ? "true" :
                        this.getParameter("Activity_terminate"));

    //<!--前驱分析.-->
    MenuDisplay.Activity_previous =
        Boolean.valueOf( (this.getParameter("Activity_previous") == null) ? "true" :
                        this.getParameter("Activity_previous"));

    //<!--工作项.-->
    MenuDisplay.Activity_workItem =
        Boolean.valueOf( (this.getParameter("Activity_workItem") == null) ? "true" :
                        this.getParameter("Activity_workItem"));

    //<!--后续活动及其参与者.-->
    MenuDisplay.Activity_nextActivityAndParticipant =
        Boolean.valueOf( (this.getParameter("Activity_nextActivityAndParticipant") ==
                         null) ? "true" :
                        this.getParameter("Activity_nextActivityAndParticipant"));

    //<!--活动对应转移属性.-->
    MenuDisplay.Activity_transitionAttribute =
        Boolean.valueOf( (this.getParameter("Activity_transitionAttribute") == null) ?
                        "true" : this.getParameter("Activity_transitionAttribute"));

    //<!--规则属性.-->
    MenuDisplay.Activity_XinPaiXiangAttribute =
        Boolean.valueOf( (this.getParameter("Activity_XinPaiXiangAttribute") == null) ?
                        "true" : this.getParameter("Activity_XinPaiXiangAttribute"));

    //<!--修改变量数据.-->
    MenuDisplay.VarData_Amend =
        Boolean.valueOf( (this.getParameter("VarData_Amend") == null) ? "true" :
                        this.getParameter("VarData_Amend"));

    //<!--执行工作项.-->
    MenuDisplay.WorkItem_complete =
        Boolean.valueOf( (this.getParameter("WorkItem_complete") == null) ? "true" :
                        this.getParameter("WorkItem_complete"));

    //<!--重新分配工作项.-->
    MenuDisplay.WorkItem_reassign =
        Boolean.valueOf( (this.getParameter("WorkItem_reassign") == null) ? "true" :
                        this.getParameter("WorkItem_reassign"));

  }

  /**
   * 用来把监控面板作显示的.
   * @return JPanel
   */
  public JPanel getJPanel()
  {
    // Unlike init, this sets the image path whatever the source of codeBase and has no fallback to
    // the applet's code base, so setCodeBase should be called first.
    Globaldata.setImagePath(codeBase+"calnero/monitor/image/");

    Configeration.setServer(codeBase);
    try
    {
      //得到远程动态监控的地址
      com.garridex.calnero.monitor.systemconfig.
     ReadAppletConfig objAppletConfig = new com.garridex.calnero.monitor.
       systemconfig.ReadAppletConfig(codeBase);
      // Only the monitor address is read here; the refresh interval in Globaldata stays as it was.
      Globaldata.setEnactmentAPI(objAppletConfig.getProperty("Monitor",
          "EnactmentAPI"));
    }
     catch (Exception ex)
     {
       System.out.println(ex.getMessage());
     }
     //得到用户名.
     Globaldata.setUserName(userName);
     Globals.setApplet(this);
     DisplayDialog newJDialog= null;
     // Uses the five-argument constructor, and the dialog is not shown here. Only its panel is
     // returned, and this local dialog is not stored in the newJDialog field.
     newJDialog = new DisplayDialog(Globals.getMainFrame(),
                                    I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.49"), true,
                                    processInsId, true);
     return newJDialog.getJPanel1();
  }

  /**
   * Set by jbInit; the close listener's windowClosing reaches it to hide and dispose the dialog.
   */
  private DisplayDialog newJDialog = null;
}

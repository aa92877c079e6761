/*
 * Runs a modal dialog that lists process definitions from the server, in either the temporary or
 * the formal directory picked in a combo box, and lets the user open, delete, or check one in or
 * out. Each directory change sends an OPENPROCESSLIST request through ServletConnection and
 * rebuilds a JTree from each entry's slash-separated path. Leaf ids are tagged by privilege.
 * Selecting a leaf matches it by model name against the fetched privilege entries and stores the
 * match in processPrivilege. updateUI then enables buttons by privilege and directory, and the
 * button handlers send commands naming that model and process. showOpenDialog blocks until the
 * dialog is disposed and returns processInfoWrapper: filled after a successful open, null when the
 * model was already loaded.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class OpenProcessDefDialog extends JDialog
{
  /**
   * These values act as indexes into data, matching the combo box item order, and as the values of
   * dirType that updateUI branches on; the list request sends the same numbers, 0 and 1, as its
   * kind.
   */
  public static final int DIR_TEMP   = 0;
  public static final int DIR_FORMAL = 1;

  //-- Here String to record which kind of dir
  private String strDirKind         = null;
  //  记录选择PDSModel模型及其权限
  private PDSProcessPrivilege processPrivilege = null;
  // 记录用户选择的流程信息
  private ProcessInfoWrapper processInfoWrapper = new ProcessInfoWrapper();

  /**
   * Combo box items: position DIR_TEMP is the temporary directory label and DIR_FORMAL the formal
   * one. refreshTree compares the selection against these exact String objects.
   */
  private String[] data = {
      I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
                          "I18N.362"),
      I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
                          "I18N.363")
  };

  // 从后台获得的模型信息（显示在树）
  private PDSProcessListInfo fileProperty = new PDSProcessListInfo();

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel southPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JPanel jPanel1 = new JPanel();
  /**
   * Built from data, so getSelectedItem returns one of the data array's own String instances.
   */
  private JComboBox comboBoxFileDir = new JComboBox(data);
  private JButton okButton = new JButton();
  private JLabel fileStateLabel = new JLabel();
  private JButton checkInOrOutButton = new JButton();
  private JButton deleteButton = new JButton();
  private BorderLayout borderLayout2 = new BorderLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabel1 = new JLabel();
  /**
   * Privilege entries of the current list, searched by jTree1_valueChanged to match a leaf; null
   * when the list request failed.
   */
  private Object[] fileArray = null;
  /**
   * Filled by getFileView with one view per entry in the array passed to it.
   */
  private FilenameView[] fileView = null;
  private FilenameView oldFileView = null;
  /**
   * Directory currently shown; updateUI uses it to decide whether writable or can-checkout
   * privilege unlocks delete and check-in/out.
   */
  private int dirType = DIR_TEMP;
  JScrollPane jScrollPane1 = new JScrollPane();
  JTree jTree1 = new JTree();
  /**
   * Splits each entry's procPath into segments, rebuilds the remaining path during recursion, and
   * is the display name of the tree root.
   */
  private String _SEPARATOR = "/";

  /**
   * jbInit builds the widgets and already loads the temporary directory list; any exception is
   * printed, leaving the dialog possibly only partly built.
   */
  public OpenProcessDefDialog(Frame frame, String title, boolean modal)
  {
      super(frame, title, modal);
      try
      {
          jbInit();
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
  }

  /**
   * Passes no owner and a non-modal flag, but jbInit calls setModal(true), so the dialog is modal
   * either way.
   */
  public OpenProcessDefDialog()
  {
    this(null, "", false);
  }

  /**
   * Requests the process list for one directory kind and returns the server reply, or null on a
   * server-reported failure. As a side effect it sets strDirKind to the kind as text, which later
   * requests reuse.
   */
  private PDSReturnObject GetProcessDefList(int dir)
  {
    // Overwrites whatever refreshTree stored from the combo box, so after this call strDirKind is
    // "0" or "1".
    strDirKind = new Integer(dir).toString();

    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESSLIST");
    hm.put("kind",    strDirKind);
    hm.put("userID", Globals.getUserId());
    PDSReturnObject retObject = null;
    try
    {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      retObject =
          (PDSReturnObject) conn.getHttpResponse().getTheObject();
      // Only the failure branch does work: an unsuccessful reply is cast to PDSErrorMessage to
      // print its message.
      if (retObject.isSuccess())
      {
      }
      else
      {
        System.out.println( ( (PDSErrorMessage) retObject).getErrorMessage());
        return null;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // If an exception is thrown before assignment, retObject is still null here, so callers see it
    // as a failed load.
    return retObject;
  }

  /**
   *  显示流程打开对话框
   *  返回ProcessInfoWrapper
   */
  public ProcessInfoWrapper showOpenDialog()
  {
    // Replaces the 400x275 size set in jbInit. Centering example: on a 1280x1024 screen the dialog
    // lands at ((1280-400)/2, (1024-450)/2) = (440, 287).
    setSize(400, 450);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation( (d.width - getSize().width) / 2,
                (d.height - getSize().height) / 2);
    // The dialog is modal, so this call returns only after a handler calls dispose; the return
    // below then reads the wrapper those handlers left behind.
    setVisible(true);
    return processInfoWrapper;
  }

  void jbInit() throws Exception
  {
    // 初始化按钮状态
    deleteButton.setEnabled(false);
    // Nothing is selected yet, so only Cancel may act until a leaf with a usable privilege is
    // picked.
    checkInOrOutButton.setEnabled(false);
    okButton.setEnabled(false);
    cancelButton.setEnabled(true);

    // Makes setVisible in showOpenDialog block regardless of which constructor was used.
    this.setModal(true);

    this.setTitle(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.364"));
    this.setSize(new Dimension(400, 275));
    this.getContentPane().setLayout(borderLayout2);
    cancelButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.42"));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout1);
    comboBoxFileDir.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        comboBoxFileDir_actionPerformed(e);
      }
    });
    okButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.229"));
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }
    });
    fileStateLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.365"));
    checkInOrOutButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.516"));
    checkInOrOutButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        checkInOrOutButton_actionPerformed(e);
      }
    });
    deleteButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.117"));
    deleteButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e);
      }
    });
    jLabel1.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.366"));
    jTree1.setBackground(Color.white);
    // Single selection keeps the handlers' use of getLastSelectedPathComponent unambiguous.
    jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.
                                                SINGLE_TREE_SELECTION);
    // The tree stays empty until a list load succeeds below.
    jTree1.setModel(null);
    jTree1.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        jTree1_valueChanged(e);
      }
    });
    jTree1.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jTree1_mouseClicked(e);
      }
    });
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
    southPanel.add(checkInOrOutButton, null);
    southPanel.add(okButton, null);
    southPanel.add(cancelButton, null);
    southPanel.add(deleteButton, null);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    // Grid layout: row 0 holds the label and the stretching combo box, row 1 the tree spanning
    // both columns with all spare space, row 2 the privilege state label.
    jPanel1.add(comboBoxFileDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 0, 0, 10), 0, 0));
    jPanel1.add(fileStateLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 10, 0, 10), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(10, 10, 0, 0), 0, 0));
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(10, 10, 10, 10), 0, 0));
    jScrollPane1.getViewport().add(jTree1, null);

    // The first load always uses the temporary directory, which matches the combo box's initially
    // selected first item and dirType's default of DIR_TEMP.
    PDSReturnObject listObject = this.GetProcessDefList(0);
    // On failure the tree is left without a model and every button except Cancel stays disabled.
    if (listObject == null) { fileArray = null; jTree1.setModel(null); return; }
    fileProperty = (PDSProcessListInfo) listObject;
    // fileArray keeps the entries for leaf matching, while initTree walks fileProperty through its
    // own hasMoreObjects and nextObject.
    fileArray = fileProperty.getProcessPrivilege();
    jTree1.setModel(new DefaultTreeModel(initTree()));
    jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
  }

  /**
   * 根据权限更新按钮状态
   * @param privilege
   * 根据权限区分不同的操作
   */
  private void updateUI(PDSProcessPrivilege privilege)
  {
    /* 对每种权限的初始化 */
    deleteButton.setEnabled(false);
    // Starts from the everything-off state so that only the privileges matched below switch
    // buttons back on.
    checkInOrOutButton.setEnabled(false);
    okButton.setEnabled(false);
    cancelButton.setEnabled(true);

    // Resulting table: temporary directory, read-only gives Open; writable gives Open, Delete and
    // the check button. Formal directory, read-only gives Open; can-checkout gives Open, Delete
    // and the check button. Any other combination, such as cannot-use anywhere or writable in
    // formal, leaves only Cancel.
    if (dirType == DIR_TEMP)
    {
      /* 只读权限只能打开Model文件 */
      if (privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.
          PRIVILIEGE_READONLY))
      {
        okButton.setEnabled(true);
      }
      /*
       * 可写权限可以进行CheckIn，删除，Open操作
       */
      if (privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.
          PRIVILIEGE_WRITABLE))
      {
        okButton.setEnabled(true);
        deleteButton.setEnabled(true);
        checkInOrOutButton.setEnabled(true);
      }
    }
    if (dirType == DIR_FORMAL)
    {
      /* 只读权限只能打开Model文件 */
      if (privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.
          PRIVILIEGE_READONLY))
      {
        okButton.setEnabled(true);
      }
      /*
       * 可检出权限可以进行CheckOut，删除，Open操作
       */
      if (privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.
          PRIVILIEGE_CANCHECKOUT))
      {
        okButton.setEnabled(true);
        deleteButton.setEnabled(true);
        checkInOrOutButton.setEnabled(true);
      }
    }
  }

  /**
   *  根据选择的目录不同更新可选择的文件列表
   * @param e
   */
  void comboBoxFileDir_actionPerformed(ActionEvent e)
  {
    // refreshTree reads the new selection itself, so the event is not inspected.
    refreshTree();
  }

  /**
   * 取消
   * @param e ActionEvent
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    // processInfoWrapper is left unchanged, so showOpenDialog returns whatever it held.
    dispose();
  }

  /**
   * OK按钮
   * @param e ActionEvent
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    // processPrivilege was set when the leaf was selected; the OK button is enabled only after
    // that.
    String model = processPrivilege.getModelName();
    String process = processPrivilege.getProcessName();
    PDSReturnObject processInfo = null;

    /* 查看模型是否加载 */
    if (Globals.getModelManager().contentsModel(model))
    {
      // A model already loaded in the client is not fetched again; showOpenDialog then returns
      // null instead of a wrapper.
      processInfoWrapper = null;
      dispose();
      return;
    }

    /* 从服务端获取模型信息 */
    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESS");
    hm.put("modelName", model);
    hm.put("processName", process);
    // Carries "0" or "1" from the latest list request, so the server opens the entry from the
    // directory being shown.
    hm.put("kind", strDirKind);

    hm.put("userID", Globals.getUserId());
    try
    {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      processInfo =
          (PDSReturnObject) conn.getHttpResponse().getTheObject();
      if (processInfo.isSuccess())
      {
      }
      else
      {
        String msg =
            ( (PDSErrorMessage) processInfo).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
        System.out.println( ( (PDSErrorMessage) processInfo).
                           getErrorMessage());
        // On a server-reported error the dialog stays open, so the user can pick another entry or
        // cancel.
        return;
      }
      // The wrapper records which directory the process came from together with the server's
      // process info.
      processInfoWrapper.setKind(Integer.parseInt(strDirKind));
      processInfoWrapper.setProcessInfo(processInfo);
    }
    catch (Exception ex)
    {
      // Unlike a server-reported error, an exception still falls through to the refresh and
      // dispose below.
      JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
      ex.printStackTrace();
    }
    // Refreshes the tree in the main application panel before this dialog closes.
    Globals.getApplet().getProcessFilePanel().refreshTree();
    // 关闭对话框
    dispose();
  }

  /**
   * Check in/out按钮
   * @param e ActionEvent
   */
  void checkInOrOutButton_actionPerformed(ActionEvent e)
  {
    // The command follows the button's current label, which refreshTree sets per directory: the
    // temporary directory label maps to CHECKIN, the formal one to CHECKOUT.
    if (checkInOrOutButton.getText().equals(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.516")))
    {
      this.checkModelInOrOut("CHECKIN");
    }
    else if (checkInOrOutButton.getText().equals(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.517")))
    {
      this.checkModelInOrOut("CHECKOUT");
    }
    // Reloads the current directory, which also disables the buttons, since the selected entry may
    // have moved or changed privilege.
    refreshTree();
  }

  /**
   * 向服务端发送Check in/out命令
   */
  private void checkModelInOrOut(String cmd)
  {
    // Unlike open and delete, this request sends no "kind"; the command itself implies the source
    // directory.
    String model = processPrivilege.getModelName();
    String process = processPrivilege.getProcessName();

    HashMap hm = new HashMap();
    hm.put("COMMAND", cmd); //根据选择进行命令
    hm.put("modelName", model);
    hm.put("processName", process);
    hm.put("userID", Globals.getUserId());
    PDSReturnObject msgObject = null;
    try
    {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      msgObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
      // A failure here is only printed, with no message dialog, and the return skips the main
      // panel refresh.
      if (msgObject.isSuccess())
      {
      }
      else
      {
        System.out.println( ( (PDSErrorMessage) msgObject).getErrorMessage());
        return;
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Runs after success and also after an exception.
    Globals.getApplet().getProcessFilePanel().refreshTree();
  }

  /**
   * 删除流程
   * @param e ActionEvent
   */
  void deleteButton_actionPerformed(ActionEvent e)
  {
    // The title reuses the same localized text as the Delete button.
    int answer = JOptionPane.showConfirmDialog(Globals.getMainFrame(),
                                               (I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.367")),
                                               (I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.117")), JOptionPane.OK_CANCEL_OPTION);

    // Anything other than OK, including closing the confirmation dialog, stops the delete.
    if (answer != JOptionPane.OK_OPTION)
    {
      return;
    }

    String model = processPrivilege.getModelName();
    String process = processPrivilege.getProcessName();
    HashMap hm = new HashMap();
    hm.put("COMMAND", "DELETEPROCESS");
    hm.put("modelName", model);
    hm.put("processName", process);
    // Tells the server which directory the entry is deleted from.
    hm.put("kind", strDirKind);
    hm.put("userID", Globals.getUserId());

    try
    {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSReturnObject processInfo =
          (PDSReturnObject) conn.getHttpResponse().getTheObject();
      if (processInfo.isSuccess())
      {
      }
      else
      {
        String msg =
            ( (PDSErrorMessage) processInfo).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
        System.out.println( ( (PDSErrorMessage) processInfo).
                           getErrorMessage());
        // On a server-reported error nothing is refreshed and the dialog stays open.
        return;
      }
      // After a successful delete the result is reset to a new wrapper, so showOpenDialog does not
      // return earlier info.
      processInfoWrapper = new ProcessInfoWrapper();
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
      ex.printStackTrace();
    }

    // Reloads this dialog's tree first and then the main panel's tree so both drop the deleted
    // entry.
    refreshTree();
    Globals.getApplet().getProcessFilePanel().refreshTree();
  }

  /**
   * 获取PDSModel视图列表
   * @param fileArray Object[]
   * @return FilenameView[]
   */
  private FilenameView[] getFileView(Object[] fileArray)
  {
    // Builds one display view per privilege entry, using the entry's toString as text and an icon
    // chosen by privilege. An entry whose privilege matches none of the checked values gets no
    // image. fileArray must be non-null.
    ImageResource imgRes = ImageFactory.getImageResource();
    Image normalImg = imgRes.getIcon(67).getImage();
    Image readonlyImg = imgRes.getIcon(68).getImage();
    Image cannotuseImg = imgRes.getIcon(69).getImage();

    // Also stored in the fileView field as well as returned.
    fileView = new FilenameView[fileArray.length];
    for (int i = 0; i < fileArray.length; i++)
    {
      PDSProcessPrivilege privilege = (PDSProcessPrivilege) fileArray[i];
      String name = privilege.toString();
      fileView[i] = new FilenameView();
      fileView[i].setText(name);
      if (privilege.getPrivilege().equals(PDSProcessPrivilege.
                                          PRIVILIEGE_WRITABLE) ||
          privilege.getPrivilege().equals(PDSProcessPrivilege.
                                          PRIVILIEGE_CANCHECKOUT))
      {
        fileView[i].setImage(normalImg);
      }
      else if (privilege.getPrivilege().equals(PDSProcessPrivilege.
                                               PRIVILIEGE_READONLY))
      {
        fileView[i].setImage(readonlyImg);
      }
      else if (privilege.getPrivilege().equals(PDSProcessPrivilege.
                                               PRIVILIEGE_CANNOTUSE))
      {
        fileView[i].setImage(cannotuseImg);
      }
    }
    return fileView;
  }

  /**
   * Builds the whole tree from fileProperty. The root has name "/" and id "D[-1]"; initFileTree
   * hangs each entry's path below it. Ids carry a one-letter kind and the procID in brackets: D
   * for directory, W for writable or can-checkout, R for read-only, N for cannot-use.
   */
  DefaultMutableTreeNode initTree()
  {

    DefaultMutableTreeNode root = null;

    root = new DefaultMutableTreeNode(new PDCIdAndName("D[-1]", _SEPARATOR));
    while (fileProperty.hasMoreObjects())
    {
      PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege) fileProperty.
          nextObject();
      // procID is converted to text here because it becomes part of each node id.
      initFileTree(root,
                   String.valueOf(processPrivilege.getProcID()),
                   processPrivilege.getProcPath(),
                   processPrivilege.getPrivilege());
    }

    return root;
  }

  /**
   * 按路径逐级在父节点下建立目录节点和流程节点
   * @param parentNode DefaultMutableTreeNode
   * @param procID String
   * @param procPath String
   * @param privilege String
   */
  void initFileTree(DefaultMutableTreeNode parentNode, String procID,
                    String procPath, String privilege)
  {
    // Inserts one entry's path under parentNode, one segment per recursion level, and ends in a
    // leaf named by the last segment.
    DefaultMutableTreeNode subTreeNode = null;
    try
    {
      String[] procPathArray = StringUtil.split(procPath, _SEPARATOR);
      // With more than one segment, the first becomes (or reuses) a child and the rest recurse; a
      // single segment becomes the leaf directly.
      if (procPathArray.length > 1)
      {
        int i = 0;
        // Reusing a same-named child merges entries that share a folder: entries with paths
        // "a/x.xml" and "a/y.xml" both get their first segment "a" placed under one node.
        if (isGetNode(parentNode, procPathArray[i]))
        { //已经存在
          String tempString = "";
          subTreeNode = getNodeByPath(parentNode, procPathArray[i]); //如果存在获得这个node
          for (i = 1; i < procPathArray.length; i++)
          {
            // The remainder is rebuilt with a leading separator; for segments a, b, p.xml it
            // becomes "/b/p.xml".
            tempString += _SEPARATOR + procPathArray[i];
          }
          initFileTree(subTreeNode, procID, tempString, privilege);
        }
        else
        {
          // A first segment containing ".xml" past position 0 gets a privilege-tagged id even when
          // more segments follow; any other segment becomes a directory node tagged with this
          // entry's procID.
          if (procPathArray[i].indexOf(".xml") > 0)
          {
            if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE) ||
                privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
            {
              subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W[" +
                  procID + "]", procPathArray[i])); //如果叶子节点
            }
            else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
            {
              subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R[" +
                  procID + "]", procPathArray[i])); //如果叶子节点
            }
            else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
            {
              subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N[" +
                  procID + "]", procPathArray[i])); //如果叶子节点
            }
          }
          else
          {
            // A directory's id keeps the procID of the entry that created it; later entries
            // passing through reuse the node unchanged.
            subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("D[" +
                procID + "]", procPathArray[i])); //目录节点
          }
          // If the privilege matched none of the checked values, subTreeNode is null here;
          // DefaultMutableTreeNode.add then throws IllegalArgumentException, which the catch below
          // prints, and the rest of this entry's path is not added.
          parentNode.add(subTreeNode);
          String tempString = "";
          for (i = 1; i < procPathArray.length; i++)
          {

            tempString += _SEPARATOR + procPathArray[i]; //得到新的path
          }
          initFileTree(subTreeNode, procID, tempString, privilege); //递归处理剩余路径
        }

      }
      else
      {
        // 权限比较
        if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE) ||
            privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
        {
          subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W[" +
              procID + "]", procPathArray[0])); //如果叶子节点
        }
        else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
        {
          subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R[" +
              procID + "]", procPathArray[0])); //如果叶子节点
        }
        else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
        {
          subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N[" +
              procID + "]", procPathArray[0])); //如果叶子节点
        }
        // The same null case applies here: an unrecognized privilege makes add throw, and the
        // entry is skipped.
        parentNode.add(subTreeNode);
      }
    }
    catch (Exception e)
    {
      // Only the message is printed; initTree continues with the next entry.
      System.out.println(e.getMessage());
    }
  }

  /**
   * 判断父节点下是否已有给定名称的子节点
   * @param parentNode DefaultMutableTreeNode
   * @param theFilePath String
   * @return boolean
   */
  boolean isGetNode(DefaultMutableTreeNode parentNode, String theFilePath)
  {
    // Scans every child, even after a match, and reports whether any child's name, as a string,
    // equals theFilePath.
    Enumeration enu = parentNode.children();
    PDCIdAndName aa;
    boolean flag = false;
    while (enu.hasMoreElements())
    {
      aa = (PDCIdAndName)
          ( (DefaultMutableTreeNode) enu.nextElement()).getUserObject();
      if (aa.name.toString().equals(theFilePath))
      {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * 根据给定的路径取出节点
   * @param parentNode DefaultMutableTreeNode
   * @param theFilePath String
   * @return DefaultMutableTreeNode
   */
  DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode,
                                       String theFilePath)
  {
    // Returns the first child whose name matches, or null; initFileTree calls it only after
    // isGetNode reported a match.
    int count = parentNode.getChildCount();
    PDCIdAndName aa;
    for (int i = 0; i < count; i++)
    {
      aa = (PDCIdAndName)
          ( (DefaultMutableTreeNode) parentNode.getChildAt(i)).getUserObject();
      if (aa.name.toString().equals(theFilePath))
      {
        return (DefaultMutableTreeNode) parentNode.getChildAt(i);
      }
    }
    return null;
  }

  void jTree1_mouseClicked(MouseEvent e)
  {
    // Acts only on a left-button double click; the first click has already selected the node and
    // run jTree1_valueChanged.
    if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
        && e.getClickCount() == 2)
    {

      if (jTree1.getLastSelectedPathComponent() != null)
      {
        // Get the node clicked on
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
            jTree1.getLastSelectedPathComponent();
        // An enabled OK button means the leaf matched an entry whose privilege allows opening.
        if (selectedNode.isLeaf() && okButton.isEnabled())
        {
          PDCIdAndName selectedObject = (PDCIdAndName) selectedNode.
              getUserObject();
          String tempModelName_XML_String = selectedObject.id.toString();
          DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
          model.nodeChanged(selectedNode);
          model.nodeStructureChanged(selectedNode);
          // Follows the same steps as okButton_actionPerformed, except that the main panel's tree
          // is not refreshed before disposing.
          String modelName = processPrivilege.getModelName();
          String process = processPrivilege.getProcessName();

          PDSReturnObject processInfo = null;

          /* 查看模型是否加载 */
          if (Globals.getModelManager().contentsModel(modelName))
          {
            processInfoWrapper = null;
            dispose();
            return;
          }

          /* 从服务端获取模型信息 */
          HashMap hm = new HashMap();
          hm.put("COMMAND", "OPENPROCESS");
          hm.put("modelName", modelName);
          hm.put("processName", process);
          hm.put("kind", strDirKind);

          hm.put("userID", Globals.getUserId());
          try
          {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            processInfo = (PDSReturnObject) conn.getHttpResponse().
                getTheObject();
            if (processInfo.isSuccess())
            {
            }
            else
            {
              String msg =
                  ( (PDSErrorMessage) processInfo).getErrorMessage();
              JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
              System.out.println( ( (PDSErrorMessage) processInfo).
                                 getErrorMessage());
              // On a server-reported error the dialog stays open.
              return;
            }

            processInfoWrapper.setKind(Integer.parseInt(strDirKind));
            processInfoWrapper.setProcessInfo(processInfo);
          }
          catch (Exception ex)
          {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                          ex.getMessage());
            ex.printStackTrace();
          }

          // 关闭对话框
          dispose();
        }
      }
    }
  }

  void jTree1_valueChanged(TreeSelectionEvent e)
  {
    String tempModelName_XML = "";
    String modelName_XML = "";
    PDSProcessPrivilege tempPDSProcessPrivilege = null;

    // Null when the selection is cleared, for example when refreshTree installs a new model;
    // nothing changes then.
    if (jTree1.getLastSelectedPathComponent() != null)
    {
      // Get the node clicked on
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1.
          getLastSelectedPathComponent();
      // Judge is leaf node
      if (selectedNode.isLeaf())
      {
        // Only leaves can be matched to an entry; directories fall to the else branch.
        PDCIdAndName selectedObject = (PDCIdAndName) selectedNode.
            getUserObject();
        // The leaf name is compared against each entry's model name plus ".xml"; for example,
        // model "Order" matches leaf "Order.xml".
        tempModelName_XML = selectedObject.name.toString();
        processPrivilege = null;
        if (fileArray == null)
        {
          return;
        }
        if (fileArray.length < 1)
        {
          return;
        }
        // The first entry with a matching model name wins, so duplicate model names in different
        // folders resolve to the earliest one in fileArray.
        for (int i = 0; i < fileArray.length; i++) {
              tempPDSProcessPrivilege = (PDSProcessPrivilege) fileArray[i];
              modelName_XML = tempPDSProcessPrivilege.getModelName() + ".xml";

                 if (modelName_XML.equals(tempModelName_XML))
                 {
                     processPrivilege = tempPDSProcessPrivilege;
                     break;
                  }
           }
          // processPrivilege is cleared before matching. An unmatched leaf therefore leaves it
          // null and disables everything except Cancel.
          if (processPrivilege == null) {
              deleteButton.setEnabled(false);
              checkInOrOutButton.setEnabled(false);
              okButton.setEnabled(false);
              return;
          }

      }
      else
      {
        // Directory and root selections can only be cancelled.
        deleteButton.setEnabled(false);
        checkInOrOutButton.setEnabled(false);
        okButton.setEnabled(false);
        cancelButton.setEnabled(true);
        return;
      }

      // Buttons follow the matched privilege; the state label then shows its fixed prefix followed
      // by the privilege text, or the prefix alone when the privilege is null.
      updateUI(processPrivilege);
      String str = processPrivilege.getPrivilege();
      if (str != null)
      {
        this.fileStateLabel.setText(I18NTools.getString(
                                           "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                           "I18N.365") + str);
      }
      else
      {
        this.fileStateLabel.setText(I18NTools.getString(
                                           "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                           "I18N.365"));
      }
    }
  }

  /*  刷新树目录 */
  void refreshTree()
  {
    /* 对每种权限的初始化 */
    deleteButton.setEnabled(false);
    // The old selection disappears with the new model, so no entry-specific action may stay
    // enabled.
    checkInOrOutButton.setEnabled(false);
    okButton.setEnabled(false);
    cancelButton.setEnabled(true);

    // Holds the combo label only briefly; GetProcessDefList below replaces it with "0" or "1".
    strDirKind = (String) comboBoxFileDir.getSelectedItem();
    // Compared by reference: the selected item is one of the data strings the combo box was built
    // from.
    if (strDirKind == data[DIR_TEMP])
    {
      dirType = DIR_TEMP;
      PDSReturnObject listObject = this.GetProcessDefList(0);
      // dirType is already switched even when the load fails and the tree is cleared.
      if (listObject == null) { fileArray = null; jTree1.setModel(null); return; }
      fileProperty = (PDSProcessListInfo) listObject;
      fileArray = fileProperty.getProcessPrivilege();
      jTree1.setModel(new DefaultTreeModel(initTree()));
      jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
      // The temporary directory shows the label that checkInOrOutButton_actionPerformed maps to
      // CHECKIN.
      checkInOrOutButton.setText(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.516"));

    }
    else if (strDirKind == data[DIR_FORMAL])
    {
      dirType = DIR_FORMAL;
      PDSReturnObject listObject = this.GetProcessDefList(1);
      if (listObject == null) { fileArray = null; jTree1.setModel(null); return; }
      fileProperty = (PDSProcessListInfo) listObject;
      fileArray = fileProperty.getProcessPrivilege();
      jTree1.setModel(new DefaultTreeModel(initTree()));
      jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
      // The formal directory shows the label that checkInOrOutButton_actionPerformed maps to
      // CHECKOUT.
      checkInOrOutButton.setText(I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.517"));
    }
  }
}

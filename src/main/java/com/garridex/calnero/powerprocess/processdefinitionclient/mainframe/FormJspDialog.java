package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSFormInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSFormListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FormJspDialog extends JDialog {

  private ServletConnection conn;

  private String formID = "";
  private String formName = "";
  private String selectedNode;
 

  /**
   * 1 means formName holds script text; 0 means formName/formID refer to a form chosen from the
   * list.
   */
  int formType = 1;// 1:script ,0:form
  private static int choice;


  /** choice visit the tab's id ,0:tab index is ProcessPropertyPanel's 
   *                            1:tab index is ActivityExtendPanel's  */

    public static final int PROCESS_PROPERTY_PANEL = 0; //流程的JSP表单

    public static final int ACTIVITY_EXTEND_PANEL = 1;  //节点的JSP表单

  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton jButton_Ok = new JButton();
  JLabel jLabel1 = new JLabel();
  JButton jButton_Cancel = new JButton();
    JPanel panel1 = new JPanel();
    JTree jTree1 = new JTree();
    JLabel jLabel2 = new JLabel();
    JButton jButton_CancelScript = new JButton();
    JButton jButton_SaveScript = new JButton();
    JPanel Panel2 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JTextArea jTextArea1 = new ScriptCodeEditor();
    JScrollPane jScrollPane2 = new JScrollPane();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
        JButton jButton_CheckScript = new JButton();
        JButton jButton_ClearScript = new JButton();
    JButton jButton_Paste = new JButton();
    JButton jButton_Copy = new JButton();
    JButton jButton_Cut = new JButton();

    GridLayout gridLayout1 = new GridLayout();

  /**
   * formName is preset so callers read the old name if the dialog is cancelled. formID stays ""
   * until OK or Save. Errors while building are printed, and the dialog is still returned.
   */
  public FormJspDialog(Frame frame, String title, boolean modal,String selectedFormID,String selectedFormName) {
    super(frame, title, modal);
      formName = selectedFormName;
      try {
            conn = new ServletConnection();

      // The tree must be built before setDefaultNode, which reads the tree's model.
      jbInit();
        setDefaultNode(selectedFormID, selectedFormName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * This constructor uses no owner frame, an empty title, non-modal mode and no preselection.
     */
    public FormJspDialog() {

    this(null, "", false,"","");

  }

  private void jbInit() throws Exception {
    jPanel1.setLayout(flowLayout1);
    jScrollPane1.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jButton_Ok.setOpaque(true);
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
      jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.153")+"JSP"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.154"));
    jButton_Cancel.setOpaque(true);
    // The mnemonic is the character '0', not a letter from the label.
    jButton_Cancel.setMnemonic('0');
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          jButton_Cancel_actionPerformed(e);
      }
    });
        panel1.setLayout(gridBagLayout1);
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              jTree1_mouseClicked(e);
          }
        });
        jTree1.setEditable(false);
        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText( I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.scriptDef"));
    jButton_CancelScript.setText( I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
        jButton_CancelScript.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          jButton_CancelScript_actionPerformed(e);
      }
    });
    jButton_SaveScript.setText( I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
    jButton_SaveScript.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_SaveScript_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridLayout1);
    Panel2.setLayout(gridBagLayout3);
    // choice is static and read while the dialog is built, so setChoice must be called before
    // construction. Changing it later does not affect an open dialog.
    if(getChoice()==this.ACTIVITY_EXTEND_PANEL)
         jTextArea1.setText(ActivityExtendPanel.getFormScript());
    else if(getChoice()==this.PROCESS_PROPERTY_PANEL)
    {
    }
    jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {

      public void stateChanged(ChangeEvent e) {
          jTabbedPane1_stateChanged(e);
      }
    });
    // The preferred sizes of the panel and tab pane are kept close so that both tabs lay out the
    // same.
    panel1.setPreferredSize(new Dimension(140, 350));
    jTabbedPane1.setPreferredSize(new Dimension(145, 380));
        jButton_CheckScript.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.checkScript"));
        jButton_ClearScript.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.clearScript"));
        jButton_ClearScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_ClearScript_actionPerformed(e);
            }
        });
        jButton_Paste.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.211"));
        jButton_Paste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Paste_actionPerformed(e);
            }
        });
        jButton_Copy.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.210"));
        jButton_Copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Copy_actionPerformed(e);
            }
        });
        jButton_Cut.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.209"));
        jButton_Cut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Cut_actionPerformed(e);
            }
        });
        // This is a 2×4 grid for the seven script buttons, leaving one cell empty.
        gridLayout1.setColumns(4);
        gridLayout1.setHgap(20);
        gridLayout1.setRows(2);
        gridLayout1.setVgap(5);
        Panel2.setPreferredSize(new Dimension(140, 350));
    getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
    jTabbedPane1.add(panel1, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.formList"));
        panel1.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 5), 0, 0));
    panel1.add(jPanel1, new GridBagConstraints(0, 3, 2, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    panel1.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
            5, 0, 5), 0, 0));
        // The tree sits in a scroll pane without a horizontal bar, so long labels are cut off
        // rather than scrolled.
        jScrollPane1.getViewport().add(jTree1, null);
    jTree1.setModel(new DefaultTreeModel(this.initFormTree()));
      jTree1.setCellRenderer(new ParticipantTreeViewCellRenderer());
        jTabbedPane1.add(Panel2, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.formScript"));
    Panel2.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 5, 0, 5), 0, 0));
        jPanel2.add(jButton_CheckScript, null);
    jPanel2.add(jButton_ClearScript, null);
    jPanel2.add(jButton_SaveScript, null);
    jPanel2.add(jButton_CancelScript, null);
    jPanel2.add(jButton_Copy, null);
    jPanel2.add(jButton_Cut, null);
    jPanel2.add(jButton_Paste, null);
        Panel2.add(jPanel2, new GridBagConstraints(0, 3, 2, 1, 0.5, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(5, 0, 0, 5), 0, 0));
    Panel2.add(jScrollPane2, new GridBagConstraints(0, 2, 2, 1, 0.5, 0.5
       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
       new Insets(5, 5, 0, 5), 0, 0));
    jScrollPane2.getViewport().add(jTextArea1, null);
      // The process panel gets no script tab. Only the form list is offered.
      if(this.getChoice()==this.PROCESS_PROPERTY_PANEL)
      {
          jTabbedPane1.remove(Panel2);
    }
  }
  /**
   * Builds the form tree from the server. This runs during jbInit, so conn must already be
   * created.
   */
  DefaultMutableTreeNode initFormTree()
  {
      DefaultMutableTreeNode root=null;
      HashMap rootCommand = new HashMap();

      try
      {
          // Two FORMLIST requests are sent, with FLAG 1 and FLAG 2, and both lists are merged
          // under one root.
          rootCommand.put("COMMAND","FORMLIST");
          rootCommand.put("FLAG","1");
          conn.postData(rootCommand);
          conn.executeCommand();

          PDSReturnObject result = (PDSReturnObject)conn.getHttpResponse().getTheObject();
          // The same map is reused, so it is cleared first to keep no keys from the previous
          // request.
          rootCommand.clear();
          rootCommand.put("COMMAND","FORMLIST");
          rootCommand.put("FLAG","2");
          conn.postData(rootCommand);
          conn.executeCommand();
          PDSReturnObject _result = (PDSReturnObject)conn.getHttpResponse().getTheObject();

          if(result==null&&_result==null)
          {
              System.out.println("FORMLIST returned no result");
          }
          else
          {
              // The shared root uses the id "U[-1]", which is outside the "R[...]" scheme used for
              // forms.
              root = new DefaultMutableTreeNode(new PDCIdAndName("U[-1]", I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.12")));

              if(result!=null&&result.isSuccess())
              {
                PDSFormListInfo formListInfo = (PDSFormListInfo)result;
                // Items are added in server order; a leaf placed under a folder keeps that
                // folder's position.
                while(result.hasMoreObjects())
                {
                PDSFormInfo formInfo = (PDSFormInfo)formListInfo.nextObject();
                initFormJspTree(root,String.valueOf(formInfo.getFormID()),formInfo.getFormName());

                }
            }else if(result!=null)
            {
                PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)result).nextObject();
                System.out.println(error.getErrorMessage());
            }
              if(_result!=null&&_result.isSuccess())
              {
                PDSFormListInfo formListInfo = (PDSFormListInfo)_result;
                while(_result.hasMoreObjects())
                {
                PDSFormInfo formInfo = (PDSFormInfo)formListInfo.nextObject();
                initFormJspTree(root,String.valueOf(formInfo.getFormID()),formInfo.getFormName());

                }
            }else if(_result!=null)
            {
                PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)_result).nextObject();
                System.out.println(error.getErrorMessage());
            }

        }

      // A placeholder root is used when neither list produced a tree.
      if(root==null)
      {
          root = new DefaultMutableTreeNode(new PDCIdAndName("000","jsp"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.155")));
      }
      }
      catch(Exception e)
      {
      }
      // Any exception above is swallowed. If it happens before a root exists, null is returned.
      return root;
  }
  void initFormJspTree(DefaultMutableTreeNode formTreeNode,String pFormID,String pFormName)
  {
      try
      {
          // A name such as "a/b/c" becomes a chain of nodes a → b → c. Each level is created or
          // reused here.
          String formNameArray[] = StringUtil.split(pFormName,'/');
          if(formNameArray.length>1)
          {
              int i=0;
              // An existing child with the same label is reused, so forms sharing a prefix are
              // grouped under one folder.
              if(this.isGetNode(formTreeNode,formNameArray[i]))
              {
                  String tempString = "";
                  // getNodeByName cannot return null here, because isGetNode just confirmed a
                  // match.
                  DefaultMutableTreeNode subFormTreeNode = getNodeByName(formTreeNode,formNameArray[i]);
                  // The rest of the path is rebuilt with a leading "/" for each segment. For
                  // example, "a/b/c" gives "/b/c" for the recursive call.
                  for(i=1;i<formNameArray.length;i++)
                  tempString=tempString+"/"+formNameArray[i];
                  initFormJspTree(subFormTreeNode,pFormID,tempString);
              }else
              {
                  // A new folder node takes the id of the form that first created it. Later forms
                  // under the same folder do not change it.
                  DefaultMutableTreeNode subFormTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("R["+pFormID+"]",formNameArray[i]));
                  formTreeNode.add(subFormTreeNode);
                  String tempString = "";
                  for(i=1;i<formNameArray.length;i++)
                  tempString=tempString+"/"+formNameArray[i];
                  initFormJspTree(subFormTreeNode,pFormID,tempString);
              }
          }else
          {
              // A single segment becomes a leaf labelled with that segment.
              DefaultMutableTreeNode subFormTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("R["+pFormID+"]",formNameArray[0]));
              formTreeNode.add(subFormTreeNode);
          }
      }catch(Exception e)
      {
          // A failure here drops only this form; the rest of the tree still loads.
          System.out.println(e.getMessage());
      }
  }
  boolean isGetNode(DefaultMutableTreeNode parentNode,String theNodeName)
  {
      // Children are matched by their display name only; ids are ignored. The loop keeps scanning
      // after a match, but the result is the same.
      Enumeration enu = parentNode.children();
      boolean flag = false;
      while(enu.hasMoreElements())
      {
          PDCIdAndName aa = (PDCIdAndName)((DefaultMutableTreeNode)enu.nextElement()).getUserObject();
          if(aa.name.toString().equals(theNodeName))
          {
              flag = true;
          }
      }
      return flag;
  }
  /**
   * Returns the first child whose label matches, or null if there is none.
   */
  DefaultMutableTreeNode getNodeByName(DefaultMutableTreeNode parentNode,String theNodeName)
  {
      int count = parentNode.getChildCount();
      for(int i=0;i<count;i++)
      {
          PDCIdAndName aa = (PDCIdAndName)((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject();
          if(aa.name.toString().equals(theNodeName))
          {
              return (DefaultMutableTreeNode)parentNode.getChildAt(i);
          }
      }
      return null;
  }
  void setDefaultNode(String selectedFormID,String selectedFormName)
  {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)jTree1.getModel().getRoot();

      // Depth-first order visits children before their parents, so a leaf wins over a folder node
      // with the same label and id.
      Enumeration enu = root.depthFirstEnumeration();
      while(enu.hasMoreElements())
      {
          DefaultMutableTreeNode theSelectedNode  =(DefaultMutableTreeNode)enu.nextElement();
          PDCIdAndName aa = (PDCIdAndName)theSelectedNode.getUserObject();
           // Both the label and the "R[id]" id must match. Nested names are stored one segment per
           // node, so only the label of a single segment can match here.
           if(aa.name.toString().equals(selectedFormName)&&aa.id.toString().equals("R["+selectedFormID+"]"))
             {
                 TreePath theTreePath = new TreePath(theSelectedNode.getPath());
                 jTree1.setSelectionPath(theTreePath);
                 break;
             }
      }
  }
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }
  /**
   * OK only acts when a node is selected; otherwise the dialog stays open and nothing changes.
   */
  void jButton_Ok_actionPerformed(ActionEvent e) {
      if(jTree1.getLastSelectedPathComponent() != null){
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
        PDCIdAndName aa = (PDCIdAndName)selectedNode.getUserObject();
        // Node ids have the form "R[<id>]", so cutting two leading and one trailing character
        // gives the raw id. For example, "R[42]" becomes "42", and the root "U[-1]" would become
        // "-1".
        setFormID(aa.id.toString().substring(2,aa.id.toString().length()-1));
           HashMap rootCommand = new HashMap();
          PDSReturnObject result = null;
          try
          {
              rootCommand.put("COMMAND","GETNAMEBYID");
              rootCommand.put("category","Form");
              // The form name is looked up on the server by the stripped id rather than taken from
              // the tree label, because the label holds only the last path segment.
              rootCommand.put("id",aa.id.toString().substring(2,aa.id.toString().length()-1));
              conn.postData(rootCommand);
              conn.executeCommand();
              result = (PDSReturnObject)conn.getHttpResponse().getTheObject();
          }
          catch(Exception ex)
          {

          }
          if(result != null && result.isSuccess())
          {
              PDSString pdsString = (PDSString)result;
              setFormName(pdsString.getString());
          }else
          {
              // If the lookup fails or throws, the id set above stays, but the name becomes empty.
              setFormName("");
          }
        // A type of 0 tells callers that formID/formName describe a form picked from the tree.
        setFormType(0);//0:formname
        this.dispose();
    }

  }
  void jTree1_mouseClicked(MouseEvent e) {
      // This runs only on a double click with the left button and an existing selection. Only
      // leaves are refreshed.
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 &&
           e.getClickCount() == 2 && jTree1.getLastSelectedPathComponent()!=null)
    { //双击左键，修改
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)jTree1.
            getLastSelectedPathComponent();
          if(selectedNode.isLeaf())
          {
              PDCIdAndName selectedObject = (PDCIdAndName) selectedNode.
                                            getUserObject();
              String id = selectedObject.id.toString();
              DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();

              // The node is refreshed in place, and then its structure is reported changed so the
              // view redraws it.
              model.nodeChanged(selectedNode);
              model.nodeStructureChanged(selectedNode);
          }
    }
  }
  public String getFormID() {
    return formID;
  }
  public String getFormName() {
    return formName;
  }
  public void setFormID(String formid) {
    this.formID = formid;
  }
  public void setFormName(String formName) {
    this.formName = formName;
  }
  void jTree1_mousePressed(MouseEvent e) {

  }
  void jTree1_mouseReleased(MouseEvent e) {

  }
  void jTree1_mouseEntered(MouseEvent e) {

  }
  void jTree1_mouseExited(MouseEvent e) {

  }

    /**
     * Saving a script stores the trimmed script text in formName and "0" as formID, instead of a
     * form name and id.
     */
    void jButton_SaveScript_actionPerformed(ActionEvent e) {
      setFormType(1);//脚本类型
      setFormName(jTextArea1.getText().trim());
      setFormID("0");
    // The data select window is shared through ScriptComponents and is closed with this dialog, so
    // it does not outlive it.
    if (ScriptComponents.getDataSelectWindow()!= null)
        ScriptComponents.getDataSelectWindow().dispose();
        this.dispose();
    } 
    
    void jButton_CancelScript_actionPerformed(ActionEvent e) {
    if (ScriptComponents.getDataSelectWindow()!= null)
        ScriptComponents.getDataSelectWindow().dispose();
        this.dispose();
    }

    /**
     * Index 0 is the form list and index 1 is the script tab. The script tab exists only when
     * choice is not PROCESS_PROPERTY_PANEL.
     */
    void jTabbedPane1_stateChanged(ChangeEvent e) {
      if(jTabbedPane1.getSelectedIndex()==0)//click the formlist tab;
      {
      }else if(jTabbedPane1.getSelectedIndex()==1)//click the script tab
      {
        // Unless a script is the current selection, switching to the script tab clears any text
        // loaded at construction.
        if(this.getFormType()!=1)
            jTextArea1.setText("");
      }
    }

    public static int getChoice() {
        return choice;
  }

    public static void setChoice(int _choice) {
        choice = _choice;
  }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int type) {
        formType = type;
    }

    void jButton_ClearScript_actionPerformed(ActionEvent e) {
        jTextArea1.setText("");
    }

    void jButton_Copy_actionPerformed(ActionEvent e) {
      jTextArea1.copy();
    }

    void jButton_Cut_actionPerformed(ActionEvent e) {
      jTextArea1.cut();
    }

    void jButton_Paste_actionPerformed(ActionEvent e) {
      jTextArea1.paste();
       }
}

/*
 * Shows the server's process definition files as a folder tree for either the template or the
 * formal repository, and lets the user open, delete, check in or check out the selected file.
 * refreshTree asks the server for the chosen list through getProcessDefList, and initTree with
 * initFileTree turns each entry's path into nested folder and leaf nodes. Selecting a leaf makes
 * jTree1ValueChanged look up the matching entry in fileArray and store it in processPrivilege,
 * which the popup actions and the double-click handler then read, so a selection must come before
 * any of them. Opening goes through openRemoteFile, which parses the returned XML into a model,
 * loads its participants, shows its first process and rebuilds the tree. The search box queries
 * the database for file paths and expands the tree along each one.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProcessFilePanel extends JPanel
{
    
    private static final long serialVersionUID = 3921755100205502237L;
    /**
     * Numeric repository kinds. getProcessDefList sends them to the server as the strings "0" and
     * "1", and dirType holds one of them so updateUI can decide which menu items apply.
     */
    public static final int DIR_TEMP = 0;
    public static final int DIR_FORMAL = 1;
    
    
    /**
     * Kind sent with every open and delete request and read back with Integer.parseInt.
     * getProcessDefList sets it to "0" or "1". refreshTree briefly stores the combo box label here
     * before getProcessDefList overwrites it.
     */
    private String strDirKind = null;
    /**
     * Entry matched to the selected leaf. It is set by jTree1ValueChanged and read by the popup
     * actions and the double-click handler, and it is null when the selected leaf matches no
     * entry.
     */
    private PDSProcessPrivilege processPrivilege = null;//当前选中的文件
    /**
     * Reused across opens. It is set to null when the chosen model is already loaded, and
     * recreated on the next successful server reply.
     */
    private ProcessInfoWrapper processInfoWrapper = new ProcessInfoWrapper();   //当打开一个文件时的相关打开信息的封装对象
    
    /**
     *  文件目录类型
     */
    private String []data={I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.362"),
                           I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.363")};
    /**
     * Response list whose read cursor initTree walks with hasMoreObjects and nextObject. When the
     * server returns nothing, jbInit and refreshTree store an empty list here, so initTree yields
     * only the root.
     */
    private PDSProcessListInfo fileProperty = new PDSProcessListInfo();

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    /**
     * Items are the two label strings from data: index 0 is the template repository and index 1
     * the formal one. The combo box starts on index 0, which matches the template list loaded in
     * jbInit, and refreshTree compares the selected item with these exact objects.
     */
    private JComboBox comboBoxFileDir = new JComboBox(data);
    private JLabel fileStateLabel = new JLabel();
    private BorderLayout borderLayout = new BorderLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel_ModelName = new JLabel();
    private JTextField jTextField_ModelName = new JTextField();
    private JButton jButton_ModelSearch = new JButton();

    /**
     * Privilege entries of the current list, searched by model name when a leaf is selected. It is
     * null when the list request failed.
     */
    private Object[] fileArray=null;
    /**
     * Filled by getFileView with one view per entry of the array passed to it.
     */
    private FilenameView[] fileView =null;
    /**
     * 当前的目录类型
     */
    private int dirType = DIR_TEMP;

    JScrollPane jScrollPane1 = new JScrollPane();
    JTree jTree1 = new JTree();

    /**
     * Used both as the root node's display name and as the delimiter with which initFileTree
     * splits and rebuilds paths.
     */
    private String _SEPARATOR = "/";

    /**
     * Shown by right() only over a selected leaf. Its four items wrap the actions below and are
     * enabled per entry by updateUI.
     */
    private AutoPositionJPopupMenu popup = null;
    private JMenuItem itemDelete = null;
    private JMenuItem itemOpen = null;
    private JMenuItem itemCheckIn = null;
    private JMenuItem itemCheckOut = null;
    
    private Action deleteAction = null;
    private Action openAction = null;
    private Action checkInAction = null;
    private Action checkOutAction = null;

    /**
     * 生成文件目录树面板
     */
    public ProcessFilePanel()
    {
        // An exception from building the UI, including from the first server request, is only
        // printed, so the panel can come up partly built.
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
     * 将服务器的一个文件转换到客户端显示
     *
     * @param processInfoWrapper
     *            是处理过程的信息的封装
     * @return boolean true
     *         打开成功，false打开失败
     */
    private boolean openRemoteFile(ProcessInfoWrapper processInfoWrapper)
    {
        if (processInfoWrapper == null)
        {
            return false;
        }
        
        // Only an OPENPROCESS reply carries the XML. Any other reply type makes the method return
        // false without touching the UI.
        if (processInfoWrapper.getProcessInfo() instanceof PDSProcessInfo) //openProcess会返回PDSProcessInfo
        {
            String processFileContent = ((PDSProcessInfo)processInfoWrapper.getProcessInfo()).getProcessInfo();//获取处理过程信息的xml内容
            
            // The XML text is encoded with the charset named by a localized resource string. If
            // encoding throws, the error is printed and in stays null.
            InputStream in = null;
            try
            {
                in = new ByteArrayInputStream(processFileContent.getBytes(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.language")));
            }
            catch (Exception ex)
            {
                System.out.println("PDCFOpenCommand.class : "+ex.getMessage());
            }
            XPDLModelBuilder xmb = new XPDLModelBuilder();
            // The model is registered with the model manager before participants are fetched, so
            // it stays loaded even if that request fails.
            GMModel gmm = xmb.build(in);//创建一个流程模型文件
            Globals.getModelManager().addModel(gmm);//将该文件放入模型管理器
            gmm.setModelKind(processInfoWrapper.getKind());//设置模型的类型
            
            PDSParticipantListInfo participantList = new PDSParticipantListInfo();//参与者列表信息对象,网络连接返回的对应类型对象
            
            ArrayList participantListArray = new ArrayList();//参与者列表，集合类型
            ModelHeader header = gmm.getModelHeader();//获取流程模型头
            String modelName = header.getName();//模型名称
            
            // The first process supplies the name that, together with the model name, identifies
            // the participant list on the server.
            WorkflowProcessModel curProcess = (WorkflowProcessModel)gmm.getProcesses().get(0);//获取流程模型的第一个process
            String processName = curProcess.getName();//设置模型的流程名
            
            try
            {
                ServletConnection conn = new ServletConnection();
                HashMap command = new HashMap();
                // Asks the server for the participants of this model and process. The reply is a
                // PDSParticipantListInfo on success and a PDSErrorMessage otherwise.
                command.put("COMMAND", "PARTICIPANTLIST");
                command.put("modelName",modelName);//模型的名称
                command.put("processName",processName);//流程的名称
                conn.postData(command);//变成服务器能传送的对象
                conn.executeCommand();//建立连接并返回响应对象
                PDSReturnObject result=(PDSReturnObject)conn.getHttpResponse().getTheObject();//获取返回对象
                
                if (result.isSuccess())//如果返回成功
                {
                    participantList=(PDSParticipantListInfo)result;
                    PDSParticipantInfo participantInfo = null;
                    // Rewinds the list's cursor before reading, so collection starts from the
                    // first participant.
                    participantList.positionReset();//重置读取位置
                    while (participantList.hasMoreObjects())//还有返回的有效的对象
                    {
                        participantInfo=(PDSParticipantInfo)participantList.nextObject();//读取下一个对象
                        participantListArray.add(participantInfo);//将对象放入列表数组
                    }
                    gmm.setParticipants(participantListArray);//给模型返回的对象列表
                }
                else
                {
                    // The error reply is itself a list, and its next object is taken as the
                    // message to print.
                    PDSErrorMessage error = (PDSErrorMessage)
                            ((PDSErrorMessage)result).nextObject();
                    System.out.println(error.getErrorMessage());
                }
            }
            catch (Exception exp)
            {
                // Connection or cast errors are only printed. The model is still shown, but
                // without participants set on it.
                System.out.println(exp.getMessage());
            }
            
            // The model is opened in a tab and shown in the process tree view only when it has at
            // least one process.
            if (gmm.getProcesses().size() > 0)
            {
                Globals.getTabbedPane().addProcessPane(
                        (WorkflowProcessModel)gmm.
                        getProcesses().get(0), null);
                Globals.getApplet().getProcessTreeView().refresh( //get获取第一个流程
                        (WorkflowProcessModel)gmm.
                        getProcesses().get(0));
            }
            // Refreshes the other views and then rebuilds this tree. The updateUI call here is the
            // inherited no-argument Swing method, not the menu-enabling overload below.
            Globals.getApplet().getModelTreeView().refresh();//刷新模型树显示界面
            Globals.getApplet().UpdateMenuUI();//刷新菜单资源UI
            updateUI();//updateUI是jcomponet的方法
            refreshTree();//刷新文件树
            // Returns true for any PDSProcessInfo reply that gets this far, even when the
            // participant request failed.
            return true;
        }
        else
            return false;
    }
    /**
     * 连接服务器得到process列表
     *
     * @param dir
     *            0 表示要获得模版文件列表 1 表示要获得正式文件列表
     * @return 流程列表，服务器返回失败时为null
     */
    private PDSReturnObject getProcessDefList(int dir)
    {
        // Records the kind as "0" or "1". The open and delete requests later send this same value,
        // so the directory listed last decides which repository they address.
        strDirKind = new Integer(dir).toString();//区分是模版还是正式仓库
        
        HashMap hm = new HashMap();
        // Requests the list of process definitions in one repository for the current user.
        hm.put("COMMAND","OPENPROCESSLIST");//流程定义打开列表
        hm.put("kind", strDirKind);//模版还是正式仓库
        hm.put("userID", Globals.getUserId());//用户id
        PDSReturnObject retObject = null;
        
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);//变成服务器能传送的对象
            conn.executeCommand();//建立连接并返回响应对象
            retObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();//获取返回对象
            
            // On success the reply is returned as it is, and callers cast it to
            // PDSProcessListInfo.
            if (retObject.isSuccess())//如果返回成功
            {
                return retObject;
            }
            else
            {
                // A failed reply is a PDSErrorMessage. Its text is printed, and returning null
                // makes callers fall back to an empty list.
                System.out.println(((PDSErrorMessage)retObject).
                                   getErrorMessage());//返回错误消息
                return null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached only after an exception. It returns whatever retObject held at that point, which
        // is null if the reply was never read.
        return retObject;
    }
    /**
     * 将一个流程定义文件树面板UI初始化
     *
     * @throws Exception
     */
    void jbInit() throws Exception
    {
        // Builds the popup and its actions first, because refreshTree and the selection handler
        // enable and disable its items. It then loads the template list and builds the tree and
        // the layout.
        this.setLayout(new BorderLayout());
        
        popup = new AutoPositionJPopupMenu();
        checkInAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.83")){

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent evt) {
                // The tree is refreshed only when the server accepted the check-in, so the changed
                // privilege appears. Failures have already been reported inside checkModelInOrOut.
                if(checkModelInOrOut("CHECKIN")){
                    refreshTree();
                }
            }
            
        };
        // Same as check-in but sends CHECKOUT. updateUI enables it only for formal entries with
        // the check-out privilege.
        checkOutAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.86")){

            private static final long serialVersionUID = 743791251338983521L;

            public void actionPerformed(ActionEvent evt) {
                if(checkModelInOrOut("CHECKOUT")){
                    refreshTree();
                }
            }
        };
        openAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.84")){

            private static final long serialVersionUID = 8687223469721328036L;

            public void actionPerformed(ActionEvent evt) {
                // Reads the entry chosen by the last leaf selection. The menu item is enabled only
                // after updateUI has matched an entry.
                String model = processPrivilege.getModelName();
                String process = processPrivilege.getProcessName();
                PDSReturnObject processInfo = null;
                
                // A model that is already loaded is not fetched again: the wrapper is dropped and
                // nothing else happens.
                if (Globals.getModelManager().contentsModel(model))
                {
                    processInfoWrapper = null;
                    return;
                }
                HashMap hm = new HashMap();
                hm.put("COMMAND","OPENPROCESS");
                hm.put("modelName", model);
                hm.put("processName", process);
                // The kind is the string last set by getProcessDefList, so the request targets the
                // repository currently listed.
                hm.put("kind", strDirKind);
                hm.put("userID",Globals.getUserId());
                try
                {
                    ServletConnection conn = new ServletConnection();
                    conn.postData(hm);
                    conn.executeCommand();
                    processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
                    
                    // A rejected request shows the server's message and returns without storing
                    // anything in the wrapper or opening a file.
                    if (!processInfo.isSuccess())
                    {
                        String msg = ((PDSErrorMessage)processInfo).
                                     getErrorMessage();
                        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
                        System.out.println(((PDSErrorMessage)processInfo).
                                           getErrorMessage());
                        return;
                    }
                    if (processInfoWrapper == null)
                    {
                        processInfoWrapper = new ProcessInfoWrapper();
                    }
                    processInfoWrapper.setKind(Integer.parseInt(strDirKind));
                    processInfoWrapper.setProcessInfo(processInfo);
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
                    ex.printStackTrace();
                }
                // openRemoteFile parses and shows the model. After it returns true, the model
                // manager's current model is marked unchanged and not newly created, so a file
                // that was just opened does not appear as edited.
                if (openRemoteFile(processInfoWrapper))
                {
                    Globals.getModelManager().getCurModel().setChanged(false);
                    Globals.getModelManager().getCurModel().setNewCreated(false);
                }
            }
        };
        // Enabled by updateUI for writable template entries and for formal entries that can be
        // checked out.
        deleteAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.85")){

            private static final long serialVersionUID = -8330341840910109795L;

            public void actionPerformed(ActionEvent evt) {
                String model = processPrivilege.getModelName();
                String process = processPrivilege.getProcessName();
                
                HashMap hm = new HashMap();
                // Deletes the selected process from the repository currently listed, on behalf of
                // the current user.
                hm.put("COMMAND","DELETEPROCESS");
                hm.put("modelName", model);
                hm.put("processName", process);
                hm.put("kind", strDirKind);
                hm.put("userID",Globals.getUserId());
                try
                {
                    ServletConnection conn = new ServletConnection();
                    conn.postData(hm);
                    conn.executeCommand();

                    PDSReturnObject processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
                    
                    if (!processInfo.isSuccess())
                    {
                        String msg = ((PDSErrorMessage)processInfo).getErrorMessage();
                        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
                        System.out.println(((PDSErrorMessage)processInfo).getErrorMessage());
                        return;
                    }
                    // The delete reply replaces the wrapper's contents in the same way as the
                    // reply after an open.
                    if (processInfoWrapper == null)
                    {
                        processInfoWrapper = new ProcessInfoWrapper();
                    }
                    processInfoWrapper.setKind(Integer.parseInt(strDirKind));
                    processInfoWrapper.setProcessInfo(processInfo);
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(Globals.getMainFrame(),ex.getMessage());
                    ex.printStackTrace();
                }
                // The tree is reloaded after a successful delete and also after an exception, but
                // not after a rejected request, which returns above.
                refreshTree();
            }
        };
        // Each menu item wraps one action and takes its label from that action.
        itemDelete =new JMenuItem(deleteAction);
        itemOpen =new JMenuItem(openAction);
        itemCheckIn =new JMenuItem(checkInAction);
        itemCheckOut =new JMenuItem(checkOutAction);
        
        popup.add(itemDelete);
        popup.add(itemOpen);
        popup.add(itemCheckIn);
        popup.add(itemCheckOut);

        jPanel1.setLayout(borderLayout);
        // Every change of repository choice goes through refreshTree.
        comboBoxFileDir.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                comboBoxFileDirActionPerformed(e);
            }
        });

        fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.365"));

        // The initial load shows the template repository, matching the combo box's first item. An
        // unreachable server leaves an empty list and a tree with only the root.
        PDSProcessListInfo list = (PDSProcessListInfo)getProcessDefList(DIR_TEMP);//DIR_TEMP即0,默认的是模板仓库
        fileProperty = list != null ? list : new PDSProcessListInfo();
        fileArray = list != null ? list.getProcessPrivilege() : null;
        

        jTree1.setBackground(Color.white);
        // Single selection keeps processPrivilege tied to exactly one leaf.
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTree1.setModel(new DefaultTreeModel(initTree()));
        jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
        
        // Selection updates processPrivilege and the menu items. The click handler below reads the
        // processPrivilege set here.
        jTree1.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                jTree1ValueChanged(e);
            }
        });
        
        jTree1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jTree1MouseClicked(e);
            }
        });
        jLabel_ModelName.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.482"));
        jButton_ModelSearch.setMaximumSize(new Dimension(40, 29));
        jButton_ModelSearch.setMinimumSize(new Dimension(40, 29));
        jButton_ModelSearch.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.213"));
        // Runs the model-name search described at jButton_ModelSearch_actionPerformed.
        jButton_ModelSearch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_ModelSearch_actionPerformed(e);
            }
        });
        
        jPanel3.setLayout(borderLayout2);
        jPanel3.add(jLabel_ModelName, BorderLayout.WEST);
        jPanel3.add(jTextField_ModelName, BorderLayout.CENTER);
        jPanel3.add(jButton_ModelSearch, BorderLayout.EAST);
        jPanel2.setLayout(borderLayout1);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel2.add(comboBoxFileDir, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(fileStateLabel, BorderLayout.SOUTH);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        // Adding the tree to the viewport makes it the scroll pane's view.
        jScrollPane1.getViewport().add(jTree1, null);//在滚动条中设定树
        this.add(jPanel1, BorderLayout.CENTER);
    }
    
    /**
     * Disables all four items, then enables the ones that the entry's privilege allows in the
     * current repository. In the template repository, READONLY allows Open, and WRITABLE allows
     * Delete, Open and Check in. In the formal repository, READONLY allows Open, and CANCHECKOUT
     * allows Delete, Open and Check out. Any other privilege, such as CANNOTUSE, leaves every item
     * off. These comparisons ignore case.
     */
    private void updateUI(PDSProcessPrivilege privilege){
        itemDelete.setEnabled(false);
        itemOpen.setEnabled(false);
        itemCheckIn.setEnabled(false);
        itemCheckOut.setEnabled(false);
        
        if (dirType == DIR_TEMP)
        {
            if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                itemOpen.setEnabled(true);
            if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_WRITABLE))
            {
                itemDelete.setEnabled(true);
                itemOpen.setEnabled(true);
                itemCheckIn.setEnabled(true);
            }
        }
        
        if (dirType == DIR_FORMAL)
        {
            if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                itemOpen.setEnabled(true);
            if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
            {
                itemDelete.setEnabled(true);
                itemOpen.setEnabled(true);
                itemCheckOut.setEnabled(true);                
            }
        }
    }
    /**
     * 刷新模版文件列表还是刷新正式文件列表
     *
     * @param e
     *            ActionEvent action动作
     */
    void comboBoxFileDirActionPerformed(ActionEvent e)
    {
        // Any change of the repository choice reloads the list from the server and rebuilds the
        // tree.
        refreshTree();
    }
    /**
     * 对当前选中的模型执行签入或签出命令
     *
     * @param cmd 签入或签出命令
     * @return 成功返回true
     */
    private boolean checkModelInOrOut(String cmd){
        // Sends cmd for the selected entry's model and process. Unlike the open and delete
        // requests, it sends no repository kind.
        String model = processPrivilege.getModelName();
        String process = processPrivilege.getProcessName();
        
        HashMap hm = new HashMap();
        hm.put("COMMAND",cmd);
        hm.put("modelName", model);
        hm.put("processName", process);
        hm.put("userID",Globals.getUserId());
        PDSReturnObject msgObject = null;
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();

            msgObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
            
            // Success yields true. A rejected request shows and prints the server message and
            // yields false. An exception is only printed and also yields false.
            if (msgObject.isSuccess())
            {
                return true;
            }
            else
            {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), 
                                              ((PDSErrorMessage)msgObject).
                                              getErrorMessage());
                System.out.println(((PDSErrorMessage)msgObject).
                                   getErrorMessage());
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * 设置文件与文件图标
     *
     * @param fileArray
     *            Object[]
     * @return FilenameView[]
     */
    private FilenameView[]  getFileView(Object[] fileArray)
    {
        // Picks an icon for each entry by its privilege. Writable and check-out entries share one
        // icon, read-only and cannot-use entries each have their own, and any other value leaves
        // the view without an image.
        ImageResource imgRes = ImageFactory.getImageResource();
        Image normalImg = imgRes.getIcon(67).getImage();

        Image readonlyImg = imgRes.getIcon(68).getImage();
        
        Image cannotuseImg = imgRes.getIcon(69).getImage();

        // Overwrites the fileView field as well as returning the new array.
        fileView = new FilenameView[fileArray.length];
        for (int i = 0;i < fileArray.length;i++)
        {
            PDSProcessPrivilege privilege = (PDSProcessPrivilege)fileArray[i];
            String name = privilege.toString();
            
            fileView[i] = new FilenameView();
            fileView[i].setText(name);
            
            if (privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE) 
                    || privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
            {
                fileView[i].setImage(normalImg);
            }
            else if (privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
            {
                fileView[i].setImage(readonlyImg);
            }
            else if (privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
            {
                fileView[i].setImage(cannotuseImg);
            }
        }
        return fileView;
    }
    /**
     * 将树目录初始化，以准备显示
     *
     * @return  包含文件列表的树根
     */
    DefaultMutableTreeNode initTree()
    {
        DefaultMutableTreeNode root = null;
        // The root is a directory node with id "D[-1]", labelled with the separator.
        root = new DefaultMutableTreeNode(new PDCIdAndName("D[-1]", _SEPARATOR));//根路径

        PDSProcessPrivilege processPrivilege;
        int i=1;
        //每次循环在根上将一个文件按照文件与文件夹形式逐级加入树中
        while(fileProperty.hasMoreObjects())
        {
            i++;
            processPrivilege = (PDSProcessPrivilege)fileProperty.nextObject(); 
            // The numeric process id is turned into a string for the node ids built in
            // initFileTree.
            initFileTree(root, String.valueOf(processPrivilege.getProcID()), 
                                processPrivilege.getProcPath(),processPrivilege.getPrivilege());
        }
        return root;
    }
    /**
     *
     * @param parentNode DefaultMutableTreeNode 父节点
     * @param procID    流程id
     * @param procPath  路径 如/a/b/c.xml
     * @param privilege 权限
     */
    void initFileTree(DefaultMutableTreeNode parentNode,String procID,String procPath,String privilege)
    {
        // Places one entry, one path segment per call. Each call handles the first segment of
        // procPath under parentNode, reusing a child of the same name when one exists, and passes
        // the remaining segments, rejoined with the separator, to the next call. For example, if
        // the split yields a, b and c.xml, a folder node a is found or added and the call repeats
        // under it with "/b/c.xml", then under b with "/c.xml", and that last call adds the leaf
        // c.xml.
        DefaultMutableTreeNode subTreeNode = null;
        
        try
        {
            //procPath是/a/b/c/d.xml格式
            String [] procPathArray = StringUtil.split(procPath, _SEPARATOR);
            
            // More than one segment means the first one is a folder level to find or create.
            if(procPathArray.length>1)//如果还有次级路径
            {
                int i=0;
                //判断procPathArray[0]是否已经在该树中了
                if(isGetNode(parentNode,procPathArray[i]))
                {//如果a已经在数上面了,则不创建子路径,先访问a下面的子树
                    String tempString="";
                    subTreeNode = getNodeByPath(parentNode,procPathArray[i]);//找到节点element
                    for(i=1;i<procPathArray.length;i++)
                        tempString=tempString+_SEPARATOR+procPathArray[i];
                    initFileTree(subTreeNode,procID,tempString,privilege);
                
                }
                else//将该节点链接到tree中的当前节点
                {
                    //如果包含.xml
                    if(procPathArray[i].indexOf(".xml")>0)
                    {
                        // The id prefix encodes the privilege: W for writable or check-out, R for
                        // read-only, N for cannot-use. With any other privilege no node is made,
                        // the add below throws IllegalArgumentException for the null child, and
                        // the catch prints it, so the entry is dropped.
                        if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
                                || privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
                            subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]",procPathArray[i]));
                        else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                            subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]",procPathArray[i]));
                        else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                            subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]",procPathArray[i]));
                    }
                    else//是一个以文件夹
                    {
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("D["+procID+"]",procPathArray[i]));                        
                    }

                    //将剩下的path再次加上次级路径递归调用
                    parentNode.add(subTreeNode);
                    String tempString="";//如果有子文件夹就组成子路径，如果没有子文件夹就变成以.xml的一个文件
                    
                    for(i=1;i<procPathArray.length;i++)
                        tempString=tempString+_SEPARATOR+procPathArray[i];
                    initFileTree(subTreeNode,procID,tempString,privilege);
                }
            }
            else//如果pathArray[0]已经是以某个文件了，则不创建子路径。将该文件作为叶子节点链接到当前节点
            {
                // A single segment becomes a leaf, added without checking for an existing sibling
                // of the same name, so two entries with the same full path give two leaves.
                if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
                        || privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
                    subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]",procPathArray[0]));
                else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                    subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]",procPathArray[0]));
                else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                    subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]",procPathArray[0]));
                parentNode.add(subTreeNode);
            }
        }
        catch(Exception e)
        {
            // Failures, such as a null privilege or a null node, are only printed, which leaves
            // the entry out or only partly built.
            System.out.println(e.getMessage());
        }
    }
    /**
     * 判断是否已经在该树中
     * @param parentNode DefaultMutableTreeNode
     * @param theFilePath String
     * @return boolean
     */
    boolean isGetNode(DefaultMutableTreeNode parentNode,String theFilePath)
    {
        //enu表示parent的所有子节点的列表（每个子节点包括id和名字，所以要先转换成pdcidandname，才能进行比较名字，名字相同时返回true）
        Enumeration enu=parentNode.children();
        // Compares the name field of each child's PDCIdAndName with the segment. It scans every
        // child and reports true if any of them matches.
        boolean flag=false;
        while(enu.hasMoreElements())
        {
            PDCIdAndName aa= (PDCIdAndName)((DefaultMutableTreeNode)enu.nextElement()).getUserObject();

            if(aa.name.toString().equals(theFilePath))
                flag=true;
        }
        return flag;
    }
    /**
     * 当一个节点已在树上，则利用它的文件名查找得到该节点，且在查找的过程中不创建新的节点
     * @param parentNode DefaultMutableTreeNode
     * @param theFilePath String
     * @return DefaultMutableTreeNode
     */
    DefaultMutableTreeNode  getNodeByPath(DefaultMutableTreeNode parentNode, String theFilePath)
    {
        PDCIdAndName aa;
        // Returns the first child whose name equals the segment, or null. initFileTree calls it
        // only after isGetNode has found a match.
        int count = parentNode.getChildCount();
        for(int i=0; i<count; i++)
        {
            aa= (PDCIdAndName)((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject();
            if(aa.name.toString().equals(theFilePath))
                return (DefaultMutableTreeNode)parentNode.getChildAt(i);
        }
        return null;
    }
    /**
     * 当鼠标被在一个节点上连击时，开始双击处理
     *
     * @param e
     *            MouseEvent
     */
    void jTree1MouseClicked(MouseEvent e)
    {
        //左键双击节点时打开该文件
        if(( e.getModifiers() & InputEvent.BUTTON1_MASK)!=0&&e.getClickCount() == 2 &&
           jTree1.getLastSelectedPathComponent() != null)//若是被点击的对象时，则开始获取该被点击文件的信息
        {
            // A left double-click on a leaf opens the file in the same steps as the open action,
            // provided the selection matched an entry.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
                    jTree1.getLastSelectedPathComponent();//选中的节点
            if (selectedNode.isLeaf() && processPrivilege != null)//选中的是节点时
            {
                PDCIdAndName selectedObject = (PDCIdAndName)selectedNode.getUserObject();//节点的标识
                selectedObject.id.toString();
                DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();//树的model
                // Tells the model that the node and its subtree changed, so the tree redraws it.
                model.nodeChanged(selectedNode);//节点改变
                model.nodeStructureChanged(selectedNode);//节点结构改变
                String modelName = processPrivilege.getModelName();
                String process = processPrivilege.getProcessName();
                PDSReturnObject processInfo = null;
                // A model that is already loaded is not requested again, and the wrapper is
                // dropped.
                if (Globals.getModelManager().contentsModel(modelName))
                {
                    processInfoWrapper = null;
                    return;
                }
                HashMap hm = new HashMap();
                hm.put("COMMAND","OPENPROCESS");
                hm.put("modelName", modelName);
                hm.put("processName", process);
                hm.put("kind", strDirKind);
                hm.put("userID",Globals.getUserId());
                try
                {
                    ServletConnection conn = new ServletConnection();
                    conn.postData(hm);
                    conn.executeCommand();
                    processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
                    
                    if (!processInfo.isSuccess())
                    {
                        String msg = ((PDSErrorMessage)processInfo).getErrorMessage();
                        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
                        System.out.println(((PDSErrorMessage)processInfo).getErrorMessage());
                        return;
                    }
                    if (processInfoWrapper == null)
                    {
                        processInfoWrapper = new ProcessInfoWrapper();
                    }
                    processInfoWrapper.setKind(Integer.parseInt(strDirKind));
                    processInfoWrapper.setProcessInfo(processInfo);
                }
                catch (Exception ex)
                {
                    // An exception with no message shows a generic localized text instead.
                    if(ex.getMessage() == null)
                        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.195"));
                    else
                        JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
                    ex.printStackTrace();
                }
                // Once the file is shown, the model manager's current model is marked unchanged
                // and not new.
                if (openRemoteFile(processInfoWrapper))
                {
                    Globals.getModelManager().getCurModel().setChanged(false);
                    Globals.getModelManager().getCurModel().setNewCreated(false);
                }
            }
        }
        // A right-button click shows the popup, independently of the double-click branch above.
        if(( e.getModifiers() & InputEvent.BUTTON3_MASK)!=0)
        {
            right(e);
        }
    }
    
    private void right(MouseEvent e)
    {
        // Uses the current selection rather than the node under the pointer, and shows the popup
        // at the pointer only when that selection is a leaf.
        if (jTree1.getLastSelectedPathComponent() != null)
        {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
                    jTree1.getLastSelectedPathComponent();//选中的节点
            if (selectedNode.isLeaf())//选中的是节点时
            {
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
    /**
     * 树上的选中节点改变时进行处理
     *
     * @param e
     *            TreeSelectionEvent
     */
    void jTree1ValueChanged(TreeSelectionEvent e)
    {
        String tempModelNameXML = "";//临时用的文件名xml
        String modelNameXML = "";//临时用的文件名xml
        PDSProcessPrivilege tempPDSProcessPrivilege = null; //临时节点
        
        //如果当前选中的是一个节点(其实文件都是叶子节点)，则开始选中效果处理
        if (jTree1.getLastSelectedPathComponent() != null)
        {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
                    jTree1.getLastSelectedPathComponent();//选中的节点
            if (selectedNode.isLeaf())//点叶子节点
            {
                PDCIdAndName selectedObject = (PDCIdAndName)selectedNode.getUserObject();//获取树节点的id和名称
                tempModelNameXML = selectedObject.name.toString();
                // Cleared first, so a leaf with no matching entry leaves nothing for the actions
                // to act on.
                processPrivilege = null;
                // Without a list the lookup is skipped: processPrivilege stays null while the menu
                // items keep their current state.
                if(fileArray==null)
                    return;
                if(fileArray.length<1)
                    return;
                
                //一个个挖出当前选择的哪个文件，才能显示它的状态
                for(int i =0;i<fileArray.length;i++)
                {
                    tempPDSProcessPrivilege =(PDSProcessPrivilege)fileArray[i];
                    // Matches the leaf's name against each entry's model name plus ".xml". For
                    // example, an entry with model "Order" matches the leaf "Order.xml", and the
                    // first match wins.
                    modelNameXML = tempPDSProcessPrivilege.getModelName()+".xml";

                    if(modelNameXML.equals(tempModelNameXML))
                    {
                        processPrivilege = tempPDSProcessPrivilege;
                        break;
                    }
                }
                // When nothing matches, every item is disabled.
                if(processPrivilege == null)
                {
                    itemDelete.setEnabled(false);
                    itemOpen.setEnabled(false);
                    itemCheckIn.setEnabled(false);
                    itemCheckOut.setEnabled(false);
                    return;
                }
                updateUI(processPrivilege);
                
                // The status label shows the base text followed by the raw privilege value.
                String str = processPrivilege.getPrivilege();
                if(str != null)
                {
                    fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.365")+str);
                }else{
                    fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.365"));
                }
                
                return;
            }
            // A folder was selected, so all items are disabled, while processPrivilege keeps its
            // previous value.
            itemDelete.setEnabled(false);
            itemOpen.setEnabled(false);
            itemCheckIn.setEnabled(false);
            itemCheckOut.setEnabled(false);
        }
    }
    
    /**
     * 刷新展示的文件清单
     *
     */
    public void refreshTree()
    {
        // Starts with every item disabled, since the old selection no longer applies to the new
        // tree.
        itemDelete.setEnabled(false);
        itemOpen.setEnabled(false);
        itemCheckIn.setEnabled(false);
        itemCheckOut.setEnabled(false);
        
        // Holds the combo label only until getProcessDefList replaces it with "0" or "1".
        strDirKind = (String)comboBoxFileDir.getSelectedItem();
        
        // The identity comparison holds because the combo box returns the same String objects from
        // data that it was built with.
        if(strDirKind == data[0])//服务器返回的文件列表赋给树
        {
            // Sets dirType to the value of DIR_TEMP, which updateUI reads.
            dirType = 0;
            PDSProcessListInfo list = (PDSProcessListInfo)getProcessDefList(DIR_TEMP);//获取模版仓库或者正式仓库
            fileProperty = list != null ? list : new PDSProcessListInfo();
            fileArray = list != null ? list.getProcessPrivilege() : null;
            // A new model replaces the old tree, so expansion and selection are lost. The renderer
            // is set again together with it.
            jTree1.setModel(new DefaultTreeModel(initTree()));
            jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
        }
        else if(strDirKind == data[1])
        {
            dirType = 1;
            PDSProcessListInfo list = (PDSProcessListInfo)getProcessDefList(DIR_FORMAL);
            fileProperty = list != null ? list : new PDSProcessListInfo();
            fileArray = list != null ? list.getProcessPrivilege() : null;
            jTree1.setModel(new DefaultTreeModel(initTree()));
            jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
        }
    }
    
    void jButton_ModelSearch_actionPerformed(ActionEvent e)
    {
        // Searches the database for the file paths of models whose name contains the typed text,
        // then expands the tree to show each match. An empty or blank entry shows a prompt and
        // stops.
        String modelName = this.jTextField_ModelName.getText().trim();
        if(modelName.equals(""))
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.524"));
            return;
        }
        
        //转义单引号，防止SQL注入
        String sql = "select process_file_path from t_process_def_manage where model_name like '%" + modelName.replace("'", "''") + "%'";
        Object[][] result = (Object[][])null;
        try
        {
            // A query failure shows a localized message and leaves the tree unchanged.
            result = DbTools.queryDb(Globals.getRmiConnection(), sql);
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.525"));
            return;
        }
        
        String[] path = null;
        
        // When no rows come back, a not-found message is shown instead.
        if(result.length > 0)
        {
        	path = new String[result.length];
        	
        	for(int i = 0;i < result.length;i ++)
        	{
        		// The first column of each row is taken as a slash-separated file path.
        		path[i] = result[i][0].toString();
        	}
        	
        	//先收起根下的所有节点，再按查到的路径逐个展开
        	TreeNode root = (TreeNode)jTree1.getModel().getRoot();
        	TreePath rootPath = new TreePath(root);
        	// Only the root's direct children are collapsed. Deeper nodes keep their own state but
        	// are hidden under them.
        	Enumeration en = root.children();
        	while(en.hasMoreElements())
        	{
        		TreeNode n = (TreeNode)en.nextElement();
        		TreePath subPath = rootPath.pathByAddingChild(n);
        		jTree1.collapsePath(subPath);
        	}
        	for(int i = 0;i < path.length;i ++)
        	{
            	// String.split turns "/a/b/c.xml" into "", "a", "b" and "c.xml". Starting at index
            	// 1 drops the empty part and leaves a, b and c.xml.
            	String[] paths = path[i].split("/");
            	
            	ArrayList pathList = new ArrayList();
            	for(int j = 1;j < paths.length;j ++)
            	{
            		pathList.add(paths[j]);
            	}
            	
                // Each path gets its own list, because expandTree removes names from the list as
                // it goes.
                expandTree(jTree1,new TreePath(root),pathList);
            }
        	
        	// The text field is cleared only after a search that found rows.
        	this.jTextField_ModelName.setText("");
        	
            return;
        }
        else
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.526"));
            return;
        }
    }
    
    /**
     * 按路径名称列表逐级展开树节点
     *
     * @param tree 流程定义文件树
     * @param parent 当前父路径
     * @param pathList 剩余的节点名称
     */
    private static void expandTree(JTree tree, TreePath parent, ArrayList pathList)
    {
        // Walks one level per call. It finds the child whose toString() equals the first remaining
        // name, removes that name, expands the parent and recurses into the child. For a, b and
        // c.xml, this expands the root, then a, then b, and stops at the leaf c.xml, which is left
        // visible. A name with no matching child ends the walk at that level.
        TreeNode node = (TreeNode)parent.getLastPathComponent();
        if (node.isLeaf())
        {
            return;
        }
        Enumeration e = node.children();
        while (e.hasMoreElements())
        {
        	TreeNode n = (TreeNode) e.nextElement();
            // DefaultMutableTreeNode.toString() returns its user object's toString(), so the match
            // depends on how PDCIdAndName renders itself.
            if (n.toString().equals(pathList.get(0).toString()))
            {
                TreePath path = parent.pathByAddingChild(n);
                pathList.remove(0);
                tree.expandPath(parent);
                expandTree(tree,path,pathList);                
                break;
            }
        }
    }
}

/*
 * Shows a modal dialog that lists process definitions fetched from a server and lets the user
 * open, delete, check in or check out one of them. The combo box picks the temporary or formal
 * directory. Each pick asks the server for that directory's list, rebuilds the tree from each
 * entry's path, and records the directory kind that open and delete later send. Selecting a leaf
 * finds its privilege entry, stores it in processPrivilege, and enables the buttons that its
 * privilege and directory allow. The open, delete and check buttons, and a double-click, then read
 * that field. showOpenDialog blocks until the dialog is disposed and returns the wrapper left by
 * the handler that closed it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.mainframe.FilenameView;
import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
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
import java.awt.event.InputEvent;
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

/**
 * Keeps the current listing, the selected entry and the result in fields shared by its event
 * handlers, each of which makes its server call synchronously.
 */
public class OpenProcessDefDialog extends JDialog
{
	/**
	 * Directory kind as a string: GetProcessDefList stores "0" or "1" here, open and delete send
	 * it as the kind, and open parses it back to an int. refreshTree briefly holds the selected
	 * combo label in it before the list call overwrites it.
	 */
	private String strDirKind = null;
	/**
	 * Privilege entry matched to the selected leaf by jTree1_valueChanged, or null when no entry
	 * matches; the open, delete and check paths are reached only while their buttons are enabled,
	 * which follows a match.
	 */
	private PDSProcessPrivilege processPrivilege = null;
	/**
	 * Result handed back by showOpenDialog: filled by a successful open, set to null when the
	 * chosen model is already loaded, and replaced with an empty one after a delete.
	 */
	private ProcessInfoWrapper processInfoWrapper = new ProcessInfoWrapper();
    /**
     * Combo labels: index 0 is the temporary directory and index 1 the formal one, matching
     * DIR_TEMP and DIR_FORMAL. refreshTree compares the selected item to these exact String
     * objects by reference.
     */
    private String[] data = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.362"),I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.363")};
    /**
     * Last list received from the server; initTree walks it through hasMoreObjects and nextObject
     * to build the tree.
     */
    private PDSProcessListInfo fileProperty = new PDSProcessListInfo();
    /**
     * Directory codes, also sent to the server as the kind parameter, so DIR_TEMP goes out as "0".
     */
    public static final int DIR_TEMP = 0;
    public static final int DIR_FORMAL = 1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel southPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JPanel jPanel1 = new JPanel();
    private JComboBox comboBoxFileDir = new JComboBox(data);
    private JButton okButton = new JButton();
    private JLabel fileStateLabel = new JLabel();
    private JButton checkInOrOutButton = new JButton();
    private JButton deleteButton = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();

    /**
     * Privilege entries of the current listing, searched when a leaf is selected; null when the
     * last list request failed.
     */
    private Object[] fileArray = null;
    private FilenameView[] fileView = null;
    private FilenameView oldFileView = null;
    /**
     * Directory of the current listing, set by refreshTree and read by updateUI; its default of
     * DIR_TEMP matches the temporary list loaded in jbInit.
     */
    private int dirType = 0;
    JScrollPane jScrollPane1 = new JScrollPane();
    JTree jTree1 = new JTree();
    /**
     * Used to split each process path, to rejoin the remaining segments during recursion, and as
     * the root node's name.
     */
    private String _SEPARATOR = "/";
    /**
     * Exceptions from building the UI or from the first list request are printed, and the dialog
     * is still created, possibly with an empty tree.
     */
    public OpenProcessDefDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The modal false passed here has no effect, because jbInit calls setModal(true).
     */
    public OpenProcessDefDialog()
    {
        this(null, "", false);
    }

    /**
     * Sends OPENPROCESSLIST for the given directory and the current user, and also records that
     * directory as strDirKind; for example, DIR_FORMAL gives "1". Returns the response only when
     * it reports success; a server failure prints its message and yields null. If an exception is
     * thrown, the value assigned so far is returned, which is null when the request itself failed,
     * and callers treat null as no listing.
     */
    private PDSReturnObject GetProcessDefList(int dir)
    {
        strDirKind=(new Integer(dir)).toString();
        HashMap hm=new HashMap(); //CommandObject

        hm.put("COMMAND", "OPENPROCESSLIST");
        hm.put("kind", strDirKind);
        hm.put("userID", Globals.getUserId());

        PDSReturnObject retObject=null;
        try
        {
            ServletConnection conn=new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            retObject=(PDSReturnObject)conn.getHttpResponse().getTheObject();
            if(retObject.isSuccess())
                return retObject;
            else
            {
                System.out.println(((PDSErrorMessage)retObject).getErrorMessage());
                return null;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return retObject;
    }



    /**
     * Resizes the dialog and centres it, then shows it. Since jbInit makes it modal, setVisible
     * blocks until a handler disposes it, so the returned wrapper is whatever that handler left:
     * unchanged after cancel, null when the model was already loaded.
     */
    public ProcessInfoWrapper showOpenDialog()
    {
        setSize(400,450);
        Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
        // Centres with integer halves; for example, on a 1920x1080 screen the 400x450 dialog goes
        // to (760, 315).
        setLocation((d.width-getSize().width)/2,(d.height-getSize().height)/2);
        setVisible(true);
        return processInfoWrapper;
    }

    /**
     * Builds the layout and wires each control to its handler, then loads the temporary
     * directory's list so the tree is filled before the dialog is shown.
     */
    void jbInit() throws Exception
    {     
        // Action buttons start disabled and are enabled only once a leaf with a matching entry is
        // selected.
        deleteButton.setEnabled(false);
        checkInOrOutButton.setEnabled(false);
        okButton.setEnabled(false);
        cancelButton.setEnabled(true);
        // Forces modality whatever the constructor was given; showOpenDialog relies on this to
        // block.
        setModal(true);
        setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.364"));
        // showOpenDialog later replaces this size with 400x450.
        this.setSize(new Dimension(400, 275));
        this.getContentPane().setLayout(borderLayout2);
        cancelButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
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
        okButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.229"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.365"));
        checkInOrOutButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.516"));
        checkInOrOutButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                checkInOrOutButton_actionPerformed(e);
            }
        });
        deleteButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.117"));
        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteButton_actionPerformed(e);
            }
        });
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.366"));
        jTree1.setBackground(Color.white);
        // Single selection keeps one current entry, since the handlers act on a single
        // processPrivilege.
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Clearing the model means that if the request below fails, the tree stays empty instead
        // of showing JTree's default sample data.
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
        // Label and combo share row 0, where the combo takes the extra width; the tree's scroll
        // pane spans both columns in row 1 and takes all extra space; the state label sits in row
        // 2.
        jPanel1.add(comboBoxFileDir,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
        jPanel1.add(fileStateLabel,    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
        jPanel1.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        jPanel1.add(jScrollPane1,    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        jScrollPane1.getViewport().add(jTree1, null);
        // The initial listing is the temporary directory, matching the combo's first item and
        // dirType's default.
        PDSReturnObject listObject = GetProcessDefList(DIR_TEMP);
        // On failure this returns before the custom cell renderer is installed; refreshTree
        // installs it on a later successful load.
        if(listObject == null) { fileArray = null; jTree1.setModel(null); return; }
        fileProperty = (PDSProcessListInfo)listObject;
        fileArray = fileProperty.getProcessPrivilege();
        jTree1.setModel(new DefaultTreeModel(initTree()));
        jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
    }

    /**
     * Resets the action buttons, then enables them from the entry's privilege, compared ignoring
     * case, and from the current directory. In the temporary directory, read-only allows open only
     * and writable allows open, delete and the check button. In the formal directory, read-only
     * allows open only and can-checkout allows all three. Any other privilege leaves only cancel
     * enabled.
     */
    private void updateUI(PDSProcessPrivilege privilege)
    {
		deleteButton.setEnabled(false);
        checkInOrOutButton.setEnabled(false);
        okButton.setEnabled(false);
        cancelButton.setEnabled(true);
        if(dirType == DIR_TEMP)
        {
              if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_READONLY))
              {
                okButton.setEnabled(true);
              }
              if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_WRITABLE))
              {
                okButton.setEnabled(true);
                deleteButton.setEnabled(true);
                checkInOrOutButton.setEnabled(true);

              }
        }
        if(dirType == DIR_FORMAL)
        {
              if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_READONLY))
              {
                okButton.setEnabled(true);
              }
              if(privilege.getPrivilege().equalsIgnoreCase(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
              {
                okButton.setEnabled(true);
                deleteButton.setEnabled(true);
                checkInOrOutButton.setEnabled(true);
              }
        }
    }

    /**
     * Any combo change reloads the list for the newly chosen directory.
     */
    void comboBoxFileDir_actionPerformed(ActionEvent e)
    {
        refreshTree();
    }

    /**
     * Closes without touching processInfoWrapper, so showOpenDialog returns whatever wrapper it
     * holds.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * If the model manager already holds the model, the dialog closes with a null result.
     * Otherwise OPENPROCESS is sent with the directory kind, and the kind and response are stored
     * in processInfoWrapper. A server failure shows its message and keeps the dialog open for
     * another choice; an exception shows its message but still falls through to refreshing the
     * main panel's tree and closing.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        String model=processPrivilege.getModelName();
        String process=processPrivilege.getProcessName();

        PDSReturnObject processInfo=null;
        if(Globals.getModelManager().contentsModel(model))
        {
          processInfoWrapper = null;
          dispose();
          return;
        }

        HashMap hm=new HashMap(); //CommandObject
        hm.put("COMMAND", "OPENPROCESS");
        hm.put("modelName", model);
        hm.put("processName", process);
        hm.put("kind", strDirKind);
        hm.put("userID", Globals.getUserId());

        try
        {
            ServletConnection conn=new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
            if(!processInfo.isSuccess())
            {
                String msg=((PDSErrorMessage)processInfo).getErrorMessage();
                JOptionPane.showMessageDialog(Globals.getMainFrame(),msg);

                System.out.println(((PDSErrorMessage)processInfo).getErrorMessage());
                return;
            }
            // strDirKind holds "0" or "1" from the last list request, so this yields DIR_TEMP or
            // DIR_FORMAL.
            processInfoWrapper.setKind(Integer.parseInt(strDirKind));
            processInfoWrapper.setProcessInfo(processInfo);
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),ex.getMessage());
            ex.printStackTrace();
        }

        Globals.getApplet().getProcessFilePanel().refreshTree();
        dispose();
    }

    /**
     * The button's label decides the command: refreshTree gives it the I18N.516 label in the
     * temporary directory, sent as CHECKIN, and the I18N.517 label in the formal one, sent as
     * CHECKOUT. The list is reloaded afterwards either way, so the tree and buttons reflect the
     * server's state after the command.
     */
    void checkInOrOutButton_actionPerformed(ActionEvent e)
    {
        if(checkInOrOutButton.getText().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.516")))
        {
            checkModelInOrOut("CHECKIN");
        }
        else if(checkInOrOutButton.getText().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.517")))
        {
            checkModelInOrOut("CHECKOUT");
        }

        refreshTree();
    }

    /**
     * Sends the given command for the selected model and process; unlike open and delete, it sends
     * no directory kind. A server failure is only printed and returns early, skipping the main
     * panel refresh that both a success and an exception reach.
     */
    private void checkModelInOrOut(String cmd)
    {
        String model=processPrivilege.getModelName();
        String process=processPrivilege.getProcessName();

        HashMap hm=new HashMap(); //CommandObject
        hm.put("COMMAND", cmd);
        hm.put("modelName", model);
        hm.put("processName", process);
        hm.put("userID", Globals.getUserId());

        PDSReturnObject msgObject=null;
        try
        {
            ServletConnection conn=new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            msgObject =(PDSReturnObject)conn.getHttpResponse().getTheObject();
            if(!msgObject.isSuccess())
            {
                System.out.println(((PDSErrorMessage)msgObject).getErrorMessage());
                return;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        Globals.getApplet().getProcessFilePanel().refreshTree();
    }

    /**
     * Asks for confirmation, then sends DELETEPROCESS for the selected entry in the current
     * directory. On success the result wrapper is replaced with an empty one, so no earlier open
     * result is returned; a server failure shows the message and returns without refreshing.
     * Success and an exception both reload this dialog's tree and the main panel's tree.
     */
    void deleteButton_actionPerformed(ActionEvent e)
    {
        int answer=JOptionPane.showConfirmDialog(Globals.getMainFrame(),
        	I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.367"),
        	I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.117"),
        	JOptionPane.OK_CANCEL_OPTION);
        // Anything other than OK, including closing the confirmation dialog, aborts the delete.
        if(answer != JOptionPane.OK_OPTION)
            return;

        String model=processPrivilege.getModelName();
        String process=processPrivilege.getProcessName();

        HashMap hm=new HashMap(); //CommandObject
        hm.put("COMMAND", "DELETEPROCESS");
        hm.put("modelName", model);
        hm.put("processName", process);
        hm.put("kind", strDirKind);
        hm.put("userID", Globals.getUserId());

        try
        {
            ServletConnection conn=new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            PDSReturnObject processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
            if(!processInfo.isSuccess())
            {
                String msg=((PDSErrorMessage)processInfo).getErrorMessage();
                 JOptionPane.showMessageDialog(Globals.getMainFrame(),msg);

                System.out.println(((PDSErrorMessage)processInfo).getErrorMessage());
                return;
            }
            processInfoWrapper = new ProcessInfoWrapper();
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),ex.getMessage());
            ex.printStackTrace();
        }
        refreshTree();
        Globals.getApplet().getProcessFilePanel().refreshTree();
    }

    /**
     * Builds one FilenameView per privilege entry, labelled with the entry's toString and given
     * the icon for its privilege, compared case-sensitively; writable and can-checkout share one
     * icon. An entry whose privilege matches none of the four kinds gets no image. The array is
     * also kept in the fileView field.
     */
    private FilenameView[] getFileView(Object[] fileArray)
    {
        ImageResource imgRes = ImageFactory.getImageResource();
        Image normalImg  = imgRes.getIcon(67).getImage();
        Image readonlyImg = imgRes.getIcon(68).getImage();
        Image cannotuseImg = imgRes.getIcon(69).getImage();
        fileView = new FilenameView[fileArray.length];
        for(int i=0;i<fileArray.length;i++)
	    {
		    PDSProcessPrivilege privilege = (PDSProcessPrivilege)fileArray[i];
            String name = privilege.toString();
            fileView[i]=new FilenameView();
            fileView[i].setText(name);
            if(privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
                || privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
                fileView[i].setImage(normalImg);
            else if(privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                fileView[i].setImage(readonlyImg);
            else if(privilege.getPrivilege().equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                fileView[i].setImage(cannotuseImg);
	    }
        return fileView;
    }
     /**
      * Creates a root named by the separator with ID D[-1], then inserts each entry of
      * fileProperty by its path; entries are read through hasMoreObjects and nextObject rather
      * than from fileArray.
      */
     DefaultMutableTreeNode initTree()
    {
        DefaultMutableTreeNode root = null;
        root = new DefaultMutableTreeNode(new PDCIdAndName("D[-1]", _SEPARATOR));
		while(fileProperty.hasMoreObjects())
		{
			PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege)fileProperty.nextObject();

	        initFileTree(
	            root,
	            String.valueOf(processPrivilege.getProcID()),
	            processPrivilege.getProcPath(),
	            processPrivilege.getPrivilege());
		}

        return root;
    }

    /**
     * Inserts one entry under parentNode, handling one path segment per recursion level. With more
     * than one segment, it reuses the child named like the first segment or creates one, then
     * recurses with the remaining segments rejoined behind a leading separator; with one segment
     * it adds the leaf. For example, if each split yields the path's non-empty segments, a
     * writable entry with ID 7 and path a/b/p.xml creates folder nodes D[7] a and D[7] b unless
     * they exist, and adds leaf W[7] p.xml under b.
     */
    void initFileTree(
        DefaultMutableTreeNode parentNode,
        String procID,
        String procPath,
        String privilege)
    {
        DefaultMutableTreeNode subTreeNode = null;
        try{
            String []procPathArray = StringUtil.split(procPath, _SEPARATOR);
            if(procPathArray.length > 1) {
                int i = 0;
                if(isGetNode(parentNode, procPathArray[i])) { //contains this node
                    // An existing folder is shared, so entries in the same folder end up under one
                    // node; the folder keeps the ID of the entry that created it.
                    String tempString = "";
                    subTreeNode = getNodeByPath(parentNode, procPathArray[i]);
                    for(i = 1; i < procPathArray.length; i++)
                        tempString += _SEPARATOR + procPathArray[i];
                    initFileTree( subTreeNode, procID, tempString, privilege);
                }
                else
                {
                    // indexOf <= 0 treats a segment without .xml, or one starting with it, as a
                    // folder. A segment with .xml after its first character gets a W, R or N
                    // prefix by privilege even when more segments follow.
                    if(procPathArray[i].indexOf(".xml")<=0){
                    	subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("D["+procID+"]", procPathArray[i]));
                    }
                    else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
                        || privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT) )
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]", procPathArray[i]));
                    else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]", procPathArray[i]));
                    else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]", procPathArray[i]));
                    // A privilege outside the three groups leaves subTreeNode null, and adding
                    // null throws IllegalArgumentException. The catch below prints it, and the
                    // rest of that entry is dropped.
                    parentNode.add(subTreeNode);
                    String tempString = "";
                    for(i = 1; i < procPathArray.length; i++)
                        tempString += _SEPARATOR + procPathArray[i];
                    initFileTree(subTreeNode, procID, tempString, privilege);
                }
            }
            else //only remain the last node.
            {
                 // The last segment is always added as a new leaf with no duplicate check, so two
                 // entries with the same full path give two sibling leaves.
                 if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
                    || privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT) )
                    subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]", procPathArray[0]));
                else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]", procPathArray[0]));
                else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                        subTreeNode = new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]", procPathArray[0]));
                parentNode.add(subTreeNode);
            }
        }
        catch (Exception e) {
            // Errors are only printed; initTree continues with the next entry, and any nodes
            // already added for this one stay.
            System.out.println(e.getMessage());
        }
    }
    /**
     * Returns true if any direct child's name equals the segment; every child is checked without
     * stopping early. Only names are compared, so a folder and a leaf with the same name are not
     * told apart.
     */
    boolean isGetNode(DefaultMutableTreeNode parentNode, String theFilePath) {
        Enumeration enu = parentNode.children();
        boolean flag = false;
        while(enu.hasMoreElements()){
            PDCIdAndName aa = (PDCIdAndName)((DefaultMutableTreeNode)enu.nextElement()).getUserObject();
            if(aa.name.toString().equals(theFilePath))
                flag = true;
        }
        return flag;
    }
    /**
     * Returns the first direct child whose name equals the segment, or null; initFileTree calls it
     * only after isGetNode found a match.
     */
    DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode, String theFilePath) {
       int count = parentNode.getChildCount();
       for(int i = 0; i < count; i++){
            PDCIdAndName aa = (PDCIdAndName)((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject();
            if(aa.name.toString().equals(theFilePath))
                return (DefaultMutableTreeNode)parentNode.getChildAt(i);
        }
        return null;
    }
 /**
  * A left double-click on a leaf opens it the same way as the OK button, but only while OK is
  * enabled, so the leaf must already have matched an entry; the first click has set
  * processPrivilege through the selection listener. Unlike OK, success does not refresh the main
  * panel's tree before closing.
  */
 void jTree1_mouseClicked(MouseEvent e) {
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            if(e.getClickCount() == 2) {
                if(jTree1.getLastSelectedPathComponent() != null) {
                    DefaultMutableTreeNode selectedNode =
                        (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
                    if(selectedNode.isLeaf() && okButton.isEnabled()) {
                        PDCIdAndName selectedObject = (PDCIdAndName)selectedNode.getUserObject();
                        String filenameID = selectedObject.id.toString();
                        DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
                        // Fires change events for the selected node so the tree redraws it.
                        model.nodeChanged(selectedNode);
                        model.nodeStructureChanged(selectedNode);

                        String modelName=processPrivilege.getModelName();
                        String process=processPrivilege.getProcessName();

                        PDSReturnObject processInfo=null;
                        // If the model is already loaded, the dialog closes with a null result
                        // instead of requesting the model again.
                        if(Globals.getModelManager().contentsModel(modelName))
                        {
                          processInfoWrapper = null;
                          dispose();
                          return;
                        }

                        HashMap hm=new HashMap(); //CommandObject
                        hm.put("COMMAND", "OPENPROCESS");
                        hm.put("modelName", modelName);
                        hm.put("processName", process);
                        hm.put("kind", strDirKind);
                        hm.put("userID", Globals.getUserId());

                        try
                        {
                            ServletConnection conn=new ServletConnection();
                            conn.postData(hm);
                            conn.executeCommand();
                            processInfo=(PDSReturnObject)conn.getHttpResponse().getTheObject();
                            if(!processInfo.isSuccess())
                            {
                                String msg=((PDSErrorMessage)processInfo).getErrorMessage();
                                JOptionPane.showMessageDialog(Globals.getMainFrame(),msg);

                                System.out.println(((PDSErrorMessage)processInfo).getErrorMessage());
                                // A server failure keeps the dialog open for another choice.
                                return;
                            }
                            processInfoWrapper.setKind(Integer.parseInt(strDirKind));
                            processInfoWrapper.setProcessInfo(processInfo);
                        }
                        catch(Exception ex)
                        {
                            JOptionPane.showMessageDialog(Globals.getMainFrame(),ex.getMessage());
                            ex.printStackTrace();
                        }

                        dispose();
                    }
                }
            }
        }
    }

    /**
     * Runs on every selection change. A leaf is matched to an entry of fileArray and drives the
     * buttons and the state label; a folder disables every action button.
     */
    void jTree1_valueChanged(TreeSelectionEvent e) {
        String tempModelName_XML = "";
        String modelName_XML = "";
        PDSProcessPrivilege tempPDSProcessPrivilege = null;
        // A null selection, as when setModel clears the selection during a reload, changes
        // nothing.
        if(jTree1.getLastSelectedPathComponent() != null) {
            DefaultMutableTreeNode selectedNode =
                (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
            if(selectedNode.isLeaf()) {
                PDCIdAndName selectedObject = (PDCIdAndName)selectedNode.getUserObject();
                tempModelName_XML = selectedObject.name.toString();
				// Leaves are matched to list entries by name: a leaf matches an entry whose model
				// name plus ".xml" equals it. The first match wins. If nothing matches,
				// processPrivilege is left null.
				processPrivilege = null;
				// With no listing the method returns here, leaving processPrivilege null and the
				// buttons as they were.
				if(fileArray == null) return;
		        if(fileArray.length < 1) return;
				for(int i = 0; i<fileArray.length; i++){
					tempPDSProcessPrivilege = (PDSProcessPrivilege)fileArray[i];
					modelName_XML = tempPDSProcessPrivilege.getModelName()+".xml";
					if(modelName_XML.equals(tempModelName_XML)){
                        processPrivilege = tempPDSProcessPrivilege;
						break;
					}
				}
                // An unmatched leaf cannot be opened, deleted or checked in or out.
                if(processPrivilege == null) {
                    deleteButton.setEnabled(false);
                    checkInOrOutButton.setEnabled(false);
                    okButton.setEnabled(false);
                    return;
                }
                updateUI(processPrivilege);

                // The state label shows the fixed I18N.365 text followed directly by the raw
                // privilege string, with no separator.
                String str = processPrivilege.getPrivilege();
	            if(str!=null)
                    fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.365") + str);
	            else
	                fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.365"));
            }
		    else{
		        deleteButton.setEnabled(false);
                checkInOrOutButton.setEnabled(false);
                okButton.setEnabled(false);
                cancelButton.setEnabled(true);
            }
        }
    }




    /**
     * Reloads the list for the directory chosen in the combo. The buttons are disabled first
     * because the old selection goes away with the old model; then dirType, the list, the tree and
     * the check button's label are set for that directory.
     */
    void refreshTree()
    {
        deleteButton.setEnabled(false);
        checkInOrOutButton.setEnabled(false);
        okButton.setEnabled(false);
        cancelButton.setEnabled(true);
        // The selected item is the same String object as in data, so the reference comparisons
        // below pick the branch; GetProcessDefList then overwrites strDirKind with "0" or "1".
        strDirKind=(String)comboBoxFileDir.getSelectedItem();
        if(strDirKind==data[0])
        {
            dirType = DIR_TEMP;
            PDSReturnObject listObject = GetProcessDefList(DIR_TEMP);
            // A failed request empties the tree and clears fileArray, but keeps the dirType set
            // above and the previous check button label.
            if(listObject == null) { fileArray = null; jTree1.setModel(null); return; }
            fileProperty = (PDSProcessListInfo)listObject;
            fileArray = fileProperty.getProcessPrivilege();
            jTree1.setModel(new DefaultTreeModel(initTree()));
            jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
            // Temporary directory label, which checkInOrOutButton_actionPerformed maps to CHECKIN.
            checkInOrOutButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.516"));
        }
        else if(strDirKind==data[1])
        {
            dirType = DIR_FORMAL;
            PDSReturnObject listObject = GetProcessDefList(DIR_FORMAL);
            if(listObject == null) { fileArray = null; jTree1.setModel(null); return; }
            fileProperty = (PDSProcessListInfo)listObject;
            fileArray = fileProperty.getProcessPrivilege();
            jTree1.setModel(new DefaultTreeModel(initTree()));
            jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
            // Formal directory label, which checkInOrOutButton_actionPerformed maps to CHECKOUT.
            checkInOrOutButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.517"));
        }
    }
}

/*
 * Shows the server's process definitions as a tree in a Swing panel and sends open, delete,
 * check-in and check-out requests for the selected entry. A combo box picks the temporary or
 * formal directory. refreshTree fetches that directory's privilege list from the servlet, and
 * initTree with initFileTree splits each process path into directory and file nodes. Selecting a
 * leaf resolves processPrivilege from fileArray; the popup actions and double-click both read it,
 * and updateUI(privilege) enables menu items to match. Opening builds a model from the returned
 * content with XPDLModelBuilder, registers it globally and shows its first process in a pane.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.mainframe.FilenameView;
import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.powerprocess.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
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

public class ProcessFilePanel extends JPanel {
	private static final long serialVersionUID = 3921755100205502237L;
	/**
	 * Directory kinds; getProcessDefList sends these numbers to the server as the "kind"
	 * parameter, and dirType holds one of them to choose the menu rules in updateUI.
	 */
	public final static int DIR_TEMP = 0;
	public final static int DIR_FORMAL = 1;

	/**
	 * Holds the kind sent with open, delete and list requests. refreshTree first stores the combo
	 * label here, then getProcessDefList overwrites it with "0" or "1", so the open path can parse
	 * it with Integer.parseInt.
	 */
	private String strDirKind = null;
	/**
	 * Privilege entry of the currently selected leaf, set by jTree1ValueChanged; the actions and
	 * check-in/out read its model and process names, and it is null when the leaf matches no
	 * entry.
	 */
	private PDSProcessPrivilege processPrivilege = null;
	/**
	 * Carries the server's open or delete response plus its kind into openRemoteFile; the open
	 * paths set it to null when the model is already loaded and recreate it on the next successful
	 * request.
	 */
	private ProcessInfoWrapper processInfoWrapper = new ProcessInfoWrapper();
	/**
	 * Combo labels: index 0 selects DIR_TEMP and index 1 selects DIR_FORMAL in refreshTree.
	 */
	private String[] data = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.362"), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.363")};

	/**
	 * Iterated once by initTree through hasMoreObjects/nextObject, which is why every refresh
	 * replaces it with a freshly fetched list, or an empty one, before rebuilding the tree.
	 */
	private PDSProcessListInfo fileProperty = new PDSProcessListInfo();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JComboBox comboBoxFileDir = new JComboBox(data);
	private JLabel fileStateLabel = new JLabel();

	private BorderLayout borderLayout = new BorderLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();

	private JLabel jLabel_ModelName = new JLabel();
	private JTextField jTextField_ModelName = new JTextField();
	private JButton jButton_ModelSearch = new JButton();

	/**
	 * Privilege entries of the current directory, searched linearly by jTree1ValueChanged; null
	 * when the list request failed.
	 */
	private Object[] fileArray = null;
	/**
	 * Filled and returned by getFileView, one entry per element of the array passed in.
	 */
	private FilenameView[] fileView = null;

	/**
	 * Starts at 0, which equals DIR_TEMP and so agrees with the temporary list that jbInit loads
	 * first.
	 */
	private int dirType = 0;
	JScrollPane jScrollPane1 = new JScrollPane();
	JTree jTree1 = new JTree();
	/**
	 * Separator used both to split process paths and to rejoin the remaining segments during
	 * recursion.
	 */
	private String _SEPARATOR = "/";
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
	 * Exceptions from building the UI are only printed, so a failure leaves a partly built panel
	 * instead of failing construction.
	 */
	public ProcessFilePanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns false for a null wrapper or one whose info is not a PDSProcessInfo. Otherwise it
	 * builds and registers the model, loads participants and refreshes the views, then returns
	 * true even if the participant request failed.
	 */
	private boolean openRemoteFile(ProcessInfoWrapper processInfoWrapper) {
		if (processInfoWrapper == null)
			return false;

		if (processInfoWrapper.getProcessInfo() instanceof PDSProcessInfo) {
			String processFileContent = ((PDSProcessInfo) processInfoWrapper
					.getProcessInfo()).getProcessInfo();

			// The content string is encoded with the charset name stored under the I18N key
			// "I18N.language"; if that fails, in stays null and the builder receives null.
			InputStream in = null;
			try {
				in = new ByteArrayInputStream(processFileContent
						.getBytes(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.language")));
			} catch (Exception ex) {
				System.out.println("PDCFOpenCommand.class : " + ex.getMessage());
			}

			// 使用模型构造工具
			XPDLModelBuilder xmb = new XPDLModelBuilder();
			// 开始模型构造
			GMModel gmm = xmb.build(in);

			// 向模型管理器注册模型,并设置模型类别
			Globals.getModelManager().addModel(gmm);
			// The kind comes from the wrapper, which holds the value parsed from strDirKind, so
			// the model records whether it came from the temporary or the formal directory.
			gmm.setModelKind(processInfoWrapper.getKind());

			// The participant request uses the header name and the first process's name; a failure
			// here is only printed, and the model then keeps no participant list from the server.
			PDSParticipantListInfo participantList = new PDSParticipantListInfo();
			ArrayList participantListArray = new ArrayList();
			ModelHeader header = gmm.getModelHeader();
			String model1 = header.getName();
			WorkflowProcessModel curProcess = (WorkflowProcessModel) gmm
					.getProcesses().get(0);
			String process1 = curProcess.getName();
			// 从服务器获取参与者列表.
			try {
				ServletConnection conn = new ServletConnection();
				HashMap command = new HashMap();
				command.put("COMMAND", "PARTICIPANTLIST");
				command.put("modelName", model1);
				command.put("processName", process1);
				conn.postData(command);
				conn.executeCommand();
					PDSReturnObject result = (PDSReturnObject) conn
							.getHttpResponse().getTheObject();
					// On success the response object itself is the participant list; its cursor is
					// reset and drained into participantListArray.
					if (result.isSuccess()) {
						participantList = (PDSParticipantListInfo) result;
						PDSParticipantInfo participantInfo = null;
						participantList.positionReset();
						while (participantList.hasMoreObjects()) {
							participantInfo = (PDSParticipantInfo) participantList
									.nextObject();
							participantListArray.add(participantInfo);
						}
						gmm.setParticipants(participantListArray);
					} else {
						// On failure the response is treated as a PDSErrorMessage, and its next
						// object supplies the printed message.
						PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result)
								.nextObject();
						System.out.println(error.getErrorMessage());
					}
			} catch (Exception exp) {
				System.out.println(exp.getMessage());
			}

			// Only when the model has a process is a pane opened and the process tree refreshed,
			// both for the first process.
			if (gmm.getProcesses().size() > 0) {
				// 将流程模型添加到流程图管理器.

				Globals
						.getTabbedPane()
						.addProcessPane(
								(WorkflowProcessModel) gmm
										.getProcesses().get(0), null);

				// 刷新流程树.
				Globals
						.getApplet()
						.getProcessTreeView()
						.refresh(
								(WorkflowProcessModel) gmm
										.getProcesses().get(0));
			}

			// The model tree, menus and this panel are refreshed, and the file tree is rebuilt so
			// it shows any state change after opening.
			Globals.getApplet().getModelTreeView().refresh();
			// 更新菜单UI.
			Globals.getApplet().UpdateMenuUI();
			// Calls JComponent's no-argument updateUI, not the privilege overload below.
			updateUI();
			refreshTree();
			return true;
		} else
			return false;
	}

	/**
	 * Requests OPENPROCESSLIST for one directory kind and user. It returns the response on success
	 * and null on a server error. On an exception it returns retObject as it stood, which is null
	 * if the response was never read.
	 */
	private PDSReturnObject getProcessDefList(int dir) {
		// Side effect: strDirKind becomes "0" or "1" here, and the open and delete actions later
		// send that value.
		strDirKind = new Integer(dir).toString();
		HashMap hm = new HashMap();
		hm.put("COMMAND", "OPENPROCESSLIST");
		hm.put("kind", strDirKind);
		hm.put("userID", Globals.getUserId());

		PDSReturnObject retObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();

				retObject = (PDSReturnObject) conn.getHttpResponse()
						.getTheObject();
				// 处理servlet返回结果.
				if (retObject.isSuccess())
					return retObject;
				else {
					System.out
							.println(((PDSErrorMessage) retObject)
									.getErrorMessage());
					return null;
				}

		} catch (Exception ex) {
			ex.printStackTrace();
			return retObject;
		}
	}

	/**
	 * Builds the four popup actions, loads the temporary directory list, creates the tree with its
	 * listeners and lays out the search row, the combo, the tree and the status label.
	 */
	void jbInit() throws Exception {
		this.setLayout(new BorderLayout());


		popup = new AutoPositionJPopupMenu();

		// Check-in and check-out share checkModelInOrOut and rebuild the tree only when the server
		// reports success.
		checkInAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.83")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {

				if (checkModelInOrOut("CHECKIN"))
					refreshTree();
			}
		};

		checkOutAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.86")) {
			private static final long serialVersionUID = 743791251338983521L;

			public void actionPerformed(ActionEvent evt) {
				if (checkModelInOrOut("CHECKOUT"))
					refreshTree();
			}
		};
		// Opens the selected process. A model already in the model manager is not fetched again.
		// Otherwise it sends OPENPROCESS with the current kind and passes the response through
		// processInfoWrapper to openRemoteFile.
		openAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.84")) {
			private static final long serialVersionUID = 8687223469721328036L;

			public void actionPerformed(ActionEvent evt) {
				String model = processPrivilege.getModelName();
				String process = processPrivilege.getProcessName();
				PDSReturnObject processInfo = null;

				if (Globals.getModelManager().contentsModel(model)) {
					// 如果流程模型已在模型管理器中,直接返回.
					processInfoWrapper = null;
					return;
				}

				HashMap hm = new HashMap();
				hm.put("COMMAND", "OPENPROCESS");
				hm.put("modelName", model);
				hm.put("processName", process);
				hm.put("kind", strDirKind);
				hm.put("userID", Globals.getUserId());

				try {
					ServletConnection conn = new ServletConnection();
					conn.postData(hm);
					conn.executeCommand();
						processInfo = (PDSReturnObject) conn.getHttpResponse()
								.getTheObject();
						// 处理servlet返回结果.
						if (!processInfo.isSuccess()) {
							String msg = ((PDSErrorMessage) processInfo).getErrorMessage();
							JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
							System.out
									.println(((PDSErrorMessage) processInfo)
											.getErrorMessage());
							return;
						}
						// The wrapper may have been set to null by an earlier open of an already
						// loaded model, so it is recreated here.
						if (processInfoWrapper == null)
							processInfoWrapper = new ProcessInfoWrapper();

						processInfoWrapper.setKind(Integer.parseInt(strDirKind));
						processInfoWrapper.setProcessInfo(processInfo);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
					ex.printStackTrace();
				}
				// A freshly opened model is marked unchanged and not newly created, because it
				// matches what the server holds.
				if (openRemoteFile(processInfoWrapper)) {
					Globals.getModelManager().getCurModel()
							.setChanged(false);
					Globals.getModelManager().getCurModel()
							.setNewCreated(false);
				}
			}

		};

		// Sends DELETEPROCESS for the selected process in the current directory. A server error
		// shows the message and returns without refreshing; otherwise, including after an
		// exception, the tree is rebuilt.
		deleteAction = new AbstractAction(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.85")) {
			private static final long serialVersionUID = -8330341840910109795L;

			public void actionPerformed(ActionEvent evt) {
				String model = processPrivilege.getModelName();
				String process = processPrivilege.getProcessName();

				HashMap hm = new HashMap();
				hm.put("COMMAND", "DELETEPROCESS");
				hm.put("modelName", model);
				hm.put("processName", process);
				hm.put("kind", strDirKind);
				hm.put("userID", Globals.getUserId());

				try {
					ServletConnection conn = new ServletConnection();
					conn.postData(hm);
					conn.executeCommand();
					PDSReturnObject processInfo = (PDSReturnObject) conn.getHttpResponse().getTheObject();
					// 处理servlet返回结果.
					if (!processInfo.isSuccess()){
						String msg = ((PDSErrorMessage) processInfo).getErrorMessage();
						JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
						System.out.println(((PDSErrorMessage) processInfo).getErrorMessage());
						return;
					}
					if (processInfoWrapper == null)
						processInfoWrapper = new ProcessInfoWrapper();
					processInfoWrapper.setKind(Integer.parseInt(strDirKind));
					processInfoWrapper.setProcessInfo(processInfo);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
					ex.printStackTrace();
				}

				// Rebuilding fetches the list again, so a deleted entry disappears from the tree.
				refreshTree();
			}
		};
		itemDelete = new JMenuItem(deleteAction);
		itemOpen = new JMenuItem(openAction);
		itemCheckIn = new JMenuItem(checkInAction);
		itemCheckOut = new JMenuItem(checkOutAction);
		popup.add(itemDelete);
		popup.add(itemOpen);
		popup.add(itemCheckIn);
		popup.add(itemCheckOut);
		jPanel1.setLayout(borderLayout);

		// The listener is attached after the combo is built from data, so the initial selection
		// does not trigger a refresh.
		comboBoxFileDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxFileDirActionPerformed(e);
			}
		});

		fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.365"));

		// Initial load uses kind 0, matching the combo's first item and dirType's default; a
		// failed request yields an empty list and a null fileArray.
		PDSProcessListInfo list = (PDSProcessListInfo) getProcessDefList(0);
		fileProperty = list != null ? list : new PDSProcessListInfo();
		fileArray = list != null ? list.getProcessPrivilege() : null;

		//树:
		jTree1.setBackground(Color.white);
		// Single selection keeps getLastSelectedPathComponent pointing at one node, which every
		// handler relies on.
		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setModel(new DefaultTreeModel(initTree()));
		jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
		//事件绑定.
		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree1ValueChanged(e);
			}
		});
		jTree1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTree1MouseClicked(e);
			}
		});

		jLabel_ModelName.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.482"));
		jButton_ModelSearch.setMaximumSize(new Dimension(40, 29));
		jButton_ModelSearch.setMinimumSize(new Dimension(40, 29));
		jButton_ModelSearch.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.213"));
		jButton_ModelSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_ModelSearch_actionPerformed(e);
			}
		});

		jPanel3.setLayout(borderLayout2);
		jPanel3.add(jLabel_ModelName, BorderLayout.WEST);
		jPanel3.add(jTextField_ModelName, BorderLayout.CENTER);
		jPanel3.add(jButton_ModelSearch,BorderLayout.EAST);

		jPanel2.setLayout(borderLayout1);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel2.add(comboBoxFileDir, BorderLayout.CENTER);


		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel1.add(fileStateLabel, BorderLayout.SOUTH);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTree1, null);

		this.add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * Enables popup items by privilege, compared case-insensitively. Temporary: read-only gives
	 * Open; writable gives Delete, Open and Check in. Formal: read-only gives Open; can-checkout
	 * gives Delete, Open and Check out. Any other privilege, or the other directory's privilege
	 * values, leaves all four disabled.
	 */
	private void updateUI(PDSProcessPrivilege privilege) {
		itemDelete.setEnabled(false);
		itemOpen.setEnabled(false);
		itemCheckIn.setEnabled(false);
		itemCheckOut.setEnabled(false);

		if (dirType == DIR_TEMP) {
			if (privilege.getPrivilege().equalsIgnoreCase(
					PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
				itemOpen.setEnabled(true);
			}
			if (privilege.getPrivilege().equalsIgnoreCase(
					PDSProcessPrivilege.PRIVILIEGE_WRITABLE)) {
				itemDelete.setEnabled(true);
				itemOpen.setEnabled(true);
				itemCheckIn.setEnabled(true);
			}
		}
		if (dirType == DIR_FORMAL) {
			if (privilege.getPrivilege().equalsIgnoreCase(
					PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
				itemOpen.setEnabled(true);
			}
			if (privilege.getPrivilege().equalsIgnoreCase(
					PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
				itemDelete.setEnabled(true);
				itemOpen.setEnabled(true);
				itemCheckOut.setEnabled(true);
			}
		}
	}

	/**
	 * Switching directory simply rebuilds the tree from the newly selected kind.
	 */
	void comboBoxFileDirActionPerformed(ActionEvent e) {
		refreshTree();
	}
	/**
	 * Sends cmd, either "CHECKIN" or "CHECKOUT", for the selected model and process with no kind
	 * parameter. It returns true only when the server reports success; server errors show a
	 * dialog, and exceptions are only printed.
	 */
	private boolean checkModelInOrOut(String cmd) {
		// 当前选中的模型名.
		String model = processPrivilege.getModelName();
		// 当前选中的流程名.
		String process = processPrivilege.getProcessName();
		// 组装请求参数.
		HashMap hm = new HashMap();
		hm.put("COMMAND", cmd);
		hm.put("modelName", model);
		hm.put("processName", process);
		hm.put("userID", Globals.getUserId());
		PDSReturnObject msgObject = null;

		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
				msgObject = (PDSReturnObject) conn.getHttpResponse()
						.getTheObject();

				// 处理servlet返回结果.
				if (msgObject.isSuccess())
					return true;
				else {
					JOptionPane.showMessageDialog(Globals.getMainFrame(), (
							(PDSErrorMessage) msgObject).getErrorMessage());
					System.out
							.println(((PDSErrorMessage) msgObject)
									.getErrorMessage());
					return false;
				}

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Maps each privilege entry to a FilenameView whose text is the entry's toString and whose
	 * icon depends on the privilege. The result is also stored in fileView.
	 */
	private FilenameView[] getFileView(Object[] fileArray) {
		ImageResource imgRes = ImageFactory.getImageResource();
		Image normalImg = imgRes.getIcon(67).getImage();

		Image readonlyImg = imgRes.getIcon(68).getImage();
		Image cannotuseImg = imgRes.getIcon(69).getImage();

		fileView = new FilenameView[fileArray.length];
		for (int i = 0; i < fileArray.length; i++) {
			PDSProcessPrivilege privilege = (PDSProcessPrivilege) fileArray[i];
			String name = privilege.toString();
			fileView[i] = new FilenameView();
			fileView[i].setText(name);

			// Writable and can-checkout share the normal icon; a privilege matching none of the
			// three branches leaves the view without an image.
			if (privilege.getPrivilege().equals(
					PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
					|| privilege.getPrivilege().equals(
							PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
				fileView[i].setImage(normalImg);
			} else if (privilege.getPrivilege().equals(
					PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
				fileView[i].setImage(readonlyImg);
			} else if (privilege
					.getPrivilege()
					.equals(
							PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)) {
				fileView[i].setImage(cannotuseImg);
			}
		}
		return fileView;
	}
	// 初始化树.
	DefaultMutableTreeNode initTree() {
		// The root carries id "D[-1]" and the separator as its name. Each entry's path is then
		// inserted below it, in list order.
		DefaultMutableTreeNode root = null;
		root = new DefaultMutableTreeNode(new PDCIdAndName("D[-1]",
				_SEPARATOR));
		int i = 1;
		while (fileProperty.hasMoreObjects()) {
			i++;
			PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege) fileProperty
					.nextObject();
			initFileTree(root, String.valueOf(processPrivilege.getProcID()),
					processPrivilege.getProcPath(), processPrivilege
							.getPrivilege());
		}

		return root;
	}

	/**
	 * 按流程路径初始化树结构.
	 */
	void initFileTree(DefaultMutableTreeNode parentNode, String procID,
			String procPath, String privilege) {
		// Inserts one process path recursively. A segment with more segments after it reuses a
		// same-named child or adds a new one, then recurses on the rest rejoined after the first
		// segment. The last segment becomes a file node whose id prefix encodes the privilege: W
		// for writable or can-checkout, R for read-only, N for cannot-use, and D for directories.
		// For example, id 7 read-only at a/m.xml adds D[7] "a" holding R[7] "m.xml".
		DefaultMutableTreeNode subTreeNode = null;
		try {
			String[] procPathArray = StringUtil.split(procPath, _SEPARATOR);
			// 如果分割后的路径长度大于1,说明还有下级路径
			if (procPathArray.length > 1) {
				int i = 0;
				// 判断该节点是否已存在
				if (isGetNode(parentNode, procPathArray[i])) {

					String tempString = "";
					// 取得已有节点
					subTreeNode = getNodeByPath(parentNode, procPathArray[i]);
					for (i = 1; i < procPathArray.length; i++)
						tempString += _SEPARATOR + procPathArray[i];
					// 继续处理剩余路径

					initFileTree(subTreeNode, procID, tempString, privilege);
				} else {
					// 路径段为xml文件时按权限建节点,否则建目录节点
					if (procPathArray[i].indexOf(".xml") > 0) {
						if (privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
								|| privilege
										.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("W[" + procID + "]",
											procPathArray[i]));
						} else if (privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("R[" + procID + "]",
											procPathArray[i]));
						} else if (privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("N[" + procID + "]",
											procPathArray[i]));
						}

					} else {
						subTreeNode = new DefaultMutableTreeNode(
								new PDCIdAndName("D[" + procID + "]",
										procPathArray[i]));
					}
					// If the privilege matched none of the branches above, subTreeNode is null,
					// DefaultMutableTreeNode.add throws, and the catch prints the message, so that
					// entry's remaining path is skipped.
					parentNode.add(subTreeNode);

					String tempString = "";

					for (i = 1; i < procPathArray.length; i++)
						tempString += _SEPARATOR + procPathArray[i];
					// 继续处理剩余路径
					initFileTree(subTreeNode, procID, tempString, privilege);

				}
			}
			// 路径最后一段,按权限建文件节点
			else {
				if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
						|| privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("W[" + procID + "]",
									procPathArray[0]));

				} else if (privilege
						.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("R[" + procID + "]",
									procPathArray[0]));

				} else if (privilege
						.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("N[" + procID + "]",
									procPathArray[0]));
				}
				parentNode.add(subTreeNode);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 判断父节点下是否已存在同名子节点
	 * 
	 * @param parentNode
	 *            DefaultMutableTreeNode
	 * @param theFilePath
	 *            String
	 * @return boolean
	 */
	boolean isGetNode(DefaultMutableTreeNode parentNode, String theFilePath) {
		// Scans every child without stopping early and reports whether any child's name equals
		// theFilePath.
		Enumeration enu = parentNode.children();
		boolean flag = false;

		while (enu.hasMoreElements()) {
			PDCIdAndName aa = (PDCIdAndName) ((DefaultMutableTreeNode) enu
					.nextElement()).getUserObject();
			if (aa.name.toString().equals(theFilePath))
				flag = true;
		}
		return flag;
	}

	/**
	 * 按路径段名取得父节点下的子节点
	 * 
	 * @param parentNode
	 *            DefaultMutableTreeNode
	 * @param theFilePath
	 *            String
	 * @return DefaultMutableTreeNode
	 */
	DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode,
			String theFilePath) {

		// Returns the first child whose name equals theFilePath, or null; isGetNode is checked
		// first, so the caller gets a node.
		int count = parentNode.getChildCount();
		for (int i = 0; i < count; i++) {
			PDCIdAndName aa = (PDCIdAndName) ((DefaultMutableTreeNode) parentNode
					.getChildAt(i)).getUserObject();
			if (aa.name.toString().equals(theFilePath))
				return (DefaultMutableTreeNode) parentNode.getChildAt(i);
		}
		return null;
	}

	/**
	 * A left double-click on a leaf opens it the same way as the Open action, using
	 * processPrivilege set by the selection listener. A right-click shows the popup instead.
	 */
	void jTree1MouseClicked(MouseEvent e) {

		if (((e.getModifiers() & (InputEvent.BUTTON1_MASK)) != 0)
				&& (e.getClickCount() == 2)
				&& (jTree1.getLastSelectedPathComponent() != null)) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1
					.getLastSelectedPathComponent();
			// A leaf with no matching privilege entry leaves processPrivilege null, so the
			// double-click does nothing.
			if (selectedNode.isLeaf() && processPrivilege != null) {
				PDCIdAndName selectedObject = (PDCIdAndName) selectedNode
						.getUserObject();
				String selectedEntity = selectedObject.id.toString();
				DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
				// The node is reported as changed so the tree repaints it before the blocking
				// server request.
				model.nodeChanged(selectedNode);
				model.nodeStructureChanged(selectedNode);

				// 当前选中的模型名.
				String modelName = processPrivilege.getModelName();
				// 当前选中的流程名.
				String process = processPrivilege.getProcessName();

				PDSReturnObject processInfo = null;

				if (Globals.getModelManager().contentsModel(modelName)) {
					// 如果流程模型已在模型管理器中,直接返回.
					processInfoWrapper = null;
					return;
				}

				HashMap hm = new HashMap();
				hm.put("COMMAND", "OPENPROCESS");
				hm.put("modelName", modelName);
				hm.put("processName", process);
				hm.put("kind", strDirKind);
				hm.put("userID", Globals.getUserId());

				try {
					ServletConnection conn = new ServletConnection();
					conn.postData(hm);
					conn.executeCommand();
						processInfo = (PDSReturnObject) conn.getHttpResponse()
								.getTheObject();
						// 处理servlet返回结果.
						if (!processInfo.isSuccess()) {
							String msg = ((PDSErrorMessage) processInfo).getErrorMessage();
							JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
							System.out
									.println(((PDSErrorMessage) processInfo)
											.getErrorMessage());
							return;
						}
						if (processInfoWrapper == null)
							processInfoWrapper = new ProcessInfoWrapper();

						processInfoWrapper.setKind(Integer.parseInt(strDirKind));
						processInfoWrapper.setProcessInfo(processInfo);

				} catch (Exception ex) {
					// An exception without a message falls back to the generic I18N.195 text.
					if (ex.getMessage() == null)
						JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.195"));
					else
						JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
					ex.printStackTrace();
				}
				if (openRemoteFile(processInfoWrapper)) {
					Globals.getModelManager().getCurModel()
							.setChanged(false);
					Globals.getModelManager().getCurModel()
							.setNewCreated(false);
				}

			}
		}
		// Checked separately from the double-click, so a right-click shows the popup whatever the
		// click count.
		if ((e.getModifiers() & (InputEvent.BUTTON3_MASK)) != 0) {
			right(e);
		}

	}

	// 在叶子节点上弹出右键菜单.
	private void right(MouseEvent e) {
		// The popup appears only over a selected leaf; its item states come from the last
		// selection change.
		if (jTree1.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1
					.getLastSelectedPathComponent();
			if (selectedNode.isLeaf())
				popup.show(e.getComponent(), e.getX(), e.getY());

		}
	}

	/**
	 * On a leaf, finds the first fileArray entry whose model name plus ".xml" equals the leaf's
	 * name. It stores that entry in processPrivilege, sets the menu items and shows the privilege
	 * in the status label. A directory selection disables all items.
	 */
	void jTree1ValueChanged(TreeSelectionEvent e) {
		String tempModelNameXML = "";
		String modelNameXML = "";
		PDSProcessPrivilege tempPDSProcessPrivilege = null;
		if (jTree1.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1
					.getLastSelectedPathComponent();
			if (selectedNode.isLeaf()) {
				PDCIdAndName selectedObject = (PDCIdAndName) selectedNode
						.getUserObject();


				// 从树节点得到当前选中的文件名.
				tempModelNameXML = selectedObject.name.toString();
				// Cleared before the search so a leaf with no matching entry, or an empty
				// fileArray, leaves no stale selection for the actions.
				processPrivilege = null;
				if (fileArray == null)
					return;
				if (fileArray.length < 1)
					return;

				for (int i = 0; i < fileArray.length; i++) {
					tempPDSProcessPrivilege = (PDSProcessPrivilege) fileArray[i];
					// 模型名不含扩展名,拼文件名时需加上扩展名.
					modelNameXML = tempPDSProcessPrivilege.getModelName()
							+ ".xml";
					if (modelNameXML.equals(tempModelNameXML)) {
						processPrivilege = tempPDSProcessPrivilege;
						break;
					}
				}

				// No match: every item is disabled so no action can run against a null
				// processPrivilege.
				if (processPrivilege == null) {
					itemDelete.setEnabled(false);
					itemOpen.setEnabled(false);
					itemCheckIn.setEnabled(false);
					itemCheckOut.setEnabled(false);
					return;
				}

				// 根据文件权限调整菜单项.
				updateUI(processPrivilege);
				String str = processPrivilege.getPrivilege();
				if (str != null)
					fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.365") + str);
				else
					fileStateLabel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.365"));
				return;
			}

			// Reached only for non-leaf nodes.
			itemDelete.setEnabled(false);
			itemOpen.setEnabled(false);
			itemCheckIn.setEnabled(false);
			itemCheckOut.setEnabled(false);
		}

	}

	/**
	 * Disables all items because the old selection is discarded. It then fetches the list for the
	 * combo's directory, replaces fileProperty and fileArray, and installs a new tree model and
	 * renderer.
	 */
	public void refreshTree() {
		itemDelete.setEnabled(false);
		itemOpen.setEnabled(false);
		itemCheckIn.setEnabled(false);
		itemCheckOut.setEnabled(false);

		// The labels are compared by reference; JComboBox returns the same String objects it was
		// built from in data, so these tests match.
		strDirKind = (String) comboBoxFileDir.getSelectedItem();
		if(strDirKind == data[0]){
			dirType = DIR_TEMP;
			PDSProcessListInfo list = (PDSProcessListInfo) getProcessDefList(DIR_TEMP);
			fileProperty = list != null ? list : new PDSProcessListInfo();
			fileArray = list != null ? list.getProcessPrivilege() : null;

			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
		}
		else if(strDirKind == data[1]){
			dirType = DIR_FORMAL;
			PDSProcessListInfo list = (PDSProcessListInfo) getProcessDefList(DIR_FORMAL);
			fileProperty = list != null ? list : new PDSProcessListInfo();
			fileArray = list != null ? list.getProcessPrivilege() : null;

			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
		}
	}

	/**
	 * Looks up file paths of models whose name contains the typed text, collapses the root's
	 * children, then expands the tree along each result. The text field is cleared only when
	 * something was found.
	 */
	void jButton_ModelSearch_actionPerformed(ActionEvent e) {
		String modelName = jTextField_ModelName.getText().trim();
		if (modelName.equals("") ) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools
					.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.524"));
			return;
		}
		// 转义单引号,防止SQL注入
		String sql ="select process_file_path from t_process_def_manage where "+
			"model_name like '%" + modelName.replace("'", "''") + "%'";
		Object[][] result = null;
		try
		{
			// Runs over the global RMI connection; any failure shows I18N.525 and stops before the
			// tree is touched.
			result = DbTools.queryDb(Globals.getRmiConnection(), sql);
		}catch(Exception ex)
		{
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools
					.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.525"));
			return;
		}
		String[] path = null;
		if(result.length>0)
		{
			path = new String[result.length];
			for(int i=0;i<result.length;i++)
			{
				path[i] = result[i][0].toString();
			}

			// Collapsing first means only the branches of the current results stay open.
			TreeNode root = (TreeNode)jTree1.getModel().getRoot();
			TreePath rootPath = new TreePath(root);
			Enumeration en = root.children();

			while(en.hasMoreElements())
			{
				TreeNode n = (TreeNode)en.nextElement();
				TreePath subPath = rootPath.pathByAddingChild(n);
				jTree1.collapsePath(subPath);
			}

			for(int i=0;i<path.length;i++)
			{

				// For a stored path "/a/m.xml" the split gives "", "a", "m.xml"; starting at j = 1
				// drops the empty part before the leading slash, leaving a and m.xml.
				String[] paths = path[i].split("/");

				ArrayList pathList = new ArrayList();

				for(int j=1;j<paths.length;j++)
				{
					pathList.add(paths[j]);
				}

				// Each result walks down from the root. The list is consumed as the walk proceeds,
				// so a new list is built for every path.
				expandTree(jTree1, new TreePath(root), pathList);
			}
			jTextField_ModelName.setText("");
		}else
		{
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools
					.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.526"));
		}
	}

	/**
	 * Matches the first remaining segment against each child's toString. On a match it expands the
	 * current node, removes that segment and recurses into the child. It stops at a leaf or when
	 * no child matches. For a then m.xml: the root is expanded, then a is expanded, and m.xml is
	 * reached as a leaf.
	 */
	private static void expandTree(JTree tree,TreePath parent,ArrayList pathList)
	{
		TreeNode node = (TreeNode)parent.getLastPathComponent();
		if(!node.isLeaf())
		{
			Enumeration e = node.children();
			while(e.hasMoreElements())
			{
				TreeNode n = (TreeNode)e.nextElement();
				if(n.toString().equals(pathList.get(0).toString()))
				{
					TreePath path = parent.pathByAddingChild(n);
					pathList.remove(0);
					// The parent, not the matched child, is expanded, so the deepest opened node
					// is the folder holding the last matched segment.
					tree.expandPath(parent);
					expandTree(tree, path, pathList);
					break;
				}
			}
		}
	}
}

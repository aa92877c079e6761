package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.process.processdefinitionclient.pdview.Mode;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModeSelect;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionclient.pdview.PathViewer;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.form.MainFrame;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

public class Globals {
	// running mode...
	public final static int APPLICATION = 0;
	public final static int APPLET = 1;

	/**
	 * Always APPLICATION or APPLET. The mode is never derived; only setRunMode changes it.
	 */
	private static int runMode = APPLICATION;

	// the ProcessDefinitionApplet
	private static ProcessDefApplet theProcessDefApplet = null;

	// current selected diagram
	private static Diagram theDiagram = null;

	// TabbedPane Member
	private static PDCTabbedPane theTabbedPane = null;

	/**
	 * Created up front and also recreated on demand in getModelManager, so a null passed to
	 * setModelManager never reaches callers.
	 */
	private static ModelManager modelManager = new ModelManager();

	// current selected mode
	private static Mode curMode = null;

	// the editor used
	private static Editor editor = null;

	private static JScrollPane mainScrollPane = null;

	/**
	 * Starts empty, but setClipboard sets it to null for an empty or null selection. Readers must
	 * handle both an empty array and null.
	 */
	private static AbstractComponent[] clipboard = new AbstractComponent[0];

	// current TreeNode
	private static TreeNode processTreeNode = null;
	private static TreeNode modelTreeNode = null;

	// MainFrame
	private static javax.swing.JFrame frame = null;

	private static boolean bLock = false;

	private static String userId = null;

	private static MainFrame formTool = null;

	private static boolean bGridVisible = false;

	private static boolean bDragLine = false;

	private static ArrayList participantList = null;

	private static boolean bLogOn = false;

	private static boolean bShowLabel = true;

	// the process viewer list...
	private static ArrayList viewerList = new ArrayList();

	private static boolean bAutoAddXP = true;

	// the data for connecting server.
	private static String host = "";
	private static String username = "";
	private static String password = "";
	/**
	 * Default value until setResPort is called.
	 */
	private static int resport = 21;

	private static RmiConnection rmiConnection = null;

	private static String PDRMICONNECT = "";

	public static final String DISTRIBUTEFLAG = "0";

	private static String distributeFlag = "";

	/** getApplet
	 *  @return ProcessDefinitionApplet */
	public static ProcessDefApplet getApplet() {
		return theProcessDefApplet;
	}

	/** setApplet
	 *  @param ProcessDefinitionApplet */
	public static void setApplet(ProcessDefApplet applet) {
		theProcessDefApplet = applet;
	}

	/** getModelManager
	 *  @return ModelManager */
	public static ModelManager getModelManager() {
		if(modelManager == null)
			modelManager = new ModelManager();
		return modelManager;
	}

	/** setModelManager
	 *  @param ModelManager */
	public static void setModelManager(ModelManager manager) {
		modelManager = manager;
	}

	/** getTabbedPane
	 *  @return PDCTabbedPane */
	public static PDCTabbedPane getTabbedPane() {
		// Fails fast with a named exception rather than returning null, so any use before
		// setTabbedPane shows up at once.
		if (theTabbedPane == null)
			throw new NullPointerException("TabbedPane net setted");
		return theTabbedPane;
	}

	/** setTabbedPane
	 *  @param tabdedpane */
	public static void setTabbedPane(PDCTabbedPane tabdedpane) {
		theTabbedPane = tabdedpane;
	}

	/** setCurDiagram
	 *  @param Diagram */
	public static void setCurDiagram(Diagram panel) {
		theDiagram = panel;
	}

	/** getCurDiagram
	 *  @return Diagram */
	public static Diagram getCurDiagram() {
		return theDiagram;
	}

	/** setMode
	 *  @param Mode */
	public static void setMode(Mode mode) {
		curMode = mode;
	}

	/** getMode
	 *  @return Mode */
	public static Mode getMode() {
		// Lazily falls back to a select mode, so this never returns null.
		if (curMode == null) {
			curMode = getDefaultMode();
			return curMode;
		}
		else
			return curMode;
	}

	/** getDefaultMode
	 *  @return default Mode */
	private static Mode getDefaultMode() {
		return new ModeSelect();
	}

	/** setDefaultMode */
	public static void setDefaultMode() {
		if (curMode instanceof ModeSelect)
			return;
		curMode = new ModeSelect();
	}

	/** getEditor
	 *  @return Editor */
	public static Editor getEditor() {
		// Reads the editor from the current diagram, not the editor field that setEditor stores.
		// This throws if no diagram is current.
		Editor editor = Globals.getCurDiagram().getEditor();
		if (editor == null)
			throw new NullPointerException("Editor not setted");
		else
			return editor;
	}

	/** setEditor
	 *  @param Editor */
	public static void setEditor(Editor e) {
		editor = e;
	}

	/** setMainScrollPane
	 *  @param JScrollPane */
	public static void setMainScrollPane(JScrollPane pane) {
		mainScrollPane = pane;
	}

	/** getMainScrollpane
	 *  @return JScrollPane */
	public static JScrollPane getMainScrollpane() {
		return mainScrollPane;
	}

	public static AbstractComponent[] getClipboard() {
		return clipboard;
	}

	/**複製轉折線, 所有的activity, transition 直接透過clone做copy, 每個activity會對XPDLNode做自己的clone,
	   轉折線則取得兩端activity的副本, 來新增一個該轉折線的副本 AbstractComponent[] selectedControl 將複製的物件 */
	public static void setClipboard(AbstractComponent[] selectedControl) {
		if (selectedControl != null && selectedControl.length > 0) {
			clipboard = new AbstractComponent[selectedControl.length];
			int j = 0;

			for (int i = 0; i < selectedControl.length; i++) {
				if (!(selectedControl[i] instanceof PDCTransitionView)) {
					clipboard[j] = (AbstractComponent) selectedControl[i].clone();
					j++;
				}
			}

			int noTransitionCount = j;

			for (int i = 0; i < selectedControl.length; i++) {
				if (selectedControl[i] instanceof PDCTransitionView) {
					PDCTransitionView transitionView = (PDCTransitionView) selectedControl[i];
					AbstractComponent source = transitionView.getSource();
					AbstractComponent target = transitionView.getTarget();
					AbstractComponent newSource = null;
					AbstractComponent newTarget = null;
					int iSourceCopy = 0;

					for (int iSource = 0; iSource < selectedControl.length; iSource++) {
						if (selectedControl[iSource] == source) {
							// The copy is looked up by the endpoint's position among the
							// non-transitions, which is its index in clipboard. If an endpoint is
							// not selected, it stays null and the paste skips the transition.
							newSource = clipboard[iSourceCopy];
							break;
						}
						if (!(selectedControl[iSource] instanceof PDCTransitionView))
							iSourceCopy++;
					}
					int iTargetCopy = 0;

					for (int iTarget = 0; iTarget < selectedControl.length; iTarget++) {
						if (selectedControl[iTarget] == target) {
							newTarget = clipboard[iTargetCopy];
							break;
						}
						if (!(selectedControl[iTarget] instanceof PDCTransitionView))
							iTargetCopy++;
					}

					PDCTransitionView newTransitionView = (PDCTransitionView) selectedControl[i].clone();
					newTransitionView.setSource(newSource);
					newTransitionView.setTarget(newTarget);
					clipboard[j] = newTransitionView;

					j++;
				}
			}
		}
		else {
			clipboard = null;
		}
	}

	public static TreeNode getProcessTreeNode() {
		return processTreeNode;
	}

	public static void setProcessTreeNode(TreeNode node) {
		processTreeNode = node;
	}

	public static TreeNode getModelTreeNode() {
		return modelTreeNode;
	}

	public static void setModelTreeNode(TreeNode node) {
		modelTreeNode = node;
	}

	/** getMainFrame
	 *  @return MainFrame */
	public static java.awt.Frame getMainFrame() {
		java.awt.Component applet = getApplet();
		// Uses the applet itself when it is a Frame, otherwise its nearest Frame ancestor. Gives
		// null when no applet is set or the applet is not inside a Frame.
		return applet instanceof java.awt.Frame ? (java.awt.Frame) applet
			: (java.awt.Frame) SwingUtilities.getAncestorOfClass(
			java.awt.Frame.class, applet);
	}

	/** setLock for connect server.
	 *  @param boolean */
	public static void setLock(boolean bool) {
		bLock = bool;
	}

	/** getLock for connect server.
	 *  @return boolean */
	public static boolean getLock() {
		return bLock;
	}

	/** setUserId
	 *  @param String */
	public static void setUserId(String id) {
		userId = id;
	}

	/** getUserId
	 *  @return String */
	public static String getUserId() {
		return userId;
	}

	/** getUsername for connect server.
	 *  @return String */
	public static String getUsername() {
		return username;
	}

	/** setUsername
	 *  @param String */
	public static void setUsername(String pUsername) {
		username = pUsername;
	}

	/** getPassword for connect server.
	 *  @return String */
	public static String getPassword() {
		return password;
	}

	/** setPassword
	 *  @param String */
	public static void setPassword(String pPassword) {
		password = pPassword;
	}

	/** setHost for connect server.
	 *  @param String */
	public static void setHost(String pHost) {
		host = pHost;
	}

	/** getHost for connect server.
	 *  @return String */
	public static String getHost() {
		return host;
	}

	/** getResPort for connect server.
	 *  @return int */
	public static int getResPort() {
		return resport;
	}

	/** setResPort
	 *  @param int */
	public static void setResPort(int nResport) {
		resport = nResport;
	}

	public static RmiConnection getRmiConnection() {
		return rmiConnection;
	}

	/** setRmiConnection
	 *  @param RmiConnection */
	public static void setRmiConnection(RmiConnection conn) {
		rmiConnection = conn;
	}

	/** getFormTool
	 *  @return FormTool */
	public static MainFrame getFormTool() {
		return formTool;
	}

	/** setFormTool
	 *  @param FormTool */
	public static void setFormTool(MainFrame tool) {
		formTool = tool;
	}

	/** setGridVisible
	 *  @param boolean */
	public static void setGridVisible(boolean bool) {
		bGridVisible = bool;
	}

	/** getGridVisible
	 *  @return boolean */
	public static boolean getGridVisible() {
		return bGridVisible;
	}

	/** getRunMode, applet or application.
	 *  @return int */
	public static int getRunMode() {
		return runMode;
	}

	/** setRunMode, applet or application.
	 *  @param int */
	public static void setRunMode(int mode) {
		runMode = mode;
	}

	/** setDragLine
	 *  @param boolean */
	public static void setDragLine(boolean bool) {
		bDragLine = bool;
	}

	/** getDragLine
	 *  @return boolean */
	public static boolean getDragLine() {
		return bDragLine;
	}

	/** setLogOn
	 *  @param boolean */
	public static void setLogOn(boolean bool) {
		bLogOn = bool;

		// The menus are refreshed right away so the log-on state shows at once. This is skipped
		// when there is no applet, for example before setApplet is called.
		if (getApplet() != null) {
			getApplet().UpdateMenuUI();
		}
	}

	/** getLogOn
	 *  @return boolean */
	public static boolean getLogOn() {
		return bLogOn;
	}

	/** setShowLabel
	 *  @param boolean */
	public static void setShowLabel(boolean bool) {
		bShowLabel = bool;
	}

	/** getShowLabel
	 *  @return boolean */
	public static boolean getShowLabel() {
		return bShowLabel;
	}

	/** addPathViewer
	 *  @param PathViewer */
	public static void addPathViewer(PathViewer viewer) {
		viewerList.add(viewer);
	}

	/**
	 * Stops every registered viewer before dropping it, so none keeps running after it leaves the
	 * list.
	 */
	public static void removePathViewer() {
		for (int i = 0; i < viewerList.size(); i++) {
			PathViewer viewer = (PathViewer) viewerList.get(i);
			viewer.stop();
		}
		viewerList.clear();
	}

	public static boolean isAutoAddXP() {
		return bAutoAddXP;
	}

	public static void setAutoAddXP(boolean bool) {
		bAutoAddXP = bool;
	}

	public static void setPDRmiConnect(String pdRmiConnect) {
		PDRMICONNECT = pdRmiConnect;
	}

	public static String getPDRmiConnect() {
		return PDRMICONNECT;
	}

	public static void setDistributeFlag(String distributeFlag1) {
		distributeFlag = distributeFlag1;
	}

	public static String getDistributeFlag() {
		return distributeFlag;
	}

}

package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.plugin.PlugInManager;
import com.garridex.calnero.process.processdefinitionclient.config.ConfigBuilder;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCloseAllModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCMessageTreeView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCModelTreeView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessTreeView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.AppImageResource;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;
import com.garridex.calnero.util.CommandLineParser;
import com.garridex.calnero.util.JavaVersionChecker;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.fenrador.bpm.InformationSearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ProcessDefApplet extends JApplet {
	boolean isStandalone = false;

	private JPanel jPanel1 = new JPanel();

	/** static: the knowledge-base views put their panels into its right side */
	public static JSplitPane jSplitPane_Horizontal = new JSplitPane();

	private JPanel jPanel_Left = new JPanel();

	private JSplitPane jSplitPane_Vertical = new JSplitPane();

	private JScrollPane jScrollPane_ModelTree = new JScrollPane();

	private JScrollPane jScrollPane_ProcessTree = new JScrollPane();

	public static JPanel jPanel_Right = new JPanel();

	/** the first pane on the right side: the container of the diagram tabs */
	public static JPanel firstpane = new JPanel();

	/** the frame that shows the applet */
	public static JFrame frame = null;

	/**
	 * This is the static firstpane, so every instance lays its tabs into the same panel.
	 */
	private JPanel tabContainer = firstpane;

	private JSplitPane jSplitPane_bottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	private JScrollPane jScrollPane_bottom = new JScrollPane();

	private DrawToolBar theDrawToolBar = null;

	private MainFrameToolBar theMainFrameToolBar = null;

	private PDCTabbedPane jTabbedPane = null;

	private PDCMainTab mainTab = null;

	private MainFrameMenuBar mainFrameMenuBar = null;

	private MenuController menuController = null;

	private Editor listener = new Editor();

	private PDCModelTreeView modelTreeView = null;

	private PDCProcessTreeView processTreeView = null;

	private PDCMessageTreeView messageTreeView = null;

	private JPanel jPanel2 = new JPanel();

	private JLabel statusBar = new JLabel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private String codeBase = null;

	private Color clrOld = null;

	private Color clrNew = new Color(156, 154, 206);

	// file
	private JTabbedPane tabbedPane = new JTabbedPane();

	private JPanel jPanel_file = new JPanel();

	ProcessFilePanel pfp = null;

	// logon

	String host = null;

	String webport = null;

	String resport = null;

	String dbrmiport = null;

	String serverURL = null;

	String username = null;

	String password = null;

	String menuController_s = null;

	String paras[] = null;


	static public ConfigBuilder configBuilder;

	// look and feel, default fonts, product info and config builder
	static {
		// A failure to set the look and feel or the fonts is only printed, and class loading goes
		// on.
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			Font font = new Font(I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.260"), Font.PLAIN,
					12);
			java.lang.String[] names = { "Label", "CheckBox", "PopupMenu", "TextPane", "MenuItem", "CheckBoxMenuItem",
					"JRadioButtonMenuItem", "ComboBox", "Button", "Tree", "ScrollPane", "TabbedPane", "EditorPane",
					"TitledBorder", "Menu", "TextArea", "OptionPane", "MenuBar", "ToolBar", "ToggleButton", "ToolTip",
					"ProgressBar", "TableHeader", "Panel", "List", "ColorChooser", "PasswordField", "TextField",
					"Table", "Label", "Viewport", "RadioButtonMenuItem", "RadioButton" };

			for (int i = 0; i < names.length; i++) {
				// The same localized 12-point plain font becomes the default for every component
				// key listed.
				UIManager.put(names[i] + ".font", font);

			}
			UIManager.put("Label.foreground", Color.black);
			UIManager.put("Border.foreground", Color.black);
			UIManager.put("TitledBorder.titleColor", Color.black);

		} catch (Exception e) {
			e.printStackTrace();
		}

		configBuilder = new ConfigBuilder();
	}

	public ProcessDefApplet() {
		this(null);
	}

	/**
	 * environmentIni must run first because it fills menuController_s. isStandalone is set before
	 * init(), which branches on it.
	 */
	public ProcessDefApplet(String[] paras) {
		environmentIni(paras);

		if (menuController_s != null)
			setMenuController(menuController_s);

		this.codeBase = serverURL;

		isStandalone = true;

		init();
	}

	/**
	 * When a user id is already set, logon is skipped. Otherwise a failed logon ends the process
	 * with status 0 before any UI is built.
	 */
	public void start() {
		// LogonDialog.main logs on before it opens the applet
		if (Globals.getUserId() == null) {
			logonIni();

			if (!logon()) /* log */
				System.exit(0);
		}
		// The display mode, plugins and UI are set up only after a successful logon.
		Globals.loadDisplayModeType();

		Globals.setLogOn(true);

		// plugin
		PlugInManager pim = new PlugInManager();
		pim.initPlugIn();
		// Show Main Frame

		this.setVisible(true);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standalone runs read a system property. Applet runs read the applet parameter. Both fall
	 * back to defaultValue when the value is absent.
	 */
	public String getParameter(String name, String defaultValue) {
		return isStandalone ? System.getProperty(name, defaultValue)
				: getParameter(name) != null ? getParameter(name) : defaultValue;
	}

	/**
	 * Run mode 0 means standalone. Run mode 1 means running as an applet, where the configuration
	 * is read from the server at the code base.
	 */
	public void init() {

		System.out.print(".");
		if (this.isStandalone()) {
			Globals.setRunMode(0);
		} else {
			Globals.setRunMode(1);
			codeBase = this.getCodeBase().toString();
			Globals.setRunMode(1);
			Configeration.setServer(codeBase.toString());
			Configeration.readConfigFromServer();
		}
	}

	/**
	 * The class needs an accessible no-argument constructor. Lookup and access failures are only
	 * printed, and an object that is not a MenuController is ignored. In both cases the current
	 * controller is kept. Exceptions thrown by the constructor itself are not caught here.
	 */
	public void setMenuController(String classname) {
		Object o = null;

		try {
			o = Class.forName(classname).newInstance();
		} catch (ClassNotFoundException clsnfex) {
			System.out.println(clsnfex.getMessage());
		} catch (IllegalAccessException ilgaex) {
			System.out.println(ilgaex.getMessage());
		} catch (InstantiationException isex) {
			System.out.println(isex.getMessage());
		}

		if (o instanceof MenuController) {
			menuController = (MenuController) o;
		}
	}

	private void jbInit() throws Exception {
		Globals.setApplet(this);
		// The frame is looked up only if main has not set it yet. When main starts the applet, it
		// is not yet inside a frame, so this finds nothing and main assigns the frame afterwards.
		if (frame == null)
			frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);

		pfp = new ProcessFilePanel();

		theDrawToolBar = new DrawToolBar();
		theMainFrameToolBar = new MainFrameToolBar();

		jTabbedPane = new PDCTabbedPane();
		mainTab = new PDCMainTab(this.jTabbedPane);

		mainFrameMenuBar = new MainFrameMenuBar();
		// setupMenu runs only after the menu bar has been built.
		if (menuController != null)
			menuController.setupMenu();

		jPanel1.setLayout(new BorderLayout());

		jPanel2.setMinimumSize(new Dimension(20, 20));
		jPanel2.setPreferredSize(new Dimension(20, 20));
		jPanel2.setLayout(borderLayout1);
		statusBar.setMaximumSize(new Dimension(15, 18));
		statusBar.setMinimumSize(new Dimension(15, 18));
		statusBar.setPreferredSize(new Dimension(15, 18));
		statusBar.setText(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.386"));
		statusBar.setVerticalAlignment(SwingConstants.BOTTOM);
		jPanel2.add(statusBar);

		jPanel_Left.setLayout(new BorderLayout());
		jPanel_Right.setLayout(new BorderLayout());
		jPanel_Right.setBorder(null);

		jSplitPane_Vertical.setDividerSize(10);
		jSplitPane_Vertical.setLastDividerLocation(150);
		jSplitPane_Vertical.setMinimumSize(new Dimension(0, 0));
		jSplitPane_Horizontal.setMinimumSize(new Dimension(0, 0));
		jSplitPane_Horizontal.setDividerSize(10);
		jSplitPane_Horizontal.setDividerLocation(175);
		jSplitPane_Horizontal.add(tabbedPane, JSplitPane.LEFT);
		jPanel_Left.add(jSplitPane_Vertical, BorderLayout.CENTER);

		jSplitPane_Vertical.setDividerLocation(250);
		jSplitPane_Vertical.setOrientation(JSplitPane.VERTICAL_SPLIT);

		processTreeView = new PDCProcessTreeView();

		processTreeView.setBorder(null);
		jSplitPane_Vertical.add(jScrollPane_ProcessTree, JSplitPane.BOTTOM);
		jScrollPane_ProcessTree.getViewport().add(processTreeView, null);
		jScrollPane_ProcessTree.setBorder(null);

		modelTreeView = new PDCModelTreeView();

		modelTreeView.setBorder(null);
		jScrollPane_ModelTree.getViewport().add(modelTreeView, null);
		jScrollPane_ModelTree.setBorder(null);
		jSplitPane_Vertical.add(jScrollPane_ModelTree, JSplitPane.TOP);
		jSplitPane_Vertical.setBorder(null);

		//horizontal
		jSplitPane_Horizontal.add(jPanel_Right, JSplitPane.RIGHT);
		jSplitPane_Horizontal.setBorder(null);

		jPanel_Right.add(this.tabContainer, BorderLayout.CENTER);

		tabContainer.setLayout(new BorderLayout());

		tabContainer.add(mainTab, BorderLayout.CENTER);

		// The panel's own background is saved before it is replaced. UpdateMenuUI restores it
		// while a diagram is shown and uses clrNew otherwise.
		clrOld = tabContainer.getBackground();
		tabContainer.setBackground(clrNew);

		jTabbedPane.setBorder(null);
		mainTab.setBorder(null);

		// This must run before UpdateMenuUI at the end of jbInit, which reads
		// Globals.getTabbedPane().getTabCount().
		Globals.setTabbedPane(jTabbedPane);

		messageTreeView = new PDCMessageTreeView();

		jScrollPane_bottom.getViewport().add(messageTreeView, null);
		jScrollPane_bottom.setBorder(null);
		jScrollPane_bottom.setMinimumSize(new Dimension(0, 0));
		jSplitPane_bottom.setTopComponent(jSplitPane_Horizontal);
		jSplitPane_bottom.setBottomComponent(jScrollPane_bottom);
		jSplitPane_bottom.setDividerLocation(500);
		jSplitPane_bottom.setMinimumSize(new Dimension(0, 0));
		jSplitPane_bottom.setDividerSize(10);

		JPanel jp = new JPanel();
		// With two rows and two columns but only two toolbars, GridLayout fits the columns to the
		// component count: (2 + 2 - 1) / 2 = 1 column. The toolbars therefore stack in two rows
		// rather than sitting side by side.
		jp.setLayout(new GridLayout(2, 2));
		jPanel1.add(jp, BorderLayout.NORTH);

		jp.add(theMainFrameToolBar);
		jp.add(theDrawToolBar);

		jPanel1.add(jSplitPane_bottom, BorderLayout.CENTER);

		jPanel1.add(jPanel2, BorderLayout.SOUTH);

		this.getContentPane().add(mainFrameMenuBar, BorderLayout.NORTH);

		theDrawToolBar.setBorder(new ToolBarBorder());
		theMainFrameToolBar.setBorder(new ToolBarBorder());

		this.getContentPane().add(jPanel1, BorderLayout.CENTER);

		UpdateMenuUI();

		// file
		jPanel_file.setLayout(new BorderLayout());
		jPanel_file.add(pfp, BorderLayout.CENTER);
		tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
		tabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.520"),
				jPanel_file);
		tabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.235"),
				jPanel_Left);

		// knowledge base search
		InformationSearch infos = new InformationSearch();
		// The search pane is registered as the shared instance before its pane is built and added
		// as a tab.
		InformationSearch.setInstance(infos);
		tabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.1"),
				infos.buildInformationSearchPane());

		// create the locale specific config file in the working directory if missing, then load it
		File configFile = new File("jarConfig_" + Locale.getDefault() + ".xml");
		if (!configFile.exists()) {
			ConfigBuilder.createConfigFile(configFile);
		}
		java.lang.String xml = "file:///" + System.getProperty("user.dir") + System.getProperty("file.separator") + "jarConfig_"
				+ java.util.Locale.getDefault() + ".xml";
		configBuilder.build(xml);

	}

	//Return about info
	public String getAppletInfo() {
		return "CalneRo Process Define Tool";
	}

	public MainFrameMenuBar getMainFrameMenuBar() {
		return this.mainFrameMenuBar;
	}

	public MainFrameToolBar getMainFrameToolBar() {
		return theMainFrameToolBar;
	}

	public DrawToolBar getDrawToolBar() {
		return theDrawToolBar;
	}

	public PDCModelTreeView getModelTreeView() {
		return modelTreeView;
	}

	public PDCProcessTreeView getProcessTreeView() {
		return processTreeView;
	}

	public JSplitPane getHorizontalSplitPane() {
		return jSplitPane_Horizontal;
	}

	public JSplitPane getBottomSplitPane() {
		return jSplitPane_bottom;
	}

	public PDCMessageTreeView getMessageTreeView() {
		return messageTreeView;
	}

	public PDCMainTab getMainTab() {
		return mainTab;
	}

	public JLabel getStatusBar() {
		return statusBar;
	}

	public ProcessFilePanel getProcessFilePanel() {
		return pfp;
	}

	/**
	 * Every menu and toolbar item handled here is disabled first, then re-enabled by state. Not
	 * logged on leaves only file item 14 enabled. Logged on with no model adds item 15, new and
	 * open. An open model adds the model-level file items and save as. A visible diagram adds
	 * view, format, search and zoom. Selection and clipboard decide the rest.
	 */
	public void UpdateMenuUI() {
		MainFrameMenuBar systemMenuBar = getMainFrameMenuBar();
		MainFrameToolBar theMainFrameToolBar = getMainFrameToolBar();
		getMainTab().setVisible(false);
		//Disable all menu and toolbar items
		//File
		systemMenuBar.fileMenuItem[14].setEnabled(false);
		systemMenuBar.fileMenuItem[15].setEnabled(false);
		systemMenuBar.fileMenuItem[3].setEnabled(false);
		systemMenuBar.fileMenuItem[9].setEnabled(false);
		systemMenuBar.fileMenuItem[8].setEnabled(false);
		systemMenuBar.fileMenuItem[3].setEnabled(false);
		systemMenuBar.fileMenuItem[0].setEnabled(false);
		systemMenuBar.fileMenuItem[4].setEnabled(false);
		systemMenuBar.fileMenuItem[6].setEnabled(false);
		systemMenuBar.fileMenuItem[5].setEnabled(false);
		systemMenuBar.fileMenuItem[12].setEnabled(false);
		systemMenuBar.fileMenuItem[11].setEnabled(false);
		//Edit
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_SEARCH].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_CUT].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_COPY].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_PASTE].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_DELETE].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_SEARCH].setEnabled(false);
		systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_SELECTALL].setEnabled(false);
		//View
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_ZOOMIN].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_ZOOMOUT].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_DRAG].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_GRID].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_LABEL].setEnabled(false);
		systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_AUTOXP].setEnabled(false);
		//Format
		systemMenuBar.formatMenuItem[MainFrameMenuBar.FORMAT_FONT].setEnabled(false);
		systemMenuBar.formatMenuItem[MainFrameMenuBar.FORMAT_BACKGROUND].setEnabled(false);
		//Tool
		systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_OPENFORM].setEnabled(false);
		systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_PROCESSCHECK].setEnabled(false);
		systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_LOADJAR].setEnabled(false);
		//Model
		systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_PROCESS].setEnabled(false);
		systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_ACTIVITY].setEnabled(false);
		systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_MODEL].setEnabled(false);
		systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_TRANSITION].setEnabled(false);
		systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_XINPAI].setEnabled(false);
		//Toolbar
		theMainFrameToolBar.newBtn.setEnabled(false);
		theMainFrameToolBar.closeBtn.setEnabled(false);
		theMainFrameToolBar.saveBtn.setEnabled(false);
		theMainFrameToolBar.saveAsBtn.setEnabled(false);
		theMainFrameToolBar.saveAllBtn.setEnabled(false);

		theMainFrameToolBar.openBtn.setEnabled(false);

		theMainFrameToolBar.cutBtn.setEnabled(false);
		theMainFrameToolBar.copyBtn.setEnabled(false);
		theMainFrameToolBar.deleteBtn.setEnabled(false);
		theMainFrameToolBar.pasteBtn.setEnabled(false);
		theMainFrameToolBar.zoomInBtn.setEnabled(false);
		theMainFrameToolBar.searchBtn.setEnabled(false);
		theMainFrameToolBar.zoomOutBtn.setEnabled(false);
		theMainFrameToolBar.verticalSameBtn.setEnabled(false);
		theMainFrameToolBar.horizonSameBtn.setEnabled(false);

		//Check if logged
		boolean logon = Globals.getLogOn();
		// This relies on the model manager having a current model whenever its count is above
		// zero, and on a current diagram whenever the tabbed pane has tabs.
		boolean hasModel = Globals.getModelManager().getModelCount() == 0 ? false : true;
		boolean hasDiagram = Globals.getTabbedPane().getTabCount() == 0 ? false : true;

		if (logon == false) {
			systemMenuBar.fileMenuItem[14].setEnabled(true);
			theMainFrameToolBar.undoBtn.setEnabled(false);
			theMainFrameToolBar.redoBtn.setEnabled(false);
			systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
			systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
			return;
		} else {
			systemMenuBar.fileMenuItem[14].setEnabled(true);
			systemMenuBar.fileMenuItem[15].setEnabled(true);
			if (!hasModel) { //No model is open
				systemMenuBar.fileMenuItem[3].setEnabled(true);
				systemMenuBar.fileMenuItem[0].setEnabled(true);

				theMainFrameToolBar.newBtn.setEnabled(true);
				theMainFrameToolBar.openBtn.setEnabled(true);

				theMainFrameToolBar.undoBtn.setEnabled(false);
				theMainFrameToolBar.redoBtn.setEnabled(false);
				systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
				systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);

				getMainTab().setVisible(false);

				tabContainer.setBackground(clrNew);

				return;
			} else {
				getDrawToolBar().getButton();

				systemMenuBar.fileMenuItem[3].setEnabled(true);
				systemMenuBar.fileMenuItem[9].setEnabled(true);
				systemMenuBar.fileMenuItem[8].setEnabled(true);
				systemMenuBar.fileMenuItem[3].setEnabled(true);
				systemMenuBar.fileMenuItem[0].setEnabled(true);
				systemMenuBar.fileMenuItem[11].setEnabled(true);

				// Undo and redo are not touched on this path, so they keep whatever state other
				// code gave them.
				int modelKind = Globals.getModelManager().getCurModel().getModelKind();

				// models of kind 1 keep save and TOOL_LOADJAR disabled
				if (modelKind == 1 || modelKind == 1) {

				} else {
					systemMenuBar.fileMenuItem[4].setEnabled(true);
					theMainFrameToolBar.saveBtn.setEnabled(true);
					systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_LOADJAR].setEnabled(true);
				}

				systemMenuBar.fileMenuItem[6].setEnabled(true);
				systemMenuBar.fileMenuItem[5].setEnabled(true);
				systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_MODEL].setEnabled(true);

				theMainFrameToolBar.newBtn.setEnabled(true);
				theMainFrameToolBar.openBtn.setEnabled(true);
				theMainFrameToolBar.saveAllBtn.setEnabled(true);
				theMainFrameToolBar.saveAsBtn.setEnabled(true);

				if (!hasDiagram) {
					getMainTab().setVisible(false);

					tabContainer.setBackground(clrNew);

					return;
				}

				getMainTab().setVisible(true);

				tabContainer.setBackground(clrOld);

				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_ZOOMIN].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_ZOOMOUT].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_GRID].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_DRAG].setEnabled(true);
				systemMenuBar.viewMenuItem[MainFrameMenuBar.VIEW_LABEL].setEnabled(true);

				systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_SEARCH].setEnabled(true);
				systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_PROCESSCHECK].setEnabled(true);
				systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_PROCESS].setEnabled(true);
				systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_SELECTALL].setEnabled(true);

				systemMenuBar.formatMenuItem[MainFrameMenuBar.FORMAT_FONT].setEnabled(true);
				systemMenuBar.formatMenuItem[MainFrameMenuBar.FORMAT_BACKGROUND].setEnabled(true);

				theMainFrameToolBar.zoomInBtn.setEnabled(true);
				theMainFrameToolBar.searchBtn.setEnabled(true);
				theMainFrameToolBar.zoomOutBtn.setEnabled(true);
				theMainFrameToolBar.closeBtn.setEnabled(true);

				AbstractComponent selectedComponents[] = Globals.getCurDiagram().getCurComponents();

				// With nothing selected, TOOL_OPENFORM is enabled. With exactly one selected
				// activity, it is enabled only when the activity's type is not
				// ACTIVITY_XINPAIXIANG.
				if (selectedComponents.length == 0) {
					systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_OPENFORM].setEnabled(true);
				}
				if (selectedComponents.length > 0) {
					systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_CUT].setEnabled(true);
					systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_COPY].setEnabled(true);
					systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_DELETE].setEnabled(true);

					theMainFrameToolBar.cutBtn.setEnabled(true);
					theMainFrameToolBar.copyBtn.setEnabled(true);
					theMainFrameToolBar.deleteBtn.setEnabled(true);
					theMainFrameToolBar.verticalSameBtn.setEnabled(true);
					theMainFrameToolBar.horizonSameBtn.setEnabled(true);
				}

				if (selectedComponents.length == 1) {
					if (selectedComponents[0] instanceof PDCActivityView) {
						ActivityModel actClass = ((PDCActivityView) selectedComponents[0]).getModel();
						if (actClass.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) {
							systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_XINPAI].setEnabled(true);
						} else {
							systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_ACTIVITY].setEnabled(true);
							systemMenuBar.toolMenuItem[MainFrameMenuBar.TOOL_OPENFORM].setEnabled(true);
						}
					} else if (selectedComponents[0] instanceof PDCTransitionView) {
						systemMenuBar.modelMenuItem[MainFrameMenuBar.PROPERTY_TRANSITION].setEnabled(true);
					}
				}
				// Paste is enabled only when the clipboard holds at least one component.
				// getClipboard must not return null.
				boolean bClipboard = (Globals.getClipboard().length > 0) ? true : false;
				if (bClipboard) {
					systemMenuBar.editMenuItem[MainFrameMenuBar.EDIT_PASTE].setEnabled(true);
					theMainFrameToolBar.pasteBtn.setEnabled(true);
				}
			}
		}

	}

	/**
	 * This searches only the top-level menus by exact text and returns the first match, or null.
	 */
	public static Object findMenu(JMenuBar mb, String stext) {
		JMenu m = null;
		Object finding = null;
		int noOfItems = mb.getMenuCount();
		for (int n = 0; n < noOfItems; n++) {
			m = mb.getMenu(n);
			if (m.getText().equals(stext)) {
				finding = m;
				break;
			}
		}

		return finding;
	}

	/**
	 * Only the first process of the current model is counted. Activities of types 1, 2 and 12 are
	 * excluded, and a model with no processes gives 0.
	 */
	private int checkActivityNum() {
		int num = 0;
		ArrayList pArray;
		Iterator pIt;
		Iterator aIt;
		WorkflowProcessModel pdm;
		pArray = Globals.getModelManager().getCurModel().getProcesses();
		if (pArray.size() == 0) {
			return 0;
		}
		pIt = pArray.listIterator();
		pdm = (WorkflowProcessModel) pIt.next();
		ArrayList activities = pdm.getAllActivitys();
		aIt = activities.iterator();
		while (aIt.hasNext()) {
			ActivityModel activity = (ActivityModel) aIt.next();
			int type = activity.getActivityType();
			if (type != 1 && type != 2 && type != 12) {
				num++;
			}
		}
		return num;
	}

	/**
	 * This is a depth-first search by exact text. A submenu's own text is compared before its
	 * children are searched, and the first match wins. Components other than menu items, such as
	 * separators, are skipped. It returns null when nothing matches.
	 */
	public static Object findMenuItem(JMenu m, String stext) {
		JMenu mnu = null;
		JCheckBoxMenuItem jchmi = null;
		JMenuItem mi = null;
		Object finding = null;
		int noOfItems = m.getItemCount();
		for (int n = 0; n < noOfItems; n++) {
			Object o = m.getMenuComponent(n);
			// JMenu and JCheckBoxMenuItem are both subclasses of JMenuItem, so they must be tested
			// first. Otherwise every item would match the last branch.
			if (o instanceof JMenu) {
				mnu = (JMenu) o;
				if (mnu.getText().equals(stext)) {
					finding = mnu;
					break;
				}
				finding = findMenuItem(mnu, stext);
				if (finding != null) {
					break;
				}
			} else if (o instanceof JCheckBoxMenuItem) {
				jchmi = (JCheckBoxMenuItem) o;
				if (jchmi.getText().equals(stext)) {
					finding = jchmi;
					break;
				}
			} else if (o instanceof JMenuItem) {
				mi = (JMenuItem) o;
				if (mi.getText().equals(stext)) {
					finding = mi;
					break;
				}
			}
		}

		return finding;
	}

	public boolean isStandalone() {
		return this.isStandalone;
	}

	public boolean hasLogon() {
		return Globals.getLogOn();
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setWebport(String webport) {
		this.webport = webport;
	}

	public void setResport(String resport) {
		this.resport = resport;
	}

	public void setDbrmiport(String dbrmiport) {
		this.dbrmiport = dbrmiport;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMenuController_s(String s) {
		this.menuController_s = s;
	}

	/**
	 * Arguments fall back to parameters.txt in the working directory only when args is null or
	 * empty. The options read are -host, -webport, -resport, -dbrmiport, -username, -password and
	 * -menuclass. A failed version check exits with status 0.
	 */
	private void environmentIni(String[] args) {
		String menuController_s = null;
		paras = args;
		// Check JAVA VERSION

		if (!JavaVersionChecker.requireVersion("1.3")) {
			System.out.println("Need Java version 1.4 above, program will exit... ");
			JOptionPane.showMessageDialog(null, "ProcessDesigner" + I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.387") + "Java 1.3 "
					+ I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.388"));
			System.exit(0);
		}

		// Extract arguments

		if (args == null || args.length == 0) {
			File parasFile = new File("parameters.txt");
			if (parasFile.exists())
				paras = CommandLineParser.loadStringsFromFile("parameters.txt");
		}

		CommandLineParser commandLineParser = new CommandLineParser(paras, '-', true);
		host = commandLineParser.getOptionValue("-host");
		webport = commandLineParser.getOptionValue("-webport");
		resport = commandLineParser.getOptionValue("-resport");
		dbrmiport = commandLineParser.getOptionValue("-dbrmiport");
		username = commandLineParser.getOptionValue("-username");
		password = commandLineParser.getOptionValue("-password");
		this.menuController_s = commandLineParser.getOptionValue("-menuclass");

	}

	/**
	 * Three argument sets are handled. With no host and no ports, the logon dialog is shown. With
	 * a host only, a workflow server is discovered on it. With host and all three ports, the
	 * connection settings are built directly. Any other combination sets no server details here.
	 */
	private void logonIni() {
		if (host == null && webport == null && resport == null && dbrmiport == null) { // no server given: use the logon dialog
			boolean ret = false;
			ret = LogonDialog.showLogonDialogWithServer();
			if (ret == false) {
				Globals.setUsername("");
				Globals.setPassword("");
			} else {
				host = Globals.getHost();
			}
			Globals.setLogOn(ret);
		} else if (host != null && webport == null && resport == null && dbrmiport == null) {
			ServerBrowser sb = null;
			try {
				sb = new ServerBrowser(host); // Find workflow server
				// wait() must hold the monitor of sb. The loop re-checks finish after every
				// wake-up, so this blocks until the browser sets finish and notifies on sb. An
				// interrupt ends in the catch below.
				synchronized (sb) {
					while (!sb.finish) {
						sb.wait();
					}
				}
				WorkFlowServer wfs = sb.getWorkFlowServer();
				if (wfs != null) {
					webport = Integer.toString((wfs.getWebPort()));
					String rmiConnStr = wfs.getDBRmiConnection();
					int resportNum = wfs.getResPort();
					Globals.setResPort(resportNum);
					Globals.setHost(wfs.getServerAddress());
					Globals.setRmiConnection(new RmiConnection(rmiConnStr));
					Configeration.setRmiPDServer(wfs.getPDRmiConnection());
					Globals.setDistributeFlag(wfs.getDistributeFlag());
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			serverURL = "http://" + host + ":" + webport + "/";
			Configeration.setServer(serverURL);
		} else if (host != null && webport != null && resport != null && dbrmiport != null) {
			Globals.setResPort(Integer.parseInt(resport));
			Globals.setHost(host);
			String rmiConnStr = "rmi://" + host + ":" + dbrmiport + "/rmi";
			Globals.setRmiConnection(new RmiConnection(rmiConnStr));
			serverURL = "http://" + host + ":" + webport + "/";
			Configeration.setServer(serverURL);
		}

		// Credentials from the arguments replace the globals only when both are given.
		if (username != null && password != null) {
			Globals.setUsername(username);
			Globals.setPassword(password);
		}
		// This runs last in every branch. The global host therefore ends as the field value, even
		// after discovery has stored the server address.
		Globals.setHost(host);
	}

	/**
	 * Arguments come from the command line, or from parameters.txt in the working directory when
	 * none are given. The setters then override the values the constructor parsed. start() runs
	 * before the frame exists.
	 */
	public static void main(String[] args) {
		String host = null;
		String webport = null;
		String resport = null;
		String dbrmiport = null;
		String serverURL = null;
		String username = null;
		String password = null;
		String menuController_s = null;
		String paras[] = null;
		paras = args;
		if (args.length == 0) {
			File parasFile = new File("parameters.txt");
			if (parasFile.exists())
				paras = CommandLineParser.loadStringsFromFile("parameters.txt");
		}

		CommandLineParser commandLineParser = new CommandLineParser(paras, '-', true);
		host = commandLineParser.getOptionValue("-host");
		webport = commandLineParser.getOptionValue("-webport");
		resport = commandLineParser.getOptionValue("-resport");
		dbrmiport = commandLineParser.getOptionValue("-dbrmiport");
		username = commandLineParser.getOptionValue("-username");
		password = commandLineParser.getOptionValue("-password");
		menuController_s = commandLineParser.getOptionValue("-menuclass");

		ProcessDefApplet applet = new ProcessDefApplet();

		applet.setHost(host);
		applet.setUsername(username);
		applet.setPassword(password);
		applet.setDbrmiport(dbrmiport);
		applet.setWebport(webport);
		applet.setResport(resport);
		applet.setMenuController_s(menuController_s);

		applet.start();
		frame = new JFrame();
		// Closing is handled in the listener so it can ask to close all open models. It exits only
		// if that command was not cancelled.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				if (Globals.getModelManager().getCurModel() != null) {
					PDCCloseAllModelCommand cmd = new PDCCloseAllModelCommand();
					cmd.execute();
					// closing was cancelled
					if (cmd.getExecuteState() == 2)
						return;
					System.exit(0);
				} else {
					Globals.getMainFrame().dispose();
					System.exit(0);
				}

			}

			// Every activation of the frame resets the script load type to 0.
			public void windowActivated(WindowEvent e) {
				ScriptConstants.setLoadType(0);
			}

		});
		frame.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.389"));
		frame.setIconImage(AppImageResource.newInstance().getIcon(77).getImage());
		frame.getContentPane().add(applet, BorderLayout.CENTER);

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		// The frame covers the screen minus 25 pixels of height. For example, a 1920 x 1080 screen
		// gives a 1920 x 1055 frame.
		frame.setSize(d.width, d.height - 25);
		frame.setVisible(true);
	}

	/**
	 * Only "Metal", "Motif" and "Windows" change the look and feel. Any other name just refreshes
	 * the main frame's component tree. A null name or a missing look-and-feel class ends in the
	 * catch block.
	 */
	public void setLookAndFeel(String StyleName) {
		try {
			if (StyleName.equals("Metal")) {
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			}

			else if (StyleName.equals("Motif")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			}

			else if (StyleName.equals("Windows")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
			SwingUtilities.updateComponentTreeUI(Globals.getMainFrame());

		} catch (Exception ae) {
			ae.printStackTrace();
		}
	}

	/**
	 * This posts a LOGIN command with the credentials held in Globals. On success, the returned
	 * string is stored as the user id. A server-side failure shows the server's message. Any
	 * exception shows a generic message instead. Both failures return false.
	 */
	private boolean logon() {
		ServletConnection conn = null;
		String errorMsg = "";
		HashMap hm = new HashMap();

		hm.put("COMMAND", "LOGIN");
		hm.put("userName", Globals.getUsername());
		hm.put("password", Globals.getPassword());
		try {
			conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
			if (returnObject.isSuccess()) {
				// A successful reply is cast to PDSString, and a failed one to PDSErrorMessage.
				Globals.setUserId(((PDSString) returnObject).getString());
				return true;
			} else {
				errorMsg = ((PDSErrorMessage) returnObject).getErrorMessage();
				JOptionPane.showMessageDialog(Globals.getMainFrame(), errorMsg,
						I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
								"I18N.194"),
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

		} catch (Exception ex) {
			errorMsg = I18NTools
					.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.195");
			JOptionPane.showMessageDialog(Globals.getMainFrame(), errorMsg,
					I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.194"),
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}

}

/*
 * Builds a Swing search pane for patterns and goals and shows the results: a search field, a
 * category box and a button sit in the west panel, a result tree goes in southPanel, and detail
 * forms go in tabs on eastPanel, which replaces the right side of ProcessDefApplet's horizontal
 * split pane. Data comes from PatternDAO and GoalDAO at Util.rmiAddress, and each result tree gets
 * a selection handler and a popup mouse listener from the menu singletons. Nearly all state lives
 * in public static components: text fields, buttons and panels that the handlers, enableEdit and
 * disableEdit work on directly. buildInformationSearchPane must run before actionPerformed,
 * because it creates informationCategory and searchInformation. categoryType must be set before
 * addPatternInformation or addGoalInformation runs, because both compare it to choose handlers.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.PDCMainTab;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;
import com.fenrador.bpm.edit.eventhandler.GoalInputOutputDisplayEventHandler;
import com.fenrador.bpm.popmenu.TreeGoalMenu;
import com.fenrador.bpm.popmenu.TreePatternMenu;
import com.fenrador.bpm.search.eventhandler.GoalSearchGoalEventHandler;
import com.fenrador.bpm.search.eventhandler.GoalSearchInformationRefresh;
import com.fenrador.bpm.search.eventhandler.GoalSearchPatternEventHandler;
import com.fenrador.bpm.search.eventhandler.GoalTreeHandler;
import com.fenrador.bpm.search.eventhandler.GoalTreeHandler4All;
import com.fenrador.bpm.search.eventhandler.PatternSearchGoalEventHandler;
import com.fenrador.bpm.search.eventhandler.PatternSearchInformationRefresh;
import com.fenrador.bpm.search.eventhandler.PatternSearchPatternEventHandler;
import com.fenrador.bpm.search.eventhandler.PatternTreeHandler;
import com.fenrador.bpm.search.eventhandler.PatternTreeHandler4All;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.util.Util;

/**
 * Serves as the search button's ActionListener, which buildInformationSearchPane registers. Its
 * state is mostly static, so buildWorkSpace registers one instance through setInstance, and
 * getInstance hands that instance to other code.
 */
public class InformationSearch implements ActionListener,TreeSelectionListener
{	
	public static JPanel hello;
	public static String h=null;
	public static PDCMainTab maintab;
	/**
	 * Assigned in buildWorkSpace: a left-aligned flow panel that becomes the left side of the
	 * horizontal split and holds the search pane.
	 */
	public static JPanel  westPanel;
	/**
	 * Created once when the class loads and shared by every instance; buildInformationSearchPane
	 * adds the search controls and result area to it and returns it.
	 */
	public static JPanel  informationSearchPane=new JPanel(new BorderLayout());
	/**
	 * Null until buildInformationSearchPane creates it from category; actionPerformed reads its
	 * selected item to choose the pattern or goal branch.
	 */
	public static JComboBox informationCategory;
	/**
	 * Label of the category in effect for the current listing. addPatternInformation and
	 * addGoalInformation call equals on it against the powerprocess.2 and powerprocess.3 labels,
	 * so it must be set before either runs.
	 */
	public static String categoryType;
	/**
	 * The two choices in index order: 0 is the pattern label and 1 is the goal label. They come
	 * from the same bundle keys that actionPerformed and the form builders compare against.
	 */
	String[] category={I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.2"),
								 I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.3")};
	/**
	 * Starts as "*". In actionPerformed, "*" lists everything, blank or whitespace-only text shows
	 * a hint dialog, and any other text is looked up by name.
	 */
	public static JTextField searchInformation;
	public static int w=0;
	/**
	 * Holds the scroll pane with the result tree. The 1x1 grid makes that single pane fill the
	 * area, and every search empties it first.
	 */
	public static JPanel southPanel=new JPanel(new GridLayout(1,1));
	String goalNodeName=null;
	static Vector<String> patternNames;
	
	JTree tree;
	/**
	 * Receives the vertical split pane built in buildWorkSpace and is returned as the whole work
	 * area.
	 */
	public static JPanel workSpace=new JPanel(new GridLayout(1,2));
	/**
	 * Right side of the horizontal split. It holds tabbedPane after a pattern search or
	 * goalSearchTabbedPane after a goal search, and is emptied at the start of each search.
	 */
	public static JPanel eastPanel=new JPanel(new GridLayout(1,1,0,0));
	
	/**
	 * patternPanel and goalPanel are placed in both tabbed panes. A Swing component has only one
	 * parent, so adding one to a pane moves it there.
	 */
	public static JPanel patternPanel=new JPanel();
	public static JPanel goalPanel=new JPanel();
	public static JPanel scenarioPanel=new JPanel(new BorderLayout());
	public static JPanel solutionPanel=new JPanel();
    /**
     * Tab set for pattern listings: pattern, goal, scenario and solution panels, added in that
     * order.
     */
    public static JTabbedPane tabbedPane=new JTabbedPane();
	/**
	 * Tab set for goal searches: the goal panel first, then the pattern panel.
	 */
	public static JTabbedPane goalSearchTabbedPane=new JTabbedPane();
	
	 /**
	  * The pattern detail fields are placed by addPatternInformation. patternIdText is left
	  * read-only by initialAction, actionPerformed, enableEdit and disableEdit.
	  */
	 public static JTextField patternIdText=new JTextField(50);
	 public static int  goalid=0;
	 public static int  goalid1=0;
	 public static JTextField patternNameText=new JTextField(50);
	 public static JTextField domainNameText=new JTextField(50);
	 public static JTextField goalNameText=new JTextField(50);
	 public static JTextField strategyTypeText=new JTextField(50);
	 public static JTextField solutionText=new JTextField(50);
	 public static JTextField descriptionText=new JTextField(50);
	 
	 /**
	  * The goal detail fields are placed by addGoalInformation. goalTablegoalURIText is set
	  * read-only by addGoalInformation, enableEdit and disableEdit.
	  */
	 public static JTextField goalTablegoalNameText=new JTextField(50);
     public static JTextField goalTablegoalURIText=new JTextField(50);
     public static JTextField goalTabledomainNameText=new JTextField(50);
     public static JTextField goalTabledescriptionText=new JTextField(50);
     public static JTextField goalTabledContextNamesText=new JTextField(50);
	 public static JPanel buttonPanel=new JPanel();
	 /**
	  * These initial buttons are replaced by new instances each time addPatternInformation or
	  * addGoalInformation runs. enableEdit and disableEdit therefore act on the buttons from the
	  * latest build.
	  */
	 public static JButton  comeBack_pattern=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.58"));
	 public static JButton  submit_pattern=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.21"));
	 
	 public static JButton  delete_pattern=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
	 public static JButton  comeBack_goal=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.58"));
	 public static JButton  submit_goal=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.21"));
	 public static JButton  delete_goal=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
	 public static JButton  setArgs_goal=new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.59"));
	 static Vector<String> tableData=new Vector<String>();
	 JLabel  scenarioLabel=new JLabel();
	 /**
	  * Not laid out here; enableEdit and disableEdit toggle whether they are enabled.
	  */
	 public static JComboBox inputComboBox = new JComboBox();
	 public static JComboBox outputComboBox = new JComboBox();
	 /**
	  * Stays null until buildWorkSpace calls setInstance; getInstance throws while it is null.
	  */
	 private static InformationSearch INSTANCE = null;
	
	/**
	 * Creates a new category box and search field each call and lays them out above the shared
	 * southPanel. With rows fixed at 2, GridLayout derives the column count as (3+2-1)/2 = 2. The
	 * field, the combo box and the button therefore fill a 2x2 grid in row order, and the last
	 * cell stays empty.
	 */
	public JPanel buildInformationSearchPane()
	{
		JPanel northPanel=new JPanel(new GridLayout(2,1));
		informationCategory=new JComboBox(category);
		searchInformation=new JTextField("*");
		JButton beginSearch=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.4"));
			
		northPanel.add(searchInformation);
		northPanel.add(informationCategory);
		northPanel.add(beginSearch);
		
		// Binds the button to this instance's actionPerformed. That method reads the static fields
		// created just above.
		beginSearch.addActionListener(this);
		northPanel.setBorder(BorderFactory.createTitledBorder(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.1")));
				
		southPanel.setBorder(BorderFactory.createTitledBorder(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.5")));
		informationSearchPane.add(northPanel,BorderLayout.NORTH);
		informationSearchPane.add(southPanel,BorderLayout.CENTER);
		// Both preferred widths are 260, matching the divider location that buildWorkSpace sets on
		// the horizontal split.
		southPanel.setPreferredSize(new Dimension(260,500));	
		informationSearchPane.setPreferredSize(new Dimension(260,500));
		
		return informationSearchPane;
		
	}

	
	/**
	 * Returns the instance stored by setInstance. It throws NullPointerException, with the message
	 * shown, if buildWorkSpace has not stored one yet.
	 */
	public static InformationSearch getInstance()
    {
        if (INSTANCE != null)
        {
            return INSTANCE;
        }
        throw new NullPointerException("没有在ProcessDefApplet的jbInit()中正确设置此实例");
    }
	public static void setInstance(InformationSearch infos)
    {
        INSTANCE = infos;
    }
	//build work space of pattern
	public JPanel buildWorkSpace()
	{
		
		//create the center pane and add to the JTabbedPane content
		JLabel label=new JLabel();
		// The bottom half of the vertical split is this fixed, centred, opaque label; the empty
		// label made just above is discarded.
		label=new JLabel("Console Error & Exception Attribute",SwingConstants.CENTER);
		label.setOpaque(true);
		// Applied as westPanel's minimum size, so dragging the divider is held back at 260 pixels
		// of width.
		Dimension minSize=new Dimension(260,50);
		//construct the West Panel of workspace
		westPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		westPanel.setMinimumSize(minSize);
		//west Panel contains information search
		InformationSearch searchInformaiton=new InformationSearch();
		// A separate instance builds the search pane, so that instance, not the one running this
		// method, becomes the search button's listener. The next calls also make it the registered
		// singleton.
		JPanel informationPanel=searchInformaiton.buildInformationSearchPane();	
		westPanel.add(informationPanel);
		setInstance(searchInformaiton);
		
		//creat the topSplitpane: the searches put their results into the right side of
		// ProcessDefApplet's split pane, so this work space is built on that pane
		JSplitPane topSplitPane=ProcessDefApplet.jSplitPane_Horizontal;
		// The applet's existing split pane is reused. Its right side starts as eastPanel, and the
		// searches later put eastPanel back there after hiding the applet's own panels.
		topSplitPane.setLeftComponent(westPanel);
		topSplitPane.setRightComponent(eastPanel);
		topSplitPane.setOneTouchExpandable(true);
		topSplitPane.setContinuousLayout(true);
		// A divider at 260 pixels matches the 260-pixel preferred width of the search pane.
		topSplitPane.setDividerLocation(260);
		
		// The top holds the search and result area, and the bottom holds the label; a divider at
		// 600 pixels leaves most of the height to the top.
		JSplitPane splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT,topSplitPane,label);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setDividerLocation(600);
		
		workSpace.add(splitPane);
		
		return workSpace;
		
	}

	
	/**
	 * Lists every pattern without user input. It resets the shared state, builds the four-tab
	 * pattern view and fills southPanel with a tree of all patterns, handled by
	 * PatternTreeHandler4All. It follows the same steps as the "*" pattern branch of
	 * actionPerformed, but takes its labels from the com.fenrador.bpm bundle.
	 */
	public void initialAction()
	{
		// Resets the shared user-operate state to 0 before a new listing; actionPerformed does the
		// same.
		Globals.setUserOperateState(0);
		System.out.println("userOperateState=="+Globals.getUserOperateState());
		tabbedPane.setVisible(false);
		goalSearchTabbedPane.setVisible(false);
		// Removes the previous result tree; validate makes the panel lay out again without it.
		southPanel.removeAll();
		southPanel.validate();
		scenarioLabel.setText("");
		patternIdText.setEditable(false);
		// categoryType comes from I18N.13 of the com.fenrador.bpm bundle. The form builders
		// compare it with the powerprocess labels, and if neither matches they attach no button
		// listeners.
		String category=I18NTools.getString("com.fenrador.bpm", "I18N.13");
				
		categoryType=category;
		// Fixed at "*", so this path always produces the full pattern listing.
		String searchString="*";
		
			System.out.println("*************转入pattern相关的事件处理*************");
			// Hides the applet's own right-hand panels. Adding with the RIGHT constraint makes
			// eastPanel the split pane's right component in place of the current one.
			ProcessDefApplet.jPanel_Right.setVisible(false);
			ProcessDefApplet.firstpane.setVisible(false);
			ProcessDefApplet.jSplitPane_Horizontal.add(eastPanel,JSplitPane.RIGHT);
			eastPanel.removeAll();
			eastPanel.repaint();
			
			// createImageIcon returns null when the image is missing; addTab accepts a null icon
			// and then shows the tab without one.
			ImageIcon icon = createImageIcon("images/middle.gif");
	        
			// Insets of 10 pixels left, right and bottom and none at the top; the same border is
			// applied to every tab panel.
			Border paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		  
		  
		    patternPanel.setLayout(new BoxLayout(patternPanel,BoxLayout.Y_AXIS));
		  
		    // addTab first removes a tab that already holds the same panel, so repeated calls move
		    // tabs instead of duplicating them. After all four calls the order is pattern, goal,
		    // scenario, solution.
		    tabbedPane.addTab(I18NTools.getString("com.fenrador.bpm", "I18N.53"),icon,patternPanel,I18NTools.getString("com.fenrador.bpm", "I18N.53"));
		    tabbedPane.setMnemonicAt(0,KeyEvent.VK_P);
   
		    patternPanel.setBorder(paneEdge);
		    goalPanel.setLayout(new BoxLayout(goalPanel,BoxLayout.Y_AXIS));
		    tabbedPane.addTab(I18NTools.getString("com.fenrador.bpm", "I18N.19"),icon,goalPanel,I18NTools.getString("com.fenrador.bpm", "I18N.19"));
		    tabbedPane.setMnemonicAt(1,KeyEvent.VK_G);
        
		    goalPanel.setBorder(paneEdge);
	        String  _scenario=I18NTools.getString("com.fenrador.bpm", "I18N.6"); 
	        tabbedPane.addTab(_scenario,icon,scenarioPanel,_scenario);
	        tabbedPane.setMnemonicAt(2,KeyEvent.VK_S);
        
	        scenarioPanel.setBorder(paneEdge);	
	        
	        tabbedPane.addTab(I18NTools.getString("com.fenrador.bpm", "I18N.61"),icon,solutionPanel,I18NTools.getString("com.fenrador.bpm", "I18N.61"));
	        tabbedPane.setMnemonicAt(3,KeyEvent.VK_M);
	        
	        solutionPanel.setBorder(paneEdge);    
	        
	        eastPanel.add(tabbedPane);
	        eastPanel.setVisible(true);  
		    eastPanel.repaint();    
		    workSpace.repaint();
		    
		    // Both panels are emptied and rebuilt. The builders depend on categoryType, which was
		    // set above, and they create fresh buttons with new listeners.
		    patternPanel.removeAll();
	        goalPanel.removeAll();	        
	        addPatternInformation(patternPanel);	        
	        addGoalInformation(goalPanel);
	        //search all the pattern
            DefaultMutableTreeNode root1 = new DefaultMutableTreeNode(I18NTools.getString("com.fenrador.bpm", "I18N.26"));
            try
            {
					// Each DAO is constructed with Util.rmiAddress; any failure in the block is
					// caught and printed, and no tree is shown.
					PatternDAO pla = new PatternDAO(Util.rmiAddress);
			
			        pla.getByName(searchString);
					// A null list leaves southPanel empty, because the tree is only built inside
					// the null check.
					ArrayList<Pattern> patternAllItem=pla.getAllItem();
					if(patternAllItem!=null)
					{
						DefaultMutableTreeNode[] patternArray=new DefaultMutableTreeNode[patternAllItem.size()];
						for(int i=0;i<patternAllItem.size();i++)
						{  
							
							String patternName=patternAllItem.get(i).getName();
							patternArray[i]=new DefaultMutableTreeNode(patternName);
							DefaultMutableTreeNode goalNode=new DefaultMutableTreeNode(I18NTools.getString("com.fenrador.bpm", "I18N.23"));
							DefaultMutableTreeNode scenarioNode=new DefaultMutableTreeNode(I18NTools.getString("com.fenrador.bpm", "I18N.41"));
							DefaultMutableTreeNode solutionNode=new DefaultMutableTreeNode(I18NTools.getString("com.fenrador.bpm", "I18N.51"));
							patternArray[i].add(goalNode);
						    patternArray[i].add(scenarioNode);
						    patternArray[i].add(solutionNode);
							root1.add(patternArray[i]);
						}
						JTree tree=new JTree(root1);
						// Right-click menus come from the TreePatternMenu singleton. Single
						// selection means each selection event refers to exactly one node.
						tree.addMouseListener(TreePatternMenu.getInstance().getMl());
						JScrollPane scrollPane=new JScrollPane();
					    scrollPane.setViewportView(tree);
						southPanel.add(scrollPane);
						southPanel.validate();
						tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						tree.addTreeSelectionListener(new PatternTreeHandler4All());
					}
            }
		catch(Exception e)
		{
				e.printStackTrace();
		}
			// In display mode 1 the simple pattern mode is applied after the tree is built; the
			// form builders also disable their buttons in that mode.
			if(Globals.getDisplayModeType()==1){
				Globals.PatternSimpleMode();
		}
	}

	/**
	 * 处理事件响应
	 */
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		Globals.setUserOperateState(0);
		System.out.println("userOperateState=="+Globals.getUserOperateState());
		
		tabbedPane.setVisible(false);
		goalSearchTabbedPane.setVisible(false);
		southPanel.removeAll();
		southPanel.validate();
		scenarioLabel.setText("");
		patternIdText.setEditable(false);
		// The box is built with its first entry selected, so this is the pattern label unless the
		// user picked the goal entry.
		int categoryIndex=informationCategory.getSelectedIndex();
		String category=(String)informationCategory.getItemAt(categoryIndex);
				
		categoryType=category;
		String searchString=searchInformation.getText();
		String _pattern=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.2");
		String _goal=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.3");
		// The labels are compared after trimming both sides, and both come from the same bundle
		// keys used to fill category. Index 0 therefore leads into this branch and index 1 into
		// the goal branch.
		if(category.trim().equals(_pattern.trim()))
		{
			System.out.println("*************转入pattern相关的事件处理*************");
			ProcessDefApplet.jPanel_Right.setVisible(false);
			ProcessDefApplet.firstpane.setVisible(false);
			// Makes eastPanel the right component of the applet's split before refilling it, in
			// the same way as initialAction.
			ProcessDefApplet.jSplitPane_Horizontal.add(eastPanel,JSplitPane.RIGHT);
			eastPanel.setVisible(true);
			eastPanel.removeAll();
			eastPanel.repaint();
			
			ImageIcon icon = createImageIcon("images/middle.gif");
	        
			Border paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		  
		  
		    patternPanel.setLayout(new BoxLayout(patternPanel,BoxLayout.Y_AXIS));
		    String _comPatternInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.8");
		    tabbedPane.addTab(_comPatternInfo,icon,patternPanel,_comPatternInfo);
		    tabbedPane.setMnemonicAt(0,KeyEvent.VK_P);
   
		    patternPanel.setBorder(paneEdge);
		    String _goalInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.9");
		    goalPanel.setLayout(new BoxLayout(goalPanel,BoxLayout.Y_AXIS));
		    tabbedPane.addTab(_goalInfo,icon,goalPanel,_goalInfo);
		    tabbedPane.setMnemonicAt(1,KeyEvent.VK_G);
        
		    goalPanel.setBorder(paneEdge);
	        String  _scenarioInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.10");
	        tabbedPane.addTab(_scenarioInfo,icon,scenarioPanel,_scenarioInfo);
	        tabbedPane.setMnemonicAt(2,KeyEvent.VK_S);
        
	        scenarioPanel.setBorder(paneEdge);	
	        String _solutionInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.11");
	        tabbedPane.addTab(_solutionInfo,icon,solutionPanel,_solutionInfo);
	        tabbedPane.setMnemonicAt(3,KeyEvent.VK_M);
	        
	        solutionPanel.setBorder(paneEdge);    
	        
	        eastPanel.add(tabbedPane);
	        eastPanel.setVisible(true);  
		    eastPanel.repaint();    
		    workSpace.repaint();
		    
		    patternPanel.removeAll();
	        goalPanel.removeAll();	        
	        addPatternInformation(patternPanel);	        
	        addGoalInformation(goalPanel);
	        try {
					// The name lookup runs before the input is checked, so the DAO is contacted
					// even for blank or "*" input. Its result pl is only read by the last two
					// branches.
					PatternDAO pld=new PatternDAO(Util.rmiAddress);
					ArrayList<Pattern> pl=pld.getByName(searchString);
	        	//an empty search string shows a hint dialog
	        	if(searchString.trim().equals("")){
	        		// Whitespace-only input also lands here because the check trims. The tree and
	        		// the tabs just built are removed before the dialog appears.
	        		southPanel.removeAll();				
			        southPanel.repaint();
			        southPanel.validate();
				    eastPanel.removeAll();
				    eastPanel.repaint();
					eastPanel.validate();
					// A modal information dialog centred on eastPanel; key 44 gives the title and
					// key 46 the message.
					int type=JOptionPane.INFORMATION_MESSAGE;
					String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
					String message=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.46");
					 JOptionPane.showMessageDialog(eastPanel,message,title,type);
	        		
	        	}
	        	
	        //if the searchString is *,then it will search all the pattern
	        else if(searchString.equals("*")){
		            // The root is named with the pattern category label, and each child has the
		            // same goal, scenario and solution subnodes as in initialAction.
		            DefaultMutableTreeNode root1 = new DefaultMutableTreeNode(_pattern);
	        		ArrayList<Pattern> patternAllItem=pld.getAllItem();
					if(patternAllItem!=null){
						DefaultMutableTreeNode[] patternArray=new DefaultMutableTreeNode[patternAllItem.size()];
						for(int i=0;i<patternAllItem.size();i++)
						{   String patternName=patternAllItem.get(i).getName();
							patternArray[i]=new DefaultMutableTreeNode(patternName);
							DefaultMutableTreeNode goalNode=new DefaultMutableTreeNode(_goal);
							DefaultMutableTreeNode scenarioNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.6"));
							DefaultMutableTreeNode solutionNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.7"));
							patternArray[i].add(goalNode);
						    patternArray[i].add(scenarioNode);
						    patternArray[i].add(solutionNode);
							root1.add(patternArray[i]);
						}
						JTree tree=new JTree(root1);
						tree.addMouseListener(TreePatternMenu.getInstance().getMl());
						JScrollPane scrollPane=new JScrollPane();
					    scrollPane.setViewportView(tree);
						southPanel.add(scrollPane);
						southPanel.validate();
						tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						tree.addTreeSelectionListener(new PatternTreeHandler4All());
					}
	            }
	            //no pattern matches the search string
	            else if(pl==null)
					{
							// A null result clears both areas and shows message 47. An empty but
							// non-null list goes to the else branch instead and yields a tree with
							// only the root.
							southPanel.removeAll();				
					        southPanel.repaint();
					        southPanel.validate();
						    eastPanel.removeAll();
						    eastPanel.repaint();
							eastPanel.validate();
							int type=JOptionPane.INFORMATION_MESSAGE;
							String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
							String message=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.47");
							 JOptionPane.showMessageDialog(eastPanel,message,title,type);
										    
					}
					else{
						// The root carries the search text, and matches are numbered from 1
						// instead of named: two matches give nodes "1" and "2", each with three
						// fixed children.
						DefaultMutableTreeNode root = new DefaultMutableTreeNode(searchString);	
						DefaultMutableTreeNode[] patternArray=new DefaultMutableTreeNode[pl.size()];
						for(int i=0;i<pl.size();i++)
						{  
							patternArray[i]=new DefaultMutableTreeNode(""+(i+1)+"");
							DefaultMutableTreeNode goalNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.3"));
							DefaultMutableTreeNode scenarioNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.6"));
							DefaultMutableTreeNode solutionNode=new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.7"));
							patternArray[i].add(goalNode);
						    patternArray[i].add(scenarioNode);
						    patternArray[i].add(solutionNode);
							root.add(patternArray[i]);
						}
						JTree tree=new JTree(root);
						tree.addMouseListener(TreePatternMenu.getInstance().getMl());
						JScrollPane scrollPane=new JScrollPane();
					    scrollPane.setViewportView(tree);
						southPanel.add(scrollPane);
						southPanel.validate();
						tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						// Matched results use PatternTreeHandler, while the "*" listing uses
						// PatternTreeHandler4All.
						tree.addTreeSelectionListener(new PatternTreeHandler());
						// Runs only after the tree is in southPanel and the tab forms have been
						// rebuilt above.
						PatternSearchInformationRefresh patternSearchInformationRefresh=new PatternSearchInformationRefresh();
						patternSearchInformationRefresh.writePatternSearchInformation();
						
					}

	        	}
				catch(Exception e)
				{
						// Any DAO or building error is printed, and the panels stay as they were
						// when it happened.
						e.printStackTrace();
				}
		}
		else if(category.trim().equals(_goal.trim()))
			
		{
			System.out.println("*************转入goal相关的事件处理*************");
			ProcessDefApplet.jPanel_Right.setVisible(false);
			ProcessDefApplet.firstpane.setVisible(false);
			// Places eastPanel on the right and empties it, then validates at once so the old tabs
			// disappear before the goal tabs are added.
			ProcessDefApplet.jSplitPane_Horizontal.add(eastPanel,JSplitPane.RIGHT);
			eastPanel.removeAll();
			eastPanel.repaint();
	        eastPanel.validate();
	        eastPanel.setVisible(true);
			
			
			ImageIcon icon = createImageIcon("images/middle.gif");
			
			Border paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
		  
			
			String _goalInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.9");
		    goalPanel.setLayout(new BoxLayout(goalPanel,BoxLayout.Y_AXIS));
		    // Adding goalPanel here removes it from tabbedPane, since a component has only one
		    // parent; the pattern branch moves it back.
		    goalSearchTabbedPane.addTab(_goalInfo,icon,goalPanel,_goalInfo);
       
		    scenarioPanel.setBorder(paneEdge);	
		    String  _comPatternInfo=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.8"); 
        
		    patternPanel.setLayout(new BoxLayout(patternPanel,BoxLayout.Y_AXIS));
        	    
		    goalSearchTabbedPane.addTab(_comPatternInfo,icon,patternPanel,_comPatternInfo);
        
		    patternPanel.setBorder(paneEdge);
		    
		        	    
		    // Rebuilding the forms attaches handlers for the goal category, because categoryType
		    // was set to the goal label above.
		    patternPanel.removeAll();
		    goalPanel.removeAll();	        
		    addPatternInformation(patternPanel);	        
		    addGoalInformation(goalPanel);	        
		    
		    eastPanel.add(goalSearchTabbedPane);
		    eastPanel.setVisible(true);  
			eastPanel.repaint();
			eastPanel.validate();
			
		    workSpace.repaint();
		    workSpace.validate(); 
		    
		    // Clears every pattern and goal field, so details from an earlier selection are not
		    // shown next to new goal results.
		    patternIdText.setText("");
		    patternNameText.setText("");
		    domainNameText.setText("");
		    goalNameText.setText("");
		    strategyTypeText.setText("");
		    solutionText.setText("");
		    descriptionText.setText("");
		    
		    goalTablegoalNameText.setText("");
			goalTablegoalURIText.setText("");
			goalTabledomainNameText.setText("");
			goalTabledescriptionText.setText("");
			goalTabledContextNamesText.setText("");
			
			 try {
			        
					GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
					if(searchString.trim().equals("")){
						southPanel.removeAll();				
						southPanel.repaint();
						southPanel.validate();
						eastPanel.removeAll();
						eastPanel.repaint();
						eastPanel.validate();
						int type=JOptionPane.INFORMATION_MESSAGE;
						String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
						String message=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.48");
						 JOptionPane.showMessageDialog(eastPanel,message,title,type);
					
					}else if(searchString.equals("*")){
				            		// For "*", each goal node gets one child for every pattern
				            		// whose getGoalId equals that goal's id. With goals 1 and 2
				            		// and patterns A (goal 1), B (goal 2) and C (goal 1), goal 1
				            		// shows A and C and goal 2 shows B.
				            		DefaultMutableTreeNode root = new DefaultMutableTreeNode(_goal);
				            		ArrayList<Goal> goalAllItem=goalDAO.getAllItem();	
									if(goalAllItem!=null)
									{
										DefaultMutableTreeNode[] goalArray=new DefaultMutableTreeNode[goalAllItem.size()];
										for(int i=0;i<goalAllItem.size();i++)
										{  
											String goalName=goalAllItem.get(i).getName();
											goalArray[i]=new DefaultMutableTreeNode(goalName);
											int goalId=goalAllItem.get(i).getId();
											root.add(goalArray[i]);
											// The full pattern list is fetched again for each
											// goal, so n goals make n pattern fetches after the
											// one goal fetch.
											PatternDAO pld1=new PatternDAO(Util.rmiAddress);
											ArrayList<Pattern> pl3=pld1.getAllItem();
											if(pl3!=null){
					        					for(int j=0;j<pl3.size();j++){
					        						if(pl3.get(j).getGoalId()==goalId){
					        							String patternName=pl3.get(j).getName();
					        							DefaultMutableTreeNode patternNode=new DefaultMutableTreeNode(patternName);
					        							goalArray[i].add(patternNode);
					        						}
					        					}
					        				}
										}
										JTree tree=new JTree(root);
										tree.addMouseListener(TreeGoalMenu.getInstance().getMl());
										JScrollPane scrollPane=new JScrollPane();
									    scrollPane.setViewportView(tree);
										southPanel.add(scrollPane);
										southPanel.validate();
										
										tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
										// The full goal listing uses GoalTreeHandler4All; a named
										// search uses GoalTreeHandler.
										GoalTreeHandler4All goalTreeHandler=new GoalTreeHandler4All();
										tree.addTreeSelectionListener(goalTreeHandler);
										System.out.println("***************Hello the world!****************");
										
									}
					}else if(goalDAO.getByName(searchString)==null)
					{
							// A null name lookup clears both areas and shows message 49. The else
							// branch calls getByName a second time to get the list.
							southPanel.removeAll();				
						    southPanel.repaint();
						    southPanel.validate();
							eastPanel.removeAll();
							eastPanel.repaint();
							eastPanel.validate();
							
							System.out.println("**************The result Set is NULL!****************");
							int type=JOptionPane.INFORMATION_MESSAGE;
							String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
							String message=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.49");
							 JOptionPane.showMessageDialog(eastPanel,message,title,type);
							 southPanel.removeAll();
					}else
					{
						DefaultMutableTreeNode root = new DefaultMutableTreeNode(searchString);	
			            ArrayList<Goal> goalList=goalDAO.getByName(searchString);
			            // Only the first matching goal is used. An empty but non-null list would
			            // make get(0) throw; the catch below prints it and no tree is shown.
			            Goal goal1=goalList.get(0);
			        	    PatternDAO patternDAO=new PatternDAO(Util.rmiAddress);
			        	    ArrayList<Pattern>pl2 =patternDAO.getByGoalId(goal1.getId());
        	    	
						// With no patterns for that goal, the tree holds only the root named after
						// the search text.
						if(pl2!=null)
						{
							for(int i=0;i<pl2.size();i++)
							{   
								DefaultMutableTreeNode patternNodeSingle=new DefaultMutableTreeNode(pl2.get(i).getName());
								root.add(patternNodeSingle);	
							}
							
						}
							JTree tree=new JTree(root);
							tree.addMouseListener(TreeGoalMenu.getInstance().getMl());
							JScrollPane scrollPane=new JScrollPane();
						    scrollPane.setViewportView(tree);
							southPanel.add(scrollPane);
							southPanel.validate();
							tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
							GoalTreeHandler goalTreeHandler=new GoalTreeHandler();
							tree.addTreeSelectionListener(goalTreeHandler);
							
							// Runs after the goal tree has been placed in southPanel.
							GoalSearchInformationRefresh goalSearchInformationRefresh = new GoalSearchInformationRefresh();
						goalSearchInformationRefresh.writeGoalInformation();
				}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		 
		}
	}
	
	
    /**
	 * tree's event listening
	 * @param e TreeSelectionEvent
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Every tree built in this class uses DefaultMutableTreeNode, so the cast holds for them.
		// The label comparisons below apply only to leaf nodes.
		JTree tree = (JTree) e.getSource();
		DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		String nodeName = selectionNode.toString();
		if (selectionNode.isLeaf()) {
			if(nodeName.equals("物流快递")) {
				
			}
			if(nodeName.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.6"))) {
				
			}
			if(nodeName.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.7"))) {
				
			}
		} 
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	public static ImageIcon createImageIcon(String path)
	{
		   // A relative path is resolved against this class's package, so "images/middle.gif" must
		   // sit under com/fenrador/bpm/images.
		   URL imgURL = InformationSearch.class.getResource(path);
	        // getResource with a relative path resolves against this class's package. A miss
	        // prints the localized message with the path to standard error and returns null.
	        if (imgURL != null)
	        {
	            return new ImageIcon(imgURL);
	        } else
	        {
	            System.err.println(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.50") + path);
	            return null;
	        }
	    }
	
	/**
	 * Builds a titled two-column grid: labels in column 0 and the shared static pattern fields in
	 * column 1, in rows 1 to 7, followed by a button row. Because the text fields are static and a
	 * component has only one parent, each call moves them into the newest form.
	 */
	public void addPatternInformation(Container container)
	{   
		JPanel patternInformation=new JPanel();
		patternInformation.setLayout(new GridBagLayout());
	    // One constraints object is reused for every cell. GridBagLayout stores a copy on each
	    // add, so changing gridx and gridy afterwards leaves earlier cells where they are.
	    GridBagConstraints gridBagConstraints=new GridBagConstraints();
	    gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(2,2,2,2);
		
		patternInformation.setBorder(BorderFactory.createTitledBorder(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.12")));
		
		JLabel patternId=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.13"));
		JLabel patternName=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.14"));
		JLabel domainName=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.15"));
		JLabel goalName=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.16"));
		JLabel strategyType=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.17"));
		JLabel solution=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.18"));
		JLabel description=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.19"));
		
		// Numbering starts at row 1; row 0 holds no components, so it takes no space.
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=1;
		patternInformation.add(patternId,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(patternIdText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=2;
		patternInformation.add(patternName,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(patternNameText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=3;
		patternInformation.add(domainName,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(domainNameText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=4;
		patternInformation.add(goalName,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(goalNameText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=5;
		patternInformation.add(strategyType,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(strategyTypeText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=6;
		patternInformation.add(solution,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(solutionText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=7;
		patternInformation.add(description,gridBagConstraints);
		gridBagConstraints.gridx=1;
		patternInformation.add(descriptionText,gridBagConstraints);
		
		JPanel buttonPanel=new JPanel();
		// New buttons are made on each call, so listeners from earlier builds stay on the
		// discarded buttons and do not pile up on the ones shown.
		comeBack_pattern=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20"));
		submit_pattern=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21"));
		delete_pattern=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.39"));
		if(Globals.getDisplayModeType()==1){
			comeBack_pattern.setEnabled(false);
			submit_pattern.setEnabled(false);
			delete_pattern.setEnabled(false);
		}
		// Delete starts hidden. A pattern search shows it; a goal search shows it only when the
		// search text is not "*". If categoryType matches neither label, the three buttons get no
		// listeners at all.
		delete_pattern.setVisible(false);
		if(categoryType.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.2")))
		{
			delete_pattern.setVisible(true);
			comeBack_pattern.addActionListener(new PatternSearchPatternEventHandler());
			submit_pattern.addActionListener(new PatternSearchPatternEventHandler());
			delete_pattern.addActionListener(new PatternSearchPatternEventHandler());
		}
		else if(categoryType.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.3")))
		{
			// The search field is read when the form is built, so the visibility follows the text
			// present at that moment.
			if(!(searchInformation.getText()).equals("*")){
				delete_pattern.setVisible(true);
			}
			comeBack_pattern.addActionListener(new GoalSearchPatternEventHandler());	
			submit_pattern.addActionListener(new GoalSearchPatternEventHandler());
			delete_pattern.addActionListener(new GoalSearchPatternEventHandler());
		}
		buttonPanel.add(comeBack_pattern);
		buttonPanel.add(submit_pattern);
		buttonPanel.add(delete_pattern);
		container.add(patternInformation);
		container.add(buttonPanel);
	}
		
	
	/**
	 * Lays out the five shared goal fields in rows 1 to 5 and a row of four new buttons, with the
	 * same single-parent effect as addPatternInformation. The goal URI field is set read-only
	 * first.
	 */
	public void addGoalInformation(Container container)
	{
		goalTablegoalURIText.setEditable(false);
		JPanel goalInformation=new JPanel();
		goalInformation.setLayout(new GridBagLayout());
	    GridBagConstraints gridBagConstraints=new GridBagConstraints();
	    gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(2,2,2,2);
		
		goalInformation.setBorder(BorderFactory.createTitledBorder(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.12")));
		
		JLabel goalName=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.16"));
		JLabel goalURI=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.23"));
		JLabel domainName=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.15"));
		JLabel description=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.19"));
		JLabel contextNames=new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.24"));
		
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=1;
		goalInformation.add(goalName,gridBagConstraints);
		gridBagConstraints.gridx=1;
		goalInformation.add(goalTablegoalNameText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=2;
		goalInformation.add(goalURI,gridBagConstraints);
		gridBagConstraints.gridx=1;
		goalInformation.add(goalTablegoalURIText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=3;
		goalInformation.add(domainName,gridBagConstraints);
		gridBagConstraints.gridx=1;
		goalInformation.add(goalTabledomainNameText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=4;
		goalInformation.add(description,gridBagConstraints);
		gridBagConstraints.gridx=1;
		goalInformation.add(goalTabledescriptionText,gridBagConstraints);
		gridBagConstraints.gridx=0;
		gridBagConstraints.gridy=5;
		goalInformation.add(contextNames,gridBagConstraints);
		gridBagConstraints.gridx=1;
		goalInformation.add(goalTabledContextNamesText,gridBagConstraints);
		
		JPanel buttonPanel=new JPanel();
		comeBack_goal=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20"));
		submit_goal=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21"));
		delete_goal=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.39"));
		setArgs_goal=new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.25"));
		if(Globals.getDisplayModeType()==1){
			comeBack_goal.setEnabled(false);
			submit_goal.setEnabled(false);
			delete_goal.setEnabled(false);
			setArgs_goal.setEnabled(false);
		}
		// Delete starts hidden. In a pattern search it stays hidden and gets no listener; in a
		// goal search it is shown unless the text is "*". setArgs_goal gets
		// GoalInputOutputDisplayEventHandler in both categories.
		delete_goal.setVisible(false);
	
		buttonPanel.add(comeBack_goal);
		buttonPanel.add(submit_goal);
		buttonPanel.add(delete_goal);
		buttonPanel.add(setArgs_goal);
		if(categoryType.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.2")))
		{
			delete_goal.setVisible(false);
			comeBack_goal.addActionListener(new PatternSearchGoalEventHandler());
			submit_goal.addActionListener(new PatternSearchGoalEventHandler());
			setArgs_goal.addActionListener(new GoalInputOutputDisplayEventHandler());
			
		}
		else if(categoryType.equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.3")))
		{
			if(!(searchInformation.getText()).equals("*"))
			{
			delete_goal.setVisible(true);
			}
			comeBack_goal.addActionListener(new GoalSearchGoalEventHandler());
			submit_goal.addActionListener(new GoalSearchGoalEventHandler());
			delete_goal.addActionListener(new GoalSearchGoalEventHandler());
			setArgs_goal.addActionListener(new GoalInputOutputDisplayEventHandler());
		}
		
		container.add(goalInformation);
		container.add(buttonPanel);
		
	}


	/**
	 * Makes every pattern and goal text field read-only and disables both combo boxes and all
	 * seven buttons. The null checks skip any that are missing; button visibility is not changed.
	 */
	public static void disableEdit(){
		if(patternIdText!=null){			
			patternIdText.setEditable(false);
		}
		if(patternNameText!=null){
			patternNameText.setEditable(false);
		}	
		if(domainNameText!=null){
			domainNameText.setEditable(false);
		}	
		if(goalNameText!=null){
			goalNameText.setEditable(false);
		}
		if(strategyTypeText!=null){
			strategyTypeText.setEditable(false);
		}	
		if(solutionText!=null){
			solutionText.setEditable(false);
		}
		if(descriptionText!=null){
			descriptionText.setEditable(false);
		}	
		
		if(goalTablegoalNameText!=null){
			goalTablegoalNameText.setEditable(false);
		}
		if(goalTablegoalURIText!=null){
			goalTablegoalURIText.setEditable(false);
		}	
		if(goalTabledomainNameText!=null){
			goalTabledomainNameText.setEditable(false);
		}	
		if(goalTabledescriptionText!=null){
			goalTabledescriptionText.setEditable(false);
		}
		if(goalTabledContextNamesText!=null){
			goalTabledContextNamesText.setEditable(false);
		}	
		if(inputComboBox!=null){
			inputComboBox.setEnabled(false);
		}
		if(outputComboBox!=null){
			outputComboBox.setEnabled(false);
		}	
		if(comeBack_pattern!=null){
			comeBack_pattern.setEnabled(false);
		}	
		if(delete_pattern!=null){
			delete_pattern.setEnabled(false);
		}	
		if(submit_pattern!=null){
			submit_pattern.setEnabled(false);
		}
		if(comeBack_goal!=null){
			comeBack_goal.setEnabled(false);
		}	
		if(delete_goal!=null){
			delete_goal.setEnabled(false);
		}	
		if(submit_goal!=null){
			submit_goal.setEnabled(false);
		}	
		if(setArgs_goal!=null){
			setArgs_goal.setEnabled(false);
		}	
	}
	/**
	 * Makes the pattern and goal fields editable, except patternIdText and goalTablegoalURIText,
	 * which are kept read-only. It also enables the combo boxes and all seven buttons. Enabling
	 * does not change visibility, so a hidden delete button stays hidden.
	 */
	public static void enableEdit(){
		if(patternIdText!=null){			
			patternIdText.setEditable(false);
		}
		if(patternNameText!=null){
			patternNameText.setEditable(true);
		}	
		if(domainNameText!=null){
			domainNameText.setEditable(true);
		}	
		if(goalNameText!=null){
			goalNameText.setEditable(true);
		}
		if(strategyTypeText!=null){
			strategyTypeText.setEditable(true);
		}	
		if(solutionText!=null){
			solutionText.setEditable(true);
		}
		if(descriptionText!=null){
			descriptionText.setEditable(true);
		}	
		
		if(goalTablegoalNameText!=null){
			goalTablegoalNameText.setEditable(true);
		}
		if(goalTablegoalURIText!=null){
			goalTablegoalURIText.setEditable(false);
		}	
		if(goalTabledomainNameText!=null){
			goalTabledomainNameText.setEditable(true);
		}	
		if(goalTabledescriptionText!=null){
			goalTabledescriptionText.setEditable(true);
		}
		if(goalTabledContextNamesText!=null){
			goalTabledContextNamesText.setEditable(true);
		}	
		if(inputComboBox!=null){
			inputComboBox.setEnabled(true);
		}
		if(outputComboBox!=null){
			outputComboBox.setEnabled(true);
		}	
		if(comeBack_pattern!=null){
			comeBack_pattern.setEnabled(true);
		}	
		if(delete_pattern!=null){
			delete_pattern.setEnabled(true);
		}	
		if(submit_pattern!=null){
			submit_pattern.setEnabled(true);
		}
		if(comeBack_goal!=null){
			comeBack_goal.setEnabled(true);
		}	
		if(delete_goal!=null){
			delete_goal.setEnabled(true);
		}	
		if(submit_goal!=null){
			submit_goal.setEnabled(true);
		}	
		if(setArgs_goal!=null){
			setArgs_goal.setEnabled(true);
		}	
	}
}

/*
 * Builds the editor area of the process definition client: an outer tab pane holding a pattern
 * editor and a process editor panel. The pattern editor has its own bottom tab pane with goal,
 * task environment, common pattern and context evaluate policy forms. The form fields, combo boxes
 * and buttons are public static, so buildTabbedEditor clears them, each add*Information method
 * places them in a GridBag form and attaches event handlers, and disableEdit and enableEdit switch
 * them all at once. The goal and evaluate policy forms are built once per buildTabbedEditor call,
 * while the task environment and pattern forms are rebuilt, with fresh goal and process lists from
 * their DAOs, each time their tab is selected. When Globals reports display mode type 1, the
 * buttons and selection combos are created disabled and the process editor tab is selected.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.edit.eventhandler.GoalEventHandler;
import com.fenrador.bpm.edit.eventhandler.GoalInputOutputEventHandler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

/**
 * Only index and goalNamesList belong to an instance; every other field is static, so all
 * instances share one set of widgets and a second buildTabbedEditor call clears and reuses the
 * same text components.
 */
public class TabbedEditor {
	int index=0;
	/**
	 * Root panel returned by buildTabbedEditor; it is replaced with a new panel on each call, so
	 * references taken earlier point at the old component tree.
	 */
	public static JPanel panelExplorer;
	ArrayList<String> goalNamesList;
	/**
	 * Process editor tab content: an empty BorderLayout panel with a preferred size of 410 by 600;
	 * no code in this class adds children to it.
	 */
	public static JComponent panel13;
	/**
	 * Text components are created once when the class loads and never reassigned, so they keep
	 * their text when a tab's form is torn down and rebuilt; adding one to a new form removes it
	 * from the old one, because a Swing component has a single parent.
	 */
	public static JTextField taskEnvironmentDomainText = new JTextField(50);
	public static JTextField contextNamesText = new JTextField(50);
	public static JTextField taskCategoryText = new JTextField(50);
    /**
     * Null until the task environment tab is first selected, and set back to null by
     * buildTabbedEditor; disableEdit and enableEdit check for that.
     */
    public static JComboBox goalNameComboTaskEnvironment = null;
    static String goalNameTaskEnvironment = null;
    public static JTextField operatorNameText = new JTextField(50);
    public static JTextArea codeDefinitionTextArea = new JTextArea(10,50);
    public static JTextArea interfaceArgsTextArea = new JTextArea(5,50);
    public static JTextArea descriptionTextArea = new JTextArea(5,50);
    /**
     * The pattern form combos are null until the common pattern tab is selected, and each rebuild
     * of that tab replaces them with new instances.
     */
    public static JComboBox processNameComboPattern = null;
    public static JComboBox goalNameComboPattern = null;
    public static JTextField patternNameText = new JTextField(50);
	public static JComboBox categoryCombPattern = null;
	public static JTextField descriptionText = new JTextField(50);
	public static JTextArea scenarioTextArea = new JTextArea(10, 50);
	public static JTextField patternDomainText= new JTextField(50);
    
    
    public static String goalNamePattern = null;
    /**
     * Holds the text of the last item event seen on the solution combo; see the listener in
     * addPatternInformation.
     */
    public static String solutionPattern = null;
    
    public static JTextField goalNameText = new JTextField(50);
    public static JTextField goalDomainText = new JTextField(50);
    public static JTextArea goalDescriptionTextArea = new JTextArea(5,50);
   
    /**
     * These first button instances take labels from the com.fenrador.bpm bundle; each
     * add*Information method replaces its buttons with new ones labeled from the mainframe bundle,
     * so enableEdit and disableEdit act on whichever instances were created last.
     */
    public static JButton comeBack_task = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.2"));
    public static JButton submit_task = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.21"));
    public static JButton comeBack_EvaluatePolicy = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.2"));
    public static JButton submitEvaluatePolicy = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.21"));
    public static JButton comeBack_pattern = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.2"));
	public static JButton submit_pattern = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.21"));
	public static JButton comeBack_goal = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.2"));
	public static JButton submit_goal = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.21"));
	public static JButton setArgs_goal = new JButton(
			I18NTools.getString("com.fenrador.bpm","I18N.22"));
	/**
	 * Clears the shared static fields, then assembles the outer tab pane: index 0 is the pattern
	 * editor and index 1 the process editor, and both the mnemonics and the display mode check
	 * depend on these indices.
	 */
	public JPanel buildTabbedEditor() {
 
		// Reset editor fields
		this.taskEnvironmentDomainText.setText("");
		this.contextNamesText.setText("");
		this.taskCategoryText.setText("");
	    // The combos are dropped rather than emptied, because the task environment and pattern
	    // forms create new ones when their tabs are selected.
	    this.goalNameComboTaskEnvironment =  null;
	    this.goalNameTaskEnvironment = null;
	    
	    this.operatorNameText.setText("");
	    this.codeDefinitionTextArea.setText("");
	    this.interfaceArgsTextArea.setText("");
	    this.descriptionTextArea.setText("");
	    
	    this.processNameComboPattern = null;
	    this.goalNameComboPattern = null;
	    this.patternNameText.setText("");
		this.categoryCombPattern = null;
		this.descriptionText.setText("");
		// The scenario area is seeded with an empty Scenario element that holds a PositiveFactors
		// element, using CRLF line breaks, instead of being blanked.
		this.scenarioTextArea.setText("<Scenario>\r\n"
				+ "  <PositiveFactors>\r\n"
				+ "  </PositiveFactors>\r\n"
				+ "</Scenario>");
		this.patternDomainText.setText("");
	    
	    
	    this.goalNameText.setText("");
	    this.goalDomainText.setText("");
	    this.goalDescriptionTextArea.setText("");
	    
	    

		// GridLayout with no arguments puts each component in one row, so the single tab pane
		// added later fills the whole panel.
		panelExplorer = new JPanel(new GridLayout());
		JTabbedPane tabbedPane2;
		// Where the pattern editor tabs are held
		JComponent panel11;

		tabbedPane2 = new JTabbedPane();
		// One icon is shared by both tabs; it is null if the image cannot be found, and addTab
		// then shows the tab without an icon.
		ImageIcon icon = createImageIcon("images/middle.gif");

		// build panel for patterns
		JTabbedPane patternTabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
		// makePkgPanel sets a one-cell GridLayout, which the next line replaces with a vertical
		// BoxLayout so the pattern tab pane stacks in this panel.
		panel11 = makePkgPanel();
		panel11.setLayout(new BoxLayout(panel11, BoxLayout.Y_AXIS));
		String _patternEditor=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.22");
		tabbedPane2.addTab(_patternEditor, icon, panel11,_patternEditor);
		// Mnemonics are set by tab index, so each call must come after the addTab that creates
		// that index; the E key with the look and feel's mnemonic modifier selects tab 0.
		tabbedPane2.setMnemonicAt(0, KeyEvent.VK_E);
		
        Border paneEdge = BorderFactory.createEmptyBorder(0,10,10,10);
        panel11.setBorder(paneEdge);
        
        JPanel goalPanel =  new JPanel();
        goalPanel.setLayout(new BoxLayout(goalPanel, BoxLayout.Y_AXIS));
        TitledBorder titled = BorderFactory
                .createTitledBorder(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                		"I18N.powerprocess.9"));
        
        JPanel taskEnvironmentPanel =  new JPanel();
        taskEnvironmentPanel.setLayout(new BoxLayout(taskEnvironmentPanel, BoxLayout.Y_AXIS));
        titled = BorderFactory
                .createTitledBorder("Task Environment");
        
      
        JPanel evaluatePanel =  new JPanel();
        evaluatePanel.setLayout(new BoxLayout(evaluatePanel, BoxLayout.Y_AXIS));
        titled = BorderFactory
                .createTitledBorder("Context Evaluate Policy ");
        

        JPanel patternPanel =  new JPanel();
        patternPanel.setLayout(new BoxLayout(patternPanel, BoxLayout.Y_AXIS));
        titled = BorderFactory
                .createTitledBorder("Common Pattern Information");
        
        // The order of these addTab calls fixes the indices that the change listener tests: 0
        // goal, 1 task environment, 2 common pattern, 3 context evaluate policy.
        patternTabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.3"),  goalPanel);
        patternTabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.27"),  taskEnvironmentPanel);

        patternTabbedPane.addTab(
				I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.2"),patternPanel);
        patternTabbedPane.addTab("Context Evaluate Policy", evaluatePanel);
        

		// Only the goal and evaluate policy forms are built up front. The task environment and
		// pattern panels stay empty until their tab is first selected.
		addGoalInformation(goalPanel);
		addEvaluatePolicyInformation(evaluatePanel);
		
		// Rebuild the task environment and pattern tabs each time they are selected
		patternTabbedPane.addChangeListener(new ChangeListener(){

			@Override
			public void stateChanged(ChangeEvent e) {
				// Index 1 is the task environment tab: its old form is removed and a new one
				// built, so the goal list is fetched again from GoalDAO each time the tab is
				// selected. Selecting tab 0 or 3 does nothing here, since those forms are built
				// once above.
				if(patternTabbedPane.getSelectedIndex()==1){
					taskEnvironmentPanel.removeAll();
					taskEnvironmentPanel.validate();
					addTaskEnvironmentInformation(taskEnvironmentPanel);
					// Setting the index that is already selected fires no further change with the
					// default selection model, so this call does not re-enter the listener.
					patternTabbedPane.setSelectedIndex(1);
				}
				else if(patternTabbedPane.getSelectedIndex()==2){
					// Index 2 rebuilds the common pattern form the same way and reloads both the
					// goal and process lists; text in the shared text fields is kept because those
					// fields are reused, but the combos start over.
					patternPanel.removeAll();
					patternPanel.validate();
					addPatternInformation(patternPanel);
					patternTabbedPane.setSelectedIndex(2);
				}
			}
			
		});
		
		// One empty border object is shared by all five panels; an empty border keeps no
		// per-component state.
		goalPanel.setBorder(paneEdge);
		taskEnvironmentPanel.setBorder(paneEdge);
		evaluatePanel.setBorder(paneEdge);
		patternPanel.setBorder(paneEdge);
		
		panel11.add(patternTabbedPane);

		// Make the process editor panel
		panel13 = makePkgPanel1();
		// A tab pane's preferred size comes from its largest tab, so this 410 by 600 size feeds
		// into the size the editor asks for when the window is packed.
		panel13.setPreferredSize(new Dimension(410, 600));
		String _processEditor=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.26");
		tabbedPane2.addTab(_processEditor, icon, panel13,_processEditor);
		tabbedPane2.setMnemonicAt(1, KeyEvent.VK_P);

		panelExplorer.add(tabbedPane2);
		// Scroll layout keeps all tabs on one row with arrow buttons instead of wrapping them into
		// several rows.
		tabbedPane2.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // In display mode type 1 the process editor tab is shown first; the pattern forms built
        // above stay in place, with their buttons disabled.
        if(Globals.getDisplayModeType() == 1){
            tabbedPane2.setSelectedIndex(1);
        }
		return panelExplorer;
	}

	/**
	 * JPanel(false) turns off double buffering for this panel, and BorderLayout lets content
	 * placed in its center fill the process editor tab.
	 */
	protected JComponent makePkgPanel1() {
		JPanel panel = new JPanel(false);
	    panel.setLayout(new BorderLayout());
		return panel;
	}

	/**
	 * A one-cell GridLayout makes a single child fill the panel; buildTabbedEditor replaces this
	 * layout after the call.
	 */
	protected JComponent makePkgPanel() {
		JPanel panel = new JPanel(false);
		panel.setLayout(new GridLayout(1, 1));
		return panel;
	}
	
	
	/**
	 * Built the same way as makePkgPanel: a panel without double buffering and with a one-cell
	 * GridLayout.
	 */
	protected JComponent makeKbPanel() {
		JPanel panel = new JPanel(false);
		panel.setLayout(new GridLayout(1, 1));
		return panel;
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// getResource resolves a relative path against the package of InformationSearch, so
		// images/middle.gif must sit in an images folder beside that class on the classpath; a
		// missing file is only logged to standard error, and null is returned.
		URL imgURL = InformationSearch.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
	
	 /**
	  * Adds a 10 pixel vertical spacer and then an empty one-cell panel carrying the given border,
	  * so repeated calls on a Y-axis BoxLayout container stack bordered boxes with gaps between
	  * them.
	  */
	 void addCompForBorder(Border border, String description,
             Container container) {
     JPanel comp = new JPanel(new GridLayout(1, 1), false);
     comp.setBorder(border);
     container.add(Box.createRigidArea(new Dimension(0, 10)));
     container.add(comp);
 }	
	 
	 /**
	  * Builds the common pattern form into the container: labels in column 0 and inputs in column
	  * 1 across GridBag rows 1 to 7, followed by back and submit buttons. Each call creates new
	  * goal, category and process combos and reads the goal and process names from their DAOs.
	  */
	 public void addPatternInformation(Container container){
		 JPanel patternInformation  = new JPanel();
		 patternInformation.setLayout(new GridBagLayout());
		 
			// One constraints object is reused for every cell; GridBagLayout copies the
			// constraints on add, so later changes to gridx and gridy only affect later cells, and
			// a gridy left unchanged keeps the previous row.
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 2, 2, 2);
			
			patternInformation.setBorder(BorderFactory
	                  .createTitledBorder(
	                		  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.32")));
			 JLabel patternName = new JLabel(
	                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.14"));
		        JLabel domainName = new JLabel (
	                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.15"));
		        JLabel goalName = new JLabel (
		                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		                          "I18N.powerprocess.16"));
		        JLabel strategyType = new JLabel (
		                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		                          "I18N.powerprocess.33"));
		        JLabel solution = new JLabel (
		                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		                          "I18N.powerprocess.18"));
		        JLabel description = new JLabel (
		                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		                          "I18N.powerprocess.19"));
		        JLabel scenario = new JLabel (I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		                          "I18N.powerprocess.6") + "：");
		        String[] categoryNames = {  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                  											"I18N.powerprocess.41"),
	                  								I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                  											"I18N.powerprocess.42"),
			              						I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
			              											"I18N.powerprocess.43")};
				// The three category labels come from the bundle in a fixed order, so index 2
				// below is the third entry.
				categoryCombPattern = new JComboBox(categoryNames);
				// Display mode type 1 locks the category combo on the third entry.
				if(Globals.getDisplayModeType() == 1){
					categoryCombPattern.setEnabled(false);
					categoryCombPattern.setSelectedIndex(2);
		        }
				// A DAO exception is caught below so the form still builds with a combo holding
				// only the blank entry, and a null list is handled the same way.
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				try {
					ArrayList<Goal> goalList = goalDAO.getAllItem();
					if(goalList!=null){
						ArrayList<String> goalNames = new ArrayList<String>();
						// A blank first entry makes the combo start with no goal chosen and shifts
						// every name down by one: three goals give four entries, with the first
						// goal at index 1.
						goalNames.add("                                               ");
						for(int i=0;i<goalList.size();i++)
							goalNames.add(goalList.get(i).getName());
						goalNameComboPattern = new JComboBox(goalNames.toArray());
						if(Globals.getDisplayModeType() == 1){
							goalNameComboPattern.setEnabled(false);
				        }
					}
					else{
						ArrayList<String> goalNames = new ArrayList<String>();
						goalNames.add("                                               ");
						goalNameComboPattern = new JComboBox(goalNames.toArray());
						if(Globals.getDisplayModeType() == 1){
							goalNameComboPattern.setEnabled(false);
						}
					}
				}
				catch(Exception e2){
					e2.printStackTrace();
					// On a DAO error the combo holds only the blank entry and follows the same
					// enabled rule as the normal path.
					goalNameComboPattern = new JComboBox(new String[]{"                                               "});
					goalNameComboPattern.setEnabled(Globals.getDisplayModeType() != 1);
				}
				String defaultMessage= I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.40");
				// An editable combo shows its editor field; configureEditor writes the prompt text
				// into that field, so it shows the prompt instead of the blank first entry until
				// the selection changes.
				goalNameComboPattern.setEditable(true);
				ComboBoxEditor editor = goalNameComboPattern.getEditor();
				goalNameComboPattern.configureEditor(editor,defaultMessage);
				// A change of goal notifies a new PatternEventHandler; the combo fires a
				// DESELECTED event for the old item and then a SELECTED event for the new one.
				goalNameComboPattern.addItemListener(new PatternEventHandler());
				WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
				try {
					ArrayList<WorkflowProcessModel> processList = processDAO.getAllItem();
					if(processList!=null){
						ArrayList<String> processNames = new ArrayList<String>();
						processNames.add("                                               ");
						for(int i=0;i<processList.size();i++)
							processNames.add(processList.get(i).getName());
						processNameComboPattern = new JComboBox(processNames.toArray());
						if(Globals.getDisplayModeType() == 1){
							processNameComboPattern.setEnabled(false);
						}
					}
					else{
						ArrayList<String> processNames = new ArrayList<String>();
						processNames.add("                                               ");
						processNameComboPattern = new JComboBox(processNames.toArray());
						if(Globals.getDisplayModeType() == 1){
							processNameComboPattern.setEnabled(false);
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
					processNameComboPattern = new JComboBox(new String[]{"                                               "});
					processNameComboPattern.setEnabled(Globals.getDisplayModeType() != 1);
				}
				
				processNameComboPattern.setEditable(true);
				ComboBoxEditor editor2 = processNameComboPattern.getEditor();
				processNameComboPattern.configureEditor(editor2, defaultMessage);
			    processNameComboPattern.addItemListener(new ItemListener() {
		            public void itemStateChanged(ItemEvent event) {
		            	// This runs for both the DESELECTED and the SELECTED event, which arrive
		            	// in that order, so after a change the field holds the newly selected
		            	// process name.
		            	solutionPattern = event.getItem().toString();
		            }
		        });
			    // Rows start at 1, and each row puts its label in column 0 and its input in column
			    // 1, anchored to the west with 2 pixel insets.
			    c.gridx = 0;
			    c.gridy = 1;
			    patternInformation.add(patternName,c);

			    c.gridx = 1;
			    patternInformation.add(patternNameText,c);

			    c.gridx = 0;
			    c.gridy = 2;
			    patternInformation.add(domainName,c);

			    c.gridx = 1;
			    patternInformation.add(patternDomainText,c);

			    c.gridx = 0;
			    c.gridy = 3;
			    patternInformation.add(goalName,c);

			    c.gridx = 1;
			   patternInformation.add(goalNameComboPattern,c);

			    c.gridx = 0;
			    c.gridy = 4;
			    patternInformation.add(strategyType,c);

			    c.gridx = 1;
			    patternInformation.add(categoryCombPattern,c);

			    c.gridx = 0;
			    c.gridy = 5;
			    patternInformation.add(solution,c);

			    c.gridx = 1;
			    patternInformation.add(processNameComboPattern,c);

			    c.gridx = 0;
			    c.gridy = 6;
			    patternInformation.add(description,c);

			    c.gridx = 1;
			    patternInformation.add(descriptionText,c);

			    c.gridx = 0;
			    c.gridy = 7;
			    patternInformation.add(scenario,c);

			    c.gridx = 1;
			    // The scenario area gets a new scroll pane on each rebuild; the area itself is the
			    // shared static one, so its text survives.
			    patternInformation.add(new JScrollPane(scenarioTextArea),c);
			    
			    JPanel buttonPanel = new JPanel();
			     // New button instances are created on each rebuild and replace the static fields,
			     // so handlers from earlier rebuilds stay attached only to buttons that are no
			     // longer shown.
			     comeBack_pattern = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.28"));
				submit_pattern = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.21"));
				if(Globals.getDisplayModeType() == 1){
					comeBack_pattern.setEnabled(false);
					submit_pattern.setEnabled(false);
				 }
				buttonPanel.add(comeBack_pattern);
				buttonPanel.add(submit_pattern);
				// Each button and the goal combo get their own PatternEventHandler instance.
				comeBack_pattern.addActionListener(new PatternEventHandler());
				submit_pattern.addActionListener(new PatternEventHandler());
				 // The container passed in from buildTabbedEditor uses a Y-axis BoxLayout, so the
				 // form sits above its button row.
				 container.add(patternInformation);
				 container.add(buttonPanel);
				 
	 }
	
	 /**
	  * Builds the goal form with name, domain and description rows, plus back, submit and argument
	  * buttons; it runs once per buildTabbedEditor call, not on tab selection.
	  */
	 void addGoalInformation(Container container) {
		 
		JPanel goalInformation = new JPanel();
		goalInformation.setLayout(new GridBagLayout());
		 
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2,2,2,2);
		goalInformation.setBorder(BorderFactory
                 .createTitledBorder(
                		 I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                         "I18N.powerprocess.9")));
        JLabel goalName = new JLabel(
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                        "I18N.powerprocess.16"));
        JLabel domainName = new JLabel (
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                        "I18N.powerprocess.15"));
        JLabel description = new JLabel(
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                        "I18N.powerprocess.19"));
        // Wrapping at word boundaries keeps long descriptions inside the 50-column area instead of
        // widening the scroll pane sideways.
        goalDescriptionTextArea.setLineWrap(true);
        goalDescriptionTextArea.setWrapStyleWord(true);
        c.gridx = 0;
	    c.gridy = 1;
	    goalInformation.add(goalName,c);

	    c.gridx = 1;
	    goalInformation.add(goalNameText,c);

	    c.gridx = 0;
	    c.gridy = 2;
	    goalInformation.add(domainName,c);

	    c.gridx = 1;
	    goalInformation.add(goalDomainText,c);

	    c.gridx = 0;
	    c.gridy = 3;
	    goalInformation.add(description,c);

	    c.gridx = 1;
	    goalInformation.add(new JScrollPane(goalDescriptionTextArea),c);
	    
	    JPanel buttonPanel = new JPanel();
	     // These buttons are recreated here, replacing the instances made when the class loaded;
	     // back and submit share the GoalEventHandler class through separate instances, and the
	     // argument button gets GoalInputOutputEventHandler.
	     comeBack_goal = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.28"));
		submit_goal = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		"I18N.powerprocess.21"));
		setArgs_goal = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.29"));
		if(Globals.getDisplayModeType() == 1){
			comeBack_goal.setEnabled(false);
			submit_goal.setEnabled(false);
			setArgs_goal.setEnabled(false);
		 }
		buttonPanel.add(comeBack_goal);
		buttonPanel.add(submit_goal);
		buttonPanel.add(setArgs_goal);
		comeBack_goal.addActionListener(new GoalEventHandler());
		submit_goal.addActionListener(new GoalEventHandler());
		setArgs_goal.addActionListener(new GoalInputOutputEventHandler());
		 container.add(goalInformation);
		 container.add(buttonPanel);
	    }
	 
	 /**
	  * Builds the task environment form with goal combo, domain, task category and context names
	  * rows, then back and submit buttons; it runs each time the task environment tab is selected.
	  */
	 void addTaskEnvironmentInformation(Container container) {
		 
		 JPanel taskEnvironmentInformation = new JPanel();
		 taskEnvironmentInformation.setLayout(new GridBagLayout());
		 GridBagConstraints c = new GridBagConstraints();
		 c.anchor = GridBagConstraints.WEST;
		 c.insets = new Insets(2,2,2,2);
		 taskEnvironmentInformation.setBorder(BorderFactory
                 .createTitledBorder(
                		 I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                         "I18N.powerprocess.30")));
		 JLabel goalName = new JLabel(
	                 I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                         "I18N.powerprocess.16"));
	        JLabel domainName = new JLabel (
	                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.15"));
	  
	        JLabel taskCategory = new JLabel (
	                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.31"));
	        
	        JLabel contextNames = new JLabel (
	                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
	                          "I18N.powerprocess.24"));
	
	      //获取目标列表
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			try {
				ArrayList<Goal> goalList = goalDAO.getAllItem();
				ArrayList<String> goalNames = new ArrayList<String>();
				// The blank first entry is added before the null check, so a null goal list gives
				// a combo holding only the blank entry, as in the pattern form.
				goalNames.add("                                              ");
				if(goalList!=null)
					for(int i=0;i<goalList.size();i++)
						goalNames.add(goalList.get(i).getName());
				// In display mode type 1 the combo is disabled here, and configureEditor below
				// still fills its editor with the prompt text.
				goalNameComboTaskEnvironment  = new JComboBox(goalNames.toArray());
				if(Globals.getDisplayModeType() == 1){
					goalNameComboTaskEnvironment.setEnabled(false);
		        }
			}
			catch(Exception e2){
				e2.printStackTrace();
				goalNameComboTaskEnvironment = new JComboBox(new String[]{"                                              "});
				goalNameComboTaskEnvironment.setEnabled(Globals.getDisplayModeType() != 1);
			}
			String defaultMessage= I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.40");
			goalNameComboTaskEnvironment.setEditable(true);
			ComboBoxEditor editor = goalNameComboTaskEnvironment.getEditor();
			goalNameComboTaskEnvironment.configureEditor(editor,defaultMessage);
			// The same handler class receives the goal combo's item events and both buttons'
			// action events, each through its own instance.
			goalNameComboTaskEnvironment.addItemListener(new TaskEnvironmentEventHandler());
			c.gridx = 0;
			c.gridy = 1;
			taskEnvironmentInformation.add(goalName,c);

			c.gridx = 1;
			taskEnvironmentInformation.add(goalNameComboTaskEnvironment,c);

			c.gridx = 0;
			c.gridy = 2;
			taskEnvironmentInformation.add(domainName,c);

			c.gridx = 1;
			taskEnvironmentInformation.add(taskEnvironmentDomainText,c);

			c.gridx = 0;
			c.gridy = 3;
			taskEnvironmentInformation.add(taskCategory,c);

			c.gridx = 1;
			taskEnvironmentInformation.add(taskCategoryText,c);

			c.gridx = 0;
			c.gridy = 4;
			taskEnvironmentInformation.add(contextNames,c);

			c.gridx = 1;
			taskEnvironmentInformation.add(contextNamesText,c);
			
			 JPanel buttonPanel = new JPanel();
			comeBack_task = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.powerprocess.28"));
			submit_task = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.powerprocess.21"));
			if(Globals.getDisplayModeType() == 1){
				comeBack_task.setEnabled(false);
				submit_task.setEnabled(false);
			 }
			buttonPanel.add(comeBack_task);
			buttonPanel.add(submit_task);
			comeBack_task.addActionListener(new TaskEnvironmentEventHandler());
			submit_task.addActionListener(new TaskEnvironmentEventHandler());
			 
		 container.add(taskEnvironmentInformation);
		 container.add(buttonPanel);
	 }
	  
	  /**
	   * Builds the context evaluate policy form with operator name, code definition, interface and
	   * description rows; its labels and border title are fixed English strings, not bundle
	   * lookups.
	   */
	  void addEvaluatePolicyInformation(Container container) {
		  JPanel evaluatePanel = new JPanel();
		  evaluatePanel.setLayout(new GridBagLayout());
		  GridBagConstraints c = new GridBagConstraints();
		  c.anchor = GridBagConstraints.WEST;
		  c.insets = new Insets(2,2,2,2);
		  evaluatePanel.setBorder(BorderFactory
                  .createTitledBorder("Evaluate Policy Information"));
		  JLabel operatorName = new JLabel(
	                 "Operator Name:");
		  JLabel codeDefinition = new JLabel(
	                 "Code Definition");
		  JLabel interfaceArgs = new JLabel(
	                 "Interface");
		  JLabel description = new JLabel(
	                 "Description");
		  // All three areas wrap at word boundaries, so text grows downward and their scroll panes
		  // only need vertical scrolling.
		  codeDefinitionTextArea.setLineWrap(true);
		  codeDefinitionTextArea.setWrapStyleWord(true);
		  interfaceArgsTextArea.setLineWrap(true);
		  interfaceArgsTextArea.setWrapStyleWord(true);
		  descriptionTextArea.setLineWrap(true);
		  descriptionTextArea.setWrapStyleWord(true);
		  c.gridx = 0;
		  c.gridy = 1;
		  evaluatePanel.add(operatorName,c);

		  c.gridx = 1;
		  evaluatePanel.add(operatorNameText,c);


		  c.gridx = 0;
		  c.gridy = 2;
		  evaluatePanel.add(codeDefinition,c);

		  c.gridx = 1;
		  evaluatePanel.add(new JScrollPane(codeDefinitionTextArea),c);


		  c.gridx = 0;
		  c.gridy = 3;
		  evaluatePanel.add(interfaceArgs,c);

		  c.gridx = 1;
		  evaluatePanel.add(new JScrollPane(interfaceArgsTextArea),c);

		  c.gridx = 0;
		  c.gridy = 4;
		  evaluatePanel.add(description,c);

		  c.gridx = 1;
		  evaluatePanel.add(new JScrollPane(descriptionTextArea),c);
		  
		  JPanel buttonPanel = new JPanel();
		   // As in the other forms, the buttons are replaced here and disabled in display mode
		   // type 1; both get separate EvaluatePolicyEventHandler instances.
		   comeBack_EvaluatePolicy = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		   "I18N.powerprocess.28"));
		   submitEvaluatePolicy = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
		   "I18N.powerprocess.21"));
		   if(Globals.getDisplayModeType() == 1){
				comeBack_EvaluatePolicy.setEnabled(false);
				submitEvaluatePolicy.setEnabled(false);
			 }
			buttonPanel.add(comeBack_EvaluatePolicy);
			buttonPanel.add(submitEvaluatePolicy);
		   comeBack_EvaluatePolicy.addActionListener(new EvaluatePolicyEventHandler());
		   submitEvaluatePolicy.addActionListener(new EvaluatePolicyEventHandler());
			
		 container.add(evaluatePanel);
		 container.add(buttonPanel);
		  
	  }
	/**
	 * Makes every shared control read only: text components through setEditable(false), which
	 * keeps their text selectable, and combos and buttons through setEnabled(false). Each field is
	 * null-checked because the combos stay null until their tab is built, and buildTabbedEditor
	 * sets them back to null.
	 */
	public static void disableEdit(){
		if(TabbedEditor.taskEnvironmentDomainText!=null)
			TabbedEditor.taskEnvironmentDomainText.setEditable(false);
		if(TabbedEditor.contextNamesText!=null)
		TabbedEditor.contextNamesText.setEditable(false);
		if(TabbedEditor.taskCategoryText!=null)
		TabbedEditor.taskCategoryText.setEditable(false);
		// This combo is null whenever the task environment tab has not been selected since the
		// last buildTabbedEditor call.
		if(TabbedEditor.goalNameComboTaskEnvironment!=null)
		TabbedEditor.goalNameComboTaskEnvironment.setEnabled(false);
		if(TabbedEditor.operatorNameText!=null)
		TabbedEditor.operatorNameText.setEditable(false);
		if(TabbedEditor.codeDefinitionTextArea!=null)
		TabbedEditor.codeDefinitionTextArea.setEditable(false);
		if(TabbedEditor.interfaceArgsTextArea!=null)
		TabbedEditor.interfaceArgsTextArea.setEditable(false);
		if(TabbedEditor.descriptionTextArea!=null)
		TabbedEditor.descriptionTextArea.setEditable(false);
		if(TabbedEditor.processNameComboPattern!=null)
		TabbedEditor.processNameComboPattern.setEnabled(false);
		if(TabbedEditor.goalNameComboPattern!=null)
		TabbedEditor.goalNameComboPattern.setEnabled(false);
		if(TabbedEditor.patternNameText!=null)
		TabbedEditor.patternNameText.setEditable(false);
		if(TabbedEditor.categoryCombPattern!=null)
		TabbedEditor.categoryCombPattern.setEnabled(false);
		if(TabbedEditor.descriptionText!=null)
		TabbedEditor.descriptionText.setEditable(false);
		if(TabbedEditor.scenarioTextArea!=null)
		TabbedEditor.scenarioTextArea.setEditable(false);
		if(TabbedEditor.patternDomainText!=null)
		TabbedEditor.patternDomainText.setEditable(false);
		if(TabbedEditor.goalNameText!=null)
		TabbedEditor.goalNameText.setEditable(false);
		if(TabbedEditor.goalDomainText!=null)
		TabbedEditor.goalDomainText.setEditable(false);
		if(TabbedEditor.goalDescriptionTextArea!=null)
		TabbedEditor.goalDescriptionTextArea.setEditable(false);
		// The buttons affected are those currently held in the static fields; for the task and
		// pattern forms these may still be the first instances, never placed in a panel, until the
		// tab is selected.
		if(TabbedEditor.comeBack_task!=null)
		TabbedEditor.comeBack_task.setEnabled(false);
		if(TabbedEditor.submit_task!=null)
		TabbedEditor.submit_task.setEnabled(false);
		if(TabbedEditor.comeBack_EvaluatePolicy!=null)
		TabbedEditor.comeBack_EvaluatePolicy.setEnabled(false);
		if(TabbedEditor.submitEvaluatePolicy!=null)
		TabbedEditor.submitEvaluatePolicy.setEnabled(false);
		if(TabbedEditor.comeBack_pattern!=null)
		TabbedEditor.comeBack_pattern.setEnabled(false);
		if(TabbedEditor.submit_pattern!=null)
		TabbedEditor.submit_pattern.setEnabled(false);
		if(TabbedEditor.comeBack_goal!=null)
		TabbedEditor.comeBack_goal.setEnabled(false);
		if(TabbedEditor.submit_goal!=null)
		TabbedEditor.submit_goal.setEnabled(false);
		if(TabbedEditor.setArgs_goal!=null)
		TabbedEditor.setArgs_goal.setEnabled(false);
	}
	
	/**
	 * Mirror of disableEdit with the same null checks; it also enables controls that the display
	 * mode type 1 check disabled when the forms were built.
	 */
	public static void enableEdit(){
		if(TabbedEditor.taskEnvironmentDomainText!=null)
			TabbedEditor.taskEnvironmentDomainText.setEditable(true);
		if(TabbedEditor.contextNamesText!=null)
		TabbedEditor.contextNamesText.setEditable(true);
		if(TabbedEditor.taskCategoryText!=null)
		TabbedEditor.taskCategoryText.setEditable(true);
		// Combos and buttons created by a later tab rebuild follow the display mode check again
		// rather than this call, while the shared text fields keep the editable state last set.
		if(TabbedEditor.goalNameComboTaskEnvironment!=null)
		TabbedEditor.goalNameComboTaskEnvironment.setEnabled(true);
		if(TabbedEditor.operatorNameText!=null)
		TabbedEditor.operatorNameText.setEditable(true);
		if(TabbedEditor.codeDefinitionTextArea!=null)
		TabbedEditor.codeDefinitionTextArea.setEditable(true);
		if(TabbedEditor.interfaceArgsTextArea!=null)
		TabbedEditor.interfaceArgsTextArea.setEditable(true);
		if(TabbedEditor.descriptionTextArea!=null)
		TabbedEditor.descriptionTextArea.setEditable(true);
		if(TabbedEditor.processNameComboPattern!=null)
		TabbedEditor.processNameComboPattern.setEnabled(true);
		if(TabbedEditor.goalNameComboPattern!=null)
		TabbedEditor.goalNameComboPattern.setEnabled(true);
		if(TabbedEditor.patternNameText!=null)
		TabbedEditor.patternNameText.setEditable(true);
		if(TabbedEditor.categoryCombPattern!=null)
		TabbedEditor.categoryCombPattern.setEnabled(true);
		if(TabbedEditor.descriptionText!=null)
		TabbedEditor.descriptionText.setEditable(true);
		if(TabbedEditor.scenarioTextArea!=null)
		TabbedEditor.scenarioTextArea.setEditable(true);
		if(TabbedEditor.patternDomainText!=null)
		TabbedEditor.patternDomainText.setEditable(true);
		if(TabbedEditor.goalNameText!=null)
		TabbedEditor.goalNameText.setEditable(true);
		if(TabbedEditor.goalDomainText!=null)
		TabbedEditor.goalDomainText.setEditable(true);
		if(TabbedEditor.goalDescriptionTextArea!=null)
		TabbedEditor.goalDescriptionTextArea.setEditable(true);
		if(TabbedEditor.comeBack_task!=null)
		TabbedEditor.comeBack_task.setEnabled(true);
		if(TabbedEditor.submit_task!=null)
		TabbedEditor.submit_task.setEnabled(true);
		if(TabbedEditor.comeBack_EvaluatePolicy!=null)
		TabbedEditor.comeBack_EvaluatePolicy.setEnabled(true);
		if(TabbedEditor.submitEvaluatePolicy!=null)
		TabbedEditor.submitEvaluatePolicy.setEnabled(true);
		if(TabbedEditor.comeBack_pattern!=null)
		TabbedEditor.comeBack_pattern.setEnabled(true);
		if(TabbedEditor.submit_pattern!=null)
		TabbedEditor.submit_pattern.setEnabled(true);
		if(TabbedEditor.comeBack_goal!=null)
		TabbedEditor.comeBack_goal.setEnabled(true);
		if(TabbedEditor.submit_goal!=null)
		TabbedEditor.submit_goal.setEnabled(true);
		if(TabbedEditor.setArgs_goal!=null)
		TabbedEditor.setArgs_goal.setEnabled(true);
	}
}

/*
 * Responds to selection changes in a tree of pattern search results by filling the tabs of
 * InformationSearch with pattern, goal, scenario or solution data. On each selection it fetches
 * again the patterns whose name matches the search text, pairs the i-th pattern with the i-th
 * child of the tree root, and picks a tab from whether the node is the root, a node under a
 * pattern, or a leaf whose text equals one of three localized labels. The solution tab is built by
 * datatoxml1, which assembles a GMModel from DAO lookups at Util.rmiAddress, registers it with the
 * Globals model manager and swaps in a fresh InformationSearch.maintab that the caller then adds
 * to the solution panel. The static scenario text area and buttons are shared with disableEdit and
 * enableEdit, which toggle whichever instances the fields currently hold.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.PDCMainTab;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ParticipantDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.fenrador.bpm.InformationSearch;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * Tree selection listener that turns the selected node into display updates across the static
 * panels and text fields of InformationSearch; all data comes from remote DAOs created per call.
 */
public class PatternTreeHandler implements TreeSelectionListener
{
	static Vector<String> tableDataVector = new Vector<String>();
	/**
	 * Replaced by a new text area each time a scenario leaf is selected, so disableEdit and
	 * enableEdit always act on the most recently built one.
	 */
	public static JTextArea scenarioTextArea = new JTextArea();
	/**
	 * Both scenario buttons start with labels from the bpm bundle but are replaced with
	 * mainframe-bundle buttons whenever the scenario panel is rebuilt.
	 */
	public static JButton comeBack_scenario = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.58"));
	public static JButton submit_scenario = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.21"));
	
	/**
	 * Runs the whole lookup once per matching pattern, writing fields on each pass, so a field
	 * written in several passes ends up with the value from the last pattern that wrote it.
	 */
	public void valueChanged(TreeSelectionEvent e) 
	{
		JTree tree = (JTree) e.getSource();
        DefaultMutableTreeNode selectionNode =(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		PatternDAO patternDAO=new PatternDAO(Util.rmiAddress);
		// The tabbed pane is made visible before any lookup, so it shows even if a DAO call fails
		// below.
		InformationSearch.tabbedPane.setVisible(true);
		try
		{
			InformationSearch.tabbedPane.setSelectedIndex(0);
		    // The pattern list is fetched again rather than kept from the search, and its order
		    // has to match the order of the root's children because index i links them.
		    ArrayList<Pattern> patternList=patternDAO.getByName(InformationSearch.searchInformation.getText());
		    // No pattern of the searched name is left once a result is deleted (TreePatternMenu).
		    for(int i=0;patternList!=null&&i<patternList.size();i++)
			{
		    	Pattern pattern=patternList.get(i);
			    // Matches a node whose parent is the i-th child of the root, that is, a node one
			    // level below pattern i, and fills the pattern tab fields from that pattern before
			    // any leaf handling below.
			    if (selectionNode.getParent()!=null&&selectionNode.getParent()==selectionNode.getRoot().getChildAt(i))
				{   
			    	InformationSearch.patternIdText.setText(pattern.getId());
			    	InformationSearch.patternNameText.setText(pattern.getName());
			    	InformationSearch.domainNameText.setText(pattern.getDomain());
					GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
					Goal goal=goalDAO.getById(pattern.getGoalId());
					InformationSearch.goalNameText.setText(goal.getName());  	
					InformationSearch.strategyTypeText.setText(""+pattern.getCategory());
					WorkflowProcessModelDAO processModelDAO=new WorkflowProcessModelDAO(Util.rmiAddress);
					WorkflowProcessModel processModel=processModelDAO.getById(pattern.getSolutionId());
					InformationSearch.solutionText.setText(""+processModel.getName());	
					InformationSearch.descriptionText.setText(pattern.getDescription());
					

				} 
			    else if(selectionNode.getRoot()==selectionNode)
			    {
			    	InformationSearch.tabbedPane.setSelectedIndex(0);
			    	InformationSearch.patternIdText.setText(pattern.getId());
			    	InformationSearch.patternNameText.setText(pattern.getName());
			    	InformationSearch.domainNameText.setText(pattern.getDomain());
					GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
					Goal goal=goalDAO.getById(pattern.getGoalId());
					// Unlike the branch above, this one also stores the goal id in the shared
					// static InformationSearch.goalid.
					InformationSearch.goalid=goal.getId();
					InformationSearch.goalNameText.setText(goal.getName());  	
					InformationSearch.strategyTypeText.setText(""+pattern.getCategory());
					WorkflowProcessModelDAO processModelDAO=new WorkflowProcessModelDAO(Util.rmiAddress);
					WorkflowProcessModel processModel=processModelDAO.getById(pattern.getSolutionId());
					InformationSearch.solutionText.setText(""+processModel.getName());	
					InformationSearch.descriptionText.setText(pattern.getDescription());
					System.out.println(I18NTools.getString("com.fenrador.bpm","I18N.123"));
			    }
			    
			    // Leaf nodes choose a tab by comparing their text with localized mainframe labels;
			    // a leaf matching none of them changes nothing beyond the pattern fields set
			    // above.
			    if (selectionNode.isLeaf())
			    {
			    	if(selectionNode.toString().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.3")))
				   {
				    	InformationSearch.tabbedPane.setSelectedIndex(1);
			    	  GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
				     Goal goal=goalDAO.getById(pattern.getGoalId());
				     // The goal id stored here comes from the pattern rather than from the fetched
				     // goal object.
				     InformationSearch.goalid=pattern.getGoalId();
				     System.out.println("PatternTreeHandler"+InformationSearch.goalid);
				     InformationSearch.goalTablegoalNameText.setText(goal.getName());
				     InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
				     InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
				     InformationSearch.goalTablegoalURIText.setText(""+goal.getId());
				     // Cleared first so a goal without task environments shows an empty value
				     // instead of the text left from a previous selection.
				     InformationSearch.goalTabledContextNamesText.setText("");
				     TaskEnvironmentDAO taskEnvironmentDAO=new TaskEnvironmentDAO(Util.rmiAddress);
				     ArrayList<TaskEnvironment> taskEnvironmentList=taskEnvironmentDAO.getByGoalId(pattern.getGoalId());
				     if(taskEnvironmentList!=null)
				     {
					     // Only the context name of the first task environment is shown.
					     InformationSearch.goalTabledContextNamesText.setText(taskEnvironmentList.get(0).getContextName());
				     }
				    }
					else if(selectionNode.toString().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.6")))
					{
						// A new text area is created on every selection and stored in the static
						// field, so edit toggling reaches the one now on screen.
						scenarioTextArea = new JTextArea();
						scenarioTextArea.setLineWrap(true); 
						scenarioTextArea.setWrapStyleWord(true);
						String scenario = pattern.getScenario();
						scenarioTextArea.setText(scenario);
					    JScrollPane tableScroll = new JScrollPane(scenarioTextArea);
					    tableScroll.setPreferredSize(new Dimension(550,400));
					    // Removing all children first discards the previous scroll pane and
					    // buttons, so the panel never holds two copies.
					    InformationSearch.scenarioPanel.removeAll();
					    InformationSearch.scenarioPanel.add(tableScroll,BorderLayout.NORTH);
					    JPanel buttonPanel = new JPanel();
					    // New buttons are built on each rebuild, so each button carries exactly
					    // one fresh listener instead of collecting one per selection.
					    comeBack_scenario = new JButton(
								I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20"));
					    submit_scenario = new JButton(
								I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21"));
						// In display mode type 1 both scenario buttons start disabled.
						if (Globals.getDisplayModeType() == 1) 
						{
							comeBack_scenario.setEnabled(false);
							submit_scenario.setEnabled(false);
						}
						InformationSearch.scenarioPanel.add(buttonPanel,BorderLayout.SOUTH);
					    buttonPanel.add(comeBack_scenario);
					    buttonPanel.add(submit_scenario);
					    comeBack_scenario.addActionListener(new PatternSearchScenarioEventHandler());
					    submit_scenario.addActionListener(new PatternSearchScenarioEventHandler());    
						// Repaint and validate after swapping children so the new layout is
						// computed and drawn.
						InformationSearch.scenarioPanel.repaint();
					    InformationSearch.scenarioPanel.validate();
					    // Tab index 2 is the scenario tab.
					    InformationSearch.tabbedPane.setSelectedIndex(2);
						
					}
					else if(selectionNode.toString().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.7")))
					{
						// Has to run before maintab is added, because datatoxml1 replaces
						// InformationSearch.maintab with a new PDCMainTab built around the loaded
						// process.
						this.datatoxml1(pattern.getSolutionId());
					    InformationSearch.solutionPanel.setLayout(new BorderLayout());
					    InformationSearch.solutionPanel.add(InformationSearch.maintab,BorderLayout.CENTER);
					    GMModel model = Globals.getModelManager().getCurModel();
						// The current model of the manager is marked unchanged right after
						// loading.
						model.setChanged(false);
					    InformationSearch.solutionPanel.repaint();
					    InformationSearch.solutionPanel.validate();
					    // Tab index 3 is the solution tab.
					    InformationSearch.tabbedPane.setSelectedIndex(3);

					}
			    } else if(Globals.getDisplayModeType() == 1){
			    	// Skips patterns whose root child is not the selected node, so only that
			    	// pattern's solution is loaded; for the root, whose parent is null, nothing is
			    	// skipped and each pattern's solution is loaded in turn.
			    	if (selectionNode.getParent()!=null&&selectionNode!=selectionNode.getRoot().getChildAt(i))
			    		continue;
			    	System.out.println("-----------------xyz");
			    	  this.datatoxml1(pattern.getSolutionId());
					    InformationSearch.solutionPanel.setLayout(new BorderLayout());
					    InformationSearch.solutionPanel.add(InformationSearch.maintab,BorderLayout.CENTER);
					    GMModel model = Globals.getModelManager().getCurModel();
						model.setChanged(false);
					    InformationSearch.solutionPanel.repaint();
					    InformationSearch.solutionPanel.validate();
						InformationSearch.tabbedPane.setSelectedIndex(3);
			    }else{
					// Any other non-leaf node outside display mode type 1 just shows the pattern
					// tab.
					InformationSearch.tabbedPane.setSelectedIndex(0);
			    }
			}
		}
		catch(Exception exception)
		{
			// Any failure from a DAO or the UI is printed and swallowed; fields already written in
			// earlier passes stay as they are.
			exception.printStackTrace();
		}
	}
	
	
	
    	/**
    	 * Builds a GMModel for the given process id: loads the process with its activities and
    	 * their actions, transitions, process-level actions and global data, then the model header
    	 * with data types, header global data and events, then participants, registers the model
    	 * and builds a new main tab showing the process.
    	 */
    	public void datatoxml1(int processId)
    	{
    	try
    	{
    		WorkflowProcessModelDAO processDao = new WorkflowProcessModelDAO(
    				Util.rmiAddress);
    		ActivityModelDAO activityDao = new ActivityModelDAO(Util.rmiAddress);

    		TransitionModelDAO transitionDao = new TransitionModelDAO(
    				Util.rmiAddress);


    		WorkflowProcessModel process = null;
    		ArrayList<ActivityModel> acts = null;






    		process = processDao.getById(processId);
    		acts = activityDao.getByProcessId(processId);
    		// The domain is kept in the shared InformationSearch.h and written back onto the
    		// process taken from the model further down.
    		InformationSearch.h=process.getDomain();
    		Util.println("888888888"+InformationSearch.h);
    		if (acts != null)
    		{

    			int i = 0;
    			ActivityModel activity = null;
    			for (; i < acts.size(); i++)
    			{
    				activity = acts.get(i);
    				// Each activity is attached to the process as an element and then receives its
    				// own actions, fetched per activity id.
    				process.addElement(activity);
    				Util
    						.println("=== Workflow Activity Action ===");
    				ActionModelDAO actionDao = new ActionModelDAO(
    						Util.rmiAddress);
    				ArrayList<ActionModel> actions = actionDao
    						.getByActivityId(activity.getId());
    				if (actions != null)
    				{
    					for (int j = 0; j < actions.size(); j++)
    					{
    						ActionModel action = actions.get(j);
    						activity.addActionModel(action);
    						Util.println(action.toXml());
    					}
    				}
    				else
    				{
    					Util.println(I18NTools.getString("com.fenrador.bpm","I18N.124"));
    				}

    				Util.println(activity.toXml());


    			}
    		}
    		else
    		{
    			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.125"));
    		}

    		// get Transitions
    		Util.println("=== Transitions ===");
    		ArrayList<TransitionModel> trans = transitionDao
    				.getByProcessId(processId);
    		if (trans != null)
    		{
    			for (int i = 0; i < trans.size(); i++)
    			{
    				TransitionModel transition = trans.get(i);
    				process.addElement(transition);
    				Util.println(transition.toXml());
    			}
    		}
    		else
    		{
    			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.126"));
    		}


    		// get Action
    		Util.println("=== workflowprocess action ===");
    		ActionModelDAO actionDao = new ActionModelDAO(Util.rmiAddress);
    		// Activity id 0 selects actions that belong to a process itself rather than to an
    		// activity; those of this process are attached to it.
    		ArrayList<ActionModel> actions = actionDao.getByActivityId(0);
    		if (actions != null)
    		{
    			for (int i = 0; i < actions.size(); i++)
    			{
    				ActionModel action = actions.get(i);
    				// Every fetched action is printed, but only those whose process id equals
    				// processId are attached.
    				if (action.getProcessId() == processId)
    					process.addActionModel(action);
    				Util.println(action.toXml());
    			}
    		}
    		else
    		{
    			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.126"));
    		}



    		// get modelglobaldata
    		Util.println("=== workflowprocess modelglobaldata ===");

    		ModelGlobalDataDAO modelglobaldataDao = new ModelGlobalDataDAO(
    				Util.rmiAddress);
    		ArrayList<ModelGlobalData> modelglobaldatas = modelglobaldataDao
    				.getByProcessId(processId);
    		if (modelglobaldatas != null)
    		{
    			for (int i = 0; i < modelglobaldatas.size(); i++)

    			{
    				ModelGlobalData modelglobaldata = modelglobaldatas.get(i);
    				// Global data fetched by process id is attached to the process itself, not to
    				// the header.
    				process.addModelGlobalData(modelglobaldata);

    				Util.println(modelglobaldata.toXml());
    			}
    		}
    		else
    		{
    			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.127"));
    		}



    		Util.println("=== Workflow Process ===");
    		Util.println(process.toXml());



    		// get modelheader
    		Util.println("=== modelheader ===");
    		ModelHeaderDAO modelheaderDao = new ModelHeaderDAO(Util.rmiAddress);
    		// With no header, all header steps are skipped and the model is built with a null
    		// header.
    		ModelHeader modelheader = modelheaderDao.getByProcessId(processId);
    		if (modelheader != null)
    		{
    			// get globaldatatype
    			Util.println("=== modelheader globaldatatype ===");
    			GlobalDataTypeDAO globaldatatypeDao = new GlobalDataTypeDAO(
    					Util.rmiAddress);
    			// All global data types are fetched and attached, without filtering by this header
    			// or process.
    			ArrayList<GlobalDataType> globaldatatypes = globaldatatypeDao
    					.getAllItem();
    			if (globaldatatypes != null)
    			{
    				for (int i = 0; i < globaldatatypes.size(); i++)
    				{
    					GlobalDataType globaldatatype = globaldatatypes.get(i);
    					modelheader.addGlobalDataType(globaldatatype);

    					// get typedef
    					Util
    							.println("=== ModelHeader globaldatatype typedef ===");
    					ArrayList h = new ArrayList();
    					 // Only the first TypeDef of each data type is added back; a type with
    					 // none makes the method return, so no model is registered and the main
    					 // tab is not rebuilt.
    					 h=globaldatatype.getTypeDef();
    					if (h != null)
    					{
    						 globaldatatype.addTypeDef((TypeDef)h.get(0));
    					}
    					else
    					{
    						Util.println(I18NTools.getString("com.fenrador.bpm","I18N.128"));
    						return;
    					}
    					Util.println(globaldatatype.toXml());
    				}
    			}
    			else
    			{
    				Util.println(I18NTools.getString("com.fenrador.bpm","I18N.129"));
    				// A null data type list also returns early, skipping header global data,
    				// events, participants and registration.
    				return;
    			}
    			// get modelheader modelglobaldata
    			Util.println("=== modelheader modelglobaldata ===");
    			ModelGlobalDataDAO modelglobaldataDaol = new ModelGlobalDataDAO(
    					Util.rmiAddress);
    			ArrayList<ModelGlobalData> modelglobaldatals = modelglobaldataDaol
    					.getByModelHeaderId(modelheader.getId());
    			if (modelglobaldatals != null)
    			{
    				for (int i = 0; i < modelglobaldatals.size(); i++)
    				{
    					ModelGlobalData modelglobaldatal = modelglobaldatals.get(i);
    					// Only entries whose process id is 0 are attached to the header.
    					if (modelglobaldatal.getProcessId() == 0)
    					{
    						modelheader.addModelGlobalData(modelglobaldatal);
    						Util.println(modelglobaldatal.toXml());
    					}
    				}
    			}
    			else
    			{
    				Util.println(I18NTools.getString("com.fenrador.bpm","I18N.130"));
    				// A null list here likewise returns before the model is registered.
    				return;
    			}
    			// get event
    			Util.println("=== modelheader event ===");
    			EventModelDAO eventmodelDao = new EventModelDAO(Util.rmiAddress);
    			// All events are fetched and attached to this header, without filtering.
    			ArrayList<EventModel> events = eventmodelDao.getAllItem();
    			if (events != null)
    			{
    				for (int i = 0; i < events.size(); i++)
    				{
    					EventModel event = events.get(i);
    					modelheader.addEventModel(event);
    					Util.println(event.toXml());
    				}
    			}
    			else
    			{
    				Util.println(I18NTools.getString("com.fenrador.bpm","I18N.131"));
    			}
    		}
    		else
    		{
    			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.132"));
    		}
    		// get participant

    		GMModel gmm = new GMModel();
    		gmm.setModelHeader(modelheader);
    		// The process is the only one added, so getProcesses().get(0) below returns it.
    		gmm.addProcess(process);

    		ArrayList participantListArray = new ArrayList();
    		ModelHeader header = gmm.getModelHeader();
    		WorkflowProcessModel curProcess = (WorkflowProcessModel) gmm
    				.getProcesses().get(0);
    		curProcess.setDomain(InformationSearch.h);

    		int processID = curProcess.getId();
    		int modelID = header.getId();
    		
    		// With model id 12 and process id 3 the key passed to getByProcId is "123".
    		String processID1 = String.valueOf(processID);
    		String modelID1 = String.valueOf(modelID);
    		// participants are looked up by model id followed by process id
    		String s = modelID1 + processID1;
    		// Participant errors are caught here so the model is still registered and shown even
    		// if this lookup fails.
    		try {
    			ParticipantDAO participantDAO = new ParticipantDAO(
    					Util.rmiAddress);
    			ArrayList<Participant> participantlist = participantDAO
    					.getByProcId(s);
    			if (participantlist != null) {
    				for (int i = 0; i < participantlist.size(); i++) {
    					Participant participant = participantlist.get(i);
    					PDSParticipantInfo participantInfo = new PDSParticipantInfo();
    					participantInfo.setParticipantID(participant.getId());
    					participantInfo.setParticipantName(participant.getName());
    					participantInfo.setParticipantExpr(participant
    							.getExpression());
    					participantInfo.setParticipantExprByName(participant.
    							getExpression_cn());
    					participantListArray.add(participantInfo);
    				}
    
    		    // Participants are set only when the lookup returns a list; otherwise the model
    		    // keeps none.
    		    gmm.setParticipants(participantListArray);}
    		else{System.out.println(I18NTools.getString("com.fenrador.bpm","I18N.133"));}

    		}catch (Exception ex) 
    	{

    		ex.printStackTrace();
    		}


    		// Registration happens before the tab is rebuilt, so the model manager holds this
    		// model when activateTabbedPanePage runs.
    		Globals.getModelManager().addModel(gmm);

    		// On the first call w is 0 and becomes 1 with nothing removed; on later calls the
    		// previous maintab is removed from the solution panel before a replacement is built,
    		// keeping a single main tab there.
    		if(InformationSearch.w==0)
    		{
    		InformationSearch.w=1;	
    		}
    		else
    		{
    		InformationSearch.solutionPanel.remove(InformationSearch.maintab);
    		InformationSearch.solutionPanel.validate();
    		}

			 PDCTabbedPane tabbedpane4 = new PDCTabbedPane();

			 InformationSearch.maintab = new PDCMainTab(tabbedpane4);
			 tabbedpane4.setBorder(null);
			 InformationSearch.maintab.setBorder(null);
			 // The new tabbed pane is set on Globals before activation, so activateTabbedPanePage
			 // opens curProcess in this pane rather than a previous one.
			 Globals.setTabbedPane(tabbedpane4);

			 Globals.getTabbedPane().activateTabbedPanePage(curProcess, null);
			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.135"));
			Util.println(I18NTools.getString("com.fenrador.bpm","I18N.136"));
    	}
    	catch (Exception e)
    	{
    		// Any other failure is reported with a localized message and a stack trace; whatever
    		// was already added to the solution panel stays.
    		Util.println(I18NTools.getString("com.fenrador.bpm","I18N.134"));
    		e.printStackTrace();
    	}
    	}
    	/**
    	 * Makes the scenario text area read-only and disables both buttons; the null checks cover
    	 * fields that may have been set to null.
    	 */
    	static public void disableEdit() {
    		if (scenarioTextArea != null)
    			scenarioTextArea.setEditable(false);
    		if (comeBack_scenario != null)
    			comeBack_scenario.setEnabled(false);
    		if (submit_scenario != null)
    			submit_scenario.setEnabled(false);
    	}

    	/**
    	 * Reverses disableEdit, re-enabling the scenario buttons even when display mode type 1
    	 * disabled them at build time.
    	 */
    	static public void enableEdit() {
    		if (scenarioTextArea != null)
    			scenarioTextArea.setEditable(true);
    		if (comeBack_scenario != null)
    			comeBack_scenario.setEnabled(true);
    		if (submit_scenario != null)
    			submit_scenario.setEnabled(true);
    	}
    	

	
}

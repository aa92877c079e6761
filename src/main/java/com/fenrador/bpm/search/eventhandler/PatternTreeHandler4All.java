/*
 * Responds to selections in a pattern navigation tree by loading the chosen pattern through remote
 * DAOs and filling the tabs of the InformationSearch window: pattern information at index 0, goal
 * at 1, scenario at 2 and the solution process editor at 3. For a leaf, the leaf's label picks one
 * tab and its parent names the pattern; a pattern node fills every tab, or only the solution tab
 * when the display mode type is 1. For the solution, datatoxml assembles a GMModel from process,
 * activity, action, transition, global data, header, event, goal, scenario, task environment and
 * participant records, registers it with the global model manager and replaces
 * InformationSearch.maintab with a fresh editor. Callers must set patternid and
 * InformationSearch.goalid before calling datatoxml, because it reads both. The scenario widgets
 * are kept in static fields, which disableEdit and enableEdit toggle.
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
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GoalModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ScenarioModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TaskEnvironmentModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GoalModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ParticipantDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ScenarioModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TaskEnvironmentModelDAO;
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
 * 处理鼠标在导航树上的事件
 * 
 * 
 */
public class PatternTreeHandler4All implements TreeSelectionListener {
	
	static Vector<String> tableDataVector = new Vector<String>();

	/** 显示场景的组件 */
	public static JTextArea scenarioTextArea;
	
	/** 当前用户在导航树上选择的模式的名称 */
	public static String nodePatternName;
	
	/** 场景tab中的按钮 */
	public static JButton comeBack_scenario;
	/**
	 * Both button fields and scenarioTextArea stay null until a scenario panel is first built, and
	 * they are replaced with new instances each time the panel is rebuilt.
	 */
	public static JButton submit_scenario;
	
	/**
	 * Copied from InformationSearch.goalid inside datatoxml and used there to look up the goal
	 * model and its task environment.
	 */
	public static int goalId;
	public static int scenarioId;

	public static String seId;
	/**
	 * Id of the pattern last selected. valueChanged sets it before each datatoxml call, where it
	 * is the key for the scenario lookup.
	 */
	public static String patternid;
	

	

	
	//查询模式
	PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);

	//查询流程
	WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
	ModelGlobalDataDAO dataDAO = new ModelGlobalDataDAO(
			Util.rmiAddress);
	
	/**
	 * The selected node is read and the tab pane shown before the try. A null node, as when the
	 * selection is cleared, fails on getRoot inside the try. The catch ignores every exception, so
	 * a failed lookup stops the update and leaves on screen whatever fields were already set. For
	 * example, an empty list from getByName makes get(0) throw.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {	
        JTree tree = (JTree)e.getSource();
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode)
		tree.getLastSelectedPathComponent();
		InformationSearch.tabbedPane.setVisible(true);
		try {
			
			// Each leaf's trimmed text is compared with these three trimmed localized labels to
			// decide which tab to fill.
			String _goal = I18NTools
			.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
			"I18N.powerprocess.3");
			
			String _scenario = I18NTools
			.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
			"I18N.powerprocess.6");
			
			String _solution = I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.powerprocess.7");
			
			String _taskenvironment = "task_environment";
			
			// Selecting the root does nothing beyond showing the tab pane.
			if(selectionNode.getRoot()!=selectionNode)
			{
			// A leaf is one section of a pattern, so the pattern name comes from its parent node.
			// Only the first pattern returned for that name is used.
			if(selectionNode.isLeaf()){
			
					String patternName = selectionNode.getParent().toString();
					Pattern pattern = patternDAO.getByName(
							patternName).get(0);

					nodePatternName = patternName;
					
					// readPatternInformation fills tab 0 and sets InformationSearch.goalid from
					// the goal record. The branches below then switch to their own tab, and the
					// solution branch relies on that goalid being set before datatoxml runs.
					readPatternInformation(patternName);
					
					
					if (selectionNode.toString().trim().equals(_goal.trim())) {
						
						InformationSearch.tabbedPane.setSelectedIndex(1);
						
						GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
						Goal goal = goalDAO.getById(pattern.getGoalId());
						
						// Here goalid is set to the pattern's goal id directly, the same id the
						// goal was fetched with.
						InformationSearch.goalid=pattern.getGoalId();
						System.out.println("PatternTreeHandler4All"+InformationSearch.goalid);
						InformationSearch.goalTablegoalNameText.setText(goal.getName());
						InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
						InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
						InformationSearch.goalTablegoalURIText.setText(""+goal.getId());
						
						// The context field is cleared first, so a pattern without task
						// environments does not keep the previous pattern's text. Only the first
						// task environment's context name is shown. An empty but non-null list
						// throws into the outer catch and leaves the field blank.
						InformationSearch.goalTabledContextNamesText.setText("");
						TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
						ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(pattern.getGoalId());
						if(taskEnvironmentList!=null){
							InformationSearch.goalTabledContextNamesText.setText(taskEnvironmentList.get(0).getContextName());
						}		
					} else if (selectionNode.toString().trim().equals(_scenario.trim())) {
			        	//场景
			        	InformationSearch.scenarioPanel.removeAll();
			        	// The scenario panel is emptied and rebuilt on every selection. A new text
			        	// area and two new buttons replace the static references, each button gets
			        	// its own PatternSearchScenarioEventHandler, and the scroll pane goes
			        	// north with the buttons south.
			        	InformationSearch.scenarioPanel.validate();
			        	
			    		scenarioTextArea = new JTextArea();
			    		scenarioTextArea.setLineWrap(true);
			    		scenarioTextArea.setWrapStyleWord(true);
			    		
			    		String scenario = pattern.getScenario();
			    		scenarioTextArea.setText(scenario);
			    		
			    		JScrollPane tableScroll = new JScrollPane(scenarioTextArea);
			    		// 550 by 400 is only a preferred size; the panel's layout decides the
			    		// final size.
			    		tableScroll.setPreferredSize(new Dimension(550, 400));
			    		
			    		InformationSearch.scenarioPanel.removeAll();
			    		
			    		InformationSearch.scenarioPanel.add(tableScroll,BorderLayout.NORTH);
			    		
			    		JPanel buttonPanel = new JPanel();
			    		comeBack_scenario = new JButton(
			    				I18NTools.getString(
										"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
										"I18N.powerprocess.20"));
			    		
			    		submit_scenario = new JButton(
			    				I18NTools.getString(
										"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
										"I18N.powerprocess.21"));
			    		
			    		InformationSearch.scenarioPanel.add(buttonPanel,BorderLayout.SOUTH);
			    		buttonPanel.add(comeBack_scenario);
			    		buttonPanel.add(submit_scenario);
			    		
			    		comeBack_scenario.addActionListener(
			    				new PatternSearchScenarioEventHandler());
			    		submit_scenario.addActionListener(
			    				new PatternSearchScenarioEventHandler());
			    		
			    		// In display mode type 1 the scenario is shown read only with both buttons
			    		// disabled; otherwise the text stays editable.
			    		if (Globals.getDisplayModeType() == 1){
			    			scenarioTextArea.setEditable(false);
			    			comeBack_scenario.setEnabled(false);
			    			submit_scenario.setEnabled(false);
			    		}
			    		
	
			    		// repaint and validate are needed because components were added to a panel
			    		// that is already visible.
			    		InformationSearch.scenarioPanel.repaint();
			    		InformationSearch.scenarioPanel.validate();
			    		
				    	InformationSearch.tabbedPane.setSelectedIndex(2);
				    	
			        	InformationSearch.tabbedPane.setSelectedIndex(2);
	
					} else if (selectionNode.toString().trim().equals(_solution.trim())) {
						
						// The pattern is fetched again from the same parent name. Its id becomes
						// patternid, which datatoxml uses as the scenario key, while the solution
						// process id comes from the pattern fetched above.
						String patternName1 = selectionNode.getParent().toString();
						Pattern pattern1 = patternDAO.getByName(
								patternName1).get(0);
						patternid = pattern1.getId();
						// datatoxml must run before maintab is added. It removes the old editor
						// from solutionPanel and stores a new PDCMainTab in
						// InformationSearch.maintab, so the add below places the fresh editor. If
						// datatoxml returns early, the previous maintab is added back.
						datatoxml(pattern.getSolutionId());
						
						InformationSearch.solutionPanel.setLayout(new BorderLayout());
						InformationSearch.solutionPanel.add(InformationSearch.maintab, BorderLayout.CENTER);		
						// Clears the changed flag on whichever model the manager reports as
						// current, right after the load.
						GMModel model = Globals.getModelManager().getCurModel();
						model.setChanged(false);
						InformationSearch.solutionPanel.repaint();
						InformationSearch.solutionPanel.validate();
						InformationSearch.tabbedPane.setSelectedIndex(3);
					}

			   }
			   else {


				   // A pattern node itself was selected. In display mode type 1 only the solution
				   // tab is loaded, and patternid and goalid are set first because datatoxml reads
				   // both.
				   if(Globals.getDisplayModeType() == 1)
				   {
				   	    String patternName = selectionNode.toString();
						Pattern pattern = patternDAO.getByName(
								patternName).get(0);
						patternid = pattern.getId();
						InformationSearch.goalid = pattern.getGoalId();
						
						datatoxml(pattern.getSolutionId());
				    	
						InformationSearch.solutionPanel.setLayout(new BorderLayout());
						InformationSearch.solutionPanel.add(InformationSearch.maintab, BorderLayout.CENTER);		
						GMModel model = Globals.getModelManager().getCurModel();
						model.setChanged(false);
						InformationSearch.solutionPanel.repaint();
						InformationSearch.solutionPanel.validate();
						InformationSearch.tabbedPane.setSelectedIndex(3);
				   }

				   else {
				   	    // Otherwise every tab is filled in turn from this one pattern and tab 0 is
				   	    // left selected. The steps repeat readPatternInformation, the goal branch
				   	    // and the scenario branch above.
				   	    String patternName = selectionNode.toString();
						Pattern pattern = patternDAO.getByName(
								patternName).get(0);
						patternid=pattern.getId();
						
						InformationSearch.tabbedPane.setSelectedIndex(0);
						
						InformationSearch.patternIdText.setText(pattern.getId());
						InformationSearch.patternNameText.setText(pattern.getName());
						InformationSearch.domainNameText.setText(pattern.getDomain());
						
						
						GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
						Goal goal = goalDAO.getById(pattern.getGoalId());
						// goalid must be set here, ahead of datatoxml below, since this branch
						// does not call readPatternInformation.
						InformationSearch.goalid=goal.getId();
						InformationSearch.goalNameText.setText(goal.getName());
						
						InformationSearch.strategyTypeText.setText("" + pattern.getCategory());
						
						
						WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
						WorkflowProcessModel processModel = processModelDAO.getById(pattern.getSolutionId());
						InformationSearch.solutionText.setText(""+processModel.getName());
						
						InformationSearch.descriptionText.setText(pattern.getDescription());
						
						
						
						InformationSearch.goalTablegoalNameText.setText(goal.getName());
						InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
						InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
						InformationSearch.goalTablegoalURIText.setText(""+goal.getId());
						
						InformationSearch.goalTabledContextNamesText.setText("");
						TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
						ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(pattern.getGoalId());
						if(taskEnvironmentList!=null){
							InformationSearch.goalTabledContextNamesText.setText(taskEnvironmentList.get(0).getContextName());
						}
				       	//场景
			        	InformationSearch.scenarioPanel.removeAll();
			        	InformationSearch.scenarioPanel.validate();
			        	
			    		scenarioTextArea = new JTextArea();
			    		scenarioTextArea.setLineWrap(true);
			    		scenarioTextArea.setWrapStyleWord(true);
			    		
			    		String scenario = pattern.getScenario();
			    		scenarioTextArea.setText(scenario);
			    		
			    		JScrollPane tableScroll = new JScrollPane(scenarioTextArea);
			    		tableScroll.setPreferredSize(new Dimension(550, 400));
			    		
			    		InformationSearch.scenarioPanel.removeAll();
			    		
			    		InformationSearch.scenarioPanel.add(tableScroll,BorderLayout.NORTH);
			    		
			    		JPanel buttonPanel = new JPanel();
			    		comeBack_scenario = new JButton(
			    				I18NTools.getString(
										"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
										"I18N.powerprocess.20"));
			    		
			    		submit_scenario = new JButton(
			    				I18NTools.getString(
										"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
										"I18N.powerprocess.21"));
			    		
			    		InformationSearch.scenarioPanel.add(buttonPanel,BorderLayout.SOUTH);
			    		buttonPanel.add(comeBack_scenario);
			    		buttonPanel.add(submit_scenario);
			    		
			    		comeBack_scenario.addActionListener(
			    				new PatternSearchScenarioEventHandler());
			    		submit_scenario.addActionListener(
			    				new PatternSearchScenarioEventHandler());
			    		
			    		if (Globals.getDisplayModeType() == 1){
			    			scenarioTextArea.setEditable(false);
			    			comeBack_scenario.setEnabled(false);
			    			submit_scenario.setEnabled(false);
			    		}
			    		
	
			    		InformationSearch.scenarioPanel.repaint();
			    		InformationSearch.scenarioPanel.validate();
						
						
						
						// The solution is loaded last. Unlike the leaf branch, this path neither
						// repaints the solution panel nor changes the selected tab.
						datatoxml(pattern.getSolutionId());
						
						InformationSearch.solutionPanel.setLayout(new BorderLayout());
						InformationSearch.solutionPanel.add(InformationSearch.maintab, BorderLayout.CENTER);		
						GMModel model = Globals.getModelManager().getCurModel();
						model.setChanged(false);
						
				   }

			   }
			}
		} catch (Exception e2) {
		}
		
	}
	
	/**
	 * 在模式信息的tab页，显示相应模式的信息
	 * 
	 * @param patternName
	 * 模式名称
	 */
	private void readPatternInformation(String patternName) {

		// Looks the pattern up again by name, selects tab 0 and fills its fields, and also sets
		// InformationSearch.goalid from the goal record. Exceptions are printed and leave in place
		// the fields set so far.
		try {
			
			Pattern pattern = patternDAO.getByName(
					patternName).get(0);
			
			InformationSearch.tabbedPane.setSelectedIndex(0);
			InformationSearch.patternIdText.setText(pattern.getId());
			InformationSearch.patternNameText.setText(pattern.getName());
			InformationSearch.domainNameText.setText(pattern.getDomain());
			
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			Goal goal = goalDAO.getById(pattern.getGoalId());
			InformationSearch.goalid=goal.getId();
			InformationSearch.goalNameText.setText(goal.getName());
			
			// The category is joined to an empty string to get its text form, whatever its type.
			InformationSearch.strategyTypeText.setText("" + pattern.getCategory());
			
			WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
			WorkflowProcessModel processModel = processModelDAO.getById(pattern.getSolutionId());
			// Shows the name of the process whose id the pattern stores as its solution id. A
			// missing process throws and is printed by the catch below.
			InformationSearch.solutionText.setText(""+processModel.getName());
			
			
			InformationSearch.descriptionText.setText(pattern.getDescription());
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * Builds a GMModel for process processId and opens it in a new editor tab. Each fetched record
	 * is attached to its owner and its XML is printed through Util.println; nothing is returned.
	 * Several null lists end the method early with return, and then no model is registered and
	 * InformationSearch.maintab keeps the previous editor.
	 */
	public void datatoxml(int processId){
		try {
			WorkflowProcessModelDAO processDao = 
				new WorkflowProcessModelDAO(Util.rmiAddress);		
			
			ActivityModelDAO activityDao = 
				new ActivityModelDAO(Util.rmiAddress);
			
			TransitionModelDAO transitionDao =
				new TransitionModelDAO(Util.rmiAddress);
			
			
			WorkflowProcessModel process = processDao.getById(processId);
			ArrayList<ActivityModel> acts = activityDao.getByProcessId(processId);
			// The process domain is saved in InformationSearch.h here and written back onto the
			// first process of the assembled model near the end.
			InformationSearch.h=process.getDomain();
			Util.println("888888888"+InformationSearch.h);
			// Each activity is added to the process and gets the actions stored under its own
			// activity id; a null action list is only logged.
			if(acts!=null)
			for(ActivityModel act0 : acts){
				process.addElement(act0);
				Util.println("=== Workflow Activity Action ===");
				ActionModelDAO actionDao = new ActionModelDAO(Util.rmiAddress);				
				ArrayList<ActionModel> actions = actionDao.getByActivityId(act0.getId());
				if(actions!=null){
				for(int i=0;i<actions.size();i++){
					ActionModel action0 = actions.get(i);
					act0.addActionModel(action0);
					Util.println(action0.toXml());
				}
				}else{
					Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.124"));
				}
				Util.println(act0.toXml());			
			}else{
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.125"));
			}
			Util.println("=== Transitions ===");
			// Every transition of the process is added to it as an element after the activities.
			ArrayList<TransitionModel> trans = transitionDao.getByProcessId(processId);
			if(trans!=null)
			for(int i=0; i<trans.size();i++){
				TransitionModel tran0 = trans.get(i);
				process.addElement(tran0);
				Util.println(tran0.toXml());
			}else{
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.126"));
			}
			
			Util.println("=== workflowprocess action ===");
			ActionModelDAO actionDao = new ActionModelDAO(Util.rmiAddress);				
			// Activity id 0 selects the actions that belong to a process itself rather than to
			// any activity. Those of this process are attached to it, not to an activity.
			ArrayList<ActionModel> actions = actionDao.getByActivityId(0);
			if(actions!=null){
			for(int i=0;i<actions.size();i++){
				ActionModel action0 = actions.get(i);
				// Only actions whose process id matches are attached, though every action with
				// activity id 0 is printed.
				if(action0.getProcessId()==processId)
				process.addActionModel(action0);
				Util.println(action0.toXml());
			}
			}else{
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.126"));
			}
			Util.println("=== workflowprocess modelglobaldata ===");
			ModelGlobalDataDAO modelglobaldataDao = new ModelGlobalDataDAO(Util.rmiAddress);
			// All global data stored under this process id is attached to the process itself,
			// separately from the header and goal data below.
			ArrayList<ModelGlobalData> modelglobaldatas = modelglobaldataDao.getByProcessId(processId);
			if(modelglobaldatas!=null)
			for(int i=0;i<modelglobaldatas.size();i++){
				ModelGlobalData modelglobaldata0 = modelglobaldatas.get(i);
				process.addModelGlobalData(modelglobaldata0);
				Util.println(modelglobaldata0.toXml());
		    }else{
		    	Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.127"));
		    }
			Util.println("=== Workflow Process ===");

			Util.println(process.toXml());
			
			Util.println("=== modelheader ===");
			ModelHeaderDAO modelheaderDao = new ModelHeaderDAO(Util.rmiAddress);
			// When found, the header collects every global data type and every event in the store,
			// not only those of this process. Of the header's own global data, it keeps only
			// entries whose process id is 0.
			ModelHeader modelheader = modelheaderDao.getByProcessId(processId);
            if(modelheader!=null){
            	Util.println("=== modelheader globaldatatype ===");
				GlobalDataTypeDAO globaldatatypeDao= new GlobalDataTypeDAO(Util.rmiAddress);
				ArrayList<GlobalDataType> globaldatatypes=globaldatatypeDao.getAllItem();
				if(globaldatatypes==null){
					Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.129"));
					// A null list returns from datatoxml at once, so none of the later steps run
					// and no model is registered. The other early returns below work the same way.
					return;
				}
				else{
		            for(int i=0;i<globaldatatypes.size();i++){	
						GlobalDataType globaldatatype0=globaldatatypes.get(i);
			            modelheader.addGlobalDataType(globaldatatype0);
			            Util.println("=== ModelHeader globaldatatype typedef ===");
			            ArrayList h=new ArrayList();
			            h=globaldatatype0.getTypeDef();
			            if(h==null){
			                Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.128"));
			                return;  
			             }
			             // Only the first TypeDef of each type's list is added back to the type.
			             // An empty non-null list throws and ends datatoxml through the outer
			             // catch.
			             globaldatatype0.addTypeDef((TypeDef)h.get(0));
			             Util.println(globaldatatype0.toXml());
		             }
		            }
		         Util.println("=== modelheader modelglobaldata ===");
				 ModelGlobalDataDAO modelglobaldataDaol = new ModelGlobalDataDAO(Util.rmiAddress);
				 ArrayList<ModelGlobalData> modelglobaldatals = modelglobaldataDaol.getByModelHeaderId(modelheader.getId());
			     if(modelglobaldatals==null){
				    Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.130"));
				    return;
			      }
				 else{
					 for(int j=0;j<modelglobaldatals.size();j++){
						 ModelGlobalData modelglobaldatal0 = modelglobaldatals.get(j);
						 if(modelglobaldatal0.getProcessId()==0){
							 modelheader.addModelGlobalData(modelglobaldatal0);
							 Util.println(modelglobaldatal0.toXml());	
						 } 	
					  }
				  }
				 Util.println("=== modelheader event ===");
				 EventModelDAO eventmodelDao= new EventModelDAO(Util.rmiAddress);
				 ArrayList<EventModel> events = eventmodelDao.getAllItem();
			     if(events!=null){
				    for(int j=0; j<events.size();j++){
					     EventModel event0 = events.get(j);
					     modelheader.addEventModel(event0);
					     Util.println(event0.toXml());					
				      }
			      }else{
				     Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.131"));
			       }     
          }else{
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.132"));
          }
          		Util.println("=== goal ===");
				// The goal model is looked up by InformationSearch.goalid, copied into the static
				// goalId, and treated like the header: it gets every global data type, each type's
				// first TypeDef, and its own global data entries with process id 0. A missing goal
				// model is only logged, and the model's goal is then set to null.
				goalId=InformationSearch.goalid;
				GoalModelDAO goalModelDao= new GoalModelDAO(Util.rmiAddress);
				GoalModel goalModel=goalModelDao.getById(goalId);
				if(goalModel!=null){
					Util.println("=== goalModel globaldatatype ===");
					GlobalDataTypeDAO globaldatatypeDao= new GlobalDataTypeDAO(Util.rmiAddress);
					ArrayList<GlobalDataType> globaldatatypes=globaldatatypeDao.getAllItem();
					if(globaldatatypes==null){
						Util.println("no goal globaldatatype exist!");
						return;
					}
					else{
			            for(int i=0;i<globaldatatypes.size();i++){	
							GlobalDataType globaldatatype0=globaldatatypes.get(i);
							goalModel.addGlobalDataType(globaldatatype0);
				            Util.println("=== GoalModel globaldatatype typedef ===");
				            ArrayList h=new ArrayList();
				            h=globaldatatype0.getTypeDef();
				            if(h==null){
				               Util.println("no typedef exist!");
				               return;  
				            }
				            globaldatatype0.addTypeDef((TypeDef)h.get(0));
				            Util.println(globaldatatype0.toXml());
			             }
			            }
			         Util.println("=== goal modelglobaldata ===");
					 ModelGlobalDataDAO modelglobaldataDaol = new ModelGlobalDataDAO(Util.rmiAddress);
					 ArrayList<ModelGlobalData> modelglobaldatals = modelglobaldataDaol.getByGoalId(goalModel.getId());
				     if(modelglobaldatals==null){
					    Util.println("no goal modelglobaldata exist!");
					    return;
				      }
					 else{
						 for(int j=0;j<modelglobaldatals.size();j++){
							 ModelGlobalData modelglobaldatal0 = modelglobaldatals.get(j);
							 if(modelglobaldatal0.getProcessId()==0){
								 goalModel.addModelGlobalData(modelglobaldatal0);
								 Util.println(modelglobaldatal0.toXml());	
							 } 	
						  }
					  }
                 }else{
					Util.println("no goal exist!");
                 }
				Util.println("=== scenario ===");
				ScenarioModelDAO scenarioModelDao= new ScenarioModelDAO(Util.rmiAddress);
				// The scenario is keyed by patternid, so the caller must have set it for the same
				// pattern.
				ScenarioModel scenarioModel=scenarioModelDao.getById(patternid);
				
				TaskEnvironmentModel taskEnvironmentModel =null;
				// A failing task environment lookup is only logged, and the model is then built
				// without one.
				try{
					TaskEnvironmentModelDAO teDao = new TaskEnvironmentModelDAO(Util.rmiAddress);
					taskEnvironmentModel = teDao.getByGoalId(String.valueOf(goalId));
				}catch(Exception e){
					System.out.println("No task_envrionment information");
				}
				GMModel gmm = new GMModel();
				gmm.setModelHeader(modelheader);
				gmm.addProcess(process);
				gmm.setGoal(goalModel);
				gmm.setScenario(scenarioModel);
				if(taskEnvironmentModel!=null)
					gmm.setTaskEnvrionment(taskEnvironmentModel);
			
				ArrayList participantListArray = new ArrayList();
				ModelHeader header = gmm.getModelHeader();
				WorkflowProcessModel curProcess = (WorkflowProcessModel)gmm.getProcesses().get(0);
				int processID = curProcess.getId();
				// Without a header the model id falls back to 0 and the participant lookup below
				// is skipped.
				int modelID = header != null ? header.getId() : 0;
				
				//设置流程的领域Domain
				curProcess.setDomain(InformationSearch.h);
				
				//参与者以 模型头ID+流程ID 拼接成的键查询
				String processID1 =String.valueOf(processID);
				String modelID1=String.valueOf(modelID);
				// The participant key joins the two ids as text rather than adding them: header id
				// 12 and process id 3 give "123".
				String s =modelID1+processID1; 
				try {
					ParticipantDAO participantDAO = new ParticipantDAO(Util.rmiAddress);
					// Each participant is copied into a PDSParticipantInfo with its id, name and
					// both expression forms. The list is set on the model only when the lookup
					// returns one, and an exception here is printed without stopping the load.
					ArrayList<Participant> participantlist = header != null ? participantDAO.getByProcId(s) : null;
					if(participantlist!=null){
						for(int i=0;i<participantlist.size();i++){
							Participant participant =participantlist.get(i);
							PDSParticipantInfo participantInfo = new PDSParticipantInfo();
							participantInfo.setParticipantID(participant.getId());
							participantInfo.setParticipantName(participant.getName());
							participantInfo.setParticipantExpr(participant.getExpression());
							participantInfo.setParticipantExprByName(participant.getExpression_cn());
							participantListArray.add(participantInfo);		
						}
						gmm.setParticipants(participantListArray);
				}else{
					  System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.133"));
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A process stored without a model header is shown under a new, empty header.
				if(header==null)
					gmm.setModelHeader(new ModelHeader());
				// The model is registered with the global model manager before the new editor is
				// built and activated.
				Globals.getModelManager().addModel(gmm);
				//首次加载时面板中还没有主标签页，无需移除
				if(InformationSearch.w==0)
					InformationSearch.w=1;
				else {
					InformationSearch.solutionPanel.remove(InformationSearch.maintab);
					InformationSearch.solutionPanel.validate();
				}
				// The new PDCMainTab wraps the new PDCTabbedPane. That pane must be stored in
				// Globals before getTabbedPane is called; otherwise the first process would be
				// activated in the previous pane.
				PDCTabbedPane tabbedpane4 = new PDCTabbedPane();
			    InformationSearch.maintab = new PDCMainTab(tabbedpane4);
			    tabbedpane4.setBorder(null);
			    InformationSearch.maintab.setBorder(null);
				Globals.setTabbedPane(tabbedpane4);	
				Globals.getTabbedPane().activateTabbedPanePage((WorkflowProcessModel)(gmm.getProcesses().get(0)),null);
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.135"));
				Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.136"));
	}catch (Exception e) {
			Util.println(I18NTools.getString("com.fenrador.bpm", "I18N.134"));
			e.printStackTrace();
		}			
	}

	/**
	 * Makes the current scenario widgets read only. Each null check covers the time before the
	 * first scenario panel is built, when the static fields are still null.
	 */
	public static void disableEdit() {
		if (scenarioTextArea != null)
			scenarioTextArea.setEditable(false);
		if (comeBack_scenario != null)
			comeBack_scenario.setEnabled(false);
		if (submit_scenario != null)
			submit_scenario.setEnabled(false);
	}

	/**
	 * Undoes disableEdit on the same widgets. It acts only on the latest panel, since each rebuild
	 * replaces the static references.
	 */
	public static void enableEdit() {
		if (scenarioTextArea != null)
			scenarioTextArea.setEditable(true);
		if (comeBack_scenario != null)
			comeBack_scenario.setEnabled(true);
		if (submit_scenario != null)
			submit_scenario.setEnabled(true);
	}
}

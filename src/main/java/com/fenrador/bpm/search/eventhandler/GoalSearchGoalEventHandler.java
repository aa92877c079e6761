/*
 * Handles three buttons of the goal tab in the search window, and picks the branch by comparing
 * the action command with localized labels. Refresh reloads the goal and its first task
 * environment, using the goal id in the URI text field. Submit writes the edited fields back,
 * after first storing the input and output argument rows as ModelGlobalData records and attaching
 * their id lists to the goal. Delete removes each pattern of the goal, together with the process
 * model data keyed by that pattern's solution id, and then removes the goal and its task
 * environment. All three branches read and write the static fields of InformationSearch.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.edit.eventhandler.GoalInputDisplayButtonEventHandler;
import com.fenrador.bpm.edit.eventhandler.GoalInputOutputDisplayEventHandler;
import com.fenrador.bpm.edit.eventhandler.GoalOutputDisplayButtonEventHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

public class GoalSearchGoalEventHandler implements ActionListener {
	TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
	GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
	/**
	 * Source of the argument tables: saveInputData2Db reads rows from its data and
	 * saveOutputData2Db from its outputTableData, each row holding a name, a type name and a
	 * description at indexes 0, 1 and 2.
	 */
	GoalInputOutputDisplayEventHandler goalArgs = new GoalInputOutputDisplayEventHandler();
	ModelGlobalDataDAO modelGlobalDataDAO=new ModelGlobalDataDAO(Util.rmiAddress );
	/**
	 * Carries the comma-separated input id list from saveInputData2Db to the goal in the submit
	 * branch; outputEventHandler does the same for the output list.
	 */
	GoalInputDisplayButtonEventHandler eventHandler=new GoalInputDisplayButtonEventHandler();
	GoalOutputDisplayButtonEventHandler outputEventHandler=new GoalOutputDisplayButtonEventHandler();
	/**
	 * 实现监听接口
	 */
	public void actionPerformed(ActionEvent e) {
		// The action command is compared with these localized labels, so a button matches only
		// when its text comes from the same resource keys.
		String _comeBack = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.20");
		String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.21");
//		判断是哪里触发了该监听
		if (e.getActionCommand().equals(_comeBack)) {
//			执行再显示事件
				try {
					// refresh the Goal information
					Goal goal = goalDAO.getById(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));
					// The fields are overwritten with the stored values, so any unsaved edits on
					// screen are discarded.
					InformationSearch.goalTablegoalNameText.setText(goal.getName());
					InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
					InformationSearch.goalTabledomainNameText.setText(goal.getDomain());

					
					// refresh the TaskEnvironment information
					ArrayList<TaskEnvironment> taskEnvironmentList = this.taskEnvironmentDAO
							.getByGoalId(goal.getId());
					TaskEnvironment taskEnvironment = null;
					// Cleared first so that a goal without a task environment shows an empty
					// context name instead of the previous one.
					InformationSearch.goalTabledContextNamesText.setText("");
					if (taskEnvironmentList != null) {			
						// Only the first task environment of the goal is shown.
						taskEnvironment = taskEnvironmentList.get(0);
						InformationSearch.goalTabledContextNamesText.setText(taskEnvironment.getContextName());
					}
					
					
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				} 
				
//				提示框操作
				int type = JOptionPane.INFORMATION_MESSAGE;
				// The notice is shown outside the try, so it appears even when the reload failed
				// and only a stack trace was printed.
				String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
				String message = I18NTools.getString("com.fenrador.bpm","I18N.115");
				JOptionPane.showMessageDialog(InformationSearch.patternPanel,message,title,type);
			
		}else if (e.getActionCommand().equals(_submit)) {
//			执行提交事件
				Exception failure = null;
				// Any exception from the steps below is kept in failure, so that a single error
				// dialog is shown after the try.
				try {
					// update the Goal information
					Goal goal = goalDAO.getById(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));
					goal.setDescription(InformationSearch.goalTabledescriptionText.getText());
					goal.setDomain(InformationSearch.goalTabledomainNameText.getText());
					goal.setName(InformationSearch.goalTablegoalNameText.getText());
					
					// Both saves must run before the setters below, because they fill
					// eventHandler.inputDataIDs and outputEventHandler.outputDataIDs, which those
					// setters read.
					saveInputData2Db();
					saveOutputData2Db();
				

					goal.setInputDataUris(eventHandler.inputDataIDs);
					goal.setOutputDataUris(outputEventHandler.outputDataIDs);

			
					
					goalDAO.saveOrUpdate(goal);
										
					// update the TaskEnvironment information
					ArrayList<TaskEnvironment> taskEnvironmentList = this.taskEnvironmentDAO
							.getByGoalId(goal.getId());
					TaskEnvironment taskEnvironment = null;
					// With no task environment the typed context name is not stored; the field is
					// cleared and the message names the goal instead.
					if (taskEnvironmentList != null) {			
						// update only if the taskenv exists
						taskEnvironment = taskEnvironmentList.get(0);
						taskEnvironment.setContextName(InformationSearch.goalTabledContextNamesText.getText());
						this.taskEnvironmentDAO.saveOrUpdate(taskEnvironment);
						
						// pop the information 
						int type = JOptionPane.INFORMATION_MESSAGE;
						String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
						String message = I18NTools.getString("com.fenrador.bpm","I18N.116");
						System.out.println(message);
						JOptionPane.showMessageDialog(InformationSearch.patternPanel,message,title,type);
					}else {
						InformationSearch.goalTabledContextNamesText.setText("");
						// pop the information 
						int type = JOptionPane.INFORMATION_MESSAGE;
						String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
						String  message = I18NTools.getString("com.fenrador.bpm","I18N.117")+goal.getName()+
						I18NTools.getString("com.fenrador.bpm","I18N.24")+
						I18NTools.getString("com.fenrador.bpm","I18N.118");
						JOptionPane.showMessageDialog(InformationSearch.patternPanel,message,title,type);
					}
					
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					failure = e1;
				} catch (Exception e1) {
					e1.printStackTrace();
					failure = e1;
				}
		// pop the information 
				if (failure != null) {
				// The error dialog shows the exception's toString, which gives its class name and
				// message.
				int type = JOptionPane.ERROR_MESSAGE;
				String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
				String  message = failure.toString();
				JOptionPane.showMessageDialog(InformationSearch.patternPanel,message,title,type);
				}
				
			
		}else if (e.getActionCommand().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.39"))) {
			//delete button pressed
			
				//Have to delete context also.
				try {
					// A non-numeric goal URI field skips every delete and is reported as an
					// error.
					int goalId=Integer.parseInt(InformationSearch.goalTablegoalURIText.getText());
					// Every pattern is loaded and filtered here by goal id. Each match is deleted
					// along with the rows that use its solution id as the key: the model header,
					// global data types, global data found by model header id and by process id,
					// events, the process model, actions, activities and transitions.
					PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
					ArrayList<Pattern> patternList = patternDAO.getAllItem();
					for(int i=0;i<patternList.size();i++){
						if(patternList.get(i).getGoalId()==goalId){
							patternDAO.delete(patternList.get(i));
							//对界面的删除操作自动解除solution与其他diagram的一切关系
							ModelHeaderDAO modelheaderDAO=new ModelHeaderDAO(Util.rmiAddress );					    
					    	WorkflowProcessModelDAO processModelDAO=new WorkflowProcessModelDAO(Util.rmiAddress );
					    	GlobalDataTypeDAO globaldatatypeDAO=new GlobalDataTypeDAO(Util.rmiAddress );
					    	ModelGlobalDataDAO modelglobaldataDAO=new ModelGlobalDataDAO(Util.rmiAddress );
					    	EventModelDAO eventModelDAO=new EventModelDAO(Util.rmiAddress );
					    	ActionModelDAO actionModelDAO=new ActionModelDAO(Util.rmiAddress );
					    	ActivityModelDAO activityModelDAO=new ActivityModelDAO(Util.rmiAddress );
					    	TransitionModelDAO transitionModelDAO=new TransitionModelDAO(Util.rmiAddress );
					    	// The same solution id is used as both process id and model header id
					    	// in these lookups.
					    	modelheaderDAO.delete(modelheaderDAO.getByProcessId(patternList.get(i).getSolutionId()));
					    	globaldatatypeDAO.delete(globaldatatypeDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
					    	modelglobaldataDAO.delete(modelglobaldataDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
					    	modelglobaldataDAO.delete(modelglobaldataDAO.getByProcessId(patternList.get(i).getSolutionId()));
					    	eventModelDAO.delete(eventModelDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
					    	processModelDAO.delete(processModelDAO.getById(patternList.get(i).getSolutionId()));
					    	actionModelDAO.delete(actionModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
					    	activityModelDAO.delete(activityModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
					    	transitionModelDAO.delete(transitionModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
						}
					}
				// The goal is deleted only after its patterns, and its first task environment only
				// after the goal.
				Goal goal=this.goalDAO.getById(goalId);
				
				goal.getInputDataUris();
				goal.getOutputDataUris();
				this.goalDAO.delete(goal);
				TaskEnvironmentDAO taskEnvironmentDAO=new TaskEnvironmentDAO(Util.rmiAddress );
				ArrayList<TaskEnvironment> taskEnvironmentList=taskEnvironmentDAO.getByGoalId(goalId);
				if(taskEnvironmentList!=null){
					TaskEnvironment taskEnvironment=taskEnvironmentList.get(0);
					taskEnvironmentDAO.delete(taskEnvironment);
				}
				
				}catch (NumberFormatException e1) {
					e1.printStackTrace();
					// Any failure shows the error and returns, so the panels stay as they are and
					// no success notice appears.
					showError(e1);
					return;
			} catch (Exception e1) {
					e1.printStackTrace();
					showError(e1);
					return;
			}
				
				
				// The south and east panels are cleared once the delete has completed.
				// This drops the shown goal details.
				InformationSearch.southPanel.removeAll();
				// repaint and validate redraw the emptied panels on screen.
				InformationSearch.southPanel.repaint();
				InformationSearch.southPanel.validate();
				InformationSearch.eastPanel.removeAll();
				InformationSearch.eastPanel.repaint();
				InformationSearch.eastPanel.validate();
				
				int	type = JOptionPane.INFORMATION_MESSAGE;
				String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
				String  message = I18NTools.getString("com.fenrador.bpm","I18N.120");
				JOptionPane.showMessageDialog(InformationSearch.patternPanel,message,title,type);
			
		
		}
	}
	/**
	 * Shows an exception's toString in an error dialog over the pattern panel, with the same
	 * localized title as the other notices.
	 */
	private void showError(Exception e) {
		String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
		JOptionPane.showMessageDialog(InformationSearch.patternPanel, e.toString(), title, JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Stores each row of the input argument table as a new ModelGlobalData tied to the goal in the
	 * URI field. It then joins the ids read back from the saved records into a comma-separated
	 * list: ids 5, 6 and 7 give "5,6,7", and an empty table gives an empty string.
	 */
	private void saveInputData2Db(){
	StringBuffer inputData=new StringBuffer();
			for(int i=0;i<this.goalArgs.data.size();i++){
				Vector rowData = new Vector();
				rowData = (Vector<String>)this.goalArgs.data.get(i);
				ModelGlobalData modelGlobalData=new ModelGlobalData();
				modelGlobalData.setName(rowData.get(0).toString());
				modelGlobalData.setDataTypeId(getDataTypeId(rowData.get(1).toString()));
				modelGlobalData.setDescription(rowData.get(2).toString());

				// The goal id is parsed again for every row, so a non-numeric URI field throws
				// here and stops the loop.
				modelGlobalData.setGoalId(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));

				try {
					modelGlobalDataDAO.saveOrUpdate(modelGlobalData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every id except the last is followed by a comma.
				if(i<this.goalArgs.data.size()-1){
					inputData.append(modelGlobalData.getId()+",");
				}else{
					inputData.append(modelGlobalData.getId());
				}
			}
			System.out.println("[input data argument]"+inputData.toString());
			this.eventHandler.inputDataIDs=inputData.toString();
	}
	/**
	 * 根据语义化Goal保存对应的数据
	 */
	private void saveOutputData2Db(){
	// Follows the same steps as saveInputData2Db, but over outputTableData, and passes the list on
	// through outputEventHandler.outputDataIDs.
	StringBuffer outputData=new StringBuffer();
			for(int i=0;i<this.goalArgs.outputTableData.size();i++){
				Vector rowData = new Vector();
				rowData = (Vector<String>)this.goalArgs.outputTableData.get(i);
				ModelGlobalData modelGlobalData=new ModelGlobalData();
				modelGlobalData.setName(rowData.get(0).toString());
				modelGlobalData.setDataTypeId(getDataTypeId(rowData.get(1).toString()));
				modelGlobalData.setDescription(rowData.get(2).toString());
				modelGlobalData.setGoalId(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));

				try {
					modelGlobalDataDAO.saveOrUpdate(modelGlobalData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(i<this.goalArgs.outputTableData.size()-1){
					outputData.append(modelGlobalData.getId()+",");
				}else{
					outputData.append(modelGlobalData.getId());
				}
			}
			System.out.println("[output data argument]"+outputData.toString());
			this.outputEventHandler.outputDataIDs=outputData.toString();
	}
		
	

	/**
	 * Maps a trimmed type name to its data type id: short 1, int 2, long 3, String 4, char 5,
	 * float 6, double 7, boolean 8. The comparison is case-sensitive, so " int " gives 2 while
	 * "Int" gives 0, as does any other name.
	 */
	private int getDataTypeId(String type) {
		if(type.trim().equals("short")){
			return 1;
		}else if(type.trim().equals("int")){
			return 2;
		}else if(type.trim().equals("long")){
			return 3;
		}else if(type.trim().equals("String")){
			return 4;
		}else if(type.trim().equals("char")){
			return 5;
		}else if(type.trim().equals("float")){
			return 6;
		}else if(type.trim().equals("double")){
			return 7;
		}else if(type.trim().equals("boolean")){
			return 8;
		}else{
			return 0;
		}
	}
	
	
}

/*
 * Handles the task environment panel: clear empties its three text fields, and submit stores one
 * task environment for the goal last picked in the selector. The item listener writes the picked
 * goal name into the shared static TabbedEditor.goalNameTaskEnvironment, and submit reads that
 * name back, so a goal must be picked before submit. Submit finds the goal id by name, refuses a
 * goal that already has an environment, then saves a new TaskEnvironment built from the text
 * fields and reports the outcome in a dialog.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * 
 * Task Environment event handler
 * 
 */
class TaskEnvironmentEventHandler implements ActionListener, ItemListener {

	TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
	
	/**
	 * Loop counter kept as a field so the check after the duplicate scan can see whether the scan
	 * ran to the end.
	 */
	int i;
	
	public void actionPerformed(ActionEvent event) {
		
		
		// Buttons are told apart by comparing the action command with these localized labels, so a
		// command that matches neither label does nothing.
		String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21");
		String _clear = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.28");

		// click button "clear" in task environment panel, then clear domain, context names & task category
		if (event.getActionCommand().equals(_clear)) {

			TabbedEditor.taskEnvironmentDomainText.setText("");
			TabbedEditor.contextNamesText.setText("");
			TabbedEditor.taskCategoryText.setText("");
			
			int type=JOptionPane.INFORMATION_MESSAGE;
			String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.69");	
			JOptionPane.showMessageDialog(InformationSearch.patternPanel,	message, title,type);	
			
		} else if (event.getActionCommand().equals(_submit)) {
			
			try {
				int goalId = 0;
				String domain = null, taskCategory = null, contextName = null;
			
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				// The goal id comes from the first goal returned for the picked name; a null list
				// leads to the message in the last else branch.
				ArrayList<Goal> goalList = goalDAO.getByName(TabbedEditor.goalNameTaskEnvironment);
				if(goalList != null) {
					goalId = goalList.get(0).getId();
					domain = TabbedEditor.taskEnvironmentDomainText.getText();
					taskCategory = TabbedEditor.taskCategoryText.getText();
					contextName = TabbedEditor.contextNamesText.getText();

					ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getAllItem();
					if( taskEnvironmentList != null) {
						// Each existing environment is mapped back to a goal name with one getById
						// lookup; a match means the picked goal already has an environment.
						for(i=0; i<taskEnvironmentList.size(); i++) {
							TaskEnvironment taskEnvironment	= taskEnvironmentList.get(i);
							String goalName = goalDAO.getById(taskEnvironment.getGoalId()).getName();
							System.out.println(goalName);
							if(goalName.equals(TabbedEditor.goalNameTaskEnvironment)) {
								int option=JOptionPane.DEFAULT_OPTION;
								int type=JOptionPane.INFORMATION_MESSAGE;
								String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
								String message = I18NTools.getString("com.fenrador.bpm", "I18N.86");
							
								// With DEFAULT_OPTION the dialog only offers OK, whose value
								// equals YES_OPTION, so OK and closing both return without saving.
								int result = JOptionPane.showConfirmDialog(InformationSearch.patternPanel, message, title,option, type);
								if (result == JOptionPane.YES_OPTION||result==JOptionPane.CLOSED_OPTION) {
									return;
								}
							} 		
						}
						
						// Reached only when no match returned early, so i equals the size; for an
						// empty list the loop does not run and 0 still equals the size.
						if (i == taskEnvironmentList.size()) {	
							TaskEnvironment taskEnvironment = new TaskEnvironment(goalId, domain, taskCategory, contextName);
							taskEnvironmentDAO.save(taskEnvironment);
						}

						System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.87"));
						
					}else {
					
						// A null list counts as no existing environments, so the environment is
						// saved without a duplicate check.
						TaskEnvironment taskEnvironment = new TaskEnvironment(goalId, domain, taskCategory, contextName);
						taskEnvironmentDAO.save(taskEnvironment);
						System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.87"));
					}
					

				int type=JOptionPane.INFORMATION_MESSAGE;
				String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
				
				String message = I18NTools.getString("com.fenrador.bpm", "I18N.87");	
				
				
				JOptionPane.showMessageDialog(InformationSearch.patternPanel,	message, title,type);	
				
				} else {
					int type=JOptionPane.INFORMATION_MESSAGE;
					String title=I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
					
					String message = I18NTools.getString("com.fenrador.bpm", "I18N.88");	
					JOptionPane.showMessageDialog(InformationSearch.patternPanel,	message, title,type);						
				}
			} catch (Exception e) {
				// Any failure is only printed, and no dialog tells the user.
				e.printStackTrace();
			}

			

		}
	}


	public void itemStateChanged(ItemEvent event) {
		// Runs for every item event without checking whether the item was selected or deselected,
		// so the last event delivered decides the stored name.
		TabbedEditor.goalNameTaskEnvironment = event.getItem().toString();
	}


}

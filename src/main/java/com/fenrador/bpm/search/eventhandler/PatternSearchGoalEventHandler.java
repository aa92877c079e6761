/*
 * Reverts or saves the goal shown in the goal fields of the pattern query view, depending on which
 * of the two buttons fired. Both paths read the goal id from the URI field and load that goal
 * through a new GoalDAO. Revert copies the stored values back into the fields. Submit copies the
 * fields onto the goal and saves it. Both also read or write the context name of the first task
 * environment linked to the goal, then show information dialogs.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.fenrador.bpm.InformationSearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * Event handler for the goal editing buttons
 * under "Pattern Query".
 *
 */
public class PatternSearchGoalEventHandler implements ActionListener {
	
	/**
	 * Captures the search text once, when the handler is constructed, not on each event.
	 */
	String patternName = InformationSearch.searchInformation.getText();
	/**
	 * Created with the handler and reused by both branches and every later event.
	 */
	TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Both labels come from the same bundle keys used for the button texts in
		// PatternSearchInformationRefresh. A JButton's default action command is its text, so the
		// comparisons below match those buttons.
		String _comeBack = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20");
		String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21");
		
		// The URI field holds the goal id that both branches parse, so it is locked against
		// editing before it is read.
		InformationSearch.goalTablegoalURIText.setEditable(false);
		
		GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
		
		// Going back to the old data
		if (e.getActionCommand().equals(_comeBack)) {
			try {
				// A non-numeric id makes parseInt throw. The catch below only prints it and leaves
				// the fields as they were.
				Goal goal = goalDAO.getById(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));
				InformationSearch.goalTablegoalNameText.setText(goal.getName());
				InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
				InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
				InformationSearch.goalTablegoalURIText.setText(goal.getId() + "");
				
				// A null list leaves the context field untouched. A non-null empty list makes
				// get(0) throw, which is caught below.
				ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(goal.getId());
				if (taskEnvironmentList != null) {
					TaskEnvironment taskEnvironment = taskEnvironmentList.get(0);
					InformationSearch.goalTabledContextNamesText.setText(taskEnvironment.getContextName());
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// This dialog sits outside the try, so it appears even when the reload failed.
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.115");
			
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}
		// Submitting the modified data
		else if (e.getActionCommand().equals(_submit)) {
			
			try {
				// The stored goal is loaded first so that fields without a text box keep their
				// saved values, and only name, description and domain are overwritten.
				Goal goal = goalDAO.getById(Integer.parseInt(InformationSearch.goalTablegoalURIText.getText()));
				
				goal.setDescription(InformationSearch.goalTabledescriptionText.getText());
				goal.setDomain(InformationSearch.goalTabledomainNameText.getText());
				goal.setName(InformationSearch.goalTablegoalNameText.getText());
				
				// Update the Goal
				goalDAO.saveOrUpdate(goal);
				
				// Update the TaskEnvironment 
				ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(goal.getId());
				// With no linked task environment, the context field is cleared and a message
				// naming the goal is built from three bundle strings.
				if (taskEnvironmentList == null) {
					InformationSearch.goalTabledContextNamesText.setText("");
					
					int type = JOptionPane.INFORMATION_MESSAGE;
					String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
					String message = I18NTools.getString("com.fenrador.bpm", "I18N.117") + goal.getName() + I18NTools.getString("com.fenrador.bpm", "I18N.24") + I18NTools.getString("com.fenrador.bpm", "I18N.118");
					
					JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
				} else {
					// Only the first linked task environment gets the edited context name.
					TaskEnvironment taskEnvironment = taskEnvironmentList.get(0);
					taskEnvironment.setContextName(InformationSearch.goalTabledContextNamesText.getText());
					
					taskEnvironmentDAO.saveOrUpdate(taskEnvironment);
					
					
					int type = JOptionPane.INFORMATION_MESSAGE;
					String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
					String message = I18NTools.getString("com.fenrador.bpm", "I18N.116");
					System.out.println(message);
					
					JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// Runs after either inner dialog, and also after an exception, so a successful submit
			// shows two dialogs in a row.
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.119");
			
			System.out.println(message);
			
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}
	}
}

/*
 * Handles the buttons of the pattern query form: reverting the form, saving edits and deleting a
 * pattern. The branch is chosen by comparing the button's action command with localized labels.
 * Reverting and saving read the pattern whose id is in the ID field and move values between that
 * pattern and the shared static form fields of the search screen. Deleting removes the pattern and
 * its solution process records through separate DAOs, clears the form, and then either rebuilds
 * the tree of all patterns or empties the result panels. Each branch reports its outcome in a
 * message dialog, and a failed save or delete returns before that dialog appears.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.popmenu.TreePatternMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.util.Util;

/**
 * Event handler for the pattern editing buttons
 * under "Pattern Query".
 *
 */
public class PatternSearchPatternEventHandler implements ActionListener {
	
	/**
	 * Read once when the handler is created, so later edits to the search box are not reflected
	 * here.
	 */
	String patternName = InformationSearch.searchInformation.getText();
	/**
	 * Bound to Util.rmiAddress as it is when the handler is constructed.
	 */
	PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
	
	/**
	 * Set by the revert and submit branches; the delete branches use local variables of the same
	 * name instead.
	 */
	Pattern pattern;
	
	/**
	 * A JButton with no explicit action command reports its label text, which is what these
	 * comparisons rely on; a command matching none of the three labels does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Button clicks are matched by their localized label, so these keys must match the ones
		// used to create the buttons, or no branch runs.
		String _comeBack = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20");
		// Both sides are trimmed, so extra whitespace in a label or translation still matches; the
		// delete comparison below is not trimmed.
		String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21");
		
		// Going back to the old data
		if (e.getActionCommand().trim().equals(_comeBack.trim())) {
			try {
				// Reloads the stored copy by the id in the form, discarding unsaved edits in the
				// pattern fields; the goal tab and scenario are not touched.
				pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
				
				InformationSearch.patternIdText.setText(pattern.getId());
				InformationSearch.patternNameText.setText(pattern.getName());
				InformationSearch.domainNameText.setText(pattern.getDomain());
				
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				Goal goal = goalDAO.getById(pattern.getGoalId());
				// The goal is shown by name, looked up from the pattern's goal id.
				InformationSearch.goalNameText.setText(goal.getName());
				
				InformationSearch.strategyTypeText.setText(pattern.getCategory()+"");
				
				WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
				WorkflowProcessModel processModel = processDAO.getById(pattern.getSolutionId());
				InformationSearch.solutionText.setText(processModel.getName());
				
				InformationSearch.descriptionText.setText(pattern.getDescription());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// The catch above does not return, so this message also appears when reloading failed
			// and the form is unchanged.
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.115");
			
			// Modal dialog centred on the pattern panel; it blocks until dismissed.
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}
		// Submitting the modified data
		else if (e.getActionCommand().trim().equals(_submit.trim())) {
			
			try {
				// If this lookup throws or finds nothing, the edit is abandoned.
				pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			// A missing pattern is dropped silently, with no message to the user.
			if (pattern == null) return;
			
			// The form values are copied onto the freshly loaded pattern, and its id is left as
			// loaded.
			pattern.setName(InformationSearch.patternNameText.getText());
			pattern.setDomain(InformationSearch.domainNameText.getText());
			// The category field must hold an integer; other text throws NumberFormatException
			// here, which is outside any try and so escapes the listener.
			pattern.setCategory(Integer.parseInt(InformationSearch.strategyTypeText.getText()));
			pattern.setDescription(InformationSearch.descriptionText.getText());
			
			// Created outside the try, so only the lookups and the save below are guarded.
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			
			try {
				// The goal and solution are resolved by name and the first match wins; if a name
				// matches nothing, get(0) throws and nothing is saved.
				ArrayList<Goal> goalList = goalDAO.getByName(InformationSearch.goalNameText.getText());
				// With two goals of the same name, the one returned first by getByName is linked.
				pattern.setGoalId(goalList.get(0).getId());
				
				WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
				ArrayList<WorkflowProcessModel> processModelList = processDAO.getByName(InformationSearch.solutionText.getText());
				pattern.setSolutionId(processModelList.get(0).getId());
				
				// Reached only after both name lookups succeed; if one fails, the stored pattern
				// is unchanged, but the in-memory pattern field still holds the edited name,
				// domain, category and description.
				patternDAO.saveOrUpdate(pattern);
				
				// Debug trace of the saved pattern on standard output.
				System.out.println(pattern.toString());
				
				
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			
			// This message is shown only after the save succeeded.
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.121");
			
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}
		//Delete PATTERN
		else if (e.getActionCommand().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.39"))) {
			
			//Bind tree
			if (InformationSearch.searchInformation.getText().equals("*")) {
				
				// A search text of exactly "*" means the result view lists every pattern as a
				// tree, so after deleting, the tree is built again from what remains; this panel
				// is emptied first so the old tree is dropped.
				InformationSearch.southPanel.removeAll();
				InformationSearch.southPanel.repaint();
				InformationSearch.southPanel.validate();
				
				try{
					// Shadows the pattern field; this branch never updates it.
					Pattern pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
					
					//Delete the solution process
					ModelHeaderDAO modelheaderDAO = new ModelHeaderDAO(Util.rmiAddress);
					// Each DAO talks to the same remote address, and every lookup below is keyed
					// by the pattern's solution id.
					WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
					GlobalDataTypeDAO globaldatatypeDAO = new GlobalDataTypeDAO(Util.rmiAddress);
					ModelGlobalDataDAO modelglobaldataDAO =new ModelGlobalDataDAO(Util.rmiAddress);
					EventModelDAO eventModelDAO = new EventModelDAO(Util.rmiAddress);
					ActionModelDAO actionModelDAO = new ActionModelDAO(Util.rmiAddress);
					ActivityModelDAO activityModelDAO = new ActivityModelDAO(Util.rmiAddress);
					TransitionModelDAO  transitionModelDAO = new TransitionModelDAO(Util.rmiAddress);
					
					/*ModelHeader*/
					modelheaderDAO.delete(modelheaderDAO.getByProcessId(pattern.getSolutionId()));
					/*GlobalDataType*/
					globaldatatypeDAO.delete(globaldatatypeDAO.getByModelHeaderId(pattern.getSolutionId()));
					/*ModelGlobalData*/
					modelglobaldataDAO.delete(modelglobaldataDAO.getByModelHeaderId(pattern.getSolutionId()));
					// Global data is removed twice, once by the model header key and once by the
					// process key, both given the solution id.
					modelglobaldataDAO.delete(modelglobaldataDAO.getByProcessId(pattern.getSolutionId()));
					/*EventModel*/
					eventModelDAO.delete(eventModelDAO.getByModelHeaderId(pattern.getSolutionId()));
					/*ProcessModel-Solution*/
					processModelDAO.delete(processModelDAO.getById(pattern.getSolutionId()));

					//Actions, activities and transitions of the process
					actionModelDAO.delete(actionModelDAO.getByProcessId(pattern.getSolutionId()));
					// Activities and transitions are looked up by the solution id as process id.
					activityModelDAO.delete(activityModelDAO.getByProcessId(pattern.getSolutionId()));
					transitionModelDAO.delete(transitionModelDAO.getByProcessId(pattern.getSolutionId()));
					
					//Delete Pattern
					GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
					// In this branch the pattern is deleted only after all solution records are
					// gone, so it survives if any earlier step fails.
					patternDAO.delete(pattern);
					
					// Removes the shown solution process; validate lays out the now-empty panel.
					InformationSearch.solutionPanel.removeAll();
			 		InformationSearch.solutionPanel.validate();
					
					//Clear information
					InformationSearch.patternIdText.setText("");
					// Reached only when every delete above succeeded.
					InformationSearch.patternNameText.setText("");
					InformationSearch.domainNameText.setText("");
					InformationSearch.goalNameText.setText("");
					InformationSearch.strategyTypeText.setText("");
					InformationSearch.solutionText.setText("");
					InformationSearch.descriptionText.setText("");
					
					//Clear the goal information
					InformationSearch.goalTablegoalNameText.setText("");
					// The goal tab is cleared too, since it showed the deleted pattern's goal.
					InformationSearch.goalTablegoalURIText.setText("");
					InformationSearch.goalTabledomainNameText.setText("");
					InformationSearch.goalTabledescriptionText.setText("");
					InformationSearch.goalTabledContextNamesText.setText("");
					
					//Empty scenario
					PatternTreeHandler4All.scenarioTextArea.setText("");
					
					
					// Rebuild the pattern tree from the remaining patterns
					ArrayList<Pattern> patternAllItem = patternDAO.getAllItem();
					
					// The root label is localized, while the child labels below are fixed strings.
					DefaultMutableTreeNode root = new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.2"));
					// Each pattern gets a fixed Goal/Scenario/Solution child set, for example
					// three patterns give three branches of three leaves each.
					DefaultMutableTreeNode patternArray[] = new DefaultMutableTreeNode[patternAllItem.size()];
					
					// Patterns are added in the order getAllItem returns them; an empty list gives
					// a tree with only the root.
					for (int i=0; i < patternAllItem.size(); i++) {
						// Local name shadowing the field; it holds each remaining pattern's name
						// in turn.
						String patternName = patternAllItem.get(i).getName();
						
						patternArray[i] = new DefaultMutableTreeNode(patternName);
						
						// The same three child labels appear under every pattern node.
						DefaultMutableTreeNode goalNode = new DefaultMutableTreeNode("Goal");
						DefaultMutableTreeNode scenarioNode = new DefaultMutableTreeNode("Scenario");
						DefaultMutableTreeNode solutionNode = new DefaultMutableTreeNode("Solution");
						
						patternArray[i].add(goalNode);
						patternArray[i].add(scenarioNode);
						patternArray[i].add(solutionNode);
						
						root.add(patternArray[i]);
					}
					
					// A new tree is built every time rather than changing the old model.
					JTree tree = new JTree(root);
					
					// The popup menu's mouse listener comes from a single shared instance, so
					// every rebuilt tree uses the same menu handling.
					tree.addMouseListener(TreePatternMenu.getInstance().getMl());
					
					JScrollPane scrollPane = new JScrollPane();
					
					scrollPane.setViewportView(tree);
					// Added to the panel emptied at the start of this branch, so only one tree is
					// present.
					InformationSearch.southPanel.add(scrollPane);
					InformationSearch.southPanel.validate();
					
					// Set after the tree is shown, but before the selection listener is attached.
					tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
					// Selection is limited to one node, so the listener always sees at most one
					// pattern.
					tree.addTreeSelectionListener(new PatternTreeHandler4All());
				} catch (Exception e1) {
					// Returning here skips the success dialog; the south panel was already
					// emptied, so the tree stays gone until another search.
					e1.printStackTrace();
					return;
				}
			}
			//Just removing the selected element
			else {
				
				try{
					// Shadows the pattern field, as in the tree branch.
					Pattern pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
					// Here the pattern is deleted first, so a later failure leaves solution
					// records with no pattern pointing at them.
					patternDAO.delete(pattern);
					
					//Delete the solution process
					ModelHeaderDAO modelheaderDAO = new ModelHeaderDAO(Util.rmiAddress);
					// Same set of DAOs and the same deletion order as the tree branch, but run
					// after the pattern itself is gone.
					WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
					GlobalDataTypeDAO globaldatatypeDAO = new GlobalDataTypeDAO(Util.rmiAddress);
					ModelGlobalDataDAO modelglobaldataDAO =new ModelGlobalDataDAO(Util.rmiAddress);
					EventModelDAO eventModelDAO = new EventModelDAO(Util.rmiAddress);
					ActionModelDAO actionModelDAO = new ActionModelDAO(Util.rmiAddress);
					ActivityModelDAO activityModelDAO = new ActivityModelDAO(Util.rmiAddress);
					TransitionModelDAO  transitionModelDAO = new TransitionModelDAO(Util.rmiAddress);
					// Not used by any of the deletions that follow.
					GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
					
					/*ModelHeader*/
					modelheaderDAO.delete(modelheaderDAO.getByProcessId(pattern.getSolutionId()));
					/*GlobalDataType*/
					globaldatatypeDAO.delete(globaldatatypeDAO.getByModelHeaderId(pattern.getSolutionId()));
					/*ModelGlobalData*/
					modelglobaldataDAO.delete(modelglobaldataDAO.getByModelHeaderId(pattern.getSolutionId()));
					modelglobaldataDAO.delete(modelglobaldataDAO.getByProcessId(pattern.getSolutionId()));
					/*EventModel*/
					eventModelDAO.delete(eventModelDAO.getByModelHeaderId(pattern.getSolutionId()));
					/*ProcessModel-Solution*/
					processModelDAO.delete(processModelDAO.getById(pattern.getSolutionId()));
					//Actions, activities and transitions of the process
					actionModelDAO.delete(actionModelDAO.getByProcessId(pattern.getSolutionId()));
					activityModelDAO.delete(activityModelDAO.getByProcessId(pattern.getSolutionId()));
					transitionModelDAO.delete(transitionModelDAO.getByProcessId(pattern.getSolutionId()));
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
				
				//Clear information
				InformationSearch.patternIdText.setText("");
				// Only reached if every delete succeeded; any exception returns before the form is
				// cleared.
				InformationSearch.patternNameText.setText("");
				InformationSearch.domainNameText.setText("");
				InformationSearch.goalNameText.setText("");
				InformationSearch.strategyTypeText.setText("");
				InformationSearch.solutionText.setText("");
				InformationSearch.descriptionText.setText("");
				
				//Clear goal information
				InformationSearch.goalTablegoalNameText.setText("");
				// The goal tab fields are cleared along with the pattern form.
				InformationSearch.goalTablegoalURIText.setText("");
				InformationSearch.goalTabledomainNameText.setText("");
				InformationSearch.goalTabledescriptionText.setText("");
				InformationSearch.goalTabledContextNamesText.setText("");
				
				//Remove the corresponding tree structure
				InformationSearch.southPanel.removeAll();
				// Outside the "*" mode the result tree is simply removed rather than rebuilt.
				InformationSearch.southPanel.repaint();
				InformationSearch.southPanel.validate();
				
				// Lays out the whole search pane again after its south panel changed size.
				InformationSearch.informationSearchPane.validate();
				
				// The east panel is emptied as well, so nothing about the deleted pattern stays on
				// screen.
				InformationSearch.eastPanel.removeAll();
				InformationSearch.eastPanel.repaint();
				InformationSearch.eastPanel.validate();
			}
			
			//Delete succeeded
			int type = JOptionPane.INFORMATION_MESSAGE;
			// Both delete branches return early on failure, so this confirmation means the
			// deletions all completed.
			String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.122");
			
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}
	}
}

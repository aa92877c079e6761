/*
 * Handles the clear and submit buttons of the goal panel. Clear empties the goal fields and both
 * argument row lists. Submit rejects a blank or already used goal name, then creates a Goal,
 * points InformationSearch.goalid at it, stores its input rows and then its output rows as
 * ModelGlobalData records tagged with that id, and attaches the comma-separated record ids to the
 * goal before saving it. The id strings pass through fields of the input and output button
 * handlers, and the argument rows are cleared after each save so the next goal starts with none.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.TabbedEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

/**
 *         all parameters' button event handler in Goal Panel
 */
public class GoalEventHandler implements ActionListener {

	/**
	 * Loop counter kept as a field so the check after the name scan can tell whether the scan ran
	 * to the end.
	 */
	int i;

	/**
	 * Source of the argument rows: data holds input rows and outputTableData holds output rows,
	 * each a Vector of name, type name and description.
	 */
	GoalInputOutputEventHandler goalArgs = new GoalInputOutputEventHandler();

	/**
	 * Its inputDataIDs field carries the input id string from saveInputData2Db to the new goal.
	 */
	GoalInputButtonEventHandler eventHandler = new GoalInputButtonEventHandler();

	/**
	 * Its outputDataIDs field carries the output id string from saveOutputData2Db to the new goal.
	 */
	GoalOutputButtonEventHandler outputEventHandler = new GoalOutputButtonEventHandler();

	static String argsType;

	ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(
			Util.rmiAddress);

	@Override
	public void actionPerformed(ActionEvent event) {

		String _clear = I18NTools
				.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.28");
		String _submit = I18NTools
				.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.21");

		// click button "clear" in goal panel, then clear goal name, domain,
		// description and the set-args rows;
		if (event.getActionCommand().trim().equals(_clear.trim())) {

			TabbedEditor.goalNameText.setText("");
			TabbedEditor.goalDomainText.setText("");
			TabbedEditor.goalDescriptionTextArea.setText("");
			goalArgs.data.clear();
			goalArgs.outputTableData.clear();

			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm",
					"I18N.2");
			JOptionPane.showMessageDialog(InformationSearch.patternPanel,
					message, title, type);

		} else if (event.getActionCommand().trim().equals(_submit.trim())) {

			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);

			try {

				// A blank or whitespace-only name shows a dialog; with DEFAULT_OPTION only OK,
				// equal to YES_OPTION, or closing is possible, so submit always stops here.
				if (TabbedEditor.goalNameText.getText().trim().length() == 0) {

					int option = JOptionPane.DEFAULT_OPTION;
					int type = JOptionPane.INFORMATION_MESSAGE;
					String title = I18NTools
							.getString(
									"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
									"I18N.powerprocess.44");
					String message = I18NTools.getString("com.fenrador.bpm",
							"I18N.90");

					int result = JOptionPane.showConfirmDialog(
							InformationSearch.patternPanel, message, title,
							option, type);
					if (result == JOptionPane.YES_OPTION
							|| result == JOptionPane.CLOSED_OPTION) {
						return;
					}

				}

				ArrayList<Goal> goalList = goalDAO.getAllItem();

				if (goalList != null) {

					for (i = 0; i < goalList.size(); i++) {

						Goal goal = goalList.get(i);

						// Names are compared exactly, case and spaces included, so "Order" and
						// "order " count as different goals.
						if (goal.getName().equals(
								TabbedEditor.goalNameText.getText())) {

							int option = JOptionPane.DEFAULT_OPTION;
							int type = JOptionPane.INFORMATION_MESSAGE;
							String title = I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.powerprocess.44");
							String message = I18NTools.getString(
									"com.fenrador.bpm", "I18N.91");

							int result = JOptionPane.showConfirmDialog(
									InformationSearch.patternPanel, message,
									title, option, type);
							if (result == JOptionPane.YES_OPTION
									|| result == JOptionPane.CLOSED_OPTION) {
								return;
							}
						}
					}

					// Reached only when no duplicate returned early, so i equals the size; an
					// empty list also gives 0 == 0.
					if (i == goalList.size()) {

						Goal newGoal = new Goal(
								TabbedEditor.goalNameText.getText(),
								TabbedEditor.goalDomainText.getText(),
								TabbedEditor.goalDescriptionTextArea.getText());
						// goalid must be set before the two save calls, because every stored
						// argument row takes its goal id from it.
						InformationSearch.goalid = newGoal.getId();

						// Inputs are saved first because saveOutputData2Db looks up this goal's
						// stored inputs to reuse their ids, and both calls fill the id fields read
						// on the next two lines.
						saveInputData2Db();
						saveOutputData2Db();
						newGoal.setInputDataUris(eventHandler.inputDataIDs);
						newGoal.setOutputDataUris(outputEventHandler.outputDataIDs);

						goalDAO.save(newGoal);
						// The set-args rows belong to this goal; the next goal starts with none.
						goalArgs.data.clear();
						goalArgs.outputTableData.clear();
						System.out
								.println("Goal Event Handler !sava goal sucessfully!"
										+ newGoal.toString());

						int type = JOptionPane.INFORMATION_MESSAGE;
						String title = I18NTools
								.getString(
										"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
										"I18N.powerprocess.44");
						String message = I18NTools.getString(
								"com.fenrador.bpm", "I18N.92");
						JOptionPane.showMessageDialog(
								InformationSearch.patternPanel, message, title,
								type);
					}
				} else {
					// A null goal list is taken as no goals at all, so the goal is created without
					// the duplicate check.
					Goal newGoal = new Goal(
							TabbedEditor.goalNameText.getText(),
							TabbedEditor.goalDomainText.getText(),
							TabbedEditor.goalDescriptionTextArea.getText());
					InformationSearch.goalid = newGoal.getId();

					saveInputData2Db();
					saveOutputData2Db();
					newGoal.setInputDataUris(eventHandler.inputDataIDs);
					newGoal.setOutputDataUris(outputEventHandler.outputDataIDs);

					goalDAO.save(newGoal);
					goalArgs.data.clear();
					goalArgs.outputTableData.clear();
					System.out.println(I18NTools.getString("com.fenrador.bpm",
							"I18N.103") + newGoal.toString());

					int type = JOptionPane.INFORMATION_MESSAGE;
					String title = I18NTools
							.getString(
									"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
									"I18N.powerprocess.44");
					String message = I18NTools.getString("com.fenrador.bpm",
							"I18N.92");
					JOptionPane.showMessageDialog(InformationSearch.patternPanel,
							message, title, type);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Stores each input row as a new ModelGlobalData record for the current goal and joins the
	 * record ids with commas and no trailing comma; for example, three rows stored as 7, 8 and 9
	 * give "7,8,9", and no rows give an empty string.
	 */
	@SuppressWarnings("unchecked")
	private void saveInputData2Db() {

		StringBuffer inputData = new StringBuffer();

		for (int i = 0; i < goalArgs.data.size(); i++) {

			Vector rowData = new Vector();

			rowData = (Vector) goalArgs.data.get(i);

			ModelGlobalData modelGlobalData = new ModelGlobalData();

			modelGlobalData.setName(rowData.get(0).toString());
			modelGlobalData.setDataTypeId(getDataTypeId(rowData.get(1)
					.toString()));
			modelGlobalData.setDescription(rowData.get(2).toString());
			modelGlobalData.setGoalId(InformationSearch.goalid);

			try {

				modelGlobalDataDAO.saveOrUpdate(modelGlobalData);

			} catch (Exception e1) {
				// A failed save is only printed; the loop goes on and still appends the record's
				// id.
				e1.printStackTrace();
			}

			if (i < goalArgs.data.size() - 1) {
				inputData.append(modelGlobalData.getId() + ",");
			} else {
				inputData.append(modelGlobalData.getId());
			}
		}
		System.out.println("[input data argument]" + inputData.toString());

		eventHandler.inputDataIDs = inputData.toString();
	}

	/**
	 * For each output row, reuses the stored id of an input with the same trimmed name, or else
	 * stores the row as a new record, then joins the ids. Example: output rows a (also an input,
	 * stored as 7) and b (new, stored as 12) build "7,12,", and the last comma is cut to give
	 * "7,12".
	 */
	@SuppressWarnings("unchecked")
	private void saveOutputData2Db() {

		StringBuffer outputData = new StringBuffer();
		boolean contain = false;

		for (int i = 0; i < goalArgs.outputTableData.size(); i++) {

			Vector rowData = new Vector();
			rowData = (Vector) goalArgs.outputTableData.get(i);

			String name = rowData.get(0).toString();

			for (int j = 0; j < goalArgs.data.size(); j++) {
				Vector inputRowData = new Vector();
				inputRowData = (Vector) goalArgs.data.get(j);

				String inputName = inputRowData.get(0).toString();
				// If the matching input is not found among the goal's stored records, no id is
				// appended, yet contain is still set, so no new record is made either.
				if (name.trim().equals(inputName.trim())) {

					try {
						ArrayList<ModelGlobalData> dataList = modelGlobalDataDAO.getByGoalId(InformationSearch.goalid);
					
						for (ModelGlobalData data : dataList) {

							if (data.getName().trim().equals(name.trim())) {

								System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.93")
										+ name + I18NTools.getString("com.fenrador.bpm", "I18N.94") + data.getId());

								outputData.append(data.getId() + ",");
								break;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					contain = true;
					break;
				}
			}

			if (!contain) {

				ModelGlobalData modelGlobalData = new ModelGlobalData();
				modelGlobalData.setName(rowData.get(0).toString());
				modelGlobalData.setDataTypeId(getDataTypeId(rowData.get(1)
						.toString()));
				modelGlobalData.setDescription(rowData.get(2).toString());
				modelGlobalData.setGoalId(InformationSearch.goalid);

				try {

					modelGlobalDataDAO.saveOrUpdate(modelGlobalData);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				System.out
						.println(I18NTools.getString("com.fenrador.bpm", "I18N.95")
								+ name + I18NTools.getString("com.fenrador.bpm", "I18N.94") + modelGlobalData.getId());

				outputData.append(modelGlobalData.getId() + ",");

			}
			
			// Reset for each row so a match on one output row does not stop the next row from
			// being stored.
			contain = false;
		}

		if (outputData.length() != 0) {

			String outputDataString = outputData.toString().substring(0,
					outputData.toString().length() - 1);
			System.out.println("[output data argument]" + outputDataString);

			outputEventHandler.outputDataIDs = outputDataString;

		} else {

			String outputDataString = "";
			System.out.println("[output data argument]" + outputDataString);

			outputEventHandler.outputDataIDs = outputDataString;
		}

	}

	// maps a data type name to its fixed data type ID, 0 if unknown
	private int getDataTypeId(String type) {

		// Names are trimmed but matched case-sensitively, so "string" gets 0 while "String" gets
		// 4.
		if (type.trim().equals("short"))
			return 1;
		if (type.trim().equals("int"))
			return 2;
		if (type.trim().equals("long"))
			return 3;
		if (type.trim().equals("String"))
			return 4;
		if (type.trim().equals("char"))
			return 5;
		if (type.trim().equals("float"))
			return 6;
		if (type.trim().equals("double"))
			return 7;
		if (type.trim().equals("boolean"))
			return 8;

		return 0;
	}
}

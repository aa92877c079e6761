/*
 * Handles the Add, Delete and Clear buttons and the type drop-down of a goal's input-argument
 * table, and keeps the goal's stored input data in step with that table. Rows are [name, type,
 * description] vectors, read and changed through goalArgs together with the output-argument table.
 * The type picked in the drop-down waits in the static argsType until Add reads it. After each
 * table change, the goal named by InformationSearch.goalid has its comma-separated list of
 * ModelGlobalData ids rewritten through GoalDAO, and records are created, reused or deleted
 * through ModelGlobalDataDAO. A name present in both tables maps to one shared record: saves reuse
 * it, and the bulk delete skips ids that the output list also holds.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

public class GoalInputDisplayButtonEventHandler implements ActionListener,
		ItemListener {
	/**
	 * Source of the name field, description area, input rows (data), output rows (outputTableData)
	 * and both tables; every method below reads and edits the tables through it.
	 */
	GoalInputOutputDisplayEventHandler goalArgs = new GoalInputOutputDisplayEventHandler();
	/**
	 * Static, so the type picked in any instance's drop-down is the one the next Add uses; it is
	 * null until the first item event, and checkNameAndType reports that case through its
	 * NullPointerException branch.
	 */
	static String argsType;
	/**
	 * Both DAOs are built against Util.rmiAddress; every lookup or save through them sits in a try
	 * block that prints the exception and carries on.
	 */
	ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(
			Util.rmiAddress);
	GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
	// 输入数据id
	public static String inputDataIDs;

	/**
	 * Dispatches on the button label, compared with the same localized strings the buttons show; a
	 * command matching none of the three does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		String _add = I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.38");
		String _delete = I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.39");
		String _clear = I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.powerprocess.28");

		String cmd = e.getActionCommand();
		if (cmd.equals(_add)) {
			String name = goalArgs.argNameText.getText().trim();
			String description = goalArgs.descriptionTextArea.getText();
			// checkNameAndType shows its own error dialog before returning false, so a rejected
			// name adds no row and gets no further message here.
			boolean tag = checkNameAndType(name, argsType);
			if (tag) {
				Vector newRow = new Vector();
				newRow.add(name);
				newRow.add(argsType);
				newRow.add(description);
				goalArgs.data.add(newRow);
				goalArgs.table.revalidate();
				System.out.println("[add new row]" + name + argsType
						+ description);
				showConfirmDialog("Add");
			}
			// The name field is cleared and the goal saved on every Add, valid or not;
			// saveInputData2Db rewrites the goal's input list from the table as it then stands.
			goalArgs.argNameText.setText("");
			saveInputData2Db();
		} else if (cmd.equals(_delete)) {
			if (goalArgs.data.size() == 0) {
				showConfirmDialog("No input argument!");
			} else {
				// getSelectedRow gives -1 when nothing is selected, which the final else reports;
				// column 0 holds the name, and the column 1 value read below is the row's type and
				// is not used further.
				int rowCount = goalArgs.table.getSelectedRow();
				if (rowCount != -1) {
					String selectedValue = (String) goalArgs.table.getValueAt(
							rowCount, 0);
					String description = (String) goalArgs.table.getValueAt(
							rowCount, 1);
					System.out.println("[table select row]" + rowCount);
					// 比对是否有重名变量
					if (ifSameName(selectedValue) == false) {
						// Input-only variable: the row leaves the input table, its record is
						// deleted by name, and then its id is dropped from the goal's input list.
						refreshInputTable(selectedValue);
						// Must run before the input id string is rewritten, because it finds the
						// record through that string.
						deleteModelGlobalData(InformationSearch.goalid,
								selectedValue);
						refreshGoalInputString(InformationSearch.goalid,
								selectedValue);
					}
					// 有重名变量
					else {
						// Name shared with an output: the row leaves both tables, the record is
						// deleted by name, and both the input and output id lists are rewritten.
						refreshInputTable(selectedValue);
						refreshOutputTable(selectedValue);
						deleteModelGlobalData(InformationSearch.goalid,
								selectedValue);
						refreshGoalInputString(InformationSearch.goalid,
								selectedValue);
						refreshGoalOutputString(InformationSearch.goalid,
								selectedValue);
					}
				} else {
					showConfirmDialog(I18NTools.getString("com.fenrador.bpm",
							"I18N.104"));
				}

			}
		} else if (cmd.equals(_clear)) {
			// With the table emptied, the save that follows takes its empty-table branch, deleting
			// the goal's input-only records and blanking its input list.
			goalArgs.argNameText.setText("");
			goalArgs.descriptionTextArea.setText("");
			goalArgs.data.clear();
			goalArgs.table.revalidate();
			showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.2"));
			saveInputData2Db();
		}
	}

	/**
	 * 判断输入变量是否在输出变量中（根据名称）
	 * 
	 * @return
	 */
	private boolean ifSameName(String name) {
		boolean sameName = false;
		// Exact, untrimmed comparison against column 0 of each output row; the first match ends
		// the scan.
		int size = goalArgs.outputTableData.size();
		for (int i = 0; i < size; i++) {
			Vector rowData = new Vector();
			rowData = (Vector) goalArgs.outputTableData.get(i);
			if (rowData.get(0).equals(name)) {
				sameName = true;
				break;
			}
		}
		return sameName;
	}

	/**
	 * 更新输入数据表格
	 */
	private void refreshInputTable(String name) {
		// Removes only the first row with this exact name; the break also stops the loop before
		// its cached size runs past the shortened vector. The success dialog appears whether or
		// not a row matched.
		int size = goalArgs.data.size();
		for (int i = 0; i < size; i++) {
			Vector rowData = new Vector();
			rowData = (Vector) goalArgs.data.get(i);
			if (rowData.get(0).equals(name)) {

				String type = (String) rowData.get(1);
				System.out.println("[data delete(name,type)]" + name + type);
				goalArgs.data.removeElement(rowData);
				break;
			}
		}
		goalArgs.table.revalidate();
		showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.105"));
	}

	/**
	 * 更新输出数据列表
	 * 
	 * @param name
	 */
	private void refreshOutputTable(String name) {
		// Same single-row removal as refreshInputTable, applied to the output rows and output
		// table.
		int size = goalArgs.outputTableData.size();
		for (int i = 0; i < size; i++) {
			Vector rowData = new Vector();
			rowData = (Vector) goalArgs.outputTableData.get(i);
			if (rowData.get(0).equals(name)) {

				String type = (String) rowData.get(1);
				System.out.println("[output data delete(name,type)]" + name
						+ type);
				goalArgs.outputTableData.removeElement(rowData);
				break;
			}
		}
		goalArgs.outputTable.revalidate();
		showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.106"));
	}

	/**
	 * 更新输入数据id串
	 * 
	 * @param goalId
	 * @param name
	 */
	private void refreshGoalInputString(int goalId, String name) {
		try {
			// Rebuilds the input list without the named variable: each id is parsed and looked up,
			// ids whose record has that trimmed name are dropped, ids whose record comes back null
			// are dropped too, and the rest keep their order.
			Goal goal = goalDAO.getById(goalId);
			String inarg = goal.getInputDataUris();
			StringBuffer inputStringBuffer = new StringBuffer();
			int deleteId = 0;
			System.out.println(I18NTools.getString("com.fenrador.bpm",
					"I18N.107")
					+ goalId
					+ I18NTools.getString("com.fenrador.bpm", "I18N.109")
					+ name);
			if (inarg != null && !inarg.equals("")) {
				String[] inargs = inarg.split(",");
				// 创建通用数据串
				for (int i = 0; i < inargs.length; i++) {
					// 获取变量
					ModelGlobalData modelGlobalData = modelGlobalDataDAO
							.getById(Integer.parseInt(inargs[i]));
					// 比对
					if (modelGlobalData != null
							&& modelGlobalData.getName().trim()
									.equals(name.trim())) {
						deleteId = modelGlobalData.getId();

					} else if (modelGlobalData != null) {
						inputStringBuffer.append(modelGlobalData.getId() + ",");
					}
				}
				// 更新数据id串
				if (inputStringBuffer.length() != 0) {
					// For "3,7,9" where record 7 carries the name, the buffer is "3,9," and
					// cutting the last character gives "3,9"; if nothing is left the list becomes
					// empty.
					String inputString = inputStringBuffer.toString().substring(
							0, inputStringBuffer.toString().length() - 1);
					goal.setInputDataUris(inputString);

				} else {
					String inputString = "";
					goal.setInputDataUris(inputString);
				}
				// The goal is saved only when it had a non-empty list; a parse or DAO exception
				// anywhere above skips the save and is printed.
				goalDAO.saveOrUpdate(goal);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新输出数据id串
	 * 
	 * @param goalId
	 * @param name
	 */
	private void refreshGoalOutputString(int goalId, String name) {
		try {
			// Same rebuild as refreshGoalInputString, applied to the goal's output list instead.
			Goal goal = goalDAO.getById(goalId);
			String outarg = goal.getOutputDataUris();
			StringBuffer outputStringBuffer = new StringBuffer();
			int deleteId = 0;
			System.out.println(I18NTools.getString("com.fenrador.bpm",
					"I18N.107")
					+ goalId
					+ I18NTools.getString("com.fenrador.bpm", "I18N.108")
					+ name);
			if (outarg != null && !outarg.equals("")) {
				String[] outargs = outarg.split(",");
				// 创建通用数据串
				for (int i = 0; i < outargs.length; i++) {
					// 获取变量
					ModelGlobalData modelGlobalData = modelGlobalDataDAO
							.getById(Integer.parseInt(outargs[i]));
					// 比对
					if (modelGlobalData != null
							&& modelGlobalData.getName().trim()
									.equals(name.trim())) {
						deleteId = modelGlobalData.getId();

					} else if (modelGlobalData != null) {
						outputStringBuffer
								.append(modelGlobalData.getId() + ",");
					}
				}
				// 更新数据id串
				if (outputStringBuffer.length() != 0) {
					String outputString = outputStringBuffer.toString()
							.substring(0,
									outputStringBuffer.toString().length() - 1);
					goal.setOutputDataUris(outputString);
				} else {
					String outputString = "";
					goal.setOutputDataUris(outputString);
				}

				goalDAO.saveOrUpdate(goal);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示窗口
	 */
	private void showConfirmDialog(String message) {
		// Shown modal over the applet frame with a single OK button; the call blocks until the
		// dialog closes, and the switch on its result does nothing for either outcome.
		int optionType = JOptionPane.DEFAULT_OPTION;
		int messageType = JOptionPane.INFORMATION_MESSAGE;
		String title = I18NTools
				.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.44");
		int result = JOptionPane.showConfirmDialog(ProcessDefApplet.frame,
				message, title, optionType, messageType);

		switch (result) {
		case JOptionPane.YES_OPTION:
			break;
		case JOptionPane.CLOSED_OPTION:
			break;
		}
	}

	/**
	 * 获取下拉框事件
	 */
	public void itemStateChanged(ItemEvent e) {
		// Item events arrive for deselection as well as selection, so argsType ends up holding
		// whichever item the last event carried.
		argsType = e.getItem().toString();
		System.out.println("[ItemListener]" + argsType);
	}

	/**
	 * 检测变量名重名
	 * 
	 * @param name
	 * @return
	 */
	private boolean checkNameAndType(String name, String type) {
		boolean state = true;
		// A null name or type fails at trim() below and lands in the NullPointerException handler,
		// which shows its own message and returns false.
		try {
			// 为空
			if (name.trim().equals("") || type.trim().equals("")) {
				showConfirmDialog(I18NTools.getString("com.fenrador.bpm",
						"I18N.96"));
				state = false;
			} else {
				// 命名正确性
				boolean tag = name.trim().matches(
						"^(_|[a-zA-Z]|[$])(_|[a-zA-Z]|[0-9]|[$])*$");
				// The pattern needs a letter, underscore or dollar first, then letters, digits,
				// underscores or dollars: "a1" and "$x" pass, "1a" and "my-var" fail.
				if (tag == false) {
					showConfirmDialog(I18NTools.getString("com.fenrador.bpm",
							"I18N.97"));
					state = false;

				} else {
					// The four strings join into one space-separated list of Java keywords and
					// literals; the double space after assert yields an empty token, which never
					// matches because an empty name was rejected above.
					String keyword1 = "abstract double char for int private strictfp throws assert  boolean class else goto interface protected super";
					String keyword2 = " enum transient break const extends if long public switch true false try byte continue final";
					String keyword3 = " implements native return synchronized void case default finally";
					String keyword4 = " import new short this volatile catch do float instanceof package static throw while";
					String keyword = keyword1 + keyword2 + keyword3 + keyword4;
					String[] words = keyword.split(" ");
					for (int i = 0; i < words.length; i++) {
						if (name.trim().equals(words[i])) {
							showConfirmDialog(I18NTools.getString(
									"com.fenrador.bpm", "I18N.98"));
							state = false;
							break;
						}
					}
				}

				// 如果变量名没有命名规则错误，就判断是否有重名变量
				if (tag == true) {
					// 与输入表中重名
					int size = goalArgs.data.size();
					// These duplicate checks run whenever the pattern matched, even after a
					// keyword rejection, so one Add can show two dialogs; state only ever moves
					// from true to false.
					for (int i = 0; i < size; i++) {
						Vector rowData = new Vector();
						rowData = (Vector) goalArgs.data.get(i);
						if (rowData.get(0).equals(name)) {
							showConfirmDialog(I18NTools.getString(
									"com.fenrador.bpm", "I18N.99"));
							state = false;
							break;
						}
					}
					// 与输出表中重名
					int outputSize = goalArgs.outputTableData.size();
					// A name already among the outputs is accepted when its type matches, giving a
					// variable that is both input and output; only a different type is rejected,
					// and the dialog names the existing type.
					for (int i = 0; i < outputSize; i++) {
						Vector rowData = new Vector();
						rowData = (Vector) goalArgs.outputTableData.get(i);
						// 重名
						if (rowData.get(0).equals(name)) {
							// 不同类型的错误
							if (!rowData.get(1).equals(type)) {

								showConfirmDialog(I18NTools.getString(
										"com.fenrador.bpm", "I18N.100")
										+ I18NTools.getString(
												"com.fenrador.bpm", "I18N.101")
										+ rowData.get(1));
								state = false;
								break;
							}
						}
					}
				}

			}
		} catch (NullPointerException e) {
			showConfirmDialog(I18NTools.getString("com.fenrador.bpm",
					"I18N.102"));
			state = false;
		}
		return state;
	}

	/**
	 * 保存输入数据到数据库
	 */
	private void saveInputData2Db() {
		// Rebuilds the goal's whole input list from the table, one id per row in row order; an
		// empty table instead takes the delete-and-blank branch.
		if (goalArgs.data.size() != 0) {
			StringBuffer inputData = new StringBuffer();
			boolean contain = false;
			// 遍历表格
			for (int i = 0; i < goalArgs.data.size(); i++) {
				Vector rowData = new Vector();
				rowData = (Vector) goalArgs.data.get(i);
				String name = rowData.get(0).toString();
				// 与输出数据重名情况
				for (int j = 0; j < goalArgs.outputTableData.size(); j++) {
					Vector outputRowData = new Vector();
					outputRowData = (Vector) goalArgs.outputTableData.get(j);
					String outputName = outputRowData.get(0).toString();
					// A name shared with an output reuses the goal's existing record of that name,
					// found through getByGoalId, rather than creating a new one.
					if (name.trim().equals(outputName.trim())) {
						try {
							ArrayList<ModelGlobalData> dataList = modelGlobalDataDAO
									.getByGoalId(InformationSearch.goalid);
							for (ModelGlobalData data : dataList) {
								if (data.getName().trim().equals(name.trim())) {
									System.out
											.println(I18NTools
													.getString(
															"com.fenrador.bpm",
															"I18N.93")
													+ name
													+ "，"
													+ I18NTools
															.getString(
																	"com.fenrador.bpm",
																	"I18N.94")
													+ data.getId());
									inputData.append(data.getId() + ",");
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

				// Otherwise, if ifChanged finds a record with the same name and type already in
				// the goal's input list, that record's id is reused; a new name, or a known name
				// with another type, gets a new record.
				if (contain == false) {
					// 是否历史数据
					if (ifChanged(InformationSearch.goalid, name, rowData.get(
							1).toString()) == false) {
						// 获取数据id
						int dataId = 0;
						try {
							ArrayList<ModelGlobalData> dataList = modelGlobalDataDAO
									.getByGoalId(InformationSearch.goalid);
							for (ModelGlobalData data : dataList) {
								if (data.getName().trim().equals(name.trim())) {
									inputData.append(data.getId() + ",");
									dataId = data.getId();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("非重名变量且是历史数据" + name
								+ I18NTools.getString("com.fenrador.bpm",
										"I18N.94") + dataId);

					} else {
						// The new record takes name, type id, description and goal id from the
						// row. getDataTypeId maps short through boolean to 1 through 8 and
						// anything else, such as "Integer", to 0, and "String" must be
						// capitalised. The id appended afterwards is whatever getId returns once
						// saveOrUpdate has run.
						ModelGlobalData modelGlobalData = new ModelGlobalData();
						modelGlobalData.setName(rowData.get(0).toString());
						modelGlobalData.setDataTypeId(getDataTypeId(rowData
								.get(1).toString()));
						modelGlobalData
								.setDescription(rowData.get(2).toString());
						modelGlobalData.setGoalId(InformationSearch.goalid);
						try {
							modelGlobalDataDAO.saveOrUpdate(modelGlobalData);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						System.out.println("非重名变量且是新增变量"
								+ name
								+ I18NTools.getString("com.fenrador.bpm",
										"I18N.94") + modelGlobalData.getId());
						inputData.append(modelGlobalData.getId() + ",");
					}
				}
				// Reset for each row, since contain only marks whether the row just handled was
				// shared with an output.
				contain = false;
			}
			// 去除最后的逗号分隔符
			String inputDataString = inputData.toString().substring(0,
					inputData.toString().length() - 1);
			System.out.println("[input data argument]" + inputDataString);
			try {
				// The goal is reloaded and saved with the new list; rows x and y resolving to ids
				// 4 and 12 give "4,12" once the trailing comma is cut.
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				Goal goal = goalDAO.getById(InformationSearch.goalid);
				goal.setInputDataUris(inputDataString);
				goalDAO.saveOrUpdate(goal);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Runs before the goal's list is set to "" and saved, so the reload inside still
				// finds the records to delete.
				deleteModelGlobalData(InformationSearch.goalid);
				Goal goal = goalDAO.getById(InformationSearch.goalid);
				goal.setInputDataUris("");
				goalDAO.saveOrUpdate(goal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是否变化了
	 * 
	 * @param goalId
	 * @param name
	 * @param type
	 * @return
	 */
	private boolean ifChanged(int goalId, String name, String type) {
		// Returns false only when the goal's current input list holds a record with the same
		// trimmed name and the same type id, such as row (x, int) against a listed record named x
		// with type id 2; an empty list or any exception counts as changed.
		boolean changed = true;
		try {
			Goal goal = goalDAO.getById(goalId);
			String inarg = goal.getInputDataUris();
			if (inarg != null && !inarg.equals("")) {
				String[] inargs = inarg.split(",");
				for (int i = 0; i < inargs.length; i++) {
					// 获取数据
					ModelGlobalData modelGlobalData = modelGlobalDataDAO
							.getById(Integer.parseInt(inargs[i]));
					// 比对
					if (modelGlobalData != null
							&& modelGlobalData.getName().trim()
									.equals(name.trim())
							&& modelGlobalData.getDataTypeId() == getDataTypeId(type)) {
						changed = false;
						break;
					}
				}
			}
		} catch (Exception e) {
			changed = true;
			e.printStackTrace();
		}
		return changed;
	}

	/**
	 * 获取数据类型ID号
	 * 
	 * @param type
	 * @return
	 */
	private int getDataTypeId(String type) {
		// 基本数据类型对应的类型id
		if (type.trim().equals("short"))
			return 1;
		else if (type.trim().equals("int"))
			return 2;
		else if (type.trim().equals("long"))
			return 3;
		else if (type.trim().equals("String"))
			return 4;
		else if (type.trim().equals("char"))
			return 5;
		else if (type.trim().equals("float"))
			return 6;
		else if (type.trim().equals("double"))
			return 7;
		else if (type.trim().equals("boolean"))
			return 8;
		else
			// 默认返回0
			return 0;
	}

	/**
	 * 删除数据库中全局变量信息
	 * 
	 * @param goalId
	 */
	private void deleteModelGlobalData(int goalId) {
		// Walks the ids in the goal's current input list, so it only finds anything while that
		// list still holds them.
		try {
			Goal goal = goalDAO.getById(goalId);
			String inarg = goal.getInputDataUris();
			System.out.println(I18NTools.getString("com.fenrador.bpm",
					"I18N.107")
					+ goalId
					+ I18NTools.getString("com.fenrador.bpm", "I18N.109")
					+ inarg);
			if (inarg != null && !inarg.equals("")) {
				// The output list and each id are wrapped in commas before the contains test, so
				// id 1 does not match inside "11,2": ",11,2," does not contain ",1,".
				String[] inargs = inarg.split(",");
				// 遍历modelglobaldata表，删除数据
				for (int i = 0; i < inargs.length; i++) {
					// 获取变量
					ModelGlobalData modelGlobalData = modelGlobalDataDAO
							.getById(Integer.parseInt(inargs[i]));

					// Deletes every record listed in the goal's input string but the ones
					// shared with outputs, which the output string still lists.
					if (!("," + goal.getOutputDataUris() + ",").contains("," + inargs[i] + ","))
						modelGlobalDataDAO.delete(modelGlobalData);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据库中全局变量信息(指定删除）
	 * 
	 * @param goalId
	 */
	private void deleteModelGlobalData(int goalId, String name) {
		// Deletes every listed record whose trimmed name matches, without a break and without
		// consulting the output list; in the shared-name delete path, the record that both lists
		// point to is removed here.
		try {
			Goal goal = goalDAO.getById(goalId);
			String inarg = goal.getInputDataUris();
			System.out.println(I18NTools.getString("com.fenrador.bpm",
					"I18N.107")
					+ goalId
					+ I18NTools.getString("com.fenrador.bpm", "I18N.109")
					+ name);
			if (inarg != null && !inarg.equals("")) {
				String[] inargs = inarg.split(",");
				// 遍历modelglobaldata表，删除数据
				for (int i = 0; i < inargs.length; i++) {
					// 获取变量
					ModelGlobalData modelGlobalData = modelGlobalDataDAO
							.getById(Integer.parseInt(inargs[i]));
					// 比对
					if (modelGlobalData != null
							&& modelGlobalData.getName().trim()
									.equals(name.trim())) {
						modelGlobalDataDAO.delete(modelGlobalData);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

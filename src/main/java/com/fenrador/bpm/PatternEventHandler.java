/*
 * Handles the pattern editor's buttons and goal selector. One action clears the editor fields; the
 * other validates the scenario XML, resolves the selected goal and solution process to ids, checks
 * for a duplicate or blank name and saves a new pattern through a remote DAO. Form values travel
 * through static fields of TabbedEditor, and the goal name read at submit time is whatever
 * itemStateChanged last stored there. Dialogs are parented on InformationSearch.patternPanel. The
 * list helpers look up a process or goal by name and turn its comma-separated id string into
 * global data objects fetched one by one.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.simplepattern.service.GoalService;
import com.fenrador.bpm.simplepattern.service.PatternService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.util.Util;

class PatternEventHandler implements ActionListener, ItemListener {
	/**
	 * Loop index for the duplicate-name scan in actionPerformed; its value after the scan is
	 * tested before saving, where it equals the pattern count once every entry has been checked.
	 */
	int i;
	/**
	 * Remote DAOs built once per handler from Util.rmiAddress and used by the four list helpers;
	 * actionPerformed creates its own local GoalDAO and WorkflowProcessModelDAO, which shadow
	 * these.
	 */
	WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(
			Util.rmiAddress);
	GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
	ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(
			Util.rmiAddress);

	public void actionPerformed(ActionEvent e) {
		String _submit = I18NTools
				.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.21");
		String _clear = I18NTools
				.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
						"I18N.powerprocess.28");

		// Commands are compared against localized labels, so a button's action command must equal
		// the translated text of key 28 or 21; any other command does nothing.
		if (e.getActionCommand().equals(_clear)) {
			TabbedEditor.patternDomainText.setText("");
			TabbedEditor.patternNameText.setText("");
			TabbedEditor.descriptionText.setText("");
			TabbedEditor.scenarioTextArea.setText("");
			System.out.println("Hello the world!");
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.69");
			JOptionPane.showMessageDialog(InformationSearch.patternPanel,
					message, title, type);

		} else if (e.getActionCommand().equals(_submit)) {

			// Check the correctness of the scenario
			String name = null;
			String domain = null;
			String description = null;
			int category = 0;
			int goalId = 0;
			String scenario = null;
			int solutionId = 0;

			name = TabbedEditor.patternNameText.getText();
			domain = TabbedEditor.patternDomainText.getText();
			description = TabbedEditor.descriptionText.getText();
			scenario = TabbedEditor.scenarioTextArea.getText();
			scenario.replace("\r", "");
			scenario.replace("\n", "");

			PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
			try {
				// The scenario is parsed once here only as a syntax gate: malformed XML throws
				// SAXException and reaches the error dialog below before any remote lookup. If the
				// factory rejects one of the features, the ParserConfigurationException handler
				// below ignores it and nothing is saved.
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
						.newInstance();
				// 禁止加载外部实体和外部DTD
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder documentBuilder = documentBuilderFactory
						.newDocumentBuilder();
				documentBuilder.parse(new InputSource(
						new StringReader(scenario)));

				// Takes the id of the first goal whose name matches the stored selection; an empty
				// result makes get(0) throw IndexOutOfBoundsException, which only the general
				// Exception handler catches, so the trace is printed and no dialog appears.
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				ArrayList<Goal> goalList = goalDAO
						.getByName(TabbedEditor.goalNamePattern);
				goalId = goalList.get(0).getId();
				System.out.println(I18NTools.getString("com.fenrador.bpm",
						"I18N.72") + goalId);

				// The stored category is the combo's zero-based position, e.g. the third entry
				// saves 2, and -1 when nothing is selected.
				category = TabbedEditor.categoryCombPattern.getSelectedIndex();
				System.out.println(I18NTools.getString("com.fenrador.bpm",
						"I18N.73") + category);

				WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(
						Util.rmiAddress);
				// Same first-match rule for the solution process named in
				// TabbedEditor.solutionPattern.
				ArrayList<WorkflowProcessModel> processList = processDAO
						.getByName(TabbedEditor.solutionPattern);
				solutionId = processList.get(0).getId();
				System.out.println(I18NTools.getString("com.fenrador.bpm",
						"I18N.74") + solutionId);

				// The duplicate check compares each stored name with the name field exactly, case
				// and spaces included, so "Pay" and "pay " count as different.
				ArrayList<Pattern> patternList = patternDAO.getAllItem();
				if (patternList != null) {
					for (i = 0; i < patternList.size(); i++) {
						Pattern patternItem = patternList.get(i);
						if (patternItem.getName().equals(
								TabbedEditor.patternNameText.getText())) {
							int optionType = JOptionPane.DEFAULT_OPTION;
							int messageType = JOptionPane.INFORMATION_MESSAGE;
							String title = I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.powerprocess.44");
							String message = I18NTools.getString(
									"com.fenrador.bpm", "I18N.75");
							// With DEFAULT_OPTION the dialog offers only OK, which returns 0, and
							// closing it returns -1, so every outcome ends the handler and a
							// duplicate is never saved.
							int result = JOptionPane.showConfirmDialog(
									InformationSearch.patternPanel, message,
									title, optionType, messageType);
							if (result == 0 || result == -1)
								return;
						}
					}// end for
					// The scan either returns or runs to its end, so this holds whenever execution
					// reaches it.
					if (i == patternList.size()) {
						Pattern newPattern = new Pattern(name, domain,
								description, category, goalId, scenario,
								solutionId);
						System.out.println(I18NTools.getString(
								"com.fenrador.bpm", "I18N.76"));
						// The structural check runs only now, after the duplicate scan; it shows
						// its own dialog on failure, so this path just logs and returns.
						if (!this.isWellFormed(scenario)) {
							System.out
									.println(I18NTools.getString(
											"com.fenrador.bpm", "I18N.79"));
							return;
						}

						// A name of only spaces counts as blank; such a pattern is not saved and,
						// as with duplicates, the confirm dialog always ends the handler.
						if (name.trim().length() > 0) {
							patternDAO.save(newPattern);
							System.out.println(newPattern);
							int type = JOptionPane.INFORMATION_MESSAGE;
							String title = I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.powerprocess.44");
							String message = I18NTools.getString(
									"com.fenrador.bpm", "I18N.77");
							JOptionPane.showMessageDialog(
									InformationSearch.patternPanel, message,
									title, type);
						} else {
							int optionType = JOptionPane.DEFAULT_OPTION;
							int messageType = JOptionPane.INFORMATION_MESSAGE;
							String title = I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.powerprocess.44");
							String message = I18NTools.getString(
									"com.fenrador.bpm", "I18N.78");
							int result = JOptionPane.showConfirmDialog(
									InformationSearch.patternPanel, message,
									title, optionType, messageType);
							if (result == 0 || result == -1)
								return;
						}
					}
					// Reached only after a successful save, since the other branches above return.
					System.out.println(I18NTools.getString("com.fenrador.bpm",
							"I18N.89"));
				} else {
					// When getAllItem returns null the pattern is saved directly, without the
					// duplicate, structure or blank-name checks of the branch above.
					Pattern newPattern = new Pattern(name, domain, description,
							category, goalId, scenario, solutionId);
					patternDAO.save(newPattern);
					System.out.println(newPattern);
					int type = JOptionPane.INFORMATION_MESSAGE;
					String title = I18NTools
							.getString(
									"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
									"I18N.powerprocess.44");
					String message = I18NTools.getString("com.fenrador.bpm",
							"I18N.77");
					JOptionPane.showMessageDialog(InformationSearch.patternPanel,
							message, title, type);
				}

			} catch (org.xml.sax.SAXException ex) {
				// Raised by the first parse; this dialog shows only the fixed message, while the
				// one in isWellFormed appends the parser's detail.
				int type = JOptionPane.ERROR_MESSAGE;
				String title = I18NTools
						.getString(
								"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
								"I18N.powerprocess.44");
				String message = I18NTools
						.getString("com.fenrador.bpm", "I18N.80");
				JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);

			} catch (java.io.IOException ex) {
				ex.printStackTrace();
			} catch (javax.xml.parsers.ParserConfigurationException ex) {

			} catch (java.lang.NullPointerException ex) { // 当所在工作为main时，TabbedEditor.goalNamePattern是null时，表示没有选择right.goal，提示出来
				int type = JOptionPane.ERROR_MESSAGE;
				String title = I18NTools
						.getString(
								"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
								"I18N.powerprocess.44");
				String message = I18NTools
						.getString("com.fenrador.bpm", "I18N.81");
				JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);

			} catch (Exception ex) {
				// Catch-all for remote or lookup failures, including an empty name match; it only
				// prints the trace and leaves the form as it was.
				ex.printStackTrace();
			}

		}// end if
	}

	/**
	 * 检查目标的输入数据是否存在于当前流程的全局数据中，存在返回1，否则返回0。
	 */
	private int checkCompleteModeRestrict(int goalId) {
		// Only the first process of the current model supplies the global data compared below.
		WorkflowProcessModel current = getCurrentModelWorkflowProcess();//返回gm的WorkflowProcessModel模型
		List modelGloabalDataList = current.getModelGlobalData();

		GoalService gs = GoalService.INSTANCE;
		PatternService ps = PatternService.INSTANCE;
		GoalDAO goalDAO = gs.getGoalDAO();
		PatternDAO patternDAO = ps.getPatternDAO();
		ModelGlobalDataDAO modelglobaldataDAO = gs.getModelGlobalDataDAO();

		try {
			patternDAO.getById(InformationSearch.patternIdText.getText());
			Goal goal = goalDAO.getById(goalId);
			// A goal with no input or output URIs fails the check before the global data DAO is
			// called.
			if (goal == null || goal.getInputDataUris() == null
					|| goal.getOutputDataUris() == null)
				return 0;
			System.out.println("---------goal.getInputDataUris()idu: "
					+ goal.getInputDataUris());
			// The input URI string must be a single integer; a value such as "3,7" makes parseInt
			// throw, and the catch below returns 0.
			String n = modelglobaldataDAO.getById(
					Integer.parseInt(goal.getInputDataUris())).getName();
			for (Object o : modelGloabalDataList) {

				int mgdId = ((ModelGlobalData) o).getId();
				String mgdName = ((ModelGlobalData) o).getName();
				System.out
						.println("---------mgdId = ((ModelGlobalData)o).getName(): "
								+ ((ModelGlobalData) o).getName());
				System.out
						.println("---------mgdId = ((ModelGlobalData)o).getId(): "
								+ mgdId);
				// The match is by name, not id, so an entry with the same name but a different id
				// still passes; the first match returns 1.
				if (n.equals(mgdName)) {

					System.out
							.println("------------------------check complete yes!!!!!");
					return 1;// 表示符合条件
				}
			}

		} catch (Exception e) {
			System.out
					.println("------------------------check complete, exits error!!!!!");
			e.printStackTrace();
			return 0;
		}
		return 0;
	}

	
	 /**
	  * Returns the first process of the model open in the model manager; an empty process list
	  * makes get(0) throw.
	  */
	 private WorkflowProcessModel getCurrentModelWorkflowProcess()  {  
	 GMModel model = Globals.getModelManager().getCurModel();
	      List processlist = model.getProcesses();
	      return (WorkflowProcessModel)processlist.get(0);

	  } 

	/**
	 * For a combo box a change sends DESELECTED for the old item and then SELECTED for the new
	 * one, so the stored name ends as the new choice; toString gives the text that actionPerformed
	 * later looks up by name.
	 */
	public void itemStateChanged(ItemEvent e) {
		TabbedEditor.goalNamePattern = e.getItem().toString();
	}

	/**
	 * 检查场景XML是否结构良好：根元素必须是Scenario，并检查其中的PositiveFactors元素。
	 */
	private boolean isWellFormed(String scenario) {
		// A blank scenario shows a notice but is still parsed; parsing empty input throws
		// SAXException, so a second error dialog follows and false is returned.
		if (scenario.trim().equals("")) {
			int type = JOptionPane.INFORMATION_MESSAGE;
			String title = I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.powerprocess.44");
			String message = I18NTools.getString("com.fenrador.bpm", "I18N.82");
			JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
		}

		boolean isWellFormed = false;
		// Structural problems are collected here and shown together in one dialog; an empty buffer
		// at the end means the scenario passed.
		StringBuffer errorMessage = new StringBuffer();

		// 创建一个DocumentBuilderFactory对象
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 禁止加载外部实体和外部DTD
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// 创建一个DocumentBuilder对象
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			// 在解析xml文档时，使用parse-Document parse(InputSource
			// is)方法，需要一个InputSource实例（参数），该实例一般由xml文档的输入流构造.
			Document document = documentBuilder.parse(new InputSource(
					new StringReader(scenario)));
			// 获取根元素
			Node root = document.getDocumentElement();
			// Compared by qualified name with a default, non-namespace-aware factory, so a
			// prefixed root such as ns:Scenario fails.
			if (!root.getNodeName().equals("Scenario")) { // 如果根元素不是Scenario
				errorMessage.append(I18NTools.getString("com.fenrador.bpm",
						"I18N.83"));
			}
			NodeList pfNodeList = null;
			pfNodeList = document.getElementsByTagName("PositiveFactors");
			// Exactly one PositiveFactors element passes with no look at its contents. With two or
			// more, only the first is checked for children; with none, message 85 is added.
			if (pfNodeList.getLength() != 1) { // 如果表现因子元素不是1个的话
				NodeList pfNodeLists = document
						.getElementsByTagName("PositiveFactors");
				if (pfNodeLists.getLength() != 0) {
					Node positiveFactor = pfNodeLists.item(0);
					NodeList positiveFactorScenarioTerm = positiveFactor
							.getChildNodes();
					// getChildNodes counts text nodes too, so <PositiveFactors> </PositiveFactors>
					// has one child and passes; only an element like <PositiveFactors/> fails
					// here.
					if (positiveFactorScenarioTerm.getLength() == 0) // 如果元素下面没有scenario-term
																		// child
																		// Nodes
						errorMessage.append(I18NTools.getString(
								"com.fenrador.bpm", "I18N.84"));
				} else
					errorMessage.append(I18NTools.getString("com.fenrador.bpm",
							"I18N.85"));
			}

			if (errorMessage.length() == 0) {
				isWellFormed = true;
			} else {
				int type = JOptionPane.ERROR_MESSAGE;
				String title = I18NTools
						.getString(
								"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
								"I18N.powerprocess.44");
				String message = errorMessage.toString();
				JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
			}
		} catch (javax.xml.parsers.ParserConfigurationException ex) {
			isWellFormed = false;
			ex.printStackTrace();
		} catch (org.xml.sax.SAXException ex) {
			// Unlike the other failures, a parse error shows the parser's own message after the
			// fixed text.
			int type = JOptionPane.ERROR_MESSAGE;
			String title = I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.powerprocess.44");
			String message = I18NTools
					.getString("com.fenrador.bpm", "I18N.80") + ex.getMessage();
			JOptionPane.showMessageDialog(InformationSearch.patternPanel,message, title, type);
			isWellFormed = false;
		} catch (java.io.IOException ex) {
			isWellFormed = false;
			ex.printStackTrace();
		}

		return isWellFormed;
	}


		/**
		 * Looks up the first process with this name, splits its input argument string on commas
		 * and fetches one global data object per id, keeping the string's order: "3,7" gives the
		 * entries for ids 3 and 7. Any failure, such as no matching process, a null or empty
		 * string ("" splits into one empty piece that parseLong rejects) or a piece with a space
		 * like " 7", returns null instead of a partial list.
		 */
		public ArrayList<ModelGlobalData> getProcessInputModelGlobalDataList(
				String processName) {
			ArrayList<ModelGlobalData> dataList = new ArrayList<ModelGlobalData>();
			try {
				ArrayList<WorkflowProcessModel> processList = processDAO
						.getByName(processName);
				WorkflowProcessModel process = processList.get(0);
				String inputString = process.getProcessInArgs();
				String[] inputArray = inputString.split(",");
				for (int i = 0; i < inputArray.length; i++) {
					long id = Long.parseLong(inputArray[i]);

					ModelGlobalData data = new ModelGlobalData();
					data = modelGlobalDataDAO.getById(id);
					dataList.add(data);
				}
				return dataList;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		/**
		 * Same as the input variant but reads the process's output argument string, with the same
		 * null-on-failure rule.
		 */
		public ArrayList<ModelGlobalData> getProcessOutputModelGlobalDataList(
				String processName) {
			ArrayList<ModelGlobalData> dataList = new ArrayList<ModelGlobalData>();
			try {
				ArrayList<WorkflowProcessModel> processList = processDAO
						.getByName(processName);
				WorkflowProcessModel process = processList.get(0);
				String outputString = process.getProcessOutArgs();
				String[] outputArray = outputString.split(",");
				for (int i = 0; i < outputArray.length; i++) {
					long id = Long.parseLong(outputArray[i]);
					ModelGlobalData data =  new ModelGlobalData();
					data = modelGlobalDataDAO.getById(id);
					dataList.add(data);
				}
				return dataList;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Same splitting and parsing rules, applied to the input data URI string of the first goal
		 * with this name.
		 */
		public ArrayList<ModelGlobalData> getGoalInputModelGlobalDataList(
				String goalName) {
			ArrayList<ModelGlobalData> dataList = new ArrayList<ModelGlobalData>();
			try {
				ArrayList<Goal> goalList = goalDAO.getByName(goalName);
				Goal goal = goalList.get(0);
				String inputString = goal.getInputDataUris();
				String[] inputArray = inputString.split(",");
				for (int i = 0; i < inputArray.length; i++) {
					long id = Long.parseLong(inputArray[i]);
					ModelGlobalData data =  new ModelGlobalData();
					data = modelGlobalDataDAO.getById(id);
					dataList.add(data);
				}
				return dataList;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Output counterpart of the goal lookup above, returning null on any failure.
		 */
		public ArrayList<ModelGlobalData> getGoalOutputModelGlobalDataList(
				String goalName) {
			ArrayList<ModelGlobalData> dataList = new ArrayList<ModelGlobalData>();
			try {
				ArrayList<Goal> goalList = goalDAO.getByName(goalName);
				Goal goal = goalList.get(0);
				String outputString = goal.getOutputDataUris();
				String[] outputArray = outputString.split(",");
				for (int i = 0; i < outputArray.length; i++) {
					long id = Long.parseLong(outputArray[i]);
					ModelGlobalData data =   new ModelGlobalData();
					data = modelGlobalDataDAO.getById(id);
					dataList.add(data);
				}
				return dataList;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	

}

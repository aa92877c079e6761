package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.QSortAlgorithm;
import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This class describes the basic information of a GM model. It contains 2 basic types of properties: 1. relationship elements like sub processes 2. basic
 * attribute elements like name, version (inherit from element model)
 * 
 * 
 * @see ElementModel
 */
public class GMModel extends ElementModel {
	/**
	 * Shared by every GMModel instance; each add or remove overwrites it with the calling model's
	 * own largest id.
	 */
	private static int curId;
	private ArrayList processes = new ArrayList();
	private ModelHeader modelHeader;
	private boolean isChanged = true;
	private boolean isNewCreated = false;
	private int modelKind;
	private GoalModel goalModel;

	private ScenarioModel scenarioModel;
	private TaskEnvironmentModel taskEnvironmentModel;
	private ArrayList participants = null;

	/**
	 * default constructor of GMModel, it initializes attributes to their defult values
	 */
	public GMModel() {}

	public GMModel(ModelHeader header) {
		this.modelHeader = header;
	}

	/**
	 * cloning is not supported
	 * 
	 * @return always null
	 */
	@Override
	public Object clone() {
		return null;
	}

	/**
	 * the method is used to test whether the parameter is the child of the current GMModel
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @return true if it is the child otherwise return false
	 */
	public boolean isChild(WorkflowProcessModel wfpm) {
		// Membership uses equals(), not identity, so an equal but distinct process also counts as
		// a child.
		for (int i = 0; i < getProcessCount(); i++) {
			if (processes.get(i).equals(wfpm)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * let the caller dynamically know the number of the child processes
	 * 
	 * @return return the number of the child processes
	 */
	public int getProcessCount() {
		// setProcesses may store null; a null list counts as zero processes.
		if (processes != null) {
			return processes.size();
		} else {
			return 0;
		}
	}

	/**
	 * this method is used to add child process to the GMModel
	 * 
	 * @param pdm
	 *            WorkflowProcessModel
	 */
	public void addProcess(WorkflowProcessModel pdm) {

		if (processes == null) {
			processes = new ArrayList();
		}
		// Removing before adding moves an already present process to the end, so the list never
		// holds it twice.
		processes.remove(pdm);
		processes.add(pdm);
		// The parent link is set only after the process is in the list, so the parent already
		// contains it.
		pdm.setParent(this);

		// curId is refreshed before listeners run, so a listener reading getCurId() sees the new
		// largest id.
		curId = getMaxId();
		fireStateChanged();
	}

	/**
	 * remove specified child process from GMModel
	 * 
	 * @param pdm
	 *            WorkflowProcessModel
	 */
	public void removeProcess(WorkflowProcessModel pdm) {
		processes.remove(pdm);
		curId = getMaxId();
		fireStateChanged();
	}

	/**
	 * remove the process which is the sequencing number of the index
	 * 
	 * @param index
	 *            int
	 */
	public void removeProcess(int index) {
		processes.remove(index);
		curId = getMaxId();
		fireStateChanged();
	}

	/**
	 * get goal model
	 * 
	 * @return GoalModel
	 */
	public GoalModel getGoal() {
		return goalModel;
	}

	/**
	 * set goal model
	 * 
	 * @param pgm
	 *            GoalModel
	 */
	public void setGoal(GoalModel pgm) {
		this.goalModel = pgm;
		fireStateChanged();
	}

	/**
	 * get ScenarioModel
	 * 
	 * @return ScenarioModel
	 */
	public ScenarioModel getScenario() {
		return this.scenarioModel;
	}

	/**
	 * set ScenarioModel
	 * 
	 * @param sm
	 *            ScenarioModel
	 */
	public void setScenario(ScenarioModel sm) {
		this.scenarioModel = sm;
		fireStateChanged();
	}

	/**
	 * set TaskEnvironmentModel
	 * 
	 * @param tem
	 *            TaskEnvironmentModel
	 */
	public void setTaskEnvrionment(TaskEnvironmentModel tem) {
		this.taskEnvironmentModel = tem;
		fireStateChanged();
	}

	/**
	 * get TaskEnvironmentModel
	 * 
	 * @return TaskEnvironmentModel
	 */
	public TaskEnvironmentModel getTaskEnvironment() {
		return this.taskEnvironmentModel;
	}

	/**
	 * get the data of the model header attribute
	 * 
	 * @return return the ModelHeader
	 */
	public ModelHeader getModelHeader() {
		return modelHeader;
	}

	/**
	 * set the attribute of the ModelHeader
	 * 
	 * @param pmh
	 *            ModelHeader
	 */
	public void setModelHeader(ModelHeader pmh) {
		modelHeader = pmh;
		fireStateChanged();
	}

	/**
	 * get all the WorkflowProcessModels contained in the GMModel
	 * 
	 * @return return the ArrayList
	 */
	public ArrayList getProcesses() {
		return this.processes;
	}

	/**
	 * set the attribute of the WorkflowProcessModels
	 * 
	 * @param procList
	 *            ArrayList
	 */
	public void setProcesses(ArrayList procList) {
		this.processes = procList;
		fireStateChanged();
	}

	/**
	 * let the outside to set the flag of the changed state of the model
	 * 
	 * @param isChanged
	 *            boolean
	 */
	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}

	/**
	 * let the outside to get the flag of the changed state of the model
	 * 
	 * @return return the boolean variable which indicates whether the model is changed
	 */
	public boolean isChanged() {
		return isChanged;
	}

	/**
	 * set the newly created model attribute
	 * 
	 * @param isNewCreated
	 *            boolean
	 */
	public void setNewCreated(boolean isNewCreated) {
		this.isNewCreated = isNewCreated;
	}

	/**
	 * let the caller dynamically know whether the model is just created
	 * 
	 * @return return the boolean variable
	 */
	public boolean isNewCreated() {
		return isNewCreated;
	}

	/**
	 * return the name of the model header
	 * 
	 * @return return the name of the ModelHeader
	 */
	@Override
	public String toString() {
		// Needs a header; the no-argument constructor leaves modelHeader null.
		return modelHeader.getName();
	}

	/**
	 * get the id
	 * 
	 * @return int
	 */
	public int getId() {
		// Always 0, whatever the model holds.
		return 0;
	}

	/**
	 * get next sn
	 * 
	 * @param namePrefix
	 *            String
	 * @return int
	 */
	protected int getNextActivitySn(String namePrefix) {
		// Takes the largest trailing number over all processes and adds one. Activities "Task3"
		// and "Task7" with prefix "Task" give 8; a model with no processes gives 1.
		int maxSn = 0;
		int processCount = getProcessCount();
		int compareSn;

		for (int i = 0; i < processCount; i++) {
			compareSn = getMaxActivitySn((WorkflowProcessModel) getProcesses().get(i), namePrefix);
			if (compareSn > maxSn) {
				maxSn = compareSn;
			}
		}
		maxSn++;

		return maxSn;
	}

	/**
	 * get next transition sn
	 * 
	 * @return int
	 */
	protected int getNextTransitionSn() {
		int maxSn = 0;
		int processCount = getProcessCount();
		int compareSn;

		for (int i = 0; i < processCount; i++) {
			compareSn = getMaxTransitionSn((WorkflowProcessModel) getProcesses().get(i));
			if (compareSn > maxSn) {
				maxSn = compareSn;
			}
		}
		maxSn++;

		return maxSn;
	}

	/**
	 * get the maximal activity id of specific process
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @return int
	 */
	private int getMaxActivityId(WorkflowProcessModel wfpm) {
		int maxActivityId;
		ArrayList activitys = wfpm.getAllActivitys();
		if (activitys.size() == 0) {
			return 0;
		}
		// The largest id is the last element after sorting; ids 4, 9, 2 sort to 2, 4, 9 and give
		// 9. An empty list returns 0 before any array is built.
		int[] sortArray = new int[activitys.size()];
		for (int i = 0; i < activitys.size(); i++) {
			sortArray[i] = ((ActivityModel) activitys.get(i)).getId();
		}

		QSortAlgorithm.sort(sortArray);
		maxActivityId = sortArray[sortArray.length - 1];
		return maxActivityId;
	}

	/**
	 * get the edit label ID
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @return int edit label ID
	 */
	private int getMaxEditId(WorkflowProcessModel wfpm) {
		int maxActivityId;
		ArrayList editLabel = wfpm.getEditLabels();
		if (editLabel.size() == 0) {
			return 0;
		}
		int[] sortArray = new int[editLabel.size()];
		for (int i = 0; i < editLabel.size(); i++) {
			sortArray[i] = ((NoteModel) editLabel.get(i)).getId();
		}

		QSortAlgorithm.sort(sortArray);
		maxActivityId = sortArray[sortArray.length - 1];
		return maxActivityId;
	}

	/**
	 * get the maximal transition id of specific process
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @return int
	 */
	private int getMaxTransitionId(WorkflowProcessModel wfpm) {
		int maxTransitionId;
		ArrayList transitions = wfpm.getAllTransitions();
		if (transitions.size() == 0) {
			return 0;
		}
		int[] sortArray = new int[transitions.size()];
		for (int i = 0; i < transitions.size(); i++) {
			sortArray[i] = ((TransitionModel) transitions.get(i)).getId();
		}

		QSortAlgorithm.sort(sortArray);
		maxTransitionId = sortArray[sortArray.length - 1];
		return maxTransitionId;
	}

	/**
	 * get next id
	 * 
	 * @return int
	 */
	public int getNextId() {
		// One above the largest id over transitions, activities and notes of every process; an
		// empty model gives 1.
		int ret = getMaxId();
		ret++;
		return ret;
	}

	/**
	 * get cur id
	 * 
	 * @return int
	 */
	public int getCurId() {
		return curId;
	}

	/**
	 * set modelKind
	 * 
	 * @param kind
	 *            int
	 */
	public void setModelKind(int kind) {
		this.modelKind = kind;
	}

	/**
	 * get Model Kind
	 * 
	 * @return int
	 */
	public int getModelKind() {
		return this.modelKind;
	}

	/**
	 * get maximal id
	 * 
	 * @return int
	 */
	public int getMaxId() {
		// Transitions, activities and notes draw from one id space, so the maximum is taken across
		// all three kinds.
		int maxId = 0;
		int compareId;
		int processCount = getProcessCount();

		WorkflowProcessModel wfpm;

		for (int i = 0; i < processCount; i++) {
			wfpm = (WorkflowProcessModel) getProcesses().get(i);
			compareId = getMaxTransitionId(wfpm);
			if (compareId > maxId) {
				maxId = compareId;
			}
		}

		for (int i = 0; i < processCount; i++) {
			wfpm = (WorkflowProcessModel) getProcesses().get(i);
			compareId = getMaxActivityId(wfpm);
			if (compareId > maxId) {
				maxId = compareId;
			}
		}
		for (int i = 0; i < processCount; i++) {
			wfpm = (WorkflowProcessModel) getProcesses().get(i);
			compareId = getMaxEditId(wfpm);
			if (compareId > maxId) {
				maxId = compareId;
			}
		}

		return maxId;
	}

	/**
	 * this method is used to acquire the max sequence number of the transitions of the input process
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @return the sn (sequence number) of the transition
	 */
	private int getMaxTransitionSn(WorkflowProcessModel wfpm) {
		int maxSn = 0;
		ArrayList transitions = wfpm.getAllTransitions();
		String sName = "";
		int sn = 0;
		for (int i = 0; i < transitions.size(); i++) {
			sName = ((TransitionModel) transitions.get(i)).getName();
			if (sName.startsWith(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.6"))) {
				sn = getSnByName(sName);
			}
			if (sn > maxSn) {
				maxSn = sn;
			}
		}
		return maxSn;
	}

	/**
	 * this method is used to acquire the max sequence number of the activities of the input process whose name starts with the prefix
	 * 
	 * @param wfpm
	 *            WorkflowProcessModel
	 * @param namePrefix
	 *            String
	 * @return the max sequence number of the activities
	 */
	private int getMaxActivitySn(WorkflowProcessModel wfpm, String namePrefix) {
		int maxSn = 0;
		ArrayList activitys = wfpm.getAllActivitys();
		String sName = "";
		int sn = 0;
		for (int i = 0; i < activitys.size(); i++) {
			sName = ((ActivityModel) activitys.get(i)).getName();
			if (sName.startsWith(namePrefix)) {
				sn = getSnByName(sName);
			}
			if (sn > maxSn) {
				maxSn = sn;
			}
		}
		return maxSn;
	}

	/**
	 * this method is used to extract the serial number of the name sName
	 * 
	 * @param sName
	 *            String
	 * @return int
	 */
	private int getSnByName(String sName) {
		// Scans back from the end to the first non-digit and parses the digits after it. "Task12"
		// gives 12 and "Task" gives -1. A name made only of digits never meets a non-digit, so it
		// also gives -1.
		String numStr = "";
		for (int i = sName.length() - 1; i >= 0; i--) {
			char c = sName.charAt(i);
			if (isNumber(c) == false) {
				numStr = sName.substring(i + 1);
				if (numStr.length() > 0) {
					return Integer.parseInt(numStr);
				} else {
					return -1;
				}
			}
		}
		return -1;
	}

	/**
	 * the method is used to test whether the char c is a number or not
	 * 
	 * @param c
	 *            char
	 * @return true if the char is a nubmer otherwise returm false
	 */
	private boolean isNumber(char c) {
		// Only the ASCII digits 0 to 9 count; other Unicode digits end the number.
		String numberChar = "1234567890";
		if (numberChar.indexOf(c) == -1) {
			return false;
		}
		return true;
	}

	/**
	 * get ArrayList of participants
	 * 
	 * @return ArrayList
	 */
	public ArrayList getParticipants() {
		return participants;
	}

	/**
	 * set participants
	 * 
	 * @param al
	 *            ArrayList
	 */
	public void setParticipants(ArrayList al) {
		// A null argument is ignored and the previous list is kept.
		if (al == null) {
			return;
		}
		participants = al;
	}

	/**
	 * get all used form id in the model
	 * 
	 * @return Vector
	 */
	public Vector getUsedFormId() {
		// Reads the model held by the model manager, not necessarily this instance, and looks only
		// at its first process.
		Vector formidArray = new Vector();
		GMModel model = Globals.getModelManager().getCurModel();
		ArrayList al = model.getProcesses();
		if (al == null) {
			return formidArray;
		}

		if (al.size() == 0) {
			return formidArray;
		}

		WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
		ArrayList actArray = wfpm.getAllActivitys();
		int formId = wfpm.getCreateFormId();
		// A form id of 0 means no form and is never collected.
		if (formId != 0) {
			if (!isContainsInArray(formidArray, formId)) {
				formidArray.add(new Integer(formId));
			}
		}

		for (int i = 0; i < actArray.size(); i++) {
			ActivityModel actModel = (ActivityModel) actArray.get(i);
			formId = actModel.getFormId();
			if (formId != 0) {
				if (!isContainsInArray(formidArray, formId)) {
					formidArray.add(new Integer(formId));
				}
			}
		}
		return formidArray;
	}

	/**
	 * get all used appId in the model
	 * 
	 * @return Vector
	 */
	public Vector getUsedAppId() {
		Vector appIdArray = new Vector();
		int appId = 0;
		GMModel model = Globals.getModelManager().getCurModel();
		ArrayList al = model.getProcesses();
		if (al == null) {
			return appIdArray;
		}

		if (al.size() == 0) {
			return appIdArray;
		}

		WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
		ArrayList actArray = wfpm.getAllActivitys();

		for (int i = 0; i < actArray.size(); i++) {
			ActivityModel actModel = (ActivityModel) actArray.get(i);
			appId = actModel.getAppId();
			if (appId != 0) {
				if (!isContainsInArray(appIdArray, appId)) {
					appIdArray.add(new Integer(appId));
				}
			}

			// an application can also be referenced as the reassign participant on overtime
			if (actModel.getOverTimeType() == 2) {
				appId = Integer.parseInt(actModel.getReassignParticipantId());
				if (appId != 0) {
					if (!isContainsInArray(appIdArray, appId)) {
						appIdArray.add(new Integer(appId));
					}
				}
			}
		}
		return appIdArray;
	}

	/**
	 * check whether `formid' is in array
	 * 
	 * @param v
	 *            Vector
	 * @param formid
	 *            int
	 * @return boolean
	 */
	private boolean isContainsInArray(Vector v, int formid) {
		// A linear scan keeps each id in the vector only once.
		for (int i = 0; i < v.size(); i++) {
			int id = ((Integer) v.get(i)).intValue();
			if (id == formid) {
				return true;
			}
		}
		return false;
	}

	// ////////////////////
	// Event handling //
	// ////////////////////

	/**
	 * subscriber object for GMModel
	 */
	protected transient ChangeEvent changeEvent = null;

	/**
	 * listenerList object
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Adds a ChangeListener object
	 * 
	 * @param l
	 *            Object
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Removes a ChangeListener object
	 * 
	 * @param l
	 *            Object
	 */
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 *notify publishers that the state has changed
	 */

	protected void fireStateChanged() {

		// Guaranteed to return a non-null array

		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying

		// those that are interested in this event

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener array stores pairs of class and listener, so the loop steps by two and
			// checks the class slot.
			if (listeners[i] == ChangeListener.class) {

				// Lazily create the event:

				if (changeEvent == null) {
					// One event object is created on first use and reused for every later
					// notification from this model.
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
}

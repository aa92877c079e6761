/*
 * Creates goals, checks goal names and deletes a goal together with the patterns under it. insert
 * writes two default global-data records, then the goal that points at them, and keeps the input
 * record in modelGlobalDataTemp for later callers. delete finds the goal by name and visits every
 * pattern with its id. For each one it asks the user through Swing dialogs whether the pattern's
 * solution goes too. It counts how many patterns share that solution name, so it knows whether the
 * solution and its process-model records can be removed. The goal and its first task environment
 * are removed only if no pattern blocks the loop.
 */
package com.fenrador.bpm.simplepattern.service;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.SolutionDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * One enum constant, so every DAO field below is built once against Util.rmiAddress and shared by
 * all callers.
 */
public enum GoalService {
	INSTANCE;

	private GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
	private PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
	private ModelGlobalDataDAO modelGlobalDataDAO=new ModelGlobalDataDAO(Util.rmiAddress);
	public ModelGlobalDataDAO getModelGlobalDataDAO(){
		return modelGlobalDataDAO;
	}
	
	private ModelGlobalData modelGlobalDataTemp; // 保存最近插入目标的默认输入数据
	
	/**
	 * The overloads fill a missing domain and description with empty strings, and all of them end
	 * in the three-argument insert.
	 */
	public int insert(String goalName) throws Exception {
		return insert(goalName, "");
	}
	
	public int insert(String goalName, String domain) throws Exception {
		return insert(goalName, domain, "");
	}
	
	/**
	 * Both data records get data type id 4 and the new goal's id. The goal stores their ids as its
	 * input and output URIs, so for ids 12 and 13 these become "12" and "13". The method returns
	 * the goal id.
	 */
	public int insert(String goalName, String domain, String describe) throws Exception{
		ModelGlobalData modelGlobalDataI=new ModelGlobalData();
		modelGlobalDataI.setName("input");
		modelGlobalDataI.setDataTypeId(4);
		modelGlobalDataI.setDescription("Default input data.");
		
		ModelGlobalData modelGlobalDataO=new ModelGlobalData();
		modelGlobalDataO.setName("output");
		modelGlobalDataO.setDataTypeId(4);
		modelGlobalDataO.setDescription("Default output data.");

		Goal g=new Goal(goalName,domain,describe);
		modelGlobalDataI.setGoalId(g.getId());
		modelGlobalDataO.setGoalId(g.getId());
		g.setInputDataUris(String.valueOf(modelGlobalDataI.getId()));
		g.setOutputDataUris(String.valueOf(modelGlobalDataO.getId()));
		
		// The data records are saved before the goal that refers to them. If any save throws, the
		// exception leaves the method and modelGlobalDataTemp keeps its earlier value.
		modelGlobalDataDAO.saveOrUpdate(modelGlobalDataI);
		modelGlobalDataDAO.saveOrUpdate(modelGlobalDataO);
		goalDAO.save(g);
		setModelGlobalDataTemp(modelGlobalDataI);
		return g.getId();
	}

	public GoalDAO getGoalDAO() {
		return goalDAO;
	}

	/**
	 * No stored goal is looked up first; a fresh Goal built from the three values goes straight to
	 * saveOrUpdate.
	 */
	public void update(String goalName, String domain, String describe) throws Exception {
		Goal g=new Goal(goalName,domain,describe);
		goalDAO.saveOrUpdate(g);
		
	}

	/**
	 * Scans every stored goal and uses exact, case-sensitive equals on the name; a null list gives
	 * false.
	 */
	public boolean ifExistSameName(String name) throws Exception {
		ArrayList<Goal> goalList = goalDAO.getAllItem();
		if (goalList != null) {
			for (int i=0; i<goalList.size(); i++) {
				Goal goal =goalList.get(i);
				if (goal.getName().equals(name))
					return true;
			}
		}
		return false;
	}
	/**
	 * Holds null until the first successful insert; after that it holds the input record of the
	 * latest one.
	 */
	public ModelGlobalData getModelGlobalDataTemp(){
		return modelGlobalDataTemp;
	}
	public void setModelGlobalDataTemp(ModelGlobalData modelGlobalDataTemp){
		this.modelGlobalDataTemp=modelGlobalDataTemp;
	}
	
	//删除目标及其下模式的接口
	public boolean delete(String name){
		try {
			//将需要删除的目标找出来，从数据库获得目标id
			List<Goal> goallist = goalDAO.getByName(name);
			// A missing name (null list) and a name held by two or more goals both end here
			// without deleting anything.
			if (goallist==null||goallist.size()!=1) {
				return false;
			}
			Goal goal =goallist.get(0);
			int goalId=goal.getId();
			
			//找出所有模式
			ArrayList<Pattern> patternList = patternDAO.getAllItem();
			
				
			//判断模式的目标id对应之前要删除的目标的id
			for (int i=0; patternList != null && i<patternList.size(); i++) {
			
			// Patterns are matched on goal id, so each pattern under the goal gets its own
			// confirmation dialog.
			if (patternList.get(i).getGoalId() == goalId) {
				//询问是否同时删除模式对应的解决方案
				int confirm1 = JOptionPane.showConfirmDialog(null, "确认删除模式对应的解决方案?", "请确认", JOptionPane.YES_NO_OPTION);
				// JOptionPane returns 0 for Yes. No and a closed dialog both take the else branch.
				if (confirm1 == 0){
					int solutionID = 0;
					String patternName = patternList.get(i).getName();
					PatternDAO patternDAO1 = new PatternDAO(Util.rmiAddress);
					try {
						// The solution is read again by pattern name, taking the first match; if a
						// lookup throws, solutionID stays 0.
						solutionID = patternDAO1.getByName(patternName).get(0).getSolutionId();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					SolutionDAO solutionDAO = new SolutionDAO(Util.rmiAddress);
					String solutionName = null;
					try {
						solutionName = solutionDAO.getById(solutionID).getName();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
					List<Pattern> patternlist = null;
					int count = 0;
					try {
						patternlist = patternDAO.getAllItem();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Counts the patterns whose solution has the same name, including this
					// pattern. If patterns A and B both use solution "S", count is 2 and only the
					// pattern is deleted; if A alone uses it, count is 1 and the solution goes
					// too.
					for ( int j = 0; j < patternlist.size(); j++) {
						int s = patternlist.get(j).getSolutionId();
						SolutionDAO sln = new SolutionDAO(Util.rmiAddress);
						String confirmName = null;
						try {
							confirmName = sln.getById(s).getName();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if (confirmName.equals(solutionName)) {
							count ++;
						}			
					}
					//判断模式对应的解决方案的唯一性
					if (count >= 2) {
						//解决方案仍被引用，只删除模式
						patternDAO.delete(patternList.get(i));
						JOptionPane.showMessageDialog(null, "解决方案仍被其他模式引用，无法删除，模式删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
					} else {
						// Deleting the solution by name goes through SolutionService, which
						// returns false for zero or several matches. The dialog reports that
						// result, but the pattern and its model records are deleted either way.
						SolutionService ss = SolutionService.INSTANCE;
						boolean isSuccess = ss.delete(solutionName);
						String result = null; 
						if (isSuccess) {
							result = "解决方案删除成功！";
						} else {
							result = "解决方案删除失败，请检查解决方案的相关信息！";
						}
						JOptionPane.showMessageDialog(null, result, "提示", JOptionPane.INFORMATION_MESSAGE);
						patternDAO.delete(patternList.get(i));
						// Each lookup keys on the pattern's solution id, used as the process id or
						// model header id, so the header, data types, global data, events,
						// actions, activities and transitions of that solution's model are
						// removed.
						modelheaderDAO.delete(modelheaderDAO.getByProcessId(patternList.get(i).getSolutionId()));
						globaldatatypeDAO.delete(globaldatatypeDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
						modelglobaldataDAO.delete(modelglobaldataDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
						modelglobaldataDAO.delete(modelglobaldataDAO.getByProcessId(patternList.get(i).getSolutionId()));
						eventModelDAO.delete(eventModelDAO.getByModelHeaderId(patternList.get(i).getSolutionId()));
						actionModelDAO.delete(actionModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
						activityModelDAO.delete(activityModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
						transitionModelDAO.delete(transitionModelDAO.getByProcessId(patternList.get(i).getSolutionId()));
						JOptionPane.showMessageDialog(null,"模式删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
					}
				} else if (confirm1 != 0) {
					// The No path never deletes the solution. A pattern can only go when another
					// pattern still uses its solution.
					int count = 0;
					int solutionID = 0;
					String patternName = patternList.get(i).getName();
					PatternDAO patternDAO1 = new PatternDAO(Util.rmiAddress);
					try {
						solutionID = patternDAO1.getByName(patternName).get(0).getSolutionId();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					SolutionDAO solutionDAO = new SolutionDAO(Util.rmiAddress);
					String solutionName = null;
					try {
						solutionName = solutionDAO.getById(solutionID).getName();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
					List<Pattern> patternlist = null;
					try {
						patternlist = patternDAO.getAllItem();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					for ( int j = 0; j < patternlist.size(); j++) {
						int s = patternlist.get(j).getSolutionId();
						SolutionDAO sln = new SolutionDAO(Util.rmiAddress);
						String confirmName = null;
						try {
							confirmName = sln.getById(s).getName();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if (confirmName.equals(solutionName)) {
							count ++;
						}			
					}
					if (count >= 2) {
						patternDAO.delete(patternList.get(i));
						JOptionPane.showMessageDialog(null,"模式删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(null, "解决方案与该模式唯一对应，不删除解决方案无法删除该模式！", "提示", JOptionPane.INFORMATION_MESSAGE);
						// Patterns deleted earlier in this loop stay deleted, while the goal and
						// its task environment are kept.
						return false;
					}
				}
			}
			}
			goal.getInputDataUris();
			goal.getOutputDataUris();
			
			//移除目标对象
			goalDAO.delete(goal);
			
			//删除目标所在问题环境
			ArrayList<TaskEnvironment> taskEnvironmentList=taskEnvironmentDAO.getByGoalId(goalId);
			if (taskEnvironmentList != null) {
				// Only the first task environment for the goal is removed; an empty list makes
				// get(0) throw, and the outer catch turns that into false.
				TaskEnvironment taskEnvironment=taskEnvironmentList.get(0);
				taskEnvironmentDAO.delete(taskEnvironment);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss_yyyy-MM-dd");
	/**
	 * These DAOs serve only the cascading removal of a solution's process-model records in delete.
	 */
	private ModelHeaderDAO modelheaderDAO = new ModelHeaderDAO(Util.rmiAddress);
	private GlobalDataTypeDAO globaldatatypeDAO = new GlobalDataTypeDAO(Util.rmiAddress);
	private ModelGlobalDataDAO modelglobaldataDAO = new ModelGlobalDataDAO(Util.rmiAddress);
	private EventModelDAO eventModelDAO = new EventModelDAO(Util.rmiAddress);
	private ActionModelDAO actionModelDAO = new ActionModelDAO(Util.rmiAddress);
	private ActivityModelDAO activityModelDAO = new ActivityModelDAO(Util.rmiAddress);
	private TransitionModelDAO transitionModelDAO = new TransitionModelDAO(Util.rmiAddress);
	private TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
	

}

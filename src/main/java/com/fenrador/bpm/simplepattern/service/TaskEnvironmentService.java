/*
 * Saves a new task environment built from a goal id, domain, task category and context name
 * through one shared DAO; errors propagate to the caller.
 */
package com.fenrador.bpm.simplepattern.service;

import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

public enum TaskEnvironmentService {
	INSTANCE;
	
	private TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);

	public void insert(int goalId, String domain, String taskCategory,
			String contextName) throws Exception {
		TaskEnvironment te=new TaskEnvironment(goalId, domain, taskCategory, contextName);
		taskEnvironmentDAO.save(te);
	}
}

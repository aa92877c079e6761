/*
 * Deletes a solution by name through one shared SolutionDAO. It succeeds only when exactly one
 * solution has that name.
 */
package com.fenrador.bpm.simplepattern.service;

import java.util.List;

import powerx.daoImpl.SolutionDAO;
import powerx.kbentity.Solution;
import powerx.util.Util;

public enum SolutionService {
	INSTANCE;
	
	private SolutionDAO solutionDAO = new SolutionDAO(Util.rmiAddress);
	
	public boolean delete(String name){
		try {
			List<Solution> solutionlist = solutionDAO.getByName(name);
			// Both the duplicate case and the missing case throw into the catch below, so the
			// caller sees only false.
			if (solutionlist.size() > 1) {
				throw new Exception("There have more than one solution that have the same name!!!!!");
			}
			if (solutionlist.size() == 0) {
				throw new Exception("There have no solution that has the name "+name+"!!!!!");
			}
			Solution s =solutionlist.get(0);
			solutionDAO.delete(s);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}

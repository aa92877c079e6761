/*
 * Inserts, checks and deletes patterns by name through one shared PatternDAO. The DAO is also
 * exposed through getPatternDAO.
 */
package com.fenrador.bpm.simplepattern.service;

import java.util.ArrayList;
import java.util.List;

import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Pattern;
import powerx.util.Util;

public enum PatternService {
	INSTANCE;
	
	private PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
	
	public PatternDAO getPatternDAO(){
		return patternDAO;
	}

	/**
	 * All seven values go straight into a new Pattern, and any save error propagates to the
	 * caller.
	 */
	public void insert(String name, String domain, String description,
			int category, int goalId, String scenario, int solutionId) throws Exception {
		Pattern p=new Pattern(name, domain, description, category, goalId, scenario,solutionId);
		patternDAO.save(p);
	}

	/**
	 * Scans every stored pattern with an exact, case-sensitive name match. A null list from the
	 * DAO counts as no match.
	 */
	public boolean ifExistSameName(String name) throws Exception {
		ArrayList<Pattern> patternList = patternDAO.getAllItem();
		if (patternList != null) {
			for(int i=0; i<patternList.size(); i++){
				Pattern patternItem = patternList.get(i);
				if (patternItem.getName().equals(name))
					return true;
			}
		}
		return false;
	}
	public boolean delete(String name) {
		try {
			//将需要删除的模式从数据库找出来
			List<Pattern> patternlist = patternDAO.getByName(name);
			// No pattern of this name (a null list) or more than one: nothing is deleted.
			if (patternlist == null || patternlist.size() != 1) {
				return false;
			}
			Pattern p =patternlist.get(0);
			
			//移除模式对象
			patternDAO.delete(p);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

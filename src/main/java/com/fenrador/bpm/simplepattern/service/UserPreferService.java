/*
 * Reads and writes a user's display mode, with 1 as the default.
 */
package com.fenrador.bpm.simplepattern.service;

import powerx.daoImpl.UserPreferDAO;
import powerx.kbentity.UserPrefer;
import powerx.util.Util;

public enum UserPreferService {
	
	INSTANCE;
	
	private UserPreferDAO upDAO = new UserPreferDAO(Util.rmiAddress);
	
	/**
	 * A negative uid returns 1 without touching storage. An unknown uid is inserted with mode 1
	 * first, so later reads find it.
	 */
	public int getMode(int uid) {
		if (uid < 0)
			return 1;
		if (upDAO.ifContain(uid)) {
			UserPrefer up = upDAO.get(uid);
			return up.getDisplayMode();
		} else {
			UserPrefer upt = new UserPrefer(uid, 1);
			upDAO.insert(upt);
			return 1; 
		}
	}
	
	/**
	 * Stores mode by update or insert, depending on whether the uid exists. Returns the uid, or -1
	 * for a negative uid.
	 */
	public int setMode(int uid, int mode){
		if (uid < 0)
			return -1;
		if (upDAO.ifContain(uid)) {
			UserPrefer upt = new UserPrefer(uid, mode);
			upDAO.update(upt);
		} else {
			UserPrefer upt = new UserPrefer(uid, mode);
			upDAO.insert(upt);			
		}
		return uid;
	}

}

/*
 * Carries an array of PDSProcessPrivilege to the client and hands the entries out one by one
 * through position counters inherited from PDSReturnObject.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public class PDSProcessListInfo extends PDSReturnObject implements Serializable {
  private static final long serialVersionUID = -7498374482985737232L;

  public PDSProcessListInfo() {
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
	}

	public boolean isSuccess() {
		return true;
	}

	/**
	 * Call before iterating: the constructor's maxPosition of 1 has no array behind it; this
	 * stores the array itself and sets maxPosition to its length, or 0 when null.
	 */
	public void setProcessPrivilege(PDSProcessPrivilege[] procPrivilege) {
		processPrivilege = procPrivilege;
		if (procPrivilege != null) {
			this.maxPosition = procPrivilege.length;
		} else {
			this.maxPosition = 0;
		}
	}

	public PDSProcessPrivilege[] getProcessPrivilege() {
		return processPrivilege;
	}

	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	public Object nextObject() {
		newPosition++;
		currentPosition++;
		return processPrivilege[currentPosition];
	}

	private PDSProcessPrivilege[] processPrivilege;
}

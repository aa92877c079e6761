/*
 * Carries an array of PDSPersonInfo to the client, handing the entries out one by one through
 * position counters inherited from PDSReturnObject.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public class PDSPersonListInfo extends PDSReturnObject implements Serializable {
  private static final long serialVersionUID = 8528468475439048464L;

  public PDSPersonListInfo() {
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
	}

	public boolean isSuccess() {
		return true;
	}

	/**
	 * Stores the array itself, not a copy; maxPosition becomes its length, or 0 when null,
	 * replacing the constructor's 1.
	 */
	public void setPersonsList(PDSPersonInfo[] personsInfo) {

		this.personsInfo = personsInfo;
		if (personsInfo != null) {
			this.maxPosition = personsInfo.length;
		} else {
			this.maxPosition = 0;
		}
	}

	public PDSPersonInfo[] getPersonsList() {

		return personsInfo;
	}

	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	/**
	 * currentPosition starts at -1, so the first call returns element 0; with 3 persons, three
	 * calls leave currentPosition at 2 and newPosition at 3.
	 */
	public Object nextObject() {
		newPosition++;
		currentPosition++;
		return personsInfo[currentPosition];
	}

	private PDSPersonInfo[] personsInfo;
}

/*
 * Holds one string property, starting as "Start value", whose setter ignores null.
 */
package com.garridex.calnero.wfclient.worklistmanager;

public class DoingButtonBean {
	private String sample = "Start value";

	public String getSample() {
		return sample;
	}

	public void setSample(String newValue) {
		if (newValue != null) {
			sample = newValue;
		}
	}
}

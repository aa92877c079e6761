/*
 * Declares a one-method contract for implementers to report a variable-name string.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

public interface FormPanelInterface {

	public String getVarName();

}

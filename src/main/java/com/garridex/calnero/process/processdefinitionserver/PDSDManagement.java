/*
 * Declares abstract operations to open, save, delete and look up a process identified by model
 * name plus process name.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.IOException;

public abstract class PDSDManagement {
	abstract String openProcess(String modelname, String processname)throws IOException;
	abstract void saveProcess(String modelname, String processname, String fileContent, String objType)throws IOException;
	abstract void deleteProcess(String modelname, String processname);
	/**
	 * Protected, unlike the package-private methods above, so subclasses in other packages can
	 * also implement it.
	 */
	protected abstract String seekProcess(String modelname, String processname);
}

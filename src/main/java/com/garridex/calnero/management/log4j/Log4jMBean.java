/*
 * Declares paired string getters and setters for two log streams' levels, destinations and output
 * files, plus shared console and file formats, file size, backup count and root category. Every
 * value travels as a String, and every setter but the root category one may throw a checked
 * Exception.
 */
package com.garridex.calnero.management.log4j;

public interface Log4jMBean 
{
	public String getSynchroLogLevel();
	public void setSynchroLogLevel(String synchroLogLevel) throws Exception;
	
	public String getEnactLogLevel();
	
	public void setEnactLogLevel(String enactLogLevel) throws Exception;
	
	
	public String getSynchroLogDest();
	
	public void setSynchroLogDest(String synchroLogDest) throws Exception;
	
	
	public String getEnactLogDest();
	
	public void setEnactLogDest(String enactLogDest) throws Exception;
	
	
	public String getLog_ConsoleFormat();
	
	public void setLog_ConsoleFormat(String consoleFormat) throws Exception;
	
	
	public String getSynchroOutputFile();
	
	public void setSynchroOutputFile(String synchroOutputFile) throws Exception;
	
	
	public String getEnactOutputFile();
	
	public void setEnactOutputFile(String enectOutputFile) throws Exception;
	
	
	public String getLog_FileFormat();
	
	public void setLog_FileFormat(String fileFormat) throws Exception;
	
	
	/**
	 * File size is a String, so any parsing lies with the implementation.
	 */
	public String getLog_FileSize();
	
	public void setLog_FileSize(String fileSize) throws Exception;
	
	
	public String getLog_MaxBakFileNum();
	
	public void setLog_MaxBakFileNum(String logMaxBakFileNum) throws Exception;
	
	public String getLogRootCategory();
	
	/**
	 * Alone among the setters, this one declares no checked exception.
	 */
	public void setLogRootCategory(String logRootCategory);
}

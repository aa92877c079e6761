package com.garridex.calnero.organization.orgClass;

/**
 * 层次接口
 */
public interface LevelInterfaceS {
	/**
	 * @return Returns the levelName.
	 */
	public String getLevelName();
	/**
	 * @param levelName The levelName to set.
	 */
	public void setLevelName(String levelName);
	/**
	 * @return Returns the levelNumber.
	 */
	long getLevelNumber();
	/**
	 * @param levelNumber The levelNumber to set.
	 */
	void setLevelNumber(long levelNumber);
	/**
	 * @return Returns the id.
	 */
	public String getId();
	/**
	 * @param id The id to set.
	 */
	public void setId(String id);
	
	
}

package com.garridex.calnero.organization.orgClass;

import java.io.Serializable;

/**
 * A level (rank) of the organization model (long ids); passed over RMI.
 */
public class Level implements LevelInterface, Serializable {

	private String levelName;
	/**
	 * The rank number is a long, while the id below is kept as a string.
	 */
	private long levelNumber;
	private String id;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public long getLevelNumber() {
		return levelNumber;
	}

	public void setLevelNumber(long levelNumber) {
		this.levelNumber = levelNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}

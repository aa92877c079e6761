package com.calnero.org.level;

import java.io.Serializable;

/** Hibernate entity of the organization model (mapping: TUserLevel.hbm.xml). */
public class TUserLevel implements Serializable {
	/**
	 * Fixed so that serialized levels stay readable after recompiling; change it only when the
	 * serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String levelName;
	private long levelNumber;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

}

/*
 * Cursor over an array of PDSRoleInfo. setRolesList fixes maxPosition to the array length, or 0
 * when the array is null, so a null list yields no objects.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

public class PDSRoleListInfo extends PDSReturnObject implements Serializable {
	private static final long serialVersionUID = 6625145511302031224L;
	private PDSRoleInfo[] rolesInfo;

	public PDSRoleListInfo() {
		currentPosition = -1;
		newPosition = 0;
	}

	@Override
	public boolean isSuccess() {
		return true;
	}

	public void setRolesList(PDSRoleInfo[] rolesInfo) {
		this.rolesInfo = rolesInfo;
		if (rolesInfo != null)
			maxPosition = rolesInfo.length;
		else
			maxPosition = 0;
	}

	public PDSRoleInfo[] getRolesList() {
		return rolesInfo;
	}

	@Override
	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	@Override
	public Object nextObject() {
		newPosition++;
		currentPosition++;
		// currentPosition starts at -1, so the first call returns index 0. Calling past
		// maxPosition throws ArrayIndexOutOfBoundsException.
		return rolesInfo[currentPosition];
	}
}

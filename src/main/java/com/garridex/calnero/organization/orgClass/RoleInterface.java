package com.garridex.calnero.organization.orgClass;

/**
 * 角色接口类，具体的实现类继承该类
 */
public interface RoleInterface {
	/**
	 * @return Returns the rid.
	 */
	public long getRid();
	/**
	 * @param rid The rid to set.
	 */
	public void setRid(long rid);
	/**
	 * @return Returns the rname.
	 */
	public String getRname();
	/**
	 * @param rname The rname to set.
	 */
	public void setRname(String rname);

	
	
}

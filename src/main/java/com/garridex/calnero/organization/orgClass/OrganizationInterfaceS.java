package com.garridex.calnero.organization.orgClass;

/**
 * 机构接口类，具体的实现类继承该类型
 */
public interface OrganizationInterfaceS {
	/**
	 * @return Returns the oid.
	 */
	public String getOid();
	/**
	 * @param oid The oid to set.
	 */
	public void setOid(String oid);
	/**
	 * @return Returns the oname.
	 */
	public String getOname();
	/**
	 * @param oname The oname to set.
	 */
	public void setOname(String oname);

	
	
}

package com.garridex.calnero.organization.orgClass;

/**
 * 用户接口，具体的实现类继承该类型
 */
public interface UserInterface {
	/**
	 * @return Returns the email.
	 */
	public String getEmail();
	/**
	 * @param email The email to set.
	 */
	public void setEmail(String email);
	/**
	 * @return Returns the levelnumber.
	 */
	public long getLevelnumber();
	/**
	 * @param levelnumber The levelnumber to set.
	 */
	public void setLevelnumber(long levelnumber);
	/**
	 * @return Returns the msn.
	 */
	public String getMsn();
	/**
	 * @param msn The msn to set.
	 */
	public void setMsn(String msn);
	/**
	 * @return Returns the uname.
	 */
	public String getUname();
	/**
	 * @param uname The uname to set.
	 */
	public void setUname(String uname);
	/**
	 * @return Returns the userid.
	 */
	public long getUserid();
	/**
	 * @param userid The userid to set.
	 */
	public void setUserid(long userid);
	/**
	 * @return Returns the username.
	 */
	public String getUsername();
	/**
	 * @param username The username to set.
	 */
	public void setUsername(String username);
	/**
	 * @return Returns the userpassword.
	 */
	public String getUserpassword();
	/**
	 * @param userpassword The userpassword to set.
	 */
	public void setUserpassword(String userpassword);

}

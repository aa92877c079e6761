/*
 * Plain serializable holder that links a string id, a long oid and a long user id to an optional
 * TUsertable object. Every field is set and read only through its own getter and setter.
 */
package com.calnero.org.tree;

import com.calnero.org.user.TUsertable;

import java.io.Serializable;

public class TOrgUser implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
    private long oid;
    private long userid;
    /**
     * Nothing ties this object to userid, so it can be null or hold a different user unless
     * callers keep them in step.
     */
    private TUsertable user;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getOid() {
		return oid;
	}
	public void setOid(long oid) {
		this.oid = oid;
	}
	public long getUserId() {
		return userid;
	}
	public void setUserId(long userid) {
		this.userid = userid;
	}
	public TUsertable getUser() {
		return user;
	}
	public void setUser(TUsertable user) {
		this.user = user;
	}
    
    
 
}

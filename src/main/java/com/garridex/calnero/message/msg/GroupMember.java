/*
 * Plain mutable holder for one group member's record: group id and name plus the member's user
 * name, nickname, face and status, each read and written through its own getter and setter with no
 * checks.
 */
package com.garridex.calnero.message.msg;

public class GroupMember {
	private long groupid; //组id
	private String groupname; // 组名称
	private String nickname; // 用户昵称
	private int face; // 头像
	private int status; // 用户状态
	private String memberUserName; // 成员名称
	
	/**
	 * Leaves the id, face and status at zero and the strings null until the setters run.
	 */
	public GroupMember() {
		
	}
	
	public long getGroupId() {
		return groupid;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getFace() {
		return face;
	}
	
	public String getGroupname() {
		return groupname;
	}
	
	public String getMemberUserName() {
		return memberUserName;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setFace(int face) {
		this.face = face;
	}
	
	public void setGroupId(long Groupid) {
		this.groupid = Groupid;
	}
	
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	public void setMemberUserName(String memberUserName) {
		this.memberUserName = memberUserName;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
}

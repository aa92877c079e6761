package com.garridex.calnero.message.data;


import java.io.Serializable;

/**
 * An IM user as the IM server hands it to the clients: the user's record (t_usertable), on-line state (t_online), organizations and roles.
 */
public class Member implements Serializable {
	private long id;
	private String username;
	private String name;
	private String nickname;
	/**
	 * Face and status are stored in t_online.user_face and user_status. queryUser filters on
	 * status only for the values 0 and 1.
	 */
	private int face;
	private int status;
	private String host;
	/**
	 * 0 when the stored age is null or not a number.
	 */
	private int age;
	private String sex;
	private String address;
	private String nation;
	private String tel;
	private String email;
	private String mobile;
	private String birthday;
	/**
	 * county, academy and graduatetime map to t_usertable.npla, byschool and bydate.
	 */
	private String county;
	private String academy;
	private String graduatetime;
	private String remark;
	/**
	 * Organization names of the user, joined by "||", e.g. "A||B". MemberManager builds this from
	 * t_organization rather than reading a t_usertable column.
	 */
	private String part;
	/**
	 * Role names of the user, joined by "||" in the same way as part. They come from t_role.
	 */
	private String position;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getFace() {
		return face;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getGraduatetime() {
		return graduatetime;
	}

	public void setGraduatetime(String graduatetime) {
		this.graduatetime = graduatetime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

}

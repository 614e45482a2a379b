package com.dorratro.bbdirect.mvc.model;

/**
 * One class membership: the remote membership (membershipId) of a remote user (userId) in a remote class (classId).
 */
public class MembershipDTO {
	private Integer id;
	private Integer classId;
	private Integer userId;
	private Integer membershipId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getMembershipId() {
		return membershipId;
	}

	public void setMembershipId(Integer membershipId) {
		this.membershipId = membershipId;
	}
}

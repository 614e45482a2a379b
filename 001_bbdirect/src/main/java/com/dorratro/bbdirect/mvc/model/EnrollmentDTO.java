/*
 * Plain bean for one enrollment row: the user's name and email, the batch and pk identifiers, the
 * elvedor and membership ids, and a row id.
 */
package com.dorratro.bbdirect.mvc.model;

public class EnrollmentDTO {

	private String  firstName;
	private String  lastName;
	private String  email;
	private String  userBatchId;
	/**
	 * Integer rather than int, so an id that was never set stays null instead of 0; the same holds
	 * for membershipId.
	 */
	private Integer elvedorId;
	private Integer membershipId;
	private String  userPkId;
	/**
	 * The odd spelling is kept in the accessors; because its first two letters are capitals,
	 * java.beans introspection names the property DT_RowId rather than a lower-case form.
	 */
	private String  DT_RowId;
	
	public String getDT_RowId() {
		return DT_RowId;
	}
	public void setDT_RowId(String dT_RowId) {
		DT_RowId = dT_RowId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getUserBatchId() {
		return userBatchId;
	}
	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}
	public Integer getElvedorId() {
		return elvedorId;
	}
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}
	public Integer getMembershipId() {
		return membershipId;
	}
	public void setMembershipId(Integer membershipId) {
		this.membershipId = membershipId;
	}
	public String getUserPkId() {
		return userPkId;
	}
	public void setUserPkId(String userPkId) {
		this.userPkId = userPkId;
	}
	
}

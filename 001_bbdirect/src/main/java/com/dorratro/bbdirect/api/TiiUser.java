/*
 * Holds one local user row linking a Blackboard user to its remote user, with name, email and two
 * integer flags. Each field has only a plain getter and setter, so nothing here checks or converts
 * values.
 */
package com.dorratro.bbdirect.api;

/**
 * A local ip_tii_user row: the Blackboard user (batchId) linked to its remote user (elvedorId).
 */
public class TiiUser {
	private Integer id;
	private String batchId;
	private Integer elvedorId;
	private String firstname;
	private String lastname;
	private String email;
	/**
	 * Kept as Integer, not boolean, so null (never set) is distinct from any stored value, and
	 * callers must handle null before unboxing.
	 */
	private Integer instructor;
	private Integer acceptedAgreement;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public Integer getElvedorId() {
		return elvedorId;
	}

	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getInstructor() {
		return instructor;
	}

	public void setInstructor(Integer instructor) {
		this.instructor = instructor;
	}

	public Integer getAcceptedAgreement() {
		return acceptedAgreement;
	}

	public void setAcceptedAgreement(Integer acceptedAgreement) {
		this.acceptedAgreement = acceptedAgreement;
	}
}

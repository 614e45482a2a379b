package com.dorratro.bbdirect.mvc.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One user record. memberships and instructorRubrics stay null until set, and memberships is also
 * created by the first addMembership.
 */
public class UserDTO {
	/**
	 * The field is Id, but getId and setId expose it as the bean property "id".
	 */
	private Integer Id;
	private String pkid;
	private String batchId;
	private Integer elvedorId;
	private String firstname;
	private String lastname;
	private String email;
	private Integer instructor;
	private Integer acceptedAgreement;
	/**
	 * Maps class id to membership id. A second entry for the same class id replaces the earlier
	 * one.
	 */
	private HashMap<Integer, Integer> memberships;
	private ArrayList<TiiRubricDTO> instructorRubrics;

	/**
	 * @return the Id
	 */
	public Integer getId() {
		return Id;
	}
	/**
	 * @param Id the Id to set
	 */
	public void setId(Integer Id) {
		this.Id = Id;
	}
	/**
	 * @return the pkid
	 */
	public String getPkid() {
		return pkid;
	}
	/**
	 * @param pkid the pkid to set
	 */
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	/**
	 * @return the batchId
	 */
	public String getBatchId() {
		return batchId;
	}
	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	/**
	 * @return the elvedorId
	 */
	public Integer getElvedorId() {
		return elvedorId;
	}
	/**
	 * @param elvedorId the elvedorId to set
	 */
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}
	/**
	 * @return the firstname
	 */
	public String getFirstname() {
		return firstname;
	}
	/**
	 * @param firstname the firstname to set
	 */
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	/**
	 * @return the lastname
	 */
	public String getLastname() {
		return lastname;
	}
	/**
	 * @param lastname the lastname to set
	 */
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the instructor
	 */
	public Integer getInstructor() {
		return instructor;
	}
	/**
	 * @param instructor the instructor to set
	 */
	public void setInstructor(Integer instructor) {
		this.instructor = instructor;
	}
	/**
	 * @return the acceptedAgreement
	 */
	public Integer getAcceptedAgreement() {
		return acceptedAgreement;
	}
	/**
	 * @param acceptedAgreement the acceptedAgreement to set
	 */
	public void setAcceptedAgreement(Integer acceptedAgreement) {
		this.acceptedAgreement = acceptedAgreement;
	}
	/**
	 * @return the memberships
	 */
	public HashMap<Integer, Integer> getMemberships() {
		return memberships;
	}
	/**
	 * @param memberships the memberships to set
	 */
	public void setMemberships(HashMap<Integer, Integer> memberships) {
		this.memberships = memberships;
	}
	/**
	 * Adds a membership for the given class, creating the map on first use.
	 */
	public void addMembership(Integer classId, Integer membershipId) {
		// Lazy creation lets callers add without setting up the map first. getMemberships still
		// returns null if nothing was ever added.
		if (this.memberships == null) {
			setMemberships(new HashMap<Integer, Integer>());
		}
		// HashMap accepts a null key, so a null classId is stored under that key rather than
		// rejected.
		this.memberships.put(classId, membershipId);
	}
	/**
	 * @return the instructorRubrics
	 */
	public ArrayList<TiiRubricDTO> getInstructorRubrics() {
		// Returns the stored list itself, so changes made by a caller show up in this object.
		return instructorRubrics;
	}
	/**
	 * @param instructorRubrics the instructorRubrics to set
	 */
	public void setInstructorRubrics(ArrayList<TiiRubricDTO> instructorRubrics) {
		this.instructorRubrics = instructorRubrics;
	}
}

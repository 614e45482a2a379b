/*
 * Bean carrying one gradebook attempt between layers: the course, user and line item it belongs
 * to, its status and score as strings, flags about submission, grading, permission, resubmission
 * and forcing, and comments. Student comments are plain strings, while instructor notes and
 * comments are Blackboard FormattedText values. Every accessor only stores or returns the field;
 * nothing here checks values or relates one field to another.
 */
package com.dorratro.bbdirect.mvc.model;

import blackboard.base.FormattedText;

public class GradebookAttemptDTO {

	private String coursePkid;
	private String userBatchId;
	private String lineitemId;
	private String attemptStatus;
	/**
	 * Held as a string; nothing here parses it as a number or checks it against a range.
	 */
	private String score;
	/**
	 * This and the other Boolean flags are wrapper objects that start as null, so callers that
	 * unbox them must handle a flag that was never set.
	 */
	private Boolean submittedToAll;
	private Boolean allGraded;
	/**
	 * An Integer, unlike the Boolean flags around it, so it can hold any number or null; this
	 * class does not limit its values.
	 */
	private Integer ignoreElvedorGrades;
	private Boolean hasPermission;
	private Boolean resubmission;
	private String studentComments;
	/**
	 * FormattedText rather than String, unlike studentComments, so instructor text keeps the form
	 * the Blackboard type gives it.
	 */
	private FormattedText instructorNotes;
	private FormattedText instructorComments;
	/**
	 * Starts as null like the other flags; a caller that tests it with if (getForce()) gets a
	 * NullPointerException when it was never set.
	 */
	private Boolean force;
	
	public String getCoursePkid() {
		return coursePkid;
	}
	public void setCoursePkid(String coursePkid) {
		this.coursePkid = coursePkid;
	}
	public String getUserBatchId() {
		return userBatchId;
	}
	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}
	public String getLineitemId() {
		return lineitemId;
	}
	public void setLineitemId(String lineitemId) {
		this.lineitemId = lineitemId;
	}
	public String getAttemptStatus() {
		return attemptStatus;
	}
	public void setAttemptStatus(String attemptStatus) {
		this.attemptStatus = attemptStatus;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public Boolean getSubmittedToAll() {
		return submittedToAll;
	}
	public void setSubmittedToAll(Boolean submittedToAll) {
		this.submittedToAll = submittedToAll;
	}
	public Boolean getAllGraded() {
		return allGraded;
	}
	public void setAllGraded(Boolean allGraded) {
		this.allGraded = allGraded;
	}
	public Integer getIgnoreElvedorGrades() {
		return ignoreElvedorGrades;
	}
	public void setIgnoreElvedorGrades(Integer ignoreElvedorGrades) {
		this.ignoreElvedorGrades = ignoreElvedorGrades;
	}
	public Boolean getHasPermission() {
		return hasPermission;
	}
	public void setHasPermission(Boolean hasPermission) {
		this.hasPermission = hasPermission;
	}
	public Boolean getResubmission() {
		return resubmission;
	}
	public void setResubmission(Boolean resubmission) {
		this.resubmission = resubmission;
	}
	public String getStudentComments() {
		return studentComments;
	}
	public void setStudentComments(String studentComments) {
		this.studentComments = studentComments;
	}
	public FormattedText getInstructorNotes() {
		return instructorNotes;
	}
	public void setInstructorNotes(FormattedText instructorNotes) {
		this.instructorNotes = instructorNotes;
	}
	public FormattedText getInstructorComments() {
		return instructorComments;
	}
	public void setInstructorComments(FormattedText instructorComments) {
		this.instructorComments = instructorComments;
	}
	public Boolean getForce() {
		return force;
	}
	public void setForce(Boolean force) {
		this.force = force;
	}
	
}

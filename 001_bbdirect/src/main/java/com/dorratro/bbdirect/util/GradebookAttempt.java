/*
 * Holds one gradebook attempt's data (course and line item ids, user batch id, status, score,
 * flags and comments), with a plain getter and setter per field and no logic of its own. The flags
 * use Boolean and Integer wrappers, so a field that was never set reads as null rather than false
 * or zero, and callers must check for null before unboxing.
 */
package com.dorratro.bbdirect.util;

import blackboard.base.FormattedText;

/**
 * Value Object class of Gradebook data
 */
public class GradebookAttempt {

	private String coursePkid;
	private String userBatchId;
	private String lineitemId;
	private String attemptStatus;
	private String score;

	private Boolean submittedToAll;
	private Boolean allGraded;
	/**
	 * An Integer rather than a Boolean, unlike the other flags; this class puts no range on it.
	 */
	private Integer ignoreElvedorGrades;
	private Boolean hasPermission;
	private Boolean resubmission;
	private String studentComments;
	/**
	 * Blackboard FormattedText objects stored as given, whereas studentComments is a plain String.
	 */
	private FormattedText instructorNotes;
	private FormattedText instructorComments;

	/**
	 * Like the other wrappers, this is null until setForce is called.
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

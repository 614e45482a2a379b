/*
 * Mutable bean carrying the data for an Ajax feedback action. It holds identifiers for the
 * assignment, the grade-centre user, the course and the line item, the comment and feedback types
 * and text, a legacy flag, a file name, and a map of FileData entries. It has no logic: each
 * property has a plain getter and setter, and all fields start null.
 */
package com.dorratro.bbdirect.mvc.model;

import com.dorratro.bbdirect.util.FileData;

import java.util.Map;

public class AjaxFeedbackDTO 
{
	
	/**
	 * Boxed Integer, so it reads null until set; unboxing it to an int before then throws
	 * NullPointerException.
	 */
	private Integer assignId;
	private Integer gradecentreUserElvedorId; 
	private String commentType;
	private String feedbackType;
	private String gradecentreUserBatchId; 
	private String courseId; 
	private String lineitemId;
	private String feedback;
	/**
	 * Boxed Boolean, so it has three states: null until set, true or false; using it directly in a
	 * condition while null throws on unboxing.
	 */
	private Boolean legacy;
	/**
	 * FileData entries keyed by strings; it stays null until setResponseBody is called, and the
	 * setter keeps the very map reference passed in, so later changes to that map show through.
	 */
	private Map<String, FileData> responseBody;
	private String filename;

	public Integer getAssignId() {
		return assignId;
	}

	public void setAssignId(Integer assignId) {
		this.assignId = assignId;
	}

	public Integer getGradecentreUserElvedorId() {
		return gradecentreUserElvedorId;
	}

	public void setGradecentreUserElvedorId(Integer gradecentreUserElvedorId) {
		this.gradecentreUserElvedorId = gradecentreUserElvedorId;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getGradecentreUserBatchId() {
		return gradecentreUserBatchId;
	}

	public void setGradecentreUserBatchId(String gradecentreUserBatchId) {
		this.gradecentreUserBatchId = gradecentreUserBatchId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getLineitemId() {
		return lineitemId;
	}

	public void setLineitemId(String lineitemId) {
		this.lineitemId = lineitemId;
	}

	public Map<String, FileData> getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(Map<String, FileData> responseBody) {
		this.responseBody = responseBody;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public Boolean getLegacy() {
		return legacy;
	}

	public void setLegacy(Boolean legacy) {
		this.legacy = legacy;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}
}

/*
 * Plain holder with a getter and setter for each field and no checks; the ids and the size are all
 * kept as strings, as given.
 */
package com.dorratro.bbdirect.util;

/**
 * One feedback file, as the feedback endpoints list it.
 */
public class FileData {
	private String fileName;
	/**
	 * Held as text, so this class neither formats nor compares sizes.
	 */
	private String fileSize;
	/**
	 * A primitive, so an object whose legacy flag was never set reads as false rather than null.
	 */
	private boolean legacy;
	private String feedbackType;
	/**
	 * Kept as a String, unlike the Integer ids of the local row classes.
	 */
	private String lineItemId;
	private String gcUserBatchId;
	private String courseId;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isLegacy() {
		return legacy;
	}

	public void setLegacy(boolean legacy) {
		this.legacy = legacy;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public String getLineItemId() {
		return lineItemId;
	}

	public void setLineItemId(String lineItemId) {
		this.lineItemId = lineItemId;
	}

	public String getGcUserBatchId() {
		return gcUserBatchId;
	}

	public void setGcUserBatchId(String gcUserBatchId) {
		this.gcUserBatchId = gcUserBatchId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}

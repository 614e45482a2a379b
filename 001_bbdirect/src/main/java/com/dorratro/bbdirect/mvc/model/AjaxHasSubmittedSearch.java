/*
 * Model for asking whether a user has submitted to a part. Bean Validation constraints make the
 * part id, user batch id and course batch id required inputs. The hasSubmitted, message and code
 * fields hold the result and are unconstrained.
 */
package com.dorratro.bbdirect.mvc.model;

import com.dorratro.bbdirect.mvc.model.validation.constraints.ValidInteger;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class AjaxHasSubmittedSearch extends BaseAbstractModel {
	
	@NotNull
	@ValidInteger
	private Integer partId;
	@NotEmpty
	private String userBatchId;
	@NotEmpty
	private String courseBatchId;
	/**
	 * Starts as false, so a result that is never filled in reads as not submitted rather than
	 * null.
	 */
	private Boolean hasSubmitted = false;
	private String message;
	private Integer code;
	
	public Integer getPartId() {
		return partId;
	}

	public void setPartId(Integer partId) {
		this.partId = partId;
	}

	public String getUserBatchId() {
		return userBatchId;
	}

	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}

	public String getCourseBatchId() {
		return courseBatchId;
	}

	public void setCourseBatchId(String courseBatchId) {
		this.courseBatchId = courseBatchId;
	}

	public Boolean getHasSubmitted() {
		return hasSubmitted;
	}

	public void setHasSubmitted(Boolean hasSubmitted) {
		this.hasSubmitted = hasSubmitted;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}
}

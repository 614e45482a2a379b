/*
 * Carries a rubric's id and name, with plain getters and setters and no checks.
 */
package com.dorratro.bbdirect.mvc.model;

/**
 * One rubric, as the SDK's TiiRubric gives it.
 */
public class TiiRubricDTO {
	private Integer rubricId;
	private String rubricName;

	public Integer getRubricId() {
		return rubricId;
	}

	public void setRubricId(Integer rubricId) {
		this.rubricId = rubricId;
	}

	public String getRubricName() {
		return rubricName;
	}

	public void setRubricName(String rubricName) {
		this.rubricName = rubricName;
	}
}

/*
 * Carries a EULA response: whether the agreement was accepted, plus an LTI error message and an
 * LTI message, all with plain accessors.
 */
package com.dorratro.bbdirect.mvc.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EulaResponseDTO {

	/**
	 * Starts as false rather than null, although the setter can still store null.
	 */
	private Boolean acceptedAgreement = false;
	
	private String ltiErrorMsg;
	
	private String ltiMsg;

	public Boolean getAcceptedAgreement() {
		return acceptedAgreement;
	}

	public void setAcceptedAgreement(Boolean acceptedAgreement) {
		this.acceptedAgreement = acceptedAgreement;
	}

	public String getLtiErrorMsg() {
		return ltiErrorMsg;
	}

	public void setLtiErrorMsg(String ltiErrorMsg) {
		this.ltiErrorMsg = ltiErrorMsg;
	}

	public String getLtiMsg() {
		return ltiMsg;
	}

	public void setLtiMsg(String ltiMsg) {
		this.ltiMsg = ltiMsg;
	}
	
	@Override
	public String toString() {
		// Reflects over the fields to build JSON-style text; for a new object this gives
		// {"acceptedAgreement":false,"ltiErrorMsg":null,"ltiMsg":null}.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.JSON_STYLE);
	}
	
}

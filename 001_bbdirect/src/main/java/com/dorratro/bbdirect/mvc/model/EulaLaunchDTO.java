/*
 * Holds the two strings that a EULA launch carries, an endpoint and a launch presentation return
 * URL, each with a plain getter and setter.
 */
package com.dorratro.bbdirect.mvc.model;

public class EulaLaunchDTO {

	private String endpoint;
	
	private String launchPresentationReturnUrl;

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getLaunchPresentationReturnUrl() {
		return launchPresentationReturnUrl;
	}

	public void setLaunchPresentationReturnUrl(String launchPresentationReturnUrl) {
		this.launchPresentationReturnUrl = launchPresentationReturnUrl;
	}
	
	
}

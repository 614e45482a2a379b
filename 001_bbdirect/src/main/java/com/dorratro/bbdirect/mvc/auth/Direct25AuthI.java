/*
 * Contract for request guards: checkAuthorisation throws to deny access.
 */
package com.dorratro.bbdirect.mvc.auth;

import javax.servlet.http.HttpServletRequest;

public interface Direct25AuthI {

	public void checkAuthorisation(HttpServletRequest request) throws Exception;
	
}

/*
 * Returns the date-time pattern of the Language stored in the session under tiiLanguage, and falls
 * back to yyyy-MM-dd HH:mm:ss.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.lang.Language;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

public class LocalizedDateFormatHelper implements DateFormatHelperI {
	
	@Autowired
	private HttpServletRequest request;
	
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public HttpServletRequest getRequest() {
		return this.request;
	}
	
	@Override
	public String getLocalizedDateFormat() {
		String localizedDateFormat = "yyyy-MM-dd HH:mm:ss";
		// Without an injected request, or with no language in the session, the default pattern is
		// returned; getSession creates a session if none exists.
		if (request != null) {
			Language language = (Language) request.getSession().getAttribute("tiiLanguage");
			if (language != null) {
				localizedDateFormat = language.getDateTime_format();
			}
		}
		return localizedDateFormat;
	}
}

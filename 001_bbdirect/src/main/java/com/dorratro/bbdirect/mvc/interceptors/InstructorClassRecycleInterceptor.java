/*
 * Gives the instructor recycle check its redirect target: an absolute URL to the app's
 * courseRecycle.jsp page that carries over the request's course_id parameter.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import com.dorratro.bbdirect.app.BbDirectApp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InstructorClassRecycleInterceptor extends AbstractClassRecycleInterceptor {

	@Override
	protected String getRedirectURL(HttpServletRequest request,
			HttpServletResponse response) {
		String course_id = request.getParameter("course_id");
		// Base URL + context path + /control/course_tools/courseRecycle.jsp?course_id=X; an absent
		// parameter appends the text "null".
		StringBuilder recycleRedirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request))
		.append(BbDirectApp.getAppContextPath(request))
		.append("/control/course_tools/courseRecycle.jsp?")
		.append("course_id=").append(course_id); 
		return recycleRedirectUri.toString();
	}

}

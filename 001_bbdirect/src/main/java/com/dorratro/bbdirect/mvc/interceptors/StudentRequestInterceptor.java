/*
 * Student variant of the auth interceptor; its constructor installs a StudentDirect25Auth that the
 * inherited preHandle checks.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import com.dorratro.bbdirect.mvc.auth.StudentDirect25Auth;

public final class StudentRequestInterceptor extends BaseRequestAuthInterceptor {
	public StudentRequestInterceptor() {
		setAuth(new StudentDirect25Auth());
	}

	public void setAuth(StudentDirect25Auth studentDirect25Auth) {
		this.auth = studentDirect25Auth;
	}
}

/*
 * Admin variant of the auth interceptor; its constructor installs the AdminDirect25Auth that the
 * inherited preHandle checks on every request.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import com.dorratro.bbdirect.mvc.auth.AdminDirect25Auth;

public final class AdminRequestInterceptor extends BaseRequestAuthInterceptor {

	public AdminRequestInterceptor() {
		setAuth(new AdminDirect25Auth());
	}

	public void setAuth(AdminDirect25Auth adminDirect25Auth) {
		this.auth = adminDirect25Auth;
	}
}

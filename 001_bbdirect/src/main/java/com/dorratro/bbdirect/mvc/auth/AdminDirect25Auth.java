/*
 * Guards admin-only requests: checkAuthorisation returns normally only when the session is
 * authenticated, the request context holds a user, and that user passes the inherited sysadmin
 * check. Each failure throws an Exception whose message says which check failed, in that order.
 */
package com.dorratro.bbdirect.mvc.auth;

import blackboard.data.user.User;
import blackboard.platform.context.ContextManagerFactory;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

@Service
public class AdminDirect25Auth extends BaseDirect25Auth implements Direct25AuthI {

	@Override
	public final void checkAuthorisation(HttpServletRequest request) throws Exception {

		User user = ContextManagerFactory.getInstance().getContext().getUser();

		if(!isUserAuthenticated(request)) {

			String message = "Access Denied. Authenticated access required.";
			throw new Exception(message);
		}

		if(user==null) {

			throw new Exception("Access Denied. User not found in request context.");	
		}

		if(!isUserSysAdmin(user)) {

			String message = "Access denied. User [PK_ID]: " + user.getId().toExternalString() +" is not a SysAdmin.";
			throw new Exception(message);	
		}
	}
}

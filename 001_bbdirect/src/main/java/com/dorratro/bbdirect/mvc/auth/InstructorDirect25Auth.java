/*
 * Guards instructor pages: checkAuthorisation reads the user and course from the platform request
 * context and denies access by throwing unless the session is authenticated, both are present and
 * the base instructor check passes.
 */
package com.dorratro.bbdirect.mvc.auth;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

@Service
public class InstructorDirect25Auth extends BaseDirect25Auth implements Direct25AuthI {

	@Override
	public final void checkAuthorisation(HttpServletRequest request) throws Exception {

		Context context = ContextManagerFactory.getInstance().getContext();
		User user = context.getUser();
		Course course = context.getCourse();		

		if(!isUserAuthenticated(request)) {

			String message = "Access Denied. Authenticated access required.";
			throw new Exception(message);
		}

		if(user==null) {

			throw new Exception("Access Denied. User not found in the request context.");	
		}

		if(course==null) {

			throw new Exception("Access Denied. Course not found in the request context.");	
		}

		if(!isUserInstructor(user, course)) {

			String message = "Access Denied. Instructor Access only. User [PK_ID]: " + user.getId().toExternalString() 
					+" is not an instructor on the course [PK_ID]: "+course.getId().toExternalString();

			// Only this failure also posts an inline warning to the request before throwing, so
			// the page can show why access was refused; the earlier failures throw without one.
			BbDirectApp.COMMONUTIL.setInlineAlert(message, request, Alert.Type.WARN);

			throw new Exception(message);
		}
	}
}

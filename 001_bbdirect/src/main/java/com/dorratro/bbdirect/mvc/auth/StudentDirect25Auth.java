/*
 * Guards student pages with the same order of checks as the other guards, namely an authenticated
 * session and then a user and a course in the request context, but requires the base student
 * check, which accepts only available STUDENT or GUEST memberships.
 */
package com.dorratro.bbdirect.mvc.auth;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

@Service
public class StudentDirect25Auth extends BaseDirect25Auth implements Direct25AuthI {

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

			throw new Exception("Access Denied. User not found in request context.");	
		}
		
		if(course==null) {

			throw new Exception("Access Denied. Course not found in request context.");	
		}
		
		// An instructor on the course fails here too, since only student and guest roles pass;
		// only the exception carries the message, with no inline alert set.
		if(!isUserStudent(user, course)) {
			
			String message = "Access Denied. Student Access only. User [PK_ID]: " + user.getId().toExternalString() 
					+" is not a Student on the course [PK_ID]: "+course.getId().toExternalString();
			throw new Exception(message);		
		}
	}
}

/*
 * Student version of the course recycle check that replaces the parent's catch-and-redirect
 * behaviour with thrown exceptions. A course needing recycling raises
 * TiiRequiresClassRecycleException, whose message tells the student to contact the instructor.
 * Other failures are logged at warn level and rethrown as TiiException.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import blackboard.data.course.Course;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.mvc.service.TiiClassService;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StudentClassRecycleInterceptor extends AbstractClassRecycleInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		ContextManagerFactory contextManagerFactory = ContextManagerFactory.getInstance();
		Context context = contextManagerFactory.getContext();
		Course course = context.getCourse();
		try {
			if (TiiClassService.classNeedsRecycled(course)) {
				throw new TiiRequiresClassRecycleException("Course "
						+ course.getBatchUid()
						+ " needs recycling. Please contact you course instructor for further assistance.");
			}
			return true;
		} catch (TiiRequiresClassRecycleException tiiCre){
			// This narrower catch must come before the generic one; otherwise the recycle
			// exception would be logged and wrapped in TiiException, losing its own type.
			throw tiiCre;
		} catch (Exception e) {
			logger.warn(e.getMessage());
			throw new TiiException(e.getMessage(), e);
		}
	}

	@Override
	protected String getRedirectURL(HttpServletRequest request,
			HttpServletResponse response) {
		return "/";
	}

}

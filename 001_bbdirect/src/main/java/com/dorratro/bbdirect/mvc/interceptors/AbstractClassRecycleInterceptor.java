/*
 * Spring MVC interceptor base that stops a request when the current Blackboard course, read from
 * the platform context, is flagged by TiiClassService.classNeedsRecycled. The recycle exception is
 * thrown inside the same try block that catches it. That case and any other failure from the check
 * are therefore handled the same way: logged at warn level, answered with a redirect to the URL
 * the subclass returns from getRedirectURL, and preHandle returns false so the handler never runs.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import blackboard.data.course.Course;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.mvc.service.TiiClassService;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public abstract class AbstractClassRecycleInterceptor extends
		HandlerInterceptorAdapter {

	/**
	 * Built with getClass() rather than a fixed class, so log entries name the concrete subclass
	 * that handled the request.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		ContextManagerFactory contextManagerFactory = ContextManagerFactory.getInstance();
		Context context = contextManagerFactory.getContext();
		Course course = context.getCourse();
		try {
			if (TiiClassService.classNeedsRecycled(course)) {
				throw new TiiRequiresClassRecycleException("Course "
						+ course.getBatchUid() + " needs recycling.");
			}
			return true;
		} catch (Exception e) {
			logger.warn(e.getMessage());
			String redirectURL = getRedirectURL(request, response);
			response.sendRedirect(redirectURL);
			return false;
		}
	}

	protected abstract String getRedirectURL(HttpServletRequest request,
			HttpServletResponse response);

}

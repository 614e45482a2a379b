/*
 * Spring interceptor base that runs the subclass-assigned auth checker before each handler. If
 * checkAuthorisation returns normally, the request proceeds; if it throws, the exception is logged
 * at warn level and the user is redirected to the site root.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import com.dorratro.bbdirect.mvc.auth.Direct25AuthI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public abstract class BaseRequestAuthInterceptor extends HandlerInterceptorAdapter {

	private static final Logger logger = LoggerFactory
			.getLogger(BaseRequestAuthInterceptor.class);
	/**
	 * Assigned by each subclass constructor; if it were left null, the resulting
	 * NullPointerException would be caught like an auth failure.
	 */
	protected Direct25AuthI auth;
	
    @Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
	try{
   	 auth.checkAuthorisation(request);
	  return true;
      } catch (Exception e) {
      logger.warn(e.getMessage()); 
      response.sendRedirect("/");
	  return false;
	 }
   }
}

/*
 * Instructor variant of the auth interceptor; its constructor installs an InstructorDirect25Auth
 * that the inherited preHandle consults on each request.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import com.dorratro.bbdirect.mvc.auth.InstructorDirect25Auth;

public final class InstructorRequestInterceptor extends BaseRequestAuthInterceptor {
	 public InstructorRequestInterceptor() {
	      setAuth(new InstructorDirect25Auth());
	    }
     
      public void setAuth(InstructorDirect25Auth instructorDirect25Auth){
	  this.auth = instructorDirect25Auth;
	}  
}

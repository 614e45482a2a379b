// Stand-in for the Blackboard Learn API (host): the host's sign-in and request context.
// A request parameter bb_user=<username> signs that user in for the HTTP session (an unknown or empty name signs out);
// GET <context>/login?bb_user=<username> does the same and answers with the result. Before the web app runs, the
// context gets the signed-in user and the course named by course_id (else the last course this session named).
// Receipts (request attribute "inlineReceipt") set before a redirect are shown on the page the redirect leads to.
package com.dorratro.bbstub;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class StandInFilter implements Filter {

	public static final String USER_ATTRIBUTE = "bb.standin.user";
	public static final String COURSE_ATTRIBUTE = "bb.standin.course";
	public static final String RECEIPT_ATTRIBUTE = "bb.standin.receipt";

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	/** The user signed in on the request's HTTP session, or null. */
	public static User signedIn(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		Object userName = session == null ? null : session.getAttribute(USER_ATTRIBUTE);
		return userName == null ? null : Host.userByName((String) userName);
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		String signIn = request.getParameter("bb_user");
		if (signIn != null) {
			if (Host.userByName(signIn) != null) {
				request.getSession().setAttribute(USER_ATTRIBUTE, signIn);
			} else if (request.getSession(false) != null) {
				request.getSession(false).removeAttribute(USER_ATTRIBUTE);
			}
		}
		User user = signedIn(request);
		if (request.getRequestURI().substring(request.getContextPath().length()).equals("/login")) {
			response.setStatus(user == null ? HttpServletResponse.SC_UNAUTHORIZED : HttpServletResponse.SC_OK);
			response.setContentType("text/plain;charset=UTF-8");
			response.getWriter().print(user == null ? "Not signed in." : "Signed in as " + user.getUserName() + ".");
			return;
		}
		String courseId = request.getParameter("course_id");
		HttpSession session = request.getSession(false);
		if (courseId != null && session != null) {
			session.setAttribute(COURSE_ATTRIBUTE, courseId);
		} else if (session != null) {
			courseId = (String) session.getAttribute(COURSE_ATTRIBUTE);
		}
		Course course = courseId == null ? null : Host.course(courseId);
		if (session != null && session.getAttribute(RECEIPT_ATTRIBUTE) != null) {
			request.setAttribute("inlineReceipt", session.getAttribute(RECEIPT_ATTRIBUTE));
			session.removeAttribute(RECEIPT_ATTRIBUTE);
		}
		Host.setContext(user, course);
		try {
			chain.doFilter(request, response);
		} finally {
			Host.clearContext();
			if (session != null && response.getStatus() == HttpServletResponse.SC_FOUND && request.getAttribute("inlineReceipt") != null) {
				session.setAttribute(RECEIPT_ATTRIBUTE, request.getAttribute("inlineReceipt"));
			}
		}
	}
}

<%-- The assignment's link in the course content: instructors go on to their inbox, everyone else to the student inbox, with the same four parameters. --%>
<%@ page import="blackboard.platform.context.Context,blackboard.platform.context.ContextManagerFactory,com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth,java.net.URLEncoder" %><%
	Context context = ContextManagerFactory.getInstance().getContext();
	StringBuilder target = new StringBuilder(request.getContextPath())
			.append(BaseDirect25Auth.isInstructor(context.getUser(), context.getCourse()) ? "/instructor/inbox" : "/student/inbox");
	char separator = '?';
	for (String name : new String[] {"assign_id", "course_id", "content_id", "course_batch_id"}) {
		String value = request.getParameter(name);
		target.append(separator).append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		separator = '&';
	}
	response.sendRedirect(target.toString());
%>

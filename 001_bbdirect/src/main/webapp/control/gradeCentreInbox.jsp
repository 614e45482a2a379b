<%--
  The attempt handler of an assignment's grade column (TiiBbGradebookService): the grade centre opens
  it with the column's assign_id and content_id and the student's course_membership_id. It opens the
  inbox of the assignment's course for that one student in grade-centre mode (currentGcUser = the
  student's batch uid, courseMembershipIdStr): the instructor inbox for the course's instructors, else
  the student inbox, which shows a student only their own.
--%><%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="blackboard.data.user.User,
            blackboard.platform.context.ContextManagerFactory,
            blackboard.platform.plugin.PlugInUtil,
            com.dorratro.bbdirect.api.TiiAssignment,
            com.dorratro.bbdirect.app.BbDirectApp,
            com.dorratro.bbdirect.dao.DbAssignment,
            com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth,
            java.net.URLEncoder" %><%
    TiiAssignment assignment = new TiiAssignment();
    assignment.setId(Integer.valueOf(request.getParameter("assign_id")));
    assignment = new DbAssignment().read(assignment);
    String membershipId = request.getParameter("course_membership_id");
    User user = ContextManagerFactory.getInstance().getContext().getUser();
    if (assignment.getCoursePkid() == null || membershipId == null || user == null) {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
    }
    User gcUser = BbDirectApp.COMMONUTIL.getCurrentGcUser(membershipId);
    String target = BaseDirect25Auth.isInstructor(user.getId().toExternalString(), assignment.getCoursePkid()) ? "instructor/inbox" : "student/inbox";
    response.sendRedirect(PlugInUtil.getUri("ip", "turnitintool", target)
            + "?assign_id=" + assignment.getId()
            + "&course_id=" + URLEncoder.encode(assignment.getCoursePkid(), "UTF-8")
            + "&content_id=" + URLEncoder.encode(String.valueOf(request.getParameter("content_id")), "UTF-8")
            + "&course_batch_id=" + URLEncoder.encode(assignment.getCourseBatchId(), "UTF-8")
            + "&currentGcUser=" + URLEncoder.encode(gcUser.getBatchUid(), "UTF-8")
            + "&courseMembershipIdStr=" + URLEncoder.encode(membershipId, "UTF-8"));
%>

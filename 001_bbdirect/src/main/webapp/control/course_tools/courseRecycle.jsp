<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="blackboard.data.course.Course, blackboard.data.user.User, blackboard.platform.context.Context,
                 blackboard.platform.context.ContextManagerFactory, com.dorratro.bbdirect.app.BbDirectApp, com.dorratro.bbdirect.dao.DbCommon,
                 com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth, com.dorratro.bbdirect.mvc.service.TiiClassService,
                 com.dorratro.bbdirect.mvc.tiiexception.TiiException, com.dorratro.bbdirect.util.LanguageUtil,
                 com.dorratro.bbdirect.util.RecycleHelper, java.util.TreeMap" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The course tool the code sends an instructor to when a course holds assignment items but has no class (a copied course):
     recycles it from the course its assignment links name, then links each assignment's inbox. Errors go to legacyError. --%>
<%
    Context context = ContextManagerFactory.getInstance().getContext();
    User user = context.getUser();
    Course course = context.getCourse();
    try {
        if (course == null || !BaseDirect25Auth.isInstructor(user, course)) {
            throw new TiiException("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
        }
        boolean recycled = TiiClassService.classNeedsRecycled(course);
        if (recycled) {
            try (RecycleHelper recycleHelper = new RecycleHelper(user, course, BbDirectApp.COMMONUTIL.getBatchIdFromAssignmentLink(course))) {
                recycleHelper.recycle();
            }
        }
        request.setAttribute("language", new LanguageUtil(BbDirectApp.CONFIGURATIONSERVICE.readConfig().getLanguage(), user.getLocale()).getLanguage());
        request.setAttribute("recycled", recycled);
        request.setAttribute("course", course);
        request.setAttribute("assignments", new TreeMap<>(new DbCommon().readAssignmentsForClass(course.getBatchUid())));
    } catch (Exception e) {
        // RecycleHelper's message ends where its cause's begins.
        request.setAttribute("exception", e.getCause() == null ? e : new TiiException(e.getMessage() + " " + e.getCause().getMessage(), e));
        request.getRequestDispatcher("/legacyError").forward(request, response);
        return;
    }
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.recycle_title}"/></title></head>
<body>
<h2><c:out value="${language.recycle_title}"/>: <c:out value="${course.title}"/></h2>
<c:if test="${recycled}"><div class="receipt"><c:out value="${language.recycle_success}"/></div></c:if>
<ul id="assignments">
    <c:forEach var="assignment" items="${assignments}">
        <c:url var="inbox" value="/instructor/inbox">
            <c:param name="assign_id" value="${assignment.key}"/>
            <c:param name="course_id" value="${course.id.toExternalString()}"/>
            <c:param name="content_id" value="${assignment.value.bbContentId}"/>
            <c:param name="course_batch_id" value="${course.batchUid}"/>
        </c:url>
        <li><a href="<c:out value='${inbox}'/>"><c:out value="${assignment.value.title}"/></a></li>
    </c:forEach>
</ul>
</body>
</html>

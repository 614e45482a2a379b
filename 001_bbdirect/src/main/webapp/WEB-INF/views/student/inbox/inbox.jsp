<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Student inbox: the student's own row of one assignment part, the rubric and the feedback on their attempt. --%>
<c:set var="courseId" value="${course.id.toExternalString()}"/>
<c:set var="gradesReleased" value="${postDatePassed or assignment.revealGradesImediately == 1}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.student_inbox_title} - ${assignment.assignmentName}"/></title></head>
<body>
<h2><c:out value="${assignment.assignmentName}"/></h2>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<p id="description"><c:out value="${assignment.description}"/></p>
<p id="links">
    <a href="${navigationLinks.submit}"><c:out value="${language.submit_title}"/></a>
    <c:if test="${assignment.rubricId > 0}">
        | <a id="rubric" target="_blank" href="${contextPath}/student/inbox/rubric/launch?assign_id=${assignment.id}&course_id=${courseId}&partRowId=${activePart.id}"><c:out value="${language.hint_rubric_button_student}"/></a>
    </c:if>
</p>
<p id="parts">
    <c:forEach var="part" items="${parts}">
        <c:choose>
            <c:when test="${part.id == activePart.id}"><strong><c:out value="${part.displayTitle}"/></strong></c:when>
            <c:otherwise><a href="${navigationLinks.inbox}&partRowId=${part.id}"><c:out value="${part.displayTitle}"/></a></c:otherwise>
        </c:choose>
    </c:forEach>
</p>
<table id="part">
    <tr><th><c:out value="${language.start_date}"/></th><td><c:out value="${activePart.startDateLocalised}"/></td>
        <th><c:out value="${language.due_date}"/></th><td><c:out value="${activePart.dueDateLocalised}"/></td>
        <th><c:out value="${language.post_date}"/></th><td><c:out value="${activePart.postDateLocalised}"/></td>
        <th><c:out value="${language.assignment_status}"/></th>
        <td><c:out value="${partStatus == 'active' ? language.assignment_active : partStatus == 'expired' ? language.assignment_ended : language.assignment_not_started}"/></td></tr>
</table>
<table id="inbox">
    <thead><tr><th><c:out value="${language.submission_title}"/></th><th><c:out value="${language.similarity}"/></th>
        <th><c:out value="${language.grade}"/></th><th><c:out value="${language.overall_grade}"/></th>
        <th><c:out value="${language.date_submitted}"/></th><th></th><th></th></tr></thead>
    <tbody>
    <c:forEach var="row" items="${inboxRows}">
        <tr class="inbox-row">
            <td>${row.defaultDvButton}</td>
            <td>${row.similarityDvButton}</td>
            <td>${row.grademarkDvButton}</td>
            <td class="overall-grade">${row.overallGrade}</td>
            <td class="${row.lateClass}"><c:out value="${row.submissionDate}"/></td>
            <td>${row.downloadPaperButton}</td>
            <td>${row.submitPaperLink}</td>
        </tr>
    </c:forEach>
    </tbody>
</table>
<div id="feedback" data-base="${contextPath}/student/inbox/feedback/" data-course-id="${courseId}"
     data-assign-id="${assignment.id}" data-lineitem-id="${assignment.lineItemId}"
     data-user-elvedor-id="${persistedUserDTO.elvedorId}" data-user-batch-id="<c:out value='${persistedUserDTO.batchId}'/>">
    <h3><c:out value="${language.feedback}"/></h3>
    <c:if test="${gradesReleased}">
        <h4><c:out value="${language.sub_title_instructor_comments}"/></h4>
        <p id="instructorComments"></p>
        <h4><c:out value="${language.sub_title_instructor_comments_files}"/></h4>
        <table id="instructorCommentsFiles"></table>
    </c:if>
    <h4><c:out value="${language.sub_title_student_comments}"/></h4>
    <textarea id="studentComments" rows="4" cols="80" placeholder="<c:out value='${language.hint_optional_comments_to_instructor}'/>"></textarea>
    <button type="button" onclick="saveText('saveStudentComments', 'studentComments', '<c:out value="${language.info_message_feedback_saved}"/>')"><c:out value="${language.button_save_feedback}"/></button>
    <h4><c:out value="${language.sub_title_student_comments_files}"/></h4>
    <table id="studentCommentsFiles"></table>
    <p id="feedbackStatus"></p>
</div>
<script>
var launchUrl = '${contextPath}/student/inbox/launch?course_id=${courseId}';
var deleteConfirm = '<c:out value="${language.confirm_delete}"/>';
var removableFiles = ['student'];
var removeLabel = '\u00d7';
</script>
<%@ include file="/WEB-INF/views/common/inbox.jspf" %>
<script>
feedbackCall('readStudentComments', {}, function (data) {
    var comments = document.getElementById('instructorComments');
    if (comments) {
        comments.textContent = data.instructorComments || '<c:out value="${language.no_feedback}"/>';
    }
    document.getElementById('studentComments').value = data.studentComments || '';
});
listFiles();
</script>
</body>
</html>

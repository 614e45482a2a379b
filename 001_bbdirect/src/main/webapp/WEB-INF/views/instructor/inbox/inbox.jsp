<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Instructor inbox of one assignment part; in grade-centre mode (isGradecentre) the one student's row and feedback. --%>
<c:set var="courseId" value="${course.id.toExternalString()}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.inbox_title} - ${assignment.assignmentName}"/></title></head>
<body>
<h2><c:out value="${assignment.assignmentName}"/></h2>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<c:if test="${not isGradecentre}">
<p id="links">
    <a href="${navigationLinks.submit}"><c:out value="${language.submit_title}"/></a> |
    <a href="${navigationLinks.modify}"><c:out value="${language.modify_title}"/></a> |
    <a href="${navigationLinks.editParts}"><c:out value="${language.edit_parts}"/></a> |
    <a href="${navigationLinks.addPart}"><c:out value="${language.add_part}"/></a> |
    <a href="${navigationLinks.modifyInstructors}"><c:out value="${language.modify_instructors}"/></a>
</p>
</c:if>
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
        <th><c:out value="${language.grade}"/></th><td><c:out value="${activePart.maxMarks}"/></td>
        <th><c:out value="${language.assignment_status}"/></th>
        <td><c:out value="${partStatus == 'active' ? language.assignment_active : partStatus == 'expired' ? language.assignment_ended : language.assignment_not_started}"/></td></tr>
</table>
<p>
    <a id="refresh" href="${navigationLinks.inbox}&refresh=1"><c:out value="${language.menu_item_refresh_submissions}"/></a>
    <c:if test="${not empty groups and not isGradecentre}">
        | <label><c:out value="${language.label_group}"/>
        <select id="groupFilter" onchange="filterGroup(this.value)">
            <option value=""><c:out value="${language.option_no_group_filter}"/></option>
            <c:forEach var="group" items="${groups}">
                <option value="${group.groupId}" ${group.groupId == groupId ? 'selected' : ''}><c:out value="${group.groupTitle}"/></option>
            </c:forEach>
        </select></label>
    </c:if>
</p>
<table id="inbox">
    <thead><tr><th><c:out value="${language.label_author}"/></th><th><c:out value="${language.similarity}"/></th>
        <th><c:out value="${language.grade}"/></th><th><c:out value="${language.overall_grade}"/></th>
        <th><c:out value="${language.date_submitted}"/></th><th></th>
        <th></th><th></th><th></th></tr></thead>
    <tbody>
    <c:forEach var="row" items="${inboxRows}">
        <tr class="inbox-row" data-groups="${empty groups ? '' : row.groupIds}">
            <td>${row.defaultDvButton}</td>
            <td>${row.similarityDvButton}</td>
            <td>${row.grademarkDvButton}</td>
            <td class="overall-grade">${row.overallGrade}</td>
            <td class="${row.lateClass}"><c:out value="${row.submissionDate}"/></td>
            <td>${row.studentViewIndicator}</td>
            <td>${row.downloadPaperButton}</td>
            <td>${row.submitPaperLink}</td>
            <td>${row.deletePaperButton}</td>
        </tr>
    </c:forEach>
    </tbody>
</table>
<c:if test="${isGradecentre}">
<div id="feedback" data-base="${contextPath}/instructor/inbox/feedback/" data-course-id="${courseId}"
     data-assign-id="${assignment.id}" data-lineitem-id="${assignment.lineItemId}"
     data-user-elvedor-id="${gcUserDTO.elvedorId}" data-user-batch-id="<c:out value='${gcUserDTO.batchId}'/>">
    <h3><c:out value="${language.feedback}: ${gcUserDTO.firstname} ${gcUserDTO.lastname}"/></h3>
    <h4><c:out value="${language.sub_title_instructor_comments}"/></h4>
    <textarea id="instructorComments" rows="4" cols="80" placeholder="<c:out value='${language.hint_optional_feedback_to_student}'/>"></textarea>
    <button type="button" onclick="saveText('saveFeedbackToStudent', 'instructorComments', '<c:out value="${language.info_message_feedback_saved}"/>')"><c:out value="${language.button_save_feedback}"/></button>
    <h4><c:out value="${language.sub_title_instructor_notes}"/></h4>
    <textarea id="instructorNotes" rows="4" cols="80" placeholder="<c:out value='${language.hint_optional_feedback_between_instructors}'/>"></textarea>
    <button type="button" onclick="saveText('saveInstructorNotes', 'instructorNotes', '<c:out value="${language.info_message_notes_saved}"/>')"><c:out value="${language.button_save_notes}"/></button>
    <h4><c:out value="${language.sub_title_student_comments}"/></h4>
    <p id="studentComments"></p>
    <h4><c:out value="${language.sub_title_instructor_comments_files}"/></h4>
    <table id="instructorCommentsFiles"></table>
    <h4><c:out value="${language.sub_title_student_comments_files}"/></h4>
    <table id="studentCommentsFiles"></table>
    <p id="feedbackStatus"></p>
</div>
</c:if>
<script>
var launchUrl = '${contextPath}/instructor/inbox/launch?assign_id=${assignment.id}&course_id=${courseId}';
var deleteConfirm = '<c:out value="${language.confirm_delete}"/>';
var removableFiles = ['instructor', 'student'];
var removeLabel = '\u00d7';
</script>
<%@ include file="/WEB-INF/views/common/inbox.jspf" %>
<c:if test="${isGradecentre}">
<script>
feedbackCall('readInstructorComments', {}, function (data) {
    document.getElementById('instructorComments').value = data.instructorComments || '';
    document.getElementById('instructorNotes').value = data.instructorNotes || '';
});
feedbackCall('readStudentComments', {}, function (data) {
    document.getElementById('studentComments').textContent = data.studentComments || '<c:out value="${language.no_feedback}"/>';
});
listFiles();
</script>
</c:if>
</body>
</html>

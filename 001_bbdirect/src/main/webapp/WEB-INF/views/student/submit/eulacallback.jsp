<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:url var="submitLink" value="/student/submit">
    <c:param name="assign_id" value="${assign_id}"/>
    <c:param name="course_id" value="${course_id}"/>
    <c:param name="content_id" value="${content_id}"/>
    <c:param name="course_batch_id" value="${course.batchUid}"/>
</c:url>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.submit_title}"/></title></head>
<body>
<p id="eulaMessage"><c:out value="${eulaResponseDTO.ltiMsg}"/></p>
<p><a href="${submitLink}" target="_top"><c:out value="${language.submit_title}"/></a></p>
<%-- The agreement ran in a frame of the submit page: reload that page, now with the form. --%>
<script>if (window.top !== window) { window.top.location.href = '${submitLink}'; }</script>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.submit_title}"/></title></head>
<body>
<h2><c:out value="${language.submit_title}"/>: <c:out value="${assignmentDTO.assignmentName}"/></h2>
<p><a href="${navigationLinks.inbox}"><c:out value="${language.inbox_back}"/></a></p>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<c:set var="courseBatchId" value="${course.batchUid}"/>
<c:set var="context" value="assign_id=${assign_id}&course_id=${course_id}&content_id=${content_id}&course_batch_id=${courseBatchId}"/>

<c:if test="${not empty submissionDTO.paperId}">
<div id="receipt">
    <h3><c:out value="${language.digital_receipt}"/></h3>
    <p><c:out value="${language.digital_receipt_description}"/></p>
    <dl>
        <dt><c:out value="${language.digital_receipt_submission_author}"/></dt><dd><c:out value="${paperOwner.firstname} ${paperOwner.lastname}"/></dd>
        <dt><c:out value="${language.digital_receipt_paper_id}"/></dt><dd id="receiptPaperId"><c:out value="${submissionDTO.paperId}"/></dd>
        <dt><c:out value="${language.digital_receipt_submission_title}"/></dt><dd><c:out value="${submissionDTO.title}"/></dd>
        <dt><c:out value="${language.digital_receipt_assignment_title}"/></dt><dd><c:out value="${assignmentDTO.assignmentName} - ${paperPart.displayTitle}"/></dd>
        <dt><c:out value="${language.digital_receipt_submission_date}"/></dt><dd><c:out value="${submissionDTO.dateSubmitted}"/></dd>
    </dl>
</div>
</c:if>

<c:choose>
<c:when test="${not acceptedEula}">
<div id="eula">
    <p><c:out value="${language.info_message_accept_eula}"/></p>
    <p id="eulaError"></p>
    <iframe id="eulaFrame" title="eula" style="display:none" width="100%" height="400"></iframe>
</div>
<script>
fetch('${contextPath}/student/submit/eulalaunch?${context}', {method: 'POST', headers: {'Content-Type': 'application/json'},
        body: JSON.stringify({launchPresentationReturnUrl: '${launchPresentationReturnUrl}'})})
    .then(function (r) { return r.text(); }).then(function (html) {
        if (html.charAt(0) === '{') { document.getElementById('eulaError').textContent = JSON.parse(html).error; return; }
        var frame = document.getElementById('eulaFrame');
        frame.style.display = 'block';
        frame.srcdoc = html;
    });
</script>
</c:when>
<c:otherwise>
<div id="prechecks"></div>
<p id="alreadySubmitted" style="${isResubmission ? '' : 'display:none'}"><c:out value="${language.already_submitted}"/></p>
<form:form modelAttribute="submissionDTO" method="post" action="${contextPath}/student/submit" enctype="multipart/form-data">
    <input type="hidden" name="assign_id" value="<c:out value='${assign_id}'/>"/>
    <input type="hidden" name="course_id" value="<c:out value='${course_id}'/>"/>
    <input type="hidden" name="content_id" value="<c:out value='${content_id}'/>"/>
    <input type="hidden" name="course_batch_id" value="<c:out value='${courseBatchId}'/>"/>
    <p><label for="partElvedorId"><c:out value="${language.submission_part}"/></label>
        <form:select path="partElvedorId" items="${assignmentPartDTOs}"/></p>
    <p><label for="title"><c:out value="${language.submission_title}"/></label>
        <form:input path="title" size="60" placeholder="${language.placeholder_submission_title}"/> <form:errors path="title"/></p>
    <p><c:out value="${language.submission_type}"/>:
        <c:forEach var="type" items="${submissionTypes}" varStatus="s">
            <label><input type="radio" name="submissionType" value="${type.key}"
                ${type.key == submissionDTO.submissionType or (s.first and empty submissionTypes[submissionDTO.submissionType]) ? 'checked' : ''}/> <c:out value="${type.value}"/></label>
        </c:forEach></p>
    <p><label for="multipartFile"><c:out value="${language.file_to_submit}"/></label>
        <input type="file" id="multipartFile" name="multipartFile"/> <form:errors path="multipartFile"/></p>
    <p><label for="submissionText"><c:out value="${language.text_to_submit}"/></label><br/>
        <form:textarea path="submissionText" rows="10" cols="80" placeholder="${language.placeholder_submission_text}"/> <form:errors path="submissionText"/></p>
    <c:if test="${showDisclaimer}">
    <p id="disclaimerText"><c:out value="${disclaimerText}"/></p>
    <p><form:checkbox path="disclaimer" label="${language.accept_notice}"/> <form:errors path="disclaimer"/></p>
    </c:if>
    <input type="submit" value="<c:out value='${language.button_submit_paper}'/>"/>
</form:form>
<script>
(function () {
    var form = document.getElementById('submissionDTO');
    function post(url, type, body) {
        return fetch('${contextPath}/student/submit/' + url + '?${context}', {method: 'POST', headers: {'Content-Type': type}, body: body})
            .then(function (r) { return r.json(); });
    }
    function sync() {
        var type = form.querySelector('input[name=submissionType]:checked');
        form.multipartFile.disabled = !type || type.value !== 'file';
        form.submissionText.disabled = !type || type.value !== 'text';
    }
    function check() {
        post('hassubmitted', 'application/json', JSON.stringify({partId: form.partElvedorId.value,
            userBatchId: '${user.batchUid}', courseBatchId: '${courseBatchId}'}))
            .then(function (s) { document.getElementById('alreadySubmitted').style.display = s.hasSubmitted ? '' : 'none'; });
    }
    post('precheck', 'text/plain', '${user.batchUid}').then(function (errors) {
        document.getElementById('prechecks').textContent = errors.join(' ');
    });
    form.onchange = function (e) { sync(); if (e.target.tagName === 'SELECT') { check(); } };
    sync();
})();
</script>
</c:otherwise>
</c:choose>
</body>
</html>

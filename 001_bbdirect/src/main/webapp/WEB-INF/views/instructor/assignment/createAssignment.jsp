<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${language.page_header_create}</title></head>
<body>
<h2>${language.page_header_create}</h2>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<form:form modelAttribute="assignmentDTO" method="post" action="${contextPath}/${baseActionUri}">
    <form:errors path="*" element="div" cssClass="error"/>
    <input type="hidden" name="course_id" value="<c:out value='${course_id}'/>"/>
    <input type="hidden" name="content_id" value="<c:out value='${content_id}'/>"/>
    <h3>${language.sub_title_assignment}</h3>
    <p><label for="numParts">${language.number_of_parts}</label> <form:select path="numParts" items="${numPartsOptions}"/></p>
    <p>${language.date_format_tip} HH:mm:ss</p>
    <p><label for="parts0.startDate">${language.start_date}</label> <form:input path="parts[0].startDate" required="required"/>
        <label for="parts0.dueDate">${language.due_date}</label> <form:input path="parts[0].dueDate" required="required"/>
        <label for="parts0.postDate">${language.post_date}</label> <form:input path="parts[0].postDate" required="required"/></p>
    <%@ include file="settings.jspf" %>
    <p><input type="submit" value="${language.create_button}"/></p>
</form:form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${language.modify_title}</title></head>
<body>
<h2>${language.modify_title}</h2>
<p><a href="${navigationLinks.inbox}">${language.inbox_back}</a> | <a href="${navigationLinks.editParts}">${language.edit_parts}</a>
    <c:if test="${assignmentDTO.numParts lt 5}"> | <a href="${navigationLinks.addPart}">${language.add_part}</a></c:if></p>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<form:form modelAttribute="assignmentDTO" method="post" action="${contextPath}/${baseActionUri}">
    <form:errors path="*" element="div" cssClass="error"/>
    <input type="hidden" name="assign_id" value="<c:out value='${assign_id}'/>"/>
    <input type="hidden" name="course_id" value="<c:out value='${course_id}'/>"/>
    <input type="hidden" name="content_id" value="<c:out value='${content_id}'/>"/>
    <form:hidden path="id"/><form:hidden path="bbContentPkId"/><form:hidden path="lineItemId"/><form:hidden path="parentPkId"/>
    <form:hidden path="coursePkId"/><form:hidden path="courseBatchId"/><form:hidden path="numParts"/><form:hidden path="timeCreated"/>
    <h3>${language.sub_title_assignment}</h3>
    <c:if test="${not empty assignmentDTO.parts}">
    <table>
        <tr><th>${language.part_name}</th><th>${language.start_date}</th><th>${language.due_date}</th><th>${language.post_date}</th><th>${language.marks}</th></tr>
        <c:forEach var="part" items="${assignmentDTO.parts}">
        <tr><td><c:out value="${part.displayTitle}"/></td><td><fmt:formatDate value="${part.startDate.time}" pattern="${language.dateTime_format}"/></td>
            <td><fmt:formatDate value="${part.dueDate.time}" pattern="${language.dateTime_format}"/></td>
            <td><fmt:formatDate value="${part.postDate.time}" pattern="${language.dateTime_format}"/></td><td>${part.maxMarks}</td></tr>
        </c:forEach>
    </table>
    </c:if>
    <%@ include file="settings.jspf" %>
    <p><input type="submit" value="${language.button_update_assignment}"/></p>
</form:form>
</body>
</html>

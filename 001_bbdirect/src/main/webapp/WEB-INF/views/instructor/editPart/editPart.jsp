<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${language.edit_parts}</title></head>
<body>
<h2>${language.edit_parts}: <c:out value="${assignmentDTO.assignmentName}"/></h2>
<p><a href="<c:out value='${inboxLink}'/>">${language.inbox_back}</a></p>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<c:set var="ids">assign_id=${assign_id}&course_id=${course_id}&content_id=${content_id}&course_batch_id=${course_batch_id}</c:set>
<form:form modelAttribute="assignmentPartListDTO" method="post" action="${contextPath}/${baseActionUri}?${ids}">
    <form:errors path="*" element="div" cssClass="error"/>
    <p>${language.date_format_tip} HH:mm:ss</p>
    <table>
        <tr><th>${language.part_name}</th><th>${language.start_date}</th><th>${language.due_date}</th><th>${language.post_date}</th><th>${language.marks}</th><th></th></tr>
        <c:forEach var="part" items="${assignmentPartListDTO.parts}" varStatus="s">
        <tr>
            <td><form:hidden path="parts[${s.index}].id"/><form:hidden path="parts[${s.index}].turnitintoolId"/>
                <form:hidden path="parts[${s.index}].elvedorId"/><form:hidden path="parts[${s.index}].tiiTitle"/>
                <form:input path="parts[${s.index}].displayTitle" required="required"/></td>
            <td><form:input path="parts[${s.index}].startDate" required="required"/></td>
            <td><form:input path="parts[${s.index}].dueDate" required="required"/></td>
            <td><form:input path="parts[${s.index}].postDate" required="required"/></td>
            <td><form:input path="parts[${s.index}].maxMarks" type="number" min="0" max="1000"/></td>
            <td><c:if test="${fn:length(assignmentPartListDTO.parts) gt 1}">
                <button type="submit" form="delete-${part.id}" title="${language.delete_part_tooltip}">${language.delete_part}</button></c:if></td>
        </tr>
        </c:forEach>
    </table>
    <p><input type="submit" value="${language.update_parts}"/></p>
</form:form>
<c:forEach var="part" items="${assignmentPartListDTO.parts}">
<form id="delete-${part.id}" method="post" action="${contextPath}/${deleteActionURI}?${ids}" onsubmit="return confirm('${language.confirm_delete_part}')">
    <input type="hidden" name="part_id" value="${part.id}"/>
</form>
</c:forEach>
</body>
</html>

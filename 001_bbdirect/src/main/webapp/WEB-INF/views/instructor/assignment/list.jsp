<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${language.assignment_list_title}</title></head>
<body>
<h2>${language.assignment_list_title}</h2>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>
<p id="empty"<c:if test="${not empty assignments}"> hidden</c:if>>${language.assignment_list_empty}</p>
<table id="assignments">
    <c:forEach var="assignment" items="${assignments}">
    <tr id="assignment-${assignment.id}">
        <td><a href="<c:out value='${assignment.viewLink}'/>"><c:out value="${assignment.assignmentName}"/></a></td>
        <td><a href="<c:out value='${assignment.modifyLink}'/>">${language.assignment_list_button_modify}</a></td>
        <td><button type="button" onclick="deleteAssignment(${assignment.id})">${language.assignment_list_button_delete}</button></td>
    </tr>
    </c:forEach>
</table>
<script>
function deleteAssignment(id) {
    if (!confirm('${language.assignment_list_delete_confirm}')) { return; }
    var xhr = new XMLHttpRequest();
    xhr.open('POST', '${contextPath}/${baseActionUri}/delete?course_id=${course_id}');
    xhr.setRequestHeader('Content-Type', 'application/json');
    xhr.onload = function () {
        if (xhr.status !== 200) { alert(JSON.parse(xhr.responseText)); return; }
        var row = document.getElementById('assignment-' + id);
        row.parentNode.removeChild(row);
        document.getElementById('empty').hidden = JSON.parse(xhr.responseText) > 0;
    };
    xhr.send(JSON.stringify(id));
}
</script>
</body>
</html>

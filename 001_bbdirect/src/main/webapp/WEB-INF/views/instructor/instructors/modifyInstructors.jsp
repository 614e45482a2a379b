<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<%-- The class's instructors in the remote service (each with an unlink form) and the course's instructors not yet in it. --%>
<c:set var="classId" value="${instructors.classDTO.elvedorId}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.modify_instructors}"/></title></head>
<body>
<h2><c:out value="${language.modify_instructors}"/></h2>
<p><a href="<c:out value='${navigationLinks.inbox}'/>"><c:out value="${language.inbox_back}"/></a></p>
<jsp:include page="/WEB-INF/views/common/receipt.jsp"/>

<h3><c:out value="${language.enrolled_instructors}"/></h3>
<table id="tiiInstructors">
    <tr><th><c:out value="${language.first_name}"/></th><th><c:out value="${language.last_name}"/></th><th><c:out value="${language.email}"/></th><th></th></tr>
    <c:forEach var="entry" items="${instructors.tiiInstructors}">
        <tr>
            <td><c:out value="${entry.value.firstname}"/></td>
            <td><c:out value="${entry.value.lastname}"/></td>
            <td><c:out value="${entry.value.email}"/></td>
            <td>
                <form method="post" action="<c:out value='${navigationLinks.modifyInstructorsUnlink}'/>">
                    <input type="hidden" name="unlink" value="${entry.value.memberships[classId]}"/>
                    <input type="submit" value="<c:out value='${language.unlink}'/>"/>
                </form>
            </td>
        </tr>
    </c:forEach>
</table>

<h3><c:out value="${language.add_instructor}"/></h3>
<c:choose>
    <c:when test="${empty instructors.bbInstructors}"><p><c:out value="${language.no_enrollments}"/></p></c:when>
    <c:otherwise>
        <form:form modelAttribute="instructors" method="post" action="${navigationLinks.modifyInstructors}"
                   onsubmit="this.nonEnrolledTutors.value = this.nonEnrolledUser.options[this.nonEnrolledUser.selectedIndex].text;">
            <label for="nonEnrolledUser"><c:out value="${language.select_user}"/></label>
            <form:select path="nonEnrolledUser" items="${instructors.bbInstructors}"/>
            <input type="hidden" name="nonEnrolledTutors" value=""/>
            <input type="submit" value="<c:out value='${language.add_instructor}'/>"/>
        </form:form>
    </c:otherwise>
</c:choose>
</body>
</html>

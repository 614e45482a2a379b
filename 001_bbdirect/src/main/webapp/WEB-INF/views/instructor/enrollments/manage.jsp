<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The course's instructors or learners with their membership of the class; the script reads and changes them through the page's JSON endpoints. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.manage_elvedor_enrollments}"/></title></head>
<body>
<h2><c:out value="${language.manage_elvedor_enrollments}"/></h2>
<p>
    <button type="button" onclick="load('instructor')"><c:out value="${language.instructors_tab}"/></button>
    <button type="button" onclick="load('learner')"><c:out value="${language.learners_tab}"/></button>
</p>
<p id="message"></p>
<table id="enrollments" data-base="<c:out value='${contextPath}/instructor/enrollments'/>" data-course="<c:out value='${course_id}'/>"
       data-enroll="<c:out value='${language.enroll}'/>" data-unenroll="<c:out value='${language.unenroll}'/>"
       data-none="<c:out value='${language.no_enrollments}'/>" data-failed="<c:out value='${language.enrollment_failed}'/>">
    <thead><tr><th><c:out value="${language.first_name}"/></th><th><c:out value="${language.last_name}"/></th><th><c:out value="${language.email}"/></th><th></th></tr></thead>
    <tbody></tbody>
</table>
<script>
var table = document.getElementById('enrollments'), texts = table.dataset, role = 'instructor';
var course = 'course_id=' + encodeURIComponent(texts.course);

function call(method, url, done) {
    var xhr = new XMLHttpRequest();
    xhr.open(method, url);
    xhr.setRequestHeader('Accept', 'application/json');
    xhr.onload = function () {
        if (xhr.status == 200) {
            done(JSON.parse(xhr.responseText));
        } else {
            document.getElementById('message').textContent = texts.failed + ': ' + xhr.responseText;
        }
    };
    xhr.send();
}

function load(newRole) {
    role = newRole;
    call('GET', texts.base + '?' + course + '&role=' + role, function (enrollments) {
        var body = table.tBodies[0];
        body.innerHTML = '';
        document.getElementById('message').textContent = enrollments.length ? '' : texts.none;
        enrollments.sort(function (a, b) { return (a.lastName + a.firstName).localeCompare(b.lastName + b.firstName); });
        enrollments.forEach(function (enrollment) {
            var row = body.insertRow(), button = document.createElement('button');
            [enrollment.firstName, enrollment.lastName, enrollment.email].forEach(function (text) { row.insertCell().textContent = text; });
            button.type = 'button';
            if (enrollment.membershipId) {
                button.textContent = texts.unenroll;
                button.onclick = function () {
                    call('DELETE', texts.base + '/' + enrollment.membershipId + '?' + course + '&userPkId=' + encodeURIComponent(enrollment.DT_RowId), reload);
                };
            } else {
                button.textContent = texts.enroll;
                button.onclick = function () {
                    call('POST', texts.base + '/' + encodeURIComponent(enrollment.DT_RowId) + '?' + course + '&role=' + role, reload);
                };
            }
            row.insertCell().appendChild(button);
        });
    });
}

function reload() {
    load(role);
}

load(role);
</script>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Helpdesk: a category, then one of its issues, then that issue's solution (the script asks the page's two POST endpoints). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.help_title}"/></title></head>
<body>
<h2><c:out value="${language.help_title}"/></h2>
<c:if test="${statusCode != 200}"><p class="error"><c:out value="${statusCode} ${statusMessage}"/></p></c:if>
<p>
    <select id="category">
        <c:forEach var="option" items="${categoryOptions}">
            <option value="<c:out value='${option.key}'/>"><c:out value="${option.value}"/></option>
        </c:forEach>
    </select>
    <select id="subCategory"><option value=""><c:out value="${categoryOptions['choose']}"/></option></select>
</p>
<div id="solution"></div>
<p><a target="_blank" href="<c:out value='${helpdeskFormBaseUrl}?userType=${userType}&name=${name}&email=${email}&integration=${integration}&auth=${auth}&integration_version=${integration_version}&account_id=${account_id}&class_id=${class_id}'/>"><c:out value="${language.help_hint}"/></a></p>
<script>
var base = '<c:out value="${contextPath}/instructor/helpdesk"/>', course = '?course_id=' + encodeURIComponent('<c:out value="${course_id}"/>');
var category = document.getElementById('category'), subCategory = document.getElementById('subCategory'), solution = document.getElementById('solution');

function post(url, type, body, done) {
    var xhr = new XMLHttpRequest();
    xhr.open('POST', url + course);
    xhr.setRequestHeader('Content-Type', type);
    xhr.onload = function () { done(xhr.responseText); };
    xhr.send(body);
}

category.onchange = function () {
    solution.innerHTML = '';
    subCategory.length = 1;
    if (category.value != 'choose') {
        post(base + '/subcategory', 'text/plain', category.value, function (text) {
            var options = JSON.parse(text);
            Object.keys(options).forEach(function (key) { subCategory.add(new Option(options[key], key)); });
        });
    }
};

subCategory.onchange = function () {
    solution.innerHTML = '';
    if (subCategory.value != '') {
        post(base + '/solution', 'application/json', JSON.stringify({category: category.value, subCategory: Number(subCategory.value)}),
            function (html) { solution.innerHTML = html; });
    }
};
</script>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${not empty language ? language.error_page_title : 'Error'}"/></title></head>
<body>
<div class="error">
    <h2><c:out value="${not empty language ? language.error_page_title : 'Error'}"/></h2>
    <p id="errorMessage"><c:out value="${exception.message}"/></p>
    <p><small>v<c:out value="${version.major}.${version.minor}.${version.patch}"/></small></p>
</div>
</body>
</html>

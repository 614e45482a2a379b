<%-- The host's inline receipts (messages) for this request. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:forEach var="message" items="${requestScope.inlineReceipt}">
    <div class="receipt">${message}</div>
</c:forEach>

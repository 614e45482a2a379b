<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="config" value="${tiiConfig}"/>
<c:set var="locked" value="${not pseudoEditable}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${language.account_settings_header}"/></title></head>
<body>
<h2><c:out value="${language.account_settings_header}"/></h2>
<jsp:include page="../common/receipt.jsp"/>
<div id="status" class="alert ${alertClass}">${status}</div>
<form method="post" action="${contextPath}/admin/config">
    <div>${formBuilder.getConfigAccountId(config.accountId)}</div>
    <div>${formBuilder.getConfigSecretKey(config.secretKey)}</div>
    <div>${formBuilder.getConfigAPIURL(config.apiUrl)}</div>
    <div>${formBuilder.getConfigEnableGradeMark(config.grademark)}</div>
    <div>${formBuilder.getConfigEnableInstitutionalRepository(config.institutionalRepository)}</div>
    <div>${formBuilder.getConfigEnableAnonymous(config.anonymous)}</div>
    <div>${formBuilder.getConfigEnableErater(config.erater)}</div>
    <div>${formBuilder.getConfigEnableTranslatedMatching(config.translatedMatching)}</div>
    <div>${formBuilder.getConfigEnablePeerMark(config.peerMark)}</div>
    <div>${formBuilder.getConfigEnableRemoteSubmissions(config.remoteSubmissions)}</div>
    <div>${formBuilder.getConfigEnableAutoRefreshSubmissions(config.autoRefreshSubmissions)}</div>
    <div>${formBuilder.getConfigSetDebugType(config.debugType)}</div>
    <div>${formBuilder.getConfigDisclaimer(config.disclaimer)}</div>
    <div>${formBuilder.getConfigDefaultLanguage(config.language)}</div>
    <div>${formBuilder.getConfigStoreLocally(config.storeSubmissions)}</div>
    <div>${formBuilder.getConfigPreserveDates(config.preserveDatesRecycle)}</div>
    <div>${formBuilder.getConfigInboxDensity(config.inboxDensity)}</div>
    <div>${formBuilder.getConfigNonSubmittedUsers(config.nonSubmittedUsers)}</div>
    <div>${formBuilder.getConfigPseudo(config.pseudoStudents, locked)}</div>
    <div>${formBuilder.getConfigPseudoSalt(config.salt, locked)}</div>
    <div>${formBuilder.getConfigAnonFname(config.anonFname, locked)}</div>
    <div>${formBuilder.getConfigAnonSname(config.anonSname, locked)}</div>
    <input type="submit" value="<c:out value='${language.button_update_configuration}'/>"/>
</form>
</body>
</html>

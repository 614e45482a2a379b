/*
 * Holds one set of connection and feature settings as a mutable bean: credentials and API
 * endpoint, optional proxy details, display strings and a long run of Integer switches. Most
 * setters store their argument unchanged, but the anonymous first name, anonymous surname and
 * domain setters replace blank input with a fixed default. Two read paths add logic:
 * getPreserveDatesRecycle turns an unset value into 0, and isAutoRefreshSubmissionsEnabled turns
 * the Integer switch into a boolean. Nothing is filled in at construction, so every field starts
 * as null.
 */
package com.dorratro.bbdirect.api;

import org.apache.commons.lang3.StringUtils;

/**
 * A TiiConfig
 * A class for representing the account identifiers that are used to connect
 * to the Центр плагиата remote service.
 */

public class TiiConfig {

	/**
	 * The account identifier and secret key are plain strings, and their getters return them
	 * exactly as stored.
	 */
	private String accountId;
	private String secretKey;
	private String apiUrl;
	private String disclaimer;
	/**
	 * The Integer settings from here on are boxed, so each reads as null until its setter runs.
	 * Callers that unbox one directly need a value to be present, and only preserveDatesRecycle
	 * has a default on the getter side.
	 */
	private Integer grademark;
	private Integer anonymous;
	private Integer logging;
	private String language;
	private Integer emailNotification;
	/**
	 * Proxy host, port and credentials are stored independently, and nothing here checks that they
	 * are set together.
	 */
	private String proxyUrl;
	private Integer proxyPort;
	private String proxyUsername;
	private String proxyPassword;
	private Integer institutionalRepository;
	private Integer reuseOption;
	private Integer erater;
	private Integer storeSubmissions;
	private Integer translatedMatching;
	private Integer continuous;
	private String salt;
	private String domain;
	private Integer pseudoStudents;
	private String anonFname;
	private String anonSname;
	private Integer inboxDensity;
	private Integer nonSubmittedUsers;
	private Integer preserveDatesRecycle;
	private Integer peerMark;
	private Integer remoteSubmissions;
	private Integer debugType;
	// 0 - No auto-refresh, 1 - auto-refresh
	private Integer autoRefreshSubmissions;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	public Integer getGrademark() {
		return grademark;
	}

	public void setGrademark(Integer grademark) {
		this.grademark = grademark;
	}

	public Integer getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(Integer anonymous) {
		this.anonymous = anonymous;
	}

	public Integer getLogging() {
		return logging;
	}

	public void setLogging(Integer logging) {
		this.logging = logging;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Integer getEmailNotification() {
		return emailNotification;
	}

	public void setEmailNotification(Integer emailNotification) {
		this.emailNotification = emailNotification;
	}

	public String getProxyUrl() {
		return proxyUrl;
	}

	public void setProxyUrl(String proxyUrl) {
		this.proxyUrl = proxyUrl;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public Integer getInstitutionalRepository() {
		return institutionalRepository;
	}

	public void setInstitutionalRepository(Integer institutionalRepository) {
		this.institutionalRepository = institutionalRepository;
	}

	public Integer getReuseOption() {
		return reuseOption;
	}

	public void setReuseOption(Integer reuseOption) {
		this.reuseOption = reuseOption;
	}

	public Integer getErater() {
		return erater;
	}

	public void setErater(Integer erater) {
		this.erater = erater;
	}

	public Integer getStoreSubmissions() {
		return storeSubmissions;
	}

	public void setStoreSubmissions(Integer storeSubmissions) {
		this.storeSubmissions = storeSubmissions;
	}

	public Integer getTranslatedMatching() {
		return translatedMatching;
	}

	public void setTranslatedMatching(Integer translatedMatching) {
		this.translatedMatching = translatedMatching;
	}

	public Integer getContinuous() {
		return continuous;
	}

	public void setContinuous(Integer continuous) {
		this.continuous = continuous;
	}

	public String getProxyUsername() {
		return proxyUsername;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	public Integer getPseudoStudents() {
		return pseudoStudents;
	}

	public void setPseudoStudents(Integer pseudoStudent) {
		this.pseudoStudents = pseudoStudent;
	}

	public String getAnonFname() {
		return anonFname;
	}

	/**
	 * isBlank covers null, empty and whitespace-only text, so "" or "   " both become "Student".
	 * The default applies only when this setter is called; a fresh object still returns null.
	 */
	public void setAnonFname(String anonFname) {
		// Set default name if not set
		if (anonFname == null || StringUtils.isBlank(anonFname)) {
			anonFname = "Student";
		}
		this.anonFname = anonFname;
	}

	public String getAnonSname() {
		return anonSname;
	}

	/**
	 * The rule is the same as for the first name: null, "" or whitespace gives "User". Any other
	 * text is kept as passed, including text with surrounding spaces.
	 */
	public void setAnonSname(String anonSname) {
		// If not set, set to default name
		if (anonSname == null || StringUtils.isBlank(anonSname)) {
			anonSname = "User";
		}
		this.anonSname = anonSname;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getDomain() {
		return domain;
	}

	/**
	 * Blank or null input is replaced by the built-in default domain, and a non-blank value is
	 * stored untrimmed.
	 */
	public void setDomain(String domain) {
		
		// Set default domain if not set
		if (domain == null || StringUtils.isBlank(domain)) {
			domain = "tiibb.com";
		}
		
		this.domain = domain;
	}

	public Integer getInboxDensity() {
		return inboxDensity;
	}

	public void setInboxDensity(Integer inboxDensity) {
		this.inboxDensity = inboxDensity;
	}
	
	public Integer getNonSubmittedUsers() {
		return nonSubmittedUsers;
	}

	public void setNonSubmittedUsers(Integer nonSubmittedUsers) {
		this.nonSubmittedUsers = nonSubmittedUsers;
	}

	public Integer getPreserveDatesRecycle() {
		// Unlike the other Integer getters, this one reports an unset value as 0 rather than null.
		return preserveDatesRecycle == null ? 0 : preserveDatesRecycle;
	}

	public void setPreserveDatesRecycle(Integer preserveDatesRecycle) {
		this.preserveDatesRecycle = preserveDatesRecycle;
	}

	public Integer getPeerMark() {
		return peerMark;
	}

	public void setPeerMark(Integer peerMark) {
		this.peerMark = peerMark;
	}

	public Integer getRemoteSubmissions() {
		return remoteSubmissions;
	}

	public void setRemoteSubmissions(Integer remoteSubmissions) {
		this.remoteSubmissions = remoteSubmissions;
	}

	public Integer getDebugType() {
		return debugType;
	}

	public void setDebugType(Integer debugType) {
		this.debugType = debugType;
	}

	public void setAutoRefreshSubmissions(Integer autoRefresh) {
		this.autoRefreshSubmissions = autoRefresh;
	}

	public Integer getAutoRefreshSubmissions() {
		return this.autoRefreshSubmissions;
	}

	public boolean isAutoRefreshSubmissionsEnabled() {
		 // Precondition: setAutoRefreshSubmissions must have received a non-null value, because
		 // equals is called on the field itself. Integer.equals compares by value, so only 1 gives
		 // true, while 0, 2 or -1 give false.
		 return this.autoRefreshSubmissions.equals(1);
	}
}

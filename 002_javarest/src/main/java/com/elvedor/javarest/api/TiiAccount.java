/*
 * Plain settings holder in which every field is stored and returned as is, with three exceptions:
 * language is normalised when read, and debug and apiVersion start with defaults. Numeric and
 * Boolean settings use wrapper types, so a setting that was never set is null rather than zero or
 * false.
 */
package com.elvedor.javarest.api;

import com.elvedor.javarest.constants.Debug;

/**
 * Connection and identity settings for the API. ElvedorAPI hands this object to each service it
 * builds, so it should be filled in before the first call.
 */
public class TiiAccount {
    private String apiBaseUrl;
    private Integer integrationId;
    private String sharedKey;
    private Integer accountId;
    private String language;
    private Boolean useProxy;
    private String proxyUrl;
    private Integer proxyPort;
    private String proxyProtocol;
    /**
     * Starts as Debug.Type.NONE rather than null, so getDebug returns null only after
     * setDebug(null).
     */
    private Debug.Type debug = Debug.Type.NONE;
    /**
     * Starts as "/v1", leading slash included. setApiVersion replaces the whole string.
     */
    private String apiVersion = "/v1";
    private String pluginVersion;
    private String blackboardVersion;
    private String blackboardDatabaseType;

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public Integer getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(Integer integrationId) {
        this.integrationId = integrationId;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns "en_us" when no language was set, and otherwise the stored value in lower case: for
     * example "EN_GB" comes back as "en_gb". The field itself keeps the caller's casing. An empty
     * string comes back empty and is not replaced by the default.
     */
    public String getLanguage() {
        return (language == null) ? "en_us" : language.toLowerCase();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getUseProxy() {
        return useProxy;
    }

    public void setUseProxy(Boolean useProxy) {
        this.useProxy = useProxy;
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

    public String getProxyProtocol() {
        return proxyProtocol;
    }

    public void setProxyProtocol(String proxyProtocol) {
        this.proxyProtocol = proxyProtocol;
    }

    public Debug.Type getDebug() {
        return debug;
    }

    public void setDebug(Debug.Type debug) {
        this.debug = debug;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getBlackboardVersion() {
        return blackboardVersion;
    }

    public void setBlackboardVersion(String blackboardVersion) {
        this.blackboardVersion = blackboardVersion;
    }

    public String getBlackboardDatabaseType() {
        return blackboardDatabaseType;
    }

    public void setBlackboardDatabaseType(String blackboardDatabaseType) {
        this.blackboardDatabaseType = blackboardDatabaseType;
    }
}

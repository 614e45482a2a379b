package com.dorratro.bbdirect.service;

import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbConfig;
import com.dorratro.bbdirect.mvc.service.PlatformService;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.constants.Debug;
import com.elvedor.javarest.exception.ElvedorSDKException;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds SDK API clients from the stored plugin configuration.
 */
public class ConfigurationService {

    /**
     * Gets the API instance from the configuration.
     *
     * @return A new instance of an API object, or null if the settings are missing.
     * @throws Exception
     */
    public ElvedorAPI getApi() throws Exception {
        return getAPI(null);
    }

    /**
     * Gets the API instance from the configuration for a specific course language.
     *
     * @param language
     *            The language of the course.
     * @return A new instance of an API object, or null if the settings are missing.
     * @throws Exception
     */
    public ElvedorAPI getAPI(String language) throws Exception {
        // readConfig may first store legacy settings, so this call can write to the configuration
        // store.
        TiiConfig config = readConfig();

        String enc_language;

        ElvedorAPI api = null;
        TiiAccount account = null;

        // A null or empty language is passed to the account unchanged.
        if (null == language || language.isEmpty()) {
            enc_language = language;
        } else {
            // "zh_cn" in any case is sent as "zh-hans". Other languages are URL-encoded, so
            // "en_US" stays as it is and a space becomes "+".
            if (language.equalsIgnoreCase("zh_cn")) {
                enc_language = URLEncoder.encode("zh-hans","UTF-8");
            } else {
                enc_language = URLEncoder.encode(language,"UTF-8");
            }
        }

        // Without an account id no client is built and null is returned, so callers must check.
        // The id must parse as an int or NumberFormatException escapes.
        if (config.getAccountId() != null && !StringUtils.isBlank(config.getAccountId())) {
            account = new TiiAccount();
            account.setAccountId(Integer.parseInt(config.getAccountId()));
            // Strips the "/api.asp" suffix, so "x/api.asp" becomes "x". A missing URL gives an
            // empty base URL.
            account.setApiBaseUrl((config.getApiUrl()!=null)?config.getApiUrl().replace("/api.asp",""):"");
            account.setIntegrationId(13);
            account.setSharedKey(config.getSecretKey());
            account.setUseProxy(false);
            account.setLanguage(enc_language);
            // The stored debug type is unboxed here, so a null value throws NullPointerException.
            account.setDebug(getDebugType(config.getDebugType()));
            account.setPluginVersion(PlatformService.pluginVersion());
            account.setBlackboardVersion(PlatformService.blackboardVersion());
            account.setBlackboardDatabaseType(PlatformService.blackboardDatabaseType());

            api = new ElvedorAPI();
            api.setAccount(account);
        }

        account = null;
        config = null;

        return api;
    }

    /**
     * Tests the credentials for the API.
     *
     * @return The status of the test.
     * @throws ElvedorSDKException
     */
    public APIResponse testApiConnection() throws ElvedorSDKException {
        try {
            // The client is closed after the test. A null client is skipped by try-with-resources
            // and leads to "Check Settings".
            try (ElvedorAPI api = getAPI(null)) {
                if (api == null) {
                    throw new ElvedorSDKException("Check Settings");
                }
                return api.testConnection();
            }
        } catch (Exception e) {
            // Every failure, including "Check Settings", reaches callers as the cause of a new
            // ElvedorSDKException.
            throw new ElvedorSDKException(e);
        }
    }

    /**
     * Read the plugin configuration.
     *
     * @return The plugin configuration.
     * @throws Exception
     */
    public final TiiConfig readConfig() throws Exception {
        DbConfig iConfig = new DbConfig();
        // get default config entity
        TiiConfig config = iConfig.read();

        //Check to see if legacy settings exist
        if(config.getGrademark()==null) {
            // A missing grademark setting is treated as not yet migrated. Legacy settings are
            // stored and re-read, so later calls skip this branch.
            TiiConfig legacyConfig = BbDirectApp.COMMONUTIL.readLegacyConfig();
            iConfig.add(legacyConfig);
            config = iConfig.read();
        }
        return config;
    }

    /**
     * Gets debug type
     *
     * @param type
     * @return Debug Type.
     */
    private Debug.Type getDebugType(Integer type){
        // Stored codes 0 to 3 map to debug levels, and any other number means NONE.
        switch(type){
            case 0:
                return Debug.Type.NONE;
            case 1:
                return Debug.Type.INCOMING;
            case 2:
                return Debug.Type.OUTGOING;
            case 3:
                return Debug.Type.ALL;
            default:
                return Debug.Type.NONE;
        }
    }
}

/*
 * Checks connectivity by sending a GET to "/status/connection" through the lazily created
 * BaseService client and parsing the reply body into a TiiStatus.
 */
package com.elvedor.javarest.service;

import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiStatus;
import com.elvedor.javarest.rest.Client;

/**
 * Checks whether the account can reach the Elvedor API.
 */
public class APIStatusService extends BaseService {

    /**
     * BaseService throws ElvedorSDKException for a null account.
     */
    public APIStatusService(TiiAccount account)
    throws ElvedorSDKException {
        super(account);
    }

    public APIResponse testConnection() throws ElvedorSDKException {
        APIResponse apiResponse;
        // An empty data string means nothing is appended to the endpoint URL.
        apiResponse = this.getClient().execute("/status/connection", "", Client.HttpMethod.GET);
        // Gateway errors have already thrown here. A null body parses to a null TiiStatus.
        apiResponse.setTiiStatus(gson.fromJson(apiResponse.getResponse(), TiiStatus.class));
        return apiResponse;
    }
}

package com.elvedor.javarest.service;

import com.google.gson.Gson;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.rest.Client;

/**
 * Shared base for services. It holds the account, a lazily built Client and the Gson used to parse
 * responses.
 */
public class BaseService {

    protected TiiAccount account;
    protected Client client;
    protected Gson gson;

    public BaseService(TiiAccount account)
    throws ElvedorSDKException {
        // A null account is rejected here, before any Client can be built from it.
        if (account == null) {
            throw new ElvedorSDKException("Failed to instantiate Object. Null TiiAccount provided.");
        } else {
            this.account = account;
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    protected Client getClient() {
        // Built on first use unless a subclass has already set client.
        if (client == null) {
            this.client = new Client(this.account);
        }
        return client;
    }
    /**
     * Ensures the id string contains a comma to target the correct endpoint for services that accept 
     * only one or many ids
     * @param str comma separated ids
     * @return the ids, with a trailing comma if there was no comma
     */
    protected String ensureIdArray(String str){
        // An empty string becomes ",".
        return !str.contains(",") ? str + "," : str;
    }
}

package com.elvedor.javarest.service;

import com.google.gson.reflect.TypeToken;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiClass;
import com.elvedor.javarest.rest.Client;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;

/**
 * Class calls. Each call parses the response body into TiiClass objects, except delete.
 */
public class ClassService extends BaseService {

    public ClassService(TiiAccount account) throws ElvedorSDKException {
        super(account);
    }

    /**
     * Searches for classes by title and optional filters
     *
     * @param tiiClass Set parameters for discover class
     * @return API response containing matched class details
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse discoverClasses(TiiClass tiiClass) throws ElvedorSDKException {
        APIResponse apiResponse;
        // The query string from getClassSearchParams is appended directly, for example
        // "/classes/find?title=Intro".
        apiResponse = this.getClient().execute("/classes/find", getClassSearchParams(tiiClass), Client.HttpMethod.GET);
        apiResponse.setTiiClass(gson.fromJson(apiResponse.getResponse(), TiiClass.class));
        return apiResponse;
    }

    /**
     * Provide the Elvedor class ID that you want to read
     *
     * @param tiiClass Set parameters for read class
     * @return API response for the desired class
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse readClass(TiiClass tiiClass) throws ElvedorSDKException {
        APIResponse apiResponse;
        // The class id follows the trailing slash, for example "/classes/12".
        apiResponse = this.getClient().execute("/classes/", tiiClass.getClassId().toString(), Client.HttpMethod.GET);
        apiResponse.setTiiClass(gson.fromJson(apiResponse.getResponse(), TiiClass.class));
        return apiResponse;
    }
    
    /**
     * Provide the Elvedor class IDs that you want to read
     * @param tiiClass Set the class IDs to read
     * @return API response for the desired classes
     * @throws ElvedorSDKException 
     */
    public APIResponse readClasses(TiiClass tiiClass) throws ElvedorSDKException{
        APIResponse apiResponse;
        // A single id becomes "12,", so the list endpoint is used. The body is parsed as a list of
        // TiiClass.
        apiResponse = this.getClient().execute("/classes/", ensureIdArray(StringUtils.join(tiiClass.getClassIds(), ",")), Client.HttpMethod.GET);
        apiResponse.setTiiClasses(gson.fromJson(apiResponse.getResponse(), new TypeToken<ArrayList<TiiClass>>() {}.getType()));
        return apiResponse;
    }

    /**
     * Provide the Elvedor Class ID you wish to delete
     *
     * @param tiiClass Set parameters for delete class
     * @return API response
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse deleteClass(TiiClass tiiClass) throws ElvedorSDKException {
        // DEL responses carry no body text, so nothing is parsed.
        return this.getClient().execute("/classes/", tiiClass.getClassId().toString(), Client.HttpMethod.DEL);
    }

    /**
     * Creates a new class
     *
     * @param tiiClass Set parameters for new classes
     * @return API response with the newly created class
     * @throws ElvedorSDKException
     */
    public APIResponse createClass(TiiClass tiiClass) throws ElvedorSDKException {
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/classes", tiiClass, Client.HttpMethod.POST);
        apiResponse.setTiiClass(gson.fromJson(apiResponse.getResponse(), TiiClass.class));
        return apiResponse;
    }

    /**
     * Updates parameters for the provided class
     *
     * @param tiiClass Set parameters for update classes
     * @return API response with updated class details
     * @throws ElvedorSDKException
     */
    public APIResponse updateClass(TiiClass tiiClass) throws ElvedorSDKException {
        APIResponse apiResponse;
        // The id goes in the path, and the whole class object is sent as the JSON body.
        apiResponse = this.getClient().execute("/classes/" + tiiClass.getClassId().toString(), tiiClass, Client.HttpMethod.PUT);
        apiResponse.setTiiClass(gson.fromJson(apiResponse.getResponse(), TiiClass.class));
        return apiResponse;
    }

    /**
     * Builds only a query string with encoded values, starting with "?". Title is required; the
     * other filters are added only when they are set.
     */
    private String getClassSearchParams(TiiClass tiiClass) {
        if (tiiClass.getTitle() == null || tiiClass.getTitle().isEmpty()) {
            // Thrown before any request is sent, so a missing title never reaches the API.
            throw new ElvedorSDKException("Class Title is a required field");
        }
        URIBuilder uriBuilder = new URIBuilder();
        uriBuilder.addParameter("title", tiiClass.getTitle());
        if (tiiClass.getDateFrom() != null) {
            uriBuilder.addParameter("date_from", tiiClass.getDateFrom());
        }
        if (tiiClass.getIntegrationId() != null) {
            uriBuilder.addParameter("integration_id", tiiClass.getIntegrationId().toString());
        }
        if (tiiClass.getUserId() != null) {
            uriBuilder.addParameter("user_id", tiiClass.getUserId().toString());
        }
        if (tiiClass.getUserRole() != null) {
            uriBuilder.addParameter("user_role", tiiClass.getUserRole());
        }
        return uriBuilder.toString();
    }
}

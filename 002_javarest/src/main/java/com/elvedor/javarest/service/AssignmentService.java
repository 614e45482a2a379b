package com.elvedor.javarest.service;

import com.google.gson.reflect.TypeToken;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiAssignment;
import com.elvedor.javarest.rest.Client;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Assignment calls. Each call parses the response body into TiiAssignment objects, except delete.
 */
public class AssignmentService extends BaseService {

    /**
     * Sets the client after super, so getClient uses it instead of building its own.
     */
    public AssignmentService(Client client, TiiAccount account) {
        super(account);
        // The account passed here still drives the base URL and headers only if the given client
        // was built with it.
        super.client = client;
    }

    public AssignmentService(TiiAccount account) throws ElvedorSDKException {
        super(account);
    }

    /**
     * Provide the Elvedor class ID whose assignments you want to discover
     *
     * @param tiiAssignment Set parameters for discover assignment
     * @return API response that contains the matching assignment
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse discoverAssignments(TiiAssignment tiiAssignment) throws ElvedorSDKException {
        APIResponse apiResponse;
        // The class id follows the trailing slash, for example "/assignments/find/7".
        apiResponse = this.getClient().execute("/assignments/find/", tiiAssignment.getClassId().toString(), Client.HttpMethod.GET);
        apiResponse.setTiiAssignment(gson.fromJson(apiResponse.getResponse(), TiiAssignment.class));
        return apiResponse;
    }

    /**
     * Provide the Elvedor Assignment ID that you want to read
     *
     * @param tiiAssignment Set parameters for read Assignment
     * @return API response for the desired assignment
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse readAssignment(TiiAssignment tiiAssignment) throws ElvedorSDKException {
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/assignments/", tiiAssignment.getAssignmentId().toString(), Client.HttpMethod.GET);
        apiResponse.setTiiAssignment(gson.fromJson(apiResponse.getResponse(), TiiAssignment.class));
        return apiResponse;
    }
    
    /**
     * Provide the Elvedor Assignment IDs that you want to read
     * @param tiiAssignment Set the assignment IDs to read
     * @return API response for the desired assignments
     * @throws ElvedorSDKException 
     */
    public APIResponse readAssignments(TiiAssignment tiiAssignment) throws ElvedorSDKException{
        APIResponse apiResponse;
        // A single id becomes "5,", which still reaches the list endpoint. "5,6" is sent
        // unchanged. The body is parsed as a list.
        apiResponse = this.getClient().execute("/assignments/", ensureIdArray(StringUtils.join(tiiAssignment.getAssignmentIds(), ",")), Client.HttpMethod.GET);
        apiResponse.setTiiAssignments(gson.fromJson(apiResponse.getResponse(), new TypeToken<ArrayList<TiiAssignment>>() {}.getType()));
        return apiResponse;
    }

    /**
     * Provide the Elvedor Assignment ID you wish to delete
     *
     * @param tiiAssignment Set parameters for delete assignment
     * @return API response
     * @throws com.elvedor.javarest.exception.ElvedorSDKException
     */
    public APIResponse deleteAssignment(TiiAssignment tiiAssignment) throws ElvedorSDKException {
        // DEL responses carry no body text, so nothing is parsed.
        return this.getClient().execute("/assignments/", tiiAssignment.getAssignmentId().toString(), Client.HttpMethod.DEL);
    }

    /**
     * Creates a new assignment for a class
     *
     * @param tiiAssignment Set parameters for new assignments
     * @return API response with the newly created assignment
     * @throws ElvedorSDKException
     */
    public APIResponse createAssignment(TiiAssignment tiiAssignment) throws ElvedorSDKException {
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/assignments", tiiAssignment, Client.HttpMethod.POST);
        apiResponse.setTiiAssignment(gson.fromJson(apiResponse.getResponse(), TiiAssignment.class));
        return apiResponse;
    }

    /**
     * Updates parameters for the provided assignment ID
     *
     * @param tiiAssignment Set parameters for update assignments
     * @return Updated assignment details
     * @throws ElvedorSDKException
     */
    public APIResponse updateAssignment(TiiAssignment tiiAssignment) throws ElvedorSDKException {
        APIResponse apiResponse;
        // The id goes in the path, and the whole assignment object is sent as the JSON body.
        apiResponse = this.getClient().execute("/assignments/" + tiiAssignment.getAssignmentId().toString(), tiiAssignment, Client.HttpMethod.PUT);
        apiResponse.setTiiAssignment(gson.fromJson(apiResponse.getResponse(), TiiAssignment.class));
        return apiResponse;
    }

}

/*
 * Wraps the submission endpoints, with each method sending one request, or two for uploads,
 * through the client inherited from BaseService and parsing the JSON body with the inherited gson
 * into TiiSubmission objects stored on the returned APIResponse. Uploading is a two-step
 * handshake: getSubmissionToken POSTs the submission to get a token, then the same submission is
 * PUT to a path that ends with that token. Single reads put the id in the path, multi-reads put a
 * joined id list there, and delete returns the response without parsing it.
 */
package com.elvedor.javarest.service;

import com.google.gson.reflect.TypeToken;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.rest.Client;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class SubmissionService.
 */
public class SubmissionService extends BaseService {

    public SubmissionService(final TiiAccount account) throws ElvedorSDKException {
        super(account);
    }

    /**
     * This method will return a submission token
     *
     * @param submission
     * @return
     * @throws ElvedorSDKException
     */
    public APIResponse getSubmissionToken(TiiSubmission submission) throws ElvedorSDKException {
        // The POST body is the whole submission, and the reply is parsed as a TiiSubmission so
        // that its token can be read by the upload methods.
        final APIResponse apiResponse = this.getClient().execute("/submissions/upload",
                submission, Client.HttpMethod.POST);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    /**
     * @param submission
     * @return
     * @throws ElvedorSDKException
     */
    public APIResponse discoverSubmissionIds(TiiSubmission submission) throws ElvedorSDKException {
        // Looks up submissions by the assignment id, so getAssignmentId must be set, and its
        // string form is sent as the second argument to execute.
        final APIResponse apiResponse = this.getClient().execute("/submissions/find/",
                submission.getAssignmentId().toString(), Client.HttpMethod.GET);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    /**
     * Reads one submission; getId must be non-null or toString throws before any request is made.
     */
    public APIResponse readResult(TiiSubmission submission) throws ElvedorSDKException {
        final APIResponse apiResponse = this.getClient().execute("/submissions/",
                submission.getId().toString(), Client.HttpMethod.GET);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    /**
     * The ids are joined with commas (for example 3, 7 and 9 become "3,7,9") and passed through
     * ensureIdArray before being sent.
     */
    public APIResponse readResults(TiiSubmission tiiSubmission) throws ElvedorSDKException {
        final APIResponse apiResponse = this.getClient().execute("/submissions/",
                ensureIdArray(StringUtils.join(tiiSubmission.getIds(), ",")), Client.HttpMethod.GET);
        // A TypeToken is needed here because gson cannot recover the element type of a generic
        // ArrayList from a raw class.
        apiResponse.setTiiSubmissions(gson.fromJson(apiResponse.getResponse(), new TypeToken<ArrayList<TiiSubmission>>() {}.getType()));
        return apiResponse;
    }

    public APIResponse createSubmission(TiiSubmission tiiSubmission) throws ElvedorSDKException {
        // The first request gets an upload token, and the response is parsed again here only to
        // read that token.
        final APIResponse tokenResponse = this.getSubmissionToken(tiiSubmission);
        final TiiSubmission tempSubmission = gson.fromJson(tokenResponse.getResponse(), TiiSubmission.class);
        final String token = tempSubmission.getToken();

        // The second request PUTs the same submission to a path ending in the token, so a failed
        // token request ends the method before this upload runs.
        final APIResponse apiResponse = this.getClient().execute("/submissions/upload/" + token,
                tiiSubmission, Client.HttpMethod.PUT);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    /**
     * Runs the same token request and token-path PUT as createSubmission.
     */
    public APIResponse replaceSubmission(TiiSubmission tiiSubmission) throws ElvedorSDKException  {
        final APIResponse tokenResponse = this.getSubmissionToken(tiiSubmission);
        final TiiSubmission tempSubmission = gson.fromJson(tokenResponse.getResponse(), TiiSubmission.class);
        final String token = tempSubmission.getToken();

        final APIResponse apiResponse = this.getClient().execute("/submissions/upload/" + token,
                tiiSubmission, Client.HttpMethod.PUT);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    public APIResponse updateSubmission(TiiSubmission tiiSubmission) throws ElvedorSDKException {
        // Puts the id in the path itself and sends the submission as the body, unlike readResult,
        // which passes the id as a separate argument.
        final APIResponse apiResponse = this.getClient().execute("/submissions/" + tiiSubmission.getId().toString(),
                tiiSubmission,  Client.HttpMethod.PUT);
        apiResponse.setTiiSubmission(gson.fromJson(apiResponse.getResponse(), TiiSubmission.class));
        return apiResponse;
    }

    public APIResponse deleteSubmission(TiiSubmission tiiSubmission) throws ElvedorSDKException {
        // The raw response is returned as is, with no TiiSubmission set on it.
        return this.getClient().execute("/submissions/",
                tiiSubmission.getId().toString(), Client.HttpMethod.DEL);
    }
}

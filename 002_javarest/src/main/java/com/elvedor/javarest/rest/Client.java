/*
 * Client is the single HTTP path for the service classes. execute() builds the full URL from the
 * account and endpoint, builds a GET, POST, PUT or DELETE request for the given data, sets headers
 * and then OAuth-signs it, and sends it on a client from the factory. It then copies the status
 * line and body into an APIResponse and turns gateway error replies into ElvedorSDKException. Both
 * directions are logged at levels chosen by the account's debug setting.
 */
package com.elvedor.javarest.rest;

import com.google.gson.Gson;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.auth.OauthSigner;
import com.elvedor.javarest.constants.Debug;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.ServiceGatewayError;
import com.elvedor.javarest.model.TiiSubmission;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends signed requests to the Elvedor API and wraps the status and body in an APIResponse. The
 * request URL is the account base URL, then the API version, then the endpoint.
 */
public class Client {

    /**
     * Supplies the URL parts, header values, signing credentials and debug level read on every
     * request.
     */
    private final TiiAccount account;
    private static final Logger LOGGER = Logger.getLogger(Client.class.getName());
    private final Gson gson;
    /**
     * Built once in the constructor and reused to sign every request in setHeaders.
     */
    private final OauthSigner oAuthSigner;
    /**
     * build() runs once per execute call, so each request gets the client the factory returns at
     * that moment; the client is closed when the request ends.
     */
    private HttpClientFactory httpClient = new DefaultHttpClientFactory();

    /**
     * For GET and DEL the data argument is appended to the URL as text. For POST and PUT it
     * becomes the request body.
     */
    public enum HttpMethod {
        GET, POST, PUT, DEL
    }

    public Client(TiiAccount account) {
        this.account = account;
        this.gson = new Gson();
        // A null account fails here with a NullPointerException. The account id is turned into a
        // string once, so the signer keeps the id the account had at construction.
        this.oAuthSigner = new OauthSigner(this.account.getAccountId().toString(), this.account.getSharedKey());
    }

    /**
     * Runs the one-argument constructor first, then replaces the default factory, so the signer
     * and Gson are set up the same way.
     */
    public Client(TiiAccount account, HttpClientFactory httpClient) {
        this(account);
        this.httpClient = httpClient;
    }

    /**
     * The request is built before it is sent, so a file read failure on upload throws before any
     * network call. The status is stored first, then the body for non-DEL calls, then gateway
     * errors are checked. IOException from sending or reading becomes ElvedorSDKException.
     */
    public APIResponse execute(String endpoint, Object data, HttpMethod httpMethod) throws ElvedorSDKException {
        APIResponse apiResponse = new APIResponse();
        HttpEntity httpEntity = null;
        String path = getPath(endpoint);
        // Try-with-resources closes the response first and then the client.
        try (CloseableHttpClient client = httpClient.build();
                CloseableHttpResponse httpResponse = client.execute(getHttpRequest(path, data, httpMethod))){
            httpEntity = httpResponse.getEntity();
            setResponseStatus(apiResponse, httpResponse);
            // DEL never reads the body, so its APIResponse keeps whatever response value it had at
            // construction.
            if (!HttpMethod.DEL.equals(httpMethod)) {
                apiResponse.setResponse(EntityUtils.toString(httpEntity));
            }
            // Runs before debugResponse, so a gateway error throws without the response log. The
            // finally block still logs outgoing data.
            checkServiceGatewayError(apiResponse, httpMethod);
            debugResponse(apiResponse, path, data);
        } catch (IOException ex) {
            throw new ElvedorSDKException(ex);
        } finally {
            // httpEntity is still null if sending failed, and consumeQuietly then does nothing;
            // otherwise it drains any unread content.
            EntityUtils.consumeQuietly(httpEntity);
            // Placed in finally, so outgoing data is logged after the exchange even when it threw.
            debugOutgoingData(path, data, httpMethod);
        }
        return apiResponse;
    }

    /**
     * DEL replies are never checked. A status of 400 or above with a body containing
     * "ServiceGatewayException." is parsed for its status and trace id. A null body with 400 or
     * above reports only the status code. Any other body with 400 or above passes through to the
     * caller.
     */
    private void checkServiceGatewayError(APIResponse apiResponse, HttpMethod httpMethod) throws ElvedorSDKException {
        if (!HttpMethod.DEL.equals(httpMethod) && apiResponse.getResponse() != null) {
            if (apiResponse.getStatusCode() >= 400 && apiResponse.getResponse().contains("ServiceGatewayException.")) {
                ServiceGatewayError serviceGatewayError = gson.fromJson(apiResponse.getResponse(), ServiceGatewayError.class);
                throw new ElvedorSDKException("There was an error connecting to the Elvedor service. Status: " + serviceGatewayError.getStatus() + ". TraceID: " + serviceGatewayError.getTraceID());
            }
        } else if(!HttpMethod.DEL.equals(httpMethod) && apiResponse.getResponse() == null && apiResponse.getStatusCode() >= 400) {
            throw new ElvedorSDKException("There was an error connecting to the Elvedor service. Status: " + apiResponse.getStatusCode());
        }
    }

    /**
     * GET and DEL append data to the path, so "/classes/" with data "42" targets ".../classes/42".
     * POST sends JSON, and PUT sends file bytes only for upload paths. Any other method leaves the
     * request null; setHeaders skips it and null is returned.
     */
    private HttpUriRequest getHttpRequest(String path, Object data, HttpMethod httpMethod) {
        HttpUriRequest httpRequest = null;
        if (HttpMethod.GET.equals(httpMethod)) {
            httpRequest = new HttpGet(path + data);
        } else if (HttpMethod.POST.equals(httpMethod)) {
            httpRequest = new HttpPost(path);
            ((HttpPost) httpRequest).setEntity(buildStringEntity(data));
        } else if (HttpMethod.PUT.equals(httpMethod)) {
            httpRequest = new HttpPut(path);
            // The test runs on the full URL. Any path containing "/submissions/upload/" sends file
            // bytes, and its data must be a TiiSubmission.
            if (isSubmission(path)) {
                ((HttpPut) httpRequest).setEntity(buildByteArrayEntity(data));
            } else {
                ((HttpPut) httpRequest).setEntity(buildStringEntity(data));
            }
        } else if (HttpMethod.DEL.equals(httpMethod)) {
            httpRequest = new HttpDelete(path + data);
        }
        // Headers and the signature are added after the entity is attached.
        setHeaders(httpRequest);
        return httpRequest;
    }

    private void setHeaders(HttpUriRequest httpRequest) {
        if (httpRequest != null) {
            // The three %s slots take the account values in order. A null value is formatted as
            // the text "null".
            String userAgent = String.format(
                    "BbDirect25/%s BbLearn/%s (%s;)",
                    this.account.getPluginVersion(),
                    this.account.getBlackboardVersion(),
                    this.account.getBlackboardDatabaseType());
            httpRequest.setHeader("User-Agent", userAgent);
            httpRequest.setHeader("Accept-Language", this.account.getLanguage());
            httpRequest.setHeader("X-ApiProduct", this.account.getIntegrationId().toString());
            // Signing comes last, after all three headers are set on the request.
            this.oAuthSigner.sign(httpRequest);
        }
    }

    private StringEntity buildStringEntity(Object data) {
        return new StringEntity(gson.toJson(data), ContentType.APPLICATION_JSON);
    }

    private ByteArrayEntity buildByteArrayEntity(Object data) throws ElvedorSDKException {
        ByteArrayEntity byteArrayEntity = null;
        try{
            // Data that is not a TiiSubmission throws ClassCastException here, which the
            // IOException catch does not wrap.
            TiiSubmission tiiSubmission = (TiiSubmission) data;
            // The whole file is read into memory. A read failure becomes a ElvedorSDKException
            // before any request is sent.
            byteArrayEntity = new ByteArrayEntity(FileUtils.readFileToByteArray(new File(tiiSubmission.getSubmissionDataPath())), ContentType.DEFAULT_BINARY);
        } catch (IOException ex){
            throw new ElvedorSDKException(ex);
        }
        return byteArrayEntity;
    }

    private void setResponseStatus(APIResponse apiResponse, HttpResponse httpResponse) {
        // The numeric code and the reason phrase both come from the same status line.
        apiResponse.setStatusCode(httpResponse.getStatusLine().getStatusCode());
        apiResponse.setStatus(httpResponse.getStatusLine().getReasonPhrase());
    }

    /**
     * Logs at WARNING whenever isSuccess() is false, even with debug off, or for every reply when
     * debug is INCOMING or ALL. The endpoint shown is the path followed by the data as JSON.
     */
    protected void debugResponse(APIResponse apiResponse, String path, Object data) {
        if (!apiResponse.isSuccess() || account.getDebug().equals(Debug.Type.INCOMING) || account.getDebug().equals(Debug.Type.ALL)) {
            LOGGER.log(Level.WARNING, "Elvedor Debug. Endpoint: {0}. Status: {1}. {2}. Message: {3}", new Object[]{path + gson.toJson(data), apiResponse.getStatusCode(), apiResponse.getStatus(), apiResponse.getResponse()});
        }
    }

    /**
     * For GET and DEL the logged URL is path plus data, the same text the request used. For POST
     * and PUT the body is logged as JSON, so an upload logs the TiiSubmission fields rather than
     * the file bytes.
     */
    protected void debugOutgoingData(String path, Object data, HttpMethod httpMethod) {
        if (account.getDebug().equals(Debug.Type.OUTGOING) || account.getDebug().equals(Debug.Type.ALL)) {
            if (HttpMethod.GET.equals(httpMethod) || HttpMethod.DEL.equals(httpMethod)) {
                LOGGER.log(Level.INFO, "Debug URL: {0}",path + data);
            } else {
                LOGGER.log(Level.INFO, "Debug URL: {0}",path);
                LOGGER.log(Level.INFO, "Debug StringEntity {0}", gson.toJson(data));
            }
        }
    }

    private Boolean isSubmission(String endpoint) {
        // This is a plain substring match, so the marker can appear anywhere in the URL.
        return endpoint.contains("/submissions/upload/");
    }

    private String getPath(String endpoint) {
        // This is plain concatenation with no separators added. Base "B", version "V" and endpoint
        // "/classes" give "BV/classes", so any slashes must come from the account values or the
        // endpoint.
        return this.account.getApiBaseUrl() + this.account.getApiVersion() + endpoint;
    }
}

/*
 * Each method POSTs the TiiLTI request as a JSON body to its own fixed endpoint. It then parses
 * the reply body back into a TiiLTI stored on the same APIResponse. The methods differ only in the
 * endpoint string. All calls share one Client, created by getClient on first use and reused after
 * that. Status checks and logging happen inside Client.execute before parsing.
 */
package com.elvedor.javarest.service;

import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.rest.Client;

public class LTIService extends BaseService{
    
    /**
     * BaseService throws ElvedorSDKException for a null account.
     */
    public LTIService(TiiAccount account)
    throws ElvedorSDKException {
        super(account);
    }
    
    public APIResponse downloadSubmissionOrig(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // Parsing runs for any reply that did not throw, including error statuses with a plain
        // body. A body that is not a JSON object fails in Gson with an unchecked exception.
        apiResponse = this.getClient().execute("/download/orig", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse downloadSubmissionsOrigZip(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // The zip variant follows the same request and parse steps, under the "origzip" path.
        apiResponse = this.getClient().execute("/download/origzip", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse downloadSubmissionsGradeMarkPDFZip(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/download/grademarkzip", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse downloadGradeReportXLS(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/download/gradexls", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse peermarkSetup(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // Same flow as the downloads: the setup fields travel in the TiiLTI JSON body.
        apiResponse = this.getClient().execute("/peermark/setup", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse peermarkReview(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/peermark/review", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse rubric(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // The endpoint has no trailing id, so all selection data must be in the TiiLTI body.
        apiResponse = this.getClient().execute("/rubric", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse quickmark(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        apiResponse = this.getClient().execute("/quickmark", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse eula(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // Same single POST and parse; the reply is read as a TiiLTI like every other method here.
        apiResponse = this.getClient().execute("/eula", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse submissionLTI(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // The endpoint does not contain "/submissions/upload/", so Client sends the TiiLTI as
        // JSON, not file bytes.
        apiResponse = this.getClient().execute("/upload/submit", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
    
    public APIResponse resubmissionLTI(TiiLTI tiiLTIRequest) throws ElvedorSDKException{
        APIResponse apiResponse;
        // Same as submissionLTI except for the endpoint path.
        apiResponse = this.getClient().execute("/upload/resubmit", tiiLTIRequest, Client.HttpMethod.POST);
        apiResponse.setTiiLTI(gson.fromJson(apiResponse.getResponse(), TiiLTI.class));
        return apiResponse;
    }
}

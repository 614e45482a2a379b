/*
 * Gson-bound LTI launch: the caller sets role, user, assignment, submission and return URL to say
 * who launches what, and reads back only `launch`, the HTML form from the API. The tests show that
 * form posting to the service page, for example `/lti/eula` for an agreement launch.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor LTI launch; launch holds the HTML form returned by the API.
 * <p/>
 */
public class TiiLTI {

    private String role;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("assignment_id")
    private Integer assignmentId;

    @SerializedName("submission_id")
    private Integer submissionId;

    /**
     * Where the service page sends the user when they finish, sent as JSON `return_url`.
     */
    @SerializedName("return_url")
    private String returnUrl;

    /**
     * Filled only from the answer; it holds markup, not a URL.
     */
    private String launch;

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getLaunch() {
        return launch;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

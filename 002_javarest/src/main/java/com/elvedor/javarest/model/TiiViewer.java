/*
 * Gson-bound document viewer launch: the caller names the user, role, submission and service, and
 * reads back only `launch` from the answer. No field has both a getter and a setter, so a request
 * object is not used to read its own values.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor document viewer launch.
 * <p/>
 */
public class TiiViewer {

    @SerializedName("user_id")
    private Integer userId;

    private String role;

    @SerializedName("submission_id")
    private Integer submissionId;

    /**
     * Which viewer service to open for the submission, sent as is.
     */
    private String service;

    /**
     * Filled only from the answer, like TiiLTI's launch form.
     */
    private String launch;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    public void setService(String service) {
        this.service = service;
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

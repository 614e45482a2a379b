/*
 * Gson-bound class record for the Elvedor API, used both as a request (title, dates, integration,
 * user and role) and as a parsed answer. A single class uses `id`, while find and read-many calls
 * carry the matches in `ids`. Shared rubrics are only ever read from an answer.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor class.
 * <p/>
 */
public class TiiClass {

    /**
     * Id of one class, sent and read as JSON `id`.
     */
    @SerializedName("id")
    private Integer classId;

    /**
     * List of class ids: a find answer returns its matches here, and a read-many request sends
     * them from here.
     */
    @SerializedName("ids")
    private ArrayList<Integer> classIds;

    private String title;

    /**
     * Sent as `date_end`; this class has a setter for it but no getter.
     */
    @SerializedName("date_end")
    private String endDate;

    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("integration_id")
    private Integer integrationId;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("user_role")
    private String userRole;

    /**
     * Rubrics shared with the class, filled only from an answer; the tests see it as an empty list
     * rather than null when none exist.
     */
    @SerializedName("shared_rubrics")
    private ArrayList<TiiRubric> sharedRubrics;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public ArrayList<Integer> getClassIds() {
        return classIds;
    }

    public void setClassIds(ArrayList<Integer> classIds) {
        this.classIds = classIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Integer getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(Integer integrationId) {
        this.integrationId = integrationId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public ArrayList<TiiRubric> getSharedRubrics() {
        return sharedRubrics;
    }

    /**
     * Prints every field by reflection, both ids and the list of ids included.
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

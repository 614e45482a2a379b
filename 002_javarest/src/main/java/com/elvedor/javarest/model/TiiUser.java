/*
 * Gson-bound Elvedor user, used as a request for create, find, read and update calls and as the
 * parsed answer. The tests show that updates are partial: a user with only an id and a new last
 * name keeps its email. A single user uses `id`, and many use `ids`. Fields such as role, domain,
 * salt and pseudo email can only be set, while instructor defaults and rubrics can only be read
 * from an answer.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor user.
 * <p/>
 */
public class TiiUser {

    /**
     * Id of one user; read and update requests find the user by it.
     */
    @SerializedName("id")
    private Integer userId;

    /**
     * Ids for a read-many request; even a list of one returns a list.
     */
    @SerializedName("ids")
    private ArrayList<Integer> userIds;

    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("default_role")
    private String defaultRole;

    /**
     * Boxed, so it stays null when absent; a newly created user answers false.
     */
    @SerializedName("accepted_user_agreement")
    private Boolean acceptedUserAgreement;

    /**
     * Sent as `pseudo_email`; it can only be set.
     */
    @SerializedName("pseudo_email")
    private Boolean pseudoEmail;

    private String domain;

    /**
     * Sent as is; this class never reads it back.
     */
    private String salt;

    /**
     * Nested assignment settings read from JSON `instructor_defaults`.
     */
    @SerializedName("instructor_defaults")
    private TiiAssignment instructorDefaults;

    /**
     * Rubrics owned by the instructor, filled only from an answer.
     */
    @SerializedName("instructor_rubrics")
    private ArrayList<TiiRubric> instructorRubrics;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public ArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    public Boolean getAcceptedUserAgreement() {
        return acceptedUserAgreement;
    }

    public void setAcceptedUserAgreement(Boolean acceptedUserAgreement) {
        this.acceptedUserAgreement = acceptedUserAgreement;
    }

    public void setPseudoEmail(Boolean pseudoEmail) {
        this.pseudoEmail = pseudoEmail;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public TiiAssignment getInstructorDefaults() {
        return instructorDefaults;
    }

    public ArrayList<TiiRubric> getInstructorRubrics() {
        return instructorRubrics;
    }

    /**
     * Prints all fields by reflection, `salt` included.
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

/*
 * Gson-bound membership of a user in a class, sent when creating, finding, reading or deleting
 * one. One membership uses `id`, and a find answer lists matches in `ids`, which a read-many
 * request sends back. The tests show that a student membership is answered with role `Learner` and
 * that a second one for the same class and user is refused.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor class membership.
 * <p/>
 */
public class TiiMembership {

    /**
     * Id of one membership, sent and read as JSON `id`.
     */
    @SerializedName("id")
    private Integer membershipId;

    /**
     * Membership ids from a find answer, or the ids a read-many request asks for.
     */
    @SerializedName("ids")
    private ArrayList<Integer> membershipIds;

    @SerializedName("class_id")
    private Integer classId;

    @SerializedName("user_id")
    private Integer userId;

    /**
     * Role in the class, such as `Learner` for a student membership.
     */
    private String role;

    public Integer getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(Integer membershipId) {
        this.membershipId = membershipId;
    }

    public ArrayList<Integer> getMembershipIds() {
        return membershipIds;
    }

    public void setMembershipIds(ArrayList<Integer> membershipIds) {
        this.membershipIds = membershipIds;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

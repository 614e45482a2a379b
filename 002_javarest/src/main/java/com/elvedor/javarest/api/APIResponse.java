/*
 * Carries the outcome of one API call back to the caller: a status code, a status text, a response
 * string, and whichever model objects the call produced, either singly or as lists. Each field is
 * filled through its setter and read back through its getter with no checks or conversions, so
 * slots that were never set stay null. isSuccess is the only derived value, and it is computed
 * from the status code alone.
 */
package com.elvedor.javarest.api;

import com.elvedor.javarest.model.TiiAssignment;
import com.elvedor.javarest.model.TiiClass;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.model.TiiMembership;
import com.elvedor.javarest.model.TiiStatus;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.model.TiiUser;
import com.elvedor.javarest.model.TiiViewer;

import java.util.ArrayList;

public class APIResponse {
    /**
     * Nothing links these slots to one another or to the status code. A caller must know which
     * getter matches the operation it invoked, because the other slots keep their default null.
     */
    private TiiUser tiiUser;
    private ArrayList<TiiUser> tiiUsers;
    private ArrayList<TiiAssignment> tiiAssignments;
    private TiiAssignment tiiAssignment;
    private ArrayList<TiiClass> tiiClasses;
    private TiiClass tiiClass;
    private TiiMembership tiiMembership;
    private ArrayList<TiiMembership> tiiMemberships;
    private TiiSubmission tiiSubmission;
    private ArrayList<TiiSubmission> tiiSubmissions;
    private TiiLTI tiiLTI;
    private TiiViewer tiiViewer;
    private TiiStatus tiiStatus;

    /**
     * status, statusCode and response are plain values set by whoever builds this object. Only
     * statusCode feeds isSuccess.
     */
    private String status;
    private Integer statusCode;
    private String response;

    /**
     * Stores the list reference as given, without copying it, so later changes to the caller's
     * list show up here and the reverse. Every list setter below does the same.
     */
    public void setTiiUsers(ArrayList<TiiUser> lFetchedTiiUsers) {
        tiiUsers = lFetchedTiiUsers;
    }

    public ArrayList<TiiUser> getTiiUsers() {
        return tiiUsers;
    }

    public void setTiiAssignments(ArrayList<TiiAssignment> lFetchedTiiAssignments) {
        tiiAssignments = lFetchedTiiAssignments;
    }

    public ArrayList<TiiAssignment> getTiiAssignments() {
        return tiiAssignments;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusCode(Integer pStatusCode) {
        statusCode = pStatusCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public TiiAssignment getTiiAssignment() {
        return tiiAssignment;
    }

    public void setTiiAssignment(TiiAssignment tiiAssignment) {
        this.tiiAssignment = tiiAssignment;
    }

    public ArrayList<TiiClass> getTiiClasses() {
        return tiiClasses;
    }

    public void setTiiClasses(ArrayList<TiiClass> tiiClasses) {
        this.tiiClasses = tiiClasses;
    }

    public TiiClass getTiiClass() {
        return tiiClass;
    }

    public void setTiiClass(TiiClass tiiClass) {
        this.tiiClass = tiiClass;
    }

    public TiiUser getTiiUser() {
        return tiiUser;
    }

    public void setTiiUser(TiiUser tiiUser) {
        this.tiiUser = tiiUser;
    }

    public TiiMembership getTiiMembership() {
        return tiiMembership;
    }

    public void setTiiMembership(TiiMembership tiiMembership) {
        this.tiiMembership = tiiMembership;
    }

    public ArrayList<TiiMembership> getTiiMemberships() {
        return tiiMemberships;
    }

    public void setTiiMemberships(ArrayList<TiiMembership> tiiMemberships) {
        this.tiiMemberships = tiiMemberships;
    }

    public TiiSubmission getTiiSubmission() {
        return tiiSubmission;
    }

    public void setTiiSubmission(TiiSubmission tiiSubmission) {
        this.tiiSubmission = tiiSubmission;
    }

    public ArrayList<TiiSubmission> getTiiSubmissions() {
        return tiiSubmissions;
    }

    public void setTiiSubmissions(ArrayList<TiiSubmission> tiiSubmissions) {
        this.tiiSubmissions = tiiSubmissions;
    }

    /**
     * Counts only 200 and 204 as success, so any other code returns false, including other 2xx
     * values such as 201. Both comparisons unbox the Integer, so the code is compared by value. A
     * statusCode that was never set is null and throws NullPointerException here.
     */
    public boolean isSuccess() {
        return getStatusCode() == 200 || getStatusCode() == 204;
    }

    public TiiLTI getTiiLTI() {
        return tiiLTI;
    }

    public void setTiiLTI(TiiLTI tiiLTI) {
        this.tiiLTI = tiiLTI;
    }

    public TiiViewer getTiiViewer() {
        return tiiViewer;
    }

    public void setTiiViewer(TiiViewer tiiViewer) {
        this.tiiViewer = tiiViewer;
    }

    public TiiStatus getTiiStatus() {
        return tiiStatus;
    }

    public void setTiiStatus(TiiStatus tiiStatus) {
        this.tiiStatus = tiiStatus;
    }
}

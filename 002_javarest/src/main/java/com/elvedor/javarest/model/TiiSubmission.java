/*
 * Holds one submission as a Gson-mapped data object: annotated fields use their SerializedName
 * key, the rest use their field name, and boxed types leave absent values null. It carries two
 * identifiers, "submission_id" and "id", which the accessors treat as one. Setting either through
 * setId or setSubmissionId writes both, and getSubmissionId falls back to id when submission_id is
 * missing. Gson fills fields directly on deserialization without calling setters, so a response
 * holding only one of the two keys is still covered by that read-side fallback. Upload content is
 * described by a path, inline text, or a URL with filename, and the last pair can only be set
 * together.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor LTI Submission.
 * <p/>
 */

public class TiiSubmission {

    /**
     * Filled only when the JSON carries "submission_id". A payload with just "id" leaves it null,
     * which getSubmissionId handles.
     */
    @SerializedName("submission_id")
    private Integer submissionId;

    /**
     * Second identifier key. The setters keep it equal to submissionId, but Gson sets the two
     * independently from whatever keys arrive.
     */
    @SerializedName("id")
    private Integer id;

    // Used for bulk submission find
    @SerializedName("ids")
    private ArrayList<Integer> ids;


    @SerializedName("assignment_id")
    private Integer assignmentId;

    /**
     * Kept as the raw string from "submitted_datetime"; nothing here parses it.
     */
    @SerializedName("submitted_datetime")
    private String dateSubmitted;

    /**
     * Unannotated, so the key is "grade". Null means no grade was set or returned, which is
     * distinct from a grade of zero.
     */
    private Integer grade;

    /**
     * Similarity figures are Integers with no range check; null means none was reported.
     */
    @SerializedName("overall_similarity")
    private Integer overallSimilarity;

    @SerializedName("internet_similarity")
    private Integer internetSimilarity;

    /**
     * The key is singular, "publication_similarity", while the Java name is plural; the translated
     * counterpart follows the same pattern.
     */
    @SerializedName("publication_similarity")
    private Integer publicationsSimilarity;

    @SerializedName("submitted_documents_similarity")
    private Integer submittedDocumentsSimilarity;

    @SerializedName("translated_overall_similarity")
    private Integer translatedOverallSimilarity;

    @SerializedName("translated_internet_similarity")
    private Integer translatedInternetSimilarity;

    @SerializedName("translated_submitted_documents_similarity")
    private Integer translatedSubmittedDocumentsSimilarity;

    @SerializedName("translated_publication_similarity")
    private Integer translatedPublicationsSimilarity;

    @SerializedName("author_last_viewed_feedback")
    private String authorLastViewedFeedback;

    private Boolean voiceComment;

    /**
     * Read from "feedback_exists", so the Java name does not match the key.
     */
    @SerializedName("feedback_exists")
    private Boolean feedbackAvailable;

    /**
     * This and the four submission data fields below carry no annotation and use their field names
     * as JSON keys.
     */
    private String textExtract;

    private String submissionDataPath;

    private String submissionDataText;

    private String submissionDataUrl;

    private String submissionDataUrlFilename;

    @SerializedName("filename")
    private String fileName;

    /**
     * Tri-state like the other Boolean flags: null when the key was absent.
     */
    private Boolean anonymous;

    @SerializedName("anonymous_reveal_reason")
    private String anonymousRevealReason;

    @SerializedName("anonymous_reveal_datetime")
    private String anonymousRevealDateTime;

    /**
     * Holds a user id, not a user object, despite the field name.
     */
    @SerializedName("anonymous_reveal_user_id")
    private Integer anonymousRevealUser;

    @SerializedName("submitter_user_id")
    private Integer submitterUserId;

    @SerializedName("author_user_id")
    private Integer authorUserId;

    @SerializedName("date_from")
    private String dateFrom;

    /**
     * The key is singular, "allow_non_or_submission", and the Java name differs entirely from it.
     */
    @SerializedName("allow_non_or_submission")
    private Boolean acceptNothingSubmission;

    @SerializedName("originality_report_capable")
    private Boolean originalityReportCapable;

    /**
     * Role is a free string with no fixed set of values here.
     */
    private String role;

    private String title;

    private String token;

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getOverallSimilarity() {
        return overallSimilarity;
    }

    public void setOverallSimilarity(Integer overallSimilarity) {
        this.overallSimilarity = overallSimilarity;
    }

    public Integer getInternetSimilarity() {
        return internetSimilarity;
    }

    public void setInternetSimilarity(Integer internetSimilarity) {
        this.internetSimilarity = internetSimilarity;
    }

    public Integer getPublicationsSimilarity() {
        return publicationsSimilarity;
    }

    public void setPublicationsSimilarity(Integer publicationsSimilarity) {
        this.publicationsSimilarity = publicationsSimilarity;
    }

    public Integer getSubmittedDocumentsSimilarity() {
        return submittedDocumentsSimilarity;
    }

    public void setSubmittedDocumentsSimilarity(Integer submittedDocumentsSimilarity) {
        this.submittedDocumentsSimilarity = submittedDocumentsSimilarity;
    }

    public Integer getTranslatedOverallSimilarity() {
        return translatedOverallSimilarity;
    }

    public void setTranslatedOverallSimilarity(Integer translatedOverallSimilarity) {
        this.translatedOverallSimilarity = translatedOverallSimilarity;
    }

    public Integer getTranslatedInternetSimilarity() {
        return translatedInternetSimilarity;
    }

    public void setTranslatedInternetSimilarity(Integer translatedInternetSimilarity) {
        this.translatedInternetSimilarity = translatedInternetSimilarity;
    }

    public Integer getTranslatedPublicationsSimilarity() {
        return translatedPublicationsSimilarity;
    }

    public void setTranslatedPublicationsSimilarity(Integer translatedPublicationsSimilarity) {
        this.translatedPublicationsSimilarity = translatedPublicationsSimilarity;
    }

    public String getAuthorLastViewedFeedback() {
        return authorLastViewedFeedback;
    }

    public void setAuthorLastViewedFeedback(String authorLastViewedFeedback) {
        this.authorLastViewedFeedback = authorLastViewedFeedback;
    }

    /**
     * Prefers submission_id and falls back to id. For example, JSON {"id": 42} gives 42,
     * {"submission_id": 7, "id": 42} gives 7, and with neither key the result is null.
     */
    public Integer getSubmissionId() {
        return submissionId == null ? id : submissionId;
    }

    /**
     * Writes both fields so later reads of either getter agree. setSubmissionId(7) leaves
     * submissionId and id both at 7, and a default Gson then emits both keys.
     */
    public void setSubmissionId(Integer submissionId) {
        this.id = submissionId;
        this.submissionId = submissionId;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    /**
     * Stores the caller's list by reference, so later edits to it change what is serialized; the
     * getter returns that same list.
     */
    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public Integer getTranslatedSubmittedDocumentsSimilarity() {
        return translatedSubmittedDocumentsSimilarity;
    }

    public void setTranslatedSubmittedDocumentsSimilarity(Integer translatedSubmittedDocumentsSimilarity) {
        this.translatedSubmittedDocumentsSimilarity = translatedSubmittedDocumentsSimilarity;
    }

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public Integer getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(Integer authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getVoiceComment() {
        return voiceComment;
    }

    public void setVoiceComment(Boolean voiceComment) {
        this.voiceComment = voiceComment;
    }

    public Boolean getFeedbackAvailable() {
        return feedbackAvailable;
    }

    public void setFeedbackAvailable(Boolean feedbackAvailable) {
        this.feedbackAvailable = feedbackAvailable;
    }

    public Boolean getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getAnonymousRevealReason() {
        return anonymousRevealReason;
    }

    public void setAnonymousRevealReason(String anonymousRevealReason) {
        this.anonymousRevealReason = anonymousRevealReason;
    }

    public String getAnonymousRevealDateTime() {
        return anonymousRevealDateTime;
    }

    public void setAnonymousRevealDateTime(String anonymousRevealDateTime) {
        this.anonymousRevealDateTime = anonymousRevealDateTime;
    }

    public Integer getSubmitterUserId() {
        return submitterUserId;
    }

    public void setSubmitterUserId(Integer submitterUserId) {
        this.submitterUserId = submitterUserId;
    }

    public Integer getAnonymousRevealUser() {
        return anonymousRevealUser;
    }

    public void setAnonymousRevealUser(Integer anonymousRevealUser) {
        this.anonymousRevealUser = anonymousRevealUser;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getTextExtract() {
        return textExtract;
    }

    public void setTextExtract(String textExtract) {
        this.textExtract = textExtract;
    }

    public String getSubmissionDataPath() {
        return submissionDataPath;
    }

    public void setSubmissionDataPath(String submissionDataPath) {
        this.submissionDataPath = submissionDataPath;
    }

    public String getSubmissionDataText() {
        return submissionDataText;
    }

    public void setSubmissionDataText(String submissionDataText) {
        this.submissionDataText = submissionDataText;
    }

    /**
     * The only public way to set the URL and its filename, so through the accessors they are
     * assigned as a pair. A null argument clears that field.
     */
    public void setSubmissionDataWeb(String submissionDataUrl, String submissionDataUrlFilename){
        setSubmissionDataUrl(submissionDataUrl);
        setSubmissionDataUrlFilename(submissionDataUrlFilename);
    }

    public String getSubmissionDataUrlFilename() {
        return submissionDataUrlFilename;
    }

    /**
     * Private so the filename cannot change without the URL being set in the same call.
     */
    private void setSubmissionDataUrlFilename(String submissionDataUrlFilename) {
        this.submissionDataUrlFilename = submissionDataUrlFilename;
    }

    public String getSubmissionDataUrl() {
        return submissionDataUrl;
    }

    private void setSubmissionDataUrl(String submissionDataUrl) {
        this.submissionDataUrl = submissionDataUrl;
    }

    public Boolean getAcceptNothingSubmission() {
        return acceptNothingSubmission;
    }

    public void setAcceptNothingSubmission(Boolean acceptNothingSubmission) {
        this.acceptNothingSubmission = acceptNothingSubmission;
    }

    public Boolean getOriginalityReportCapable() {
        return originalityReportCapable;
    }

    public void setOriginalityReportCapable(Boolean originalityReportCapable) {
        this.originalityReportCapable = originalityReportCapable;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the raw id field with no fallback, unlike getSubmissionId, so after deserializing
     * {"submission_id": 7} this is null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        // Sets id, then setSubmissionId writes id again with the same value and copies it into
        // submissionId. setId(5) leaves both at 5, and setId(null) clears both, so getSubmissionId
        // then returns null.
        this.id = id;
        setSubmissionId(id);
    }

    @Override
    public String toString()
    {
        // Reflects over every field, so both identifiers and any inline submission text appear in
        // full.
        return ToStringBuilder.reflectionToString(this);
    }
}

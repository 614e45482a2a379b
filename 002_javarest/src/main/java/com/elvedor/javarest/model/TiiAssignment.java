/*
 * Holds the settings of one assignment as a plain data object that Gson maps to and from JSON.
 * Each annotated field uses the key in its SerializedName, and the rest use the field name itself
 * under Gson's default naming. All fields are boxed types, so a field never set or absent from the
 * JSON stays null rather than false or zero, and a default Gson instance leaves null fields out
 * when serializing. Accessors only read and write fields, with no checks or conversions, and
 * toString reflects every field.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor LTI Assignment.
 * <p/>
 */
public class TiiAssignment {

    /**
     * Key "id" on the wire. The same object also carries the plural "ids" list, and nothing here
     * ties the two together, so either, both or neither may be set.
     */
    @SerializedName("id")
    private Integer assignmentId;

    // Used for bulk assignment find
    @SerializedName("ids")
    private ArrayList<Integer> assignmentIds;

    /**
     * Class the assignment belongs to, sent as "class_id".
     */
    @SerializedName("class_id")
    private Integer classId;

    private String title;

    /**
     * The three dates are held as raw strings exactly as the JSON carries them. No format is
     * parsed or checked here, so a malformed value passes through until the server sees it.
     */
    @SerializedName("date_start")
    private String startDate;

    @SerializedName("date_due")
    private String dueDate;

    /**
     * Mapped from "date_post", so the Java name and the JSON key differ; search by the key when
     * tracing server payloads.
     */
    @SerializedName("date_post")
    private String feedbackReleaseDate;

    /**
     * Boolean flags such as this one are tri-state: true, false, or null when not set. Callers
     * unboxing them into boolean must guard against null.
     */
    @SerializedName("author_originality_access")
    private Boolean authorOriginalityAccess;

    @SerializedName("submitted_documents_check")
    private Boolean submittedDocumentsCheck;

    @SerializedName("internet_check")
    private Boolean internetCheck;

    @SerializedName("publications_check")
    private Boolean publicationsCheck;

    @SerializedName("institution_check")
    private Boolean institutionCheck;

    /**
     * Integer rather than int, so an unset grade stays null instead of defaulting to zero.
     */
    @SerializedName("max_grade")
    private Integer maxGrade;

    @SerializedName("late_submissions_allowed")
    private Boolean lateSubmissionsAllowed;

    /**
     * This and the resubmission rule are bare Integers with no range check here, so whatever code
     * the caller sets is sent unchanged.
     */
    @SerializedName("submit_papers_to")
    private Integer submitPapersTo;

    @SerializedName("resubmission_rule")
    private Integer resubmissionRule;

    @SerializedName("bibliography_excluded")
    private Boolean bibliographyExcluded;

    @SerializedName("quoted_excluded")
    private Boolean quotedExcluded;

    /**
     * Type and threshold form a pair, but this class sets and sends each independently, so keeping
     * them consistent is up to the caller.
     */
    @SerializedName("small_match_exclusion_type")
    private Integer smallMatchExclusionType;

    @SerializedName("small_match_exclusion_threshold")
    private Integer smallMatchExclusionThreshold;

    /**
     * The Java name drops the "_enabled" suffix that the JSON key "anonymous_marking_enabled"
     * carries.
     */
    @SerializedName("anonymous_marking_enabled")
    private Boolean anonymousMarking;

    /**
     * No SerializedName, so the JSON key is the field name "erater" itself. The five erater_*
     * flags below sit alongside it as separate fields.
     */
    private Boolean erater;

    @SerializedName("erater_spelling")
    private Boolean eraterSpelling;

    @SerializedName("erater_grammar")
    private Boolean eraterGrammar;

    @SerializedName("erater_usage")
    private Boolean eraterUsage;

    @SerializedName("erater_mechanics")
    private Boolean eraterMechanics;

    @SerializedName("erater_style")
    private Boolean eraterStyle;

    /**
     * The dictionary is a free string and the handbook an Integer; both go out as given.
     */
    @SerializedName("erater_spelling_dictionary")
    private String eraterSpellingDictionary;

    @SerializedName("erater_handbook")
    private Integer eraterHandbook;

    @SerializedName("translated_matching")
    private Boolean translatedMatching;

    /**
     * Unannotated like title, so it travels under the key "instructions".
     */
    private String instructions;

    /**
     * Both instructor-defaults fields are Integers rather than Booleans, so any integer value the
     * caller supplies is sent unchanged.
     */
    @SerializedName("instructor_defaults")
    private Integer instructorDefaults;

    @SerializedName("instructor_defaults_save")
    private Integer instructorDefaultsSave;

    @SerializedName("rubric_id")
    private Integer rubricId;

    /**
     * The key is plural here, "allow_non_or_submissions", and differs from the singular key the
     * submission model uses for a similar flag. Copying a name between the two models needs care.
     */
    @SerializedName("allow_non_or_submissions")
    private Boolean allowNonOrSubmissions;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<Integer> getAssignmentIds() {
        return assignmentIds;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change what gets
     * serialized.
     */
    public void setAssignmentIds(ArrayList<Integer> assignmentIds) {
        this.assignmentIds = assignmentIds;
    }

    public Integer getInstructorDefaults() {
        return instructorDefaults;
    }

    public void setInstructorDefaults(Integer instructorDefaults) {
        this.instructorDefaults = instructorDefaults;
    }

    public Integer getInstructorDefaultsSave() {
        return instructorDefaultsSave;
    }

    public void setInstructorDefaultsSave(Integer instructorDefaultsSave) {
        this.instructorDefaultsSave = instructorDefaultsSave;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getFeedbackReleaseDate() {
        return feedbackReleaseDate;
    }

    public void setFeedbackReleaseDate(String feedbackReleaseDate) {
        this.feedbackReleaseDate = feedbackReleaseDate;
    }

    public Boolean getAuthorOriginalityAccess() {
        return authorOriginalityAccess;
    }

    public void setAuthorOriginalityAccess(Boolean authorOriginalityAccess) {
        this.authorOriginalityAccess = authorOriginalityAccess;
    }

    public Boolean getSubmittedDocumentsCheck() {
        return submittedDocumentsCheck;
    }

    public void setSubmittedDocumentsCheck(Boolean submittedDocumentsCheck) {
        this.submittedDocumentsCheck = submittedDocumentsCheck;
    }

    public Boolean getInternetCheck() {
        return internetCheck;
    }

    public void setInternetCheck(Boolean internetCheck) {
        this.internetCheck = internetCheck;
    }

    public Boolean getPublicationsCheck() {
        return publicationsCheck;
    }

    public void setPublicationsCheck(Boolean publicationsCheck) {
        this.publicationsCheck = publicationsCheck;
    }

    public Boolean getInstitutionCheck() {
        return institutionCheck;
    }

    public void setInstitutionCheck(Boolean institutionCheck) {
        this.institutionCheck = institutionCheck;
    }

    public Integer getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(Integer maxGrade) {
        this.maxGrade = maxGrade;
    }

    public Boolean getLateSubmissionsAllowed() {
        return lateSubmissionsAllowed;
    }

    public void setLateSubmissionsAllowed(Boolean lateSubmissionsAllowed) {
        this.lateSubmissionsAllowed = lateSubmissionsAllowed;
    }

    public Integer getSubmitPapersTo() {
        return submitPapersTo;
    }

    public void setSubmitPapersTo(Integer submitPapersTo) {
        this.submitPapersTo = submitPapersTo;
    }

    public Integer getResubmissionRule() {
        return resubmissionRule;
    }

    public void setResubmissionRule(Integer resubmissionRule) {
        this.resubmissionRule = resubmissionRule;
    }

    public Boolean getBibliographyExcluded() {
        return bibliographyExcluded;
    }

    public void setBibliographyExcluded(Boolean bibliographyExcluded) {
        this.bibliographyExcluded = bibliographyExcluded;
    }

    public Boolean getQuotedExcluded() {
        return quotedExcluded;
    }

    public void setQuotedExcluded(Boolean quotedExcluded) {
        this.quotedExcluded = quotedExcluded;
    }

    public Integer getSmallMatchExclusionType() {
        return smallMatchExclusionType;
    }

    public void setSmallMatchExclusionType(Integer smallMatchExclusionType) {
        this.smallMatchExclusionType = smallMatchExclusionType;
    }

    public Integer getSmallMatchExclusionThreshold() {
        return smallMatchExclusionThreshold;
    }

    public void setSmallMatchExclusionThreshold(Integer smallMatchExclusionThreshold) {
        this.smallMatchExclusionThreshold = smallMatchExclusionThreshold;
    }

    public Boolean getAnonymousMarking() {
        return anonymousMarking;
    }

    public void setAnonymousMarking(Boolean anonymousMarking) {
        this.anonymousMarking = anonymousMarking;
    }

    public Boolean getErater() {
        return erater;
    }

    public void setErater(Boolean erater) {
        this.erater = erater;
    }

    public Boolean getEraterSpelling() {
        return eraterSpelling;
    }

    public void setEraterSpelling(Boolean eraterSpelling) {
        this.eraterSpelling = eraterSpelling;
    }

    public Boolean getEraterGrammar() {
        return eraterGrammar;
    }

    public void setEraterGrammar(Boolean eraterGrammar) {
        this.eraterGrammar = eraterGrammar;
    }

    public Boolean getEraterUsage() {
        return eraterUsage;
    }

    public void setEraterUsage(Boolean eraterUsage) {
        this.eraterUsage = eraterUsage;
    }

    public Boolean getEraterMechanics() {
        return eraterMechanics;
    }

    public void setEraterMechanics(Boolean eraterMechanics) {
        this.eraterMechanics = eraterMechanics;
    }

    public Boolean getEraterStyle() {
        return eraterStyle;
    }

    public void setEraterStyle(Boolean eraterStyle) {
        this.eraterStyle = eraterStyle;
    }

    public String getEraterSpellingDictionary() {
        return eraterSpellingDictionary;
    }

    public void setEraterSpellingDictionary(String eraterSpellingDictionary) {
        this.eraterSpellingDictionary = eraterSpellingDictionary;
    }

    public Integer getEraterHandbook() {
        return eraterHandbook;
    }

    public void setEraterHandbook(Integer eraterHandbook) {
        this.eraterHandbook = eraterHandbook;
    }

    public Boolean getTranslatedMatching() {
        return translatedMatching;
    }

    public void setTranslatedMatching(Boolean translatedMatching) {
        this.translatedMatching = translatedMatching;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * Returns only the single "id" value; the bulk list is read through the ids accessors.
     */
    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Integer getRubricId() {
        return rubricId;
    }

    public void setRubricId(Integer rubricId) {
        this.rubricId = rubricId;
    }

    public Boolean getAllowNonOrSubmissions() {
        return allowNonOrSubmissions;
    }

    public void setAllowNonOrSubmissions(Boolean allowNonOrSubmissions) {
        this.allowNonOrSubmissions = allowNonOrSubmissions;
    }

    @Override
    public String toString()
    {
        // Builds the string by reflection over every field in the default style. Nulls appear as
        // <null>, and long text such as the instructions is printed in full.
        return ToStringBuilder.reflectionToString(this);
    }
}

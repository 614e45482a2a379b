/*
 * Converts records between the plugin's own user, submission and assignment classes and the SDK
 * model classes, and each method builds a new target object and fills it field by field. Every
 * copy is guarded so that only non-null source values are written, and absent values leave the
 * target's defaults in place. Boolean settings are held on the plugin side as integers 1 or 0,
 * converted through CommonUtil or inline ternaries. Submissions travel both ways through toDirect
 * and getSDKTiiSubmission, and no method keeps state between calls.
 */
package com.dorratro.bbdirect.service;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.util.CommonUtil;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.model.TiiUser;

public class SdkApiDataConversionService {

    /**
     * returns the user in SDK TiiUser format
     */
    public TiiUser getSdkTiiUser(com.dorratro.bbdirect.api.TiiUser direct_user) throws Exception {

        // A null input is rejected with a checked Exception instead of producing an empty SDK
        // user.
        if (null == direct_user) {
            throw new Exception("Cannot generate SdkApiUser for NULL TiiUser.");
        }

        // Only name, email and Elvedor id are mapped, and a null source field leaves the SDK
        // user's own default untouched.
        TiiUser user = new TiiUser();
        if (null != direct_user.getFirstname()) {
            user.setFirstName(direct_user.getFirstname());
        }
        if (null != direct_user.getLastname()) {
            user.setLastName(direct_user.getLastname());
        }
        if (null != direct_user.getEmail()) {
            user.setEmail(direct_user.getEmail());
        }
        if (null != direct_user.getElvedorId()) {
            // The plugin's Elvedor id becomes the SDK user id.
            user.setUserId(direct_user.getElvedorId());
        }

        return user;


    }

    /**
     * The result is a com.dorratro.bbdirect.api.TiiSubmission typed as Object, so callers must
     * cast it.
     */
    public Object toDirect(TiiSubmission sdkSubmission) {
        // A fresh CommonUtil is created on each call for the boolean-to-integer conversions below.
        CommonUtil commonUtil = new CommonUtil();
        com.dorratro.bbdirect.api.TiiSubmission paper = new com.dorratro.bbdirect.api.TiiSubmission();

        // Each SDK field is copied only when non-null, so a missing value keeps whatever a new
        // plugin submission holds rather than overwriting it with null.
        if (null != sdkSubmission.getSubmissionId()) {
            paper.setPaperId(sdkSubmission.getSubmissionId());
        }
        if (null != sdkSubmission.getAssignmentId()) {
            // The SDK assignment id is stored as the part Elvedor id. The author id becomes
            // elvedorId, and the submitter id is kept separately.
            paper.setPartElvedorId(sdkSubmission.getAssignmentId());
        }
        if (null != sdkSubmission.getDateSubmitted()) {
            paper.setDateSubmitted(sdkSubmission.getDateSubmitted());
        }
        if (null != sdkSubmission.getTitle()) {
            paper.setTitle(sdkSubmission.getTitle());
        }
        if (null != sdkSubmission.getAuthorUserId()) {
            paper.setElvedorId(sdkSubmission.getAuthorUserId());
        }
        if (null != sdkSubmission.getSubmitterUserId()) {
            paper.setSubmitterUserId(sdkSubmission.getSubmitterUserId());
        }
        if (null != sdkSubmission.getOverallSimilarity()) {
            paper.setSimilarityScore(sdkSubmission.getOverallSimilarity());
        }
        if (null != sdkSubmission.getGrade()) {
            paper.setGrade(sdkSubmission.getGrade());
        }
        if (null != sdkSubmission.getTranslatedOverallSimilarity()) {
            paper.setTranslatedMatch(sdkSubmission.getTranslatedOverallSimilarity());
        }
        // The viewed flag is derived from the presence of a last-viewed time: a time value sets
        // the flag to 1 and stores the time, while null sets 0 and an empty string, so both fields
        // are written on every call.
        if (null != sdkSubmission.getAuthorLastViewedFeedback()) {
            paper.setStudentViewedGm(1);
            paper.setStudentViewedGmTime(sdkSubmission.getAuthorLastViewedFeedback());
        } else {
            paper.setStudentViewedGm(0);
            paper.setStudentViewedGmTime("");
        }

        // Feedback availability and anonymity become integers through CommonUtil; a null Boolean
        // leaves the field unset rather than writing 0.
        if (null != sdkSubmission.getFeedbackAvailable()) {
            paper.setPaperMarked(commonUtil.convertBoolToInteger(sdkSubmission.getFeedbackAvailable()));
        }

        if (null != sdkSubmission.getAnonymous()) {
            paper.setAnonymous(commonUtil.convertBoolToInteger(sdkSubmission.getAnonymous()));
        }

        if (null != sdkSubmission.getOriginalityReportCapable()) {
            paper.setOriginalityReportCapable(sdkSubmission.getOriginalityReportCapable());
        }

        // If feedback is available.
        if (sdkSubmission.getFeedbackAvailable() != null) {
        }

        // The imaged flag is set to 1 for every submission converted here, whatever the SDK data
        // holds.
        paper.setImaged(1);

        return paper;
    }

    /** Translate Direct submission to SDK submission **/
    public TiiSubmission getSDKTiiSubmission(com.dorratro.bbdirect.api.TiiSubmission paper) {
        // The reverse mapping covers fewer fields than toDirect: the submitter id, the imaged flag
        // and the viewed flag are not carried back, and only the viewed time is.
        CommonUtil commonUtil = new CommonUtil();
        TiiSubmission sdkTiiPaper = new TiiSubmission();

        if (null != paper.getPaperId()) {
            sdkTiiPaper.setSubmissionId(paper.getPaperId());
        }
        if (null != paper.getPartElvedorId()) {
            sdkTiiPaper.setAssignmentId(paper.getPartElvedorId());
        }
        if (null != paper.getDateSubmitted()) {
            sdkTiiPaper.setDateSubmitted(paper.getDateSubmitted());
        }
        if (null != paper.getTitle()) {
            sdkTiiPaper.setTitle(paper.getTitle());
        }
        if (null != paper.getElvedorId()) {
            sdkTiiPaper.setAuthorUserId(paper.getElvedorId());
        }
        if (null != paper.getSimilarityScore()) {
            sdkTiiPaper.setOverallSimilarity(paper.getSimilarityScore());
        }
        if (null != paper.getGrade()) {
            sdkTiiPaper.setGrade(paper.getGrade());
        }
        if (null != paper.getTranslatedMatch()) {
            sdkTiiPaper.setTranslatedOverallSimilarity(paper.getTranslatedMatch());
        }
        // The empty string that toDirect writes when no view was recorded is non-null, so it is
        // copied through as an empty last-viewed value rather than skipped.
        if (null != paper.getStudentViewedGmTime()) {
            sdkTiiPaper.setAuthorLastViewedFeedback(paper.getStudentViewedGmTime());
        }
        // Integer flags such as 1 or 0 are turned back into Booleans through CommonUtil, and only
        // when the plugin value is non-null.
        if (null != paper.getPaperMarked()) {
            sdkTiiPaper.setFeedbackAvailable(commonUtil.convertIntegerToBool(paper.getPaperMarked()));
        }
        if (null != paper.getAnonymous()) {
            sdkTiiPaper.setAnonymous(commonUtil.convertIntegerToBool(paper.getAnonymous()));
        }
        if (null != paper.getOriginalityReportCapable()) {
            sdkTiiPaper.setOriginalityReportCapable(paper.getOriginalityReportCapable());
        }

        return sdkTiiPaper;
    }

    /** Translate defaults into Direct settings **/
    public TiiAssignment SDKTiiAssignmentDefaultsToDirect(com.elvedor.javarest.model.TiiAssignment defaultTiiAssignment){
        // Each Boolean default is checked for null before unboxing in the ternary; for example a
        // true internet check gives checkInternet 1, false gives 0, and null leaves it unset.
        TiiAssignment tiiAssignment = new TiiAssignment();
        if(null!=defaultTiiAssignment.getAuthorOriginalityAccess()){
            tiiAssignment.setStudentsViewReports(defaultTiiAssignment.getAuthorOriginalityAccess()?1:0);
        }
        if(null!=defaultTiiAssignment.getSubmittedDocumentsCheck()){
            tiiAssignment.setCheckStoredPapers(defaultTiiAssignment.getSubmittedDocumentsCheck()?1:0);
        }
        if(null!=defaultTiiAssignment.getInternetCheck()){
            tiiAssignment.setCheckInternet(defaultTiiAssignment.getInternetCheck()?1:0);
        }
        if(null!=defaultTiiAssignment.getPublicationsCheck()){
            tiiAssignment.setCheckJournals(defaultTiiAssignment.getPublicationsCheck()?1:0);
        }
        if(null!=defaultTiiAssignment.getInstitutionCheck()){
        }
        if(null!=defaultTiiAssignment.getLateSubmissionsAllowed()){
            tiiAssignment.setAllowLate(defaultTiiAssignment.getLateSubmissionsAllowed()?1:0);
        }
        if(null!=defaultTiiAssignment.getSubmitPapersTo()){
            // The repository target and the resubmission rule are copied unchanged into
            // paperRepository and reportGenSpeed, with no value conversion.
            tiiAssignment.setPaperRepository(defaultTiiAssignment.getSubmitPapersTo());
        }
        if(null!=defaultTiiAssignment.getResubmissionRule()){
            tiiAssignment.setReportGenSpeed(defaultTiiAssignment.getResubmissionRule());
        }
        if(null!=defaultTiiAssignment.getBibliographyExcluded()){
            tiiAssignment.setExcludeBiblio(defaultTiiAssignment.getBibliographyExcluded()?1:0);
        }
        if(null!=defaultTiiAssignment.getQuotedExcluded()){
            tiiAssignment.setExcludeQuoted(defaultTiiAssignment.getQuotedExcluded()?1:0);
        }
        if(null!=defaultTiiAssignment.getSmallMatchExclusionType()){
            // The small-match exclusion type and threshold pass through unchanged, so their
            // meaning stays as the SDK defines it.
            tiiAssignment.setSmallExcludeType(defaultTiiAssignment.getSmallMatchExclusionType());
        }
        if(null!=defaultTiiAssignment.getSmallMatchExclusionThreshold()){
            tiiAssignment.setSmallExcludeValue(defaultTiiAssignment.getSmallMatchExclusionThreshold());
        }
        if(null!=defaultTiiAssignment.getAllowNonOrSubmissions()){
        }
        // Settings with no mapping above keep the new assignment's defaults in the returned
        // object.
        return tiiAssignment;
    }
}

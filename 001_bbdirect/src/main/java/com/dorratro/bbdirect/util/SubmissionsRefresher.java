package com.dorratro.bbdirect.util;

import blackboard.data.ValidationException;
import blackboard.data.user.User;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbPart;
import com.dorratro.bbdirect.dao.DbSubmission;
import com.dorratro.bbdirect.dao.DbUser;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.GradebookAttemptDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiBbGradebookService;
import com.dorratro.bbdirect.mvc.service.TiiClassService;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.service.ConfigurationService;
import com.dorratro.bbdirect.service.SdkApiDataConversionService;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.exception.ElvedorSDKException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compares all submission data for all parts with submission on Elvedor; and
 * any differences are updated on the Direct database
 * 
 */
public class SubmissionsRefresher {

    protected static final Logger logger = LoggerFactory.getLogger(SubmissionsRefresher.class);

    /**
     * Holds the state of a single refresh run; all member objects are cleared once the run ends.
     */
    private class RefresherWorker {
        private SdkApiDataConversionService sdkApiDataConversionService;
        private Boolean force;
        private Boolean asStudent;
        private TiiClass tiiClass;
        private TiiAssignment tiiAssignment;
        private Map<Integer, TiiUser> tiiUsers;
        private TiiUser tiiUser;
        private DbCommon dbCommon;
        private DbUser dbUser;
        private DbSubmission dbSubmission;
        private DbPart dbPart;
        private ElvedorAPI elvedorAPI;
        private Boolean pullSubmissions;
        private TiiPart[] parts;
        private ConcurrentHashMap<Integer, TiiSubmission> existingSubmissions;
        private TiiBbGradebookService tiiBbGradebookService;

        /**
         * Constructor for refresher-worker, maintain references of required member objects
         * 
         * @param tiiUser
         * @param force
         * @param asStudent
         * @param tiiClass
         * @param tiiAssignment
         * @throws Exception
         */
        public RefresherWorker (TiiUser tiiUser, Boolean force, Boolean asStudent,
                 TiiClass tiiClass, TiiAssignment tiiAssignment) throws Exception {

            // Trap all exceptions to ensure member-objects are cleared/ nulled-out.
            try {
                // Any failure below clears the fields that were already set and rethrows the same
                // exception.
                this.sdkApiDataConversionService = new SdkApiDataConversionService();
                this.force = force;
                this.asStudent = asStudent;
                this.dbCommon = new DbCommon();
                this.dbUser = new DbUser();
                this.dbSubmission = new DbSubmission();
                this.dbPart = new DbPart();
                this.tiiUser = tiiUser;
                this.tiiClass = tiiClass;
                this.tiiAssignment = tiiAssignment;

                ConfigurationService configurationService = new ConfigurationService();
                // The API client is built with the locale of the user in the current Blackboard
                // context, so a context user must exist here.
                User user = ContextManagerFactory.getInstance().getContext().getUser();
                this.elvedorAPI = configurationService.getAPI(user.getLocale());
                this.tiiBbGradebookService = new TiiBbGradebookService();
                // Papers are pulled from Elvedor only when the remote-submissions setting is
                // above 0, the run is not as a student, and the current user has permission.
                this.pullSubmissions = configurationService.readConfig().getRemoteSubmissions()
                        .intValue() > 0 && !asStudent && BbDirectApp.COMMONUTIL.hasPermission();
            } catch ( Exception ex ) {
                // Error while construction
                this.ClearAllMemberObjects();
                // re-throw
                throw ex;
            }
        }

        /**
         * Main method of the SubmissionRefresher.RefresherWorker will refresh submission data for
         * all submissions of the 'tiiAssignment' and details for all parts of that assignment will
         * be updated of its corresponding items is:- - Local submission data - Local and BB
         * Blackboard grade centre
         * 
         * @throws PersistenceException
         * @throws BbSecurityException
         * @throws ValidationException
         * @throws TiiException
         */
        public void RefreshSubmissions () throws PersistenceException, BbSecurityException,
                ValidationException, TiiException {
            // Trap all exceptions to ensure member-objects are cleared/ nulled-out.
            try {
                // Kept as a field so the grade-centre update can pass every part of the assignment
                // to the overall-grade calculation, not just the part being processed.
                parts = this.dbPart.readParts(this.tiiAssignment.getId());
                for (TiiPart tiiPart : parts) {
                    // Replaced for each part and keyed by paper id; transferRelevantSubmissionData
                    // uses it to choose between updating an existing row and adding a new one.
                    existingSubmissions = readExistingSubmissions(tiiPart);
                    ArrayList<Integer> submissionIds = null;
                    try {
                        submissionIds = findSubmissionIds(tiiPart);

                        // An empty id list means there is nothing to refresh for this part, so the
                        // batching below is skipped.
                        if (submissionIds != null && submissionIds.isEmpty()) {
                            continue;
                        }

                    } catch ( ElvedorSDKException e1 ) {
                        // A failed id lookup is only logged; the loop does not stop for it.
                        logger.warn(e1.getMessage(), e1);
                    } catch ( Exception e1 ) {
                        logger.warn(e1.getMessage(), e1);
                    }

                    // Submission data is read from Elvedor in batches of this size
                    int maxEntitiesAllowed = 500;

                    for (ArrayList<Integer> splitSubmissionIds : BbDirectApp.COMMONUTIL
                            .splitArrayList(submissionIds, maxEntitiesAllowed)) {
                        // Download submission data for this batch of submissions
                        ArrayList<com.elvedor.javarest.model.TiiSubmission> sdkTiiSubmissions
                                = readTiiDataForSubmissions(tiiPart, splitSubmissionIds);

                        // A null result means the read call for this batch failed and was logged;
                        // the remaining batches still run.
                        if (sdkTiiSubmissions == null) {
                            continue;
                        }

                        // Reloaded for every batch, because findPaperOwnerBatchId looks up paper
                        // owners in this map.
                        tiiUsers = this.dbCommon.readExistingUsersBatchIds();

                        // refresh local database data
                        TiiSubmission remoteSubmission = null;

                        for (com.elvedor.javarest.model.TiiSubmission submission : sdkTiiSubmissions) {
                            // Building submission-objects;
                            remoteSubmission = findRemoteSubmission(submission, tiiPart);

                            // Building object of user who submitted this file
                            TiiUser remoteUser = buildRemoteUserObject(remoteSubmission);

                            // A submitter with no batch id has no local user to attach the paper
                            // to, so the paper is skipped.
                            if (remoteUser.getBatchId() == null) {
                                continue;
                            }

                            // Pull submissions is TURNED ON only for admin/ lecturer
                            if (BbDirectApp.COMMONUTIL.userEnrolledOnCourse(remoteUser
                                .getBatchId())
                                    || this.pullSubmissions) {
                                // pullSubmissions is always false for students, so a student run
                                // only transfers papers of users enrolled on the course.
                                transferRelevantSubmissionData(remoteSubmission, tiiPart, remoteUser);
                            }
                        }
                    }
                }
            } finally {
                // Runs whether or not the loop throws, so the worker cannot be reused after one
                // run.
                ClearAllMemberObjects();
            }
        }

        /**
         * Cleans all member objects
         */
        private void ClearAllMemberObjects () {
            this.sdkApiDataConversionService = null;
            this.dbCommon = null;
            this.dbUser = null;
            this.dbSubmission = null;
            this.dbPart = null;
            this.tiiUser = null;
            this.tiiClass = null;
            this.tiiAssignment = null;
            this.elvedorAPI = null;
            this.pullSubmissions = null;
            this.tiiBbGradebookService = null;
        }

        /**
         * If configuration's 'remote submission setting' is set, then submission Ids are downloaded
         * from Elvedor, else they are from Direct DB's 'submissions' table
         * 
         * @param tiiPart
         * @return
         * @throws Exception
         */
        private ArrayList<Integer> findSubmissionIds (TiiPart tiiPart) throws Exception {
            ArrayList<Integer> submissionIds = null;
            // Unboxed here, so this relies on the constructor having set the flag.
            if (this.pullSubmissions) {
                submissionIds = findTiiSubmissionIds(tiiPart);
            } else {
                submissionIds = findLocalSubmissionIds(tiiPart);
            }
            return submissionIds;
        }

        /**
         * Find submission Ids for all student's submission for the 'tiiPart' in Direct/Blackboard database
         * 
         * @param tiiPart
         * @return
         */
        private ArrayList<Integer> findLocalSubmissionIds (TiiPart tiiPart) {

            // Looked up by the part's Elvedor id, not its local id.
            return this.dbSubmission.readSubmissionIdsForPart(tiiPart.getElvedorId());
        }

        /**
         * Find submission Ids for all student's submission for the 'tiiPart' on Elvedor
         * 
         * @param tiiPart
         * @return
         * @throws Exception
         */
        private ArrayList<Integer> findTiiSubmissionIds (TiiPart tiiPart) throws Exception {
            com.elvedor.javarest.model.TiiSubmission newSubmission 
                = packageAssignmentForApiCall(tiiPart);

            // Find all submission for a part in Elvedor
            APIResponse response = this.elvedorAPI.findSubmissions(newSubmission);

            // The ids are copied into a new list, which is what the caller receives.
            ArrayList<Integer> submissionIdsFromTii = response.getTiiSubmission().getIds();

            // Submission IDs of this part
            ArrayList<Integer> submissionIdsArrayList = new ArrayList<Integer>();
            for (Integer id : submissionIdsFromTii) {
                submissionIdsArrayList.add(id);
            }

            return submissionIdsArrayList;
        }

        /**
         * Transfer submission data from Elvedor to Blackboard assignment/sub-assignment & its
         * grade-centre.
         * 
         * @param remoteSubmission
         * @param tiiPart
         * @param remoteUser
         * @throws PersistenceException
         * @throws BbSecurityException
         * @throws ValidationException
         * @throws TiiException
         */
        private void transferRelevantSubmissionData (
                TiiSubmission remoteSubmission, TiiPart tiiPart,
                 TiiUser remoteUser) throws PersistenceException, BbSecurityException,
                ValidationException, TiiException {
            // Stays null when this paper id has no local row.
            TiiSubmission localSubmission = null;
            // Local copy of this paper, if any
            if (existingSubmissions.containsKey(remoteSubmission.getPaperId())) {
                localSubmission = existingSubmissions.get(remoteSubmission.getPaperId());
            }

            // User batch id for associated paperId
            String paperOwnerBatchId = findPaperOwnerBatchId(remoteSubmission);

            // Make tiiSubmission object to be saved to Direct DB and/ or updated to Blackboard
            // Gradecentre
            TiiSubmission tiiSubmission = buildTiiSubmissionObject(remoteSubmission, localSubmission,
                remoteUser, tiiPart);

            // Update Direct DB data
            if (existingSubmissions.containsKey(remoteSubmission.getPaperId())) {
                // Data already exists for this submission on local DB

                // criteria: - grade, student viewed, score, marked, userBatchId, imaged
                if (force || submissionDetailsHaveChanged(localSubmission, remoteSubmission,
                    paperOwnerBatchId)) {
                    // PAPER details change
                    this.updateDbSubmission(tiiSubmission);
                }
                // Because == binds tighter than ||, this runs when forced or when the grades
                // differ.
                if (force || ((localSubmission != null) && localSubmission
                    .getGrade()
                    .equals(remoteSubmission.getGrade())) == false) {
                    // Grade change

                    // Update Blackboard Assignment/sub-assignment grade-centre
                    updateBlackboardGradeCentre(tiiPart, localSubmission, tiiSubmission);
                }

            } else if (this.pullSubmissions) {

                // A paper with no local row is stored only when pulling; otherwise it is ignored.
                this.dbSubmission.add(tiiSubmission);

                // Update Blackboard Assignment/sub-assignment grade-centre
                updateBlackboardGradeCentre(tiiPart, tiiSubmission, tiiSubmission);
            }
        }

        /**
         * Find owner of a paperId
         * 
         * @param remoteSubmission
         * @return
         */
        private String findPaperOwnerBatchId (TiiSubmission remoteSubmission) {
            // Owner batch id for the comparison in submissionDetailsHaveChanged.
            String paperOwnerBatchId = null;
            try {
                // tiiUsers is keyed by Elvedor user id. If there is no entry, the lookup throws
                // and "-1" is used, which differs from any stored batch id other than "-1".
                paperOwnerBatchId = tiiUsers.get(remoteSubmission.getElvedorId()).getBatchId();
            } catch ( Exception e ) {
                paperOwnerBatchId = "-1";
            }
            return paperOwnerBatchId;
        }

        /**
         * Update grade-centre, now to determines when this is appropriate to update Blackboard
         * grade-centre or some other similar decisions.
         * 
         * @param tiiPart
         * @param localSubmission
         * @param submissionBuiltForUpdate
         * @throws PersistenceException
         * @throws BbSecurityException
         * @throws ValidationException
         */
        private void updateBlackboardGradeCentre (TiiPart tiiPart,
                 TiiSubmission localSubmission, TiiSubmission submissionBuiltForUpdate)
                throws PersistenceException, BbSecurityException, ValidationException {

            // if the date posts is later than now and it's anonymous, we can't post grades
            // so, don't bother...
            if (!((new Date()).before(BbDirectApp.COMMONUTIL.dateStringToDate(tiiPart
                .getDatePost())) && this.tiiAssignment.getAnonymous().intValue() == 1)) {
                // Only KeyNotFoundException is caught, so one paper without a batch id does not
                // stop the run; other exceptions propagate.
                try {

                    // - Update Blackboard grade-centre with new score
                    // Build gradebookAttempt and update the grade in grade center.
                    Integer weightedOverallGrade 
                        = BbDirectApp.COMMONUTIL.calculateOverallGrade(this.tiiAssignment, parts,
                        localSubmission.getUserBatchId());

                    GradebookAttemptDTO gradebookAttempt = buildGradebookAttempt(
                            submissionBuiltForUpdate, weightedOverallGrade);
         
                    this.tiiBbGradebookService.updateGradecentre(gradebookAttempt);
                } catch ( KeyNotFoundException e ) {
                    logger.warn(e.getMessage(), e);
                }
            }
        }

        /**
         * Finds all submissions for corresponding part from local Direct/Blackboard DB.
         * 
         * @param part
         * @return
         */
        private ConcurrentHashMap<Integer, TiiSubmission> readExistingSubmissions (TiiPart part) {
            ConcurrentHashMap<Integer, TiiSubmission> existingSubmissions = null;
            // Students and users without permission read only their own rows, selected by part
            // Elvedor id and user batch id; everyone else reads every row of the turnitintool.
            if (this.asStudent || !BbDirectApp.COMMONUTIL.hasPermission()) {
                // student data will be downloaded
                existingSubmissions = this.dbCommon.readExistingSubmissionsPerStudent(part
                    .getElvedorId(), this.tiiUser.getBatchId());
            } else {
                existingSubmissions = this.dbCommon
                    .readExistingSubmissions(part.getTurnitintoolId());
            }
            return existingSubmissions;
        }

        /**
         * Download submission data from Elvedor for the 'part'
         * 
         * @param part
         * @param submissionIds
         * @return
         */
        private ArrayList<com.elvedor.javarest.model.TiiSubmission> readTiiDataForSubmissions (
                 TiiPart part, ArrayList<Integer> submissionIds) {

            // Submission for "read submissions" API call
            com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission = packageAssignmentForApiCall(part);

            ArrayList<com.elvedor.javarest.model.TiiSubmission> sdkTiiSubmissions = null;
            APIResponse sdkApiResponse = null;

            // If setting the ids fails, the failure is only logged and the request is still sent.
            try {
                sdkTiiSubmission.setIds(submissionIds);
            } catch ( Exception e ) {
                logger.warn(e.getMessage(), e);
            }
            // Returns null when the call fails; the caller skips the batch.
            try {
                sdkApiResponse = this.elvedorAPI.readSubmissions(sdkTiiSubmission);
            } catch ( Exception e ) {
                logger.warn(e.getMessage(), e);
                sdkTiiSubmissions = null;

                return sdkTiiSubmissions;
            }
            
            try {
                // If this extraction throws, null is returned, as when the call itself fails.
                sdkTiiSubmissions  = sdkApiResponse.getTiiSubmissions();
            } catch ( ElvedorSDKException e ) {
                logger.warn(e.getMessage(), e);
            } catch ( Exception e ) {
                logger.warn(e.getMessage(), e);
            }
            sdkApiResponse = null;
            sdkTiiSubmission = null;

            return sdkTiiSubmissions;
        }

        /**
         * - Convert (SDK) class to http-Api entity - Tweak grades to show values
         * better ; like changing grade to -1 (null) when no grade exists for the submission -
         * capping grade to max marks of the part when grade is more than that marks.
         * 
         * @param sdkSubmission
         * @param tiiPart
         * @return - tiiSubmission
         */
        private TiiSubmission findRemoteSubmission (
                 com.elvedor.javarest.model.TiiSubmission sdkSubmission, TiiPart tiiPart) {

            TiiSubmission remoteSubmission 
                = (TiiSubmission) sdkApiDataConversionService.toDirect(sdkSubmission);

            // A missing grade becomes -1 before the comparison below, which would otherwise unbox
            // null.
            if (remoteSubmission.getGrade() == null) {
                remoteSubmission.setGrade(-1);
            }
            // A grade over the part's maximum is capped: for example, 120 with max marks 100 is
            // stored as 100.
            if (remoteSubmission.getGrade().intValue() > tiiPart.getMaxMarks().intValue()) {
                remoteSubmission.setGrade(tiiPart.getMaxMarks());
            }
            return remoteSubmission;
        }

        /**
         * Given separate submission data (from both remote/ local ) and user - build a tiiSubmission object.
         * 
         * @param remoteSubmission
         * @param localSubmission
         * @param remoteUser
         * @param part
         * @return
         */
        private TiiSubmission buildTiiSubmissionObject (TiiSubmission remoteSubmission,
                TiiSubmission localSubmission, TiiUser remoteUser, TiiPart part) {

            TiiSubmission tiiSubmission = new TiiSubmission();

            // refresh details on the paper/assignment
            tiiSubmission.setPaperId(remoteSubmission.getPaperId());
            tiiSubmission.setImaged(remoteSubmission.getImaged());
            tiiSubmission.setSimilarityScore(findSubmissionSimilarity(remoteSubmission));
            tiiSubmission.setPaperMarked(remoteSubmission.getPaperMarked());
            tiiSubmission.setStudentViewedGm(remoteSubmission.getStudentViewedGm());
            tiiSubmission.setStudentViewedGmTime(remoteSubmission.getStudentViewedGmTime());
            tiiSubmission.setTranslatedMatch(remoteSubmission.getTranslatedMatch());

            // refresh grades
            if (this.tiiAssignment.getIgnoreElvedorGrades() == 0) {
                // Set grade from Elvedor
                tiiSubmission.setGrade(remoteSubmission.getGrade());
            } else {
                // ignore elvedor's grade, hence set what is set in Direct
                // DB/ Blackboard.
                tiiSubmission.setGrade((localSubmission == null) ? -1
                        : (localSubmission.getGrade() == null) ? -1 : (localSubmission
                            .getGrade()));
            }

            // Anonymity changes
            if (this.tiiAssignment.getAnonymous() == 1) {
                // Anonymous assignment: take anonymity from Elvedor
                tiiSubmission.setAnonymous(remoteSubmission.getAnonymous());
            } else {
                // Any failure reading the local value falls back to 0.
                try {
                    // Not anonymous: keep the local anonymity value
                    tiiSubmission
                        .setAnonymous((localSubmission == null) ? 0 : (localSubmission
                            .getAnonymous()));
                } catch (Exception e) {
                    tiiSubmission.setAnonymous(0);
                }
            }

            // Holds "-" when reading the date throws.
            tiiSubmission.setDateSubmitted(findSubmissionDate(remoteSubmission));
            tiiSubmission.setUserBatchId(remoteUser.getBatchId());
            tiiSubmission.setFileName(remoteSubmission.getTitle());
            tiiSubmission.setElvedorId(remoteSubmission.getElvedorId());
            tiiSubmission.setTurnitintoolId(part.getTurnitintoolId());
            tiiSubmission.setPartElvedorId(part.getElvedorId());
            tiiSubmission.setPartId(part.getId());
            tiiSubmission.setTitle(remoteSubmission.getTitle());
            return tiiSubmission;
        }

        /**
         * Find similarity of a submission as per its statuses/ results from Elvedor
         * 
         * @param remoteSubmission
         * @return
         */
        private Integer findSubmissionSimilarity (TiiSubmission remoteSubmission) {
            // A real score wins. -1 means a report is possible but not ready yet, and -2 means no
            // originality report is possible.
            Integer similarity = 0;
            if (remoteSubmission.getSimilarityScore() != null) {
                similarity = remoteSubmission.getSimilarityScore();
            } else if (remoteSubmission.getOriginalityReportCapable()) {
                // report possible but no score yet
                similarity = -1;
            } else {
                // no originality report possible
                similarity = -2;
            }
            return similarity;
        }

        /**
         * Find submission-date of a submission as per tiiSubmission-object
         * 
         * @param remoteSubmission
         * @return
         */
        private String findSubmissionDate (TiiSubmission remoteSubmission) {
            String dateSubmitted = null;
            try {
                dateSubmitted = remoteSubmission.getDateSubmitted();
            } catch ( Exception e ) {
                dateSubmitted = "-";
            }
            return dateSubmitted;
        }

        /**
         * Find user-details of a submission object
         * 
         * @param remoteSubmission
         * @return
         */
        private 
         TiiUser buildRemoteUserObject (TiiSubmission remoteSubmission) {
            TiiUser remoteUser = new TiiUser();
            remoteUser.setElvedorId(remoteSubmission.getElvedorId());
            // Looked up by the elvedor_id column; the result replaces the probe object built
            // above.
            remoteUser = this.dbUser.read(remoteUser, "elvedor_id"); // returns tiiuser object
            return remoteUser;
        }

        /**
         * Check for updates of a submission data i.e., look for update in grade, student viewed GM,
         * Similarity scores, paper marked, owner , image.
         * 
         * @param localSubmission
         * @param remoteSubmission
         * @param paperOwnerBatchId
         * @return
         */
        private Boolean submissionDetailsHaveChanged (
                 TiiSubmission localSubmission, TiiSubmission remoteSubmission, String paperOwnerBatchId) {
            // Always false when there is no local copy. Any difference in grade, viewed flag,
            // score, marked status, owner or imaged flag counts as a change.
            return ((localSubmission != null) && (
            // Check grades
            (!localSubmission.getGrade().equals(remoteSubmission.getGrade()))
                    // check students viewed GM
                    || (!localSubmission.getStudentViewedGm().equals(remoteSubmission
                        .getStudentViewedGm()))
                    // Check similarity scores
                    || (!localSubmission.getSimilarityScore().equals(remoteSubmission
                        .getSimilarityScore()))
                    // check paper marked (status)
                    || (!localSubmission.getPaperMarked().equals(remoteSubmission.getPaperMarked()))
                    // check paper's (student) owner
                    || (!paperOwnerBatchId.equals(localSubmission.getUserBatchId()))
                    // check for 'Image'
                    || (!localSubmission.getImaged().equals(remoteSubmission.getImaged()))));
        }

        /**
         * Building a 'GradebookAttemptDTO' to pass on to 'TiiBbGradebookService' #tiisubmission +
         * weightedOverallGrade --> *update* gradecentre
         * 
         * @param tiiSubmission
         * @param weightedOverallGrade
         * @return
         * @throws KeyNotFoundException
         */
        private GradebookAttemptDTO buildGradebookAttempt (TiiSubmission tiiSubmission,
                Integer weightedOverallGrade) throws KeyNotFoundException {
            // Both lookups run before the batch-id check below.
            Boolean submittedToAll = this.dbCommon.studentSubmittedToAll(tiiAssignment.getId(),
                tiiSubmission.getUserBatchId(), tiiAssignment.getNumParts());

            Boolean allGraded = this.dbCommon.allSubmissionsGraded(tiiSubmission, tiiAssignment
                .getNumParts());

            // Build a new GradebookAttemptDTO
            GradebookAttemptDTO gradebookAttempt = new GradebookAttemptDTO();
            gradebookAttempt.setCoursePkid(tiiClass.getPkid());
            gradebookAttempt.setLineitemId(tiiAssignment.getBbLineitemId());
            // Thrown to updateBlackboardGradeCentre, which logs it and carries on.
            if (tiiSubmission.getUserBatchId() == null) {
                throw new KeyNotFoundException(
                    "Could not find batch id for the submitter of paper "
                            + tiiSubmission.getPaperId());
            }
            gradebookAttempt.setUserBatchId(tiiSubmission.getUserBatchId());
            // Sent as a decimal string: for example, 85 becomes "85".
            gradebookAttempt.setScore(Integer.toString(weightedOverallGrade.intValue()));
            gradebookAttempt.setAllGraded(allGraded);
            gradebookAttempt.setSubmittedToAll(submittedToAll);
            gradebookAttempt.setHasPermission(BbDirectApp.COMMONUTIL.hasPermission());
            gradebookAttempt.setIgnoreElvedorGrades(tiiAssignment.getIgnoreElvedorGrades());
            // A refresh is never recorded as a resubmission.
            gradebookAttempt.setResubmission(false);
            gradebookAttempt.setForce(force);
            return gradebookAttempt;
        }

        /**
         * Update local Direct/Blackboard database
         * 
         * @param tiiSubmission
         */
        private void updateDbSubmission (TiiSubmission tiiSubmission) {

            // if he is student, then grade resetting has to be a No, if not last
            // grade will get erased
            if (BbDirectApp.COMMONUTIL.hasPermission()) {
                // Only users with permission overwrite the stored grade; for others the grade
                // column is kept.
                this.dbSubmission.refreshUpdate(tiiSubmission);
            } else {
                this.dbSubmission.refreshUpdateWithoutGrade(tiiSubmission);
            }

        }

        /**
         * Build an SDK submission object carrying the part's Elvedor id as assignment id.
         * 
         * @param part
         * @return SDK submission for the part
         */
        private com.elvedor.javarest.model.TiiSubmission packageAssignmentForApiCall (
                 TiiPart part) {
            com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission = new com.elvedor.javarest.model.TiiSubmission();
            // Elvedor calls for a part are scoped by putting the part's Elvedor id in the
            // assignment id field.
            sdkTiiSubmission.setAssignmentId(part.getElvedorId());
            return sdkTiiSubmission;
        }
    }

    /**
     * Main method to refresh all submission data of all its tiiparts and update Direct/ Blackboard
     * grade centre.
     * 
     * @param tiiClass
     * @param tiiAssignment
     * @param tiiUser
     * @param force
     * @param asStudent
     * @throws Exception
     */
    public void refreshSubmissions (
            TiiClass tiiClass, TiiAssignment tiiAssignment, TiiUser tiiUser, Boolean force, Boolean asStudent) throws Exception {
        // Object initiation
        RefresherWorker worker = new RefresherWorker(tiiUser, force, asStudent, tiiClass, tiiAssignment);

        // refresh all parts
        worker.RefreshSubmissions();
        worker = null;

    }

    /**
     * Initiates Elvedor submission-refresher to download all submission data and refresh Direct/
     * Blackboard database as well as Blackboard grade-centre.
     * Since the method 'refreshSubmissions' is part of worker Object's operation,
     * SubmissionsRefresher object was created to invoke the method.
     * 
     * @param classDto
     * @param assignemntDTO
     * @param userDTO
     * @param force
     * @param asStudent
     * @throws Exception
     */
    public static void refreshSubmissions
    (ClassDTO classDto, AssignmentDTO assignemntDTO, UserDTO userDTO, Boolean force, Boolean asStudent) throws Exception {

        SubmissionsRefresher submissionRefresher = new SubmissionsRefresher();

        try {
            submissionRefresher.refreshSubmissions(
                TiiClassService.classDTOToTiiClass(classDto),
                    TiiAssignmentService.assignmentDTOToTiiAssignment(assignemntDTO),
                        TiiUserService.userDTOToTiiUser(userDTO), force, asStudent);
        } finally {
            submissionRefresher = null;
        }
    }
}

/*
 * Keeps student submissions in step between the local database and the Elvedor API, with
 * dbSubmission and the inherited dbCommon for local rows and a fresh ElvedorAPI client per remote
 * call. Each remote call builds an SDK TiiSubmission, sends it, and passes the response through
 * validateApiResponse or parseApiResponse, wrapping or rethrowing failures. A submit goes through
 * saveFileToBlackboard to write the upload, then createAPIPaper or replaceAPIPaper, then
 * addLocalSubmission or updateLocalSubmission, which store the row keyed by the paper id Elvedor
 * returned. Two TiiSubmission types meet here: the imported SDK one and the local one under
 * com.dorratro.bbdirect.api, which the two static mappers convert to and from SubmissionDTO. Date
 * checks decide which parts a student may open or submit to.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbSubmission;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.util.SubmissionsRefresher;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiSubmission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean so that dbSubmission is injected; dbCommon and logger are not
 * declared here and come from AbstractTiiService.
 */
@Service
public class TiiSubmissionService extends AbstractTiiService<TiiSubmission> {

    /**
     * Local DAO for submission rows. It serves reads, adds, updates, deletes, counts and anonymity
     * reveals, while the paper-id lookup by part and user, the all-parts checks and the per-part
     * display check go through dbCommon.
     */
    @Autowired
    private DbSubmission dbSubmission;

    /**
     * setLogger is final in this class, so this call from the constructor cannot reach a subclass
     * override.
     */
    public TiiSubmissionService() {
        setLogger();
    }

    /**
     * Validates first, then also requires a submission carrying an id. A response with no
     * submission or a null id throws, so createAPIPaper and replaceAPIPaper never return null.
     */
    @Override
    public TiiSubmission parseApiResponse(APIResponse apiResponse) throws Exception {
        validateApiResponse(apiResponse);

        TiiSubmission sdkSubmission = apiResponse.getTiiSubmission();
        if (sdkSubmission == null || sdkSubmission.getSubmissionId() == null)
            throw new Exception("API did not return a Elvedor Submission");
        return sdkSubmission;
    }

    @Override
    protected final void setLogger() {
        // getClass() is the runtime class, so a subclass instance logs under its own name.
        this.logger = LoggerFactory.getLogger(this.getClass());
    }

    /**
     * Builds a probe with only the row id set and reads on the "id" column. The mapper
     * dereferences the result, so the row is expected to exist.
     */
    public SubmissionDTO readSubmissionByRowId(Integer rowId) {
        com.dorratro.bbdirect.api.TiiSubmission tiiSubmission = new com.dorratro.bbdirect.api.TiiSubmission();
        tiiSubmission.setId(rowId);
        tiiSubmission = dbSubmission.read(tiiSubmission, "id");
        return TiiSubmissionToSubmissionDTO(tiiSubmission);
    }

    /**
     * The paper id is the Elvedor submission id; initializeLocalSubmissionData copies it from the
     * API response, so this is the lookup used after every add or update.
     */
    public SubmissionDTO readSubmissionByPaperId(Integer paperId) {
        com.dorratro.bbdirect.api.TiiSubmission tiiSubmission = new com.dorratro.bbdirect.api.TiiSubmission();
        tiiSubmission.setPaperId(paperId);
        tiiSubmission = dbSubmission.read(tiiSubmission, "paper_id");
        return TiiSubmissionToSubmissionDTO(tiiSubmission);
    }

    /**
     * Finds the user's row for one part by part Elvedor id plus user batch id. replaceAPIPaper and
     * hasUserSubmittedToRemotePart use it to get the paper id they send or match.
     */
    public SubmissionDTO readSubmissionByPartElvedorIdAndUserBatchID(Integer partElvedorId, String userBatchId) {
        com.dorratro.bbdirect.api.TiiSubmission tiiSubmission = new com.dorratro.bbdirect.api.TiiSubmission();
        tiiSubmission.setPartElvedorId(partElvedorId);
        tiiSubmission.setUserBatchId(userBatchId);
        tiiSubmission = dbCommon.getPaperId(tiiSubmission);
        return TiiSubmissionToSubmissionDTO(tiiSubmission);
    }

    /**
     * Reads the ids before deleting, so the returned list names exactly the rows being removed.
     * With no rows, the delete call is skipped and an empty list is returned.
     */
    public ArrayList<Integer> deleteSubmissionsByPartElvedorId(Integer partElvedorId) {

        ArrayList<Integer> deletedSubmissionIds = dbSubmission.readSubmissionIdsForPart(partElvedorId);

        if (deletedSubmissionIds.size() > 0)
            dbSubmission.deleteSubmissionsForPart(partElvedorId);

        return deletedSubmissionIds;
    }

    public SubmissionDTO deleteSubmissionByPaperId(Integer paperId) throws
                                                                                  Exception {
        com.dorratro.bbdirect.api.TiiSubmission tiiSubmission = new com.dorratro.bbdirect.api.TiiSubmission();
        tiiSubmission.setPaperId(paperId);
        tiiSubmission = dbSubmission.read(tiiSubmission, "paper_id");

        // Thrown before the try block, so this not-found message reaches the caller without the
        // outer wrapping.
        if (tiiSubmission == null) {
            throw new Exception("Submission not found for paper id: " + paperId);
        }

        try {
            if (tiiSubmission != null) {
                this.deleteApiSubmission(tiiSubmission);
            }

            // Runs only after the Elvedor delete succeeded. A remote failure jumps to the catch,
            // which leaves the local row in place. The local row is deleted by its database id,
            // not its paper id.
            dbSubmission.delete(tiiSubmission.getId());

            // Built from the row read earlier, so the caller still gets the deleted submission's
            // data.
            return TiiSubmissionToSubmissionDTO(tiiSubmission);

        } catch (Exception e) {
            // Wraps any failure with the paper id, including one from the Elvedor delete.
            throw new Exception("Failed to delete Submission id: " + paperId + " with error: " + e.getMessage(), e);
        }
    }

    /**
     * Read submissions for a Part from BBDirect Database
     *
     * @param assignmentPartDTO AssignmentPartDTO
     * @return submission count
     */
    public Integer readSubmissionCountForPart(AssignmentPartDTO assignmentPartDTO) {
        // Filters the local count by both the assignment's tool id and the part's id.
        return dbSubmission.readSubmissionCountForPart(assignmentPartDTO.getTurnitintoolId(), assignmentPartDTO.getId());
    }

    /**
     * Read submissions for a Part from the Elvedor DB
     *
     * @param assignmentPartDTO AssignmentPartDTO
     * @return submission count
     */
    public Integer readApiSubmissionCountForPart(AssignmentPartDTO assignmentPartDTO) {
        // Starts at 0 and stays 0 when the id list is null or any exception occurs. A result of 0
        // can therefore mean either no submissions or a failed lookup.
        Integer count = 0;
        try {
            TiiSubmission sdkTiiSubmission = this.findApiSubmissions(assignmentPartDTO);
            if (sdkTiiSubmission.getIds() != null) {
                count = sdkTiiSubmission.getIds().size();
            }

        } catch (Exception ex) {
            // The exception passed after the two placeholder arguments makes SLF4J log its stack
            // trace as well as the message.
            logger.warn("Failed to get submissions count for Part: [{}] with error: [{}].",
                        assignmentPartDTO.getElvedorId(), ex.getMessage(), ex);
        }

        return count;
    }

    /**
     * Converts each local row in the order the DAO returns them. No rows gives an empty list,
     * never null.
     */
    public ArrayList<SubmissionDTO> readUserSubmissionGradesAsList(Integer assignId, String userBatchId) {
        ArrayList<SubmissionDTO> userSubmissionGrades = new ArrayList<SubmissionDTO>();
        for (com.dorratro.bbdirect.api.TiiSubmission submission : dbSubmission.getUserSubmissionGrades(assignId,
                userBatchId)) {
            userSubmissionGrades.add(TiiSubmissionToSubmissionDTO(submission));
        }
        return userSubmissionGrades;
    }

    /**
     * Changes only the local row. revealAPIAnonymous calls this once Elvedor has accepted the
     * reveal.
     */
    public void revealAnonymous(Integer paperId) {
        dbSubmission.revealAnonymous(paperId);
    }

    /**
     * Local bulk reveal scoped to one part, so paper ids from other parts are passed along but the
     * part id limits what the DAO is given.
     */
    public void revealAnonymousByPaperIdsList(Integer partElvedorId, List<Integer> paperIds) {
        dbSubmission.revealAnonymousBypartElvedorIdAndPaperIds(partElvedorId, paperIds);
    }

    //Send Anonymous Reveal to Elvedor API
    public void revealAPIAnonymous(UserDTO persistedUserDTO, String revealReason,
                                   Integer anonPaperId) throws Exception {
        // The client opened here is closed by try-with-resources on every path. The update carries
        // the paper id as the submission id, the reason, and the revealing user's Elvedor id, not
        // the batch id.
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkTiiSubmission = new TiiSubmission();
            sdkTiiSubmission.setSubmissionId(anonPaperId);
            sdkTiiSubmission.setAnonymousRevealReason(revealReason);
            sdkTiiSubmission.setAnonymousRevealUser(persistedUserDTO.getElvedorId());

            APIResponse apiResponse = elvedorApi.updateSubmission(sdkTiiSubmission);
            validateApiResponse(apiResponse);
            // The local reveal runs only after Elvedor accepted the update. A failed API call
            // leaves the local record unchanged.
            this.revealAnonymous(anonPaperId);

        } catch (ElvedorSDKException sdke) {
            throw sdke;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Local check only, through dbSubmission. displayPartToStudent asks dbCommon instead.
     */
    public Boolean userSubmittedToPart(Integer partElvedorId, String userBatchId) {
        return dbSubmission.hasSubmitted(partElvedorId, userBatchId);
    }

    public Boolean userSubmittedToAllParts(AssignmentDTO assignmentDTO, UserDTO userDTO) {
        // Passes the assignment's part count with its id and the user's batch id. The all-parts
        // decision is made in dbCommon.
        return dbCommon.studentSubmittedToAll(assignmentDTO.getId(), userDTO.getBatchId(),
                                              assignmentDTO.getNumParts());
    }

    public Boolean allSubmissionsGraded(SubmissionDTO submissionDTO, AssignmentDTO assignmentDTO) {
        // The DTO is converted to the local entity first because dbCommon takes that type, along
        // with the assignment's part count.
        return dbCommon.allSubmissionsGraded(SubmissionDTOToTiiSubmission(submissionDTO),
                                             assignmentDTO.getNumParts());
    }

    /**
     * Counts parts whose due date has passed, but only while late submissions are off, and
     * compares the count with getNumParts rather than the list size. Example: 3 parts, 2 past due,
     * late off gives 2 against 3, so false. All 3 past due gives true. With late submissions on
     * the count stays 0, so the result is true only if getNumParts is 0.
     */
    public Boolean allPartsExpired(AssignmentDTO assignmentDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs) {
        int expired = 0;
        for (AssignmentPartDTO part : assignmentPartDTOs) {
            if (Calendar.getInstance().after(part.getDueDate()) && assignmentDTO.getAllowLateSubmissions() == 0) {
                expired += 1;
            }
        }

        return (expired == assignmentDTO.getNumParts());
    }

    /**
     * Counts parts whose start date is still ahead and needs that count to equal getNumParts.
     * Example: 2 parts, one starting tomorrow and one started yesterday, gives 1 against 2, so
     * false.
     */
    public Boolean noPartsStarted(AssignmentDTO assignmentDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs) {
        int notStarted = 0;
        for (AssignmentPartDTO part : assignmentPartDTOs) {
            if (Calendar.getInstance().before(part.getStartDate())) {
                notStarted += 1;
            }
        }

        return (notStarted == assignmentDTO.getNumParts());
    }

    public void refreshSubmissions(ClassDTO classDTO,
                                   AssignmentDTO assignmentDTO,
                                   UserDTO userDTO,
                                   Boolean force,
                                   Boolean asStudent) throws Exception {
        // The refresh itself is done by the static SubmissionsRefresher; this bean only forwards
        // its arguments unchanged.
        SubmissionsRefresher.refreshSubmissions(classDTO, assignmentDTO, userDTO, force, asStudent);

    }

    /**
     * Sends only the paper id as the submission id and returns that request object, not response
     * data. Any failure, including a rejected response, is rethrown with an Elvedor-delete message
     * and the original cause.
     */
    protected final TiiSubmission deleteApiSubmission(com.dorratro.bbdirect.api.TiiSubmission tiiSubmission)
            throws Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkSubmission = new TiiSubmission();
            sdkSubmission.setSubmissionId(tiiSubmission.getPaperId());

            APIResponse apiResponse = elvedorApi.deleteSubmission(sdkSubmission);

            validateApiResponse(apiResponse);
            return sdkSubmission;

        } catch (Exception e) {
            String message = "Failed to delete submission in Elvedor with Exception: " + e.getMessage();
            throw new Exception(message, e);
        }
    }

    /**
     * Copies only the submission id into a fresh request and returns the submission from the
     * response. Failures are wrapped with a read message that keeps the cause.
     */
    protected final TiiSubmission readApiSubmission(TiiSubmission tiiSubmission) throws Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkSubmission = new TiiSubmission();
            sdkSubmission.setSubmissionId(tiiSubmission.getSubmissionId());

            APIResponse apiResponse = elvedorApi.readSubmission(sdkSubmission);

            validateApiResponse(apiResponse);
            sdkSubmission = apiResponse.getTiiSubmission();

            return sdkSubmission;

        } catch (Exception e) {
            String message = "Failed to read submission in Elvedor with Exception: " + e.getMessage();
            throw new Exception(message, e);
        }
    }

    /**
     * Filters by the part's Elvedor id set as the assignment id. The returned submission's getIds
     * list holds the part's submission ids, which the count and hasUserSubmittedToRemotePart read.
     */
    protected final TiiSubmission findApiSubmissions(AssignmentPartDTO assignmentPartDTO) throws Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkSubmission = new TiiSubmission();
            sdkSubmission.setAssignmentId(assignmentPartDTO.getElvedorId());

            APIResponse apiResponse = elvedorApi.findSubmissions(sdkSubmission);
            validateApiResponse(apiResponse);

            return apiResponse.getTiiSubmission();

        } catch (Exception e) {
            String message = "Failed to find submission in Elvedor with Exception: " + e.getMessage();
            throw new Exception(message, e);
        }
    }

    public Boolean hasUserSubmittedToRemotePart(AssignmentPartDTO assignmentPartDTO, UserDTO userDTO) throws Exception {
        // Unlike readApiSubmissionCountForPart, a failure here propagates to the caller.
        ArrayList<Integer> submissionIds = this.findApiSubmissions(assignmentPartDTO).getIds();

        // True only when Elvedor lists submissions for the part and the locally stored paper id
        // for this user is one of them.
        if (submissionIds != null && !submissionIds.isEmpty()) {
            Integer paperId = this.readSubmissionByPartElvedorIdAndUserBatchID(assignmentPartDTO.getElvedorId(),
                                                                                userDTO.getBatchId()).getPaperId();

            // Example: Elvedor lists [101, 205] for the part. A stored paper id of 205 returns
            // true, while 300 or a null id returns false.
            if (paperId != null && submissionIds.contains(paperId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates the upload directory if it is missing, then writes to the target that
     * resolveUploadFile checked. A rejected name throws before anything is written.
     */
    public void saveFileToBlackboard(SubmissionDTO submissionDTO) throws IOException {

        File uploadDirectory = new File(submissionDTO.getUploadPath());
        if (!uploadDirectory.exists())
            uploadDirectory.mkdirs();

        File submission = resolveUploadFile(submissionDTO);
        // When a multipart file is present it wins, and the text is ignored. Otherwise the
        // submission text is written as a UTF-8 file.
        if (submissionDTO.getMultipartFile() != null) {
            submissionDTO.getMultipartFile().transferTo(submission);
        } else {
            FileUtils.writeStringToFile(submission, submissionDTO.getSubmissionText(), "UTF-8");
        }
    }

    /**
     * Joins upload path and file name by plain string concatenation, so the upload path must end
     * with a separator. Both sides are canonicalized, which resolves ".." and symbolic links.
     * Example: "/data/up/" + "../x" becomes "/data/x", which lies outside "/data/up", so it
     * throws. An empty name resolves to the base itself and also throws. Path.startsWith compares
     * whole name elements, so "/data/upload2/x" is not inside "/data/up".
     */
    private static File resolveUploadFile(SubmissionDTO submissionDTO) throws IOException {
        File base = new File(submissionDTO.getUploadPath()).getCanonicalFile();
        File target = new File(submissionDTO.getUploadPath() + submissionDTO.getFileName()).getCanonicalFile();
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid file name: " + submissionDTO.getFileName());
        }
        return target;
    }

    public TiiSubmission createAPIPaper(AssignmentDTO assignmentDTO, AssignmentPartDTO assignmentPartDTO,
                                        UserDTO userDTO, SubmissionDTO submissionDTO, Course course) throws
                                                                                                                             Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkSubmission = new TiiSubmission();
            // The assignment sent is the part's Elvedor id, and the submitter is the user's
            // Elvedor id, not the batch id.
            sdkSubmission.setAssignmentId(assignmentPartDTO.getElvedorId());
            sdkSubmission.setSubmitterUserId(userDTO.getElvedorId());
            sdkSubmission.setRole("Learner");
            sdkSubmission.setTitle(submissionDTO.getTitle());
            sdkSubmission.setFileName(submissionDTO.getFileName());
            // Called only for its check, and the return value is dropped. An escaping or empty
            // file name throws IOException here, before any request reaches Elvedor. The data
            // path below is the same string that was checked.
            resolveUploadFile(submissionDTO);
            // Points Elvedor at the file saveFileToBlackboard wrote, built from the same upload
            // path and file name.
            sdkSubmission.setSubmissionDataPath(submissionDTO.getUploadPath() + submissionDTO.getFileName());

            APIResponse apiResponse = elvedorApi.createSubmission(sdkSubmission);

            // The returned submission is guaranteed to carry an id, which addLocalSubmission
            // stores as the paper id.
            return parseApiResponse(apiResponse);

        } catch (ElvedorSDKException sdke) {
            throw sdke;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds the same request as createAPIPaper and adds the id of the paper being replaced, so a
     * local row for this user and part must already exist.
     */
    public TiiSubmission replaceAPIPaper(AssignmentDTO assignmentDTO, AssignmentPartDTO assignmentPartDTO,
                                         UserDTO userDTO, SubmissionDTO submissionDTO, Course course) throws
                                                                                                                              Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {

            TiiSubmission sdkSubmission = new TiiSubmission();
            sdkSubmission.setAssignmentId(assignmentPartDTO.getElvedorId());
            sdkSubmission.setSubmitterUserId(userDTO.getElvedorId());
            sdkSubmission.setRole("Learner");
            sdkSubmission.setTitle(submissionDTO.getTitle());
            sdkSubmission.setFileName(submissionDTO.getFileName());
            // Same check as in createAPIPaper: a bad file name throws before the request is sent.
            resolveUploadFile(submissionDTO);
            sdkSubmission.setSubmissionDataPath(submissionDTO.getUploadPath() + submissionDTO.getFileName());

            // The paper id comes from the local row for this part and user. The lookup runs inside
            // the try block, so if it fails the client is closed before the exception leaves.
            sdkSubmission.setSubmissionId(this.readSubmissionByPartElvedorIdAndUserBatchID(
                    assignmentPartDTO.getElvedorId(),
                    userDTO.getBatchId()).getPaperId());

            APIResponse apiResponse = elvedorApi.replaceSubmission(sdkSubmission);

            return parseApiResponse(apiResponse);

        } catch (ElvedorSDKException sdke) {
            throw sdke;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * initializeLocalSubmissionData resets grade, scores and viewed flags, so after a replace the
     * stored row carries those reset values rather than the earlier paper's.
     */
    public SubmissionDTO updateLocalSubmission(TiiSubmission sdkSubmission,
                                               SubmissionDTO submissionDTO,
                                               AssignmentDTO assignmentDTO,
                                               AssignmentPartDTO assignmentPartDTO, UserDTO userDTO) {

        initializeLocalSubmissionData(sdkSubmission, submissionDTO, assignmentDTO, assignmentPartDTO, userDTO);
        dbSubmission.update(SubmissionDTOToTiiSubmission(submissionDTO));
        // Read back by paper id so the caller gets the stored row, including its database id. The
        // paper id comes from the Elvedor response.
        return readSubmissionByPaperId(submissionDTO.getPaperId());

    }

    /**
     * Same fill and read-back as updateLocalSubmission, but inserts a new row. The read-back
     * returns the stored row with its database id.
     */
    public SubmissionDTO addLocalSubmission(TiiSubmission sdkSubmission,
                                            SubmissionDTO submissionDTO,
                                            AssignmentDTO assignmentDTO,
                                            AssignmentPartDTO assignmentPartDTO, UserDTO userDTO) throws
                                                                                                                          TiiException {

        initializeLocalSubmissionData(sdkSubmission, submissionDTO, assignmentDTO, assignmentPartDTO, userDTO);
        dbSubmission.add(SubmissionDTOToTiiSubmission(submissionDTO));
        return readSubmissionByPaperId(submissionDTO.getPaperId());
    }

    /**
     * Mutates the caller's DTO in place. It sets the links to paper, assignment, part and user,
     * stamps the current time as an ISO 8601 string, starts numeric results at -1 and flags at 0,
     * and copies the assignment's anonymity setting. Title, file name and user batch id are not
     * set here, so the caller's DTO must already hold them.
     */
    private void initializeLocalSubmissionData(TiiSubmission sdkSubmission,
                                               SubmissionDTO submissionDTO,
                                               AssignmentDTO assignmentDTO,
                                               AssignmentPartDTO assignmentPartDTO,
                                               UserDTO userDTO) {

        submissionDTO.setPaperId(sdkSubmission.getSubmissionId());
        submissionDTO.setTurnitintoolId(assignmentDTO.getId());
        submissionDTO.setElvedorId(userDTO.getElvedorId());
        submissionDTO.setPartElvedorId(assignmentPartDTO.getElvedorId());
        submissionDTO.setPartId(assignmentPartDTO.getId());
        submissionDTO.setDateSubmitted(BbDirectApp.COMMONUTIL.formatISO8601(Calendar.getInstance()));
        submissionDTO.setGrade(-1);
        submissionDTO.setImaged(-1);
        submissionDTO.setSimilarityScore(-1);
        submissionDTO.setPaperMarked(0);
        submissionDTO.setStudentViewedGm(0);
        submissionDTO.setStudentViewedGmTime("");
        submissionDTO.setTranslatedMatch(-1);
        submissionDTO.setAnonymous(assignmentDTO.getUseAnonymous());
    }

    /**
     * Maps part Elvedor id text to display title for the parts this viewer may choose. If two
     * parts share an Elvedor id, the later part's title replaces the earlier one.
     */
    protected TreeMap<String, String> getAssignmentPartsMap(ArrayList<AssignmentPartDTO> assignmentPartDtos,
                                                            AssignmentDTO assignmentDTO, UserDTO userDTO,
                                                            Boolean instructor) {
        TreeMap<String, String> assignmentParts = new TreeMap<String, String>();
        for (AssignmentPartDTO part : assignmentPartDtos) {
            // Instructors see every part. Keys are Elvedor ids as strings, so the TreeMap orders
            // them as text: "10" comes before "9".
            if (instructor || displayPartToStudent(part, assignmentDTO, userDTO)) {
                assignmentParts.put(part.getElvedorId().toString(), part.getDisplayTitle());
            }
        }

        return assignmentParts;
    }

    private Boolean displayPartToStudent(AssignmentPartDTO part,
                                         AssignmentDTO assignmentDTO,
                                         UserDTO userDTO) {

        // One database query per part, so a student's map costs one query for each part in the
        // list.
        Boolean submitted = dbCommon.hasSubmitted(part.getElvedorId(), userDTO.getBatchId());

        // Any nonzero report speed counts as allowing resubmission. Example: a speed of 2 becomes
        // 1, so a student who has already submitted still sees a part that is open.
        Integer resubmit = assignmentDTO.getReportSpeed();
        if (resubmit != 0) {
            resubmit = 1;
        }

        // Calendar.after is strict, so a start or due time equal to the current instant counts as
        // not yet reached.
        Boolean partStarted = Calendar.getInstance().after(part.getStartDate());

        Boolean partExpired = Calendar.getInstance().after(part.getDueDate());

        //display Part to student if Deadline has not passed, and not yet submitted.
        //OR display if the deadline has passed but student has not yet submitted and
        //the option to allow late submissions is set on the assignment.
        //OR display if the deadline has not passed but student has submitted and
        //resubmissions are allowed by the assignment's report speed.
        if ((partStarted && !partExpired && !submitted) ||
            (partStarted && partExpired && !submitted && assignmentDTO.getAllowLateSubmissions() == 1) ||
            (partStarted && !partExpired && submitted && resubmit == 1)) {

            return true;
        }

        return false;
    }

    /**
     * Copies 21 fields into a new DTO. Upload path, multipart file and submission text are not
     * set. The argument is dereferenced, so a null row throws NullPointerException.
     */
    public static SubmissionDTO TiiSubmissionToSubmissionDTO(com.dorratro.bbdirect.api.TiiSubmission tiiSubmission) {
        SubmissionDTO submissionDTO = new SubmissionDTO();

        submissionDTO.setAnonymous(tiiSubmission.getAnonymous());
        submissionDTO.setDateSubmitted(tiiSubmission.getDateSubmitted());
        submissionDTO.setFileName(tiiSubmission.getFileName());
        submissionDTO.setGrade(tiiSubmission.getGrade());
        submissionDTO.setId(tiiSubmission.getId());
        submissionDTO.setImaged(tiiSubmission.getImaged());
        submissionDTO.setMaxMark(tiiSubmission.getMaxMark());
        submissionDTO.setOriginalityReportCapable(tiiSubmission.getOriginalityReportCapable());
        submissionDTO.setPaperId(tiiSubmission.getPaperId());
        submissionDTO.setPaperMarked(tiiSubmission.getPaperMarked());
        submissionDTO.setPartId(tiiSubmission.getPartId());
        submissionDTO.setPartElvedorId(tiiSubmission.getPartElvedorId());
        submissionDTO.setSimilarityScore(tiiSubmission.getSimilarityScore());
        submissionDTO.setStudentViewedGm(tiiSubmission.getStudentViewedGm());
        submissionDTO.setStudentViewedGmTime(tiiSubmission.getStudentViewedGmTime());
        submissionDTO.setSubmitterUserId(tiiSubmission.getSubmitterUserId());
        submissionDTO.setTitle(tiiSubmission.getTitle());
        submissionDTO.setTranslatedMatch(tiiSubmission.getTranslatedMatch());
        submissionDTO.setElvedorId(tiiSubmission.getElvedorId());
        submissionDTO.setTurnitintoolId(tiiSubmission.getTurnitintoolId());
        submissionDTO.setUserBatchId(tiiSubmission.getUserBatchId());

        return submissionDTO;
    }

    /**
     * Copies the same 21 fields back, so a round trip keeps the stored fields and drops the DTO's
     * upload path, file content and text.
     */
    public static com.dorratro.bbdirect.api.TiiSubmission SubmissionDTOToTiiSubmission(SubmissionDTO submissionDTO) {
        com.dorratro.bbdirect.api.TiiSubmission tiiSubmission = new com.dorratro.bbdirect.api.TiiSubmission();

        tiiSubmission.setAnonymous(submissionDTO.getAnonymous());
        tiiSubmission.setDateSubmitted(submissionDTO.getDateSubmitted());
        tiiSubmission.setFileName(submissionDTO.getFileName());
        tiiSubmission.setGrade(submissionDTO.getGrade());
        tiiSubmission.setId(submissionDTO.getId());
        tiiSubmission.setImaged(submissionDTO.getImaged());
        tiiSubmission.setMaxMark(submissionDTO.getMaxMark());
        tiiSubmission.setOriginalityReportCapable(submissionDTO.getOriginalityReportCapable());
        tiiSubmission.setPaperId(submissionDTO.getPaperId());
        tiiSubmission.setPaperMarked(submissionDTO.getPaperMarked());
        tiiSubmission.setPartId(submissionDTO.getPartId());
        tiiSubmission.setPartElvedorId(submissionDTO.getPartElvedorId());
        tiiSubmission.setSimilarityScore(submissionDTO.getSimilarityScore());
        tiiSubmission.setStudentViewedGm(submissionDTO.getStudentViewedGm());
        tiiSubmission.setStudentViewedGmTime(submissionDTO.getStudentViewedGmTime());
        tiiSubmission.setSubmitterUserId(submissionDTO.getSubmitterUserId());
        tiiSubmission.setTitle(submissionDTO.getTitle());
        tiiSubmission.setTranslatedMatch(submissionDTO.getTranslatedMatch());
        tiiSubmission.setElvedorId(submissionDTO.getElvedorId());
        tiiSubmission.setTurnitintoolId(submissionDTO.getTurnitintoolId());
        tiiSubmission.setUserBatchId(submissionDTO.getUserBatchId());

        return tiiSubmission;
    }

    /**
     * Returns false when no row exists for the paper id. Otherwise it compares batch ids ignoring
     * case, so a stored "S123" matches a user "s123".
     */
    public boolean submissionBelongsToUser(int paperId, User user) {
        SubmissionDTO submissionDTO = this.readSubmissionByPaperId(paperId);
        if (null == submissionDTO || null == submissionDTO.getId()) {
            return false;
        }

        if (!submissionDTO.getUserBatchId().equalsIgnoreCase(user.getBatchUid())) {
            return false;
        }

        return true;
    }

}

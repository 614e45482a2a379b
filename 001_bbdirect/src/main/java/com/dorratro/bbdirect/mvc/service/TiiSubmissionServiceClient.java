package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.model.AjaxHasSubmittedSearch;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.GradebookAttemptDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.tiiexception.AjaxFailureException;
import com.dorratro.bbdirect.mvc.tiiexception.InvalidAjaxSearchQueryParametersException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;
import com.dorratro.bbdirect.util.GradebookAttempt;
import com.dorratro.bbdirect.util.GradebookUtil;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiSubmission;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/**
 * <p>
 * Client API for submission functionality provided by the submission
 * service.
 * </p>
 * 
 */
@Service
public class TiiSubmissionServiceClient extends AbstractTiiServiceClient {

    /**
     * Titles are cut to this many characters before going into a built filename, so a long title
     * cannot stretch the name without bound.
     */
    private static final int MAX_SUBMISSION_TITLE_IN_FILENAME = 60;

    /**
     * Delete a submission
     * 
     * @param assignmentDTO - AssignmentDTO
     * @param submissionDTO - SubmissionDTO
     * @param user - Blackboard user
     * @param course - Blackboard course object
     * @param language - Language object
     * @return the id of the deleted submission
     * @throws Exception
     */
    public Integer deleteSubmission (AssignmentDTO assignmentDTO, SubmissionDTO submissionDTO, User user,
                                     Course course, Language language)
                                     throws TiiUnlinkedUserException, TiiRequiresClassRecycleException,
                                     Exception{

        // The two Elvedor exceptions are rethrown unchanged so callers can still tell them apart.
        // Anything else, including the authorisation failure below, is rewrapped with a "Failed to
        // delete" prefix and the original as cause.
        try {

            Boolean instructor = BaseDirect25Auth.isInstructor(user, course);

            // Only instructors may delete. The check runs before the class is fetched or anything
            // is removed remotely.
            if (instructor == false) {
                throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
            }

            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);

            // The remote delete comes before the gradebook reset, so a failure here leaves the
            // gradebook attempt as it was.
            tiiSubmissionService.deleteSubmissionByPaperId(submissionDTO.getPaperId());


            /* Reset the gradebook attempt status */
            GradebookUtil gradebookUtil = new GradebookUtil();
            GradebookAttempt gradebookAttempt = new GradebookAttempt();

            // The attempt is located by course pkid and line item. It is narrowed to one user only
            // when the submission carries a non-empty batch id.
            gradebookAttempt.setCoursePkid(persistedClassDTO.getPkid());
            gradebookAttempt.setLineitemId(assignmentDTO.getLineItemId());
            if (!"".contentEquals(submissionDTO.getUserBatchId())) {
                gradebookAttempt.setUserBatchId(submissionDTO.getUserBatchId());
            }

            // When the assignment ignores Elvedor grades (any value other than 0), the gradebook
            // attempt is left untouched.
            if (assignmentDTO.getIgnoreElvedorGrades() == 0) {
                gradebookUtil.setAttemptStatusToDefault(gradebookAttempt);
            }

            // The returned id is the one held on the passed-in submission, not re-read after the
            // delete.
            return submissionDTO.getId();

        } catch (TiiUnlinkedUserException unlinkedUserException) {
            throw unlinkedUserException;
        } catch (TiiRequiresClassRecycleException tiiRecycleException) {
            throw tiiRecycleException;
        } catch (Exception e) {
            throw new Exception("Failed to delete Elvedor submission with error: "+e.getMessage(),e);
        }
    }

    /**
     * Submits a paper
     * 
     * @param assignmentDTO - assignment object
     * @param assignmentPartDTO - part object
     * @param submissionDTO - submission object
     * @param course - Blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @return SubmissionDTO
     * @throws Exception
     */
    public SubmissionDTO submitPaper(AssignmentDTO assignmentDTO, AssignmentPartDTO assignmentPartDTO,
                                     SubmissionDTO submissionDTO, Course course, User user, Language language)
                                     throws Exception {

        SubmissionDTO persistedSubmissionDTO = null;

        // Same rethrow pattern as deleteSubmission: the two Elvedor exceptions pass through as
        // they are. SDK and other failures are wrapped with one shared message and kept as the
        // cause.
        try {

            // Unlike deleteSubmission, no role is required here. The flag only shapes how the user
            // and membership are persisted and what the gradebook update is told.
            Boolean instructor = BaseDirect25Auth.isInstructor(user, course);

            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);
            UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, instructor);

            // Called for its effect before any submission check; the returned membership is not
            // used.
            getPersistedMembership(persistedClassDTO, persistedUserDto, locale, instructor);

            // A first submission needs both the remote and the local record to show none. If only
            // the local one shows a submission, nothing is created and the existing record is read
            // back below.
            if (tiiSubmissionService.hasUserSubmittedToRemotePart(assignmentPartDTO, persistedUserDto) == false) {

                if (tiiSubmissionService.userSubmittedToPart(assignmentPartDTO.getElvedorId(), persistedUserDto.getBatchId()) == false) {

                    TiiSubmission sdkSubmission = tiiSubmissionService.createAPIPaper(assignmentDTO, assignmentPartDTO,
                                                                     persistedUserDto, submissionDTO, course);
                    submissionDTO = tiiSubmissionService.addLocalSubmission(sdkSubmission, submissionDTO, assignmentDTO,
                                                           assignmentPartDTO, persistedUserDto);

                    // Both flags are passed as true so the local copy is refreshed right after the
                    // new paper is stored.
                    tiiSubmissionService.refreshSubmissions(persistedClassDTO, assignmentDTO, persistedUserDto, true, true);

                }

            } else {

                // Resubmission is done only for report speeds 1 and 2. Any other value leaves the
                // existing paper in place and simply returns it.
                if (assignmentDTO.getReportSpeed() == 1 || assignmentDTO.getReportSpeed() == 2) {

                    TiiSubmission sdkSubmission = tiiSubmissionService.replaceAPIPaper(assignmentDTO, assignmentPartDTO, persistedUserDto, submissionDTO, course);
                    submissionDTO = tiiSubmissionService.updateLocalSubmission(sdkSubmission, submissionDTO, assignmentDTO, assignmentPartDTO, persistedUserDto);

                    // The gradebook score is reset on resubmission, except for anonymous
                    // assignments whose part has not yet reached its post date.
                    if (Calendar.getInstance().before(assignmentPartDTO.getPostDate()) && assignmentDTO.getUseAnonymous() == 1) {
                        // Don't do anything we're still in post date period
                    } else {

                        GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();

                        gradebookAttemptDTO.setCoursePkid(course.getId().toExternalString());
                        gradebookAttemptDTO.setLineitemId(assignmentDTO.getLineItemId());
                        gradebookAttemptDTO.setUserBatchId(persistedUserDto.getBatchId());
                        // -1 is the ungraded marker, the same value calculateOverallGrade treats
                        // as no grade.
                        gradebookAttemptDTO.setScore(Integer.toString(-1));
                        gradebookAttemptDTO.setHasPermission(instructor);
                        gradebookAttemptDTO.setAllGraded(tiiSubmissionService.allSubmissionsGraded(submissionDTO, assignmentDTO));
                        gradebookAttemptDTO.setSubmittedToAll(tiiSubmissionService.userSubmittedToAllParts(assignmentDTO, persistedUserDto));
                        gradebookAttemptDTO.setIgnoreElvedorGrades(assignmentDTO.getIgnoreElvedorGrades());
                        gradebookAttemptDTO.setResubmission(true);

                        tiiBbGradebookService.updateGradecentre(gradebookAttemptDTO);

                    }

                }
            }

            // The result is read back by paper id, so callers get the stored record rather than
            // the DTO passed in or returned by the service calls.
            // With no new or replaced paper, the user's existing paper on the part is read back.
            persistedSubmissionDTO = tiiSubmissionService.readSubmissionByPaperId(submissionDTO.getPaperId() != null ? submissionDTO.getPaperId()
                    : tiiSubmissionService.readSubmissionByPartElvedorIdAndUserBatchID(assignmentPartDTO.getElvedorId(), persistedUserDto.getBatchId()).getPaperId());

            return persistedSubmissionDTO;

        } catch (TiiUnlinkedUserException unlinkedUserException) {
            throw unlinkedUserException;
        } catch (TiiRequiresClassRecycleException tiiRecycleException) {
            throw tiiRecycleException;
        } catch (ElvedorSDKException sdke) {
            throw new Exception("Failed to submit paper with error: "+sdke.getMessage(),sdke);
        } catch (Exception e) {
            throw new Exception("Failed to submit paper with error: "+e.getMessage(),e);
        }
    }

    /**
     * Checks if a part has any submissions, locally or at the remote api
     * 
     * @param assignmentPartDto - the AssignmentPartDTO object
     * @return true if the part has submissions, false otherwise
     */
    public Boolean partHasSubmissions (AssignmentPartDTO assignmentPartDto) {
        
        // A null count is treated as zero. The remote count is requested only when the local count
        // is null or zero, which saves an API call whenever local data already shows submissions.
        Integer localSubmissions = tiiSubmissionService.readSubmissionCountForPart(assignmentPartDto);
        if ( localSubmissions != null && localSubmissions != 0 ) {
            
            return true;
            
        } else {
            
            Integer remoteSubmissions = tiiSubmissionService.readApiSubmissionCountForPart(assignmentPartDto);
            if ( remoteSubmissions != null && remoteSubmissions != 0 ) {
                
                return true;
                
            }
            
        }
        
        return false;
        
    }
    
    /**
     * Checks if any part of an assignment has submissions
     * 
     * @param assignmentDTO - the AssignmentDTO object
     * @return true if the assignment has any submissions, false otherwise
     * @throws Exception
     */
    public Boolean assignmentHasSubmissions (AssignmentDTO assignmentDTO) throws Exception {
        
        Boolean hasSubmissions = false;
        
        // Parts on the DTO are used if present. An empty list falls back to reading them by the
        // assignment row id, with a ParseException rewrapped.
        ArrayList<AssignmentPartDTO> parts = assignmentDTO.getParts();
        
        if (parts.isEmpty()) {
            try {
                parts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
            } catch (ParseException ex) {
                throw new Exception("Failed to read assignment parts: " +ex.getMessage(),ex);
            }
        }
        
        // Stops at the first part with submissions. An assignment with no parts returns false.
        for (AssignmentPartDTO partDTO : parts) {
            if (partHasSubmissions(partDTO)) {
                hasSubmissions = true;
                break;
            }            
        }
        
        return hasSubmissions;
    }
    
    /**
     * Calculate the overall grade for a user
     * 
     * @param assignment - AssignmentDTO object
     * @param parts - ArrayList<AssignmentPartDTO> object
     * @param userBatchId - String value for the user
     * @return the calculated grade
     */
    public Integer calculateOverallGrade(AssignmentDTO assignment, ArrayList<AssignmentPartDTO> parts, String userBatchId) {
        ArrayList<SubmissionDTO> userSubmissionGrades = tiiSubmissionService.readUserSubmissionGradesAsList(assignment.getId(), userBatchId);
        // An overall grade of 0 returns 0 before any weighting is done.
        if (assignment.getOverallGrade() == 0) {
            return 0;
        }
        float overallWeight = 0;
        float overallGrade = 0;
        
        int ungradedCount = 0;
        float grade = 0;
        Integer maxMark = null;

        // If every submission is ungraded (-1), the result is -1 rather than 0. An empty list also
        // returns -1, since a count of 0 equals its size.
        for (SubmissionDTO submission : userSubmissionGrades) { // Find out if there are no grades.
            if (submission.getGrade() == -1) {
                ungradedCount++;
            }
        }
        
        if (ungradedCount == userSubmissionGrades.size()) { // If there are no grades return -1.
            return -1;
        }
        
        SubmissionDTO currentSubmission = null;
        
        // Each part with a non-zero max mark and no matching submission gets a placeholder graded
        // -1. Its marks then still count in the total weight and pull the result down. Parts worth
        // 0 marks are left out.
        for (AssignmentPartDTO part : parts) { // Add an ungraded entry for every part the user has not submitted to.

            if (part.getMaxMarks().equals(0)) {
                continue;
            }
            
            for (SubmissionDTO submission : userSubmissionGrades) {
                if (submission.getPartElvedorId().equals(part.getElvedorId())) {
                    currentSubmission = submission;
                    break;
                } else {
                    currentSubmission = null;
                }
            }
            
            if (currentSubmission == null) {
                SubmissionDTO nonSubmission = new SubmissionDTO();
                nonSubmission.setMaxMark(part.getMaxMarks());
                nonSubmission.setGrade(-1);
                nonSubmission.setPartElvedorId(part.getElvedorId());
                userSubmissionGrades.add(nonSubmission);
            }
        }
        
        // The weight is taken over the list including those placeholders. A weight of zero returns
        // 0 instead of dividing by it below.
        overallWeight = BbDirectApp.COMMONUTIL.sumMaxMarks(userSubmissionGrades);
        if (overallWeight == 0) {
            return 0;
        }
        
        // Each grade is capped at its max mark, and grades of 0 or -1 add nothing. The terms
        // reduce to grade / overallWeight * overall grade. Example: parts of 20 and 80 marks
        // graded 10 and 40, with an overall grade of 100, give 10 + 40 = 50. If the 80-mark part
        // had no submission, the placeholder keeps the weight at 100 and the result is 10.
        for (SubmissionDTO submission : userSubmissionGrades) {
            grade = submission.getGrade();
            maxMark = submission.getMaxMark();
            if (maxMark != 0) {
                if (grade > maxMark) {
                    grade = maxMark;
                }
                if (grade > 0) {
                    overallGrade += (((grade / maxMark) * (maxMark / overallWeight)) * assignment.getOverallGrade());
                }
            }
        }
        
        // The sum is rounded to the nearest whole number, e.g. 49.6 becomes 50.
        return Math.round(overallGrade);
    }
    
    /**
     * Get a map of student users on a course
     * 
     * @param assignmentDTO - AssignmentDTO object
     * @param course - blackboard course object
     * @return the map of student users
     * @throws Exception
     */
    public LinkedHashMap<String, String> getStudentUsersMap(AssignmentDTO assignmentDTO, Course course) throws Exception {

        // Group members are used only when the course has groups and the assignment names a group
        // other than null or "-1". Otherwise everyone on the course is returned.
        if (!BbDirectApp.COMMONUTIL.getGroupIdsArrayList(course).isEmpty() && assignmentDTO.getGroupId() != null && !assignmentDTO.getGroupId().equals("-1")) {

            return tiiUserService.getUsersInGroup(assignmentDTO);

        } else {
            return tiiUserService.getUsersOnCourse(assignmentDTO, course);
        }

    }

    /**
     * Get a map of parts for the given assignment sorted by availability based
     * on submission, expiry, resubmission rules etc.
     * 
     * @param assignId - the assignment record row id
     * @param assignmentDTO - AssignmentDTO object
     * @param userDTO - Elvedor user object UserDTO
     * @param instructor - whether or not the user is an instructor in terms of Blackboard
     * @return TreeMap: assignment available parts sorted based on submission, expiry,
     *          resubmission rules etc.
     * @throws Exception
     */
    public TreeMap<String, String> getAssignmentPartsMap(Integer assignId, AssignmentDTO assignmentDTO, UserDTO userDTO,
                                                         Boolean instructor) throws Exception {
        // Parts are always re-read by row id here, ignoring any parts already held on the DTO.
        ArrayList<AssignmentPartDTO> assignmentPartDtos = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignId);

        return tiiSubmissionService.getAssignmentPartsMap(assignmentPartDtos, assignmentDTO, userDTO, instructor);
    }

    /**
     * Method to determine whether the user has submitted to all of the parts on
     * the supplied assignment
     * 
     * @param assignmentDTO - the AssignmentDTO object
     * @param userDTO - the user to compare submissions to
     * @return true if the user has submitted to all the parts for the supplied
     *          assignment, false otherwise
     */
    public Boolean userSubmittedToAll(AssignmentDTO assignmentDTO, UserDTO userDTO) {
        return tiiSubmissionService.userSubmittedToAllParts(assignmentDTO, userDTO);
    }

    /**
     * Method to check whether or not the given user has already submitted to
     * the given part
     * 
     * @param assignmentPartDTO - AssignmentPartDTO object
     * @param userDTO - UserDTO object
     * @return true if the user has submitted to the part, false otherwise
     */
    public Boolean userSubmittedToPart(AssignmentPartDTO assignmentPartDTO, UserDTO userDTO) {
        return tiiSubmissionService.userSubmittedToPart(assignmentPartDTO.getElvedorId(), userDTO.getBatchId());
    }

    /**
     * method to determine whether or not all parts of the supplied assignment
     * have passed their due date.
     * 
     * @param assignmentDTO - the AssignmentDTO object
     * @param assignmentPartDTOs - Arraylist of AssignmentPartDTO object
     * @return true if all parts of the assignment have expired, false otherwise
     */
    public Boolean allPartsExpired(AssignmentDTO assignmentDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs) {

        return tiiSubmissionService.allPartsExpired(assignmentDTO, assignmentPartDTOs);

    }

    /**
     * method to determine whether or not any parts of the supplied assignment
     * have started yet
     * 
     * @param assignmentDTO - the AssignmentDTO object
     * @param assignmentPartDTOs - Arraylist of AssignmentPartDTO object
     * @return true if no parts of the assignment have started, false otherwise
     */
    public Boolean noPartsStarted(AssignmentDTO assignmentDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs) {

        return tiiSubmissionService.noPartsStarted(assignmentDTO, assignmentPartDTOs);

    }

    /**
     * method to determine whether or not the user can submit to any parts of the
     * supplied assignment
     * 
     * @param assignmentDTO - the AssignmentDTO object
     * @param assignmentPartDTOs - Arraylist of AssignmentPartDTO object
     * @param userDTO - UserDTO object
     * @param instructor - whether or not the user is an instructor in
     *            terms of Blackboard
     * @return true if user can submit to any parts of the assignment, false
     *          otherwise
     */
    public boolean canSubmit(AssignmentDTO assignmentDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs, UserDTO userDTO, Boolean instructor) {

        // An empty part list returns false, even for an instructor, since the instructor check
        // sits inside the loop.
        for (AssignmentPartDTO assignmentPartDTO : assignmentPartDTOs) {

            Boolean submitted = userSubmittedToPart(assignmentPartDTO, userDTO);
            Boolean partStarted = tiiAssignmentService.partStarted(assignmentPartDTO);
            Boolean partExpired = tiiAssignmentService.partExpired(assignmentPartDTO);

            // A student may submit to a part that has started and either is open and not yet
            // submitted to, or is past due with late submissions allowed (1) and not submitted to,
            // or is open, already submitted to and has a report speed other than 0. The first part
            // that qualifies ends the loop.
            if (instructor == true) {
                return true;
            } else if (partStarted && !partExpired && !submitted || partStarted
                    && partExpired && !submitted && assignmentDTO.getAllowLateSubmissions() == 1
                    || partStarted && !partExpired && submitted && assignmentDTO.getReportSpeed() != 0) {
                return true;
            }

        }

        return false;
    }

    /**
     * Saves a file marked for saving into the Blackboard location
     * 
     * @param submissionDTO - SubmissionDTO object
     * @throws IOException
     */
    public void saveFileToBlackboard(SubmissionDTO submissionDTO) throws IOException {
        tiiSubmissionService.saveFileToBlackboard(submissionDTO);
    }

    /**
     * Retrieves all of the submissions for the user from the remote api,
     * comparing them with the ones held locally.
     * 
     * @param user - blackboard user
     * @param course - blackboard course object
     * @param assignmentDTO - assignment object
     * @param force - true if this is during a forced update of data, false otherwise
     * @param asStudent - whether the user is being processed as a student
     * @throws TiiException
     * @throws Exception
     */
    public void refreshSubmissions(User user, Course course, AssignmentDTO assignmentDTO, Boolean force, Boolean asStudent) throws TiiException, Exception {

        // Existing records are only looked up by batch id here. A missing user or class stops with
        // a TiiException before any refresh.
        UserDTO userDTO = tiiUserService.readUserByBatchId(user.getBatchUid());

        if (userDTO == null) {
            throw new TiiException("User not found: " + user.getBatchUid());
        }

        ClassDTO classDTO = tiiClassService.readClassByBatchId(course.getBatchUid());

        if (classDTO == null) {
            throw new TiiException("Tii class not found for course: " + course.getBatchUid());
        }

        tiiSubmissionService.refreshSubmissions(classDTO, assignmentDTO, userDTO, force, asStudent);

    }

    /**
     * Looks for preliminary errors before any submissions can take place.
     * 
     * @param assignmentDTO - assignment object
     * @param user - blackboard user
     * @param course - blackboard course object
     * @param language - language object
     * @param assignmentParts - array list of assignment part objects
     * @param instructor - true if the user is an instructor, false otherwise
     * @return an list of errors
     * @throws Exception
     */
    public ArrayList<String> preCheckErrors(AssignmentDTO assignmentDTO, User user, Course course, Language language,
                                            ArrayList<AssignmentPartDTO> assignmentParts, Boolean instructor) throws Exception {

        ArrayList<String> errors = new ArrayList<String>();
        
        // With no students enrolled, that single error is returned at once. No other check runs,
        // and the class and user are not fetched.
        if (BbDirectApp.COMMONUTIL.anyStudentsEnrolled(TiiAssignmentService.assignmentDTOToTiiAssignment(assignmentDTO)) == false) {
            errors.add(language.getNoone_enrolled());
            return errors;
        }

        String locale = language.getBb_lang_code();
        ClassDTO persistedClassDTO = getPersistedClass(course, locale);
        UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, instructor);

        // The checks are not exclusive: both the expired and the not-started messages can be
        // returned together.
        if (allPartsExpired(assignmentDTO, assignmentParts)) {
            errors.add(language.getAll_parts_expired());
        }

        if (noPartsStarted(assignmentDTO, assignmentParts)) {
            errors.add(language.getNo_parts_started());
        }

        // Applies to students only. The no-resubmission message is added when they have submitted
        // to every part and the report speed is 0, or when no part accepts a submission from them.
        if (instructor == false && (userSubmittedToAll(assignmentDTO, persistedUserDto) && assignmentDTO.getReportSpeed() == 0
                                    || instructor == false && canSubmit(assignmentDTO, assignmentParts, persistedUserDto, instructor) == false)) {
            errors.add(language.getAll_parts_submitted_to_no_resubmission());
        }

        return errors;
    }

    /**
     * Builds a filename using the supplied criteria
     * 
     * @param course - blackboard course object
     * @param submissionDTO - blackboard submission object
     * @return a submission filename
     */
    public String buildFilename(Course course, SubmissionDTO submissionDTO) {
        final StringBuilder filename = new StringBuilder();
        // Example: batch uid "C1", part 123, submitter 45 and title "Essay" with no file give
        // "C1_123_45_Essay.txt". The title is cut to 60 characters before special characters are
        // stripped.
        filename.append(course.getBatchUid())
                .append("_")
                .append(submissionDTO.getPartElvedorId())
                .append("_")
                .append(submissionDTO.getSubmitterUserId())
                .append("_")
                .append(BbDirectApp.COMMONUTIL.stripSpecialChars(StringUtils.left(submissionDTO.getTitle(), MAX_SUBMISSION_TITLE_IN_FILENAME)));

        // Uploaded files take an extension derived from their original name. Submissions without a
        // file always end in ".txt".
        if (submissionDTO.getMultipartFile() != null) {
            filename.append(BbDirectApp.COMMONUTIL.getSubmissionFileExtension(submissionDTO.getMultipartFile().getOriginalFilename()));
        } else {
            filename.append(".txt");
        }

        return filename.toString();
    }

    /**
     * Remove unavailable submission types from the current list
     * 
     * @param submissionTypes - the list of current submission types
     * @param assignmentDTO - the AssignmentDTO object
     */
    public void setAvailableSubmissionTypes(AssignmentDTO assignmentDTO, TreeMap<String, String> submissionTypes) {

        // "any" is removed for all three types. Type "any" keeps "file" and "text", while "file"
        // and "text" each also remove the other single type. Any other type leaves the map
        // unchanged.
        if (assignmentDTO.getSubmissionType().equals("any")) {
            submissionTypes.remove("any");
        }
        if (assignmentDTO.getSubmissionType().equals("file")) {
            submissionTypes.remove("any");
            submissionTypes.remove("text");
        }
        if (assignmentDTO.getSubmissionType().equals("text")) {
            submissionTypes.remove("any");
            submissionTypes.remove("file");
        }

    }

    /**
     * Calls the Elvedor API to reveal the anonymous paper with the supplied id
     * 
     * @param course - blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @param revealReason - the reason for reveal
     * @param anonPaperId - the id of the anonymous paper
     * @throws ElvedorSDKException
     * @throws Exception
     */
    public void updateSubmission(Course course, User user, Language language, String revealReason, Integer anonPaperId)
                                 throws ElvedorSDKException, Exception {

        // The role only feeds how the user is persisted before the reveal call.
        Boolean instructor = BaseDirect25Auth.isInstructor(user, course);

        String locale = language.getBb_lang_code();
        ClassDTO persistedClassDTO = getPersistedClass(course, locale);
        UserDTO persistedUserDTO = getPersistedUserDTO(persistedClassDTO, user, locale, instructor);

        tiiSubmissionService.revealAPIAnonymous(persistedUserDTO, revealReason, anonPaperId);

    }

    /**
     * Validation errors are raised before any lookup. On success the search object is filled in
     * place and returned with code 200. Any lookup failure becomes an AjaxFailureException.
     */
    public AjaxHasSubmittedSearch ajaxHasSubmittedSearch(AjaxHasSubmittedSearch search, BindingResult errors) {

        if (errors.hasErrors()) {
            throw new InvalidAjaxSearchQueryParametersException("Invalid search parameters submitted", errors);
        }

        try {
            search.setHasSubmitted( tiiSubmissionService.userSubmittedToPart(search.getPartId(), search.getUserBatchId()) );
            search.setCode(HttpStatus.OK.value());
            search.setMessage(HttpStatus.OK.toString());
        } catch (Exception e) {
            throw new AjaxFailureException("Failed to check student submission status!", e);
        }

        return search;
    }


}

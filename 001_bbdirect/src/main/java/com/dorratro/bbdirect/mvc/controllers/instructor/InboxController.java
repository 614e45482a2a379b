/*
 * Builds the instructor inbox for one assignment and serves the actions launched from it. A GET
 * first syncs the course, the current user and their instructor membership through the Tii service
 * clients. It then either refreshes submissions and redirects, or fills the model with the
 * assignment, its parts, the active part, groups and inbox rows for the inbox view. A POST handles
 * revealing an anonymous paper's author and redirects back to the GET, and launchGet checks that a
 * paper belongs to this course and assignment before returning a launch form. The private helpers
 * read and write shared model attributes, so they depend on the order the GET calls them in.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.MembershipDTO;
import com.dorratro.bbdirect.mvc.model.NavigationLinksDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.service.LTILaunchService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentPartServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiBbGradebookService;
import com.dorratro.bbdirect.mvc.service.TiiClassServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiInboxServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiMembershipServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller is responsible for providing an instructor view of assignment submissions.
 */
@Controller
public class InboxController extends BaseBbDirectMvcController {

    private static final Logger logger = LoggerFactory.getLogger(InboxController.class);

    @Autowired
    private TiiInboxServiceClient tiiInboxServiceClient;

    @Autowired
    private TiiAssignmentService tiiAssignmentService;

    @Autowired
    private TiiAssignmentPartServiceClient tiiAssignmentPartServiceClient;

    @Autowired
    private TiiSubmissionServiceClient tiiSubmissionServiceClient;

    @Autowired
    private TiiUserServiceClient tiiUserServiceClient;

    @Autowired
    TiiClassServiceClient tiiClassServiceClient;

    @Autowired
    TiiMembershipServiceClient tiiMembershipServiceClient;
    
    @Autowired
    private TiiBbGradebookService tiiBbGradebookService;

    @Autowired
    private TiiSubmissionService tiiSubmissionService;

    @Autowired
    private LTILaunchService ltiLaunchService;

    /**
     * Endpoint for constructing the Instructor Inbox view for a GET request.
     */
    @RequestMapping(value = "instructor/inbox", method = RequestMethod.GET)
    public String inboxGet(Model model,
                           @RequestParam Map<String, String> params,
                           final HttpServletRequest request,
                           final HttpServletResponse response) throws TiiException {

        // Request parameters go into the model first, so assign_id, course_id, content_id,
        // course_batch_id and currentGcUser are read back later from the model as Strings; a
        // missing or non-numeric assign_id makes Integer.parseInt throw, and the catch turns that
        // into a TiiException.
        model.addAllAttributes(params);

        try {
            // The returned model replaces the parameter from here on, and the "user", "course" and
            // "language" attributes cast below are read from it.
            model = BaseModelFactory.getModel(request, model);

            User user = (User) model.asMap().get("user");
            Course course = (Course) model.asMap().get("course");

            setGradecentre(model, request);

            // The grade-centre user DTO is built only when the request carries a currentGcUser
            // parameter.
            if (request.getParameter("currentGcUser") != null) {
                setGradecentreUserDTO(model);
            }

            setBaseActionUri(model, "instructor/inbox");
            setInstructorNavigationLinks(model);

            Language language = (Language) model.asMap().get("language");
            // Capitalises the author label in place on the Language object held in the model, so
            // for example "author" becomes "Author" in the view.
            language.setLabel_author(StringUtils.capitalize(language.getLabel_author()));

            AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(Integer.parseInt(((String) model.asMap().get("assign_id"))));
            // Class, user and membership are persisted in this order because each call takes the
            // result of the one before; persistedClassDTO is read again by setInboxRows.
            ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course, language.getBb_lang_code());
            UserDTO persistedUserDTO = tiiUserServiceClient.persistUser(persistedClassDTO, user, language.getBb_lang_code(), Boolean.TRUE);
            MembershipDTO persistedMembershipDTO = tiiMembershipServiceClient.persistMembership(persistedClassDTO, persistedUserDTO, language.getBb_lang_code(), Boolean.TRUE);
            model.addAttribute("persistedClassDTO", persistedClassDTO);
            model.addAttribute("persistedUserDTO", persistedUserDTO);
            model.addAttribute("persistedMembershipDTO", persistedMembershipDTO);

            // This must run before the check below, because the raw forceRefresh value is a String
            // or absent and casting it to Boolean would fail.
            setForceRefreshBoolean(model);

            // If we need to do a force refresh
            if ((Boolean) model.asMap().get("forceRefresh") || request.getParameter("refresh") != null && request.getParameter("refresh").equals("1")) {
                tiiSubmissionServiceClient.refreshSubmissions(user, course, assignmentDTO, (Boolean) model.asMap().get("forceRefresh"), Boolean.FALSE);
                // The redirect carries the inbox context but neither forceRefresh nor refresh, so
                // the reloaded page does not refresh again; with assign_id=7 the result starts
                // "inbox?assign_id=7&course_id=".
                StringBuilder inboxRedirectUri = new StringBuilder("inbox").append("?assign_id=").append(model.asMap().get("assign_id"))
                        .append("&course_id=").append(model.asMap().get("course_id"))
                        .append("&content_id=").append(model.asMap().get("content_id"))
                        .append("&course_batch_id=").append(model.asMap().get("course_batch_id"));
                // Grade-centre context is kept across the redirect only when this request had it.
                if (request.getParameter("currentGcUser") != null) {
                    inboxRedirectUri.append("&currentGcUser=").append((String) model.asMap().get("currentGcUser"));
                    inboxRedirectUri.append("&courseMembershipIdStr=").append((String) model.asMap().get("courseMembershipIdStr"));
                }

                return "redirect:" + inboxRedirectUri.toString();
            }

            // Runs before the assignment is put in the model, and may itself refresh submissions
            // and reveal the gradebook line item.
            handleRevealGrades(assignmentDTO, course, user);

            model.addAttribute("assignment", assignmentDTO);

            ArrayList<AssignmentPartDTO> assignmentPartDtos = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(Integer.parseInt(((String) model.asMap().get("assign_id"))));
            model.addAttribute("parts", assignmentPartDtos);
            // The active part is picked from the requested part row id and the assignment row id,
            // and its start, due and post dates are then formatted with the language's date-time
            // pattern.
            AssignmentPartDTO activePart = tiiAssignmentPartServiceClient.getActivePart(getPartRowId(model), Integer.parseInt((String) model.asMap().get("assign_id")));

            SimpleDateFormat dateFormat = new SimpleDateFormat(language.getDateTime_format());

            activePart.setStartDateLocalised(dateFormat.format(activePart.getStartDate().getTime()));
            activePart.setDueDateLocalised(dateFormat.format(activePart.getDueDate().getTime()));
            activePart.setPostDateLocalised(dateFormat.format(activePart.getPostDate().getTime()));

            setMomentDateFormat(model);

            model.addAttribute("activePart", activePart);
            model.addAttribute("partStatus", tiiAssignmentPartServiceClient.getPartStatus(activePart));
            model.addAttribute("postDatePassed", tiiAssignmentPartServiceClient.getPostDatePassed(activePart));

            model.addAttribute("submittedTo", tiiSubmissionServiceClient.partHasSubmissions(activePart));

            // setGroupId, setGroups and setInboxRows read attributes added above, such as
            // "assignment", "activePart" and "parts", so they must stay after those addAttribute
            // calls.
            setGroupId(model);
            setGroups(model);

            model.addAttribute("isTutor", true);

            model.addAttribute("isInbox", true);

            setInboxRows(model);

            return "/instructor/inbox/inbox";
        } catch (Exception ex) {
            // A TiiException is rethrown as it is, and anything else is wrapped with its message
            // and cause, so the log line from getMessageWithCode and the caller always get a
            // TiiException.
            TiiException tiie;
            if (ex instanceof TiiException) {
                tiie = (TiiException) ex;
            } else {
                tiie = new TiiException(ex.getMessage(), ex);
            }
            logger.error(tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }

    /**
     * Acts only on the reveal-anonymous action; without a revealAnonymous parameter it syncs
     * class, user and membership and renders the inbox view directly.
     */
    @RequestMapping(value = "instructor/inbox", method = RequestMethod.POST)
    public String inboxPost(Model model,
                            @RequestParam Map<String, String> params,
                            final HttpServletRequest request,
                            final HttpServletResponse response) throws TiiException {

        model.addAllAttributes(params);

        try {
            model = BaseModelFactory.getModel(request, model);

            User user = (User) model.asMap().get("user");
            Course course = (Course) model.asMap().get("course");

            setGradecentre(model, request);

            if (request.getParameter("currentGcUser") != null) {
                setGradecentreUserDTO(model);
            }

            setBaseActionUri(model, "instructor/inbox");
            setInstructorNavigationLinks(model);

            Language language = (Language) model.asMap().get("language");
            // This is the same sync as the GET, so the instructor is a member of the class before
            // updateSubmission runs.
            ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course, language.getBb_lang_code());
            UserDTO persistedUserDTO = tiiUserServiceClient.persistUser(persistedClassDTO, user, language.getBb_lang_code(), Boolean.TRUE);
            tiiMembershipServiceClient.persistMembership(persistedClassDTO, persistedUserDTO, language.getBb_lang_code(), Boolean.TRUE);

            if (request.getParameter("revealAnonymous") != null) {
                String revealReason = request.getParameter("revealReason");
                String anonPaperId = request.getParameter("anonPaperId");

                // A missing or empty reason and one outside the 6 to 1000 bounds checked by
                // checkMinMaxLength both get the same length error, and the service is not called.
                if (revealReason != null && !revealReason.isEmpty()) {
                    if (!BbDirectApp.COMMONUTIL.checkMinMaxLength(revealReason, 6, 1000)) {
                        BbDirectApp.COMMONUTIL.setInlineAlert(language.getReveal_reason_invalid_length(), request, Alert.Type.ERROR);
                    } else {
                        // anonPaperId is parsed inside this try, so a missing or non-numeric id
                        // becomes an inline error alert, as a failed update does, instead of an
                        // exception; the redirect still follows.
                        try {
                            tiiSubmissionServiceClient.updateSubmission(course, user, language, revealReason, Integer.parseInt(anonPaperId));
                        } catch (Exception e) {
                            BbDirectApp.COMMONUTIL.setInlineAlert(language.getError_revealing_student() + e.getMessage(), request, Alert.Type.ERROR);
                        }
                    }
                } else {
                    BbDirectApp.COMMONUTIL.setInlineAlert(language.getReveal_reason_invalid_length(), request, Alert.Type.ERROR);
                }

                // Unlike the GET redirect, this one also passes partRowId back to the inbox.
                StringBuilder inboxRedirectUri = new StringBuilder("inbox").append("?assign_id=").append(model.asMap().get("assign_id"))
                        .append("&course_id=").append(model.asMap().get("course_id"))
                        .append("&content_id=").append(model.asMap().get("content_id"))
                        .append("&course_batch_id=").append(model.asMap().get("course_batch_id"))
                        .append("&partRowId=").append(model.asMap().get("partRowId"));

                return "redirect:" + inboxRedirectUri.toString();
            }

            return "/instructor/inbox/inbox";
        } catch (Exception ex) {
            TiiException tiie;
            if (ex instanceof TiiException) {
                tiie = (TiiException) ex;
            } else {
                tiie = new TiiException(ex.getMessage(), ex);
            }
            logger.error(tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }

    /**
     * The launch form behind an inbox row's buttons: the document viewer (service "default",
     * "grademark" or "similarity") or the original file ("download") of a paper of this course's
     * assignment.
     */
    @ResponseBody
    @RequestMapping(value = "instructor/inbox/launch", method = RequestMethod.GET, produces = "text/html")
    public String launchGet(Model model,
                            @RequestParam String assign_id,
                            @RequestParam Integer paperId,
                            @RequestParam String service,
                            final HttpServletRequest request) throws Exception {

        model = BaseModelFactory.getModel(request, model);
        Course course = (Course) model.asMap().get("course");
        Language language = (Language) model.asMap().get("language");

        AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(Integer.parseInt(assign_id));
        SubmissionDTO submissionDTO = tiiSubmissionService.readSubmissionByPaperId(paperId);
        // Rejects a paper id with no stored submission, or whose submission is not in this
        // course's class (matched by batch uid) and assignment, so another course's paper cannot
        // be launched through this course.
        if (submissionDTO == null || !tiiAssignmentService.submissionBelongsToClassAndAssignment(submissionDTO, assignmentDTO, course.getBatchUid())) {
            throw new TiiException("Submission " + paperId + " does not belong to this course and assignment");
        }

        // The SDK submission carries only the paper id and the Instructor role; the forms are
        // built for the current user's id from getElvedorId.
        com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission = new com.elvedor.javarest.model.TiiSubmission();
        sdkTiiSubmission.setRole("Instructor");
        sdkTiiSubmission.setSubmissionId(paperId);
        Integer tiiUserId = BbDirectApp.COMMONUTIL.getCurrentUser().getElvedorId();

        // Like the row's download button: an anonymous paper's file only once the post date has passed.
        if ("download".equals(service) && (assignmentDTO.getUseAnonymous().intValue() != 1
                || tiiAssignmentPartServiceClient.getPostDatePassed(tiiAssignmentService.readAssignmentPartByRowId(submissionDTO.getPartId())))) {
            // A download that fails the anonymity test matches neither branch below and gets the
            // default viewer; for example, service=download on an anonymous assignment before its
            // part's post date opens the default viewer.
            return ltiLaunchService.downloadSubmissionForm(sdkTiiSubmission, tiiUserId, language, null);
        } else if ("similarity".equals(service)) {
            return ltiLaunchService.dvSimilarityForm(sdkTiiSubmission, tiiUserId, language, null);
        } else if ("grademark".equals(service)) {
            // The final flag is true only when both the assignment and the global configuration
            // have grademark set to 1.
            return ltiLaunchService.dvGrademarkForm(sdkTiiSubmission, tiiUserId, language, null, assignmentDTO.getUseGrademark().intValue() == 1
                    && BbDirectApp.CONFIGURATIONSERVICE.readConfig().getGrademark().intValue() == 1);
        }
        // "default" and any unrecognised service value end here.
        return ltiLaunchService.dvDefaultForm(sdkTiiSubmission, tiiUserId, language, null);
    }

    /**
     * Stores "groupId" as the assignment's group id, or "-1" when it has none or that group no
     * longer exists.
     */
    private void setGroupId(final Model model) throws Exception {
        AssignmentDTO assignmentDTO = (AssignmentDTO) model.asMap().get("assignment");

        String groupId = "-1";

        if (assignmentDTO.getGroupId() != null) {
            //The stored group may no longer exist. In that case the stored id is reset
            //and -1 is used instead.
            groupId = assignmentDTO.getGroupId();
            // A group id that no longer resolves is also cleared in storage, so later loads find
            // no group.
            if (BbDirectApp.COMMONUTIL.getGroup(assignmentDTO.getGroupId()) == null) {  //does not exist
                tiiAssignmentService.resetGroupId(assignmentDTO.getId());
                groupId = "-1";
            }
        }

        model.addAttribute("groupId", groupId);
    }

    /**
     * Anonymous assignments (useAnonymous 1) get an empty list, so groups are offered only for
     * other assignments.
     */
    private void setGroups(final Model model) throws Exception {
        AssignmentDTO assignmentDTO = (AssignmentDTO) model.asMap().get("assignment");
        Course course = (Course) model.asMap().get("course");
        ArrayList<TiiAssignment> groups = new ArrayList<TiiAssignment>();

        if (assignmentDTO.getUseAnonymous() != 1) {
            groups = BbDirectApp.COMMONUTIL.getGroupsArrayList(course);
        }

        model.addAttribute("groups", groups);
    }

    /**
     * Reads nearly every attribute the GET has set, including isGradecentre and gcUser from
     * earlier in the request, so it is called last.
     */
    private void setInboxRows(final Model model) throws Exception {
        model.addAttribute("inboxRows", tiiInboxServiceClient.getInstructorInboxRows((AssignmentDTO) model.asMap().get("assignment"),
                (AssignmentPartDTO) model.asMap().get("activePart"), (ArrayList<AssignmentPartDTO>) model.asMap().get("parts"),
                (ClassDTO) model.asMap().get("persistedClassDTO"), (NavigationLinksDTO) model.asMap().get("navigationLinks"),
                (Language) model.asMap().get("language"), (Boolean) model.asMap().get("isGradecentre"), (User) model.asMap().get("gcUser")));
    }

    private void setGradecentreUserDTO(final Model model) throws Exception {
        model.addAttribute("gcUserDTO", tiiInboxServiceClient.getGradecentreUserDTO((Language) model.asMap().get("language"), (Course) model.asMap().get("course"), (User) model.asMap().get("gcUser")));
    }

    /**
     * Any value other than the String "1", including null, becomes Boolean.FALSE.
     */
    private void setForceRefreshBoolean(final Model model) throws Exception {
        if (model.asMap().get("forceRefresh") != null && model.asMap().get("forceRefresh").equals("1")) {
            model.addAttribute("forceRefresh", Boolean.TRUE);
        } else {
            model.addAttribute("forceRefresh", Boolean.FALSE);
        }
    }

    /**
     * Once all parts of the assignment are past their post date, reveals the
     * gradebook line item: for anonymous assignments after refreshing the
     * submissions, otherwise when grades are not revealed immediately.
     */
    public void handleRevealGrades(final AssignmentDTO assignmentDTO, final Course course, final User user) throws Exception {		
		/* Anonymous assignment with all post dates passed */
		if (tiiAssignmentService.allPartsPastPostDate(assignmentDTO.getId(), assignmentDTO.getNumParts()) && assignmentDTO.getUseAnonymous() == 1) {
			// Anonymous assignments refresh submissions with the force flag TRUE before the line
			// item is revealed; when this condition fails, the else-if calls allPartsPastPostDate
			// a second time.
			tiiSubmissionServiceClient.refreshSubmissions(user, course, assignmentDTO, Boolean.TRUE, Boolean.FALSE);
			tiiBbGradebookService.revealLineItem(assignmentDTO, course);
		} else if (tiiAssignmentService.allPartsPastPostDate(assignmentDTO.getId(), assignmentDTO.getNumParts()) && assignmentDTO.getRevealGradesImediately() == 0) {
			//reveal grades now
			tiiBbGradebookService.revealLineItem(assignmentDTO, course);
    	}
	}
}

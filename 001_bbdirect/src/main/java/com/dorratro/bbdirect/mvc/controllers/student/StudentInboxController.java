/*
 * Serves a student's view of one assignment inbox and the launch forms reached from its rows.
 * inboxGet builds the model through BaseModelFactory, checks that any grade-centre user named in
 * the request is the signed-in user, and saves or updates the class, user and membership. It then
 * optionally refreshes submissions, resolves the active part with localised dates, checks group
 * membership, and adds the inbox rows before returning the view name. The private helpers read
 * attributes that earlier steps put into the model, so their call order matters. The two launch
 * endpoints rebuild the model per request and return HTML forms produced by LTILaunchService.
 */
package com.dorratro.bbdirect.mvc.controllers.student;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.NavigationLinksDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.service.LTILaunchService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentPartServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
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
 * The Class StudentInboxController.
 */

@Controller
public class StudentInboxController extends BaseBbDirectMvcController {
    /**
     * Used only in inboxGet's catch block, to log each failure before it is rethrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(StudentInboxController.class);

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
    private LTILaunchService ltiLaunchService;

    @Autowired
    private TiiSubmissionService tiiSubmissionService;

    /**
     * Gets the inbox.
     *
     * @param model the model
     * @param params the params
     * @param request the request
     * @param response the response
     * @return the string
     * @throws TiiException the tii exception
     */
    @RequestMapping(value = "student/inbox", method = RequestMethod.GET)
    public String inboxGet(Model model, @RequestParam Map<String, String> params,
                           HttpServletRequest request, HttpServletResponse response) throws
                                                                                     TiiException {
        // Request parameters go into the model first; assign_id is later read back from the model
        // and parsed, so a missing or non-numeric value ends in a NumberFormatException, which the
        // catch below turns into a TiiException.
        model.addAllAttributes(params);

        try {
            // create and validate model
            model = BaseModelFactory.getModel(request, model);
            // user and course are read straight from the model that BaseModelFactory returned;
            // later steps use them without null checks.
            final User user = (User)model.asMap().get("user");
            final Course course = (Course)model.asMap().get("course");

            // set grade centre state
            setGradecentre(model, request);

            // The grade-centre check runs only when currentGcUser is present; ordinary inbox
            // visits skip it.
            if (request.getParameter("currentGcUser") != null) {
                setGradecentreUserDTO(model);

                // The signed-in user's batch uid must equal currentGcUser exactly; otherwise the
                // page is refused.
                if (!user.getBatchUid().equals(request.getParameter("currentGcUser"))) {
                    // A plain Exception is enough here because the catch below rethrows it as a
                    // TiiException with this message.
                    throw new Exception("You do not have permission to view this page. Credentials do not match.");
                }
            }

            // add base uri and navigation links
            setBaseActionUri(model, "student/inbox");
            // Navigation links must be in the model before setInboxRows, which reads the
            // navigationLinks attribute.
            setStudentNavigationLinks(model);

            final Language language = (Language)model.asMap().get("language");
            // StringUtils.capitalize upper-cases only the first character, so "author" becomes
            // "Author"; the change is made on the language object the model holds, so the view
            // sees it too.
            language.setLabel_author(StringUtils.capitalize(language.getLabel_author()));

            // get assignment
            final AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(Integer.parseInt((String)model.asMap()
                    .get("assign_id")));

            // save or update class
            final ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course,
                    language.getBb_lang_code());

            // save or update user
            final UserDTO persistedUserDTO = tiiUserServiceClient.persistUser(persistedClassDTO,
                    user, language.getBb_lang_code(), false);

            // save or update membership
            tiiMembershipServiceClient.persistMembership(persistedClassDTO, persistedUserDTO,
                    language.getBb_lang_code(), false);

            // update model with current PersistedUserDTO and ClassDTO
            model.addAttribute("persistedUserDTO", persistedUserDTO);
            // Both persisted DTOs are stored so that setInboxRows can read them back from the
            // model.
            model.addAttribute("persistedClassDTO", persistedClassDTO);

            // refresh submissions if auto refresh is enabled
            final TiiConfig tiiConfig = (TiiConfig)model.asMap().get("tiiConfig");

            // Refreshing happens before the parts and inbox rows are read, so any missed
            // submissions it picks up show in this same page.
            if (tiiConfig.isAutoRefreshSubmissionsEnabled()) {
                // update any missed submissions
                tiiSubmissionServiceClient.refreshSubmissions(user, course, assignmentDTO, false,
                        false);
            }

            // get current assignment details
            model.addAttribute("assignment", assignmentDTO);

            // get current assignment parts
            final ArrayList<AssignmentPartDTO> assignmentPartDtos = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(Integer.parseInt((String)model.asMap()
                    .get("assign_id")));
            // The parts list is read again by setInboxRows as a raw ArrayList.
            model.addAttribute("parts", assignmentPartDtos);

            // get active part
            final AssignmentPartDTO activePart = tiiAssignmentPartServiceClient.getActivePart(getPartRowId(model),
                    Integer.parseInt((String)model.asMap().get("assign_id")));

            // change part dates to local date format for display
            final SimpleDateFormat dateFormat = new SimpleDateFormat(language.getDateTime_format());
            // A null start, due or post date makes these lines throw a NullPointerException, which
            // the catch below also wraps in a TiiException.
            activePart.setStartDateLocalised(dateFormat.format(activePart.getStartDate().getTime()));
            activePart.setDueDateLocalised(dateFormat.format(activePart.getDueDate().getTime()));
            activePart.setPostDateLocalised(dateFormat.format(activePart.getPostDate().getTime()));

            // set moment js format for client-side dates
            setMomentDateFormat(model);

            // activePart must be in the model before setInboxRows, which reads it from there.
            model.addAttribute("activePart", activePart);

            // get part status
            model.addAttribute("partStatus", tiiAssignmentPartServiceClient.getPartStatus(activePart));

            // check if post date has passed for an assignment part
            model.addAttribute("postDatePassed", tiiAssignmentPartServiceClient.getPostDatePassed(activePart));

            // check if part has any submissions
            model.addAttribute("submittedTo", tiiSubmissionServiceClient.partHasSubmissions(activePart));

            // get groups if defined
            setGroupId(model);
            // setGroups reads the groupId attribute, so it has to run after setGroupId.
            setGroups(model);

            // tutor is set to false
            model.addAttribute("isTutor", false);

            // set inbox rows
            setInboxRows(model);

            // View name for the student inbox page.
            return "/student/inbox/inbox";
        } catch (final Exception ex) {
            // Every failure in the try block is logged with its stack trace and rethrown as a
            // TiiException carrying the same message.
            logger.error(ex.getMessage(), ex);
            throw new TiiException(ex.getMessage(), ex);
        }
    }

    /**
     * Sets the group id.
     *
     * @param model
     *            the new group id
     * @throws Exception
     */
    private void setGroupId(Model model) throws Exception {
        // Reads the assignment that inboxGet added to the model; calling this earlier would find
        // no assignment.
        final AssignmentDTO assignmentDTO = (AssignmentDTO)model.asMap().get("assignment");

        // "-1" stands for no group, both in the model and in setGroups' check.
        String groupId = "-1";

        if (assignmentDTO.getGroupId() != null) {
            groupId = assignmentDTO.getGroupId();

            // if group no longer exists reset group id in assignment
            if (BbDirectApp.COMMONUTIL.getGroup(assignmentDTO.getGroupId()) == null) {
                // When the stored group can no longer be found, the assignment's saved group id is
                // reset and the page falls back to "-1", so later visits no longer look it up.
                tiiAssignmentService.resetGroupId(assignmentDTO.getId());

                groupId = "-1";
            }
        }

        model.addAttribute("groupId", groupId);
    }

    /**
     * Sets the groups.
     *
     * @param model
     *            the new groups
     * @throws Exception
     */
    private void setGroups(Model model) throws Exception {
        final AssignmentDTO assignmentDTO = (AssignmentDTO)model.asMap().get("assignment");
        final User user = (User)model.asMap().get("user");
        final Course course = (Course)model.asMap().get("course");

        ArrayList<TiiAssignment> groups = new ArrayList<TiiAssignment>();

        // Anonymous assignments (useAnonymous equal to 1) keep an empty list, which also means the
        // membership check below is skipped for them.
        if (assignmentDTO.getUseAnonymous() != 1) {
            groups = BbDirectApp.COMMONUTIL.getGroupsArrayList(course);
        }

        model.addAttribute("groups", groups);

        final String groupId = (String)model.asMap().get("groupId");
        // The page is refused only when the course has groups, a real group id is set and the user
        // is not in it; for example, a course with groups but groupId "-1" passes.
        if (!groups.isEmpty() && (groupId != null) && !groupId
                .equals("-1") && !BbDirectApp.COMMONUTIL.userBelongsToGroup(groupId, user)) {
            throw new Exception("You do not belong to the appropriate group to view this page.");
        }
    }

    /**
     * Sets the inbox rows.
     *
     * @param model the new inbox rows
     * @throws Exception the exception
     */
    private void setInboxRows(Model model) throws Exception {
        // Collects its inputs from attributes set across inboxGet, so it must be the last model
        // step; a missing attribute arrives as null in getStudentInboxRows.
        model.addAttribute(
                "inboxRows",
                tiiInboxServiceClient.getStudentInboxRows((AssignmentDTO)model.asMap().get("assignment"),
                        (AssignmentPartDTO)model.asMap().get("activePart"), (ArrayList)model.asMap().get("parts"),
                        (ClassDTO)model.asMap().get("persistedClassDTO"),
                        (UserDTO)model.asMap().get("persistedUserDTO"), (NavigationLinksDTO)model.asMap()
                                .get("navigationLinks"), (Language)model.asMap().get("language"), (Boolean)model.asMap()
                                .get("isGradecentre")));
    }


    /**
     * Sets the gradecentre user dto.
     *
     * @param model the new gradecentre user dto
     * @throws Exception the exception
     */
    private void setGradecentreUserDTO(Model model) throws Exception {
        // Called only when currentGcUser is in the request; the result is stored as gcUserDTO for
        // the view.
        model.addAttribute(
                "gcUserDTO",
                tiiInboxServiceClient.getGradecentreUserDTO((Language)model.asMap().get("language"),
                        (Course)model.asMap().get("course"), (User) model.asMap().get("gcUser")));
    }

    /**
     * Launches the rubric form.
     *
     * @param request
     *              The current HttpServletRequest
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/rubric/launch", method = RequestMethod.GET, produces = "text/html")
    public String getLaunchRubricForm(Model model, HttpServletRequest request) throws Exception {
        // The model is rebuilt on every launch request, so nothing from an earlier inbox page is
        // reused.
        model = BaseModelFactory.getModel(request, model);

        final User user = (User)model.asMap().get("user");
        final Language language = (Language) model.asMap().get("language");
        final Course course = (Course) model.asMap().get("course");
        // Unlike inboxGet, assign_id is taken directly from the request parameter; a missing value
        // makes parseInt throw.
        final AssignmentPartDTO activePart = tiiAssignmentPartServiceClient.getActivePart(getPartRowId(model),
                Integer.parseInt(request.getParameter("assign_id")));

        return ltiLaunchService.getLaunchRubricForm(course, user, activePart, language, false);
    }

    /**
     * The launch form behind the buttons of the student's own row: the document viewer (service
     * "default", "similarity" where student reports are allowed, "grademark" once grades are
     * released) or the original file ("download").
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/launch", method = RequestMethod.GET, produces = "text/html")
    public String getLaunchForm(Model model, @RequestParam Integer paperId, @RequestParam String service,
                                HttpServletRequest request) throws Exception {
        // Builds the model for this request before reading user, language and course from it.
        model = BaseModelFactory.getModel(request, model);

        final User user = (User)model.asMap().get("user");
        final Language language = (Language) model.asMap().get("language");
        final Course course = (Course) model.asMap().get("course");
        // The paper id comes from the request, so the submission, its assignment and ownership are
        // all looked up before any form is produced.
        final SubmissionDTO submissionDTO = tiiSubmissionService.readSubmissionByPaperId(paperId);
        // The assignment stays null when no submission matches the paper id or the submission has
        // no assignment row id, and a null assignment is refused below.
        final AssignmentDTO assignmentDTO = submissionDTO == null || submissionDTO.getTurnitintoolId() == null ? null
                : tiiAssignmentService.readAssignmentByRowId(submissionDTO.getTurnitintoolId());

        // The paper must belong to the signed-in user and to an assignment of the current course;
        // failing either gives a TiiException.
        if (assignmentDTO == null || !tiiSubmissionService.submissionBelongsToUser(paperId, user)
                || !tiiAssignmentService.submissionBelongsToClassAndAssignment(submissionDTO, assignmentDTO, course.getBatchUid())) {
            throw new TiiException("You do not have permission to view this paper.");
        }

        final com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission = new com.elvedor.javarest.model.TiiSubmission();
        // Each form built below launches the submission in the learner role.
        sdkTiiSubmission.setRole("Learner");
        sdkTiiSubmission.setSubmissionId(paperId);
        // The forms are issued for the signed-in user's own id, whatever paper is named.
        final Integer tiiUserId = BbDirectApp.COMMONUTIL.getCurrentUser().getElvedorId();

        // Only the three listed services with their conditions get special forms; any other value,
        // or a condition that fails, falls through to the default viewer, for example "similarity"
        // when studentReportsAllowed is 0.
        if ("download".equals(service)) {
            return ltiLaunchService.downloadSubmissionForm(sdkTiiSubmission, tiiUserId, language, null);
        } else if ("similarity".equals(service) && assignmentDTO.getStudentReportsAllowed().intValue() == 1) {
            return ltiLaunchService.dvSimilarityForm(sdkTiiSubmission, tiiUserId, language, null);
        } else if ("grademark".equals(service) && (assignmentDTO.getRevealGradesImediately().intValue() == 1
                || tiiAssignmentPartServiceClient.getPostDatePassed(tiiAssignmentService.readAssignmentPartByRowId(submissionDTO.getPartId())))) {
            // The final flag is true only when both the assignment and the global configuration
            // have grademark set to 1.
            return ltiLaunchService.dvGrademarkForm(sdkTiiSubmission, tiiUserId, language, null, assignmentDTO.getUseGrademark().intValue() == 1
                    && BbDirectApp.CONFIGURATIONSERVICE.readConfig().getGrademark().intValue() == 1);
        }
        // Also reached for "default" and for any unknown or disallowed service.
        return ltiLaunchService.dvDefaultForm(sdkTiiSubmission, tiiUserId, language, null);
    }
}

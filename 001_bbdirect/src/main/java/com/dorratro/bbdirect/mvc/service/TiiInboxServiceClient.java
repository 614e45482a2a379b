/*
 * Turns the inbox data for one assignment part into per-row HTML fragments for a tutor view and a
 * student view. It also asks for anonymous papers to be revealed once their post date has passed.
 * Each public row method loads a map of InboxRowDTO, then runs the same chain of private setters
 * on every row, and each setter renders one display field. Several setters depend on fields
 * written earlier in that chain: setSimilarity must come before setSimilarityLaunch, the title
 * unescape before setDefaultDvButton, and the reveal step before setDefaultDvButton. Paper ids to
 * reveal are collected during the loop and sent in one batch after it, and a failure there is only
 * logged.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.persist.PersistenceException;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.GradebookAttemptDTO;
import com.dorratro.bbdirect.mvc.model.InboxRowDTO;
import com.dorratro.bbdirect.mvc.model.NavigationLinksDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service bean, so the autowired field and the inherited service fields are
 * filled only when the instance comes from the container.
 */
@Service
public class TiiInboxServiceClient extends AbstractTiiServiceClient {

    /**
     * Shared by every helper that catches an exception: the warning is logged and the row is still
     * rendered with whatever was built.
     */
    protected final static Logger logger = LoggerFactory.getLogger(TiiInboxServiceClient.class);
    /**
     * Used for the weighted overall grade and the submitted-to-part check in the student view; it
     * stays null on an instance not created by Spring.
     */
    @Autowired
    private TiiSubmissionServiceClient                  tiiSubmissionServiceClient;

    /**
     * Builds the tutor rows for the active part. Every row goes through the same ordered chain of
     * setters, and the list follows HashMap iteration order, so it is not sorted.
     */
    public ArrayList<InboxRowDTO> getInstructorInboxRows(AssignmentDTO assignmentDto, AssignmentPartDTO activePart,
        ArrayList<AssignmentPartDTO> assignmentPartDtos, ClassDTO persistedClassDTO,
        NavigationLinksDTO navigationLinks, Language language, Boolean isGradecentre, User gcUser) throws Exception {

        // The language's date pattern gets a time suffix, so "dd/MM/yyyy" becomes "dd/MM/yyyy
        // HH:mm:ss". A new SimpleDateFormat is made per call because the class is not thread-safe.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(language.getDate_format() + " HH:mm:ss");

        // Fixed to true so every helper below takes its tutor branch.
        final Boolean isTutor = true;

        // Rows are keyed by string, and putAll below lets an inbox row replace a non-submitted row
        // that has the same key.
        HashMap<String, InboxRowDTO> inboxRows = new HashMap<String, InboxRowDTO>();
        final ArrayList<InboxRowDTO> inboxRowList = new ArrayList<InboxRowDTO>();
        // Non-submitted users are added only when the site config flag is 1 and the assignment is
        // not anonymous. Both Integer values must be non-null, since intValue() is called on them.
        if (BbDirectApp.CONFIGURATIONSERVICE.readConfig().getNonSubmittedUsers().intValue() == 1
            && assignmentDto.getUseAnonymous().intValue() != 1) {

            // Starts the map from the course's non-submitted rows for the active part. Inbox rows
            // are then merged over them.
            inboxRows = BbDirectApp.COMMONUTIL.getNonSubmittedUsersOnCourse(persistedClassDTO.getPkid(),
                activePart);
            // This read passes the assignment's own anonymity value, while the else branch below
            // always passes 0.
            inboxRows.putAll(tiiInboxService.readInboxData(activePart.getId(), "",
                assignmentDto.getUseAnonymous(), dateFormat));

        } else {

            // Anonymity argument is 0 here even when the assignment is anonymous.
            inboxRows = tiiInboxService.readInboxData(activePart.getId(), "", 0, dateFormat);

        }

        // When set, the whole map built above is replaced by a read filtered to the Grade Centre
        // user's batch id, so any non-submitted rows added earlier are dropped. A null
        // isGradecentre would throw on unboxing.
        if (isGradecentre) {

            // Instructor status is looked up from the user's external id and the course pkid, then
            // passed on to getPersistedUserDTO.
            final Boolean instructor = BaseDirect25Auth.isInstructor(gcUser.getId().toExternalString(),
                persistedClassDTO.getPkid());

            final String locale = language.getBb_lang_code();
            // The persisted user DTO supplies the batch id that filters the inbox read just below.
            final UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, gcUser, locale, instructor);

            inboxRows = tiiInboxService.readInboxData(activePart.getId(), persistedUserDto.getBatchId(),
                assignmentDto.getUseAnonymous(), dateFormat);

        }

        // Group ids for the course are fetched once and reused by setGroupIds on every row.
        final ArrayList<String> groups = BbDirectApp.COMMONUTIL.getGroupIdsArrayList(persistedClassDTO.getPkid());

        // Gathers the paper ids of rows past their post date. They are sent in one reveal call
        // after the loop.
        final List<Integer> paperIdsToDeanonymise = new ArrayList<Integer>();

        // Computed once per call because it depends only on the assignment. It feeds
        // canViewOverallGrade through setOverallGrade.
        final Boolean allPartsPastPostDate = tiiAssignmentService.allPartsPastPostDate(assignmentDto.getId(),
            assignmentDto.getNumParts());
        // Each iteration mutates the row in place before adding it to the returned list.
        for (final InboxRowDTO inboxRow : inboxRows.values()) {

            // One enrollment lookup per row; setDefaultDvButton repeats the same check later.
            final boolean isUserEnrolled = BbDirectApp.COMMONUTIL.userEnrolledOnCourse(inboxRow.getUserBatchId());
            // The Blackboard gradebook grade replaces the Elvedor grade only for enrolled users.
            // Unenrolled users keep the grade read from the inbox.
            if (assignmentDto.getIgnoreElvedorGrades().intValue() == 1 && isUserEnrolled) {
                inboxRow.setGrade(getBlackboardGrade(persistedClassDTO.getPkid(), assignmentDto, inboxRow));
            }

            // Writes the space-prefixed list of groups this row's user belongs to.
            setGroupIds(inboxRow, groups);

            // The weighted grade must be non-null, because toString is called on it. A value of -1
            // is later rendered as "- ".
            final Integer weightedOverallGrade = tiiSubmissionServiceClient.calculateOverallGrade(assignmentDto,
                assignmentPartDtos, inboxRow.getUserBatchId());
            inboxRow.setOverallGradeRaw(weightedOverallGrade.toString());

            // This attempt DTO only carries the score into setOverallGrade, which reads getScore
            // and nothing else.
            final GradebookAttemptDTO gradebookAttemptDto = new GradebookAttemptDTO();
            gradebookAttemptDto.setCoursePkid(persistedClassDTO.getPkid());
            gradebookAttemptDto.setLineitemId(assignmentDto.getLineItemId());
            gradebookAttemptDto.setUserBatchId(inboxRow.getUserBatchId());
            gradebookAttemptDto.setScore(Integer.toString(weightedOverallGrade));

            setOverallGrade(inboxRow, assignmentDto, weightedOverallGrade, gradebookAttemptDto, isTutor,
                allPartsPastPostDate);

            // Must run before setSimilarityLaunch, since it may replace the similarity with the
            // translated match and sets the overlay that the launch button shows.
            setSimilarity(inboxRow);

            // A submission date of "-" gets no late class. Otherwise the parsed UTC time is
            // compared with the due date: a 10:01 submission against a 10:00 due date gets
            // "latetext", and one at exactly 10:00 does not.
            if (!"-".equals(inboxRow.getSubmissionDate())) {
                String lateClass = "";
                if (TiiAssignmentService.parseISO8601UTCCalendar(inboxRow.getSubmissionDate())
                    .after(inboxRow.getDueDate())) {
                    lateClass = "latetext";
                }
                inboxRow.setLateClass(lateClass);
            } else {
                inboxRow.setLateClass("");
            }

            // A row whose Elvedor user id is -3 never counts as past its post date and is never
            // queued for reveal. Any other row past its post date is revealed.
            int forceRevealAnon = 0;
            boolean postDatePassed = false;
            if (!inboxRow.getUserElvedorId().equals(-3)) {
                if (Calendar.getInstance().after(inboxRow.getPostDate())) {
                    postDatePassed = true;
                    forceRevealAnon = 1;
                } else {
                    forceRevealAnon = 0;
                }
            }

            inboxRow.setPostDatePassed(postDatePassed);
            // Clearing anonymousEnabled here makes setDefaultDvButton, called later in this loop,
            // show the real name instead of the reveal form.
            if (forceRevealAnon == 1) {
                paperIdsToDeanonymise.add(inboxRow.getPaperId());
                inboxRow.setAnonymousEnabled(0);
            }

            // postDatePassed is still false for rows with user id -3, so those rows never take the
            // grey anonymous icon branch.
            setDownloadpaperButton(inboxRow, assignmentDto, language, postDatePassed);

            setSubmitPaperLink(inboxRow, assignmentDto, navigationLinks, isTutor, language);

            setStudentViewIndicator(inboxRow, language, isTutor);

            setSimilarityLaunch(inboxRow, assignmentDto, language, isTutor);

            // The title is unescaped here because getViewSubmissionLink escapes it again. For
            // example, a stored "A &amp; B" becomes "A & B" here and is written once as "A &amp;
            // B", not "A &amp;amp; B". It must stay before setDefaultDvButton.
            inboxRow.setPaperTitle(StringEscapeUtils.unescapeHtml4(inboxRow.getPaperTitle()));

            // Besides building the title and author block, this appends " (Not enrolled)" to the
            // row's last name, so it must run once per row.
            setDefaultDvButton(inboxRow, assignmentDto, navigationLinks, language, isTutor, isGradecentre);

            // Reads the grade, which may already have been replaced from the Blackboard gradebook
            // at the top of the loop.
            setGradeMarkLaunch(inboxRow, assignmentDto, isTutor, language);

            // Writes the delete link only because isTutor is true; the method also checks that
            // this is not the Grade Centre view.
            setDeletePaperLink(inboxRow, language, navigationLinks, isTutor, isGradecentre);

            inboxRowList.add(inboxRow);

        }

        // One batch call per page load, and only when at least one row qualified. The rows already
        // render as revealed even if this call fails.
        if (paperIdsToDeanonymise.size() > 0) {
            processRevealAnonymous(activePart.getElvedorId(), paperIdsToDeanonymise);
        }

        // List order follows the HashMap iteration, so callers that need a stable order must sort
        // it.
        return inboxRowList;

    }

    /**
     * Student inbox for one part, showing only this user's row. If the user has not submitted, the
     * single row comes from getNonElvedorUser.
     */
    public ArrayList<InboxRowDTO> getStudentInboxRows(AssignmentDTO assignmentDto, AssignmentPartDTO activePart,
        ArrayList<AssignmentPartDTO> assignmentPartDtos, ClassDTO persistedClassDTO, UserDTO persistedUserDTO,
        NavigationLinksDTO navigationLinks, Language language, Boolean isGradecentre) throws Exception {

        // Same date pattern construction as the tutor view.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(language.getDate_format() + " HH:mm:ss");

        // Fixed to false so every helper takes its student branch, for example no delete link and
        // stricter grademark visibility.
        final Boolean isTutor = false;

        HashMap<String, InboxRowDTO> inboxRows;
        final ArrayList<InboxRowDTO> inboxRowList = new ArrayList<InboxRowDTO>();

        // A user who has submitted gets rows read filtered by their own batch id with anonymity 0.
        // Otherwise the map holds the row built by getNonElvedorUser.
        if (tiiSubmissionServiceClient.userSubmittedToPart(activePart, persistedUserDTO)) {
            inboxRows = tiiInboxService.readInboxData(activePart.getId(), persistedUserDTO.getBatchId(), 0,
                dateFormat);
        } else {
            inboxRows = tiiUserService.getNonElvedorUser(persistedUserDTO, activePart);
        }

        // Fetched once and reused per row, as in the tutor view.
        final ArrayList<String> groups = BbDirectApp.COMMONUTIL.getGroupIdsArrayList(persistedClassDTO.getPkid());

        final List<Integer> paperIdsToDeanonymise = new ArrayList<Integer>();

        final Boolean allPartsPastPostDate = tiiAssignmentService.allPartsPastPostDate(assignmentDto.getId(),
            assignmentDto.getNumParts());
        // Same per-row chain as the tutor loop. The only difference is isTutor false, which
        // changes the branches taken inside each helper.
        for (final InboxRowDTO inboxRow : inboxRows.values()) {

            final boolean isUserEnrolled = BbDirectApp.COMMONUTIL.userEnrolledOnCourse(inboxRow.getUserBatchId());
            if (assignmentDto.getIgnoreElvedorGrades().intValue() == 1 && isUserEnrolled) {
                // The gradebook grade replaces the inbox grade only for enrolled users, as in the
                // tutor loop.
                inboxRow.setGrade(getBlackboardGrade(persistedClassDTO.getPkid(), assignmentDto, inboxRow));
            }

            setGroupIds(inboxRow, groups);

            // The weighted grade is computed per user across all parts, and canViewOverallGrade
            // decides later whether a student sees it.
            final Integer weightedOverallGrade = tiiSubmissionServiceClient.calculateOverallGrade(assignmentDto,
                assignmentPartDtos, inboxRow.getUserBatchId());
            inboxRow.setOverallGradeRaw(weightedOverallGrade.toString());

            final GradebookAttemptDTO gradebookAttemptDto = new GradebookAttemptDTO();
            gradebookAttemptDto.setCoursePkid(persistedClassDTO.getPkid());
            gradebookAttemptDto.setLineitemId(assignmentDto.getLineItemId());
            gradebookAttemptDto.setUserBatchId(inboxRow.getUserBatchId());
            gradebookAttemptDto.setScore(Integer.toString(weightedOverallGrade));

            setOverallGrade(inboxRow, assignmentDto, weightedOverallGrade, gradebookAttemptDto, isTutor,
                allPartsPastPostDate);

            setSimilarity(inboxRow);

            // Late detection works exactly as in the tutor loop: strictly after the due date is
            // late.
            if (!"-".equals(inboxRow.getSubmissionDate())) {
                String lateClass = "";
                if (TiiAssignmentService.parseISO8601UTCCalendar(inboxRow.getSubmissionDate())
                    .after(inboxRow.getDueDate())) {
                    lateClass = "latetext";
                }
                inboxRow.setLateClass(lateClass);
            } else {
                inboxRow.setLateClass("");
            }

            int forceRevealAnon = 0;
            boolean postDatePassed = false;
            // A student opening the inbox after the post date also queues the paper for reveal.
            if (!inboxRow.getUserElvedorId().equals(-3)) {
                if (Calendar.getInstance().after(inboxRow.getPostDate())) {
                    postDatePassed = true;
                    forceRevealAnon = 1;
                } else {
                    forceRevealAnon = 0;
                }
            }

            inboxRow.setPostDatePassed(postDatePassed);
            if (forceRevealAnon == 1) {
                paperIdsToDeanonymise.add(inboxRow.getPaperId());
                inboxRow.setAnonymousEnabled(0);
            }

            // For a student's anonymous paper before the post date, this shows the grey download
            // icon.
            setDownloadpaperButton(inboxRow, assignmentDto, language, postDatePassed);

            setSubmitPaperLink(inboxRow, assignmentDto, navigationLinks, isTutor, language);

            setStudentViewIndicator(inboxRow, language, isTutor);

            setSimilarityLaunch(inboxRow, assignmentDto, language, isTutor);

            // Unescaped before setDefaultDvButton for the same reason as in the tutor loop.
            inboxRow.setPaperTitle(StringEscapeUtils.unescapeHtml4(inboxRow.getPaperTitle()));

            setDefaultDvButton(inboxRow, assignmentDto, navigationLinks, language, isTutor, isGradecentre);

            setGradeMarkLaunch(inboxRow, assignmentDto, isTutor, language);

            // With isTutor false the delete helper leaves the row's delete field untouched.
            setDeletePaperLink(inboxRow, language, navigationLinks, isTutor, isGradecentre);

            inboxRowList.add(inboxRow);

        }

        // Batch reveal identical to the tutor view.
        if (paperIdsToDeanonymise.size() > 0) {
            processRevealAnonymous(activePart.getElvedorId(), paperIdsToDeanonymise);
        }

        return inboxRowList;

    }

    /**
     * Wraps the batch reveal so that any exception is logged as a warning and the page still
     * renders. There is no retry.
     */
    private void processRevealAnonymous(Integer partElvedorId, List<Integer> paperIds) {
        try {
            tiiSubmissionService.revealAnonymousByPaperIdsList(partElvedorId, paperIds);
        } catch (final Exception e) {
            logger.warn(e.getMessage(), e);
        }
    }

    /**
     * Resolves instructor status from the Blackboard User and Course, loads the persisted class
     * for the language's Blackboard locale, then returns the matching persisted user DTO.
     */
    public UserDTO getGradecentreUserDTO(Language language, Course course, final User gcUser) throws Exception {
        final Boolean instructor = BaseDirect25Auth.isInstructor(gcUser, course);

        final String locale = language.getBb_lang_code();
        final ClassDTO persistedClassDTO = getPersistedClass(course, locale);

        return getPersistedUserDTO(persistedClassDTO, gcUser, locale, instructor);

    }

    /**
     * Only tutors outside Grade Centre get this field set. For any other view the row's delete
     * button is left untouched. Rows with Elvedor user id -3 get an empty string.
     */
    private void setDeletePaperLink(InboxRowDTO inboxRow, Language language, NavigationLinksDTO navigationLinks,
        Boolean isTutor, Boolean isGradecentre) {

        // Stays empty for rows with user id -3, which then get "".
        final StringBuilder deletePaper = new StringBuilder();

        if (isTutor && !isGradecentre) {

            if (!inboxRow.getUserElvedorId().equals(-3)) {
                // The paper id appears in the tooltip, the submission_id query parameter, itemref
                // and aria-label. The parameter is joined with "&", so the delete URL must already
                // carry a query string.
                deletePaper.append("<a").append(" data-toggle=\"tooltip\"").append(" title=\"")
                    .append(language.getInbox_row_delete_submission()).append(" - ").append(inboxRow.getPaperId())
                    .append("\"").append(" href=\"").append(navigationLinks.getDeleteSubmission())
                    .append("&submission_id=").append(inboxRow.getPaperId()).append("\"").append(" itemref=\"")
                    .append(inboxRow.getPaperId()).append("\"").append(" class=\"delete-submission-link\"")
                    .append(" aria-label=\"").append(language.getInbox_row_delete_submission())
                    .append(inboxRow.getPaperId()).append("\">")
                    .append("<i class=\"icon-trash\" style=\"font-size: 1.3em; color: #428BCA;\"></i>").append("</a>");
            }

            inboxRow.setDeletePaperButton(deletePaper.toString());
        }

    }

    /**
     * Builds a space-prefixed list of group ids, so a user in g2 only, out of ["g1","g2"], gets "
     * g2".
     */
    private void setGroupIds(InboxRowDTO inboxRow, ArrayList<String> groups) {
        final StringBuilder groupIds = new StringBuilder();

        // A failed user lookup or membership check is logged, and the groups found before the
        // failure are kept.
        try {
            final User user = BbDirectApp.COMMONUTIL.getBlackboardUser(inboxRow.getUserBatchId());
            for (final String groupId : groups) {
                if (BbDirectApp.COMMONUTIL.userBelongsToGroup(groupId, user)) {
                    groupIds.append(" ");
                    groupIds.append(groupId);
                }
            }
        } catch (final Exception e) {
            logger.warn(e.getMessage(), e);
        }

        // Always set, and empty when the user is in no group or the lookup failed at once.
        inboxRow.setGroupIds(groupIds.toString());
    }

    /**
     * Returns a warning icon whose tooltip is rendered as HTML because data-html is true. The
     * content is inserted as is, so it must not contain a double quote.
     */
    private String getWarningIcon(String id, String content) {

        return "<i id=\"" + id + "\" title=\"" + content
            + "\" style=\"float: left; font-size: 1.3em; color: #E0A623; cursor: help;\" data-toggle=\"tooltip\" "
            + "data-placement=\"left\" data-html=\"true\" class=\"icon-warning-sign\"></i>";

    }

    /**
     * The GradeMark launch button is built first and stays empty for rows with Elvedor user id
     * -3. The code below decides whether the button, a grey pencil or nothing is shown.
     */
    private void setGradeMarkLaunch(InboxRowDTO inboxRow, AssignmentDTO assignmentDto, Boolean isTutor,
        Language language) throws Exception {

        // Holds the clickable grademark launch button, which is reused by the branches further
        // down.
        final StringBuilder gradeMarkLink = new StringBuilder();

        if (!inboxRow.getUserElvedorId().equals(-3)) {
            try {

                // The button id is the paper id, and the launch-dv-grademark class marks it for
                // the page script.
                gradeMarkLink.append("<button ").append(" id=\"" + inboxRow.getPaperId() + "\"")
                    .append(" class=\"btn-link launch-dv-grademark\"")
                    .append(" style=\"margin-top: -2px; margin-left: -6px; color: #3367a1;\"")
                    .append(" data-toggle=\"tooltip\"").append("title=\"")
                    .append(language.getInbox_row_open_grademark()).append("\" >");

                // A grade of "-1" shows a pencil icon; any other grade string is shown as bold
                // text inside the button.
                if (inboxRow.getGrade().equals("-1")) {

                    gradeMarkLink.append(
                        "<i style=\"padding: 0px; color: #0088CC; font-size: 1.4em; height: 100%;\" class=\"icon-pencil\"></i>");

                } else {
                    gradeMarkLink.append("<div style=\"padding: 0px; color: #0088CC; font-weight: bold; "
                        + "font-size: 1.2em; height: 100%;\" >").append(inboxRow.getGrade()).append("</div>");
                }

                gradeMarkLink.append("</button>");

            } catch (final Exception e) {
                logger.warn(e.getMessage(), e);
            }
        }

        final StringBuilder gradeMarkDvButton = new StringBuilder();

        gradeMarkDvButton.append("<div>");

        // Tutor view: with grademark enabled on both the assignment and the site, an imaged paper
        // gets the link and any other paper a grey pencil. If either is disabled, the link is
        // shown whatever the imaged value.
        if (isTutor) {

            // Example: useGrademark 1, site grademark 1 and imaged 0 give the grey pencil.
            if (assignmentDto.getUseGrademark().intValue() == 1
                && BbDirectApp.CONFIGURATIONSERVICE.readConfig().getGrademark().intValue() == 1) {

                if (!inboxRow.getUserElvedorId().equals(-3)) {

                    if ((inboxRow.getImaged().intValue() != 0) && isTutor) {
                        gradeMarkDvButton.append(gradeMarkLink);
                    } else if ((inboxRow.getImaged().intValue() != 0) && !isTutor
                        && (inboxRow.getPaperMarked().intValue() != 0)) {
                        gradeMarkDvButton.append(gradeMarkLink);
                    } else {
                        gradeMarkDvButton.append(
                            "<i class=\"icon-pencil\" style=\"font-size: 1.5em; " + "color: #777777;\"></i>");
                    }

                }

            } else if (!inboxRow.getUserElvedorId().equals(-3)) {
                gradeMarkDvButton.append(gradeMarkLink);
            }

            // The closing markup is appended for every tutor row, so a row with user id -3 gets
            // only the wrapper.
            gradeMarkDvButton.append("</span></div>");

            inboxRow.setGrademarkDvButton(gradeMarkDvButton.toString());

        } else {

            // Students see the button only for imaged, marked papers, and only once the post date
            // has passed or grades are revealed immediately. When neither GradeMark nor
            // ignoreElvedorGrades applies, the student row's field is not set at all.
            if ((assignmentDto.getUseGrademark().intValue() == 1
                && BbDirectApp.CONFIGURATIONSERVICE.readConfig().getGrademark().intValue() == 1)
                || assignmentDto.getIgnoreElvedorGrades().intValue() == 1) {

                if (!inboxRow.getUserElvedorId().equals(-3)) {

                    // Example: imaged 1, marked 1 and a post date of yesterday give the link. The
                    // same row with tomorrow's post date gets the link only if
                    // revealGradesImediately is 1, and marked 0 gives the grey pencil.
                    if (((inboxRow.getImaged().intValue() != 0) && (inboxRow.getPaperMarked().intValue() != 0)
                        && Calendar.getInstance().after(inboxRow.getPostDate()))
                        || ((inboxRow.getImaged().intValue() != 0) && (inboxRow.getPaperMarked().intValue() != 0)
                            && (assignmentDto.getRevealGradesImediately().intValue() == 1))) {
                        gradeMarkDvButton.append(gradeMarkLink);
                    } else {
                        gradeMarkDvButton.append(
                            "<i class=\"icon-pencil\" style=\"font-size: 1.5em; " + "color: #777777;\"></i>");
                    }

                }

                // Set only inside the enabling condition, so for other student rows the field
                // keeps its previous value.
                inboxRow.setGrademarkDvButton(gradeMarkDvButton.toString());
            }

        }

    }

    /**
     * A similarity of -1 shows the pending text and -2 shows the warning tooltip; any other value
     * shows the score button. Students see any of these only when student reports are allowed.
     * Rows with Elvedor user id -3 get an empty string.
     */
    private void setSimilarityLaunch(InboxRowDTO inboxRow, AssignmentDTO assignmentDto, Language language,
        Boolean isTutor) {

        final StringBuilder similarityLaunch = new StringBuilder();

        if (!inboxRow.getUserElvedorId().equals(-3)) {
            // Tutors always get a similarity display; students get one only when
            // studentReportsAllowed is 1.
            if (isTutor || (assignmentDto.getStudentReportsAllowed().intValue() == 1)) {

                if (inboxRow.getSimilarity().equals(-1)) {
                    similarityLaunch.append("<a>").append(language.getPending()).append("</a>");
                } else if (inboxRow.getSimilarity().equals(-2)) {
                    similarityLaunch.append("<i").append(" data-toggle=\"tooltip\"").append(" title=\"")
                        .append(language.getAaee_not_capable()).append("\"")
                        .append(" style=\"font-size: 1.3em; color: #f0bb18; cursor: help;\"")
                        .append(" class=\"icon tii-warn\">").append("</i>");
                } else {

                    // getScoreColor turns the similarity text into a pixel offset that positions
                    // the background gradient, so the colour bar tracks the score.
                    final Double scorePos = BbDirectApp.COMMONUTIL
                        .getScoreColor(inboxRow.getSimilarity().toString());

                    // The "EN" overlay from setSimilarity sits before the percentage. The
                    // similarity shown may be the translated match.
                    similarityLaunch.append("<button").append(" id=\"").append(inboxRow.getPaperId()).append("\"")
                        .append(" data-toggle=\"tooltip\"").append(" title=\"")
                        .append(language.getInbox_row_open_similarity()).append("\"")
                        .append(" class=\"btn-link launch-dv-similarity\"").append(" style=\"margin-top: -2px; "
                            + "margin-left: -6px; color: #3367a1; width: 100%;\">")
                        .append("<div style=\"margin-top: 3px; background: url('../resources/images/gradback.jpg') "
                            + "no-repeat scroll 0px ")
                        .append(scorePos)
                        .append("px transparent; height: 14px; width: 20px; border-radius: 2px;\">")
                        .append(inboxRow.getTranslatedOverlay())
                        .append("<div style=\"line-height: 14px; margin-left: 24px\">")
                        .append(inboxRow.getSimilarity()).append("%").append("</div>")
                        .append("</div>").append("</button>");

                }

            } else {

                // Students cannot see the similarity report for this assignment
                similarityLaunch.append("<i").append(" data-toggle=\"tooltip\"").append(" title=\"")
                    .append(language.getHidden_similarity_tip()).append("\"")
                    .append(" style=\"font-size: 1.3em; color: #f0bb18;\"").append(" class=\"icon tii-warn\">")
                    .append("</i>");

            }

        }

        // Always set, and an empty string for rows with user id -3.
        inboxRow.setSimilarityDvButton(similarityLaunch.toString());
    }

    private void setSubmitPaperLink(InboxRowDTO inboxRow, AssignmentDTO assignmentDto,
        NavigationLinksDTO navigationLinks, Boolean isTutor, Language language) {

        StringBuilder submitPaperLink = new StringBuilder();

        boolean dueDatePassed = false;
        // Calendar.after returns false when its argument is not a Calendar, so a missing due date
        // counts as not passed, and the same holds for the start and post dates elsewhere.
        if (Calendar.getInstance().after(inboxRow.getDueDate())) {
            dueDatePassed = true;
        }

        boolean notStarted = false;
        if (Calendar.getInstance().before(inboxRow.getStartDate())) {
            notStarted = true;
        }

        // The grey icon shows when any of four conditions holds: a tutor on an anonymous
        // assignment; a user who already submitted while reportSpeed is 0; a passed due date
        // without late submissions; or a part not yet started. Example: allowLateSubmissions 0
        // with yesterday's due date disables upload.
        if ((assignmentDto.getUseAnonymous().intValue() == 1 && isTutor)
            || (tiiSubmissionService.userSubmittedToPart(inboxRow.getElvedorAssignmentId(), inboxRow.getUserBatchId())
                && assignmentDto.getReportSpeed().equals(0))
            || (assignmentDto.getAllowLateSubmissions().intValue() == 0 && dueDatePassed) || notStarted) {

            submitPaperLink.append("<i").append(" class=\"fas fa-upload inbox download-icon\"")
                .append(" style=\"color: #777777\"").append(" data-toggle=\"tooltip\"").append(" title=\"")
                .append(language.getInbox_row_upload_submission_disabled()).append("\"").append("></i>");

        } else {

            // The user batch id and part id are added with "&", so the submit URL must already
            // have a query string.
            submitPaperLink.append("<a").append(" target=\"\"").append(" id=\"submitLink\"")
                .append(" class=\"submitLink\"").append(" href=\"").append(navigationLinks.getSubmit())
                .append("&selectUser=").append(inboxRow.getUserBatchId()).append("&selectPart=")
                .append(inboxRow.getElvedorAssignmentId()).append("\"").append(" data-toggle=\"tooltip\"")
                .append(" title=\"").append(language.getInbox_row_upload_submission()).append("\">")
                .append("<i class=\"fas fa-upload inbox download-icon\"></i>").append("</a>");
        }

        // The null check avoids unboxing a missing flag. A non-unique user replaces whichever link
        // was built with the warning icon.
        if ((inboxRow.getUserNotUnique()) != null && inboxRow.getUserNotUnique()) {
            final String nonUniqueWarning =
                "Another user already exists with this user's email address.<br/><br/> If "
                    + "you think this is in error then please ask your administrator to check the User Management Tool: <br/><br/> "
                    + "System Administrator > Elvedor Direct Tools > User Management";
            submitPaperLink = new StringBuilder();
            submitPaperLink.append(getWarningIcon("non_unique", nonUniqueWarning));
        }

        inboxRow.setSubmitPaperLink(submitPaperLink.toString());
    }

    /**
     * Rows with Elvedor user id -3 get an empty string. For anonymous assignments before the post
     * date, the download button is replaced by a grey icon.
     */
    private void setDownloadpaperButton(InboxRowDTO inboxRow, AssignmentDTO assignmentDto, final Language language,
        final Boolean postDatePassed) {

        StringBuilder downloadSubmission = new StringBuilder();

        if (!inboxRow.getUserElvedorId().equals(-3)) {

            // Built for every row except user id -3; the check below may swap it.
            downloadSubmission.append("<button").append(" id=\"").append(inboxRow.getPaperId()).append("\"")
                .append(" class=\"btn-link download-submission\"")
                .append(" style=\"margin-top: -2px; margin-left: -6px; color: #3367a1;\"")
                .append(" data-toggle=\"tooltip\"").append(" title=\"")
                .append(language.getInbox_row_download_original()).append("\" >")
                .append("<i class=\"fas fa-download inbox download-icon\"></i>")
                .append("</button>");

        }

        // Example: useAnonymous 1 and postDatePassed false replace the button with the grey icon
        // that carries the download_before_post_anon tooltip.
        if (!inboxRow.getUserElvedorId().equals(-3) && !postDatePassed
            && assignmentDto.getUseAnonymous().intValue() == 1) {

            downloadSubmission = new StringBuilder();
            downloadSubmission.append("<i").append(" data-toggle=\"tooltip\"").append(" title=\"")
                .append(language.getDownload_before_post_anon()).append("\"")
                .append(" class=\"fas fa-download inbox download-icon\"").append(" style=\"color: #777777;\">")
                .append("</i>");

        }

        inboxRow.setDownloadPaperButton(downloadSubmission.toString());

    }

    /**
     * Returns "" for rows with Elvedor user id -3, or when building the link throws.
     */
    private String getViewSubmissionLink(final InboxRowDTO inboxRow, final Language language) {

        if (!inboxRow.getUserElvedorId().equals(-3)) {

            try {
                final StringBuilder viewSubmissionLink = new StringBuilder();
                // escapeHtml4 turns quotes, ampersands and angle brackets into entities, so the
                // same string works in the double-quoted title attribute and as the span's text.
                final String paperTitle = StringEscapeUtils.escapeHtml4(inboxRow.getPaperTitle());

                viewSubmissionLink.append("<button").append(" id=\"").append(inboxRow.getPaperId()).append("\"")
                    .append(" class=\"btn-link launch-dv-default\"")
                    .append(" style=\"margin-top: -2px; margin-left: -6px; color: #3367a1;\"")
                    .append(" data-toggle=\"tooltip\"").append(" title=\"").append(paperTitle)
                    .append("\"").append(">").append("<span class=\"truncate submission-title-inbox\">")
                    .append(paperTitle).append("</span>").append("</button>");

                return viewSubmissionLink.toString();
            } catch (final Exception e) {
                logger.warn(e.getMessage(), e);
            }
        }

        return "";
    }

    /**
     * Produces three outputs: "- " for a weighted grade of -1, a single space when the grade may
     * not be viewed, and an empty string for Elvedor user id -3. The score shown equals
     * weightedOverallGrade as text.
     */
    private void setOverallGrade(InboxRowDTO inboxRow, AssignmentDTO assignmentDto, Integer weightedOverallGrade,
        GradebookAttemptDTO gradebookAttemptDto, Boolean isTutor, Boolean allPartsPastPostDate) {

        final StringBuilder gradeData = new StringBuilder();

        // Any exception is logged and the field gets whatever was built, usually an empty string.
        try {
            if (!inboxRow.getUserElvedorId().equals(-3)) {

                // Example: a tutor with ignoreElvedorGrades 0 and weighted grade 72 gets "72". A
                // student with revealGradesImediately 0 and allPartsPastPostDate false gets " ".
                if (canViewOverallGrade(assignmentDto, isTutor, allPartsPastPostDate)) {
                    if (weightedOverallGrade.intValue() == -1) {
                        gradeData.append("- ");
                    } else {
                        gradeData.append(gradebookAttemptDto.getScore());
                    }
                } else {
                    gradeData.append(" ");
                }
            }

        } catch (final Exception e) {
            logger.warn(e.getMessage(), e);
        }

        inboxRow.setOverallGrade(gradeData.toString());

    }

    private void setStudentViewIndicator(InboxRowDTO inboxRow, Language language, Boolean isTutor) {
        final StringBuilder studentViewIndicator = new StringBuilder();
        if (!inboxRow.getUserElvedorId().equals(-3)) {

            // Only tutors get the green eye, and only when studentViewedGm is above 0. Every
            // student row and every unviewed paper gets the grey "not viewed" eye.
            if ((inboxRow.getStudentViewedGm().intValue() > 0) && isTutor) {
                studentViewIndicator.append("<i").append(" id=\"student-viewed-").append(inboxRow.getPaperId())
                    .append("\"").append(" data-toggle=\"tooltip\"").append(" title=\"")
                    .append(language.getStudent_viewed_paper()).append(" \"").append(" class=\"icon tii-eye1\"")
                    .append(" style=\"font-size: 1.3em; color: #51A351;\">").append("</i>");
            } else {
                studentViewIndicator.append("<i").append(" data-toggle=\"tooltip\"").append(" title=\"")
                    .append(language.getStudent_not_viewed_paper()).append("\"")
                    .append(" class=\"icon tii-eye1\"").append(" style=\"font-size: 1.3em; color: #777777;\">")
                    .append("</i>");
            }
        }

        // Always set, and empty for rows with user id -3.
        inboxRow.setStudentViewIndicator(studentViewIndicator.toString());
    }

    private void setDefaultDvButton(InboxRowDTO inboxRow, AssignmentDTO assignmentDto,
        final NavigationLinksDTO navigationLinks, Language language, final Boolean isTutor,
        final Boolean isGradecentre) throws Exception {

        // Assembles the author name plus the view-submission button into one block.
        final StringBuilder paperTitleAndAuthor = new StringBuilder();

        paperTitleAndAuthor.append("<div>");
        paperTitleAndAuthor.append("<strong style=\"color: #555555;\">");

        // Mutates the row, so a second call would append " (Not enrolled)" twice.
        if (!BbDirectApp.COMMONUTIL.userEnrolledOnCourse(inboxRow.getUserBatchId())) {
            inboxRow.setLastName(inboxRow.getLastName() + " (Not enrolled)");
        }

        // Only tutors outside Grade Centre on an anonymous assignment take this branch.
        // anonymousEnabled 0, which can be cleared by the reveal step earlier in this loop, shows
        // the names; otherwise the reveal form is shown.
        if (assignmentDto.getUseAnonymous().intValue() == 1 && isTutor && !isGradecentre) {
            if (inboxRow.getAnonymousEnabled().intValue() == 0) {
                paperTitleAndAuthor.append(" ").append(StringEscapeUtils.escapeHtml4(inboxRow.getFirstName()))
                    .append(" ").append(StringEscapeUtils.escapeHtml4(inboxRow.getLastName()));
            } else {
                // The onclick handlers call toggle_anonView and cancel_anon_reveal with the paper
                // id, so the page must define those functions.
                paperTitleAndAuthor.append("<a style=\"margin-left: 4px;\" id=\"anonymoustext_")
                    .append(inboxRow.getPaperId()).append("\" class=\"anonymous-text\"").append(" title=\"")
                    .append(language.getReveal_student()).append("\" onclick=\"toggle_anonView(")
                    .append(inboxRow.getPaperId()).append(");return false\" href=\"javascript:;\">")
                    .append(language.getAnonymous()).append("</a>");

                // The form posts to the inbox URL with revealAnonymous, tiiAssignId, anonPaperId
                // and partRowId appended with "&". The reason comes from the revealReason input.
                paperTitleAndAuthor
                    .append("<form style=\"display:inline; margin:0px; padding:0px;\" method=\"post\" name=\"anonform\" action=\"")
                    .append(navigationLinks.getInbox()).append("&revealAnonymous=")
                    .append(inboxRow.getPaperId()).append("&tiiAssignId=")
                    .append(inboxRow.getElvedorAssignmentId()).append("&anonPaperId=")
                    .append(inboxRow.getPaperId()).append("&partRowId=").append(inboxRow.getPartId())
                    .append("\">");

                paperTitleAndAuthor.append("<div id=\"anonymous_").append(inboxRow.getPaperId())
                    .append("\" class=\"anonymous_reveal_box\" "
                        + "style=\"display: none; margin-left: 4px;\">");

                paperTitleAndAuthor.append("<div class=\"input-append\" style=\"margin-bottom: 0px;\">");
                paperTitleAndAuthor.append("<input type=\"text\" id=\"reveal_reason_")
                    .append(inboxRow.getPaperId()).append("\" name=\"revealReason\"").append(" placeholder=\"")
                    .append(language.getUnmask_reason()).append("\">");

                paperTitleAndAuthor.append("<button id=\"cancel_reveal_").append(inboxRow.getPaperId())
                    .append("\" onclick=\"cancel_anon_reveal(").append(inboxRow.getPaperId())
                    .append(");return false\" type=\"button\" "
                        + "style=\"height: 30px; line-height: 10px; background-color: #dddddd; border-color: #bbbbbb; color: #777777;\" class=\"btn\">"
                        + "<i class=\"icon-remove\"></i></button>");

                paperTitleAndAuthor
                    .append("<button type=\"submit\" style=\"height: 30px; line-height: 10px;\" class=\"btn btn-info\">");
                paperTitleAndAuthor.append("<i class=\"icon-ok\"></i>");
                paperTitleAndAuthor.append("</button>");
                paperTitleAndAuthor.append("</div>");
                paperTitleAndAuthor.append("</div>");
                paperTitleAndAuthor.append("</form>");
            }

        } else {

            // Names are escaped here, and the last name may already carry the " (Not enrolled)"
            // suffix.
            paperTitleAndAuthor.append(StringEscapeUtils.escapeHtml4(inboxRow.getFirstName())).append(" ")
                .append(StringEscapeUtils.escapeHtml4(inboxRow.getLastName()));

        }

        paperTitleAndAuthor.append("</strong>");

        // Density 1 puts the submission button on its own indented line; any other value puts it
        // on the same line after " - ".
        if (BbDirectApp.CONFIGURATIONSERVICE.readConfig().getInboxDensity().equals(1)) {
            paperTitleAndAuthor.append("<div style=\"margin-left: 17px; font-sie: 1.1em;\">");
            paperTitleAndAuthor.append(getViewSubmissionLink(inboxRow, language));
            paperTitleAndAuthor.append("</div>");
        } else {
            paperTitleAndAuthor.append(" - ");
            paperTitleAndAuthor.append(getViewSubmissionLink(inboxRow, language));
        }

        paperTitleAndAuthor.append("</div>");

        inboxRow.setDefaultDvButton(paperTitleAndAuthor.toString());

    }

    /**
     * Resets the overlay first, so a row processed twice never keeps a stale "EN" mark.
     */
    private void setSimilarity(final InboxRowDTO inboxRow) {

        inboxRow.setTranslatedOverlay("");

        // The translated match is used only when it is positive, the similarity is not -1 or -2,
        // and the translated match is higher. Example: similarity 12 with match 30 becomes 30 with
        // the overlay; 40 with match 30 stays 40.
        if ((inboxRow.getTranslatedMatch() != null && inboxRow.getTranslatedMatch().intValue() > 0)
            && !inboxRow.getSimilarity().equals(-1) && !inboxRow.getSimilarity().equals(-2)
            && (inboxRow.getSimilarity()).intValue() < inboxRow.getTranslatedMatch().intValue()) {
            inboxRow.setTranslatedOverlay("<span class=\"translatedMatch\">EN</span>");
            inboxRow.setSimilarity(inboxRow.getTranslatedMatch());
        }

    }

    /**
     * Converts the Course id to its external string and delegates to the String overload.
     */
    private String getBlackboardGrade(Course course, AssignmentDTO assignmentDto, InboxRowDTO inboxRow)
        throws BbSecurityException, PersistenceException {
        return getBlackboardGrade(course.getId().toExternalString(), assignmentDto, inboxRow);
    }

    /**
     * Builds an attempt with no score and returns the gradebook grade string. Its exceptions
     * propagate out of the row methods, because they are not caught here.
     */
    private String getBlackboardGrade(String coursePkIdString, AssignmentDTO assignmentDto, InboxRowDTO inboxRow)
        throws BbSecurityException, PersistenceException {
        final GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
        gradebookAttemptDTO.setCoursePkid(coursePkIdString);
        gradebookAttemptDTO.setLineitemId(assignmentDto.getLineItemId());
        gradebookAttemptDTO.setUserBatchId(inboxRow.getUserBatchId());
        return tiiBbGradebookService.getGradebookGrade(gradebookAttemptDTO);
    }

    /**
     * An ignoreElvedorGrades value of 1 always hides the overall grade. Otherwise the grade is
     * visible to tutors, or to anyone once grades are revealed immediately or all parts are past
     * their post date.
     */
    private Boolean canViewOverallGrade(final AssignmentDTO assignmentDto, final Boolean isTutor,
        final Boolean allPartsPastPostDate) {
        // Example: a student with revealGradesImediately 0, allPartsPastPostDate true and
        // ignoreElvedorGrades 0 gets true.
        return (isTutor && assignmentDto.getIgnoreElvedorGrades().intValue() == 0)
            || (assignmentDto.getRevealGradesImediately().intValue() == 1
                && assignmentDto.getIgnoreElvedorGrades().intValue() == 0)
            || (allPartsPastPostDate && assignmentDto.getIgnoreElvedorGrades().intValue() == 0);
    }
}

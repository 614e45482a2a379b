/*
 * Moves a course's Elvedor data onto a newly created Elvedor class and rebuilds each stored
 * assignment part there. The three-argument constructor runs init, which builds the DAOs, reads
 * the configuration and picks the language and API client for the user's locale. recycle then
 * finds the class row, first by the course's own batch uid and then by the source course's. It
 * creates and names the new Elvedor class and branches: a copied course gets new rows via
 * addClassToDatabase and recycleCopied, while a course recycled onto itself goes through
 * updateClassInDatabase, deleteBbTiiSubmissions and recycleExisting. The shared tiiClass field
 * carries the new Elvedor class id that every assignment call reads.
 */
package com.dorratro.bbdirect.util;

import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.user.User;
import blackboard.persist.PersistenceException;

import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.dao.DbAssignment;
import com.dorratro.bbdirect.dao.DbClass;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbPart;
import com.dorratro.bbdirect.dao.DbSubmission;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.service.AbstractTiiService;
import com.dorratro.bbdirect.service.ConfigurationService;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.model.TiiAssignment;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Recycles a course onto a brand-new Elvedor class and recreates every assignment part on it. A
 * copied course gets new class, assignment and part rows cloned from the source course. A course
 * recycled onto itself has its existing rows rewritten. Each instance holds the state of one
 * course, so build a new one per recycle.
 */
@Service
public class RecycleHelper extends AbstractTiiService<TiiAssignment> implements AutoCloseable {

    /**
     * The target course; its batch uid and external id are written into the class and assignment
     * rows.
     */
    private Course course;
    private User user;
    /**
     * Batch uid of the course whose rows are recycled; equal to the course's own batch uid when a
     * course is recycled onto itself.
     */
    private String sourceCourseId;

    /**
     * Per-instance DAOs created in init; every database read and write in this class goes through
     * them.
     */
    private DbClass dbClass;
    private DbAssignment dbAssignment;
    private DbSubmission dbSubmission;
    private DbPart dbPart;
    private DbCommon dbCommon;

    /**
     * Class row being written: first the row read by batch uid, then the same object carrying the
     * new Elvedor id and title, then the row read back after the insert or update.
     */
    private TiiClass tiiClass;
    /**
     * Source course's class row, loaded only by addClassToDatabase; recycleCopied reads the
     * assignments to clone through its batch id.
     */
    private TiiClass baseClass;

    private ElvedorAPI elvedorApi;
    private ConfigurationService configurationService;
    private TiiConfig tiiConfig;
    private CommonUtil commonUtil;

    /**
     * Elvedor class created by createNewTiiClass and reused by updateTiiClassTitle, so the create
     * must come first.
     */
    private com.elvedor.javarest.model.TiiClass sdkTiiClass;

    private Language language;

    /**
     * setUser must run before init, which reads the user's locale twice; course and user must be
     * non-null.
     */
    public RecycleHelper(User user, Course course, String sourceCourseId) throws Exception {
        setCourse(course);
        setUser(user);
        setSourceCourseId(sourceCourseId);
        init();
    }

    /**
     * Sets only the logger; the DAOs, configuration and API client stay null, so recycle needs an
     * instance from the three-argument constructor.
     */
    public RecycleHelper() {
        setLogger();
    }

    @Override
    public void close() throws Exception {
        // Lets the helper be used in try-with-resources; after close every field is null and
        // recycle would throw a NullPointerException on the missing course.
        cleanup();
    }

    private void cleanup() {
        course = null;
        user = null;
        sourceCourseId = null;
        dbClass = null;
        dbAssignment = null;
        dbSubmission = null;
        dbPart = null;
        dbCommon = null;
        tiiClass = null;
        baseClass = null;
        elvedorApi = null;
        configurationService = null;
        tiiConfig = null;
        commonUtil = null;
        sdkTiiClass = null;
        language = null;
    }

    /**
     * Builds everything recycle needs; configuration is read once here, so a change made during a
     * recycle is not seen by it.
     */
    private void init() throws Exception {

        dbClass = new DbClass();
        dbAssignment = new DbAssignment();
        dbPart = new DbPart();
        dbSubmission = new DbSubmission();
        dbCommon = new DbCommon();

        tiiClass = new TiiClass();
        baseClass = new TiiClass();

        configurationService = new ConfigurationService();
        // The configuration supplies the default language and the preserve-dates flag read by
        // recycle.
        tiiConfig = configurationService.readConfig();

        commonUtil = new CommonUtil();

        // Prepare language
        LanguageUtil languageUtil = new LanguageUtil(tiiConfig.getLanguage(), user.getLocale());
        language = languageUtil.getLanguage();

        // The API client depends on the user's locale, like the language above.
        elvedorApi = configurationService.getAPI(user.getLocale());
    }

    public void recycle() throws Exception {

        try {
            // readTiiClass replaces tiiClass with the stored row; a null batch id afterwards is
            // taken as no row for this course, so the source course's row is tried next.
            readTiiClass(course.getBatchUid());

            // Check if Tii class exists already
            if (tiiClass.getBatchId() == null) {
                readTiiClass(sourceCourseId);
                if (tiiClass.getBatchId() == null || tiiClass.getBatchId().isEmpty()) {
                    throw new Exception("No Elvedor class was found for this course");
                }
            }

            // The class is created under a random placeholder title because the final title embeds
            // the class id Elvedor assigns.
            createNewTiiClass(UUID.randomUUID().toString());
            // For a 100-character course title the first 85 characters are kept and " (BB " plus
            // the class id is appended; if validateClassTitle keeps the length, the copy sent to
            // Elvedor is cut back to 85 characters, so only the local title keeps the suffix.
            updateTiiClassTitle(StringUtils.substring(course.getTitle(), 0, 85) + " (BB " + sdkTiiClass.getClassId() + ")");

            // for copied courses, insert new class and assignments.
            // for existing courses, update the existing class and assignment records.
            if (!course.getBatchUid().equals(sourceCourseId)) {
                // tiiClass still holds the source row with the new Elvedor id and title, so the
                // inserted row takes its other fields from the source.
                addClassToDatabase();
                // Any non-zero preserve-dates setting keeps each part's stored dates; zero resets
                // them to now and now plus four months.
                recycleCopied(tiiConfig.getPreserveDatesRecycle() != 0);

            } else {
                updateClassInDatabase();
                // Must run before recycleExisting. Submissions are found by each part's current
                // Elvedor id, and recycleExisting overwrites those ids with the new ones.
                deleteBbTiiSubmissions();
                recycleExisting(tiiConfig.getPreserveDatesRecycle() != 0);
            }

        } catch (Exception e) {
            // Any failure is wrapped with the course batch uid; rows and Elvedor objects created
            // before the failure are not undone.
            throw new Exception("An exception was caught while attempting to recycle course " + course.getBatchUid() + ":", e);
        }
    }

    private void recycleCopied(Boolean keepOriginalDates) throws SQLException, Exception {

        // calendar is the start date and dueAt2ndsemPost4MonthsCal the due and feedback date;
        // Calendar.add clamps the day, so a start on the 31st whose fourth-later month has 30 days
        // gets a due date on the 30th.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 0);
        Calendar calendar = Calendar.getInstance();
        Calendar dueAt2ndsemPost4MonthsCal = Calendar.getInstance();
        dueAt2ndsemPost4MonthsCal.add(Calendar.MONTH, 4);

        // Content items and assignment rows share Integer keys, which is how each cloned
        // assignment finds its content item below.
        HashMap<Integer, Content> contentItems = commonUtil.getTiiContentItemsOnCourse(course);

        // Assignments are read from the source course's class, not from the new one.
        Map<Integer, com.dorratro.bbdirect.api.TiiAssignment> tiiAssignments = dbCommon.readAssignmentsForClass(baseClass.getBatchId());

        try {
            // Existing Elvedor lineitems on the course are removed before new ones are made; a
            // failure is only logged so the recycle continues.
            commonUtil.deleteTiiLineitems(course);
        } catch (Exception e) {
            logger.warn("Error deleting existing Elvedor Lineitems" + e.getMessage(), e);
        }

        APIResponse sdkApiResponse = null;
        com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = null;
        TiiPart[] tiiParts = null;
        Content contentItem = null;
        com.elvedor.javarest.model.TiiAssignment sdkTiiAssignment = null;
        Lineitem lineitem = null;

        // Create assignments and parts
        for (Integer key : tiiAssignments.keySet()) {

            tiiAssignment = tiiAssignments.get(key);
            // Parts are read with the source assignment's row id, which must happen before setId
            // below replaces it with the new row's id.
            tiiParts = dbPart.readParts(tiiAssignment.getId());

            // Getting Content Item
            if (!contentItems.containsKey(key)) {
                // A skipped assignment gets no new row, lineitem or Elvedor parts.
                System.out.println("Content Item not found for Tii row ID( " + key + " ), possibly deleted by user.");
                continue;
            }
            contentItem = contentItems.get(key);

            // Preparing Tii Assignment
            tiiAssignment.setCourseBatchId(course.getBatchUid());
            tiiAssignment.setCoursePkid(course.getId().toExternalString());
            tiiAssignment.setBbContentId(contentItem.getId().toExternalString());
            // Date.toString gives the default text form, such as day name, month, day, time, zone
            // and year.
            tiiAssignment.setTimeCreated(now.getTime().toString());
            // A missing group id is stored as "-1".
            if (tiiAssignment.getGroupId() == null) {
                tiiAssignment.setGroupId("-1");
            }

            // Inserting Assignment (prior to assignment parts so that the id can be assigned to each part)
            Integer assignmentRowId = dbAssignment.add(tiiAssignment);
            tiiAssignment.setId(assignmentRowId);

            // Updating Content Item & Lineitem
            commonUtil.updateContentItem(contentItem, tiiAssignment, course, language);
            // The lineitem is recreated for the content item, and its id is saved on the new
            // assignment row by the update that follows.
            lineitem = commonUtil.recycleLineitem(contentItem, tiiAssignment, course, language);
            tiiAssignment.setBbLineitemId(lineitem.getId().toExternalString());
            dbAssignment.update(tiiAssignment);

            // Create Assignment Parts on Elvedor
            sdkTiiAssignment = null;
            for (TiiPart tiiPart : tiiParts) {

                // Each part becomes a separate new Elvedor assignment under the new class.
                tiiPart.setTitle(UUID.randomUUID().toString()); // temporary title
                // The real part title embeds the Elvedor assignment id, so the part is created
                // first and renamed afterwards.
                sdkApiResponse = createNewTiiAssignment(tiiPart);
                // parseApiResponse throws unless Elvedor returned an assignment with an id, so
                // getAssignmentId below is non-null.
                sdkTiiAssignment = parseApiResponse(sdkApiResponse);

                // Update Assignment Part
                tiiPart.setElvedorId(sdkTiiAssignment.getAssignmentId());
                // The assignment title and part name are cut to 80 characters before the suffix,
                // so the id always survives; with a stripped title "Essay", part "Part 1" and id
                // 555 this gives "Essay - Part 1 (BB 555)".
                tiiPart.setTitle(StringUtils.substring(commonUtil.stripTags(tiiAssignment.getTitle()) + " - " + tiiPart.getName(), 0, 80) + " (BB " + tiiPart.getElvedorId() + ")");
                // Links the part to the new assignment row inserted above.
                tiiPart.setTurnitintoolId(tiiAssignment.getId());

                // Update Tii Assignment Part Settings
                sdkTiiAssignment.setTitle(tiiPart.getTitle());
                // The maximum grade comes from the part, while the remaining settings come from
                // its assignment in updateTiiAssignment.
                sdkTiiAssignment.setMaxGrade(tiiPart.getMaxMarks());
                // Otherwise the part rows get the same new dates, so the database matches what
                // Elvedor now holds.
                if (keepOriginalDates) {
                    sdkTiiAssignment.setStartDate(tiiPart.getDateStart());
                    sdkTiiAssignment.setDueDate(tiiPart.getDateDue());
                    sdkTiiAssignment.setFeedbackReleaseDate(tiiPart.getDatePost());
                } else {
                    sdkTiiAssignment.setStartDate(commonUtil.formatISO8601(calendar));
                    sdkTiiAssignment.setDueDate(commonUtil.formatISO8601(dueAt2ndsemPost4MonthsCal));
                    sdkTiiAssignment.setFeedbackReleaseDate(commonUtil.formatISO8601(dueAt2ndsemPost4MonthsCal));

                    // update parts dates as well
                    tiiPart.setDateStart(sdkTiiAssignment.getStartDate());
                    tiiPart.setDateDue(sdkTiiAssignment.getDueDate());
                    tiiPart.setDatePost(sdkTiiAssignment.getFeedbackReleaseDate());
                }

                // Sends the real title, dates and the assignment-level settings;
                // validateApiResponse throws on a failed update, before the part row is inserted.
                sdkApiResponse = updateTiiAssignment(tiiAssignment, sdkTiiAssignment);
                validateApiResponse(sdkApiResponse);

                // Insert Assignment Parts In Database
                try {
                    // Inserts a new part row holding the new Elvedor id; the source part rows are
                    // left as they were.
                    dbPart.add(tiiPart);
                } catch (Exception e) {
                    throw new Exception("Error Inserting Assignment Part" + e.getMessage());
                }
            }
        }
    }

    /**
     * Same flow as recycleCopied, but assignment and part rows are updated in place with the new
     * course, lineitem and Elvedor ids.
     */
    private void recycleExisting(Boolean keepOriginalDates) throws PersistenceException, ValidationException, SQLException, Exception {

        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 0);
        Calendar calendar = Calendar.getInstance();
        Calendar dueAt2ndsemPost4MonthsCal = Calendar.getInstance();
        dueAt2ndsemPost4MonthsCal.add(Calendar.MONTH, 4);

        // Assignments are read from the course's own class, which updateClassInDatabase has just
        // rewritten.
        Map<Integer, com.dorratro.bbdirect.api.TiiAssignment> tiiAssignments = dbCommon.readAssignmentsForClass(tiiClass.getBatchId());

        try {
            commonUtil.deleteTiiLineitems(course);
        } catch (Exception e) {
            logger.warn("Error deleting existing Elvedor Lineitems: " + e.getMessage(), e);
        }

        APIResponse sdkApiResponse = null;
        com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = null;
        TiiPart[] tiiParts = null;
        Content contentItem = null;
        com.elvedor.javarest.model.TiiAssignment sdkTiiAssignment = null;
        Lineitem lineitem = null;

        /**
         * Create assignments and parts
         */
        for (Integer key : tiiAssignments.keySet()) {

            tiiAssignment = tiiAssignments.get(key);
            tiiParts = dbPart.readParts(tiiAssignment.getId());

            // getting content item for assignment. If not found, log problem but continue (don't die)
            try {
                // The content item is loaded by the id stored on the assignment row rather than
                // matched by key.
                contentItem = commonUtil.getContentItem(tiiAssignment.getBbContentId());
            } catch (Exception e) {
                // A missing content item skips the whole assignment, so its parts keep their old
                // Elvedor ids.
                logger.warn("Content Item not found for Tii row ID [{}]. Error: [{}].", new Object[]{key, e.getMessage(), e});
                continue;
            }
            // Both calls receive the course directly, so they do not depend on the course fields
            // that are reset below.
            commonUtil.updateContentItem(contentItem, tiiAssignment, course, language); // Throws exception in case of exception (just carrying up)
            lineitem = commonUtil.recycleLineitem(contentItem, tiiAssignment, course, language); // Throws exception in case of exception (just carrying up)

            // preparing for update
            tiiAssignment.setCourseBatchId(course.getBatchUid());
            tiiAssignment.setCoursePkid(course.getId().toExternalString());
            tiiAssignment.setBbContentId(contentItem.getId().toExternalString());
            // The row keeps its id; only course, content, lineitem and creation fields change.
            tiiAssignment.setBbLineitemId(lineitem.getId().toExternalString());
            tiiAssignment.setTimeCreated(now.getTime().toString());
            if (tiiAssignment.getGroupId() == null) {
                tiiAssignment.setGroupId("-1");
            }

            // Updating Elvedor Assignment In Database
            dbAssignment.update(tiiAssignment);

            // Create Assignment Parts on Elvedor
            sdkTiiAssignment = null;
            for (TiiPart tiiPart : tiiParts) {

                tiiPart.setTitle(UUID.randomUUID().toString()); // temporary title
                // The placeholder dates set in createNewTiiAssignment are replaced by the update
                // below.
                sdkApiResponse = createNewTiiAssignment(tiiPart);
                sdkTiiAssignment = parseApiResponse(sdkApiResponse);

                // Update Assignment Part
                tiiPart.setElvedorId(sdkTiiAssignment.getAssignmentId());
                tiiPart.setTitle(StringUtils.substring(commonUtil.stripTags(tiiAssignment.getTitle()) + " - " + tiiPart.getName(), 0, 80) + " (BB " + tiiPart.getElvedorId() + ")");
                // The row id is unchanged here, so this keeps the part pointing at the same
                // assignment row.
                tiiPart.setTurnitintoolId(tiiAssignment.getId());

                // Update Tii Assignment Part Settings
                sdkTiiAssignment.setTitle(tiiPart.getTitle());
                sdkTiiAssignment.setMaxGrade(tiiPart.getMaxMarks());
                if (keepOriginalDates) {
                    sdkTiiAssignment.setStartDate(tiiPart.getDateStart());
                    sdkTiiAssignment.setDueDate(tiiPart.getDateDue());
                    sdkTiiAssignment.setFeedbackReleaseDate(tiiPart.getDatePost());
                } else {
                    sdkTiiAssignment.setStartDate(commonUtil.formatISO8601(calendar));
                    sdkTiiAssignment.setDueDate(commonUtil.formatISO8601(dueAt2ndsemPost4MonthsCal));
                    sdkTiiAssignment.setFeedbackReleaseDate(commonUtil.formatISO8601(dueAt2ndsemPost4MonthsCal));

                    // update parts dates as well
                    tiiPart.setDateStart(sdkTiiAssignment.getStartDate());
                    tiiPart.setDateDue(sdkTiiAssignment.getDueDate());
                    tiiPart.setDatePost(sdkTiiAssignment.getFeedbackReleaseDate());
                }

                sdkApiResponse = updateTiiAssignment(tiiAssignment, sdkTiiAssignment);
                validateApiResponse(sdkApiResponse);

                // Update Assignment Parts In Database
                try {
                    // Overwrites the existing part row, replacing its Elvedor id, title and, when
                    // dates are reset, its dates.
                    dbPart.update(tiiPart);
                } catch (Exception e) {
                    throw new Exception("Error Inserting Assignment Part" + e.getMessage());
                }
            }
        }
    }

    /**
     * Removes the stored submission rows for every part of the current class, since they belong to
     * the Elvedor assignments being replaced.
     */
    private void deleteBbTiiSubmissions() {
        // Walks assignments, then parts, then submissions for the course's class, deleting each
        // submission row by its own id.
        Map<Integer, com.dorratro.bbdirect.api.TiiAssignment> tiiAssignmentsDel = dbCommon.readAssignmentsForClass(tiiClass.getBatchId());

        com.dorratro.bbdirect.api.TiiAssignment tiiAssignmentDel = null;
        TiiPart[] tiiPartsDel = null;

        for (Integer key : tiiAssignmentsDel.keySet()) {

            tiiAssignmentDel = tiiAssignmentsDel.get(key);
            tiiPartsDel = dbPart.readParts(tiiAssignmentDel.getId());
            /**
             * Clearing BbTiiSubmissions table
             */
            for (TiiPart tiiPart : tiiPartsDel) {
                // Submissions are matched by the part's Elvedor id, not by the part's row id.
                Map<Integer, TiiSubmission> tiiSubmissions = dbCommon.getSubmissionsForPart(tiiPart.getElvedorId());
                for (Integer submissionKey : tiiSubmissions.keySet()) {
                    dbSubmission.delete(tiiSubmissions.get(submissionKey).getId());
                }
            }
        }
    }

    private void addClassToDatabase() throws Exception {
        // The class end date is four years from now as an eight-digit year-month-day string.
        Calendar ced = Calendar.getInstance();
        ced.add(Calendar.YEAR, 4);
        SimpleDateFormat cedIso = new SimpleDateFormat("yyyyMMdd");
        String cedStr = cedIso.format(ced.getTime());

        // Add to BbTiiClass table
        tiiClass.setPkid(course.getId().toExternalString());
        tiiClass.setBatchId(course.getBatchUid());
        // The owner id is stored as -1.
        tiiClass.setOwnerId(-1);
        tiiClass.setDateEnd(cedStr);
        dbClass.add(tiiClass);
        // Reading back by batch_id replaces tiiClass with the stored row, which recycleCopied and
        // later writes use.
        tiiClass = dbClass.read(tiiClass, "batch_id");

        // Fetch base class
        baseClass.setBatchId(sourceCourseId);
        // baseClass is replaced by the source course's stored row; recycleCopied reads assignments
        // through its batch id.
        baseClass = dbClass.read(baseClass, "batch_id");
    }

    /**
     * Same field updates as addClassToDatabase, but the existing row for this course is rewritten
     * instead of a new one being added.
     */
    private void updateClassInDatabase() throws Exception {
        Calendar ced = Calendar.getInstance();
        ced.add(Calendar.YEAR, 4);
        SimpleDateFormat cedIso = new SimpleDateFormat("yyyyMMdd");
        String cedStr = cedIso.format(ced.getTime());

        // Update BbTiiClass table
        tiiClass.setPkid(course.getId().toExternalString());
        tiiClass.setBatchId(course.getBatchUid());
        tiiClass.setOwnerId(-1);
        // The title stays the validated one that updateTiiClassTitle set.
        tiiClass.setDateEnd(cedStr);
        dbClass.update(tiiClass);

        // A null read-back means the updated row could not be found by batch_id, and the recycle
        // stops.
        tiiClass = dbClass.read(tiiClass, "batch_id");
        if (tiiClass == null) {
            throw new Exception("Error Updating Class");
        }
    }

    /**
     * Also records the new Elvedor class id on tiiClass, which later assignment calls and the
     * database writes read.
     */
    private APIResponse createNewTiiClass(String title) throws Exception {

        sdkTiiClass = new com.elvedor.javarest.model.TiiClass();
        // The title is validated and then cut to 85 characters before it is sent.
        sdkTiiClass.setTitle(StringUtils.substring(commonUtil.validateClassTitle(title), 0, 85));

        APIResponse sdkApiResponse = elvedorApi.createClass(sdkTiiClass);
        validateApiResponse(sdkApiResponse);

        // The request object is replaced by the class Elvedor returned, so sdkTiiClass now carries
        // the class id used for naming and renaming.
        sdkTiiClass = sdkApiResponse.getTiiClass();
        tiiClass.setElvedorId(sdkTiiClass.getClassId());

        return sdkApiResponse;
    }

    /**
     * Must run after createNewTiiClass, since it renames the sdkTiiClass created there.
     */
    private APIResponse updateTiiClassTitle(String title) throws Exception {

        // Elvedor receives at most 85 characters, while the local record below keeps the full
        // validated title.
        sdkTiiClass.setTitle(StringUtils.substring(commonUtil.validateClassTitle(title), 0, 85));

        APIResponse sdkApiResponse = elvedorApi.updateClass(sdkTiiClass);
        validateApiResponse(sdkApiResponse);

        tiiClass.setElvedorCtl(commonUtil.validateClassTitle(title));

        return sdkApiResponse;
    }

    /**
     * Puts the batch id on the current tiiClass and replaces it with the row read by the batch_id
     * column, so fields set on the old object are lost.
     */
    private void readTiiClass(String courseId) {
        tiiClass.setBatchId(courseId);
        tiiClass = dbClass.read(tiiClass, "batch_id");
    }

    /**
     * Needs tiiClass to hold the new Elvedor class id, so createNewTiiClass must run first.
     */
    private APIResponse createNewTiiAssignment(TiiPart part) throws Exception {
        Calendar calendar = Calendar.getInstance();

        TiiAssignment sdkTiiAssignment = new TiiAssignment();
        sdkTiiAssignment.setClassId(tiiClass.getElvedorId());
        sdkTiiAssignment.setTitle(part.getTitle());
        // Start, due and feedback dates are all the current moment as placeholders; the calling
        // loop sets the real ones through updateTiiAssignment.
        sdkTiiAssignment.setStartDate(commonUtil.formatISO8601(calendar));
        sdkTiiAssignment.setDueDate(commonUtil.formatISO8601(calendar));
        sdkTiiAssignment.setFeedbackReleaseDate(commonUtil.formatISO8601(calendar));

        // throw exception if there is a problem with the api response
        APIResponse sdkApiResponse = elvedorApi.createAssignment(sdkTiiAssignment);
        validateApiResponse(sdkApiResponse);

        return sdkApiResponse;
    }

    /**
     * Copies the assignment-level settings onto the part's Elvedor assignment, so all parts of one
     * assignment get the same settings. The response is not checked here; both callers validate
     * it.
     */
    private APIResponse updateTiiAssignment(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, com.elvedor.javarest.model.TiiAssignment sdkTiiAssignment) throws Exception {
        sdkTiiAssignment.setClassId(tiiClass.getElvedorId());
        sdkTiiAssignment.setAssignmentId(sdkTiiAssignment.getAssignmentId());

        // Stored Integer flags become booleans through convertIntegerToBool.
        sdkTiiAssignment.setAuthorOriginalityAccess(commonUtil.convertIntegerToBool(tiiAssignment.getStudentsViewReports()));
        sdkTiiAssignment.setResubmissionRule(tiiAssignment.getReportGenSpeed());
        sdkTiiAssignment.setSubmitPapersTo(tiiAssignment.getPaperRepository());
        sdkTiiAssignment.setSubmittedDocumentsCheck(commonUtil.convertIntegerToBool(tiiAssignment.getCheckStoredPapers()));
        sdkTiiAssignment.setInternetCheck(commonUtil.convertIntegerToBool(tiiAssignment.getCheckInternet()));
        sdkTiiAssignment.setPublicationsCheck(commonUtil.convertIntegerToBool(tiiAssignment.getCheckJournals()));
        sdkTiiAssignment.setLateSubmissionsAllowed(commonUtil.convertIntegerToBool(tiiAssignment.getAllowLate()));

        sdkTiiAssignment.setAnonymousMarking(commonUtil.convertIntegerToBool(tiiAssignment.getAnonymous()));
        sdkTiiAssignment.setBibliographyExcluded(commonUtil.convertIntegerToBool(tiiAssignment.getExcludeBiblio()));
        sdkTiiAssignment.setQuotedExcluded(commonUtil.convertIntegerToBool(tiiAssignment.getExcludeQuoted()));
        sdkTiiAssignment.setSmallMatchExclusionType(tiiAssignment.getSmallExcludeType());
        sdkTiiAssignment.setSmallMatchExclusionThreshold(tiiAssignment.getSmallExcludeValue());

        sdkTiiAssignment.setErater(commonUtil.convertIntegerToBool(tiiAssignment.getErater()));
        sdkTiiAssignment.setEraterHandbook(tiiAssignment.getEraterHandbook());
        sdkTiiAssignment.setEraterSpellingDictionary(tiiAssignment.getEraterSpellingDictionary());
        sdkTiiAssignment.setEraterSpelling(commonUtil.convertIntegerToBool(tiiAssignment.getEraterCategorySpelling()));
        sdkTiiAssignment.setEraterGrammar(commonUtil.convertIntegerToBool(tiiAssignment.getEraterCategoryGrammar()));
        sdkTiiAssignment.setEraterMechanics(commonUtil.convertIntegerToBool(tiiAssignment.getEraterCategoryMechanics()));
        sdkTiiAssignment.setEraterStyle(commonUtil.convertIntegerToBool(tiiAssignment.getEraterCategoryStyle()));
        sdkTiiAssignment.setEraterUsage(commonUtil.convertIntegerToBool(tiiAssignment.getEraterCategoryUsage()));
        sdkTiiAssignment.setTranslatedMatching(commonUtil.convertIntegerToBool(tiiAssignment.getTranslatedMatching()));

        return elvedorApi.updateAssignment(sdkTiiAssignment);
    }

    /**
     * The setters are private, so course, user and source course id are set only by the
     * constructor.
     */
    public Course getCourse() {
        return course;
    }

    private void setCourse(Course course) {
        this.course = course;
    }

    public User getUser() {
        return user;
    }

    private void setUser(User user) {
        this.user = user;
    }

    public String getSourceCourseId() {
        return sourceCourseId;
    }

    private void setSourceCourseId(String sourceCourseId) {
        this.sourceCourseId = sourceCourseId;
    }

    @Override
    protected void setLogger() {
        logger = LoggerFactory.getLogger(this.getClass());
    }

    @Override
    public TiiAssignment parseApiResponse(APIResponse apiResponse) throws Exception {
        validateApiResponse(apiResponse);

        TiiAssignment sdkAssignment = apiResponse.getTiiAssignment();
        if (sdkAssignment == null || sdkAssignment.getAssignmentId() == null) {
            throw new Exception("API did not return a Elvedor Assignment.");
        }
        return sdkAssignment;
    }

}

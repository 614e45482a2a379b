/*
 * Bridges assignment records from an external assignment service into the Blackboard Grade Centre.
 * Column-level methods build a Lineitem from an AssignmentDTO and persist it. They then look the
 * column up again as a GradableItem through GradebookManager to apply a grading schema and due
 * date, so the column must be persisted first to have an id. Attempt-level methods take a
 * GradebookAttemptDTO carrying course pk, user batch id and lineitem id, resolve the course
 * membership, and load or create the student's attempt. Status, grade and comment methods all go
 * through getAttempt, and updateGradecentre chooses a status and score from the DTO's flags.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.base.FormattedText;
import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.Score;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.user.User;
import blackboard.persist.BbPersistenceManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.gradebook.LineitemDbPersister;
import blackboard.persist.gradebook.ScoreDbLoader;
import blackboard.persist.gradebook.impl.OutcomeDefinitionDbLoader;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.AttemptStatus;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.gradebook2.GradebookManager;
import blackboard.platform.gradebook2.GradebookManagerFactory;
import blackboard.platform.gradebook2.GradingSchema;
import blackboard.platform.gradebook2.impl.AttemptDAO;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.GradebookAttemptDTO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring bean holding only constants and a logger; each method obtains its own persistence
 * manager, loaders and GradebookManager per call, so one instance serves every caller.
 */
@Component
public class TiiBbGradebookService {

    protected final static Logger logger = LoggerFactory.getLogger(TiiBbGradebookService.class);

    /**
     * Status keys written onto GradebookAttemptDTO by the setAttemptStatusTo wrappers and matched
     * with equals in setAttemptStatus; a DTO status equal to none of the four is ignored there.
     */
    private final static String ATTEMPTSTATUS_NEEDS_GRADING = "needs_grading";

    private final static String ATTEMPTSTATUS_NEEDS_GRADING_VISIBLE_SCORE = "needs_grading_visible_score";

    private final static String ATTEMPTSTATUS_DEFAULT = "default";

    private final static String ATTEMPTSTATUS_COMPLETED = "completed";
    
    private static final String VALID_NUMBER_REGEX = "^\\d{1,3}|\\d(([ ,]?\\d{3})*([.,]\\d{2}+)?$)";

    /**
     * Will create an item in the Grade Centre
     *
     * @param assignmentDTO
     *            Contains details of the assignment and its parts
     * @param assignmentInstance
     *            The content item that is the assignment
     * @param course
     *            The course in which the content item was created
     * @param contextPath
     *            Base path used to build the attempt handler link
     * @throws Exception
     *             upon failure to create the Lineitem
     */
    public Lineitem createLineItem(AssignmentDTO assignmentDTO, Content assignmentInstance, Course course, String contextPath) throws Exception {
        /*
         * Create gradeable item
         */        
        Lineitem lineItem = this.populateLineItem(assignmentDTO, assignmentInstance, course.getId(), contextPath);
        // Every failure below, including the unset-id check, is rewrapped with the content item's
        // external id and the assignment row id; populateLineItem runs before this try, so its
        // exceptions propagate without that context.
        try {
            this.persistLineItem( lineItem );
                    
            // Both the schema update and the due-date update look the column up by this id through
            // GradebookManager, so a column left without an id cannot be carried further.
            if (lineItem.getId() == null || lineItem.getId().equals(Id.UNSET_ID)) {
                throw new Exception("Unset LineItem ID.");
            }
            
            /*
             * Update grading schema if necessary.
             */
            
            List<GradingSchema> schemata = this.getGradingSchemataForCourse(course);
            // Returns without change when the DTO selects no schema (null or "-1"), so a
            // default-schema assignment only costs the schemata read above.
            this.updateGradingSchema(assignmentDTO, lineItem, schemata);

            /*
             * Set Grade centre column due date
             */
            Calendar dateDue = assignmentDTO.getParts().get(0).getDueDate();
            
            // Only the first part's due date is applied to the column; a null date skips the
            // update, and an empty parts list throws IndexOutOfBoundsException inside this try,
            // which is rewrapped like any other failure.
            this.setGradebookLineItemDueDate(lineItem, dateDue);
            
            return lineItem;
        } catch (Exception e) {
            throw new Exception("Failed to persist Gradebook Center Column for ContentItem: " + 
                    assignmentInstance.getId().toExternalString() + " - TiiRowId: " + assignmentDTO.getId() + 
                    "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Will update an item in the Grade Centre
     *
     * @param assignmentDTO
     *            Contains details of the assignment and its parts
     * @param course
     *            The course in which the content item was created
     * @throws Exception
     *             upon failure to update the Lineitem
     */
    public Lineitem updateLineItem(AssignmentDTO assignmentDTO, Course course) throws Exception {
        // Reloads the existing column from the stored lineItemId rather than rebuilding it, so the
        // attempt handler URL and assessment id set at creation are kept; only course, name,
        // points, change date, availability and type are overwritten.
        try {
            Lineitem lineItem = this.readLineItemForAssignment(assignmentDTO);
            lineItem.setCourseId(course.getId());
            lineItem.setName(assignmentDTO.getAssignmentName());
            // Any fractional part of the overall grade is dropped by intValue() before the value
            // becomes a Float.
            lineItem.setPointsPossible(new Float(assignmentDTO.getOverallGrade().intValue()));
            lineItem.setDateChanged();
            // A non-zero reveal flag makes the column available; 0 hides it, matching the scorable
            // flag set at creation.
            lineItem.setIsAvailable(assignmentDTO.getRevealGradesImediately().intValue() != 0);

            /*
             * Hard-code the Lineitem Type to Elvedor Direct
             */
            lineItem.setType("Elvedor Direct Assignment");

            // Persisted before the schema update because updateGradingSchema fetches the
            // GradableItem by this column's id and persists it separately, which would otherwise
            // act on stale column data.
            persistLineItem( lineItem );

            /*
             * Update grading schema if necessary.
             */
            
            List<GradingSchema> schemata = this.getGradingSchemataForCourse(course);
            this.updateGradingSchema(assignmentDTO, lineItem, schemata);

            return lineItem;
        } catch (Exception e) {
            throw new Exception("Failed to persist Gradebook Center Column for ContentItem: " +
                                assignmentDTO.getBbContentPkId() + " - TiiRowId: " + assignmentDTO.getId() +
                                "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Sets the caller's DTO reveal flag to 1, so it stays set after return, then reuses
     * updateLineItem; a failure is wrapped by updateLineItem and again here, so the message
     * carries the prefix twice.
     */
    public Lineitem revealLineItem(AssignmentDTO assignmentDTO, Course course) throws Exception {
        try {
            assignmentDTO.setRevealGradesImediately(1);
            return updateLineItem( assignmentDTO, course );
        } catch (Exception e) {
            throw new Exception("Failed to persist Gradebook Center Column for ContentItem: "
                    + assignmentDTO.getBbContentPkId() + " - TiiRowId: " + assignmentDTO.getId()
                    + "Error: " + e.getMessage(), e );
        }
    }
    /**
     * Returns the Lineitem from the assignment's stored lineItemId.
     * 
     * @param assignmentDTO
     * @return
     * @throws Exception
     */
    public Lineitem readLineItemForAssignment(AssignmentDTO assignmentDTO) throws Exception {
        // Loads the OutcomeDefinition row whose id is generated from the stored lineItemId and
        // wraps it in a new Lineitem, so the result carries the persisted column's id and
        // settings; any loader failure, such as an unknown id, is rewrapped with the content and
        // row ids.
        try {
            BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();

            OutcomeDefinitionDbLoader odLoadr = (OutcomeDefinitionDbLoader) bbPersistenceManager.
                    getLoader( "OutcomeDefinitionDbLoader" );
            OutcomeDefinition od = odLoadr.
                    loadById( bbPersistenceManager.
                            generateId( OutcomeDefinition.DATA_TYPE, assignmentDTO.getLineItemId() ) );
            return new Lineitem( od );
        } catch (Exception e) {
            throw new Exception( "Failed to read Gradebook Center Column for ContentItem:"
                    + assignmentDTO.getBbContentPkId() + " - TiiRowId: " + assignmentDTO.getId()
                    + "Error: " + e.getMessage(), e );
        }
    }

    /**
     * Deletes the lineitem from the Blackboard Grade Centre provided.
     * 
     * @param lineitem
     * @throws Exception
     */
    public void deleteLineItem(Lineitem lineitem) throws Exception {
        BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();

        // On failure the message carries the column's external id and asks for manual removal; the
        // cause is not attached to the new exception.
        try {
            LineitemDbPersister lineitemDbPersister = (LineitemDbPersister) bbPersistenceManager.getPersister(
                "LineitemDbPersister" );

            lineitemDbPersister.deleteById( lineitem.getId() );
        } catch (Exception e) {
            throw new Exception( "Failed to delete Gradebook Column with id: "
                    + lineitem.getId().toExternalString() + ". Please remove Column manually" );
        }
    }

    /**
     * Builds the grade centre column and associates it with the specified assignment instance.
     * 
     * @param assignmentDTO
     * @param assignmentInstance
     * @param courseId
     * @param contextPath
     * @throws Exception
     */
    private Lineitem populateLineItem(AssignmentDTO assignmentDTO, Content assignmentInstance, Id courseId, String contextPath) throws Exception {

        // The new definition is scorable only when grades are revealed immediately, the same
        // condition used for availability below.
        OutcomeDefinition outcomeDefinition = new OutcomeDefinition();
        outcomeDefinition.setScorable(assignmentDTO.getRevealGradesImediately().intValue() != 0);
        
        Lineitem lineItem = new Lineitem(outcomeDefinition);

        StringBuilder assignmentInboxLinkBuilder = new StringBuilder();
        // Builds the link the Grade Centre follows for an attempt, e.g. contextPath "/ctx",
        // assignment id 42 and content id "_77_1" give
        // "/ctx/control/gradeCentreInbox.jsp?assign_id=42&content_id=_77_1"; values are appended
        // as they are.
        assignmentInboxLinkBuilder.append(contextPath).append("/control/gradeCentreInbox.jsp")
                .append("?assign_id=").append(assignmentDTO.getId())
                .append("&content_id=").append(assignmentInstance.getId().toExternalString());

        lineItem.setAttemptHandlerUrl(assignmentInboxLinkBuilder.toString());
        lineItem.setCourseId(courseId);
        lineItem.setName(assignmentDTO.getAssignmentName());
        lineItem.setPointsPossible(new Float(assignmentDTO.getOverallGrade().intValue()));
        lineItem.setDateChanged();

        /*
         * Hard-code the Lineitem Type to Elvedor Direct
         */
        lineItem.setType("Elvedor Direct Assignment");
        
        // Ties the column to the content item as an external assessment using the same external id
        // string placed in the link above.
        lineItem.setAssessmentId(assignmentInstance.getId().toExternalString(), Lineitem.AssessmentLocation.EXTERNAL);
        lineItem.setIsAvailable(assignmentDTO.getRevealGradesImediately().intValue() != 0);

        return lineItem;
    }

    /**
     * If a non-default grading schema has been selected for the AssignmentDTO, updates the GradableItem created to
     * ensure the correct schema is attributed.
     * 
     * @param assignmentDTO
     * @param lineItem
     * @param schemata
     * @throws Exception
     */
    public void updateGradingSchema(AssignmentDTO assignmentDTO, Lineitem lineItem, List<GradingSchema> schemata) throws Exception {
        GradebookManager gradebookManager = null;
        GradableItem gradableItem = null;
        GradingSchema gradingSchema = null;

        try {
            // Null or "-1" stands for the default schema, so no GradebookManager lookup or persist
            // happens.
            if (assignmentDTO.getSchemaId() == null || assignmentDTO.getSchemaId().equals("-1")) {
                return;
            }

            gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();

            // Requires lineItem to be persisted already; the GradableItem is the gradebook view of
            // the same column id.
            gradableItem = gradebookManager.getGradebookItem(lineItem.getId());

            // Throws when the id is not among the course's schemata, surfacing as the wrapped
            // "Failed to update Grading Schema" error with nothing persisted.
            gradingSchema = this.getGradingSchemaBySchemaId(assignmentDTO.getSchemaId(), schemata);

            // Both the schema object and its id are set on the item before it is persisted.
            gradableItem.setGradingSchema(gradingSchema);
            gradableItem.setGradingSchemaId(gradingSchema.getId());

            persistGradableItem(gradableItem);
        } catch (Exception e) {
            throw new Exception("Failed to update Grading Schema. " + e.getMessage(), e);
        } finally {
            gradebookManager = null;
            gradableItem = null;
            gradingSchema = null;
        }
    }

    /**
     * Retrieves list of grading schemata for given course.
     * 
     * @param course
     * @return List<GradingSchema>
     * @throws Exception
     *             if failed to read grading schemata
     */
    public List<GradingSchema> getGradingSchemataForCourse(Course course) throws Exception {

        // The instance is obtained without a security check, so no permission test for the current
        // user happens here; failures name the course by batch uid.
        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();

        try {
            return gradebookManager.getGradingSchemaForCourse(course.getId());
        } catch (Exception e) {
            throw new Exception("Failed to read grading schemata for Course: " + course.getBatchUid()
                    + ". Error: " + e.getMessage(), e);
        } finally {
            gradebookManager = null;
        }
    }

    /**
     * Builds a HashMap containing the grading schemata for the specified course and returns it.
     * 
     * @param course
     * @return HashMap<String,String>
     * @throws Exception
     *             if failed to read grading schema list for the specified course
     */
    public HashMap<String, String> getGradingSchemaMapForCourse(Course course) throws Exception {

        // Keys are schema external ids in the same form getGradingSchemaBySchemaId compares, and
        // values are localized titles, so a chosen key can come back as the DTO's schemaId; a
        // course with no schemata yields an empty map.
        HashMap<String, String> schemataMap = new HashMap<String, String>();

        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();

        try {
            try {
                List<GradingSchema> schemataList = this.getGradingSchemataForCourse(course);

                if (schemataList.size() > 0) {
                    for (GradingSchema schema : schemataList) {
                        // A repeated external id would replace the earlier title, and HashMap
                        // iteration keeps no particular order.
                        schemataMap.put(schema.getId().toExternalString(), schema.getLocalizedTitle());
                    }
                }
            } catch (Exception e) {
                throw new Exception("Failed to read Grading Schemata Map for Course: " + course.getBatchUid()
                        + ". Error: " + e.getMessage(), e);
            }
        } finally {
            gradebookManager = null;
        }

        return schemataMap;
    }

    /**
     * getGradingSchemaBySchemaId (String schemaId)
     * 
     * Description:
     * Searches the passed schemata for a schema whose external id matches
     * the passed schemaId and then returns this schema.
     * 
     * @param schemaId
     * @param schemata
     * @return GradingSchema object
     * @throws Exception
     *             if no matching schema is found
     */
    public GradingSchema getGradingSchemaBySchemaId(String schemaId, List<GradingSchema> schemata)
            throws Exception {
        GradingSchema selectedGradingSchema = null;

        // Iterate grading schemes, getting the object that matches the given id.
        for (GradingSchema gradingSchema : schemata) {
            // There is no early exit, so if several schemata share the id the last one wins; a
            // null schemaId never matches and ends in the exception below.
            if (schemaId != null && schemaId.equals(gradingSchema.getId().toExternalString())) {
                selectedGradingSchema = gradingSchema;
            }
        }

        if (selectedGradingSchema == null) {
            throw new Exception("Failed to find GradingSchema.");
        } else {
            return selectedGradingSchema;
        }
    }

    /**
     * Sets the due date on the gradebook column for the given Lineitem. If lineItem or dueDate is null, no due date
     * is set.
     * 
     * @param lineItem
     * @param dueDate
     * @throws Exception
     */
    public void setGradebookLineItemDueDate(Lineitem lineItem, Calendar dueDate) throws Exception {
        GradebookManager gradebookManager = null;
        GradableItem gradableItem = null;

        try {
            // A null lineItem or dueDate skips the update without error; otherwise the column must
            // already be persisted for the lookup by id.
            if (lineItem != null && dueDate != null) {
                gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
                gradableItem = gradebookManager.getGradebookItem(lineItem.getId());
                gradableItem.setDueDate(dueDate);
                persistGradableItem(gradableItem);
            }
        } catch (Exception e) {
            throw new Exception("Failed to set gradebook line item due date. Error: " + e.getMessage(), e);
        } finally {
            gradebookManager = null;
            gradableItem = null;
        }
    }

    /**
     * Takes a score as a string and formats it according to the Grading Schema attached to this attempt.
     * 
     * @param gradebookAttemptDto
     * @return
     * @throws PersistenceException
     * @throws PersistenceRuntimeException
     */
    @Deprecated
    public String getSchemaGrade(GradebookAttemptDTO gradebookAttemptDto) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {

        // Resolves the GradableItem from the DTO's lineitem id typed as a Lineitem so the schema
        // attached to that column drives formatting.
        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
        GradableItem gradeableItem = gradebookManager.getGradebookItem(BbDirectApp.COMMONUTIL.generateIdByType(
                gradebookAttemptDto.getLineitemId(), Lineitem.LINEITEM_DATA_TYPE));

        // Score and points possible are parsed with Double.parseDouble, so a non-numeric score
        // throws NumberFormatException, which this method does not catch.
        String schemaValue = gradeableItem.getSchemaValue(Double.parseDouble(gradebookAttemptDto.getScore()), 
                                                          Double.parseDouble(gradeableItem.getPointsPossibleForDisplay()));

        if (gradeableItem.getGradingSchema().getScaleType().isDisplayValuePurelyNumeric()
                || NumberUtils.isNumber(schemaValue)) {
            // For percentage schemas the last character, taken as the percent sign, is stripped
            // and the number rounded, e.g. "86.7%" gives "87%"; other numeric values are rounded
            // to whole numbers, e.g. "72.4" gives "72".
            if (gradeableItem.getGradingSchema().isPercentage()) {
                return String
                        .format("%.0f%s", 
                                Double.parseDouble(schemaValue.substring(0, schemaValue.length() - 1)), "%");
            } else {
                return String.format("%.0f", Double.parseDouble(schemaValue));
            }
        }

        // Non-numeric displays such as letters are returned exactly as the schema produced them.
        return schemaValue;
    }
    
    
    /**
     * Resolves the course id from coursePkid, the user from the batch id and the membership from
     * both, then takes the gradebook's first attempt for that column and membership. Any failure
     * in that last step creates a new attempt, so a student with no attempt yet gets one on first
     * access; failures before the try propagate.
     */
    public AttemptDetail getAttempt(GradebookAttemptDTO gradebookAttemptDto)
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();
        CourseMembershipDbLoader courseMembershipDbLoader = BbDirectApp.COMMONUTIL
                .getCourseMembershipDbLoader( bbPersistenceManager );

        Id generatedId = BbDirectApp.COMMONUTIL.generateIdByType(gradebookAttemptDto.getCoursePkid(), Course.DATA_TYPE);
        User blackboardUser = BbDirectApp.COMMONUTIL.getBlackboardUser( gradebookAttemptDto.getUserBatchId());

        // Checked here so a missing user raises KeyNotFoundException naming the batch id rather
        // than a NullPointerException further down.
        if ( blackboardUser == null ) {
            throw new KeyNotFoundException( "Could not find blackboard user for batch id " +
                gradebookAttemptDto.getUserBatchId() );
        }

        CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(
                generatedId, blackboardUser.getId());
        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
        GradableItem gradeableItem = gradebookManager.getGradebookItem(
                BbDirectApp.COMMONUTIL.generateIdByType(gradebookAttemptDto.getLineitemId(), Lineitem.LINEITEM_DATA_TYPE));
        AttemptDetail attemptDetail = null;
        
        try {
            // Only the first attempt in the returned list is used; an empty list throws
            // IndexOutOfBoundsException and falls into the create path.
            attemptDetail = (AttemptDetail) (gradebookManager.getAttempts(gradeableItem.getId(),
                    courseMembership.getId())
                    .get(0));
        } catch ( Exception e ) {
            //
            // Couldn't load a valid attempt detail, so create a new one
            //
            attemptDetail = this.createAttempt( gradebookAttemptDto );
        }
        
        return attemptDetail;
    }
    

    /**
     * Repeats the membership lookup from getAttempt and asks the gradebook to create an attempt
     * for the column and membership; if getBlackboardUser returns null, the getId call throws
     * NullPointerException.
     */
    public AttemptDetail createAttempt(GradebookAttemptDTO gradebookAttemptDto)
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();
        CourseMembershipDbLoader courseMembershipDbLoader = BbDirectApp.COMMONUTIL
                .getCourseMembershipDbLoader( bbPersistenceManager );

        CourseMembership courseMembership = courseMembershipDbLoader
                .loadByCourseAndUserId( BbDirectApp.COMMONUTIL
                        .generateIdByType( gradebookAttemptDto.getCoursePkid(), Course.DATA_TYPE), BbDirectApp.COMMONUTIL
                        .getBlackboardUser( gradebookAttemptDto.getUserBatchId()).getId() );

        GradebookManager gradebookManager = GradebookManagerFactory
                .getInstanceWithoutSecurityCheck();

        GradableItem gradeableItem = gradebookManager.getGradebookItem( BbDirectApp.COMMONUTIL
                .generateId( gradebookAttemptDto.getLineitemId() ) );

        return gradebookManager.createAttempt( gradeableItem.getId(), courseMembership.getId() );
    }
    

    public void setAttemptStatus(GradebookAttemptDTO gradebookAttemptDTO) 
            throws KeyNotFoundException, PersistenceRuntimeException, BbSecurityException, PersistenceException, 
                   ValidationException {
        // The attempt is loaded or created first, so even the "default" status creates an attempt
        // before deleting it.
        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);

        // "default" deletes the attempt by id, leaving the student with no attempt for the column.
        if (gradebookAttemptDTO.getAttemptStatus().equals(TiiBbGradebookService.ATTEMPTSTATUS_DEFAULT)) {
            AttemptDAO.get().deleteById(attemptDetail.getId());
        } else if (gradebookAttemptDTO.getAttemptStatus().equals(TiiBbGradebookService.ATTEMPTSTATUS_COMPLETED)) {
            
            // The COMPLETED status is persisted before updateGrade runs for the same attempt id,
            // so that call sees the saved status.
            attemptDetail.setStatus(AttemptStatus.COMPLETED);
            AttemptDAO.get().persist(attemptDetail);
            AttemptDAO.get().updateGrade(attemptDetail.getId());
        } else if (gradebookAttemptDTO.getAttemptStatus().equals(TiiBbGradebookService.ATTEMPTSTATUS_NEEDS_GRADING)) {           
            // Needs-grading is applied by attempt id through the DAO; the loaded attempt object
            // itself is not changed.
            AttemptDAO.get().setAttemptToNeedsGrading(attemptDetail.getId());
        } else if (gradebookAttemptDTO.getAttemptStatus().equals(TiiBbGradebookService.ATTEMPTSTATUS_NEEDS_GRADING_VISIBLE_SCORE)) {
            // The visible-score status maps to NEEDS_MORE_GRADING and is persisted; the score
            // itself is written separately by setGradebookScore.
            attemptDetail.setStatus(AttemptStatus.NEEDS_MORE_GRADING);
            AttemptDAO.get().persist(attemptDetail);
        }
    }

    /**
     * Each of these wrappers overwrites the DTO's status field before delegating, so the caller's
     * DTO keeps the new status after return.
     */
    public void setAttemptStatusToDefault(GradebookAttemptDTO gradebookAttemptDto) throws PersistenceException,
            ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException { 
        gradebookAttemptDto.setAttemptStatus( TiiBbGradebookService.ATTEMPTSTATUS_DEFAULT );
        this.setAttemptStatus(gradebookAttemptDto);
    }

    public void setAttemptStatusToCompleted(GradebookAttemptDTO gradebookAttemptDto) throws PersistenceException,
            ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException {
        gradebookAttemptDto.setAttemptStatus( TiiBbGradebookService.ATTEMPTSTATUS_COMPLETED );
        this.setAttemptStatus(gradebookAttemptDto);       
    }

    public void setAttemptStatusToNeedsGrading(GradebookAttemptDTO gradebookAttemptDto) 
        throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException,
               BbSecurityException {
        
        gradebookAttemptDto.setAttemptStatus( TiiBbGradebookService.ATTEMPTSTATUS_NEEDS_GRADING );
        this.setAttemptStatus(gradebookAttemptDto);
    }

    public void setAttemptStatusToNeedsGradingVisibleScore(GradebookAttemptDTO gradebookAttemptDto)
            throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException,
            BbSecurityException {
        gradebookAttemptDto
                .setAttemptStatus( TiiBbGradebookService.ATTEMPTSTATUS_NEEDS_GRADING_VISIBLE_SCORE );
        this.setAttemptStatus(gradebookAttemptDto);
    }

    /**
     * Updates the grades centre using the provided gradebookAttemptDTO.
     * 
     * @param gradebookAttemptDTO
     * @throws PersistenceException
     * @throws KeyNotFoundException
     * @throws PersistenceRuntimeException
     * @throws BbSecurityException
     * @throws ValidationException
     */
    public void updateGradecentre(GradebookAttemptDTO gradebookAttemptDTO) 
        throws PersistenceException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException,
               ValidationException {
        
        // The score is parsed as an int and -1 means no grade yet; a decimal score such as "85.5"
        // throws NumberFormatException here even though setGradebookScore parses doubles.
        if (Integer.parseInt(gradebookAttemptDTO.getScore()) != -1) {
            // A real score is written only when external grades are not ignored (flag 0) and the
            // DTO grants permission; otherwise nothing changes.
            if (gradebookAttemptDTO.getIgnoreElvedorGrades() == 0 
                    && gradebookAttemptDTO.getHasPermission()) {
                // If some papers are still ungraded the attempt is flagged with its score visible;
                // once all are graded it is marked completed.
                if (!gradebookAttemptDTO.getAllGraded()) {
                    this.setAttemptStatusToNeedsGradingVisibleScore( gradebookAttemptDTO );
                } else {
                    this.setAttemptStatusToCompleted(gradebookAttemptDTO);
                }
                // Status is set before the score, and a score failure is only logged, so the
                // status change stands on its own.
                try {
                    this.setGradebookScore( gradebookAttemptDTO );
                } catch (Exception e) {
                    logger.warn( e.getMessage(), e );
                }
            }
        } else {
            // Loaded only to read any grade Blackboard already holds for the test below; this call
            // can itself create the attempt.
            AttemptDetail attempt = this.getAttempt(gradebookAttemptDTO);
            
            // Marks the attempt as needing grading only while not every paper is graded, and only
            // if Blackboard holds no grade yet or Elvedor grades are not ignored. An existing
            // manual grade survives when Elvedor grades are ignored.
            if (Integer.parseInt(gradebookAttemptDTO.getScore()) == -1
                    && !gradebookAttemptDTO.getAllGraded()
                    && (attempt.getGrade() == null 
                    || attempt.getGrade().equals("")
                    || gradebookAttemptDTO.getIgnoreElvedorGrades() == 0)) {
                this.setAttemptStatusToNeedsGrading(gradebookAttemptDTO);
            }
            
            // A resubmission, or a paper not yet submitted to every part, resets the attempt:
            // default deletes it, then needs-grading runs on a fresh attempt created through
            // getAttempt, overriding any status set just above.
            if ( gradebookAttemptDTO.getResubmission()
                    || !gradebookAttemptDTO.getSubmittedToAll()) {
                this.setAttemptStatusToDefault(gradebookAttemptDTO);
                this.setAttemptStatusToNeedsGrading(gradebookAttemptDTO);
            }
        }
    }

    public void setGradebookScore(GradebookAttemptDTO gradebookAttemptDTO) 
        throws KeyNotFoundException, PersistenceRuntimeException, BbSecurityException, PersistenceException,
        ValidationException {

        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
        // getScore yields an unsaved Score with ids set when no row exists; only its course
        // membership id is used below.
        Score score = this.getScore(gradebookAttemptDTO);

        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        GradableItem gradableItem = attemptDetail.getGradebookItem();

        // Check if there is a grade already assigned to the attempt
        if (attemptDetail.getGrade() == null) {
            // First grade: the DAO writes it, the attempt is reloaded to see that write, then
            // score and grade are set and pushed through updateAttemptGrade. A failure is only
            // logged, and the check below still runs on whichever attempt object is held.
            try {
                AttemptDAO.get().setAttemptGrade(attemptDetail.getId(), Double.parseDouble(gradebookAttemptDTO.getScore()));
                attemptDetail = this.getAttempt(gradebookAttemptDTO);
                attemptDetail.setScore(Double.parseDouble(gradebookAttemptDTO.getScore()));
                attemptDetail.setGrade(gradebookAttemptDTO.getScore());
                gradebookManager.updateAttemptGrade(attemptDetail, score.getCourseMembershipId(),
                        gradableItem.getId());
            } catch (Exception e) {
                logger.warn(e.getMessage(), e);
            }

        }

        // Comparison is on strings, so "85" against a stored "85.0" counts as different and the
        // grade is rewritten; a null stored grade also differs.
        if (!gradebookAttemptDTO.getScore().equals(attemptDetail.getGrade())) {
            attemptDetail.setScore(Double.parseDouble(gradebookAttemptDTO.getScore()));
            attemptDetail.setGrade(gradebookAttemptDTO.getScore());
            gradebookManager.updateAttemptGrade(attemptDetail, score.getCourseMembershipId(), gradableItem.getId());
        }
    }

    public String getGradebookGrade(GradebookAttemptDTO gradebookAttemptDTO) 
        throws PersistenceRuntimeException, BbSecurityException, PersistenceException {

        // An empty stored grade maps to "-1", the same no-grade value updateGradecentre tests for.
        Score score = this.getScore(gradebookAttemptDTO);
        return score.getGrade().isEmpty() ? "-1" : score.getGrade();
    }

    /**
     * createLineItem relies on persist filling in the id of a new column, which it checks straight
     * after this call.
     */
    protected void persistLineItem(Lineitem lineitem) throws Exception {
        BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();

        try {
            LineitemDbPersister lineitemDbPersister = (LineitemDbPersister) bbPersistenceManager.
                    getPersister( "LineitemDbPersister" );
            lineitemDbPersister.persist(lineitem);
        } catch (Exception e) {
            throw new Exception( "Failed to persist GradeableItem. " + e.getMessage(), e );
        } finally {
            bbPersistenceManager = null;
        }
    }

    /**
     * Used after schema and due-date edits; any exception is rewrapped as a checked Exception with
     * the cause kept.
     */
    protected void persistGradableItem(GradableItem gradableItem) throws Exception {
        GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
        
        try {
            gradebookManager.persistGradebookItem(gradableItem);
        } catch (Exception e) {
            throw new Exception( "Failed to persist GradeableItem. " + e.getMessage(), e );
        } finally {
            gradebookManager = null;
        }
    }

    /**
     * Reading goes through getAttempt, so even reading notes can create an attempt for a student
     * who has none.
     */
    public FormattedText getInstructorNotes(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        
        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        return attemptDetail.getInstructorNotes();
    }

    /**
     * Instructor comments are stored as the attempt's feedback-to-user text.
     */
    public FormattedText getInstructorComments(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {

        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        return attemptDetail.getFeedBackToUser();
    }

    public String getStudentComments(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        
        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        return attemptDetail.getStudentComments();
    }

    /**
     * Each setter here loads or creates the attempt, overwrites one field from the DTO and
     * persists the whole attempt.
     */
    public void setInstructorNotes(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        
        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);

        attemptDetail.setInstructorNotes(gradebookAttemptDTO.getInstructorNotes());
        
        AttemptDAO.get().persist(attemptDetail);
    }

    public void setInstructorComments(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {

        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        
        attemptDetail.setFeedBackToUser(gradebookAttemptDTO.getInstructorComments());
        
        AttemptDAO.get().persist(attemptDetail);
    }

    public void setStudentComments(GradebookAttemptDTO gradebookAttemptDTO) 
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {

        AttemptDetail attemptDetail = this.getAttempt(gradebookAttemptDTO);
        
        attemptDetail.setStudentComments(gradebookAttemptDTO.getStudentComments());
        
        AttemptDAO.get().persist(attemptDetail);
    }

    public Score getScore(GradebookAttemptDTO gradebookAttemptDTO) throws PersistenceException {
        
        BbPersistenceManager bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();
        CourseMembershipDbLoader courseMembershipDbLoader = BbDirectApp.COMMONUTIL
                .getCourseMembershipDbLoader( bbPersistenceManager );
        ScoreDbLoader scoreDbLoader = BbDirectApp.COMMONUTIL.getScoreDbLoader( bbPersistenceManager );

        // The user lookup is not null-checked, so a batch id with no user ends in an exception
        // from getId.
        CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(
                BbDirectApp.COMMONUTIL.generateId( gradebookAttemptDTO.getCoursePkid() ), 
                BbDirectApp.COMMONUTIL.getBlackboardUser( gradebookAttemptDTO.getUserBatchId() ).getId() );
        
        Score score = null;
        
        // A missing score row, or any other load failure, yields a new empty Score instead of an
        // exception.
        try {
            score = scoreDbLoader.loadByCourseMembershipIdAndLineitemId(
                    courseMembership.getId(), bbPersistenceManager.generateId(
                            Lineitem.LINEITEM_DATA_TYPE, gradebookAttemptDTO.getLineitemId()));
        } catch (Exception e) {
            score = new Score();
        }

        // Ids are set on both loaded and new scores, so callers can always read the membership and
        // lineitem ids.
        score.setLineitemId( bbPersistenceManager.generateId( Lineitem.LINEITEM_DATA_TYPE,
                gradebookAttemptDTO.getLineitemId()));
        score.setCourseMembershipId(courseMembership.getId());

        return score;
    }
}

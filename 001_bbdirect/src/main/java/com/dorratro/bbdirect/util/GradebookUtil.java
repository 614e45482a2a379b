package com.dorratro.bbdirect.util;

import blackboard.base.FormattedText;
import blackboard.data.ValidationException;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.Score;
import blackboard.data.gradebook.impl.Attempt;
import blackboard.data.gradebook.impl.IAttempt;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.user.User;
import blackboard.persist.BbPersistenceManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.gradebook.ScoreDbLoader;
import blackboard.persist.gradebook.ScoreDbPersister;
import blackboard.persist.gradebook.impl.OutcomeDefinitionDbLoader;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.AttemptStatus;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.gradebook2.GradebookManager;
import blackboard.platform.gradebook2.GradebookManagerFactory;
import blackboard.platform.gradebook2.GradingSchema;
import blackboard.platform.gradebook2.impl.AttemptDAO;
import blackboard.platform.gradebook2.impl.GradableItemDAO;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.app.BbDirectApp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** 
 * This is a utility class that provides methods for interacting with the Gradebook objects. 
 */
public class GradebookUtil {

	/**
	 * Attempt status values accepted by setAttemptStatus. They are matched against
	 * GradebookAttempt.getAttemptStatus with equals.
	 */
	private final static String NEEDS_GRADING = "needs_grading";
	private final static String NEEDS_GRADING_VISIBLE_SCORE = "needs_grading_visible_score";
	private final static String DEFAULT = "default";
	private final static String COMPLETED = "completed";

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	private Attempt getAttempt(Score score) {
		Attempt attempt = null;

		// Uses the last attempt, at index attemptCount - 1. For example, with 3 attempts it takes
		// index 2. With none, it creates one on the score's outcome. This differs from
		// getAttempt(GradebookAttempt), which takes the first attempt.
		int attemptCount = score.getOutcome().getAttemptCount();

		if (attemptCount > 0) {
			attempt = score.getOutcome().getAttempt(attemptCount - 1);
		} else {
			attempt = score.getOutcome().createAttempt();
		}

		return attempt;
	}
	
	/**
	 * Creates an empty Attempt for the gradebook item and user described by the given gradebook attempt data
	 *  
	 * @param gradebookAttempt the course, user and line item to create the attempt for
	 * @return a newly created Attempt
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public AttemptDetail createAttempt(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil.getBbPersistenceManager();
		CourseMembershipDbLoader courseMembershipDbLoader = commonUtil.getCourseMembershipDbLoader(bbPersistenceManager);
				
		//retrieve our course membership objects
		CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(commonUtil.generateId(gradebookAttempt.getCoursePkid()), commonUtil.getBlackboardUser(gradebookAttempt.getUserBatchId()).getId());
		// Every gradebook manager in this class except the one in the delete method is obtained
		// without a security check.
		GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
		GradableItem gradeableItem = gradebookManager.getGradebookItem(commonUtil.generateId(gradebookAttempt.getLineitemId()));
		// Always creates a new attempt, even if the user already has one for this item.
		return gradebookManager.createAttempt(gradeableItem.getId(),courseMembership.getId());
	}
	
	/**
	 * Returns the Gradebook Attempt object for the given gradebook attempt data. If multiple attempts exist, this will be the first attempt;
	 * if none can be loaded, a new attempt is created.
	 * 
	 * @param gradebookAttempt the course, user and line item for which to get the attempt
	 * @return gradebook attempt for the given data
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public AttemptDetail getAttempt(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil.getBbPersistenceManager();
		CourseMembershipDbLoader courseMembershipDbLoader = commonUtil.getCourseMembershipDbLoader(bbPersistenceManager);
		Id courseId = commonUtil.generateId(gradebookAttempt.getCoursePkid());
		User user = commonUtil.getBlackboardUser(gradebookAttempt.getUserBatchId());
		
		// A missing user is reported as KeyNotFoundException naming the batch id, not as a
		// NullPointerException further down.
		if (user == null){
			throw new KeyNotFoundException("Could not find blackboard user for batch id " + gradebookAttempt.getUserBatchId());
		}
		
		//retrieve our course membership objects
		CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(courseId, user.getId());
		GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
		GradableItem gradeableItem = gradebookManager.getGradebookItem(commonUtil.generateId(gradebookAttempt.getLineitemId()));
		AttemptDetail attemptDetail = null;
		
		try{
			// Takes the first attempt in the list the manager returns. Any failure, such as an
			// empty list or a missing membership, leads to a new attempt being created. Reading an
			// attempt can therefore write one.
			attemptDetail = gradebookManager.getAttempts(gradeableItem.getId(), courseMembership.getId()).get(0); 
		} catch(Exception e){
			attemptDetail = createAttempt(gradebookAttempt);
		}
		
		return attemptDetail;
	}
	
	/**
	 * Set the grade for a given user and line item in the course
	 * 
	 * @param gradebookAttempt the course, user, line item and score to set
	 * @throws KeyNotFoundException
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws BbSecurityException 
	 * @throws PersistenceRuntimeException 
	 */
	public void setGradebookScore(GradebookAttempt gradebookAttempt) throws KeyNotFoundException, PersistenceRuntimeException, BbSecurityException, PersistenceException, ValidationException {
		GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();		
		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil.getBbPersistenceManager();
		CourseMembershipDbLoader courseMembershipDbLoader = commonUtil.getCourseMembershipDbLoader(bbPersistenceManager);
		ScoreDbLoader scoreDbLoader = commonUtil.getScoreDbLoader(bbPersistenceManager);

		//retrieve our objects
		CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(commonUtil.generateId(gradebookAttempt.getCoursePkid()), commonUtil.getBlackboardUser(gradebookAttempt.getUserBatchId()).getId());
		// The score here supplies the course membership id passed to updateAttemptGrade. getScore
		// always sets that id, even on a newly created Score.
		Score score = getScore(gradebookAttempt);
		
		/* If the attempt has no grade yet, the grade is first set on the attempt itself,
		 * then the attempt is reloaded and its grade updated through the gradebook manager.
		 * Afterwards the grade is updated whenever it differs from the given score.
		 */
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		// The gradable item is read before the attempt may be reloaded below, and it is reused for
		// every grade update in this method.
		GradableItem gradableItem = attemptDetail.getGradebookItem();
		// A missing grade is first written straight to the attempt row. The attempt is then
		// reloaded and the grade pushed through the gradebook manager. Any failure in this block,
		// including a score that is not numeric text, is printed and rethrown as a PersistenceException.
		if (attemptDetail.getGrade() == null) {
			try {
				// Double.parseDouble throws NumberFormatException for text that is not a number.
				// Here that is caught by the catch below.
				AttemptDAO.get().setAttemptGrade(attemptDetail.getId(), Double.parseDouble(gradebookAttempt.getScore()));
				attemptDetail = getAttempt(gradebookAttempt);
				attemptDetail.setScore(Double.parseDouble(gradebookAttempt.getScore()));
				attemptDetail.setGrade(gradebookAttempt.getScore());
				// Both grade updates use the score's course membership id together with the
				// gradable item taken from the attempt.
				gradebookManager.updateAttemptGrade(attemptDetail, score.getCourseMembershipId(), gradableItem.getId());
			} catch (Exception e) {
				e.printStackTrace();
				throw new PersistenceException("Failed to set attempt grade", e);
			}
		} 
		
		// The grade and the given score are compared as text, not as numbers, so any difference in
		// formatting also triggers an update.
		if (!attemptDetail.getGrade().equals(gradebookAttempt.getScore())) {
			attemptDetail.setScore(Double.parseDouble(gradebookAttempt.getScore()));
			attemptDetail.setGrade(gradebookAttempt.getScore());
			gradebookManager.updateAttemptGrade(attemptDetail, score.getCourseMembershipId(), gradableItem.getId());
		}
	}
	
	/**
	 * Sets the status of the attempt to the status named by the gradebook attempt data
	 * 
	 * @param gradebookAttempt the course, user, line item and attempt status to set
	 * @throws KeyNotFoundException
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws BbSecurityException 
	 * @throws PersistenceRuntimeException 
	 */
	public void setAttemptStatus(GradebookAttempt gradebookAttempt) throws KeyNotFoundException, PersistenceRuntimeException, BbSecurityException, PersistenceException, ValidationException {
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		
		// The status strings must match the constants exactly, since equals is case-sensitive. Any
		// other value changes nothing, and a null status throws NullPointerException. DEFAULT
		// removes the attempt instead of setting a status on it.
		if(gradebookAttempt.getAttemptStatus().equals(DEFAULT)){
			AttemptDAO.get().deleteById(attemptDetail.getId());
		}
		else if(gradebookAttempt.getAttemptStatus().equals(COMPLETED)){
			attemptDetail.setStatus(AttemptStatus.COMPLETED);
			AttemptDAO.get().persist(attemptDetail);
			// The status is persisted before updateGrade so that the grade update works from the
			// stored attempt with its COMPLETED status.
			AttemptDAO.get().updateGrade(attemptDetail.getId());
		}
		else if(gradebookAttempt.getAttemptStatus().equals(NEEDS_GRADING)){
			AttemptDAO.get().setAttemptToNeedsGrading(attemptDetail.getId());
		}
		else if(gradebookAttempt.getAttemptStatus().equals(NEEDS_GRADING_VISIBLE_SCORE)){
			attemptDetail.setStatus(AttemptStatus.NEEDS_MORE_GRADING);
			AttemptDAO.get().persist(attemptDetail);
		}		
	}

	
	/**
	 * A convenience method to set the status of the a given attempt to DEFAULT
	 * 
	 * @param gradebookAttempt
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws KeyNotFoundException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setAttemptStatusToDefault(GradebookAttempt gradebookAttempt) throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException{
		// These convenience methods overwrite the attempt status on the caller's object before
		// delegating.
		gradebookAttempt.setAttemptStatus(DEFAULT);
		setAttemptStatus(gradebookAttempt);
	}

	/**
	 * A convenience method to set the status of the a given attempt to COMPLETED
	 * 
	 * @param gradebookAttempt
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws KeyNotFoundException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setAttemptStatusToCompleted(GradebookAttempt gradebookAttempt) throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException{
		gradebookAttempt.setAttemptStatus(COMPLETED);
		setAttemptStatus(gradebookAttempt);
	}
	
	/**
	 * A convenience method to set the status of the a given attempt to NEEDS_GRADING
	 * 
	 * @param gradebookAttempt
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws KeyNotFoundException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setAttemptStatusToNeedsGrading(GradebookAttempt gradebookAttempt) throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException{
		gradebookAttempt.setAttemptStatus(NEEDS_GRADING);
		setAttemptStatus(gradebookAttempt);
	}

	/**
	 * A convenience method to set the status of the a given attempt to NEEDS_GRADING_VISIBLE_SCORE
	 * 
	 * @param gradebookAttempt
	 * @throws PersistenceException
	 * @throws ValidationException
	 * @throws KeyNotFoundException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setAttemptStatusToNeedsGradingVisibleScore(GradebookAttempt gradebookAttempt) throws PersistenceException, ValidationException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException{
		gradebookAttempt.setAttemptStatus(NEEDS_GRADING_VISIBLE_SCORE);
		setAttemptStatus(gradebookAttempt);
	}
	
	/**
	 * This method returns the Score for the user specified by the userBatchId for the gradebook item specified by the lineitemId.
	 * If no score can be loaded, a new one is created.
	 * 
	 * @param gradebookAttempt the course, user batch id and lineitem for which to find the score
	 * @return a score object for the user for the lineitemId specified
	 * @throws PersistenceException if the course membership cannot be loaded
	 */
	public Score getScore(GradebookAttempt gradebookAttempt) throws PersistenceException{
		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil.getBbPersistenceManager();
		CourseMembershipDbLoader courseMembershipDbLoader = commonUtil.getCourseMembershipDbLoader(bbPersistenceManager);
		ScoreDbLoader scoreDbLoader = commonUtil.getScoreDbLoader(bbPersistenceManager);
		Score score = null;
			
		//retrieve our objects
		CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(commonUtil.generateId(gradebookAttempt.getCoursePkid()), commonUtil.getBlackboardUser(gradebookAttempt.getUserBatchId()).getId());
		try{
			// If no score can be loaded, an empty Score is used. In both cases the line item and
			// course membership ids are then set from the given data.
			score = scoreDbLoader.loadByCourseMembershipIdAndLineitemId(courseMembership.getId(), bbPersistenceManager.generateId(Lineitem.LINEITEM_DATA_TYPE, gradebookAttempt.getLineitemId()));
		} 
		catch(Exception e){
			score = new Score(); 	
		}
		score.setLineitemId(bbPersistenceManager.generateId(Lineitem.LINEITEM_DATA_TYPE, gradebookAttempt.getLineitemId()));
		score.setCourseMembershipId(courseMembership.getId());
		
		return score;
	}

	/**
	 * Updates the grade centre score and attempt status from the gradebook attempt data.
	 * 
	 * @param gradebookAttempt
	 * @throws PersistenceException
	 * @throws KeyNotFoundException
	 * @throws BbSecurityException
	 * @throws ValidationException
	 * @throws PersistenceRuntimeException
	 */
	public void updateGradecentre(GradebookAttempt gradebookAttempt) throws PersistenceException, KeyNotFoundException, PersistenceRuntimeException, BbSecurityException, ValidationException {
		/*
		 * A score of -1 means not graded
		 */
		if(Double.parseDouble(gradebookAttempt.getScore()) != -1){
			
			// only if elvedor grades aren't ignored and the user has permission to update gradebook scores
			if (gradebookAttempt.getIgnoreElvedorGrades() == 0 && gradebookAttempt.getHasPermission()){
				
				// A failure while writing the score reaches the caller, so the attempt status
				// below is only updated once the score is saved.
				//set the new score 
				setGradebookScore(gradebookAttempt);
	
				//set the attempt
				if(!gradebookAttempt.getAllGraded()){
					setAttemptStatusToNeedsGradingVisibleScore(gradebookAttempt);
				}
				else{
					setAttemptStatusToCompleted(gradebookAttempt);
				}	
			}
		}
		/*
		 * If the score isn't graded and not all are graded, and either the attempt has no grade or
		 * Elvedor grades aren't ignored, the attempt status is set to needs grading.
		 */
		else{
			AttemptDetail attempt = getAttempt(gradebookAttempt);
			// Within this branch the score is always -1, so in effect the status changes when not
			// all are graded and either the attempt has no grade (null or empty) or Elvedor
			// grades are not ignored.
			if((Double.parseDouble(gradebookAttempt.getScore()) == -1 && !gradebookAttempt.getAllGraded()) && (attempt.getGrade() == null || attempt.getGrade().equals("") || gradebookAttempt.getIgnoreElvedorGrades() == 0)){
				setAttemptStatusToNeedsGrading(gradebookAttempt);
			}
			
			// in instance of resubmission or when user has submitted files but not all have been submitted yet
			if(gradebookAttempt.getResubmission() || !gradebookAttempt.getSubmittedToAll()){
				// DEFAULT deletes the attempt, so the following needs-grading call finds no
				// attempt and creates a fresh one. The order matters: a resubmission ends with a
				// new attempt marked as needing grading instead of reusing the graded one. This
				// can run after the needs-grading call above, in which case the attempt updated
				// there is the one deleted here.
				setAttemptStatusToDefault(gradebookAttempt);
				setAttemptStatusToNeedsGrading(gradebookAttempt);
			}
		}
	}
	
	/**
	 * Returns instructor notes as <code>FormattedText</code> for a particular attempt. If multiple attempts exist, the current implementation returns the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user and gradecentre lineitem of the assignment
	 * @return <code>FormattedText</code> representing the instructor notes
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public FormattedText getInstructorNotes(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		
		return attemptDetail.getInstructorNotes();
	}
	
	/**
	 * Returns instructor comments as <code>FormattedText</code> for a particular attempt. If multiple attempts exist, the current implementation returns the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user and gradecentre lineitem of the assignment
	 * @return <code>FormattedText</code> representing the instructor comments
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public FormattedText getInstructorComments(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		
		return attemptDetail.getFeedBackToUser();
	}

	/**
	 * Returns student comments as <code>String</code> for a particular attempt. If multiple attempts exist, the current implementation returns the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user and gradecentre lineitem of the assignment
	 * @return <code>String</code> representing the student comments
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public String getStudentComments(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		
		return attemptDetail.getStudentComments();
	}
	
	/**
	 * This method sets instructor notes for a particular attempt. If multiple attempts exist, the current implementation sets the note for the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user, gradecentre lineitem and instructor notes
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setInstructorNotes(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		attemptDetail.setInstructorNotes(gradebookAttempt.getInstructorNotes());
		AttemptDAO.get().persist(attemptDetail);
	}
	
	/**
	 * This method sets instructor comments for a particular attempt. If multiple attempts exist, the current implementation sets the comment for the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user, gradecentre lineitem and instructor comments
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setInstructorComments(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		attemptDetail.setFeedBackToUser(gradebookAttempt.getInstructorComments());
		AttemptDAO.get().persist(attemptDetail);
	}
	
	/**
	 * This method sets student comments for a particular attempt. If multiple attempts exist, the current implementation sets the comment for the first attempt that exists.
	 *  
	 * @param gradebookAttempt - the course, user, gradecentre lineitem and student comments
	 * @throws PersistenceException
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public void setStudentComments(GradebookAttempt gradebookAttempt) throws PersistenceException, PersistenceRuntimeException, BbSecurityException{
		AttemptDetail attemptDetail = getAttempt(gradebookAttempt);
		attemptDetail.setStudentComments(gradebookAttempt.getStudentComments());
		AttemptDAO.get().persist(attemptDetail);
	}

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	private void setAttemptStatus(Score score, IAttempt.Status status)
			throws PersistenceException, ValidationException {

		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil
				.getBbPersistenceManager();
		ScoreDbPersister scoreDbPersister = commonUtil.getScoreDbPersister(bbPersistenceManager);

		Attempt attempt = getAttempt(score);
		attempt.setStatus(status);
		// The attempt was taken from the score's outcome, so its new status is saved by persisting
		// the score.
		scoreDbPersister.persist(score);
	}

	/**
	 * This is a convenience method to create a Score object to persist the grade
	 * @param coursePkid the course to which the lineitem is scoped
	 * @param userBatchId the user for which the grade is being persisted
	 * @param lineitemId the column on the gradebook to persist
	 * @param grade the grade on the column to set
	 * @throws PersistenceException thrown if mapping or caching issues occur
	 * @throws ValidationException thrown on field persistence violations
	 * 
	 * 
	 * @deprecated This method persists the Score object using ScoreDbPersister.  use setGradebookScore(GradebookAttempt gradebookAttempt)
	 */	

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	public void setGradebookScore(String coursePkid, String userBatchId,
			String lineitemId, String grade) throws PersistenceException,
			ValidationException {
		CommonUtil commonUtil = new CommonUtil();
		BbPersistenceManager bbPersistenceManager = commonUtil.getBbPersistenceManager();
		ScoreDbPersister scoreDbPersister = commonUtil.getScoreDbPersister(bbPersistenceManager);
		CourseMembershipDbLoader courseMembershipDbLoader = commonUtil.getCourseMembershipDbLoader(bbPersistenceManager);
		ScoreDbLoader scoreDbLoader = commonUtil.getScoreDbLoader(bbPersistenceManager);
			
		//retrieve our objects
		CourseMembership courseMembership = courseMembershipDbLoader.loadByCourseAndUserId(commonUtil.generateId(coursePkid), commonUtil.getBlackboardUser(userBatchId).getId());
		// Unlike getScore, a failed load is not replaced by a new Score, so the exception reaches
		// the caller.
		Score score = scoreDbLoader.loadByCourseMembershipIdAndLineitemId(courseMembership.getId(), bbPersistenceManager.generateId(Lineitem.LINEITEM_DATA_TYPE, lineitemId));
		
		score.setLineitemId(bbPersistenceManager.generateId(Lineitem.LINEITEM_DATA_TYPE, lineitemId));
		score.setCourseMembershipId(courseMembership.getId());
		score.setGrade(grade);
		
		scoreDbPersister.persist(score);
	}

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	public void setAttemptStatusToDefault(Score score)
			throws PersistenceException, ValidationException {
		// Works on the attempt chosen by getAttempt(Score), which is the last attempt on the
		// score's outcome.
		setAttemptStatus(score, IAttempt.Status.DEFAULT);
	}

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	public void setAttemptStatusToCompleted(Score score)
			throws PersistenceException, ValidationException {
		setAttemptStatus(score, IAttempt.Status.COMPLETED);
	}

	@Deprecated  //Use blackboard.platform.gradebook2.GradebookManager
	public void setAttemptStatusToNeedsGrading(Score score)
			throws PersistenceException, ValidationException {
		setAttemptStatus(score, IAttempt.Status.NEEDS_GRADING);
	}
	
	/**
	 * This method gets the list of grading schema for the given course.
	 * @param course
	 * @return List of grading schema associated with given course.
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public List<GradingSchema> getGradingSchemaForCourse(Course course) throws PersistenceRuntimeException, BbSecurityException{
		GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
		
		return gradebookManager.getGradingSchemaForCourse(course.getId());
	}
	
	/**
	 * This method gets a map of grading schema ids to localized titles for a given course.
	 * @param course Course in question
	 * @return HashMap for the given course.
	 * @throws PersistenceRuntimeException
	 * @throws BbSecurityException
	 */
	public HashMap<String, String> getGradingSchemaMapForCourse(Course course) throws PersistenceRuntimeException, BbSecurityException{
		HashMap<String,String> schemataMap = new HashMap<String,String>();
		GradebookManager gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
		List<GradingSchema> schemataList = getGradingSchemaForCourse(course);
		
		if(schemataList.size() > 0){
			for(GradingSchema schema: schemataList){
				// Keys are external id strings, the same form getGradingSchema compares against,
				// so ids from this map can be passed back there. An empty list gives an empty map.
				schemataMap.put(schema.getId().toExternalString(), schema.getLocalizedTitle());
			}
		}
		
		return schemataMap;
	}
	
	public void persistGradableItem(GradableItem gradableItem) throws Exception{
		GradebookManager gradebookManager;
        
	    gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
	       
		try{
			gradebookManager.persistGradebookItem(gradableItem);
		} catch (Exception e) {
	        e.printStackTrace();
	        // Only the message is carried into the new exception. The original stack trace is
	        // printed here.
	        throw new Exception("Failed to persist GradeableItem. " + e.getMessage());
	    } finally{
	    	gradebookManager = null;
	    }
	}
	
	/**
	 * @param lineItem - Lineitem
	 * @param tiiAssignment - TiiAssignment
	 * @param schema Incoming List of GradingSchema
	 * @throws Exception
	 */
	public void updateGradingSchema(Lineitem lineItem, TiiAssignment tiiAssignment, List<GradingSchema> schema) throws Exception{
	
		GradebookManager gradebookManager = null;
		GradableItem gradableItem 		  = null;
		GradingSchema gradingSchema 	  = null;
				
		try{
			// A null or "-1" schema id leaves the item's grading schema unchanged, and no
			// exception is thrown.
			if(tiiAssignment.getSchemaId() != null && !tiiAssignment.getSchemaId().equals("-1")){
		
		        gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
		        gradableItem = gradebookManager.getGradebookItem(lineItem.getId());
		        try{
		        	gradingSchema = this.getGradingSchema(tiiAssignment.getSchemaId(), schema);
		        }
		        catch (Exception e) {
					e.printStackTrace();
			        // The message is passed on and then prefixed by the outer catch, for example
			        // "Failed to update Grading Schema. Failed to find GradingSchema."
			        throw new Exception(e.getMessage());
				}
		        	   
		        gradableItem.setGradingSchema(gradingSchema);
		        gradableItem.setGradingSchemaId(gradingSchema.getId());
		        this.persistGradableItem(gradableItem);
			}
			
		} catch (Exception e) {
	        e.printStackTrace();
	        throw new Exception("Failed to update Grading Schema. " + e.getMessage());
	    } finally{
	    	gradebookManager = null;
	    	gradableItem = null;
	    	gradingSchema = null;
	    }
	}
	
	/**
	 * Sets the due date of the given gradebook line item.
	 * @param lineItem the gradebook line item
	 * @param dueDate the due date to set
	 * @throws Exception
	 */
	public void setGradebookLineItemDueDate(Lineitem lineItem, Calendar dueDate) throws Exception{
		
		GradebookManager gradebookManager = null;
		GradableItem gradableItem = null;
		try{
			// A null line item or a null due date makes this a no-op with no exception.
			if(lineItem != null) {
				if(dueDate != null) {
					gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
					gradableItem = gradebookManager.getGradebookItem(lineItem.getId());
					gradableItem.setDueDate(dueDate);
					this.persistGradableItem(gradableItem);
				}
			}
			
	    } catch (Exception e){
	        e.printStackTrace();
	        // The thrown message does not include the cause's message. Only the printed stack
	        // trace shows it.
	        throw new Exception("Failed to set gradebook line item due date");
	    } finally{
	    	gradebookManager = null;
	    	gradableItem = null;
	    }
	}
	
	/**
	 * @param tiiAssignment - Assignment information captured in Elvedor Assignment table
	 * @throws Exception
	 */
	public void syncSchemaFromGradebookToTiiAssignment(TiiAssignment tiiAssignment) throws Exception{
		OutcomeDefinition od    = null;
		Lineitem lineItem  		= null;
		Id gradingSchemaId 		= null;
		GradingSchema gradingSchema = null;
		try{
			lineItem = this.findLineItem(tiiAssignment);
			gradingSchema = this.findLineItemSchema(lineItem);
			// A null schema, or one without an id, leaves the assignment's schema as it was.
			if(gradingSchema != null && gradingSchema.getId() != null && !gradingSchema.getId().equals("-1")){
				tiiAssignment.setGradingSchema(gradingSchema);
			}
		} finally{
			od = null;
			lineItem = null;
			gradingSchemaId = null;
			gradingSchema = null;
		}
	}
	
	public Lineitem findLineItem(TiiAssignment tiiAssignment) throws Exception{
		OutcomeDefinition od      				   = null;
		Lineitem lineItem 		   			       = null;
		BbPersistenceManager bbPersistenceManager  = null;
		OutcomeDefinitionDbLoader odLoadr 		   = null;
		try{
			bbPersistenceManager = BbDirectApp.COMMONUTIL.getBbPersistenceManager();
			odLoadr = (OutcomeDefinitionDbLoader) bbPersistenceManager.getLoader("OutcomeDefinitionDbLoader");
			// The assignment's line item id is loaded as an OutcomeDefinition id, and the Lineitem
			// is built from that definition.
			od = odLoadr.loadById(bbPersistenceManager.generateId(OutcomeDefinition.DATA_TYPE,tiiAssignment.getBbLineitemId()));
			lineItem = new Lineitem(od);
			return lineItem;
		} finally {
			od 						 = null;
			bbPersistenceManager 	 = null;
			odLoadr 			     = null;
		}
		
	}
	
	public GradingSchema findLineItemSchema(Lineitem lineItem) throws Exception{
		GradingSchema schema 	    = null;
		GradebookManager gradebookManager = null;
		GradableItem gradableItem = null;
		try{
			
			gradebookManager = GradebookManagerFactory.getInstanceWithoutSecurityCheck();
			gradableItem = gradebookManager.getGradebookItem(lineItem.getId());
			schema = gradebookManager.getGradingSchema(gradableItem.getGradingSchemaId());
			return schema;
		} catch (Exception e) {
	        e.printStackTrace();
	        throw new Exception("Failed to obtain Grading Schema. " + e.getMessage());
	    } finally{
	    	gradebookManager = null;
	    	gradableItem = null;
	    }
	}
	
	/**
	 * Returns GradingSchema based on schema Id and list of schemas
	 * @param schemaId   - Id value
	 * @param schema     - List of GradingSchema
	 * @return GradingSchema - Grading schema affiliated with the schema id provided
	 * @throws Exception
	 */
	public GradingSchema getGradingSchema(String schemaId, List<GradingSchema> schema) throws Exception{
		GradingSchema selectedGradingSchema = null;
		
	    for(GradingSchema gradingSchema : schema){
	    	// A null schemaId never matches, which ends in the exception below. If several schemas
	    	// share the id, the last one in the list is chosen.
	    	if(schemaId != null && schemaId.equals(gradingSchema.getId().toExternalString())){
	    		selectedGradingSchema = gradingSchema;
	    	}
	    }
	    
	    if(selectedGradingSchema == null){
	    	throw new Exception("Failed to find GradingSchema.");
	    }
	    
	    return selectedGradingSchema;
	}
	
	/**
	 * Delete GradableItem for a given ContentItemId
	 * 
	 * @param courseId
	 * @param contentItemId
	 * @return external id of the deleted GradableItem, or null if none was found
	 * @throws Exception 
	 */
	public String deleteGradeableItemByCourseIdAndContentItemId(Id courseId, Id contentItemId) throws Exception {
		
		// This is the only method here that uses getInstance instead of
		// getInstanceWithoutSecurityCheck, which is why BbSecurityException is handled.
		GradebookManager gradebookManager = GradebookManagerFactory.getInstance();
		GradableItem gradebookItem = null;
		String gradebookItemIdString = null;
		
		try{
			// The item is found by the content item's external id used as the link reference.
			gradebookItem = GradableItemDAO.get().getGradableItemByCourseIdAndLinkRefId(courseId, contentItemId.toExternalString());
			// Returns null when no gradable item is linked to the content item. Nothing is deleted
			// in that case.
			if ( gradebookItem!= null) {
				gradebookItemIdString = gradebookItem.getId().toExternalString();
				gradebookManager.deleteGradebookItem(gradebookItem.getId());
			}
		} catch (PersistenceRuntimeException ex){
			throw new Exception("Failed to delete GradebookItem for ContentItem: "+contentItemId.toExternalString() + " with error: "+ ex.getMessage(), ex);
		}  catch (BbSecurityException ex) {
			throw new Exception("Failed to delete GradebookItem for ContentItem: "+contentItemId.toExternalString() + " with error: "+ ex.getMessage(), ex);
		} catch (Exception ex) {
			throw new Exception("Failed to delete GradebookItem for ContentItem: "+contentItemId.toExternalString() + " with error: "+ ex.getMessage(), ex);
		} finally {
			gradebookManager=null;
			gradebookItem =null;
		}
		return gradebookItemIdString;
	}

}

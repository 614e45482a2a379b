package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbPart;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;
import com.elvedor.javarest.model.TiiAssignment;

import java.util.ArrayList;
import java.util.Calendar;

import org.springframework.stereotype.Component;

/**
 * This client calls the Elvedor assignment service to create, modify and delete assignments and parts.
 *
 */
@Component
public class TiiAssignmentServiceClient extends AbstractTiiServiceClient {
	
     /**
	 * Creates an assignment in the Elvedor application.
	 * @param assignmentDTO
	 * @param bbUser This user in context could be a teacher, student or system administrator
	 * @param course
	 * @param language
	 * @param parentId
	 * @return
	 * @throws Exception 
	 */
    public AssignmentDTO createAssignment (
    		AssignmentDTO assignmentDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language,
    		String parentId
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException,Exception {
		// Here the role only decides how the user and membership are persisted. Unlike the other
		// operations, creation does not reject non-instructors.
		Boolean isInstructor = false;

    	// These two calls sit outside the try, so their exceptions reach the caller unwrapped.
    	isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
    	String locale = language.getBb_lang_code();
		
    	try {
    		
	    	// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
	    	ClassDTO classDTO = getPersistedClass(course, locale);
			// The class must be resolved first because the user and membership steps both take the
			// classDTO.
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
			java.util.Calendar calendar = Calendar.getInstance();
			
			// Link the assignment to its Blackboard course and parent content.
			assignmentDTO.setCoursePkId(course.getId().toExternalString());
			// The course pk and batch uid are stored so that later operations can find the
			// Blackboard course.
			assignmentDTO.setCourseBatchId(course.getBatchUid());
			assignmentDTO.setParentPkId(parentId);
			// The content and line item ids start empty, and this method never fills them.
			assignmentDTO.setbbContentPkId("");
			assignmentDTO.setLineItemId("");
			// Date.toString uses the server's default time zone, for example "Mon Jan 05 10:00:00
			// GMT 2015".
			assignmentDTO.setTimeCreated(calendar.getTime().toString());
			
	    	return tiiAssignmentService.createAssignment (
			    		assignmentDTO,
			    		userDTO,
			    		classDTO,
			    		assignmentDTO.getParts(),
			    		locale
			    		);
			
    	} catch (TiiUnlinkedUserException unlinkedUserException) {
    		throw unlinkedUserException;
    	} catch (TiiRequiresClassRecycleException tiiRecycleException) {
    		throw tiiRecycleException;
    	} catch (Exception e) {
    		// Every other failure is wrapped with its message prefixed and the original kept as
    		// cause.
    		throw new Exception("Failed to create new Elvedor assignment with error: " + e.getMessage(), e);
    	}
    	
	}
    
    /**
     * Update assignment dates and details only
     * @param assignmentDTO
     * @param bbUser
     * @param course
     * @param language
     * @return
     * @throws TiiUnlinkedUserException
     * @throws Exception
     */
    public AssignmentDTO modifyAssignment (
    		AssignmentDTO assignmentDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
		Boolean isInstructor = false;

    	try {
    	
			// The role check is inside the try, so a non-instructor gets the wrapped "Failed to
			// ..." exception, not the bare one.
			isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
			
			if(!isInstructor) {
				throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
			}
			
			// Parts are reloaded from the local store and replace any parts passed in. Only
			// assignment dates and details change here.
			ArrayList<AssignmentPartDTO> assignmentParts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
			assignmentDTO.setParts(assignmentParts);
			
			String locale = language.getBb_lang_code();
			
			// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
			ClassDTO classDTO = getPersistedClass(course, locale);
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
	    	return tiiAssignmentService.updateAssignment (
		    		assignmentDTO,
		    		userDTO,
		    		classDTO,
		    		assignmentDTO.getParts(),
		    		locale
		    		);
			
    	} catch (TiiUnlinkedUserException unlinkedUserException) {
    		throw unlinkedUserException;
    	} catch (TiiRequiresClassRecycleException tiiRecycleException) {
    		throw tiiRecycleException;
    	} catch (Exception e) {
    		throw new Exception("Failed to create new Elvedor assignment with error: " + e.getMessage(), e);
    	}
    	
    }
    
    
    /**
     * Update dates for part
     * @param assignmentDTO
     * @param bbUser
     * @param course
     * @param language
     * @return
     * @throws TiiUnlinkedUserException
     * @throws Exception
     */
    public ArrayList<AssignmentPartDTO> updateParts (
    		AssignmentDTO assignmentDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
		Boolean isInstructor = false;

    	try {

			isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
			
			if(!isInstructor) {
				throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
			}
			
			String locale = language.getBb_lang_code();
			
			// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
			ClassDTO classDTO = getPersistedClass(course, locale);
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
			// Unlike modifyAssignment, this sends the parts carried by the caller's DTO without
			// reloading them.
			return tiiAssignmentService.updateAssignmentParts (
		    		assignmentDTO,
		    		userDTO,
		    		classDTO,
		    		assignmentDTO.getParts(),
		    		locale
		    		);
			
    	} catch (TiiUnlinkedUserException unlinkedUserException) {
    		throw unlinkedUserException;
    	} catch (TiiRequiresClassRecycleException tiiRecycleException) {
    		throw tiiRecycleException;
    	} catch (Exception e) {
    		throw new Exception("Failed to create new Elvedor assignment with error: " + e.getMessage(), e);
    	}
    	
    }
    
    
    /**
     * Create a new assignment part
     * @param assignmentDTO
     * @param assignmentPartDTO
     * @param bbUser
     * @param course
     * @param language
     * @return
     * @throws TiiUnlinkedUserException
     * @throws TiiRequiresClassRecycleException
     * @throws Exception
     */
    public AssignmentPartDTO createPart (
    		AssignmentDTO assignmentDTO,
    		AssignmentPartDTO assignmentPartDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
	
    	Boolean isInstructor = false;
    	try {

    		isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
			
			if(!isInstructor) {
				throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
			}
			
			String locale = language.getBb_lang_code();
			
			// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
			ClassDTO classDTO = getPersistedClass(course, locale);
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
			// New part of Elvedor assignment created.
	    	TiiPart part = TiiAssignmentService.assignmentPartDTOToTiiPart(assignmentPartDTO);
	    	// Each part is created in Elvedor as its own remote assignment.
	    	com.dorratro.bbdirect.api.TiiAssignment assignment = TiiAssignmentService.assignmentDTOToTiiAssignment(assignmentDTO);
	    	// A false saveInstructorDefaults means these settings are not saved as the instructor's
	    	// defaults.
	    	boolean saveInstructorDefaults = false;
	    	TiiAssignment apiAssignment = tiiAssignmentService.createApiAssignment(assignment,
	    			TiiUserService.userDTOToTiiUser(userDTO),
	    			TiiClassService.classDTOToTiiClass(classDTO), part, locale, saveInstructorDefaults);
			
	    	// The remote id and title are copied onto the part before the local insert, so the
	    	// stored row refers to the remote assignment.
	    	part.setElvedorId(apiAssignment.getAssignmentId());
			part.setTitle(apiAssignment.getTitle());
			part.setTurnitintoolId(assignmentDTO.getId());
			
			DbPart dbPart = new DbPart();
			
			// The insert returns the generated row id, which becomes the part's id.
			Integer partInsertId = dbPart.add(part);
			part.setId(partInsertId);
			
			DbCommon dbCommon = new DbCommon();
			
			// The count comes from the DTO, not from the store: a DTO showing 2 parts stores 3. If
			// the insert above throws, the remote assignment already exists and the count is left
			// unchanged.
			dbCommon.updateAssignmentNumParts(assignmentDTO.getId(), assignmentDTO.getNumParts()+1);
			
			return TiiAssignmentService.tiiPartToAssignmentPartDTO(part);
			
    	} catch (TiiUnlinkedUserException unlinkedUserException) {
    		throw unlinkedUserException;
    	} catch (TiiRequiresClassRecycleException tiiRecycleException) {
    		throw tiiRecycleException;
    	} catch (Exception e) {
    		throw new Exception("Failed to create new Elvedor assignment with error: " + e.getMessage(), e);
    	}
    	
    }
    
    /**
     * Delete a Elvedor assignment
     * @param assignmentDTO
     * @param bbUser
     * @param course
     * @param language
     * @return assignmentId
     * @throws TiiUnlinkedUserException
     * @throws Exception
     */
    public Integer deleteAssignment (
    		AssignmentDTO assignmentDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
    
    	Boolean isInstructor = false;
    	try {
    	
    		isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
			
			if(!isInstructor) {
				throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
			}
			
			String locale = language.getBb_lang_code();
			
			// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
			ClassDTO classDTO = getPersistedClass(course, locale);
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
			// Cleanup remote assignment and part submissions
	    	cleanupTiiAssignment(assignmentDTO);
			
			// Delete single row from local db
			tiiAssignmentService.deleteAssignmentByRowId(assignmentDTO.getId());
	
			// The id returned is the one passed in, not one read back after deletion.
			return assignmentDTO.getId();
	
    	} catch (TiiUnlinkedUserException unlinkedUserException) {
    		throw unlinkedUserException;
    	} catch (TiiRequiresClassRecycleException tiiRecycleException) {
    		throw tiiRecycleException;
    	} catch (Exception e) {
    		throw new Exception("Failed to delete Elvedor assignment with error: " + e.getMessage(), e);
    	}
		
		
    }
    
    
    /**
     * Delete a Elvedor assignment part
     * @param partDTO
     * @param bbUser
     * @param course
     * @param language
     * @return partId
     * @throws TiiUnlinkedUserException
     * @throws Exception
     */
    public Integer deletePart (
    		AssignmentPartDTO partDTO,
    		blackboard.data.user.User bbUser,
    		Course course,
    		Language language
    		) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
    
    	Boolean isInstructor = false;
    	try {
		
    		isInstructor = BaseDirect25Auth.isInstructor(bbUser, course);
			
			if(!isInstructor) {
				throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
			}
			
			String locale = language.getBb_lang_code();
			
			// Read / update / create user, class and members & return a DTO for each.  Note: these conditionally create the record in Elvedor if necessary based on "getAutoCreated" flags. 
			ClassDTO classDTO = getPersistedClass(course, locale);
			UserDTO userDTO = getPersistedUserDTO(classDTO,bbUser,locale,isInstructor);
			getPersistedMembership(classDTO,userDTO,locale,isInstructor);
			
			//Remove submissions from Elvedor api first
			tiiSubmissionService.deleteSubmissionsByPartElvedorId(partDTO.getElvedorId());
			
			// Delete single row from local db
			tiiAssignmentService.deletePartByRowId(partDTO.getId());
			
			return partDTO.getId();
	
	    } catch (TiiUnlinkedUserException unlinkedUserException) {
	    	throw unlinkedUserException;
	    } catch (TiiRequiresClassRecycleException tiiRecycleException) {
	    	throw tiiRecycleException;
	    } catch (Exception e) {
	    	throw new Exception("Failed to delete Elvedor assignment part with error: " + e.getMessage(), e);
	    }
		
		
    }
    
    /**
     * Delete records from local db and remote Elvedor api
     * @param assignmentDTO
     * @throws Exception
     */
    private void cleanupTiiAssignment(AssignmentDTO assignmentDTO) throws Exception {
    	
    	// A null DTO or id makes this a no-op. An assignment with no parts only runs the empty
    	// parts delete.
    	if(assignmentDTO != null && assignmentDTO.getId() != null) {
    	
	    	// Read assignment parts object.
	    	ArrayList<AssignmentPartDTO> assignmentParts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
	    	
	    	// Clean up for each of the assignment parts
	    	for(AssignmentPartDTO assignmentPart : assignmentParts) {
	    		
	    		//Remove submissions from Elvedor api first
	    		tiiSubmissionService.deleteSubmissionsByPartElvedorId(assignmentPart.getElvedorId());
	    	}
	    	
	    	//Remove parts from local db
	    	tiiAssignmentService.deletePartsByTiiAssignmentRowId(assignmentDTO.getId());
	    	
    	}
    	
    }
	
}

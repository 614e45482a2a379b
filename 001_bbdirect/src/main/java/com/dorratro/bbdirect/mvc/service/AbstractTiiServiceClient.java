/*
 * Base class for services that turn a Blackboard course and user into stored Elvedor class, user
 * and membership records. Subclasses share the injected Tii services below. The usual order is
 * getPersistedClass first, whose ClassDTO is passed to getPersistedUserDTO, and then both results
 * go to getPersistedMembership, which reads their Elvedor ids. The private populate helpers copy a
 * few Blackboard fields into new DTOs, and the batch uid in those DTOs is the key used to look up
 * stored records.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.MembershipDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractTiiServiceClient {
	@Autowired
	protected TiiAssignmentService tiiAssignmentService;
	@Autowired
	protected TiiClassService tiiClassService;
	@Autowired
	protected TiiUserService tiiUserService;
	@Autowired
	protected TiiMembershipService tiiMembershipService;
	@Autowired
	protected TiiSubmissionService tiiSubmissionService;
	@Autowired
	protected TiiInboxService tiiInboxService;
	@Autowired
	protected TiiBbGradebookService tiiBbGradebookService;
	
	/**
	 * Builds an unsaved DTO from the Blackboard user. The instructor flag is stored as 1 or 0, for
	 * example true gives 1, and the accepted-agreement flag always starts at 0.
	 */
	private UserDTO populateUserDTO(User user, Boolean instructor){
		UserDTO userDTO = new UserDTO();
		userDTO.setBatchId(user.getBatchUid());
		userDTO.setEmail(user.getEmailAddress());
		userDTO.setFirstname(user.getGivenName());
		userDTO.setInstructor(instructor ? 1 : 0);
		userDTO.setLastname(user.getFamilyName());
		userDTO.setAcceptedAgreement(0);
		
		return userDTO;
	}
	
	/**
	 * Only the batch uid is copied. It is the lookup key in getPersistedClass, and createClass
	 * receives the Course itself for any other fields.
	 */
	protected ClassDTO populateClassDTO(Course course){
		ClassDTO classDTO = new ClassDTO();
		classDTO.setBatchId(course.getBatchUid());
		
		return classDTO;
	}
	
	protected MembershipDTO populateMembershipDTO(ClassDTO classDTO, UserDTO userDTO){
		MembershipDTO membershipDTO = new MembershipDTO();
		// Both DTOs must already carry Elvedor ids, so the class and user have to be persisted
		// before this is called.
		membershipDTO.setClassId(classDTO.getElvedorId());
		membershipDTO.setUserId(userDTO.getElvedorId());
		
		return membershipDTO;
	}
	
	/**
	 * The stored record is read before the e-mail checks, but any failing check throws first. The
	 * e-mail tested is the Blackboard one, so a user without an address is rejected even if a
	 * record exists. A record found with a usable Elvedor id is returned as it is, and the locale
	 * and instructor arguments are used only when a new user is created.
	 */
	protected UserDTO getPersistedUserDTO(ClassDTO classDTO, User user, String locale, Boolean instructor) 
			throws TiiUnlinkedUserException, Exception{
		UserDTO userDTO = populateUserDTO(user, instructor);
		UserDTO persistedUser = this.tiiUserService.readUserByBatchId(userDTO.getBatchId());
		
		if(userDTO.getEmail() == null || userDTO.getEmail().isEmpty()){
			throw new Exception("A valid e-mail address is required to use Elvedor.");
		}
	
		if(!this.tiiUserService.isEmailUnique(userDTO)) {
			throw new Exception("Your email address does not appear to be unique, please contact your tutor.");
		}
		else {
			  // User isn't already in the system, create it
		    if(persistedUser == null || persistedUser.getId() == null){
				persistedUser = this.tiiUserService.createUser(classDTO, userDTO, locale, instructor);
			}
			// User without a connection to elvedor
			else if(persistedUser.getElvedorId() == null || persistedUser.getElvedorId() == -1) {
				// An Elvedor id of null or -1, for example, ends here. The message carries the
				// local row id, the Blackboard id and the batch uid so the record can be found and
				// re-linked.
				throw new TiiUnlinkedUserException("Unlinked TiiUser. TiiUser RowID: " + persistedUser.getId() + 
						" - Blackboard user ID: " + user.getId().toExternalString() + " - BatchUID: " + 
						user.getBatchUid() + ". TiiUser record has no Elvedor User ID. User needs to be re-linked.");
			}
		}

		return persistedUser;
	}
	
	/**
	 * The lookup result is dereferenced directly, so readClassByBatchId must return a DTO, with a
	 * null id when no row exists, rather than null. A class that is found is returned without
	 * checking its Elvedor id.
	 */
	protected ClassDTO getPersistedClass(Course course, String locale) throws TiiRequiresClassRecycleException, Exception{
		ClassDTO classDTO = populateClassDTO(course);
		ClassDTO persistedClassDTO = this.tiiClassService.readClassByBatchId(classDTO.getBatchId());
		
		if(persistedClassDTO.getId() == null){
			persistedClassDTO = tiiClassService.createClass(classDTO, course, locale);
		}
		
		return persistedClassDTO;
	}
	
	/**
	 * The role string is "Instructor" or "Learner" according to the flag. Any failure, including
	 * one from building the DTO, is rethrown with both batch ids in the message and the original
	 * exception as the cause.
	 */
	protected MembershipDTO getPersistedMembership(ClassDTO classDTO, UserDTO userDTO, String locale, Boolean instructor) 
			throws Exception{
		try{
			MembershipDTO membershipDTO = populateMembershipDTO(classDTO, userDTO);
			return tiiMembershipService.createMembership(
					membershipDTO, (instructor ? "Instructor" : "Learner"));
		}catch(Exception e){
			throw new Exception("Failed to get persisted membersip for user: " + userDTO.getBatchId() 
					+ " on course : " + classDTO.getBatchId() + " with error: " + e.getMessage(), e);
		}
	}
}

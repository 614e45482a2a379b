/*
 * Joins Blackboard course memberships with Elvedor class memberships for one course. It lists
 * instructors and learners from both systems, adds an instructor to the Elvedor class, and removes
 * memberships from it. Each path finds the Elvedor class from the course batch UID through the
 * inherited tiiClassService, then reads or writes memberships through tiiMembershipService and
 * users through tiiUserService. The instructor-gated methods check the session user with
 * BaseDirect25Auth.isInstructor before any Elvedor lookup. Blackboard users are read through
 * CourseMembershipDbLoader and UserDbLoader, and the two systems are matched by email address.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.user.User;
import blackboard.persist.PersistenceException;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.user.UserDbLoader;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.EnrollmentDTO;
import com.dorratro.bbdirect.mvc.model.MembershipDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.model.UsersDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiDuplicateUserEmailException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only field of its own is the logger, so per-call data moves only
 * through parameters and return values.
 */
@Service
public class TiiMembershipServiceClient extends AbstractTiiServiceClient {
    /**
     * Used only to warn and continue when one Blackboard user in a membership list fails to load.
     */
    protected static final Logger logger = LoggerFactory.getLogger(TiiMembershipServiceClient.class);

    /**
     * Builds a UsersDTO of three parts: the Elvedor instructors keyed by email, the Blackboard
     * staff with no matching Elvedor instructor keyed by batch UID, and the class itself. A caller
     * who is not a course instructor gets a plain Exception, while a missing class raises
     * TiiException.
     */
    public UsersDTO getInstructorsMapForCourse(User user, Course course, Language language)
            throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {
        
        Boolean instructor = BaseDirect25Auth.isInstructor(user.getId().toExternalString(), course.getId().toExternalString());
        
        if(!instructor) {
            throw new Exception("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
        }
        
        String locale = language.getBb_lang_code();
        ClassDTO classDTO = tiiClassService.readClassByBatchId(course.getBatchUid());
        // Without a Elvedor class there is nothing to compare enrollments against, so this fails
        // rather than returning an empty map.
        if(classDTO == null) {
            throw new TiiException("Elvedor class not found for course: " + course.getBatchUid());
        } else {
            HashMap<String, UserDTO> enrolledInstructors = this.getEnrolledTiiInstructors(classDTO, language);

            // These four Blackboard roles count as instructor-side staff, and
            // getBlackboardInstructorEnrollments builds the same list. For example, a teaching
            // assistant whose email is not among the Elvedor instructors ends up in bbInstructors.
            ArrayList<CourseMembership.Role> roles = new ArrayList<>();
            roles.add(CourseMembership.Role.INSTRUCTOR);
            roles.add(CourseMembership.Role.GRADER);
            roles.add(CourseMembership.Role.COURSE_BUILDER);
            roles.add(CourseMembership.Role.TEACHING_ASSISTANT);
            HashMap<String, String> nonEnrolledInstructors = this.getNonTiiEnrolledUsersByBbRolesList(course, enrolledInstructors, roles);

            UsersDTO instructorsMap = new UsersDTO();
            instructorsMap.setTiiInstructors(enrolledInstructors);
            instructorsMap.setBbInstructors(nonEnrolledInstructors);
            instructorsMap.setClassDTO(classDTO);

            return instructorsMap;
        }
    }

    /**
     * Deletes a membership only after confirming that the course has an Elvedor class with an id
     * and that the membership belongs to it, so an id from another class is refused.
     */
    public MembershipDTO unenrollUser(Course course, Integer tiiMembershipId) throws Exception {
        ClassDTO classDTO = this.tiiClassService.readClassByBatchId(course.getBatchUid());
        if(classDTO == null || classDTO.getElvedorId() == null) {
            throw new Exception("Elvedor class not found for course: " + course.getBatchUid());
        } else {
            MembershipDTO membershipDTO = this.tiiMembershipService.readMembershipByMembershipId(tiiMembershipId);

            // A membership that was not found is recognised by its null membership id, not by a
            // null DTO.
            if(membershipDTO.getMembershipId() == null) {
                throw new Exception("Elvedor membership not found for id: " + tiiMembershipId);
            } else if(!this.isClassMembership(membershipDTO, classDTO)) {
                throw new Exception("Access Denied. Attempted to remove user membership that belongs to a different class.");
            } else {
                return this.tiiMembershipService.deleteMembership(membershipDTO);
            }
        }
    }

    /**
     * Validates and then delegates the delete to unenrollUser, which repeats the class and
     * membership lookups.
     */
    public MembershipDTO removeInstructor(User sessionUser, Course course, Integer tiiMembershipId, Language language) throws Exception {
        // Only an instructor of the course may remove an instructor, and only an instructor
        // membership of this course's class is removed.
        Boolean instructor = BaseDirect25Auth.isInstructor(sessionUser.getId().toExternalString(), course.getId().toExternalString());
        if(!instructor) {
            throw new TiiException("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
        }
        ClassDTO classDTO = this.tiiClassService.readClassByBatchId(course.getBatchUid());
        MembershipDTO membershipDTO = this.tiiMembershipService.readMembershipByMembershipId(tiiMembershipId);
        // Throws only when every other check passes but the user is not an instructor of the
        // class. For example, a learner's membership id in this class reaches this throw, while a
        // membership from another class skips it and unenrollUser rejects it with Access Denied.
        if(classDTO != null && classDTO.getElvedorId() != null && membershipDTO.getMembershipId() != null
                && this.isClassMembership(membershipDTO, classDTO) && !this.isInstructorMembership(membershipDTO, classDTO, language)) {
            throw new TiiException("Elvedor membership is not an instructor membership: " + tiiMembershipId);
        }
        return this.unenrollUser(course, tiiMembershipId);
    }

    /**
     * Steps run in a fixed order: session-user check, Blackboard user lookup by batch id, email
     * uniqueness, the selected user's own instructor check, then persistence of the class, the
     * user and the membership.
     */
    public MembershipDTO addInstructor(User sessionUser, String userToAddBatchId, Course course, Language language)
            throws TiiDuplicateUserEmailException, TiiException, Exception {
        
        String locale = language.getBb_lang_code();
        
        Boolean instructor = BaseDirect25Auth.isInstructor(sessionUser.getId().toExternalString(), course.getId().toExternalString());
        if(!instructor) {
            throw new TiiException("Unauthorised action. User does not have permission to complete the requested action on this course. Instructor access required.");
        } else {
            User selectedUser = BbDirectApp.COMMONUTIL.getBlackboardUser(userToAddBatchId);
            if (selectedUser == null) {
                throw new TiiException("Blackboard user does not exist for BatchID: " + userToAddBatchId);
            } else {
                // Email uniqueness is checked before the role check and before anything is
                // persisted, so a duplicate email never creates Elvedor records.
                if (!this.tiiUserService.isEmailUnique(this.tiiUserService.userToUserDTO(selectedUser))) {
                    throw new TiiDuplicateUserEmailException("Duplicate user email detected.");
                }

                // The same variable is reused, and it now holds the selected user's role in the
                // course, not the session user's.
                instructor = BaseDirect25Auth.isInstructor(selectedUser.getId().toExternalString(), course.getId().toExternalString());
                if(!instructor) {
                    throw new TiiException("User is not an instructor in this Blackboard Course. Blackboard Instructor access is required, before attempting to add a user as isntructor in TII");
                } else {
                    // The class is resolved first because both the user and membership persistence
                    // calls take its ClassDTO.
                    ClassDTO classDTO = this.getPersistedClass(course, locale);
                    UserDTO selectedUserDTO = this.getPersistedUserDTO(classDTO, selectedUser, locale, true);
                    return this.getPersistedMembership(classDTO, selectedUserDTO, locale, true);
                }
            }
        }
    }

    /**
     * Compares primitive ints, because == on two Integer objects compares references and can fail
     * for equal values. Both ids must be non-null, and the callers check the class's Elvedor id
     * first.
     */
    public Boolean isClassMembership(MembershipDTO membershipDTO, ClassDTO classDTO) {
        return membershipDTO.getClassId().intValue() == classDTO.getElvedorId().intValue();
    }

    /**
     * Reads the full instructor list of the class on every call and scans it in a linear pass, so
     * the cost grows with the number of instructors.
     */
    public Boolean isInstructorMembership(MembershipDTO membershipDTO, ClassDTO classDTO, Language language) throws Exception {
        Boolean isInstructorMembership = false;
        HashMap<String, UserDTO> classInstructors = this.getEnrolledTiiInstructors(classDTO, language);
        Iterator instructorsIt = classInstructors.values().iterator();

        while(instructorsIt.hasNext()) {
            // Matches on Elvedor user id, using the value compared as int. Stops at the first
            // hit.
            if (((UserDTO)instructorsIt.next()).getElvedorId().intValue() == membershipDTO.getUserId().intValue()) {
                isInstructorMembership = true;
                break;
            }
        }

        return isInstructorMembership;
    }

    /**
     * Uses a MembershipDTO with only the class id set as a query to find membership ids, keeps
     * those with the "Instructor" role, then reads each user one at a time. The map is keyed by
     * email.
     */
    protected HashMap<String, UserDTO> getEnrolledTiiInstructors(ClassDTO classDTO, Language language) throws Exception {
        MembershipDTO membershipDTO = new MembershipDTO();
        membershipDTO.setClassId(classDTO.getElvedorId());
        ArrayList<Integer> membershipIds = this.tiiMembershipService.findMemberships(membershipDTO);
        ArrayList<MembershipDTO> tiiInstructorMemberships = this.tiiMembershipService.readMembershipsByRole(membershipIds, "Instructor", 200);
        HashMap<String, UserDTO> tiiInstructors = new HashMap();
        Iterator instructorMembershipIt = tiiInstructorMemberships.iterator();

        MembershipDTO instructorMembership;
        UserDTO instructorDTO;
        while(instructorMembershipIt.hasNext()) {
           instructorMembership = (MembershipDTO)instructorMembershipIt.next();
            instructorDTO = this.tiiUserService.readByElvedorId(instructorMembership.getUserId());
            // Users that come back without a Elvedor id are not counted as enrolled instructors.
            if(null != instructorDTO.getElvedorId()) {
                // Records the class-to-membership link on the user DTO so callers can reach the
                // membership id from the returned user.
                instructorDTO.addMembership(classDTO.getElvedorId(), instructorMembership.getMembershipId());
                // If two instructor memberships resolve to users with the same email, put
                // overwrites, and the later one stays in the map.
                tiiInstructors.put(instructorDTO.getEmail(), instructorDTO);
            }
        }

        return tiiInstructors;
    }

    /**
     * Fails as a whole, wrapped in a plain Exception, only if the membership list cannot be
     * loaded. A user that fails to load on its own is logged and left out.
     */
    protected HashMap<String, String> getNonTiiEnrolledUsersByBbRolesList(Course course, HashMap<String, UserDTO> enrolledUserDTOList, List<CourseMembership.Role> roles) throws Exception {
        try {
            HashMap<String, String> nonEnrolledBbUser = new HashMap();
            ArrayList<CourseMembership> memberships = new ArrayList(CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRoles(course.getId(), roles));

            for (CourseMembership bbMembership : memberships) {
                try {

                    // Loads users one at a time, so each membership costs one database read.
                    User bbUser = UserDbLoader.Default.getInstance().loadById(bbMembership.getUserId());
                    // Elvedor enrollment is decided by email match only. The result maps batch
                    // UID to "given family" display name.
                    if(!enrolledUserDTOList.containsKey(bbUser.getEmailAddress())) {
                        nonEnrolledBbUser.put(bbUser.getBatchUid(), bbUser.getGivenName() + " " + bbUser.getFamilyName());
                    }
                } catch (PersistenceException e) {
                    logger.warn("Failed to load membership: Error: [{}].", e.getMessage(), e);
                }
            }

            return nonEnrolledBbUser;
        } catch (PersistenceException e) {
            throw new Exception("Failed to read Non-Enrolled Instructors for course: " + course.getId() + " - Error: " + e.getMessage(), e);
        }
    }

    /**
     * Public entry point for the inherited getPersistedMembership, for callers outside this class.
     */
    public MembershipDTO persistMembership(ClassDTO classDTO, UserDTO userDTO, String locale, Boolean instructor) throws Exception {
        return this.getPersistedMembership(classDTO, userDTO, locale, instructor);
    }
    
    /**
     * The instructor flag picks both the Elvedor role filter and the Blackboard role set, so
     * instructors and learners are never mixed in one result.
     */
    public Collection<EnrollmentDTO> getEnrollments(ArrayList<Integer> membershipIds, Course course, Boolean instructor) throws TiiException {
        ArrayList<EnrollmentDTO> elvedorEnrollments = new  ArrayList<EnrollmentDTO>();
        // Elvedor is only queried when there are membership ids. Blackboard enrollments below are
        // always loaded, so a class with no Elvedor memberships still lists its Blackboard users.
        if (membershipIds != null && !membershipIds.isEmpty()) {
            if (instructor) {
                elvedorEnrollments = getInstructorElvedorEnrollments(membershipIds);
            } else {
                elvedorEnrollments = getLearnerElvedorEnrollments(membershipIds);
            }
        }
        
        ArrayList<EnrollmentDTO> blackboardEnrollments;
        if (instructor) {
            blackboardEnrollments = getBlackboardInstructorEnrollments(course);
        } else  {
            blackboardEnrollments = getBlackboardLearnerEnrollments(course);
        }
        
        // Entries are keyed by email, and the merge keeps the first value. Elvedor entries are
        // streamed before Blackboard ones, so when both sides share an email the Elvedor record
        // (with membership and Elvedor ids) wins and the Blackboard duplicate is dropped. The
        // result is the map's values view, so its order is not the input order.
        return Stream.concat(elvedorEnrollments.stream(), blackboardEnrollments.stream()).collect(Collectors.toMap( (a) -> {
            return a.getEmail();
        }, (a) -> {
            return a; }, (k1, k2) -> k1)).values();
    }
    
    /**
     * Any failure from the role read or the user reads is wrapped in TiiException, keeping the
     * cause.
     */
    public ArrayList<EnrollmentDTO> getInstructorElvedorEnrollments(ArrayList<Integer> membershipIds) throws TiiException {
        try {
            // The "Instructor" role name and the value 200 are passed unchanged to
            // readMembershipsByRole.
            ArrayList<MembershipDTO> instructorMemberships = tiiMembershipService.readMembershipsByRole(membershipIds, "Instructor", 200);
            return getElvedorEnrollmentsList(instructorMemberships);
        } catch (Exception e) {
            throw new TiiException("error: " + e.getMessage(), e);
        }
    }
    
    public ArrayList<EnrollmentDTO> getLearnerElvedorEnrollments(ArrayList<Integer> membershipIds) throws TiiException {
        try {
            // Same as the instructor variant, but it filters on the "Learner" role.
            ArrayList<MembershipDTO> learnerMemberships = tiiMembershipService.readMembershipsByRole(membershipIds, "Learner", 200);
            return getElvedorEnrollmentsList(learnerMemberships);
        } catch (Exception e) {
            throw new TiiException("error: " + e.getMessage(), e);
        }
    }
    
    private ArrayList<EnrollmentDTO> getElvedorEnrollmentsList(ArrayList<MembershipDTO> memberships) {
        ArrayList<EnrollmentDTO> enrollmentDTOS = new ArrayList<>();
        if (memberships.isEmpty()) {
            return enrollmentDTOS;
        }
        // User ids are gathered in membership order for one batched user read, not one read per
        // membership.
        Integer[] elvedorIds = memberships.stream().map(MembershipDTO::getUserId).toArray(Integer[]::new);
        List<UserDTO> userDTOs = tiiUserService.readUsersByElvedorId(elvedorIds);
        // The lookup is keyed by Elvedor user id. If two returned users share an id, the first
        // one is kept.
        HashMap<Integer, UserDTO> users = userDTOs.stream()
                .collect(Collectors.toMap(UserDTO::getElvedorId, Function.identity(), (oldVal, newVal) -> oldVal, HashMap::new));
        
        for (MembershipDTO membership : memberships) {
            UserDTO userDTO = users.get(membership.getUserId());
            // Memberships whose user was not returned, or has no Elvedor id, are skipped rather
            // than failing the whole list.
            if (userDTO == null || userDTO.getElvedorId() == null) {
                continue;
            }
            EnrollmentDTO enrollmentDTO = new EnrollmentDTO();
            enrollmentDTO.setFirstName(userDTO.getFirstname());
            enrollmentDTO.setLastName(userDTO.getLastname());
            enrollmentDTO.setEmail(userDTO.getEmail());
            enrollmentDTO.setElvedorId(userDTO.getElvedorId());
            enrollmentDTO.setMembershipId(membership.getMembershipId());
            enrollmentDTO.setUserBatchId(userDTO.getBatchId());
            // This does one Blackboard user lookup per enrollment, using the Elvedor user's batch
            // id.
            User bbUser = BbDirectApp.COMMONUTIL.getBlackboardUser(userDTO.getBatchId());
            // Elvedor users with no Blackboard counterpart are dropped, because the row id must
            // come from the Blackboard user.
            if (bbUser == null) {
                continue;
            }
            // The row id is the Blackboard user's external id, the same form the Blackboard-side
            // entries use, so rows from both systems are keyed alike.
            enrollmentDTO.setDT_RowId(bbUser.getId().toExternalString());
            enrollmentDTOS.add(enrollmentDTO);
        }
        return enrollmentDTOS;
    }
    
    /**
     * Any loader failure becomes a TiiException, so getEnrollments reports both systems' failures
     * as one type.
     */
    public ArrayList<EnrollmentDTO> getBlackboardInstructorEnrollments(Course course) throws TiiException {
        
        ArrayList<CourseMembership.Role> roles = new ArrayList<>();
        roles.add(CourseMembership.Role.INSTRUCTOR);
        roles.add(CourseMembership.Role.GRADER);
        roles.add(CourseMembership.Role.COURSE_BUILDER);
        roles.add(CourseMembership.Role.TEACHING_ASSISTANT);
        try {
            ArrayList<CourseMembership> memberships = new ArrayList<>(CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRoles(course.getId(), roles));
            return getBlackboardEnrollmentsList(memberships);
        } catch (Exception e) {
            throw new TiiException("error: " + e.getMessage(), e);
        }
    }

    /**
     * Only the STUDENT role counts as a learner on the Blackboard side.
     */
    public ArrayList<EnrollmentDTO> getBlackboardLearnerEnrollments(Course course) throws TiiException {
        ArrayList<CourseMembership.Role> roles = new ArrayList<>();
        roles.add(CourseMembership.Role.STUDENT);
        
        try {
            ArrayList<CourseMembership> memberships = new ArrayList<CourseMembership>(CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRoles(course.getId(), roles));
            return getBlackboardEnrollmentsList(memberships);
        } catch (Exception e) {
            throw new TiiException("error: " + e.getMessage(), e);
        }
    }
    
    /**
     * Builds Blackboard-only entries that carry no Elvedor id or membership id. Unlike the Elvedor
     * entries, they set the user primary key.
     */
    private ArrayList<EnrollmentDTO> getBlackboardEnrollmentsList(ArrayList<CourseMembership> memberships) {
        ArrayList<EnrollmentDTO> enrollmentDTOS = new ArrayList<>();
        
        for (CourseMembership membership : memberships) {
            try {
                User user = UserDbLoader.Default.getInstance().loadById(membership.getUserId());
                EnrollmentDTO enrollmentDTO = new EnrollmentDTO();
                enrollmentDTO.setFirstName(user.getGivenName());
                enrollmentDTO.setLastName(user.getFamilyName());
                enrollmentDTO.setEmail(user.getEmailAddress());
                enrollmentDTO.setUserBatchId(user.getBatchUid());
                enrollmentDTO.setUserPkId(user.getId().toExternalString());
                enrollmentDTO.setDT_RowId(user.getId().toExternalString());
                enrollmentDTOS.add(enrollmentDTO);
            } catch (Exception e) {
                logger.warn("Failed to load membership with Error: [{}].", e.getMessage(), e);
            }
        }
        return enrollmentDTOS;
    }
}

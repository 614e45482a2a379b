/*
 * Holds the role checks shared by the authorisation services: static methods read the platform
 * session, or load the user, course and course membership, then decide authentication, sysadmin,
 * instructor or student status. Null arguments and caught failures give false, with failures
 * logged as warnings, so callers see a failed lookup as denied access. The String overloads turn
 * primary key strings into Ids, load the records and pass them to the User/Course overloads. The
 * protected final instance wrappers let subclasses call the same checks.
 */
package com.dorratro.bbdirect.mvc.auth;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.course.CourseDbLoader;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.session.BbSession;
import blackboard.platform.session.BbSessionManagerService;
import blackboard.platform.session.BbSessionManagerServiceFactory;

import com.dorratro.bbdirect.app.BbDirectApp;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseDirect25Auth {

	private static final Logger logger = LoggerFactory.getLogger(BaseDirect25Auth.class);	

	/**
	 * Any exception from the session manager, the session lookup or the status call, including one
	 * from a null session, is logged and leaves the result false.
	 */
	public static final boolean isAuthenticated(HttpServletRequest request) {

		boolean isAuthenticated = false;
		try {

			BbSessionManagerService bbSessionManagerService = BbSessionManagerServiceFactory.getInstance();
			BbSession bbSession = bbSessionManagerService.getSession(request);
			isAuthenticated = bbSession.isAuthenticated();

		} catch (Exception ex) {

			logger.warn("Failed to determine user authentication status.", ex);
		}

		return isAuthenticated;
	}
	
	public static final boolean isSysAdmin(String userPkId) {

		try {
			
			// A PersistenceException is logged and yields false; a null loaded user also yields
			// false through the User overload.
			return isSysAdmin(UserDbLoader.Default.getInstance().loadById(Id.generateId(User.DATA_TYPE, userPkId)));
			
		} catch (PersistenceException pe) {
			
			logger.warn("Failed to identify if user has Administrator Rights.", pe);
		}

		return false;
	}
	
	public static final boolean isSysAdmin(User user) {

		boolean userIsSysAdmin = false;
		// A null user is never an admin; otherwise the decision is left to the application's
		// shared utility.
		if(user!=null) {
			userIsSysAdmin =  BbDirectApp.COMMONUTIL.hasAdminRights(user);
		}
		
		return userIsSysAdmin;
	}

	public static final boolean isInstructor(String userPkId, String coursePkId) {

		try {
			// Both records are loaded before the check; a PersistenceException from either load is
			// logged and yields false.
			return isInstructor(UserDbLoader.Default.getInstance().loadById(Id.generateId(User.DATA_TYPE, userPkId)), CourseDbLoader.Default.getInstance().loadById(Id.generateId(Course.DATA_TYPE, coursePkId)));
			
		} catch (PersistenceException pe) {
			
			logger.warn("Failed to identify if user is instructor on course.", pe);
		}

		return false;
	}

	public static final boolean isInstructor(User user, Course course) {

		boolean isUserInstructor = false;
		CourseMembership enrollment = null;

		try {

			// A null user or course returns false before any membership lookup.
			if(user==null || course==null) {

				return isUserInstructor;
			}

			enrollment = CourseMembershipDbLoader.Default.getInstance().loadByCourseAndUserId(course.getId(), user.getId());

			// Three conditions must all hold: a membership exists, it is available, and its role
			// is not STUDENT. Then any one of four roles or four content or gradebook entitlements
			// grants instructor status, so a membership with another role but
			// course.content.MODIFY counts, while an unavailable INSTRUCTOR membership does not.
			if(enrollment!=null) {			//Is Not Null

				if(enrollment.getIsAvailable()) {			//Enrollment Status is Available

					if(enrollment.getRole() != CourseMembership.Role.STUDENT) { 			//Enrollment Role is not Student 

						if(enrollment.getRole() == CourseMembership.Role.INSTRUCTOR 

								|| enrollment.getRole() == CourseMembership.Role.COURSE_BUILDER
								|| enrollment.getRole() == CourseMembership.Role.TEACHING_ASSISTANT
								|| enrollment.getRole() == CourseMembership.Role.GRADER 

								|| SecurityUtil.userHasEntitlement(user, enrollment, new Entitlement("course.content.CREATE"))
								|| SecurityUtil.userHasEntitlement(user, enrollment, new Entitlement("course.content.MODIFY"))
								|| SecurityUtil.userHasEntitlement(user, enrollment, new Entitlement("course.content.REMOVE"))
								|| SecurityUtil.userHasEntitlement(user, enrollment, new Entitlement("course.gradebook-item.MODIFY"))) {

							isUserInstructor = true;

						}
					} 
				}
			}
		}catch (Exception ex) { 

			// An exception from the membership load or an entitlement check is logged and leaves
			// the result false, since the flag is only set after the whole condition has been
			// evaluated.
			logger.warn("Failed to identify if user is instructor on course.", ex);

		}

		return isUserInstructor;
	}

	public static final boolean isStudent(String userPkId, String coursePkId) {

		try {
			return isStudent(UserDbLoader.Default.getInstance().loadById(Id.generateId(User.DATA_TYPE, userPkId)), CourseDbLoader.Default.getInstance().loadById(Id.generateId(Course.DATA_TYPE, coursePkId)));
			
		} catch (PersistenceException pe) {
			
			logger.warn("Failed identify if user is student on course", pe);
		}

		return false;
	}

	public static final boolean isStudent(User user, Course course) {

		boolean isUserStudent = false;
		CourseMembership enrollment = null;

		try {

			// Null user or course skips the lookup and returns false.
			if(user!=null && course!=null) {

				enrollment = CourseMembershipDbLoader.Default.getInstance().loadByCourseAndUserId(course.getId(), user.getId()); 

				if(enrollment!=null) {
					
					if(enrollment.getIsAvailable()) {

						// Only available STUDENT or GUEST memberships count; any other role, such
						// as INSTRUCTOR, returns false.
						if(enrollment.getRole() == CourseMembership.Role.STUDENT || enrollment.getRole() == CourseMembership.Role.GUEST) {

							isUserStudent =  true;
						}
					}
				}
			}

		}catch (Exception ex) { 

			logger.warn("Failed identify if user is student on course", ex);

		}
		
		return isUserStudent;
	}

	/*
	 * Instance wrappers around the static checks.
	 */
	protected final boolean isUserAuthenticated(HttpServletRequest request) {
		return isAuthenticated(request);
	}

	protected final boolean isUserSysAdmin(User user) {
		return isSysAdmin(user);
	}

	protected final boolean isUserInstructor(User user, Course course) {
		return isInstructor(user, course);
	}

	protected final boolean isUserStudent(User user, Course course) {
		return isStudent(user, course);
	}
}

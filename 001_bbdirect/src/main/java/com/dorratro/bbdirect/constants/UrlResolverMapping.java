/*
 * Collects request paths as public string constants, grouped by a role prefix such as admin/,
 * instructor/ or student/, plus two control/ paths ending in .jsp and two bare error names. Most
 * values have no leading slash, a few do, and one ends with a slash. As static final literals,
 * they are compiled into every class that reads them.
 */
package com.dorratro.bbdirect.constants;

/**
 * This class contains all the urls for the actions on buttons on views
 * 
 *
 */

public class UrlResolverMapping {
	
	/**
	 * Holds the same text as ViewResolverMapping.ADMIN_CONFIG, but the two constants are
	 * independent, so editing one leaves the other unchanged.
	 */
	public static final String ADMIN_CONFIG = "admin/config";
	public static final String INSTRUCTOR_EDITPART = "instructor/editPart";
	/**
	 * Extends the INSTRUCTOR_EDITPART path with /delete, so changing the edit path alone separates
	 * the two.
	 */
	public static final String INSTRUCTOR_DELETEPART = "instructor/editPart/delete";
	public static final String INSTRUCTOR_ASSIGNMENT = "instructor/assignment";
	/**
	 * The trailing slash means a value joined onto the end becomes the next path segment, e.g.
	 * adding 42 gives instructor/assignment/add/assign_id/42.
	 */
	public static final String INSTRUCTOR_ASSIGNMENT_ADD_PART = "instructor/assignment/add/assign_id/";
	public static final String INSTRUCTOR_ASSIGNMENT_MODIFY = "instructor/assignment/modify";
	public static final String INSTRUCTOR_ASSIGNMENT_DELETE = "instructor/assignment/delete";
	public static final String INSTRUCTOR_ASSIGNMENT_READ_RUBRICS = "instructor/assignment/rubrics";
	public static final String INSTRUCTOR_ASSIGNMENT_LAUNCH_RUBRIC_MANAGER = "instructor/assignment/rubric/launch";
	public static final String INSTRUCTOR_MODIFY_INSTRUCTORS = "instructor/modifyInstructors";
	public static final String INSTRUCTOR_MODIFY_INSTRUCTORS_UNLINK = "instructor/modifyInstructors/unlink";
	public static final String INSTRUCTOR_INBOX = "instructor/inbox";
	public static final String INSTRUCTOR_INBOX_READ_COMMENTS_FILES = "instructor/inbox/feedback/readCommentsFiles";
	public static final String INSTRUCTOR_INBOX_READ_INSTRUCTOR_COMMENTS = "instructor/inbox/feedback/readInstructorComments";
	public static final String INSTRUCTOR_INBOX_READ_STUDENT_COMMENTS = "instructor/inbox/feedback/readStudentComments";
	public static final String INSTRUCTOR_INBOX_SAVE_FEEDBACK_TO_STUDENT = "instructor/inbox/feedback/saveFeedbackToStudent";
	public static final String INSTRUCTOR_INBOX_SAVE_INSTRUCTOR_NOTES = "instructor/inbox/feedback/saveInstructorNotes";
	public static final String INSTRUCTOR_INBOX_SAVE_STUDENT_COMMENTS = "instructor/inbox/feedback/saveStudentComments";
	public static final String INSTRUCTOR_INBOX_REMOVE_FEEDBACK_FILE = "instructor/inbox/feedback/removeFeedbackFile";
	public static final String INSTRUCTOR_SUBMIT = "instructor/submit";
	public static final String INSTRUCTOR_SUBMIT_DELETE = "instructor/submit/delete";
	public static final String INSTRUCTOR_SUBMIT_HASSUBMITTED = "instructor/submit/hassubmitted";
	public static final String INSTRUCTOR_SUBMIT_PRECHECK = "instructor/submit/precheck";
	public static final String INSTRUCTOR_SUBMIT_EULA_LAUNCH = "instructor/submit/eulalaunch";
	/**
	 * Its name has no SUBMIT, yet the path sits under instructor/submit next to
	 * INSTRUCTOR_SUBMIT_EULA_LAUNCH; STUDENT_EULACALLBACK follows the same layout under
	 * student/submit.
	 */
	public static final String INSTRUCTOR_EULACALLBACK = "instructor/submit/eulacallback";
	public static final String INSTRUCTOR_HELPDESK = "instructor/helpdesk";
	/**
	 * This entry and INSTRUCTOR_HELPDESK_SOLUTION start with a slash, as does
	 * INSTRUCTOR_ASSIGNMENT_LIST_DELETE below. Joining any of them onto a base that already ends
	 * in a slash gives a double slash, so check how callers join paths before changing either
	 * form.
	 */
	public static final String INSTRUCTOR_HELPDESK_SUBCATEGORY = "/instructor/helpdesk/subcategory";
	public static final String INSTRUCTOR_HELPDESK_SOLUTION = "/instructor/helpdesk/solution";
	public static final String STUDENT_SUBMIT = "student/submit";
	public static final String STUDENT_SUBMIT_HASSUBMITTED = "student/submit/hassubmitted";
	public static final String STUDENT_SUBMIT_PRECHECK = "student/submit/precheck";
	public static final String STUDENT_SUBMIT_EULA_LAUNCH = "student/submit/eulalaunch";
	public static final String STUDENT_EULACALLBACK = "student/submit/eulacallback";
	public static final String INSTRUCTOR_ASSIGNMENT_LIST = "instructor/assignmentsList";
	public static final String INSTRUCTOR_ASSIGNMENT_LIST_DELETE = "/instructor/assignmentsList/delete";
	public static final String INSTRUCTOR_MANAGE_ENROLLMENTS = "instructor/enrollments";
	public static final String STUDENT_INBOX = "student/inbox";
	public static final String STUDENT_INBOX_READ_STUDENT_COMMENTS = "student/inbox/feedback/readStudentComments";
	public static final String STUDENT_INBOX_SAVE_STUDENT_COMMENTS = "student/inbox/feedback/saveStudentComments";
	public static final String STUDENT_INBOX_READ_COMMENTS_FILES = "student/inbox/feedback/readCommentsFiles";
	public static final String STUDENT_INBOX_REMOVE_FEEDBACK_FILE = "student/inbox/feedback/removeFeedbackFile";
	public static final String STUDENT_INBOX_LAUNCH_RUBRIC_VIEWER = "student/inbox/rubric/launch";
	/**
	 * The two legacy entries use a control/ prefix and a .jsp ending instead of a role prefix.
	 */
	public static final String LEGACY_VIEW_ASSIGNMENT_LINK = "control/view.jsp";
	public static final String LEGACY_GRADECENTER_INBOX_LINK = "control/gradeCentreInbox.jsp";
	/**
	 * LEGACY_ERROR and COMMON_ERROR are single names with no slash at all.
	 */
	public static final String LEGACY_ERROR = "legacyError";
	public static final String COMMON_ERROR = "commonError";
	
}

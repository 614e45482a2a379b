/*
 * Lists view names as string constants, parallel to the request paths in UrlResolverMapping. The
 * values mix bare and leading-slash forms, e.g. admin/config beside /common/error.
 */
package com.dorratro.bbdirect.constants;

/**
 * This class contains all the urls for view page to be displayed
 * 
 *
 */

public class ViewResolverMapping {
	
	public static final String ADMIN_CONFIG = "admin/config";
	public static final String INSTRUCTOR_EDITPART = "instructor/editPart/editPart";
	public static final String INSTRUCTOR_ASSIGNMENT = "/instructor/assignment/createAssignment";
	public static final String INSTRUCTOR_ASSIGNMENT_MODIFY = "/instructor/assignment/modifyAssignment";
	public static final String INSTRUCTOR_MODIFY_INSTRUCTORS = "/instructor/instructors/modifyInstructors";
	public static final String INSTRUCTOR_INBOX_MVC = "/instructor/inbox/inbox";
	/**
	 * Holds the same value as INSTRUCTOR_EDITPART, so both name the same view; they are separate
	 * constants and must be changed together to stay equal.
	 */
	public static final String INSTRUCTOR_EDITPART_NEW = "instructor/editPart/editPart";
	public static final String INSTRUCTOR_PART_DELETED = "instructor/editPart/partDeleted";
	public static final String INSTRUCTOR_SUBMIT = "/instructor/submit/submit";
	public static final String INSTRUCTOR_SUBMIT_EULACALLBACK= "/instructor/submit/eulacallback";
	public static final String INSTRUCTOR_HELPDESK = "/instructor/helpdesk/helpdesk";
	public static final String INSTRUCTOR_ASSIGNMENT_LIST = "/instructor/assignment/list";
	public static final String INSTRUCTOR_MANAGE_ENROLLMENTS = "/instructor/enrollments/manage";
	public static final String STUDENT_SUBMIT = "/student/submit/submit";
	public static final String STUDENT_SUBMIT_EULACALLBACK = "/student/submit/eulacallback";
	public static final String STUDENT_INBOX = "/student/inbox/inbox";
	public static final String COMMON_ERROR = "/common/error";
	
}

/*
 * Gathers column names as public static final String constants so that queries and row readers
 * share one spelling of each name. Every value here is a distinct lower-case string. Each is a
 * compile-time constant, so the compiler copies its value into the classes that use it, and a
 * changed value reaches them only after they are recompiled.
 */
package com.dorratro.bbdirect.constants;

/**
 * This class contains all db columns to avoid hardcoding of db columns
 * 
 *
 */

public class DbColumns {
	
	/**
	 * ID, PKID, COURSE_PKID and the other id names that follow are separate strings; the compiler
	 * cannot check that the one chosen exists in the table being queried, so a wrong choice shows
	 * up only when the statement runs.
	 */
	public static final String ID = "id";
	public static final String INSTRUCTOR = "instructor";
	public static final String PKID = "pkid";
	public static final String COURSE_PKID = "course_pkid";
	public static final String BATCH_ID = "batch_id";
	public static final String COURSE_BATCH_ID = "course_batch_id";
	public static final String OWNER_ID = "owner_id";
	public static final String ELVEDOR_CTL = "elvedor_ctl";
	public static final String ELVEDOR_ID = "elvedor_id";
	public static final String DATE_END = "date_end";
	public static final String FIRSTNAME = "firstname";
	public static final String LASTNAME = "lastname";
	public static final String EMAIL = "email";
	public static final String SUBMISSION_TYPE = "submission_type";
	public static final String TITLE = "title";
	public static final String OVERALL_GRADE = "overall_grade";
	public static final String ANONFNAME = "anonfname";
	public static final String ANONSNAME = "anonsname";
	public static final String NUM_PARTS = "num_parts";
	public static final String ALLOW_LATE = "allow_late";
	public static final String DESCRIPTION = "description";
	/**
	 * TIME_CREATED uses a time_ prefix while the other timestamps in this class use date_, as
	 * DATE_START and DATE_SUBMITTED do, so match the exact string rather than the pattern.
	 */
	public static final String TIME_CREATED = "time_created";
	public static final String STUDENTS_VIEW_REPORTS = "students_view_reports";
	public static final String GRADEMARK = "grademark";
	public static final String GRADE_DISPLAY = "grade_display";
	public static final String AUTO_REFRESH = "auto_refresh";
	public static final String SHOW_NONSUBMISSION = "show_nonsubmission";
	public static final String REPORT_GEN_SPEED = "report_gen_speed";
	public static final String PAPER_REPOSITORY = "paper_repository";
	public static final String CHECK_INTERNET = "check_internet";
	public static final String CHECK_JOURNALS = "check_journals";
	public static final String CHECK_STORED_PAPERS = "check_stored_papers";
	public static final String ANONYMOUS = "anonymous";
	public static final String BB_CONTENT_ID = "bb_content_id";
	public static final String BB_LINEITEM_ID = "bb_lineitem_id";
	public static final String EXCLUDE_BIBLIO = "exclude_biblio";
	public static final String EXCLUDE_QUOTED = "exclude_quoted";
	public static final String SMALL_EXCLUDE_TYPE = "small_exclude_type";
	public static final String SMALL_EXCLUDE_VALUE = "small_exclude_value";
	public static final String GRADE_REVEAL_METHOD = "grade_reveal_method";
	public static final String ERATER = "erater";
	public static final String ERATER_HANDBOOK = "erater_handbook";
	public static final String ERATER_SPELLING_DICTIONARY = "erater_spelling_dictionary";
	public static final String ERATER_CATEGORY_SPELLING = "erater_category_spelling";
	public static final String ERATER_CATEGORY_GRAMMAR = "erater_category_grammar";
	public static final String ERATER_CATEGORY_USAGE = "erater_category_usage";
	public static final String ERATER_CATEGORY_MECHANICS = "erater_category_mechanics";
	public static final String ERATER_CATEGORY_STYLE = "erater_category_style";
	public static final String TRANSLATED_MATCHING = "translated_matching";
	public static final String NAME = "name";
	public static final String DATE_START = "date_start";
	public static final String DATE_DUE = "date_due";
	public static final String DATE_POST = "date_post";
	public static final String MAX_MARKS = "max_marks";
	public static final String ACCOUNT_ID = "account_id";
	public static final String SECRET_KEY = "secret_key";
	public static final String API_URL = "api_url";
	public static final String DISCLAIMER = "disclaimer";
	public static final String LOGGING = "logging";
	public static final String LANGUAGE = "language";
	public static final String EMAIL_NOTIFICATION = "email_notification";
	public static final String PROXY_URL = "proxy_url";
	public static final String PROXY_PORT = "proxy_port";
	public static final String PROXY_USERNAME = "proxy_username";
	public static final String PROXY_PASSWORD = "proxy_password";
	public static final String INSTITUTIONAL_REPOSITORY = "institutional_repository";
	/**
	 * The Java name reads RESUSE while the value is reuse_option, so searching the code for the
	 * column text will not find this constant by its name.
	 */
	public static final String RESUSE_OPTION = "reuse_option";
	public static final String STORE_SUBMISSIONS = "store_submissions";
	public static final String CONTINUOUS = "continuous";
	public static final String PSEUDO = "pseudo";
	public static final String USER_BATCH_ID = "user_batch_id";
	/**
	 * The part columns below are separate from the assignment-level TITLE, ELVEDOR_ID and date
	 * columns above.
	 */
	public static final String PART_ID = "part_id";
	/**
	 * A result row that carries both assignment and part values can hold title and part_title side
	 * by side, because none of the part strings reuses an unprefixed name.
	 */
	public static final String PART_TITLE = "part_title";
	public static final String PART_ELVEDOR_ID = "part_elvedor_id";
	public static final String IMAGED = "imaged";
	public static final String FILE_NAME = "file_name";
	public static final String PAPER_ID = "paper_id";
	public static final String SIMILARITY_SCORE = "similarity_score";
	/**
	 * GRADE (grade) and OVERALL_GRADE (overall_grade) are different column names, so each value
	 * must be read through its own constant.
	 */
	public static final String GRADE = "grade";
	public static final String DATE_SUBMITTED = "date_submitted";
	public static final String PAPER_MARKED = "paper_marked";
	public static final String STUDENT_VIEWED_GM = "student_viewed_gm";
	public static final String STUDENT_VIEWED_GM_TIME = "student_viewed_gm_time";
	/**
	 * Differs from TRANSLATED_MATCHING only in its ending, translated_match against
	 * translated_matching, so pick the one the target table actually uses.
	 */
	public static final String TRANSLATED_MATCH = "translated_match";
	public static final String TYPE = "type";
	public static final String DATE_TIME = "date_time";
	public static final String FID = "fid";
	public static final String FCMD = "fcmd";
	public static final String RCODE = "rcode";
	public static final String STATUS = "status";
	public static final String ACTION = "action";
	public static final String DATA = "data";
	public static final String IGNORE_ELVEDOR_GRADES = "ignore_elvedor_grades";
	public static final String TURNITINTOOL_ID = "turnitintool_id";
	/**
	 * The name and the value differ in form here: ID_COUNT is idcount with no underscore, and
	 * below AVERAGE_GRADE is avggrade and SUBMISSION_ROW_ID is submissionsrowid. None of these
	 * values can be derived by lower-casing the constant name, so copy the string exactly as
	 * written.
	 */
	public static final String ID_COUNT = "idcount";
	public static final String DOMAIN = "domain";
	public static final String SALT = "salt";
	public static final String AVERAGE_GRADE = "avggrade";
	public static final String SUBMISSION_ROW_ID = "submissionsrowid";
	public static final String INBOX_DENSITY = "inbox_density";
	public static final String ACCEPTED_AGREEMENT = "accepted_agreement";
	public static final String NON_SUBMITTED_USERS = "non_submitted_users";
	public static final String GROUP_ID = "group_id";
	public static final String RUBRIC_ID = "rubric_id";
	public static final String CLASS_ID = "class_id";
	public static final String USER_ID = "user_id";
	public static final String MEMBERSHIP_ID = "membership_id";
	public static final String SCHEMA_ID = "schema_id";
	public static final String PRESERVE_DATES_RECYCLE = "preserve_dates_recycle";
	public static final String PEERMARK = "peermark";
	public static final String REMOTE_SUBMISSIONS = "remote_submissions";
	public static final String DEBUG_TYPE = "debug_type";
	/**
	 * The value is the bare column name hash; the SUBMISSION prefix exists only in the Java name.
	 */
	public static final String SUBMISSION_HASH = "hash";
	/**
	 * SUBMISSIONS_AUTO_REFRESH and AUTO_REFRESH are different strings, submissions_auto_refresh
	 * against auto_refresh, so setting one column leaves the other unchanged.
	 */
	public static final String SUBMISSIONS_AUTO_REFRESH = "submissions_auto_refresh";;	
	
}

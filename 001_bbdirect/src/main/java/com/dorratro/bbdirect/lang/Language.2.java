package com.dorratro.bbdirect.lang;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binds this class as the root element named language, the default name being the class name
 * with its first letter lower-cased. JAXB also needs a no-argument constructor. None is declared
 * here, so the implicit one serves; adding any constructor with parameters means an explicit
 * no-argument one must be added as well.
 */
@XmlRootElement
public class Language {
 
    /**
     * Every text starts as an empty string rather than null. A getter for a key that was never
     * filled returns blank text, so concatenating or rendering it never produces the word null or
     * a NullPointerException.
     */
    private String account_id = "";
    private String account_settings_header = "";
    private String add_instructor = "";
    private String advanced_options = "";
    private String aid_hint = "";
    private String all_parts_expired = "";
    private String all_parts_submitted_to_allow_resubmission = "";
    private String all_parts_submitted_to_no_resubmission = "";
    private String allow_late = "";
    private String already_submitted = "";
    private String anonymous = "";
    private String anonymous_hint = "";
    private String anonymous_tip = "";
    private String any_type = "";
    private String api_url = "";
    private String api_url_hint = "";
    private String assignment_active = "";
    private String assignment_description = "";
    private String assignment_details = "";
    private String assignment_ended = "";
    private String assignment_information = "";
    private String assignment_name = "";
    private String assignment_not_started = "";
    private String assignment_owner = "";
    private String assignment_status = "";
    private String assignment_status_tip = "";
    private String assignment_successfully_updated = "";
    private String assignment_summary = "";
    private String auto_refresh = "";
    private String auto_refresh_grades = "";
    private String auto_refresh_tip = "";
    private String back_link = "";
    private String blackboard_file_upload_failure = "";
    private String blackboard_text_upload_failure = "";
    private String blank_api_url = "";
    private String blank_description = "";
    private String blank_secret_key = "";
    private String blank_submission_title = "";
    private String changing_owner = "";
    private String check_institution_tip = "";
    private String check_internet = "";
    private String check_internet_tip = "";
    private String check_journals = "";
    private String check_journals_tip = "";
    private String check_student_papers = "";
    private String check_student_papers_tip = "";
    private String confirm_delete = "";
    private String confirm_delete_part = "";
    private String connection_successful = "";
    private String connection_unsuccessful = "";
    private String content_item_link = "";
    private String continuous = "";
    private String continuous_submissions = "";
    private String country_code = "";
    private String create_button = "";
    private String ctrl_panel_link = "";
    /**
     * This is also the date part of getDateTime_format, which appends a fixed time pattern to it.
     * If a time pattern were stored here as well, the time would appear twice in the combined
     * format.
     */
    private String date_format = "";
    private String date_format_tip = "";
    private String date_submitted = "";
    private String db_update_failed = "";
    private String db_update_successful = "";
    private String db_viewer_hint = "";
    private String db_viewer_link = "";
    private String default_notice = "";
    private String delete_part = "";
    private String delete_part_from_modify = "";
    private String delete_part_tooltip = "";
    private String delete_single_part = "";
    private String delete_submission = "";
    private String display_fraction = "";
    private String display_percentage = "";
    private String do_not_exclude = "";
    private String do_not_navigate_away = "";
    private String download_submission = "";
    private String download_submissions = "";
    private String due_date = "";
    private String due_date_tr = "";
    private String due_date_after = "";
    private String duplicate_email = "";
    private String duplicate_email_tutor = "";
    private String edit_grade = "";
    private String edit_part = "";
    private String edit_part_tooltip = "";
    private String email_notification = "";
    private String email_notification_hint = "";
    private String empty_folder = "";
    private String enable_anonymous = "";
    private String enable_grademark = "";
    private String enable_institution = "";
    private String enable_institution_hint = "";
    private String enable_logging = "";
    private String enroll_all_students = "";
    private String enroll_all_users = "";
    private String enroll_all_warning = "";
    private String enrolled_instructors = "";
    private String enrollment_failed = "";
    private String enter_valid_number = "";
    private String error_addding_assignment = "";
    private String error_changing_owner = "";
    private String error_code = "";
    private String error_joining_class = "";
    private String error_message = "";
    private String error_page_title = "";
    private String error_revealing_student = "";
    private String error_submitting_paper = "";
    private String error_synchronising = "";
    private String error_updating_assignment = "";
    private String error_updating_db = "";
    private String error_updating_part = "";
    private String exclude_between_percentage = "";
    private String exclude_between_words = "";
    private String exclude_biblio = "";
    private String exclude_biblio_tip = "";
    private String exclude_by = "";
    private String exclude_by_percentage = "";
    private String exclude_by_word = "";
    private String exclude_matches_tip = "";
    private String exclude_quoted = "";
    private String exclude_quoted_tip = "";
    private String export = "";
    private String export_grades = "";
    private String export_original = "";
    private String export_pdf = "";
    private String feedback_to_user = "";
    private String file = "";
    private String file_delete_failure = "";
    private String file_deleted = "";
    private String file_to_submit = "";
    private String file_upload = "";
    private String files_hint = "";
    private String files_link = "";
    private String fill_both_fields = "";
    private String generate_reports_continuous = "";
    private String generate_reports_due_date = "";
    private String generate_reports_final = "";
    private String generate_reports_overwrite = "";
    private String grade_tr = "";
    private String grade = "";
    private String grade_display = "";
    private String grade_format = "";
    private String grade_format_tip = "";
    private String grade_out_of_tip = "";
    private String grade_reveal_method = "";
    private String grade_reveal_method_tip = "";
    private String grade_successfully_updated = "";
    private String grade_update_failed = "";
    private String grademark = "";
    private String grademark_hint = "";
    private String grademark_tip = "";
    private String help_hint = "";

	/**
	 * Each getter name is its field name with the first letter upper-cased, so the JavaBeans
	 * property name comes out identical to the field name (getAccount_id gives account_id).
	 * Anything that looks these texts up by property name relies on that match, so renaming a
	 * field or its getter on one side alone breaks the lookup.
	 */
	public String getAccount_id() {
		return account_id;
	}
	public String getAccount_settings_header() {
		return account_settings_header;
	}
	public String getAdd_instructor() {
		return add_instructor;
	}
	public String getAdvanced_options() {
		return advanced_options;
	}
	public String getAid_hint() {
		return aid_hint;
	}
	public String getAll_parts_expired() {
		return all_parts_expired;
	}
	public String getAll_parts_submitted_to_allow_resubmission() {
		return all_parts_submitted_to_allow_resubmission;
	}
	public String getAll_parts_submitted_to_no_resubmission() {
		return all_parts_submitted_to_no_resubmission;
	}
	public String getAllow_late() {
		return allow_late;
	}
	public String getAlready_submitted() {
		return already_submitted;
	}
	public String getAnonymous() {
		return anonymous;
	}
	public String getAnonymous_hint() {
		return anonymous_hint;
	}
	public String getAnonymous_tip() {
		return anonymous_tip;
	}
	public String getAny_type() {
		return any_type;
	}
	public String getApi_url() {
		return api_url;
	}
	public String getApi_url_hint() {
		return api_url_hint;
	}
	public String getAssignment_active() {
		return assignment_active;
	}
	public String getAssignment_description() {
		return assignment_description;
	}
	public String getAssignment_details() {
		return assignment_details;
	}
	public String getAssignment_ended() {
		return assignment_ended;
	}
	public String getAssignment_information() {
		return assignment_information;
	}
	public String getAssignment_name() {
		return assignment_name;
	}
	public String getAssignment_not_started() {
		return assignment_not_started;
	}
	public String getAssignment_owner() {
		return assignment_owner;
	}
	public String getAssignment_status() {
		return assignment_status;
	}
	public String getAssignment_status_tip() {
		return assignment_status_tip;
	}
	public String getAssignment_successfully_updated() {
		return assignment_successfully_updated;
	}
	public String getAssignment_summary() {
		return assignment_summary;
	}
	public String getAuto_refresh() {
		return auto_refresh;
	}
	public String getAuto_refresh_grades() {
		return auto_refresh_grades;
	}
	public String getAuto_refresh_tip() {
		return auto_refresh_tip;
	}
	public String getBack_link() {
		return back_link;
	}
	public String getBlackboard_file_upload_failure() {
		return blackboard_file_upload_failure;
	}
	public String getBlackboard_text_upload_failure() {
		return blackboard_text_upload_failure;
	}
	public String getBlank_api_url() {
		return blank_api_url;
	}
	public String getBlank_description() {
		return blank_description;
	}
	public String getBlank_secret_key() {
		return blank_secret_key;
	}
	public String getBlank_submission_title() {
		return blank_submission_title;
	}
	public String getChanging_owner() {
		return changing_owner;
	}
	public String getCheck_institution_tip() {
		return check_institution_tip;
	}
	public String getCheck_internet() {
		return check_internet;
	}
	public String getCheck_internet_tip() {
		return check_internet_tip;
	}
	public String getCheck_journals() {
		return check_journals;
	}
	public String getCheck_journals_tip() {
		return check_journals_tip;
	}
	public String getCheck_student_papers() {
		return check_student_papers;
	}
	public String getCheck_student_papers_tip() {
		return check_student_papers_tip;
	}
	public String getConfirm_delete() {
		return confirm_delete;
	}
	public String getConfirm_delete_part() {
		return confirm_delete_part;
	}
	public String getConnection_successful() {
		return connection_successful;
	}
	public String getConnection_unsuccessful() {
		return connection_unsuccessful;
	}
	public String getContent_item_link() {
		return content_item_link;
	}
	public String getContinuous() {
		return continuous;
	}
	public String getContinuous_submissions() {
		return continuous_submissions;
	}
	public String getCountry_code() {
		return country_code;
	}
	public String getCreate_button() {
		return create_button;
	}
	public String getCtrl_panel_link() {
		return ctrl_panel_link;
	}
	public String getDate_format() {
		return date_format;
	}
	/**
	 * This has no field of its own and is rebuilt from date_format on every call, so it always
	 * follows the current date format. HH is the 24-hour hour in java.text date patterns. For
	 * example, date_format dd/MM/yyyy gives dd/MM/yyyy HH:mm:ss. While date_format is still at its
	 * initial empty value, the result begins with a space. As a getter it also forms a bean
	 * property named dateTime_format.
	 */
	public String getDateTime_format() {
		return date_format + " " + "HH:mm:ss";
	}
	public String getDate_format_tip() {
		return date_format_tip;
	}
	public String getDate_submitted() {
		return date_submitted;
	}
	public String getDb_update_failed() {
		return db_update_failed;
	}
	public String getDb_update_successful() {
		return db_update_successful;
	}
	public String getDb_viewer_hint() {
		return db_viewer_hint;
	}
	public String getDb_viewer_link() {
		return db_viewer_link;
	}
	public String getDefault_notice() {
		return default_notice;
	}
	public String getDelete_part() {
		return delete_part;
	}
	public String getDelete_part_from_modify() {
		return delete_part_from_modify;
	}
	public String getDelete_part_tooltip() {
		return delete_part_tooltip;
	}
	public String getDelete_single_part() {
		return delete_single_part;
	}
	public String getDelete_submission() {
		return delete_submission;
	}
	public String getDisplay_fraction() {
		return display_fraction;
	}
	public String getDisplay_percentage() {
		return display_percentage;
	}
	public String getDo_not_exclude() {
		return do_not_exclude;
	}
	public String getDo_not_navigate_away() {
		return do_not_navigate_away;
	}
	public String getDownload_submission() {
		return download_submission;
	}
	public String getDownload_submissions() {
		return download_submissions;
	}
	public String getDue_date() {
		return due_date;
	}
	public String getDue_date_tr() {
		return due_date_tr;
	}
	public String getDue_date_after() {
		return due_date_after;
	}
	public String getDuplicate_email() {
		return duplicate_email;
	}
	public String getDuplicate_email_tutor() {
		return duplicate_email_tutor;
	}
	public String getEdit_grade() {
		return edit_grade;
	}
	public String getEdit_part() {
		return edit_part;
	}
	public String getEdit_part_tooltip() {
		return edit_part_tooltip;
	}
	public String getEmail_notification() {
		return email_notification;
	}
	public String getEmail_notification_hint() {
		return email_notification_hint;
	}
	public String getEmpty_folder() {
		return empty_folder;
	}
	public String getEnable_anonymous() {
		return enable_anonymous;
	}
	public String getEnable_grademark() {
		return enable_grademark;
	}
	public String getEnable_institution() {
		return enable_institution;
	}
	public String getEnable_institution_hint() {
		return enable_institution_hint;
	}
	public String getEnable_logging() {
		return enable_logging;
	}
	public String getEnroll_all_students() {
		return enroll_all_students;
	}
	public String getEnroll_all_users() {
		return enroll_all_users;
	}
	public String getEnroll_all_warning() {
		return enroll_all_warning;
	}
	public String getEnrolled_instructors() {
		return enrolled_instructors;
	}
	public String getEnrollment_failed() {
		return enrollment_failed;
	}
	public String getEnter_valid_number() {
		return enter_valid_number;
	}
	public String getError_addding_assignment() {
		return error_addding_assignment;
	}
	public String getError_changing_owner() {
		return error_changing_owner;
	}
	public String getError_code() {
		return error_code;
	}
	public String getError_joining_class() {
		return error_joining_class;
	}
	public String getError_message() {
		return error_message;
	}
	public String getError_page_title() {
		return error_page_title;
	}
	public String getError_revealing_student() {
		return error_revealing_student;
	}
	public String getError_submitting_paper() {
		return error_submitting_paper;
	}
	public String getError_synchronising() {
		return error_synchronising;
	}
	public String getError_updating_assignment() {
		return error_updating_assignment;
	}
	public String getError_updating_db() {
		return error_updating_db;
	}
	public String getError_updating_part() {
		return error_updating_part;
	}
	public String getExclude_between_percentage() {
		return exclude_between_percentage;
	}
	public String getExclude_between_words() {
		return exclude_between_words;
	}
	public String getExclude_biblio() {
		return exclude_biblio;
	}
	public String getExclude_biblio_tip() {
		return exclude_biblio_tip;
	}
	public String getExclude_by() {
		return exclude_by;
	}
	public String getExclude_by_percentage() {
		return exclude_by_percentage;
	}
	public String getExclude_by_word() {
		return exclude_by_word;
	}
	public String getExclude_matches_tip() {
		return exclude_matches_tip;
	}
	public String getExclude_quoted() {
		return exclude_quoted;
	}
	public String getExclude_quoted_tip() {
		return exclude_quoted_tip;
	}
	public String getExport() {
		return export;
	}
	public String getExport_grades() {
		return export_grades;
	}
	public String getExport_original() {
		return export_original;
	}
	public String getExport_pdf() {
		return export_pdf;
	}
	public String getFeedback_to_user() {
		return feedback_to_user;
	}
	public String getFile() {
		return file;
	}
	public String getFile_delete_failure() {
		return file_delete_failure;
	}
	public String getFile_deleted() {
		return file_deleted;
	}
	public String getFile_to_submit() {
		return file_to_submit;
	}
	public String getFile_upload() {
		return file_upload;
	}
	public String getFiles_hint() {
		return files_hint;
	}
	public String getFiles_link() {
		return files_link;
	}
	public String getFill_both_fields() {
		return fill_both_fields;
	}
	public String getGenerate_reports_continuous() {
		return generate_reports_continuous;
	}
	public String getGenerate_reports_due_date() {
		return generate_reports_due_date;
	}
	public String getGenerate_reports_final() {
		return generate_reports_final;
	}
	public String getGenerate_reports_overwrite() {
		return generate_reports_overwrite;
	}
	public String getGrade_tr() {
		return grade_tr;
	}
	public String getGrade() {
		return grade;
	}
	public String getGrade_display() {
		return grade_display;
	}
	public String getGrade_format() {
		return grade_format;
	}
	public String getGrade_format_tip() {
		return grade_format_tip;
	}
	public String getGrade_out_of_tip() {
		return grade_out_of_tip;
	}
	public String getGrade_reveal_method() {
		return grade_reveal_method;
	}
	public String getGrade_reveal_method_tip() {
		return grade_reveal_method_tip;
	}
	public String getGrade_successfully_updated() {
		return grade_successfully_updated;
	}
	public String getGrade_update_failed() {
		return grade_update_failed;
	}
	public String getGrademark() {
		return grademark;
	}
	public String getGrademark_hint() {
		return grademark_hint;
	}
	public String getGrademark_tip() {
		return grademark_tip;
	}
	public String getGrading_notes() {
		return grading_notes;
	}
	public String getHelp_hint() {
		return help_hint;
	}
	public String getHelp_title() {
		return help_title;
	}
	public String getHidden_similarity_tip() {
		return hidden_similarity_tip;
	}
	public String getHide_all() {
		return hide_all;
	}
	public String getImport_failure() {
		return import_failure;
	}
	public String getImport_note() {
		return import_note;
	}
	public String getImport_option_hint() {
		return import_option_hint;
	}
	public String getImport_option_title() {
		return import_option_title;
	}
	public String getImport_success() {
		return import_success;
	}
	public String getImport_title() {
		return import_title;
	}
	public String getImport_warning() {
		return import_warning;
	}
	public String getInbox_hint() {
		return inbox_hint;
	}
	public String getInbox_title() {
		return inbox_title;
	}
	public String getInstitution_check() {
		return institution_check;
	}
	public String getInstitutional_repository() {
		return institutional_repository;
	}
	public String getInstructors() {
		return instructors;
	}
	public String getInvalid_assign_name_length() {
		return invalid_assign_name_length;
	}
	public String getInvalid_description_length() {
		return invalid_description_length;
	}
	public String getInvalid_max_marks_range() {
		return invalid_max_marks_range;
	}
	public String getInvalid_part_name_length() {
		return invalid_part_name_length;
	}
	public String getInvalid_submission_title_length() {
		return invalid_submission_title_length;
	}
	public String getInvalid_text_input_length() {
		return invalid_text_input_length;
	}
	public String getLang_editor_hint() {
		return lang_editor_hint;
	}
	public String getLang_editor_link() {
		return lang_editor_link;
	}
	public String getLanguage() {
		return language;
	}
	public String getLanguage_hint() {
		return language_hint;
	}
	public String getLate_submissions_tip() {
		return late_submissions_tip;
	}
	public String getList_all() {
		return list_all;
	}
	public String getList_all_students() {
		return list_all_students;
	}
	public String getList_nonsubmissions() {
		return list_nonsubmissions;
	}
	public String getList_only_submitted() {
		return list_only_submitted;
	}
	public String getLogging_hint() {
		return logging_hint;
	}
	public String getLogs_hint() {
		return logs_hint;
	}
	public String getLogs_link() {
		return logs_link;
	}
	public String getManual_refresh_grades() {
		return manual_refresh_grades;
	}
	public String getMark_without_grademark() {
		return mark_without_grademark;
	}
	public String getMarks() {
		return marks;
	}
	public String getMinimum_exclude_tip() {
		return minimum_exclude_tip;
	}
	public String getMinimum_exclude_value() {
		return minimum_exclude_value;
	}
	public String getMissing_email() {
		return missing_email;
	}
	public String getModify_grade() {
		return modify_grade;
	}
	public String getModify_hint() {
		return modify_hint;
	}
	public String getModify_instructors() {
		return modify_instructors;
	}
	public String getModify_title() {
		return modify_title;
	}
	public String getNo() {
		return no;
	}
	public String getNo_class() {
		return no_class;
	}
	public String getNo_connection() {
		return no_connection;
	}
	public String getNo_feedback() {
		return no_feedback;
	}
	public String getNo_file_selected() {
		return no_file_selected;
	}
	public String getNo_files() {
		return no_files;
	}
	public String getNo_parts_started() {
		return no_parts_started;
	}
	public String getNo_permission() {
		return no_permission;
	}
	public String getNo_repository() {
		return no_repository;
	}
	public String getNo_submissions() {
		return no_submissions;
	}
	public String getNon_blackboard() {
		return non_blackboard;
	}
	public String getNoone_enrolled() {
		return noone_enrolled;
	}
	public String getNot_configured() {
		return not_configured;
	}
	public String getNotice() {
		return notice;
	}
	public String getNotice_hint() {
		return notice_hint;
	}
	public String getNum_parts_tip() {
		return num_parts_tip;
	}
	public String getNumber_between_one_and_x() {
		return number_between_one_and_x;
	}
	public String getNumber_of_parts() {
		return number_of_parts;
	}
	public String getOverall_grade() {
		return overall_grade;
	}
	public String getOverall_similarity_score() {
		return overall_similarity_score;
	}
	public String getOwner() {
		return owner;
	}
	public String getOwner_update_successful() {
		return owner_update_successful;
	}
	public String getPage_header_create() {
		return page_header_create;
	}
	public String getPage_header() {
		return page_header;
	}
	public String getPaper_repository() {
		return paper_repository;
	}
	public String getPaper_repository_tip() {
		return paper_repository_tip;
	}
	public String getPaper_submission_successful() {
		return paper_submission_successful;
	}
	public String getPart_name() {
		return part_name;
	}
	public String getPart_text() {
		return part_text;
	}
	public String getPending() {
		return pending;
	}
	public String getPost_date() {
		return post_date;
	}
	public String getPost_date_tr() {
		return post_date_tr;
	}
	public String getPost_date_tip() {
		return post_date_tip;
	}
	public String getProxy_password() {
		return proxy_password;
	}
	public String getProxy_port() {
		return proxy_port;
	}
	public String getProxy_title() {
		return proxy_title;
	}
	public String getProxy_url() {
		return proxy_url;
	}
	public String getProxy_username() {
		return proxy_username;
	}
	public String getRecycle_failure() {
		return recycle_failure;
	}
	public String getRecycle_note() {
		return recycle_note;
	}
	public String getRecycle_success() {
		return recycle_success;
	}
	public String getRecycle_title() {
		return recycle_title;
	}
	public String getRecycle_tools_title() {
		return recycle_tools_title;
	}
	public String getRecycle_warning() {
		return recycle_warning;
	}
	public String getRefresh() {
		return refresh;
	}
	public String getRefresh_submissions() {
		return refresh_submissions;
	}
	public String getReport_gen_speed() {
		return report_gen_speed;
	}
	public String getReport_gen_speed_tip() {
		return report_gen_speed_tip;
	}
	public String getReveal_button() {
		return reveal_button;
	}
	public String getReveal_reason_invalid_length() {
		return reveal_reason_invalid_length;
	}

}

package com.dorratro.bbdirect.lang;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element for a bean made only of String text entries. With no name set on the
 * annotation, the element name comes from the class name with its first letter lower-cased, here
 * "language". Renaming the class therefore changes the element name XML input must carry. JAXB
 * also needs a no-argument constructor. The class declares none, so the implicit public one
 * serves. Adding a constructor with parameters would remove it unless a no-argument one is written
 * as well.
 */
@XmlRootElement
public class Language {

	/* *******************************************
	 * Class Fields
	 ******************************************/
	@SuppressWarnings("unused") private String reveal_student = "";
	/**
	 * Every entry starts as the empty string, not null. A getter called on a fresh instance whose
	 * field was never set returns "". Callers may rely on that to concatenate or print without a
	 * null check, so new entries should keep the same initialiser.
	 */
	@SuppressWarnings("unused") private String secret_key = "";
	@SuppressWarnings("unused") private String secret_key_hint = "";
	/**
	 * Each field here has a matching getter further down. The getter is named "get" plus the field
	 * name with its first letter upper-cased and underscores kept, for example select_type to
	 * getSelect_type. Bean property names are derived from the getter by lower-casing that letter
	 * back. Renaming one side without the other breaks that pairing.
	 */
	@SuppressWarnings("unused") private String select_type = "";
	@SuppressWarnings("unused") private String select_user = "";
	@SuppressWarnings("unused") private String show_all = "";
	@SuppressWarnings("unused") private String show_hide = "";
	@SuppressWarnings("unused") private String show_hide_students = "";
	@SuppressWarnings("unused") private String similarity = "";
	@SuppressWarnings("unused") private String similarity_score = "";
	@SuppressWarnings("unused") private String similarity_tip = "";
	@SuppressWarnings("unused") private String standard_repository = "";
	@SuppressWarnings("unused") private String start_date = "";
	@SuppressWarnings("unused") private String start_date_tr = "";
	@SuppressWarnings("unused") private String start_date_after = "";
	@SuppressWarnings("unused") private String student = "";
	@SuppressWarnings("unused") private String student_feedback = "";
	@SuppressWarnings("unused") private String student_inbox_hint = "";
	@SuppressWarnings("unused") private String student_inbox_title = "";
	@SuppressWarnings("unused") private String student_name = "";
	@SuppressWarnings("unused") private String student_reports = "";
	@SuppressWarnings("unused") private String student_submission = "";
	@SuppressWarnings("unused") private String student_work = "";
	@SuppressWarnings("unused") private String students_successfully_enrolled = "";
	@SuppressWarnings("unused") private String students_view_reports_tip = "";
	@SuppressWarnings("unused") private String submission = "";
	@SuppressWarnings("unused") private String submission_details = "";
	@SuppressWarnings("unused") private String submission_part = "";
	@SuppressWarnings("unused") private String submission_title = "";
	@SuppressWarnings("unused") private String submission_type = "";
	@SuppressWarnings("unused") private String submissions = "";
	@SuppressWarnings("unused") private String submissions_list_tip = "";
	@SuppressWarnings("unused") private String submit_button = "";
	@SuppressWarnings("unused") private String submit_hint = "";
	@SuppressWarnings("unused") private String submit_title = "";
	@SuppressWarnings("unused") private String successful_part_deletion = "";
	@SuppressWarnings("unused") private String successful_part_update = "";
	@SuppressWarnings("unused") private String summary_hint = "";
	@SuppressWarnings("unused") private String summary_title = "";
	@SuppressWarnings("unused") private String synchronisation_successful = "";
	@SuppressWarnings("unused") private String tasks_action_title = "";
	@SuppressWarnings("unused") private String tasks_assignment_title = "";
	@SuppressWarnings("unused") private String cid_title = "";
	@SuppressWarnings("unused") private String course_title = "";
	@SuppressWarnings("unused") private String tasks_hide_lineitem = "";
	@SuppressWarnings("unused") private String tasks_hint = "";
	@SuppressWarnings("unused") private String tasks_link = "";
	@SuppressWarnings("unused") private String tasks_no_action = "";
	@SuppressWarnings("unused") private String tasks_reveal_lineitem = "";
	@SuppressWarnings("unused") private String tasks_viewer_hint = "";
	@SuppressWarnings("unused") private String tasks_viewer_link = "";
	@SuppressWarnings("unused") private String text = "";
	@SuppressWarnings("unused") private String text_submission = "";
	@SuppressWarnings("unused") private String text_to_submit = "";
	@SuppressWarnings("unused") private String tools_title = "";
	@SuppressWarnings("unused") private String elvedor_direct_options = "";
	@SuppressWarnings("unused") private String elvedor_direct_preferences = "";
	@SuppressWarnings("unused") private String elvedor_id = "";
	@SuppressWarnings("unused") private String elvedor_requires_email = "";
	@SuppressWarnings("unused") private String unlink = "";
	@SuppressWarnings("unused") private String unmask_reason = "";
	@SuppressWarnings("unused") private String unsuccessful_part_deletion = "";
	@SuppressWarnings("unused") private String update_db = "";
	@SuppressWarnings("unused") private String update_db_hint = "";
	@SuppressWarnings("unused") private String update_successful = "";
	@SuppressWarnings("unused") private String upload_file = "";
	@SuppressWarnings("unused") private String use_anonymous_marking = "";
	@SuppressWarnings("unused") private String use_anonymous_warning = "";
	@SuppressWarnings("unused") private String use_grademark = "";
	@SuppressWarnings("unused") private String user_enrollment = "";
	@SuppressWarnings("unused") private String user_enrollment_hint = "";
	@SuppressWarnings("unused") private String user_setup_error = "";
	@SuppressWarnings("unused") private String users_missing_email = "";
	@SuppressWarnings("unused") private String using_grademark = "";
	@SuppressWarnings("unused") private String valid_aid = "";
	@SuppressWarnings("unused") private String view_originality_report = "";
	@SuppressWarnings("unused") private String view_paper = "";
	@SuppressWarnings("unused") private String view_report = "";
	@SuppressWarnings("unused") private String view_submission = "";
	@SuppressWarnings("unused") private String yes = "";
	@SuppressWarnings("unused") private String grades_download = "";
	@SuppressWarnings("unused") private String files_name_header = "";
	@SuppressWarnings("unused") private String files_size_header = "";
	@SuppressWarnings("unused") private String attach_file = "";
	@SuppressWarnings("unused") private String download_before_post_anon = "";
	@SuppressWarnings("unused") private String language_pack = "";
	@SuppressWarnings("unused") private String language_pack_hint = "";
	@SuppressWarnings("unused") private String installed_languages = "";
	@SuppressWarnings("unused") private String language_name = "";
	@SuppressWarnings("unused") private String language_code = "";
	@SuppressWarnings("unused") private String language_version = "";
	@SuppressWarnings("unused") private String lang_upload_success = "";
	@SuppressWarnings("unused") private String lang_upload_failure = "";
	/**
	 * The erater entries keep one shared prefix. The suffixes _tip and _hint mark a longer text
	 * that goes with the shorter entry of the same stem, such as erater_handbook and
	 * erater_handbook_tip.
	 */
	@SuppressWarnings("unused") private String erater = "";
	@SuppressWarnings("unused") private String erater_tip = "";
	@SuppressWarnings("unused") private String erater_handbook = "";
	@SuppressWarnings("unused") private String erater_handbook_tip = "";
	@SuppressWarnings("unused") private String erater_dictionary = "";
	@SuppressWarnings("unused") private String erater_dictionary_tip = "";
	@SuppressWarnings("unused") private String erater_sections = "";
	@SuppressWarnings("unused") private String erater_sections_tip = "";
	@SuppressWarnings("unused") private String erater_us_dictionary = "";
	@SuppressWarnings("unused") private String erater_gb_dictionary = "";
	@SuppressWarnings("unused") private String erater_en_dictionary = "";
	@SuppressWarnings("unused") private String erater_category_spelling = "";
	@SuppressWarnings("unused") private String erater_category_grammar = "";
	@SuppressWarnings("unused") private String erater_category_usage = "";
	@SuppressWarnings("unused") private String erater_category_mechanics = "";
	@SuppressWarnings("unused") private String erater_category_style = "";
	@SuppressWarnings("unused") private String erater_handbook_advanced = "";
	@SuppressWarnings("unused") private String erater_category_highschool = "";
	@SuppressWarnings("unused") private String erater_category_middleschool = "";
	@SuppressWarnings("unused") private String erater_category_elementary = "";
	@SuppressWarnings("unused") private String erater_category_englishlearners = "";
	@SuppressWarnings("unused") private String erater_account_hint = "";
	@SuppressWarnings("unused") private String instructor_added = "";
	@SuppressWarnings("unused") private String update_part_tip = "";
	@SuppressWarnings("unused") private String keep_assignment_dates = "";
	@SuppressWarnings("unused") private String keep_assignment_dates_tip = "";
	@SuppressWarnings("unused") private String cannot_delete_part = "";
	@SuppressWarnings("unused") private String student_viewed_paper = "";
	@SuppressWarnings("unused") private String student_not_viewed_paper = "";
	@SuppressWarnings("unused") private String response_header = "";
	/**
	 * The linktool entries also share one prefix. linktool_unlinked and linktool_relinked sit next
	 * to linktool_unlink_users and linktool_relink_users as separate entries. Each pair is read
	 * through its own getter, so changing one text does not change the other.
	 */
	@SuppressWarnings("unused") private String linktool_elvedor_user_id = "";
	@SuppressWarnings("unused") private String linktool_users_to_link = "";
	@SuppressWarnings("unused") private String linktool_email_address = "";
	@SuppressWarnings("unused") private String linktool_unlink_users = "";
	@SuppressWarnings("unused") private String linktool_relink_users = "";
	@SuppressWarnings("unused") private String linktool_link_tool = "";
	@SuppressWarnings("unused") private String linktool_hint = "";
	@SuppressWarnings("unused") private String linktool_unlinked = "";
	@SuppressWarnings("unused") private String linktool_relinked = "";
	@SuppressWarnings("unused") private String store_submissions_title = "";
	@SuppressWarnings("unused") private String store_submissions_hint = "";
	@SuppressWarnings("unused") private String update_available = "";
	@SuppressWarnings("unused") private String translated_matching = "";
	@SuppressWarnings("unused") private String translated_matching_hint = "";
	@SuppressWarnings("unused") private String translated_matching_tip = "";
	@SuppressWarnings("unused") private String base_course = "";
	@SuppressWarnings("unused") private String base_course_tip_recycle = "";
	@SuppressWarnings("unused") private String base_course_tip_relink = "";
	@SuppressWarnings("unused") private String ignore_elvedor_grades = "";
	@SuppressWarnings("unused") private String ignore_elvedor_grades_tip = "";
	@SuppressWarnings("unused") private String edit_parts = "";
	/**
	 * There are three entries, one per logging label. Each is read through its own getter, so a
	 * further level needs both a new field and a new getter.
	 */
	@SuppressWarnings("unused") private String log_nothing = "";
	@SuppressWarnings("unused") private String log_errors = "";
	@SuppressWarnings("unused") private String log_everything = "";
	@SuppressWarnings("unused") private String add_part = "";
	@SuppressWarnings("unused") private String update_parts = "";
	@SuppressWarnings("unused") private String feedback = "";
	@SuppressWarnings("unused") private String feedback_link = "";

	/* *******************************************
	 * Getters
	 ******************************************/
	public String getReveal_student() {
		return reveal_student;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public String getSecret_key_hint() {
		return secret_key_hint;
	}

	public String getSelect_type() {
		return select_type;
	}

	public String getSelect_user() {
		return select_user;
	}

	public String getShow_all() {
		return show_all;
	}

	public String getShow_hide() {
		return show_hide;
	}

	public String getShow_hide_students() {
		return show_hide_students;
	}

	public String getSimilarity() {
		return similarity;
	}

	public String getSimilarity_score() {
		return similarity_score;
	}

	public String getSimilarity_tip() {
		return similarity_tip;
	}

	public String getStandard_repository() {
		return standard_repository;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getStart_date_tr() {
		return start_date_tr;
	}

	public String getStart_date_after() {
		return start_date_after;
	}

	public String getStudent() {
		return student;
	}

	public String getStudent_feedback() {
		return student_feedback;
	}

	public String getStudent_inbox_hint() {
		return student_inbox_hint;
	}

	public String getStudent_inbox_title() {
		return student_inbox_title;
	}

	public String getStudent_name() {
		return student_name;
	}

	public String getStudent_reports() {
		return student_reports;
	}

	public String getStudent_submission() {
		return student_submission;
	}

	public String getStudent_work() {
		return student_work;
	}

	public String getStudents_successfully_enrolled() {
		return students_successfully_enrolled;
	}

	public String getStudents_view_reports_tip() {
		return students_view_reports_tip;
	}

	public String getSubmission() {
		return submission;
	}

	public String getSubmission_details() {
		return submission_details;
	}

	public String getSubmission_part() {
		return submission_part;
	}

	public String getSubmission_title() {
		return submission_title;
	}

	public String getSubmission_type() {
		return submission_type;
	}

	public String getSubmissions() {
		return submissions;
	}

	public String getSubmissions_list_tip() {
		return submissions_list_tip;
	}

	public String getSubmit_button() {
		return submit_button;
	}

	public String getSubmit_hint() {
		return submit_hint;
	}

	public String getSubmit_title() {
		return submit_title;
	}

	public String getSuccessful_part_deletion() {
		return successful_part_deletion;
	}

	public String getSuccessful_part_update() {
		return successful_part_update;
	}

	public String getSummary_hint() {
		return summary_hint;
	}

	public String getSummary_title() {
		return summary_title;
	}

	public String getSynchronisation_successful() {
		return synchronisation_successful;
	}

	public String getTasks_action_title() {
		return tasks_action_title;
	}

	public String getTasks_assignment_title() {
		return tasks_assignment_title;
	}

	public String getCid_title() {
		return cid_title;
	}

	public String getCourse_title() {
		return course_title;
	}

	public String getTasks_hide_lineitem() {
		return tasks_hide_lineitem;
	}

	public String getTasks_hint() {
		return tasks_hint;
	}

	public String getTasks_link() {
		return tasks_link;
	}

	public String getTasks_no_action() {
		return tasks_no_action;
	}

	public String getTasks_reveal_lineitem() {
		return tasks_reveal_lineitem;
	}

	public String getTasks_viewer_hint() {
		return tasks_viewer_hint;
	}

	public String getTasks_viewer_link() {
		return tasks_viewer_link;
	}

	public String getText() {
		return text;
	}

	public String getText_submission() {
		return text_submission;
	}

	public String getText_to_submit() {
		return text_to_submit;
	}

	public String getTools_title() {
		return tools_title;
	}

	public String getElvedor_direct_options() {
		return elvedor_direct_options;
	}

	public String getElvedor_direct_preferences() {
		return elvedor_direct_preferences;
	}

	public String getElvedor_id() {
		return elvedor_id;
	}

	public String getElvedor_requires_email() {
		return elvedor_requires_email;
	}

	public String getUnlink() {
		return unlink;
	}

	public String getUnmask_reason() {
		return unmask_reason;
	}

	public String getUnsuccessful_part_deletion() {
		return unsuccessful_part_deletion;
	}

	public String getUpdate_db() {
		return update_db;
	}

	public String getUpdate_db_hint() {
		return update_db_hint;
	}

	public String getUpdate_successful() {
		return update_successful;
	}

	public String getUpload_file() {
		return upload_file;
	}

	public String getUse_anonymous_marking() {
		return use_anonymous_marking;
	}

	public String getUse_anonymous_warning() {
		return use_anonymous_warning;
	}

	public String getUse_grademark() {
		return use_grademark;
	}

	public String getUser_enrollment() {
		return user_enrollment;
	}

	public String getUser_enrollment_hint() {
		return user_enrollment_hint;
	}

	public String getUser_setup_error() {
		return user_setup_error;
	}

	public String getUsers_missing_email() {
		return users_missing_email;
	}

	public String getUsing_grademark() {
		return using_grademark;
	}

	public String getValid_aid() {
		return valid_aid;
	}

	public String getView_originality_report() {
		return view_originality_report;
	}

	public String getView_paper() {
		return view_paper;
	}

	public String getView_report() {
		return view_report;
	}

	public String getView_submission() {
		return view_submission;
	}

	public String getYes() {
		return yes;
	}

	public String getGrades_download() {
		return grades_download;
	}

	public String getFiles_name_header() {
		return files_name_header;
	}

	public String getFiles_size_header() {
		return files_size_header;
	}

	public String getAttach_file() {
		return attach_file;
	}

	public String getDownload_before_post_anon() {
		return download_before_post_anon;
	}

	public String getLanguage_pack() {
		return language_pack;
	}

	public String getLanguage_pack_hint() {
		return language_pack_hint;
	}

	public String getInstalled_languages() {
		return installed_languages;
	}

	public String getLanguage_name() {
		return language_name;
	}

	public String getLanguage_code() {
		return language_code;
	}

	public String getLanguage_version() {
		return language_version;
	}

	public String getLang_upload_success() {
		return lang_upload_success;
	}

	public String getLang_upload_failure() {
		return lang_upload_failure;
	}

	public String getErater() {
		return erater;
	}

	public String getErater_tip() {
		return erater_tip;
	}

	public String getErater_handbook() {
		return erater_handbook;
	}

	public String getErater_handbook_tip() {
		return erater_handbook_tip;
	}

	public String getErater_dictionary() {
		return erater_dictionary;
	}

	public String getErater_dictionary_tip() {
		return erater_dictionary_tip;
	}

	public String getErater_sections() {
		return erater_sections;
	}

	public String getErater_sections_tip() {
		return erater_sections_tip;
	}

	public String getErater_us_dictionary() {
		return erater_us_dictionary;
	}

	public String getErater_gb_dictionary() {
		return erater_gb_dictionary;
	}

	public String getErater_en_dictionary() {
		return erater_en_dictionary;
	}

	public String getErater_category_spelling() {
		return erater_category_spelling;
	}

	public String getErater_category_grammar() {
		return erater_category_grammar;
	}

	public String getErater_category_usage() {
		return erater_category_usage;
	}

	public String getErater_category_mechanics() {
		return erater_category_mechanics;
	}

	public String getErater_category_style() {
		return erater_category_style;
	}

	public String getErater_handbook_advanced() {
		return erater_handbook_advanced;
	}

	public String getErater_category_highschool() {
		return erater_category_highschool;
	}

	public String getErater_category_middleschool() {
		return erater_category_middleschool;
	}

	public String getErater_category_elementary() {
		return erater_category_elementary;
	}

	public String getErater_category_englishlearners() {
		return erater_category_englishlearners;
	}

	public String getErater_account_hint() {
		return erater_account_hint;
	}

	public String getInstructor_added() {
		return instructor_added;
	}

	public String getUpdate_part_tip() {
		return update_part_tip;
	}

	public String getKeep_assignment_dates() {
		return keep_assignment_dates;
	}

	public String getKeep_assignment_dates_tip() {
		return keep_assignment_dates_tip;
	}

	public String getCannot_delete_part() {
		return cannot_delete_part;
	}

	public String getStudent_viewed_paper() {
		return student_viewed_paper;
	}

	public String getStudent_not_viewed_paper() {
		return student_not_viewed_paper;
	}

	public String getResponse_header() {
		return response_header;
	}

	public String getLinktool_elvedor_user_id() {
		return linktool_elvedor_user_id;
	}

	public String getLinktool_users_to_link() {
		return linktool_users_to_link;
	}

	public String getLinktool_email_address() {
		return linktool_email_address;
	}

	public String getLinktool_unlink_users() {
		return linktool_unlink_users;
	}

	public String getLinktool_relink_users() {
		return linktool_relink_users;
	}

	public String getLinktool_link_tool() {
		return linktool_link_tool;
	}

	public String getLinktool_hint() {
		return linktool_hint;
	}

	public String getLinktool_unlinked() {
		return linktool_unlinked;
	}

	public String getLinktool_relinked() {
		return linktool_relinked;
	}

	public String getStore_submissions_title() {
		return store_submissions_title;
	}

	public String getStore_submissions_hint() {
		return store_submissions_hint;
	}

	public String getUpdate_available() {
		return update_available;
	}

	public String getTranslated_matching() {
		return translated_matching;
	}

	public String getTranslated_matching_hint() {
		return translated_matching_hint;
	}

	public String getTranslated_matching_tip() {
		return translated_matching_tip;
	}

	public String getBase_course() {
		return base_course;
	}

	public String getBase_course_tip_recycle() {
		return base_course_tip_recycle;
	}

	public String getBase_course_tip_relink() {
		return base_course_tip_relink;
	}

	public String getIgnore_elvedor_grades() {
		return ignore_elvedor_grades;
	}

	public String getIgnore_elvedor_grades_tip() {
		return ignore_elvedor_grades_tip;
	}

	public String getEdit_parts() {
		return edit_parts;
	}

	public String getLog_nothing() {
		return log_nothing;
	}

	public String getLog_errors() {
		return log_errors;
	}

	public String getLog_everything() {
		return log_everything;
	}

	public String getAdd_part() {
		return add_part;
	}

	public String getUpdate_parts() {
		return update_parts;
	}

	public String getFeedback() {
		return feedback;
	}

	public String getFeedback_link() {
		return feedback_link;
	}

	/**
	 * The getters from here on follow the same naming rule. The field name is the getter name
	 * without "get", with its first letter lower-cased, for example getInbox_back reads
	 * inbox_back.
	 */
	public String getInbox_back() {
		return inbox_back;
	}

	public String getCourse_options() {
		return course_options;
	}

	public String getCourse_options_hint() {
		return course_options_hint;
	}

	public String getBulk_migrate() {
		return bulk_migrate;
	}

	public String getBulk_migrate_hint() {
		return bulk_migrate_hint;
	}

	public String getMigration_required() {
		return migration_required;
	}

	public String getMigration_notice() {
		return migration_notice;
	}

	public String getRead_legacy_ids() {
		return read_legacy_ids;
	}

	public String getCourses_to_migrate() {
		return courses_to_migrate;
	}

	public String getComma_separated_ids() {
		return comma_separated_ids;
	}

	public String getNon_unique_assignment() {
		return non_unique_assignment;
	}

	public String getLabel_pseudo_warning() {
		return label_pseudo_warning;
	}

	public String getHint_pseudo() {
		return hint_pseudo;
	}

	public String getHint_domain() {
		return hint_domain;
	}

	public String getLabel_salt() {
		return label_salt;
	}

	public String getLabel_pseudo_domain() {
		return label_pseudo_domain;
	}

	public String getLabel_pseudo_first_name() {
		return label_pseudo_first_name;
	}

	public String getLabel_pseudo_last_name() {
		return label_pseudo_last_name;
	}

	public String getLabel_pseudo() {
		return label_pseudo;
	}

	public String getCourse_batch_id() {
		return course_batch_id;
	}

	public String getLabel_status_inactive() {
		return label_status_inactive;
	}

	public String getLabel_status_active() {
		return label_status_active;
	}

	public String getLabel_status_completed() {
		return label_status_completed;
	}

	public String getLabel_tools() {
		return label_tools;
	}

	public String getOption_no_group_filter() {
		return option_no_group_filter;
	}

	public String getMenu_item_refresh_submissions() {
		return menu_item_refresh_submissions;
	}

	public String getMenu_item_force_refresh_submissions() {
		return menu_item_force_refresh_submissions;
	}

	public String getLabel_paper_id() {
		return label_paper_id;
	}

	public String getLabel_rubric_manager() {
		return label_rubric_manager;
	}

	public String getButton_close() {
		return button_close;
	}

	public String getLabel_quickmark_manager() {
		return label_quickmark_manager;
	}

	public String getLabel_peermark_manager() {
		return label_peermark_manager;
	}

	public String getLabel_peermark_review() {
		return label_peermark_review;
	}

	public String getLabel_refresh() {
		return label_refresh;
	}

	public String getLabel_paper_title() {
		return label_paper_title;
	}

	public String getLabel_author() {
		return label_author;
	}

	public String getLabel_inbox_density() {
		return label_inbox_density;
	}

	public String getHint_inbox_density() {
		return hint_inbox_density;
	}

	public String getSub_title_exclusions() {
		return sub_title_exclusions;
	}

	public String getSub_title_account_specific() {
		return sub_title_account_specific;
	}

	public String getSub_title_repository() {
		return sub_title_repository;
	}

	public String getSub_title_grades() {
		return sub_title_grades;
	}

	public String getSub_title_assignment() {
		return sub_title_assignment;
	}

	public String getSub_title_student_data_privacy() {
		return sub_title_student_data_privacy;
	}

	public String getSub_title_language() {
		return sub_title_language;
	}

	public String getSub_title_advanced() {
		return sub_title_advanced;
	}

	public String getButton_update_assignment() {
		return button_update_assignment;
	}

	public String getButton_submit_paper() {
		return button_submit_paper;
	}

	public String getButton_update_configuration() {
		return button_update_configuration;
	}

	public String getDensity_multi_line() {
		return density_multi_line;
	}

	public String getDensity_compact() {
		return density_compact;
	}

	public String getAlert_header_connection_status() {
		return alert_header_connection_status;
	}

	public String getLabel_system_defaults() {
		return label_system_defaults;
	}

	public String getHint_system_defaults() {
		return hint_system_defaults;
	}

	public String getInfo_message_accept_eula() {
		return info_message_accept_eula;
	}

	public String getHint_rubric_button() {
		return hint_rubric_button;
	}

	public String getHint_rubric_button_student() {
		return hint_rubric_button_student;
	}

	public String getHint_quickmark_manager() {
		return hint_quickmark_manager;
	}

	public String getHint_peermark_manager() {
		return hint_peermark_manager;
	}

	public String getHint_peermark_review() {
		return hint_peermark_review;
	}

	public String getLabel_non_submitted_users() {
		return label_non_submitted_users;
	}

	public String getHint_non_submitted_users() {
		return hint_non_submitted_users;
	}

	public String getLabel_cancel() {
		return label_cancel;
	}

	public String getLabel_group() {
		return label_group;
	}

	public String getHint_group() {
		return hint_group;
	}

	public String getLabel_no_group() {
		return label_no_group;
	}

	public String getHint_enter_assignment_name() {
		return hint_enter_assignment_name;
	}

	public String getHint_optional_assignment_instructions() {
		return hint_optional_assignment_instructions;
	}

	public String getHint_enter_account_id() {
		return hint_enter_account_id;
	}

	public String getHint_enter_secret_key() {
		return hint_enter_secret_key;
	}

	public String getHint_enter_optional_agreement() {
		return hint_enter_optional_agreement;
	}

	public String getHint_optional_salt() {
		return hint_optional_salt;
	}

	public String getHint_optional_domain() {
		return hint_optional_domain;
	}

	public String getLabel_instructor() {
		return label_instructor;
	}

	public String getLabel_student() {
		return label_student;
	}

	public String getHint_optional_feedback_to_instructor() {
		return hint_optional_feedback_to_instructor;
	}

	public String getHint_optional_comments_to_instructor() {
		return hint_optional_comments_to_instructor;
	}

	public String getHint_optional_feedback_between_instructors() {
		return hint_optional_feedback_between_instructors;
	}

	public String getButton_save_notes() {
		return button_save_notes;
	}

	public String getSub_title_instructor_comments_files() {
		return sub_title_instructor_comments_files;
	}

	public String getSub_title_student_comments_files() {
		return sub_title_student_comments_files;
	}

}

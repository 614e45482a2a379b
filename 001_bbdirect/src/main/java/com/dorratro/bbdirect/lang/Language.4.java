package com.dorratro.bbdirect.lang;

import com.dorratro.bbdirect.util.LanguageUtil;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binds this class to a root element named language, which is the class name with its first
 * letter lowered. Each text key corresponds to one child element of that root.
 */
@XmlRootElement
public class Language {

	/**
	 * Every key starts as an empty string. A pack that omits an element leaves that key at "", so
	 * callers of the plain getters get "" rather than null and need no null check for omitted
	 * keys.
	 */
	private String version = "";
	private String bb_lang_code = "";
	private String aaee_not_capable = "";
	private String accept_notice = "";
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
	/**
	 * The keys from button_upload through no_enrollments are exposed by the getters below. The
	 * keys above this point are written by the annotated setters further down.
	 */
	private String button_upload = "";
	private String inbox_filter_placeholder = "";
	private String sub_title_instructor_comments = "";
	private String sub_title_student_comments = "";
	private String sub_title_instructor_notes = "";
	private String hint_optional_feedback_to_student = "";
	private String button_save_feedback = "";
	private String label_name = "";
	private String label_size = "";
	private String loading_message_saving_feedback = "";
	private String loading_message_reading_comments = "";
	private String loading_message_removing_file = "";
	private String loading_message_saving_file = "";
	private String info_message_feedback_saved = "";
	private String info_message_notes_saved = "";
	private String main_inbox = "";
	private String placeholder_submission_text = "";
	private String placeholder_submission_title = "";
	private String button_migrate = "";
	private String migrate_warning = "";
	private String label_migrated_courses = "";
	private String label_settings = "";
	private String menu_item_recycle_courses = "";
	private String menu_item_language_packs = "";
	private String courses_to_recycle = "";
	private String error_logged = "";
	private String error_deleting_assignment = "";
	private String warning_originality_delay = "";
	private String relink_removed_message = "";
	private String enroll = "";
	private String unenroll = "";
	private String manage_elvedor_enrollments = "";
	private String instructors_tab = "";
	private String learners_tab = "";
	private String first_name = "";
	private String last_name = "";
	private String email = "";
	private String no_enrollments = "";


	
	/**
	 * The getters from here down return the stored value unchanged, including "" for a key the
	 * pack did not supply. Only getWarning_originality_delay falls back to default text.
	 */
	public String getButton_upload() {
		return button_upload;
	}
	
	public String getInbox_filter_placeholder() {
		return inbox_filter_placeholder;
	}
	
	public String getSub_title_instructor_comments() {
		return sub_title_instructor_comments;
	}

	public String getSub_title_student_comments() {
		return sub_title_student_comments;
	}

	public String getSub_title_instructor_notes() {
		return sub_title_instructor_notes;
	}
	
	public String getHint_optional_feedback_to_student() {
		return hint_optional_feedback_to_student;
	}

	public String getButton_save_feedback() {
		return button_save_feedback;
	}

	public String getLabel_name() {
		return label_name;
	}

	public String getLabel_size() {
		return label_size;
	}
	
	public String getLoading_message_saving_feedback() {
		return loading_message_saving_feedback;
	}	
	
	public String getLoading_message_reading_comments() {
		return loading_message_reading_comments;
	}
	
	public String getLoading_message_removing_file() {
		return loading_message_removing_file;
	}

	public String getLoading_message_saving_file() {
		return loading_message_saving_file;
	}

	public String getInfo_message_feedback_saved() {
		return info_message_feedback_saved;
	}

	public String getInfo_message_notes_saved() {
		return info_message_notes_saved;
	}

	public String getMain_inbox() {
		return main_inbox;
	}

	public String getPlaceholder_submission_text() {
		return placeholder_submission_text;
	}

	public String getPlaceholder_submission_title() {
		return placeholder_submission_title;
	}

	public String getButton_migrate() {
		return button_migrate;
	}

	public String getMigrate_warning() {
		return migrate_warning;
	}

	public String getLabel_migrated_courses() {
		return label_migrated_courses;
	}

	public String getLabel_settings() {
		return label_settings;
	}

	public String getMenu_item_recycle_courses() {
		return menu_item_recycle_courses;
	}
	
	public String getMenu_item_language_packs() {
		return menu_item_language_packs;
	}
	
	public String getCourses_to_recycle() {
		return courses_to_recycle;
	}
	
	public String getError_logged() {
		return error_logged;
	}
	
	public String getError_deleting_assignment() {
		return error_deleting_assignment;
	}
	
	/**
	 * This is the only getter that substitutes text. When the pack gives no value, it returns a
	 * built-in English sentence, so the resubmission warning is never shown blank. Both null and
	 * empty count as missing: the field starts as "", and the null check also covers a null stored
	 * into it.
	 */
	public String getWarning_originality_delay() {
		if (warning_originality_delay == null || warning_originality_delay.isEmpty()) {
			// Fallback wording, used only when the field is null or empty. A pack value for
			// warning_originality_delay, even a single character, replaces it entirely.
			return "If you resubmit, there will be a 24 hour delay before an originality report is generated.";
		} else {
			return warning_originality_delay;
		}
	}

	public String getRelink_removed_message() {
		return relink_removed_message;
	}

	public String getEnroll() {
		return enroll;
	}

	public String getUnenroll() {
		return unenroll;
	}

	public String getManage_elvedor_enrollments() {
		return manage_elvedor_enrollments;
	}

	public String getInstructors_tab() {
		return instructors_tab;
	}

	public String getLearners_tab() {
		return learners_tab;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getEmail() {
		return email;
	}

	public String getNo_enrollments() {
		return no_enrollments;
	}

	/**
	 * Annotating the setter binds the property through it, so JAXB takes the element name from the
	 * setter's bean property name. For example, setVersion is filled from <version> and
	 * setBb_lang_code from <bb_lang_code>. Renaming a setter changes which XML element fills its
	 * field, even if the field name stays the same.
	 */
	@XmlElement
	public void setVersion(String version) {
		// Every setter passes the raw element text through LanguageUtil.removeNewLinesAndTrim
		// before storing it. The fields therefore hold that processed form, not the text exactly
		// as it appears in the file. A new setter should make the same call so all keys are stored
		// alike.
		this.version = LanguageUtil.removeNewLinesAndTrim(version);
	}

	@XmlElement

	public void setBb_lang_code(String bb_lang_code) {
		this.bb_lang_code = LanguageUtil.removeNewLinesAndTrim(bb_lang_code);
	}

	@XmlElement

	public void setAaee_not_capable(String aaee_not_capable) {
		this.aaee_not_capable = LanguageUtil.removeNewLinesAndTrim(aaee_not_capable);
	}

	@XmlElement

	public void setAccept_notice(String accept_notice) {
		this.accept_notice = LanguageUtil.removeNewLinesAndTrim(accept_notice);
	}

	@XmlElement

	public void setAccount_id(String account_id) {
		this.account_id = LanguageUtil.removeNewLinesAndTrim(account_id);
	}

	@XmlElement

	public void setAccount_settings_header(String account_settings_header) {
		this.account_settings_header = LanguageUtil.removeNewLinesAndTrim(account_settings_header);
	}

	@XmlElement

	public void setAdd_instructor(String add_instructor) {
		this.add_instructor = LanguageUtil.removeNewLinesAndTrim(add_instructor);
	}

	@XmlElement

	public void setAdvanced_options(String advanced_options) {
		this.advanced_options = LanguageUtil.removeNewLinesAndTrim(advanced_options);
	}

	@XmlElement

	public void setAid_hint(String aid_hint) {
		this.aid_hint = LanguageUtil.removeNewLinesAndTrim(aid_hint);
	}

	@XmlElement

	public void setAll_parts_expired(String all_parts_expired) {
		this.all_parts_expired = LanguageUtil.removeNewLinesAndTrim(all_parts_expired);
	}

	/**
	 * The element name must match this long key exactly,
	 * <all_parts_submitted_to_allow_resubmission>. Any difference leaves the field at its initial
	 * "".
	 */
	@XmlElement

	public void setAll_parts_submitted_to_allow_resubmission(String all_parts_submitted_to_allow_resubmission) {
		this.all_parts_submitted_to_allow_resubmission = LanguageUtil.removeNewLinesAndTrim(all_parts_submitted_to_allow_resubmission);
	}

	@XmlElement

	public void setAll_parts_submitted_to_no_resubmission(String all_parts_submitted_to_no_resubmission) {
		this.all_parts_submitted_to_no_resubmission = LanguageUtil.removeNewLinesAndTrim(all_parts_submitted_to_no_resubmission);
	}

	@XmlElement

	public void setAllow_late(String allow_late) {
		this.allow_late = LanguageUtil.removeNewLinesAndTrim(allow_late);
	}

	@XmlElement

	public void setAlready_submitted(String already_submitted) {
		this.already_submitted = LanguageUtil.removeNewLinesAndTrim(already_submitted);
	}

	@XmlElement

	public void setAnonymous(String anonymous) {
		this.anonymous = LanguageUtil.removeNewLinesAndTrim(anonymous);
	}

	@XmlElement

	public void setAnonymous_hint(String anonymous_hint) {
		this.anonymous_hint = LanguageUtil.removeNewLinesAndTrim(anonymous_hint);
	}

	@XmlElement

	public void setAnonymous_tip(String anonymous_tip) {
		this.anonymous_tip = LanguageUtil.removeNewLinesAndTrim(anonymous_tip);
	}

	@XmlElement

	public void setAny_type(String any_type) {
		this.any_type = LanguageUtil.removeNewLinesAndTrim(any_type);
	}

	@XmlElement

	public void setApi_url(String api_url) {
		this.api_url = LanguageUtil.removeNewLinesAndTrim(api_url);
	}

	@XmlElement

	public void setApi_url_hint(String api_url_hint) {
		this.api_url_hint = LanguageUtil.removeNewLinesAndTrim(api_url_hint);
	}

	@XmlElement

	public void setAssignment_active(String assignment_active) {
		this.assignment_active = LanguageUtil.removeNewLinesAndTrim(assignment_active);
	}

	@XmlElement

	public void setAssignment_description(String assignment_description) {
		this.assignment_description = LanguageUtil.removeNewLinesAndTrim(assignment_description);
	}

	@XmlElement

	public void setAssignment_details(String assignment_details) {
		this.assignment_details = LanguageUtil.removeNewLinesAndTrim(assignment_details);
	}

	@XmlElement

	public void setAssignment_ended(String assignment_ended) {
		this.assignment_ended = LanguageUtil.removeNewLinesAndTrim(assignment_ended);
	}

	@XmlElement

	public void setAssignment_information(String assignment_information) {
		this.assignment_information = LanguageUtil.removeNewLinesAndTrim(assignment_information);
	}

	@XmlElement

	public void setAssignment_name(String assignment_name) {
		this.assignment_name = LanguageUtil.removeNewLinesAndTrim(assignment_name);
	}

	@XmlElement

	public void setAssignment_not_started(String assignment_not_started) {
		this.assignment_not_started = LanguageUtil.removeNewLinesAndTrim(assignment_not_started);
	}

	@XmlElement

	public void setAssignment_owner(String assignment_owner) {
		this.assignment_owner = LanguageUtil.removeNewLinesAndTrim(assignment_owner);
	}

	@XmlElement

	public void setAssignment_status(String assignment_status) {
		this.assignment_status = LanguageUtil.removeNewLinesAndTrim(assignment_status);
	}

	@XmlElement

	public void setAssignment_status_tip(String assignment_status_tip) {
		this.assignment_status_tip = LanguageUtil.removeNewLinesAndTrim(assignment_status_tip);
	}

	@XmlElement

	public void setAssignment_successfully_updated(String assignment_successfully_updated) {
		this.assignment_successfully_updated = LanguageUtil.removeNewLinesAndTrim(assignment_successfully_updated);
	}

	@XmlElement

	public void setAssignment_summary(String assignment_summary) {
		this.assignment_summary = LanguageUtil.removeNewLinesAndTrim(assignment_summary);
	}

	@XmlElement

	public void setAuto_refresh(String auto_refresh) {
		this.auto_refresh = LanguageUtil.removeNewLinesAndTrim(auto_refresh);
	}

	@XmlElement

	public void setAuto_refresh_grades(String auto_refresh_grades) {
		this.auto_refresh_grades = LanguageUtil.removeNewLinesAndTrim(auto_refresh_grades);
	}

	@XmlElement

	public void setAuto_refresh_tip(String auto_refresh_tip) {
		this.auto_refresh_tip = LanguageUtil.removeNewLinesAndTrim(auto_refresh_tip);
	}

	@XmlElement

	public void setBack_link(String back_link) {
		this.back_link = LanguageUtil.removeNewLinesAndTrim(back_link);
	}

	@XmlElement

	public void setBlackboard_file_upload_failure(String blackboard_file_upload_failure) {
		this.blackboard_file_upload_failure = LanguageUtil.removeNewLinesAndTrim(blackboard_file_upload_failure);
	}

	@XmlElement

	public void setBlackboard_text_upload_failure(String blackboard_text_upload_failure) {
		this.blackboard_text_upload_failure = LanguageUtil.removeNewLinesAndTrim(blackboard_text_upload_failure);
	}

	@XmlElement

	public void setBlank_api_url(String blank_api_url) {
		this.blank_api_url = LanguageUtil.removeNewLinesAndTrim(blank_api_url);
	}

	@XmlElement

	public void setBlank_description(String blank_description) {
		this.blank_description = LanguageUtil.removeNewLinesAndTrim(blank_description);
	}

	@XmlElement

	public void setBlank_secret_key(String blank_secret_key) {
		this.blank_secret_key = LanguageUtil.removeNewLinesAndTrim(blank_secret_key);
	}

	@XmlElement

	public void setBlank_submission_title(String blank_submission_title) {
		this.blank_submission_title = LanguageUtil.removeNewLinesAndTrim(blank_submission_title);
	}

	@XmlElement

	public void setChanging_owner(String changing_owner) {
		this.changing_owner = LanguageUtil.removeNewLinesAndTrim(changing_owner);
	}

	@XmlElement

	public void setCheck_institution_tip(String check_institution_tip) {
		this.check_institution_tip = LanguageUtil.removeNewLinesAndTrim(check_institution_tip);
	}

	@XmlElement

	public void setCheck_internet(String check_internet) {
		this.check_internet = LanguageUtil.removeNewLinesAndTrim(check_internet);
	}

	@XmlElement

	public void setCheck_internet_tip(String check_internet_tip) {
		this.check_internet_tip = LanguageUtil.removeNewLinesAndTrim(check_internet_tip);
	}

	@XmlElement

	public void setCheck_journals(String check_journals) {
		this.check_journals = LanguageUtil.removeNewLinesAndTrim(check_journals);
	}

	@XmlElement

	public void setCheck_journals_tip(String check_journals_tip) {
		this.check_journals_tip = LanguageUtil.removeNewLinesAndTrim(check_journals_tip);
	}

	@XmlElement

	public void setCheck_student_papers(String check_student_papers) {
		this.check_student_papers = LanguageUtil.removeNewLinesAndTrim(check_student_papers);
	}

	@XmlElement

	public void setCheck_student_papers_tip(String check_student_papers_tip) {
		this.check_student_papers_tip = LanguageUtil.removeNewLinesAndTrim(check_student_papers_tip);
	}

	@XmlElement

	public void setConfirm_delete(String confirm_delete) {
		this.confirm_delete = LanguageUtil.removeNewLinesAndTrim(confirm_delete);
	}

	@XmlElement

	public void setConfirm_delete_part(String confirm_delete_part) {
		this.confirm_delete_part = LanguageUtil.removeNewLinesAndTrim(confirm_delete_part);
	}

	@XmlElement

	public void setConnection_successful(String connection_successful) {
		this.connection_successful = LanguageUtil.removeNewLinesAndTrim(connection_successful);
	}

	@XmlElement

	public void setConnection_unsuccessful(String connection_unsuccessful) {
		this.connection_unsuccessful = LanguageUtil.removeNewLinesAndTrim(connection_unsuccessful);
	}

	@XmlElement

	public void setContent_item_link(String content_item_link) {
		this.content_item_link = LanguageUtil.removeNewLinesAndTrim(content_item_link);
	}

	@XmlElement

	public void setContinuous(String continuous) {
		this.continuous = LanguageUtil.removeNewLinesAndTrim(continuous);
	}

	@XmlElement

	public void setContinuous_submissions(String continuous_submissions) {
		this.continuous_submissions = LanguageUtil.removeNewLinesAndTrim(continuous_submissions);
	}

	@XmlElement

	public void setCountry_code(String country_code) {
		this.country_code = LanguageUtil.removeNewLinesAndTrim(country_code);
	}

	@XmlElement

	public void setCreate_button(String create_button) {
		this.create_button = LanguageUtil.removeNewLinesAndTrim(create_button);
	}

	@XmlElement

	public void setCtrl_panel_link(String ctrl_panel_link) {
		this.ctrl_panel_link = LanguageUtil.removeNewLinesAndTrim(ctrl_panel_link);
	}

	@XmlElement

	public void setDate_format(String date_format) {
		this.date_format = LanguageUtil.removeNewLinesAndTrim(date_format);
	}

	@XmlElement

	public void setDate_format_tip(String date_format_tip) {
		this.date_format_tip = LanguageUtil.removeNewLinesAndTrim(date_format_tip);
	}

	@XmlElement

	public void setDate_submitted(String date_submitted) {
		this.date_submitted = LanguageUtil.removeNewLinesAndTrim(date_submitted);
	}

	@XmlElement

	public void setDb_update_failed(String db_update_failed) {
		this.db_update_failed = LanguageUtil.removeNewLinesAndTrim(db_update_failed);
	}

	@XmlElement

	public void setDb_update_successful(String db_update_successful) {
		this.db_update_successful = LanguageUtil.removeNewLinesAndTrim(db_update_successful);
	}

	@XmlElement

	public void setDb_viewer_hint(String db_viewer_hint) {
		this.db_viewer_hint = LanguageUtil.removeNewLinesAndTrim(db_viewer_hint);
	}

	@XmlElement

	public void setDb_viewer_link(String db_viewer_link) {
		this.db_viewer_link = LanguageUtil.removeNewLinesAndTrim(db_viewer_link);
	}

	@XmlElement

	public void setDefault_notice(String default_notice) {
		this.default_notice = LanguageUtil.removeNewLinesAndTrim(default_notice);
	}

	@XmlElement

	public void setDelete_part(String delete_part) {
		this.delete_part = LanguageUtil.removeNewLinesAndTrim(delete_part);
	}

	@XmlElement

	public void setDelete_part_from_modify(String delete_part_from_modify) {
		this.delete_part_from_modify = LanguageUtil.removeNewLinesAndTrim(delete_part_from_modify);
	}

	@XmlElement

	public void setDelete_part_tooltip(String delete_part_tooltip) {
		this.delete_part_tooltip = LanguageUtil.removeNewLinesAndTrim(delete_part_tooltip);
	}

	@XmlElement

	public void setDelete_single_part(String delete_single_part) {
		this.delete_single_part = LanguageUtil.removeNewLinesAndTrim(delete_single_part);
	}

	@XmlElement

	public void setDelete_submission(String delete_submission) {
		this.delete_submission = LanguageUtil.removeNewLinesAndTrim(delete_submission);
	}

	@XmlElement

	public void setDisplay_fraction(String display_fraction) {
		this.display_fraction = LanguageUtil.removeNewLinesAndTrim(display_fraction);
	}

	@XmlElement

	public void setDisplay_percentage(String display_percentage) {
		this.display_percentage = LanguageUtil.removeNewLinesAndTrim(display_percentage);
	}

	@XmlElement

	public void setDo_not_exclude(String do_not_exclude) {
		this.do_not_exclude = LanguageUtil.removeNewLinesAndTrim(do_not_exclude);
	}

	@XmlElement

	public void setDo_not_navigate_away(String do_not_navigate_away) {
		this.do_not_navigate_away = LanguageUtil.removeNewLinesAndTrim(do_not_navigate_away);
	}

	@XmlElement

	public void setDownload_submission(String download_submission) {
		this.download_submission = LanguageUtil.removeNewLinesAndTrim(download_submission);
	}

	@XmlElement

	public void setDownload_submissions(String download_submissions) {
		this.download_submissions = LanguageUtil.removeNewLinesAndTrim(download_submissions);
	}


}

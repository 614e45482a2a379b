package com.dorratro.bbdirect.lang;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB maps this class to and from XML. By default the root element is named after the class with
 * its first letter lower-cased, so here it is "language". JAXB builds instances through a
 * no-argument constructor. This class relies on the implicit one, so adding any constructor with
 * parameters means also declaring a no-argument one.
 */
@XmlRootElement
public class Language {

    /**
     * Every code value has the form language_REGION with an underscore, the same shape
     * Locale.toString gives for a language plus a country, for example "pt_BR". A constant whose
     * name carries only a language still holds a full value with a region: LANG_CODE_ar is "ar_SA"
     * and LANG_CODE_vi is "vi_VN". Matching against these values with String.equals or
     * List.contains is case-sensitive and exact, so "en_us" or "en-US" will not match "en_US".
     */
    public static final String LANG_CODE_ar = "ar_SA";
    public static final String LANG_CODE_de_DE = "de_DE";
    public static final String LANG_CODE_en_US = "en_US";
    public static final String LANG_CODE_es_ES = "es_ES";
    public static final String LANG_CODE_fi = "fi_FI";
    public static final String LANG_CODE_fr_FR = "fr_FR";
    public static final String LANG_CODE_it_IT = "it_IT";
    public static final String LANG_CODE_ja_JP = "ja_JP";
    public static final String LANG_CODE_ko_KR = "ko_KR";
    public static final String LANG_CODE_nl_NL = "nl_NL";
    public static final String LANG_CODE_pl_PL = "pl_PL";
    public static final String LANG_CODE_pt_BR = "pt_BR";
    public static final String LANG_CODE_ro = "ro_RO";
    public static final String LANG_CODE_ru = "ru_RU";
    public static final String LANG_CODE_sv_SE = "sv_SE";
    public static final String LANG_CODE_tr_TR = "tr_TR";
    public static final String LANG_CODE_vi = "vi_VN";
    public static final String LANG_CODE_zh_CN = "zh_CN";
    public static final String LANG_CODE_zh_TW = "zh_TW";
    public static final String LANG_CODE_cs_CZ = "cs_CZ";
    /**
     * This is a date/time pattern. HH is the hour from 00 to 23, mm is minutes and ss is seconds,
     * so 2:05:09 in the afternoon prints as "14:05:09". Writing "MM" instead of "mm" would give
     * the month, and "hh" would give a 12-hour clock with no AM/PM marker.
     */
    public static final String TIME_FORMAT_24H_COLONS = "HH:mm:ss";

    /**
     * This builds a new ArrayList on every call, so a caller may add to, remove from or sort the
     * result without affecting any other caller or later call. The list holds exactly the 20
     * LANG_CODE constants, each once, in the order they are added. Adding a new LANG_CODE constant
     * does not put it in this list, so it must also be added here by hand.
     */
    public static List<String> tiiLangCodes() {
        ArrayList<String> tiiLangCodes = new ArrayList<String>();
        // The insertion order here is the order callers see. Reordering these lines changes the
        // order of any list or menu built from the result.
        tiiLangCodes.add(LANG_CODE_ar);
        tiiLangCodes.add(LANG_CODE_de_DE);
        tiiLangCodes.add(LANG_CODE_en_US);
        tiiLangCodes.add(LANG_CODE_es_ES);
        tiiLangCodes.add(LANG_CODE_fi);
        tiiLangCodes.add(LANG_CODE_fr_FR);
        tiiLangCodes.add(LANG_CODE_it_IT);
        tiiLangCodes.add(LANG_CODE_ja_JP);
        tiiLangCodes.add(LANG_CODE_ko_KR);
        tiiLangCodes.add(LANG_CODE_nl_NL);
        tiiLangCodes.add(LANG_CODE_pl_PL);
        tiiLangCodes.add(LANG_CODE_pt_BR);
        tiiLangCodes.add(LANG_CODE_ro);
        tiiLangCodes.add(LANG_CODE_ru);
        tiiLangCodes.add(LANG_CODE_sv_SE);
        tiiLangCodes.add(LANG_CODE_tr_TR);
        tiiLangCodes.add(LANG_CODE_vi);
        tiiLangCodes.add(LANG_CODE_zh_CN);
        tiiLangCodes.add(LANG_CODE_zh_TW);
        // cs_CZ is added last, after zh_TW, so the result is not alphabetical. A caller that needs
        // sorted codes must sort its own copy.
        tiiLangCodes.add(LANG_CODE_cs_CZ);
        return tiiLangCodes;
    }

    /**
     * Every text field starts as "" rather than null. A fresh instance therefore returns empty
     * text from its getters. When the binding fills an instance from XML that lacks an element,
     * the matching field keeps this "" initializer.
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
    private String grading_notes = "";
    private String help_hint = "";
    private String help_title = "";
    private String hidden_similarity_tip = "";
    private String hide_all = "";
    private String import_failure = "";
    private String import_note = "";
    private String import_option_hint = "";
    private String import_option_title = "";
    private String import_success = "";
    private String import_title = "";
    private String import_warning = "";
    private String inbox_hint = "";
    private String inbox_title = "";
    private String institution_check = "";
    private String institutional_repository = "";
    private String instructors = "";
    private String invalid_assign_name_length = "";
    private String invalid_description_length = "";
    private String invalid_max_marks_range = "";
    private String invalid_part_name_length = "";
    private String invalid_submission_title_length = "";
    private String invalid_text_input_length = "";
    private String lang_editor_hint = "";
    private String lang_editor_link = "";
    private String language = "";
    private String language_hint = "";
    private String late_submissions_tip = "";
    private String list_all = "";
    private String list_all_students = "";
    private String list_nonsubmissions = "";
    private String list_only_submitted = "";
    private String logging_hint = "";
    private String logs_hint = "";
    private String logs_link = "";
    private String manual_refresh_grades = "";
    private String mark_without_grademark = "";
    private String marks = "";
    private String minimum_exclude_tip = "";
    private String minimum_exclude_value = "";
    private String missing_email = "";
    private String modify_grade = "";
    private String modify_hint = "";
    private String modify_instructors = "";
    private String modify_title = "";
    private String no = "";
    private String no_class = "";
    private String no_connection = "";
    private String no_feedback = "";
    private String no_file_selected = "";
    private String no_files = "";
    private String no_parts_started = "";
    private String no_permission = "";
    private String no_repository = "";
    private String no_submissions = "";
    private String non_blackboard = "";
    private String noone_enrolled = "";
    private String not_configured = "";
    private String notice = "";
    private String notice_hint = "";
    private String num_parts_tip = "";
    private String number_between_one_and_x = "";
    private String number_of_parts = "";
    private String overall_grade = "";
    private String overall_similarity_score = "";
    private String owner = "";
    private String owner_update_successful = "";
    private String page_header_create = "";
    private String page_header = "";
    private String paper_repository = "";
    private String paper_repository_tip = "";
    private String paper_submission_successful = "";
    private String part_name = "";
    private String part_text = "";
    private String pending = "";
    private String post_date = "";
    private String post_date_tr = "";
    private String post_date_tip = "";
    private String proxy_password = "";
    private String proxy_port = "";
    private String proxy_title = "";
    private String proxy_url = "";
    private String proxy_username = "";
    private String recycle_failure = "";
    private String recycle_note = "";
    private String recycle_success = "";
    private String recycle_title = "";
    private String recycle_tools_title = "";
    private String recycle_warning = "";
    private String refresh = "";
    private String refresh_submissions = "";
    private String report_gen_speed = "";
    private String report_gen_speed_tip = "";
    private String reveal_button = "";
    private String reveal_reason_invalid_length = "";
    private String reveal_student = "";
    private String secret_key = "";
    private String secret_key_hint = "";
    private String select_type = "";
    private String select_user = "";
    private String show_all = "";
    private String show_hide = "";
    private String show_hide_students = "";
    private String similarity = "";
    private String similarity_score = "";
    private String similarity_tip = "";
    private String standard_repository = "";
    private String start_date = "";
    private String start_date_tr = "";
    private String start_date_after = "";
    private String student = "";
    private String student_feedback = "";
    private String student_inbox_hint = "";
    private String student_inbox_title = "";
    private String student_name = "";
    private String student_reports = "";
    private String student_submission = "";
    private String student_work = "";
    private String students_successfully_enrolled = "";
    private String students_view_reports_tip = "";
    private String submission = "";
    private String submission_details = "";
    private String submission_part = "";
    private String submission_title = "";
    private String submission_type = "";
    private String submissions = "";
    private String submissions_list_tip = "";
    private String submit_button = "";
    private String submit_hint = "";
    private String submit_title = "";
    private String successful_part_deletion = "";
    private String successful_part_update = "";
    private String summary_hint = "";
    private String summary_title = "";
    private String synchronisation_successful = "";
    private String tasks_action_title = "";
    private String tasks_assignment_title = "";
    private String cid_title = "";
    private String course_title = "";
    private String tasks_hide_lineitem = "";
    private String tasks_hint = "";
    private String tasks_link = "";
    private String tasks_no_action = "";
    private String tasks_reveal_lineitem = "";
    private String tasks_viewer_hint = "";
    private String tasks_viewer_link = "";
    private String text = "";
    private String text_submission = "";
    private String text_to_submit = "";
    private String tools_title = "";
    private String elvedor_direct_options = "";
    private String elvedor_direct_preferences = "";
    private String elvedor_id = "";
    private String elvedor_requires_email = "";
    private String unlink = "";
    private String unmask_reason = "";
    private String unsuccessful_part_deletion = "";
    private String update_db = "";
    private String update_db_hint = "";
    private String update_successful = "";
    private String upload_file = "";
    private String use_anonymous_marking = "";
    private String use_anonymous_warning = "";
    private String use_grademark = "";
    private String user_enrollment = "";
    private String user_enrollment_hint = "";
    private String user_setup_error = "";
    private String users_missing_email = "";
    private String using_grademark = "";
    private String valid_aid = "";
    private String view_originality_report = "";
    private String view_paper = "";
    private String view_report = "";
    private String view_submission = "";
    private String yes = "";
    private String grades_download = "";
    private String files_name_header = "";
    private String files_size_header = "";
    private String attach_file = "";
    private String download_before_post_anon = "";
    private String language_pack = "";
    private String language_pack_hint = "";
    private String installed_languages = "";
    private String language_name = "";
    private String language_code = "";
    private String language_version = "";
    private String lang_upload_success = "";
    private String lang_upload_failure = "";
    private String erater = "";
    private String erater_tip = "";
    private String erater_handbook = "";
    private String erater_handbook_tip = "";
    private String erater_dictionary = "";
    private String erater_dictionary_tip = "";
    private String erater_sections = "";
    private String erater_sections_tip = "";
    private String erater_us_dictionary = "";
    private String erater_gb_dictionary = "";
    private String erater_en_dictionary = "";
    private String erater_category_spelling = "";
    private String erater_category_grammar = "";
    private String erater_category_usage = "";
    private String erater_category_mechanics = "";
    private String erater_category_style = "";
    private String erater_handbook_advanced = "";
    private String erater_category_highschool = "";
    private String erater_category_middleschool = "";
    private String erater_category_elementary = "";
    private String erater_category_englishlearners = "";
    private String erater_account_hint = "";
    private String instructor_added = "";
    private String update_part_tip = "";
    private String keep_assignment_dates = "";
    private String keep_assignment_dates_tip = "";
    private String cannot_delete_part = "";
    private String student_viewed_paper = "";
    private String student_not_viewed_paper = "";
    private String response_header = "";
    private String linktool_elvedor_user_id = "";
    private String linktool_users_to_link = "";
    private String linktool_email_address = "";
    private String linktool_unlink_users = "";
    private String linktool_relink_users = "";
    private String linktool_link_tool = "";
    private String linktool_hint = "";
    private String linktool_unlinked = "";
    private String linktool_relinked = "";
    private String store_submissions_title = "";
    private String store_submissions_hint = "";
    private String update_available = "";
    private String translated_matching = "";
    private String translated_matching_hint = "";
    private String translated_matching_tip = "";
    private String base_course = "";
    private String base_course_tip_recycle = "";
    private String base_course_tip_relink = "";
    private String ignore_elvedor_grades = "";
    private String ignore_elvedor_grades_tip = "";
    private String edit_parts = "";
    private String log_nothing = "";
    private String log_errors = "";
    private String log_everything = "";
    private String add_part = "";
    private String update_parts = "";
    private String feedback = "";
    private String feedback_link = "";
    private String inbox_back = "";
    private String course_options = "";
    private String course_options_hint = "";
    private String bulk_migrate = "";
    private String bulk_migrate_hint = "";
    private String migration_required = "";
    private String migration_notice = "";
    private String read_legacy_ids = "";
    private String courses_to_migrate = "";
    private String comma_separated_ids = "";
    private String non_unique_assignment = "";
    private String label_pseudo_warning = "";
    private String hint_pseudo = "";
    private String hint_domain = "";
    private String label_salt = "";
    private String label_pseudo_domain = "";
    private String label_pseudo_first_name = "";
    private String label_pseudo_last_name = "";
    private String label_pseudo = "";
    private String course_batch_id = "";
    private String label_status_inactive = "";
    private String label_status_active = "";
    private String label_status_completed = "";
    private String label_tools = "";
    private String option_no_group_filter = "";
    private String menu_item_refresh_submissions = "";
    private String menu_item_force_refresh_submissions = "";
    private String label_paper_id = "";
    private String label_rubric_manager = "";
    private String button_close = "";
    private String label_quickmark_manager = "";
    private String label_peermark_manager = "";
    private String label_peermark_review = "";
    private String label_refresh = "";
    private String label_paper_title = "";
    private String label_author = "";
    private String label_inbox_density = "";
    private String label_enable_remote_submissions = "";
    private String remote_submissions_hint = "";
    /**
     * These two fields have no initializer, so unlike the others they start as null. Code reading
     * them must handle null until a value has been set.
     */
    private String label_enable_auto_refresh_submissions;
    private String auto_refresh_submissions_hint;
    /**
     * From here on, fields again default to "".
     */
    private String hint_inbox_density = "";
    private String sub_title_exclusions = "";
    private String sub_title_account_specific = "";
    private String sub_title_repository = "";
    private String sub_title_grades = "";
    private String sub_title_assignment = "";
    private String sub_title_student_data_privacy = "";
    private String sub_title_language = "";
    private String sub_title_advanced = "";
    private String button_update_assignment = "";
    private String button_submit_paper = "";
    private String button_update_configuration = "";
    private String density_multi_line = "";
    private String density_compact = "";
    private String alert_header_connection_status = "";
    private String label_system_defaults = "";
    private String hint_system_defaults = "";
    private String info_message_accept_eula = "";
    private String hint_rubric_button = "";
    private String hint_rubric_button_student = "";
    private String hint_quickmark_manager = "";
    private String hint_peermark_manager = "";
    private String hint_peermark_review = "";
    private String label_non_submitted_users = "";
    private String hint_non_submitted_users = "";
    private String label_cancel = "";
    private String label_group = "";
    private String hint_group = "";
    private String label_no_group = "";
    private String hint_enter_assignment_name = "";
    private String hint_optional_assignment_instructions = "";
    private String hint_enter_account_id = "";
    private String hint_enter_secret_key = "";
    private String hint_enter_optional_agreement = "";
    private String hint_optional_salt = "";
    private String hint_optional_domain = "";
    private String label_instructor = "";
    private String label_student = "";
    private String hint_optional_feedback_to_instructor = "";
    private String hint_optional_comments_to_instructor = "";
    private String hint_optional_feedback_between_instructors = "";
    private String button_save_notes = "";
    private String sub_title_instructor_comments_files = "";
    private String sub_title_student_comments_files = "";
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
    private String label_UserGuide = "";
    private String error_logged = "";
    private String error_deleting_assignment = "";
    private String warning_originality_delay = "";
    private String error_creating_part = "";
    private String cannot_delete_submission = "";
    private String successfull_submission_deletion = "";
    private String digital_receipt = "";
    private String digital_receipt_description = "";
    private String digital_receipt_submission_author = "";
    private String digital_receipt_paper_id = "";
    private String digital_receipt_submission_title = "";
    private String digital_receipt_assignment_title = "";
    private String digital_receipt_submission_date = "";
    private String inbox_row_paper_title = "";
    private String inbox_row_open_grademark = "";
    private String inbox_row_open_similarity = "";
    private String inbox_row_download_original = "";
    private String inbox_row_upload_submission = "";
    private String inbox_row_upload_submission_disabled = "";
    private String inbox_row_delete_submission = "";
    private String inbox_description_expand = "";
    private String student_viewed_indicator = "";
    private String config_label_debug_type = "";
    private String config_hint_debug_type = "";
    private String assignment_list_title = "";
    private String assignment_list_button_modify = "";
    private String assignment_list_button_delete = "";
    private String assignment_list_empty = "";
    private String assignment_list_delete_confirm = "";
    private String no_rubric = "";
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
    private String inbox_row_open_grademark_disabled = "";

    /**
     * This returns the field unchanged. With the initializer above, that is "" until a value is
     * set, never null.
     */
    public String getVersion() {
        return version;
    }

    /**
     * This returns "" until set, because of the field's initializer.
     */
    public String getAaee_not_capable() {
        return aaee_not_capable;
    }

    /**
     * This returns "" until set. It holds whatever string was loaded and is not checked against
     * the LANG_CODE constants or tiiLangCodes().
     */
    public String getBb_lang_code() {
        return bb_lang_code;
    }

    /**
     * This returns "" until set, because of the field's initializer.
     */
    public String getAccept_notice() {
        return accept_notice;
    }

}

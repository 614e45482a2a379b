/*
 * Holds one language's interface strings as a JAXB-bound object read from XML, and offers a fixed
 * list of language codes. Unmarshalling takes two paths: the @XmlTransient fields at the top get
 * their values through @XmlElement setters that run each one through
 * LanguageUtil.removeNewLinesAndTrim, while each later field is filled straight from its element.
 * Every getter returns its field unchanged except two: getDateTime_format appends a time pattern
 * to date_format, and getWarning_originality_delay falls back to English text when its field is
 * empty. Since every field starts as "", an element absent from the XML leaves its getter
 * returning "" rather than null.
 */
package com.dorratro.bbdirect.lang;

import com.dorratro.bbdirect.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With no name given, JAXB takes the root element name from the class name, so the document root
 * is <language>. The instance field also called language is a separate child element inside that
 * root, and the two do not clash. The class declares no constructor, so the implicit public
 * no-argument one is what JAXB uses. It runs every field initializer before any element is
 * applied, which is why missing elements leave "".
 */
@XmlRootElement
// Fields bind directly; the @XmlTransient ones are filled through their @XmlElement setters.
@XmlAccessorType(XmlAccessType.FIELD)
public class Language {

    /**
     * Each code joins a two-letter language to a two-letter region with an underscore. Some
     * constant names carry only the language part: LANG_CODE_ar, LANG_CODE_fi, LANG_CODE_ro,
     * LANG_CODE_ru and LANG_CODE_vi. Their values still hold the region, so LANG_CODE_ru equals
     * "ru_RU" and not "ru", and code that compares against these values must supply both parts.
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
    /**
     * This code and the next one share the language part and differ only in region. Code that cut
     * each value at the underscore would map both to "zh" and lose the distinction between them.
     */
    public static final String LANG_CODE_zh_CN = "zh_CN";
    public static final String LANG_CODE_zh_TW = "zh_TW";
    /**
     * Declared last and also added last in tiiLangCodes, after the zh entries. Neither the
     * constants nor the list are therefore in alphabetical order of code.
     */
    public static final String LANG_CODE_cs_CZ = "cs_CZ";
    /**
     * A 24-hour clock pattern in the letters used by java.text.SimpleDateFormat and java.time
     * formatters. HH is the hour from 00 to 23, mm the minutes and ss the seconds, so a time of
     * 2:05:09 in the afternoon prints as 14:05:09. getDateTime_format spells out the same text as
     * its own literal instead of reading this constant, so editing the constant does not change
     * that getter's output.
     */
    public static final String TIME_FORMAT_24H_COLONS = "HH:mm:ss";

    /**
     * Builds a new ArrayList on every call and fills it with the twenty LANG_CODE constants, each
     * exactly once, in the order written. Nothing is cached, so a caller may add, remove or sort
     * entries in the returned list without affecting other callers or later calls. The cost is one
     * list allocation per call.
     */
    public static List<String> tiiLangCodes() {
        // Declared as ArrayList but returned through the List interface. The list is not wrapped,
        // so callers get a fully mutable list.
        ArrayList<String> tiiLangCodes = new ArrayList<String>();
        // The order of these add calls fixes the iteration order callers see. Index 0 is ar_SA,
        // index 2 is en_US and index 19, the last, is cs_CZ.
        tiiLangCodes.add(LANG_CODE_ar);
        tiiLangCodes.add(LANG_CODE_de_DE);
        // en_US sits at index 2, not index 0. A caller that takes the first entry as a default
        // gets ar_SA.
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
        // Added after zh_TW, so a caller that needs the codes sorted must sort the returned list
        // itself. Sorting by natural String order moves cs_CZ to index 1, between ar_SA and de_DE.
        tiiLangCodes.add(LANG_CODE_cs_CZ);
        // The returned list has no link back to the constants. Changing an entry in it does not
        // change any LANG_CODE value, and the next call builds the list again from scratch.
        return tiiLangCodes;
    }

    @XmlTransient
    private String version = "";
    @XmlTransient
    private String bb_lang_code = "";
    @XmlTransient
    private String aaee_not_capable = "";
    @XmlTransient
    private String accept_notice = "";
    @XmlTransient
    private String account_id = "";
    @XmlTransient
    private String account_settings_header = "";
    @XmlTransient
    private String add_instructor = "";
    @XmlTransient
    private String advanced_options = "";
    @XmlTransient
    private String aid_hint = "";
    @XmlTransient
    private String all_parts_expired = "";
    @XmlTransient
    private String all_parts_submitted_to_allow_resubmission = "";
    @XmlTransient
    private String all_parts_submitted_to_no_resubmission = "";
    @XmlTransient
    private String allow_late = "";
    @XmlTransient
    private String already_submitted = "";
    @XmlTransient
    private String anonymous = "";
    @XmlTransient
    private String anonymous_hint = "";
    @XmlTransient
    private String anonymous_tip = "";
    @XmlTransient
    private String any_type = "";
    /**
     * Like the rest of this block, the only code in the class that writes this field is its
     * setter. Every value the getter returns has therefore been through
     * LanguageUtil.removeNewLinesAndTrim, whether it came from XML or from a direct setApi_url
     * call.
     */
    @XmlTransient
    private String api_url = "";
    @XmlTransient
    private String api_url_hint = "";
    @XmlTransient
    private String assignment_active = "";
    @XmlTransient
    private String assignment_description = "";
    @XmlTransient
    private String assignment_details = "";
    @XmlTransient
    private String assignment_ended = "";
    @XmlTransient
    private String assignment_information = "";
    @XmlTransient
    private String assignment_name = "";
    @XmlTransient
    private String assignment_not_started = "";
    @XmlTransient
    private String assignment_owner = "";
    @XmlTransient
    private String assignment_status = "";
    @XmlTransient
    private String assignment_status_tip = "";
    @XmlTransient
    private String assignment_successfully_updated = "";
    @XmlTransient
    private String assignment_summary = "";
    @XmlTransient
    private String auto_refresh = "";
    @XmlTransient
    private String auto_refresh_grades = "";
    @XmlTransient
    private String auto_refresh_tip = "";
    @XmlTransient
    private String back_link = "";
    @XmlTransient
    private String blackboard_file_upload_failure = "";
    @XmlTransient
    private String blackboard_text_upload_failure = "";
    @XmlTransient
    private String blank_api_url = "";
    @XmlTransient
    private String blank_description = "";
    @XmlTransient
    private String blank_secret_key = "";
    @XmlTransient
    private String blank_submission_title = "";
    @XmlTransient
    private String changing_owner = "";
    @XmlTransient
    private String check_institution_tip = "";
    @XmlTransient
    private String check_internet = "";
    @XmlTransient
    private String check_internet_tip = "";
    @XmlTransient
    private String check_journals = "";
    @XmlTransient
    private String check_journals_tip = "";
    @XmlTransient
    private String check_student_papers = "";
    @XmlTransient
    private String check_student_papers_tip = "";
    @XmlTransient
    private String confirm_delete = "";
    @XmlTransient
    private String confirm_delete_part = "";
    @XmlTransient
    private String connection_successful = "";
    @XmlTransient
    private String connection_unsuccessful = "";
    @XmlTransient
    private String content_item_link = "";
    @XmlTransient
    private String continuous = "";
    @XmlTransient
    private String continuous_submissions = "";
    @XmlTransient
    private String country_code = "";
    @XmlTransient
    private String create_button = "";
    @XmlTransient
    private String ctrl_panel_link = "";
    /**
     * Read by getDate_format and also by getDateTime_format, which builds on it, so a value here
     * shapes two outputs. getDateTime_format appends a time part to whatever text this holds
     * without looking at it. If this already held a time part, the combined pattern would show the
     * time twice.
     */
    @XmlTransient
    private String date_format = "";
    @XmlTransient
    private String date_format_tip = "";
    @XmlTransient
    private String date_submitted = "";
    @XmlTransient
    private String db_update_failed = "";
    @XmlTransient
    private String db_update_successful = "";
    @XmlTransient
    private String db_viewer_hint = "";
    @XmlTransient
    private String db_viewer_link = "";
    @XmlTransient
    private String default_notice = "";
    @XmlTransient
    private String delete_part = "";
    @XmlTransient
    private String delete_part_from_modify = "";
    @XmlTransient
    private String delete_part_tooltip = "";
    @XmlTransient
    private String delete_single_part = "";
    @XmlTransient
    private String delete_submission = "";
    @XmlTransient
    private String display_fraction = "";
    @XmlTransient
    private String display_percentage = "";
    @XmlTransient
    private String do_not_exclude = "";
    @XmlTransient
    private String do_not_navigate_away = "";
    @XmlTransient
    private String download_submission = "";
    @XmlTransient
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
    /**
     * Bound to a child element named language that sits inside the root element of the same name.
     * getLanguage returns this child's text only; nothing is read from the root itself.
     */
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
    /**
     * Element named no, independent of yes further down. If a translation supplies only one of the
     * pair, the getter for the other returns "", not a default word.
     */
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
    /**
     * start_date, start_date_tr and start_date_after are three separate elements with no code
     * linking them. Each stays "" unless its own element appears in the XML, whatever the others
     * hold.
     */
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
     * These two fields also start as "", like the others, so their getters never return null
     * before a value has been set.
     */
    private String label_enable_auto_refresh_submissions = "";
    private String auto_refresh_submissions_hint = "";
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
    /**
     * Starts as "" like the rest, but getWarning_originality_delay treats an empty value as
     * missing and returns a built-in English sentence instead. It is the only field whose absence
     * from a translation still yields visible text.
     */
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
    /**
     * Last field bound from XML. A string field added after it binds the same way, by its own name
     * and with no other code needed for loading, though callers can reach it only once a getter
     * exists.
     */
    private String inbox_row_open_grademark_disabled = "";

    /**
     * Besides serving callers, this getter is one half of the version property JAXB binds. Because
     * the field is transient, marshalling an instance writes the version element from what this
     * method returns.
     */
    public String getVersion() {
        return version;
    }

    public String getAaee_not_capable() {
        return aaee_not_capable;
    }

    /**
     * Returns the bb_lang_code element after setter processing, or "" when the XML had no such
     * element. Nothing in this class checks it against the LANG_CODE constants or tiiLangCodes, so
     * any text is accepted.
     */
    public String getBb_lang_code() {
        return bb_lang_code;
    }

    public String getAccept_notice() {
        return accept_notice;
    }

	/**
	 * Getters in this run take no arguments and have no side effects, so calling one repeatedly or
	 * in any order returns the same text until the matching setter runs again.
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
	/**
	 * Returns the setter-processed value of api_url; compare getSecret_key, whose field is bound
	 * directly and skips that processing.
	 */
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
	/**
	 * Returns date_format alone, with no time part. It returns "" until setDate_format has run,
	 * which also makes getDateTime_format return a pattern holding only the time.
	 */
	public String getDate_format() {
		return date_format;
	}
	/**
	 * Builds a combined pattern on every call by joining date_format, one space and a fixed
	 * 24-hour time pattern. With date_format set to dd/MM/yyyy the result is "dd/MM/yyyy
	 * HH:mm:ss". With date_format still "", the result is " HH:mm:ss", which starts with a space
	 * and prints only the time. Nothing is cached, so a later setDate_format call shows at once.
	 * No setter or annotation pairs with this getter, so under FIELD access it is not written out
	 * when marshalling.
	 */
	public String getDateTime_format() {
		// String concatenation in Java never yields null here: even a null date_format would give
		// the text "null HH:mm:ss" rather than throwing.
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
	/**
	 * First getter for a field-bound string. From here on, values are whatever text JAXB parsed
	 * from the matching element, with no LanguageUtil call, or "" when the element was absent.
	 */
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
	/**
	 * Like every plain getter here, this returns the stored String itself. Strings are immutable,
	 * so a caller cannot alter the held text through the returned value; only a setter or a new
	 * unmarshal can.
	 */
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
	/**
	 * A plain read with no substitution. If the loaded text contains a marker meant to be replaced
	 * by a number, the caller must replace it; this class never edits the text it returns.
	 */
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

	/* *******************************************
	 * Getters
	 ******************************************/
	public String getReveal_student() {
		return reveal_student;
	}

	/**
	 * The field is bound directly, so this returns the element text as parsed. Unlike getApi_url,
	 * whose field is filled through a setter, no LanguageUtil step sits between the XML and the
	 * caller.
	 */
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

	/**
	 * Reads the yes element independently of no. A caller that shows the pair should expect either
	 * to be "" when a translation leaves one out.
	 */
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

	/**
	 * Returns the field-bound language_code text. It is a separate element from bb_lang_code, and
	 * this class never compares the two.
	 */
	public String getLanguage_code() {
		return language_code;
	}

	/**
	 * Reads the element language_version, which is different from the element version behind
	 * getVersion. Only getVersion's value passes through a LanguageUtil setter, so the two can
	 * differ even when the XML gives them the same text.
	 */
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

	/**
	 * Returns the field whether JAXB filled it directly from the label_author element or a call to
	 * setLabel_author set it. Only in the second case has the value gone through
	 * LanguageUtil.removeNewLinesAndTrim.
	 */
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
	 * Unlike the other getters, this substitutes a fixed English sentence when the loaded text is
	 * null or empty. A translation that omits or blanks warning_originality_delay still shows a
	 * message, but in English.
	 */
	public String getWarning_originality_delay() {
		// The null test comes first so isEmpty is never called on null. A value made only of
		// spaces is neither null nor empty and is returned as it is, since this field is bound
		// directly and no LanguageUtil step runs on it.
		if (warning_originality_delay == null || warning_originality_delay.isEmpty()) {
			// The fallback is written into the method and not kept in any field. Changing it needs
			// a code change, and an empty element in the XML brings it back.
			return "If you resubmit, there will be a 24 hour delay before an originality report is generated.";
		} else {
			// Any non-empty loaded text wins over the fallback, in whatever language it is
			// written.
			return warning_originality_delay;
		}
	}

	/**
	 * From here to the setters the getters again return their fields unchanged. The fallback in
	 * getWarning_originality_delay does not extend to them, so an absent element yields "".
	 */
	public String getAssignment_list_title() {
		return assignment_list_title;
	}

	public String getAssignment_list_button_modify() {
		return assignment_list_button_modify;
	}

	public String getAssignment_list_button_delete() {
		return assignment_list_button_delete;
	}

	public String getAssignment_list_empty() {
		return assignment_list_empty;
	}

	public String getAssignment_list_delete_confirm() {
		return assignment_list_delete_confirm;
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

	/**
	 * Last getter before the setter section. Getters for several fields declared late in the field
	 * list appear after the setters, near the end of the class.
	 */
	public String getNo_enrollments() {
		return no_enrollments;
	}

	@XmlElement
	public void setVersion(String version) {
		// Stores whatever LanguageUtil.removeNewLinesAndTrim returns rather than the argument
		// itself. Java code that calls this setter directly gets the same processing as loading
		// from XML.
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

	/**
	 * JAXB passes the element text here; the stored result, not the raw text, is what getApi_url
	 * returns and what is marshalled back out.
	 */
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

	/**
	 * Changes the output of getDateTime_format as well as getDate_format, since that getter reads
	 * date_format on every call. Setting "dd/MM/yyyy" here makes it return "dd/MM/yyyy HH:mm:ss"
	 * from then on.
	 */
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

	/**
	 * Last of the annotated setters. The remaining fields have no setter that JAXB calls and are
	 * filled by field.
	 */
	@XmlElement

	public void setDownload_submissions(String download_submissions) {
		this.download_submissions = LanguageUtil.removeNewLinesAndTrim(download_submissions);
	}

	/**
	 * These getters sit after the setters, but where a member appears in the class has no effect
	 * on JAXB binding. Their fields are still bound by field and return raw element text.
	 */
	public String getLabel_enable_remote_submissions() {
		return label_enable_remote_submissions;
	}

	public String getRemote_submissions_hint() {
		return remote_submissions_hint;
	}

	public String getLabel_enable_auto_refresh_submissions() {
		return label_enable_auto_refresh_submissions;
	}

	public String getAuto_refresh_submissions_hint() {
		return auto_refresh_submissions_hint;
	}

	public String getConfig_label_debug_type() {
		return config_label_debug_type;
	}

	public String getConfig_hint_debug_type() {
		return config_hint_debug_type;
	}

	public String getSuccessfull_submission_deletion() {
		return successfull_submission_deletion;
	}

	public String getCannot_delete_submission() {
		return cannot_delete_submission;
	}

	public String getDigital_receipt() {
		return digital_receipt;
	}

	public String getDigital_receipt_description() {
		return digital_receipt_description;
	}

	public String getDigital_receipt_submission_author() {
		return digital_receipt_submission_author;
	}

	public String getDigital_receipt_paper_id() {
		return digital_receipt_paper_id;
	}

	public String getDigital_receipt_submission_title() {
		return digital_receipt_submission_title;
	}

	public String getDigital_receipt_assignment_title() {
		return digital_receipt_assignment_title;
	}

	public String getDigital_receipt_submission_date() {
		return digital_receipt_submission_date;
	}

	public String getError_creating_part() {
		return error_creating_part;
	}

	public String getNo_rubric() {
		return no_rubric;
	}

	/**
	 * The inbox_row getters read separate elements, so the two wordings of one action, such as
	 * inbox_row_upload_submission and inbox_row_upload_submission_disabled, are translated
	 * independently. One can be present while the other returns "".
	 */
	public String getInbox_row_delete_submission() {
		return inbox_row_delete_submission;
	}

	public String getInbox_row_open_grademark() {
		return inbox_row_open_grademark;
	}

	public String getInbox_row_open_similarity() {
		return inbox_row_open_similarity;
	}

	public String getInbox_row_upload_submission() {
		return inbox_row_upload_submission;
	}

	public String getInbox_row_upload_submission_disabled() {
		return inbox_row_upload_submission_disabled;
	}

	public String getInbox_row_download_original() {
		return inbox_row_download_original;
	}

	/**
	 * Not annotated, so JAXB does not call it: under FIELD access the label_author element is
	 * written straight into the field. Calling it from Java runs the same LanguageUtil step the
	 * annotated setters use. This is the only setter for a field-bound string in the class.
	 */
	public void setLabel_author(String label_author) {
		this.label_author = LanguageUtil.removeNewLinesAndTrim(label_author);
	}

}

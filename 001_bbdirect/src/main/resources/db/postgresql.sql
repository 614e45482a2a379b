-- PostgreSQL schema of the building block's own tables (ip_tii_*).
-- Installed by the host at start, as Blackboard installs a building block's schema; safe to run again.

CREATE SEQUENCE IF NOT EXISTS ip_tii_config_seq;
CREATE TABLE IF NOT EXISTS ip_tii_config (
    id integer NOT NULL PRIMARY KEY,
    account_id text,
    secret_key text,
    api_url text,
    disclaimer text,
    grademark integer,
    anonymous integer,
    logging integer,
    language text,
    email_notification integer,
    proxy_url text,
    proxy_port integer,
    proxy_username text,
    proxy_password text,
    institutional_repository integer,
    reuse_option integer,
    erater integer,
    store_submissions integer,
    translated_matching integer,
    continuous integer,
    pseudo integer,
    domain text,
    salt text,
    anonfname text,
    anonsname text,
    inbox_density integer,
    non_submitted_users integer,
    preserve_dates_recycle integer,
    peermark integer,
    remote_submissions integer,
    debug_type integer,
    submissions_auto_refresh integer
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_assn_defaults_seq;
CREATE TABLE IF NOT EXISTS ip_tii_assn_defaults (
    id integer NOT NULL PRIMARY KEY,
    overall_grade integer,
    allow_late integer,
    students_view_reports integer,
    grade_display integer,
    report_gen_speed integer,
    paper_repository integer,
    check_internet integer,
    check_journals integer,
    check_stored_papers integer,
    anonymous integer,
    exclude_biblio integer,
    exclude_quoted integer,
    small_exclude_type integer,
    small_exclude_value integer,
    grade_reveal_method integer,
    erater integer,
    erater_handbook integer,
    erater_spelling_dictionary text,
    erater_category_spelling integer,
    erater_category_grammar integer,
    erater_category_usage integer,
    erater_category_mechanics integer,
    erater_category_style integer,
    translated_matching integer,
    ignore_elvedor_grades integer,
    submission_type text,
    num_parts integer,
    grademark integer,
    schema_id text
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_class_seq;
CREATE TABLE IF NOT EXISTS ip_tii_class (
    id integer NOT NULL PRIMARY KEY,
    pkid text,
    batch_id text,
    owner_id integer,
    elvedor_ctl text,
    elvedor_id integer,
    date_end text
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_user_seq;
CREATE TABLE IF NOT EXISTS ip_tii_user (
    id integer NOT NULL PRIMARY KEY,
    batch_id text,
    elvedor_id integer,
    firstname text,
    lastname text,
    email text,
    instructor integer,
    accepted_agreement integer
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_membership_seq;
CREATE TABLE IF NOT EXISTS ip_tii_membership (
    id integer NOT NULL PRIMARY KEY,
    class_id integer,
    user_id integer,
    membership_id integer
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_assignment_seq;
CREATE TABLE IF NOT EXISTS ip_tii_assignment (
    id integer NOT NULL PRIMARY KEY,
    course_pkid text,
    course_batch_id text,
    submission_type text,
    title text,
    overall_grade integer,
    num_parts integer,
    allow_late integer,
    description text,
    time_created text,
    students_view_reports integer,
    grademark integer,
    grade_display integer,
    auto_refresh integer,
    show_nonsubmission integer,
    report_gen_speed integer,
    paper_repository integer,
    check_internet integer,
    check_journals integer,
    check_stored_papers integer,
    anonymous integer,
    bb_content_id text,
    bb_lineitem_id text,
    exclude_biblio integer,
    exclude_quoted integer,
    small_exclude_type integer,
    small_exclude_value integer,
    grade_reveal_method integer,
    erater integer,
    erater_handbook integer,
    erater_spelling_dictionary text,
    erater_category_spelling integer,
    erater_category_grammar integer,
    erater_category_usage integer,
    erater_category_mechanics integer,
    erater_category_style integer,
    translated_matching integer,
    continuous integer,
    ignore_elvedor_grades integer,
    group_id text,
    schema_id text,
    rubric_id integer
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_assignment_part_seq;
CREATE TABLE IF NOT EXISTS ip_tii_assignment_part (
    id integer NOT NULL PRIMARY KEY,
    turnitintool_id integer,
    title text,
    name text,
    elvedor_id integer,
    date_start text,
    date_due text,
    date_post text,
    max_marks integer
);

CREATE SEQUENCE IF NOT EXISTS ip_tii_submission_seq;
CREATE TABLE IF NOT EXISTS ip_tii_submission (
    id integer NOT NULL PRIMARY KEY,
    user_batch_id text,
    elvedor_id integer,
    turnitintool_id integer,
    part_id integer,
    part_elvedor_id integer,
    title text,
    imaged integer,
    file_name text,
    paper_id integer,
    similarity_score integer,
    grade integer,
    date_submitted text,
    anonymous integer,
    paper_marked integer,
    student_viewed_gm integer,
    student_viewed_gm_time text,
    translated_match integer,
    hash text CONSTRAINT ip_tii_sub_unq_hash UNIQUE
);

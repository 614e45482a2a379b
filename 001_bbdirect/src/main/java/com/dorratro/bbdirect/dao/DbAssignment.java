/*
 * Stores TiiAssignment records in the ip_tii_assignment table through plain JDBC: one insert,
 * lookups by id or by one of five accepted columns, two kinds of update, a delete and a reset of
 * group_id. Each public method creates its own ConnManager and connection, binds parameters by
 * position, runs one statement and passes the result set, statement and connection to
 * closeResources in a finally block. No connection outlives a call, and the class keeps no state
 * between calls. The insert picks its SQL by the database type ConnManager reports, and on Oracle
 * and Postgres it takes ID from a sequence. Reads turn a NULL group_id or schema_id into "-1", the
 * value the writes store for a null, and a NULL submission_type into "any". Only add lets an
 * exception escape; the other methods print or log failures and return a default result.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiAssignment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only field is the static logger, so one instance can serve many callers;
 * every method builds its own ConnManager and connection.
 */
@Component
public class DbAssignment {
    /**
     * Only readAssignments writes through this logger; the other methods print stack traces to
     * standard error instead.
     */
    private final static Logger logger = LoggerFactory.getLogger(DbAssignment.class);

    /**
     * Inserts one row built from tiiAssignment and returns the ID the driver reports back. It
     * returns null when no key row comes back, when no connection is available, or when a non-SQL
     * error occurs. SQL errors during the insert or the key read are printed and rethrown wrapped
     * in a new SQLException, so callers must handle both a thrown exception and a null result.
     */
    public Integer add(TiiAssignment tiiAssignment) throws SQLException {

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer insertedId = null;

        try {
            // This default statement, used for databases other than Oracle and Postgres, leaves ID
            // out of the column list, so the database must fill it. It has 41 placeholders, which
            // match the setX calls below from index 1 to 41.
            String sql = "INSERT INTO ip_tii_assignment(course_pkid, course_batch_id, submission_type, title, overall_grade, num_parts, allow_late, description, time_created, students_view_reports, grademark, grade_display, auto_refresh, show_nonsubmission, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, bb_content_id, bb_lineitem_id, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, continuous, ignore_elvedor_grades,group_id,schema_id,rubric_id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            // Oracle and Postgres both take ID from ip_tii_assignment_seq inside the VALUES list,
            // so the placeholder count stays at 41 and the binding indices below are the same for
            // all three statements.
            if (connManager.isOracle()) {
                sql = "INSERT INTO ip_tii_assignment(ID,course_pkid, course_batch_id, submission_type, title, overall_grade, num_parts, allow_late, description, time_created, students_view_reports, grademark, grade_display, auto_refresh, show_nonsubmission, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, bb_content_id, bb_lineitem_id, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, continuous, ignore_elvedor_grades,group_id,schema_id,rubric_id) VALUES(ip_tii_assignment_seq.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            } else if (connManager.isPostgres()) {
                // Postgres form of the same sequence call: nextval with a regclass cast replaces
                // Oracle's seq.nextval syntax.
                sql = "INSERT INTO ip_tii_assignment(ID,course_pkid, course_batch_id, submission_type, title, overall_grade, num_parts, allow_late, description, time_created, students_view_reports, grademark, grade_display, auto_refresh, show_nonsubmission, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, bb_content_id, bb_lineitem_id, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, continuous, ignore_elvedor_grades,group_id,schema_id,rubric_id) VALUES(nextval('ip_tii_assignment_seq'::regclass ),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // isOracle and isPostgres are asked before this call, so the dialect is chosen before
            // any connection is open.
            conn = connManager.getConnection();

            // Oracle and the default case ask the driver to return the ID column by name, while
            // Postgres uses RETURN_GENERATED_KEYS; in both cases getGeneratedKeys below reads the
            // key from column 1.
            if (!connManager.isPostgres()) {
                ps = conn.prepareStatement(sql, new String[]{"ID"});
            } else {
                ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            }

            // Indices follow the column order of the INSERT list exactly. Inserting or moving a
            // column means renumbering every later setX call, and update must change with it,
            // since its first 41 indices match these.
            ps.setString(1, tiiAssignment.getCoursePkid());
            ps.setString(2, tiiAssignment.getCourseBatchId());
            ps.setString(3, tiiAssignment.getSubmissionType());
            ps.setString(4, tiiAssignment.getTitle());
            ps.setInt(5, tiiAssignment.getOverallGrade());
            ps.setInt(6, tiiAssignment.getNumParts());
            ps.setInt(7, tiiAssignment.getAllowLate());

            // A null or empty description is never bound as it is. Oracle gets a dash, because
            // Oracle stores an empty string as NULL, and other databases get an empty string.
            // Example: description "" on Oracle is stored as "-", and read() then returns "-", not
            // an empty string.
            if (tiiAssignment.getDescription() == null || tiiAssignment.getDescription().isEmpty()) {
                if (connManager.isOracle()) {
                    ps.setString(8, "-");
                } else {
                    ps.setString(8, "");
                }
            } else {
                ps.setString(8, tiiAssignment.getDescription());
            }

            // time_created is bound as the string the assignment already holds; no timestamp is
            // produced here.
            ps.setString(9,
                    tiiAssignment.getTimeCreated());
            ps.setInt(10, tiiAssignment.getStudentsViewReports());
            ps.setInt(11, tiiAssignment.getGradeMark());
            ps.setInt(12, tiiAssignment.getGradeDisplay());
            ps.setInt(13, tiiAssignment.getAutoRefresh());
            ps.setInt(14, tiiAssignment.getShowNonsubmission());
            ps.setInt(15, tiiAssignment.getReportGenSpeed());
            ps.setInt(16, tiiAssignment.getPaperRepository());
            ps.setInt(17, tiiAssignment.getCheckInternet());
            ps.setInt(18, tiiAssignment.getCheckJournals());
            ps.setInt(19, tiiAssignment.getCheckStoredPapers());
            ps.setInt(20, tiiAssignment.getAnonymous());
            ps.setString(21, tiiAssignment.getBbContentId());
            ps.setString(22, tiiAssignment.getBbLineitemId());
            ps.setInt(23, tiiAssignment.getExcludeBiblio());
            ps.setInt(24, tiiAssignment.getExcludeQuoted());
            ps.setInt(25, tiiAssignment.getSmallExcludeType());
            ps.setInt(26, tiiAssignment.getSmallExcludeValue());
            ps.setInt(27, tiiAssignment.getGradeRevealMethod());
            ps.setInt(28, tiiAssignment.getErater());
            ps.setInt(29, tiiAssignment.getEraterHandbook());
            ps.setString(30, tiiAssignment.getEraterSpellingDictionary());
            ps.setInt(31, tiiAssignment.getEraterCategorySpelling());
            ps.setInt(32, tiiAssignment.getEraterCategoryGrammar());
            ps.setInt(33, tiiAssignment.getEraterCategoryUsage());
            ps.setInt(34, tiiAssignment.getEraterCategoryMechanics());
            ps.setInt(35, tiiAssignment.getEraterCategoryStyle());
            ps.setInt(36, tiiAssignment.getTranslatedMatching());
            // The continuous column is always written as 0, whatever value the assignment holds;
            // read() still loads the stored value through setContinuous.
            ps.setInt(37, 0);
            ps.setInt(38, tiiAssignment.getIgnoreElvedorGrades());
            // A null group or schema id is stored as the string "-1", and read() maps a NULL
            // column back to "-1", so both paths agree on that value. A null rubric id is stored
            // as 0. Example: getRubricId() returns null, 0 is bound, and read() later returns 0,
            // since getInt yields 0 for both 0 and NULL.
            ps.setString(39, tiiAssignment.getGroupId() == null ? "-1" : tiiAssignment.getGroupId());
            ps.setString(40, tiiAssignment.getSchemaId() == null ? "-1" : tiiAssignment.getSchemaId());
            ps.setInt(41, tiiAssignment.getRubricId() == null ? 0 : tiiAssignment.getRubricId());

            // executeUpdate must run before getGeneratedKeys, because the key result set is only
            // filled once the insert has executed.
            ps.executeUpdate();

            try {
                // When the driver yields no key row, insertedId stays null and add returns null
                // without raising an error.
                ResultSet rsk = ps.getGeneratedKeys();
                Long id = null;

                if (rsk != null && rsk.next()) {
                    // The key is read as a long and narrowed with intValue, so a key beyond the
                    // int range would not keep its value.
                    id = rsk.getLong(1);
                    insertedId = id.intValue();
                }
            } catch (SQLException sqle) {
                sqle.printStackTrace();
                // Wrapping keeps the failure a SQLException. The outer catch prints it again and
                // wraps it a second time before it leaves add, so the original error sits two
                // causes deep.
                throw new SQLException(sqle);
            } catch (Exception e) {
                e.printStackTrace();
                // A generic Exception thrown here is caught by the outer catch-all below, printed
                // and not rethrown, so add then returns null.
                throw new Exception(e);
            }

        } catch (ConnectionNotAvailableException e) {
            // A missing connection is only printed, and add returns null in that case.
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            // SQL failures are the only errors that leave add, wrapped once more so the original
            // stays in the cause chain.
            throw new SQLException(sqle);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the rethrow above, so the statement and connection are
            // released even when add throws.
            closeResources(rs, ps, conn, connManager);
        }

        return insertedId;
    }

    /**
     * Loads the row whose id equals tiiAssignmentData.getId() into a new TiiAssignment. When no
     * row matches, the result is a new instance holding only its default values. Errors are
     * printed and not thrown, and whatever was filled in before the error is returned.
     */
    public TiiAssignment read(TiiAssignment tiiAssignmentData) {

        ConnManager connManager = new ConnManager();
        TiiAssignment tiiAssignment = new TiiAssignment();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // SELECT * lets the loop read columns by name, so the table's column order does not
            // matter here, unlike the positional binds in add.
            String sql = "SELECT * from ip_tii_assignment where id=?";

            conn = connManager.getConnection();

            ps = conn.prepareStatement(sql);
            // Only getId is read from the data object; its other fields play no part in this
            // lookup.
            ps.setInt(1, tiiAssignmentData.getId());

            rs = ps.executeQuery();

            // The loop overwrites the same object on each row, so if several rows matched, the
            // object would hold the last row's values.
            while (rs.next()) {
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                // A NULL submission_type becomes "any". The write methods apply no such default,
                // so a null written by add is read back as "any".
                if (rs.getString("submission_type") != null) {
                    tiiAssignment.setSubmissionType(rs.getString("submission_type"));
                } else {
                    tiiAssignment.setSubmissionType("any");
                }
                tiiAssignment.setTitle(rs.getString("title"));
                // getInt returns 0 for a NULL column, so any unset integer setting read here comes
                // back as 0.
                tiiAssignment.setOverallGrade(rs.getInt("overall_grade"));
                tiiAssignment.setNumParts(rs.getInt("num_parts"));
                tiiAssignment.setAllowLate(rs.getInt("allow_late"));
                tiiAssignment.setDescription(rs.getString("description"));
                tiiAssignment.setTimeCreated(rs.getString("time_created"));
                tiiAssignment.setStudentsViewReports(rs.getInt("students_view_reports"));
                tiiAssignment.setGradeMark(rs.getInt("grademark"));
                tiiAssignment.setGradeDisplay(rs.getInt("grade_display"));
                tiiAssignment.setAutoRefresh(rs.getInt("auto_refresh"));
                tiiAssignment.setShowNonsubmission(rs.getInt("show_nonsubmission"));
                tiiAssignment.setReportGenSpeed(rs.getInt("report_gen_speed"));
                tiiAssignment.setPaperRepository(rs.getInt("paper_repository"));
                tiiAssignment.setCheckInternet(rs.getInt("check_internet"));
                tiiAssignment.setCheckJournals(rs.getInt("check_journals"));
                tiiAssignment.setCheckStoredPapers(rs.getInt("check_stored_papers"));
                tiiAssignment.setAnonymous(rs.getInt("anonymous"));
                tiiAssignment.setBbContentId(rs.getString("bb_content_id"));
                tiiAssignment.setBbLineitemId(rs.getString("bb_lineitem_id"));
                tiiAssignment.setExcludeBiblio(rs.getInt("exclude_biblio"));
                tiiAssignment.setExcludeQuoted(rs.getInt("exclude_quoted"));
                tiiAssignment.setSmallExcludeType(rs.getInt("small_exclude_type"));
                tiiAssignment.setSmallExcludeValue(rs.getInt("small_exclude_value"));
                tiiAssignment.setGradeRevealMethod(rs.getInt("grade_reveal_method"));
                tiiAssignment.setErater(rs.getInt("erater"));
                tiiAssignment.setEraterHandbook(rs.getInt("erater_handbook"));
                tiiAssignment.setEraterSpellingDictionary(rs.getString("erater_spelling_dictionary"));
                tiiAssignment.setEraterCategorySpelling(rs.getInt("erater_category_spelling"));
                tiiAssignment.setEraterCategoryGrammar(rs.getInt("erater_category_grammar"));
                tiiAssignment.setEraterCategoryUsage(rs.getInt("erater_category_usage"));
                tiiAssignment.setEraterCategoryMechanics(rs.getInt("erater_category_mechanics"));
                tiiAssignment.setEraterCategoryStyle(rs.getInt("erater_category_style"));
                tiiAssignment.setTranslatedMatching(rs.getInt("translated_matching"));
                tiiAssignment.setContinuous(rs.getInt("continuous"));
                tiiAssignment.setIgnoreElvedorGrades(rs.getInt("ignore_elvedor_grades"));
                tiiAssignment.setGroupId(rs.getString("group_id"));
                // group_id and schema_id get "-1" when NULL, the same value the write methods
                // store for a null id.
                if (tiiAssignment.getGroupId() == null) {
                    tiiAssignment.setGroupId("-1");
                }
                tiiAssignment.setSchemaId((rs.getString("schema_id")));
                if (tiiAssignment.getSchemaId() == null) {
                    tiiAssignment.setSchemaId("-1");
                }
                // rubric_id reads back as 0 when NULL, matching the 0 that add and update bind for
                // a null rubric id.
                tiiAssignment.setRubricId(rs.getInt("rubric_id"));
            }

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        // Returned even after a failure, so a default-valued instance stands for both "not found"
        // and "error".
        return tiiAssignment;
    }

    /**
     * Same mapping as read(TiiAssignment), but it matches on a column the caller names. Because
     * field is placed into the SQL text, it is checked by isLookupField first, and an unknown name
     * returns an empty TiiAssignment without touching the database. Example: field "title" returns
     * a new instance at once, while field "course_pkid" binds tiiAssignmentData.getCoursePkid().
     */
    public TiiAssignment read(TiiAssignment tiiAssignmentData, String field) {

        ConnManager connManager = new ConnManager();
        TiiAssignment tiiAssignment = new TiiAssignment();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // This early return still passes through finally, where closeResources receives only
            // nulls and closes nothing.
            if (!isLookupField(field)) {
                return tiiAssignment;
            }

            // Concatenation is reached only for one of the five names accepted by isLookupField,
            // and the value to compare is bound through the placeholder by one of the branches
            // below.
            String sql = "SELECT * from ip_tii_assignment where " + field + "=?";

            conn = connManager.getConnection();

            ps = conn.prepareStatement(sql);
            // Each accepted field needs a branch here. A name accepted by isLookupField but
            // missing here would leave the placeholder unbound, and executeQuery would fail. Only
            // "id" binds an int; the other four bind strings.
            if ("id".equals(field)) {
                ps.setInt(1, tiiAssignmentData.getId());
            } else if ("course_batch_id".equals(field)) {
                ps.setString(1, tiiAssignmentData.getCourseBatchId());
            } else if ("course_pkid".equals(field)) {
                ps.setString(1, tiiAssignmentData.getCoursePkid());
            } else if ("bb_content_id".equals(field)) {
                ps.setString(1, tiiAssignmentData.getBbContentId());
            } else if ("bb_lineitem_id".equals(field)) {
                ps.setString(1, tiiAssignmentData.getBbLineitemId());
            }

            rs = ps.executeQuery();

            // When several rows match, the object ends up holding the values of the last row read;
            // readAssignments collects every row instead.
            while (rs.next()) {
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                // Same NULL defaults as in read(TiiAssignment): "any" for submission_type, "-1"
                // for group and schema ids, and 0 for integer columns.
                if (rs.getString("submission_type") != null) {
                    tiiAssignment.setSubmissionType(rs.getString("submission_type"));
                } else {
                    tiiAssignment.setSubmissionType("any");
                }
                tiiAssignment.setTitle(rs.getString("title"));
                tiiAssignment.setOverallGrade(rs.getInt("overall_grade"));
                tiiAssignment.setNumParts(rs.getInt("num_parts"));
                tiiAssignment.setAllowLate(rs.getInt("allow_late"));
                tiiAssignment.setDescription(rs.getString("description"));
                tiiAssignment.setTimeCreated(rs.getString("time_created"));
                tiiAssignment.setStudentsViewReports(rs.getInt("students_view_reports"));
                tiiAssignment.setGradeMark(rs.getInt("grademark"));
                tiiAssignment.setGradeDisplay(rs.getInt("grade_display"));
                tiiAssignment.setAutoRefresh(rs.getInt("auto_refresh"));
                tiiAssignment.setShowNonsubmission(rs.getInt("show_nonsubmission"));
                tiiAssignment.setReportGenSpeed(rs.getInt("report_gen_speed"));
                tiiAssignment.setPaperRepository(rs.getInt("paper_repository"));
                tiiAssignment.setCheckInternet(rs.getInt("check_internet"));
                tiiAssignment.setCheckJournals(rs.getInt("check_journals"));
                tiiAssignment.setCheckStoredPapers(rs.getInt("check_stored_papers"));
                tiiAssignment.setAnonymous(rs.getInt("anonymous"));
                tiiAssignment.setBbContentId(rs.getString("bb_content_id"));
                tiiAssignment.setBbLineitemId(rs.getString("bb_lineitem_id"));
                tiiAssignment.setExcludeBiblio(rs.getInt("exclude_biblio"));
                tiiAssignment.setExcludeQuoted(rs.getInt("exclude_quoted"));
                tiiAssignment.setSmallExcludeType(rs.getInt("small_exclude_type"));
                tiiAssignment.setSmallExcludeValue(rs.getInt("small_exclude_value"));
                tiiAssignment.setGradeRevealMethod(rs.getInt("grade_reveal_method"));
                tiiAssignment.setErater(rs.getInt("erater"));
                tiiAssignment.setEraterHandbook(rs.getInt("erater_handbook"));
                tiiAssignment.setEraterSpellingDictionary(rs.getString("erater_spelling_dictionary"));
                tiiAssignment.setEraterCategorySpelling(rs.getInt("erater_category_spelling"));
                tiiAssignment.setEraterCategoryGrammar(rs.getInt("erater_category_grammar"));
                tiiAssignment.setEraterCategoryUsage(rs.getInt("erater_category_usage"));
                tiiAssignment.setEraterCategoryMechanics(rs.getInt("erater_category_mechanics"));
                tiiAssignment.setEraterCategoryStyle(rs.getInt("erater_category_style"));
                tiiAssignment.setTranslatedMatching(rs.getInt("translated_matching"));
                tiiAssignment.setContinuous(rs.getInt("continuous"));
                tiiAssignment.setIgnoreElvedorGrades(rs.getInt("ignore_elvedor_grades"));
                tiiAssignment.setGroupId(rs.getString("group_id"));
                if (tiiAssignment.getGroupId() == null) {
                    tiiAssignment.setGroupId("-1");
                }
                tiiAssignment.setSchemaId((rs.getString("schema_id")));
                if (tiiAssignment.getSchemaId() == null) {
                    tiiAssignment.setSchemaId("-1");
                }
                tiiAssignment.setRubricId(rs.getInt("rubric_id"));
            }

        } catch (ConnectionNotAvailableException e) {
            // Failures are printed, and the possibly empty or partly filled object below is
            // returned as the result.
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return tiiAssignment;
    }

    /**
     * Returns every row whose named column equals the matching value from tiiAssignmentData, with
     * one new TiiAssignment per row, in whatever order the database returns them, since the query
     * has no ORDER BY. An unaccepted field name or a failure yields the list gathered so far,
     * which is empty when nothing was read. Failures are logged by message only.
     */
    public ArrayList<TiiAssignment> readAssignments(TiiAssignment tiiAssignmentData, String field) {
        ArrayList<TiiAssignment> tiiAssignments
                = new ArrayList<>();
        ConnManager connManager = new ConnManager();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            if (!isLookupField(field)) {
                // The empty list is returned before any connection is opened; finally still runs,
                // with nothing to close.
                return tiiAssignments;
            }

            String sql = "SELECT * from ip_tii_assignment where " + field + "=?";

            connection = connManager.getConnection();

            preparedStatement = connection.prepareStatement(sql);
            if ("id".equals(field)) {
                preparedStatement.setInt(1, tiiAssignmentData.getId());
            } else if ("course_batch_id".equals(field)) {
                preparedStatement.setString(1, tiiAssignmentData.getCourseBatchId());
            } else if ("course_pkid".equals(field)) {
                preparedStatement.setString(1, tiiAssignmentData.getCoursePkid());
            } else if ("bb_content_id".equals(field)) {
                preparedStatement.setString(1, tiiAssignmentData.getBbContentId());
            } else if ("bb_lineitem_id".equals(field)) {
                preparedStatement.setString(1, tiiAssignmentData.getBbLineitemId());
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // A new object per row is needed here; reusing one instance would fill the list
                // with references to a single object holding the last row.
                TiiAssignment tiiAssignment = new TiiAssignment();
                tiiAssignment.setId(resultSet.getInt("id"));
                tiiAssignment.setCoursePkid(resultSet.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(resultSet.getString("course_batch_id"));
                if (resultSet.getString("submission_type") != null) {
                    tiiAssignment.setSubmissionType(resultSet.getString("submission_type"));
                } else {
                    tiiAssignment.setSubmissionType("any");
                }
                tiiAssignment.setTitle(resultSet.getString("title"));
                tiiAssignment.setOverallGrade(resultSet.getInt("overall_grade"));
                tiiAssignment.setNumParts(resultSet.getInt("num_parts"));
                tiiAssignment.setAllowLate(resultSet.getInt("allow_late"));
                tiiAssignment.setDescription(resultSet.getString("description"));
                tiiAssignment.setTimeCreated(resultSet.getString("time_created"));
                tiiAssignment.setStudentsViewReports(resultSet.getInt("students_view_reports"));
                tiiAssignment.setGradeMark(resultSet.getInt("grademark"));
                tiiAssignment.setGradeDisplay(resultSet.getInt("grade_display"));
                tiiAssignment.setAutoRefresh(resultSet.getInt("auto_refresh"));
                tiiAssignment.setShowNonsubmission(resultSet.getInt("show_nonsubmission"));
                tiiAssignment.setReportGenSpeed(resultSet.getInt("report_gen_speed"));
                tiiAssignment.setPaperRepository(resultSet.getInt("paper_repository"));
                tiiAssignment.setCheckInternet(resultSet.getInt("check_internet"));
                tiiAssignment.setCheckJournals(resultSet.getInt("check_journals"));
                tiiAssignment.setCheckStoredPapers(resultSet.getInt("check_stored_papers"));
                tiiAssignment.setAnonymous(resultSet.getInt("anonymous"));
                tiiAssignment.setBbContentId(resultSet.getString("bb_content_id"));
                tiiAssignment.setBbLineitemId(resultSet.getString("bb_lineitem_id"));
                tiiAssignment.setExcludeBiblio(resultSet.getInt("exclude_biblio"));
                tiiAssignment.setExcludeQuoted(resultSet.getInt("exclude_quoted"));
                tiiAssignment.setSmallExcludeType(resultSet.getInt("small_exclude_type"));
                tiiAssignment.setSmallExcludeValue(resultSet.getInt("small_exclude_value"));
                tiiAssignment.setGradeRevealMethod(resultSet.getInt("grade_reveal_method"));
                tiiAssignment.setErater(resultSet.getInt("erater"));
                tiiAssignment.setEraterHandbook(resultSet.getInt("erater_handbook"));
                tiiAssignment.setEraterSpellingDictionary(resultSet.getString("erater_spelling_dictionary"));
                tiiAssignment.setEraterCategorySpelling(resultSet.getInt("erater_category_spelling"));
                tiiAssignment.setEraterCategoryGrammar(resultSet.getInt("erater_category_grammar"));
                tiiAssignment.setEraterCategoryUsage(resultSet.getInt("erater_category_usage"));
                tiiAssignment.setEraterCategoryMechanics(resultSet.getInt("erater_category_mechanics"));
                tiiAssignment.setEraterCategoryStyle(resultSet.getInt("erater_category_style"));
                tiiAssignment.setTranslatedMatching(resultSet.getInt("translated_matching"));
                tiiAssignment.setContinuous(resultSet.getInt("continuous"));
                tiiAssignment.setIgnoreElvedorGrades(resultSet.getInt("ignore_elvedor_grades"));
                tiiAssignment.setGroupId(resultSet.getString("group_id"));
                if (tiiAssignment.getGroupId() == null) {
                    tiiAssignment.setGroupId("-1");
                }
                tiiAssignment.setSchemaId(resultSet.getString("schema_id"));
                if (tiiAssignment.getSchemaId() == null) {
                    tiiAssignment.setSchemaId("-1");
                }
                tiiAssignment.setRubricId(resultSet.getInt("rubric_id"));
                // The row is added only after every column is mapped, so an exception partway
                // through a row leaves that row out of the list.
                tiiAssignments.add(tiiAssignment);
            }

        } catch (ConnectionNotAvailableException e) {
            // Only the message is logged, not the stack trace, and the caller still receives the
            // list, possibly empty.
            logger.error(e.getMessage());
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage());
        } catch (Exception e) {
            logger.error(e.getMessage());
        } finally {
            closeResources(resultSet, preparedStatement, connection, connManager);
        }
        return tiiAssignments;
    }

    /**
     * Overwrites every column of the row with the matching id, using the same 41-value binding
     * layout as add plus the id at index 42. Failures are printed and not thrown, so a caller
     * cannot tell whether the row changed, and an id with no row updates nothing.
     */
    public void update(TiiAssignment tiiAssignment) {

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Columns appear in the same order as the INSERT in add, which is why indices 1 to 41
            // below line up with add's, and the WHERE id takes index 42.
            String sql = "UPDATE ip_tii_assignment set course_pkid=?, course_batch_id=?, submission_type=?, title=?, overall_grade=?, num_parts=?, allow_late=?, description=?, time_created=?, students_view_reports=?, grademark=?, grade_display=?, auto_refresh=?, show_nonsubmission=?, report_gen_speed=?, paper_repository=?, check_internet=?, check_journals=?, check_stored_papers=?, anonymous=?, bb_content_id=?, bb_lineitem_id=?, exclude_biblio=?, exclude_quoted=?, small_exclude_type=?, small_exclude_value=?, grade_reveal_method=?, erater=?, erater_handbook=?, erater_spelling_dictionary=?,  erater_category_spelling=?,  erater_category_grammar=?, erater_category_usage=?, erater_category_mechanics=?, erater_category_style=?, translated_matching=?, continuous=?, ignore_elvedor_grades=?, group_id=?, schema_id=?, rubric_id=? where id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setString(1, tiiAssignment.getCoursePkid());
            ps.setString(2, tiiAssignment.getCourseBatchId());
            ps.setString(3, tiiAssignment.getSubmissionType());
            ps.setString(4, tiiAssignment.getTitle());
            ps.setInt(5, tiiAssignment.getOverallGrade());
            ps.setInt(6, tiiAssignment.getNumParts());
            ps.setInt(7, tiiAssignment.getAllowLate());

            // Same empty-description rule as add, so a blank description never reaches Oracle as
            // an empty string.
            if (tiiAssignment.getDescription() == null || tiiAssignment.getDescription().isEmpty()) {
                if (connManager.isOracle()) {
                    ps.setString(8, "-");
                } else {
                    ps.setString(8, "");
                }
            } else {
                ps.setString(8, tiiAssignment.getDescription());
            }

            ps.setString(9, tiiAssignment.getTimeCreated());
            ps.setInt(10, tiiAssignment.getStudentsViewReports());
            ps.setInt(11, tiiAssignment.getGradeMark());
            ps.setInt(12, tiiAssignment.getGradeDisplay());
            ps.setInt(13, tiiAssignment.getAutoRefresh());
            ps.setInt(14, tiiAssignment.getShowNonsubmission());
            ps.setInt(15, tiiAssignment.getReportGenSpeed());
            ps.setInt(16, tiiAssignment.getPaperRepository());
            ps.setInt(17, tiiAssignment.getCheckInternet());
            ps.setInt(18, tiiAssignment.getCheckJournals());
            ps.setInt(19, tiiAssignment.getCheckStoredPapers());
            ps.setInt(20, tiiAssignment.getAnonymous());
            ps.setString(21, tiiAssignment.getBbContentId());
            ps.setString(22, tiiAssignment.getBbLineitemId());
            ps.setInt(23, tiiAssignment.getExcludeBiblio());
            ps.setInt(24, tiiAssignment.getExcludeQuoted());
            ps.setInt(25, tiiAssignment.getSmallExcludeType());
            ps.setInt(26, tiiAssignment.getSmallExcludeValue());
            ps.setInt(27, tiiAssignment.getGradeRevealMethod());
            ps.setInt(28, tiiAssignment.getErater());
            ps.setInt(29, tiiAssignment.getEraterHandbook());
            ps.setString(30, tiiAssignment.getEraterSpellingDictionary());
            ps.setInt(31, tiiAssignment.getEraterCategorySpelling());
            ps.setInt(32, tiiAssignment.getEraterCategoryGrammar());
            ps.setInt(33, tiiAssignment.getEraterCategoryUsage());
            ps.setInt(34, tiiAssignment.getEraterCategoryMechanics());
            ps.setInt(35, tiiAssignment.getEraterCategoryStyle());
            ps.setInt(36, tiiAssignment.getTranslatedMatching());
            // continuous is reset to 0 on every full update, whatever value the row held.
            ps.setInt(37, 0);
            ps.setInt(38, tiiAssignment.getIgnoreElvedorGrades());
            ps.setString(39, tiiAssignment.getGroupId() == null ? "-1" : tiiAssignment.getGroupId());
            ps.setString(40, tiiAssignment.getSchemaId() == null ? "-1" : tiiAssignment.getSchemaId());
            ps.setInt(41, tiiAssignment.getRubricId() == null ? 0 : tiiAssignment.getRubricId());
            // The id is bound last because the WHERE clause comes after all the SET columns.
            ps.setInt(42, tiiAssignment.getId());

            ps.executeUpdate();

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Updates most settings of the row with the matching id, but leaves course_pkid,
     * course_batch_id, time_created, auto_refresh, show_nonsubmission, bb_content_id and
     * bb_lineitem_id as stored. Its SET list is ordered differently from update, so the indices
     * here do not match those in add or update. Like update, it prints failures rather than
     * throwing them.
     */
    public void modifyUpdateAssignment(TiiAssignment tiiAssignment) {

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "UPDATE ip_tii_assignment set submission_type=?, title=?, overall_grade=?, " +
                    "num_parts=?, allow_late=?, description=?, " +
                    "students_view_reports=?, grademark=?, report_gen_speed=?, paper_repository=?, " +
                    "check_internet=?, check_journals=?, check_stored_papers=?, anonymous=?, " +
                    "exclude_biblio=?, exclude_quoted=?, small_exclude_type=?, " +
                    "small_exclude_value=?, grade_reveal_method=?, erater=?, erater_handbook=?, " +
                    "erater_spelling_dictionary=?,  erater_category_spelling=?,  " +
                    "erater_category_grammar=?, erater_category_usage=?, erater_category_mechanics=?, " +
                    "erater_category_style=?, translated_matching=?, continuous=?, ignore_elvedor_grades=?, " +
                    "grade_display=?, group_id=?, schema_id=?, rubric_id=? where id=?";
            // The 34 SET placeholders plus the id make 35 parameters, bound below in the order of
            // the SET list just built.
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, tiiAssignment.getSubmissionType());
            ps.setString(2, tiiAssignment.getTitle());
            ps.setInt(3, tiiAssignment.getOverallGrade());
            ps.setInt(4, tiiAssignment.getNumParts());
            ps.setInt(5, tiiAssignment.getAllowLate());

            // Description sits at index 6 here rather than 8, but the dash for Oracle and the
            // empty string for other databases are the same as in add and update.
            if (tiiAssignment.getDescription() == null || tiiAssignment.getDescription().isEmpty()) {
                if (connManager.isOracle()) {
                    ps.setString(6, "-");
                } else {
                    ps.setString(6, "");
                }
            } else {
                ps.setString(6, tiiAssignment.getDescription());
            }

            ps.setInt(7, tiiAssignment.getStudentsViewReports());
            ps.setInt(8, tiiAssignment.getGradeMark());
            ps.setInt(9, tiiAssignment.getReportGenSpeed());
            ps.setInt(10, tiiAssignment.getPaperRepository());
            ps.setInt(11, tiiAssignment.getCheckInternet());
            ps.setInt(12, tiiAssignment.getCheckJournals());
            ps.setInt(13, tiiAssignment.getCheckStoredPapers());
            ps.setInt(14, tiiAssignment.getAnonymous());
            ps.setInt(15, tiiAssignment.getExcludeBiblio());
            ps.setInt(16, tiiAssignment.getExcludeQuoted());
            ps.setInt(17, tiiAssignment.getSmallExcludeType());
            ps.setInt(18, tiiAssignment.getSmallExcludeValue());
            ps.setInt(19, tiiAssignment.getGradeRevealMethod());
            ps.setInt(20, tiiAssignment.getErater());
            ps.setInt(21, tiiAssignment.getEraterHandbook());
            ps.setString(22, tiiAssignment.getEraterSpellingDictionary());
            ps.setInt(23, tiiAssignment.getEraterCategorySpelling());
            ps.setInt(24, tiiAssignment.getEraterCategoryGrammar());
            ps.setInt(25, tiiAssignment.getEraterCategoryUsage());
            ps.setInt(26, tiiAssignment.getEraterCategoryMechanics());
            ps.setInt(27, tiiAssignment.getEraterCategoryStyle());
            ps.setInt(28, tiiAssignment.getTranslatedMatching());
            // continuous is forced to 0 here too, so this edit path also resets it.
            ps.setInt(29, 0);
            ps.setInt(30, tiiAssignment.getIgnoreElvedorGrades());
            // grade_display comes after ignore_elvedor_grades in this statement, at index 31,
            // while update binds it at index 12.
            ps.setInt(31, tiiAssignment.getGradeDisplay());
            ps.setString(32, tiiAssignment.getGroupId() == null ? "-1" : tiiAssignment.getGroupId());
            ps.setString(33, tiiAssignment.getSchemaId() == null ? "-1" : tiiAssignment.getSchemaId());
            ps.setInt(34, tiiAssignment.getRubricId() == null ? 0 : tiiAssignment.getRubricId());
            // Binding the id last matches the trailing WHERE id=?. Example: an assignment with id
            // 12 changes only row 12, and changes nothing if no row has that id.
            ps.setInt(35, tiiAssignment.getId());

            ps.executeUpdate();

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Removes the row with the assignment's id. Failures are printed and not thrown, and an id
     * with no row deletes nothing without any signal.
     */
    public void delete(TiiAssignment tiiAssignment) {

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "DELETE FROM ip_tii_assignment where id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, tiiAssignment.getId());

            ps.executeUpdate();

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Sets group_id to "-1" for the row with id assignId; that is the value read() reports for a
     * NULL group and add stores for a null group id. If assignId is null, unboxing it for setInt
     * throws a NullPointerException, which the catch-all prints.
     */
    public void resetGroupId(Integer assignId) {

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "UPDATE ip_tii_assignment set group_id=? WHERE id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setString(1, "-1");
            ps.setInt(2, assignId);
            ps.executeUpdate();

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    // Only columns that can be bound to a parameter may be placed into the WHERE clause.
    private boolean isLookupField(String field) {
        // Names are compared with equals on the literal, so a null field gives false and the
        // lookup methods return their empty result. Matching is case-sensitive, so "ID" is
        // refused. This list and the binding branches in read and readAssignments must change
        // together.
        return "id".equals(field)
                || "course_batch_id".equals(field)
                || "course_pkid".equals(field)
                || "bb_content_id".equals(field)
                || "bb_lineitem_id".equals(field);
    }

    /**
     * Closes the result set, then the statement, then the connection, each in its own try, so a
     * failure closing one does not stop the next. The connection goes back through
     * connManager.closeConnection rather than conn.close. Null arguments are skipped, so callers
     * can pass resources that were never opened, as on an early return or a failed getConnection.
     */
    private void closeResources(ResultSet rs, PreparedStatement ps,
                                Connection conn, ConnManager connManager) {

        // The result set is closed before its statement, and the statement before the connection
        // it came from.
        if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (SQLException e) {
                e.printStackTrace();
                rs = null;
            } finally {
                rs = null;
            }
        }
        if (ps != null) {
            try {
                ps.close();
                ps = null;
            } catch (SQLException e) {
                e.printStackTrace();
                ps = null;
            } finally {
                ps = null;
            }
        }

        // The connection is handed back through the same ConnManager that supplied it. A failure
        // there is printed and not rethrown, so it cannot replace an exception already leaving the
        // caller.
        if (conn != null) {
            try {
                connManager.closeConnection(conn);
                conn = null;
                connManager = null;
            } catch (Exception e) {
                e.printStackTrace();
                conn = null;
                connManager = null;
            } finally {
                conn = null;
                connManager = null;
            }
        }
    }
}

/*
 * Local storage for classes, assignments, assignment parts, submissions and users, kept in the
 * tables ip_tii_class, ip_tii_assignment, ip_tii_assignment_part, ip_tii_submission and
 * ip_tii_user. Nearly every public method follows one pattern: create a ConnManager, take a
 * Connection, run one prepared statement, map each row into a TiiClass, TiiAssignment, TiiPart,
 * TiiSubmission, TiiUser or DbResponse, and release everything through closeResources in a finally
 * block. The class has no fields, so calls share no state and need no set order. Callers must
 * still pass the right kind of identifier: entities carry both a local row id and an elvedor_id,
 * and submissions point to parts through both part_id (the local part row) and part_elvedor_id.
 * Most methods print exceptions and fall back to null, an empty or partial collection, false or a
 * default object, so a failure often looks the same as missing data;
 * removeDuplicateSubmissionsByTiiAssignmentId and deleteUser rethrow instead.
 */
package com.dorratro.bbdirect.dao;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.util.CommonUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class DbCommon {

    /**
     * Gets the number of rows stored in the given ip_tii_ table
     */
    public Integer getRowCount(String table) {
        // The table argument is appended to the fixed prefix ip_tii_ as raw SQL text, not bound as
        // a parameter, so it must be a bare table suffix: getRowCount("submission") counts
        // ip_tii_submission. A COUNT without GROUP BY yields exactly one row, so rows stays null
        // only when the connection or the query fails, and callers must allow for a null return.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        try {
            // Only the name suffix comes from the caller; everything else in the statement is
            // fixed, and no parameter is bound afterwards.
            String sql = "SELECT count(id) from ip_tii_" + table;
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // null here means failure, never an empty table; an empty table returns 0.
        return rows;
    }

    /**
     * Counts submission rows whose part_elvedor_id matches, so a student who submitted twice to
     * one part counts twice. It returns 0 for a part with no submissions and null when the
     * connection or query fails.
     */
    public Integer getPartSubmissionsCount(Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        try {
            String sql = "SELECT count(id) from ip_tii_submission WHERE part_elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // partElvedorId is unboxed by setInt, so a null argument throws inside the try; the
            // exception is printed and null is returned.
            ps.setInt(1, partElvedorId);
            rs = ps.executeQuery();
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return rows;
    }

    /**
     * True when at least one submission row carries both this turnitintool_id and this part_id.
     * part_id is the local part row id, the column readInboxData joins to
     * ip_tii_assignment_part.id, unlike hasSubmitted, which matches part_elvedor_id. A count of 3
     * returns true and a count of 0 returns false.
     */
    public boolean assignmentPartSubmittedTo(Integer assignmentId, Integer partId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer submissionCount = null;
        try {
            String sql = "SELECT count(id) FROM ip_tii_submission where turnitintool_id=? AND part_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.setInt(2, partId);
            rs = ps.executeQuery();
            while (rs.next()) {
                submissionCount = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // A failed query leaves submissionCount null, so errors read as no submission.
        if (submissionCount == null || submissionCount == 0) {
            return false;
        }
        return true;
    }

    /**
     * Tells whether this user, identified by batch id, has any submission row for the part with
     * this Elvedor id. A connection or query failure leaves submissionCount null and is reported
     * as false, the same answer as for no submission, so callers cannot tell the two apart.
     */
    public boolean hasSubmitted(Integer partElvedorId, String batchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer submissionCount = null;
        try {
            String sql = "SELECT count(id) FROM ip_tii_submission where part_elvedor_id=? AND user_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partElvedorId);
            // A null batchId is bound as SQL NULL; user_batch_id = NULL is never true in SQL, so
            // it matches no row and the answer is false.
            ps.setString(2, batchId);
            rs = ps.executeQuery();
            while (rs.next()) {
                submissionCount = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        if (submissionCount == null || submissionCount == 0) {
            return false;
        }
        return true;
    }

    /**
     * Reads date_start for the part with this Elvedor id and reports whether the current time is
     * strictly later. It returns false when no part row matches, when the query fails, or when the
     * stored column is NULL.
     */
    public boolean hasPartStarted(Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        CommonUtil commonUtil = new CommonUtil();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String dateStart = null;
        try {
            String sql = "SELECT date_start FROM ip_tii_assignment_part where elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partElvedorId);
            rs = ps.executeQuery();
            // If several parts share this elvedor_id, the last row's date wins. The query has no
            // ORDER BY, so which row comes last depends on the database.
            while (rs.next()) {
                dateStart = rs.getString("date_start");
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // The current time is taken after the connection has been released, so the comparison uses
        // the moment the query finished.
        Date currDate = new Date();
        if (dateStart != null) {
            Date dtstartDate = commonUtil.dateStringToDate(dateStart);
            // Date.after is strict, so a start time equal to the current millisecond still counts
            // as not started. Turning the stored string into a Date is left to
            // CommonUtil.dateStringToDate; this method does not check the format itself.
            if (currDate.after(dtstartDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored submission for the given part and user_batch_id
     */
    public TiiSubmission getPaperId(TiiSubmission tiiSubmissionData) {
        // Despite its name this returns a whole TiiSubmission, filled from the row matching the
        // part Elvedor id and user batch id taken from the argument, which is only read and never
        // changed. Whenever the method returns, the result is non-null: with no matching row or a
        // failed query it is a fresh TiiSubmission on which no setter was called. When several
        // rows match, each pass overwrites the same object, so the last row read wins. The id and
        // hash columns are not copied.
        ConnManager connManager = new ConnManager();
        TiiSubmission tiiSubmission = new TiiSubmission();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "SELECT * from ip_tii_submission where part_elvedor_id=? AND user_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // The argument must carry both keys; a null part Elvedor id fails the unboxing in
            // setInt, the exception is printed, and the empty object is returned.
            ps.setInt(1, tiiSubmissionData.getPartElvedorId());
            ps.setString(2, tiiSubmissionData.getUserBatchId());
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmission.setPartId(rs.getInt("part_id"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                tiiSubmission.setTitle(rs.getString("title"));
                tiiSubmission.setImaged(rs.getInt("imaged"));
                tiiSubmission.setFileName(rs.getString("file_name"));
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setDateSubmitted(rs.getString("date_submitted"));
                tiiSubmission.setAnonymous(rs.getInt("anonymous"));
                tiiSubmission.setPaperMarked(rs.getInt("paper_marked"));
                tiiSubmission.setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmission.setStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                tiiSubmission.setTranslatedMatch(rs.getInt("translated_match"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmission;
    }

    /**
     * Reads existing parts for the given assignment
     */
    public ConcurrentHashMap<Integer, TiiPart> readExistingParts(Integer assignmentId) {
        // Builds one TiiPart per ip_tii_assignment_part row whose turnitintool_id matches, copying
        // every column the part class holds. The map is created before the try, so it is never
        // null: it is empty when the assignment has no parts or the query fails, and partly filled
        // when a failure happens mid-loop, so an empty map does not prove the assignment has no
        // parts.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // ConcurrentHashMap rejects null keys, but getInt turns a NULL elvedor_id into 0, so a
        // part without an Elvedor id is stored under key 0 rather than breaking the loop.
        ConcurrentHashMap<Integer, TiiPart> tiiParts = new ConcurrentHashMap<Integer, TiiPart>();
        TiiPart tiiPart = null;
        try {
            String sql = "SELECT * from ip_tii_assignment_part where turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiPart = new TiiPart();
                tiiPart.setId(rs.getInt("id"));
                tiiPart.setElvedorId(rs.getInt("elvedor_id"));
                tiiPart.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiPart.setName(rs.getString("name"));
                tiiPart.setTitle(rs.getString("title"));
                tiiPart.setDateStart(rs.getString("date_start"));
                tiiPart.setDateDue(rs.getString("date_due"));
                tiiPart.setDatePost(rs.getString("date_post"));
                tiiPart.setMaxMarks(rs.getInt("max_marks"));
                // Keyed by Elvedor part id, so two rows with the same elvedor_id leave only the
                // later one.
                tiiParts.put(rs.getInt("elvedor_id"), tiiPart);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiParts;
    }

    /**
     * Reads all parts from the database
     */
    public ConcurrentHashMap<Integer, TiiPart> readAllParts() {
        // Same row mapping as readExistingParts, applied to every part of every assignment. The
        // whole table is held in memory, and a failure returns whatever was read before it.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiPart> tiiParts = new ConcurrentHashMap<Integer, TiiPart>();
        TiiPart tiiPart = null;
        try {
            // The ORDER BY only decides which row is put last when two parts share an elvedor_id;
            // ConcurrentHashMap does not keep insertion order, so iterating the result is not in
            // turnitintool_id order.
            String sql = "SELECT * from ip_tii_assignment_part order by turnitintool_id asc";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiPart = new TiiPart();
                tiiPart.setId(rs.getInt("id"));
                tiiPart.setElvedorId(rs.getInt("elvedor_id"));
                tiiPart.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiPart.setName(rs.getString("name"));
                tiiPart.setTitle(rs.getString("title"));
                tiiPart.setDateStart(rs.getString("date_start"));
                tiiPart.setDateDue(rs.getString("date_due"));
                tiiPart.setDatePost(rs.getString("date_post"));
                tiiPart.setMaxMarks(rs.getInt("max_marks"));
                // Keyed by elvedor_id: parts of different assignments that share an Elvedor id
                // overwrite one another, and the survivor is the one read last, which is the one
                // with the higher turnitintool_id because rows arrive in ascending order.
                tiiParts.put(rs.getInt("elvedor_id"), tiiPart);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiParts;
    }

    /**
     * Reads existing users from the database
     */
    public ConcurrentHashMap<Integer, TiiUser> readExistingUsers() {
        // Loads every ip_tii_user row into a TiiUser with all eight columns copied. The whole
        // table is read in one pass and held in memory; a failure returns an empty map, or a
        // partly filled one if it happens mid-loop.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiUser> tiiUsers = new ConcurrentHashMap<Integer, TiiUser>();
        TiiUser tiiUser = null;
        try {
            String sql = "SELECT * from ip_tii_user";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser = new TiiUser();
                tiiUser.setId(rs.getInt("id"));
                tiiUser.setBatchId(rs.getString("batch_id"));
                tiiUser.setElvedorId(rs.getInt("elvedor_id"));
                tiiUser.setFirstname(rs.getString("firstname"));
                tiiUser.setLastname(rs.getString("lastname"));
                tiiUser.setEmail(rs.getString("email"));
                tiiUser.setInstructor(rs.getInt("instructor"));
                tiiUser.setAcceptedAgreement(rs.getInt("accepted_agreement"));
                // Keyed by the local row id, unlike readExistingUsersRefresh, which keys the same
                // rows by elvedor_id.
                tiiUsers.put(rs.getInt("id"), tiiUser);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiUsers;
    }

    /**
     * Same as readExistingUsers except the map is keyed by Elvedor id
     * instead of the local row id.
     */
    public ConcurrentHashMap<Integer, TiiUser> readExistingUsersRefresh() {
        // Reads the same columns as readExistingUsers and differs only in the key, so the two maps
        // can hold different numbers of entries for the same table. Example: rows with ids 1, 2
        // and 3 and elvedor_ids 50, -1 and -1 give three entries there but two here, under keys 50
        // and -1.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiUser> tiiUsers = new ConcurrentHashMap<Integer, TiiUser>();
        TiiUser tiiUser = null;
        try {
            String sql = "SELECT * from ip_tii_user";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser = new TiiUser();
                tiiUser.setId(rs.getInt("id"));
                tiiUser.setBatchId(rs.getString("batch_id"));
                tiiUser.setElvedorId(rs.getInt("elvedor_id"));
                tiiUser.setFirstname(rs.getString("firstname"));
                tiiUser.setLastname(rs.getString("lastname"));
                tiiUser.setEmail(rs.getString("email"));
                tiiUser.setInstructor(rs.getInt("instructor"));
                tiiUser.setAcceptedAgreement(rs.getInt("accepted_agreement"));
                // Keyed by elvedor_id rather than row id. Every user whose id was reset to -1 by
                // deleteElvedorUid shares the key -1, so only one of them survives in the map.
                tiiUsers.put(rs.getInt("elvedor_id"), tiiUser);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiUsers;
    }

    /**
     * Reads existing classes from database
     */
    public TreeMap<Integer, TiiClass> readExistingClasses() {
        // Maps each ip_tii_class row to a TiiClass with all seven columns read here, and returns
        // the map empty or partly filled after a failure rather than null.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A TreeMap keeps entries in ascending elvedor_id order when iterated, which the ORDER BY
        // alone could not guarantee once the rows are put into a map. A repeated elvedor_id keeps
        // the later row.
        TreeMap<Integer, TiiClass> tiiClasses = new TreeMap<Integer, TiiClass>();
        TiiClass tiiClass = null;
        try {
            String sql = "SELECT * from ip_tii_class order by elvedor_id ASC";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiClass = new TiiClass();
                tiiClass.setId(rs.getInt("id"));
                tiiClass.setPkid(rs.getString("pkid"));
                tiiClass.setBatchId(rs.getString("batch_id"));
                tiiClass.setOwnerId(rs.getInt("owner_id"));
                tiiClass.setElvedorCtl(rs.getString("elvedor_ctl"));
                tiiClass.setElvedorId(rs.getInt("elvedor_id"));
                tiiClass.setDateEnd(rs.getString("date_end"));
                tiiClasses.put(rs.getInt("elvedor_id"), tiiClass);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiClasses;
    }

    /**
     * Deletes all but one instance of a duplicate submission for an assignment.
     * Unless executeLive is set the transaction is rolled back.
     */
    public Integer removeDuplicateSubmissionsByTiiAssignmentId(Integer assignmentId, boolean executeLive)
            throws Exception {
        // Works in two phases. First the distinct paper ids for the assignment are read over a
        // separate connection opened by readDistinctPaperIdsByAssignmentId. Then every DELETE runs
        // on this method's own connection with auto-commit off, so all deletions for the
        // assignment are committed or rolled back together. The value returned is the sum of the
        // row counts reported by executeUpdate.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<Integer> paperIds = null;
        try {
            conn = connManager.getConnection();
            // Auto-commit must be off before any DELETE runs; otherwise each deletion would be
            // permanent at once and the rollback for a test run or an error would have nothing to
            // undo.
            conn.setAutoCommit(false);
            // A failure here arrives as a plain Exception and lands in the generic catch below;
            // nothing has been deleted yet, so the rollback there changes nothing, and the caller
            // gets a new Exception naming the assignment id.
            paperIds = readDistinctPaperIdsByAssignmentId(assignmentId);
            ListIterator<Integer> paperIdIterator = paperIds.listIterator();
            // The statement deletes every row with the given paper id except the one with the
            // lowest id. Example: rows 10, 12 and 15 sharing paper id 500 leave only row 10, and
            // executeUpdate reports 2. Neither the DELETE nor its subquery filters on
            // turnitintool_id, so rows with that paper id under any assignment take part, and the
            // lowest id across all of them is the one kept.
            StringBuilder removeSQL = new StringBuilder("DELETE FROM ip_tii_submission WHERE ");
            removeSQL.append("paper_id");
            removeSQL.append(" = ? ");
            removeSQL.append("AND ");
            removeSQL.append("id");
            removeSQL.append(" NOT IN (SELECT MIN(").append("id").append(")");
            removeSQL.append(" FROM ip_tii_submission WHERE ");
            removeSQL.append("paper_id");
            removeSQL.append(" = ?)");
            Integer nextPaperId = null;
            Integer duplicateRecordsDeleted = Integer.valueOf(0);
            // Prepared once and re-executed for each paper id, with both placeholders set to the
            // same value.
            ps = conn.prepareStatement(removeSQL.toString());
            while (paperIdIterator.hasNext()) {
                nextPaperId = paperIdIterator.next();
                ps.setInt(1, nextPaperId);
                ps.setInt(2, nextPaperId);
                // A paper id that has only one row deletes nothing and adds 0, because that row is
                // its own minimum.
                duplicateRecordsDeleted += ps.executeUpdate();
            }
            // In a test run the deletions have already executed by this point. Throwing sends
            // control to the generic catch, which rolls them back and rethrows, so with
            // executeLive false the method never returns a count: the caller always receives an
            // Exception whose cause carries the test-run message.
            if (!executeLive) {
                throw new Exception("Test run - Rolling transaction back");
            }
            conn.commit();
            return duplicateRecordsDeleted;
        } catch (ConnectionNotAvailableException ex) {
            ex.printStackTrace();
            try {
                // getConnection may have failed before conn was assigned, hence the null check
                // before rolling back.
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                ex1.printStackTrace();
            }
            // Every failure path ends in a new Exception that names the assignment id and keeps
            // the original as its cause, so callers have to catch Exception to handle any of them.
            throw new Exception("Failed to clear duplicate submissions for assignment ID: " + assignmentId
                    + ". Connection failed.", ex);
        } catch (SQLException ex) {
            ex.printStackTrace();
            try {
                conn.rollback();
            } catch (SQLException ex1) {
                ex1.printStackTrace();
            }
            throw new Exception("Failed to clear duplicate submissions for assignment ID: " + assignmentId
                    + ". SQLException. ", ex);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                conn.rollback();
            } catch (SQLException ex1) {
                ex1.printStackTrace();
            }
            throw new Exception("Failed to clear duplicate submissions for assignment ID: " + assignmentId
                    + ". Exception.", ex);
        } finally {
            // Runs after the commit or rollback above, closing the statement and handing the
            // connection back to ConnManager on success and failure alike. Clearing the list has
            // no effect on the value returned.
            closeResources(rs, ps, conn, connManager);
            if (paperIds != null) {
                paperIds.clear();
            }
            paperIds = null;
        }
    }

    /**
     * Returns the distinct paper_id values of one assignment's submissions in ascending order,
     * read over its own connection. Unlike most methods here it does not swallow failures: a
     * connection failure or SQL error is rethrown wrapped in a plain Exception. An assignment with
     * no submissions gives an empty list, so the caller performs no deletions.
     */
    private ArrayList<Integer> readDistinctPaperIdsByAssignmentId(Integer assignmentId) throws Exception {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<Integer> submissionIds = new ArrayList<Integer>();
        try {
            StringBuilder distinctSubmissionIdsSQL = new StringBuilder("SELECT DISTINCT paper_id FROM ip_tii_submission WHERE ");
            distinctSubmissionIdsSQL.append("turnitintool_id");
            distinctSubmissionIdsSQL.append(" = ?");
            distinctSubmissionIdsSQL.append(" ORDER BY ");
            distinctSubmissionIdsSQL.append("paper_id");
            conn = connManager.getConnection();
            ps = conn.prepareStatement(distinctSubmissionIdsSQL.toString());
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            if (rs == null) {
                throw new Exception("No submissions found for Elvedor Assignment ID: " + assignmentId);
            }
            while (rs.next()) {
                // getInt turns a NULL paper_id into 0, so submissions without a paper id are
                // grouped under 0 and treated as duplicates of one another by the caller.
                submissionIds.add(Integer.valueOf(rs.getInt("paper_id")));
            }
        } catch (ConnectionNotAvailableException ex) {
            ex.printStackTrace();
            throw new Exception("ConnectionNotAvailableException: ", ex);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new Exception("SQL Exception: ", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return submissionIds;
    }

    /**
     * Reads through submission data to check if all submissions for a particular
     * user have had grades delivered
     */
    public Boolean allSubmissionsGraded(TiiSubmission tiiSubmission, Integer numParts) {
        // Joins the user's submissions to the parts of the submission's assignment, keeps only
        // parts whose max_marks is not 0, and counts grades other than -1. It returns true when
        // every fetched grade differs from -1. Example: grades 70 and -1 give count 1 against size
        // 2, so false; grades 70 and 55 give true. With no rows at all, 0 equals 0 and the answer
        // is true. Query failures return false.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer count = 0;
        ArrayList<Integer> grades = new ArrayList<Integer>();
        try {
            // The max_marks != 0 test drops parts that carry no marks, so an ungraded submission
            // to such a part does not stop the result from being true.
            String sql = "SELECT grade from ip_tii_assignment_part p, ip_tii_submission s "
                    + " where p.turnitintool_id=? AND "
                    + " p.max_marks!=0 AND "
                    + " s.user_batch_id=? AND "
                    + " s.part_elvedor_id=p.elvedor_id";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Only turnitintool_id and user batch id are taken from the argument; its other fields
            // play no part in the query.
            ps.setInt(1, tiiSubmission.getTurnitintoolId());
            ps.setString(2, tiiSubmission.getUserBatchId());
            rs = ps.executeQuery();
            while (rs.next()) {
                grades.add(rs.getInt("grade"));
            }
            for (Integer grade : grades) {
                // A NULL grade reads as 0 through getInt and so counts as graded; only a stored -1
                // counts as ungraded.
                if (grade != -1) {
                    count++;
                }
            }

            if (count == grades.size()) {
                return true;
            }
            return false;
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // Reached only after an exception, because the try block returns on every normal path.
        return false;
    }

    /**
     * Reads existing submissions from the database
     */
    public ConcurrentHashMap<Integer, TiiSubmission> readExistingSubmissions(Integer assignmentId) {
        // Loads all submission rows for the assignment with every column, including hash, which
        // the per-part readers further down do not copy. The map is keyed by paper_id, so two rows
        // with the same paper id, the duplicates removeDuplicateSubmissionsByTiiAssignmentId
        // deletes, collapse into a single entry holding the row read last, and a NULL paper_id
        // maps to key 0.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiSubmission> submissions = new ConcurrentHashMap<Integer, TiiSubmission>();
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT * from ip_tii_submission where turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            int i = 0;
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setId(rs.getInt("id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmission.setPartId(rs.getInt("part_id"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                tiiSubmission.setTitle(rs.getString("title"));
                tiiSubmission.setImaged(rs.getInt("imaged"));
                tiiSubmission.setFileName(rs.getString("file_name"));
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setDateSubmitted(rs.getString("date_submitted"));
                tiiSubmission.setAnonymous(rs.getInt("anonymous"));
                tiiSubmission.setPaperMarked(rs.getInt("paper_marked"));
                tiiSubmission.setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmission.setStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                tiiSubmission.setTranslatedMatch(rs.getInt("translated_match"));
                tiiSubmission.setHash(rs.getString("hash"));
                submissions.put(rs.getInt("paper_id"), tiiSubmission);
                i++;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return submissions;
    }

    /**
     * Reads local database for existing submissions for a user
     */
    public ConcurrentHashMap<Integer, TiiSubmission> readExistingSubmissionsPerStudent(Integer assignmentId,
            String userBatchId) {
        // Copies only the ten columns the SELECT names; id, part_id, part_elvedor_id, title,
        // file_name, date_submitted, student_viewed_gm_time, translated_match and hash stay unset
        // on each TiiSubmission. Entries are keyed by paper_id, so a student's resubmissions with
        // distinct paper ids stay separate entries.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiSubmission> submissions = new ConcurrentHashMap<Integer, TiiSubmission>();
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT similarity_score, student_viewed_gm, paper_marked, grade, elvedor_id, paper_id, "
                    + "turnitintool_id, user_batch_id, anonymous, imaged from ip_tii_submission where part_elvedor_id=?"
                    + " AND user_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // The value passed as assignmentId is matched against part_elvedor_id, so callers
            // pass a Elvedor part id.
            ps.setInt(1, assignmentId);
            // The user is matched by batch id, the same key hasSubmitted and getPaperId use.
            ps.setString(2, userBatchId);
            rs = ps.executeQuery();
            int i = 0;
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmission.setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setAnonymous(rs.getInt("anonymous"));
                tiiSubmission.setImaged(rs.getInt("imaged"));
                tiiSubmission.setPaperMarked(rs.getInt("paper_marked"));
                // Rows that share a paper id overwrite each other, the last one read staying in
                // the map.
                submissions.put(rs.getInt("paper_id"), tiiSubmission);
                i++;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return submissions;
    }

    /**
     * Reads the inbox data from the local database
     */
    public HashMap<String, DbResponse> readInboxData(Integer partRowId, String userBatchId, Integer anonymous) {
        // Builds the inbox rows for one part, identified by its local row id, by joining each
        // submission to its part and its user, optionally for one user only. Each DbResponse
        // carries the submission, part and user fields side by side. Entries are keyed by user
        // batch id, so when a user has several submissions to the part only the one read last
        // stays, and with no ORDER BY which one that is depends on the database.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, DbResponse> dbResponses = new HashMap<String, DbResponse>();
        DbResponse dbResponse = null;
        try {
            // userBatchId must not be null: calling equals on null throws inside the try and an
            // empty map is returned. The empty string means every user, and any other value adds
            // the filter and a second placeholder.
            String perUser = "";
            if (!userBatchId.equals("")) {
                perUser = " AND ip_tii_submission.user_batch_id=? ";
            }

            // The WHERE clause tests a column of ip_tii_assignment_part, so submissions with no
            // matching part row are dropped despite the LEFT JOIN. A submission with no matching
            // user row is still returned, with null first and last names and a user Elvedor id of
            // 0, because getInt turns SQL NULL into 0.
            String sql = "select ip_tii_submission.id, "
                    + "ip_tii_submission.user_batch_id, ip_tii_submission.part_id, "
                    + "ip_tii_submission.title, ip_tii_submission.imaged, ip_tii_submission.paper_id,"
                    + "ip_tii_submission.grade, ip_tii_submission.similarity_score, "
                    + "ip_tii_submission.date_submitted, ip_tii_submission.anonymous, "
                    + "ip_tii_submission.paper_marked,";
            // Both branches select the same columns. Only the Oracle branch leaves out AS before
            // the part_title and part_elvedor_id aliases.
            if (connManager.isOracle()) {
                sql += "ip_tii_submission.student_viewed_gm, ip_tii_submission.student_viewed_gm_time, "
                        + "ip_tii_submission.translated_match, ip_tii_assignment_part.name,"
                        + "ip_tii_assignment_part.title part_title, ip_tii_assignment_part.elvedor_id part_elvedor_id, "
                        + "ip_tii_assignment_part.date_start, ip_tii_assignment_part.date_due, "
                        + "ip_tii_assignment_part.date_post, ip_tii_assignment_part.max_marks,";
            } else {
                sql += "ip_tii_submission.student_viewed_gm, ip_tii_submission.student_viewed_gm_time, "
                        + "ip_tii_submission.translated_match, ip_tii_assignment_part.name,"
                        + "ip_tii_assignment_part.title AS part_title, ip_tii_assignment_part.elvedor_id AS part_elvedor_id, "
                        + "ip_tii_assignment_part.date_start, ip_tii_assignment_part.date_due, "
                        + "ip_tii_assignment_part.date_post, ip_tii_assignment_part.max_marks,";
            }
            // The part's title and elvedor_id are aliased above because ip_tii_submission.title
            // and ip_tii_user.elvedor_id are selected under those plain names. The
            // getString("title") and getInt("elvedor_id") calls below therefore read the
            // submission title and the user's Elvedor id, not the part's.
            sql += "ip_tii_user.firstname, ip_tii_user.lastname, ip_tii_user.elvedor_id "
                    + "FROM ip_tii_submission LEFT JOIN ip_tii_assignment_part ON "
                    + "ip_tii_submission.part_id = ip_tii_assignment_part.id LEFT JOIN ip_tii_user "
                    + "ON ip_tii_submission.user_batch_id = ip_tii_user.batch_id "
                    + "WHERE  ip_tii_assignment_part.id=? " + perUser;
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // partRowId is compared with ip_tii_assignment_part.id, the local part row id, not the
            // part's Elvedor id.
            ps.setInt(1, partRowId);
            // Repeats the test used to build perUser, so the filter text and its second parameter
            // are always added together; changing one test without the other leaves a placeholder
            // unbound or binds one that does not exist.
            if (!userBatchId.equals("")) {
                ps.setString(2, userBatchId);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                dbResponse = new DbResponse();
                dbResponse.setElvedorSubmissionId(rs.getInt("id"));
                dbResponse.setElvedorSubmissionUserBatchId(rs.getString("user_batch_id"));
                dbResponse.setElvedorSubmissionPartId(rs.getInt("part_id"));
                dbResponse.setElvedorSubmissionTitle(rs.getString("title"));
                dbResponse.setElvedorSubmissionImaged(rs.getInt("imaged"));
                dbResponse.setElvedorSubmissionPaperId(rs.getInt("paper_id"));
                dbResponse.setElvedorSubmissionGrade(rs.getInt("grade"));
                dbResponse.setElvedorSubmissionSimilarityScore(rs.getInt("similarity_score"));
                dbResponse.setElvedorSubmissionDateSubmitted(rs.getString("date_submitted"));
                dbResponse.setElvedorSubmissionAnonymous(rs.getInt("anonymous"));
                dbResponse.setElvedorSubmissionPaperMarked(rs.getInt("paper_marked"));
                dbResponse.setElvedorSubmissionStudentViewedGm(rs.getInt("student_viewed_gm"));
                dbResponse.setElvedorSubmissionStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                dbResponse.setElvedorSubmissionTranslatedMatch(rs.getInt("translated_match"));
                dbResponse.setElvedorAssignmentPartName(rs.getString("name"));
                dbResponse.setElvedorAssignmentPartTitle(rs.getString("part_title"));
                dbResponse.setElvedorAssignmentPartElvedorId(rs.getInt("part_elvedor_id"));
                dbResponse.setElvedorAssignmentPartDateStart(rs.getString("date_start"));
                dbResponse.setElvedorAssignmentPartDateDue(rs.getString("date_due"));
                dbResponse.setElvedorAssignmentPartDatePost(rs.getString("date_post"));
                dbResponse.setElvedorAssignmentPartMaxMarks(rs.getInt("max_marks"));
                // Filled from the submission's user_batch_id column, not from ip_tii_user, so it
                // is set even when no user row matched; it is also the map key.
                dbResponse.setElvedorUserBatchId(rs.getString("user_batch_id"));
                dbResponse.setElvedorUserFirstname(rs.getString("firstname"));
                dbResponse.setElvedorUserLastname(rs.getString("lastname"));
                dbResponse.setElvedorUserElvedorId(rs.getInt("elvedor_id"));
                // A later row for the same user batch id replaces the earlier one.
                dbResponses.put(dbResponse.getElvedorUserBatchId(), dbResponse);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return dbResponses;
    }

    /**
     * Gets the number of stored submission for a given instructors inbox
     */
    public Integer getInboxRowCount(Integer assignmentId, String userBatchId) {
        // Counts submissions for a whole assignment, matched through the part's turnitintool_id,
        // optionally for one user; unlike readInboxData it is not limited to one part. The join to
        // ip_tii_user does not filter, but if a batch id matches several user rows, each
        // submission of that user is counted once per matching row.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        try {
            String perUser = "";
            // As in readInboxData, an empty userBatchId counts every user; a null one throws
            // inside the try and the method returns null.
            if (!userBatchId.equals("")) {
                perUser = " AND ip_tii_submission.user_batch_id=?";
            }
            // The idcount alias is never read; the count is taken by column index.
            String sql = "select  count(ip_tii_submission.id) idcount FROM  ip_tii_submission  LEFT JOIN  "
                    + "ip_tii_assignment_part ON ip_tii_submission.part_id = ip_tii_assignment_part.id LEFT JOIN"
                    + "  ip_tii_user ON ip_tii_submission.user_batch_id = ip_tii_user.batch_id WHERE  "
                    + "ip_tii_assignment_part.turnitintool_id=? "
                    + perUser;
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // assignmentId is compared with ip_tii_assignment_part.turnitintool_id, so submissions
            // whose part row is gone are not counted.
            ps.setInt(1, assignmentId);
            if (!userBatchId.equals("")) {
                ps.setString(2, userBatchId);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return rows;
    }

    /**
     * Returns 0 for a part with no submissions and null when the connection or query fails.
     */
    public Integer getSubmissionsRowCount(Integer assignmentId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        try {
            // Counts by part_elvedor_id, the same query as getPartSubmissionsCount, so the
            // argument must be a Elvedor part id.
            String sql = "SELECT count(id) from ip_tii_submission where part_elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return rows;
    }

    /**
     * Looks assignments up by bb_content_id, the value updateContentItemId and
     * updateStoredIdsAssignment write, so after either of those changes it only the new content id
     * finds the row.
     */
    public Integer getAssignmentIDFromBBContentID(String bbContentId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer assignmentId = null;
        try {
            // Returns the local row id, not a Elvedor id. It is null when no assignment has this
            // content id or the query fails, and the last row read when several do.
            String sql = "SELECT id from ip_tii_assignment where bb_content_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, bbContentId);
            rs = ps.executeQuery();
            while (rs.next()) {
                assignmentId = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return assignmentId;
    }

    /**
     * Matches on the batch id that updateStoredIdsClass rewrites; after such a rewrite only the
     * new batch id finds the class. When several classes share the batch id, the last one read
     * wins.
     */
    public Integer getTiiClassIdFromCourseBatchId(String courseBatchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer classId = null;
        try {
            // Returns the class's elvedor_id, not its local row id, and null when no class has
            // this batch id.
            String sql = "SELECT elvedor_id from ip_tii_class where batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, courseBatchId);
            rs = ps.executeQuery();
            while (rs.next()) {
                classId = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return classId;
    }

    /**
     * Returns the number of the assignment's submission rows whose userType column equals user_id,
     * or null when the connection or query fails.
     */
    public Integer getSubmissionsRowCountForUser(Integer assignmentId, String userType, String user_id) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        try {
            // userType is written into the SQL text as a column name, not bound, so it must name a
            // column of ip_tii_submission, such as user_batch_id; user_id is then bound as a
            // string against that column.
            String sql = "SELECT count(id) from ip_tii_submission where turnitintool_id=? AND " + userType + "=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.setString(2, user_id);
            rs = ps.executeQuery();
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return rows;
    }

    /**
     * Users reset by deleteElvedorUid all carry elvedor_id -1, so passing -1 returns the batch id
     * of whichever of them is read last.
     */
    public String getUserFromElvedorId(Integer elvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String batchId = null;
        try {
            // null when no user has this Elvedor id; when several do, the last batch id read is
            // returned.
            String sql = "SELECT batch_id FROM ip_tii_user WHERE elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, elvedorId);
            rs = ps.executeQuery();
            while (rs.next()) {
                batchId = rs.getString("batch_id");
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return batchId;
    }

    /**
     * Reads title, the column updatePartName writes, not the part's name column.
     */
    public String getPartTitle(Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String title = null;
        try {
            // null when no part has this Elvedor id; when several do, the last title read is
            // returned.
            String sql = "SELECT title FROM ip_tii_assignment_part WHERE elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partElvedorId);
            rs = ps.executeQuery();
            while (rs.next()) {
                title = rs.getString("title");
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return title;
    }

    /**
     * Returns null when no row has this id or the query fails, so callers must check; otherwise
     * the object has only paper id, user batch id and turnitintool_id set.
     */
    public TiiSubmission getSubmissionFromRowId(Integer submissionRowId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT paper_id, user_batch_id, turnitintool_id  from ip_tii_submission where id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, submissionRowId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmission;
    }

    /**
     * Same three fields as getSubmissionFromRowId, matched on paper_id instead. When duplicates
     * share the paper id, a new object is built for each row and only the last survives; null
     * means no match or a failed query.
     */
    public TiiSubmission getSubmissionFromPaperId(Integer paperId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT paper_id, user_batch_id, turnitintool_id  from ip_tii_submission where paper_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, paperId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmission;
    }

    /**
     * Returns an array of exactly numParts slots, filled in the order the rows arrive, which has
     * no ORDER BY, with only max_marks set on each TiiPart. Fewer part rows than numParts leave
     * trailing null slots: numParts 3 with two rows gives [part, part, null]. More rows make the
     * write past the end throw ArrayIndexOutOfBoundsException, which is printed, and the array
     * filled so far is returned.
     */
    public TiiPart[] getMaxMarksForAssignment(Integer assignmentId, int numParts) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Allocated before the try, so a negative numParts throws NegativeArraySizeException
        // straight to the caller rather than being caught.
        TiiPart[] tiiParts = new TiiPart[numParts];
        try {
            String sql = "SELECT max_marks from ip_tii_assignment_part where turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            int i = 0;
            while (rs.next()) {
                tiiParts[i] = new TiiPart();
                tiiParts[i].setMaxMarks(rs.getInt("max_marks"));
                i++;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiParts;
    }

    /**
     * Lists grade, part Elvedor id and max_marks for each of the user's submissions to the
     * assignment. userType is fixed to user_batch_id, so user_id must be a batch id. DISTINCT
     * applies to the whole triple, so two submissions to one part with the same grade collapse
     * into one entry while different grades stay separate. A submission with no matching part row
     * still appears, with max_marks read as 0 because of the LEFT JOIN.
     */
    public ArrayList<TiiSubmission> getUserSubmissionGrades(TiiAssignment tiiAssignment, String user_id) {
        String userType = "user_batch_id";
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<TiiSubmission> submissionGrades = new ArrayList<TiiSubmission>();
        TiiSubmission tiiSubmission = null;
        try {
            // userType is a local constant, so the concatenated column name is always
            // user_batch_id.
            String sql = "SELECT distinct ip_tii_submission.grade, ip_tii_submission.part_elvedor_id, "
                    + "ip_tii_assignment_part.max_marks FROM ip_tii_submission "
                    + "LEFT JOIN ip_tii_assignment_part ON ip_tii_submission.part_id = ip_tii_assignment_part.id "
                    + "WHERE ip_tii_submission.turnitintool_id=? AND ip_tii_submission." + userType + "=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // The assignment's getId(), which the assignment readers below fill from
            // ip_tii_assignment.id, is matched against turnitintool_id.
            ps.setInt(1, tiiAssignment.getId());
            ps.setString(2, user_id);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setMaxMark(rs.getInt("max_marks"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                submissionGrades.add(tiiSubmission);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return submissionGrades;
    }

    /**
     * Despite its name, the query has no part filter: it reads the grade of every submission this
     * user made to the assignment and builds a new TiiSubmission for each row, so only the last
     * row's grade is returned. The result is null when there is no submission or the query fails,
     * and only its grade is set.
     */
    public TiiSubmission getUserSubmissionGradeForPart(TiiAssignment tiiAssignment, String user_id) {
        String userType = "user_batch_id";
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT grade FROM ip_tii_submission "
                    + "WHERE turnitintool_id=? AND " + userType + "=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, tiiAssignment.getId());
            ps.setString(2, user_id);
            rs = ps.executeQuery();
            int incr = 0;
            // Each pass replaces the previous object, so the order the database returns rows in
            // decides which grade is returned.
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setGrade(rs.getInt("grade"));
                incr++;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmission;
    }

    /**
     * Reads every class into a map keyed by batch_id. Two classes with the same batch id keep the
     * one read last.
     */
    public Map<String, TiiClass> getClasses() {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, TiiClass> tiiClasses = new ConcurrentHashMap<String, TiiClass>();
        TiiClass tiiClass = null;
        try {
            String sql = "SELECT * FROM ip_tii_class";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiClass = new TiiClass();
                tiiClass.setId(rs.getInt("id"));
                tiiClass.setBatchId(rs.getString("batch_id"));
                tiiClass.setPkid(rs.getString("pkid"));
                tiiClass.setOwnerId(rs.getInt("owner_id"));
                tiiClass.setElvedorCtl(rs.getString("elvedor_ctl"));
                tiiClass.setElvedorId(rs.getInt("elvedor_id"));
                tiiClass.setDateEnd(rs.getString("date_end"));
                // ConcurrentHashMap does not accept null keys, so a row with a NULL batch_id makes
                // put throw NullPointerException; it is printed and the classes read before it are
                // returned.
                tiiClasses.put(tiiClass.getBatchId(), tiiClass);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiClasses;
    }

    /**
     * All submissions to the part with this Elvedor id, with every column except hash, keyed by
     * paper id; duplicates of one paper id collapse into the last row read.
     * getSubmissionsForPartImport is the counterpart that matches the local part row id in part_id
     * instead.
     */
    public Map<Integer, TiiSubmission> getSubmissionsForPart(Integer elvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<Integer, TiiSubmission> tiiSubmissions = new ConcurrentHashMap<Integer, TiiSubmission>();
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT * FROM ip_tii_submission WHERE part_elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, elvedorId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setId(rs.getInt("id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmission.setPartId(rs.getInt("part_id"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                tiiSubmission.setTitle(rs.getString("title"));
                tiiSubmission.setImaged(rs.getInt("imaged"));
                tiiSubmission.setFileName(rs.getString("file_name"));
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setDateSubmitted(rs.getString("date_submitted"));
                tiiSubmission.setAnonymous(rs.getInt("anonymous"));
                tiiSubmission.setPaperMarked(rs.getInt("paper_marked"));
                tiiSubmission.setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmission.setStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                tiiSubmission.setTranslatedMatch(rs.getInt("translated_match"));
                tiiSubmissions.put(tiiSubmission.getPaperId(), tiiSubmission);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmissions;
    }

    /**
     * Same mapping and keying as getSubmissionsForPart, but partId is compared with part_id, the
     * local part row id that readInboxData joins to ip_tii_assignment_part.id. Both columns are
     * copied, so the caller can read either id from the result.
     */
    public Map<Integer, TiiSubmission> getSubmissionsForPartImport(Integer partId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<Integer, TiiSubmission> tiiSubmissions = new ConcurrentHashMap<Integer, TiiSubmission>();
        TiiSubmission tiiSubmission = null;
        try {
            String sql = "SELECT * FROM ip_tii_submission WHERE part_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setId(rs.getInt("id"));
                tiiSubmission.setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmission.setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmission.setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmission.setPartId(rs.getInt("part_id"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                tiiSubmission.setTitle(rs.getString("title"));
                tiiSubmission.setImaged(rs.getInt("imaged"));
                tiiSubmission.setFileName(rs.getString("file_name"));
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
                tiiSubmission.setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setDateSubmitted(rs.getString("date_submitted"));
                tiiSubmission.setAnonymous(rs.getInt("anonymous"));
                tiiSubmission.setPaperMarked(rs.getInt("paper_marked"));
                tiiSubmission.setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmission.setStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                tiiSubmission.setTranslatedMatch(rs.getInt("translated_match"));
                tiiSubmissions.put(tiiSubmission.getPaperId(), tiiSubmission);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiSubmissions;
    }

    /**
     * Finds assignments by course_pkid, the value updateStoredIdsAssignment writes from the
     * course's external id string, not by batch id. It is the only assignment reader here that
     * also copies group_id, schema_id and rubric_id; the other three leave those fields unset.
     * Entries are keyed by the local assignment id.
     */
    public Map<Integer, TiiAssignment> readAssignmentsForClassByCourseId(String courseId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<Integer, TiiAssignment> tiiAssignments = new ConcurrentHashMap<Integer, TiiAssignment>();
        TiiAssignment tiiAssignment = null;
        try {
            // Compare readAssignmentsForClass, which selects the same table by course_batch_id;
            // the two return the same rows only while a course's pkid and batch id stay in step.
            String sql = "SELECT * FROM ip_tii_assignment WHERE course_pkid=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, courseId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiAssignment = new TiiAssignment();
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                tiiAssignment.setSubmissionType(rs.getString("submission_type"));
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
                tiiAssignment.setSchemaId(rs.getString("schema_id"));
                tiiAssignment.setRubricId(rs.getInt("rubric_id"));
                tiiAssignments.put(tiiAssignment.getId(), tiiAssignment);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiAssignments;
    }

    /**
     * Despite the parameter name, courseId is compared with course_batch_id, so a course batch id
     * must be passed; readAssignmentsForClassByCourseId is the lookup by pkid. group_id, schema_id
     * and rubric_id are not read.
     */
    public Map<Integer, TiiAssignment> readAssignmentsForClass(String courseId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<Integer, TiiAssignment> tiiAssignments = new ConcurrentHashMap<Integer, TiiAssignment>();
        TiiAssignment tiiAssignment = null;
        try {
            // course_batch_id is also the column deleteAssignments matches and
            // updateStoredIdsAssignment rewrites.
            String sql = "SELECT * FROM ip_tii_assignment WHERE course_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, courseId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiAssignment = new TiiAssignment();
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                tiiAssignment.setSubmissionType(rs.getString("submission_type"));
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
                tiiAssignments.put(tiiAssignment.getId(), tiiAssignment);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiAssignments;
    }

    /**
     * Same rows and columns as readAssignmentsForClass, keyed by bb_content_id instead of the
     * local id. Two assignments with the same content id keep the one read last.
     */
    public Map<String, TiiAssignment> readAssignmentsForClassKeyedByContentId(String courseId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, TiiAssignment> tiiAssignments = new ConcurrentHashMap<String, TiiAssignment>();
        TiiAssignment tiiAssignment = null;
        try {
            String sql = "SELECT * FROM ip_tii_assignment WHERE course_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, courseId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiAssignment = new TiiAssignment();
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                tiiAssignment.setSubmissionType(rs.getString("submission_type"));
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
                // An assignment whose bb_content_id is NULL makes the ConcurrentHashMap put throw;
                // the exception is printed and the assignments read before it are returned.
                tiiAssignments.put(tiiAssignment.getBbContentId(), tiiAssignment);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiAssignments;
    }

    /**
     * Every assignment row regardless of course, with the same columns as readAssignmentsForClass,
     * keyed by local id and held in memory all at once.
     */
    public Map<Integer, TiiAssignment> readAllAssignments() {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<Integer, TiiAssignment> tiiAssignments = new ConcurrentHashMap<Integer, TiiAssignment>();
        TiiAssignment tiiAssignment = null;
        try {
            String sql = "SELECT * FROM ip_tii_assignment";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiAssignment = new TiiAssignment();
                tiiAssignment.setId(rs.getInt("id"));
                tiiAssignment.setCoursePkid(rs.getString("course_pkid"));
                tiiAssignment.setCourseBatchId(rs.getString("course_batch_id"));
                tiiAssignment.setSubmissionType(rs.getString("submission_type"));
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
                tiiAssignments.put(tiiAssignment.getId(), tiiAssignment);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiAssignments;
    }

    /**
     * Reads date_post for each part of the assignment into an array sized by
     * tiiAssignment.getNumParts() and returns true only when the number of parts whose post date
     * lies strictly before now equals getNumParts(). Example: getNumParts() of 2 with post dates
     * yesterday and tomorrow ends with expCount 1, so the answer is false. Any failure returns
     * false.
     */
    public Boolean allPartsPastPostDate(TiiAssignment tiiAssignment) {
        CommonUtil commonUtil = new CommonUtil();
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Boolean allPast = false;
        // The array is sized from the stored part count, not from the rows found; a negative count
        // throws before the try and reaches the caller.
        TiiPart[] tiiParts = new TiiPart[tiiAssignment.getNumParts()];
        Date currDate = new Date();
        try {
            String sql = "SELECT date_post from ip_tii_assignment_part where turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, tiiAssignment.getId());
            rs = ps.executeQuery();
            int i = 0;
            // More rows than getNumParts() overflow the array and the caught exception gives
            // false. Fewer rows leave null slots that throw in the loop below, again giving false,
            // because expCount cannot reach getNumParts() before the first null slot is hit.
            while (rs.next()) {
                tiiParts[i] = new TiiPart();
                tiiParts[i].setDatePost(rs.getString("date_post"));
                i++;
            }
            int expCount = 0;
            for (TiiPart tiiPart : tiiParts) {
                // Strict comparison: a post date equal to the current millisecond is not yet past.
                // The stored string is converted by CommonUtil.dateStringToDate.
                if (currDate.after(commonUtil.dateStringToDate(tiiPart.getDatePost()))) {
                    expCount++;
                }
                // allPast is rewritten on every pass, so only the value after the last slot
                // counts. With getNumParts() of 0 the loop never runs and the answer stays false.
                if (expCount == tiiAssignment.getNumParts()) {
                    allPast = true;
                } else {
                    allPast = false;
                }
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return allPast;
    }

    /**
     * Sets anonymous to 0 on every submission row with this paper id, duplicates included.
     * Failures are printed and not reported, so the caller cannot tell whether any row changed.
     */
    public void revealAnonymous(Integer paperId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_submission set anonymous=? WHERE paper_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, 0);
            ps.setInt(2, paperId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Writes the new name into the title column, the one getPartTitle reads, not into name; partId
     * is the local part row id. Failures are printed only.
     */
    public void updatePartName(String partName, Integer partId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment_part set title=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, partName);
            ps.setInt(2, partId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Sets owner_id on every class row with this batch id. A null ownerId fails in the unboxing
     * done by setInt and, like any failure here, is printed and swallowed.
     */
    public void updateClassOwner(Integer ownerId, String batchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_class set owner_id=? WHERE batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, ownerId);
            ps.setString(2, batchId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * assignmentId is the local ip_tii_assignment.id; the stored bb_lineitem_id is what the
     * assignment readers copy back. Failures are printed only.
     */
    public void updateLineItemId(Integer assignmentId, String lineItemId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment set bb_lineitem_id=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, lineItemId);
            ps.setInt(2, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Rewrites bb_content_id for one assignment by local id. getAssignmentIDFromBBContentID and
     * readAssignmentsForClassKeyedByContentId look assignments up by this value, so afterwards
     * only the new id finds the row.
     */
    public void updateContentItemId(Integer assignmentId, String contentItemId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment set bb_content_id=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, contentItemId);
            ps.setInt(2, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Overwrites grade on every row with this paper id, duplicates included. allSubmissionsGraded
     * treats -1 as ungraded, so writing -1 makes the paper count as ungraded there. A null grade
     * fails in setInt's unboxing and is swallowed.
     */
    public void updateManualGrade(Integer paperId, Integer grade) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_submission set grade=? WHERE paper_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, grade);
            ps.setInt(2, paperId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * allPartsPastPostDate sizes its array from the stored num_parts and reports true only when
     * that value equals the number of expired part rows, so a value out of step with the part rows
     * makes that check return false.
     */
    public void updateAssignmentNumParts(Integer assignmentId, Integer numParts) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment set num_parts=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, numParts);
            ps.setInt(2, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    public Boolean isAssignmentUnique(Integer assignmentId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer count = 0;
        try {
            // Counts parts carrying this Elvedor id; 0 or 1 counts as unique. A failed query
            // leaves count at 0 and so reports unique.
            String sql = "SELECT count(id) from ip_tii_assignment_part where elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            rs = ps.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // Example: two parts with this Elvedor id give count 2 and false.
        if (count > 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the user has submissions to at least numParts distinct parts of the assignment. A
     * failed query leaves count at 0, so the answer is false for any positive numParts and true
     * for 0.
     */
    public Boolean studentSubmittedToAll(Integer assignmentId, String userBatchId, Integer numParts) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer count = 0;
        try {
            // Counts distinct parts, not submission rows, so two submissions to one part count
            // once.
            String sql = "SELECT count(DISTINCT part_id) from ip_tii_submission where turnitintool_id=? AND user_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.setString(2, userBatchId);
            rs = ps.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // Example: numParts 3 with submissions to parts 4, 4 and 7 counts 2 and returns false. A
        // null numParts throws here, outside the try, and reaches the caller.
        if (count >= numParts) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up which stored user holds the given user's email address. The address counts as
     * unique when no row has it or when the row found belongs to this same user by batch id.
     * Example: an address stored for batch id b1 is unique for a user whose getBatchUid() is b1
     * and not unique for b2. With several rows sharing the address only the last one read is
     * compared, and a failed query finds nothing and so reports unique.
     */
    public Boolean isUniqueEmail(User user) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiUser tiiUser = new TiiUser();
        try {
            String sql = "SELECT batch_id from ip_tii_user where email=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, user.getEmailAddress());
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser.setBatchId(rs.getString("batch_id"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // If a row was found and getBatchUid() returns null, equals is called on null here,
        // outside the try, and the exception reaches the caller.
        if (tiiUser.getBatchId() != null && !user.getBatchUid().equals(tiiUser.getBatchId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule as the overload for User, with the address and batch id taken from a TiiUser: an
     * address already stored for a different batch id is reported as not unique.
     */
    public Boolean isUniqueEmail(TiiUser user) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiUser tiiUser = new TiiUser();
        try {
            String sql = "SELECT batch_id from ip_tii_user where email=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, user.getEmail());
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser.setBatchId(rs.getString("batch_id"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        if (tiiUser.getBatchId() != null && !user.getBatchId().equals(tiiUser.getBatchId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * rowId is the local ip_tii_user.id, not a batch id or Elvedor id; every failure path returns
     * false.
     */
    public Boolean deleteElvedorUid(Integer rowId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The user row is kept and only its elvedor_id is set to -1. The method returns true
            // whenever no exception occurs, even if no row has this id.
            String sql = "UPDATE ip_tii_user set elvedor_id=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, -1);
            ps.setInt(2, rowId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return true;
    }

    /**
     * Removes only the class rows with this batch id; assignments, parts and submissions have
     * their own delete methods here. Returns true whenever no exception occurs, even if no row
     * matched.
     */
    public Boolean deleteCourse(String batchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "DELETE FROM ip_tii_class WHERE batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, batchId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return true;
    }

    /**
     * Removes every assignment row whose course_batch_id matches. Parts and submissions are
     * deleted by assignment id through deleteAssignmentParts and deleteSubmissions, so those ids
     * have to be read, for example with readAssignmentsForClass, before this call removes the rows
     * that hold them. true means only that the statement ran.
     */
    public Boolean deleteAssignments(String batchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "DELETE FROM ip_tii_assignment WHERE course_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, batchId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return true;
    }

    /**
     * Returns true only when exactly one row was deleted; no matching row, several rows, or a
     * connection failure give false. SQL and other errors are printed and rethrown wrapped, unlike
     * the other delete methods, and the return inside the try still passes through the finally
     * block, so resources are released on every path.
     */
    public Boolean deleteUser(String batchId) throws SQLException, Exception {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "DELETE FROM ip_tii_user WHERE batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, batchId);
            int i = ps.executeUpdate();
            // With two rows for one batch id, executeUpdate reports 2 and the result is false.
            if (i == 1) {
                return true;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
            // Wrapping keeps the original exception as the cause, so its message and stack trace
            // remain available to the caller.
            throw new SQLException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return false;
    }

    /**
     * Deletes every part of the assignment, matched on turnitintool_id; true only means no
     * exception occurred, whatever the number of rows removed.
     */
    public Boolean deleteAssignmentParts(Integer assignmentId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "DELETE FROM ip_tii_assignment_part WHERE turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return true;
    }

    /**
     * Deletes every submission of the assignment by turnitintool_id, duplicates included; true
     * whenever no exception occurs, whatever the row count.
     */
    public Boolean deleteSubmissions(Integer assignmentId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "DELETE FROM ip_tii_submission WHERE turnitintool_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return true;
    }

    /**
     * Moves a class row to another course: rows matching the old batchId receive the course's
     * external id string as pkid and its batch uid as batch_id. Afterwards, lookups by the old
     * batch id such as getTiiClassIdFromCourseBatchId no longer find the row. A null course fails
     * inside the try and is swallowed, leaving the row unchanged.
     */
    public void updateStoredIdsClass(Course course, String batchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_class set pkid=?, batch_id=? WHERE batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, course.getId().toExternalString());
            ps.setString(2, course.getBatchUid());
            ps.setString(3, batchId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Writes the four course and content identifiers of one assignment in a single UPDATE, by
     * local assignment id, so they change together or not at all. Passing the same Course given to
     * updateStoredIdsClass keeps course_batch_id equal to the class's new batch_id, which is what
     * readAssignmentsForClass matches on.
     */
    public void updateStoredIdsAssignment(Course course, Integer assignmentId, String contentId, String lineitemId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment set course_pkid=?, course_batch_id=?, bb_content_id=? ,bb_lineitem_id=?  WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, course.getId().toExternalString());
            ps.setString(2, course.getBatchUid());
            ps.setString(3, contentId);
            ps.setString(4, lineitemId);
            ps.setInt(5, assignmentId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    public Boolean hasUserAcceptedAgreement(User user) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiUser tiiUser = new TiiUser();
        try {
            // The user's own row, by batch id; a user with no row has not accepted.
            String sql = "SELECT accepted_agreement from ip_tii_user where batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, user.getBatchUid());
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser.setAcceptedAgreement(rs.getInt("accepted_agreement"));
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        // Only a stored value of 1 counts as accepted; a NULL column reads as 0 through getInt,
        // and with several rows for one batch id the last one read decides.
        if (tiiUser.getAcceptedAgreement() != null && tiiUser.getAcceptedAgreement() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the batch ids of existing users, keyed by Elvedor id
     */
    public ConcurrentHashMap<Integer, TiiUser> readExistingUsersBatchIds() {
        // A lighter form of readExistingUsersRefresh: only batch_id and elvedor_id are read, so
        // every other TiiUser field stays unset. A NULL elvedor_id becomes key 0.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ConcurrentHashMap<Integer, TiiUser> tiiUsers = new ConcurrentHashMap<Integer, TiiUser>();
        TiiUser tiiUser = null;
        try {
            String sql = "SELECT batch_id,elvedor_id from ip_tii_user";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                tiiUser = new TiiUser();
                tiiUser.setBatchId(rs.getString("batch_id"));
                tiiUser.setElvedorId(rs.getInt("elvedor_id"));
                // Keyed by elvedor_id, so users reset to -1 by deleteElvedorUid collapse into
                // one entry, as in readExistingUsersRefresh.
                tiiUsers.put(rs.getInt("elvedor_id"), tiiUser);
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
        return tiiUsers;
    }

    /**
     * Writes the string -1 into group_id of one assignment, by local id;
     * readAssignmentsForClassByCourseId is the only reader here that copies group_id back.
     * Failures are printed only.
     */
    public void resetGroupId(Integer rowId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "UPDATE ip_tii_assignment set group_id=? WHERE id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, "-1");
            ps.setInt(2, rowId);
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Releases what a method opened, in reverse order: result set, then statement, then the
     * connection, which goes back through the ConnManager that supplied it rather than being
     * closed directly. Each step has its own try, so a failure closing the result set still lets
     * the statement and the connection be released. Null arguments are skipped, so methods that
     * fail before running a query can pass whatever they have.
     */
    private void closeResources(ResultSet rs, PreparedStatement ps, Connection conn, ConnManager connManager) {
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
        // When getConnection failed, conn is null and closeConnection is never called for it.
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

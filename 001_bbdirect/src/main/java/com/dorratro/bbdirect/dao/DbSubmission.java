/*
 * Reads and writes rows of the ip_tii_submission table over plain JDBC, mapping columns to and
 * from TiiSubmission objects. Each public method creates its own ConnManager and, once past any
 * input check, takes a connection, prepares and runs one statement, then passes the result set,
 * statement and connection to closeResources in a finally block, so no state is shared between
 * calls. Failures are printed and swallowed, so callers get a null, empty or default result
 * instead of an exception. The one exception is add, which turns a duplicate-hash violation into a
 * TiiException. Lookups and updates mostly key on paper_id, and deletes key on id, paper_id or
 * part_elvedor_id.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected. The class has no fields, and each call
 * works only on its own locals.
 */
@Component
public class DbSubmission {

	/**
	 * Inserts one submission and returns the id the database assigned. Returns null when no key
	 * comes back or when any error other than a duplicate hash occurs. The argument is changed: a
	 * null translatedMatch becomes -1 and the hash field is regenerated.
	 */
	public Integer add(TiiSubmission tiiSubmission) throws TiiException {
        // A fresh ConnManager per call. The same instance is handed to closeResources, which uses
        // it to release the connection it opened.
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
		Integer insertedId = null;

        try {
            // Default statement for databases that are neither Oracle nor Postgres. It leaves ID
            // out of the column list, so the database has to fill it, and its 18 placeholders
            // match the setters below.
            String sql = "INSERT INTO " +
                    "ip_tii_submission(user_batch_id, " +
                    	"elvedor_id, " +
                    	"turnitintool_id, " + 
                    	"part_id, " +
                    	"part_elvedor_id, " +
                    	"title, " +
                    	"imaged, " +
                    	"file_name, " +
                    	"paper_id, " +
                    	"similarity_score, " +
                    	"grade, " +
                    	"date_submitted,  " +
                    	"anonymous, " +
                    	"paper_marked, " +
                    	"student_viewed_gm, " +
                    	"student_viewed_gm_time, " +
                    	"translated_match," +
                    	"hash) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Oracle and Postgres take ID from ip_tii_submission_seq, each in its own sequence
            // syntax. The 18 placeholders and their order are the same in all three statements, so
            // one set of bindings below serves every dialect.
            if(connManager.isOracle()){
                sql = "INSERT INTO " +
                        "ip_tii_submission(ID, " +
                            "user_batch_id, " +
                            "elvedor_id, " +
                            "turnitintool_id, " +
                            "part_id, " +
                            "part_elvedor_id, " +
                            "title, " +
                            "imaged, " +
                            "file_name, " +
                            "paper_id, " +
                            "similarity_score, " +
                            "grade, " +
                            "date_submitted, " +
                            "anonymous, " +
                            "paper_marked, " +
                            "student_viewed_gm, " +
                            "student_viewed_gm_time, " +
                            "translated_match, " +
                            "hash) " +
                        "VALUES(ip_tii_submission_seq.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            } else if(connManager.isPostgres()) {
                sql = "INSERT INTO " +
                        "ip_tii_submission(ID, " +
                        "user_batch_id, " +
                        "elvedor_id, " +
                        "turnitintool_id, " +
                        "part_id, " +
                        "part_elvedor_id, " +
                        "title, " +
                        "imaged, " +
                        "file_name, " +
                        "paper_id, " +
                        "similarity_score, " +
                        "grade, " +
                        "date_submitted, " +
                        "anonymous, " +
                        "paper_marked, " +
                        "student_viewed_gm, " +
                        "student_viewed_gm_time, " +
                        "translated_match, " +
                        "hash) " +
                        "VALUES(nextval('ip_tii_submission_seq'::regclass )," +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            conn = connManager.getConnection();

            // Postgres is asked for keys with RETURN_GENERATED_KEYS, while the other dialects name
            // the ID column explicitly. Either way the new id is read later from column 1 of
            // getGeneratedKeys.
            if(!connManager.isPostgres()) {
                ps = conn.prepareStatement(sql, new String[] {"ID"});
            } else {
                ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            }
            // Parameter indexes follow the column list order. Adding a column means adding it to
            // all three SQL strings and shifting every later index.
            ps.setString(1, tiiSubmission.getUserBatchId());
            ps.setInt(2, tiiSubmission.getElvedorId());
            ps.setInt(3, tiiSubmission.getTurnitintoolId());
            ps.setInt(4, tiiSubmission.getPartId());
            ps.setInt(5, tiiSubmission.getPartElvedorId());
            ps.setString(6, tiiSubmission.getTitle());
            ps.setInt(7, tiiSubmission.getImaged());
            ps.setString(8, tiiSubmission.getFileName());
            ps.setInt(9, tiiSubmission.getPaperId());
            ps.setInt(10, tiiSubmission.getSimilarityScore());
            ps.setInt(11, tiiSubmission.getGrade());
            ps.setString(12, tiiSubmission.getDateSubmitted());
            ps.setInt(13, tiiSubmission.getAnonymous());
            ps.setInt(14, tiiSubmission.getPaperMarked());
            ps.setInt(15, tiiSubmission.getStudentViewedGm());
            ps.setString(16, tiiSubmission.getStudentViewedGmTime());
            // A null translatedMatch is stored as -1 and also written back into the caller's
            // object, so the object matches the row that gets inserted.
            if (tiiSubmission.getTranslatedMatch() == null) {
                tiiSubmission.setTranslatedMatch(-1);
            }
            ps.setInt(17, tiiSubmission.getTranslatedMatch());


            // The hash is generated here, after translatedMatch has been defaulted, and read back
            // for parameter 18. The duplicate check in the catch below relies on this column.
            tiiSubmission.generateTiiSumissionHash();
            ps.setString(18, tiiSubmission.getHash());

            ps.executeUpdate();
            // Column 1 of the generated keys holds the new id, read as a long and narrowed with
            // intValue. If no key row comes back, insertedId stays null.
            ResultSet rsk = ps.getGeneratedKeys();
            Long id = null;
            if(rsk != null && rsk.next()){
                id = rsk.getLong(1);
                insertedId = id.intValue();
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();

			// Only a SQLException whose message contains ip_tii_sub_unq_hash, compared without
			// regard to case, is rethrown, as a TiiException meaning the user already submitted to
			// this part. The finally block still closes resources before it propagates. Any other
			// SQL error is printed, and add returns null.
			if(StringUtils.containsIgnoreCase(e.getMessage(), "ip_tii_sub_unq_hash")){
				throw new TiiException("User has already submitted to this assignment part.", e);
			}
		} catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
		// A null here means either that no key was returned or that a failure was swallowed; the
		// caller cannot tell which.
		return insertedId;
    }

    /**
     * Looks up rows by one of four columns named by field, taking the key value from the matching
     * getter of tiiSubmissionData. Returns a new object. If field is not allowed or no row
     * matches, the object stays as new TiiSubmission() left it.
     */
    public TiiSubmission read(TiiSubmission tiiSubmissionData, String field) {
        ConnManager connManager = new ConnManager();
        TiiSubmission tiiSubmission = new TiiSubmission();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // the column name goes into the SQL text, so only the columns bound below are accepted
            if(!"user_batch_id".equals(field) && !"elvedor_id".equals(field)
                    && !"part_elvedor_id".equals(field) && !"paper_id".equals(field)) {
                return tiiSubmission;
            }
            String sql = "SELECT * from ip_tii_submission where " + field + "=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // The bind type follows the column: user_batch_id is bound as a string, the other
            // three as ints.
            if("user_batch_id".equals(field)) {
                ps.setString(1, tiiSubmissionData.getUserBatchId());
            } else if("elvedor_id".equals(field)) {
                ps.setInt(1, tiiSubmissionData.getElvedorId());
            } else if("part_elvedor_id".equals(field)) {
                ps.setInt(1, tiiSubmissionData.getPartElvedorId());
            } else if("paper_id".equals(field)) {
                ps.setInt(1, tiiSubmissionData.getPaperId());
            }
            rs = ps.executeQuery();

            // Each matching row overwrites every field, so with several matches the last row read
            // wins. The query has no ORDER BY, so which row is last is up to the database.
            while(rs.next()) {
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
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return tiiSubmission;
    }
    /**
     * Loads every row of ip_tii_submission. Unlike read, it sets neither id nor hash on the
     * results.
     */
    public TiiSubmission[] readSubmissions(){
        DbCommon dbCommon = new DbCommon();
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The array is presized from DbCommon.getRowCount("submission"). That count is taken
        // separately from the query below, so the table can change between the two.
        TiiSubmission[] tiiSubmissions = new TiiSubmission[dbCommon.getRowCount("submission")];

        try {
            String sql = "SELECT * from ip_tii_submission";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();

            int i = 0;
            while(rs.next()) {
                // When more rows arrive than the presized length, the array grows by one slot per
                // extra row. For example, a count of 2 with 3 rows copies to length 3 when i
                // reaches 2. If fewer rows arrive than the count, the trailing slots stay null, so
                // callers must check each entry.
                if(i == tiiSubmissions.length) {
                    tiiSubmissions = Arrays.copyOf(tiiSubmissions, i + 1);
                }
                tiiSubmissions[i] = new TiiSubmission();
                tiiSubmissions[i].setUserBatchId(rs.getString("user_batch_id"));
                tiiSubmissions[i].setElvedorId(rs.getInt("elvedor_id"));
                tiiSubmissions[i].setTurnitintoolId(rs.getInt("turnitintool_id"));
                tiiSubmissions[i].setPartId(rs.getInt("part_id"));
                tiiSubmissions[i].setPartElvedorId(rs.getInt("part_elvedor_id"));
                tiiSubmissions[i].setTitle(rs.getString("title"));
                tiiSubmissions[i].setImaged(rs.getInt("imaged"));
                tiiSubmissions[i].setFileName(rs.getString("file_name"));
                tiiSubmissions[i].setPaperId(rs.getInt("paper_id"));
                tiiSubmissions[i].setSimilarityScore(rs.getInt("similarity_score"));
                tiiSubmissions[i].setGrade(rs.getInt("grade"));
                tiiSubmissions[i].setDateSubmitted(rs.getString("date_submitted"));
                tiiSubmissions[i].setAnonymous(rs.getInt("anonymous"));
                tiiSubmissions[i].setPaperMarked(rs.getInt("paper_marked"));
                tiiSubmissions[i].setStudentViewedGm(rs.getInt("student_viewed_gm"));
                tiiSubmissions[i].setStudentViewedGmTime(rs.getString("student_viewed_gm_time"));
                tiiSubmissions[i].setTranslatedMatch(rs.getInt("translated_match"));
                i++;
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        // On failure the array comes back holding whatever was filled before the error, possibly
        // only nulls.
        return tiiSubmissions;
    }

    /**
     * Overwrites the 17 data columns of every row whose paper_id equals the object's paperId. id
     * and hash are left as they are. Unlike add and the refresh methods, this one does not default
     * a null translatedMatch.
     */
    public void update(TiiSubmission tiiSubmission) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "UPDATE ip_tii_submission set " +
                    "user_batch_id=?, " +
                    "elvedor_id=?, " +
                    "turnitintool_id=?, " +
                    "part_id=?, " +
                    "part_elvedor_id=?, " +
                    "title=?, " +
                    "imaged=?, " +
                    "file_name=?, " +
                    "paper_id=?, " +
                    "similarity_score=?, " +
                    "grade=?, " +
                    "date_submitted=?, " +
                    "anonymous=?, " +
                    "paper_marked=?, " +
                    "student_viewed_gm=?, " +
                    "student_viewed_gm_time=?, " +
                    "translated_match=? " +
                    "WHERE paper_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, tiiSubmission.getUserBatchId());
            ps.setInt(2, tiiSubmission.getElvedorId());
            ps.setInt(3, tiiSubmission.getTurnitintoolId());
            ps.setInt(4, tiiSubmission.getPartId());
            ps.setInt(5, tiiSubmission.getPartElvedorId());
            ps.setString(6, tiiSubmission.getTitle());
            ps.setInt(7, tiiSubmission.getImaged());
            ps.setString(8, tiiSubmission.getFileName());
            ps.setInt(9, tiiSubmission.getPaperId());
            ps.setInt(10, tiiSubmission.getSimilarityScore());
            ps.setInt(11, tiiSubmission.getGrade());
            ps.setString(12, tiiSubmission.getDateSubmitted());
            ps.setInt(13, tiiSubmission.getAnonymous());
            ps.setInt(14, tiiSubmission.getPaperMarked());
            ps.setInt(15, tiiSubmission.getStudentViewedGm());
            ps.setString(16, tiiSubmission.getStudentViewedGmTime());
            ps.setInt(17, tiiSubmission.getTranslatedMatch());
            // Parameter 18 repeats paperId for the WHERE clause, so paper_id is rewritten with the
            // value it already has and cannot be changed by this method.
            ps.setInt(18, tiiSubmission.getPaperId());

            ps.executeUpdate();
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Updates the status columns, user_batch_id and date_submitted of every row with the given
     * paper_id. elvedor_id, turnitintool_id, part_id, part_elvedor_id, title, file_name and hash
     * are left unchanged.
     */
    public void refreshUpdate(TiiSubmission tiiSubmission){
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "UPDATE ip_tii_submission set " +
                    "imaged=?, " +
                    "similarity_score=?, " +
                    "grade=?, " +
                    "anonymous=?, " +
                    "paper_marked=?, " +
                    "student_viewed_gm=?, " +
                    "student_viewed_gm_time=?, " +
                    "translated_match=?, "+
                    " user_batch_id=?, "+
                    "date_submitted=? "+
                    " WHERE paper_id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, tiiSubmission.getImaged());
            ps.setInt(2, tiiSubmission.getSimilarityScore());
            ps.setInt(3, tiiSubmission.getGrade());
            ps.setInt(4, tiiSubmission.getAnonymous());
            ps.setInt(5, tiiSubmission.getPaperMarked());
            ps.setInt(6, tiiSubmission.getStudentViewedGm());
            ps.setString(7, tiiSubmission.getStudentViewedGmTime());
            // Same -1 default as in add, also written back into the argument.
            if (tiiSubmission.getTranslatedMatch() == null) {
                tiiSubmission.setTranslatedMatch(-1);
            }
            ps.setInt(8, tiiSubmission.getTranslatedMatch());
            ps.setString(9, tiiSubmission.getUserBatchId());
            ps.setString(10, tiiSubmission.getDateSubmitted());
            ps.setInt(11, tiiSubmission.getPaperId());

            ps.executeUpdate();
        }catch(ConnectionNotAvailableException e){
            e.printStackTrace();
        }catch(SQLException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeResources(rs, ps, conn, connManager);
        }
    }
    /**
     * Same as refreshUpdate, but grade is left out of the SET list, so the stored grade keeps its
     * value. Every later parameter index is therefore one lower than in refreshUpdate; for
     * example, anonymous is 3 here and 4 there.
     */
    public void refreshUpdateWithoutGrade(TiiSubmission tiiSubmission){

        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "UPDATE ip_tii_submission set " +
                    "imaged=?, " +
                    "similarity_score=?, " +
                    "anonymous=?, " +
                    "paper_marked=?, " +
                    "student_viewed_gm=?, " +
                    "student_viewed_gm_time=?, " +
                    "translated_match=?, "+
                    " user_batch_id=?, "+
                    "date_submitted=? "+
                    " WHERE paper_id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, tiiSubmission.getImaged());
            ps.setInt(2, tiiSubmission.getSimilarityScore());
            ps.setInt(3, tiiSubmission.getAnonymous());
            ps.setInt(4, tiiSubmission.getPaperMarked());
            ps.setInt(5, tiiSubmission.getStudentViewedGm());
            ps.setString(6, tiiSubmission.getStudentViewedGmTime());
            if (tiiSubmission.getTranslatedMatch() == null) {
                tiiSubmission.setTranslatedMatch(-1);
            }
            ps.setInt(7, tiiSubmission.getTranslatedMatch());
            ps.setString(8, tiiSubmission.getUserBatchId());
            ps.setString(9, tiiSubmission.getDateSubmitted());
            ps.setInt(10, tiiSubmission.getPaperId());

            ps.executeUpdate();
        }catch(ConnectionNotAvailableException e){
            e.printStackTrace();
        }catch(SQLException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeResources(rs, ps, conn, connManager);
        }

    }
    /**
     * Deletes rows whose id matches, which is the value add returns. No row count is returned, so
     * a missing id goes unreported.
     */
    public void delete(Integer id) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "DELETE FROM ip_tii_submission where id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id);

            ps.executeUpdate();
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Deletes all rows with this paper_id, the same key used by update, the refresh methods and
     * revealAnonymous. The number of rows deleted is not returned.
     */
    public void deleteByPaperId(Integer paperId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "DELETE FROM ip_tii_submission where paper_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, paperId);

            ps.executeUpdate();
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Deletes every submission of one part by part_elvedor_id. readSubmissionIdsForPart reads the
     * paper_id values of the same rows, so a caller that needs them must call it first.
     */
    public void deleteSubmissionsForPart(Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "DELETE FROM ip_tii_submission where part_elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partElvedorId);

            ps.executeUpdate();
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Returns paper_id values, not id values, in whatever order the database yields. An empty list
     * means either no rows or a swallowed failure.
     */
    public ArrayList<Integer> readSubmissionIdsForPart(Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<Integer> submissionIds = new ArrayList<Integer>();

        try {
            String sql = "SELECT paper_id from ip_tii_submission where part_elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, partElvedorId);
            rs = ps.executeQuery();

            while(rs.next()) {
                submissionIds.add(rs.getInt("paper_id"));
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return submissionIds;
    }

    /**
     * Counts rows by turnitintool_id and part_id, which are different columns from the
     * part_elvedor_id used by the other part methods. A failed query returns null, while a
     * successful count of none returns 0.
     */
    public Integer readSubmissionCountForPart(Integer assignmentId, Integer partId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;

        try {
            String sql = "SELECT count(id) FROM ip_tii_submission where turnitintool_id=? AND part_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignmentId);
            ps.setInt(2, partId);
            rs = ps.executeQuery();

            // count(id) always produces exactly one row, so on success this loop runs once.
            while (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return rows;
    }

    /**
     * Only paperId is filled on the returned object; every other field stays as new
     * TiiSubmission() left it. If several rows match, the last one read wins. If none match,
     * paperId keeps its default.
     */
    public TiiSubmission readSubmissionIdForUserAndPart(Integer userElvedorId, Integer partElvedorId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiSubmission tiiSubmission = new TiiSubmission();

        try {
            String sql = "SELECT paper_id from ip_tii_submission where part_elvedor_id=? AND elvedor_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Binding follows the WHERE clause, part first and user second, which is the reverse
            // of the method's parameter order.
            ps.setInt(1, partElvedorId);
            ps.setInt(2, userElvedorId);
            rs = ps.executeQuery();

            while(rs.next()) {
                tiiSubmission.setPaperId(rs.getInt("paper_id"));
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return tiiSubmission;
    }

    /**
     * Returns one entry per distinct (grade, part_elvedor_id, max_marks) combination for the
     * assignment and user batch. Two submissions with equal values collapse into one entry.
     */
    public ArrayList<TiiSubmission> getUserSubmissionGrades(Integer assignId, String userBatchId) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<TiiSubmission> submissionGrades = new ArrayList<TiiSubmission>();
        TiiSubmission tiiSubmission = null;

        try {
            // The LEFT JOIN keeps submissions whose part_id has no ip_tii_assignment_part row.
            // max_marks is then SQL NULL, which getInt reads as 0, so such entries get a max mark
            // of 0.
            String sql = "SELECT distinct ip_tii_submission.grade, ip_tii_submission.part_elvedor_id, ip_tii_assignment_part.max_marks " +
                         "FROM ip_tii_submission LEFT JOIN ip_tii_assignment_part ON ip_tii_submission.part_id = ip_tii_assignment_part.id " +
                         "WHERE ip_tii_submission.turnitintool_id=? AND ip_tii_submission.user_batch_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, assignId);
            ps.setString(2, userBatchId);
            rs = ps.executeQuery();

            while(rs.next()) {
                tiiSubmission = new TiiSubmission();
                tiiSubmission.setMaxMark(rs.getInt("max_marks"));
                // A NULL grade is likewise read as 0 by getInt, so it cannot be told apart from a
                // real grade of 0.
                tiiSubmission.setGrade(rs.getInt("grade"));
                tiiSubmission.setPartElvedorId(rs.getInt("part_elvedor_id"));
                submissionGrades.add(tiiSubmission);
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        return submissionGrades;
    }

    /**
     * Sets anonymous to 0 on every row with this paper_id, the same value that
     * revealAnonymousBypartElvedorIdAndPaperIds writes for a batch.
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
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * The paper ids are written into the SQL text as an IN list, and only anonymous and
     * part_elvedor_id are bound. For example, [12, 34] becomes "paper_id IN (12, 34)". An empty
     * list yields "IN ()", which the database rejects; the SQLException is printed and no row
     * changes.
     */
    public void revealAnonymousBypartElvedorIdAndPaperIds(Integer partElvedorId, List<Integer> paperIds) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // A null paperIds list throws NullPointerException while this string is built, before
            // any connection is taken. The generic catch prints it, and closeResources then
            // receives only nulls.
            StringBuilder sql = new StringBuilder("UPDATE ")
                    .append("ip_tii_submission")
                    .append(" SET ")
                    .append("anonymous")
                    .append(" =? ")
                    .append("WHERE ")
                    .append("part_elvedor_id")
                    .append(" =? ")
                    .append("AND ")
                    .append("paper_id")
                    .append(" IN (")
                    .append(paperIds.stream().map(Object::toString).collect(Collectors.joining(", ")))
                    .append(")");
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql.toString());
            // Only two placeholders exist. The paper ids are already in the SQL text, so no setter
            // runs for them.
            ps.setInt(1, 0);
            ps.setInt(2, partElvedorId);

            ps.executeUpdate();
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * True when at least one row has this part and user batch. Also returns false when the query
     * fails, because submissionCount then stays null.
     */
    public boolean hasSubmitted(Integer partElvedorId, String userBatchId) {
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
            ps.setString(2, userBatchId);
            rs = ps.executeQuery();

            while(rs.next()) {
                submissionCount = rs.getInt(1);
            }
        } catch(ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, conn, connManager);
        }

        // Any nonzero count returns true. For example, a user batch with 2 rows for the part gives
        // true, and 0 rows gives false.
        if(submissionCount != null && submissionCount != 0) {
            return true;
        }
        return false;
    }

    /**
     * Closes in the reverse order of opening: result set, then statement, then connection. Each
     * close has its own try, so a failing close does not stop the later ones. Null arguments are
     * skipped, which covers methods that never open a result set and failures that happen before
     * getConnection.
     */
    private void closeResources(ResultSet rs, PreparedStatement ps, Connection conn, ConnManager connManager) {
        if(rs != null) {
            try {
                rs.close();
            } catch(SQLException e) {
                e.printStackTrace();
            } finally {
                rs = null;
            }
        }
        if(ps != null) {
            try {
                ps.close();
            } catch(SQLException e) {
                e.printStackTrace();
            } finally {
                ps = null;
            }
        }
        // The connection goes back through the ConnManager that opened it, via closeConnection,
        // rather than through conn.close().
        if(conn != null) {
            try {
                connManager.closeConnection(conn);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                conn = null;
                connManager = null;
            }
        }
    }

}

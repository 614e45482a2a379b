/*
 * Stores, reads, overwrites and deletes assignment default settings in the ip_tii_assn_defaults
 * table through plain JDBC. Each public method creates its own ConnManager, takes a connection
 * from it, runs one statement and then passes everything to closeResources in a finally block, so
 * no statement or connection is held between calls. The ConnManager also decides the SQL dialect:
 * Oracle and Postgres draw new IDs from a sequence, while other databases get statements without
 * ID values or with TOP 1. The same 29 settings are bound by position in add and update and read
 * back by column name in read.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiAssignment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.stereotype.Component;

/**
 * Spring registers this class as a bean. It has no fields, so a single instance can serve
 * concurrent callers, because each call builds its own ConnManager and connection.
 */
@Component
public class DbSystemAssignmentDefaults {
	
	// --- CREATE a record
	public Integer add(TiiAssignment tiiAssignmentDefaults) throws SQLException {
		// A new ConnManager per call. It answers the isOracle and isPostgres checks, hands out the
		// connection and later closes it in closeResources.
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Remains null when the driver returns no generated key row, and null is then what add
		// returns.
		Integer insertedId = null;
		try
		{
			// The default statement leaves ID out of the column list, so the database itself must
			// fill that column. The 29 placeholders map, in order, to the setter indexes 1 to 29
			// below.
			String sql = "INSERT INTO ip_tii_assn_defaults( overall_grade, allow_late, students_view_reports, grade_display, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, ignore_elvedor_grades, submission_type, num_parts, grademark, schema_id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			// The vendor variants put the sequence value first in VALUES and keep the same 29
			// placeholders, so the parameter indexes stay the same for every dialect.
			if (connManager.isOracle())
	            sql = "INSERT INTO ip_tii_assn_defaults(ID,  overall_grade, allow_late, students_view_reports, grade_display, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, ignore_elvedor_grades, submission_type, num_parts, grademark, schema_id) VALUES(ip_tii_assn_defaults_seq.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			else if (connManager.isPostgres())
	            sql = "INSERT INTO ip_tii_assn_defaults(ID,  overall_grade, allow_late, students_view_reports, grade_display, report_gen_speed, paper_repository, check_internet, check_journals, check_stored_papers, anonymous, exclude_biblio, exclude_quoted, small_exclude_type, small_exclude_value, grade_reveal_method, erater, erater_handbook, erater_spelling_dictionary, erater_category_spelling, erater_category_grammar, erater_category_usage, erater_category_mechanics, erater_category_style, translated_matching, ignore_elvedor_grades, submission_type, num_parts, grademark, schema_id) VALUES(nextval('ip_tii_assn_defaults_seq'::regclass ),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			conn = connManager.getConnection();
			
			// Non-Postgres drivers are asked to return the generated value of the column named ID.
			// Postgres uses RETURN_GENERATED_KEYS instead, and getLong(1) then reads the first
			// column of whatever key row the driver returns.
			if (!connManager.isPostgres()) {
				ps = conn.prepareStatement(sql, new String[] {"ID"});
			} else {
				ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			}
			
			// Positions must follow the column list exactly: 18, 26 and 29 are strings and all
			// others are ints. Adding a column means renumbering here, in the vendor statements
			// and in update.
			ps.setInt(1, tiiAssignmentDefaults.getOverallGrade());
			ps.setInt(2, tiiAssignmentDefaults.getAllowLate());
			ps.setInt(3, tiiAssignmentDefaults.getStudentsViewReports());
			ps.setInt(4, tiiAssignmentDefaults.getGradeDisplay());
			ps.setInt(5, tiiAssignmentDefaults.getReportGenSpeed());
			ps.setInt(6, tiiAssignmentDefaults.getPaperRepository());
			ps.setInt(7, tiiAssignmentDefaults.getCheckInternet());
			ps.setInt(8, tiiAssignmentDefaults.getCheckJournals());
			ps.setInt(9, tiiAssignmentDefaults.getCheckStoredPapers());
			ps.setInt(10, tiiAssignmentDefaults.getAnonymous());
			ps.setInt(11, tiiAssignmentDefaults.getExcludeBiblio());
			ps.setInt(12, tiiAssignmentDefaults.getExcludeQuoted());
			ps.setInt(13, tiiAssignmentDefaults.getSmallExcludeType());
			ps.setInt(14, tiiAssignmentDefaults.getSmallExcludeValue());
			ps.setInt(15, tiiAssignmentDefaults.getGradeRevealMethod());
			ps.setInt(16, tiiAssignmentDefaults.getErater());
			ps.setInt(17, tiiAssignmentDefaults.getEraterHandbook());
			ps.setString(18, tiiAssignmentDefaults.getEraterSpellingDictionary());
			ps.setInt(19, tiiAssignmentDefaults.getEraterCategorySpelling());
			ps.setInt(20, tiiAssignmentDefaults.getEraterCategoryGrammar());
			ps.setInt(21, tiiAssignmentDefaults.getEraterCategoryUsage());
			ps.setInt(22, tiiAssignmentDefaults.getEraterCategoryMechanics());
			ps.setInt(23, tiiAssignmentDefaults.getEraterCategoryStyle());
			ps.setInt(24, tiiAssignmentDefaults.getTranslatedMatching());
			ps.setInt(25, tiiAssignmentDefaults.getIgnoreElvedorGrades());
			ps.setString(26, tiiAssignmentDefaults.getSubmissionType());
			ps.setInt(27, tiiAssignmentDefaults.getNumParts());
			ps.setInt(28, tiiAssignmentDefaults.getGradeMark());
			ps.setString(29, tiiAssignmentDefaults.getSchemaId());
			
			// The row is written before the key is read. A failure here skips key retrieval and
			// leaves through the outer SQLException catch.
			ps.executeUpdate();
			try
			{
				ResultSet rsk = ps.getGeneratedKeys();
				Long id = null;
				// With no key row, insertedId stays null while the insert itself has still
				// succeeded.
				if (rsk != null && rsk.next())
				{
					id = rsk.getLong(1);
					// The long key is narrowed to int. A key of 2147483648 would come back as
					// -2147483648.
					insertedId = id.intValue();
				}
			}catch (SQLException sqle){
				// Either rethrown exception reaches the outer catches, so a key failure ends up as
				// an SQLException wrapping another wrapper around the original cause.
				throw new SQLException(sqle);
			}catch (Exception e){
				throw new Exception(e);
			}
			
		} catch (ConnectionNotAvailableException e){
			// The platform's ConnectionNotAvailableException is converted so that callers of add
			// only have to deal with the declared SQLException.
			throw new SQLException(e);
		} catch (SQLException sqle){
			throw new SQLException(sqle);
		} catch (Exception e){
			throw new SQLException(e);
		} finally {
			// rs is never assigned in add, so only the statement and connection are actually
			// closed here.
			closeResources(rs,ps,conn,connManager);
		}
		return insertedId;
	}
	
	// --- READ the last record
	public TiiAssignment read() {
		ConnManager connManager = new ConnManager();
		// Created before the query, so an empty table or any failure still returns this object
		// with none of its setters called.
		TiiAssignment tiiAssignmentDefaults = new TiiAssignment();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			// TOP 1 with ORDER BY id DESC selects the row with the highest id. It is used for any
			// database that is neither Oracle nor Postgres.
			String sql = "SELECT TOP 1 * FROM ip_tii_assn_defaults ORDER BY id DESC";
			
			// Oracle applies ROWNUM before ORDER BY, so the ordering is done in a subquery
			if (connManager.isOracle())
	            sql = "SELECT * FROM (SELECT * FROM ip_tii_assn_defaults ORDER BY id DESC) WHERE ROWNUM = 1";
			else if (connManager.isPostgres())
	            sql = "SELECT * FROM ip_tii_assn_defaults ORDER BY id DESC LIMIT 1";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			
			// The query yields at most one row, so this loop runs zero times or once.
			while (rs.next()) {
				
				// getInt returns 0 for SQL NULL, so a null column reads as 0 rather than failing.
				// getString returns null for the three text columns.
				tiiAssignmentDefaults.setId(rs.getInt("id"));
				tiiAssignmentDefaults.setOverallGrade(rs.getInt("overall_grade"));
				tiiAssignmentDefaults.setAllowLate(rs.getInt("allow_late"));
				tiiAssignmentDefaults.setStudentsViewReports(rs.getInt("students_view_reports"));
				tiiAssignmentDefaults.setGradeDisplay(rs.getInt("grade_display"));
				tiiAssignmentDefaults.setReportGenSpeed(rs.getInt("report_gen_speed"));
				tiiAssignmentDefaults.setPaperRepository(rs.getInt("paper_repository"));
				tiiAssignmentDefaults.setCheckInternet(rs.getInt("check_internet"));
				tiiAssignmentDefaults.setCheckJournals(rs.getInt("check_journals"));
				tiiAssignmentDefaults.setCheckStoredPapers(rs.getInt("check_stored_papers"));
				tiiAssignmentDefaults.setAnonymous(rs.getInt("anonymous"));
				tiiAssignmentDefaults.setExcludeBiblio(rs.getInt("exclude_biblio"));
				tiiAssignmentDefaults.setExcludeQuoted(rs.getInt("exclude_quoted"));
				tiiAssignmentDefaults.setSmallExcludeType(rs.getInt("small_exclude_type"));
				tiiAssignmentDefaults.setSmallExcludeValue(rs.getInt("small_exclude_value"));
				tiiAssignmentDefaults.setGradeRevealMethod(rs.getInt("grade_reveal_method"));
				tiiAssignmentDefaults.setErater(rs.getInt("erater"));
				tiiAssignmentDefaults.setEraterHandbook(rs.getInt("erater_handbook"));
				tiiAssignmentDefaults.setEraterSpellingDictionary(rs.getString("erater_spelling_dictionary"));
				tiiAssignmentDefaults.setEraterCategorySpelling(rs.getInt("erater_category_spelling"));
				tiiAssignmentDefaults.setEraterCategoryGrammar(rs.getInt("erater_category_grammar"));
				tiiAssignmentDefaults.setEraterCategoryUsage(rs.getInt("erater_category_usage"));
				tiiAssignmentDefaults.setEraterCategoryMechanics(rs.getInt("erater_category_mechanics"));
				tiiAssignmentDefaults.setEraterCategoryStyle(rs.getInt("erater_category_style"));
				tiiAssignmentDefaults.setTranslatedMatching(rs.getInt("translated_matching"));
				tiiAssignmentDefaults.setIgnoreElvedorGrades(rs.getInt("ignore_elvedor_grades"));
				tiiAssignmentDefaults.setSubmissionType(rs.getString("submission_type"));
				tiiAssignmentDefaults.setNumParts(rs.getInt("num_parts"));
				tiiAssignmentDefaults.setGradeMark(rs.getInt("grademark"));
				tiiAssignmentDefaults.setSchemaId(rs.getString("schema_id"));
				
			}
		} catch (ConnectionNotAvailableException e){
			// Failures are only printed. The caller cannot tell a failed read from an empty table,
			// since both return the blank object.
			e.printStackTrace();
		} catch (SQLException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			closeResources(rs,ps,conn,connManager);
		}

		return tiiAssignmentDefaults;
	}
	
	// --- UPDATE a record
	public void update(TiiAssignment tiiAssignmentDefaults) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			String sql = "UPDATE ip_tii_assn_defaults set  overall_grade=?, allow_late=?, students_view_reports=?, grade_display=?, report_gen_speed=?, paper_repository=?, check_internet=?, check_journals=?, check_stored_papers=?, anonymous=?, exclude_biblio=?, exclude_quoted=?, small_exclude_type=?, small_exclude_value=?, grade_reveal_method=?, erater=?, erater_handbook=?, erater_spelling_dictionary=?,  erater_category_spelling=?,  erater_category_grammar=?, erater_category_usage=?, erater_category_mechanics=?, erater_category_style=?, translated_matching=?, ignore_elvedor_grades=?, submission_type=?, num_parts=?, grademark=?, schema_id=?"; 
			
			conn = connManager.getConnection();
			
			// The statement has no WHERE clause, so the given values are written to every row of
			// the table, and the id held by the argument is not used.
			ps = conn.prepareStatement("UPDATE ip_tii_assn_defaults set  overall_grade=?, allow_late=?, students_view_reports=?, grade_display=?, report_gen_speed=?, paper_repository=?, check_internet=?, check_journals=?, check_stored_papers=?, anonymous=?, exclude_biblio=?, exclude_quoted=?, small_exclude_type=?, small_exclude_value=?, grade_reveal_method=?, erater=?, erater_handbook=?, erater_spelling_dictionary=?,  erater_category_spelling=?,  erater_category_grammar=?, erater_category_usage=?, erater_category_mechanics=?, erater_category_style=?, translated_matching=?, ignore_elvedor_grades=?, submission_type=?, num_parts=?, grademark=?, schema_id=?");
			// Same positional binding as add. A column added to one statement must be added at the
			// same position in the other.
			ps.setInt(1, tiiAssignmentDefaults.getOverallGrade());
			ps.setInt(2, tiiAssignmentDefaults.getAllowLate());
			ps.setInt(3, tiiAssignmentDefaults.getStudentsViewReports());
			ps.setInt(4, tiiAssignmentDefaults.getGradeDisplay());
			ps.setInt(5, tiiAssignmentDefaults.getReportGenSpeed());
			ps.setInt(6, tiiAssignmentDefaults.getPaperRepository());
			ps.setInt(7, tiiAssignmentDefaults.getCheckInternet());
			ps.setInt(8, tiiAssignmentDefaults.getCheckJournals());
			ps.setInt(9, tiiAssignmentDefaults.getCheckStoredPapers());
			ps.setInt(10, tiiAssignmentDefaults.getAnonymous());
			ps.setInt(11, tiiAssignmentDefaults.getExcludeBiblio());
			ps.setInt(12, tiiAssignmentDefaults.getExcludeQuoted());
			ps.setInt(13, tiiAssignmentDefaults.getSmallExcludeType());
			ps.setInt(14, tiiAssignmentDefaults.getSmallExcludeValue());
			ps.setInt(15, tiiAssignmentDefaults.getGradeRevealMethod());
			ps.setInt(16, tiiAssignmentDefaults.getErater());
			ps.setInt(17, tiiAssignmentDefaults.getEraterHandbook());
			ps.setString(18, tiiAssignmentDefaults.getEraterSpellingDictionary());
			ps.setInt(19, tiiAssignmentDefaults.getEraterCategorySpelling());
			ps.setInt(20, tiiAssignmentDefaults.getEraterCategoryGrammar());
			ps.setInt(21, tiiAssignmentDefaults.getEraterCategoryUsage());
			ps.setInt(22, tiiAssignmentDefaults.getEraterCategoryMechanics());
			ps.setInt(23, tiiAssignmentDefaults.getEraterCategoryStyle());
			ps.setInt(24, tiiAssignmentDefaults.getTranslatedMatching());
			ps.setInt(25, tiiAssignmentDefaults.getIgnoreElvedorGrades());
			ps.setString(26, tiiAssignmentDefaults.getSubmissionType());
			ps.setInt(27, tiiAssignmentDefaults.getNumParts());
			ps.setInt(28, tiiAssignmentDefaults.getGradeMark());
			ps.setString(29, tiiAssignmentDefaults.getSchemaId());
			
			ps.executeUpdate();
			
		} catch (ConnectionNotAvailableException e){
			// Unlike add, update declares no checked exception. Every failure, including a missing
			// connection, reaches the caller as a RuntimeException.
			throw new RuntimeException(e);
		} catch (SQLException sqle){
			throw new RuntimeException(sqle);
		} catch (Exception e){
			throw new RuntimeException(e);
		} finally {
			closeResources(rs,ps,conn,connManager);
		}

	}
	
	// --- DELETE a record
	public void delete(TiiAssignment tiiAssignmentDefaults)
	{
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			// Deletes only the row whose id matches the argument's getId(). A nonexistent id
			// affects no rows and raises no error.
			String sql = "DELETE FROM ip_tii_assn_defaults WHERE id =?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1,tiiAssignmentDefaults.getId());
			ps.executeUpdate();

		} catch (ConnectionNotAvailableException e) {
			// As in update, all failures are turned into unchecked RuntimeExceptions.
			throw new RuntimeException(e);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			closeResources(rs,ps,conn,connManager);
		}

	}
	
	/**
	 * Releases resources in reverse order of acquisition: result set, then statement, then
	 * connection. Any argument may be null when the corresponding step was never reached.
	 */
	private void closeResources(ResultSet rs,PreparedStatement ps, Connection conn, ConnManager connManager) {
		if(rs != null)
		{
			// Each close sits in its own try, so an error closing the result set still lets the
			// statement and connection be released.
			try {
				rs.close();	
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			finally{
				rs = null;				
			}
			
		}
		
		if(ps != null)
		{
			try {
				ps.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			finally{
				ps = null;
				
			}
			
		}
		
		if(conn != null)
		{
			try {
				// The connection goes back through the ConnManager that supplied it rather than
				// through conn.close, so that manager decides how it is released.
				connManager.closeConnection(conn);
				
			} catch (Exception e) {
				// Close failures are printed and not rethrown, so they never replace an exception
				// already leaving the calling method.
				e.printStackTrace();
			}
			finally{
				conn = null;
				connManager = null;
			}
		}
		
	}

}

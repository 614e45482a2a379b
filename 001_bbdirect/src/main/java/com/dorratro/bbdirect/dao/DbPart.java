/*
 * Maps TiiPart objects to and from rows of the ip_tii_assignment_part table: adding, reading by
 * several keys, updating, deleting, counting, and checking post dates. Each public method makes
 * its own ConnManager, opens a connection, runs one prepared statement and releases everything
 * through closeResources in a finally block. Every exception is printed and swallowed, so on
 * failure callers get null, an empty TiiPart, an empty collection or a partly filled array rather
 * than an exception. readParts calls getPartsRowCount first, on a separate connection, to size its
 * array, and allPartsPastPostDate relies on the caller's numParts matching the stored row count.
 * Dates are stored and read as strings throughout.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.util.CommonUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * The class holds no fields, so one shared instance can serve all callers; all state lives in each
 * method's local variables.
 */
@Component
public class DbPart {
	
	/**
	 * Inserts one part and returns the generated row id, or null if the connection, the insert or
	 * the key fetch fails.
	 */
	public Integer add(TiiPart tiiPart) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Integer insertedId = null;
		
		try {			
			// The default statement leaves ID out and relies on the database to supply it. The
			// Oracle and Postgres variants below fill ID explicitly from the
			// ip_tii_assignment_part_seq sequence instead.
			String sql = "INSERT INTO ip_tii_assignment_part(turnitintool_id, title, name, elvedor_id, " +
					"date_start, date_due, date_post, max_marks) VALUES(?,?,?,?,?,?,?,?)";
			
			if(connManager.isOracle()) {
				sql = "INSERT INTO ip_tii_assignment_part(ID,turnitintool_id, title, name, elvedor_id, " +
						"date_start, date_due, date_post, max_marks) " +
						"VALUES(ip_tii_assignment_part_seq.nextval,?,?,?,?,?,?,?,?)";
			} else if(connManager.isPostgres()) {
				sql = "INSERT INTO ip_tii_assignment_part(ID,turnitintool_id, title, name, elvedor_id, " +
						"date_start, date_due, date_post, max_marks) " +
						"VALUES(nextval('ip_tii_assignment_part_seq'::regclass ),?,?,?,?,?,?,?,?)";
			}
			
			conn = connManager.getConnection();
			
			// Non-Postgres databases are asked to return the key column by name; Postgres gets
			// RETURN_GENERATED_KEYS. Either way getLong(1) below reads the first returned column.
			if(!connManager.isPostgres()) {
				ps = conn.prepareStatement(sql, new String[]{"ID"});				
			} else {
				ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			}
			
			// Parameter positions follow the column list in the SQL above, so a column added to
			// the statement needs its setter inserted in the same position.
			ps.setInt(1, tiiPart.getTurnitintoolId());
			ps.setString(2, tiiPart.getTitle());
			ps.setString(3, tiiPart.getName());
			ps.setInt(4, tiiPart.getElvedorId());
			ps.setString(5, tiiPart.getDateStart());
			ps.setString(6, tiiPart.getDateDue());
			ps.setString(7, tiiPart.getDatePost());
			ps.setInt(8, tiiPart.getMaxMarks());
			ps.executeUpdate();
	
			// A failure here is wrapped and rethrown, but the outer catch blocks swallow it, so
			// the method still returns null rather than propagating.
			try {
				ResultSet rsk = ps.getGeneratedKeys();
				
				if(rsk != null) {
					Long id = null;
					// Only the first key row is read. The long is narrowed with intValue, so a key
					// of 2147483648 would come back as -2147483648.
					if(rsk.next()){
						id = rsk.getLong(1);
						insertedId = id.intValue();
					 }
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new SQLException(e);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception(e);
			}						
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// rs is never assigned in this method, so closeResources skips it and closes only the
			// statement and connection.
			this.closeResources(rs, ps, conn, connManager);		
		}	
		
		return insertedId;
	}
	
	/**
	 * Matches on elvedor_id. If several rows match, the last one read wins; if none match, an
	 * empty TiiPart is returned rather than null. The id field is not filled here.
	 */
	public TiiPart read(TiiPart tiiPartData) {
		ConnManager connManager = new ConnManager();
		// Created before the query so that a failure or a missing row still yields a non-null
		// object with unset fields.
		TiiPart tiiPart = new TiiPart();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "SELECT * from ip_tii_assignment_part where elvedor_id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, tiiPartData.getElvedorId());
			rs = ps.executeQuery();
			
			while(rs.next()) {
				tiiPart.setTurnitintoolId(rs.getInt("turnitintool_id"));
				tiiPart.setTitle(rs.getString("title"));
				tiiPart.setName(rs.getString("name"));
				tiiPart.setElvedorId(rs.getInt("elvedor_id"));
				tiiPart.setDateStart(rs.getString("date_start"));
				tiiPart.setDateDue(rs.getString("date_due"));
				tiiPart.setDatePost(rs.getString("date_post"));
				tiiPart.setMaxMarks(rs.getInt("max_marks"));
			}				
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return tiiPart;
	}
	
	/**
	 * Returns the parts of one assignment ordered by elvedor_id, in an array sized by a count
	 * query run beforehand.
	 */
	public TiiPart[] readParts(Integer assignId) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Integer partsCount = this.getPartsRowCount(assignId);
		// A null count, meaning the count query failed, gives a zero-length array. If the select
		// then returns more rows than counted, the write past the end throws, is caught below, and
		// the rows filled so far are returned. If it returns fewer, the trailing slots stay null.
		TiiPart tiiParts[] = new TiiPart[partsCount == null ? 0 : partsCount];
		
		try {			
			// Ordering by elvedor_id gives callers a stable part order for one assignment.
			String sql = "SELECT * from ip_tii_assignment_part where turnitintool_id=? ORDER BY elvedor_id ASC";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, assignId);
			rs = ps.executeQuery();
			
			int i=0;
			while(rs.next()) {
				tiiParts[i] = new TiiPart();
				tiiParts[i].setId(rs.getInt("id"));
				tiiParts[i].setElvedorId(rs.getInt("elvedor_id"));
				tiiParts[i].setTurnitintoolId(rs.getInt("turnitintool_id"));
				tiiParts[i].setName(rs.getString("name"));
				tiiParts[i].setTitle(rs.getString("title"));
				tiiParts[i].setDateStart(rs.getString("date_start"));
				tiiParts[i].setDateDue(rs.getString("date_due"));
				tiiParts[i].setDatePost(rs.getString("date_post"));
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
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return tiiParts;
	}	
	
	/**
	 * Runs the same query as readParts but grows a list, so it needs no count query. It returns an
	 * empty list when there are no rows or when anything fails.
	 */
	public ArrayList<TiiPart> readPartsAsList(Integer assignId) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<TiiPart> tiiParts = new ArrayList<TiiPart>(); 
		TiiPart tiiPart = null;
		
		try {			
			String sql = "SELECT * from ip_tii_assignment_part where turnitintool_id=? ORDER BY elvedor_id ASC";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, assignId);
			rs = ps.executeQuery();
			
			while(rs.next()) {
				// A new object per row is needed because the list keeps references; reusing one
				// instance would leave every entry equal to the last row.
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
				tiiParts.add(tiiPart);
			}				
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
		e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return tiiParts;
	}		
	
	/**
	 * Rewrites every column of the row matched by id, so the TiiPart must carry a valid id and
	 * complete field values; unset fields overwrite stored ones.
	 */
	public void update(TiiPart tiiPart) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "UPDATE ip_tii_assignment_part set turnitintool_id=?, title=?, name=?, elvedor_id=?, date_start=?, date_due=?, date_post=?, max_marks=? where id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			
			ps.setInt(1, tiiPart.getTurnitintoolId());
			ps.setString(2, tiiPart.getTitle());
			ps.setString(3, tiiPart.getName());
			ps.setInt(4, tiiPart.getElvedorId());
			ps.setString(5, tiiPart.getDateStart());
			ps.setString(6, tiiPart.getDateDue());
			ps.setString(7, tiiPart.getDatePost());
			ps.setInt(8, tiiPart.getMaxMarks());
			ps.setInt(9, tiiPart.getId());		
			ps.executeUpdate();			
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
	}
	
	/**
	 * Removes every row sharing this elvedor_id, not a single row.
	 */
	public void delete(Integer partElvedorId) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
				
		try {			
			String sql = "DELETE FROM ip_tii_assignment_part where elvedor_id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, partElvedorId);
			ps.executeUpdate();			
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}		
	}
	
	/**
	 * Unlike delete, which matches on elvedor_id, this matches on the id column.
	 */
	public void deleteByRowId(Integer rowId) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "DELETE FROM ip_tii_assignment_part where id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, rowId);
			ps.executeUpdate();			
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}		
	}		
	
	/**
	 * Returns the number of rows for the assignment, or null if the query fails. count(id) skips
	 * any rows whose id is null.
	 */
	public Integer getPartsRowCount(Integer assignId) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Integer rows = null;
		
		try {
			String sql = "SELECT count(id) from ip_tii_assignment_part where turnitintool_id=?";

			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, assignId);
			rs = ps.executeQuery();

			// A count query yields a single row, so this loop assigns rows once.
			while(rs.next()) {
				rows = rs.getInt(1);
			}				
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return rows;
	}	

	/**
	 * Rewrites only name, dates and max marks. turnitintool_id, title and elvedor_id keep their
	 * stored values.
	 */
	public void updatePart(TiiPart tiiPart) {
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "UPDATE ip_tii_assignment_part set name=?, date_start=?, date_due=?, date_post=?, max_marks=? WHERE id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, tiiPart.getName());
			ps.setString(2, tiiPart.getDateStart());
			ps.setString(3, tiiPart.getDateDue());
			ps.setString(4, tiiPart.getDatePost());
			ps.setInt(5, tiiPart.getMaxMarks());
			ps.setInt(6, tiiPart.getId());
			ps.executeUpdate();			
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
	}
	
	/**
	 * Looks up by the id column and, unlike read, also fills the id field. An unmatched id yields
	 * an empty TiiPart.
	 */
	public TiiPart readByRow(Integer rowId) {
		ConnManager connManager = new ConnManager();
		TiiPart tiiPart = new TiiPart();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "SELECT * from ip_tii_assignment_part where id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, rowId);
			rs = ps.executeQuery();
			
			while(rs.next()) {
				tiiPart.setId(rs.getInt("id"));
				tiiPart.setTurnitintoolId(rs.getInt("turnitintool_id"));
				tiiPart.setTitle(rs.getString("title"));
				tiiPart.setName(rs.getString("name"));
				tiiPart.setElvedorId(rs.getInt("elvedor_id"));
				tiiPart.setDateStart(rs.getString("date_start"));
				tiiPart.setDateDue(rs.getString("date_due"));
				tiiPart.setDatePost(rs.getString("date_post"));
				tiiPart.setMaxMarks(rs.getInt("max_marks"));
			}				
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return tiiPart;
	}	

	/**
	 * Same query as read, but it also sets the id field, so the result can be passed to update or
	 * updatePart.
	 */
	public TiiPart readByElvedorId(Integer elvedorId) {
		ConnManager connManager = new ConnManager();
		TiiPart tiiPart = new TiiPart();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			String sql = "SELECT * from ip_tii_assignment_part where elvedor_id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, elvedorId);
			rs = ps.executeQuery();
			
			while(rs.next()) {
				tiiPart.setId(rs.getInt("id"));
				tiiPart.setTurnitintoolId(rs.getInt("turnitintool_id"));
				tiiPart.setTitle(rs.getString("title"));
				tiiPart.setName(rs.getString("name"));
				tiiPart.setElvedorId(rs.getInt("elvedor_id"));
				tiiPart.setDateStart(rs.getString("date_start"));
				tiiPart.setDateDue(rs.getString("date_due"));
				tiiPart.setDatePost(rs.getString("date_post"));
				tiiPart.setMaxMarks(rs.getInt("max_marks"));
			}				
		} catch (ConnectionNotAvailableException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return tiiPart;
	}	
	
	/**
	 * Returns true only when every stored post date for the assignment lies before the current
	 * time and the row count equals numParts.
	 */
	public Boolean allPartsPastPostDate(Integer assignId, Integer numParts) {
		CommonUtil commonUtil = new CommonUtil();
		ConnManager connManager = new ConnManager();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Boolean allPast = false;
		// The array is sized by the caller's numParts, not by the table. With more rows than that,
		// the fill loop throws and the method returns false. With fewer, the null slot makes the
		// check loop throw, which is also caught.
		TiiPart tiiParts[] = new TiiPart[numParts];
		// Taken once before the query, so every part is compared against the same instant.
		Date currDate = new Date();
		
		try {			
			String sql = "SELECT date_post from ip_tii_assignment_part where turnitintool_id=?";
			
			conn = connManager.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, assignId);
			rs = ps.executeQuery();
			
			int i=0;
			while(rs.next()) {
				tiiParts[i] = new TiiPart();
				tiiParts[i].setDatePost(rs.getString("date_post"));
				i++;
			}				

			int expCount=0;
			// allPast is reassigned on each pass, so only the final pass decides the result. For
			// example, with numParts 2, one past date and one future date, expCount ends at 1 and
			// the result is false.
			for(TiiPart tiiPart : tiiParts) {
				// Date.after is strict, so a post date equal to the current instant does not count
				// as past.
				if(currDate.after(commonUtil.dateStringToDate(tiiPart.getDatePost()))) {
					expCount++;
				}	
				if(expCount == numParts.intValue()) {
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
			this.closeResources(rs, ps, conn, connManager);
		}
		
		return allPast;
	}	
	
	/**
	 * Closes in reverse order of opening: result set, then statement, then connection. Each close
	 * has its own try, so a failure on one does not stop the others.
	 */
	private void closeResources(ResultSet rs, PreparedStatement ps, Connection conn, ConnManager connManager) {
		if (rs != null) {
			try {
				rs.close();					
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				rs = null;	
			}
		}			
		
		if (ps != null) {
			try {				
				ps.close();					
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				ps = null;	
			}
		}		

		// The connection is handed back through the same ConnManager that opened it rather than
		// closed directly, and only when one was actually obtained.
		if (conn != null) {
			try {				
				connManager.closeConnection(conn);					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				conn = null;	
				connManager = null;
			}
		}		
	}	
}

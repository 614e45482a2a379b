/*
 * Stores and loads a settings record in the ip_tii_config table through plain JDBC, choosing one
 * of three SQL dialects from what ConnManager reports about the database. Each public method
 * builds its own ConnManager, settles the SQL text, gets a connection, binds values from or into a
 * TiiConfig, runs one statement and then passes the result set, statement and connection to
 * closeResources in a finally block. add appends a row, while read and update both act on the row
 * with the highest id; delete removes rows by account id. The class has no fields, so no state is
 * shared between calls.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbConfig {

    /**
     * Inserts a new row from tiiConfig. The SQL text is chosen first, then 31 placeholders are
     * bound by position and the statement runs once. Any failure is printed and rethrown as a
     * RuntimeException, so the caller sees either a completed insert or an exception.
     */
    public void add(TiiConfig tiiConfig){
    	ConnManager connManager = new ConnManager();
    	
        // Declared before the try so the finally block can release whatever was opened; rs is
        // never assigned in this method and stays null, which closeResources skips.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Setup query for Sql server
            String sql = "INSERT INTO ip_tii_config("
                + "account_id,"
                + "secret_key,"
                + "api_url,"
                + "disclaimer,"
                + "grademark,"
                + "anonymous,"
                + "logging,"
                + "language,"
                + "email_notification,"
                + "proxy_url,"
                + "proxy_port, "
                + "proxy_username, "
                + "proxy_password,"
                + "institutional_repository,"
                + "reuse_option,"
                + "erater,"
                + "store_submissions,"
                + "translated_matching,"
                + "continuous,"
                + "pseudo,"
                + "domain,"
                + "salt,"
                + "anonfname,"
                + "anonsname,"
                + "inbox_density,"
                + "non_submitted_users, "
                + "preserve_dates_recycle, "
                + "peermark, "
                + "remote_submissions, "
                + "debug_type,"
                + "submissions_auto_refresh)"
                + " VALUES("
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?)";
            
            // The Oracle and Postgres forms add an ID column filled from ip_tii_config_seq, while
            // the SQL Server form leaves ID out and relies on the table definition for it. The
            // sequence value is written inline, not as a placeholder, so in all three forms the
            // placeholders still number 1 to 31 in the same column order and one set of bindings
            // serves them all.
            if(connManager.isOracle()) {
                sql = "INSERT INTO ip_tii_config("
                    + "ID,"
                    + "account_id,"
                    + "secret_key,"
                    + "api_url,"
                    + "disclaimer,"
                    + "grademark,"
                    + "anonymous,"
                    + "logging,"
                    + "language,"
                    + "email_notification,"
                    + "proxy_url,"
                    + "proxy_port, "
                    + "proxy_username, "
                    + "proxy_password,"
                    + "institutional_repository,"
                    + "reuse_option,"
                    + "erater,"
                    + "store_submissions,"
                    + "translated_matching,"
                    + "continuous,"
                    + "pseudo,"
                    + "domain,"
                    + "salt,"
                    + "anonfname,"
                    + "anonsname,"
                    + "inbox_density,"
                    + "non_submitted_users, "
                    + "preserve_dates_recycle, "
                    + "peermark, "
                    + "remote_submissions,"
                    + "debug_type,"
                    + "submissions_auto_refresh)"
                    + " VALUES(ip_tii_config_seq.nextval,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?)";
            } else if (connManager.isPostgres()) {
                // Postgres takes the ID from nextval on the same sequence, cast through regclass.
                sql = "INSERT INTO ip_tii_config("
                    + "ID,"
                    + "account_id,"
                    + "secret_key,"
                    + "api_url,"
                    + "disclaimer,"
                    + "grademark,"
                    + "anonymous,"
                    + "logging,"
                    + "language,"
                    + "email_notification,"
                    + "proxy_url,"
                    + "proxy_port, "
                    + "proxy_username, "
                    + "proxy_password,"
                    + "institutional_repository,"
                    + "reuse_option,"
                    + "erater,"
                    + "store_submissions,"
                    + "translated_matching,"
                    + "continuous,"
                    + "pseudo,"
                    + "domain,"
                    + "salt,"
                    + "anonfname,"
                    + "anonsname,"
                    + "inbox_density,"
                    + "non_submitted_users, "
                    + "preserve_dates_recycle, "
                    + "peermark, "
                    + "remote_submissions,"
                    + "debug_type,"
                    + "submissions_auto_refresh)"
                    + " VALUES(nextval('ip_tii_config_seq'::regclass ),"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?)";
            }
            
            // The connection is requested only after the SQL is settled; if getConnection throws,
            // conn and ps stay null and closeResources releases nothing.
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Index n is the n-th column after ID, for example 8 is language and 31 is
            // submissions_auto_refresh; adding or moving a column means changing the column list,
            // the placeholder count in all three forms and these indexes together.
            ps.setString(1, tiiConfig.getAccountId());
            ps.setString(2, tiiConfig.getSecretKey());
            ps.setString(3, tiiConfig.getApiUrl());
            // Disclaimer, the four proxy fields and pseudo get an explicit typed NULL when
            // missing; the other strings go to setString as they are.
            if(tiiConfig.getDisclaimer() != null) {
                ps.setString(4, tiiConfig.getDisclaimer());
            } else {
                ps.setNull(4, java.sql.Types.VARCHAR);
            }
            ps.setInt(5, tiiConfig.getGrademark());
            ps.setInt(6, tiiConfig.getAnonymous());
            ps.setInt(7, tiiConfig.getLogging());
            ps.setString(8, tiiConfig.getLanguage());
            ps.setInt(9, tiiConfig.getEmailNotification());
            if( tiiConfig.getProxyUrl() != null ) {
                ps.setString(10, tiiConfig.getProxyUrl());
            } else {
                ps.setNull(10, java.sql.Types.VARCHAR);
            }
            // setInt takes a primitive, so this null check keeps unboxing the port object from
            // throwing a NullPointerException when no port is set.
            if( tiiConfig.getProxyPort() != null ) {
                ps.setInt(11, tiiConfig.getProxyPort());
            } else {
                ps.setNull(11, java.sql.Types.INTEGER);
            }
            if( tiiConfig.getProxyUsername() != null ) {
                ps.setString(12, tiiConfig.getProxyUsername());
            } else {
                ps.setNull(12, java.sql.Types.VARCHAR);
            }
            if( tiiConfig.getProxyPassword() != null ) {
                ps.setString(13, tiiConfig.getProxyPassword());
            } else {
                ps.setNull(13, java.sql.Types.VARCHAR);
            }
            ps.setInt(14, tiiConfig.getInstitutionalRepository());
            ps.setInt(15, tiiConfig.getReuseOption());
            ps.setInt(16, tiiConfig.getErater());
            ps.setInt(17, tiiConfig.getStoreSubmissions());
            ps.setInt(18, tiiConfig.getTranslatedMatching());
            // continuous is written as 0 here and in update, whatever tiiConfig holds; only read
            // loads the stored column.
            ps.setInt(19, 0);
            // A missing pseudo value is stored as NULL, which read turns back into 0.
            if( tiiConfig.getPseudoStudents() != null ) {
                ps.setInt(20, tiiConfig.getPseudoStudents());
            } else {
                ps.setNull(20, java.sql.Types.NULL);
            }
            ps.setString(21, tiiConfig.getDomain());
            ps.setString(22, tiiConfig.getSalt());
            ps.setString(23, tiiConfig.getAnonFname());
            ps.setString(24, tiiConfig.getAnonSname());
            ps.setInt(25, tiiConfig.getInboxDensity());
            ps.setInt(26, tiiConfig.getNonSubmittedUsers());
            ps.setInt(27, tiiConfig.getPreserveDatesRecycle());
            ps.setInt(28, tiiConfig.getPeerMark());
            ps.setInt(29, tiiConfig.getRemoteSubmissions());
            ps.setInt(30, tiiConfig.getDebugType());
            ps.setInt(31, tiiConfig.getAutoRefreshSubmissions());
            // Nothing checks for an existing row, so repeated calls add rows and the one with the
            // highest id becomes the one read and update use.
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            // All three catch branches print the trace and wrap the cause in a RuntimeException,
            // so add declares no checked exceptions.
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
        	// Runs on success and failure alike.
        	closeResources( rs, ps, conn, connManager );
        }
    }

    /**
     * Loads the row with the highest id into a new TiiConfig. Every dialect limits the query to
     * one row, so the loop body runs at most once. With an empty table, or when an exception is
     * caught and printed, the object is still returned: untouched in the first case, possibly
     * filled only up to the failing column in the second.
     */
    public TiiConfig read() {
    	ConnManager connManager = new ConnManager();
    	
        TiiConfig tiiConfig = new TiiConfig();
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {        	    
            // Setup query for Sql server
            String sql = "SELECT TOP 1 * FROM ip_tii_config ORDER BY id DESC";
            // All three select one row by id descending; Oracle filters an ordered subquery with
            // ROWNUM = 1 because ROWNUM is assigned before ORDER BY at the same query level.
            if(connManager.isOracle()) {
                sql = "SELECT * FROM (SELECT * FROM ip_tii_config ORDER BY id DESC) WHERE ROWNUM = 1";
            } else if(connManager.isPostgres()) {
                sql = "SELECT * FROM ip_tii_config ORDER BY id DESC LIMIT 1";
            }
            
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
    
            // getInt returns 0 for a SQL NULL, so the integer columns without a wasNull check read
            // a NULL as 0.
            while(rs.next()) {
                tiiConfig.setAccountId(rs.getString("account_id"));
                tiiConfig.setSecretKey(rs.getString("secret_key"));
                tiiConfig.setApiUrl(rs.getString("api_url"));
                tiiConfig.setDisclaimer(rs.getString("disclaimer"));
                tiiConfig.setGrademark(rs.getInt("grademark"));
                tiiConfig.setAnonymous(rs.getInt("anonymous"));
                tiiConfig.setLogging(rs.getInt("logging"));
                tiiConfig.setLanguage(rs.getString("language"));
                tiiConfig.setEmailNotification(rs.getInt("email_notification"));
                tiiConfig.setProxyUrl(rs.getString("proxy_url"));
                // A NULL proxy_port comes back as null, so writing the object back keeps NULL.
                int proxyPort = rs.getInt("proxy_port");
                tiiConfig.setProxyPort(rs.wasNull() ? null : Integer.valueOf(proxyPort));
                tiiConfig.setProxyUsername(rs.getString("proxy_username"));
                tiiConfig.setProxyPassword(rs.getString("proxy_password"));
                tiiConfig.setInstitutionalRepository(rs.getInt("institutional_repository"));
                tiiConfig.setReuseOption(rs.getInt("reuse_option"));
                tiiConfig.setErater(rs.getInt("erater"));
                tiiConfig.setStoreSubmissions(rs.getInt("store_submissions"));
                tiiConfig.setTranslatedMatching(rs.getInt("translated_matching"));
                tiiConfig.setContinuous(rs.getInt("continuous"));
                // wasNull reports only on the most recent getter, so it must be read straight
                // after this getInt and before any other column.
                tiiConfig.setPseudoStudents(rs.getInt("pseudo"));
                if ( rs.wasNull() ) {
                    // if the value returned from the db was null then set the value to 0.
                    tiiConfig.setPseudoStudents(0);
                }
                tiiConfig.setDomain(rs.getString("domain"));
                tiiConfig.setSalt(rs.getString("salt"));
                tiiConfig.setAnonFname(rs.getString("anonfname"));
                tiiConfig.setAnonSname(rs.getString("anonsname"));
                tiiConfig.setInboxDensity(rs.getInt("inbox_density"));
                tiiConfig.setNonSubmittedUsers(rs.getInt("non_submitted_users"));
                tiiConfig.setPreserveDatesRecycle(rs.getInt("preserve_dates_recycle"));
                tiiConfig.setPeerMark(rs.getInt("peermark"));
                tiiConfig.setRemoteSubmissions(rs.getInt("remote_submissions"));
                tiiConfig.setDebugType(rs.getInt("debug_type"));
                tiiConfig.setAutoRefreshSubmissions(rs.getInt("submissions_auto_refresh"));
            }
            
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	closeResources( rs, ps, conn, connManager );
        }
        return tiiConfig;
    }

    /**
     * Overwrites every column of the row with the highest id, the same row read returns, using the
     * same 31 positional bindings as add, and rethrows failures the same way. With an empty table
     * the subquery finds no id, the WHERE matches nothing and zero rows change without an error;
     * the returned count is not checked.
     */
    public void update(TiiConfig tiiConfig){
    	ConnManager connManager = new ConnManager();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            // Setup query for Sql server
            String sql = "UPDATE ip_tii_config set "
                + "account_id=?, "
                + "secret_key=?, "
                + "api_url=?, "
                + "disclaimer=?, "
                + "grademark=?, "
                + "anonymous=?, "
                + "logging=?, "
                + "language=?, "
                + "email_notification=?, "
                + "proxy_url=?, "
                + "proxy_port=?, "
                + "proxy_username=?,"
                + "proxy_password=?, "
                + "institutional_repository=?, "
                + "reuse_option=?, "
                + "erater=?, "
                + "store_submissions=?, "
                + "translated_matching=?, "
                + "continuous=?, "
                + "pseudo=?, " //20th
                + "domain=?, "
                + "salt=?, "
                + "anonfname=?, "
                + "anonsname=?, "
                + "inbox_density=?, " // 25th
                + "non_submitted_users=?, "
                + "preserve_dates_recycle=?, "
                + "peermark=?, "
                + "remote_submissions=?, "
                + "debug_type=?, " // 30th
                + "submissions_auto_refresh=? ";
                
            // Only the WHERE clause differs by dialect, picking the highest id in each one's
            // row-limiting syntax, so the SET list and its indexes stay the same for all three.
            if(connManager.isOracle()) {
                sql += "WHERE id = (SELECT id FROM (SELECT id FROM ip_tii_config ORDER BY id DESC) WHERE ROWNUM = 1)";
            } else if(connManager.isPostgres()) {
                sql += "WHERE id = (SELECT id FROM ip_tii_config ORDER BY id DESC LIMIT 1)";
            } else {
                sql += "WHERE id = (SELECT TOP 1 id FROM ip_tii_config ORDER BY id  DESC)";
            }

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            
            // Indexes 1 to 31 follow the SET list from top to bottom, as the numbered comments in
            // it mark, for example 20 is pseudo and 30 is debug_type.
            ps.setString(1, tiiConfig.getAccountId());
            ps.setString(2, tiiConfig.getSecretKey());
            ps.setString(3, tiiConfig.getApiUrl());
            if( tiiConfig.getDisclaimer() != null ) {
                ps.setString(4, tiiConfig.getDisclaimer());
            } else {
                ps.setNull(4, java.sql.Types.VARCHAR);
            }
            ps.setInt(5, tiiConfig.getGrademark());
            ps.setInt(6, tiiConfig.getAnonymous());
            ps.setInt(7, tiiConfig.getLogging());
            ps.setString(8, tiiConfig.getLanguage());
            ps.setInt(9, tiiConfig.getEmailNotification());
            if( tiiConfig.getProxyUrl() != null ) {
                ps.setString(10, tiiConfig.getProxyUrl());
            } else {
                ps.setNull(10, java.sql.Types.VARCHAR);
            }
            if( tiiConfig.getProxyPort() != null ) {
                ps.setInt(11, tiiConfig.getProxyPort());
            } else {
                ps.setNull(11, java.sql.Types.INTEGER);
            }
            if( tiiConfig.getProxyUsername() != null ) {
                ps.setString(12, tiiConfig.getProxyUsername());
            } else {
                ps.setNull(12, java.sql.Types.VARCHAR);
            }
            if( tiiConfig.getProxyPassword() != null ) {
                ps.setString(13, tiiConfig.getProxyPassword());
            } else {
                ps.setNull(13, java.sql.Types.VARCHAR);
            }
            ps.setInt(14, tiiConfig.getInstitutionalRepository());
            ps.setInt(15, tiiConfig.getReuseOption());
            ps.setInt(16, tiiConfig.getErater());
            ps.setInt(17, tiiConfig.getStoreSubmissions());
            ps.setInt(18, tiiConfig.getTranslatedMatching());
            ps.setInt(19, 0);
            ps.setInt(20, tiiConfig.getPseudoStudents());
            ps.setString(21, tiiConfig.getDomain());
            ps.setString(22, tiiConfig.getSalt());
            ps.setString(23, tiiConfig.getAnonFname());
            ps.setString(24, tiiConfig.getAnonSname());
            ps.setInt(25, tiiConfig.getInboxDensity());
            ps.setInt(26, tiiConfig.getNonSubmittedUsers());
            ps.setInt(27, tiiConfig.getPreserveDatesRecycle());
            ps.setInt(28, tiiConfig.getPeerMark());
            ps.setInt(29, tiiConfig.getRemoteSubmissions());
            ps.setInt(30, tiiConfig.getDebugType());
            ps.setInt(31, tiiConfig.getAutoRefreshSubmissions());
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
        	closeResources( rs, ps, conn, connManager );
        }
    }

    /**
     * Deletes every row whose account_id equals the given config's account id, which may be zero,
     * one or several rows; no other field of tiiConfig is used. Errors are printed and not
     * rethrown, so a failed delete returns normally.
     */
    public void delete(TiiConfig tiiConfig){
    	ConnManager connManager = new ConnManager();
    	
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            String sql = "DELETE FROM ip_tii_config where account_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, tiiConfig.getAccountId());
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	closeResources( rs, ps, conn, connManager );
        }
    }

    /**
     * Counts rows in the table named "ip_tii_" plus the given suffix, for example "config" gives
     * SELECT count(id) from ip_tii_config; count(id) skips rows whose id is NULL. Returns null
     * instead of a number when the connection or query fails, so callers must handle a null
     * Integer before unboxing.
     */
    public Integer getRowCount(String table) {
    	ConnManager connManager = new ConnManager();
    	
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Integer rows = null;
        
        try {
            // A table name cannot be bound as a JDBC parameter, so the suffix is joined into the
            // SQL text.
            String sql = "SELECT count(id) from ip_tii_" + table;	
            
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
    
            // An aggregate with no GROUP BY yields exactly one row, so rows holds the count, which
            // is 0 and not null for an empty table.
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
        	closeResources( rs, ps, conn, connManager );
        }
        return rows;
     }
    
    /**
     * Releases result set, then statement, then connection, the reverse of the order they were
     * opened. Each close has its own try, so a failure on one is printed and the later ones are
     * still attempted. Any argument may be null when the caller failed before opening it.
     */
    private void closeResources( ResultSet rs, PreparedStatement ps, Connection conn, ConnManager connManager ) {
    	if( rs != null ) {
    		try {
    			rs.close();
    		} catch( SQLException e ) {
    			e.printStackTrace();
    		} finally {
    			rs = null;
    		}
    	}
    	
    	if( ps != null ) {
    		try {
    			ps.close();
    		} catch( SQLException e ) {
    			e.printStackTrace();
    		} finally {
    			ps = null;
    		}
    	}
    	
    	// The connection goes back through connManager.closeConnection, not conn.close, so it is
    	// released by the same manager that supplied it; any exception there is only printed.
    	if( conn != null ) {
    		try {
    			connManager.closeConnection( conn );
    		} catch( Exception e ) {
    			e.printStackTrace();
    		} finally {
    			conn = null;
    			connManager = null;
    		}
    	}
    }
}

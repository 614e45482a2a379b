/*
 * Stores and fetches TiiClass records in the ip_tii_class table through JDBC, using one connection
 * per call. Each public method makes a new ConnManager, takes a connection from it, and runs one
 * prepared statement. Its finally block then hands the result set, statement and connection to
 * closeResources, which releases the connection through that same ConnManager. Errors are printed
 * and swallowed, so callers get null, an empty or partly filled object, or an empty map instead of
 * an exception. add picks its insert text by database type so the ID can come from a sequence, and
 * returns the generated key.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.util.CommonUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeMap;

import org.springframework.stereotype.Component;

@Component
public class DbClass  {

    /**
     * Returns the generated ID of the new row, or null when no key comes back or any step fails,
     * since every exception is only printed.
     */
    public  Integer add(TiiClass tiiClass){
        ConnManager connManager=new ConnManager();
        Connection conn=null;
        PreparedStatement ps = null;
        ResultSet rs=null;
        Integer insertedId=null;
        try {
            String sql="INSERT INTO ip_tii_class(pkid, batch_id, owner_id, " +
                    "elvedor_ctl, elvedor_id, date_end) VALUES(?,?,?,?,?,?)";
            // Oracle and PostgreSQL fill ID from ip_tii_class_seq inside the statement; any other
            // database keeps the first text, which leaves ID out of the column list.
            if(connManager.isOracle()){
                sql="INSERT INTO ip_tii_class(ID,pkid, batch_id, owner_id, " +
                        "elvedor_ctl, elvedor_id, date_end) VALUES(ip_tii_class_seq.nextval,?,?,?,?,?,?)";
            }else  if(connManager.isPostgres()){
                sql="INSERT INTO ip_tii_class(ID,pkid, batch_id, owner_id, " +
                        "elvedor_ctl, elvedor_id, date_end) VALUES(nextval('ip_tii_class_seq'::regclass )," +
                        "?,?,?,?,?,?)";
            }
            conn = connManager.getConnection();
           // PostgreSQL asks the driver for all generated keys; every other type names the ID
           // column as the key to hand back.
           if(!connManager.isPostgres()){
               ps = conn.prepareStatement(sql, new String[] { "ID" });//Works not only for Oracle
           }else{
               ps   = conn
                       .prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
           }
            // The six binds follow the column order of the insert text; ID is never bound here.
            ps.setString(1, tiiClass.getPkid());
            ps.setString(2, tiiClass.getBatchId());
            ps.setInt(3, tiiClass.getOwnerId());
            ps.setString(4, tiiClass.getElvedorCtl());
            ps.setInt(5, tiiClass.getElvedorId());
            ps.setString(6, tiiClass.getDateEnd());
            ps.executeUpdate();
            try {
                ResultSet rsk = ps.getGeneratedKeys();
                Long id=null;
                // Only the first column of the first key row is read, and the long is narrowed to
                // int, so a key of 2147483648 would come back as -2147483648.
                if(rsk!=null &&rsk.next()){
                    id=rsk.getLong(1);
                    insertedId = id.intValue();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                // The wrapped error is rethrown, but the outer catches only print it, so
                // insertedId stays null and the method still returns normally.
                throw new SQLException(ex);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Exception(ex);
            }
        }  catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
             e.printStackTrace();
        } finally{
            // rs is never assigned in add, so only the statement and the connection are closed
            // here.
            closeResources(rs, ps, conn, connManager);
        }


        return insertedId;
    }
    /**
     * Looks up rows by the column named in field, taking the value to match from the corresponding
     * getter of tiiClassData. The result is a new TiiClass, left unfilled when field is not
     * allowed, nothing matches, or the query fails.
     */
    public  TiiClass read(TiiClass tiiClassData, String field){
        ConnManager connManager=new ConnManager();
        TiiClass tiiClass =new TiiClass();
        Connection conn=null;
        PreparedStatement ps = null;
        ResultSet rs=null;
        try {
            // This check runs before field is joined into the SQL text, so only the six allowed
            // names reach the query; the early return still runs finally, which finds nothing to
            // close.
            if(!isSupportedField(field)){
                return tiiClass;
            }
            // title is the one alias and is matched against elvedor_ctl, so field "title" gives
            // "where elvedor_ctl=?"; the other five names are used as column names as they stand.
            String sql="SELECT * from ip_tii_class where "+("title".equals(field)?"elvedor_ctl":field)+"=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Each allowed name has exactly one branch, so the single placeholder is always bound.
            if("batch_id".equals(field)){
                ps.setString(1,tiiClassData.getBatchId());
            }else if("elvedor_id".equals(field)){
                ps.setInt(1,tiiClassData.getElvedorId());
            }else if("owner_id".equals(field)){
                ps.setInt(1,tiiClassData.getOwnerId());
            }else if("pkid".equals(field)){
                ps.setString(1,tiiClassData.getPkid());
            }else if("title".equals(field)){
                ps.setString(1,tiiClassData.getElvedorCtl());
            }
            else if("id".equals(field)){
                ps.setInt(1,tiiClassData.getId());
            }
            rs=ps.executeQuery();
            // When several rows match, each overwrites the values of the one before, so the last
            // row returned wins; the ISO 8601 end value is not filled here, unlike
            // readExistingClasses.
            while(rs.next()) {
                tiiClass.setId(rs.getInt("id"));
                tiiClass.setPkid(rs.getString("pkid"));
                tiiClass.setBatchId(rs.getString("batch_id"));
                tiiClass.setOwnerId(rs.getInt("owner_id"));
                tiiClass.setElvedorCtl(rs.getString("elvedor_ctl"));
                tiiClass.setElvedorId(rs.getInt("elvedor_id"));
                tiiClass.setDateEnd(rs.getString("date_end"));
                // todo add ISO8601  class end;

            }

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();}
        finally{
            closeResources(rs, ps, conn, connManager);
        }
        return tiiClass;
    }

    // Only fields that have a parameter binding in read() may be placed into the query text
    private boolean isSupportedField(String field){
        return "batch_id".equals(field) || "elvedor_id".equals(field) || "owner_id".equals(field)
                || "pkid".equals(field) || "title".equals(field) || "id".equals(field);
    }

    public  void update(TiiClass tiiClass){
        ConnManager connManager=new ConnManager();
        Connection conn=null;
        PreparedStatement ps = null;
        ResultSet rs=null;
        try {
            // The WHERE clause uses the same batch_id that is written, so batch_id works as the
            // key and cannot be changed here; every row with that batch_id gets the new values,
            // and no match updates nothing without any signal.
            String sql="UPDATE ip_tii_class set " +
                    "pkid=?, batch_id=?, owner_id=?, elvedor_ctl=?, elvedor_id=?, date_end=? " +
                    "WHERE batch_id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, tiiClass.getPkid());
            ps.setString(2, tiiClass.getBatchId());
            ps.setInt(3, tiiClass.getOwnerId());
            ps.setString(4, tiiClass.getElvedorCtl());
            ps.setInt(5, tiiClass.getElvedorId());
            ps.setString(6, tiiClass.getDateEnd());
            ps.setString(7,tiiClass.getBatchId());
            ps.executeUpdate();
        }catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();}
        finally{
            closeResources(rs, ps, conn, connManager);
        }
    }
    public  void delete(TiiClass tiiClass){
        ConnManager connManager=new ConnManager();
        Connection conn=null;
        PreparedStatement ps = null;
        ResultSet rs=null;
        try {
            // Removes every row sharing this elvedor_id, not only one.
            String sql="DELETE FROM ip_tii_class where elvedor_id=?";

            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Only elvedor_id is used for matching; the other fields of tiiClass play no part.
            ps.setInt(1, tiiClass.getElvedorId());
            ps.executeUpdate();

        }catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();}
        finally{
            closeResources(rs, ps, conn, connManager);
        }
    }

    /**
     * Loads every row into a map keyed by batch_id and also fills the ISO 8601 end value. After a
     * connection or SQL failure the map holds only the rows read before it.
     */
    public TreeMap<String,TiiClass> readExistingClasses(){
        ConnManager connManager=new ConnManager();
        Connection conn=null;
        CommonUtil commonUtil=new CommonUtil();
        PreparedStatement ps = null;
        ResultSet rs=null;
        // The TreeMap sorts by batch_id, so iteration order follows batch_id rather than the
        // query's elvedor_id order.
        TreeMap<String,TiiClass> tiiClasses=new TreeMap<>();
        TiiClass tiiClass=null;
        try {
            String sql="SELECT * from ip_tii_class order by elvedor_id ASC";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);
            rs=ps.executeQuery();
            while(rs.next()) {
                tiiClass=new TiiClass();
                tiiClass.setId(rs.getInt("id"));
                tiiClass.setPkid(rs.getString("pkid"));
                tiiClass.setBatchId(rs.getString("batch_id"));
                tiiClass.setOwnerId(rs.getInt("owner_id"));
                tiiClass.setElvedorCtl(rs.getString("elvedor_ctl"));
                tiiClass.setElvedorId(rs.getInt("elvedor_id"));
                tiiClass.setDateEnd(rs.getString("date_end"));
                // A parse or format failure only prints a message and leaves Iso8601ClassEnd
                // unset; the row is still put into the map.
                try{
                    try{
                        // An end value of exactly eight digits with no separators goes to the
                        // old-format parser, and anything else goes to the regular one; a null
                        // date_end makes matches throw, and the inner catch absorbs that.
                        if(rs.getString("date_end").matches("\\d{4}\\d{2}\\d{2}")){
                            tiiClass.setIso8601ClassEnd(commonUtil.formatISO8601(commonUtil.parseISO8601DirectOldFormat(rs.getString("date_end"))));

                        }else{
                            tiiClass.setIso8601ClassEnd(commonUtil.formatISO8601(commonUtil.parseISO8601Direct(rs.getString("date_end"))));
                        }

                    }catch(Exception ex){System.out.println("can't format iso8601 date: "+rs.getString("date_end"));}

                }catch(Exception ex){System.out.println("can't parse date: " + rs.getString("date_end"));}

                // Keyed by batch_id. Rows come in ascending elvedor_id order, so for a duplicate
                // batch_id the row with the highest elvedor_id wins.
                tiiClasses.put(rs.getString("batch_id"),tiiClass);
            }

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();}
        finally{
            closeResources(rs, ps, conn, connManager);
        }
        return tiiClasses;
    }



    /**
     * Closes the result set, then the statement, then releases the connection, each in its own
     * guard so that a failure on one does not skip the rest; null arguments are skipped.
     */
    private void closeResources(ResultSet rs , PreparedStatement ps , Connection conn, ConnManager connManager){
        if(rs!=null){
            try{
                rs.close();
                rs=null;
            }catch(SQLException sqle){
                sqle.printStackTrace();
                rs=null;
            }finally{
                rs=null;
            }
        }
        if(ps!=null){
            try{
                ps.close();
                ps=null;
            }catch(SQLException sqle){
                sqle.printStackTrace();
                ps=null;
            }finally{
                ps=null;
            }
        }
        if(conn!=null){
            try{
                // The release must go through the ConnManager that opened conn, because only that
                // instance holds the connection manager set in getConnection.
                connManager.closeConnection(conn);
                conn=null;
                connManager=null;
            }
            catch(Exception  sqle){
                sqle.printStackTrace();
                conn=null;
                connManager=null;
            }finally{
                conn=null;
                connManager=null;
            }
        }
    }
}

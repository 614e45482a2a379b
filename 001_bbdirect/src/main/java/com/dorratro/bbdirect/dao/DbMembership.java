/*
 * Stores and fetches rows of the ip_tii_membership table, each linking a class id, a user id and a
 * membership id under a row ID. Each method that touches the database creates its own ConnManager
 * and connection, runs one prepared statement, and passes the result set, statement and connection
 * to closeResources in a finally block, so calls share no state. Errors are printed and swallowed:
 * callers get null from add, an object with fields as constructed or an empty list from the reads,
 * and no signal from update and delete. Overloads taking the SDK TiiMembership convert it with
 * sdkMembershipToBbDirectMembership, delegate to the local version, and convert any result back
 * with bbDirectMembershipToSdkMembership.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiMembership;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.springframework.stereotype.Component;

/**
 * The class holds no fields, so one Spring instance can serve concurrent callers, each call
 * working on its own connection.
 */
@Component
public class DbMembership {

    public DbMembership(){

    }

    /**
     * Inserts one membership and returns the row ID reported by the driver. It returns null when
     * the insert or the key lookup fails, or when no key row comes back. Class, user and
     * membership id are unboxed by setInt, so a null in any of them throws before the insert, is
     * caught by the generic handler and also ends in null.
     */
    public Integer add(TiiMembership tiiMembership) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Integer insertedId = null;
        try {

            // The default text leaves ID out of the column list, so on databases other than Oracle
            // and Postgres the table itself has to supply the value; Oracle and Postgres draw it
            // from the ip_tii_membership_seq sequence, each with its own syntax.
            String sql = "INSERT INTO ip_tii_membership(class_id, user_id, membership_id) VALUES(?,?,?)";
            if (connManager.isOracle()) {
                sql = "INSERT INTO ip_tii_membership(ID,class_id, user_id, membership_id) VALUES(ip_tii_membership_seq.nextval,?,?,?)";
            } else if (connManager.isPostgres()) {
                sql = "INSERT INTO ip_tii_membership(ID,class_id, user_id, membership_id) VALUES(nextval('ip_tii_membership_seq'::regclass ),?,?,?)";
            }

            conn = connManager.getConnection();
            // Postgres drivers are asked for keys with the RETURN_GENERATED_KEYS flag, the others
            // by naming the ID column; either way the key is read from column 1 below.
            if (!connManager.isPostgres()) {
                ps = conn.prepareStatement(sql, new String[] { "ID" });
            } else {
               ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            }
            ps.setInt(1, tiiMembership.getClassId());
            ps.setInt(2, tiiMembership.getUserId());
            ps.setInt(3, tiiMembership.getMembershipId());
            ps.executeUpdate();
            // A failure while reading the key is wrapped and rethrown into the outer SQLException
            // or Exception handler. Because executeUpdate has already run, the method still
            // returns null.
            try {
                ResultSet rsk = ps.getGeneratedKeys();
                Long id = null;
                if (rsk != null) {
                    if (rsk.next()) {
                        // The key is read as a long and narrowed with intValue, so a key of 42
                        // becomes 42, but a key beyond the int range would wrap around.
                        id = Long.valueOf(rsk.getLong(1));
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
           // Runs on every path, including when getConnection failed and conn is still null.
           closeResources(rs, ps, conn, connManager);
        }

        return insertedId;
    }

    /**
     * The conversion carries only class, user and membership id, which is all the insert uses.
     */
    public Integer add(com.elvedor.javarest.model.TiiMembership sdkTiiMembership){
        TiiMembership tiiMembership = sdkMembershipToBbDirectMembership(sdkTiiMembership);
        return this.add(tiiMembership);
    }

    /**
     * Matches rows on the one column named in field, taking the value from the getter of
     * tiiMembershipData for that column. When field is not recognized, nothing matches, or an
     * error occurs, the new TiiMembership keeps its fields as constructed. When several rows
     * match, each overwrites the previous one, so with field "user_id" and a user in two classes
     * the last row returned wins.
     */
    public TiiMembership read(TiiMembership tiiMembershipData, String field) {
        ConnManager connManager = new ConnManager();
        TiiMembership tiiMembership = new TiiMembership();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // field is put into the SQL text, so only known column names are accepted
        if (!"class_id".equals(field) && !"user_id".equals(field)
                && !"membership_id".equals(field) && !"id".equals(field)) {
            return tiiMembership;
        }

        try {
            // field has passed the check above, so this concatenation only ever yields one of four
            // fixed column names; the value itself goes through the ? parameter.
            String sql = "SELECT * from ip_tii_membership where " + field + "=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            if("class_id".equals(field)){
                ps.setInt(1, tiiMembershipData.getClassId());
            } else if("user_id".equals(field)) {
                ps.setInt(1, tiiMembershipData.getUserId());
            } else if("membership_id".equals(field)) {
                ps.setInt(1, tiiMembershipData.getMembershipId());
            } else if("id".equals(field)) {
                ps.setInt(1, tiiMembershipData.getId());
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                tiiMembership.setId(rs.getInt("id"));
                tiiMembership.setClassId(rs.getInt("class_id"));
                tiiMembership.setUserId(rs.getInt("user_id"));
                tiiMembership.setMembershipId(rs.getInt("membership_id"));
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

        return tiiMembership;
    }

    /**
     * The conversion drops id in both directions. A lookup with field "id" therefore matches the
     * id of a freshly constructed TiiMembership rather than the caller's, and the returned SDK
     * object never carries the row id.
     */
    public com.elvedor.javarest.model.TiiMembership read(com.elvedor.javarest.model.TiiMembership tiiMembershipData, String field){
        TiiMembership membership = this.read( sdkMembershipToBbDirectMembership(tiiMembershipData), field);
        return bbDirectMembershipToSdkMembership(membership);
    }

    /**
     * Finds one user's membership in one class by matching both class_id and user_id. As with
     * read, the result keeps its fields as constructed when no row matches or a step fails, and
     * holds the last row if several match.
     */
    public TiiMembership readMembershipForClass(TiiMembership tiiMembershipData) {
        ConnManager connManager = new ConnManager();
        TiiMembership tiiMembership = new TiiMembership();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "SELECT * from ip_tii_membership where class_id=? AND user_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, tiiMembershipData.getClassId());
            ps.setInt(2, tiiMembershipData.getUserId());

            rs = ps.executeQuery();

            while (rs.next()) {
                tiiMembership.setId(rs.getInt("id"));
                tiiMembership.setClassId(rs.getInt("class_id"));
                tiiMembership.setUserId(rs.getInt("user_id"));
                tiiMembership.setMembershipId(rs.getInt("membership_id"));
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

        return tiiMembership;
    }

    public com.elvedor.javarest.model.TiiMembership readMembershipForClass(com.elvedor.javarest.model.TiiMembership tiiMembershipData){
        TiiMembership membership = this.readMembershipForClass( sdkMembershipToBbDirectMembership(tiiMembershipData));
        return bbDirectMembershipToSdkMembership(membership);
    }

    /**
     * Lists every membership row of one class, or returns an empty list when none match or an
     * error occurs. A null classId fails when setInt unboxes it, and the generic catch turns that
     * into an empty list.
     */
    public ArrayList<TiiMembership> readMembershipsForClass(Integer classId) {
        ConnManager connManager = new ConnManager();
        ArrayList<TiiMembership> tiiMemberships = new ArrayList<TiiMembership>();
        TiiMembership tiiMembership = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "SELECT * from ip_tii_membership where class_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, classId);

            rs = ps.executeQuery();

            while (rs.next()) {
                tiiMembership = new TiiMembership();
                // Only class, user and membership id are copied; the row's id column is not read
                // into the entries.
                tiiMembership.setClassId(rs.getInt("class_id"));
                tiiMembership.setUserId(rs.getInt("user_id"));
                tiiMembership.setMembershipId(rs.getInt("membership_id"));
                tiiMemberships.add(tiiMembership);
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

        return tiiMemberships;
    }

    /**
     * Works like readMembershipsForClass but filters on user_id, giving every class the user
     * belongs to, with the same empty-list behavior for no match, errors or a null userId.
     */
    public ArrayList<TiiMembership> readMembershipsForUser(Integer userId) {
        ConnManager connManager = new ConnManager();
        ArrayList<TiiMembership> tiiMemberships = new ArrayList<TiiMembership>();
        TiiMembership tiiMembership = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "SELECT * from ip_tii_membership where user_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, userId);

            rs = ps.executeQuery();

            while (rs.next()) {
                tiiMembership = new TiiMembership();
                tiiMembership.setClassId(rs.getInt("class_id"));
                tiiMembership.setUserId(rs.getInt("user_id"));
                tiiMembership.setMembershipId(rs.getInt("membership_id"));
                tiiMemberships.add(tiiMembership);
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

        return tiiMemberships;
    }

    public void update(TiiMembership tiiMembership){
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The WHERE clause matches on the class and user pair, so only that one membership row
            // of the user is changed.
            String sql = "UPDATE ip_tii_membership set class_id=?, user_id=?, membership_id=? WHERE class_id=? AND user_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            // Parameters 1 and 4 get the same class id, and 2 and 5 the same user id, so class and
            // user are rewritten to themselves and only membership_id can change. A pair that
            // matches no row changes nothing and is not reported.
            ps.setInt(1, tiiMembership.getClassId());
            ps.setInt(2, tiiMembership.getUserId());
            ps.setInt(3, tiiMembership.getMembershipId());
            ps.setInt(4, tiiMembership.getClassId());
            ps.setInt(5, tiiMembership.getUserId());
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
     * Removes every row whose membership_id equals the given one, whatever its class or user; no
     * match is not reported.
     */
    public void delete(TiiMembership tiiMembership) {
        ConnManager connManager = new ConnManager();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = "DELETE FROM ip_tii_membership where membership_id=?";
            conn = connManager.getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, tiiMembership.getMembershipId());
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
     * If the SDK object's membership id is null, the converted object keeps its constructed value,
     * and that value is what the delete matches on.
     */
    public void delete(com.elvedor.javarest.model.TiiMembership sdkTiiMembership){
        TiiMembership tiiMembership = sdkMembershipToBbDirectMembership(sdkTiiMembership);
        this.delete(tiiMembership);
    }

    /**
     * Closes in the reverse order of opening (result set, statement, connection). Each step has
     * its own try, so a failure is printed and the rest still close. The connection goes back
     * through connManager.closeConnection rather than conn.close, and only when one was obtained.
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

    /**
     * Copies class, user and membership id and skips nulls, so the new object keeps its
     * constructed values for those; id is never copied. A null argument throws
     * NullPointerException at the first getter.
     */
    public TiiMembership sdkMembershipToBbDirectMembership(com.elvedor.javarest.model.TiiMembership sdkTiiMembership) {

        TiiMembership tiiMembership = new TiiMembership();
        if(sdkTiiMembership.getClassId() != null) {
            tiiMembership.setClassId(sdkTiiMembership.getClassId());
        }
        if(sdkTiiMembership.getUserId() != null) {
            tiiMembership.setUserId(sdkTiiMembership.getUserId());
        }
        if(sdkTiiMembership.getMembershipId() != null){
            tiiMembership.setMembershipId(sdkTiiMembership.getMembershipId());
        }
        return tiiMembership;
    }

    /**
     * Reverse mapping with the same null skipping; id is not copied, so SDK callers of read and
     * readMembershipForClass never see the row id.
     */
    public com.elvedor.javarest.model.TiiMembership bbDirectMembershipToSdkMembership(TiiMembership tiiMembership) {
        com.elvedor.javarest.model.TiiMembership sdkTiiMembership = new com.elvedor.javarest.model.TiiMembership();
        if(tiiMembership.getClassId() != null) {
            sdkTiiMembership.setClassId(tiiMembership.getClassId());
        }
        if(tiiMembership.getUserId() != null) {
            sdkTiiMembership.setUserId(tiiMembership.getUserId());
        }
        if(tiiMembership.getMembershipId() != null){
            sdkTiiMembership.setMembershipId(tiiMembership.getMembershipId());
        }

        return sdkTiiMembership;
    }
}

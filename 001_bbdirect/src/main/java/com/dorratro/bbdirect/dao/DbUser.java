/*
 * Stores and fetches user rows in the ip_tii_user table: inserts with a generated ID, lookups by
 * one column or by a list of elvedor ids, a full-table read, updates and deletes. Each public
 * method creates its own ConnManager, gets a connection, runs one prepared statement and passes
 * the result set, statement and connection to closeResources in a finally block, so calls never
 * share a connection. Inserts choose their SQL per database and read the new ID back as a
 * generated key. Methods taking a column name put it into the SQL text and bind the matching
 * TiiUser getter as the parameter. Inserts and reads print failures and return what they hold,
 * while update and delete rethrow them as RuntimeException.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.ConnectionNotAvailableException;

import com.dorratro.bbdirect.api.TiiUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * The class has no fields, so a single instance can serve any number of callers; all state lives
 * in each method's locals.
 */
@Component
public class DbUser {
    public DbUser(){
    }
    /**
     * Add user to be synced with Elvedor
     * @param tiiuser user data: batchId, elvedorId, firstname, lastname, email,
     *                instructor (1 for an instructor on Elvedor, 0 for a student) and
     *                acceptedAgreement (set to 0 when missing)
     *
     * @return elvedorIuserId, the id of the new inserted user.
     */
    public Integer add (TiiUser tiiuser) {
        // A new ConnManager per call answers isOracle and isPostgres for the SQL choice, and
        // closeResources later hands the connection back through it.
        ConnManager connMng = new ConnManager();
        //acquire a connection
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";

        // Stays null unless a generated key row is read, so a null return covers both a failed
        // insert and a driver that returned no key.
        Integer elvedorIuserId = null;

        try{
            // Default form leaves ID out so the database fills it; the Oracle and Postgres forms
            // below take ID from ip_tii_user_seq, using each database's own nextval syntax.
            sqlCommand = "INSERT INTO ip_tii_user(batch_id, elvedor_id, firstname, lastname, email, instructor,accepted_agreement) VALUES(?,?,?,?,?,?,?)";
            if (connMng.isOracle()) {
                sqlCommand = "INSERT INTO ip_tii_user(ID,batch_id, elvedor_id, firstname, lastname, email, instructor,accepted_agreement) VALUES(ip_tii_user_seq.nextval,?,?,?,?,?,?,?)";
            } else if (connMng.isPostgres()) {
                sqlCommand = "INSERT INTO ip_tii_user(ID,batch_id, elvedor_id, firstname, lastname, email, instructor,accepted_agreement) VALUES(nextval('ip_tii_user_seq'),?,?,?,?,?,?,?)";
            }
            connection = connMng.getConnection();
            // Drivers other than Postgres are asked for the column named ID by name; Postgres is
            // asked with RETURN_GENERATED_KEYS, and the key is read from the first column in both
            // cases.
            if ( !connMng.isPostgres() ) {
                ps = connection.prepareStatement(sqlCommand, new String[]{"ID"});
            } else {
                ps = connection.prepareStatement(sqlCommand, Statement.RETURN_GENERATED_KEYS);
            }
            // Parameter indexes follow the column list of the INSERT: 1 batch_id, 2 elvedor_id, 3
            // to 5 the names and email, 6 instructor, 7 accepted_agreement.
            ps.setString(1, tiiuser.getBatchId());
            ps.setInt(2, tiiuser.getElvedorId());
            ps.setString(3, tiiuser.getFirstname());
            ps.setString(4, tiiuser.getLastname());
            ps.setString(5, tiiuser.getEmail());
            ps.setInt(6, tiiuser.getInstructor());
            // A null acceptedAgreement is stored as 0 and also written back into the caller's
            // object, so the caller sees 0 after the call.
            if(tiiuser.getAcceptedAgreement() == null) {
                tiiuser.setAcceptedAgreement(0);
            }
            ps.setInt(7, tiiuser.getAcceptedAgreement());
            ps.executeUpdate();
            try {
                // The key comes back as a long and is narrowed with intValue, e.g. 42L becomes 42;
                // a key above Integer.MAX_VALUE would wrap when narrowed.
                ResultSet rsk = ps.getGeneratedKeys();
                Long id = null;
                if ((rsk != null) && (rsk.next())) {
                    id =  rsk.getLong(1);
                    elvedorIuserId = id.intValue();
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
            closeResources(rs, ps, connection, connMng);
        }

        return elvedorIuserId;
    }

    /**
     * Add non-elvedor user to be synced with Elvedor
     * @param tiiuser user data: batchId, elvedorId, firstname, lastname, email and acceptedAgreement
     *
     * @return elvedorIuserId, the id of the new inserted user.
     */
    public Integer addNonElvedorUser (TiiUser tiiuser) {
        // Same flow as add, except that the instructor column is left out of the INSERT, so that
        // column is not set by this code.
        ConnManager connMng = new ConnManager();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";

        Integer elvedorIuserId = null;

        try{
            sqlCommand = "INSERT INTO ip_tii_user(batch_id, elvedor_id, firstname, lastname, email,accepted_agreement) VALUES(?,?,?,?,?,?)";
            if (connMng.isOracle()) {
                sqlCommand = "INSERT INTO ip_tii_user(ID,batch_id, elvedor_id, firstname, lastname, email,accepted_agreement) VALUES(ip_tii_user_seq.nextval,?,?,?,?,?,?)";
            } else if (connMng.isPostgres()) {
                // Postgres form casts the sequence name to regclass, which names the same sequence
                // that add uses.
                sqlCommand = "INSERT INTO ip_tii_user(ID,batch_id, elvedor_id, firstname, lastname, email,accepted_agreement) VALUES(nextval('ip_tii_user_seq'::regclass ),?,?,?,?,?,?)";
            }
            connection = connMng.getConnection();
            if ( !connMng.isPostgres() ) {
                ps = connection.prepareStatement(sqlCommand, new String[]{"ID"});
            } else {
                ps = connection.prepareStatement(sqlCommand, Statement.RETURN_GENERATED_KEYS);
            }
            ps.setString(1, tiiuser.getBatchId());
            ps.setInt(2, tiiuser.getElvedorId());
            ps.setString(3, tiiuser.getFirstname());
            ps.setString(4, tiiuser.getLastname());
            ps.setString(5, tiiuser.getEmail());
            // There is no null default here as in add: a null acceptedAgreement fails on unboxing,
            // the outer catch prints the NullPointerException and null is returned.
            ps.setInt(6, tiiuser.getAcceptedAgreement());
            ps.executeUpdate();
            try {
                ResultSet rsk = ps.getGeneratedKeys();
                Long id = null;
                if ((rsk != null) && (rsk.next())) {
                    id =  rsk.getLong(1);
                    elvedorIuserId = id.intValue();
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
            closeResources(rs, ps, connection, connMng);
        }

        return elvedorIuserId;
    }

    /**
     * Write the columns of ip_tii_user table into its respective fields.
     * @param tiiUserData Object holding the value to search for
     * @param field Column to search by
     * @return tiiUser, a TiiUser in which the information is loaded.
     */
    public TiiUser read(TiiUser tiiUserData,String field) {
        ConnManager connMng = new ConnManager();
        // This blank object is what comes back when no row matches, when the column name is not
        // recognised or when an error occurs; the return value alone does not tell these apart.
        TiiUser tiiUser = new TiiUser();

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";
        try {
            // The column name becomes part of the SQL text, and the if chain below binds the value
            // from the TiiUser getter for that same column as the single parameter.
            sqlCommand = "SELECT * from ip_tii_user where " + field + "=?";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);
            if ("batch_id".equals(field)) {
                ps.setString(1, tiiUserData.getBatchId());
            } else if("elvedor_id".equals(field)){
                ps.setInt(1, tiiUserData.getElvedorId());
            } else if("firstname".equals(field)){
                ps.setString(1, tiiUserData.getFirstname());
            } else if("lastname".equals(field)){
                ps.setString(1, tiiUserData.getLastname());
            } else if("email".equals(field)){
                ps.setString(1, tiiUserData.getEmail());
            } else if("id".equals(field)){
                ps.setInt(1, tiiUserData.getId());
            } else if("instructor".equals(field)){
                ps.setInt(1, tiiUserData.getInstructor());
            } else if("accepted_agreement".equals(field)){
                ps.setInt(1, tiiUserData.getAcceptedAgreement());
            } else {
                // unknown column names are never run
                return tiiUser;
            }
            rs = ps.executeQuery();

            // All rows fill the same object, so when several rows match, e.g. two users sharing a
            // lastname, the fields of the last row the database returns are kept.
            while (rs.next()) {
                tiiUser.setId(rs.getInt("id"));
                tiiUser.setBatchId(rs.getString("batch_id"));
                tiiUser.setElvedorId(rs.getInt("elvedor_id"));
                tiiUser.setFirstname(rs.getString("firstname"));
                tiiUser.setLastname(rs.getString("lastname"));
                tiiUser.setEmail(rs.getString("email"));
                tiiUser.setInstructor(rs.getInt("instructor"));
                tiiUser.setAcceptedAgreement(rs.getInt("accepted_agreement"));
            }

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
        return tiiUser;
    }

    /**
     * Builds one placeholder per id, e.g. three ids give "elvedor_id IN (?,?,?)"; rows come back
     * in database order, and a repeated id still matches its row only once.
     */
    public ArrayList<TiiUser> readUsers(Integer[] userTiiIds) {
        ConnManager connMng = new ConnManager();
        ArrayList<TiiUser> tiiUsers = new ArrayList<TiiUser>();

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        TiiUser tiiUser;
        String sqlCommand = "";
        try {
            // One "?," is added per array entry and the trailing comma is stripped, e.g. two ids
            // give "elvedor_id IN (?,?)".
            sqlCommand = "SELECT * FROM ip_tii_user WHERE elvedor_id IN (";
            for (Integer id : userTiiIds) {
                sqlCommand += "?,";
            }
            // remove the last comma
            sqlCommand = StringUtils.stripEnd(sqlCommand, ",");
            // An empty array leaves an empty IN list, which the SQL standard does not allow; any
            // error the database raises is printed and the empty list is returned.
            sqlCommand += ")";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);

            int index = 1;
            for (Integer id : userTiiIds) {
                // Placeholders are bound in array order starting at index 1; a null entry fails on
                // unboxing and leaves the list empty, since the query has not run yet.
                ps.setInt(index, id);
                index++;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A new TiiUser per row, so each matching row becomes its own list entry.
                tiiUser = new TiiUser();
                tiiUser.setId(rs.getInt("id"));
                tiiUser.setBatchId(rs.getString("batch_id"));
                tiiUser.setElvedorId(rs.getInt("elvedor_id"));
                tiiUser.setFirstname(rs.getString("firstname"));
                tiiUser.setLastname(rs.getString("lastname"));
                tiiUser.setEmail(rs.getString("email"));
                tiiUser.setInstructor(rs.getInt("instructor"));
                tiiUser.setAcceptedAgreement(rs.getInt("accepted_agreement"));
                tiiUsers.add(tiiUser);
            }

        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
        return tiiUsers;
    }

    /**
     * Retrieves a user from the DB and writes the columns of ip_tii_user table into its respective fields.
     * @param userBatchId
     * @return
     */
    public TiiUser read(String userBatchId) {
        // Wraps the batch id in a TiiUser and delegates to read by batch_id, so an unknown id
        // yields a blank TiiUser rather than null.
        TiiUser tiiUser = new TiiUser();
        tiiUser.setBatchId(userBatchId);
        tiiUser = read(tiiUser,"batch_id");
        return tiiUser;
    }

    /**
     * Retrieves all user from the DB and writes the columns of ip_tii_user table into its respective fields.
     * @return
     */
    public TiiUser[] readUsers() {
        DbCommon dbCommon = new DbCommon();
        ConnManager connMng = new ConnManager();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The array is sized from DbCommon.getRowCount("user") before the query runs; when fewer
        // rows come back the trailing slots stay null, and when more come back the index error is
        // printed and the slots filled so far are returned.
        TiiUser[] tiiUsers = new TiiUser[dbCommon.getRowCount("user").intValue()];
        String sqlCommand = "";
        try {
            sqlCommand = "SELECT * from ip_tii_user";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);
            rs = ps.executeQuery();
            int i = 0;
            while (rs.next()) {
                // Unlike the other reads, the id column is not copied here, so each entry keeps
                // TiiUser's default id.
                tiiUsers[i] = new TiiUser();
                tiiUsers[i].setBatchId(rs.getString("batch_id"));
                tiiUsers[i].setElvedorId(rs.getInt("elvedor_id"));
                tiiUsers[i].setFirstname(rs.getString("firstname"));
                tiiUsers[i].setLastname(rs.getString("lastname"));
                tiiUsers[i].setEmail(rs.getString("email"));
                tiiUsers[i].setInstructor(rs.getInt("instructor"));
                tiiUsers[i].setAcceptedAgreement(rs.getInt("accepted_agreement"));
                i++;
            }
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
        return tiiUsers;
    }

    /**
     * Update a user data
     * @param tiiUserData new user data
     * @param field column identifying the row to update
     */
    public void update(TiiUser tiiUserData, String field) {
        ConnManager connMng = new ConnManager();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";
        try {
            // Every column is overwritten from tiiUserData, so callers must pass a complete
            // record; parameter 8, the WHERE value, is taken from the same object, so matching on
            // batch_id also rewrites batch_id with that same value.
            sqlCommand = "UPDATE ip_tii_user set batch_id=?, elvedor_id=?, firstname=?, lastname=?, email=?, instructor=?, accepted_agreement=? where " + field + "=?";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);

            ps.setString(1, tiiUserData.getBatchId());
            ps.setInt(2, tiiUserData.getElvedorId());
            ps.setString(3, tiiUserData.getFirstname());
            ps.setString(4, tiiUserData.getLastname());
            ps.setString(5, tiiUserData.getEmail());
            ps.setInt(6, tiiUserData.getInstructor());
            // A null acceptedAgreement is stored as SQL NULL here, whereas add stores 0 in that
            // case.
            if (tiiUserData.getAcceptedAgreement() != null) {
                ps.setInt(7, tiiUserData.getAcceptedAgreement());
            } else{
                ps.setNull(7, Types.INTEGER);
            }
            // Only the columns below are accepted for matching; any other name returns before
            // executing, and the finally block still closes the resources.
            if ("batch_id".equals(field)) {
                ps.setString(8, tiiUserData.getBatchId());
            } else if("elvedor_id".equals(field)){
                ps.setInt(8, tiiUserData.getElvedorId());
            } else if("firstname".equals(field)){
                ps.setString(8, tiiUserData.getFirstname());
            } else if("lastname".equals(field)){
                ps.setString(8, tiiUserData.getLastname());
            } else if("email".equals(field)){
                ps.setString(8, tiiUserData.getEmail());
            } else if("id".equals(field)){
                ps.setInt(8, tiiUserData.getId());
            } else if("instructor".equals(field)){
                ps.setInt(8, tiiUserData.getInstructor());
            } else if("accepted_agreement".equals(field)){
                ps.setInt(8, tiiUserData.getAcceptedAgreement());
            } else {
                // unknown column names are never run
                return;
            }
            // Every row that matches is updated, e.g. matching on instructor with value 1 rewrites
            // every instructor row with the same data.
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            // Unlike the inserts and reads, failures here are printed and then rethrown unchecked,
            // so callers see them.
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
    }

    /**
     * Updates the acepted_agreement value, called when the user accepts the TOA
     * @param tiiUser user holding the batchId and the new acceptedAgreement value
     */
    public void updateAccepted(TiiUser tiiUser){
        ConnManager connMng = new ConnManager();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";
        try {
            // Changes only accepted_agreement on the rows with the given batch id; when no row
            // matches, the call ends quietly.
            sqlCommand = "UPDATE ip_tii_user set accepted_agreement=? where batch_id=?";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);

            // A null acceptedAgreement fails on unboxing; that exception and any database error
            // are printed and swallowed, not rethrown.
            ps.setInt(1, tiiUser.getAcceptedAgreement());
            ps.setString(2, tiiUser.getBatchId());

            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
    }


    /**
     * Delete user
     * @param tiiUser object holding the value to match
     * @param field column to match on
     */
    public void delete(TiiUser tiiUser,String field) {
        ConnManager connMng = new ConnManager();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sqlCommand = "";

        try {

            // accepted_agreement is not among the match columns accepted below, so asking for it
            // returns without deleting anything.
            sqlCommand = "DELETE FROM ip_tii_user where "+ field +"=?";
            connection = connMng.getConnection();
            ps = connection.prepareStatement(sqlCommand);

            if ("batch_id".equals(field)) {
                ps.setString(1, tiiUser.getBatchId());
            } else if("elvedor_id".equals(field)){
                ps.setInt(1, tiiUser.getElvedorId());
            } else if("firstname".equals(field)){
                ps.setString(1, tiiUser.getFirstname());
            } else if("lastname".equals(field)){
                ps.setString(1, tiiUser.getLastname());
            } else if("email".equals(field)){
                ps.setString(1, tiiUser.getEmail());
            } else if("id".equals(field)){
                ps.setInt(1, tiiUser.getId());
            } else if("instructor".equals(field)){
                ps.setInt(1, tiiUser.getInstructor());
            } else {
                // unknown column names are never run
                return;
            }
            // Deletes every matching row, e.g. matching on instructor with value 0 removes every
            // student row.
            ps.executeUpdate();
        } catch (ConnectionNotAvailableException e) {
            // Failures are printed and rethrown as RuntimeException, as in update.
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            closeResources(rs, ps, connection, connMng);
        }
    }

    /**
     * Close resources
     * @param rs
     * @param ps
     * @param connection
     * @param connMng
     */
    private void closeResources(ResultSet rs, PreparedStatement ps, Connection connection, ConnManager connMng) {
        // Closes in the order result set, statement, connection, each in its own try, so a failure
        // closing one is printed and the others are still closed.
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
        // The connection goes back through connMng.closeConnection rather than Connection.close;
        // every caller creates connMng before getting a connection, so it is set whenever
        // connection is.
        if(connection != null){
            try {
                connMng.closeConnection(connection);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                connection = null;
                connMng = null;
            }
        }
    }

}

/*
 * Gets connections from the platform's default database instance, releases them, and reports
 * whether that database is Oracle or PostgreSQL; closeConnection releases only after getConnection
 * ran on the same instance, because it stores the connection manager.
 */
package com.dorratro.bbdirect.dao;

import blackboard.db.BbDatabase;
import blackboard.db.ConnectionManager;
import blackboard.db.ConnectionNotAvailableException;

import java.sql.Connection;

public class ConnManager {
    ConnectionManager cManager=null;

    public Connection getConnection() throws ConnectionNotAvailableException {
        cManager= BbDatabase.getDefaultInstance().getConnectionManager();
        return cManager.getConnection();
    }
    public void closeConnection(Connection conn){
        if(cManager!=null){cManager.releaseConnection(conn);}

    }
    public Boolean isOracle(){
        return BbDatabase.getDefaultInstance().isOracle();
    }
    public Boolean isPostgres(){
        return BbDatabase.getDefaultInstance().getDatabaseType().equals("postgresql");
    }
}

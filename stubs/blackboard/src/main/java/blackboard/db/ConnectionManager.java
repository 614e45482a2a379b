// Stand-in for the Blackboard Learn API (host): opens JDBC connections from the settings bb.db.url, bb.db.user, bb.db.password (or BB_DB_URL, BB_DB_USER, BB_DB_PASSWORD).
package blackboard.db;

import com.dorratro.bbstub.Host;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionManager {

	ConnectionManager() {
	}

	public Connection getConnection() throws ConnectionNotAvailableException {
		String url = Host.setting("bb.db.url", "BB_DB_URL", "jdbc:postgresql://127.0.0.1:5432/test");
		Properties properties = new Properties();
		properties.setProperty("user", Host.setting("bb.db.user", "BB_DB_USER", "postgres"));
		properties.setProperty("password", Host.setting("bb.db.password", "BB_DB_PASSWORD", ""));
		try {
			Connection connection = new org.postgresql.Driver().connect(url, properties);
			if (connection == null) {
				throw new ConnectionNotAvailableException("Not a PostgreSQL URL: " + url);
			}
			return connection;
		} catch (SQLException e) {
			ConnectionNotAvailableException failure = new ConnectionNotAvailableException("No connection to " + url + ": " + e.getMessage());
			failure.initCause(e);
			throw failure;
		}
	}

	public void releaseConnection(Connection connection) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			// already unusable
		}
	}
}

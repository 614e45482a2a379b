// Stand-in for the Blackboard Learn API (host): opens JDBC connections from the settings bb.db.url, bb.db.user, bb.db.password (or BB_DB_URL, BB_DB_USER, BB_DB_PASSWORD).
// Like the host installing a building block, it runs the building block's schema (db/postgresql.sql on its class path) before the first connection is handed out.
package blackboard.db;

import com.dorratro.bbstub.Host;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;
import java.util.Properties;

public class ConnectionManager {

	private static boolean schemaInstalled;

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
			installSchema(connection);
			return connection;
		} catch (SQLException e) {
			ConnectionNotAvailableException failure = new ConnectionNotAvailableException("No connection to " + url + ": " + e.getMessage());
			failure.initCause(e);
			throw failure;
		}
	}

	private static synchronized void installSchema(Connection connection) throws SQLException {
		if (schemaInstalled) {
			return;
		}
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("db/postgresql.sql")) {
			if (in != null) {
				try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A"); Statement statement = connection.createStatement()) {
					statement.execute(scanner.next());
				}
				schemaInstalled = true;
			}
		} catch (java.io.IOException e) {
			throw new SQLException("Schema not readable: " + e.getMessage(), e);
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

// Stand-in for the Blackboard Learn API (host): the host's database, here the local PostgreSQL.
package blackboard.db;

public class BbDatabase {

	private static final BbDatabase DEFAULT = new BbDatabase();

	private final ConnectionManager connectionManager = new ConnectionManager();

	private BbDatabase() {
	}

	public static BbDatabase getDefaultInstance() {
		return DEFAULT;
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public boolean isOracle() {
		return false;
	}

	public String getDatabaseType() {
		return "postgresql";
	}
}

// Stand-in for the Blackboard Learn API (host): no database connection could be had.
package blackboard.db;

public class ConnectionNotAvailableException extends Exception {

	ConnectionNotAvailableException(String message) {
		super(message);
	}
}

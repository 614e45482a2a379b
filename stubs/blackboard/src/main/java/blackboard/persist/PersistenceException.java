// Stand-in for the Blackboard Learn API (host): a failure to load or store.
package blackboard.persist;

public class PersistenceException extends Exception {

	PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}

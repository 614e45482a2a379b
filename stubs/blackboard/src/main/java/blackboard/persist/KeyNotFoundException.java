// Stand-in for the Blackboard Learn API (host): no record with the given key.
package blackboard.persist;

public class KeyNotFoundException extends PersistenceException {

	public KeyNotFoundException() {
		this("Key not found");
	}

	public KeyNotFoundException(String message) {
		super(message);
	}
}

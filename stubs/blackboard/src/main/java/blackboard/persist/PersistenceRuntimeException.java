// Stand-in for the Blackboard Learn API (host): an unchecked failure to load or store.
package blackboard.persist;

public class PersistenceRuntimeException extends RuntimeException {

	PersistenceRuntimeException(String message) {
		super(message);
	}
}

// Stand-in for the Blackboard Learn API (host): a record that cannot be stored as it is.
package blackboard.data;

public class ValidationException extends Exception {

	ValidationException(String message) {
		super(message);
	}
}

// Stand-in for the Blackboard Learn API (host): the user may not do this.
package blackboard.platform.security.authentication;

public class BbSecurityException extends Exception {

	BbSecurityException(String message) {
		super(message);
	}
}

// Stand-in for the Blackboard Learn API (host): the user's session with the host.
package blackboard.platform.session;

public class BbSession {

	private final boolean authenticated;

	BbSession(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}
}

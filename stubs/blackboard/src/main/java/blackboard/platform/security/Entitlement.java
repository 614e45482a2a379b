// Stand-in for the Blackboard Learn API (host): a named permission.
package blackboard.platform.security;

public class Entitlement {

	final String name;

	public Entitlement(String name) {
		this.name = name;
	}
}

// Stand-in for the Blackboard Learn API (host): a locale of the host.
package blackboard.platform.intl;

public class BbLocale {

	private final String locale;

	BbLocale(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		return locale;
	}
}

// Stand-in for the Blackboard Learn API (host): gives the locale manager; the host's default locale is en_US.
package blackboard.platform.intl;

public class LocaleManagerFactory {

	private static final BbLocale DEFAULT = new BbLocale("en_US");
	private static final LocaleManager MANAGER = () -> DEFAULT;

	private LocaleManagerFactory() {
	}

	public static LocaleManager getInstance() {
		return MANAGER;
	}
}

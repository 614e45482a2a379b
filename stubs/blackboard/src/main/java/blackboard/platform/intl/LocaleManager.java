// Stand-in for the Blackboard Learn API (host): the host's locales.
package blackboard.platform.intl;

public interface LocaleManager {

	BbLocale getDefaultLocale();
}

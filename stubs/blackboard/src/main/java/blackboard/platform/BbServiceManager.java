// Stand-in for the Blackboard Learn API (host): the host's services.
package blackboard.platform;

import blackboard.platform.persistence.PersistenceService;
import blackboard.platform.persistence.PersistenceServiceFactory;

public class BbServiceManager {

	private BbServiceManager() {
	}

	public static PersistenceService getPersistenceService() {
		return PersistenceServiceFactory.getInstance();
	}
}

// Stand-in for the Blackboard Learn API (host): gives the persistence service.
package blackboard.platform.persistence;

import com.dorratro.bbstub.Persistence;

public class PersistenceServiceFactory {

	private static final PersistenceService SERVICE = () -> Persistence.MANAGER;

	private PersistenceServiceFactory() {
	}

	public static PersistenceService getInstance() {
		return SERVICE;
	}
}

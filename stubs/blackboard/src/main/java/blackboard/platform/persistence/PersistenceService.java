// Stand-in for the Blackboard Learn API (host): gives the persistence manager.
package blackboard.platform.persistence;

import blackboard.persist.BbPersistenceManager;

public interface PersistenceService {

	BbPersistenceManager getDbPersistenceManager();
}

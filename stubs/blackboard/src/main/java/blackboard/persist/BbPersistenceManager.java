// Stand-in for the Blackboard Learn API (host): hands out the loaders and persisters by name.
package blackboard.persist;

import com.dorratro.bbstub.Persistence;

public class BbPersistenceManager {

	BbPersistenceManager() {
	}

	public Object getLoader(String name) throws PersistenceException {
		return found(Persistence.loader(name), name);
	}

	public Object getPersister(String name) throws PersistenceException {
		return found(Persistence.persister(name), name);
	}

	private static Object found(Object found, String name) throws PersistenceException {
		if (found == null) {
			throw new PersistenceException("No loader or persister named " + name);
		}
		return found;
	}

	public Id generateId(DataType dataType, String externalId) throws PersistenceException {
		return Id.generateId(dataType, externalId);
	}
}

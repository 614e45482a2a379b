// Stand-in for the Blackboard Learn API (host): stores and deletes grade centre columns.
package blackboard.persist.gradebook;

import blackboard.data.ValidationException;
import blackboard.data.gradebook.Lineitem;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

public interface LineitemDbPersister {

	void persist(Lineitem lineitem) throws ValidationException, PersistenceException;

	void deleteById(Id id) throws KeyNotFoundException, PersistenceException;
}

// Stand-in for the Blackboard Learn API (host): stores and deletes content items.
package blackboard.persist.content;

import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

public interface ContentDbPersister {

	void persist(Content content) throws ValidationException, PersistenceException;

	void deleteById(Id id) throws KeyNotFoundException, PersistenceException;
}

// Stand-in for the Blackboard Learn API (host): stores scores.
package blackboard.persist.gradebook;

import blackboard.data.ValidationException;
import blackboard.data.gradebook.Score;
import blackboard.persist.PersistenceException;

public interface ScoreDbPersister {

	void persist(Score score) throws ValidationException, PersistenceException;
}

// Stand-in for the Blackboard Learn API (host): loads scores.
package blackboard.persist.gradebook;

import blackboard.data.gradebook.Score;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

public interface ScoreDbLoader {

	Score loadByCourseMembershipIdAndLineitemId(Id courseMembershipId, Id lineitemId) throws KeyNotFoundException, PersistenceException;
}

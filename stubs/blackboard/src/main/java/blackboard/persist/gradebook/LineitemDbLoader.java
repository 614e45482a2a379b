// Stand-in for the Blackboard Learn API (host): loads grade centre columns.
package blackboard.persist.gradebook;

import blackboard.data.gradebook.Lineitem;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import java.util.List;

public interface LineitemDbLoader {

	List<Lineitem> loadByCourseId(Id courseId) throws KeyNotFoundException, PersistenceException;
}

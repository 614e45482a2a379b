// Stand-in for the Blackboard Learn API (host): loads course groups.
package blackboard.persist.course;

import blackboard.base.BbList;
import blackboard.data.course.Group;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

public interface GroupDbLoader {

	BbList<Group> loadByCourseId(Id courseId) throws KeyNotFoundException, PersistenceException;

	Group loadById(Id id) throws KeyNotFoundException, PersistenceException;
}

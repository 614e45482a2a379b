// Stand-in for the Blackboard Learn API (host): loads a course's menu entries.
package blackboard.persist.navigation;

import blackboard.data.navigation.CourseToc;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import java.util.List;

public interface CourseTocDbLoader {

	List<CourseToc> loadByCourseId(Id courseId) throws KeyNotFoundException, PersistenceException;
}

// Stand-in for the Blackboard Learn API (host): loads courses.
package blackboard.persist.course;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import com.dorratro.bbstub.Persistence;

public interface CourseDbLoader {

	Course loadById(Id id) throws KeyNotFoundException, PersistenceException;

	final class Default {
		private Default() {
		}

		public static CourseDbLoader getInstance() throws PersistenceException {
			return Persistence.COURSE_LOADER;
		}
	}
}

// Stand-in for the Blackboard Learn API (host): loads course memberships.
package blackboard.persist.course;

import blackboard.data.course.CourseMembership;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import com.dorratro.bbstub.Persistence;

import java.util.List;

public interface CourseMembershipDbLoader {

	CourseMembership loadById(Id id) throws KeyNotFoundException, PersistenceException;

	CourseMembership loadByCourseAndUserId(Id courseId, Id userId) throws KeyNotFoundException, PersistenceException;

	List<CourseMembership> loadByCourseIdAndRole(Id courseId, CourseMembership.Role role) throws KeyNotFoundException, PersistenceException;

	List<CourseMembership> loadByCourseIdAndRoles(Id courseId, List<CourseMembership.Role> roles) throws KeyNotFoundException, PersistenceException;

	final class Default {
		private Default() {
		}

		public static CourseMembershipDbLoader getInstance() throws PersistenceException {
			return Persistence.MEMBERSHIP_LOADER;
		}
	}
}

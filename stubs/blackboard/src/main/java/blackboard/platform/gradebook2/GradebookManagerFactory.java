// Stand-in for the Blackboard Learn API (host): gives the grade centre; getInstance() checks that the user in context may change the course's grade centre.
package blackboard.platform.gradebook2;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbstub.Access;
import com.dorratro.bbstub.Column;
import com.dorratro.bbstub.Host;
import com.dorratro.bbstub.Persistence;

import java.util.List;

public class GradebookManagerFactory {

	private static final GradebookManager SECURED = new Manager(true);
	private static final GradebookManager UNSECURED = new Manager(false);

	private GradebookManagerFactory() {
	}

	public static GradebookManager getInstance() {
		return SECURED;
	}

	public static GradebookManager getInstanceWithoutSecurityCheck() {
		return UNSECURED;
	}

	static Column column(Id id) {
		Column column = Persistence.column(id);
		if (column == null) {
			throw missing("Gradebook item " + id);
		}
		return column;
	}

	private static PersistenceRuntimeException missing(String what) {
		return Access.error(PersistenceRuntimeException.class, what + " not found", null);
	}

	private static final class Manager implements GradebookManager {

		private final boolean secured;

		Manager(boolean secured) {
			this.secured = secured;
		}

		private Column guard(Id itemId) throws BbSecurityException {
			Column column = column(itemId);
			guardCourse(column.courseId);
			return column;
		}

		private void guardCourse(Id courseId) throws BbSecurityException {
			User user = Host.contextUser();
			CourseMembership membership = user == null ? null : Host.membership(courseId, user.getId());
			if (secured && !SecurityUtil.userHasEntitlement(user, membership, new Entitlement("course.gradebook-item.MODIFY"))) {
				throw Access.error(BbSecurityException.class, "The user in context may not change the grade centre of course " + courseId, null);
			}
		}

		public GradableItem getGradebookItem(Id id) throws BbSecurityException {
			return new GradableItem(guard(id));
		}

		public void persistGradebookItem(GradableItem item) throws BbSecurityException {
			Column column = guard(item.getId());
			Id schemaId = item.getGradingSchemaId() != null ? item.getGradingSchemaId() : item.getGradingSchema() == null ? null : item.getGradingSchema().getId();
			if (schemaId != null && Persistence.schema(schemaId) == null) {
				throw missing("Grading schema " + schemaId);
			}
			column.gradingSchemaId = schemaId;
			column.dueDate = item.dueDate();
		}

		public void deleteGradebookItem(Id id) throws BbSecurityException {
			Persistence.deleteColumn(guard(id).id);
		}

		public AttemptDetail createAttempt(Id itemId, Id courseMembershipId) throws BbSecurityException {
			Column column = guard(itemId);
			CourseMembership membership = Persistence.membership(courseMembershipId);
			Course course = membership == null ? null : Persistence.courseOf(membership);
			if (course == null || !course.getId().equals(column.courseId)) {
				throw missing("Course membership " + courseMembershipId + " in the course of gradebook item " + itemId);
			}
			AttemptDetail attempt = new AttemptDetail(Persistence.newAttemptId(), column.id, courseMembershipId);
			Persistence.putAttempt(attempt);
			return attempt;
		}

		public List<AttemptDetail> getAttempts(Id itemId, Id courseMembershipId) throws BbSecurityException {
			return Persistence.attempts(guard(itemId).id, courseMembershipId);
		}

		public void updateAttemptGrade(AttemptDetail attempt, Id courseMembershipId, Id itemId) throws BbSecurityException {
			guard(itemId);
			Persistence.putAttempt(attempt);
		}

		public GradingSchema getGradingSchema(Id id) throws BbSecurityException {
			GradingSchema schema = Persistence.schema(id);
			if (schema == null) {
				throw missing("Grading schema " + id);
			}
			return schema;
		}

		public List<GradingSchema> getGradingSchemaForCourse(Id courseId) throws BbSecurityException {
			guardCourse(courseId);
			return Persistence.schemas(courseId);
		}
	}
}

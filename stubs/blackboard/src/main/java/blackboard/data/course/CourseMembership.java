// Stand-in for the Blackboard Learn API (host): a user's enrolment in a course.
package blackboard.data.course;

import blackboard.persist.DataType;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;

public class CourseMembership {

	public static final DataType DATA_TYPE = Access.make(DataType.class, "name", "CourseMembership");

	public static class Role {
		public static final Role STUDENT = new Role("STUDENT");
		public static final Role INSTRUCTOR = new Role("INSTRUCTOR");
		public static final Role COURSE_BUILDER = new Role("COURSE_BUILDER");
		public static final Role TEACHING_ASSISTANT = new Role("TEACHING_ASSISTANT");
		public static final Role GRADER = new Role("GRADER");
		public static final Role GUEST = new Role("GUEST");

		private final String name;

		private Role(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private Id id;
	private Id courseId;
	private Id userId;
	private Role role;
	private boolean isAvailable = true;

	/**
	 * Private here, so no membership can be built, unlike the host's class, which has a public
	 * no-argument constructor.
	 */
	private CourseMembership() {
	}

	public Id getId() {
		return id;
	}

	public Id getUserId() {
		return userId;
	}

	public boolean getIsAvailable() {
		return isAvailable;
	}

	public CourseMembership.Role getRole() {
		return role;
	}
}

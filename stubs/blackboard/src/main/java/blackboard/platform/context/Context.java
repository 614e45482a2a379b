// Stand-in for the Blackboard Learn API (host): the signed-in user and the course of the current request.
package blackboard.platform.context;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.intl.LocaleManagerFactory;

public class Context {

	private final User user;
	private final Course course;

	Context(User user, Course course) {
		this.user = user;
		this.course = course;
	}

	public Course getCourse() {
		return course;
	}

	public User getUser() {
		return user;
	}

	public String getLocale() {
		if (user != null && user.getLocale() != null) {
			return user.getLocale();
		}
		if (course != null && course.getLocale() != null) {
			return course.getLocale();
		}
		return LocaleManagerFactory.getInstance().getDefaultLocale().getLocale();
	}
}

// Stand-in for the Blackboard Learn API (host): a group of users in a course.
package blackboard.data.course;

import blackboard.persist.Id;

import java.util.ArrayList;
import java.util.List;

public class Group {

	private Id id;
	private Id courseId;
	private String title;
	private List<Id> members = new ArrayList<>();

	private Group() {
	}

	public Id getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}

// Stand-in for the Blackboard Learn API (host): an entry of a course's menu.
package blackboard.data.navigation;

import blackboard.persist.Id;

public class CourseToc {

	public enum Target {
		CONTENT
	}

	private Id id;
	private Id courseId;
	private String label;
	private Target targetType = Target.CONTENT;
	private Id contentId = Id.UNSET_ID;

	private CourseToc() {
	}

	public CourseToc.Target getTargetType() {
		return targetType;
	}

	public Id getContentId() {
		return contentId;
	}
}

// Stand-in for the Blackboard Learn API (host): a course.
package blackboard.data.course;

import blackboard.persist.DataType;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;

public class Course {

	public static final DataType DATA_TYPE = Access.make(DataType.class, "name", "Course");

	private Id id;
	private String batchUid;
	private String title;
	private String locale;

	/**
	 * Private here; the host's Course offers a public constructor.
	 */
	private Course() {
	}

	public Id getId() {
		return id;
	}

	public String getBatchUid() {
		return batchUid;
	}

	public String getTitle() {
		return title;
	}

	public String getLocale() {
		return locale;
	}
}

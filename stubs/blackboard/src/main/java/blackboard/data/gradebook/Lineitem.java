// Stand-in for the Blackboard Learn API (host): a grade centre column, seen through its outcome definition.
package blackboard.data.gradebook;

import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.persist.DataType;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;
import com.dorratro.bbstub.Column;

import java.util.Calendar;

public class Lineitem {

	public static final DataType LINEITEM_DATA_TYPE = Access.make(DataType.class, "name", "Lineitem");

	public enum AssessmentLocation {
		EXTERNAL
	}

	private final Column column;

	/**
	 * Unlike the host's Lineitem, which also has a public no-argument constructor, every line item
	 * here must wrap an outcome definition's column.
	 */
	public Lineitem(OutcomeDefinition definition) {
		this.column = Access.get(definition, "column");
	}

	public Id getId() {
		return column.id;
	}

	public String getName() {
		return column.name;
	}

	public void setName(String name) {
		column.name = name;
	}

	public String getType() {
		return column.type;
	}

	public void setType(String type) {
		column.type = type;
	}

	public String getAttemptHandlerUrl() {
		return column.attemptHandlerUrl;
	}

	public void setAttemptHandlerUrl(String url) {
		column.attemptHandlerUrl = url;
	}

	public void setCourseId(Id courseId) {
		column.courseId = courseId;
	}

	public void setPointsPossible(float points) {
		column.pointsPossible = points;
	}

	public void setDateChanged() {
		column.dateChanged = Calendar.getInstance();
	}

	public void setAssessmentId(String assessmentId, Lineitem.AssessmentLocation location) {
		column.assessmentId = assessmentId;
		column.assessmentLocation = location;
	}

	public void setIsAvailable(boolean available) {
		column.available = available;
	}
}

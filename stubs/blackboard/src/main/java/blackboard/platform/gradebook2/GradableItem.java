// Stand-in for the Blackboard Learn API (host): a grade centre column as the grade centre sees it; persistGradebookItem stores its schema and due date.
package blackboard.platform.gradebook2;

import blackboard.persist.Id;

import com.dorratro.bbstub.Column;
import com.dorratro.bbstub.Persistence;

import java.util.Calendar;

public class GradableItem {

	private final Id id;
	private final float pointsPossible;
	private Id gradingSchemaId;
	private GradingSchema gradingSchema;
	private Calendar dueDate;

	GradableItem(Column column) {
		this.id = column.id;
		this.pointsPossible = column.pointsPossible;
		this.gradingSchemaId = column.gradingSchemaId;
		this.dueDate = column.dueDate;
	}

	public Id getId() {
		return id;
	}

	public GradingSchema getGradingSchema() {
		return gradingSchema != null ? gradingSchema : Persistence.schema(gradingSchemaId);
	}

	public void setGradingSchema(GradingSchema gradingSchema) {
		this.gradingSchema = gradingSchema;
	}

	public Id getGradingSchemaId() {
		return gradingSchemaId;
	}

	public void setGradingSchemaId(Id gradingSchemaId) {
		this.gradingSchemaId = gradingSchemaId;
	}

	public String getPointsPossibleForDisplay() {
		return Persistence.number(pointsPossible);
	}

	public String getSchemaValue(double score, double pointsPossible) {
		return getGradingSchema().display(score, pointsPossible);
	}

	public void setDueDate(Calendar dueDate) {
		this.dueDate = dueDate;
	}

	Calendar dueDate() {
		return dueDate;
	}
}

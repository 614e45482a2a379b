// Stand-in for the Blackboard Learn API (host): the stored state of one grade centre column (Lineitem, OutcomeDefinition, GradableItem).
package com.dorratro.bbstub;

import blackboard.data.gradebook.Lineitem;
import blackboard.persist.Id;

import java.util.Calendar;

public final class Column {
	public Id id = Id.UNSET_ID;
	public Id courseId;
	public String name;
	public String type = "";
	public float pointsPossible;
	public String attemptHandlerUrl;
	public String assessmentId;
	public Lineitem.AssessmentLocation assessmentLocation;
	public boolean available;
	public boolean scorable;
	public Calendar dateChanged;
	public Id gradingSchemaId;
	public Calendar dueDate;
}

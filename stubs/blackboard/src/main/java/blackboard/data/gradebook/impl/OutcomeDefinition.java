// Stand-in for the Blackboard Learn API (host): a grade centre column's definition.
package blackboard.data.gradebook.impl;

import blackboard.persist.DataType;

import com.dorratro.bbstub.Access;
import com.dorratro.bbstub.Column;

public class OutcomeDefinition {

	public static final DataType DATA_TYPE = Access.make(DataType.class, "name", "OutcomeDefinition");

	private Column column = new Column();

	public OutcomeDefinition() {
	}

	public void setScorable(boolean scorable) {
		column.scorable = scorable;
	}
}

// Stand-in for the Blackboard Learn API (host): a user's grade in a grade centre column.
package blackboard.data.gradebook;

import blackboard.data.gradebook.impl.Outcome;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;

public class Score {

	/**
	 * The lineitem id has no getter here, unlike Blackboard's Score, which has getLineitemId.
	 */
	private Id lineitemId;
	private Id courseMembershipId;
	private String grade = "";

	public Score() {
	}

	public Outcome getOutcome() {
		return Access.make(Outcome.class, "lineitemId", lineitemId, "courseMembershipId", courseMembershipId);
	}

	public Id getCourseMembershipId() {
		return courseMembershipId;
	}

	public void setCourseMembershipId(Id courseMembershipId) {
		this.courseMembershipId = courseMembershipId;
	}

	public void setLineitemId(Id lineitemId) {
		this.lineitemId = lineitemId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}

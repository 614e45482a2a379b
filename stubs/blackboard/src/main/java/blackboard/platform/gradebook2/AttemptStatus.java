// Stand-in for the Blackboard Learn API (host): a grade centre attempt's status (NEEDS_GRADING is what AttemptDAO.setAttemptToNeedsGrading sets).
package blackboard.platform.gradebook2;

public enum AttemptStatus {
	COMPLETED, NEEDS_MORE_GRADING, NEEDS_GRADING
}

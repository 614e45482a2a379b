// Stand-in for the Blackboard Learn API (host): an attempt's status.
package blackboard.data.gradebook.impl;

public interface IAttempt {

	enum Status {
		DEFAULT, COMPLETED, NEEDS_GRADING
	}
}

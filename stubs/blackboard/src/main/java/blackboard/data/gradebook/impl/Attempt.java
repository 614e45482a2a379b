// Stand-in for the Blackboard Learn API (host): an attempt of a score's outcome, kept as the grade centre's attempt.
package blackboard.data.gradebook.impl;

import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.AttemptStatus;

public class Attempt implements IAttempt {

	private final AttemptDetail detail;

	Attempt(AttemptDetail detail) {
		this.detail = detail;
	}

	public void setStatus(IAttempt.Status status) {
		detail.setStatus(status == Status.COMPLETED ? AttemptStatus.COMPLETED : status == Status.NEEDS_GRADING ? AttemptStatus.NEEDS_GRADING : null);
	}
}

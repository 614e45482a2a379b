// Stand-in for the Blackboard Learn API (host): the attempts of one user in one grade centre column.
package blackboard.data.gradebook.impl;

import blackboard.persist.Id;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.GradebookManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import java.util.List;

public class Outcome {

	private Id lineitemId;
	private Id courseMembershipId;

	private Outcome() {
	}

	private List<AttemptDetail> attempts() {
		try {
			return GradebookManagerFactory.getInstanceWithoutSecurityCheck().getAttempts(lineitemId, courseMembershipId);
		} catch (BbSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getAttemptCount() {
		return attempts().size();
	}

	public Attempt getAttempt(int index) {
		return new Attempt(attempts().get(index));
	}

	public Attempt createAttempt() {
		try {
			return new Attempt(GradebookManagerFactory.getInstanceWithoutSecurityCheck().createAttempt(lineitemId, courseMembershipId));
		} catch (BbSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

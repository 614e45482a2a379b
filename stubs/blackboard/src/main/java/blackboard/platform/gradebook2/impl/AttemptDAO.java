// Stand-in for the Blackboard Learn API (host): direct changes to stored grade centre attempts.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.AttemptStatus;

import com.dorratro.bbstub.Access;
import com.dorratro.bbstub.Persistence;

public class AttemptDAO {

	private static final AttemptDAO INSTANCE = new AttemptDAO();

	private AttemptDAO() {
	}

	public static AttemptDAO get() {
		return INSTANCE;
	}

	private static AttemptDetail load(Id id) {
		AttemptDetail attempt = Persistence.attempt(id);
		if (attempt == null) {
			throw Access.error(PersistenceRuntimeException.class, "Attempt " + id + " not found", null);
		}
		return attempt;
	}

	public void persist(AttemptDetail attempt) {
		Persistence.putAttempt(attempt);
	}

	public void deleteById(Id id) {
		Persistence.removeAttempt(load(id));
	}

	public void setAttemptGrade(Id id, double grade) {
		AttemptDetail attempt = load(id);
		attempt.setScore(grade);
		attempt.setGrade(Persistence.number(grade));
		Persistence.putAttempt(attempt);
	}

	public void updateGrade(Id id) {
		Persistence.putAttempt(load(id));
	}

	public void setAttemptToNeedsGrading(Id id) {
		AttemptDetail attempt = load(id);
		attempt.setStatus(AttemptStatus.NEEDS_GRADING);
		Persistence.putAttempt(attempt);
	}
}

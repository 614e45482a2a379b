// Stand-in for the Blackboard Learn API (host): the grade centre: columns, attempts and grading schemas.
package blackboard.platform.gradebook2;

import blackboard.persist.Id;
import blackboard.platform.security.authentication.BbSecurityException;

import java.util.List;

public interface GradebookManager {

	GradableItem getGradebookItem(Id id) throws BbSecurityException;

	void persistGradebookItem(GradableItem item) throws BbSecurityException;

	void deleteGradebookItem(Id id) throws BbSecurityException;

	AttemptDetail createAttempt(Id itemId, Id courseMembershipId) throws BbSecurityException;

	List<AttemptDetail> getAttempts(Id itemId, Id courseMembershipId) throws BbSecurityException;

	void updateAttemptGrade(AttemptDetail attempt, Id courseMembershipId, Id itemId) throws BbSecurityException;

	GradingSchema getGradingSchema(Id id) throws BbSecurityException;

	List<GradingSchema> getGradingSchemaForCourse(Id courseId) throws BbSecurityException;
}

// Stand-in for the Blackboard Learn API (host): a user's attempt in a grade centre column, with its grade and comments.
package blackboard.platform.gradebook2;

import blackboard.base.FormattedText;
import blackboard.persist.Id;

public class AttemptDetail {

	private final Id id;
	private final Id itemId;
	private final Id membershipId;
	private String grade;
	private double score;
	private AttemptStatus status;
	private FormattedText feedBackToUser = new FormattedText("", FormattedText.Type.HTML);
	private FormattedText instructorNotes = new FormattedText("", FormattedText.Type.HTML);
	private String studentComments;

	AttemptDetail(Id id, Id itemId, Id membershipId) {
		this.id = id;
		this.itemId = itemId;
		this.membershipId = membershipId;
	}

	public Id getId() {
		return id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setStatus(AttemptStatus status) {
		this.status = status;
	}

	public GradableItem getGradebookItem() {
		return new GradableItem(GradebookManagerFactory.column(itemId));
	}

	public FormattedText getFeedBackToUser() {
		return feedBackToUser;
	}

	public void setFeedBackToUser(FormattedText feedBackToUser) {
		this.feedBackToUser = feedBackToUser;
	}

	public FormattedText getInstructorNotes() {
		return instructorNotes;
	}

	public void setInstructorNotes(FormattedText instructorNotes) {
		this.instructorNotes = instructorNotes;
	}

	public String getStudentComments() {
		return studentComments;
	}

	public void setStudentComments(String studentComments) {
		this.studentComments = studentComments;
	}
}

// Stand-in for the Blackboard Learn API (host): a content item or folder of a course.
package blackboard.data.content;

import blackboard.base.FormattedText;
import blackboard.persist.DataType;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;

public class Content {

	public static final DataType DATA_TYPE = Access.make(DataType.class, "name", "Content");

	private Id id = Id.UNSET_ID;
	/**
	 * Parent id, course id and title are stored with no getter here, unlike Blackboard's Content,
	 * which has getParentId, getCourseId and getTitle.
	 */
	private Id parentId;
	private Id courseId;
	private String contentHandler;
	private String title;
	private FormattedText body;

	public Content() {
	}

	public Id getId() {
		return id;
	}

	public void setParentId(Id parentId) {
		this.parentId = parentId;
	}

	public void setCourseId(Id courseId) {
		this.courseId = courseId;
	}

	public String getContentHandler() {
		return contentHandler;
	}

	public void setContentHandler(String contentHandler) {
		this.contentHandler = contentHandler;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FormattedText getBody() {
		return body;
	}

	public void setBody(FormattedText body) {
		this.body = body;
	}
}

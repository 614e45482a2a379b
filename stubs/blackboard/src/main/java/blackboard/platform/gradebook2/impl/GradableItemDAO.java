// Stand-in for the Blackboard Learn API (host): finds grade centre columns by what they are linked to.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.gradebook2.GradebookManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbstub.Column;
import com.dorratro.bbstub.Persistence;

import java.util.List;

public class GradableItemDAO {

	private static final GradableItemDAO INSTANCE = new GradableItemDAO();

	private GradableItemDAO() {
	}

	public static GradableItemDAO get() {
		return INSTANCE;
	}

	public GradableItem getGradableItemByCourseIdAndLinkRefId(Id courseId, String linkRefId) {
		List<Column> columns = Persistence.columns(courseId, linkRefId);
		try {
			return columns.isEmpty() ? null : GradebookManagerFactory.getInstanceWithoutSecurityCheck().getGradebookItem(columns.get(0).id);
		} catch (BbSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

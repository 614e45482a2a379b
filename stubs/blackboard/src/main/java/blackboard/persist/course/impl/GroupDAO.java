// Stand-in for the Blackboard Learn API (host): group membership lookups.
package blackboard.persist.course.impl;

import blackboard.data.course.Group;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;
import com.dorratro.bbstub.Persistence;

import java.util.List;

public class GroupDAO {

	private static final GroupDAO INSTANCE = new GroupDAO();

	private GroupDAO() {
	}

	public static GroupDAO get() {
		return INSTANCE;
	}

	public boolean belongsToGroup(Id groupId, Id userId) {
		Group group = Persistence.group(groupId);
		return group != null && ((List<?>) Access.get(group, "members")).contains(userId);
	}
}

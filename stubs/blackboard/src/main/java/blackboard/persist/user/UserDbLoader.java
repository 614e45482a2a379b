// Stand-in for the Blackboard Learn API (host): loads users.
package blackboard.persist.user;

import blackboard.base.BbList;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import com.dorratro.bbstub.Persistence;

public interface UserDbLoader {

	User loadById(Id id) throws KeyNotFoundException, PersistenceException;

	User loadByBatchUid(String batchUid) throws KeyNotFoundException, PersistenceException;

	BbList<User> loadByGroupId(Id groupId) throws KeyNotFoundException, PersistenceException;

	final class Default {
		private Default() {
		}

		public static UserDbLoader getInstance() throws PersistenceException {
			return Persistence.USER_LOADER;
		}
	}
}

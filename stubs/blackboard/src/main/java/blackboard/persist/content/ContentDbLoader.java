// Stand-in for the Blackboard Learn API (host): loads content items.
package blackboard.persist.content;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import com.dorratro.bbstub.Persistence;

import java.util.List;

public interface ContentDbLoader {

	Content loadById(Id id) throws KeyNotFoundException, PersistenceException;

	/** The item and everything under it, parents before children. */
	List<Content> loadListById(Id id) throws KeyNotFoundException, PersistenceException;

	final class Default {
		private Default() {
		}

		public static ContentDbLoader getInstance() throws PersistenceException {
			return Persistence.CONTENT_LOADER;
		}
	}
}

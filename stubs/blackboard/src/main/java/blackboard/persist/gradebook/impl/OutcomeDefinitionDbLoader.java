// Stand-in for the Blackboard Learn API (host): loads grade centre column definitions.
package blackboard.persist.gradebook.impl;

import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

public interface OutcomeDefinitionDbLoader {

	OutcomeDefinition loadById(Id id) throws KeyNotFoundException, PersistenceException;
}

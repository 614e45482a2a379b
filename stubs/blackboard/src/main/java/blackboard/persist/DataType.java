// Stand-in for the Blackboard Learn API (host): the type an Id belongs to.
package blackboard.persist;

public class DataType {

	private String name;

	private DataType() {
	}

	@Override
	public String toString() {
		return name;
	}
}

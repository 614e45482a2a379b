// Stand-in for the Blackboard Learn API (host): a list of loaded records.
package blackboard.base;

import java.util.ArrayList;

public class BbList<E> extends ArrayList<E> {

	public interface Iterator<E> extends java.util.Iterator<E> {
	}

	public BbList.Iterator<E> getFilteringIterator() {
		java.util.Iterator<E> all = iterator();
		return new BbList.Iterator<E>() {
			public boolean hasNext() {
				return all.hasNext();
			}

			public E next() {
				return all.next();
			}
		};
	}
}

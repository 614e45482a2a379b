// Stand-in for the Blackboard Learn API (host): a record key, written "_<n>_1" outside.
package blackboard.persist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Id {

	private static final Pattern EXTERNAL = Pattern.compile("_(\\d+)_(\\d+)");

	public static final Id UNSET_ID = new Id(null, -1, 1);

	private final DataType dataType;
	private final long key;
	private final long db;

	private Id(DataType dataType, long key, long db) {
		this.dataType = dataType;
		this.key = key;
		this.db = db;
	}

	public static Id generateId(DataType dataType, String externalId) throws PersistenceException {
		Matcher m = externalId == null ? null : EXTERNAL.matcher(externalId.trim());
		if (m == null || !m.matches()) {
			throw new PersistenceException("Invalid id: " + externalId + (dataType == null ? "" : " (" + dataType + ")"));
		}
		return new Id(dataType, Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
	}

	public String toExternalString() {
		return "_" + key + "_" + db;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Id && ((Id) o).key == key && ((Id) o).db == db;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(key) * 31 + Long.hashCode(db);
	}

	@Override
	public String toString() {
		return toExternalString();
	}
}

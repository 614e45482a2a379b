// Stand-in for the Blackboard Learn API (host): a user.
package blackboard.data.user;

import blackboard.persist.DataType;
import blackboard.persist.Id;

import com.dorratro.bbstub.Access;

public class User {

	public static final DataType DATA_TYPE = Access.make(DataType.class, "name", "User");

	public enum SystemRole {
		SYSTEM_ADMIN, SYSTEM_SUPPORT
	}

	private Id id;
	private String userName;
	private String batchUid;
	private String givenName;
	private String familyName;
	private String emailAddress;
	private String locale;
	private SystemRole systemRole;

	/**
	 * Private here; the host's User has a public no-argument constructor.
	 */
	private User() {
	}

	public Id getId() {
		return id;
	}

	public String getBatchUid() {
		return batchUid;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getUserName() {
		return userName;
	}

	public String getLocale() {
		return locale;
	}

	public User.SystemRole getSystemRole() {
		return systemRole;
	}
}

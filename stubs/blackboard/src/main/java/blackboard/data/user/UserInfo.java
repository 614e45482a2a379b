// Stand-in for the Blackboard Learn API (host): a user's personal details.
package blackboard.data.user;

public class UserInfo {

	private UserInfo() {
	}

	public static String getFamilyName(User user) {
		return user.getFamilyName();
	}

	public static String getGivenName(User user) {
		return user.getGivenName();
	}
}

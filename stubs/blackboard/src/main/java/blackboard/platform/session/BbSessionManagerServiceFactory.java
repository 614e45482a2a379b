// Stand-in for the Blackboard Learn API (host): gives the session service; a session is authenticated once a user has signed in (see the stand-in's request filter).
package blackboard.platform.session;

import com.dorratro.bbstub.StandInFilter;

public class BbSessionManagerServiceFactory {

	private static final BbSessionManagerService SERVICE = request -> new BbSession(StandInFilter.signedIn(request) != null);

	private BbSessionManagerServiceFactory() {
	}

	public static BbSessionManagerService getInstance() {
		return SERVICE;
	}
}

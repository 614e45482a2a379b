// Stand-in for the Blackboard Learn API (host): finds the session of a request.
package blackboard.platform.session;

import javax.servlet.http.HttpServletRequest;

public interface BbSessionManagerService {

	BbSession getSession(HttpServletRequest request);
}

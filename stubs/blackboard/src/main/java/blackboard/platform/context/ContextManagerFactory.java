// Stand-in for the Blackboard Learn API (host): gives the current request's context (set by the stand-in's request filter).
package blackboard.platform.context;

import com.dorratro.bbstub.Host;

public class ContextManagerFactory {

	private static final ContextManagerFactory INSTANCE = new ContextManagerFactory();

	private ContextManagerFactory() {
	}

	public static ContextManagerFactory getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return new Context(Host.contextUser(), Host.contextCourse());
	}
}

// Stand-in for the Blackboard Learn API (host): an installed building block.
package blackboard.platform.plugin;

public class PlugIn {

	final String vendor;
	final String handle;
	private final Version version;

	PlugIn(String vendor, String handle, Version version) {
		this.vendor = vendor;
		this.handle = handle;
		this.version = version;
	}

	public Version getVersion() {
		return version;
	}
}

// Stand-in for the Blackboard Learn API (host): a version number.
package blackboard.platform.plugin;

public class Version {

	private final int major;
	private final int minor;
	private final int patch;
	private final String buildInfo;

	Version(int major, int minor, int patch, String buildInfo) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.buildInfo = buildInfo;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getPatch() {
		return patch;
	}

	public String getBuildInfo() {
		return buildInfo;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + patch;
	}
}

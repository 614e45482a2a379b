// Stand-in for the Blackboard Learn API (host): the installed building blocks and the platform's version.
package blackboard.platform.plugin;

import java.io.File;

public interface PlugInManager {

	PlugIn getPlugIn(String vendor, String handle);

	File getPlugInDir(PlugIn plugIn);

	Version getPlatformVersion();
}

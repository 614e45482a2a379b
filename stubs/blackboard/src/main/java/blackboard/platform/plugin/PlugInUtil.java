// Stand-in for the Blackboard Learn API (host): plug-in addresses and folders. A building block's web root is /webapps/<vendor>-<handle>-bb_bb60.
package blackboard.platform.plugin;

import com.dorratro.bbstub.Host;

import java.io.File;

public class PlugInUtil {

	private PlugInUtil() {
	}

	public static String getUri(String vendor, String handle, String path) {
		return "/webapps/" + vendor + "-" + handle + "-bb_bb60/" + (path.startsWith("/") ? path.substring(1) : path);
	}

	public static File getConfigDirectory(String vendor, String handle) {
		return Host.dir(new File(home(vendor, handle), "config"));
	}

	static File home(String vendor, String handle) {
		return new File(new File(Host.contentDir(), "plugins"), vendor + "-" + handle);
	}
}

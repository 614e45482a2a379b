// Stand-in for the Blackboard Learn API (host): gives the plug-in manager. The one installed building block is ip/turnitintool 2.5.0 on platform 3900.0.0; its folder is
// bb.plugin.dir (or BB_PLUGIN_DIR), by default <bb.content.dir>/plugins/ip-turnitintool.
package blackboard.platform.plugin;

import com.dorratro.bbstub.Host;

import java.io.File;

public class PlugInManagerFactory {

	static final PlugIn PLUG_IN = new PlugIn("ip", "turnitintool", new Version(2, 5, 0, "0"));
	private static final Version PLATFORM = new Version(3900, 0, 0, "0");

	private static final PlugInManager MANAGER = new PlugInManager() {
		public PlugIn getPlugIn(String vendor, String handle) {
			return PLUG_IN.vendor.equals(vendor) && PLUG_IN.handle.equals(handle) ? PLUG_IN : null;
		}

		public File getPlugInDir(PlugIn plugIn) {
			return new File(Host.setting("bb.plugin.dir", "BB_PLUGIN_DIR", PlugInUtil.home(plugIn.vendor, plugIn.handle).getPath()));
		}

		public Version getPlatformVersion() {
			return PLATFORM;
		}
	};

	public PlugInManagerFactory() {
	}

	public static PlugInManager getInstance() {
		return MANAGER;
	}
}

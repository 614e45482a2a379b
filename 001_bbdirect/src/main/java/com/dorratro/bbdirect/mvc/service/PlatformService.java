/*
 * Formats the plugin and Blackboard platform versions and reports the default database type; the
 * static methods read a plug-in manager that a constructor stores in a shared static field, so an
 * instance must be built first.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.db.BbDatabase;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.plugin.Version;

import org.springframework.stereotype.Service;

/**
 * Platform Information
 */
@Service
public class PlatformService {
	
	/**
	 * Shared by every instance; the most recently constructed instance's manager is the one used.
	 */
	private static PlugInManager pluginManager;
	
	public PlatformService(PlugInManager pluginManager) {
		PlatformService.pluginManager = pluginManager;
	}
	
	public PlatformService() {
		// Falls back to the platform factory's manager.
		this(PlugInManagerFactory.getInstance());
	}
	   
	
	/**
	 * returns the plugin version
	 */
	public static String pluginVersion() {
		Version pluginVersion = pluginManager.getPlugIn("ip","turnitintool").getVersion();
		// Major 2, minor 5, patch 1 yields "2.5.1".
		return String.format("%s.%s.%s",
				pluginVersion.getMajor(),
				pluginVersion.getMinor(),
				pluginVersion.getPatch());
	}
	
	/**
	 * returns the blackboard platform version
	 */
	public static String blackboardVersion() {
		Version blackboardVersion = pluginManager.getPlatformVersion();
		// Same pattern, with the build info appended after a hyphen.
		return String.format("%s.%s.%s-%s",
				blackboardVersion.getMajor(),
				blackboardVersion.getMinor(),
				blackboardVersion.getPatch(),
				blackboardVersion.getBuildInfo());
	}
	
	 /**
	  * Returns the database type as a string
	  */
	 public static String blackboardDatabaseType() {
		 return BbDatabase.getDefaultInstance().getDatabaseType();
	 }

}

package com.dorratro.bbdirect.constants;

/**
 * Its constant names differ from Alert.Type (WARNING vs WARN, DANGER vs ERROR), so converting
 * between the two enums by name() fails.
 */
public class BootstrapAlert {

	// Any alert can be categorized as at least one of the following.
	public enum Type {
		INFO,
		WARNING,
		DANGER,
		SUCCESS
	}
	
	Type type;
	
	public BootstrapAlert(Type type) {
		this.type = type;
	}
}

package com.dorratro.bbdirect.constants;

/**
 * Generic alert severity. The type is set only through the constructor.
 */
public class Alert {
	
	// Any alert can be categorized as at least one of the following.
	public enum Type {
		INFO,
		WARN,
		ERROR,
		SUCCESS
	}
	
	Type type;
	
	public Alert(Type type) {
		this.type = type;
	}
}

/*
 * Supplies a date pattern string for building the localized date editor.
 */
package com.dorratro.bbdirect.mvc.model.validation;

public interface DateFormatHelperI {
	String getLocalizedDateFormat();
}

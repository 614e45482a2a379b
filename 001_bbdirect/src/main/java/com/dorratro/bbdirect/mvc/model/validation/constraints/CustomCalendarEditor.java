/*
 * Converts form text to and from Calendar values for Spring data binding, using the DateFormat
 * given at construction.
 */
package com.dorratro.bbdirect.mvc.model.validation.constraints;

import java.beans.PropertyEditorSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

import org.springframework.util.StringUtils;

/**
 * Edits a java.util.Calendar as text in the given DateFormat. With allowEmpty, empty text becomes
 * null instead of failing.
 */
public class CustomCalendarEditor extends PropertyEditorSupport {

	private final DateFormat dateFormat;
	private final boolean allowEmpty;

	public CustomCalendarEditor(DateFormat dateFormat, boolean allowEmpty) {
		this.dateFormat = dateFormat;
		this.allowEmpty = allowEmpty;
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// hasText is false for null, empty and whitespace-only text, so "  " also becomes null.
		if (this.allowEmpty && !StringUtils.hasText(text)) {
			setValue(null);
			return;
		}
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.dateFormat.parse(text));
			setValue(calendar);
		} catch (ParseException ex) {
			// A parse failure surfaces as IllegalArgumentException, the type that PropertyEditor
			// callers expect for bad text.
			throw new IllegalArgumentException("Could not parse date: " + ex.getMessage(), ex);
		}
	}

	@Override
	public String getAsText() {
		Calendar value = (Calendar) getValue();
		// A null value renders as an empty string, so a form field shows blank.
		return (value != null ? this.dateFormat.format(value.getTime()) : "");
	}
}

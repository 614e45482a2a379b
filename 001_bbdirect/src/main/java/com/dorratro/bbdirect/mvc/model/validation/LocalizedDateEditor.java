/*
 * Date property editor whose pattern comes from a DateFormatHelperI and is read once, at
 * construction; empty text binds as null.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import java.text.SimpleDateFormat;

import org.springframework.beans.propertyeditors.CustomDateEditor;

public class LocalizedDateEditor extends CustomDateEditor {

	public LocalizedDateEditor(DateFormatHelperI dateFormatHelper) {
		super(new SimpleDateFormat(dateFormatHelper.getLocalizedDateFormat()), true);
	}
}

/*
 * Static helpers for views: maps of yes/no choices keyed 0 and 1, with labels either fixed in
 * English or taken from a Language, and access to the system assignment defaults through a new
 * DbSystemAssignmentDefaults.
 */
package com.dorratro.bbdirect.mvc.model;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.dao.DbSystemAssignmentDefaults;
import com.dorratro.bbdirect.lang.Language;

import java.util.TreeMap;

@SuppressWarnings("serial")
public abstract class BaseAbstractModel {

	/** Returns a TreeMap of yes|no options. */
	public static TreeMap<Integer, String> getYesNoOptions() {
		TreeMap<Integer, String> yesNo = new TreeMap<Integer, String>();

		yesNo.put(0, "No");
		yesNo.put(1, "Yes");

		return yesNo;
	}

	/**
	 * A null language falls back to the English labels; because TreeMap sorts its keys, 0 with the
	 * "no" label always comes before 1 with the "yes" label.
	 */
	public static TreeMap<Integer, String> getYesNoOptions(Language language) {
		if (language == null) {
			return getYesNoOptions();
		}

		String no  = language.getNo();
		String yes = language.getYes();

		TreeMap<Integer, String> yesNo = new TreeMap<Integer, String>();

		yesNo.put(0, no);
		yesNo.put(1, yes);

		// Clears only the local parameter; the caller's Language object is not changed.
		language = null;

		return yesNo;
	}

	public static DbSystemAssignmentDefaults getDbSystemAssignmentDefaults() {
		return new DbSystemAssignmentDefaults();
	}

	/**
	 * Creates a new DbSystemAssignmentDefaults on each call and returns whatever its read()
	 * yields.
	 */
	public static TiiAssignment getSystemAssignmentDefaults() {
		DbSystemAssignmentDefaults dbSystemAssignmentDefaults = new DbSystemAssignmentDefaults();
		return dbSystemAssignmentDefaults.read();
	}

}

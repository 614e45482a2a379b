/*
 * Reads part settings from the parameters of a servlet request into part objects. populatePart
 * fills this object from the parameters suffixed 0, while populateParts builds an array of new
 * objects from the parameters suffixed 0 to numParts-1. Both store the request in a field first,
 * because getRequestValue reads from that field and fails until one of them has run.
 */
package com.dorratro.bbdirect.api;

import com.dorratro.bbdirect.util.CommonUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * A TiiPart
 * A class for representing the dates and gradeouts from the
 * Центр плагиата settings page.
 */

public class TiiPart {

	private Integer Id;
	private Integer turnitintoolId;
	private String title;
	private String name;
	private Integer elvedorId;
	private String dateStart;
	private String dateDue;
	private String datePost;
	private Integer maxMarks;
	/**
	 * Only the populate methods set this, and it is kept after they return. populateParts stores
	 * it on the calling object, not on the parts it creates.
	 */
	private HttpServletRequest request;

	public Integer getTurnitintoolId() {
		return turnitintoolId;
	}

	public void setTurnitintoolId(Integer turnitintoolId) {
		this.turnitintoolId = turnitintoolId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getElvedorId() {
		return elvedorId;
	}

	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}

	public Integer getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateDue() {
		return dateDue;
	}

	public void setDateDue(String dateDue) {
		this.dateDue = dateDue;
	}

	public String getDatePost() {
		return datePost;
	}

	public void setDatePost(String datePost) {
		this.datePost = datePost;
	}

	public void populatePart(HttpServletRequest request)
			throws Exception {
		this.request = request;

		// Each date gets ":00" appended as a seconds field, so "hh:mm" becomes "hh:mm:00". An
		// absent parameter leaves that date unchanged.
		if (getRequestValue("startDate0") != null) {
			setDateStart(getRequestValue("startDate0").toString() + ":00");

		}
		if (getRequestValue("dueDate0") != null) {
			setDateDue(getRequestValue("dueDate0").toString() + ":00");
		}
		if (getRequestValue("postDate0") != null) {
			setDatePost(getRequestValue("postDate0").toString() + ":00");
		}

		if (getRequestValue("gradeOutOf") != null) {

			// Fall back to 100 if the grade is not a number
			try {
				// Integer.parseInt rejects values such as "abc", "" or " 50", and any such failure
				// lands in the catch. A missing parameter leaves maxMarks as it was.
				setMaxMarks(Integer.parseInt(getRequestValue("gradeOutOf")
						.toString()));
			} catch (Exception e) {
				setMaxMarks(100);
			}
		}

	}

	/**
	 * numParts sets both the array length and the loop count: 2 reads partName0 and partName1, and
	 * the other fields with suffixes 0 and 1. A null numParts fails on unboxing and a negative one
	 * fails on array creation. Dates are copied as given, without the ":00" that populatePart
	 * adds.
	 */
	public TiiPart[] populateParts(HttpServletRequest request, Integer numParts)
			throws Exception {
		this.request = request;
		CommonUtil commonUtil = new CommonUtil();
		TiiPart[] tiiParts = new TiiPart[numParts];
		for (int i = 0; i < numParts; i++) {
			tiiParts[i] = new TiiPart();

			if (getRequestValue("partName" + i) != null) {
				tiiParts[i].setName(getRequestValue("partName" + i).toString());
			}
			if (getRequestValue("startDate" + i) != null) {
				tiiParts[i].setDateStart(getRequestValue("startDate" + i)
						.toString());
			}
			if (getRequestValue("dueDate" + i) != null) {
				tiiParts[i].setDateDue(getRequestValue("dueDate" + i)
						.toString());
			}
			if (getRequestValue("postDate" + i) != null) {
				tiiParts[i].setDatePost(getRequestValue("postDate" + i)
						.toString());
			}
			if (getRequestValue("gradeOutOf" + i) != null) {

				// Fall back to 100 if the grade is not a number
				if (commonUtil.isInteger(getRequestValue("gradeOutOf" + i))) {
					// CommonUtil's isInteger check chooses the branch here, instead of a caught
					// parse exception as in populatePart.
					tiiParts[i].setMaxMarks(Integer.parseInt(getRequestValue(
							"gradeOutOf" + i).toString()));
				} else {
					tiiParts[i].setMaxMarks(100);
				}
			}
			if (getRequestValue("partKey" + i) != null) {
				// partKey has no fallback: a non-numeric value throws NumberFormatException out of
				// the method, and the partly built array is lost.
				tiiParts[i].setId(Integer.parseInt(getRequestValue("partKey" + i)
						.toString()));
			}

		}

		return tiiParts;
	}

	private String getRequestValue(String id) {
		// Returns the raw parameter text, or null when the parameter is absent. The request field
		// must already be set.
		if (request.getParameter(id) != null) {
			return request.getParameter(id);
		} else {
			return null;
		}
	}

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

}

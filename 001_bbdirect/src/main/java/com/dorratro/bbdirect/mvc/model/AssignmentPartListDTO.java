/*
 * Wraps an ArrayList of AssignmentPartDTO so a form or request body can bind the parts as one
 * object, with @Valid telling bean validation to cascade into each element. Each add, remove and
 * retain method hands straight to the list, so return values and exceptions are those of
 * ArrayList; for example, add(5, part) on a three-element list throws IndexOutOfBoundsException.
 */
package com.dorratro.bbdirect.mvc.model;

import java.util.ArrayList;

import javax.validation.Valid;

@SuppressWarnings("serial")
public final class AssignmentPartListDTO {

	@Valid
	private ArrayList<AssignmentPartDTO> parts;
	
	public AssignmentPartListDTO() {
		setParts(new ArrayList<AssignmentPartDTO>());
	}
	
	/**
	 * A null part leaves the list empty instead of holding a null element.
	 */
	public AssignmentPartListDTO(AssignmentPartDTO part) {
		setParts(new ArrayList<AssignmentPartDTO>());
		if (part != null)
			add(part);
	}
	
	public ArrayList<AssignmentPartDTO> getParts() {
		return parts;
	}

	/**
	 * Stores the given reference as is, so later calls work on the caller's list, and a null here
	 * makes every later add or remove throw NullPointerException.
	 */
	public void setParts(ArrayList<AssignmentPartDTO> parts) {
		this.parts = parts;
	}
	
	public boolean add(AssignmentPartDTO part) {
		return parts.add(part);
	}
	
	public void add(int index, AssignmentPartDTO part) {
		parts.add(index, part);
	}
	
	public boolean addAll(ArrayList<AssignmentPartDTO> parts) {
		return this.parts.addAll(parts);
	}
	
	public boolean addAll(int index, ArrayList<AssignmentPartDTO> parts) {
		return this.parts.addAll(index, parts);
	}
	
	public AssignmentPartDTO remove(int index) {
		return parts.remove(index);
	}

	public boolean remove(AssignmentPartDTO part) {
		return parts.remove(part);
	}

	public boolean removeAll(ArrayList<AssignmentPartDTO> parts) {
		return this.parts.removeAll(parts);
	}

	public boolean retainAll(ArrayList<AssignmentPartDTO> parts) {
		return this.parts.retainAll(parts);
	}
}

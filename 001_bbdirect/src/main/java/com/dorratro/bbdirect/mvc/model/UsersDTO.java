package com.dorratro.bbdirect.mvc.model;

import java.util.HashMap;

/**
 * Groups the users of one class. The tii* maps hold full UserDTO values, while the bb* maps hold
 * only strings. Every field is null until its setter is called.
 */
public class UsersDTO {
	private HashMap<String, UserDTO> tiiInstructors;
	private HashMap<String, UserDTO> tiiStudents;
	private HashMap<String, String> bbInstructors;
	private HashMap<String, String> bbStudents;
	private String nonEnrolledUser;
	private ClassDTO classDTO;
	
	/**
	 * @return the tiiInstructors
	 */
	public HashMap<String, UserDTO> getTiiInstructors() {
		// Returns the stored map itself, not a copy. The other map getters behave the same way.
		return tiiInstructors;
	}
	/**
	 * @param tiiInstructors the tiiInstructors to set
	 */
	public void setTiiInstructors(HashMap<String, UserDTO> tiiInstructors) {
		this.tiiInstructors = tiiInstructors;
	}
	/**
	 * @return the tiiStudents
	 */
	public HashMap<String, UserDTO> getTiiStudents() {
		return tiiStudents;
	}
	/**
	 * @param tiiStudents the tiiStudents to set
	 */
	public void setTiiStudents(HashMap<String, UserDTO> tiiStudents) {
		this.tiiStudents = tiiStudents;
	}
	/**
	 * @return the bbInstructors
	 */
	public HashMap<String, String> getBbInstructors() {
		return bbInstructors;
	}
	/**
	 * @param bbInstructors the bbInstructors to set
	 */
	public void setBbInstructors(HashMap<String, String> bbInstructors) {
		this.bbInstructors = bbInstructors;
	}
	/**
	 * @return the bbStudents
	 */
	public HashMap<String, String> getBbStudents() {
		return bbStudents;
	}
	/**
	 * @param bbStudents the bbStudents to set
	 */
	public void setBbStudents(HashMap<String, String> bbStudents) {
		this.bbStudents = bbStudents;
	}
	/**
	 * @return the nonEnrolledUser
	 */
	public String getNonEnrolledUser() {
		return nonEnrolledUser;
	}
	/**
	 * @param nonEnrolledUser the nonEnrolledUser to set
	 */
	public void setNonEnrolledUser(String nonEnrolledUser) {
		this.nonEnrolledUser = nonEnrolledUser;
	}
	/**
	 * @return the classDTO
	 */
	public ClassDTO getClassDTO() {
		return classDTO;
	}
	/**
	 * @param classDTO the classDTO to set
	 */
	public void setClassDTO(ClassDTO classDTO) {
		this.classDTO = classDTO;
	}
	
}

package com.dorratro.bbdirect.mvc.model;

/**
 * Plain holder with one string per navigation action. No field has a default, so a getter returns
 * null for any link that was never set, and views must allow for that.
 */
public class NavigationLinksDTO {
	private String submit;
	private String inbox;
	private String modify;
	private String modifyInstructors;
	/**
	 * Independent of modifyInstructors: setting one leaves the other as it was.
	 */
	private String modifyInstructorsUnlink;
	private String addPart;
	private String editParts;
	private String deleteSubmission;
	/**
	 * @return the submit
	 */
	public String getSubmit() {
		return submit;
	}
	/**
	 * @param submit the submit to set
	 */
	public void setSubmit(String submit) {
		this.submit = submit;
	}
	/**
	 * @return the inbox
	 */
	public String getInbox() {
		return inbox;
	}
	/**
	 * @param inbox the inbox to set
	 */
	public void setInbox(String inbox) {
		this.inbox = inbox;
	}
	/**
	 * @return the modify
	 */
	public String getModify() {
		return modify;
	}
	/**
	 * @param modify the modify to set
	 */
	public void setModify(String modify) {
		this.modify = modify;
	}
	/**
	 * @return the addPart
	 */
	public String getAddPart() {
		return addPart;
	}
	/**
	 * @param addPart the addPart to set
	 */
	public void setAddPart(String addPart) {
		this.addPart = addPart;
	}
	/**
	 * @return the editParts
	 */
	public String getEditParts() {
		return editParts;
	}
	/**
	 * @param editParts the editParts to set
	 */
	public void setEditParts(String editParts) {
		this.editParts = editParts;
	}
	/**
	 * @return the deleteSubmission
	 */
	public String getDeleteSubmission() {
		return deleteSubmission;
	}
	/**
	 * @param deleteSubmission the deleteSubmission to set
	 */
	public void setDeleteSubmission(String deleteSubmission) {
		this.deleteSubmission = deleteSubmission;
	}
	/**
	 * @return the modifyInstructors
	 */
	public String getModifyInstructors() {
		return modifyInstructors;
	}
	/**
	 * @param modifyInstructors the modifyInstructors to set
	 */
	public void setModifyInstructors(String modifyInstructors) {
		this.modifyInstructors = modifyInstructors;
	}
	/**
	 * @return the modifyInstructorsUnlink
	 */
	public String getModifyInstructorsUnlink() {
		return modifyInstructorsUnlink;
	}
	/**
	 * @param modifyInstructorsUnlink the modifyInstructorsUnlink to set
	 */
	public void setModifyInstructorsUnlink(String modifyInstructorsUnlink) {
		this.modifyInstructorsUnlink = modifyInstructorsUnlink;
	}
}

package com.dorratro.bbdirect.api;

/**
 * Links a course, by pkid and batchId, to its class record. The Id, ownerId and elvedorId numbers
 * are separate values that nothing here relates to each other.
 */
public class TiiClass {
	/**
	 * Named with a capital letter; getId and setId are its only accessors.
	 */
	private Integer Id;
	private String pkid;
	private String batchId;
	private Integer ownerId;
	private String elvedorCtl;
	private Integer elvedorId;
	/**
	 * dateEnd and iso8601ClassEnd are independent Strings. Setting one never updates the other, so
	 * callers must keep them consistent.
	 */
	private String dateEnd;
	private String iso8601ClassEnd;

	/**
	 * @return the pkid
	 */
	public String getPkid() {
		return pkid;
	}

	/**
	 * @param pkid
	 *            the pkid to set
	 */
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	/**
	 * @return the batchId
	 */
	public String getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId
	 *            the batchId to set
	 */
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the ownerId
	 */
	public Integer getOwnerId() {
		return ownerId;
	}

	/**
	 * @param ownerId
	 *            the ownerId to set
	 */
	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * @return the elvedorCtl
	 */
	public String getElvedorCtl() {
		return elvedorCtl;
	}

	/**
	 * @param elvedorCtl
	 *            the elvedorCtl to set
	 */
	public void setElvedorCtl(String elvedorCtl) {
		this.elvedorCtl = elvedorCtl;
	}

	/**
	 * @return the elvedorId
	 */
	public Integer getElvedorId() {
		return elvedorId;
	}

	/**
	 * @param elvedorId
	 *            the elvedorId to set
	 */
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}

	/**
	 * @return the dateEnd
	 */
	public String getDateEnd() {
		return dateEnd;
	}

	/**
	 * @param dateEnd
	 *            the dateEnd to set
	 */
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		this.Id = id;
	}

	/**
	 * @return the iso8601ClassEnd
	 */
	public String getIso8601ClassEnd() {
		return iso8601ClassEnd;
	}

	/**
	 * @param iso8601ClassEnd
	 *            the iso8601ClassEnd to set
	 */
	public void setIso8601ClassEnd(String iso8601ClassEnd) {
		this.iso8601ClassEnd = iso8601ClassEnd;
	}
}

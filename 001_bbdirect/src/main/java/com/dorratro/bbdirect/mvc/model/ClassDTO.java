/*
 * Plain bean for one class record: a numeric id, a pkid, a batch id, the elvedor control string
 * and id, and an end date kept as two separate strings.
 */
package com.dorratro.bbdirect.mvc.model;

public class ClassDTO {

	/**
	 * The field is spelled Id with a capital letter, but its accessors still expose the bean
	 * property as id.
	 */
	private Integer Id;
	private String pkid;
	private String batchId;
	private String elvedorCtl;
	private Integer elvedorId;
	private String dateEnd;
	/**
	 * Stored separately from dateEnd; nothing here converts one into the other, so the two can
	 * differ if only one is set.
	 */
	private String iso8601ClassEnd;
	
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getPkid() {
		return pkid;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getElvedorCtl() {
		return elvedorCtl;
	}
	public void setElvedorCtl(String elvedorCtl) {
		this.elvedorCtl = elvedorCtl;
	}
	public Integer getElvedorId() {
		return elvedorId;
	}
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}
	public String getDateEnd() {
		return dateEnd;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}
	public String getIso8601ClassEnd() {
		return iso8601ClassEnd;
	}
	public void setIso8601ClassEnd(String iso8601ClassEnd) {
		this.iso8601ClassEnd = iso8601ClassEnd;
	}
		
}

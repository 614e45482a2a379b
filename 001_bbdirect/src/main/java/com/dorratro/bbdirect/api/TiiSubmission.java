/*
 * Carries the data for one submitted paper as a mutable bean: its identifiers, file and title,
 * similarity and grade results, marking and viewing state, and a hash. Every field is boxed, so
 * any value reads as null until it is set. The hash is either supplied through setHash or built
 * from elvedorId and partElvedorId by generateTiiSumissionHash.
 */
package com.dorratro.bbdirect.api;

public class TiiSubmission {

	/**
	 * The field name is upper-case, and getId and setId are its only accessors.
	 */
	private Integer Id;
	private String userBatchId;
	/**
	 * Together with partElvedorId, this is the input to generateTiiSumissionHash. partId and
	 * turnitintoolId play no part in the hash.
	 */
	private Integer elvedorId;
	private Integer turnitintoolId;
	private Integer partId;
	private Integer partElvedorId;
	private String title;
	private Integer imaged;
	private String fileName;
	private Integer paperId;
	/**
	 * The score and status Integers carry no range check, so any int or null is accepted.
	 */
	private Integer similarityScore;
	private Integer grade;
	/**
	 * Submission and viewing times are kept as strings, with no parsing or format check.
	 */
	private String dateSubmitted;
	private Integer anonymous;
	private Integer paperMarked;
	private Integer studentViewedGm;
	private String studentViewedGmTime;
	private Integer translatedMatch;
	/**
	 * No link to grade is enforced, so a grade above maxMark is stored as given.
	 */
	private Integer maxMark;
	private Integer submitterUserId;
	/**
	 * This is a boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean originalityReportCapable;
	/**
	 * getHash returns null until setHash or generateTiiSumissionHash has run.
	 */
	private String hash;

	public String getUserBatchId() {
		return userBatchId;
	}
	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}
	public Integer getElvedorId() {
		return elvedorId;
	}
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}
	public Integer getTurnitintoolId() {
		return turnitintoolId;
	}
	public void setTurnitintoolId(Integer turnitintoolId) {
		this.turnitintoolId = turnitintoolId;
	}
	public Integer getPartId() {
		return partId;
	}
	public void setPartId(Integer partId) {
		this.partId = partId;
	}
	public Integer getPartElvedorId() {
		return partElvedorId;
	}
	public void setPartElvedorId(Integer partElvedorId) {
		this.partElvedorId = partElvedorId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getImaged() {
		return imaged;
	}
	public void setImaged(Integer imaged) {
		this.imaged = imaged;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Integer getPaperId() {
		return paperId;
	}
	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}
	public Integer getSimilarityScore() {
		return similarityScore;
	}
	public void setSimilarityScore(Integer similarityScore) {
		this.similarityScore = similarityScore;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public String getDateSubmitted() {
		return dateSubmitted;
	}
	public void setDateSubmitted(String dateSubmitted) {
		this.dateSubmitted = dateSubmitted;
	}
	public Integer getAnonymous() {
		return anonymous;
	}
	public void setAnonymous(Integer anonymous) {
		this.anonymous = anonymous;
	}
	public Integer getPaperMarked() {
		return paperMarked;
	}
	public void setPaperMarked(Integer paperMarked) {
		this.paperMarked = paperMarked;
	}
	public Integer getStudentViewedGm() {
		return studentViewedGm;
	}
	public void setStudentViewedGm(Integer studentViewedGm) {
		this.studentViewedGm = studentViewedGm;
	}
	public String getStudentViewedGmTime() {
		return studentViewedGmTime;
	}
	public void setStudentViewedGmTime(String studentViewedGmTime) {
		this.studentViewedGmTime = studentViewedGmTime;
	}
	public Integer getTranslatedMatch() {
		return translatedMatch;
	}
	public void setTranslatedMatch(Integer translatedMatch) {
		this.translatedMatch = translatedMatch;
	}
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		this.Id = id;
	}
	public Integer getMaxMark() {
		return maxMark;
	}
	public void setMaxMark(Integer maxMark) {
		this.maxMark = maxMark;
	}

	public Integer getSubmitterUserId() {
		return submitterUserId;
	}

	public void setSubmitterUserId(Integer submitterUserId) {
		this.submitterUserId = submitterUserId;
	}

	public Boolean getOriginalityReportCapable() {
		return originalityReportCapable;
	}

	public void setOriginalityReportCapable(Boolean originalityReportCapable) {
		this.originalityReportCapable = originalityReportCapable;
	}


	public String getHash() {
		return this.hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * Joins elvedorId and partElvedorId with an underscore: 123 and 45 give "123_45". String
	 * concatenation turns a null id into the text "null", e.g. "null_45". The hash is not
	 * recomputed when either id changes, so call this again after setting them; a later setHash
	 * overwrites whatever it produced.
	 */
	public void generateTiiSumissionHash() {
		this.setHash(this.elvedorId + "_" + this.partElvedorId);
	}

}

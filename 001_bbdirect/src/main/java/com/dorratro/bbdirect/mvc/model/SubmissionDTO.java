package com.dorratro.bbdirect.mvc.model;

import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.web.multipart.MultipartFile;

/**
 * Form model for one submission. Bean constraints cover title and submissionText.
 * DisclaimerValidator and MultipartFileValidator check disclaimer, submissionType and
 * multipartFile.
 */
public class SubmissionDTO extends BaseAbstractModel {
	
	private Integer id;
	private String userBatchId;
	private Integer elvedorId;
	private Integer turnitintoolId;
	private Integer partId;
	private Integer partElvedorId;
	/**
	 * Title must contain non-whitespace text and be 4 to 200 characters long, so "abc" fails on
	 * size even though it is not blank.
	 */
	@NotBlank
	@Size(min=4, max=200)
	private String title;
	/**
	 * All numeric and flag fields are boxed. Unset means null, not 0 or false, and unboxing an
	 * unset one throws.
	 */
	private Integer imaged;
	private String fileName;
	/**
	 * MultipartFileValidator calls isEmpty on this whenever submissionType is "file", so it must
	 * be non-null in that case.
	 */
	private MultipartFile multipartFile;
	private Integer paperId;
	private Integer similarityScore;
	private Integer grade;
	private String dateSubmitted;
	private Integer anonymous;
	private Integer paperMarked;
	private Integer studentViewedGm;
	private String studentViewedGmTime;
	private Integer translatedMatch;
	private Integer maxMark;
	private Integer submitterUserId;
	private Boolean originalityReportCapable;
	private String submissionType;
	{
		// The initializer runs before any setter, so a new instance reports "any" rather than
		// null. MultipartFileValidator calls equals on this value, so it must not be set to null.
		this.submissionType = "any";
	}
	@Size(min=100)
	private String submissionText;
	private String uploadPath;
	/**
	 * Only an explicit false is rejected by DisclaimerValidator. Null passes.
	 */
	private Boolean disclaimer;
	private String hash;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @return the userBatchId
	 */
	public String getUserBatchId() {
		return userBatchId;
	}
	/**
	 * @param userBatchId the userBatchId to set
	 */
	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}
	/**
	 * @return the elvedorId
	 */
	public Integer getElvedorId() {
		return elvedorId;
	}
	/**
	 * @param elvedorId the elvedorId to set
	 */
	public void setElvedorId(Integer elvedorId) {
		this.elvedorId = elvedorId;
	}
	/**
	 * @return the turnitintoolId
	 */
	public Integer getTurnitintoolId() {
		return turnitintoolId;
	}
	/**
	 * @param turnitintoolId the turnitintoolId to set
	 */
	public void setTurnitintoolId(Integer turnitintoolId) {
		this.turnitintoolId = turnitintoolId;
	}
	/**
	 * @return the partId
	 */
	public Integer getPartId() {
		return partId;
	}
	/**
	 * @param partId the partId to set
	 */
	public void setPartId(Integer partId) {
		this.partId = partId;
	}
	/**
	 * @return the partElvedorId
	 */
	public Integer getPartElvedorId() {
		return partElvedorId;
	}
	/**
	 * @param partElvedorId the partElvedorId to set
	 */
	public void setPartElvedorId(Integer partElvedorId) {
		this.partElvedorId = partElvedorId;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the imaged
	 */
	public Integer getImaged() {
		return imaged;
	}
	/**
	 * @param imaged the imaged to set
	 */
	public void setImaged(Integer imaged) {
		this.imaged = imaged;
	}
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @return the paperId
	 */
	public Integer getPaperId() {
		return paperId;
	}
	/**
	 * @param paperId the paperId to set
	 */
	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}
	/**
	 * @param similarityScore the similarityScore to set
	 */
	public void setSimilarityScore(Integer similarityScore) {
		this.similarityScore = similarityScore;
	}
	/**
	 * @return the similarityScore
	 */
	public Integer getSimilarityScore() {
		return similarityScore;
	}

	/**
	 * @return the dateSubmitted
	 */
	public String getDateSubmitted() {
		return dateSubmitted;
	}
	/**
	 * @param dateSubmitted the dateSubmitted to set
	 */
	public void setDateSubmitted(String dateSubmitted) {
		this.dateSubmitted = dateSubmitted;
	}
	/**
	 * @return the grade
	 */
	public Integer getGrade() {
		return grade;
	}
	/**
	 * @param grade the grade to set
	 */
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	/**
	 * @return the anonymous
	 */
	public Integer getAnonymous() {
		return anonymous;
	}
	/**
	 * @param anonymous the anonymous to set
	 */
	public void setAnonymous(Integer anonymous) {
		this.anonymous = anonymous;
	}
	/**
	 * @return the paperMarked
	 */
	public Integer getPaperMarked() {
		return paperMarked;
	}
	/**
	 * @param paperMarked the paperMarked to set
	 */
	public void setPaperMarked(Integer paperMarked) {
		this.paperMarked = paperMarked;
	}
	/**
	 * @return the studentViewedGm
	 */
	public Integer getStudentViewedGm() {
		return studentViewedGm;
	}
	/**
	 * @param studentViewedGm the studentViewedGm to set
	 */
	public void setStudentViewedGm(Integer studentViewedGm) {
		this.studentViewedGm = studentViewedGm;
	}
	/**
	 * @return the studentViewedGmTime
	 */
	public String getStudentViewedGmTime() {
		return studentViewedGmTime;
	}
	/**
	 * @param studentViewedGmTime the studentViewedGmTime to set
	 */
	public void setStudentViewedGmTime(String studentViewedGmTime) {
		this.studentViewedGmTime = studentViewedGmTime;
	}
	/**
	 * @return the translatedMatch
	 */
	public Integer getTranslatedMatch() {
		return translatedMatch;
	}
	/**
	 * @param translatedMatch the translatedMatch to set
	 */
	public void setTranslatedMatch(Integer translatedMatch) {
		this.translatedMatch = translatedMatch;
	}
	/**
	 * @return the maxMark
	 */
	public Integer getMaxMark() {
		return maxMark;
	}
	/**
	 * @param maxMark the maxMark to set
	 */
	public void setMaxMark(Integer maxMark) {
		this.maxMark = maxMark;
	}
	/**
	 * @return the submitterUserId
	 */
	public Integer getSubmitterUserId() {
		return submitterUserId;
	}
	/**
	 * @param submitterUserId the submitterUserId to set
	 */
	public void setSubmitterUserId(Integer submitterUserId) {
		this.submitterUserId = submitterUserId;
	}
	/**
	 * @return the originalityReportCapable
	 */
	public Boolean getOriginalityReportCapable() {
		return originalityReportCapable;
	}
	/**
	 * @param originalityReportCapable the originalityReportCapable to set
	 */
	public void setOriginalityReportCapable(Boolean originalityReportCapable) {
		this.originalityReportCapable = originalityReportCapable;
	}
	/**
	 * @return the submissionType
	 */
	public String getSubmissionType() {
		return submissionType;
	}
	/**
	 * @param submissionType the submissionType to set
	 */
	public void setSubmissionType(String submissionType) {
		this.submissionType = submissionType;
	}
	/**
	 * @return the multipartFile
	 */
	public MultipartFile getMultipartFile() {
		return multipartFile;
	}
	/**
	 * @param multipartFile the multipartFile to set
	 */
	public void setMultipartFile(MultipartFile multipartFile) {
		this.multipartFile = multipartFile;
	}
	/**
	 * @return the submissionText
	 */
	public String getSubmissionText() {
		return submissionText;
	}
	/**
	 * @param submissionText the submissionText to set
	 */
	public void setSubmissionText(String submissionText) {
		this.submissionText = submissionText;
	}
	public String getUploadPath() {
		return uploadPath;
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	public Boolean getDisclaimer() {
		return disclaimer;
	}
	public void setDisclaimer(Boolean disclaimer) {
		this.disclaimer = disclaimer;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
}

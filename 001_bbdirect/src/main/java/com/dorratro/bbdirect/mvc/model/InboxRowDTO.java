/*
 * Bean for one row of a paper inbox. It holds the paper and its part, the submitting user, grade
 * and similarity values, a set of prepared button, link and indicator strings, and the
 * assignment's start, due and post dates. Each accessor only stores or returns its field, so no
 * value here is derived from another; a caller must set related fields, such as postDate and
 * postDatePassed, consistently. Numeric fields are Integer and flags are Boolean or Integer
 * objects, so any field never set reads back as null.
 */
package com.dorratro.bbdirect.mvc.model;

import java.util.Calendar;

public class InboxRowDTO {

	/**
	 * Separate from id, partId and elvedorAssignmentId; this class does not link these identifiers
	 * to one another.
	 */
	private Integer paperId;
	private String paperTitle;
	/**
	 * Like the other fields named Button, Link or Indicator, this string is stored exactly as
	 * given; nothing here builds, escapes or checks its content.
	 */
	private String similarityButton;
	private String groupIds;
	/**
	 * Kept as a string, unlike startDate, dueDate and postDate, which are Calendar objects;
	 * nothing here converts between the two forms.
	 */
	private String submissionDate;
	/**
	 * A plain string; this class does not work out lateness from submissionDate or dueDate.
	 */
	private String lateClass;
	private String downloadPaperButton;
	/**
	 * An Integer rather than a Boolean, so any number or null can be stored; the same holds for
	 * imaged, paperMarked and studentViewedGm.
	 */
	private Integer anonymousEnabled;
	private String firstName;
	private String lastName;
	private String revealAnonymousButton;
	private String defaultDvButton;
	private String grademarkDvButton;
	private String similarityDvButton;
	private String submitPaperLink;
	private String studentViewIndicator;
	private String deletePaperButton;
	/**
	 * Stored independently of overallGradeRaw and grade; setting one does not update the others,
	 * so they can disagree.
	 */
	private String overallGrade;
	/**
	 * An Integer with no range check here; a row whose similarity was never set returns null, not
	 * 0.
	 */
	private Integer similarity;
	private String grade;
	private String overallGradeRaw;
	private String translatedOverlay;
	private String userBatchId;
	private Integer imaged;
	private Integer elvedorAssignmentId;
	private Integer paperMarked;
	private Integer userElvedorId;
	private Integer studentViewedGm;
	/**
	 * Kept as a string and set separately from studentViewedGm, so a time can be present while the
	 * flag is null, or the reverse.
	 */
	private String studentViewedGmTime;
	private Integer id;
	private Integer partId;
	private Integer translatedMatch;
	private String partName;
	private String partTitle;
	/**
	 * No check here ties this to grade or overallGrade; a grade above maxMarks is stored
	 * unchanged.
	 */
	private Integer maxMarks;
	/**
	 * A Boolean object that starts as null, so code that unboxes it must handle a row where it was
	 * never set.
	 */
	private Boolean userNotUnique;
	private String email;
	/**
	 * The getters and setters pass the Calendar reference through without copying, and Calendar is
	 * mutable, so changing a returned date changes this row too.
	 */
	private Calendar startDate;
	private Calendar dueDate;
	private Calendar postDate;
	/**
	 * Set by the caller and not computed from postDate here, so it stays whatever was last stored
	 * even after postDate changes.
	 */
	private Boolean postDatePassed;
	
	public Integer getPaperId() {
		return paperId;
	}
	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}
	public String getPaperTitle() {
		return paperTitle;
	}
	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}
	public String getSimilarityButton() {
		return similarityButton;
	}
	public void setSimilarityButton(String similarityButton) {
		this.similarityButton = similarityButton;
	}
	public String getGroupIds() {
		return groupIds;
	}
	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}
	public String getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
	}
	public String getLateClass() {
		return lateClass;
	}
	public void setLateClass(String lateClass) {
		this.lateClass = lateClass;
	}
	public String getDownloadPaperButton() {
		return downloadPaperButton;
	}
	public void setDownloadPaperButton(String downloadPaperButton) {
		this.downloadPaperButton = downloadPaperButton;
	}
	public Integer getAnonymousEnabled() {
		return anonymousEnabled;
	}
	public void setAnonymousEnabled(Integer anonymousEnabled) {
		this.anonymousEnabled = anonymousEnabled;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getRevealAnonymousButton() {
		return revealAnonymousButton;
	}
	public void setRevealAnonymousButton(String revealAnonymousButton) {
		this.revealAnonymousButton = revealAnonymousButton;
	}
	public String getDefaultDvButton() {
		return defaultDvButton;
	}
	public void setDefaultDvButton(String defaultDvButton) {
		this.defaultDvButton = defaultDvButton;
	}
	public String getGrademarkDvButton() {
		return grademarkDvButton;
	}
	public void setGrademarkDvButton(String grademarkDvButton) {
		this.grademarkDvButton = grademarkDvButton;
	}
	public String getSimilarityDvButton() {
		return similarityDvButton;
	}
	public void setSimilarityDvButton(String similarityDvButton) {
		this.similarityDvButton = similarityDvButton;
	}
	public String getSubmitPaperLink() {
		return submitPaperLink;
	}
	public void setSubmitPaperLink(String submitPaperLink) {
		this.submitPaperLink = submitPaperLink;
	}
	public String getStudentViewIndicator() {
		return studentViewIndicator;
	}
	public void setStudentViewIndicator(String studentViewIndicator) {
		this.studentViewIndicator = studentViewIndicator;
	}
	public String getDeletePaperButton() {
		return deletePaperButton;
	}
	public void setDeletePaperButton(String deletePaperButton) {
		this.deletePaperButton = deletePaperButton;
	}
	public String getOverallGrade() {
		return overallGrade;
	}
	public void setOverallGrade(String overallGrade) {
		this.overallGrade = overallGrade;
	}
	public Integer getSimilarity() {
		return similarity;
	}
	public void setSimilarity(Integer similarity) {
		this.similarity = similarity;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getOverallGradeRaw() {
		return overallGradeRaw;
	}
	public void setOverallGradeRaw(String overallGradeRaw) {
		this.overallGradeRaw = overallGradeRaw;
	}
	public String getTranslatedOverlay() {
		return translatedOverlay;
	}
	public void setTranslatedOverlay(String translatedOverlay) {
		this.translatedOverlay = translatedOverlay;
	}
	public String getUserBatchId() {
		return userBatchId;
	}
	public void setUserBatchId(String userBatchId) {
		this.userBatchId = userBatchId;
	}
	public Integer getImaged() {
		return imaged;
	}
	public void setImaged(Integer imaged) {
		this.imaged = imaged;
	}
	public Integer getElvedorAssignmentId() {
		return elvedorAssignmentId;
	}
	public void setElvedorAssignmentId(Integer elvedorAssignmentId) {
		this.elvedorAssignmentId = elvedorAssignmentId;
	}
	public Integer getPaperMarked() {
		return paperMarked;
	}
	public void setPaperMarked(Integer paperMarked) {
		this.paperMarked = paperMarked;
	}
	public Integer getUserElvedorId() {
		return userElvedorId;
	}
	public void setUserElvedorId(Integer userElvedorId) {
		this.userElvedorId = userElvedorId;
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
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getPartId() {
		return partId;
	}
	public void setPartId(Integer partId) {
		this.partId = partId;
	}
	public Integer getTranslatedMatch() {
		return translatedMatch;
	}
	public void setTranslatedMatch(Integer translatedMatch) {
		this.translatedMatch = translatedMatch;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public String getPartTitle() {
		return partTitle;
	}
	public void setPartTitle(String partTitle) {
		this.partTitle = partTitle;
	}
	public Integer getMaxMarks() {
		return maxMarks;
	}
	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}
	public Boolean getUserNotUnique() {
		return userNotUnique;
	}
	public void setUserNotUnique(Boolean userNotUnique) {
		this.userNotUnique = userNotUnique;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public Calendar getStartDate() {
		return startDate;
	}
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
	public Calendar getDueDate() {
		return dueDate;
	}
	public void setDueDate(Calendar dueDate) {
		this.dueDate = dueDate;
	}
	public Calendar getPostDate() {
		return postDate;
	}
	public void setPostDate(Calendar postDate) {
		this.postDate = postDate;
	}
	public Boolean getPostDatePassed() {
		return postDatePassed;
	}
	public void setPostDatePassed(Boolean postDatePassed) {
		this.postDatePassed = postDatePassed;
	}
	
}

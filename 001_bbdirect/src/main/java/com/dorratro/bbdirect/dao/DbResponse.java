/*
 * A mutable holder for values whose field groups are labelled class, user, assignment part,
 * assignment, submission, config and log, plus a few counts and a uniqueness flag. It contains no
 * logic. Each field has a getter that returns it as stored and a setter that assigns the argument
 * to it. One instance can carry values from several groups at once, and any field that was never
 * set stays null. The methods share only the instance's own fields, so calls can come in any order
 * and the last setter call on a field wins.
 */
package com.dorratro.bbdirect.dao;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field starts as
 * null. equals, hashCode and toString are not overridden. Two instances holding identical values
 * are therefore unequal under equals, and a HashSet keeps both. Printing an instance shows the
 * class name and a hash code, not the field values. Reusing one instance for a second set of
 * values keeps whatever the first use set and the second did not overwrite.
 */
public class DbResponse {
        
        // Class Table Response
        private Integer elvedorClassId;
	    /**
	     * Every field uses a wrapper type (Integer, String, Boolean) rather than a primitive, so
	     * "not set" is null, not 0 or false. Unboxing an unset field into an int or boolean throws
	     * NullPointerException. For example, `int id = r.getElvedorClassId();` fails when the row
	     * has no class id.
	     */
	    private String elvedorClassPkId;
	    /**
	     * Batch ids in this class are Strings, while most other ids are Integers. Compare them
	     * with equals, not ==, because two equal strings built at runtime can be different
	     * objects. For example, new String("x") == "x" is false while "x".equals(new String("x"))
	     * is true.
	     */
	    private String elvedorClassBatchId;
	    /**
	     * Integer ids compared with == compare object references. Values from -128 to 127 come
	     * from the Integer cache, so Integer.valueOf(100) == Integer.valueOf(100) is true, but
	     * Integer.valueOf(1000) == Integer.valueOf(1000) is normally false. Use equals, or unbox
	     * only after a null check.
	     */
	    private Integer elvedorClassOwnerId;
	    private String elvedorClassElvedorClassTitle;
	    private Integer elvedorClassElvedorId;
	    /**
	     * Dates and times in this class are plain Strings and are never parsed here. Ordering them
	     * with compareTo is character by character, so "9" sorts after "10". Any format works only
	     * if every writer uses the same fixed-width layout.
	     */
	    private String elvedorClassDateEnd;
	    
	    // User Table Response
	    private Integer elvedorUserId;
	    /**
	     * The same String type as elvedorSubmissionUserBatchId, so the two can be matched with
	     * equals without conversion. Nothing in this class checks that they refer to each other.
	     */
	    private String elvedorUserBatchId;
	    private Integer elvedorUserElvedorId;
	    /**
	     * First and last names are stored separately and no combined getter exists. Joining them
	     * with + turns a null into the text "null": null + " " + "Smith" gives "null Smith".
	     */
	    private String elvedorUserFirstname;
	    private String elvedorUserLastname;
	    /**
	     * Stored as given, with no format or length check; an empty string or text without an at
	     * sign is accepted.
	     */
	    private String elvedorUserEmail;
	    
	    // Assignment Part Table Response
	    private Integer elvedorAssignmentPartId;
	    /**
	     * Shares its name stem with elvedorSubmissionTurnitintoolId. This class does not link the
	     * two, and each is set on its own.
	     */
	    private Integer elvedorAssignmentPartTurnitintoolId;
	    private String elvedorAssignmentPartTitle;
	    private String elvedorAssignmentPartName;
	    private Integer elvedorAssignmentPartElvedorId;
	    /**
	     * Start, due and post values are independent Strings. Nothing here requires start to come
	     * before due or due before post, and any of the three may be null while the others are
	     * set.
	     */
	    private String elvedorAssignmentPartDateStart;
	    private String elvedorAssignmentPartDateDue;
	    private String elvedorAssignmentPartDatePost;
	    /**
	     * Accepts any Integer, including zero and negatives; no upper or lower bound is enforced
	     * here.
	     */
	    private Integer elvedorAssignmentPartMaxMarks;
	    
	    // Assignment Table Response
	    private Integer elvedorAssignmentId;
	    /**
	     * This is held as an Integer, while elvedorClassPkId is a String. Moving a value between
	     * the two needs an explicit conversion, and Integer.valueOf on non-numeric text throws
	     * NumberFormatException.
	     */
	    private Integer elvedorAssignmentCoursePkId;
	    private String elvedorAssignmentCourseBatchId;
	    /**
	     * Held as free text, so any value, including one outside whatever set callers expect, is
	     * stored unchanged.
	     */
	    private String elvedorAssignmentSubmissionType;
	    private String elvedorAssignmentTitle;
	    private Integer elvedorAssignmentOverallGrade;
	    /**
	     * The number of parts is stored separately from any part fields. Setting it to 3 does not
	     * create, check or limit part values on this or any other instance.
	     */
	    private Integer elvedorAssignmentNumParts;
	    /**
	     * Many assignment and config settings are Integers rather than Booleans. A test such as
	     * getElvedorAssignmentAllowLate() == 1 unboxes the value and throws NullPointerException
	     * when it was never set. Integer.valueOf(1).equals(getElvedorAssignmentAllowLate())
	     * returns false instead.
	     */
	    private Integer elvedorAssignmentAllowLate;
	    /**
	     * No length limit is applied here; a long description is kept in full in memory.
	     */
	    private String elvedorAssignmentDescription;
	    private String elvedorAssignmentTimeCreated;
	    private Integer elvedorAssignmentStudentsViewReports;
	    private Integer elvedorAssignmentGrademark;
	    private Integer elvedorAssignmentGradeDisplay;
	    private Integer elvedorAssignmentAutoRefresh;
	    private Integer elvedorAssignmentShowNonsubmission;
	    private Integer elvedorAssignmentReportGenSpeed;
	    private Integer elvedorAssignmentPaperRepository;
	    private Integer elvedorAssignmentCheckInternet;
	    private Integer elvedorAssignmentCheckJournals;
	    private Integer elvedorAssignmentCheckStoredPapers;
	    private Integer elvedorAssignmentAnonymous;
	    /**
	     * Content and line item ids are Strings even though the names end in Id. A numeric
	     * comparison needs Integer.parseInt or Long.parseLong first, and text that is not numeric
	     * throws NumberFormatException.
	     */
	    private String elvedorAssignmentBbContentId;
	    private String elvedorAssignmentBbLineitemId;
	    private Integer elvedorAssignmentExcludeBiblio;
	    private Integer elvedorAssignmentExcludeQuoted;
	    /**
	     * Type and value are set by separate setters and not checked against each other. A value
	     * can be present with no type, or a type with no value.
	     */
	    private Integer elvedorAssignmentSmallExcludeType;
	    private Integer elvedorAssignmentSmallExcludeValue;
	    private Integer elvedorAssignmentGradeRevealMethod;
	    private Integer elvedorAssignmentErater;
	    private Integer elvedorAssignmentEraterHandbook;
	    /**
	     * Free-text setting with no validation against any list.
	     */
	    private String elvedorAssignmentSpellingDictionary;
	    private String elvedorAssignmentEraterDefaultVisibleSections;
	    private Integer elvedorAssignmentTranslatedMatching;
	    private Integer elvedorAssignmentContinuous;
	    /**
	     * Its getter and setter sit after the log accessors, not with the other assignment
	     * accessors, so look near the end of the class when changing it.
	     */
	    private Integer elvedorAssignmentIgnoreElvedorGrades;
	    
	    // Submission Table Response
	    private Integer elvedorSubmissionId;
	    /**
	     * Submission fields mirror some user and part fields by name. Each is independent storage:
	     * setting elvedorSubmissionPartId does not update elvedorAssignmentPartId.
	     */
	    private String elvedorSubmissionUserBatchId;
	    private Integer elvedorSubmissionTurnitintoolId;
	    private Integer elvedorSubmissionPartId;
	    private Integer elvedorSubmissionPartElvedorId;
	    private String elvedorSubmissionTitle;
	    private Integer elvedorSubmissionImaged;
	    private String elvedorSubmissionFileName;
	    private Integer elvedorSubmissionPaperId;
	    /**
	     * Accepts any Integer; no percentage or other range is enforced here.
	     */
	    private Integer elvedorSubmissionSimilarityScore;
	    private Integer elvedorSubmissionGrade;
	    /**
	     * Submission date is a String like the other date fields, so the ordering rule on
	     * elvedorClassDateEnd applies here too.
	     */
	    private String elvedorSubmissionDateSubmitted;
	    private Integer elvedorSubmissionAnonymous;
	    private Integer elvedorSubmissionPaperMarked;
	    private Integer elvedorSubmissionStudentViewedGm;
	    /**
	     * The viewed time String and the viewed flag Integer are set independently. A time can be
	     * present while the flag is null or 0.
	     */
	    private String elvedorSubmissionStudentViewedGmTime;
	    private Integer elvedorSubmissionTranslatedMatch;
	    
	    // Config Response
	    private Integer elvedorConfigId;
	    private Integer elvedorConfigAccountId;
	    /**
	     * Strings are immutable, so handing out this reference does not let a caller change the
	     * stored value; only the setter replaces it.
	     */
	    private String elvedorConfigSecretKey;
	    /**
	     * Stored as raw text. Turning it into java.net.URL or java.net.URI happens outside this
	     * class and throws on malformed input there, not here.
	     */
	    private String elvedorConfigApiUrl;
	    private String elvedorConfigDisclaimer;
	    private Integer elvedorConfigGrademark;
	    private Integer elvedorConfigAnonymous;
	    private Integer elvedorConfigLogging;
	    private String elvedorConfigLanguage;
	    private Integer elvedorConfigEmailNotification ;
	    private String elvedorConfigProxyUrl;
	    /**
	     * Any Integer is accepted. TCP ports run from 0 to 65535, so a value such as 70000 is
	     * stored here without complaint.
	     */
	    private Integer elvedorConfigProxyPort;
	    private String elvedorConfigProxyPassword;
	    private Integer elvedorConfigInstitutionalRepository;
	    private Integer elvedorConfigReuseOption;
	    private Integer elvedorConfigErater;
	    private Integer elvedorConfigStoreSubmissions;
	    private Integer elvedorConfigTranslatedMatching;
	    private Integer elvedorConfigContinuous;
	    
	    // Log Response
	    private Integer elvedorLogId;
	    private Integer elvedorLogType;
	    /**
	     * Log timestamp held as a String, never parsed or generated by this class.
	     */
	    private String elvedorLogDateTime;
	    /**
	     * These three log values are plain Integers with no enumeration or range check; negatives
	     * and null are both accepted.
	     */
	    private Integer elvedorLogFid;
	    private Integer elvedorLogFcmd;
	    private Integer elvedorLogRcode;
	    private String elvedorLogStatus;
	    private String elvedorLogAction;
	    /**
	     * No size limit is enforced, so whatever text the setter receives is kept whole.
	     */
	    private String elvedorLogData;
	    
	    /**
	     * Counts are Integers with a maximum of 2147483647. Adding 1 to that value after unboxing
	     * wraps to -2147483648 without an exception.
	     */
	    private Integer elvedorSubmissionIdCount;
	    private Integer elvedorSubmissionRowId;
	    /**
	     * Holds only whole numbers. An average of 3 and 4 computed as (3 + 4) / 2 in int
	     * arithmetic gives 3, so any rounding must happen before the setter is called.
	     */
	    private Integer elvedorSubmissionAvgGrade;
	    
	    /**
	     * A general count with no group of its own; it is unrelated to elvedorSubmissionIdCount
	     * unless a caller sets both.
	     */
	    private Integer idCount;
	    
		/**
		 * Boolean wrapper with three states: TRUE, FALSE and null for never set.
		 */
		private Boolean elvedorUserNotUnique;
	    
	    /**
	     * Every getter below returns its field as stored, and every setter stores its argument,
	     * including null, with no side effects on other fields.
	     */
	    public Integer getElvedorClassId() {
			return elvedorClassId;
		}
		/**
		 * Passing null clears the value back to its initial unset state, so callers can set a
		 * field and clear it again later.
		 */
		public void setElvedorClassId(Integer elvedorClassId) {
			this.elvedorClassId = elvedorClassId;
		}
		public String getElvedorClassPkId() {
			return elvedorClassPkId;
		}
		public void setElvedorClassPkId(String elvedorClassPkId) {
			this.elvedorClassPkId = elvedorClassPkId;
		}
		public String getElvedorClassBatchId() {
			return elvedorClassBatchId;
		}
		public void setElvedorClassBatchId(String elvedorClassBatchId) {
			this.elvedorClassBatchId = elvedorClassBatchId;
		}
		public Integer getElvedorClassOwnerId() {
			return elvedorClassOwnerId;
		}
		public void setElvedorClassOwnerId(Integer elvedorClassOwnerId) {
			this.elvedorClassOwnerId = elvedorClassOwnerId;
		}
		public String getElvedorClassElvedorClassTitle() {
			return elvedorClassElvedorClassTitle;
		}
		public void setElvedorClassElvedorClassTitle(
				String elvedorClassElvedorClassTitle) {
			// A direct assignment: the title is neither trimmed nor copied, and an empty string
			// stays empty rather than becoming null.
			this.elvedorClassElvedorClassTitle = elvedorClassElvedorClassTitle;
		}
		public Integer getElvedorClassElvedorId() {
			return elvedorClassElvedorId;
		}
		public void setElvedorClassElvedorId(Integer elvedorClassElvedorId) {
			this.elvedorClassElvedorId = elvedorClassElvedorId;
		}
		public String getElvedorClassDateEnd() {
			return elvedorClassDateEnd;
		}
		public void setElvedorClassDateEnd(String elvedorClassDateEnd) {
			this.elvedorClassDateEnd = elvedorClassDateEnd;
		}
		public Integer getElvedorUserId() {
			return elvedorUserId;
		}
		public void setElvedorUserId(Integer elvedorUserId) {
			// Setting this id does not touch elvedorUserElvedorId or elvedorUserBatchId; each
			// identity field must be set on its own.
			this.elvedorUserId = elvedorUserId;
		}
		public String getElvedorUserBatchId() {
			return elvedorUserBatchId;
		}
		public void setElvedorUserBatchId(String elvedorUserBatchId) {
			this.elvedorUserBatchId = elvedorUserBatchId;
		}
		public Integer getElvedorUserElvedorId() {
			return elvedorUserElvedorId;
		}
		public void setElvedorUserElvedorId(Integer elvedorUserElvedorId) {
			this.elvedorUserElvedorId = elvedorUserElvedorId;
		}
		public String getElvedorUserFirstname() {
			return elvedorUserFirstname;
		}
		public void setElvedorUserFirstname(String elvedorUserFirstname) {
			this.elvedorUserFirstname = elvedorUserFirstname;
		}
		public String getElvedorUserLastname() {
			return elvedorUserLastname;
		}
		public void setElvedorUserLastname(String elvedorUserLastname) {
			this.elvedorUserLastname = elvedorUserLastname;
		}
		public String getElvedorUserEmail() {
			return elvedorUserEmail;
		}
		public void setElvedorUserEmail(String elvedorUserEmail) {
			this.elvedorUserEmail = elvedorUserEmail;
		}
		public Integer getElvedorAssignmentPartId() {
			return elvedorAssignmentPartId;
		}
		public void setElvedorAssignmentPartId(Integer elvedorAssignmentPartId) {
			// Setting a part id does not touch elvedorSubmissionPartId, even though the names
			// suggest a link.
			this.elvedorAssignmentPartId = elvedorAssignmentPartId;
		}
		public Integer getElvedorAssignmentPartTurnitintoolId() {
			return elvedorAssignmentPartTurnitintoolId;
		}
		public void setElvedorAssignmentPartTurnitintoolId(
				Integer elvedorAssignmentPartTurnitintoolId) {
			this.elvedorAssignmentPartTurnitintoolId = elvedorAssignmentPartTurnitintoolId;
		}
		public String getElvedorAssignmentPartTitle() {
			return elvedorAssignmentPartTitle;
		}
		public void setElvedorAssignmentPartTitle(String elvedorAssignmentPartTitle) {
			this.elvedorAssignmentPartTitle = elvedorAssignmentPartTitle;
		}
		public String getElvedorAssignmentPartName() {
			return elvedorAssignmentPartName;
		}
		public void setElvedorAssignmentPartName(String elvedorAssignmentPartName) {
			this.elvedorAssignmentPartName = elvedorAssignmentPartName;
		}
		public Integer getElvedorAssignmentPartElvedorId() {
			return elvedorAssignmentPartElvedorId;
		}
		public void setElvedorAssignmentPartElvedorId(
				Integer elvedorAssignmentPartElvedorId) {
			this.elvedorAssignmentPartElvedorId = elvedorAssignmentPartElvedorId;
		}
		public String getElvedorAssignmentPartDateStart() {
			return elvedorAssignmentPartDateStart;
		}
		public void setElvedorAssignmentPartDateStart(
				String elvedorAssignmentPartDateStart) {
			this.elvedorAssignmentPartDateStart = elvedorAssignmentPartDateStart;
		}
		public String getElvedorAssignmentPartDateDue() {
			return elvedorAssignmentPartDateDue;
		}
		public void setElvedorAssignmentPartDateDue(
				String elvedorAssignmentPartDateDue) {
			this.elvedorAssignmentPartDateDue = elvedorAssignmentPartDateDue;
		}
		public String getElvedorAssignmentPartDatePost() {
			return elvedorAssignmentPartDatePost;
		}
		public void setElvedorAssignmentPartDatePost(
				String elvedorAssignmentPartDatePost) {
			this.elvedorAssignmentPartDatePost = elvedorAssignmentPartDatePost;
		}
		public Integer getElvedorAssignmentPartMaxMarks() {
			return elvedorAssignmentPartMaxMarks;
		}
		public void setElvedorAssignmentPartMaxMarks(
				Integer elvedorAssignmentPartMaxMarks) {
			this.elvedorAssignmentPartMaxMarks = elvedorAssignmentPartMaxMarks;
		}
		public Integer getElvedorAssignmentId() {
			return elvedorAssignmentId;
		}
		public void setElvedorAssignmentId(Integer elvedorAssignmentId) {
			this.elvedorAssignmentId = elvedorAssignmentId;
		}
		public Integer getElvedorAssignmentCoursePkId() {
			return elvedorAssignmentCoursePkId;
		}
		public void setElvedorAssignmentCoursePkId(
				Integer elvedorAssignmentCoursePkId) {
			// Takes an Integer, so a String from getElvedorClassPkId must be converted before it
			// is passed in.
			this.elvedorAssignmentCoursePkId = elvedorAssignmentCoursePkId;
		}
		public String getElvedorAssignmentCourseBatchId() {
			return elvedorAssignmentCourseBatchId;
		}
		public void setElvedorAssignmentCourseBatchId(
				String elvedorAssignmentCourseBatchId) {
			this.elvedorAssignmentCourseBatchId = elvedorAssignmentCourseBatchId;
		}
		public String getElvedorAssignmentSubmissionType() {
			return elvedorAssignmentSubmissionType;
		}
		public void setElvedorAssignmentSubmissionType(
				String elvedorAssignmentSubmissionType) {
			this.elvedorAssignmentSubmissionType = elvedorAssignmentSubmissionType;
		}
		public String getElvedorAssignmentTitle() {
			return elvedorAssignmentTitle;
		}
		public void setElvedorAssignmentTitle(String elvedorAssignmentTitle) {
			this.elvedorAssignmentTitle = elvedorAssignmentTitle;
		}
		public Integer getElvedorAssignmentOverallGrade() {
			return elvedorAssignmentOverallGrade;
		}
		public void setElvedorAssignmentOverallGrade(
				Integer elvedorAssignmentOverallGrade) {
			this.elvedorAssignmentOverallGrade = elvedorAssignmentOverallGrade;
		}
		public Integer getElvedorAssignmentNumParts() {
			return elvedorAssignmentNumParts;
		}
		public void setElvedorAssignmentNumParts(Integer elvedorAssignmentNumParts) {
			this.elvedorAssignmentNumParts = elvedorAssignmentNumParts;
		}
		public Integer getElvedorAssignmentAllowLate() {
			return elvedorAssignmentAllowLate;
		}
		public void setElvedorAssignmentAllowLate(Integer elvedorAssignmentAllowLate) {
			// Autoboxing lets a caller pass an int literal such as 1, which becomes
			// Integer.valueOf(1).
			this.elvedorAssignmentAllowLate = elvedorAssignmentAllowLate;
		}
		public String getElvedorAssignmentDescription() {
			return elvedorAssignmentDescription;
		}
		public void setElvedorAssignmentDescription(
				String elvedorAssignmentDescription) {
			this.elvedorAssignmentDescription = elvedorAssignmentDescription;
		}
		public String getElvedorAssignmentTimeCreated() {
			return elvedorAssignmentTimeCreated;
		}
		public void setElvedorAssignmentTimeCreated(
				String elvedorAssignmentTimeCreated) {
			this.elvedorAssignmentTimeCreated = elvedorAssignmentTimeCreated;
		}
		public Integer getElvedorAssignmentStudentsViewReports() {
			return elvedorAssignmentStudentsViewReports;
		}
		public void setElvedorAssignmentStudentsViewReports(
				Integer elvedorAssignmentStudentsViewReports) {
			this.elvedorAssignmentStudentsViewReports = elvedorAssignmentStudentsViewReports;
		}
		public Integer getElvedorAssignmentGrademark() {
			return elvedorAssignmentGrademark;
		}
		public void setElvedorAssignmentGrademark(Integer elvedorAssignmentGrademark) {
			// Independent of elvedorConfigGrademark; this class does not merge assignment and
			// config settings.
			this.elvedorAssignmentGrademark = elvedorAssignmentGrademark;
		}
		public Integer getElvedorAssignmentGradeDisplay() {
			return elvedorAssignmentGradeDisplay;
		}
		public void setElvedorAssignmentGradeDisplay(
				Integer elvedorAssignmentGradeDisplay) {
			this.elvedorAssignmentGradeDisplay = elvedorAssignmentGradeDisplay;
		}
		public Integer getElvedorAssignmentAutoRefresh() {
			return elvedorAssignmentAutoRefresh;
		}
		public void setElvedorAssignmentAutoRefresh(
				Integer elvedorAssignmentAutoRefresh) {
			this.elvedorAssignmentAutoRefresh = elvedorAssignmentAutoRefresh;
		}
		public Integer getElvedorAssignmentShowNonsubmission() {
			return elvedorAssignmentShowNonsubmission;
		}
		public void setElvedorAssignmentShowNonsubmission(
				Integer elvedorAssignmentShowNonsubmission) {
			this.elvedorAssignmentShowNonsubmission = elvedorAssignmentShowNonsubmission;
		}
		public Integer getElvedorAssignmentReportGenSpeed() {
			return elvedorAssignmentReportGenSpeed;
		}
		public void setElvedorAssignmentReportGenSpeed(
				Integer elvedorAssignmentReportGenSpeed) {
			this.elvedorAssignmentReportGenSpeed = elvedorAssignmentReportGenSpeed;
		}
		public Integer getElvedorAssignmentPaperRepository() {
			return elvedorAssignmentPaperRepository;
		}
		public void setElvedorAssignmentPaperRepository(
				Integer elvedorAssignmentPaperRepository) {
			this.elvedorAssignmentPaperRepository = elvedorAssignmentPaperRepository;
		}
		public Integer getElvedorAssignmentCheckInternet() {
			return elvedorAssignmentCheckInternet;
		}
		public void setElvedorAssignmentCheckInternet(
				Integer elvedorAssignmentCheckInternet) {
			this.elvedorAssignmentCheckInternet = elvedorAssignmentCheckInternet;
		}
		public Integer getElvedorAssignmentCheckJournals() {
			return elvedorAssignmentCheckJournals;
		}
		public void setElvedorAssignmentCheckJournals(
				Integer elvedorAssignmentCheckJournals) {
			this.elvedorAssignmentCheckJournals = elvedorAssignmentCheckJournals;
		}
		public Integer getElvedorAssignmentCheckStoredPapers() {
			return elvedorAssignmentCheckStoredPapers;
		}
		public void setElvedorAssignmentCheckStoredPapers(
				Integer elvedorAssignmentCheckStoredPapers) {
			this.elvedorAssignmentCheckStoredPapers = elvedorAssignmentCheckStoredPapers;
		}
		public Integer getElvedorAssignmentAnonymous() {
			return elvedorAssignmentAnonymous;
		}
		public void setElvedorAssignmentAnonymous(Integer elvedorAssignmentAnonymous) {
			// Separate from elvedorSubmissionAnonymous and elvedorConfigAnonymous; changing one
			// leaves the others as they were.
			this.elvedorAssignmentAnonymous = elvedorAssignmentAnonymous;
		}
		public String getElvedorAssignmentBbContentId() {
			return elvedorAssignmentBbContentId;
		}
		public void setElvedorAssignmentBbContentId(
				String elvedorAssignmentBbContentId) {
			this.elvedorAssignmentBbContentId = elvedorAssignmentBbContentId;
		}
		public String getElvedorAssignmentBbLineitemId() {
			return elvedorAssignmentBbLineitemId;
		}
		public void setElvedorAssignmentBbLineitemId(
				String elvedorAssignmentBbLineitemId) {
			this.elvedorAssignmentBbLineitemId = elvedorAssignmentBbLineitemId;
		}
		public Integer getElvedorAssignmentExcludeBiblio() {
			return elvedorAssignmentExcludeBiblio;
		}
		public void setElvedorAssignmentExcludeBiblio(
				Integer elvedorAssignmentExcludeBiblio) {
			this.elvedorAssignmentExcludeBiblio = elvedorAssignmentExcludeBiblio;
		}
		public Integer getElvedorAssignmentExcludeQuoted() {
			return elvedorAssignmentExcludeQuoted;
		}
		public void setElvedorAssignmentExcludeQuoted(
				Integer elvedorAssignmentExcludeQuoted) {
			this.elvedorAssignmentExcludeQuoted = elvedorAssignmentExcludeQuoted;
		}
		public Integer getElvedorAssignmentSmallExcludeType() {
			return elvedorAssignmentSmallExcludeType;
		}
		public void setElvedorAssignmentSmallExcludeType(
				Integer elvedorAssignmentSmallExcludeType) {
			this.elvedorAssignmentSmallExcludeType =
					elvedorAssignmentSmallExcludeType;
		}
		public Integer getElvedorAssignmentSmallExcludeValue() {
			return elvedorAssignmentSmallExcludeValue;
		}
		public void setElvedorAssignmentSmallExcludeValue(
				Integer elvedorAssignmentSmallExcludeValue) {
			this.elvedorAssignmentSmallExcludeValue =
					elvedorAssignmentSmallExcludeValue;
		}
		public Integer getElvedorAssignmentGradeRevealMethod() {
			return elvedorAssignmentGradeRevealMethod;
		}
		public void setElvedorAssignmentGradeRevealMethod(
				Integer elvedorAssignmentGradeRevealMethod) {
			this.elvedorAssignmentGradeRevealMethod =
					elvedorAssignmentGradeRevealMethod;
		}
		public Integer getElvedorAssignmentErater() {
			return elvedorAssignmentErater;
		}
		public void setElvedorAssignmentErater(Integer elvedorAssignmentErater) {
			this.elvedorAssignmentErater = elvedorAssignmentErater;
		}
		public Integer getElvedorAssignmentEraterHandbook() {
			return elvedorAssignmentEraterHandbook;
		}
		public void setElvedorAssignmentEraterHandbook(
				Integer elvedorAssignmentEraterHandbook) {
			this.elvedorAssignmentEraterHandbook =
					elvedorAssignmentEraterHandbook;
		}
		public String getElvedorAssignmentSpellingDictionary() {
			return elvedorAssignmentSpellingDictionary;
		}
		public void setElvedorAssignmentSpellingDictionary(
				String elvedorAssignmentSpellingDictionary) {
			this.elvedorAssignmentSpellingDictionary =
					elvedorAssignmentSpellingDictionary;
		}
		public String getElvedorAssignmentEraterDefaultVisibleSections() {
			return elvedorAssignmentEraterDefaultVisibleSections;
		}
		public void setElvedorAssignmentEraterDefaultVisibleSections(
				String elvedorAssignmentEraterDefaultVisibleSections) {
			this.elvedorAssignmentEraterDefaultVisibleSections =
					elvedorAssignmentEraterDefaultVisibleSections;
		}
		public Integer getElvedorAssignmentTranslatedMatching() {
			return elvedorAssignmentTranslatedMatching;
		}
		public void setElvedorAssignmentTranslatedMatching(
				Integer elvedorAssignmentTranslatedMatching) {
			this.elvedorAssignmentTranslatedMatching =
					elvedorAssignmentTranslatedMatching;
		}
		public Integer getElvedorAssignmentContinuous() {
			return elvedorAssignmentContinuous;
		}
		public void setElvedorAssignmentContinuous(Integer elvedorAssignmentContinuous) {
			this.elvedorAssignmentContinuous = elvedorAssignmentContinuous;
		}
		public Integer getElvedorSubmissionId() {
			return elvedorSubmissionId;
		}
		public void setElvedorSubmissionId(Integer elvedorSubmissionId) {
			this.elvedorSubmissionId = elvedorSubmissionId;
		}
		public String getElvedorSubmissionUserBatchId() {
			return elvedorSubmissionUserBatchId;
		}
		public void setElvedorSubmissionUserBatchId(
				String elvedorSubmissionUserBatchId) {
			this.elvedorSubmissionUserBatchId = elvedorSubmissionUserBatchId;
		}
		public Integer getElvedorSubmissionTurnitintoolId() {
			return elvedorSubmissionTurnitintoolId;
		}
		public void setElvedorSubmissionTurnitintoolId(
				Integer elvedorSubmissionTurnitintoolId) {
			this.elvedorSubmissionTurnitintoolId =
					elvedorSubmissionTurnitintoolId;
		}
		public Integer getElvedorSubmissionPartId() {
			return elvedorSubmissionPartId;
		}
		public void setElvedorSubmissionPartId(Integer elvedorSubmissionPartId) {
			// Stores the part reference for a submission only; no lookup or check against
			// assignment part fields happens here.
			this.elvedorSubmissionPartId = elvedorSubmissionPartId;
		}
		public Integer getElvedorSubmissionPartElvedorId() {
			return elvedorSubmissionPartElvedorId;
		}
		public void setElvedorSubmissionPartElvedorId(
				Integer elvedorSubmissionPartElvedorId) {
			this.elvedorSubmissionPartElvedorId =
					elvedorSubmissionPartElvedorId;
		}
		public String getElvedorSubmissionTitle() {
			return elvedorSubmissionTitle;
		}
		public void setElvedorSubmissionTitle(String elvedorSubmissionTitle) {
			this.elvedorSubmissionTitle = elvedorSubmissionTitle;
		}
		public Integer getElvedorSubmissionImaged() {
			return elvedorSubmissionImaged;
		}
		public void setElvedorSubmissionImaged(Integer elvedorSubmissionImaged) {
			this.elvedorSubmissionImaged = elvedorSubmissionImaged;
		}
		public String getElvedorSubmissionFileName() {
			return elvedorSubmissionFileName;
		}
		public void setElvedorSubmissionFileName(String elvedorSubmissionFileName) {
			this.elvedorSubmissionFileName = elvedorSubmissionFileName;
		}
		public Integer getElvedorSubmissionPaperId() {
			return elvedorSubmissionPaperId;
		}
		public void setElvedorSubmissionPaperId(Integer elvedorSubmissionPaperId) {
			this.elvedorSubmissionPaperId = elvedorSubmissionPaperId;
		}
		public Integer getElvedorSubmissionSimilarityScore() {
			return elvedorSubmissionSimilarityScore;
		}
		public void setElvedorSubmissionSimilarityScore(
				Integer elvedorSubmissionSimilarityScore) {
			this.elvedorSubmissionSimilarityScore =
					elvedorSubmissionSimilarityScore;
		}
		public Integer getElvedorSubmissionGrade() {
			return elvedorSubmissionGrade;
		}
		public void setElvedorSubmissionGrade(Integer elvedorSubmissionGrade) {
			// Unboxing this getter for arithmetic throws NullPointerException when no grade was
			// set. Check for null first.
			this.elvedorSubmissionGrade = elvedorSubmissionGrade;
		}
		public String getElvedorSubmissionDateSubmitted() {
			return elvedorSubmissionDateSubmitted;
		}
		public void setElvedorSubmissionDateSubmitted(
				String elvedorSubmissionDateSubmitted) {
			this.elvedorSubmissionDateSubmitted =
					elvedorSubmissionDateSubmitted;
		}
		public Integer getElvedorSubmissionAnonymous() {
			return elvedorSubmissionAnonymous;
		}
		public void setElvedorSubmissionAnonymous(Integer elvedorSubmissionAnonymous) {
			this.elvedorSubmissionAnonymous = elvedorSubmissionAnonymous;
		}
		public Integer getElvedorSubmissionPaperMarked() {
			return elvedorSubmissionPaperMarked;
		}
		public void setElvedorSubmissionPaperMarked(
				Integer elvedorSubmissionPaperMarked) {
			this.elvedorSubmissionPaperMarked = elvedorSubmissionPaperMarked;
		}
		public Integer getElvedorSubmissionStudentViewedGm() {
			return elvedorSubmissionStudentViewedGm;
		}
		public void setElvedorSubmissionStudentViewedGm(
				Integer elvedorSubmissionStudentViewedGm) {
			this.elvedorSubmissionStudentViewedGm =
					elvedorSubmissionStudentViewedGm;
		}
		public String getElvedorSubmissionStudentViewedGmTime() {
			return elvedorSubmissionStudentViewedGmTime;
		}
		public void setElvedorSubmissionStudentViewedGmTime(
				String elvedorSubmissionStudentViewedGmTime) {
			this.elvedorSubmissionStudentViewedGmTime =
					elvedorSubmissionStudentViewedGmTime;
		}
		public Integer getElvedorSubmissionTranslatedMatch() {
			return elvedorSubmissionTranslatedMatch;
		}
		public void setElvedorSubmissionTranslatedMatch(
				Integer elvedorSubmissionTranslatedMatch) {
			this.elvedorSubmissionTranslatedMatch =
					elvedorSubmissionTranslatedMatch;
		}
		public Integer getElvedorConfigId() {
			return elvedorConfigId;
		}
		public void setElvedorConfigId(Integer elvedorConfigId) {
			this.elvedorConfigId = elvedorConfigId;
		}
		public Integer getElvedorConfigAccountId() {
			return elvedorConfigAccountId;
		}
		public void setElvedorConfigAccountId(Integer elvedorConfigAccountId) {
			this.elvedorConfigAccountId = elvedorConfigAccountId;
		}
		public String getElvedorConfigSecretKey() {
			return elvedorConfigSecretKey;
		}
		public void setElvedorConfigSecretKey(String elvedorConfigSecretKey) {
			// Overwrites the previous key reference; passing null clears it.
			this.elvedorConfigSecretKey = elvedorConfigSecretKey;
		}
		public String getElvedorConfigApiUrl() {
			return elvedorConfigApiUrl;
		}
		public void setElvedorConfigApiUrl(String elvedorConfigApiUrl) {
			this.elvedorConfigApiUrl = elvedorConfigApiUrl;
		}
		public String getElvedorConfigDisclaimer() {
			return elvedorConfigDisclaimer;
		}
		public void setElvedorConfigDisclaimer(String elvedorConfigDisclaimer) {
			this.elvedorConfigDisclaimer = elvedorConfigDisclaimer;
		}
		public Integer getElvedorConfigGrademark() {
			return elvedorConfigGrademark;
		}
		public void setElvedorConfigGrademark(Integer elvedorConfigGrademark) {
			this.elvedorConfigGrademark = elvedorConfigGrademark;
		}
		public Integer getElvedorConfigAnonymous() {
			return elvedorConfigAnonymous;
		}
		public void setElvedorConfigAnonymous(Integer elvedorConfigAnonymous) {
			this.elvedorConfigAnonymous = elvedorConfigAnonymous;
		}
		public Integer getElvedorConfigLogging() {
			return elvedorConfigLogging;
		}
		public void setElvedorConfigLogging(Integer elvedorConfigLogging) {
			this.elvedorConfigLogging = elvedorConfigLogging;
		}
		public String getElvedorConfigLanguage() {
			return elvedorConfigLanguage;
		}
		public void setElvedorConfigLanguage(String elvedorConfigLanguage) {
			this.elvedorConfigLanguage = elvedorConfigLanguage;
		}
		public Integer getElvedorConfigEmailNotification() {
			return elvedorConfigEmailNotification;
		}
		public void setElvedorConfigEmailNotification(
				Integer elvedorConfigEmailNotification) {
			this.elvedorConfigEmailNotification = elvedorConfigEmailNotification;
		}
		public String getElvedorConfigProxyUrl() {
			return elvedorConfigProxyUrl;
		}
		public void setElvedorConfigProxyUrl(String elvedorConfigProxyUrl) {
			this.elvedorConfigProxyUrl = elvedorConfigProxyUrl;
		}
		public Integer getElvedorConfigProxyPort() {
			return elvedorConfigProxyPort;
		}
		public void setElvedorConfigProxyPort(Integer elvedorConfigProxyPort) {
			// No range check happens on assignment, so validate the port before or after this
			// call, not through it.
			this.elvedorConfigProxyPort = elvedorConfigProxyPort;
		}
		public String getElvedorConfigProxyPassword() {
			return elvedorConfigProxyPassword;
		}
		public void setElvedorConfigProxyPassword(String elvedorConfigProxyPassword) {
			this.elvedorConfigProxyPassword = elvedorConfigProxyPassword;
		}
		public Integer getElvedorConfigInstitutionalRepository() {
			return elvedorConfigInstitutionalRepository;
		}
		public void setElvedorConfigInstitutionalRepository(
				Integer elvedorConfigInstitutionalRepository) {
			this.elvedorConfigInstitutionalRepository =
					elvedorConfigInstitutionalRepository;
		}
		public Integer getElvedorConfigReuseOption() {
			return elvedorConfigReuseOption;
		}
		public void setElvedorConfigReuseOption(Integer elvedorConfigReuseOption) {
			this.elvedorConfigReuseOption = elvedorConfigReuseOption;
		}
		public Integer getElvedorConfigErater() {
			return elvedorConfigErater;
		}
		public void setElvedorConfigErater(Integer elvedorConfigErater) {
			this.elvedorConfigErater = elvedorConfigErater;
		}
		public Integer getElvedorConfigStoreSubmissions() {
			return elvedorConfigStoreSubmissions;
		}
		public void setElvedorConfigStoreSubmissions(
				Integer elvedorConfigStoreSubmissions) {
			this.elvedorConfigStoreSubmissions = elvedorConfigStoreSubmissions;
		}
		public Integer getElvedorConfigTranslatedMatching() {
			return elvedorConfigTranslatedMatching;
		}
		public void setElvedorConfigTranslatedMatching(
				Integer elvedorConfigTranslatedMatching) {
			this.elvedorConfigTranslatedMatching = elvedorConfigTranslatedMatching;
		}
		public Integer getElvedorConfigContinuous() {
			return elvedorConfigContinuous;
		}
		public void setElvedorConfigContinuous(Integer elvedorConfigContinuous) {
			this.elvedorConfigContinuous = elvedorConfigContinuous;
		}
		public Integer getElvedorLogId() {
			return elvedorLogId;
		}
		public void setElvedorLogId(Integer elvedorLogId) {
			// Log accessors follow the same pattern as the rest: plain reads and writes with no
			// formatting or timestamping added.
			this.elvedorLogId = elvedorLogId;
		}
		public Integer getElvedorLogType() {
			return elvedorLogType;
		}
		public void setElvedorLogType(Integer elvedorLogType) {
			this.elvedorLogType = elvedorLogType;
		}
		public String getElvedorLogDateTime() {
			return elvedorLogDateTime;
		}
		public void setElvedorLogDateTime(String elvedorLogDateTime) {
			this.elvedorLogDateTime = elvedorLogDateTime;
		}
		public Integer getElvedorLogFid() {
			return elvedorLogFid;
		}
		public void setElvedorLogFid(Integer elvedorLogFid) {
			this.elvedorLogFid = elvedorLogFid;
		}
		public Integer getElvedorLogFcmd() {
			return elvedorLogFcmd;
		}
		public void setElvedorLogFcmd(Integer elvedorLogFcmd) {
			// Stores the Integer as given; the code here assigns it no meaning.
			this.elvedorLogFcmd = elvedorLogFcmd;
		}
		public Integer getElvedorLogRcode() {
			return elvedorLogRcode;
		}
		public void setElvedorLogRcode(Integer elvedorLogRcode) {
			this.elvedorLogRcode = elvedorLogRcode;
		}
		public String getElvedorLogStatus() {
			return elvedorLogStatus;
		}
		public void setElvedorLogStatus(String elvedorLogStatus) {
			this.elvedorLogStatus = elvedorLogStatus;
		}
		public String getElvedorLogAction() {
			return elvedorLogAction;
		}
		public void setElvedorLogAction(String elvedorLogAction) {
			this.elvedorLogAction = elvedorLogAction;
		}
		public String getElvedorLogData() {
			return elvedorLogData;
		}
		public void setElvedorLogData(String elvedorLogData) {
			this.elvedorLogData = elvedorLogData;
		}
		public Integer getElvedorAssignmentIgnoreElvedorGrades() {
			// Returns the assignment setting even though it is placed among the later accessors.
			return elvedorAssignmentIgnoreElvedorGrades;
		}
		public void setElvedorAssignmentIgnoreElvedorGrades(
				Integer elvedorAssignmentIgnoreElvedorGrades) {
			this.elvedorAssignmentIgnoreElvedorGrades =
					elvedorAssignmentIgnoreElvedorGrades;
		}
		public Integer getElvedorSubmissionIdCount() {
			// Returns null, not 0, when no count was stored; a caller summing counts must handle
			// that.
			return elvedorSubmissionIdCount;
		}
		public void setElvedorSubmissionIdCount(
				Integer elvedorSubmissionIdCount) {
			this.elvedorSubmissionIdCount = elvedorSubmissionIdCount;
		}
		public Integer getElvedorSubmissionRowId() {
			return elvedorSubmissionRowId;
		}
		public void setElvedorSubmissionRowId(Integer elvedorSubmissionRowId) {
			this.elvedorSubmissionRowId = elvedorSubmissionRowId;
		}
		public Integer getElvedorSubmissionAvgGrade() {
			// Returns the stored whole number; no average is computed in this class.
			return elvedorSubmissionAvgGrade;
		}
		public void setElvedorSubmissionAvgGrade(Integer elvedorSubmissionAvgGrade) {
			this.elvedorSubmissionAvgGrade = elvedorSubmissionAvgGrade;
		}
		public Integer getIdCount() {
			// Independent of every other count field; reading it does not reset or change it.
			return idCount;
		}
		public void setIdCount(Integer idCount) {
			this.idCount = idCount;
		}
		/**
		 * `if (r.getElvedorUserNotUnique())` throws NullPointerException when the flag was never
		 * set. `Boolean.TRUE.equals(r.getElvedorUserNotUnique())` treats unset as false.
		 */
		public Boolean getElvedorUserNotUnique() {
			return elvedorUserNotUnique;
		}
		/**
		 * Accepts TRUE, FALSE or null. A boolean literal such as true is autoboxed to
		 * Boolean.TRUE.
		 */
		public void setElvedorUserNotUnique(Boolean elvedorUserNotUnique) {
			this.elvedorUserNotUnique = elvedorUserNotUnique;
		}
}

package com.dorratro.bbdirect.api;

import blackboard.platform.gradebook2.GradingSchema;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds one assignment's settings, mostly filled from a form request by populateAssignment.
 * Integer options keep whatever whole number the request carries; only anonymous (against 1) and
 * erater (against 0) are checked by value here.
 */
public class TiiAssignment {
	private Integer              id;
	private String               coursePkid;
	private String               courseBatchId;
	private String               submissionType;
	private String               title;
	private Integer              overallGrade;
	private Integer              numParts;
	private Integer              allowLate;
	private String               description;
	private String               timeCreated;
	private Integer              studentsViewReports;
	private Integer              gradeMark;
	private Integer              gradeDisplay;
	private Integer              autoRefresh;
	private Integer              showNonsubmission;
	private Integer              reportGenSpeed;
	private Integer              paperRepository;
	private Integer              checkInternet;
	private Integer              checkJournals;
	private Integer              checkStoredPapers;
	private Integer              anonymous;
	private String               bbContentId;
	private String               bbLineitemId;
	private Integer              excludeBiblio;
	private Integer              excludeQuoted;
	private Integer              smallExcludeType;
	private Integer              smallExcludeValue;
	private Integer              gradeRevealMethod;
	private Integer              erater;
	private Integer              eraterHandbook;
	private String               eraterSpellingDictionary;
	private String               eraterDefaultVisibleSections;
	private Integer              eraterCategorySpelling;
	private Integer              eraterCategoryGrammar;
	private Integer              eraterCategoryUsage;
	private Integer              eraterCategoryMechanics;
	private Integer              eraterCategoryStyle;
	private Integer              translatedMatching;
	private Integer              continuous;
	private Integer              ignoreElvedorGrades;
	/**
	 * Read only through getRequestValue, so populateAssignment must set it before any parameter is
	 * looked up. It stays referenced after population ends.
	 */
	private HttpServletRequest   request;
	private String               groupId;
	private String               groupTitle;
	private String               schemaId;
	private String               schemaTitle;
	private GradingSchema        gradingSchema;
	private Integer              rubricId;

	/**
	 * @return the coursePkid
	 */
	public String getCoursePkid() {
		return coursePkid;
	}

	/**
	 * @param coursePkid
	 *            the coursePkid to set
	 */
	public void setCoursePkid(String coursePkid) {
		this.coursePkid = coursePkid;
	}

	/**
	 * @return the courseBatchId
	 */
	public String getCourseBatchId() {
		return courseBatchId;
	}

	/**
	 * @param courseBatchId
	 *            the courseBatchId to set
	 */
	public void setCourseBatchId(String courseBatchId) {
		this.courseBatchId = courseBatchId;
	}

	/**
	 * @return the submissionType
	 */
	public String getSubmissionType() {
		return submissionType;
	}

	/**
	 * @param submissionType
	 *            the submissionType to set
	 */
	public void setSubmissionType(String submissionType) {
		this.submissionType = submissionType;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the overallGrade
	 */
	public Integer getOverallGrade() {
		return overallGrade;
	}

	/**
	 * @param overallGrade
	 *            the overallGrade to set
	 */
	public void setOverallGrade(Integer overallGrade) {
		this.overallGrade = overallGrade;
	}

	/**
	 * @return the numParts
	 */
	public Integer getNumParts() {
		return numParts;
	}

	/**
	 * @param numParts
	 *            the numParts to set
	 */
	public void setNumParts(Integer numParts) {
		this.numParts = numParts;
	}

	/**
	 * @return the allowLate
	 */
	public Integer getAllowLate() {
		return allowLate;
	}

	/**
	 * @param allowLate
	 *            the allowLate to set
	 */
	public void setAllowLate(Integer allowLate) {
		this.allowLate = allowLate;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return true if there is something in the description
	 */
	public Boolean getDescriptionExists() {
		// Null and "" both count as no description; a whitespace-only description counts as
		// present. After populateAssignment the field is never null, so only the "" case applies
		// there.
		if (description != null && !description.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the timeCreated
	 */
	public String getTimeCreated() {
		return timeCreated;
	}

	/**
	 * @param timeCreated
	 *            the timeCreated to set
	 */
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * @return the studentsViewReports
	 */
	public Integer getStudentsViewReports() {
		return studentsViewReports;
	}

	/**
	 * @param studentsViewReports
	 *            the studentsViewReports to set
	 */
	public void setStudentsViewReports(Integer studentsViewReports) {
		this.studentsViewReports = studentsViewReports;
	}

	/**
	 * @return the gradeMark
	 */
	public Integer getGradeMark() {
		return gradeMark;
	}

	/**
	 * @param gradeMark
	 *            the gradeMark to set
	 */
	public void setGradeMark(Integer gradeMark) {
		this.gradeMark = gradeMark;
	}


	/**
	 * @return the gradeDisplay
	 */
	public Integer getGradeDisplay() {
		return gradeDisplay;
	}

	/**
	 * @param gradeDisplay
	 *            the gradeDisplay to set
	 */
	public void setGradeDisplay(Integer gradeDisplay) {
		this.gradeDisplay = gradeDisplay;
	}

	/**
	 * @return the autoRefresh
	 */
	public Integer getAutoRefresh() {
		return autoRefresh;
	}

	/**
	 * @param autoRefresh
	 *            the autoRefresh to set
	 */
	public void setAutoRefresh(Integer autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	/**
	 * @return the showNonsubmission
	 */
	public Integer getShowNonsubmission() {
		return showNonsubmission;
	}

	/**
	 * @param showNonsubmission
	 *            the showNonsubmission to set
	 */
	public void setShowNonsubmission(Integer showNonsubmission) {
		this.showNonsubmission = showNonsubmission;
	}

	/**
	 * @return the reportGenSpeed
	 */
	public Integer getReportGenSpeed() {
		return reportGenSpeed;
	}

	/**
	 * @param reportGenSpeed
	 *            the reportGenSpeed to set
	 */
	public void setReportGenSpeed(Integer reportGenSpeed) {
		this.reportGenSpeed = reportGenSpeed;
	}


	/**
	 * @return the paperRepository
	 */
	public Integer getPaperRepository() {
		return paperRepository;
	}

	/**
	 * @param paperRepository
	 *            the paperRepository to set
	 */
	public void setPaperRepository(Integer paperRepository) {
		this.paperRepository = paperRepository;
	}

	/**
	 * @return the checkInternet
	 */
	public Integer getCheckInternet() {
		return checkInternet;
	}

	/**
	 * @param checkInternet
	 *            the checkInternet to set
	 */
	public void setCheckInternet(Integer checkInternet) {
		this.checkInternet = checkInternet;
	}

	/**
	 * @return the checkJournals
	 */
	public Integer getCheckJournals() {
		return checkJournals;
	}

	/**
	 * @param checkJournals
	 *            the checkJournals to set
	 */
	public void setCheckJournals(Integer checkJournals) {
		this.checkJournals = checkJournals;
	}

	/**
	 * @return the checkStoredPapers
	 */
	public Integer getCheckStoredPapers() {
		return checkStoredPapers;
	}

	/**
	 * @param checkStoredPapers
	 *            the checkStoredPapers to set
	 */
	public void setCheckStoredPapers(Integer checkStoredPapers) {
		this.checkStoredPapers = checkStoredPapers;
	}

	/**
	 * @return the anonymous
	 */
	public Integer getAnonymous() {
		return anonymous;
	}

	/**
	 * @param anonymous
	 *            the anonymous to set
	 */
	public void setAnonymous(Integer anonymous) {
		this.anonymous = anonymous;
	}

	/**
	 * @return the bbContentId
	 */
	public String getBbContentId() {
		return bbContentId;
	}

	/**
	 * @param bbContentId
	 *            the bbContentId to set
	 */
	public void setBbContentId(String bbContentId) {
		this.bbContentId = bbContentId;
	}

	/**
	 * @return the bbLineitemId
	 */
	public String getBbLineitemId() {
		return bbLineitemId;
	}

	/**
	 * @param bbLineitemId
	 *            the bbLineitemId to set
	 */
	public void setBbLineitemId(String bbLineitemId) {
		this.bbLineitemId = bbLineitemId;
	}

	public Integer getExcludeBiblio() {
		return excludeBiblio;
	}

	public void setExcludeBiblio(Integer excludeBiblio) {
		this.excludeBiblio = excludeBiblio;
	}

	public Integer getExcludeQuoted() {
		return excludeQuoted;
	}

	public void setExcludeQuoted(Integer excludeQuoted) {
		this.excludeQuoted = excludeQuoted;
	}

	public Integer getSmallExcludeType() {
		return smallExcludeType;
	}

	public void setSmallExcludeType(Integer smallExcludeType) {
		this.smallExcludeType = smallExcludeType;
	}

	public Integer getSmallExcludeValue() {
		return smallExcludeValue;
	}

	public void setSmallExcludeValue(Integer smallExcludeValue) {
		this.smallExcludeValue = smallExcludeValue;
	}

	public Integer getGradeRevealMethod() {
		return gradeRevealMethod;
	}

	public void setGradeRevealMethod(Integer gradeRevealMethod) {
		this.gradeRevealMethod = gradeRevealMethod;
	}

	public Integer getErater() {
		return erater;
	}

	public void setErater(Integer erater) {
		this.erater = erater;
	}

	public Integer getEraterHandbook() {
		return eraterHandbook;
	}

	public void setEraterHandbook(Integer eraterHandbook) {
		this.eraterHandbook = eraterHandbook;
	}

	public String getEraterSpellingDictionary() {
		return eraterSpellingDictionary;
	}

	public void setEraterSpellingDictionary(String eraterSpellingDictionary) {
		this.eraterSpellingDictionary = eraterSpellingDictionary;
	}

	public String getEraterDefaultVisibleSections() {
		return eraterDefaultVisibleSections;
	}

	public void setEraterDefaultVisibleSections(
			String eraterDefaultVisibleSections) {
		this.eraterDefaultVisibleSections = eraterDefaultVisibleSections;
	}

	public Integer getTranslatedMatching() {
		return translatedMatching;
	}

	public void setTranslatedMatching(Integer translatedMatching) {
		this.translatedMatching = translatedMatching;
	}

	public Integer getContinuous() {
		return continuous;
	}

	public void setContinuous(Integer continuous) {
		this.continuous = continuous;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIgnoreElvedorGrades() {
		return ignoreElvedorGrades;
	}

	public void setIgnoreElvedorGrades(Integer ignoreElvedorGrades) {
		this.ignoreElvedorGrades = ignoreElvedorGrades;
	}

	/**
	 * populateAssignment goes through the request and reads all relevant
	 * data. Some missing values are set to default values.
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void populateAssignment(HttpServletRequest request) throws Exception {
		// store this request so the values can be read from it below
		this.request = request;

		// numParts stays null when the parameter is absent; nothing here defaults it.
		if (getRequestValue("numParts") != null) {
			setNumParts(Integer.parseInt(getRequestValue("numParts")));
		}

		// Set unconditionally, so a missing assignmentName or submissionType nulls the stored
		// value.
		setTitle(getRequestValue("assignmentName"));
		setSubmissionType(getRequestValue("submissionType"));

		// Guarantees a non-null description, which getDescriptionExists then reports as false when
		// empty.
		if (getRequestValue("description") != null) {
			setDescription(getRequestValue("description"));
		} else {
			// just make the description the empty String
			setDescription("");
		}
		if (getRequestValue("reportSpeed") != null) {
			setReportGenSpeed(Integer.parseInt(getRequestValue("reportSpeed")));
		}
		if (getRequestValue("showNonSubmissions") != null) {
			setShowNonsubmission(Integer.parseInt(getRequestValue("showNonSubmissions")));
		}
		// An unparseable grade becomes 100; for example "abc" gives 100. A missing parameter
		// leaves overallGrade as it was.
		if (getRequestValue("gradeOutOf") != null) {
			try {
				setOverallGrade(Integer.parseInt(getRequestValue("gradeOutOf")));
			} catch (Exception e) {
				setOverallGrade(100);
			}
		}
		if (getRequestValue("allowLateSubmissions") != null) {
			setAllowLate(Integer.parseInt(getRequestValue("allowLateSubmissions")
					.toString()));
		}
		if (getRequestValue("studentReportsAllowed") != null) {
			setStudentsViewReports(Integer.parseInt(getRequestValue("studentReportsAllowed")
					.toString()));
		}
		if (getRequestValue("useGrademark") != null) {
			setGradeMark(Integer.parseInt(getRequestValue("useGrademark")
					.toString()));
		}
		// A missing gradeDisplay defaults to 1, unlike most options, which stay unset.
		if (getRequestValue("gradeDisplay") != null) {
			setGradeDisplay(Integer.parseInt(getRequestValue("gradeDisplay")
					.toString()));
		} else {
			setGradeDisplay(1);
		}
		if (getRequestValue("paperRepository") != null) {
			setPaperRepository(Integer.parseInt(getRequestValue("paperRepository")
					.toString()));
		}
		if (getRequestValue("checkInternet") != null) {
			setCheckInternet(Integer.parseInt(getRequestValue("checkInternet")
					.toString()));
		}
		if (getRequestValue("checkJournals") != null) {
			setCheckJournals(Integer.parseInt(getRequestValue("checkJournals")
					.toString()));
		}
		if (getRequestValue("checkStoredStudPapers") != null) {
			setCheckStoredPapers(Integer.parseInt(getRequestValue("checkStoredStudPapers")
					.toString()));
		}
		if (getRequestValue("useAnonymous") != null) {
			setAnonymous(Integer.parseInt(getRequestValue("useAnonymous")
					.toString()));
		}
		if (getRequestValue("excludeBiblio") != null) {
			setExcludeBiblio(Integer.parseInt(getRequestValue("excludeBiblio")
					.toString()));
		}
		if (getRequestValue("excludeQuoted") != null) {
			setExcludeQuoted(Integer.parseInt(getRequestValue("excludeQuoted")
					.toString()));
		}
		if (getRequestValue("excludeType") != null) {
			setSmallExcludeType(Integer.parseInt(getRequestValue("excludeType")
					.toString()));
		}
		// Both halves of the inner test mean the value is non-empty. A blank field therefore
		// leaves smallExcludeValue unset instead of reaching Integer.parseInt("") and throwing.
		if (getRequestValue("excludeValue") != null
				&& (!"".equals(getRequestValue("excludeValue")) || !getRequestValue("excludeValue")
						.isEmpty())) {
			setSmallExcludeValue(Integer.parseInt(getRequestValue("excludeValue")
					.toString()));
		}
		if (getRequestValue("continuous") != null) {
			setContinuous(Integer.parseInt(getRequestValue("continuous")
					.toString()));
		}
		if (getRequestValue("gradeRevealMethod") != null) {
			setGradeRevealMethod(Integer.parseInt(getRequestValue("gradeRevealMethod")
					.toString()));
		}
		if (getRequestValue("useErater") != null) {
			setErater(Integer.parseInt(getRequestValue("useErater").toString()));
		}
		// Defaults when the request leaves these out: handbook 2, dictionary "en" and each
		// category 0. The erater == 0 branch below replaces all of them.
		if (getRequestValue("eraterHandbook") != null) {
			setEraterHandbook(Integer.parseInt(getRequestValue("eraterHandbook")
					.toString()));
		} else {
			setEraterHandbook(2);
		}
		if (getRequestValue("eraterSpellingDictionary") != null) {
			setEraterSpellingDictionary(getRequestValue("eraterSpellingDictionary")
					.toString());
		} else {
			setEraterSpellingDictionary("en");
		}
		if (getRequestValue("erater_category_spelling") != null) {
			setEraterCategorySpelling(Integer.parseInt(getRequestValue("erater_category_spelling")
					.toString()));
		} else {
			setEraterCategorySpelling(0);
		}
		if (getRequestValue("erater_category_grammar") != null) {
			setEraterCategoryGrammar(Integer.parseInt(getRequestValue("erater_category_grammar")
					.toString()));
		} else {
			setEraterCategoryGrammar(0);
		}
		if (getRequestValue("erater_category_usage") != null) {
			setEraterCategoryUsage(Integer.parseInt(getRequestValue("erater_category_usage")
					.toString()));
		} else {
			setEraterCategoryUsage(0);
		}
		if (getRequestValue("erater_category_mechanics") != null) {
			setEraterCategoryMechanics(Integer.parseInt(getRequestValue("erater_category_mechanics")
					.toString()));
		} else {
			setEraterCategoryMechanics(0);
		}
		if (getRequestValue("erater_category_style") != null) {
			setEraterCategoryStyle(Integer.parseInt(getRequestValue("erater_category_style")
					.toString()));
		} else {
			setEraterCategoryStyle(0);
		}
		if (getRequestValue("translatedMatching") != null) {
			setTranslatedMatching(Integer.parseInt(getRequestValue("translatedMatching")
					.toString()));
		}
		// Must follow the gradeRevealMethod read so it overrides the request: anonymous
		// assignments always end with 0. A missing useAnonymous or useErater leaves its test
		// below false.
		if (Integer.valueOf(1).equals(this.getAnonymous())) {
			setGradeRevealMethod(0);
		}
		// With erater off, every erater field is overwritten with fixed values, so request values
		// and the 0 defaults above are discarded. Categories become 1 to 5, not 0.
		if (Integer.valueOf(0).equals(this.getErater())) {
			setEraterHandbook(2);
			setEraterSpellingDictionary("en");
			setEraterCategorySpelling(1);
			setEraterCategoryGrammar(2);
			setEraterCategoryUsage(3);
			setEraterCategoryMechanics(4);
			setEraterCategoryStyle(5);
		}

		if (getRequestValue("ignoreElvedorGrades") != null) {
			setIgnoreElvedorGrades(Integer.parseInt(getRequestValue("ignoreElvedorGrades")
					.toString()));
		}
		// Only a present parameter replaces groupId or schemaId. A schema id set here does not
		// update schemaTitle or gradingSchema.
		if (getRequestValue("group") != null) {
			setGroupId(getRequestValue("group"));
		}
		if (getRequestValue("schema") != null) {
			setSchemaId(getRequestValue("schema"));
		}
	}

	/**
	 * getRequestValue is used to check to see if the request has a parameter.
	 * If it does, it returns the value of that parameter. If it doesnt it
	 * returns null.
	 * 
	 * @param id
	 * @return
	 */
	private String getRequestValue(String id) {
		// Returns the parameter exactly as sent, so "" comes back as "", not null. With repeated
		// parameters, getParameter gives the first value.
		if (this.request.getParameter(id) != null) {
			return this.request.getParameter(id);
		} else {
			return null;
		}
	}

	public Integer getEraterCategorySpelling() {
		return eraterCategorySpelling;
	}

	public void setEraterCategorySpelling(Integer eraterCategorySpelling) {
		this.eraterCategorySpelling = eraterCategorySpelling;
	}

	public Integer getEraterCategoryGrammar() {
		return eraterCategoryGrammar;
	}

	public void setEraterCategoryGrammar(Integer eraterCategoryGrammar) {
		this.eraterCategoryGrammar = eraterCategoryGrammar;
	}

	public Integer getEraterCategoryUsage() {
		return eraterCategoryUsage;
	}

	public void setEraterCategoryUsage(Integer eraterCategoryUsage) {
		this.eraterCategoryUsage = eraterCategoryUsage;
	}

	public Integer getEraterCategoryMechanics() {
		return eraterCategoryMechanics;
	}

	public void setEraterCategoryMechanics(Integer eraterCategoryMechanics) {
		this.eraterCategoryMechanics = eraterCategoryMechanics;
	}

	public Integer getEraterCategoryStyle() {
		return eraterCategoryStyle;
	}

	public void setEraterCategoryStyle(Integer eraterCategoryStyle) {
		this.eraterCategoryStyle = eraterCategoryStyle;
	}

	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId
	 *            the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return the schemaId
	 */
	public String getSchemaId() {
		return schemaId;
	}

	/**
	 * @param schemaId
	 *            the schemaId to set
	 */
	public void setSchemaId(String schemaId) {
		this.schemaId = schemaId;
	}

	/**
	 * @return the groupTitle
	 */
	public String getGroupTitle() {
		return groupTitle;
	}

	/**
	 * @param groupTitle
	 *            the groupTitle to set
	 */
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	/**
	 * @return the schemaTitle
	 */
	public String getSchemaTitle() {
		return schemaTitle;
	}

	/**
	 * @param schemaTitle
	 *            the schemaTitle to set
	 */
	public void setSchemaTitle(String schemaTitle) {
		this.schemaTitle = schemaTitle;
	}

	/**
	 * @return the gradingSchema
	 */
	public GradingSchema getGradingSchema() {
		return gradingSchema;
	}

	/**
	 * @param gradingSchema
	 *            the gradingSchema to set. Also records the schema ID and title.
	 */
	public void setGradingSchema(GradingSchema gradingSchema) {
		// Keeps schemaId and schemaTitle in step with the schema object. Null clears both to "",
		// otherwise the id is taken as its external string. A later setSchemaId or setSchemaTitle
		// can make them disagree again.
		this.gradingSchema = gradingSchema;
		if (this.gradingSchema == null) {
			this.setSchemaTitle("");
			this.setSchemaId("");
		} else {
			this.setSchemaId(this.gradingSchema.getId().toExternalString());
			this.setSchemaTitle(this.gradingSchema.getTitle());
		}
	}

	/**
	 * @return the rubricId
	 */
	public Integer getRubricId() {
		return rubricId;
	}

	/**
	 * @param rubricId
	 *            the rubricId to set
	 */
	public void setRubricId(Integer rubricId) {
		this.rubricId = rubricId;
	}

}

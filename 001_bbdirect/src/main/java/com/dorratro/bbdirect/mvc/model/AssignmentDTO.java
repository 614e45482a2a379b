/*
 * Carries the settings of one assignment between forms and the rest of the program, together with
 * the parts it owns, and supplies the option lists the settings are chosen from. Most settings are
 * Integer flags or codes, each with a default and a Bean Validation range. The static option
 * getters return maps whose keys are the values those fields accept, so a form can show the labels
 * and post back a key. Each getter has an overload taking a Language: given one, it fills the same
 * keys with that language's labels, and given null it returns the fixed English map. Validating an
 * instance also validates each element of parts, through @Valid.
 */
package com.dorratro.bbdirect.mvc.model;

import com.dorratro.bbdirect.constants.Validation;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.validation.constraints.ValidInteger;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotBlank;

public class AssignmentDTO extends BaseAbstractModel
{
    /**
     * Left null by default, unlike most numeric settings below, which start with a value.
     */
    private Integer id ;

    /**
     * Read and written by both getbbContentPkId/setbbContentPkId and
     * getBbContentPkId/setBbContentPkId, so a change made through one pair is seen through the
     * other.
     */
    private String bbContentPkId ;
    private String lineItemId ;
    private String parentPkId ;

    private String coursePkId ;
    private String courseBatchId ;

    private String timeCreated ;
    private String viewLink ;
    private String modifyLink ;

    @Valid
    private ArrayList<AssignmentPartDTO> parts ;

    @NotBlank
    @Size (min=2, max=Validation.ASSIGNMENT_TITLE_LENGTH)
    private String assignmentName ;
    /**
     * Carries no constraints and is not touched by setAssignmentName, so callers that need the
     * name from before an edit must set it themselves.
     */
    private String oldAssignmentName ;

    /**
     * May be null or empty and still pass; getDescriptionExists tells the two apart from real
     * content.
     */
    @Size (min=0, max=2000)
    private String description ;

    /**
     * Defaults to the "any" key of getSubmissionTypes; no constraint checks that a posted value is
     * one of that map's keys.
     */
    private String submissionType = "any" ;
    /**
     * Uses the same 0 to 1000 ValidInteger range as each part's maxMarks; nothing here ties this
     * figure to the sum of the parts' marks.
     */
    @NotNull
    @ValidInteger(min=0 , max=1000 )
    private Integer overallGrade = 100 ;

    /**
     * The range 1 to 5 is the same set of keys getNumPartOPtions offers. numParts is never
     * compared with parts.size(), so the two can disagree until callers bring them into line.
     */
    @NotNull
    @ValidInteger(min=1 , max=5 )
    private Integer numParts = 1 ;

    /**
     * The codes are the keys of getExclusionOptions, so a form built from that map can only post
     * values that pass this range.
     */
    @NotNull
    @ValidInteger(min=0 , max=2 )
    private Integer excludeType = 0 ; // Zero ==> None; 1==> Word count; 2===> Percentage
    /**
     * Only a lower bound applies, whatever excludeType selects; for example excludeType 2 with
     * excludeValue 150 passes validation.
     */
    @NotNull
    @ValidInteger(min=0 )
    private Integer excludeValue = 0 ;
    @NotNull
    @ValidInteger(min=0 , max=1 )
    private Integer excludeBiblio = 0 ; // Zero ==> No; 1===> Yes
    @NotNull
    @ValidInteger(min=0 , max=1 )
    private Integer excludeQuoted = 0 ; // Zero ==> No; 1===> Yes

    @NotNull
    @ValidInteger(min=0 , max=1 )
    private Integer useAnonymous = 0 ; // Zero ==> No; 1===> Yes
    @NotNull
    @ValidInteger(min=0 , max=1 )
    private Integer useTranslatedMatching = 0 ; // Zero ==> No; 1===> Yes
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer useErater = 0 ;
    @ValidInteger (min=0 , max=4)
    private Integer eraterHandbook = 1;
    /**
     * The default "en" is one of the keys of getEraterSpellingDictionaries; no constraint limits
     * the value to those keys.
     */
    private String eraterSpellingDictionary = "en";
    /**
     * One Boolean per key of getEraterCategories, with only spelling on by default. These are
     * separate fields rather than a map, so a new category needs a field, an accessor pair and map
     * entries in both getEraterCategories overloads.
     */
    private Boolean eraterCategorySpelling = true;
    private Boolean eraterCategoryGrammar = false;
    private Boolean eraterCategoryUsage = false;
    private Boolean eraterCategoryMechanics = false;
    private Boolean eraterCategoryStyle = false;


    /**
     * The range check accepts 2 whatever the institutional setting is; only a form built from
     * getRepositoryOptions, which adds key 2 when institutionalRepoEnabled is 1, keeps that choice
     * out.
     */
    @NotNull
    @ValidInteger(min=0 , max=2 )
    private Integer paperRepository = 1 ; //Zero ==> No repository, 1 ===> Standard ; 2 ===> Institutional
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer checkStoredStudPapers = 1 ;
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer checkInternet = 1 ;
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer checkJournals = 1 ;
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer revealGradesImediately = 1 ;

    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer ignoreElvedorGrades = 0 ;
    @NotNull
    @ValidInteger(min=0 , max=1 ) // Zero ==> No; 1===> Yes
    private Integer useGrademark = 1 ;

    /**
     * Codes 0 to 2 are the keys of getReportSpeedOptions; the default 1 is the entry whose reports
     * can be overwritten until the due date.
     */
    @NotNull
    @ValidInteger(min=0, max=2 )
    private Integer reportSpeed = 1 ;

   
    /**
     * Defaults to the string "-1" rather than null, while groupTitle stays null until it is set.
     */
    private String groupId = "-1" ;
    private String groupTitle ;

   
    private String schemaId ;
    private String schemaTitle ;

    @NotNull
    @ValidInteger(min=0, max=1 ) // Zero ==> No; <one>==> Yes
    private Integer studentReportsAllowed = 1 ;

    @NotNull
    @ValidInteger(min=0, max=1 ) // Zero ==> No; <one>==> Yes
    private Integer allowLateSubmissions = 0 ; // Set to 'No' initially

    @NotNull
    @ValidInteger(min=0, max=1 )  // Zero ==> No; <one>==> Yes
    private Integer instructorDefaults = 0 ; // Set to 'No' initially
    @NotNull
    @ValidInteger(min=0, max=1 ) // Zero ==> No; <one>==> Yes
    private Integer systemDefaults = 0 ; // Set to 'No' initially

    @ValidInteger(min=0, max=1)
    @NotNull
    @Deprecated
    private Integer showNonSubmission = 0 ;
    @NotNull
    @ValidInteger(min=0, max=1)
    @Deprecated
    private Integer continuous = 0 ;
    @NotNull
    @ValidInteger(min=0, max=1)
    @Deprecated
    private Integer gradeDisplay = 0 ;
    @NotNull
    @ValidInteger(min=0, max=1)
    @Deprecated
    private Integer autoRefresh = 0 ;
    /**
     * Nullable, with no default and no constraint.
     */
    private Integer rubricId;

    public String getAssignmentName()
    {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentName)
    {
        this.assignmentName = assignmentName;
    }


    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Returns false only for null or the exact empty string. No trimming is done, so a description
     * of "  " counts as existing. With no setter, this is a read-only descriptionExists property.
     */
    public Boolean getDescriptionExists()
    {
        // The null test must come first, since calling equals on a null description would throw
        // NullPointerException.
        if (this.description != null  && ! this.description.equals(""))
        {
            return true ;
        }
        else
        {
            return false ;
        }
    }

    public String getSubmissionType()
    {
        return submissionType;
    }

    public void setSubmissionType(String submissionType)
    {
        this.submissionType = submissionType;
    }

    public Integer getOverallGrade()
    {
        return overallGrade;
    }

    public void setOverallGrade(Integer overallGrade)
    {
        this.overallGrade = overallGrade;
    }

    public Integer getNumParts()
    {
        return numParts;
    }

    public void setNumParts(Integer numParts)
    {
        this.numParts = numParts;
    }

    public Integer getExcludeType()
    {
        return excludeType;
    }

    public void setExcludeType(Integer excludeType)
    {
        this.excludeType = excludeType;
    }

    public Integer getExcludeValue()
    {
        return excludeValue;
    }

    public void setExcludeValue(Integer excludeValue)
    {
        this.excludeValue = excludeValue;
    }

    public Integer getExcludeBiblio()
    {
        return excludeBiblio;
    }

    public void setExcludeBiblio(Integer excludeBiblio)
    {
        this.excludeBiblio = excludeBiblio;
    }

    public Integer getExcludeQuoted()
    {
        return excludeQuoted;
    }

    public void setExcludeQuoted(Integer excludeQuoted)
    {
        this.excludeQuoted = excludeQuoted;
    }

    public Integer getUseAnonymous()
    {
        return useAnonymous;
    }

    public void setUseAnonymous(Integer useAnonymous)
    {
        this.useAnonymous = useAnonymous;
    }

    public Integer getUseTranslatedMatching()
    {
        return useTranslatedMatching;
    }

    public void setUseTranslatedMatching(Integer useTranslatedMatching)
    {
        this.useTranslatedMatching = useTranslatedMatching;
    }

    public Integer getUseErater()
    {
        return useErater;
    }

    public void setUseErater(Integer useErater)
    {
        this.useErater = useErater;
    }

    public Integer getEraterHandbook()
    {
        return eraterHandbook;
    }

    public void setEraterHandbook(Integer eraterHandbook)
    {
        this.eraterHandbook = eraterHandbook;
    }

    public String getEraterSpellingDictionary()
    {
        return eraterSpellingDictionary;
    }

    public void setEraterSpellingDictionary(String eraterSpellingDictionary)
    {
        this.eraterSpellingDictionary = eraterSpellingDictionary;
    }

    public Boolean getEraterCategorySpelling()
    {
        return eraterCategorySpelling;
    }

    public void setEraterCategorySpelling(Boolean eraterCategorySpelling)
    {
        this.eraterCategorySpelling = eraterCategorySpelling;
    }

    public Boolean getEraterCategoryGrammar()
    {
        return eraterCategoryGrammar;
    }

    public void setEraterCategoryGrammar(Boolean eraterCategoryGrammar)
    {
        this.eraterCategoryGrammar = eraterCategoryGrammar;
    }

    public Boolean getEraterCategoryUsage()
    {
        return eraterCategoryUsage;
    }

    public void setEraterCategoryUsage(Boolean eraterCategoryUsage)
    {
        this.eraterCategoryUsage = eraterCategoryUsage;
    }

    public Boolean getEraterCategoryMechanics()
    {
        return eraterCategoryMechanics;
    }

    public void setEraterCategoryMechanics(Boolean eraterCategoryMechanics)
    {
        this.eraterCategoryMechanics = eraterCategoryMechanics;
    }

    public Boolean getEraterCategoryStyle()
    {
        return eraterCategoryStyle;
    }

    public void setEraterCategoryStyle(Boolean eraterCategoryStyle)
    {
        this.eraterCategoryStyle = eraterCategoryStyle;
    }

    public Integer getPaperRepository()
    {
        return paperRepository;
    }

    public void setPaperRepository(Integer paperRepository)
    {
        this.paperRepository = paperRepository;
    }

    public Integer getCheckStoredStudPapers()
    {
        return checkStoredStudPapers;
    }

    public void setCheckStoredStudPapers(Integer checkStoredStudPapers)
    {
        this.checkStoredStudPapers = checkStoredStudPapers;
    }

    public Integer getCheckInternet()
    {
        return checkInternet;
    }

    public void setCheckInternet(Integer checkInternet)
    {
        this.checkInternet = checkInternet;
    }

    public Integer getCheckJournals()
    {
        return checkJournals;
    }

    public void setCheckJournals(Integer checkJournals)
    {
        this.checkJournals = checkJournals;
    }

    public Integer getRevealGradesImediately()
    {
        return revealGradesImediately;
    }

    public void setRevealGradesImediately(Integer revealGradesImediately)
    {
        this.revealGradesImediately = revealGradesImediately;
    }

    public Integer getIgnoreElvedorGrades()
    {
        return ignoreElvedorGrades;
    }

    public void setIgnoreElvedorGrades(Integer ignoreElvedorGrades)
    {
        this.ignoreElvedorGrades = ignoreElvedorGrades;
    }

    public Integer getUseGrademark()
    {
        return useGrademark;
    }

    public void setUseGrademark(Integer useGrademark)
    {
        this.useGrademark = useGrademark;
    }

    public Integer getReportSpeed()
    {
        return reportSpeed;
    }

    public void setReportSpeed(Integer reportSpeed)
    {
        this.reportSpeed = reportSpeed;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupTitle()
    {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle)
    {
        this.groupTitle = groupTitle;
    }

    public String getSchemaId()
    {
        return schemaId;
    }

    public void setSchemaId(String schemaId)
    {
        this.schemaId = schemaId;
    }

    public String getSchemaTitle()
    {
        return schemaTitle;
    }

    public void setSchemaTitle(String schemaTitle)
    {
        this.schemaTitle = schemaTitle;
    }

    public Integer getStudentReportsAllowed()
    {
        return studentReportsAllowed;
    }

    public void setStudentReportsAllowed(Integer studentReportsAllowed)
    {
        this.studentReportsAllowed = studentReportsAllowed;
    }

    public Integer getAllowLateSubmissions()
    {
        return allowLateSubmissions;
    }

    public void setAllowLateSubmissions(Integer allowLateSubmissions)
    {
        this.allowLateSubmissions = allowLateSubmissions;
    }

    public Integer getInstructorDefaults()
    {
        return instructorDefaults;
    }

    public void setInstructorDefaults(Integer instructorDefaults)
    {
        this.instructorDefaults = instructorDefaults;
    }

    public Integer getSystemDefaults()
    {
        return systemDefaults;
    }

    public void setSystemDefaults(Integer systemDefaults)
    {
        this.systemDefaults = systemDefaults;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getbbContentPkId()
    {
        return bbContentPkId;
    }

    public void setbbContentPkId(String pkId)
    {
        this.bbContentPkId = pkId;
    }

    public String getParentPkId()
    {
        return parentPkId;
    }

    public void setParentPkId(String parentPkId)
    {
        this.parentPkId = parentPkId;
    }

    public String getCoursePkId()
    {
        return coursePkId;
    }

    public void setCoursePkId(String coursePkId)
    {
        this.coursePkId = coursePkId;
    }

    public String getCourseBatchId()
    {
        return courseBatchId;
    }

    public void setCourseBatchId(String courseBatchId)
    {
        this.courseBatchId = courseBatchId;
    }

    public String getLineItemId()
    {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId)
    {
        this.lineItemId = lineItemId;
    }

    @Deprecated
    public Integer getShowNonSubmission()
    {
        return showNonSubmission;
    }

    @Deprecated
    public void setShowNonSubmission(Integer showNonSubmission)
    {
        this.showNonSubmission = showNonSubmission;
    }

    @Deprecated
    public Integer getContinuous()
    {
        return continuous;
    }

    @Deprecated
    public void setContinuous(Integer conTinuous)
    {
        this.continuous = conTinuous;
    }

    @Deprecated
    public Integer getGradeDisplay()
    {
        return gradeDisplay;
    }

    @Deprecated
    public void setGradeDisplay(Integer gradeDisplay)
    {
        this.gradeDisplay = gradeDisplay;
    }

    @Deprecated
    public Integer getAutoRefresh()
    {
        return autoRefresh;
    }

    @Deprecated
    public void setAutoRefresh(Integer autoRefresh)
    {
        this.autoRefresh = autoRefresh;
    }


    /**
     * Returns the stored list itself, not a copy, so adding to the returned list changes this DTO.
     * It is null until setParts or addPart runs.
     */
    public ArrayList<AssignmentPartDTO> getParts()
    {
        return parts;
    }


    /**
     * Keeps the caller's list reference; passing null clears the parts, after which addPart starts
     * a new list.
     */
    public void setParts(ArrayList<AssignmentPartDTO> parts)
    {
        this.parts = parts;
    }

    /**
     * Creates the list on first use, so callers need not call setParts first. Parts are appended
     * in call order, and duplicates or null elements are not rejected.
     */
    public void addPart(AssignmentPartDTO part)
    {
        if(getParts() == null)
        {
            setParts(new ArrayList<AssignmentPartDTO>());
        }

        // Reads this.parts directly, which the branch above has made non-null.
        this.parts.add(part) ;
    }


    public String getBbContentPkId()
    {
        return bbContentPkId;
    }


    public void setBbContentPkId(String bbContentPkId)
    {
        this.bbContentPkId = bbContentPkId;
    }

    public String getTimeCreated()
    {
        return timeCreated;
    }

    public void setTimeCreated(String timeCreated)
    {
        this.timeCreated = timeCreated;
    }

    public String getOldAssignmentName()
    {
        return oldAssignmentName;
    }

    public void setOldAssignmentName(String oldAssignmentName)
    {
        this.oldAssignmentName = oldAssignmentName;
    }

    /**
     * Builds a new map on every call, so callers may change it without affecting other callers. A
     * TreeMap iterates in key order, not insertion order: "any", "file", "text", so "Allow both"
     * comes first.
     */
    public static TreeMap<String,String> getSubmissionTypes()
    {
        TreeMap<String,String> submissionTypes = new TreeMap<String, String>();
        submissionTypes.put("file", "File upload") ;
        submissionTypes.put("text", "Text submission") ;
        submissionTypes.put("any",  "Allow both") ;

        return submissionTypes ;
    }
    /**
     * This and each localised overload below keep the same keys as the English variant and only
     * swap the labels. A null language returns the English map, so the stored field values never
     * depend on the display language.
     */
    public static TreeMap<String,String> getSubmissionTypes(com.dorratro.bbdirect.lang.Language language)
    {
    	if(language ==null)
    		return getSubmissionTypes();
    	
        TreeMap<String,String> submissionTypes = new TreeMap<String, String>();
        submissionTypes.put("file", language.getFile_upload()) ;
        submissionTypes.put("text", language.getText_submission()) ;
        submissionTypes.put("any",  language.getAny_type()) ;   
        language = null;
        return submissionTypes ;
    }

    /**
     * Keys and values are both 1 to 5, matching the numParts range, so a selection list shows the
     * same number it posts.
     */
    public static TreeMap<Integer,Integer> getNumPartOPtions()
    {
        TreeMap<Integer,Integer> numPartsOptions = new TreeMap<Integer, Integer>();
        numPartsOptions.put(1, 1) ;
        numPartsOptions.put(2, 2) ;
        numPartsOptions.put(3, 3) ;
        numPartsOptions.put(4, 4) ;
        numPartsOptions.put(5, 5) ;
        return numPartsOptions ;
    }

    /**
     * Keys 0 to 2 are the excludeType codes, listed in ascending order.
     */
    public static TreeMap<Integer,String> getExclusionOptions()
    {
        TreeMap<Integer,String> exclusionOptions = new TreeMap<Integer, String>();
        exclusionOptions.put(0, "Do not exclude small matches") ;
        exclusionOptions.put(1, "Exclude by word count") ;
        exclusionOptions.put(2, "Exclude by percentage") ;
 
        return exclusionOptions ;
    }
    
    public static TreeMap<Integer,String> getExclusionOptions(com.dorratro.bbdirect.lang.Language language)
    {	if(language ==null)
    	return getExclusionOptions();
        TreeMap<Integer,String> exclusionOptions = new TreeMap<Integer, String>();
        exclusionOptions.put(0, language.getDo_not_exclude()) ;
        exclusionOptions.put(1, language.getExclude_by_word()) ;
        exclusionOptions.put(2, language.getExclude_by_percentage()) ;
        
        language = null;
        return exclusionOptions ;
    }

    
    /**
     * Keys 0 to 4 match the eraterHandbook range; the labels here are fixed English text.
     */
    public static TreeMap<Integer,String> getEraterHandbooks() 
    {
        TreeMap<Integer,String> types = new TreeMap<Integer, String>();
        types.put(0, "Advanced");
        types.put(1, "High School");
        types.put(2, "Middle School");
        types.put(3, "Elementary");
        types.put(4, "English Learners");
        return types ;
    }
    public static TreeMap<Integer,String> getEraterHandbooks(com.dorratro.bbdirect.lang.Language language) 
    {
    	if(language ==null)
    		return getEraterHandbooks();
        TreeMap<Integer,String> types = new TreeMap<Integer, String>();
        types.put(0, language.getErater_handbook_advanced());
        types.put(1, language.getErater_category_highschool());
        types.put(2, language.getErater_category_middleschool());
        types.put(3, language.getErater_category_elementary());
        types.put(4, language.getErater_category_englishlearners());
        
        language = null;
        return types ;
    }
    
    /**
     * Iterates as "en", "en_GB", "en_US", so the default value of eraterSpellingDictionary is
     * listed first.
     */
    public static TreeMap<String,String> getEraterSpellingDictionaries()
    {        
    	TreeMap<String,String> dictionaries = new TreeMap<String,String>();
        dictionaries.put("en",    "Both US and UK English Dictionaries" );
        dictionaries.put("en_GB", "UK English Dictionary" );
        dictionaries.put("en_US", "US English Dictionary" );
        return dictionaries;
    }
    public static TreeMap<String,String> getEraterSpellingDictionaries(com.dorratro.bbdirect.lang.Language language)
    {   
    	if(language ==null)
    		return getEraterSpellingDictionaries();
    	
    	TreeMap<String,String> dictionaries = new TreeMap<String,String>();
        dictionaries.put("en",    language.getErater_en_dictionary() );
        dictionaries.put("en_GB", language.getErater_gb_dictionary() );
        dictionaries.put("en_US", language.getErater_us_dictionary() );
        language = null;
        return dictionaries ;
    }
    
    /**
     * Each key names one of the five eraterCategory Boolean fields. Iteration is alphabetical
     * (grammar, mechanics, spelling, style, usage), which differs from the order of the fields.
     */
    public static TreeMap<String,String> getEraterCategories()
    {        
    	TreeMap<String,String> categories = new TreeMap<String,String>();
        categories.put("spelling",  "Spelling");
        categories.put("grammar",   "Grammar");
        categories.put("usage",     "Usage");
        categories.put("mechanics", "Mechanics");
        categories.put("style",     "Style");
        return categories ;
    }
    public static TreeMap<String,String> getEraterCategories(com.dorratro.bbdirect.lang.Language language)
    {        
    	if(language ==null)
    		return getEraterCategories();
    	
		TreeMap<String,String> categories = new TreeMap<String,String>();
        categories.put("spelling",  language.getErater_category_spelling());
        categories.put("grammar",   language.getErater_category_grammar());
        categories.put("usage",     language.getErater_category_usage());
        categories.put("mechanics", language.getErater_category_mechanics());
        categories.put("style",     language.getErater_category_style());
        language = null;
        return categories ;
    }

    /**
     * The comparison unboxes institutionalRepoEnabled, so passing null throws
     * NullPointerException. Any value other than 1 gives the two-entry map; for example 0 or 2
     * both yield only keys 0 and 1.
     */
    public static TreeMap<Integer,String> getRepositoryOptions( Integer institutionalRepoEnabled )
    {
        TreeMap<Integer,String> options = new TreeMap<Integer, String>();
        options.put(0, "No Repository") ;
        options.put(1, "Standard Repository") ;
        if (institutionalRepoEnabled == 1)
        {
            options.put(2, "Institutional Repository") ;
        }

        return options ;
    }   
    
    // localised variant
    public static TreeMap<Integer,String> getRepositoryOptions(com.dorratro.bbdirect.lang.Language language, Integer institutionalRepoEnabled )
    {
    	// The null-language path delegates to the English variant, so the rule on
    	// institutionalRepoEnabled is the same on both paths.
    	if(language ==null)
    		return getRepositoryOptions(institutionalRepoEnabled);
    	
        TreeMap<Integer,String> options = new TreeMap<Integer, String>();
        options.put(0, language.getNo_repository()) ;
        options.put(1, language.getStandard_repository()) ;
        // Unboxes institutionalRepoEnabled here too, so a null value throws NullPointerException
        // even when a language is given.
        if (institutionalRepoEnabled == 1)
        {
            options.put(2, language.getInstitutional_repository()) ;
        }
        language = null;
        return options ;

    }

    public String getViewLink()
    {
        return viewLink;
    }

    public void setViewLink(String viewLink)
    {
        this.viewLink = viewLink;
    }

    public String getModifyLink()
    {
        return modifyLink;
    }

    public void setModifyLink(String modifyLink)
    {
        this.modifyLink = modifyLink;
    }

    // Report generation speeds:

    public static TreeMap<Integer, String> getReportSpeedOptions()
    {
        // Keys 0 to 2 are the reportSpeed codes; a new map is built on each call.
        TreeMap<Integer, String> reportSpeedOptions = new TreeMap<Integer, String>() ;
        reportSpeedOptions.put(0, "Immediately, first report is final") ;
        reportSpeedOptions.put(1, "Immediately, reports can be overwritten until due date");
        reportSpeedOptions.put(2, "On due date") ;
        return reportSpeedOptions;
    }
    
    public static TreeMap<Integer, String> getReportSpeedOptions(com.dorratro.bbdirect.lang.Language language)
    {
    	if(language ==null)
    		return getReportSpeedOptions();
    	
        TreeMap<Integer, String> reportSpeedOptions = new TreeMap<Integer, String>() ;
        reportSpeedOptions.put(0, language.getGenerate_reports_final()) ;
        reportSpeedOptions.put(1, language.getGenerate_reports_overwrite());
        reportSpeedOptions.put(2, language.getGenerate_reports_due_date()) ;
        language = null;
        return reportSpeedOptions;
    }    


    public Integer getRubricId() {
        return rubricId;
    }

    public void setRubricId(Integer rubricId) {
        this.rubricId = rubricId;
    }
}

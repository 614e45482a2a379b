package com.dorratro.bbdirect.util;

import blackboard.base.BbList;
import blackboard.base.FormattedText;
import blackboard.data.ReceiptMessage;
import blackboard.data.ReceiptOptions;
import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.course.Group;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.navigation.CourseToc;
import blackboard.data.user.User;
import blackboard.persist.BbPersistenceManager;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.content.ContentDbPersister;
import blackboard.persist.course.CourseDbLoader;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.course.GroupDbLoader;
import blackboard.persist.course.impl.GroupDAO;
import blackboard.persist.gradebook.LineitemDbLoader;
import blackboard.persist.gradebook.LineitemDbPersister;
import blackboard.persist.gradebook.ScoreDbLoader;
import blackboard.persist.gradebook.ScoreDbPersister;
import blackboard.persist.gradebook.impl.OutcomeDefinitionDbLoader;
import blackboard.persist.navigation.CourseTocDbLoader;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.BbServiceManager;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.filesystem.FileSystemServiceFactory;
import blackboard.platform.persistence.PersistenceService;
import blackboard.platform.persistence.PersistenceServiceFactory;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.plugin.PlugInUtil;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.servlet.InlineReceiptUtil;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.constants.BootstrapAlert;
import com.dorratro.bbdirect.dao.DbClass;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbResponse;
import com.dorratro.bbdirect.dao.DbSubmission;
import com.dorratro.bbdirect.dao.DbUser;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.InboxRowDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.service.ConfigurationService;
import com.dorratro.bbdirect.service.SdkApiDataConversionService;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.model.TiiViewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

public class CommonUtil {

	public boolean isInteger(String input) {
	    boolean isInt = true;
	    try {
	        Integer.parseInt(input.trim());
	    }
	    catch (NumberFormatException nFE) {
	        isInt = false;
	    }
	    return isInt;
	}
	
	public boolean isLong(String input) {
	    boolean isLong = true;
	    try {
	        Long.valueOf(Long.parseLong(input.trim()));
	    }
	    catch (NumberFormatException nFE) {
	        isLong = false;
	    }
	    return isLong;
	}
	
	/**
	 * This will set an inline message on the page, this can either be an error or a success message
	 * @param message - the message to be displayed
	 * @param request - The HTTP request
	 * @param error - Whether this is an error or success message
	 * @return void
	 *
	 */
	public void setInlineMessage(String message,HttpServletRequest request,boolean error) {
		
		//Initial values
		ReceiptOptions ro = new ReceiptOptions();
		Exception e = null;
		
		//Add message
		if(!error) {
			ro.addSuccessMessage(message);
		} else {
			ro.addErrorMessage(message, e);
		}
		
		//Set alert
		request.getSession().setAttribute("inline_receipt_options", ro);
		InlineReceiptUtil.addReceiptToRequest(request, ro);
		
	}
	
	/**
	 * This will set an inline message on the page, this can either be info, warning, error or success messages
	 * @param message - the message to be displayed
	 * @param request - The HTTP request
	 * @param type - the type of the alert
	 * @return void
	 */

	public void setInlineAlert(String message,HttpServletRequest request,Alert.Type type) {
		//Initial values
		ReceiptOptions ro = new ReceiptOptions();
		Exception e = null;
		switch(type) {
		case INFO:
			ro.addMessage(message,ReceiptMessage.messageTypeEnum.OTHER,e);
			InlineReceiptUtil.addReceiptToRequest(request, ro);
			break;
		case WARN:
			InlineReceiptUtil.addWarningReceiptToRequest(request, message);
			break;
		case ERROR:
			ro.addMessage(message,ReceiptMessage.messageTypeEnum.FAILURE,e);
			InlineReceiptUtil.addReceiptToRequest(request, ro);
			break;
		case SUCCESS:
			InlineReceiptUtil.addSuccessReceiptToRequest(request, message);
			break;
		default:
			ro.addMessage(message,ReceiptMessage.messageTypeEnum.OTHER,e);
			InlineReceiptUtil.addReceiptToRequest(request, ro);
			break;
		}
	}
	
	/**
	 * This will set an inline message on the page, this can either be info, error or success messages
	 * generated from the validation errors of a form
	 * @param errors - the spring validation errors
	 * @param request - The HTTP request
	 * @param type - the type of the alert
	 */
	
	public void setInlineAlertFromErrors(BindingResult errors,HttpServletRequest request,Alert.Type type){
		StringBuilder inlineAlert = new StringBuilder();
		for(FieldError fieldError : errors.getFieldErrors()){
			inlineAlert.append(fieldError.getDefaultMessage()).append("</br>");
		}
		setInlineAlert(inlineAlert.toString(), request, type);
	}
	
	/**
	 * This will fetch the folder where Plugin data can be stored.
	 * @return the plugin config directory, or null if it could not be found
	 */

	public File getPluginDir() {
		File dir = null;
		try {
			dir = PlugInUtil.getConfigDirectory("ip","turnitintool");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return dir;
	}
	
	/**
	 * This function takes a file path and will work out a file extension for it.
	 * @param path - the path of the file
	 * @return the extension for the given file and the extension .txt if the logic failed
	 * 
	 */
	
	public String getSubmissionFileExtension(String path) {		
		String extension = ".txt";
		try	{
		   if(path.contains(File.separator))
		   {
			   String lastSeparator = path.substring(path.lastIndexOf(File.separator));
			   extension = lastSeparator.substring(lastSeparator.lastIndexOf("."));
		   }
		   else 
		   {
			   extension = path.substring(path.lastIndexOf("."));
		   }
		} catch(Exception e) {
			// File has no extension, we don't worry. default .txt will be used
		}
		return extension;
	}

	/**
	 * This function takes a filename and will work out a file extension for it.
	 * @param filename - the name of the file
	 * @return the extension for the given file
	 * 
	 */
	public String getFileExtension(String filename) {
		String[] name = StringUtils.split(filename,".");
		return name[name.length-1];
	}

	/**
	 * This function enables us to find the base upload directory. 
	 * The function will add /ppg/ after the course directory.
	 * @return The path of the upload directory
	 */

	public String getUploadDir(String courseId) {
		String dir = null;
		try {
			dir = FileSystemServiceFactory.getInstance().getCourseDirectory(courseId) + File.separator + "ppg" + File.separator;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return dir;
	}
	
	/**
	 * This function will check the permission of the user based on the entitlements selected
	 * @return boolean true if the use has permission false otherwise
	 * 
	 */
	
	public boolean hasPermission() {
		boolean entitlement = false;		
		if(SecurityUtil.userHasAnyEntitlements(new String[]{"course.content.CREATE","course.content.MODIFY","course.content.REMOVE","course.gradebook-item.MODIFY"}))
		{
			entitlement = true;
		}
		return entitlement;
	}
	
	/**
	 * This function will get the name of the datepicker language script to be displayed on the page
	 * 
	 */
	public String getDatepickerLangInclude(String countryCode) {
		String langFile = "";
		try {
			PlugInManager manager = PlugInManagerFactory.getInstance();
			File pluginDir = manager.getPlugInDir(manager.getPlugIn("ip", "turnitintool"));
			File pluginStaticDir = new File(pluginDir, "webapp" + File.separator + "resources" + File.separator + "js" + File.separator + "datepickerlang");
			File[] files = pluginStaticDir.listFiles();
			for (File file : files) {
			    if(file.getName().contains(countryCode + ".js")) {
			    	langFile = file.getName();
			    	break;
			    }
			}			
		} catch (Exception e) {
			langFile = "en-GB";
		}
		
		return "resources/js/datepickerlang/" + langFile;
	}
	
	/**
	 * This function will attempt to store a content item
	 * @param content - the content item to persist
	 * 
	 */
	public void persistContent(Content content) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		try {
			ContentDbPersister contentPersister = (ContentDbPersister)bbPersistenceManager.getPersister( "ContentDbPersister" );
			contentPersister.persist(content);			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This function will attempt to store a lineitem
	 * @param lineitem - the lineitem to persist
	 * 
	 */
	public void persistLineItem(Lineitem lineitem) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		try {
			LineitemDbPersister lineitemDbPersister = (LineitemDbPersister)bbPersistenceManager.getPersister( "LineitemDbPersister" );
			lineitemDbPersister.persist(lineitem);			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This function is used to perform a length check on an input string
	 * @param input - The string to be tested
	 * @param minLength - The minimum length of the string
	 * @param maxLength - the maximum length to the string, -1 for no maximum
	 */
	
	public boolean checkMinMaxLength(String input, int minLength, int maxLength){

		// test for the case where there is no max
		if(maxLength == -1){
			if(countChars(input) < minLength || countChars(input) == 0) {
				return false;
			}
		} else { // test for the case where there is a max
			if(countChars(input) < minLength || countChars(input) > maxLength || countChars(input) == 0) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This function is used to perform a length check on an input string without testing minimum length.
	 * @param input - The string to be tested
	 * @param maxLength - the maximum length to the string
	 */
	public boolean checkMaxLength(String input, int maxLength){

		if(countChars(input) > maxLength) {
			return false;
		}
		return true;
	}
	
	/**
	 * This function is used to get the number of characters of a string
	 * @param input - The string to be tested
	 * @return int - this returns the length of the string
	 */
	public int countChars(String input){
		return StringUtils.length(input);
	}
	/**
	 * This function is to convert numerical date formats to the Java format string
	 * This should provide the necessary compliance with all numerical formats shown in the language bundle
	 * @param format - The string to be tested
	 * @param datePicker - boolean true for yy-mm-dd and false for yyyy-MM-dd
	 * @return string - this returns the conversed date format
	 */
	public String determineDateFormat(String format, boolean datePicker) {
		
		String dateFormat = format;
		// List of delimiters used in the formatDate
		String[] separators = new String[] { "/", ".", ",", " " };
		boolean valid = false;
		
		// Replace all delimeters with "-"
		for(int i = 0; i < separators.length; i++) {
			if(dateFormat.contains(separators[i]))
				dateFormat = dateFormat.replace(separators[i],"-");
		}

		// Convert the display format to Java specific format (MM capitialised for example)
		dateFormat = dateFormat.replace("mm","MM");
		dateFormat = dateFormat.replace("DD","dd");
		dateFormat = dateFormat.replace("YYYY","yyyy");

		//Check this string is now a valid Java date format
		if(dateFormat.equals("yyyy-MM-dd") || dateFormat.equals("yyyy-dd-MM") || dateFormat.equals("MM-dd-yyyy") || dateFormat.equals("MM-yyyy-dd") || dateFormat.equals("dd-MM-yyyy") || dateFormat.equals("dd-yyyy-MM"))
			valid = true;
		
		// Ensure we don't think we have a valid date when providing an invalid date
		if(!valid)
			dateFormat = "yyyy-MM-dd";
		
		//Configure the dateFormat to be suitable for the datepicker
		// DatePicker produces the same format in all cases as the day, month and year elements are numerical inputs
		// Y is YY for years, M is mm for months etc
		if(datePicker) {
			dateFormat = dateFormat.replace("yyyy","yy");
			dateFormat = dateFormat.replace("MM","mm");
		}
		return dateFormat;
	}
	
	/**
	 * This function will check whether a user is enrolled on the current course
	 * @param userBatchId - the batch uid of the user to check for
	 * @return boolean - whether or not the user is enrolled
	 */
	public Boolean userEnrolledOnCourse(String userBatchId){
		try {
			User blackboardUser = getBlackboardUser(userBatchId);
		
			Course course = ContextManagerFactory.getInstance().getContext().getCourse();
			BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
			CourseMembershipDbLoader courseMembershipDbLoader = getCourseMembershipDbLoader(bbPersistenceManager);
		
			courseMembershipDbLoader.loadByCourseAndUserId(course.getId(), blackboardUser.getId());
		} catch (KeyNotFoundException e) {
			return Boolean.valueOf(false);
		} catch (Exception e) {
			return Boolean.valueOf(false);
		}
		
		return Boolean.valueOf(true);
	}
	
	/**
	 * This function will simply return the blackboard user given their batchId
	 * @param batchUid
	 * @return User
	 */
	
	public User getBlackboardUser(String batchUid) {
		try {
			return UserDbLoader.Default.getInstance().loadByBatchUid(batchUid);
		} catch(Exception e) {
			System.out.println("Failed to load user: " + e.getMessage() + " (" + batchUid + ")");
			return null;
		}
	}
	
	/**
	 * This function will simply return the blackboard user given their bbId
	 * 
	 * @param userPkId
	 * @return
	 * @throws PersistenceException
	 */
	public User getBlackboardUserByPkId(String userPkId) throws PersistenceException {
		return UserDbLoader.Default.getInstance().loadById(Id.generateId(User.DATA_TYPE, userPkId));
	}
	
	/**
	 * This function will simply return the blackboard user given their batchUid
	 * 
	 * @param batchUid
	 * @return
	 * @throws Exception
	 */
	public User getBlackboardUserByBatchUid(String batchUid) throws Exception {
		User user = null;
		BbPersistenceManager bbPersistenceManager;
		UserDbLoader loader;
		try {
			bbPersistenceManager = getBbPersistenceManager();
			loader = (UserDbLoader)bbPersistenceManager.getLoader("UserDbLoader");
			user = loader.loadByBatchUid(batchUid);			
		} catch(Exception e) {
			throw new Exception("Failed to load Blackboard User: " + e.getMessage() + " (" + batchUid + ")");
		}
		
		return user;
	}
	
	/**
	 * To assert check if the user is has sufficient rights to perform administration duties
	 * @param user Blackboard user object
	 * @return boolean stating that the user has rights
	 */
	public boolean hasAdminRights(User user) {	
		if ((user.getSystemRole() != User.SystemRole.SYSTEM_SUPPORT) && 
			(user.getSystemRole() != User.SystemRole.SYSTEM_ADMIN)) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * this function will strip HTML from a string
	 * @return the string without HTML tags
	 */

	public String stripTags(String s) {
		return s.replaceAll("\\<.*?\\>", "");
	}
	
	/**
	 * Generate a content Id
	 * @return the Id, or null if it could not be generated
	 */

	public Id generateId(String data) {
		Id item = null;
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		try {
			item = bbPersistenceManager.generateId(Content.DATA_TYPE,data);
		} catch (Exception e) {}
		return item;
	}
	
	/**
	 * Generate an Id of the given data type
	 * @return the Id, or null if it could not be generated
	 */

	public Id generateIdByType(String data,DataType type) {
		Id item = null;
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		try {
			item = bbPersistenceManager.generateId(type,data);
		} catch (Exception e) {}
		
		return item;
	}

	/**
	 * This function will load the user object using the current coursemembership Id (for grade centre sessions)
	 * the course membership Id does not equal the batch_uid.
	 * @param courseMembershipIdStr
	 * @return User
	 * @throws PersistenceException
	 */
	
	public User getCurrentGcUser(String courseMembershipIdStr) throws PersistenceException {
	
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		Id courseMembershipId = bbPersistenceManager.generateId(CourseMembership.DATA_TYPE,courseMembershipIdStr);
		CourseMembershipDbLoader cmloader = (CourseMembershipDbLoader) bbPersistenceManager.getLoader("CourseMembershipDbLoader");
		CourseMembership cm = cmloader.loadById(courseMembershipId);
		UserDbLoader userLoader = (UserDbLoader) bbPersistenceManager.getLoader("UserDbLoader");
		return (userLoader.loadById(cm.getUserId()));
		
	}
	
	/*********************
	 * This function is used to format a datetime given a localised date and the particular datetime string from the API
	 * @param $localisedDate - this is a string containing a localised date
	 * @param $submitDate - this is the datetime string returned from the API in the format yyyy-MM-dd HH:mm:ss
	 * @param $style - 0 to put the time on the same line, otherwise on a new line
	 * @return String of the formatted datetime
	 */
	public String formatDateTime(String $localisedDate,String $submitDate,int $style){
		
		String output = "";
		String amPm = "";
		String time = "";
		try {
			time = $submitDate.split(" ")[1];
		} catch(Exception e) {
			time = $submitDate.split("T")[1];
		}
		
		if(time.equals("")){
			return $localisedDate;
		}
		// Break the splits down
		String[] timeParts = time.split(":");
		if(Integer.parseInt(timeParts[0])>=12){
			amPm = "PM";
		}else{
			amPm = "AM";
		}
		timeParts[0] = String.valueOf((Integer.parseInt(timeParts[0]) + 11) % 12 + 1);
		
		if($style == 0){
			output = $localisedDate + " " + timeParts[0] + ":" + timeParts[1] + " " + amPm;
		}else{
			output = $localisedDate + "<br/>" + timeParts[0] + ":" + timeParts[1] + " " + amPm;
		}
		
		return output;
		
	}
	
	/**
	 * This function checks whether a due date has passed
	 * 
	 * @param due_date
	 * @return boolean
	 */
	
	public boolean hasAssignPartExpired(Date due_date) {
		boolean expired = false;
		Date currDate = new Date(); 
		if(currDate.before(due_date)) {
			expired = false;	// assignment has not yet expired
		} else {
			expired = true; // assignment has expired
		}
		return expired;
	}
	
	/**
	 * This method turns a string representing a valid date and turns it into a Date object
	 * 
	 * @param String stringDate
	 * @return Date
	 */
	
	public Date dateStringToDate(String stringDate) {
		Date date = null;
		SimpleDateFormat formatter = null;
		
		try {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = formatter.parse(stringDate);
		} catch(Exception e) {
			try {
				date =  DatatypeConverter.parseDateTime(stringDate).getTime();
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}
			
		return date;
	}
	
	/**
	 * Check if all parts have expired
	 * @param tiiAssignment
	 * @param tiiParts
	 * @param ignoreAllowLate
	 * @return
	 */
	public boolean haveAllPartsExpired(TiiAssignment tiiAssignment, TiiPart[] tiiParts, int ignoreAllowLate) {
		boolean expired			= false;
		CommonUtil commonUtil 	= new CommonUtil();
		int lateSubmissions 	= tiiAssignment.getAllowLate();
		
		if (ignoreAllowLate == 1) {
			lateSubmissions = 0;
		}
		
		Date currDate 	= new Date();
		int expCount 	= 0;
		
		for(int i = 0; i < tiiAssignment.getNumParts(); i++) {
			Date dtDueDate = commonUtil.dateStringToDate(tiiParts[i].getDateDue());
			if(currDate.after(dtDueDate) && lateSubmissions == 0) {
				expCount = expCount + 1;
			}
			if(expCount == tiiAssignment.getNumParts()) {
				expired = true; // assignment has expired
			} else {
				expired = false;	// assignment has not yet expired
			}
		}

		return expired;
	}
	
	
	/**
	 * Check whether none of the parts have started yet.
	 * @param tiiAssignment
	 * @param tiiParts
	 * @return
	 */
	public boolean noPartsStarted(TiiAssignment tiiAssignment, TiiPart[] tiiParts) {
		
		boolean started 	= false;
		Date currDate 	= new Date();
		int startedCount = 0;

		for(int i = 0; i < tiiAssignment.getNumParts(); i++) {
			
			Date dtStartDate = dateStringToDate(tiiParts[i].getDateStart());
			if(currDate.before(dtStartDate)) {
				startedCount = startedCount + 1;
			}
		}
		
		if(startedCount == tiiAssignment.getNumParts()) {
			started = true; // assignment has not started
		} else {
			started = false;	// assignment has started
		}
		
		return started;
	}
	
	/**
	 * Function that creates the date string required to save to the assign table.
	 * @param year,month and date int params.
	 * @return
	 */
	public String correctDateFormatLegacy(String year,String month, String day) {
		int monthInt = Integer.parseInt(month);
		int dayInt = Integer.parseInt(day);
		if(monthInt < 10) {
			month = "0"+month;
		}
		if(dayInt < 10) {
			day = "0"+day;
		}
		return year+"-"+month+"-"+day;
	}

	/**
	 * Function that creates the 24 hr time string required to save to the assign table.
	 * @param hour and date int params.
	 * @return
	 */
	public String correctTimeFormatLegacy(String hour, String minute) {
		int hourInt = Integer.parseInt(hour);
		int minuteInt = Integer.parseInt(minute);
		if(hourInt < 10) {
			hour = "0"+hour;
		}
		if(minuteInt < 10) {
			minute = "0"+minute;
		}
		return " "+hour + ":"+minute+":00";
	}

	  
	/**
	 * This function is used to create a student selector for the given course.
	 * Tutors get a dropdown of students, students get a hidden input with their own batch uid
	 * @param string $selectedValue
	 * @param Course $course
	 * @param User $currentUser
	 * @param boolean $isTutor
	 * @param TiiAssignment $tiiAssignment
	 * @return string $output
	 */
	
	public String getStudentLevelUsersSelector(String selectedValue, Course course, User currentUser, boolean isTutor, TiiAssignment tiiAssignment) throws PersistenceException {
		
		String selected							= "";
		StringBuilder sb 						= new StringBuilder();
		List<CourseMembership> courseMembershipList = null;
		DbCommon dbCommon 						= new DbCommon();
		Map<String, TiiAssignment> groups		= getGroupsMap(course);
		int incr 								= 0;
		Map<String, TiiUser> tiiUsers 			= new HashMap<String, TiiUser>();
		TreeMap<String, TiiUser> tiiUsersSorted	= new TreeMap<String, TiiUser>();
		TiiUser tiiUser 						= null;
		
		sb.append("<div class=\"controls\">");
		
		if(isTutor) {
			// if this is a tutor print out a dropdown of students enrolled on this course
			sb.append("<select name=\"student\">");
			
			// check if a group has been chosen
			if(!groups.isEmpty() && ( (tiiAssignment.getGroupId() != null) && (!tiiAssignment.getGroupId().equals("-1"))) ) {		// if there are groups in this course and this has been configured using groups
			
				UserDbLoader userLoader = UserDbLoader.Default.getInstance();
				BbList<User> userList = userLoader.loadByGroupId(generateId(tiiAssignment.getGroupId()));
				
				for( User user : userList) {	
					tiiUser = new TiiUser();
					tiiUser.setBatchId(user.getBatchUid());
					tiiUser.setEmail(user.getEmailAddress());
					tiiUser.setFirstname(user.getGivenName());
					tiiUser.setLastname(user.getFamilyName());

					if(!user.getEmailAddress().equals("")) {
						tiiUsers.put(user.getEmailAddress(), tiiUser);
					}
					
				}
	
				tiiUsersSorted.putAll(tiiUsers);
				
				for(String key : tiiUsersSorted.keySet()) {
					
					incr = incr + 1;
					tiiUser = tiiUsersSorted.get(key);
					
					if(selectedValue.equals(tiiUser.getBatchId())) {
						selected = "selected=\"selected\"";
					} else {
						selected = "";
					}
					
					sb.append("<option value=\"" + tiiUser.getBatchId() + "\" " + selected + ">" +
						StringEscapeUtils.escapeHtml4(tiiUser.getFirstname()) + " " + StringEscapeUtils.escapeHtml4(tiiUser.getLastname()) + "</option>");
				}
				
				if(incr==0) {
					sb.append("<select name=\"student\"><option value=\"-1\">There are no users enrolled in this course</option></select>");
				}
					
			} else {
				
				try {
					
				    courseMembershipList = CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRole(course.getId(), CourseMembership.Role.STUDENT);
				    User user = null;
				    for(CourseMembership courseMembership : courseMembershipList) {
				    	try {
				    		user = UserDbLoader.Default.getInstance().loadById(courseMembership.getUserId());
				    		tiiUser = new TiiUser();
				    		tiiUser.setBatchId(user.getBatchUid());
				    		tiiUser.setEmail(user.getEmailAddress());
				    		tiiUser.setFirstname(user.getGivenName());
				    		tiiUser.setLastname(user.getFamilyName());
				    		if(!user.getEmailAddress().equals("") && dbCommon.isUniqueEmail(user)) {
				    			tiiUsers.put(user.getEmailAddress(), tiiUser);
				    			}
				    	} catch(Exception e) {
				    		// user doesn't exist
				    	}
				    } 
				    tiiUsersSorted.putAll(tiiUsers);

				    for(String key : tiiUsersSorted.keySet()) {

				    	incr = incr + 1;

				    	tiiUser = tiiUsersSorted.get(key);
				    	if(selectedValue.equals(tiiUser.getBatchId())) {
				    		selected = "selected=\"selected\"";
				    	} else {
				    		selected = "";
				    	}
				    	sb.append("<option value=\"" + tiiUser.getBatchId() + "\" " + selected + ">" +
				    	StringEscapeUtils.escapeHtml4(tiiUser.getFirstname()) + " " + StringEscapeUtils.escapeHtml4(tiiUser.getLastname()) + "</option>");
				    }
				    if(incr==0) {
				    	sb.append("<select name=\"student\"><option value=\"-1\">There are no users enrolled in this course</option></select>");
				    }
				} catch(Exception e) {
					sb.append(printMsg("Error Creating Student Selector"));
				} 
			}
			sb.append("</select>");
		} else {
			// if this is a student user (not ta/admin) just include a hidden input
			sb.append("<input type=\"hidden\" value=\"" + currentUser.getBatchUid() + "\" id=\"student\" name=\"student\"/>");
		}
		sb.append("</div>");
		
		groups 		= null;
		tiiUsers 	= null;
		tiiUsersSorted = null;
		tiiUser 	= null;
		dbCommon = null;
		courseMembershipList = null;
		
		return sb.toString();
	}

	
	/**
	 * This function is used to create a select for the user to choose an assignment part.
	 * It should be placed inside a form tag
	 * @param String selectedPart - Elvedor ID of the part to preselect
	 * @param TiiAssignment tiiAssignment - the assignment
	 * @param TiiPart[] tiiParts - the parts of the assignment
	 * @param TiiUser tiiUser - the user submitting
	 * @return string $output
	 */
	
	public String getPartsSelector(String selectedPart, TiiAssignment tiiAssignment, TiiPart[] tiiParts, TiiUser tiiUser) {
		
		String output 		= "";
		String partName		= "";
		String selectedString = "";
		String tiiAssignId	= "";
		int lateSubmissions = tiiAssignment.getAllowLate();
		int numParts 		= tiiAssignment.getNumParts();
		int resubmit 		= tiiAssignment.getReportGenSpeed();
		
		DbCommon dbCommon 	= new DbCommon();

		output = output + "<div class=\"controls\">";
		output = output + "<select name=\"submissionPart\" id=\"submissionPart\">";
		
		for(int i = 0; i < numParts; i++) {
			partName 	= tiiParts[i].getName();
			tiiAssignId	= Integer.toString(tiiParts[i].getElvedorId());
			
			Date dtDueDate = dateStringToDate(tiiParts[i].getDateDue());
			
			if(selectedPart.equals(tiiAssignId) || i == 0) {
				selectedString = " selected=\"selected\"";
			} else {
				selectedString = "";
			}
			
			boolean submitted 	= dbCommon.hasSubmitted(tiiParts[i].getElvedorId(), tiiUser.getBatchId());
			
			if(resubmit == 0) {
				resubmit = 0;
			} else {
				resubmit = 1;
			}
			
			// work out if the part has started yet
			boolean partStarted = dbCommon.hasPartStarted(tiiParts[i].getElvedorId());

			// work out if the part has expired yet
			boolean partExpired = hasAssignPartExpired(dtDueDate);
			boolean canSubmit = false;

			if(hasPermission()) {
				// not student level permission
				output = output + "<option value=\"" + tiiAssignId + "\"" + selectedString + ">" + partName + "</option>";
			} else {
				
				// this is a student level user
				if(
					(partStarted && !partExpired && !submitted) ||
					(partStarted && partExpired && !submitted && lateSubmissions == 1) ||
					(partStarted && !partExpired && submitted && resubmit == 1)
				) {
					String classString = "";
					if(submissionWillHaveOriginalityDelay(tiiParts[i].getElvedorId(), tiiUser.getBatchId(), tiiAssignment)) {
						classString = "class=\"originalityDelay\"";
					}
					output = output + "<option value=\"" + tiiAssignId + "\"" + classString + selectedString + ">" + partName + "</option>";
				} else {
					output = output + "";
				}
			}
		}
		output = output + "</select>";
		output = output + "</div>";
		
		return output;
	}
	
	/**
	 * This function is used to return a message to be displayed on the page
	 * @param $msg - the message to be displayed
	 * @return string $output
	 */

	public String printMsg(String msg) {
		String output = "";

		output = output + "<div class=\"msg\" id=\"message\">";
		output = output + "<span>" + msg + "</span>";
		output = output + "</div>";
		return output;
	}
	
	/**
	 * This function is for displaying inbox grade data, depending on status.
	 * @param int $weightedOverallGrade
	 * @param String $overallGradeMeasure
	 * @param TiiAssignment $tiiAssignment
	 * @param Boolean $isTutor
	 * @return String $gradeData
	 */

	public String getInboxGradeData(int weightedOverallGrade, String overallGradeMeasure, TiiAssignment tiiAssignment, Boolean isTutor) {
		
		DbCommon dbCommon = new DbCommon();
		
		try {
		
			if(!isTutor && !dbCommon.allPartsPastPostDate(tiiAssignment)) {
				return " ";
			}
		
			if(weightedOverallGrade == -1) {
				return "- " + overallGradeMeasure;
			} else {
				return weightedOverallGrade + overallGradeMeasure;
			}

		} catch(Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}
	
	/**
	 * This function simply tests to see whether the submission date is past the due date
	 * @param submitted_date - the date the submission was submitted in format yyyy-MM-dd HH:mm:ss
	 * @param due_date - the date the submission was due in format yyyy-MM-dd HH:mm:ss
	 * @return boolean - is the submission late or not
	 */
	
	public boolean isLate(String submitted_date, String due_date) {
		boolean late = false;

		try {
			Date dateSubmitted = dateStringToDate(submitted_date);
			Date dtDueDate =  dateStringToDate(due_date);

			if(dateSubmitted.after(dtDueDate)) {
				late = true; 	// submission is late
			} else {
				late = false;	// submission is not late
			}
		} catch (Exception e) {
			return false;
		}
		
		return late;
	}
	
	/**
	 * This function determines if the text displayed on the page should be highlighted or not
	 * @param $submit_date - the date the submission was submitted in format yyyy-MM-dd HH:mm:ss
	 * @param $duedate - the date the submission was due in format yyyy-MM-dd HH:mm:ss
	 * @return string $highlight - string containing css class (latetext) or nothing
	 */
	
	public String lateHighlightCheck(String submitDate, String dueDate) {
		
		if(isLate(submitDate, dueDate)) {
			return "latetext"; 
		} else {
			return "";
		}		
	}
	
	/**
	 * This function works out which color the grade should be displayed
	 * @param $grade - the percentage grade
	 * @return double  $position - vertical background position of the grade color
	 */
	
	public Double getScoreColor(String percentage) {
		Integer percent = Integer.parseInt(percentage);
		return Math.floor(((percent/100.0) * -380));
	}
	
	/**
	 * This function caclulates the user overall grade of all submissions
	 * @param DbResponse dbResponse
	 * @param int overallMaxMarks
	 * @return int $overall
	 */
	
	public int getWeightedOverallGrade(DbResponse dbResponse, int overallMaxMarks, TiiAssignment tiiAssignment, TiiPart[] tiiParts) {
		int overall = 0;
		try {
			overall = calculateOverallGrade(tiiAssignment, tiiParts, dbResponse.getElvedorSubmissionUserBatchId());
		} catch(Exception e) {
			e.printStackTrace();
			overall = -1;
		}
		return overall;
	}
	
	/**
	 * This function calculates the weighted overall grade of a user
	 * (Processes TiiSubmission objects)
	 * @param TiiAssignment tiiAssignment
	 * @param TiiPart[] tiiParts
	 * @param String userBatchId
	 * @return int overall grade, -1 if nothing has been graded
	 */
	
	public int calculateOverallGrade(TiiAssignment tiiAssignment, TiiPart[] tiiParts, String userBatchId) {
			DbCommon dbCommon = new DbCommon();
			
			// handle the case where the assignment overall grade is 0
			if(tiiAssignment.getOverallGrade() == 0) {
				return 0;
			}
			
			float overallWeight				= 0;
			float overallGrade 				= 0;
			int incr						= 0;
			float grade 					= 0;
			Integer maxMark					= null;
			ArrayList<TiiSubmission> submissionGrades = dbCommon.getUserSubmissionGrades(tiiAssignment, userBatchId);
			for ( TiiSubmission tiiSubmission : submissionGrades) {
				if(tiiSubmission.getGrade() == -1) {
					incr = incr + 1;
				}
			}
			if(incr == submissionGrades.size()) {
				return -1;
			}
			TiiSubmission currentSubmission = null;
			for(TiiPart tiiPart : tiiParts) {
				if(!tiiPart.getMaxMarks().equals(0)) {
					for(TiiSubmission tiiSubmission : submissionGrades) {
						if(tiiSubmission.getPartElvedorId().equals(tiiPart.getElvedorId())) {
							currentSubmission = tiiSubmission;
							break;
						} else {
							currentSubmission = null;
						}
					}
					if(currentSubmission == null) {
						TiiSubmission nonSubmission = new TiiSubmission();
						nonSubmission.setMaxMark(tiiPart.getMaxMarks());
						nonSubmission.setGrade(-1);
						nonSubmission.setPartElvedorId(tiiPart.getElvedorId());
						submissionGrades.add(nonSubmission);
					}
				}
			}
			overallWeight = sumIntArray(submissionGrades);
			// handle the case where the sum of max marks is 0
			if(overallWeight == 0) {
				return 0;
			}
			for (TiiSubmission tiiSubmission : submissionGrades) {
				grade 	= tiiSubmission.getGrade();
				maxMark = tiiSubmission.getMaxMark();
				
				if(!maxMark.equals(0)) {

					if(grade > maxMark) {
						grade = maxMark;
					}
					if(grade > 0) {
						overallGrade = overallGrade + (grade/maxMark)*(maxMark/overallWeight)*tiiAssignment.getOverallGrade();
					}
				}
				
			}
			return Math.round(overallGrade);
	}
	
	/** 
	 * This function computes a sum of all the max marks in a set of submissions
	 * @param ArrayList<TiiSubmission> submissionGrades
	 * @return int sum
	 * 
	 */

	public int sumIntArray(ArrayList<TiiSubmission> submissionGrades) {
		Integer sum = 0;
		for(TiiSubmission tiiSubmission : submissionGrades) {
			if(tiiSubmission.getMaxMark().equals(0)) { continue; }
			sum = sum + tiiSubmission.getMaxMark();
		}
		return sum;
	}
	
	/** 
	 * This function computes a sum of all the max marks in a set of submissions
	 * @param ArrayList<SubmissionDTO> submissionGrades
	 * @return int sum
	 * 
	 */

	public int sumMaxMarks(ArrayList<SubmissionDTO> submissionGrades) {
		Integer sum = 0;
		for(SubmissionDTO submission : submissionGrades) {
			if(submission.getMaxMark().equals(0)) { continue; }
			sum = sum + submission.getMaxMark();
		}
		return sum;
	}

	
	/** 
	 * This function can be used to delete unwanted databse and Submission records from both Elvedor and Blackboard.
	 * param ElvedorAPI $elvedorApi - the SDK API instance
	 * param Integer $paperId - Elvedor paper ID 
	 * @return Boolean $status
	 * @throws Exception 
	 * 
	 */
	
	public Boolean deleteUserSubmission(ElvedorAPI elvedorApi,Integer paperId, TiiAssignment tiiAssignment, TiiClass tiiClass) throws Exception {
		
		APIResponse sdkApiResponse	= new APIResponse();
		DbSubmission dbSubmission 	= new DbSubmission();
		DbCommon dbCommon 			= new DbCommon();
		Boolean status 			= false;
		String userBatchId			= "";
	
		try {
			
			// Get the submission record by paper_id
			TiiSubmission tiiSubmission = dbCommon.getSubmissionFromPaperId(paperId);
			userBatchId = tiiSubmission.getUserBatchId();
			
			com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission = new SdkApiDataConversionService().getSDKTiiSubmission(tiiSubmission);
			
			sdkApiResponse = elvedorApi.deleteSubmission(sdkTiiSubmission);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			dbSubmission.deleteByPaperId(paperId);
			
			GradebookUtil gradebookUtil = new GradebookUtil();
			GradebookAttempt gradebookAttempt = new GradebookAttempt();
			gradebookAttempt.setCoursePkid(tiiClass.getPkid());
			gradebookAttempt.setLineitemId(tiiAssignment.getBbLineitemId());
			
			if(!"".contentEquals(userBatchId)) {
				gradebookAttempt.setUserBatchId(userBatchId);
			}
				
			if(tiiAssignment.getIgnoreElvedorGrades() == 0) {
				gradebookUtil.setAttemptStatusToDefault(gradebookAttempt);
			}
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbSubmission = null;
			dbCommon = null;
		}

		return status;
	}
	
	/**
	 * This function takes a single file and checks it doesn't exceed a set max size
	 * @param File $f - the file to be evaluated
	 * @return Boolean $exceeds - true if the file exceeds and false if not
	 */
	public boolean checkLogMaxSize(File f){
		// 5mb file size limit imposed
		int limit = 5242880;

		boolean exceeds;
		if(f.length() >= limit){
			exceeds = true;
		}else{
			exceeds = false;
		}
		return exceeds;
	}
	
	
	/**
	 * This function will return an array of files including the full directory path
	 * 
	 * @param String courseId - the course primary key of the submission
	 * @param TiiAssignment tiiAssignment - the dto containing assignment data
	 * @param User currentGcUser - the current blackboard user object
	 * @return File[] list of files in the format of directory/filename
	 * 
	 */
	public File[] getCommentsFiles(String courseId, TiiAssignment tiiAssignment, User currentGcUser){
		String path = getUploadDir(courseId).toString() + "BB_Direct" + File.separator + "Feedback" + File.separator + "comments" + File.separator + tiiAssignment.getBbLineitemId()
		+ File.separator + currentGcUser.getBatchUid();
		return listFilesWithin(getUploadDir(courseId) + "BB_Direct" + File.separator + "Feedback", path);
	}

	/**
	 * Check whether a directory lies within the given base directory
	 * 
	 * @param baseDir - the base directory
	 * @param dir - the directory to check
	 * @return true if dir resolves to baseDir or a folder below it
	 */
	private boolean isWithinDir(String baseDir, String dir) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(dir).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch(IOException e) {
			return false;
		}
	}

	/**
	 * List the files of a directory that lies within the given base directory
	 * 
	 * @param baseDir - the base directory
	 * @param dir - the directory to list
	 * @return the files, or null if the directory is not within baseDir or cannot be read
	 */
	private File[] listFilesWithin(String baseDir, String dir) {
		if(!isWithinDir(baseDir, dir)) {
			return null;
		}
		return new File(dir).listFiles();
	}
	 
	/**
	 * This function is used to create a select of the given assignments.
	 * @param tiiAssignments - the assignments to list
	 * @return the select html
	 */
	
	public CharSequence getAssignmentsSelector(Map<Integer, TiiAssignment> tiiAssignments) {
		
		StringBuilder sb 	= new StringBuilder();
		TiiAssignment tiiAssignment     = null;
		
		sb.append("<select name=\"assignmentSelect\" id=\"assignmentSelect\" >");
			
				
		for(Integer key: tiiAssignments.keySet()) {
			tiiAssignment = tiiAssignments.get(key);
			sb.append("<option value=\""+tiiAssignment.getId()+"\">" + tiiAssignment.getId() + " - " + tiiAssignment.getTitle()+ " ("+tiiAssignment.getBbContentId()+", "+tiiAssignment.getBbLineitemId()+")" + "</option>");
		}
		sb.append("</select>");
		
		return sb;
	}
	
	/**
	 * This function is used to create a select of lineitem ids and their handler urls.  
	 * 
	 * @param lineItemUrl - map of lineitem id to url
	 * @return the select html
	 */
	
	public CharSequence getAssignmentsSelectorHandlerUrl(Map<String, String> lineItemUrl) {
		
		StringBuilder sb 	= new StringBuilder();
		String 		  url 		 = "";
		
		sb.append("<select name=\"assignmentSelect\" id=\"assignmentSelect\" style=\"font-size: 1.4em\">");
			
				
		for(String key: lineItemUrl.keySet()) {
			url = lineItemUrl.get(key);
			sb.append("<option value=\""+key+"\">" + url + "</option>");
		}
		sb.append("</select>");
		
		return sb;
	}

	/**
	 * This function is used to create a select of the given parts.
	 * @param tiiParts - the parts to list
	 * @return the select html
	 */
	
	public CharSequence getPartsSelector(Map<Integer, TiiPart> tiiParts) {
		
		StringBuilder sb 	= new StringBuilder();
		TiiPart tiiPart     = null;
		
		sb.append("<select name=\"partSelect\" id=\"partSelect\" >");
			
				
		for(Integer key: tiiParts.keySet()) {
			tiiPart = tiiParts.get(key);
			sb.append("<option value=\""+tiiPart.getId()+"\">" + tiiPart.getTurnitintoolId() +" - "+ tiiPart.getTitle() + "</option>");
		}
		sb.append("</select>");
		
		return sb;
	}
	
	/**
	 * This function is used to generate a selector of all contentIds for a given course
	 * @param course
	 * @return csequence
	 */
	
	public CharSequence getContentIdSelector(Course course) {

		StringBuilder sb = new StringBuilder();
		Map<String,String> contentIds = getContentIdsForCourse(course);

		sb.append("<select name=\"contentIdSelect\" id=\"contentIdSelect\" >");
		for(String key: contentIds.keySet()) {
			sb.append("<option value=\""+key+"\">"+key+"</option>");
		}
		sb.append("</select>");

		return sb;
	}
	
	/**
	 * This function is used to generate a selector of all lineitemIds for a given course
	 * @param course
	 * @return csequence
	 */
	
	public CharSequence getLineitemIdSelector(Course course) {

		StringBuilder sb = new StringBuilder();
		Map<String,String> lineitemIds = getLineitemIdsForCourse(course);

		sb.append("<select name=\"lineitemIdSelect\" id=\"contentIdSelect\" >");
		for(String key: lineitemIds.keySet()) {
			sb.append("<option value=\""+key+"\">"+key+"</option>");
		}
		sb.append("</select>");

		return sb;
	}
	
	/**
	* This function is used to remove all turnitintool lineitems from a course
	* @param Course course
	*/

	public void deleteTiiLineitems(Course course) {
	   LineitemDbLoader lineitemDbLoader = null;
	   List<Lineitem> listLineitems = null;
	   LineitemDbPersister lineitemDbPersister = null;

	   BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
	   try {
		   lineitemDbPersister = (LineitemDbPersister)bbPersistenceManager.getPersister("LineitemDbPersister");

	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	   
	   try {
		   lineitemDbLoader = (LineitemDbLoader)bbPersistenceManager.getLoader("LineitemDbLoader");
		   listLineitems = lineitemDbLoader.loadByCourseId(course.getId());
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	   for ( Lineitem lineitem : listLineitems ) {
		   if(lineitem.getType().equals("Elvedor Direct Assignment")) {
			   try {
				   lineitemDbPersister.deleteById(lineitem.getId());
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
		   }
	   }
	}
	
	/**
	 * Function that updates a content items name and details.
	 * @param Content $contentItem - the content object model.
	 * @param TiiAssignment $tiiAssignment - the assignment object model
	 * @param Course $course - the course model
	 * @return void
	 */
	
	public void updateContentItem(Content contentItem,TiiAssignment tiiAssignment, Course course, Language language) {
		
		String assignment_link = "<a href='" +  PlugInUtil.getUri("ip", "turnitintool", "control/view.jsp?assign_id=" + tiiAssignment.getId() + "&course_batch_id=" + course.getBatchUid() + "&course_id=@X@course.pk_string@X@&content_id=@X@content.pk_string@X@") + "'>"+ language.getContent_item_link() + "</a>"; 					
		FormattedText bodyText = new FormattedText(assignment_link,FormattedText.Type.HTML);		
		contentItem.setBody(bodyText);			
		contentItem.setTitle(tiiAssignment.getTitle());
		persistContent(contentItem);
		
	}
	
	/**
	 * This function is used to return a message to be displayed on the page
	 * @param $msg - the message to be displayed
	 * @return string $output
	 */

	public String printSubmitMsg(String msg) {
		String output = "";

		output = output + "<div class=\"alert alert-danger alert-block\" style=\"float: left; font-size: 1.2em;\">";
		output = output + "<span>" + msg + "</span>";
		output = output + "</div>";
		return output;
	}
	
	
	/**
	 * check if any students are enrolled on the course
	 * @param tiiAssignment
	 * @return
	 */
	public boolean anyStudentsEnrolled(TiiAssignment tiiAssignment) {
		
		List<CourseMembership> courseMembershipList = null;
		
		try {
			courseMembershipList = CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRole(generateId(tiiAssignment.getCoursePkid()), CourseMembership.Role.STUDENT);
			
			if(courseMembershipList.size() != 0) {
				return true;
			} else {
				return false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * this function will attempt to create a new lineitem
	 * @param contentItem Content - the content object model
	 * @param tiiAssignment TiiAssignment - the assignment object model
	 * @param course Course - the course object
	 * @param language Language - the language item to use for display
	 * @throws ValidationException 
	 * @throws PersistenceException 
	 * @return Lineitem - and lineitem
	 */
	
	public Lineitem recycleLineitem(Content contentItem,TiiAssignment tiiAssignment, Course course, Language language) throws ValidationException, PersistenceException {
	
		OutcomeDefinition od = new OutcomeDefinition();
		if(tiiAssignment.getGradeRevealMethod() == 1) {
			od.setScorable(true);
		} else {
			od.setScorable(false);
		}
		Lineitem lineItem = new Lineitem(od);
		String assignmentInbox = PlugInUtil.getUri("ip", "turnitintool", "control/gradeCentreInbox.jsp") + "?assign_id=" + tiiAssignment.getId() + "&course_id=" + course.getId().toExternalString() + "&content_id=" + contentItem.getId().toExternalString();
		lineItem.setAttemptHandlerUrl(assignmentInbox);
		
		float pointsPossible = tiiAssignment.getOverallGrade();	

		lineItem.setCourseId(course.getId());
		lineItem.setName(tiiAssignment.getTitle());
		lineItem.setPointsPossible(pointsPossible);
		lineItem.setDateChanged();
		lineItem.setType("Elvedor Direct Assignment");
		lineItem.setAssessmentId(contentItem.getId().toExternalString(), Lineitem.AssessmentLocation.EXTERNAL);

		// If set choice to show grades is immediate then automatically show grades
		if(tiiAssignment.getGradeRevealMethod() == 1) {
			lineItem.setIsAvailable(true);	
		} else {
			lineItem.setIsAvailable(false);
		}
		
		persistLineItem(lineItem);
		
		return lineItem;
	}
	
	/**
	 * This function will attempt to recreate the lineitem in the gradebook
	 * @param tiiAssignment TiiAssignment - the assignment
	 * @param course Course - the course that the assignment is on
	 * @param language Language - the language object
	 * @return String - The lineitem Id or -1 if the process failed
	 */
	
	public String recreateLineitemImport(TiiAssignment tiiAssignment, Course course, Language language) {

		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		
		OutcomeDefinition od = null;
		Lineitem lineItem = null;
		
		ContentDbLoader contentLoader = null;
		Content currentContent = null;

		// Get the contentId (contentId may have changed due to package import)
		Map contentIds = getTurnitintoolContentIds(course);
		String contentId = null;
		String lineItemId = null;
		Id assConId;
		
		try {
			contentId = contentIds.get(tiiAssignment.getId().toString()).toString();
			assConId = null;
			
		} catch (Exception e) {
			// Assignment has no contentId, cannot recreate lineitem
			return "-1";
		}
		
		try {
			assConId = generateId(contentId);
		
			// Using persistence service, get a persistence manager instance
			contentLoader = (ContentDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("ContentDbLoader");
		
			currentContent = contentLoader.loadById(assConId);
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
		
		// Get the lineitemId (lineItemId may have changed due to package import)
		Map lineitemIds = getLineitemIds(course);
		try {
			lineItemId = lineitemIds.get(tiiAssignment.getId().toString()).toString();
		} catch (Exception e) {
			// tiiAssignment has no lineItemId
			return "-1";
		}

		OutcomeDefinitionDbLoader odLoadr;
		try {
			
			// Create new lineitem object and set attributes
			odLoadr = (OutcomeDefinitionDbLoader)bbPersistenceManager.getLoader("OutcomeDefinitionDbLoader");
			od = odLoadr.loadById(bbPersistenceManager.generateId(OutcomeDefinition.DATA_TYPE,lineItemId));
			lineItem = new Lineitem(od);

		} catch (Exception e) {
			// lineItem not found, create a new one
			lineItem = createLineItem(tiiAssignment, contentId, course);
			System.out.println("recreateLineitem:lineitem not found creating new lineitem");
		}
		
		if(lineItem == null) {
			// lineItem not found, create a new one
			lineItem = createLineItem(tiiAssignment, contentId, course);
		}
		
		String assignmentInbox = PlugInUtil.getUri("ip", "turnitintool", "control/gradeCentreInbox.jsp") + "?assign_id=" + tiiAssignment.getId() + "&course_id=" + course.getId().toExternalString() + "&content_id=" + currentContent.getId().toExternalString();
		lineItem.setAttemptHandlerUrl(assignmentInbox);
		try {
			persistLineItem(lineItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lineItem.getId().toExternalString();
	}
	
	/**
	 * This function will attempt to create a lineitem in the grade centre
	 * @param tiiAssignment TiiAssignment - the assignment object model
	 * @param contentId String - the content id for the lineitem requested
	 * @param course Course - the course object model
	 * @return Lineitem - the lineitem created 
	 */
	
	public Lineitem createLineItem(TiiAssignment tiiAssignment, String contentId, Course course) {
			
			OutcomeDefinition od = null;
			Lineitem lineItem = null;

			od = new OutcomeDefinition();

			if(tiiAssignment.getGradeRevealMethod() == 1) {
				od.setScorable(true);
			} else {
				od.setScorable(false);
			}

			// Create new lineitem object and set attributes
			lineItem = new Lineitem(od);
			String assignmentInbox = PlugInUtil.getUri("ip", "turnitintool", "control/gradeCentreInbox.jsp") + "?assign_id=" + tiiAssignment.getId() + "&content_id=" + contentId;
			lineItem.setAttemptHandlerUrl(assignmentInbox); 
			try {
				float pointsPossible = Integer.parseInt(tiiAssignment.getOverallGrade().toString());
			
				lineItem.setCourseId(course.getId());
				lineItem.setName(tiiAssignment.getTitle());
				lineItem.setPointsPossible(pointsPossible);
				lineItem.setDateChanged();
				lineItem.setType("Elvedor Direct Assignment");
				lineItem.setAssessmentId(contentId, Lineitem.AssessmentLocation.EXTERNAL);

				// If set choice to show grades is immediate then automatically show grades
				if(tiiAssignment.getGradeRevealMethod() == 1) {
					lineItem.setIsAvailable(true);	
				} else {
					lineItem.setIsAvailable(false);
				}
				
				persistLineItem(lineItem);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		
		return lineItem;
	}
	
	/**
	 * This function will return a blackboard content item
	 * @param contentId
	 * @return
	 * @throws PersistenceException
	 */
	
	public Content getContentItem(String contentId) throws PersistenceException {
		
		ContentDbLoader contentLoader = (ContentDbLoader)getBbPersistenceManager().getLoader("ContentDbLoader");
		
		return contentLoader.loadById(generateId(contentId));
	}
	
	/**
	 * This function will return an HashMap of Content Items with the key
	 * being the assignment Id and the value being the blackboard Content
	 * 
	 * @param course
	 * @return HashMap of Blackboard Content items
	 */
	
	public HashMap<Integer, Content> getTiiContentItemsOnCourse(Course course) {
		HashMap<Integer, Content> contentItems = new HashMap<Integer, Content>();
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(course.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		ContentDbLoader contentLoader = null;
		List listContent = null;
		CourseToc cToc = null;
		ListIterator contentIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		String assignId = "";
		String viewLink = "";
		Content content = null;
		String[] valueParts = null;
		String[] linkParts = null;

		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					try {
						contentLoader = (ContentDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("ContentDbLoader");
						listContent = contentLoader.loadListById(cToc.getContentId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					contentIt = listContent.listIterator();
					while(contentIt.hasNext()){
						content = null;
						content = (Content) contentIt.next();
						if(content.getContentHandler().equals("resource/x-turnitintool-assignment")) {
							viewLink = content.getBody().getText();
							linkParts = viewLink.split("assign_id=");
							valueParts = linkParts[1].split("&");
							assignId = valueParts[0];
							contentItems.put(Integer.parseInt(assignId), content);
						}
					}
				}
			}
		}
		
		return contentItems;
	}
	
	/**
	 * This function will grab the course batch id from the assignment link.
	 * @param course Course - a fully loaded Course object
	 * @return String - the course batch id
	 */
	
	public String getBatchIdFromAssignmentLink(Course course) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(course.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		ContentDbLoader contentLoader = null;
		List listContent = null;
		CourseToc cToc = null;
		ListIterator contentIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		String batchId = "";
		String viewLink = "";
		Content content = null;
		String[] valueParts = null;
		String[] linkParts = null;

		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					try {
						contentLoader = (ContentDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("ContentDbLoader");
						listContent = contentLoader.loadListById(cToc.getContentId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					contentIt = listContent.listIterator();
					while(contentIt.hasNext()){
						content = null;
						content = (Content) contentIt.next();
						if(content.getContentHandler().equals("resource/x-turnitintool-assignment")) {
							viewLink = content.getBody().getText();
							linkParts = viewLink.split("course_batch_id=");
							valueParts = linkParts[1].split("&");
							batchId = valueParts[0];
						}
					}
				}
			}
		}
		
		return batchId;
	}
	
	/**
	 * This function is used to get all the contentIds
	 * for all of the TII assignments on the given course
	 * @param course - the course
	 * @return map of contentId to contentId
	 */
	
	public Map getContentIdsForCourse(Course course) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(course.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		ContentDbLoader contentLoader = null;
		List listContent = null;
		CourseToc cToc = null;
		ListIterator contentIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> filteredIds = new ConcurrentHashMap<String, String>();
		String contentIdStr = "";
		String assId = "";
		String idString = "assign_id=";
		Content content = null;
		
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					try {
						contentLoader = (ContentDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("ContentDbLoader");
						listContent = contentLoader.loadListById(cToc.getContentId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					contentIt = listContent.listIterator();
					while(contentIt.hasNext()){
						content = null;
						content = (Content) contentIt.next();						
						contentIdStr = content.getId().toExternalString();

						if(content.getContentHandler().equals("resource/x-turnitintool-assignment")) {
							filteredIds.put(contentIdStr, contentIdStr);
						}
					}
				}
			}
		}
		
		return filteredIds;
	}
	
	/**
	 * This function is used to fetch contentIds (along with the elvedor assignment they correspond to).
	 * This allows us to recover from package import (which changes contentIds).
	 * @param c - the course
	 * @return map of assignment id to contentId
	 * 
	 */
	
	public Map getTurnitintoolContentIds(Course c) {

		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		ContentDbLoader contentLoader = null;
		List listContent = null;
		CourseToc cToc = null;
		ListIterator contentIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> filteredIds = new ConcurrentHashMap<String, String>();
		String contentIdStr = "";
		String assId = "";
		String idString = "assign_id=";
		String viewLink = "";
		Content content = null;
		String[] valueParts = null;
		String[] linkParts = null;
		
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					try {
						contentLoader = (ContentDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("ContentDbLoader");
						listContent = contentLoader.loadListById(cToc.getContentId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					contentIt = listContent.listIterator();
					while(contentIt.hasNext()){
						content = null;
						content = (Content) contentIt.next();
						contentIdStr = content.getId().toExternalString();

						if(content.getContentHandler().equals("resource/x-turnitintool-assignment")) {							
							viewLink = content.getBody().getText();
							linkParts = viewLink.split("assign_id=");
							valueParts = linkParts[1].split("&");
							assId = valueParts[0];
							filteredIds.put(assId, contentIdStr);
						}
					}
				}
			}
		}
		
		return filteredIds;
	}

	/**
	 * This function is used to fetch lineitemIds (along with the elvedor assignment they correspond to).
	 * This allows us to recover from package import (which changes lineitemIds).
	 * @param c - the course
	 * @return map of assignment id to lineitemId, containing only TII lineitems
	 * 
	 */
	
	public Map getLineitemIds(Course c) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		LineitemDbLoader lineitemDbLoader = null;
		List listLineitems = null;
		CourseToc cToc = null;
		ListIterator lineitemIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> filteredIds = new ConcurrentHashMap<String, String>();
		String lineitemIdStr = "";
		String assId = "";
		String viewLink = "";
		Lineitem lineitem = null;
		String[] valueParts = null;
		String[] linkParts = null;
		
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					try {
						lineitemDbLoader = (LineitemDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("LineitemDbLoader");
						listLineitems = lineitemDbLoader.loadByCourseId(c.getId());
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					lineitemIt = listLineitems.listIterator();
					while(lineitemIt.hasNext()){
						lineitem = null;
						lineitem = (Lineitem) lineitemIt.next();
						
						lineitemIdStr = lineitem.getId().toExternalString();
						
						if(lineitem.getType().equals("Elvedor Direct Assignment")) {
							viewLink = lineitem.getAttemptHandlerUrl();							
							linkParts = viewLink.split("assign_id=");							
							valueParts = linkParts[1].split("&");							
							assId = valueParts[0];
							filteredIds.put(assId, lineitemIdStr);
						}
					}
				}
			}
		}
		
		return filteredIds;
	}
	
	public Map getLineitemIdsForCourse(Course c) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  
		}catch (Exception e) {
			e.printStackTrace();
		}

		LineitemDbLoader lineitemDbLoader = null;
		List listLineitems = null;
		CourseToc cToc = null;
		ListIterator lineitemIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> filteredIds = new ConcurrentHashMap<String, String>();
		String lineitemIdStr = "";
		String assId = "";
		Lineitem lineitem = null;
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					try {
						lineitemDbLoader = (LineitemDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("LineitemDbLoader");
						listLineitems = lineitemDbLoader.loadByCourseId(c.getId());						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					lineitemIt = listLineitems.listIterator();
					while(lineitemIt.hasNext()){
						lineitem = null;
						lineitem = (Lineitem) lineitemIt.next();
						
						lineitemIdStr = lineitem.getId().toExternalString();
						
						if(lineitem.getType().equals("Elvedor Direct Assignment"))						
							filteredIds.put(lineitemIdStr, lineitemIdStr);
					}
				}
			}
		}		
		return filteredIds;
	}

	
	public Map getLineitemIdsForCourseUnfiltered(Course c) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  
		}catch (Exception e) {
			e.printStackTrace();
		}

		LineitemDbLoader lineitemDbLoader = null;
		List listLineitems = null;
		CourseToc cToc = null;
		ListIterator lineitemIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> unfilteredIds = new ConcurrentHashMap<String, String>();
		String lineitemIdStr = "";
		String assId = "";
		Lineitem lineitem = null;
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					try {
						lineitemDbLoader = (LineitemDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("LineitemDbLoader");
						listLineitems = lineitemDbLoader.loadByCourseId(c.getId());
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					lineitemIt = listLineitems.listIterator();
					while(lineitemIt.hasNext()){
						lineitem = null;
						lineitem = (Lineitem) lineitemIt.next();
						
						lineitemIdStr = lineitem.getId().toExternalString();
						
						unfilteredIds.put(lineitemIdStr, lineitemIdStr);
					}
				}
			}
		}
		
		return unfilteredIds;

	}
	
	public Map getHandlerUrlsForCourse(Course c) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  
		}catch (Exception e) {
			e.printStackTrace();
		}

		LineitemDbLoader lineitemDbLoader = null;
		List listLineitems = null;
		CourseToc cToc = null;
		ListIterator lineitemIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> unfilteredIds = new ConcurrentHashMap<String, String>();
		String lineitemIdStr = "";
		String url = "";
		Lineitem lineitem = null;
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					try {
						lineitemDbLoader = (LineitemDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("LineitemDbLoader");
						listLineitems = lineitemDbLoader.loadByCourseId(c.getId());
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					lineitemIt = listLineitems.listIterator();
					while(lineitemIt.hasNext()){
						lineitem = null;
						lineitem = (Lineitem) lineitemIt.next();
						
						lineitemIdStr = lineitem.getId().toExternalString();
						url = lineitem.getName() + "  (" + lineitem.getAttemptHandlerUrl() + ")";
						unfilteredIds.put(lineitemIdStr, url);
					}
				}
			}
		}
		
		return unfilteredIds;

	}
	
	/**
	 * This function is used to get the contentIds referenced by the attempt handler urls
	 * of all TII lineitems on the given course
	 * @param c - the course
	 * @return map of contentId to contentId
	 */
	
	public Map getGcAttemptHandlerUrls(Course c) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(c.getId());  
		}catch (Exception e) {
			e.printStackTrace();
		}

		LineitemDbLoader lineitemDbLoader = null;
		List listLineitems = null;
		CourseToc cToc = null;
		ListIterator lineitemIt = null;
		ListIterator tocIt = listCourseToc.listIterator();
		Map<String, String> unfilteredIds = new ConcurrentHashMap<String, String>();
		String lineitemIdStr = "";
		String content_id = "";
		Lineitem lineitem = null;
		String url = "";
		String[] linkParts;
		String[] valueParts;
		
		while(tocIt.hasNext()) {
			cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					try {
						lineitemDbLoader = (LineitemDbLoader)BbServiceManager.getPersistenceService().getDbPersistenceManager().getLoader("LineitemDbLoader");
						listLineitems = lineitemDbLoader.loadByCourseId(c.getId());
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					lineitemIt = listLineitems.listIterator();
					while(lineitemIt.hasNext()){
						lineitem = null;
						lineitem = (Lineitem) lineitemIt.next();
						
						lineitemIdStr = lineitem.getId().toExternalString();
						
						if(lineitem.getType().equals("Elvedor Direct Assignment")) {
							url = lineitem.getAttemptHandlerUrl();
							linkParts = url.split("content_id=");
							valueParts = linkParts[1].split("&");
							content_id = valueParts[0];
							unfilteredIds.put(content_id, content_id);
						}
					}
				}
			}
		}
		
		return unfilteredIds;
	}
		
	/**
	 * This function will return the unlinked tiiUsers table
	 * @param Language $language
	 * @return CharSequence sb
	 */
	public CharSequence getUnlinkTable(Language language) {
		
		DbCommon dbCommon 				= new DbCommon();
		Map<Integer, TiiUser> tiiUsers 	= dbCommon.readExistingUsers();
		StringBuilder sb 				= new StringBuilder();
		TiiUser tiiUser					= null;
		User blackboardUser				= null;
		String bbUserEmail				= "";
		String bbUserName				= "";
		
		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"link_users_table\">");
		sb.append("<thead>");
		sb.append("<tr style=\"cursor: pointer;\">");
		sb.append("<td class=\"span1\"><input type=\"checkbox\" onclick=\"selectAllToggle(this,'userlink')\" name=\"toggle\"></td>");
		sb.append("<td style=\"font-weight: bold;\" class=\"span3\">" + language.getLinktool_elvedor_user_id() + "</td>");
		sb.append("<td style=\"font-weight: bold;\" class=\"span3\">Batch ID</td>");
		sb.append("<td style=\"font-weight: bold;\" class=\"span5\">" + language.getLinktool_users_to_link() + "</td>");
		sb.append("<td style=\"font-weight: bold;\">User Name (Blackboard)</td>");
		sb.append("<td style=\"font-weight: bold;\">" + language.getLinktool_email_address() + " (Elvedor Database)</td>");
		sb.append("<td style=\"font-weight: bold;\">" + language.getLinktool_email_address() + " (Blackboard Database)</td>");
		sb.append("</thead>");
		sb.append("<tbody>");
		
		try {

			String userId;
			for(Integer key: tiiUsers.keySet()) {
				
				tiiUser 		= tiiUsers.get(key);
				
				if(tiiUser.getElvedorId()==-1) {
					userId = "";
				} else {
					userId = tiiUser.getElvedorId().toString();
				}
				
				blackboardUser = getBlackboardUser(tiiUser.getBatchId());
				
				if(blackboardUser == null) {
					bbUserEmail = "Could not retrieve";
					bbUserName 	= "Could not retrieve";
					
				} else {
					bbUserEmail = blackboardUser.getEmailAddress();
					bbUserName 	= blackboardUser.getGivenName() + " " + blackboardUser.getFamilyName();
				}
				
				sb.append("<tr>");
				sb.append("<td style=\"padding-left: 10px;\"><input id=\"userLink_" + tiiUser.getId() + "\" type=\"checkbox\" name=\"userlink\" value=\"" + tiiUser.getId() + "\"></td>");
				sb.append("<td>" + userId + "</td>");
				sb.append("<td>" + tiiUser.getBatchId() + "</td>");
				sb.append("<td>" + tiiUser.getFirstname() + " " + tiiUser.getLastname() + "</td>");
				sb.append("<td>" + bbUserName + "</td>");
				sb.append("<td>" + tiiUser.getEmail() + "</td>");
				sb.append("<td>" + bbUserEmail + "</td>");
				sb.append("</tr>");
			}
		} finally {
			tiiUser 		= null;	
			tiiUsers 		= null;	
			dbCommon 		= null;
			blackboardUser	= null;
			bbUserEmail		= null;
			bbUserName		= null;
		}

		sb.append("</tbody>");
		sb.append("</table>");
		sb.append("<div style=\"float: left;\">");
		sb.append("<input type=\"submit\" class=\"btn btn-info\" name=\"unlinkusers\" value=\"" + language.getLinktool_unlink_users() + "\">");
		sb.append("<input type=\"submit\" class=\"btn btn-info\" name=\"relinkusers\" value=\"" + language.getLinktool_relink_users() + "\" style=\"margin-left: 5px;\">");
		sb.append("</div>");
		
		return sb;
	}
	
	/**
	 * Read the legacy properties config, applying defaults for missing values
	 * 
	 * @return the config
	 */
	
	public TiiConfig readLegacyConfig() {
		
		Properties confProps 	= null;
		try {
			confProps = getConfigProperties();
		} catch(Exception e) {
			//didn't find config.
		}
		TiiConfig tiiConfig		= new TiiConfig();
		
    	tiiConfig.setAccountId(null);
		tiiConfig.setSecretKey("");
		tiiConfig.setApiUrl("https://api.integrations.turnitinuk.com");
		tiiConfig.setAnonymous(0);
		tiiConfig.setContinuous(0);
		tiiConfig.setDisclaimer("In submitting this work I confirm that this submission is my own work and I accept all responsibility for any copyright infringement that may occur as a result of this submission");
		tiiConfig.setEmailNotification(1);
		tiiConfig.setErater(0);
		tiiConfig.setGrademark(1);
		tiiConfig.setInstitutionalRepository(0);
		tiiConfig.setLanguage("en_US");
		tiiConfig.setLogging(0);
		tiiConfig.setProxyPassword(null);
		tiiConfig.setProxyPort(null);
		tiiConfig.setProxyUrl(null);
		tiiConfig.setProxyUsername(null);
		tiiConfig.setReuseOption(1);
		tiiConfig.setStoreSubmissions(1);
		tiiConfig.setTranslatedMatching(0);
		tiiConfig.setPseudoStudents(0);
		tiiConfig.setAnonFname("Student");
		tiiConfig.setAnonSname("User");
		tiiConfig.setSalt("DefaultSalt");
		tiiConfig.setDomain("pseudo.example");
		tiiConfig.setInboxDensity(0);
		tiiConfig.setNonSubmittedUsers(1);
		tiiConfig.setPeerMark(0);
		tiiConfig.setRemoteSubmissions(0);
		tiiConfig.setDebugType(0);
		tiiConfig.setAutoRefreshSubmissions(0);
		
		if(confProps.getProperty("aid")!=null) {
			tiiConfig.setAccountId(confProps.getProperty("aid"));
    	}
    	if(confProps.getProperty("secret_key")!=null) {
			tiiConfig.setSecretKey(confProps.getProperty("secret_key"));
    	}
    	if(confProps.getProperty("api_url")!=null) {
			tiiConfig.setApiUrl(confProps.getProperty("api_url"));
    	}
    	if(confProps.getProperty("disclaimer")!=null) {
			tiiConfig.setDisclaimer(confProps.getProperty("disclaimer"));
    	}
    	if(confProps.getProperty("use_anonymous")!=null) {
			tiiConfig.setAnonymous(Integer.parseInt(confProps.getProperty("use_anonymous")));
    	}
    	if(confProps.getProperty("continuous")!=null) {
			tiiConfig.setContinuous(Integer.parseInt(confProps.getProperty("continuous")));
    	}
    	if(confProps.getProperty("email_notification")!=null) {
			tiiConfig.setEmailNotification(Integer.parseInt(confProps.getProperty("email_notification")));
    	}
    	if(confProps.getProperty("erater")!=null) {
			tiiConfig.setErater(Integer.parseInt(confProps.getProperty("erater")));
    	}
    	if(confProps.getProperty("use_grademark")!=null) {
			tiiConfig.setGrademark(Integer.parseInt(confProps.getProperty("use_grademark")));
    	}
    	if(confProps.getProperty("enable_institution_repos")!=null) {
			tiiConfig.setInstitutionalRepository(Integer.parseInt(confProps.getProperty("enable_institution_repos")));
    	}
    	if(confProps.getProperty("language")!=null) {
			tiiConfig.setLanguage(confProps.getProperty("language"));
    	}
    	if(confProps.getProperty("logging")!=null) {
			tiiConfig.setLogging(Integer.parseInt(confProps.getProperty("logging")));
    	}
    	if(confProps.getProperty("importedOption")!=null) {
			tiiConfig.setReuseOption(Integer.parseInt(confProps.getProperty("importedOption")));
    	}
    	if(confProps.getProperty("storeSubmissions")!=null) {
			tiiConfig.setStoreSubmissions(Integer.parseInt(confProps.getProperty("storeSubmissions")));
    	}
    	if(confProps.getProperty("translated_matching")!=null) {
			tiiConfig.setTranslatedMatching(Integer.parseInt(confProps.getProperty("translated_matching")));
    	}
			
		
		return tiiConfig;
	}
	
	/**
	 * Load turnitintool.properties from the plugin directory; empty properties if it can't be read
	 */
	public Properties getConfigProperties() {
		
		Properties confProps = new Properties();
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(getPluginDir() + File.separator + "turnitintool.properties");
			confProps.load(fis);
		} catch(Exception e) {
			return confProps;
		} finally {
			IOUtils.closeQuietly(fis);
		}
		
		return confProps;
	}
	
	/**
	 *  This function will take an ISO8601 date string and turn it into a more handle-able Java Calendar object
	 *  @param  date - the ISO8601 date string
	 *  @return Calendar - the java instance of the date 
	 */
	
	public Calendar parseISO8601Direct(String date) {
	
		Calendar calendar = null;
		try {
			calendar = DatatypeConverter.parseDateTime(date);
		} catch (Exception e) {
			SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			calendar = Calendar.getInstance();
			try {
				calendar.setTime(isoFormat.parse(date));
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return calendar;
	}
	
	
	/**
	 * Get Groups
	 * 
	 * @param course
	 * @return
	 * @throws PersistenceException
	 */
	
	public Map<String, String> getGroups(Course course) throws PersistenceException {
		
		Map<String, String> data 		= new HashMap<String, String>();
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		GroupDbLoader groupLoader		= (GroupDbLoader) bbPersistenceManager.getLoader("GroupDbLoader");
		BbList groupList 				= groupLoader.loadByCourseId(course.getId());
		BbList.Iterator groupIterator 	= groupList.getFilteringIterator();
		
        while(groupIterator.hasNext()) {
        	Group group = (Group)groupIterator.next();
			data.put(group.getId().toExternalString(), group.getTitle());
        }
		
		return data;
	}
	
	/**
	 * Get Groups
	 * 
	 * @param course
	 * @return
	 * @throws PersistenceException
	 */
	
	public Map<String, TiiAssignment> getGroupsMap(Course course) throws PersistenceException {
		
		Map<String, TiiAssignment> data 	= new HashMap<String, TiiAssignment>();
		TiiAssignment tiiAssignment			= null;
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		GroupDbLoader groupLoader		= (GroupDbLoader) bbPersistenceManager.getLoader("GroupDbLoader");
		BbList groupList 				= groupLoader.loadByCourseId(course.getId());
		BbList.Iterator groupIterator 	= groupList.getFilteringIterator();
		
        while(groupIterator.hasNext()) {
        	Group group = (Group)groupIterator.next();
        	tiiAssignment = new TiiAssignment();
        	tiiAssignment.setGroupId(group.getId().toExternalString());
        	tiiAssignment.setGroupTitle(group.getTitle());
			data.put(group.getId().toExternalString(), tiiAssignment);
        }
		
		return data;
	}
	
	/**
	 * Get Groups
	 * 
	 * @param course
	 * @return
	 * @throws PersistenceException
	 */
	
	public ArrayList<TiiAssignment> getGroupsArrayList(Course course) throws PersistenceException {
		
		ArrayList<TiiAssignment> groups = new ArrayList<TiiAssignment>();
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		GroupDbLoader groupLoader = (GroupDbLoader) bbPersistenceManager.getLoader("GroupDbLoader");
		BbList groupList 				= groupLoader.loadByCourseId(course.getId());
		BbList.Iterator groupIterator 	= groupList.getFilteringIterator();
		TiiAssignment tiiAssignment = null;
		
        while(groupIterator.hasNext()) {
        	Group group = (Group)groupIterator.next();
			tiiAssignment = new TiiAssignment();
			tiiAssignment.setGroupId(group.getId().toExternalString());
			tiiAssignment.setGroupTitle(group.getTitle());
			groups.add(tiiAssignment);
        }
		
		return groups;
	}
	
	/**
	 * 
	 * Get a Blackboard Group given it's identifier
	 * 
	 * @param groupId
	 * @return
	 * @throws PersistenceException
	 */
	
	public Group getGroup(String groupId) throws PersistenceException {
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		GroupDbLoader groupLoader		= (GroupDbLoader) bbPersistenceManager.getLoader("GroupDbLoader");
		Group group = null;
		try {
			group = groupLoader.loadById(generateId(groupId));
		} catch (Exception e) {
			
		} finally {
			groupLoader = null;
			bbPersistenceManager = null;
		}
		
		return group;
	}
	
	/**
	 * Get Groups Ids
	 * 
	 * @param course
	 * @return
	 * @throws PersistenceException
	 */
	
	public ArrayList<String> getGroupIdsArrayList(Course course) throws PersistenceException {
		return getGroupIdsArrayList(course.getId().toExternalString());
	}
	
	/**
	 * 
	 * @param coursePkIdString
	 * @return
	 * @throws PersistenceException
	 */
	public ArrayList<String> getGroupIdsArrayList(String coursePkIdString) throws PersistenceException {
		
		ArrayList<String> data = new ArrayList<String>();
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();
		GroupDbLoader groupLoader = (GroupDbLoader) bbPersistenceManager.getLoader("GroupDbLoader");
		List<Group> groupList 				= groupLoader.loadByCourseId(Id.generateId(Course.DATA_TYPE, coursePkIdString));
		
        for(Group group : groupList) {
			data.add(group.getId().toExternalString());
        }
		
		return data;
	}
	
	/**
	 * User belongs to group
	 * 
	 * @param groupId
	 * @param user
	 * @return
	 * @throws PersistenceException
	 */
	public boolean userBelongsToGroup(String groupId, User user) throws PersistenceException {
		
		Boolean belongsToGroup = false;
		
		try {
			
			// Calling DAO directly isn't supported API
			belongsToGroup = GroupDAO.get().belongsToGroup(generateId(groupId), user.getId());
		} catch(Exception e) {
			// DAO call failed, fall back to checking the group's members
			
			UserDbLoader userLoader = UserDbLoader.Default.getInstance();
			List<User> userList = userLoader.loadByGroupId(generateId(groupId));
			
			belongsToGroup = userList.contains(user);
		}
		
		return belongsToGroup;
		
	}
	
	/**
	 * Get a Blackboard Course Object
	 * 
	 * @param id - Blackboard course id
	 * @return
	 * @throws Exception
	 */
	
	public Course getBlackboardCourseObjectById(String id) throws Exception {
		
		CourseDbLoader dbl = null;
		Course course = null;
		
		try {
			dbl = CourseDbLoader.Default.getInstance();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {		
			course = dbl.loadById(generateId(id));
		} catch(KeyNotFoundException e) {
			throw new Exception(e);
		} catch(PersistenceException e) {
			throw new Exception(e);
		} catch(Exception e) {
			throw new Exception(e);
		}
	
		return course;
	}
	
	/**
	 * This function loads the TiiUser of the current user
	 * @return TiiUser, or null if it could not be read
	 */
	
	public TiiUser getCurrentUser() {
		
		DbUser dbUser 		= new DbUser();
		User user 			= ContextManagerFactory.getInstance().getContext().getUser();
		TiiUser tiiUser		= null;
		
		try {
			tiiUser = dbUser.read(user.getBatchUid());
		} catch(Exception e) {
			System.out.println("Couldn't read user. Error: " + e.toString());	
		}
		
		return tiiUser;

	}
	
	/**********************
	 * Convert Boolean to Integer 
	 * @return Int bool
	********************/	

	public Integer convertBoolToInteger(Boolean bool){
		if(bool == true){
			return Integer.valueOf(1);
		}else {
			return Integer.valueOf(0);
		}
	}
	
	/**********************
	 * Convert Integer to Boolean 
	 * @return Boolean
	 ********************/	
	public Boolean convertIntegerToBool(Integer intBool){
		if(1 == intBool.intValue()){
			return Boolean.valueOf(true);
		} else{
			return Boolean.valueOf(false);
		}
	}
	
	/**
	 * Launch the user agreement
	 * 
	 * @return
	 * @throws Exception
	 */
	public String launchUserAgreementForm(Boolean hasPermission) throws Exception {

		String role 				= "Learner";
		String userAgreementForm	= "";
		
		// determine what kind of user this is
		if(hasPermission) {
			role = "Instructor";
		} else {
			role = "Learner";
		}
		
		ConfigurationService configurationService	= new ConfigurationService();
		User user 									= ContextManagerFactory.getInstance().getContext().getUser();
		
		try	(ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
				
				TiiLTI lti = new TiiLTI();
				lti.setRole(role);
				lti.setUserId(this.getCurrentUser().getElvedorId());
				
				userAgreementForm = elvedorApi.eulaLaunch(lti).getTiiLTI().getLaunch();
				
				lti = null;
		} finally {
			configurationService 		= null;
			role						= null;
			user						= null;
		}

		return userAgreementForm;
	}
	
	/**
	 * Launch rubric view form
	 * 
	 * @return
	 * @throws Exception
	 */
	public String launchRubricForm(Boolean hasPermission) throws Exception {	

		String role 				= "";
		String openRubricViewForm 	= "";
		
		// determine what kind of user this is
		if(hasPermission) {
			role = "Instructor";
		} else {
			role = "Learner";
		}
		
		ConfigurationService configurationService	= new ConfigurationService();
		User user 									= ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
				
				TiiLTI lti = new TiiLTI();
				lti.setRole(role);
				lti.setUserId(this.getCurrentUser().getElvedorId());
				
				openRubricViewForm = elvedorApi.rubricLaunch(lti).getTiiLTI().getLaunch();
				
				lti = null;
		} finally {
			configurationService 		= null;
			role						= null;
			user						= null;
		}
		
		return openRubricViewForm;
	}
	
	/**
	 * Launch quickmark form
	 * 
	 * @return
	 * @throws Exception
	 */
	public String launchQuickMarkForm(Boolean hasPermission) throws Exception {
		
		String role 				= "";
		String openQuickMarkForm	= "";
		
		// determine what kind of user this is
		if(hasPermission) {
			role = "Instructor";
		} else {
			role = "Learner";
		}
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try(ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
				TiiLTI lti = new TiiLTI();
				lti.setRole(role);
				lti.setUserId(this.getCurrentUser().getElvedorId());
				
				openQuickMarkForm = elvedorApi.quickmarkLaunch(lti).getTiiLTI().getLaunch();

		} finally {
				configurationService 		= null;
				role						= null;
				user						= null;
		}
		
		return openQuickMarkForm;
	
	}
	
	/**
	 * Launch peermark manager form
	 * 
	 * @return
	 * @throws Exception
	 */
	public String launchPeerMarkManagerForm(Integer assignmentId, Boolean hasPermission) throws Exception {
		
		String role 					= "";
		String openPeerMarkSetupForm	= "";
		
		// determine what kind of user this is
		if(hasPermission) {
			role = "Instructor";
		} else {
			role = "Learner";
		}
		
		ConfigurationService configurationService 	= new ConfigurationService();
		User user 									= ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
				TiiLTI lti = new TiiLTI();
				lti.setRole(role);
				lti.setUserId(this.getCurrentUser().getElvedorId());
				lti.setAssignmentId(assignmentId);
				
				openPeerMarkSetupForm = elvedorApi.peermarkSetupLaunch(lti).getTiiLTI().getLaunch();
				
		} finally {
				configurationService 		= null;
				role						= null;
				user						= null;
		}
		
		return openPeerMarkSetupForm;
	}
	
	/**
	 * Launch peermark review form
	 * 
	 * @return
	 * @throws Exception
	 */
	public String launchPeerMarkReviewForm(Integer assignmentId, Boolean hasPermission) throws Exception {
		
		String role 					= "";
		String openPeerMarkReviewForm	= "";
		
		// determine what kind of user this is
		if(hasPermission) {
			role = "Instructor";
		} else {
			role = "Learner";
		}
		
		ConfigurationService configurationService 	= new ConfigurationService();
		User user 									= ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
				TiiLTI lti = new TiiLTI();
				lti.setRole(role);
				lti.setUserId(this.getCurrentUser().getElvedorId());
				lti.setAssignmentId(assignmentId);
				
				openPeerMarkReviewForm = elvedorApi.peermarkReviewLaunch(lti).getTiiLTI().getLaunch();
				
		} finally {
				configurationService 		= null;
				role						= null;
				user						= null;
		}
		
		return openPeerMarkReviewForm;
	}
	
	/**
	 * Launch DV default form
	 * 
	 * @param sdkTiiSubmission
	 * @return
	 * @throws Exception
	 */
	public String dvDefaultForm(com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission) throws Exception {
		
		String openDvDefaultForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiViewer tiiViewer = new TiiViewer();
			tiiViewer.setUserId(this.getCurrentUser().getElvedorId());
			tiiViewer.setRole(sdkTiiSubmission.getRole());
			tiiViewer.setSubmissionId(sdkTiiSubmission.getSubmissionId());
			tiiViewer.setService("default");
			
			openDvDefaultForm = elvedorApi.viewerLaunch(tiiViewer).getTiiViewer().getLaunch();

		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return openDvDefaultForm;
	}
	
	/**
	 * Launch DV grademark form
	 * 
	 * @param sdkTiiSubmission
	 * @return
	 * @throws Exception
	 */
	public String dvGrademarkForm(com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission, Boolean gradeMarkEnabled) throws Exception {
		
		String openDvGradeMarkForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiViewer tiiViewer = new TiiViewer();
			tiiViewer.setUserId(this.getCurrentUser().getElvedorId());
			tiiViewer.setRole(sdkTiiSubmission.getRole());
			tiiViewer.setSubmissionId(sdkTiiSubmission.getSubmissionId());
			
			if(!gradeMarkEnabled) {
				tiiViewer.setService("default");
			} else {
				tiiViewer.setService("grademark");
			}
			
			openDvGradeMarkForm = elvedorApi.viewerLaunch(tiiViewer).getTiiViewer().getLaunch();
		
		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return openDvGradeMarkForm;
	}
	
	/**
	 * Launch DV similarity report form
	 * 
	 * @param sdkTiiSubmission
	 * @return
	 * @throws Exception
	 */
	public String dvSimilarityForm(com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission) throws Exception {
		
		String openDvReportForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiViewer tiiViewer = new TiiViewer();
			tiiViewer.setUserId(this.getCurrentUser().getElvedorId());
			
			tiiViewer.setRole(sdkTiiSubmission.getRole());
			tiiViewer.setSubmissionId(sdkTiiSubmission.getSubmissionId());
			tiiViewer.setService("report");

			openDvReportForm = elvedorApi.viewerLaunch(tiiViewer).getTiiViewer().getLaunch();
		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return openDvReportForm;
	}
	
	/**
	 * Download submission
	 * 
	 * @param sdkTiiSubmission
	 * @return
	 * @throws Exception
	 */
	public String downloadSubmissionForm(com.elvedor.javarest.model.TiiSubmission sdkTiiSubmission) throws Exception {
		
		String downloadOrigForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiLTI lti = new TiiLTI();
			lti.setUserId(this.getCurrentUser().getElvedorId());
			lti.setRole(sdkTiiSubmission.getRole());
			lti.setSubmissionId(sdkTiiSubmission.getSubmissionId());

			downloadOrigForm = elvedorApi.downloadSubmissionOrigLaunch(lti).getTiiLTI().getLaunch();

		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return downloadOrigForm;
	}
	
	/**
	 * Download original submissions as zip
	 * 
	 * @param assignmentId
	 * @return
	 * @throws Exception
	 */
	public String launchExportOriginalForm(Integer assignmentId) throws Exception {
		
		String downloadOrigZipForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiLTI lti = new TiiLTI();
			lti.setRole("Instructor");
			lti.setUserId(this.getCurrentUser().getElvedorId());
			lti.setAssignmentId(assignmentId);

			downloadOrigZipForm = elvedorApi.downloadSubmissionOrigZipLaunch(lti).getTiiLTI().getLaunch();

		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return downloadOrigZipForm;
	}
	
	/**
	 * Download Pdf submissions
	 * 
	 * @param assignmentId
	 * @return
	 * @throws Exception
	 */
	public String launchExportPdfForm(Integer assignmentId) throws Exception {
		
		String downloadPDFZipForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiLTI lti = new TiiLTI();
			lti.setRole("Instructor");
			lti.setUserId(this.getCurrentUser().getElvedorId());
			lti.setAssignmentId(assignmentId);

			downloadPDFZipForm = elvedorApi.downloadSubmissionGradeMarkPDFZipLaunch(lti).getTiiLTI().getLaunch();
		
		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return downloadPDFZipForm;
	}

	/**
	 * Download grades
	 * 
	 * @param assignmentId
	 * @return
	 * @throws Exception
	 */
	public String launchExportGradesForm(Integer assignmentId) throws Exception {
		
		String downloadXlsForm = "";
		
		ConfigurationService configurationService = new ConfigurationService();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(user.getLocale())) {
			
			TiiLTI lti = new TiiLTI();
			lti.setRole("Instructor");
			lti.setUserId(this.getCurrentUser().getElvedorId());
			lti.setAssignmentId(assignmentId);

			downloadXlsForm = elvedorApi.downloadGradeReportXLSLaunch(lti).getTiiLTI().getLaunch();
		
		} finally {
			configurationService 		= null;
			user						= null;
		}
		
		return downloadXlsForm;
	}
	
	/**
	 * 
	 * This function loads all memberships of the course with the
	 * course role STUDENT
	 * 
	 * @param coursePK1
	 * @return
	 * @throws Exception
	 */
	public List<CourseMembership> getAllUsersOnCourse(String coursePK1) throws Exception {
		
		List<CourseMembership> courseMembershipList = null;
		
		try {
			courseMembershipList = CourseMembershipDbLoader.Default.getInstance().loadByCourseIdAndRole(Id.generateId(Course.DATA_TYPE, coursePK1), CourseMembership.Role.STUDENT);
			return courseMembershipList;
		} catch (Exception e) {
			throw new Exception(e);
		}
		
	}
	
	/**
	 * 
	 * This function loads all of the non submitted users on a given
	 * course (Given in coursePKId)
	 * 
	 * @param coursePK1 - The string representation of the courses PK1
	 * @return HashMap of InboxRowDTO's representing the remaining
	 * @throws Exception
	 */
	public HashMap<String, InboxRowDTO> getNonSubmittedUsersOnCourse(String coursePK1, AssignmentPartDTO part) throws Exception {

		HashMap<String, InboxRowDTO> inboxRows = new HashMap<String, InboxRowDTO>();
		InboxRowDTO inboxRow = null;
		DbCommon dbCommon 	= new DbCommon();
		User user			= null;
		
		List<CourseMembership> courseMembershipList = getAllUsersOnCourse(coursePK1);
		
		for(CourseMembership courseMembership : courseMembershipList) {
			try {
				user = UserDbLoader.Default.getInstance().loadById(courseMembership.getUserId());
				if(!user.getEmailAddress().equals("")) {
		    		
					inboxRow = new InboxRowDTO();
					
					inboxRow.setUserBatchId(user.getBatchUid());
					inboxRow.setFirstName(user.getGivenName());
					inboxRow.setLastName(user.getFamilyName());
					inboxRow.setEmail(user.getEmailAddress());
					inboxRow.setUserElvedorId(-3);
					
					inboxRow.setElvedorAssignmentId(part.getElvedorId());
					inboxRow.setStartDate(part.getStartDate());
					inboxRow.setDueDate(part.getDueDate());
					inboxRow.setPostDate(part.getPostDate());
					inboxRow.setSubmissionDate("-");
					inboxRow.setAnonymousEnabled(0);

		    		if(!dbCommon.isUniqueEmail(user)) {
		    			inboxRow.setUserNotUnique(true);
		    		} else {
		    			inboxRow.setUserNotUnique(false);
		    		}
		    		
		    		inboxRows.put(user.getBatchUid(), inboxRow);

		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		courseMembershipList = null;
		dbCommon			 = null;
		
 		return inboxRows;
	 }
	
	/**
	 * Get the Blackboard Persistence manager
	 * 
	 * @return
	 */
	public BbPersistenceManager getBbPersistenceManager() {
		
		PersistenceService persistenceService = PersistenceServiceFactory.getInstance();
		return persistenceService.getDbPersistenceManager();
	}
	
	
	/**
	 * Get the ScoreDbPersister
	 * 
	 * @param bbPersistenceManager
	 * @return
	 * @throws PersistenceException
	 */
	public ScoreDbPersister getScoreDbPersister(BbPersistenceManager bbPersistenceManager) throws PersistenceException {
		return (ScoreDbPersister)bbPersistenceManager.getPersister( "ScoreDbPersister" );
	}
	
	/**
	 * Get the CourseMembershipDbLoader
	 * 
	 * @param bbPersistenceManager
	 * @return
	 * @throws PersistenceException
	 */
	public CourseMembershipDbLoader getCourseMembershipDbLoader(BbPersistenceManager bbPersistenceManager) throws PersistenceException {
		return (CourseMembershipDbLoader) bbPersistenceManager.getLoader("CourseMembershipDbLoader");
	}
	
	/**
	 * Get the ScoreDbLoader
	 * 
	 * @param bbPersistenceManager
	 * @return
	 * @throws PersistenceException
	 */
	public ScoreDbLoader getScoreDbLoader(BbPersistenceManager bbPersistenceManager) throws PersistenceException {
		return (ScoreDbLoader) bbPersistenceManager.getLoader("ScoreDbLoader");
	}

	
	/**
	 * Helper function to return a coursepage link via certains jsp pages + their form parameters
	 * 
	 * @param params
	 * @param target
	 * @return
	 */
	public String getPageLink(Map<String, String> params, String target) {
		
		StringBuilder pageLink = new StringBuilder();
		pageLink.append(PlugInUtil.getUri("ip","turnitintool","control/" + target + ".jsp"));
		pageLink.append("?assign_id=").append(params.get("assignId"));
		pageLink.append("&course_id=").append(params.get("courseId"));
		pageLink.append("&content_id=").append(params.get("contentId"));
		pageLink.append("&course_batch_id=").append(params.get("courseBatchId"));
		
		if(params.containsKey("newPart")) {
			pageLink.append("&newPart=").append(params.get("newPart"));
		}
		
		if(params.containsKey("currentGcUser")) {
			pageLink.append("&currentGcUser=").append(params.get("currentGcUser"));
		}
		
		if(params.containsKey("courseMembershipIdStr")) {
			pageLink.append("&courseMembershipIdStr=").append(params.get("courseMembershipIdStr"));
		}
		
		return pageLink.toString();
		
	}
	
	/**
	 * Helper function to return a coursepage link to the given target + its form parameters
	 * 
	 * 
	 * @param params
	 * @param target
	 * @return
	 */
	
	public String getMVCPageLink(Map<String, String> params, String target) {
		
		StringBuilder pageLink = new StringBuilder();
		pageLink.append(PlugInUtil.getUri("ip","turnitintool",target));
		pageLink.append("?assign_id=").append(params.get("assignId"));
		pageLink.append("&course_id=").append(params.get("courseId"));		
		pageLink.append("&content_id=").append(params.get("contentId"));
		pageLink.append("&course_batch_id=").append(params.get("courseBatchId"));
		
		if(params.containsKey("newPart")) {
			pageLink.append("&newPart=").append(params.get("newPart"));
		}
		
		if(params.containsKey("currentGcUser")) {
			pageLink.append("&currentGcUser=").append(params.get("currentGcUser"));
		}
		
		if(params.containsKey("courseMembershipIdStr")) {
			pageLink.append("&courseMembershipIdStr=").append(params.get("courseMembershipIdStr"));
		}
		
		return pageLink.toString();
		
	}
	
	/**
	 * Get Comments Files
	 * 
	 * @param assignmentId
	 * @param userId
	 * @param commentType
	 * @return
	 */
	
	public Map<String, FileData> getCommentsFiles(Integer assignmentId, Integer userId, String commentType, String gcUserBatchId, String courseId, String lineitemId) {
		
		String feedbackDir = this.getPluginDir().toString() + File.separator + "feedback" + File.separator + assignmentId + File.separator + userId + File.separator + commentType;
		File[] commentFiles = null;
		File[] legacyCommentFiles = null;
		FileData fileData = null;
		Map<String, FileData> fileDataMap = new HashMap<String, FileData>();
		String legacyFeedbackDir;
		
		try {

			// Get Legacy Files (Where LineItemId and CourseId is included in the path.
			
			try {
				String feedbackType = "";
				
				if("instructor".equals(commentType)) {
					feedbackType = "comments";
				} else {
					feedbackType = "notes";
				}
				
				 legacyFeedbackDir = this.getUploadDir(courseId) + 
					 							 "BB_Direct" + File.separator +
					 							 "Feedback" + File.separator +
					 							 feedbackType + File.separator +
					 							 lineitemId + File.separator +
					 							 gcUserBatchId;
				
				legacyCommentFiles = listFilesWithin(this.getUploadDir(courseId) + "BB_Direct" + File.separator + "Feedback", legacyFeedbackDir);

				for(File file : legacyCommentFiles) {
					fileData = new FileData();
					fileData.setFileName(file.getName());
					fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
					
					fileData.setLegacy(true);
					fileData.setFeedbackType(feedbackType);
					fileData.setLineItemId(lineitemId);
					fileData.setGcUserBatchId(gcUserBatchId);
					fileData.setCourseId(courseId);
					
					fileDataMap.put(file.getName(), fileData);
				}
				
			} catch(Exception e) {
				
			}
			
			try {
				String feedbackType = "";
				
				if("instructor".equals(commentType)) {
					feedbackType = "comments";
				} else {
					feedbackType = "notes";
				}
				
				String legacyUploadDir = this.getUploadDir(courseId).replace(courseId, this.getBlackboardCourseObjectById(courseId).getBatchUid());
				legacyFeedbackDir = legacyUploadDir + 
					 							 "BB_Direct" + File.separator +
					 							 "Feedback" + File.separator +
					 							feedbackType + File.separator +
					 							 lineitemId + File.separator +
					 							 gcUserBatchId;

				legacyCommentFiles = listFilesWithin(legacyUploadDir + "BB_Direct" + File.separator + "Feedback", legacyFeedbackDir);
				

				for(File file : legacyCommentFiles) {
					fileData = new FileData();
					fileData.setFileName(file.getName());
					fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
					
					fileData.setLegacy(true);
					fileData.setFeedbackType(feedbackType);
					fileData.setLineItemId(lineitemId);
					fileData.setGcUserBatchId(gcUserBatchId);
					fileData.setCourseId(courseId);
					
					fileDataMap.put(file.getName(), fileData);
				}
				
			} catch(Exception e) {

			}
			
			// Get Non Legacy Files
			commentFiles = listFilesWithin(this.getPluginDir().toString() + File.separator + "feedback", feedbackDir);
			
			for(File file : commentFiles) {
				fileData = new FileData();
				fileData.setFileName(file.getName());
				fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
				
				fileDataMap.put(file.getName(), fileData);
			}
			
		} catch (Exception e) {
			
		}
		
		return fileDataMap;
		
		
	}
	
	/**
	 * Create a directory, including any missing parents
	 * 
	 * @param dir
	 */
	
	public void createDirectory(String dir) {
		File folder = new File(dir);
		folder.mkdirs();
	}
	
	/**
	 * Check whether a folder exists
	 * 
	 * @param dir
	 */
	
	public boolean folderExists(String dir) {
		File folder = new File(dir);
		if(folder.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Delete Comment File
	 * 
	 * @param assignmentId
	 * @param userId
	 * @throws Exception
	 */
	public void deleteCommentFile(Integer assignmentId, Integer userId, String fileName, String commentType) throws Exception {
		
		String commentFilePath = this.getPluginDir().toString() + File.separator + "feedback" + File.separator + assignmentId + File.separator + userId + File.separator + commentType;
		
		try {
			File[] files = listFilesWithin(this.getPluginDir().toString() + File.separator + "feedback", commentFilePath);
			for(int i =0;i<files.length;i++)
			{
				if(files[i].getName().equals(fileName)) {
					files[i].delete();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
		
	}
	
	/**
	 * Delete the Legacy files (comments and notes) for a given gcUserBatchId, courseId, lineitemId, commentType and fileName
	 * 
	 * @param String gcUserBatchId
	 * @param String courseId
	 * @param String lineitemId
	 * @param String commentType
	 * @param String fileName
	 * @throws Exception
	 * 
	 */
	
	public void deleteLegacyCommentFile(String gcUserBatchId, String courseId, String lineitemId, String commentType, String fileName) throws Exception {
		
		String feedbackType = "";
		
		if("instructor".equals(commentType)) {
			feedbackType = "comments";
		} else {
			feedbackType = "notes";
		}
		
		String feedbackDir = this.getUploadDir(courseId) + 
 							 "BB_Direct" + File.separator +
 							 "Feedback" + File.separator +
 							 feedbackType + File.separator +
 							 lineitemId + File.separator +
 							 gcUserBatchId;
		String filePath = null;

		if(!isWithinDir(this.getUploadDir(courseId) + "BB_Direct" + File.separator + "Feedback", feedbackDir)) {
			throw new Exception("Invalid feedback directory: " + feedbackDir);
		}

		try {
			File[] files = new File(feedbackDir).listFiles();
			for(File f : files) {
				if(f.getName().equals(fileName)) {
					f.delete();
				}
			}
		} catch(Exception e) {	
			
			feedbackDir = this.getUploadDir(courseId).replace(courseId, this.getBlackboardCourseObjectById(courseId).getBatchUid()) + 
	 							 "BB_Direct" + File.separator +
	 							 "Feedback" + File.separator +
	 							 feedbackType + File.separator +
	 							 lineitemId + File.separator +
	 							 gcUserBatchId;
			
			File[] files = new File(feedbackDir).listFiles();

			for(File f : files) {
				if(f.getName().equals(fileName)) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Get Comments File Url
	 * 
	 * @param fileName
	 * @param userBatchId
	 * @return
	 * @throws Exception
	 */
	public String getCommentsFileUrl(String assignId, String userBatchId, String commentType, String fileName) throws Exception {
		
		Integer userId = null;
		try {
			userId  = new DbUser().read(userBatchId).getElvedorId();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String feedbackDir = this.getPluginDir().toString() + File.separator + "feedback" + File.separator + assignId + File.separator + userId + File.separator + commentType + File.separator;
		if(!isWithinDir(this.getPluginDir().toString() + File.separator + "feedback", feedbackDir)) {
			return null;
		}
		String filePath = null;
		
		try {

			File[] files = new File(feedbackDir).listFiles();
			for(File f : files) {
				if(f.getName().equals(fileName)) {
					filePath = feedbackDir + File.separator + fileName;
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return filePath;	
	
	}
	
	/**
	 * Get the Legacy Comments File Url
	 * 
	 * @param String gcUserBatchId
	 * @param String courseId
	 * @param String lineitemId
	 * @param String feedbackType
	 * @param String fileName
	 * @return
	 * @throws Exception
	 */
	
public String getLegacyCommentsFileUrl(String gcUserBatchId, String courseId, String lineitemId, String feedbackType, String fileName) throws Exception {
		
		String feedbackDir = this.getUploadDir(courseId) + 
				 "BB_Direct" + File.separator +
				 "Feedback" + File.separator +
				 feedbackType + File.separator +
				 lineitemId + File.separator +
				 gcUserBatchId;

		String filePath = null;
		
		if(!isWithinDir(this.getUploadDir(courseId) + "BB_Direct" + File.separator + "Feedback", feedbackDir)) {
			return filePath;
		}
		

		
		try {
			

			File[] files = new File(feedbackDir).listFiles();
			for(File f : files) {
				if(f.getName().equals(fileName)) {
					filePath = feedbackDir + File.separator + fileName;
				}
			}

		} catch(Exception e) {
			
			feedbackDir = this.getUploadDir(courseId).replace(courseId, this.getBlackboardCourseObjectById(courseId).getBatchUid()) + 
					 "BB_Direct" + File.separator +
					 "Feedback" + File.separator +
					 feedbackType + File.separator +
					 lineitemId + File.separator +
					 gcUserBatchId;

			File[] files = new File(feedbackDir).listFiles();
			
			for(File f : files) {
				if(f.getName().equals(fileName)) {
					filePath = feedbackDir + File.separator + fileName;
				}
			}
		}
		return filePath;	
	
	}
	
	/**
	 *  This function will take an ISO8601 date string in the old format and turn it into a more handle-able Java Calendar object
	 *  @param  date - the ISO8601 date string e.g. 20120817
	 *  @return Calendar - the java instance of the date 
	 */
	
	public Calendar parseISO8601DirectOldFormat(String date) {
		
		Calendar calendar = null;
		SimpleDateFormat oldFormat = new SimpleDateFormat("yyyyMMdd");
		calendar = Calendar.getInstance();

		try {
			calendar.setTime(oldFormat.parse(date));
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		
		return calendar;
	}
	
	/**
	 * This function takes an instance of Calendar and turns it into a string in the format of ISO8601 (GMT). 
	 * 
	 * @param date the date to format.
	 * 
	 * @return String date.
	 * 
	 */
	
	public String formatISO8601(Calendar date) {
		
		String formattedDate = null;
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		
	    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
	    formattedDate = simpleDateFormat.format(date.getTime());
	    
		return formattedDate;
	}
	
	/*
	 * Decide whether a class exists for a course
	 * 
	 * @return boolean
	 */
	public Boolean classExists(Course course) {
	
		// initialise the config dbClass
		DbClass dbClass = new DbClass();
		// initialise a new tiiClass object and set the pkid for the course id in the object
		TiiClass tiiClass = new TiiClass();			
		tiiClass.setPkid(course.getId().toExternalString());
	
		// read if there is an existing class for this course
		tiiClass = dbClass.read(tiiClass, "pkid");
		
		// if there's an existing class
		if(tiiClass.getPkid() == null) {
			return false;
		} else {
			return true;
		}
	
	
	}
	
	/**
	 * 
	 * Function to validate and return a title to be used for a class in the Elvedor database
	 * 
	 * 
	 * @param title
	 * @return
	 * @throws Exception
	 */
	public String validateClassTitle(String title) throws Exception {
		
		if(title == null || title.isEmpty() ||  title.equals("")) {
			String classValidationError = "Cannot generate SdkTiiClass. Title provided is null or empty string.";
		
			System.out.println(classValidationError);
			throw new Exception(classValidationError);
			
		} else {
			return title;
		}
	}
	/**
	 * 
	 * Function to check whether the course contains any Elvedor assignment content item
	 * 
	 * @param course
	 * @return
	 */
	public Boolean isExistingTiiCourse(Course course) {
		
		BbPersistenceManager bbPersistenceManager = getBbPersistenceManager();

		CourseTocDbLoader cTocDbLoader = null;
		List listCourseToc = null;
		try {
			cTocDbLoader = (CourseTocDbLoader)bbPersistenceManager.getLoader("CourseTocDbLoader");  
			listCourseToc = cTocDbLoader.loadByCourseId(course.getId());  

		}catch (Exception e) {
			e.printStackTrace();
		}

		ListIterator tocIt = listCourseToc.listIterator();

		Content content;

		while(tocIt.hasNext()) {
			
		CourseToc cToc = (CourseToc) tocIt.next();
			if(cToc.getTargetType() == CourseToc.Target.CONTENT) {
				if(cToc.getContentId() != Id.UNSET_ID) {		
					
					ContentDbLoader contentLoader = null;
					List listContent = null;
					
					try {
						contentLoader = (ContentDbLoader)bbPersistenceManager.getLoader("ContentDbLoader");
						listContent = contentLoader.loadListById(cToc.getContentId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					ListIterator contentIt = listContent.listIterator();
					while(contentIt.hasNext()){
					    content = (Content) contentIt.next();
						if(content.getContentHandler().equals("resource/x-turnitintool-assignment")) {		
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * Function to generate html alert for a combined set of messages
	 * 
	 * @param data
	 * @param type
	 * @return
	 */

	public String generateAlert(ArrayList<String> data, BootstrapAlert.Type type) {
		StringBuilder alert = new StringBuilder();
		alert.append("<div class=\"info-bar alert alert-").append(type.toString().toLowerCase()).append("\" style=\"padding: 10px; overflow-x: hidden; overflow-y: auto; max-height: 50px;\">");
		alert.append("<ul style=\"list-style: outside;\">");
		for(String alertData : data) {
			alert.append("<li>");
			alert.append(alertData);
			alert.append("</li>");
		}		
		alert.append("</ul>");
		alert.append("</div>");
		
		return alert.toString();		
	}
	
	/**
	 * Function to generate html for a combined set of validation errors
	 * 
	 * @param errorsList
	 * @return
	 */
	
	public String buildErrorList(ArrayList<String> errorsList) {
		
		StringBuilder errors = new StringBuilder();
		
		errors.append("<ul>");
		for(String error : errorsList) {
			errors.append("<li>");
			errors.append(error);
			errors.append("</li>");
		}
		errors.append("</ul>");
		
		return errors.toString();
		
	}
	
	/**
	 * Function to generate html for a combined set of validation errors using
	 * Spring BindingResult
	 * 
	 * @param bindingResult
	 * @return
	 */
	
	public String buildErrorList(BindingResult bindingResult) {

		List<FieldError> fieldErrors = bindingResult.getFieldErrors();
		StringBuilder errors = new StringBuilder();

		errors.append("<ul>");

		for (FieldError error : fieldErrors) {

			errors.append("<li>");
			errors.append(error.getField()).append(" - ")
					.append(error.getDefaultMessage());
			errors.append("</li>");
		}

		errors.append("</ul>");

		return errors.toString();
	}

	/**
	 * Simple function to strip path and other special characters from the string
	 * @param data
	 * @return
	 */
	public String stripSpecialChars(String data) {
		
		return data.replace(":", "")
				.replace("\\", "")
				.replace("/", "")
				.replace(File.separator, "")
				.replace("?" ,"")
				.replace(".", "")
				.replace("*" ,"")
				.replace("<", "")
				.replace(">", "")
				.replace("|", "")
				.replace("\"", "")
				.replace("''", "");
	}
	
	/**
	 * Will this submission have an originality delay
	 * 
	 * @param tiiAssignId
	 * @param elvedorUserBatchId
	 * @param tiiAssignment
	 * @return
	 */
	
	public Boolean submissionWillHaveOriginalityDelay(Integer tiiAssignId, String elvedorUserBatchId, TiiAssignment tiiAssignment) {
		
		DbCommon dbCommon 	= new DbCommon();
		
		return (dbCommon.hasSubmitted(tiiAssignId, elvedorUserBatchId) && tiiAssignment.getReportGenSpeed().equals(1));
		
	}
	
	/**
	 * Split array into chunks
	 * 
	 * @param list
	 * @param length
	 * @return
	 */

	public <T> ArrayList<ArrayList<T>> splitArrayList(ArrayList<T> list, int length) {

	    ArrayList<ArrayList<T>> parts = new ArrayList<ArrayList<T>>();
	    final int size = list.size();
	    for (int i = 0; i < size; i += length) {
	        parts.add(new ArrayList<T>(list.subList(i, Math.min(size, i + length))));
	    }
	    return parts;
	}
	
	/**
	 * Determine whether there are elvedor settings that need to be set on the account level
	 * 
	 * @param tiiConfig
	 * @return
	 */
	
	public Boolean hasAccountSpecificSettings(TiiConfig tiiConfig) {
		
		return ((tiiConfig.getAnonymous() != null && tiiConfig.getAnonymous() == 1)
				|| (tiiConfig.getErater() != null && tiiConfig.getErater() == 1)
				|| (tiiConfig.getTranslatedMatching() != null && tiiConfig.getTranslatedMatching() == 1)
				|| (tiiConfig.getGrademark() != null && tiiConfig.getGrademark() == 1));
	}
	
}

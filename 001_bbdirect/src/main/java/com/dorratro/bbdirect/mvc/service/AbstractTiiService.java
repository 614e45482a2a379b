package com.dorratro.bbdirect.mvc.service;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.mvc.model.TiiRubricDTO;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.model.TiiRubric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractTiiService<T> {
	/**
	 * Db Common
	 */
	@Autowired
	protected DbCommon dbCommon;
	
	/**
	 * Logger
	 */
	protected Logger logger;
	
	/**
	 * Set the logger
	 */
	protected abstract void setLogger();
	
	/**
	 * Determines if the service is able to make API calls
	 * 
	 * @return true if API connection is available
	 */
	public boolean hasApiConnection() {
		
		try {
			
			// Both failures are raised as exceptions so they share one log-and-return-false path.
			// The account id is checked first so that no test call is made without one.
			if(BbDirectApp.CONFIGURATIONSERVICE.readConfig().getAccountId().isEmpty()){
				throw new Exception("Unable to check api connectivity. Account id not found. Please check your account settings.");
			}
			
			APIResponse response = BbDirectApp.CONFIGURATIONSERVICE.testApiConnection();
			
			if (!response.isSuccess()) {
				throw new Exception("Error checking API connection. Please check account settings.");
			}
			
			return true;
			
		} catch (Exception e) {			
			logger.error(e.getMessage(), e);
		}
		
		return false;
	}
	
	/**
	 * Validate the API response
	 * 
	 * @param apiResponse
	 * @throws Exception
	 */
	public void validateApiResponse(APIResponse apiResponse) throws Exception {
            if (!apiResponse.isSuccess()) {
                throw new Exception("Elvedor API error: [code: " + apiResponse.getStatusCode() + "] - " + apiResponse.getResponse());
            }
	}	

	//CHECKSTYLE:OFF
	/**
	 * Convert a date string from the API into a Java Date
	 * 
	 * @param dateString
	 * @return Date
	 * @throws ParseException 
	 */
	protected final static Date parseLocalizedDate(String dateString, SimpleDateFormat dateFormat) throws ParseException {				
		// SimpleDateFormat is not thread-safe, so a format passed in here must not be used by
		// another thread at the same time.
		return dateFormat.parse(dateString);
	}
	
	protected final static Calendar parseLocalizedCalendar(String dateString, SimpleDateFormat dateFormat) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateFormat.parse(dateString));
		return cal;
	}
	
	protected final static Calendar parseISO8601UTCCalendar(String dateString) throws ParseException {
		Calendar calendar = null;
		 try{
			 
			 // This accepts the xsd:dateTime form, with a "T" separator and an optional zone. A
			 // value with a space between date and time fails here and goes to the fallback below.
			 calendar = DatatypeConverter.parseDateTime(dateString);
		 }catch(Exception e){
			 
			 	//If that fails, try a basic date format
			 	//YYYY-MM-DD HH:MM:SS
			 	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 	calendar = Calendar.getInstance();				
				try{
					 // The fallback is read in the JVM default time zone. If it also fails, the
					 // ParseException is passed on to the caller.
					 calendar.setTime(dateFormat.parse(dateString));
				}catch (ParseException p) {
					 throw p;
				}				
		 }

		return calendar;
	}
	//CHECKSTYLE:ON
	
	/**
	 * Convert a Java date into a formatted string
	 * 
	 * @param date
	 * @param dateFormat
	 * @return formatted date string
	 * @throws ParseException
	 */
	protected final static String getLocalizedDateString(Date date, SimpleDateFormat dateFormat) throws ParseException {		
		return dateFormat.format(date);
	}
	
	/**
	 * Parse the successful response and return the appropriate object
	 * 
	 * @param apiResponse
	 * @return parsed response
	 * @throws Exception
	 */
	public abstract T parseApiResponse(APIResponse apiResponse) throws Exception;
	
	/**
	 * Get a safe local string that is within the API length limits for that field
	 * and contains the Blackboard object id in parenthesis
	 * 
	 * @param text
	 * @param id
	 * @param length
	 * @return
	 */
	protected final static String getSafeString(String text, Integer id, Integer length) {
		String safeTitle = BbDirectApp.COMMONUTIL.stripTags(text);		
		String suffix = " (BB " + id.toString() + ")";
		// The suffix is always kept whole and only the stripped title is cut to fit. For "Essay on
		// Climate Change", id 42 and length 20, the suffix " (BB 42)" is 8 characters, so 12 title
		// characters are kept: "Essay on Cli (BB 42)".
		return StringUtils.substring(safeTitle, 0, length - suffix.length()) + suffix;
	}
	
	public static TiiRubricDTO sdkTiiRubricToTiiRubricDTO(TiiRubric sdkTiiRubric) {
		TiiRubricDTO tiiRubricDTO = new TiiRubricDTO();
		tiiRubricDTO.setRubricId(sdkTiiRubric.getRubricId());
		tiiRubricDTO.setRubricName(sdkTiiRubric.getRubricName());
		return tiiRubricDTO;
	}
	
	public static ArrayList<TiiRubricDTO> sdkTiiRubricListToTiiRubricDTOList(ArrayList<TiiRubric> sdkTiiRubricList) {
		ArrayList<TiiRubricDTO> tiiRubricDTOList = new ArrayList<>();
		for (TiiRubric sdkTiiRubric : sdkTiiRubricList) {
			tiiRubricDTOList.add(sdkTiiRubricToTiiRubricDTO(sdkTiiRubric));
		}
		return tiiRubricDTOList;
	}
}

package com.dorratro.bbdirect.mvc.service;

import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;

import java.text.ParseException;

import org.springframework.stereotype.Service;

/**
 * This client delegates assignment part queries to the Elvedor assignment service.
 *
 */
@Service
public class TiiAssignmentPartServiceClient extends AbstractTiiServiceClient {
   
	/**
	 * Every method here forwards its arguments unchanged to the inherited assignment service.
	 * Behaviour on null or unknown ids, and the ParseException, come from that service.
	 */
	public AssignmentPartDTO getActivePart(final Integer partRowId, 
			final Integer assignId) throws ParseException {
		return tiiAssignmentService.getActivePart(partRowId, assignId);
	}
	
	/**
	 * Calls the assignment service's getPostDatePassed
	 * @param assignmentPartDTO
	 * @return
	 */
	public Boolean getPostDatePassed(final AssignmentPartDTO assignmentPartDTO) {
		// The Boolean comes straight from the service and may be null if the service returns null.
		return tiiAssignmentService.getPostDatePassed(assignmentPartDTO);
	}
	   
	/**
	 * Calls the assignment service's getPartStatus
	 * @param assignmentPartDTO
	 * @return
	 */
	public String getPartStatus(AssignmentPartDTO assignmentPartDTO) {
		return tiiAssignmentService.getPartStatus(assignmentPartDTO);
	}
    
	/**
	 * Calls the assignment service's partExpired
	 * @param assignmentPartDTO
	 * @return
	 */
	public Boolean partExpired(AssignmentPartDTO assignmentPartDTO) {
		return tiiAssignmentService.partExpired(assignmentPartDTO);
	}
    
	/**
	 * Calls the assignment service's partStarted
	 * @param assignmentPartDTO
	 * @return
	 */
	public Boolean partStarted(AssignmentPartDTO assignmentPartDTO) {
		return tiiAssignmentService.partStarted(assignmentPartDTO);
	}
    
}

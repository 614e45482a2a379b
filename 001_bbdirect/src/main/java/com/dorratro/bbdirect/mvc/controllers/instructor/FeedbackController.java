/*
 * Exposes JSON endpoints under instructor/inbox/feedback, each taking a request body bound to
 * AjaxFeedbackDTO. Each handler passes that DTO straight to TiiFeedbackService and returns its
 * result, so reading, saving and removing comments, notes and feedback files all happen in the
 * service. The controller keeps no state and runs no checks before delegating. Persistence and
 * security exceptions from the save and remove calls propagate to Spring.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AjaxFeedbackDTO;
import com.dorratro.bbdirect.mvc.service.TiiFeedbackService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class FeedbackController extends BaseBbDirectMvcController {

	@Autowired
	protected TiiFeedbackService tiiFeedbackService;
	
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/readCommentsFiles", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public Map<String, Object> readCommentsFiles(HttpServletRequest request, HttpServletResponse response, 
							@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		// Combines two service calls into one JSON object with the keys instructorCommentsFiles
		// and studentCommentsFiles, so a client gets both lists from a single request; the
		// instructor list is read first.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("instructorCommentsFiles", tiiFeedbackService.getInstructorCommentsFiles(ajaxFeedbackDTO));
		dataMap.put("studentCommentsFiles", tiiFeedbackService.getStudentCommentsFiles(ajaxFeedbackDTO));
		
		return dataMap;
	}
	
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/readStudentComments", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public String readStudentComments(HttpServletRequest request, HttpServletResponse response, 
							@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) {
		// The service's String is written as the response body as is, under the declared JSON
		// content type, so the service must return text that is already JSON.
		return tiiFeedbackService.readStudentComments(ajaxFeedbackDTO);
	}
	
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/readInstructorComments", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public String readInstructorComments(HttpServletRequest request, HttpServletResponse response, 
							@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) {
		return tiiFeedbackService.readInstructorComments(ajaxFeedbackDTO);
	}
	
	/**
	 * With a void return the response carries no body, so a caller can judge success only by the
	 * status; a thrown exception becomes an error response through Spring's handling.
	 */
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/saveFeedbackToStudent", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public void saveFeedbackToStudent(HttpServletRequest request, HttpServletResponse response, 
						@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) 
								throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		tiiFeedbackService.saveFeedbackToStudent(ajaxFeedbackDTO);
	}
	
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/saveInstructorNotes", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public void saveInstructorNotes(HttpServletRequest request, HttpServletResponse response, 
						@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) 
								throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		// Same pattern as saveFeedbackToStudent: delegation only, an empty body on success and
		// exceptions passed to Spring.
		tiiFeedbackService.saveInstructorNotes(ajaxFeedbackDTO);
	}
	
	@ResponseBody
	@RequestMapping(value = "instructor/inbox/feedback/saveStudentComments", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public void saveStudentComments(HttpServletRequest request, HttpServletResponse response, 
						@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) 
								throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		tiiFeedbackService.saveStudentComments(ajaxFeedbackDTO);
	}
	
	
	@ResponseBody
	@RequestMapping(value="instructor/inbox/feedback/removeFeedbackFile", method=RequestMethod.POST, produces="application/json; charset=utf-8")
	public String removeFeedbackFile(HttpServletRequest request, HttpServletResponse response, 
						@RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) 
								throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		// Unlike the save endpoints, this returns the String the service produces for the removal,
		// written raw like the read endpoints.
		return tiiFeedbackService.removeFeedbackFile(ajaxFeedbackDTO);
	}
}

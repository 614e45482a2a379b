/*
 * Serves the instructor page for editing the parts of an assignment tied to a Blackboard content
 * item. A GET loads the stored parts, a POST validates and saves edited parts, and a delete POST
 * removes one part. Each handler first builds the model through BaseModelFactory, then reads the
 * language, course and user from it. All three wrap any failure in a TiiException, show an inline
 * error alert and rethrow. Calendar fields in bound forms are parsed by the editor the init binder
 * registers, and the edit page and its save share a per-part map saying which parts already have
 * submissions.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartListDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.validation.AssignmentPartListValidator;
import com.dorratro.bbdirect.mvc.model.validation.constraints.CustomCalendarEditor;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
public class EditPartController extends BaseBbDirectMvcController {
	private static final Logger logger = LoggerFactory.getLogger(EditPartController.class);
	
	/**
	 * tiiAssignmentService handles the reads and the local assignment update, while the client
	 * below performs part updates and deletions.
	 */
	@Autowired
	private TiiAssignmentService tiiAssignmentService ;
	
	@Autowired
	private TiiAssignmentServiceClient tiiAssignmentServiceClient;
	
	@Autowired
	private TiiSubmissionServiceClient tiiSubmissionServiceClient;
	
	
	
	/**
	 * Spring runs this for each binder it creates in this controller, so every bound Calendar
	 * field is parsed with the date-time pattern of the session's Language object, stored in the
	 * session attribute tiiLanguage. Any failure along the way, such as no bound request or no
	 * session language, falls back to the fixed pattern named in the warning.
	 */
	@InitBinder protected void registerCustomDateEditor(WebDataBinder binder) {
		Language language = null;
		HttpServletRequest request = null;
		try{
			// currentRequestAttributes throws IllegalStateException when no request is bound to
			// the thread, and the catch below handles that the same way as the explicit null
			// checks.
			ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			if(attributes == null)
				throw new Exception("No request context available.");
			request = attributes.getRequest();
			if(request == null)
				throw new Exception("Failed to retrieve request object.");
			// getSession() creates a session when none exists, so a missing language shows up here
			// as a null attribute rather than a missing session.
			language = (Language) request.getSession().getAttribute("tiiLanguage");
		   	if(language== null)
		   		throw new Exception("Language object not found in request session");
		   	
		   	// A new SimpleDateFormat is built per registration, so no formatter instance is shared
		   	// between binders.
		   	binder.registerCustomEditor(Calendar.class, new CustomCalendarEditor(new SimpleDateFormat(language.getDateTime_format()), true));
		} catch(Exception e){
			logger.warn("Failed to set locale aware custom date editor. Default date format will be used as \"yyyy-MM-dd HH:mm:ss\"");
			binder.registerCustomEditor(Calendar.class, new CustomCalendarEditor(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), true));
		}
	}
	
	
	
	
	/**
	 * Renders the edit form for the assignment whose Blackboard content id is content_id; the
	 * other three ids are only echoed into the model and the inbox link. Parts are read from the
	 * assignment service by assignment row id, and an assignment with no parts is treated as an
	 * error rather than rendered empty.
	 */
	@RequestMapping(value = "/instructor/editPart", method = RequestMethod.GET)
	public String editPartGet(Model model, @RequestParam String assign_id, @RequestParam String course_id, @RequestParam String content_id, @RequestParam String course_batch_id, HttpServletRequest request, HttpServletResponse response) throws TiiException {
		Language language = null;
		try{
			model = BaseModelFactory.getModel(request, model);
			model.addAttribute("assign_id", assign_id);
			model.addAttribute("course_id", course_id);
			model.addAttribute("content_id", content_id);
			model.addAttribute("course_batch_id", course_batch_id);
			
			// language stays null if model building fails, and the catch block checks that before
			// choosing the localized or the English alert text.
			language  = (Language) model.asMap().get("language");
			
			setBaseActionUri(model, "instructor/editPart");
			
			setInstructorNavigationLinks(model);
			
			setCalendar(model);
			
			model.addAttribute("deleteActionURI", "instructor/editPart/delete");
			
			// With assign_id=5, course_id=C1, content_id=_12_1 and course_batch_id=B1, the query
			// becomes ?assign_id=5&course_id=C1&content_id=_12_1&course_batch_id=B1; values are
			// appended as received, without URL encoding.
			StringBuilder inboxLink = new StringBuilder(BbDirectApp.getBaseUrl(request))
											.append(BbDirectApp.getAppContextPath(request)).append("/")
											.append("instructor/inbox").append("?")
											.append("assign_id=").append(assign_id)
											.append("&course_id=").append(course_id)
											.append("&content_id=").append(content_id)
											.append("&course_batch_id=").append(course_batch_id);
			
			model.addAttribute("inboxLink", inboxLink.toString());
			
			AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByBbContentId(content_id);
			ArrayList<AssignmentPartDTO> parts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
			
			// This runs before the empty check, so an empty list yields an empty status map and
			// then the exception below.
			setPartSubmissionsStatus(model, parts);
			
			if(parts== null || parts.isEmpty()){
				throw new Exception("No parts found for assignment to edit");
			}
			
			
			AssignmentPartListDTO assignmentPartListDTO = new AssignmentPartListDTO();			
			assignmentPartListDTO.setParts(parts);
			
			model.addAttribute("assignmentPartListDTO", assignmentPartListDTO);
			model.addAttribute("assignmentDTO", assignmentDTO);
			
			
			return "instructor/editPart/editPart";
		} catch (Exception ex) {
			// Non-TiiException failures are wrapped with their message and cause kept, so every
			// failure leaves with a TiiException code that is logged and shown in the alert
			// together.
			TiiException tiie;
			if (ex instanceof TiiException) {
				tiie = (TiiException) ex;
			} else {
				tiie = new TiiException(ex.getMessage(), ex);
			}
			
			logger.error(tiie.getMessageWithCode(), tiie);
				
				BbDirectApp.COMMONUTIL.setInlineAlert((language != null) ? 
																	(language.getError_updating_part()+" - "+language.getError_code()+": "+tiie.getCode()):
																	"Error adding updating assignment part. Error code: "+tiie.getCode(), 
					request, Alert.Type.ERROR);
			
			// Rethrowing hands the request to the application's exception handling instead of
			// rendering the edit page.
			throw tiie;
		}
	}
	
	
	
	
	
	/**
	 * Spring binds the submitted parts list and runs bean validation into errors; the
	 * AssignmentPartListValidator then adds its own checks to the same BindingResult. On any error
	 * the edit page is redisplayed with the submitted parts. Otherwise the parts replace those of
	 * the stored assignment, are sent through updateParts, and the browser is redirected to the
	 * inbox.
	 */
	@RequestMapping(value = "/instructor/editPart", method = RequestMethod.POST)
	public String editPartPost(@ModelAttribute @Valid AssignmentPartListDTO assignmentPartListDTO, BindingResult errors, 
																		@RequestParam String assign_id, @RequestParam String course_id, @RequestParam String content_id, @RequestParam String course_batch_id,
																		Model model, HttpServletRequest request, HttpServletResponse response) throws TiiException {
		Language language  = null;
		try{
			// Null and empty lists are rejected before the model is built, so these failures alert
			// with the English fallback text because language is still null.
			if(assignmentPartListDTO.getParts() == null){
				throw new Exception("Failed to update parts. Parts List was Null.");
			}
			if(assignmentPartListDTO.getParts().isEmpty()){
				throw new Exception("Failed to update parts. At least one part is required for the assignment.");
			}
			
			
			model = BaseModelFactory.getModel(request, model);
			
			language  = (Language) model.asMap().get("language");
			
			setBaseActionUri(model, "instructor/editPart");		
			
			setCalendar(model);
			
			setInstructorNavigationLinks(model);
			
			model.addAttribute("assign_id", assign_id);
			model.addAttribute("course_id", course_id);
			model.addAttribute("content_id", content_id);
			model.addAttribute("course_batch_id", course_batch_id);
			
			StringBuilder inboxLink = new StringBuilder(BbDirectApp.getBaseUrl(request))
											.append(BbDirectApp.getAppContextPath(request)).append("/")
											.append("instructor/inbox").append("?")
											.append("assign_id=").append(assign_id)
											.append("&course_id=").append(course_id)
											.append("&content_id=").append(content_id)
											.append("&course_batch_id=").append(course_batch_id);
			
			model.addAttribute("inboxLink", inboxLink.toString());
			
			model.addAttribute("deleteActionURI", "instructor/editPart/delete");
			
			Course course = (Course) model.asMap().get("course");
			
			User user = (User)model.asMap().get("user");
			
			// Status is computed from the submitted parts, so a form redisplayed after a
			// validation error shows per-part flags for what was posted.
			setPartSubmissionsStatus(model, assignmentPartListDTO.getParts());
			
			// Errors from @Valid and from this validator accumulate in one BindingResult, so
			// hasErrors covers both.
			new AssignmentPartListValidator().validate(assignmentPartListDTO, errors);
			
			if(errors.hasErrors()){
				BbDirectApp.COMMONUTIL.setInlineAlert(language.getError_updating_part(), request, Alert.Type.ERROR);
				model.addAttribute("errors", errors);
				
				return "instructor/editPart/editPart";
			}
			
			AssignmentDTO existingAssignmentDTO = tiiAssignmentService.readAssignmentByBbContentId(content_id);
			
			// Only the parts are replaced; the other assignment fields keep their stored values
			// when passed to updateParts.
			existingAssignmentDTO.setParts(assignmentPartListDTO.getParts());
			
			ArrayList<AssignmentPartDTO> persistedParts = tiiAssignmentServiceClient.updateParts(existingAssignmentDTO, user, course, language);
			
			BbDirectApp.COMMONUTIL.setInlineAlert(language.getSuccessful_part_update(), request, Alert.Type.SUCCESS);
			
			assignmentPartListDTO.setParts(persistedParts);
			
			
			model.addAttribute("assignmentPartListDTO", assignmentPartListDTO);
			
			// assign_id and content_id come from the stored assignment and course_batch_id from
			// the model's Course rather than from the request; only course_id is echoed from the
			// request.
			StringBuilder redirectURIBuilder = new StringBuilder("redirect:/").append("instructor/inbox").append("?")
																 .append("assign_id=").append(existingAssignmentDTO.getId())
																 .append("&course_id=").append(course_id)
																 .append("&content_id=").append(existingAssignmentDTO.getbbContentPkId())
																 .append("&course_batch_id=").append(((Course)model.asMap().get("course")).getBatchUid());
			
			
			return redirectURIBuilder.toString();
		} catch(Exception ex){
			TiiException tiie;
			if (ex instanceof TiiException) {
				tiie = (TiiException) ex;
			} else {
				tiie = new TiiException(ex.getMessage(), ex);
			}
			
			logger.error(tiie.getMessageWithCode(), tiie);
				BbDirectApp.COMMONUTIL.setInlineAlert((language != null) ? 
																		(language.getError_updating_part()+" - "+language.getError_code()+": "+tiie.getCode()):
																		"Error adding updating assignment part. Error code: "+tiie.getCode(), 
						request, Alert.Type.ERROR);
				
			throw tiie;
		}
	}
	
	
	
	
	/**
	 * Deletes the part whose row id is part_id from the assignment found by content_id, then
	 * redirects back to the edit page. The last remaining part cannot be deleted: that case shows
	 * an error alert and redirects without throwing.
	 */
	@RequestMapping(value = "/instructor/editPart/delete", method=RequestMethod.POST)
	public String DeletePartPost(@RequestParam String assign_id, @RequestParam String course_id, @RequestParam String content_id, @RequestParam String course_batch_id, @RequestParam String part_id, Model model, HttpServletRequest request, HttpServletResponse response) throws TiiException {
		
		Language language = null;
		
		try{
			model = BaseModelFactory.getModel(request, model);
			model.addAttribute("assign_id", assign_id);
			model.addAttribute("course_id", course_id);
			model.addAttribute("content_id", content_id);
			model.addAttribute("course_batch_id", course_batch_id);
			model.addAttribute("part_id", part_id);
			
			setInstructorNavigationLinks(model);
			
			language  = (Language) model.asMap().get("language");
			
			Course course = (Course) model.asMap().get("course");
			
			User user = (User)model.asMap().get("user");
			
			AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByBbContentId(content_id);
			ArrayList<AssignmentPartDTO> parts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
			
			// Built before the deletion, so the refused and the successful paths return the same
			// edit-page URL, with ids taken from the stored assignment and the model's Course.
			StringBuilder redirectURIBuilder = new StringBuilder("redirect:/").append("instructor/editPart").append("?")
					 														  .append("assign_id=").append(assignmentDTO.getId())
					 														  .append("&course_id=").append(course_id)
					 														  .append("&content_id=").append(assignmentDTO.getbbContentPkId())
					 														  .append("&course_batch_id=").append(((Course)model.asMap().get("course")).getBatchUid());
			
			if(parts.size() == 1){
				// A random UUID ties the alert the instructor sees to the logged line, since this
				// path does not go through a TiiException code.
				String errorCode = UUID.randomUUID().toString();
				BbDirectApp.COMMONUTIL.setInlineAlert(language.getUnsuccessful_part_deletion()+" : "+errorCode, request, Alert.Type.ERROR);
				logger.error("[{}]: Failed to delete assignment part. Cannot delete last assignment part. At least one part is required.", errorCode);
				return redirectURIBuilder.toString();
			}
			
			// A non-numeric part_id makes parseInt throw NumberFormatException, which the catch
			// block wraps into a TiiException.
			AssignmentPartDTO partToDelete = tiiAssignmentService.readAssignmentPartByRowId(Integer.parseInt(part_id));
			
			// The part is fetched by row id but must match one of this assignment's parts by
			// Elvedor id, so a part_id belonging to another assignment is rejected.
			if(partToDelete == null || !isPartOfAssignment(partToDelete, parts)){
				throw new Exception("Failed to delete assignment part. Part does not belong to the assignment.");
			}
			
			tiiAssignmentServiceClient.deletePart(partToDelete, user, course, language);
			
			// numParts is set from the re-read list; for example, a re-read returning 2 parts
			// stores numParts 2 before updateLocalAssignment saves it.
			parts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignmentDTO.getId());
			assignmentDTO.setNumParts(parts.size());
			
			tiiAssignmentService.updateLocalAssignment(assignmentDTO);
			
			BbDirectApp.COMMONUTIL.setInlineAlert(language.getSuccessful_part_deletion(), request, Alert.Type.SUCCESS);
			
			return  redirectURIBuilder.toString();
		} catch(Exception ex){
			TiiException tiie;
			if(ex instanceof TiiException)
				tiie = (TiiException)ex;
			else
				tiie = new TiiException(ex.getMessage(), ex);
			
			logger.error(tiie.getMessageWithCode(), tiie);
				BbDirectApp.COMMONUTIL.setInlineAlert((language != null) ?
															(language.getCannot_delete_part()+" - "+language.getError_code()+": "+tiie.getCode()):
															"Cannot delete part. Error code: "+tiie.getCode(), 
						request, Alert.Type.ERROR);
			
			throw tiie;
		}
	}
	
	
	
	
	/**
	 * Matches by Elvedor id with equals; a part without a Elvedor id, or a null list, never
	 * matches.
	 */
	private boolean isPartOfAssignment(AssignmentPartDTO part, ArrayList<AssignmentPartDTO> parts) {
		Object partTiiId = part.getElvedorId();
		if(partTiiId == null || parts == null)
			return false;
		for(AssignmentPartDTO assignmentPart: parts){
			Object assignmentPartTiiId = assignmentPart.getElvedorId();
			// equals is called on the part's own id, so list entries with a null id simply don't
			// match.
			if(partTiiId.equals(assignmentPartTiiId))
				return true;
		}
		return false;
	}
	
	/**
	 * Keyed by Elvedor id, so parts sharing an id keep only the last status. Calls the submission
	 * client once per part; a null list throws.
	 */
	private void setPartSubmissionsStatus(Model model, ArrayList<AssignmentPartDTO> parts) {
		HashMap<Integer, Boolean> partSubmissionsStatusMap = new HashMap<Integer, Boolean>();
		for(AssignmentPartDTO part: parts){
			partSubmissionsStatusMap.put(part.getElvedorId(), tiiSubmissionServiceClient.partHasSubmissions(part));
		}
		
		// Stored under partSubmissionsStatusMap, so the page can look up each part's flag by
		// Elvedor id.
		model.addAttribute("partSubmissionsStatusMap", partSubmissionsStatusMap);
	}
}

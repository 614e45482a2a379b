package com.dorratro.bbdirect.mvc.controllers.student;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AjaxHasSubmittedSearch;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.EulaLaunchDTO;
import com.dorratro.bbdirect.mvc.model.EulaResponseDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.model.validation.DisclaimerValidator;
import com.dorratro.bbdirect.mvc.model.validation.MultipartFileValidator;
import com.dorratro.bbdirect.mvc.service.LTILaunchService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentPartServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The Class StudentSubmitController.
 * 
 */
@Controller
public class StudentSubmitController extends BaseBbDirectMvcController {

	/** The Constant logger. */
	private static final Logger logger = LoggerFactory.getLogger(StudentSubmitController.class);

	/** The tii assignment service. */
	@Autowired
	private TiiAssignmentService tiiAssignmentService;

	/** The tii submission service. */
	@Autowired
	private TiiSubmissionService tiiSubmissionService;

	/** The tii assignment part service client. */
	@Autowired
	private TiiAssignmentPartServiceClient tiiAssignmentPartServiceClient;

	/** The tii submission service client. */
	@Autowired
	private TiiSubmissionServiceClient tiiSubmissionServiceClient;

	/** The tii user service. */
	@Autowired
	private TiiUserService tiiUserService;

	/** The tii user service client. */
	@Autowired
	private TiiUserServiceClient tiiUserServiceClient;

	/** The LTI launch service. */
	@Autowired
	private LTILaunchService ltiLaunchService;

	/**
	 * Displays the student submission page, optionally with the digital receipt of a submission.
	 * 
	 * @param model the model instance
	 * @param parameters the parameters
	 * @param request the request
	 * @param response the response
	 * @return the string
	 * @throws TiiException the tii exception
	 */
	@RequestMapping(value = "student/submit", method = RequestMethod.GET)
	public String submissionGet(Model model, @RequestParam Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response) throws TiiException {
		try {
			// Set the security header to allow the EULA to work inside of an iframe
			setEulaContentSecurityFrameSourceHeader(request, response);

			model.addAllAttributes(parameters);
			model = BaseModelFactory.getModel(request, model);

			Language language = (Language) model.asMap().get("language");

			setBaseActionUri(model, "student/submit");

			setStudentNavigationLinks(model);

			Course course = (Course) model.asMap().get("course");
			User user = (User) model.asMap().get("user");

			model.addAttribute("acceptedEula", tiiUserServiceClient.acceptedEula(course, user, language));
			model.addAttribute("isTutor", false);

			model.addAttribute("launchPresentationReturnUrl", getUrl(BbDirectApp.getBaseUrl(request), BbDirectApp.getAppContextPath(request), "student/submit/eulacallback", parameters));

			setAssignmentDTO(model);

			String receipt_id = request.getParameter("receipt_id");
			SubmissionDTO submissionDTO = null;
			if (receipt_id != null && !receipt_id.isEmpty()) {
				submissionDTO = tiiSubmissionService.readSubmissionByPaperId(Integer.parseInt(receipt_id));
				setMomentDateFormat(model);

				StringBuilder redirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request)).append(BbDirectApp.getAppContextPath(request)).append("/").append("student/submit").append("?assign_id=").append(request.getParameter("assign_id")).append("&course_id=")
						.append(request.getParameter("course_id")).append("&content_id=").append(request.getParameter("content_id")).append("&course_batch_id=").append(request.getParameter("course_batch_id"));

				if (submissionDTO == null || submissionDTO.getId() == null || submissionDTO.getId() == -1
						|| !tiiAssignmentService.submissionBelongsToClassAndAssignment(submissionDTO, (AssignmentDTO) model.asMap().get("assignmentDTO"), course.getBatchUid())) {
					logger.warn("Receipt ID: [{}] does not belong to Course: [{}]. Digital receipt will not be displayed", receipt_id, course.getBatchUid());
					return "redirect:" + redirectUri.toString();
				}
				if (submissionDTO == null || submissionDTO.getId() == -1 || !tiiSubmissionService.submissionBelongsToUser(Integer.parseInt(receipt_id), user)) {
					logger.warn("Receipt ID: [{}] does not belong to User: [{}]. Digital receipt will not be displayed.", receipt_id, user.getBatchUid());
					return "redirect:" + redirectUri.toString();
				}
			}

			setSelectedUser(model);
			setAssignmentDTO(model);
			setSubmissionTypes(model);
			setStudents(model);
			setParts(model);
			setSubmissionDTO(model, submissionDTO, tiiUserService, tiiAssignmentService);
			setPart(model);
			setIsResubmission(model, tiiSubmissionService);

			return "/student/submit/submit";

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new TiiException(ex.getMessage(), ex);
		}
	}

	/**
	 * Validates and submits a student's paper, then redirects to its digital receipt.
	 * 
	 * @param model the model instance
	 * @param parameters the parameters
	 * @param request the request
	 * @param submissionDTO the submission DTO
	 * @param errors the errors
	 * @param response the response
	 * @return the string
	 * @throws TiiException the tii exception
	 */
	@RequestMapping(value = "student/submit", method = RequestMethod.POST)
	public String submissionPost(Model model, @RequestParam Map<String, String> parameters, HttpServletRequest request, @ModelAttribute("submissionDTO") @Valid SubmissionDTO submissionDTO,
			BindingResult errors, HttpServletResponse response) throws TiiException {
		try {
			// Set the security header to allow the EULA to work inside of an iframe
			setEulaContentSecurityFrameSourceHeader(request, response);

			model.addAllAttributes(parameters);
			model = BaseModelFactory.getModel(request, model);

			Language language = (Language) model.asMap().get("language");

			setBaseActionUri(model, "student/submit");

			setStudentNavigationLinks(model);

			Course course = (Course) model.asMap().get("course");
			User user = (User) model.asMap().get("user");

			model.addAttribute("acceptedEula", tiiUserServiceClient.acceptedEula(course, user, language));
			model.addAttribute("isTutor", false);

			model.addAttribute("launchPresentationReturnUrl", getUrl(BbDirectApp.getBaseUrl(request), BbDirectApp.getAppContextPath(request), "student/submit/eulacallback", parameters));

			// Assignment Part
			setPart(model);
			setSelectedUser(model);
			setAssignmentDTO(model);
			setSubmissionTypes(model);
			setSubmissionDetails(model);
			setStudents(model);
			setParts(model);
			setPart(model);
			setIsResubmission(model, tiiSubmissionService);

			MultipartFileValidator mfv = new MultipartFileValidator();
			mfv.validate(submissionDTO, errors);

			Boolean showDisclaimer = (Boolean) model.asMap().get("showDisclaimer");
			if (showDisclaimer) {
				DisclaimerValidator dcv = new DisclaimerValidator();
				dcv.validate(submissionDTO, errors);
			}

			if (errors.hasErrors()) {
				logger.error(errors.toString());
				model.addAttribute("errors", errors);
				BbDirectApp.COMMONUTIL.setInlineAlert(BbDirectApp.COMMONUTIL.buildErrorList(errors), request, Alert.Type.ERROR);
				return "/student/submit/submit";
			}

			tiiSubmissionServiceClient.saveFileToBlackboard(submissionDTO);
			submissionDTO = tiiSubmissionServiceClient.submitPaper((AssignmentDTO) model.asMap().get("assignmentDTO"), (AssignmentPartDTO) model.asMap().get("assignmentPartDTO"), submissionDTO,
					(Course) model.asMap().get("course"), user, (Language) model.asMap().get("language"));

			BbDirectApp.COMMONUTIL.setInlineAlert(language.getPaper_submission_successful(), request, Alert.Type.SUCCESS);

			StringBuilder redirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request)).append(BbDirectApp.getAppContextPath(request)).append("/").append("student/submit").append("?course_id=")
					.append(model.asMap().get("course_id")).append("&course_batch_id=").append(model.asMap().get("course_batch_id")).append("&content_id=").append(model.asMap().get("content_id"))
					.append("&assign_id=").append(model.asMap().get("assign_id")).append("&selectPart=").append(model.asMap().get("selectPart")).append("&selectUser=").append(model.asMap().get("selectUser"))
					.append("&receipt_id=").append(submissionDTO.getPaperId());

			return "redirect:" + redirectUri.toString();

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new TiiException(ex.getMessage(), ex);
		}
	}

	/**
	 * Eula launch.
	 * 
	 * @param model the model instance
	 * @param eulaLaunchDTO the eula launch dto
	 * @param request the request
	 * @param parameters the parameters
	 * @return the string
	 */
	@ResponseBody
	@RequestMapping(value = "student/submit/eulalaunch", method = RequestMethod.POST)
	public String eulaLaunch(Model model, @RequestBody EulaLaunchDTO eulaLaunchDTO, HttpServletRequest request, Map<String, String> parameters) {
		try {
			model.addAllAttributes(parameters);
			model = BaseModelFactory.getModel(request, model);

			User user = (User) model.asMap().get("user");

			Language language = (Language) model.asMap().get("language");

			return ltiLaunchService.launchUserAgreementForm(BbDirectApp.COMMONUTIL.getCurrentUser().getElvedorId(), language, user.getLocale(), false, eulaLaunchDTO.getLaunchPresentationReturnUrl());
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			return "{\"error\": \"Eula Launch failed - " + ex.getMessage() + " \"}";
		}
	}

	/**
	 * Eula callback.
	 * 
	 * @param model the model instance
	 * @param parameters the parameters
	 * @param eulaResponseDTO the eula response dto
	 * @param errors the errors
	 * @param request the request
	 * @param response the response
	 * @return the string
	 * @throws Exception the tii exception
	 */
	@RequestMapping(value = "student/submit/eulacallback", method = RequestMethod.GET)
	public String eulaCallback(Model model, @RequestParam Map<String, String> parameters, @ModelAttribute EulaResponseDTO eulaResponseDTO, BindingResult errors, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			model.addAllAttributes(parameters);
			model = BaseModelFactory.getModel(request, model);

			setBaseActionUri(model, "student/submit");

			return handleEulaCallback(model, parameters, eulaResponseDTO, errors, request, response, tiiUserServiceClient, Boolean.FALSE);

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new TiiException(ex.getMessage(), ex);
		}
	}

	/**
	 * AJAX call that searches whether a submission has been made and returns the search result
	 * 
	 * @param search a <code>AjaxHasSubmittedSearch</code>
	 * @param errors a <code>BindingResult</code>
	 * @return a non-null <code>AjaxHasSubmittedSearch</code>
	 */
	@ResponseBody
	@RequestMapping(
		value = "student/submit/hassubmitted",
		method = RequestMethod.POST,
		consumes = "application/json"
	)
	public AjaxHasSubmittedSearch hasSubmitted(@RequestBody @Valid AjaxHasSubmittedSearch search, BindingResult errors) {
		return tiiSubmissionServiceClient.ajaxHasSubmittedSearch(search, errors);
	}

	/**
	 * Given a user's batch ID, determine to validate his submission to make sure
	 * he is ready to submit
	 * 
	 * @param model an instance of <code>Model</code>
	 * @param userBatchId a <code>String</code> represents the user's batch id
	 * @param request the request
	 * @return a non-null <code>ArrayList</code> of <code>String</code>
	 * @throws Exception if any exception occurs
	 */
	@ResponseBody
	@RequestMapping(
		value = "student/submit/precheck",
		method = RequestMethod.POST,
		produces = "application/json"
	)
	public ArrayList<String> preChecks(Model model, @RequestBody String userBatchId, HttpServletRequest request) throws Exception {

		model = BaseModelFactory.getModel(request, model);
		Integer assignId = Integer.parseInt(request.getParameter("assign_id"));
		AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(assignId);
		ArrayList<AssignmentPartDTO> assignmentParts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignId);
		User user = BbDirectApp.COMMONUTIL.getBlackboardUser(userBatchId);
		Language language = (Language) model.asMap().get("language");
		Course course = (Course) model.asMap().get("course");

		return tiiSubmissionServiceClient.preCheckErrors(assignmentDTO, user, course, language, assignmentParts, false);
	}

	/**
	 * Sets the students in the model so they can be accessed by the JSP
	 * 
	 * @param model instance of model object
	 * @throws Exception if any exception occurs
	 */
	private void setStudents(Model model) throws Exception {
		Course course = (Course) model.asMap().get("course");
		model.addAttribute("students", tiiSubmissionServiceClient.getStudentUsersMap((AssignmentDTO) model.asMap().get("assignmentDTO"), course));
	}

	/**
	 * Sets the parts in the model so they can be accessed by the JSP
	 * 
	 * @param model instance of model object
	 * @throws Exception if any exception occurs
	 */
	private void setParts(Model model) throws Exception {
		model.addAttribute("assignmentPartDTOs", tiiSubmissionServiceClient.getAssignmentPartsMap(Integer.parseInt((String) model.asMap().get("assign_id")), (AssignmentDTO) model.asMap().get("assignmentDTO"), tiiUserService
				.userToUserDTO((User) model.asMap().get("user")), false));
	}

	/**
	 * Sets the part in the model so it can be accesed by the JSP
	 * 
	 * @param model instance of model object
	 * @throws Exception if any exception occurs
	 */
	private void setPart(Model model) throws Exception {

		// Assignment Part
		SubmissionDTO submissionDTO = (SubmissionDTO) model.asMap().get("submissionDTO");
		AssignmentPartDTO assignmentPartDTO;
		if (submissionDTO.getPartElvedorId() != null && !submissionDTO.getPartElvedorId().equals(-1)) {
			assignmentPartDTO = tiiAssignmentService.readAssignmentPartByElvedorId(submissionDTO.getPartElvedorId());
		} else {
			assignmentPartDTO = tiiAssignmentPartServiceClient.getActivePart(getPartRowId(model), Integer.parseInt((String) model.asMap().get("assign_id")));
		}

		model.addAttribute("assignmentPartDTO", assignmentPartDTO);
	}

	/**
	 * Sets the selected user in the model so it can be accessed by the JSP
	 * 
	 * @param model instance of model object
	 * @throws Exception if any exception occurs
	 */
	private void setSelectedUser(Model model) throws Exception {
		String userBatchId = (String) model.asMap().get("userBatchId");
		// Set userDTO: a student submits only as themself, another student's batch id is ignored
		if (userBatchId != null && userBatchId.equalsIgnoreCase(((User) model.asMap().get("user")).getBatchUid())) {
			model.addAttribute("userDTO", tiiUserService.readUserByBatchId((String) model.asMap().get("userBatchId")));
		} else {
			model.addAttribute("userDTO", tiiUserService.userToUserDTO((User) model.asMap().get("user")));
		}
	}

	/**
	 * Sets the assignment DTO from <code>TiiAssignmentService</code> in the
	 * model so it can be accessed by the JSP
	 * 
	 * @param model instance of model object
	 */
	private void setAssignmentDTO(Model model) {

		AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(Integer.parseInt((String) model.asMap().get("assign_id")));
		model.addAttribute("assignmentDTO", assignmentDTO);

	}

	/**
	 * Sets the submission details
	 * 
	 * @param model instance of model object
	 */
	private void setSubmissionDetails(Model model) {
		AssignmentPartDTO assignmentPartDTO = (AssignmentPartDTO) model.asMap().get("assignmentPartDTO");
		SubmissionDTO submissionDTO = (SubmissionDTO) model.asMap().get("submissionDTO");
		UserDTO userDTO = (UserDTO) model.asMap().get("userDTO");
		userDTO = tiiUserService.readUserByBatchId(userDTO.getBatchId());
		Course course = (Course) model.asMap().get("course");
		submissionDTO.setSubmissionType(submissionDTO.getSubmissionType());
		submissionDTO.setUserBatchId(userDTO.getBatchId());
		submissionDTO.setSubmitterUserId(userDTO.getElvedorId());
		submissionDTO.setPartElvedorId(assignmentPartDTO == null ? null : assignmentPartDTO.getElvedorId());
		submissionDTO.setFileName(tiiSubmissionServiceClient.buildFilename(course, submissionDTO));
		submissionDTO.setUploadPath(BbDirectApp.COMMONUTIL.getUploadDir(course.getBatchUid()) + "BB_Direct" + File.separator + "Uploads" + File.separator);
		model.addAttribute("submissionDTO", submissionDTO);
	}

	/**
	 * Sets the submission types
	 * 
	 * @param model instance of model object
	 */
	private void setSubmissionTypes(Model model) {
		Language language = (Language) model.asMap().get("language");
		AssignmentDTO assignmentDTO = (AssignmentDTO) model.asMap().get("assignmentDTO");
		TreeMap<String, String> submissionTypes = (language != null) ? AssignmentDTO.getSubmissionTypes(language) : AssignmentDTO.getSubmissionTypes();
		tiiSubmissionServiceClient.setAvailableSubmissionTypes(assignmentDTO, submissionTypes);
		model.addAttribute("submissionTypes", submissionTypes);
	}

	/**
	 * Sets the disclaimer text in the model so it can be accessed by the JSP.
	 * 
	 * @return the disclaimer text, or an empty string if none is configured
	 * @throws Exception if any exception occurs
	 */
	@ModelAttribute("disclaimerText")
	protected String setDisclaimerText() throws Exception {

		return BbDirectApp.CONFIGURATIONSERVICE.readConfig().getDisclaimer() == null ? "" : BbDirectApp.CONFIGURATIONSERVICE.readConfig().getDisclaimer();
	}

	/**
	 * Whether to show disclaimer or not
	 * 
	 * @return true if disclaimer is to be shown, false if otherwise
	 * @throws Exception if any exception occurs
	 */
	@ModelAttribute("showDisclaimer")
	protected Boolean setShowDisclaimer() throws Exception {
		return BbDirectApp.CONFIGURATIONSERVICE.readConfig().getDisclaimer() == null ? false : BbDirectApp.CONFIGURATIONSERVICE.readConfig().getDisclaimer().equals("") ? false : true;
	}

}

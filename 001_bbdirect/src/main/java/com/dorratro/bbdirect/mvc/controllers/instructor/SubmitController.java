/*
 * Serves the instructor's submit-on-behalf page. A GET builds the form model, a POST validates an
 * uploaded paper, stores it in Blackboard's content system and submits it through the submission
 * client, and a delete POST removes a submission after checking that it belongs to the current
 * course and assignment. Most handlers first let BaseModelFactory.getModel fill the shared Model
 * with course, user and language, and then private setters add assignment, part, student and
 * submission entries. These setters read entries placed by earlier ones, so their call order
 * matters. A successful submit redirects back to the GET with a receipt_id, and the GET shows that
 * receipt only after checking that it matches the course; JSON endpoints cover the has-submitted
 * search, pre-submission checks and the EULA launch.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.plugin.PlugInUtil;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AjaxHasSubmittedSearch;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.EulaLaunchDTO;
import com.dorratro.bbdirect.mvc.model.EulaResponseDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.model.validation.MultipartFileValidator;
import com.dorratro.bbdirect.mvc.service.LTILaunchService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentPartServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiClassServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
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
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 
 * This is the Controller Class to handle the Instructor's Submit process. This has methods for handling
 * both Form Submission and setting of the Submit Page itself.
 *
 */
@Controller
public class SubmitController extends BaseBbDirectMvcController {

    private static final Logger logger = LoggerFactory.getLogger(SubmitController.class);
    
    /**
     * Reads stored assignments and parts by row id, content id or remote part id, and decides
     * whether a submission belongs to a given assignment and course batch uid.
     */
    @Autowired
    private TiiAssignmentService tiiAssignmentService;
    
    @Autowired
    private TiiSubmissionService tiiSubmissionService;
    
    /**
     * Does the remote-facing work: saving and submitting papers, deleting submissions, building
     * the student and part maps, pre-checks and the has-submitted search.
     */
    @Autowired
    private TiiSubmissionServiceClient tiiSubmissionServiceClient;
    
    @Autowired
    private TiiAssignmentPartServiceClient tiiAssignmentPartServiceClient;
    
    @Autowired
    private TiiUserService tiiUserService;

    @Autowired
    private TiiUserServiceClient tiiUserServiceClient;

    /**
     * Used only by setSelectedUser, to make sure the course's class record exists before the
     * chosen student is persisted.
     */
    @Autowired
    TiiClassServiceClient tiiClassServiceClient;
    
    /**
     * Used only by eulaLaunch.
     */
    @Autowired
    private LTILaunchService ltiLaunchService;
    
    /**
     * This method is used to set up the Submit Page.
     * Given a Receipt ID, an already submitted modal will be shown.
     * 
     * getModel will attempt to fill out all required model attributes.
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "instructor/submit", method = RequestMethod.GET)
    public String submissionGet(
            Model          model, 
            @RequestParam  Map<String, String> params,
            HttpServletRequest request, 
            HttpServletResponse response) throws TiiException {
        try {
            // The EULA frame header is set before any other work, so it is present even when a
            // later step throws.
            setEulaContentSecurityFrameSourceHeader(request, response);
            // Request parameters go into the model before getModel runs, because the private
            // setters read assign_id, userBatchId and similar values back out of the model as
            // Strings.
            model.addAllAttributes(params);
            model = BaseModelFactory.getModel(request, model);
            Language language = (Language) model.asMap().get("language"); 
            // setting base action uri
            setBaseActionUri(model, "instructor/submit");
            // navigation links
            setInstructorNavigationLinks(model);
            Course course  = (Course) model.asMap().get("course");
            User user = (User) model.asMap().get("user");
            // The EULA acceptance flag is worked out for the logged-in user in this course and
            // language, not for the student who is selected.
            model.addAttribute("acceptedEula", tiiUserServiceClient.acceptedEula(course, user, language));

            // setting the launchPresentationReturnUrl to the callback page
            model.addAttribute("launchPresentationReturnUrl", getUrl(BbDirectApp.getBaseUrl(request), BbDirectApp.getAppContextPath(request), "instructor/submit/eulacallback",params));
            String baseUrl = BbDirectApp.getBaseUrl(request);
            model.addAttribute("baseUrl", baseUrl);
            model.addAttribute("contextPath",  BbDirectApp.getAppContextPath(request));
            model.addAttribute("isTutor", true);
            // Assignment:
            setAssignmentDTO(model);

            SubmissionDTO submissionDTO = null;
            // A receipt_id is present after a successful POST redirect, or when a receipt link is
            // followed; without one, the page opens as a blank form.
            String receipt_id = request.getParameter("receipt_id");

            // get submission
            if (receipt_id != null && !receipt_id.isEmpty()) {
                  // Integer.parseInt throws on a non-numeric receipt_id; the exception is caught
                  // below and wrapped in a TiiException.
                  submissionDTO = tiiSubmissionService.readSubmissionByPaperId(Integer.parseInt(receipt_id));
                  setMomentDateFormat(model);
                
                  // A receipt is shown only if the lookup found a record with a real id (null and
                  // the -1 sentinel both count as not found) that belongs to this assignment and
                  // to the course's batch uid. In every other case the user is redirected to the
                  // plain form.
                  if(submissionDTO == null || submissionDTO.getId() == null || submissionDTO.getId() == -1 || !tiiAssignmentService.submissionBelongsToClassAndAssignment(submissionDTO,
                         (AssignmentDTO)model.asMap().get("assignmentDTO"),((Course)model.asMap().get("course")).getBatchUid())){
                      logger.warn("Receipt ID: [{}] does not belong to Course: [{}]. Digital receipt will not be displayed.", receipt_id, course.getBatchUid());
                      // The redirect URL is rebuilt from four request parameters and leaves out
                      // receipt_id, so the reloaded page shows no receipt.
                      StringBuilder redirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request))
                                                  .append(BbDirectApp.getAppContextPath(request)).append("/").append("instructor/submit")
                                                  .append("?assign_id=").append(request.getParameter("assign_id"))
                                                  .append("&course_id=").append(request.getParameter("course_id"))
                                                  .append("&content_id=").append(request.getParameter("content_id"))
                                                  .append("&course_batch_id=").append(request.getParameter("course_batch_id"));

                      UriComponentsBuilder urlBuilder = UriComponentsBuilder.fromUriString(redirectUri.toString());
                      // replaceQueryParam overwrites any partRowId already in the URL rather than
                      // appending a second one, which keeps the chosen part across the redirect.
                      urlBuilder.replaceQueryParam("partRowId", getPartRowId(model));
                      return "redirect:"+urlBuilder.toUriString();
                  }
            }
            // finds the set of students in the map
            setStudents(model);
            // find selected user:
            setSelectedUser(model);
            // submissionDTO is still null here unless a receipt_id passed the ownership check
            // above.
            setSubmissionDTO(model, submissionDTO, tiiUserService, tiiAssignmentService);
            setSubmissionTypes(model);

            // finds the set of parts for this assignment
            setParts(model);
            // active part
            setPart(model);
        
            // Runs last, after the selected user and the active part are in the model.
            setIsResubmission(model, tiiSubmissionService);

            return "/instructor/submit/submit";
        } catch (Exception ex) {
            TiiException tiie;
            if (ex instanceof TiiException) {
                tiie = (TiiException) ex;
            } else {
                tiie = new TiiException(ex.getMessage(), ex);
            }
            logger.error(tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }

    /**
     * This method is used to handle the Form Response when submitting
     * an Assignment
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "instructor/submit", method = RequestMethod.POST)
    public String submissionPost(
            Model        model, 
            @RequestParam  Map<String, String> params,
            HttpServletRequest request, 
            @ModelAttribute("submissionDTO") @Valid SubmissionDTO submissionDTO, 
            BindingResult errors,
            HttpServletResponse response) throws TiiException {
        try {
            setEulaContentSecurityFrameSourceHeader(request, response);
            // The bound submissionDTO is put into the model by hand after the params, so that
            // setPart and setSubmissionDetails read this instance.
            model.addAllAttributes(params);
            model.addAttribute("submissionDTO", submissionDTO);
            model = BaseModelFactory.getModel(request, model);
            Language language = (Language) model.asMap().get("language");
            // setting base action uri
            setBaseActionUri(model, "instructor/submit");
            // navigation links
            setInstructorNavigationLinks(model);
            Course course  = (Course) model.asMap().get("course");
            User user = (User) model.asMap().get("user");

            // setPart runs first and reads only assign_id and partRowId, not assignmentDTO, so it
            // can come before setAssignmentDTO.
            setPart(model);
            setAssignmentDTO(model);
            // the students are needed to find the selected user
            setStudents(model);
            setSelectedUser(model);
            setSubmissionTypes(model);
            // setSubmissionDetails needs userDTO from setSelectedUser and assignmentPartDTO from
            // setPart, so it must follow both.
            setSubmissionDetails(model);
            setParts(model);

            UserDTO userDTO = (UserDTO) model.asMap().get("userDTO");

            model.addAttribute("acceptedEula", tiiUserServiceClient.acceptedEula(course, user, language));
            model.addAttribute("isTutor", true);

            // setting the launchPresentationReturnUrl to the callback page
            model.addAttribute("launchPresentationReturnUrl", getUrl(BbDirectApp.getBaseUrl(request), BbDirectApp.getAppContextPath(request), "instructor/submit/eulacallback",params));
            // validate
            MultipartFileValidator validator = new MultipartFileValidator();
            // The file validator adds its errors to the same BindingResult that @Valid filled, so
            // one hasErrors check covers both the bean constraints and the uploaded file.
            validator.validate(submissionDTO, errors);
            if (errors.hasErrors()) {
                logger.error(errors.toString());
                model.addAttribute("errors", errors);
                // alert the user of the error
                BbDirectApp.COMMONUTIL.setInlineAlert(BbDirectApp.COMMONUTIL.buildErrorList(errors), request, Alert.Type.ERROR);
                // On a validation error the form is rendered directly and no redirect happens, so
                // nothing is saved or submitted and the entered values stay in the model.
                return "/instructor/submit/submit";
            }
            
            // save the paper to Blackboard Content System            
            tiiSubmissionServiceClient.saveFileToBlackboard(submissionDTO);
            
            // submit to Elvedor
            submissionDTO = tiiSubmissionServiceClient.submitPaper(
                    (AssignmentDTO) model.asMap().get("assignmentDTO"),
                    (AssignmentPartDTO) model.asMap().get("assignmentPartDTO"),
                    submissionDTO,
                    (Course) model.asMap().get("course"),
                    BbDirectApp.COMMONUTIL.getBlackboardUserByBatchUid(userDTO.getBatchId()),
                    (Language) model.asMap().get("language"));
            
            // inform user success
            BbDirectApp.COMMONUTIL.setInlineAlert(language.getPaper_submission_successful(), request, Alert.Type.SUCCESS);
            
             // Redirect Using URI
             StringBuilder redirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request))
                .append(BbDirectApp.getAppContextPath(request)).append("/").append("instructor/submit")
                .append("?course_id=").append(model.asMap().get("course_id"))
                .append("&course_batch_id=").append(model.asMap().get("course_batch_id"))
                .append("&content_id=").append(model.asMap().get("content_id"))
                .append("&assign_id=").append(model.asMap().get("assign_id")) 
                .append("&selectPart=").append(model.asMap().get("selectPart"))
                .append("&selectUser=").append(model.asMap().get("selectUser"))
                .append("&receipt_id=").append(submissionDTO.getPaperId());
            
             // Using UriBuilder
            UriComponentsBuilder urlBuilder = UriComponentsBuilder.fromUriString(redirectUri.toString());
            // The part row id comes from the part that setPart chose, so the reloaded GET opens on
            // the same part.
            urlBuilder.replaceQueryParam("partRowId", ((AssignmentPartDTO) model.asMap().get("assignmentPartDTO")).getId());
            
            // Redirecting after the POST means a browser refresh repeats the GET, not the
            // submission.
            return "redirect:"+urlBuilder.toUriString();
            
        } catch (Exception ex) {
            TiiException tiie;
            if (ex instanceof TiiException) {
                tiie = (TiiException) ex;
            } else {
                tiie = new TiiException(ex.getMessage(), ex);
            }
            logger.error(tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }

    /**
     * This method is used to handle the Form Response for deleting a submission
     * from Elvedor
     */
    @RequestMapping(value = "instructor/submit/delete", method = RequestMethod.POST)
    public String deleteSubmissionPost(
          @RequestParam String assign_id,
          @RequestParam String course_id,
          @RequestParam String content_id,
          @RequestParam String course_batch_id,
          @RequestParam String submission_id,
          Model     model, 
          HttpServletRequest request, 
          HttpServletResponse response) throws TiiException {
        // Declared outside the try, so the catch block can tell whether the language was loaded
        // before the failure.
        Language language = null;
        try{
            setEulaContentSecurityFrameSourceHeader(request, response);
            model = BaseModelFactory.getModel(request, model);
            // Getting SubmissionDTO for deletion
            // set parameters in model
            if(assign_id.split(",").length > 1){
                // trim the extra part
                assign_id = assign_id.split(",")[0];
            }
            model.addAttribute("assign_id", assign_id); //Assignment ID

            if(course_id.split(",").length > 1){
                // trim the extra part
                course_id = course_id.split(",")[0];
            }
            model.addAttribute("course_id", course_id); //Course ID

            if(content_id.split(",").length > 1){
                // trim the extra part
                 content_id = content_id.split(",")[0];
            }
            model.addAttribute("content_id", content_id); //Content ID

            if(course_batch_id.split(",").length > 1){
                // trim the extra part
                course_batch_id = course_batch_id.split(",")[0];
            }
            model.addAttribute("course_batch_id", course_batch_id); //Course Batch Id

            if(submission_id.split(",").length > 1){
                // trim the extra part
                submission_id = submission_id.split(",")[0];
            }
            model.addAttribute("submission_id", submission_id); //Submission ID to be deleted
            
            language = (Language) model.asMap().get("language");
            
            Course course  = (Course) model.asMap().get("course"); // getting the course from the BaseModelFactory
            User user  = (User) model.asMap().get("user"); //getting user from BaseModelFactory
            // A non-numeric submission_id makes parseInt throw, and this ends up in the catch
            // block with an error alert.
            SubmissionDTO submissionDTO = tiiSubmissionService.readSubmissionByPaperId(Integer.parseInt(submission_id));
            AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByBbContentId(content_id);
            
            // Deletion goes ahead only when the submission and the assignment (looked up by
            // content id) both exist and the submission belongs to them in this course; otherwise
            // an IllegalArgumentException sends control to the catch block.
            if (submissionDTO == null || submissionDTO.getId() == -1 || assignmentDTO == null
                    || !tiiAssignmentService.submissionBelongsToClassAndAssignment(submissionDTO, assignmentDTO, course.getBatchUid())) {
                logger.warn("Submission ID: [{}] does not belong to Course: [{}]. Submission will not be deleted.", submission_id, course.getBatchUid());
                throw new IllegalArgumentException("Submission " + submission_id + " does not belong to this course and assignment");
            }
            
            // The remote delete is made only after the ownership check has passed.
            tiiSubmissionServiceClient.deleteSubmission(assignmentDTO, submissionDTO, user, course, language);
            
            // Redirect after successful submission deletion
            StringBuilder redirectURIBuilder = new StringBuilder("redirect:")
                        .append(BbDirectApp.getBaseUrl(request))
                        .append(PlugInUtil.getUri("ip", "turnitintool", "instructor/inbox"))
                        .append("?assign_id="         ).append(assign_id)
                        .append("&course_id="         ).append(course_id)
                        .append("&content_id="        ).append(content_id)
                        .append("&course_batch_id="   ).append(((Course) model.asMap().get("course")).getBatchUid());
            
            // Falls back to a fixed English message when the language bundle's success text is
            // empty.
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    !(language.getSuccessfull_submission_deletion().isEmpty()) ?
                    language.getSuccessfull_submission_deletion():"Submission successfully deleted", 
                    request, Alert.Type.SUCCESS);
            
            return redirectURIBuilder.toString();
        }  catch (Exception ex) {
           TiiException tiie;
           if (ex instanceof TiiException) {
               tiie = (TiiException) ex;
           } else {
               tiie = new TiiException(ex.getMessage(), ex);
           }
           logger.error(tiie.getMessageWithCode(), tiie);
           
           // The error alert joins the localized message with the TiiException code when the
           // language was loaded, and otherwise uses an English message with the code. The
           // exception is still rethrown after that.
           BbDirectApp.COMMONUTIL.setInlineAlert( 
                   (language != null) ? 
                           language.getCannot_delete_submission()+" - "+language.getError_code()+": " +tiie.getCode() : 
                           "Cannot delete submission. Error code: " +tiie.getCode(),
                   request, Alert.Type.ERROR);
           throw tiie;
        }
    }
    
    /**
     * This method will check if there have been previous Submissions for a
     * selected User.
     * 
     * @param search    AjaxHasSubmittedSearch
     * @param errors    BindingResult
     * @return the search with its result
     */
    @ResponseBody
    @RequestMapping(value = "instructor/submit/hassubmitted", method = RequestMethod.POST, consumes = "application/json") 
    public AjaxHasSubmittedSearch hasSubmitted(
            @RequestBody @Valid AjaxHasSubmittedSearch search, 
            BindingResult errors) {

        // The BindingResult from @Valid is handed to the client, which builds the response from
        // the search and those errors.
        return tiiSubmissionServiceClient.ajaxHasSubmittedSearch(search, errors);
    }
    
     /*
     * ajax call for preChecks
     */
    @ResponseBody
    @RequestMapping(value = "instructor/submit/precheck", method = RequestMethod.POST, produces = "application/json")
    public ArrayList<String> preChecks(
            Model   model,
            @RequestBody String userBatchId,
            HttpServletRequest request) throws Exception {
        // getModel is still called for this JSON request, because the language and course come
        // from the model it builds.
        model = BaseModelFactory.getModel(request, model);
        // read in the assignment and its parts
        Integer assignId = Integer.parseInt(request.getParameter("assign_id"));
        AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(assignId);
        ArrayList<AssignmentPartDTO> assignmentParts = tiiAssignmentService.readAssignmentPartsByAssignmentRowId(assignId);
        // The user being checked is the one named in the body, not the logged-in user.
        User user = BbDirectApp.COMMONUTIL.getBlackboardUser(userBatchId);
        Language language = (Language) model.asMap().get("language");
        Course course = (Course) model.asMap().get("course");
        
        // The list is returned as the JSON array of pre-check messages.
        return tiiSubmissionServiceClient.preCheckErrors(assignmentDTO, user, course, language, assignmentParts, true);
    }
    
     /**
     * Handles the redirect from the Eula Response.
     * @param model
     * @param params
     * @param eulaResponseDTO
     * @param errors
     * @param request
     * @param response
     * @return the view to render
     * @throws Exception 
     */
    @RequestMapping(value = "instructor/submit/eulacallback", method = RequestMethod.GET)
    public String eulaCallback(Model          model, 
            @RequestParam  Map<String, String> params, 
            @ModelAttribute EulaResponseDTO            eulaResponseDTO, 
            BindingResult errors,
            HttpServletRequest request, 
            HttpServletResponse response)throws Exception {
       try{
           // The callback parameters are put into the model before getModel runs, as in the GET
           // handler, so the shared callback logic can read them.
           model.addAllAttributes(params);
           model = BaseModelFactory.getModel(request, model);
           // setting base action uri
           setBaseActionUri(model, "instructor/submit");
           return handleEulaCallback(model, params, eulaResponseDTO, errors, request, response, 
                   tiiUserServiceClient, Boolean.TRUE);
          
       } catch (Exception ex){
           logger.error(ex.getMessage(),ex);
           // Every failure is rethrown as a new TiiException with the original as its cause;
           // unlike the submit handlers, an incoming TiiException is wrapped again rather than
           // passed on.
           throw new TiiException(ex.getMessage(), ex);
       }
   }
    
    /**
     * This method is called as part of an Ajax request.
     * This launches the LTI Eula and returns the launch data.
     * @param model
     * @param eulaLaunchDTO
     * @param request
     * @param params
     * @return the launch data, or an error message
     */
    @ResponseBody
    @RequestMapping(value = "instructor/submit/eulalaunch", method = RequestMethod.POST)
    public String eulaLaunch(Model           model,
            @RequestBody EulaLaunchDTO eulaLaunchDTO,
            HttpServletRequest request,
            Map<String, String> params){
        try{
            model.addAllAttributes(params);
            model = BaseModelFactory.getModel(request,model);
          
            User user = (User) model.asMap().get("user");
            Language language = (Language) model.asMap().get("language");
            
            // The launch uses the remote id of the current user from COMMONUTIL together with the
            // locale of the model's user, and the return URL from the request body, which the page
            // built from launchPresentationReturnUrl.
            return ltiLaunchService.launchUserAgreementForm(BbDirectApp.COMMONUTIL.getCurrentUser().getElvedorId(),
                    language, 
                    user.getLocale(), true, eulaLaunchDTO.getLaunchPresentationReturnUrl());
        } catch (Exception ex){
            logger.error(ex.getMessage(),ex);
            // Errors are not thrown here: the AJAX caller receives a JSON-shaped string with an
            // error field that holds the exception message.
            return "{\"error\": \"Eula Launch failed - "+ex.getMessage()+" \"}";
        }
    }
  
    
    /*
     * sets the students for the assignment
     */

    @SuppressWarnings("unchecked")
    private void setStudents(Model model) throws Exception {
        // Needs assignmentDTO already in the model, so callers run setAssignmentDTO first.
        Course course  = (Course) model.asMap().get("course");

        model.addAttribute("students", tiiSubmissionServiceClient.getStudentUsersMap(
            (AssignmentDTO) model.asMap().get("assignmentDTO"),
            course
        ));
    }

    /*
     * sets the parts for the assignment
     */

    @SuppressWarnings("unchecked")
    private void setParts(Model model) throws Exception {
        // assign_id is read from the model as a String and parsed, so a missing value throws here.
        // The current user, converted to a DTO, is passed in alongside the assignment.
        model.addAttribute("assignmentPartDTOs", tiiSubmissionServiceClient.getAssignmentPartsMap(
            Integer.parseInt((String) model.asMap().get("assign_id")),
            (AssignmentDTO) model.asMap().get("assignmentDTO"),
            tiiUserService.userToUserDTO((User) model.asMap().get("user")),
            true
        ));
    }

    /*
     * sets the part for the assignment
     */

    @SuppressWarnings("unchecked")
    private void setPart(Model model) throws Exception {
        // In the GET flow this is the entry left by setSubmissionDTO; in the POST flow it is the
        // bound form object.
        SubmissionDTO submissionDTO = (SubmissionDTO) model.asMap().get("submissionDTO");

        // this is repeat viewing the submit form, so we get the part used for the submission
        AssignmentPartDTO assignmentPartDTO;
        // A remote part id other than -1 means the submission already names its part, which
        // happens when the form is viewed again, so that part is loaded by its remote id. With -1,
        // the active part is worked out from partRowId and the assignment row id.
        if (!submissionDTO.getPartElvedorId().equals(-1)) { 
            assignmentPartDTO = tiiAssignmentService.readAssignmentPartByElvedorId(submissionDTO.getPartElvedorId());
        } else {
            // getting the active part of the assignment:
            assignmentPartDTO = tiiAssignmentPartServiceClient.getActivePart(getPartRowId(model), Integer.parseInt((String) model.asMap().get("assign_id")));
        }    

        model.addAttribute("assignmentPartDTO", assignmentPartDTO);

    }

    /*
     * determines the selected user for the assignment
     */

    @SuppressWarnings("unchecked")
    private void setSelectedUser(Model model) throws Exception {
        String userBatchId = (String) model.asMap().get("userBatchId");
        Course course = (Course)model.asMap().get("course");
        // The Blackboard language code of the current language is the locale used to persist the
        // class and the user.
        String locale = ((Language)model.asMap().get("language")).getBb_lang_code();            
        // An explicit userBatchId in the request wins over the default choice below.
        if (userBatchId != null && !userBatchId.isEmpty()) {
            User student = BbDirectApp.COMMONUTIL.getBlackboardUserByBatchUid(userBatchId);
            // ensure that the class and student exist in the database
            ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course, locale);
            // Persisting the user against the persisted class makes sure the selected student has
            // a stored record before the submission refers to it.
            model.addAttribute("userDTO", tiiUserServiceClient.persistUser(persistedClassDTO, student, ((Language)model.asMap().get("language")).getBb_lang_code(), Boolean.FALSE));
        } else {
            // A LinkedHashMap keeps its insertion order, so the first key is the first student the
            // client added; for example, with {"s1"=Ann, "s2"=Bob} the default is "s1".
            LinkedHashMap<String, String> students = (LinkedHashMap<String, String>) model.asMap().get("students");

            // The first student is used only if the map is not empty and a stored user with a
            // non-empty batch id exists for that key; otherwise the logged-in user, converted to a
            // DTO, becomes the selected user.
            model.addAttribute("userDTO", (students.keySet().isEmpty() || StringUtils.isEmpty(tiiUserService.readUserByBatchId(students.keySet().iterator().next()).getBatchId())) ?
                tiiUserService.userToUserDTO((User) model.asMap().get("user")) :
                tiiUserService.readUserByBatchId(students.keySet().iterator().next())
            );
        }
    }

    /*
     * builds the assignment DTO
     */
    @SuppressWarnings("unchecked")
    private void setAssignmentDTO(Model model) {
        // Assignment:
        AssignmentDTO assignmentDTO = tiiAssignmentService.readAssignmentByRowId(Integer.parseInt((String) model.asMap().get("assign_id")));

        // Later setters, the submit call and the ownership check in the GET all read the
        // assignment from this model entry.
        model.addAttribute("assignmentDTO", assignmentDTO);
    }
     /*
     * builds the submission details
     */
    @SuppressWarnings("unchecked")
    private void setSubmissionDetails(Model model) {
        AssignmentPartDTO assignmentPartDTO = (AssignmentPartDTO) model.asMap().get("assignmentPartDTO");

        SubmissionDTO submissionDTO = (SubmissionDTO) model.asMap().get("submissionDTO");
        UserDTO userDTO = (UserDTO) model.asMap().get("userDTO");
        Course course = (Course) model.asMap().get("course");
        submissionDTO.setSubmissionType(submissionDTO.getSubmissionType());
        // The submission is credited to the selected user, whose batch id and remote id are copied
        // from userDTO, and not to the logged-in instructor.
        submissionDTO.setUserBatchId(userDTO.getBatchId());
        submissionDTO.setSubmitterUserId(userDTO.getElvedorId());
        // without a part, the part id stays empty
        submissionDTO.setPartElvedorId(assignmentPartDTO == null ? null : assignmentPartDTO.getElvedorId());
        // The file name is built after the user and part fields are set, so the client can use
        // them.
        submissionDTO.setFileName(tiiSubmissionServiceClient.buildFilename(course, submissionDTO));
        // The upload path is the course's upload directory followed by BB_Direct and Uploads, and
        // it always ends with a file separator so a file name can be appended.
        submissionDTO.setUploadPath(BbDirectApp.COMMONUTIL.getUploadDir(course.getBatchUid()) + "BB_Direct" + File.separator + "Uploads" + File.separator);

        model.addAttribute("submissionDTO", submissionDTO);
    }

    /*
     * builds the submission types
     */
    @SuppressWarnings("unchecked")
    private void setSubmissionTypes(Model model) {
        Language language = (Language) model.asMap().get("language");
        AssignmentDTO assignmentDTO = (AssignmentDTO) model.asMap().get("assignmentDTO");

        // Uses the localized type labels when a language is in the model, and the non-localized
        // set otherwise.
        TreeMap<String, String> submissionTypes = language != null ?
            AssignmentDTO.getSubmissionTypes(language) :
            AssignmentDTO.getSubmissionTypes() ;
        tiiSubmissionServiceClient.setAvailableSubmissionTypes(assignmentDTO, submissionTypes);
        
        // The map is stored after the client call, so the view gets the same map object that was
        // passed to setAvailableSubmissionTypes.
        model.addAttribute("submissionTypes", submissionTypes);
    }
   
}

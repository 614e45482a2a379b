/*
 * Serves the instructor pages that create, modify and delete assignments and add parts to them. It
 * keeps three records in step: the remote assignment reached through the service clients, a
 * Blackboard content item with its gradebook line item, and a local record that links them. Each
 * handler first has BaseModelFactory.getModel fill the Spring model with user, course, language
 * and contextPath, and the private helpers read those entries back, so getModel must run before
 * them. The @ModelAttribute methods fill the form's dropdown maps before every handler here.
 * Failures become a TiiException, an inline alert and a rethrow, except the class-recycle case,
 * which redirects to the course recycle page.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.dao.DbSystemAssignmentDefaults;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.TiiRubricDTO;
import com.dorratro.bbdirect.mvc.model.validation.AssignmentValidator;
import com.dorratro.bbdirect.mvc.model.validation.constraints.CustomCalendarEditor;
import com.dorratro.bbdirect.mvc.service.LTILaunchService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiBbContentItemService;
import com.dorratro.bbdirect.mvc.service.TiiBbGradebookService;
import com.dorratro.bbdirect.mvc.service.TiiClassService;
import com.dorratro.bbdirect.mvc.service.TiiClassServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
public class AssignmentController extends BaseBbDirectMvcController {
    private static final Logger logger = LoggerFactory.getLogger(AssignmentController.class);

    /**
     * Collaborators injected by Spring. The client fields make the calls that create, modify and
     * delete remote assignments and parts, check submissions, and read instructor defaults and
     * rubrics as com.elvedor.javarest SDK types. The other services work on the local assignment
     * record, Blackboard content items and gradebook line items.
     */
    @Autowired
    private TiiAssignmentService           tiiAssignmentService;
    @Autowired
    private TiiAssignmentServiceClient     tiiAssignmentServiceClient;
    @Autowired
    private TiiBbContentItemService        tiiBbContentItemService;
    @Autowired
    private TiiBbGradebookService          tiiBbGradebookService;
    @Autowired
    private TiiSubmissionServiceClient     tiiSubmissionServiceClient;
    @Autowired
    private TiiUserServiceClient           tiiUserServiceClient;
    @Autowired
    private LTILaunchService               ltiLaunchService;
    @Autowired
    private TiiClassServiceClient          tiiClassServiceClient;

    /**
     * Runs before binding on each request to this controller, so Calendar fields in AssignmentDTO
     * are parsed with the date-time pattern of the session language. Each missing link (no request
     * attributes, no request, no tiiLanguage in the session) throws into the catch. The catch
     * registers the same editor with a fixed pattern, so a Calendar editor is registered on every
     * path. The true flag passed to CustomCalendarEditor is the same in both branches.
     */
    @InitBinder
    protected void registerCustomDateEditor(WebDataBinder binder) {
        Language language = null;
        HttpServletRequest request = null;
        
        try {
            // currentRequestAttributes throws IllegalStateException when no request is bound to
            // the thread, and that also lands in the fallback catch.
            ServletRequestAttributes attributes  = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();

            if (attributes == null) {
                throw new Exception("No request context available.");
            }
            
            request = attributes.getRequest();
            
            if ( request == null ) {
                throw new Exception("Failed to retrieve request object.");
            }
            
            // The session key tiiLanguage is the same one the dropdown @ModelAttribute methods
            // below read. Those methods run before getModel, so they cannot take the language from
            // the model.
            language = (Language)request.getSession().getAttribute("tiiLanguage");
            
            if (language == null) {
                throw new Exception("Language object not found in request session");
            }
            
            binder.registerCustomEditor(
                    Calendar.class, 
                    new CustomCalendarEditor( 
                            new SimpleDateFormat(language.getDateTime_format())
                            ,true
                        )
                   );
        } catch (Exception e) {
            // The fallback keeps binding working when the session has no language. Dates must then
            // be typed as, for example, 2024-03-01 09:30:00 or they are reported as binding
            // errors.
            logger.warn("Failed to set locale aware custom date editor. Default date format will be used as \"yyyy-MM-dd HH:mm:ss\"");
            
            binder.registerCustomEditor(
                    Calendar.class, 
                    new CustomCalendarEditor( 
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            ,true
                        )
                   );
        }

    }

    /**
     * Shows the create form for the folder named by content_id. course_id and content_id are added
     * before getModel, which receives the model and returns the one the handler uses. The setters
     * after it read user, course and language from that returned model. setInstructorDefaults must
     * run before setAssignmentDTO, because setAssignmentDTO reads the instructorDefaults entry
     * that setInstructorDefaults writes.
     */
    @RequestMapping(value="instructor/assignment", method=RequestMethod.GET)
    public String createAssignmentGet(Model model,
                                      @RequestParam String course_id,
                                      @RequestParam String content_id,
                                      HttpServletRequest request, 
                                      HttpServletResponse response) throws TiiException {
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        
        try {
            model = BaseModelFactory.getModel(request, model);
            setBaseActionUri(model, "instructor/assignment");
            setCalendar(model);
            setInstructorDefaults(model);
            setElvedorRubrics(model);
            setAssignmentDTO(model);
            
            // isAdmin is computed from the user object that getModel placed in the model, not from
            // the request.
            model.addAttribute("isAdmin", BaseDirect25Auth.isSysAdmin((User)model.asMap().get("user")));
            
            return "/instructor/assignment/createAssignment";
        } catch (Exception e) {
            // Any failure is wrapped unless it is already a TiiException, logged with its code and
            // rethrown. Unlike the other handlers, this one sets no inline alert.
            TiiException tiie;

            if (e instanceof TiiException) {
                tiie = (TiiException)e;
            } else {
                tiie = new TiiException(e.getMessage(),e);
            }
            
            logger.error(tiie.getMessageWithCode(), e);
            throw tiie;
        }
    }

    @RequestMapping(value="instructor/assignment", method=RequestMethod.POST)
    public String createAssignmentPost(Model model,
                                       @ModelAttribute("assignmentDTO") @Valid AssignmentDTO assignmentDTO,
                                       BindingResult errors,
                                       @RequestParam String course_id,
                                       @RequestParam String content_id,
                                       HttpServletRequest request, 
                                       HttpServletResponse response) throws TiiException {
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        setBaseActionUri(model, "instructor/assignment");
        
        // language, user and course are also declared outside the try so the catch blocks can pass
        // them to deleteAssignment and build alert text. If getModel itself fails they stay null,
        // and the alerts fall back to the fixed English messages.
        AssignmentDTO persistedAssignmentDto = null;     
        Content assignmentInstance = null;
        Lineitem lineitem = null;
        Language language = null;
        User user = null;
        Course course = null;
        
        try {
            model = BaseModelFactory.getModel(request, model);
            // Recomputed after getModel with the same expression the
            // displayAccountSpecificSettings model attribute method uses. Here a readConfig
            // failure is not turned into false; it goes to the generic catch.
            model.addAttribute("displayAccountSpecificSettings", BbDirectApp.COMMONUTIL.hasAccountSpecificSettings(BbDirectApp.CONFIGURATIONSERVICE.readConfig()));
            language = (Language)model.asMap().get("language");
            user = (User)model.asMap().get("user");
            course = (Course)model.asMap().get("course");
            setCalendar(model);
            setElvedorRubrics(model);
            // The bound DTO is put back into the model, which may be a new object after getModel.
            // This lets the form re-render with the user's input when validation fails.
            model.addAttribute("assignmentDTO", assignmentDTO);
            
            // Runs after the @Valid bean checks and adds to the same BindingResult. Errors from
            // either source return the form before anything is created in Elvedor or Blackboard.
            new AssignmentValidator().validate(assignmentDTO, errors);
            
            if(errors.hasErrors()){
                logger.error(errors.toString());
                
                BbDirectApp.COMMONUTIL.setInlineAlert(
                        language.getError_addding_assignment(),
                        request, 
                        Alert.Type.ERROR);
                
                model.addAttribute("errors", errors);

                return "/instructor/assignment/createAssignment";
            }
            
            // The steps below run in a fixed order: Elvedor assignment, then the Blackboard
            // content item under the folder named by content_id, then the gradebook line item
            // built from that content item, then the local record that links all three. Each
            // result is held in a variable declared before the try, so the catch blocks undo
            // exactly the steps that completed.
            assignmentDTO.setOldAssignmentName(assignmentDTO.getAssignmentName());
            // Replaces the submitted parts with getNumParts freshly named parts that copy the
            // first submitted part's dates. The form therefore needs to send only one part's
            // dates.
            populatePostParts(model);
            
            /* Create the Elvedor assignment */
            persistedAssignmentDto = 
                tiiAssignmentServiceClient.createAssignment(assignmentDTO
                                                       ,(User)model.asMap().get("user")
                                                       ,(Course)model.asMap().get("course")
                                                       ,(Language)model.asMap().get("language")
                                                       ,(String)model.asMap().get("content_id"));
            
            
            /* Create the Content Item first */
            assignmentInstance = tiiBbContentItemService.createContentItem(
                    persistedAssignmentDto, 
                    (Course)model.asMap().get("course"), 
                    BbDirectApp.COMMONUTIL.generateId((String)model.asMap().get("content_id")),
                    (String)model.asMap().get("contextPath"),
                    language);
            
            /* Create the LineItem */
            lineitem = tiiBbGradebookService.createLineItem(persistedAssignmentDto
                                                  ,assignmentInstance
                                                  ,(Course)model.asMap().get("course")
                                                  ,(String)model.asMap().get("contextPath"));
            
            /* Update the assignment to contain the contentItem and lineItem ID */
            
            persistedAssignmentDto.setbbContentPkId(assignmentInstance.getId().toExternalString());
            // The Blackboard ids are stored in external string form, the form that is later passed
            // around as content_id and looked up by readAssignmentByBbContentId.
            persistedAssignmentDto.setLineItemId(lineitem.getId().toExternalString());
            persistedAssignmentDto.setParentPkId((String)model.asMap().get("content_id"));
            
            // A null group or grading-schema id is stored as -1, the same value setAssignmentDTO
            // writes when the default group id is empty.
            if ( persistedAssignmentDto.getGroupId() == null ) {
                persistedAssignmentDto.setGroupId("-1");
            }
            if ( persistedAssignmentDto.getSchemaId() == null ) {
                persistedAssignmentDto.setSchemaId("-1");
            }
            // Written last because the content item and line item ids only exist now. If this
            // write fails, the generic catch removes the line item, the content item and the
            // Elvedor assignment.
            persistedAssignmentDto = tiiAssignmentService.updateLocalAssignment(persistedAssignmentDto);
            
            // The redirect is absolute, built from the base URL and app context path. Example: a
            // saved record with id 42 gives a query starting assign_id=42. Its content_id is the
            // new content item's external id, no longer the parent folder id received in the
            // request.
            StringBuilder redirectURIBuilder = new StringBuilder("redirect:")
                                                    .append(BbDirectApp.getBaseUrl(request))
                                                    .append(BbDirectApp.getAppContextPath(request))
                                                    .append("/")
                                                    .append("instructor/inbox")
                                                    .append("?")
                                                    .append("assign_id=").append(persistedAssignmentDto.getId())
                                                    .append("&course_id=").append(model.asMap().get("course_id"))
                                                    .append("&content_id=").append(persistedAssignmentDto.getbbContentPkId())
                                                    .append("&course_batch_id=").append(((Course)model.asMap().get("course")).getBatchUid());
            
            return redirectURIBuilder.toString();
        } catch (TiiUnlinkedUserException unlinkedUserEx) {
            logger.warn(unlinkedUserEx.getMessageWithCode(), unlinkedUserEx);
            
            // Rollback runs in reverse order of creation: line item, content item, then the
            // Elvedor assignment. Each step runs only if its object was made, and each swallows
            // its own failure so the later steps still run. After the alert, the exception is
            // rethrown.
            if ( lineitem != null ) {
                cleanupLineItem(lineitem);
            }
            
            if ( assignmentInstance != null ) {
                cleanupContentItem(assignmentInstance);
            }
            
            if ( persistedAssignmentDto != null ) {
                try {
                    tiiAssignmentServiceClient.deleteAssignment(persistedAssignmentDto, user, course, language);
                } catch (Exception ex) {
                    logger.warn(null, ex);
                }
            }
            
            // The language lookup can fail before language is read, so the alert falls back to
            // fixed English text with only the error code appended.
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_addding_assignment() + " - " + language.getError_code() + ": " + unlinkedUserEx.getCode()
                        : "Error adding assignment. Error code: " + unlinkedUserEx.getCode() 
                    ),
                    request, 
                    Alert.Type.ERROR);
            
            throw unlinkedUserEx;
        } catch (TiiRequiresClassRecycleException classRecycleException) {
            logger.warn(classRecycleException.getMessageWithCode(), classRecycleException);
            
            if ( lineitem != null ) {
                cleanupLineItem(lineitem);
            }
            
            if ( assignmentInstance != null ) {
                cleanupContentItem(assignmentInstance);
            }
            
            if ( persistedAssignmentDto != null ) {
                try {
                    tiiAssignmentServiceClient.deleteAssignment(persistedAssignmentDto, user, course, language);
                } catch (Exception ex) {
                    logger.warn("Failed to delete tiiassignment during roll-back." , ex);
                }
            }
            
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_addding_assignment() + " - " + language.getError_code() + ": " + classRecycleException.getCode()
                        : "Error adding assignment. Error code: " + classRecycleException.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            
            // Uses the raw course_id request parameter, not a model value, and the same base URL
            // and context path as the success redirect.
            StringBuilder recycleRedirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request))
                                                .append(BbDirectApp.getAppContextPath(request))
                                                .append("/control/course_tools/courseRecycle.jsp?")
                                                .append("course_id=").append(course_id);
            
            return "redirect:" + recycleRedirectUri.toString();
        } catch (Exception ex) {
            TiiException tiie;

            if (ex instanceof TiiException) {
                tiie = (TiiException)ex;
            } else {
                tiie = new TiiException(ex.getMessage(),ex);
            }
            
            logger.error(tiie.getMessageWithCode(), tiie);
            
            if ( lineitem != null ) {
                cleanupLineItem(lineitem);
            }
            
            if ( assignmentInstance != null ) {
                cleanupContentItem(assignmentInstance);
            }
            
            if ( persistedAssignmentDto != null ) {
                try {
                    tiiAssignmentServiceClient.deleteAssignment(persistedAssignmentDto, user, course, language);
                } catch (Exception ex1) {
                    logger.warn(ex1.getMessage(), ex1);
                }
            }
            
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_addding_assignment() + " - " + language.getError_code() + ": " + tiie.getCode()
                        : "Error adding assignment. Error code: " + tiie.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            
            throw tiie;
        }
    }
        
    /**
     * Deletes the assignment attached to a content item. The catch blocks report failures through
     * the inline alert. The unlinked-user and generic cases rethrow, and the recycle case returns
     * normally.
     */
    @RequestMapping(value="instructor/assignment/delete", method=RequestMethod.POST)
    public void deleteAssignment(Model model,
                                 @RequestParam String course_id,
                                 @RequestParam String content_id,
                                 HttpServletRequest request, 
                                 HttpServletResponse response) throws TiiException {

        Language language = null;
        
        // Only the first comma-separated entry is used. Example: content_id "_5_1,_6_1" becomes
        // "_5_1". StringUtils.split drops empty tokens, so ",_5_1" also gives "_5_1". A value made
        // only of commas gives an empty array, and the [0] access throws here, before the try, so
        // no alert is set.
        if (course_id.contains(",")) {
            String [] course_ids = StringUtils.split(course_id,",");
            course_id = course_ids[0];
        }
        
        if (content_id.contains(",")) {
            String [] content_ids = StringUtils.split(content_id,",");
            content_id = content_ids[0];
        }
        
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        
        try {
            model = BaseModelFactory.getModel(request, model);
            language = (Language)model.asMap().get("language");
            User user = (User)model.asMap().get("user");
            Course course = (Course)model.asMap().get("course");
            // The line item is removed before the Elvedor assignment is deleted. The content item
            // itself is not deleted in this handler.
            AssignmentDTO assignmentToDelete = tiiAssignmentService.readAssignmentByBbContentId(content_id);
            // cleanupLineItem skips a null or unset line item and swallows its own failure, so a
            // gradebook problem never stops the remote delete that follows.
            Lineitem lineItemToDelete = tiiBbGradebookService.readLineItemForAssignment(assignmentToDelete);
            cleanupLineItem(lineItemToDelete);
            tiiAssignmentServiceClient.deleteAssignment(assignmentToDelete,user,course,language);
        } catch (TiiUnlinkedUserException unlinkedUserEx) {
            logger.error(unlinkedUserEx.getMessageWithCode(), unlinkedUserEx);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_deleting_assignment() + " - " + language.getError_code() + ": " + unlinkedUserEx.getCode()
                        : "Error deleting assignment. Error code: " + unlinkedUserEx.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            throw unlinkedUserEx;
        } catch (TiiRequiresClassRecycleException classRecycleException) {
            logger.warn(classRecycleException.getMessageWithCode(), classRecycleException);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_deleting_assignment() + " - " + language.getError_code() + ": " + classRecycleException.getCode()
                        : "Error deleting assignment. Error code: " + classRecycleException.getCode() 
                    ), 
                    request, Alert.Type.WARN);
        } catch (Exception ex) {
            TiiException tiie;

            if (ex instanceof TiiException) {
                tiie = (TiiException)ex;
            } else {
                tiie = new TiiException(ex.getMessage(),ex);
            }
            
            logger.error(tiie.getMessageWithCode(), tiie);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_deleting_assignment() + " - " + language.getError_code() + ": " + tiie.getCode()
                        : "Error deleting assignment. Error code: " + tiie.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            throw tiie;
        }
    }
        
    /**
     * Shows the modify form. It looks up the assignment id for the content item, then reads the
     * full record by the same content id, and the two must agree. It loads the parts from the
     * local store and tells the view through hasSubmissions whether any submissions exist.
     */
    @RequestMapping(value="instructor/assignment/modify", method=RequestMethod.GET)
    public String modifyAssignmentGet(Model model,
                                      @RequestParam String course_id,
                                      @RequestParam String content_id,
                                      HttpServletRequest request, 
                                      HttpServletResponse response) throws TiiException {
        Language language = null;
        
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        
        try {

            // This lookup runs before getModel. When it finds nothing, language is still null and
            // the alert uses the English fallback text.
            Integer assignId = tiiAssignmentService.getAssignmentIDFromBBContentID(content_id);
            
            if ( assignId == null ) {
                throw new Exception("No Elvedor Assignment found for content item id: " + content_id);
            }
            
            model.addAttribute("assign_id", Integer.toString(assignId));
            model = BaseModelFactory.getModel(request, model);
            model.addAttribute("displayAccountSpecificSettings", BbDirectApp.COMMONUTIL.hasAccountSpecificSettings(BbDirectApp.CONFIGURATIONSERVICE.readConfig()));
            setCalendar(model);
            setBaseActionUri(model, "instructor/assignment/modify");
            setInstructorNavigationLinks(model);
            language = (Language)model.asMap().get("language");
            Course course = (Course)model.asMap().get("course");
            model.addAttribute("course_batch_id", course.getBatchUid());
        
            AssignmentDTO assignmentDTO = 
                    tiiAssignmentService.readAssignmentByBbContentId(content_id);
    
            // Integer.equals compares values. Example: if the lookup gave 42 but the record read
            // by content id has id 43 or none, the request fails instead of showing a different
            // assignment.
            if ( (assignmentDTO.getId() == null) || (!assignmentDTO.getId().equals(assignId)) ) {
                throw new Exception("No assignment found for Assignment ID: " + assignId);
            }
    
            // Parts are read by the record's row id, so the form shows every stored part rather
            // than the single blank part the create form starts with.
            assignmentDTO.setParts(tiiAssignmentService
                    .readAssignmentPartsByAssignmentRowId(assignmentDTO.getId()));
            assignmentDTO.setOldAssignmentName(assignmentDTO.getAssignmentName());
            setElvedorRubrics(model);
            
            model.addAttribute("assignmentDTO", assignmentDTO);
            
            model.addAttribute("hasSubmissions", 
                    tiiSubmissionServiceClient.assignmentHasSubmissions(assignmentDTO));
    
            return "/instructor/assignment/modifyAssignment";
            
        } catch (Exception ex) {
            TiiException tiie;

            if (ex instanceof TiiException) {
                tiie = (TiiException)ex;
            } else {
                tiie = new TiiException(ex.getMessage(),ex);
            }
            
            logger.error(tiie.getMessageWithCode(), tiie);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_updating_assignment() + " - " + language.getError_code() + ": " + tiie.getCode()
                        : "Error updating assignment. Error code: " + tiie.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            throw tiie;
        }
    }
    
    /**
     * Applies an edited assignment to the remote service, the Blackboard content item title and
     * the gradebook line item, then redirects to the inbox. assign_id comes from the form and is
     * only checked for emptiness here.
     */
    @RequestMapping(value="instructor/assignment/modify", method=RequestMethod.POST)
    public String modifyAssignmentPost(Model model,
                                       @RequestParam String assign_id,
                                       @RequestParam String course_id,
                                       @RequestParam String content_id,
                                       @ModelAttribute("assignmentDTO") @Valid AssignmentDTO assignmentDTO, 
                                       BindingResult errors,
                                       HttpServletRequest request, 
                                       HttpServletResponse response) throws TiiException {
        Language language = null;
        
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        
        try {
            // @RequestParam is required by default, so Spring rejects a missing assign_id before
            // this point. This check covers a present but empty value.
            if (( assign_id == null ) || ( assign_id.isEmpty() )) {
                throw new Exception("Failed to process modify assignment request. Elvedor assignment id not found.");
            }
            
            model.addAttribute("assign_id", assign_id);
            model = BaseModelFactory.getModel(request, model);
            model.addAttribute("displayAccountSpecificSettings", BbDirectApp.COMMONUTIL.hasAccountSpecificSettings(BbDirectApp.CONFIGURATIONSERVICE.readConfig()));
            setElvedorRubrics(model);
            model.addAttribute("assignmentDTO", assignmentDTO);
            
            User user = (User)model.asMap().get("user");
            Course course = (Course)model.asMap().get("course");
            model.addAttribute("course_batch_id", course.getBatchUid());
            setNavigationLinks(model);
            language = (Language)model.asMap().get("language");
            setBaseActionUri(model, "instructor/assignment/modify");
    
            // The check comes after getModel so that language is available for the alert. language
            // is used here without a null check, so a missing language sends the request to the
            // generic catch.
            if(errors.hasErrors()){
                logger.error(errors.toString());
                
                BbDirectApp.COMMONUTIL.setInlineAlert(
                    language.getError_updating_assignment(),
                    request, 
                    Alert.Type.ERROR);
                
                model.addAttribute("errors", errors);
                return "/instructor/assignment/modifyAssignment";
            }

            // The submitted name is copied into oldAssignmentName before the remote modify, the
            // same step the create handler takes before its create call.
            assignmentDTO.setOldAssignmentName(assignmentDTO.getAssignmentName());
            // Order: Elvedor first, then the content item title, then the gradebook line item. A
            // failure after the remote modify leaves the earlier changes in place. Only the alert
            // and the rethrow follow.
            tiiAssignmentServiceClient.modifyAssignment(assignmentDTO, user, course, language);
            
            tiiBbContentItemService.updateContentItemTitle(assignmentDTO, 
                    (Course)model.asMap().get("course"), 
                    BbDirectApp.COMMONUTIL.generateId((String)model.asMap().get("content_id")), 
                    language,
                    (String)model.asMap().get("contextPath"));
    
            tiiBbGradebookService.updateLineItem(assignmentDTO,course);
    
            
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    language.getAssignment_successfully_updated(),
                    request, 
                    Alert.Type.SUCCESS);
    
            // Unlike the create handler, this redirect is context-relative
            // ("redirect:/instructor/inbox?…"). Its content_id is the bbContentPkId submitted with
            // the form.
            StringBuilder redirectURIBuilder= new StringBuilder()
                                                    .append("redirect:/")
                                                    .append("instructor/inbox")
                                                    .append("?")
                                                    .append("assign_id=").append(assignmentDTO.getId())
                                                    .append("&course_id=").append(model.asMap().get("course_id"))
                                                    .append("&content_id=").append(assignmentDTO.getbbContentPkId())
                                                    .append("&course_batch_id=").append(((Course)model.asMap().get("course")).getBatchUid());
    
            return redirectURIBuilder.toString();
        } catch (TiiUnlinkedUserException unlinkedUserEx) {
            logger.error(unlinkedUserEx.getMessageWithCode(), unlinkedUserEx);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_updating_assignment() + " - " + language.getError_code() + ": " + unlinkedUserEx.getCode()
                        : "Error updating assignment. Error code: " + unlinkedUserEx.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            
            throw unlinkedUserEx;
        } catch (TiiRequiresClassRecycleException classRecycleException) {
            logger.error(classRecycleException.getMessageWithCode(), classRecycleException);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_updating_assignment() + " - " + language.getError_code() + ": " + classRecycleException.getCode()
                        : "Error updating assignment. Error code: " + classRecycleException.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            
            StringBuilder recycleRedirectUri = new StringBuilder(BbDirectApp.getBaseUrl(request))
                                                        .append(BbDirectApp.getAppContextPath(request))
                                                        .append("/control/course_tools/courseRecycle.jsp?")
                                                        .append("course_id=").append(course_id);
            return "redirect:" + recycleRedirectUri.toString();
        } catch (Exception ex) {
            TiiException tiie;

            if (ex instanceof TiiException) {
                tiie = (TiiException)ex;
            } else {
                tiie = new TiiException(ex.getMessage(),ex);
            }
            
            logger.error(tiie.getMessageWithCode(), tiie);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_updating_assignment() + " - " + language.getError_code() + ": " + tiie.getCode()
                        : "Error updating assignment. Error code: " + tiie.getCode() 
                    ), 
                    request, Alert.Type.ERROR);
            throw tiie;
        }
    }
    
    /**
     * Adds one part to an existing assignment through a GET request. The path assign_id must match
     * the record stored for content_id. The new part is named from the language's part text and
     * the next number. After createPart, the browser returns to the inbox.
     */
    @RequestMapping(value="instructor/assignment/add/assign_id/{assign_id}", method=RequestMethod.GET)
    public String createAssignmentPart(Model model, 
                                       @PathVariable("assign_id") String assignId,
                                       @RequestParam String course_id,
                                       @RequestParam String content_id, 
                                       HttpServletRequest request, 
                                       HttpServletResponse response) throws TiiException {
        Language language = null;
        
        model.addAttribute("course_id", course_id);
        model.addAttribute("content_id", content_id);
        model.addAttribute("assign_id", assignId);
        
        try {
            
            model = BaseModelFactory.getModel(request, model);
            
            setCalendar(model);
            setBaseActionUri(model, "instructor/assignment");
            setNavigationLinks(model);
            language = (Language)model.asMap().get("language");
            Course course = (Course)model.asMap().get("course");
            User user = (User)model.asMap().get("user");
            model.addAttribute("course_batch_id", course.getBatchUid());
            
            AssignmentDTO assignmentDTO = 
                        tiiAssignmentService.readAssignmentByBbContentId(content_id);
            
            // getId is checked for null first, so parseInt only runs when a record exists. A
            // non-numeric assign_id throws NumberFormatException, which the catch wraps like any
            // other failure.
            if ( (assignmentDTO.getId() == null) || (!assignmentDTO.getId().equals(Integer.parseInt(assignId))) ) {
                throw new Exception("No assignment found for Assignment ID: " + assignId);
            }
            
            // Building the part only creates a local object. It happens before the five-part
            // check, but nothing is sent unless that check passes.
            AssignmentPartDTO assignmentPartDto = initialiseNewPart(assignmentDTO, language);
    
            model.addAttribute("assignmentDTO", assignmentDTO);
            
            // Checked before createPart, so a part beyond the fifth is never sent to Elvedor. The
            // exception is wrapped and reported like any other failure.
            if ( assignmentDTO.getNumParts() == 5 ) {
                // 5 is the maximum number of parts
                throw new Exception("Assignments can have a maximum of 5 parts");
            }
            
            tiiAssignmentServiceClient.createPart(assignmentDTO,assignmentPartDto, user, course, language);
    
            StringBuilder redirectURIBuilder = 
                     new StringBuilder("redirect:/").append("instructor/inbox")
                                       .append("?assign_id=")
                                       .append(assignmentDTO.getId())
                                       .append("&course_id=").append(model.asMap().get("course_id"))
                                       .append("&content_id=").append(assignmentDTO.getbbContentPkId())
                                       .append("&course_batch_id=").append(((Course)model.asMap().get("course")).getBatchUid());
    
            return redirectURIBuilder.toString();
        } catch (Exception ex) {
            TiiException tiie;
            
            if (ex instanceof TiiException) {
                tiie = (TiiException)ex;
            } else {
                tiie = new TiiException(ex.getMessage(),ex);
            }
            
            logger.error(tiie.getMessageWithCode(), tiie);
            BbDirectApp.COMMONUTIL.setInlineAlert(
                    ( language != null 
                        ? language.getError_creating_part() + " - " + language.getError_code() + ": " + tiie.getCode()
                        : "Error updating assignment. Error code: " + tiie.getCode() 
                    ), 
                    request, 
                    Alert.Type.ERROR);
            
            throw tiie;
        }
    }
    
    /**
     * Chooses the create form's starting values in three layers. It starts from a blank DTO, which
     * is replaced by the system defaults when that row has an id, and replaced again by the
     * instructor defaults when any were read. Instructor defaults therefore win over system
     * defaults, which win over blank. An empty group id becomes -1 in either case. The
     * systemDefaults entry must be non-null, since getId is called on it without a check.
     */
    private void setAssignmentDTO(Model model) {
        Language language = (Language)model.asMap().get("language");
        AssignmentDTO assignmentDTO = new AssignmentDTO();
        
        TiiAssignment systemDefaults = (TiiAssignment)model.asMap().get("systemDefaults");
        
        if ( systemDefaults.getId() != null ) {
            assignmentDTO = TiiAssignmentService.tiiAssignmentToAssignmentDTO(systemDefaults);
            
            if ( assignmentDTO.getGroupId().isEmpty() ) {
                assignmentDTO.setGroupId("-1");
            }
        }

        AssignmentDTO instructorDefaults = (AssignmentDTO)model.asMap().get("instructorDefaults");
        
        if ( instructorDefaults != null ) {
            assignmentDTO = instructorDefaults;
            
            if ( assignmentDTO.getGroupId().isEmpty() ) {
                assignmentDTO.setGroupId("-1");
            }
        }
        
        // Any parts carried by the chosen defaults are replaced by a single blank part.
        initialiseParts(assignmentDTO, language);
        
        model.addAttribute("assignmentDTO", assignmentDTO);
    }
    
    /**
     * Gives the DTO exactly one blank part. The create form uses it as the template whose dates
     * populatePostParts later copies into every part. The language argument is not read.
     */
    private void initialiseParts(AssignmentDTO assignmentDto, Language language) {
        ArrayList<AssignmentPartDTO> parts = new ArrayList();
        
        AssignmentPartDTO part = new AssignmentPartDTO();
        
        parts.add(part);
        
        assignmentDto.setParts(parts);
    }
    
    /**
     * Example: with getNumParts 3 the new part is named "<part text> 4". The object is only built
     * here; createPart sends it.
     */
    private AssignmentPartDTO initialiseNewPart(AssignmentDTO assignmentDto, Language language) {
        Integer increment = assignmentDto.getNumParts()+1;
        
        return new AssignmentPartDTO(language.getPart_text() + " " + increment);
    }
    
    /**
     * Reads the DTO back from the model, so the caller must have added it first. At least one
     * submitted part is needed, since get(0) throws on an empty list. Example: getNumParts 3 and
     * overall grade 100 give "<part text> 1" to "<part text> 3". Each part takes the first part's
     * start, due and post dates and max marks 100.
     */
    private void populatePostParts(Model model) {
        AssignmentDTO assignmentDTO = (AssignmentDTO)model.asMap().get("assignmentDTO");
        AssignmentPartDTO templatePart = assignmentDTO.getParts().get(0);
        ArrayList<AssignmentPartDTO> parts = new ArrayList();
        Language language = (Language)model.asMap().get("language");

        // The loop is one-based and inclusive, so names start at 1. A part count of 0 leaves the
        // DTO with no parts.
        for ( int i=1;i<=assignmentDTO.getNumParts();i++ ) {
            AssignmentPartDTO part = new AssignmentPartDTO(language.getPart_text() + " " + i);
            
            part.setStartDate(templatePart.getStartDate());
            part.setDueDate(templatePart.getDueDate());
            part.setPostDate(templatePart.getPostDate());
            part.setMaxMarks(assignmentDTO.getOverallGrade());
            
            parts.add(part);
        }
        
        assignmentDTO.setParts(parts);
        model.addAttribute("assignmentDTO",assignmentDTO);
    }
    
    /**
     * Deletes only a line item whose id is not Id.UNSET_ID. Errors are logged and swallowed, so
     * the rollback or delete that calls this keeps going.
     */
    private void cleanupLineItem(Lineitem lineitem) {
        if ( (lineitem != null) && (!lineitem.getId().equals(Id.UNSET_ID)) ) {
            try {
                tiiBbGradebookService.deleteLineItem(lineitem);
            } catch (Exception e) {
                logger.warn(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Same rule as cleanupLineItem. A content item still carrying Id.UNSET_ID is skipped, and a
     * failed delete is logged without stopping the caller.
     */
    private void cleanupContentItem(Content assignmentInstance) {
        if ( (assignmentInstance != null) 
                && (!assignmentInstance.getId().equals(Id.UNSET_ID)) ) {
            try {
                tiiBbContentItemService.deleteContentItem(assignmentInstance);
            } catch (Exception e) {
                logger.warn(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Retrieve the yes/no dropdown options.
     */
    @ModelAttribute("yesNo")
    protected TreeMap<Integer, String> setYesNo (HttpServletRequest request) {
        // @ModelAttribute methods run before the handler body and before getModel, so they take
        // the language from the session. Without one they use the options built without a
        // language.
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getYesNoOptions(language) 
                : AssignmentDTO.getYesNoOptions() );
    }
    
    /**
     * Return a list of possible submission types for an assignment
     */
    @ModelAttribute("submissionTypes")
    protected TreeMap<String, String> setSubmissionTypes(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");

        return ( language != null 
                ? AssignmentDTO.getSubmissionTypes(language) 
                : AssignmentDTO.getSubmissionTypes() );
    }

    /**
     * Return the database row with the defaults for assignments
     */
    @ModelAttribute("dbSystemAssignmentDefaults")
    protected DbSystemAssignmentDefaults setDbSystemAssignmentDefaults() {
        // Added to the model for every request, whatever the handler, like the other
        // @ModelAttribute values here.
        return (AssignmentDTO.getDbSystemAssignmentDefaults());
    }
    
    /**
     * Gets the TiiAssignment object that contains default values.
     */
    @ModelAttribute("systemDefaults")
    protected TiiAssignment setSystemDefaults() {
        // setAssignmentDTO reads this entry and calls getId on it, so the create form depends on a
        // non-null value here.
        return(AssignmentDTO.getSystemAssignmentDefaults());
    }
    
    /**
     * Reads the instructor's saved defaults through the remote user service. A failed read is
     * logged and swallowed. A failed or empty read leaves instructorDefaults null, which
     * setAssignmentDTO treats as having no instructor defaults.
     */
    protected void setInstructorDefaults(Model model) {
        User user = (User)model.asMap().get("user");
        Language language = (Language)model.asMap().get("language");
        Course course = (Course)model.asMap().get("course");
        
        AssignmentDTO assignmentDTO = null;
        
        try {
            com.elvedor.javarest.model.TiiAssignment tiiAssignment = tiiUserServiceClient.readInstructorDefaults(course, user, language);
            
            if ( tiiAssignment != null ) {
                assignmentDTO = TiiAssignmentService.sdkTiiAssignmentToAssignmentDTO(tiiAssignment);
            }
        } catch ( Exception e ) {
            logger.warn(e.getMessage(), e);
        }
        
        model.addAttribute("instructorDefaults", assignmentDTO);
    }
    
    protected void setElvedorRubrics(Model model) {
        model.addAttribute("elvedorRubrics", getElvedorRubrics(model));
    }
    
    /**
     * Returns the rubric launch form as an HTML response body. The null argument and the true flag
     * go to LTILaunchService unchanged. Exceptions are not caught here and go straight to Spring.
     */
    @ResponseBody
    @RequestMapping(value="instructor/assignment/rubric/launch", method=RequestMethod.GET, produces = "text/html")
    public String getLaunchRubricForm(Model model, 
                                    HttpServletRequest request) throws Exception {
        
        model = BaseModelFactory.getModel(request,model);
        User user = (User)model.asMap().get("user");
        Language language = (Language)model.asMap().get("language");
        Course course = (Course)model.asMap().get("course");

        return ltiLaunchService.getLaunchRubricForm(course, user, null, language, true);
    }
    
    /**
     * Returns the same rubric map the form dropdown uses, as JSON, so a page can refresh the list
     * without reloading.
     */
    @ResponseBody
    @RequestMapping(value="instructor/assignment/rubrics", method=RequestMethod.GET, produces = "application/json")
    public LinkedHashMap<Integer,String> readRubrics(Model model, 
                                                    HttpServletRequest request) throws Exception {
        
        model = BaseModelFactory.getModel(request,model);
        
        return getElvedorRubrics(model);
    }
    
    @ModelAttribute("numPartsOptions")
    protected TreeMap<Integer, Integer> setNumPartsOptions() {
        return AssignmentDTO.getNumPartOPtions();
    }
    
    @ModelAttribute("exclusionOptions")
    protected final TreeMap<Integer, String> setExclusionOptions(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getExclusionOptions(language) 
                : AssignmentDTO.getExclusionOptions() );
    }

    @ModelAttribute("eraterHandbooks")
    protected final TreeMap<Integer, String> setEraterHandbooks(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getEraterHandbooks(language) 
                : AssignmentDTO.getEraterHandbooks() );
    }

    @ModelAttribute("eraterSpellingDictionaries")
    protected final TreeMap<String, String> setEraterSpellingDictionaries(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getEraterSpellingDictionaries(language) 
                : AssignmentDTO.getEraterSpellingDictionaries() );
    }
    @ModelAttribute("eraterCategories")
    protected final TreeMap<String, String> setEraterCategories(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getEraterCategories(language) 
                : AssignmentDTO.getEraterCategories() );
    }

    /**
     * Passes the configured institutional repository setting to the option builder. When the
     * config cannot be read, 0 is passed instead.
     */
    @ModelAttribute("repositoryOptions")
    protected final TreeMap<Integer, String> setRepositoryOptions(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        TiiConfig config = null;
        
        try {
            config = BbDirectApp.CONFIGURATIONSERVICE.readConfig();
        } catch ( Exception ex ) {
            logger.warn(ex.getMessage(), ex);
        }
        
        if ( config != null ) {
            return ( language != null 
                ? AssignmentDTO.getRepositoryOptions(language, config.getInstitutionalRepository()) 
                : AssignmentDTO.getRepositoryOptions(config.getInstitutionalRepository()) );
        } else {
            return ( language != null 
                ? AssignmentDTO.getRepositoryOptions(language, 0) 
                : AssignmentDTO.getRepositoryOptions(0) );
        }
    }
    
    @ModelAttribute("reportGenSpeedOptions")
    protected final TreeMap<Integer, String> setReportGenSpeed(HttpServletRequest request) {
        Language language = (Language)request.getSession().getAttribute("tiiLanguage");
        
        return ( language != null 
                ? AssignmentDTO.getReportSpeedOptions(language) 
                : AssignmentDTO.getReportSpeedOptions() );
    }
    
    /**
     * The course comes from the Blackboard context of the current request, not from the model.
     * Both catch blocks make the method return null, not the empty map it started with.
     */
    @ModelAttribute("groups")
    protected final Map<String, String> setGroups(HttpServletRequest request) {
        Map<String, String> groups = new HashMap();
        Course course = null;
        
        try {
            course = ContextManagerFactory.getInstance().getContext().getCourse();
            groups = BbDirectApp.COMMONUTIL.getGroups(course);
        } catch (PersistenceException ex) {
            logger.error(ex.getMessage(), ex);
            groups = null;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            groups = null;
        } finally {
            course = null;
        }
        
        return ( groups );
    }
    
    /**
     * Unlike setGroups, a failure here returns the empty map created at the start, because the
     * assignment inside the try never happened.
     */
    @ModelAttribute("schemata")
    protected HashMap<String, String> setSchemata(HttpServletRequest request) {
        HashMap<String, String> schemata = new HashMap();
        Course course = null;
        
        try {
            course = ContextManagerFactory.getInstance().getContext().getCourse();
            schemata = BbDirectApp.GRADEBOOKUTIL.getGradingSchemaMapForCourse(course);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        } finally {
            course = null;
        }
        
        return (schemata);
    }
    
    /**
     * Determine whether or not to display the account specific settings.
     */
    @ModelAttribute("displayAccountSpecificSettings")
    protected Boolean displayAccountSpecificSettings (HttpServletRequest request) {
        try {
            return(BbDirectApp.COMMONUTIL.hasAccountSpecificSettings(BbDirectApp.CONFIGURATIONSERVICE.readConfig()));
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            return (false);
        }
    }
    
    /**
     * Builds the rubric dropdown. Key 0 holds the no-rubric label and is inserted first. Shared
     * and instructor rubrics are merged and ordered by rubric id from highest to lowest. If either
     * remote read fails, only the no-rubric entry is returned, because putAll runs only after both
     * lists were read. language must be non-null, since it is used before the try.
     */
    private LinkedHashMap<Integer, String> getElvedorRubrics(Model model) {
        User user = (User)model.asMap().get("user");
        Language language = (Language)model.asMap().get("language");
        Course course = (Course)model.asMap().get("course");
        
        LinkedHashMap<Integer,String> elvedorRubrics = new LinkedHashMap();
        
        elvedorRubrics.put(0, language.getNo_rubric());
        
        try {
            // sorted is stable on this ordered stream, and the merge keeps the first value, so on
            // a duplicate id the shared rubric's name wins. Example: shared ids 3 and 7 and
            // instructor ids 5 and 7 give the order 0, 7 (shared name), 5, 3. A rubric with id 0
            // would replace the no-rubric label in its first position.
            elvedorRubrics.putAll(Stream.concat(
                    TiiClassService.sdkTiiRubricListToTiiRubricDTOList(
                            tiiClassServiceClient.readSharedRubrics(course, language)
                    ).stream(),
                    TiiUserService.sdkTiiRubricListToTiiRubricDTOList(
                            tiiUserServiceClient.readInstructorRubrics(course, user, language)
                    ).stream()
            )
                    .sorted(Comparator.comparing(TiiRubricDTO::getRubricId,java.util.Comparator.reverseOrder()))
                    .collect(Collectors.toMap(TiiRubricDTO::getRubricId, TiiRubricDTO::getRubricName,(k1, k2) -> k1,LinkedHashMap::new)));
            
        } catch ( Exception e ) {
            logger.error(e.getMessage(), e);
        }
        
        return elvedorRubrics;
    }
}

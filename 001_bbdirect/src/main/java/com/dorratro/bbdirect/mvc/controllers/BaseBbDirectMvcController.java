/*
 * Shared base for the plugin's Spring MVC controllers: it fills the view model with navigation
 * links, calendar and date-format values, grade-centre flags and submission data, and renders
 * TiiException failures through a common error view. Most helpers read attributes a subclass has
 * already put in the model, such as "course", "language", "assign_id", "course_id" and
 * "content_id", so those must be set before the helpers run. The EULA callback path sets a
 * Content-Security-Policy header and copies the callback parameters into a EulaResponseDTO. It
 * then either redirects back to the inbox with inline errors or records the acceptance and shows
 * the callback view. setSubmissionDTO should run before setIsResubmission, which may read the
 * "submissionDTO" it stores.
 */
package com.dorratro.bbdirect.mvc.controllers;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.plugin.PlugInUtil;
import blackboard.platform.plugin.Version;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.EulaResponseDTO;
import com.dorratro.bbdirect.mvc.model.NavigationLinksDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionService;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ExceptionHandler;

@Controller
public abstract class BaseBbDirectMvcController {

    /**
     * Used only by the EULA callback to log binding errors.
     */
    private static final Logger logger = LoggerFactory.getLogger(BaseBbDirectMvcController.class);

    /**
     * Spring routes any TiiException thrown by a handler in this controller or a subclass here. It
     * gathers the language from the session attribute "tiiLanguage", the installed plugin version
     * and the exception itself, and renders the common error view. The language may be null when
     * the session never stored one.
     */
    @ExceptionHandler(TiiException.class)
    public String handleError(Model model,
                              HttpServletRequest request,
                              TiiException tiie) throws Exception {

        String contextPath = BbDirectApp.getAppContextPath(request);

        Language language = (Language) request.getSession().getAttribute("tiiLanguage");

        // Looks the plugin up by vendor id and handle so the error page can show the installed
        // version.
        Version version = PlugInManagerFactory.getInstance().getPlugIn("ip", "turnitintool").getVersion();

        model.addAttribute("version", version);
        model.addAttribute("language", language);
        model.addAttribute("exception", tiie);
        model.addAttribute("contextPath", contextPath);

        return "/common/error";
    }

    protected void setBaseActionUri(Model model, String uri) {
        model.addAttribute("baseActionUri", uri);
    }

    /**
     * Requires a non-null "language" in the model. Calendar months are zero-based, so a January
     * date yields monthNow 0.
     */
    protected void setCalendar(Model model) {

        Language language = (Language) model.asMap().get("language");

        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 0);
        model.addAttribute("yearNow", now.get(Calendar.YEAR));
        model.addAttribute("monthNow", now.get(Calendar.MONTH));
        model.addAttribute("dayNow", now.get(Calendar.DATE));
        model.addAttribute("hourNow", now.get(Calendar.HOUR_OF_DAY));
        // Zero-padded, so a minute of 5 renders as "05".
        model.addAttribute("minuteNow", String.format("%02d", now.get(Calendar.MINUTE)));
        model.addAttribute("now", now);

        Calendar nextMonth = Calendar.getInstance();
        // Calendar clamps the day when the next month is shorter, so adding one month to 31
        // January yields the last day of February.
        nextMonth.add(Calendar.MONTH, 1);
        model.addAttribute("yearNextMonth", nextMonth.get(Calendar.YEAR));
        model.addAttribute("monthNextMonth", nextMonth.get(Calendar.MONTH));
        model.addAttribute("dayNextMonth", nextMonth.get(Calendar.DATE));
        model.addAttribute("nextMonth", nextMonth);

        String dpDateFormat = BbDirectApp.COMMONUTIL.determineDateFormat(language.getDate_format(), true);

        model.addAttribute("dpDateFormat", dpDateFormat);
        model.addAttribute("timeFormat", "HH:mm:ss");
    }
    
    /**
     * Overload for pages outside the grade centre: the grade-centre parameters are left out of
     * every link.
     */
    protected void setNavigationLinks(Model model) throws UnsupportedEncodingException {
    	setNavigationLinks(model, false);
    }

    /**
     * Builds the tab links into a map stored as "navigationLinks", and also exposes the inbox,
     * edit-parts and delete-submission links as separate attributes. Requires "course" in the
     * model. isGradeCentreRequest must not be null, since it is unboxed in the test below.
     */
    protected void setNavigationLinks(Model model, Boolean isGradeCentreRequest) throws UnsupportedEncodingException
    {
        Course course = (Course) model.asMap().get("course");

        String assignId = (String) model.asMap().get("assign_id");
        String courseId = (String) model.asMap().get("course_id");
        String contentId = (String) model.asMap().get("content_id");

        Map<String, String> pageLink = new HashMap<String, String>();
        pageLink.put("assignId", assignId);
        pageLink.put("courseId", courseId);
        pageLink.put("contentId", contentId);
        // Only the batch uid is URL-encoded; the other ids go to the link builders as they are.
        pageLink.put("courseBatchId", URLEncoder.encode(course.getBatchUid(), "UTF-8"));

        // The grade-centre values come from the model, so the caller must already have added
        // "currentGcUser" and "courseMembershipIdStr".
        if (isGradeCentreRequest)
        {
            pageLink.put("currentGcUser", (String) model.asMap().get("currentGcUser"));
            pageLink.put("courseMembershipIdStr", (String) model.asMap().get("courseMembershipIdStr"));
        }

        String summaryLink = BbDirectApp.COMMONUTIL.getPageLink(pageLink, "view");
        String submitLink = BbDirectApp.COMMONUTIL.getMVCPageLink(pageLink, "instructor/submit");
        String inboxLink = BbDirectApp.COMMONUTIL.getMVCPageLink(pageLink, "instructor/inbox");
        
        model.addAttribute("inboxLink", inboxLink);

        String deleteSubmissionLink = BbDirectApp.COMMONUTIL.getMVCPageLink(pageLink, "instructor/submit/delete");
        
        model.addAttribute("deleteSubmissionLink", deleteSubmissionLink);
        
        // The modify and add-part links are built by hand from the plugin URI rather than from
        // pageLink, so they never carry the grade-centre parameters, and the modify link has no
        // assign_id.
        StringBuilder modifyLink = new StringBuilder();
        modifyLink.append(PlugInUtil.getUri("ip", "turnitintool", "instructor/assignment/modify"));
        modifyLink.append("?course_id=").append(courseId);
        modifyLink.append("&content_id=").append(contentId);
        modifyLink.append("&course_batch_id=").append(URLEncoder.encode(course.getBatchUid(), "UTF-8"));

        StringBuilder addPartLink = new StringBuilder();
        // The assignment id goes into the path, as in
        // ".../instructor/assignment/add/assign_id/42?course_id=...", not into the query string.
        addPartLink.append(PlugInUtil.getUri("ip", "turnitintool", "instructor/assignment"))
            .append("/add")
            .append("/assign_id/").append(assignId)
            .append("?course_id=").append(courseId)
            .append("&content_id=").append(contentId)
            .append("&course_batch_id=").append(URLEncoder.encode(course.getBatchUid(), "UTF-8"));

        String editPartsLink = BbDirectApp.COMMONUTIL.getMVCPageLink(pageLink, "instructor/editPart");
        
        model.addAttribute("editPartsLink", editPartsLink);

        // A later call to setStudentNavigationLinks or setInstructorNavigationLinks replaces this
        // map with a NavigationLinksDTO under the same "navigationLinks" key.
        Map<String, String> tabLinks = new HashMap<String, String>();
        tabLinks.put("summary", summaryLink);
        tabLinks.put("submit", submitLink);
        tabLinks.put("inbox", inboxLink);
        tabLinks.put("modify", modifyLink.toString());
        tabLinks.put("addPart", addPartLink.toString());
        tabLinks.put("editParts", editPartsLink);
        tabLinks.put("deleteSubmission", deleteSubmissionLink);

        model.addAttribute("navigationLinks", tabLinks);
    }

    /**
     * Builds a plugin URI for target, with assign_id, course_id, content_id and the URL-encoded
     * course batch uid from the model as query parameters. The ids are appended unencoded, and a
     * missing one appears as the text "null". The grade-centre pair is added whenever
     * "currentGcUser" is present, so courseMembershipIdStr is expected alongside it.
     */
    private String getMVCPageLink(Model model, String target) throws UnsupportedEncodingException {
        Course course = (Course) model.asMap().get("course");

        StringBuilder pageLink = new StringBuilder();
        pageLink.append(PlugInUtil.getUri("ip", "turnitintool", target));
        pageLink.append("?assign_id=").append((String) model.asMap().get("assign_id"));
        pageLink.append("&course_id=").append((String) model.asMap().get("course_id"));
        pageLink.append("&content_id=").append((String) model.asMap().get("content_id"));
        pageLink.append("&course_batch_id=").append(URLEncoder.encode(course.getBatchUid(), "UTF-8"));

        if (model.asMap().get("currentGcUser") != null) {
            pageLink.append("&currentGcUser=").append((String) model.asMap().get("currentGcUser"));
            pageLink.append("&courseMembershipIdStr=").append((String) model.asMap().get("courseMembershipIdStr"));
        }

        return pageLink.toString();
    }

    /**
     * Student pages get only the submit and inbox links.
     */
    protected void setStudentNavigationLinks(Model model) throws UnsupportedEncodingException {
        NavigationLinksDTO navigationLinksDTO = new NavigationLinksDTO();
        navigationLinksDTO.setSubmit(getMVCPageLink(model, "student/submit"));
        navigationLinksDTO.setInbox(getMVCPageLink(model, "student/inbox"));

        model.addAttribute("navigationLinks", navigationLinksDTO);
    }

    protected void setInstructorNavigationLinks(Model model) throws UnsupportedEncodingException {
        NavigationLinksDTO navigationLinksDTO = new NavigationLinksDTO();
        navigationLinksDTO.setSubmit(getMVCPageLink(model, "instructor/submit"));
        navigationLinksDTO.setInbox(getMVCPageLink(model, "instructor/inbox"));
        navigationLinksDTO.setModify(getMVCPageLink(model, "instructor/assignment/modify"));
        navigationLinksDTO.setEditParts(getMVCPageLink(model, "instructor/editPart"));
        navigationLinksDTO.setDeleteSubmission(getMVCPageLink(model, "instructor/submit/delete"));
        // The assignment id is embedded in the path, and the shared query string is appended after
        // it.
        navigationLinksDTO.setAddPart(getMVCPageLink(model, "instructor/assignment/add/assign_id/" + (String) model.asMap().get("assign_id")));
        navigationLinksDTO.setModifyInstructors(getMVCPageLink(model, "instructor/modifyInstructors"));
        navigationLinksDTO.setModifyInstructorsUnlink(getMVCPageLink(model, "instructor/modifyInstructors/unlink"));

        model.addAttribute("navigationLinks", navigationLinksDTO);
    }

    /**
     * Each call builds its own formatter, so callers never share one. With no language the pattern
     * "yyyy-MM-dd HH:mm:ss" is used.
     */
    protected SimpleDateFormat getDateFormat(Language language) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (language != null) {
            dateFormat = new SimpleDateFormat(language.getDateTime_format());
        }

        return dateFormat;
    }

    /**
     * Both parameters must be present; an empty value still counts.
     */
    protected Boolean isGradeCenterRequest(HttpServletRequest request) {
        return request.getParameter("currentGcUser") != null && request.getParameter("courseMembershipIdStr") != null;
    }

    /**
     * Unlike isGradeCenterRequest, this checks only "currentGcUser". When that parameter is
     * present, the matching platform user is looked up by batch uid and stored as "gcUser".
     */
    protected void setGradecentre(Model model, HttpServletRequest request) throws Exception {
        Boolean isGradecentre = false;

        if (request.getParameter("currentGcUser") != null)
        {
            isGradecentre = true;
            model.addAttribute("gcUser", BbDirectApp.COMMONUTIL.getBlackboardUserByBatchUid(request.getParameter("currentGcUser")));
        }

        model.addAttribute("isGradecentre", isGradecentre);
    }

    /**
     * Converts the language's date format into a display pattern. For "dd-mm-yyyy" the steps give
     * "dd mm yyyy", then "dd mm YYYY", "dd MMM YYYY" and "DD MMM YYYY", plus " HH:mm". The time
     * suffix is appended after the replacements, so its "mm" stays minutes.
     */
    protected void setMomentDateFormat(Model model) {
        Language language = (Language) model.asMap().get("language");

        String momentDateFormat = language.getDate_format()
                .toLowerCase()
                .replace("-", " ")
                .replace("yyyy", "yyyy".toUpperCase())
                .replace("mm", "MMM")
                .replace("dd", "DD") + " HH:mm";

        // The input pattern keeps the separators: "dd-mm-yyyy" becomes "DD-MM-YYYY HH:mm:ss".
        String momentInputDateFormat = language.getDate_format()
                .toLowerCase()
                .replace("yyyy", "YYYY")
                .replace("mm", "MM")
                .replace("dd", "DD") + " HH:mm:ss";

        model.addAttribute("momentDateFormat", momentDateFormat);
        model.addAttribute("momentInputDateFormat", momentInputDateFormat);
    }

    /**
     * Returns null when "partRowId" is absent, not numeric or not a String, because every
     * exception from the cast or the parse is swallowed.
     */
    protected Integer getPartRowId(Model model) {
        Integer partRowId = null;

        try {
            partRowId = Integer.parseInt((String) model.asMap().get("partRowId"));
        } catch (Exception e) {}

        return partRowId;
    }

    /**
     * With an existing submission, it loads the owner by batch id and the part by row id, and adds
     * each only when it is found with a non-null id. With null, it builds a placeholder whose id
     * is -1, taking the user from "selectUser" or else the current "userDTO", and the part from
     * "selectPart" or else -1. Either way the result is stored as "submissionDTO".
     */
    protected void setSubmissionDTO(Model model, final SubmissionDTO submissionDTO, TiiUserService tiiUserService, TiiAssignmentService tiiAssignmentService) throws ParseException {

        SubmissionDTO submission = submissionDTO;

        UserDTO userDTO = (UserDTO) model.asMap().get("userDTO");

        if (submission != null)
        {
            //Load user and part
            UserDTO paperOwner = tiiUserService.readUserByBatchId(submission.getUserBatchId());

            if (paperOwner != null && paperOwner.getId() != null)
            {
                model.addAttribute("paperOwner", paperOwner);
            }

            AssignmentPartDTO partDTO = tiiAssignmentService.readAssignmentPartByRowId(submission.getPartId());

            if (partDTO != null && partDTO.getId() != null)
            {
                model.addAttribute("paperPart", partDTO);
            }
        }
        else
        {
            //Set submissionDTO details with selected user/part
            submission = new SubmissionDTO();
            submission.setId(-1);

            String selectedUserBatchId = (String) model.asMap().get("selectUser");
            // An empty or missing selection falls back to the logged-in user, so "userDTO" must be
            // in the model on this path.
            submission.setUserBatchId(StringUtils.isEmpty(selectedUserBatchId) ? userDTO.getBatchId() : selectedUserBatchId);


            String partElvedorIdString = (String) model.asMap().get("selectPart");
            // A non-numeric selectPart throws NumberFormatException here.
            submission.setPartElvedorId(StringUtils.isEmpty(partElvedorIdString) ?
                    -1 :
                    Integer.parseInt((String) model.asMap().get("selectPart")));
        }

        model.addAttribute("submissionDTO", submission);
    }

    /**
     * Uses "selectUser" when it is set, and otherwise the user of the "submissionDTO" in the
     * model, so setSubmissionDTO should run first. "assignmentPartDTO" must also be in the model.
     */
    protected void setIsResubmission(Model model, TiiSubmissionService tiiSubmissionService) throws Exception
    {
        String userBatchId = StringUtils.isEmpty((String) model.asMap().get("selectUser")) ?
                ((SubmissionDTO) model.asMap().get("submissionDTO")).getUserBatchId() :
                (String) model.asMap().get("selectUser");

        model.addAttribute("isResubmission", tiiSubmissionService.userSubmittedToPart(((AssignmentPartDTO) model.asMap().get("assignmentPartDTO")).getElvedorId(), userBatchId));
    }
    
    /**
     * Handles the EULA callback request. It sets the frame header, copies the callback parameters
     * into eulaResponseDTO and validates them into errors. On any error it redirects to the inbox;
     * otherwise it records the answer through tiiUserServiceClient and returns the instructor or
     * student callback view. Requires "course", "user", "language" and the three id attributes in
     * the model.
     */
    protected String handleEulaCallback(Model model,
            Map<String, String> params,
            final EulaResponseDTO eulaResponseDTO,
            BindingResult errors,
            HttpServletRequest request,
            HttpServletResponse response,
            final TiiUserServiceClient tiiUserServiceClient, final Boolean isInstructor) throws Exception {
    	
    	// Set first so the header is on the response whichever branch returns.
    	setEulaCallbackFrameAncestorHeaders(request, response);
    	
        parseEulaResponseDTO(eulaResponseDTO, params, errors);

        // A failed callback goes back to the instructor or student inbox, with the errors queued
        // as an inline alert, instead of showing the callback view.
        if(errors.hasErrors()) {
            logger.error(errors.toString());
            
            model.addAttribute("errors", errors);
            BbDirectApp.COMMONUTIL.setInlineAlertFromErrors(errors, request, Alert.Type.ERROR);
            
            StringBuilder redirectURIBuilder = new StringBuilder();
            
            redirectURIBuilder
	            .append("redirect:")
	            .append(BbDirectApp.getBaseUrl(request))
	            .append(PlugInUtil.getUri("ip", "turnitintool", isInstructor ? "instructor/inbox" : "student/inbox"))
	            .append("?assign_id=").append(model.asMap().get("assign_id"))
			    .append("&course_id=").append(model.asMap().get("course_id"))
			    .append("&content_id=").append(model.asMap().get("content_id"))
			    .append("&course_batch_id=").append(((Course) model.asMap().get("course")).getBatchUid());

            return redirectURIBuilder.toString();
    		
        }
      
        // Records the agreement answer against the course, user and language held in the model.
        tiiUserServiceClient.updateEulaAccepted((Course) model.asMap().get("course"),
        		(User) model.asMap().get("user"),
        		(Language) model.asMap().get("language"),
        		eulaResponseDTO.getAcceptedAgreement());
        
    	model.addAttribute("eulaResponseDTO", eulaResponseDTO);
    	
    	return (isInstructor? "/instructor/submit/eulacallback" : "/student/submit/eulacallback");

    }
    
    /**
     * Joins baseUrl, contextPath, "/" and baseUri, then lets URIBuilder encode the query
     * parameters in the map's iteration order. toURL requires the joined string to form an
     * absolute URL.
     */
    protected String getUrl(String baseUrl, String contextPath, String baseUri, Map<String, String> queryParams) throws URISyntaxException, MalformedURLException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(queryParams.size());
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        URI uri = new URIBuilder(new StringBuilder(baseUrl).append(contextPath).append("/").append(baseUri).toString())
                .addParameters(nameValuePairs)
                .build();
        
        return uri.toURL().toExternalForm();
    }

    /**
     * accept_agreement must be present in params, since equals is called on its value, and only
     * the exact value "1" counts as accepted. Empty LTI messages are stored as null. A non-empty
     * error message is rejected on ltiErrorMsg and a refusal on acceptedAgreement, so both errors
     * can be recorded together.
     */
    protected void parseEulaResponseDTO(final EulaResponseDTO eulaResponseDTO,
    		final Map<String, String> params,
    		final BindingResult errors) {
	      
    	eulaResponseDTO.setAcceptedAgreement(params.get("accept_agreement").equals("1"));
	      
    	eulaResponseDTO.setLtiErrorMsg(org.springframework.util.StringUtils.isEmpty(params.get("lti_errormsg")) ? null : params.get("lti_errormsg"));
	    eulaResponseDTO.setLtiMsg(StringUtils.isEmpty(params.get("lti_msg")) ? null : params.get("lti_msg"));
	    
	    if(!StringUtils.isEmpty(eulaResponseDTO.getLtiErrorMsg())) {
	    	errors.rejectValue("ltiErrorMsg", "notEmpty.eulaResponseDTO.ltiErrorMsg ", "Error: " + eulaResponseDTO.getLtiErrorMsg());
	    }
	      
	    if(eulaResponseDTO.getAcceptedAgreement() == Boolean.FALSE ) {
	    	
	    	errors.rejectValue("acceptedAgreement", "false.eulaResponseDTO.acceptedAgreement", "Error: You must accept the Elvedor User Agreement.");
	    
		}
    }
    
    /**
     * Limits which pages may frame the EULA callback response: a fixed set of external host
     * patterns over http and https, the platform base URL, this app's student submit and inbox
     * pages, and the configured API URL. setHeader replaces any Content-Security-Policy header
     * already on the response.
     */
    protected final void setEulaCallbackFrameAncestorHeaders(HttpServletRequest request, HttpServletResponse response) throws Exception {

    	// The configuration is read again on every call.
    	String apiUrl = BbDirectApp.CONFIGURATIONSERVICE.readConfig().getApiUrl();
    	
    	response.setHeader("Content-Security-Policy", new StringBuilder("")
    	    	.append("script-src * 'unsafe-inline' 'unsafe-eval'; ")
		    	.append("frame-ancestors ")
		    	.append("http://*.elvedor.com ")
		    	.append("http://*.turnitinuk.com ")
		    	.append("https://*.elvedor.com ")
		    	.append("https://*.turnitinuk.com ")

		    	.append(BbDirectApp.getBaseUrl(request))//BB
		    	.append(" ")
		    	.append(BbDirectApp.getBaseUrl(request)).append("/").append(BbDirectApp.getAppContextPath(request))//BB
		    	.append("/").append("student/submit")//BBDirect student submit page
		    	.append(" ")
		    	.append(BbDirectApp.getBaseUrl(request)).append("/").append(BbDirectApp.getAppContextPath(request))//BB
		    	.append("/").append("student/inbox")//BBDirect student inbox page
		    	.append(" ")
		    	.append(apiUrl).toString());//api url
    	
    }
    
    /**
     * Counterpart for pages that embed the EULA. frame-src governs what this response may load in
     * frames, drawn from the same host patterns, the platform base URL and the configured API URL.
     */
    protected final void setEulaContentSecurityFrameSourceHeader(HttpServletRequest request, HttpServletResponse response) throws Exception {

    	String apiUrl = BbDirectApp.CONFIGURATIONSERVICE.readConfig().getApiUrl();

    	response.setHeader("Content-Security-Policy",
    		    new StringBuilder("")
    		    	.append("script-src * 'unsafe-inline' 'unsafe-eval'; ")
    		    	.append("frame-src ")
    		    	.append("'unsafe-inline' ")
    		    	.append("'unsafe-eval' ")
    		    	.append("http://*.elvedor.com ")
    		    	.append("http://*.turnitinuk.com ")
    		    	.append("https://*.elvedor.com ")
    		    	.append("https://*.turnitinuk.com ")
    		    	.append(BbDirectApp.getBaseUrl(request)).append(" ")//BB
    		    	.append(apiUrl)
    		    	.toString());//api url
    }
}

/*
 * Produces launch URLs for Elvedor web forms: user agreement, rubric, QuickMark, PeerMark, the
 * document viewer, and submission downloads and exports. Each public method opens an ElvedorAPI
 * client in try-with-resources, so the client is closed after its single call. The client's locale
 * is the Language's Blackboard code when a Language is given, otherwise the user's Blackboard
 * locale. The method builds a TiiLTI or TiiViewer request with the private builders at the end of
 * the class and returns the launch string taken from the response. Only getLaunchRubricForm first
 * resolves the Blackboard course and user through the inherited persistence helpers; the other
 * methods take an Elvedor user id directly.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.service.ConfigurationService;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.model.TiiViewer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LTILaunchService extends AbstractTiiServiceClient {
	
	// LTI user roles
	private static final String LTI_ROLE_LEARNER = "Learner";
	private static final String LTI_ROLE_INSTRUCTOR = "Instructor";
	
	// Viewer service constants
	private static final String TII_VIEWER_SERVICE_DEFAULT = "default";
	private static final String TII_VIEWER_SERVICE_GRADEMARK = "grademark";
	private static final String TII_VIEWER_SERVICE_REPORT = "report";
	
	/**
	 * Created here rather than injected, so each instance of this service owns its own
	 * ConfigurationService, and getAPI is called on it once per launch.
	 */
	private ConfigurationService configurationService = new ConfigurationService();
	
	/**
	 * Launch the User Agreement form
	 */
	public String launchUserAgreementForm(Integer tiiUserId, Language language, String bbUserLocale, Boolean hasPermission, String returnURL) throws Exception {
            // hasPermission picks the Instructor role, otherwise Learner. The return URL is set
            // only on this launch and is sent with the agreement request.
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {
                TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, tiiUserId, null, null);
                lti.setReturnUrl(returnURL);
                APIResponse apiResponse = elvedorApi.eulaLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	/* Launch the create rubric form.
	 */
	public String launchRubricForm(Integer tiiUserId, Language language, String bbUserLocale, Boolean hasPermission) throws Exception {
            // The rubric launch is sent with the user id only, with no assignment or submission
            // id.
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {
                TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, tiiUserId, null, null);            
                APIResponse apiResponse = elvedorApi.rubricLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	/**
	 * Get a rubric launch URL for the given course and user
	 * 
	 * @param course
	 * @param user
	 * @param assignmentPartDTO
	 * @param language
	 * @param hasPermission
	 * @return launch URL
	 * @throws Exception
	 */
	public String getLaunchRubricForm(Course course, User user, AssignmentPartDTO assignmentPartDTO, Language language, Boolean hasPermission) throws Exception {
		// language is read directly here, so it must be non-null in this method. The user is
		// always stored with the instructor flag set, while the launch role follows hasPermission.
		// For example, hasPermission false creates an instructor record but sends the Learner
		// role.
		String locale = language.getBb_lang_code();
		ClassDTO persistedClassDTO = getPersistedClass(course, locale);
		UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, true);
		
		// With no assignment part, or a part not yet on Elvedor, the launch is sent without an
		// assignment id.
		Integer assignmentId = assignmentPartDTO != null && assignmentPartDTO.getElvedorId() != null 
								? assignmentPartDTO.getElvedorId() : null;
		
		try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : locale)) {
                    // The user id sent is the Elvedor id of the stored record, not a Blackboard
                    // id.
                    TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, persistedUserDto.getElvedorId(), assignmentId, null);
                    APIResponse apiResponse = elvedorApi.rubricLaunch(lti);
                    return apiResponse.getTiiLTI().getLaunch();
                }
	}
	
	/**
	 * Get a quickMark manager setup launch URL.
	 * @param tiiUserId
	 * @return launch URL
	 * @throws Exception
	 */
	public String launchQuickMarkForm(Integer tiiUserId, Language language, String bbUserLocale, Boolean hasPermission) throws Exception {
            // QuickMark launches carry only the role and user id.
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {
                TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, tiiUserId, null, null);
                APIResponse apiResponse = elvedorApi.quickmarkLaunch(lti);

                return apiResponse.getTiiLTI().getLaunch();
            }	
        }
	
	/**
	 * Get a peerMark manager setup launch URL.
	 * @param assignmentId
	 * @param tiiUserId
	 * @return launch URL
	 * @throws Exception
	 */
	public String launchPeerMarkManagerForm(Integer assignmentId, Integer tiiUserId, Language language, String bbUserLocale, Boolean hasPermission) throws Exception {
            // The setup launch carries the assignment id. The review launch below builds the same
            // request but calls a different endpoint.
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {
                TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, tiiUserId, assignmentId, null);
                APIResponse apiResponse = elvedorApi.peermarkSetupLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	/**
	 * Get a peerMark review launch URL.
	 * @param assignmentId
	 * @param tiiUserId
	 * @return launch URL
	 * @throws Exception
	 */
	public String launchPeerMarkReviewForm(Integer assignmentId, Integer tiiUserId, Language language, String bbUserLocale, Boolean hasPermission) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiLTI lti = getLTIClient(hasPermission ? LTI_ROLE_INSTRUCTOR : LTI_ROLE_LEARNER, tiiUserId, assignmentId, null);
                APIResponse apiResponse = elvedorApi.peermarkReviewLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	/**
	 * Viewer launches take the role and submission id from the SDK submission. An empty role falls
	 * back to Learner in getTiiViewer.
	 */
	public String dvDefaultForm(TiiSubmission sdkTiiSubmission, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiViewer tiiViewer = getTiiViewer(sdkTiiSubmission.getRole(), tiiUserId, sdkTiiSubmission.getSubmissionId(), TII_VIEWER_SERVICE_DEFAULT);
                APIResponse apiResponse = elvedorApi.viewerLaunch(tiiViewer);
                return apiResponse.getTiiViewer().getLaunch();
            }
	}
	
	/**
	 * With gradeMarkEnabled false the default viewer service is requested instead of grademark.
	 * For example, a disabled flag gives "default".
	 */
	public String dvGrademarkForm(TiiSubmission sdkTiiSubmission, Integer tiiUserId, Language language, String bbUserLocale, Boolean gradeMarkEnabled) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiViewer tiiViewer = getTiiViewer(sdkTiiSubmission.getRole(), tiiUserId, sdkTiiSubmission.getSubmissionId(), gradeMarkEnabled ? TII_VIEWER_SERVICE_GRADEMARK : TII_VIEWER_SERVICE_DEFAULT);
                APIResponse apiResponse = elvedorApi.viewerLaunch(tiiViewer);
                return apiResponse.getTiiViewer().getLaunch();
            }
	}
	
	/**
	 * Requests the report service of the viewer for the submission.
	 */
	public String dvSimilarityForm(TiiSubmission sdkTiiSubmission, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiViewer tiiViewer = getTiiViewer(sdkTiiSubmission.getRole(), tiiUserId, sdkTiiSubmission.getSubmissionId(), TII_VIEWER_SERVICE_REPORT);
                APIResponse apiResponse = elvedorApi.viewerLaunch(tiiViewer);
                return apiResponse.getTiiViewer().getLaunch();
            }
	}
	
	/**
	 * The download request carries the submission id and no assignment id, and the role comes from
	 * the submission.
	 */
	public String downloadSubmissionForm(TiiSubmission sdkTiiSubmission, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiLTI lti = getLTIClient(sdkTiiSubmission.getRole(), tiiUserId, null, sdkTiiSubmission.getSubmissionId());
                APIResponse apiResponse = elvedorApi.downloadSubmissionOrigLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	/**
	 * This export and the two below always send the Instructor role, whatever the caller's
	 * permissions, together with the assignment id and no submission id.
	 */
	public String launchExportOriginalForm(Integer assignmentId, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiLTI lti = getLTIClient(LTI_ROLE_INSTRUCTOR, tiiUserId, assignmentId, null);
                APIResponse apiResponse = elvedorApi.downloadSubmissionOrigZipLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
	
	public String launchExportPdfForm(Integer assignmentId, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiLTI lti = getLTIClient(LTI_ROLE_INSTRUCTOR, tiiUserId, assignmentId, null);
                APIResponse apiResponse = elvedorApi.downloadSubmissionGradeMarkPDFZipLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
	}
        
        public String launchExportGradesForm (Integer assignmentId, Integer tiiUserId, Language language, String bbUserLocale) throws Exception {
            try (ElvedorAPI elvedorApi = configurationService.getAPI(language != null ? language.getBb_lang_code() : bbUserLocale)) {                
                TiiLTI lti = getLTIClient(LTI_ROLE_INSTRUCTOR, tiiUserId, assignmentId, null);
                APIResponse apiResponse = elvedorApi.downloadGradeReportXLSLaunch(lti);
                return apiResponse.getTiiLTI().getLaunch();
            }
        }
	
	/**
	 * A null or empty role becomes Learner. The ids are passed through unchanged and may be null,
	 * as several callers pass them.
	 */
	private TiiLTI getLTIClient(String role, Integer tiiUserId, Integer assignmentId, Integer submissionId) {
		TiiLTI tiiLTI = new TiiLTI();
		tiiLTI.setRole(StringUtils.isEmpty(role) ? LTI_ROLE_LEARNER : role);
		tiiLTI.setUserId(tiiUserId);
		tiiLTI.setAssignmentId(assignmentId);
		tiiLTI.setSubmissionId(submissionId);
		
		return tiiLTI;
	}
	
	/**
	 * Both the role and the service fall back to defaults when empty, so a viewer request always
	 * carries non-empty values for both.
	 */
	private TiiViewer getTiiViewer(String role, Integer tiiUserId, Integer submissionId, String service) {
		TiiViewer tiiViewer = new TiiViewer();
		tiiViewer.setUserId(tiiUserId);
		tiiViewer.setRole(StringUtils.isEmpty(role) ? LTI_ROLE_LEARNER : role);
		tiiViewer.setSubmissionId(submissionId);
		tiiViewer.setService(StringUtils.isEmpty(service) ? TII_VIEWER_SERVICE_DEFAULT : service);

		return tiiViewer;
	}
        
}

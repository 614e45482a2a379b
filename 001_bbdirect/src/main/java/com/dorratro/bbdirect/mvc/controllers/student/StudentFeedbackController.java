package com.dorratro.bbdirect.mvc.controllers.student;

import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import com.dorratro.bbdirect.app.BbDirectApp;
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

/**
 * The Class StudentFeedbackController.
 */

@Controller
public class StudentFeedbackController extends BaseBbDirectMvcController {
    /**
     * Spring injects this service, and every endpoint in this controller delegates to it.
     */
    @Autowired
    protected TiiFeedbackService tiiFeedbackService;

    /**
     * Read comments files.
     *
     * @param request        the request
     * @param response       the response
     * @param ajaxFeedbackDTO the ajax feedback dto
     * @return the map
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/feedback/readCommentsFiles", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    public Map<String, Object> readCommentsFiles(HttpServletRequest request, HttpServletResponse response, @RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) {
        // The client reads these two keys. Both lists are fetched for the same DTO, and
        // @ResponseBody serialises the map to JSON.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("instructorCommentsFiles", tiiFeedbackService.getInstructorCommentsFiles(ownAttempt(ajaxFeedbackDTO)));
        dataMap.put("studentCommentsFiles", tiiFeedbackService.getStudentCommentsFiles(ajaxFeedbackDTO));
        return dataMap;
    }

    /**
     * Read student comments.
     *
     * @param request        the request
     * @param response       the response
     * @param ajaxFeedbackDTO the ajax feedback dto
     * @return the string
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/feedback/readStudentComments", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    public String readStudentComments(HttpServletRequest request, HttpServletResponse response, @RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) {
        // The service's string is returned unchanged as the body. The declared JSON content type
        // means the service must already return valid JSON text.
        return tiiFeedbackService.readStudentComments(ownAttempt(ajaxFeedbackDTO));
    }

    /**
     * Save student comments.
     *
     * @param request        the request
     * @param response       the response
     * @param ajaxFeedbackDTO the ajax feedback dto
     * @throws PersistenceException the persistence exception
     * @throws PersistenceRuntimeException the persistence runtime exception
     * @throws BbSecurityException the bb security exception
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/feedback/saveStudentComments", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    public void saveStudentComments(HttpServletRequest request, HttpServletResponse response, @RequestBody AjaxFeedbackDTO ajaxFeedbackDTO) throws
                                                                                                                                      PersistenceException,
                                                                                                                                      PersistenceRuntimeException,
                                                                                                                                      BbSecurityException {
        // The method returns void, so a successful call yields an empty body. Persistence and
        // security exceptions are not caught here and propagate to Spring's exception handling.
        tiiFeedbackService.saveStudentComments(ownAttempt(ajaxFeedbackDTO));
    }

    /**
     * Removes the feedback file.
     *
     * @param request        the request
     * @param response       the response
     * @param ajaxFeedbackDTO the ajax feedback dto
     * @return the string
     * @throws PersistenceException the persistence exception
     * @throws PersistenceRuntimeException the persistence runtime exception
     * @throws BbSecurityException the bb security exception
     */
    @ResponseBody
    @RequestMapping(value = "student/inbox/feedback/removeFeedbackFile", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    public String removeFeedbackFile(HttpServletRequest request, HttpServletResponse response, @RequestBody AjaxFeedbackDTO ajaxFeedbackDTO)
            throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
        // The service's string becomes the response body as-is. Exceptions are not caught here and
        // propagate to Spring's exception handling.
        return tiiFeedbackService.removeFeedbackFile(ownAttempt(ajaxFeedbackDTO));
    }

    /**
     * A student's calls always name the student's own grade-centre attempt and feedback folder,
     * whichever user the request names.
     */
    private AjaxFeedbackDTO ownAttempt(AjaxFeedbackDTO ajaxFeedbackDTO) {
        ajaxFeedbackDTO.setGradecentreUserBatchId(ContextManagerFactory.getInstance().getContext().getUser().getBatchUid());
        ajaxFeedbackDTO.setGradecentreUserElvedorId(BbDirectApp.COMMONUTIL.getCurrentUser().getElvedorId());
        return ajaxFeedbackDTO;
    }
}

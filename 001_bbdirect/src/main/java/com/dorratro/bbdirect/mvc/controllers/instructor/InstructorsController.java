/*
 * Spring MVC controller that lists, adds and removes the instructors of a course through
 * TiiMembershipServiceClient. Each handler first copies the request's course, content, assignment
 * and batch identifiers into the model, then lets BaseModelFactory.getModel fill in the user,
 * course and language, and sets the instructor navigation links and the base action URI. The GET
 * handler renders the instructor view. The two POST handlers change membership and then redirect
 * back to that GET mapping, or to the course recycle page when the service throws
 * TiiRequiresClassRecycleException. Any other exception is logged at SEVERE and rethrown as a
 * TiiException.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Alert;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.UsersDTO;
import com.dorratro.bbdirect.mvc.service.TiiMembershipServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiDuplicateUserEmailException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The Class InstructorsController.
 */
@Controller
@SuppressWarnings({"unchecked", "rawtypes"})
public class InstructorsController extends BaseBbDirectMvcController {
    /**
     * The Constant logger.
     */
    private static final Logger logger = Logger.getLogger(AssignmentController.class.getName());


    /**
     * The tii membership service.
     */
    @Autowired
    private TiiMembershipServiceClient tiiMembershipServiceClient;

    /**
     * Prepare view for instructors handling.
     *
     * @param model       the model
     * @param course_id      the course id
     * @param content_id  the content id
     * @param assign_id   the tii assignment id
     * @param request     the request
     * @param response    the response
     * @return the string
     * @throws TiiException the tii exception
     */
    @RequestMapping(value = "instructor/modifyInstructors", method = RequestMethod.GET)
    public String modifyInstructorsGet(
            Model model,
            @RequestParam final String course_id,
            @RequestParam final String content_id,
            @RequestParam final String assign_id,
            @RequestParam final String course_batch_id,
            final HttpServletRequest request,
            final HttpServletResponse response)
            throws TiiException {
        Language language = null;
        final String courseMembershipIdStr = "";
        final User gradeCenterUser = null;
        
        // These identifiers are added before getModel runs, so they are already in the model
        // passed to it and stay available to the view.
        model.addAttribute("course_id", course_id);
        model.addAttribute("course_batch_id", course_batch_id);
        model.addAttribute("content_id", content_id);
        model.addAttribute("assign_id", assign_id);
        
        try {

            // Set model based on BbLaunch Params and other
            model = BaseModelFactory.getModel(request, model);

            // User and course are looked up by key in the model that getModel returned; the model
            // variable is reassigned, so later reads use the returned instance.
            final User user = (User) model.asMap().get("user");
            final Course course = (Course) model.asMap().get("course");

            setInstructorNavigationLinks(model);
            setBaseActionUri(model, "instructor/modifyInstructors");

            language = (Language) model.asMap().get("language");
            // The service is given the same language object that the view uses, and its UsersDTO
            // result becomes the "instructors" attribute that the page renders.
            final UsersDTO instructors =
                    tiiMembershipServiceClient.getInstructorsMapForCourse(
                            user,
                            course,
                            language);
            model.addAttribute("instructors", instructors);
            return "/instructor/instructors/modifyInstructors";
        } catch (final Exception ex) {
            TiiException tiie;
            if (ex instanceof TiiException) {
                tiie = (TiiException) ex;
            } else {
                tiie = new TiiException(ex.getMessage(), ex);
            }
            logger.log(Level.SEVERE, tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }


    /**
     * Sets the instructors handling form.
     *
     * @param model       the model
     * @param course_id      the course id
     * @param content_id  the content id
     * @param assign_id   the tii assignment id
     * @param request     the request
     * @param response    the response
     * @return the string
     * @throws TiiException the tii exception
     */
    @RequestMapping(value = "instructor/modifyInstructors", method = RequestMethod.POST)
    public String modifyInstructorsPost(
            Model model,
            @ModelAttribute("instructors") final UsersDTO instructors,
            final BindingResult errors,
            @RequestParam final String course_id,
            @RequestParam final String content_id,
            @RequestParam final String assign_id,
            @RequestParam final String course_batch_id,
            final HttpServletRequest request,
            final HttpServletResponse response)
            throws TiiException {
        Language language = null;
        final String courseMembershipIdStr = "";
        final User gradeCenterUser = null;
        
        model.addAttribute("course_id", course_id);
        model.addAttribute("course_batch_id", course_batch_id);
        model.addAttribute("content_id", content_id);
        model.addAttribute("assign_id", assign_id);

        // Absolute URL of the GET mapping, made from the base URL and context path with the four
        // identifiers appended as they were received. Redirecting here reloads the list through
        // modifyInstructorsGet.
        final StringBuilder modifyInstructorsURI =
                new StringBuilder(BbDirectApp.getBaseUrl(request))
                        .append(BbDirectApp.getAppContextPath(request))
                        .append("/").append("instructor/modifyInstructors")
                        .append("?course_id=")
                        .append(course_id)
                        .append("&content_id=")
                        .append(content_id)
                        .append("&assign_id=")
                        .append(assign_id)
                        .append("&course_batch_id=")
                        .append(course_batch_id);
        
        // Built before the try so that the recycle catch can use it. It carries only the course
        // and batch identifiers.
        final StringBuilder recycleRedirectUri =
                new StringBuilder(BbDirectApp.getBaseUrl(request))
                    .append(BbDirectApp.getAppContextPath(request))
                    .append("/control/course_tools/courseRecycle.jsp?")                    
                    .append("&course_id=")
                    .append(course_id)
                    .append("&course_batch_id=")
                    .append(course_batch_id);

        try {
            // Same model setup as the GET handler; the form-bound instructors DTO is separate from
            // this model.
            model = BaseModelFactory.getModel(request, model);
            final User user = (User) model.asMap().get("user");
            final Course course = (Course) model.asMap().get("course");
            setInstructorNavigationLinks(model);
            setBaseActionUri(model, "instructor/modifyInstructors");

            language = (Language) model.asMap().get("language");
            // An instructor is added only when the form supplied a non-enrolled user. Otherwise
            // the handler simply redirects, with no service call and no alert.
            if (instructors.getNonEnrolledUser() != null) {
                tiiMembershipServiceClient.addInstructor(
                        user,
                        instructors.getNonEnrolledUser(),
                        course,
                        language);
                // The success alert is stored on the request before the redirect, and its text
                // comes from the language bundle.
                BbDirectApp.COMMONUTIL.setInlineAlert(language.getInstructor_added(), request, Alert.Type.SUCCESS);
            }
            return "redirect:" + modifyInstructorsURI.toString();
        }catch(TiiDuplicateUserEmailException tiiDue){
            BbDirectApp.COMMONUTIL.setInlineAlert(request.getParameter("nonEnrolledTutors") + " " +
            		language.getDuplicate_email_tutor(), request, Alert.Type.ERROR);
    		return "redirect:" + modifyInstructorsURI.toString();
        }catch(TiiRequiresClassRecycleException tiiCre){
            return "redirect:" + recycleRedirectUri.toString();
        } catch (final Exception e){
            TiiException tiie;
            if (e instanceof TiiException) {
                tiie = (TiiException) e;
            } else {
                tiie = new TiiException(e.getMessage(), e);
            }
            logger.log(Level.SEVERE, tiie.getMessageWithCode(), tiie);
            throw tiie;
        }
    }


    /**
     * Handles requests to unlink instructor.
    *
    * @param model the model
    * @param request the request
    * @param response the response
    * @return the string
    * @throws TiiException the tii exception
    */
   @RequestMapping(value = "instructor/modifyInstructors/unlink",
                   method = RequestMethod.POST)
   public String unlinkInstructorPost(
                   Model model,
                   final HttpServletRequest request,
                   final HttpServletResponse response)
                                   throws TiiException {
        Language language = null;
        final String courseMembershipIdStr = "";
        final User gradeCenterUser = null;

       // Parameters are read directly from the request, so a missing value arrives as null instead
       // of failing request binding.
       String course_id = request.getParameter("course_id");
       String course_batch_id = request.getParameter("course_batch_id");
       final String assign_id = request.getParameter("assign_id");
       final String content_id = request.getParameter("content_id");
       // The unlink parameter is the TII membership id. parseInt runs before the try, so a missing
       // or non-numeric value throws NumberFormatException directly, without the wrapping and
       // logging below.
       final Integer unlink = Integer.parseInt(request.getParameter("unlink"));

       model.addAttribute("course_id", course_id);
       model.addAttribute("course_batch_id", course_batch_id);

       try {
           // A null or empty course id is rejected with a plain Exception, which the last catch
           // wraps into a TiiException.
           if (course_id == null || course_id.isEmpty()) {
                       throw new Exception("Cannot delete instructor membership without a valid course ID. Null course Id provided.");
           } else if (course_id.split(",").length > 1) {
               course_id = course_id.split(",")[0];
           }
           
           // The batch id is trimmed the same way. A null batch id makes split throw, and that
           // exception is also wrapped by the final catch.
           if (course_batch_id.split(",").length > 1) {
               course_batch_id = course_batch_id.split(",")[0];
           }
           
           if (null == unlink) {
               throw new Exception("Cannot delete instructor membership. TII Membership id is required. Null provided.");
           }

           // The parsed membership id is placed in the model before getModel, together with the
           // trimmed course identifiers.
           model.addAttribute("unlink", unlink);

           // Set model based on BbLaunch Params and other
           model = BaseModelFactory.getModel(request, model);

           final User user = (User) model.asMap().get("user");
           final Course course = (Course) model.asMap().get("course");
           language = (Language) model.asMap().get("language");

           setInstructorNavigationLinks(model);
           setBaseActionUri(model, "instructor/modifyInstructors");

        	// The membership is removed using the parsed id, with the user and course that
        	// getModel supplied.
        	tiiMembershipServiceClient.removeInstructor(user, course, unlink, language);

               // The redirect goes back to the same GET mapping as after an add, and uses the
               // trimmed course and batch ids.
               final StringBuilder modifyInstructorsURI =
                               new StringBuilder(BbDirectApp.getBaseUrl(request))
                                               .append(BbDirectApp.getAppContextPath(request))
                                               .append("/").append("instructor/modifyInstructors")
                                               .append("?assign_id=")
                                               .append(assign_id)
                                               .append("&course_id=")
                                               .append(course_id)
                                               .append("&content_id=")
                                               .append(content_id)
                                               .append("&course_batch_id=")
                                               .append(course_batch_id);
               return "redirect:" + modifyInstructorsURI.toString();
       } catch (final TiiRequiresClassRecycleException classRecycleException) {
           // Here the recycle case is logged as a WARNING with its code and message before the
           // redirect, unlike in modifyInstructorsPost.
           logger.log(
                   Level.WARNING,
                   classRecycleException.getCode() + ": " + classRecycleException.getMessage(),
                   classRecycleException);
           // This recycle URL is built inside the catch, so it uses the trimmed course and batch
           // ids.
           final StringBuilder recycleRedirectUri =
                   new StringBuilder(BbDirectApp.getBaseUrl(request))
                   .append(BbDirectApp.getAppContextPath(request))
                   .append("/control/course_tools/courseRecycle.jsp?")
                   .append("course_id=").append(course_id)
                   .append("&course_batch_id=").append(course_batch_id);
           return "redirect:" + recycleRedirectUri.toString();
       } catch (final Exception e) {
           TiiException tiie;
           if (e instanceof TiiException) {
               tiie = (TiiException) e;
           } else {
               tiie = new TiiException(e.getMessage(), e);
           }
           logger.log(Level.SEVERE, tiie.getMessageWithCode(), tiie);
           throw tiie;
       }
   }
}

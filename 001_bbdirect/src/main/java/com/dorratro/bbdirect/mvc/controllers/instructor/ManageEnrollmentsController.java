/*
 * Lets an instructor view, add and remove memberships of a course's users in the remote class.
 * Every endpoint first builds the model with BaseModelFactory.getModel. All of them except
 * unenrolUser persist the course's class before memberships are read or written. The JSON
 * endpoints return Gson-serialised EnrollmentDTOs and report any failure as a 400 whose body is
 * the exception message, while the page endpoint wraps failures in a TiiException.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.google.gson.Gson;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.EnrollmentDTO;
import com.dorratro.bbdirect.mvc.model.MembershipDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.service.TiiClassServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiMembershipService;
import com.dorratro.bbdirect.mvc.service.TiiMembershipServiceClient;
import com.dorratro.bbdirect.mvc.service.TiiUserServiceClient;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ManageEnrollmentsController extends BaseBbDirectMvcController {

    private static final Logger logger = LoggerFactory.getLogger(ManageEnrollmentsController.class);

    @Autowired
    private TiiClassServiceClient tiiClassServiceClient;

    @Autowired
    private TiiMembershipService tiiMembershipService;

    @Autowired
    private TiiMembershipServiceClient tiiMembershipServiceClient;

    @Autowired
    private TiiUserServiceClient tiiUserServiceClient;

    /**
     * course_id is put in the model before getModel runs; persistClass is called only for its
     * effect on the remote class, and its result is dropped.
     */
    @RequestMapping(value = "instructor/enrollments", method = RequestMethod.GET)
    public String manageEnrollmentsGet(final Model model,
                                       @RequestParam String course_id,
                                       final HttpServletRequest request) throws TiiException {
        model.addAttribute("course_id", course_id);
        try {
            BaseModelFactory.getModel(request, model);
            Course course = (Course) model.asMap().get("course");
            Language language = (Language) model.asMap().get("language");
            tiiClassServiceClient.persistClass(course, language.getBb_lang_code());

            return "/instructor/enrollments/manage";
        }catch (Exception e){
            logger.error(e.getMessage(), e);

            // The error is logged, then rethrown as a new TiiException with the original as its
            // cause.
            throw new TiiException(e.getMessage(), e);
        }
    }

    @ResponseBody
    @RequestMapping(value = "instructor/enrollments", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<String> readEnrolments(Model model, @RequestParam String role, final HttpServletRequest request) {

        try {
            model = BaseModelFactory.getModel(request, model);
            Course course = (Course) model.asMap().get("course");
            Language language = (Language) model.asMap().get("language");

            ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course, language.getBb_lang_code());
            MembershipDTO membershipDTO = new MembershipDTO();
            membershipDTO.setClassId(persistedClassDTO.getElvedorId());
            // The query sets only the class id, so it asks for every membership id of the class;
            // role becomes the boolean passed to getEnrollments, which is true only for
            // "instructor" in any letter case.
            ArrayList<Integer> membershipIds = tiiMembershipService.findMemberships(membershipDTO);
            Collection<EnrollmentDTO> enrollments = tiiMembershipServiceClient.getEnrollments(membershipIds, course, role.equalsIgnoreCase("instructor"));

            return ResponseEntity.status(HttpStatus.OK).body(new Gson().toJson(enrollments));

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Any failure, including a missing course or language, comes back as status 400 with
            // the exception message as body.
            return new ResponseEntity(e.getMessage(), HttpStatus.BAD_REQUEST);
        }
    }

    @ResponseBody
    @RequestMapping(value = "instructor/enrollments/{id}", method = RequestMethod.POST, produces = "application/json")
    public ResponseEntity<String> enrolUser(Model model, @PathVariable("id") String id, @RequestParam String role, final HttpServletRequest request) {

        try {
            model = BaseModelFactory.getModel(request, model);

            // id is the Blackboard user's primary key, and the same boolean goes to persistUser
            // and persistMembership, so the user is created and enrolled in one role.
            Boolean instructor = role.equalsIgnoreCase("instructor");
            User user = BbDirectApp.COMMONUTIL.getBlackboardUserByPkId(id);
            Language language = (Language) model.asMap().get("language");
            Course course = (Course) model.asMap().get("course");

            ClassDTO persistedClassDTO = tiiClassServiceClient.persistClass(course, language.getBb_lang_code());
            UserDTO persistedUserDTO = tiiUserServiceClient.persistUser(persistedClassDTO, user, language.getBb_lang_code(), instructor);
            MembershipDTO membership = tiiMembershipServiceClient.persistMembership(persistedClassDTO, persistedUserDTO, language.getBb_lang_code(), instructor);

            // The response combines the Blackboard user's names, email and batch uid with the user
            // and membership ids returned by persistMembership.
            EnrollmentDTO enrollmentDTO = new EnrollmentDTO();
            enrollmentDTO.setFirstName(user.getGivenName());
            enrollmentDTO.setLastName(user.getFamilyName());
            enrollmentDTO.setEmail(user.getEmailAddress());
            enrollmentDTO.setUserBatchId(user.getBatchUid());
            enrollmentDTO.setElvedorId(membership.getUserId());
            enrollmentDTO.setMembershipId(membership.getMembershipId());

            return ResponseEntity.status(HttpStatus.OK).body(new Gson().toJson(enrollmentDTO));

        } catch (Exception e) {
            return new ResponseEntity(e.getMessage(), HttpStatus.BAD_REQUEST);
        }
    }

    @ResponseBody
    @RequestMapping(value = "instructor/enrollments/{id}", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity<String> unenrolUser(Model model, @PathVariable("id") Integer id, @RequestParam String userPkId, final HttpServletRequest request) {

        try {
            model = BaseModelFactory.getModel(request, model);

            Course course = (Course) model.asMap().get("course");
            // The path id is the membership id removed from the class, while userPkId is used only
            // to describe the user in the response.
            User user = BbDirectApp.COMMONUTIL.getBlackboardUserByPkId(userPkId);

            tiiMembershipServiceClient.unenrollUser(course, id);

            EnrollmentDTO enrollmentDTO = new EnrollmentDTO();

            enrollmentDTO.setFirstName(user.getGivenName());
            enrollmentDTO.setLastName(user.getFamilyName());
            enrollmentDTO.setEmail(user.getEmailAddress());
            enrollmentDTO.setUserBatchId(user.getBatchUid());
            enrollmentDTO.setUserPkId(user.getId().toExternalString());
            // The ids are set to null to show the user has no membership; a default Gson omits
            // null fields, so they are left out of the JSON, while userPkId still identifies the
            // user.
            enrollmentDTO.setElvedorId( null );
            enrollmentDTO.setMembershipId( null );

            return ResponseEntity.status(HttpStatus.OK).body(new Gson().toJson(enrollmentDTO));

        } catch (Exception e) {
            // Unlike readEnrolments, this failure is not logged; the client gets only the 400 and
            // the message.
            return new ResponseEntity(e.getMessage(), HttpStatus.BAD_REQUEST);
        }
    }

}

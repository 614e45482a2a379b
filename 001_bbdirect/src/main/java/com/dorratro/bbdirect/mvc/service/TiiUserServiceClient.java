package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;
import blackboard.data.user.User;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.auth.BaseDirect25Auth;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.dorratro.bbdirect.mvc.tiiexception.TiiUnlinkedUserException;
import com.elvedor.javarest.model.TiiAssignment;
import com.elvedor.javarest.model.TiiRubric;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

/**
 * Client API for user functionality provided by the user service.
 */
@Component
public class TiiUserServiceClient extends AbstractTiiServiceClient {

    /**
     * Delegates directly to getPersistedUserDTO, with the same arguments and exceptions.
     */
    public UserDTO persistUser(ClassDTO classDTO, User user, String locale, Boolean instructor) throws TiiUnlinkedUserException, Exception {
        return getPersistedUserDTO(classDTO, user, locale, instructor);
    }

    /**
     * Fetches the instructor defaults from the remote api for the supplied
     * course and user.
     * 
     * @param course - Blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @return defaults for the specified course and user
     * @throws Exception
     */
    public TiiAssignment readInstructorDefaults(Course course, User user, Language language) throws Exception {

        try {

            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);
            // The user is always persisted with the instructor flag set, whatever their actual
            // role in the course.
            UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, true);

            return tiiUserService.readInstructorDefaults(persistedClassDTO, persistedUserDto, locale);

        } catch (Exception e) {
            // Every failure is rewrapped with the same message and the original as cause, so the
            // Elvedor exception types do not reach the caller.
            throw new Exception(e.getMessage(), e);
        }

    }

    /**
     * Fetches the rubrics for the supplied course and user.
     * 
     * @param course - blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @return a collection of Elvedor rubrics for the supplied course
     *          and user
     * @throws Exception
     */
    public ArrayList<TiiRubric> readInstructorRubrics(Course course, User user, Language language) throws Exception {

        try {

            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);
            // As above, the instructor flag is fixed to true.
            UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, true);

            return tiiUserService.readInstructorRubrics(persistedUserDto, locale);

        } catch (Exception e) {
            // Wrapping with the cause alone makes the new message the cause's class name followed
            // by its message.
            throw new Exception(e);
        }

    }

    /**
     * Gets the acceptedEula setting from the supplied user
     * 
     * @param course - blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @return true if the user has accepted the Eula, false otherwise
     * @throws Exception
     */
    public Boolean acceptedEula(Course course, User user, Language language) throws TiiUnlinkedUserException, TiiRequiresClassRecycleException, Exception {

        try {

            Boolean instructor = BaseDirect25Auth.isInstructor(user, course);

            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);
            UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, instructor);

            // The membership call runs before the flag is read; its result is unused.
            getPersistedMembership(persistedClassDTO, persistedUserDto, locale, instructor);

            // The agreement is stored as an integer and converted to a boolean here.
            return BbDirectApp.COMMONUTIL.convertIntegerToBool(persistedUserDto.getAcceptedAgreement());

        } catch (TiiUnlinkedUserException unlinkedUserException) {
            throw unlinkedUserException;
        } catch (TiiRequiresClassRecycleException tiiRecycleException) {
            throw tiiRecycleException;
        } catch (Exception e) {
            throw new Exception("error: " + e.getMessage(), e);
        }
    }

    /**
     * Updates existing UserDTO in database with supplied accept eula setting
     * 
     * @param course - blackboard course object
     * @param user - blackboard user
     * @param language - language object
     * @param acceptedEula - whether the user has accepted the eula or not
     * @throws TiiException
     */
    public void updateEulaAccepted(Course course, User user, Language language, Boolean acceptedEula) throws TiiException {
            
            try {

                Boolean instructor = BaseDirect25Auth.isInstructor(user, course);

                String locale = language.getBb_lang_code();
                ClassDTO persistedClassDTO = getPersistedClass(course, locale);
                UserDTO persistedUserDto = getPersistedUserDTO(persistedClassDTO, user, locale, instructor);

                getPersistedMembership(persistedClassDTO, persistedUserDto, locale, instructor);

                // True is stored as 1 and false as 0, then saved through updateUserLocally with
                // the same locale and role.
                persistedUserDto.setAcceptedAgreement((acceptedEula == true) ? 1 : 0);

                tiiUserService.updateUserLocally(persistedUserDto, locale, instructor);

            } catch (TiiUnlinkedUserException unlinkedUserException) {
                throw unlinkedUserException;
            } catch (TiiRequiresClassRecycleException tiiRecycleException) {
                throw tiiRecycleException;
            } catch (Exception e) {
                // Other failures become a TiiException, so this method declares only that one
                // type.
                throw new TiiException("error: " + e.getMessage(), e);
            }
            
    }

}

package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;

import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.tiiexception.TiiRequiresClassRecycleException;
import com.elvedor.javarest.model.TiiRubric;

import java.util.ArrayList;

import org.springframework.stereotype.Component;

@Component
public class TiiClassServiceClient extends AbstractTiiServiceClient {

    /**
     * Gets a persisted ClassDTO for the given course, either fetched or newly created.
     *
     * @param course The course for which a ClassDTO is sought.
     * @return classDTO The classDTO to be used to persist items.
     * @throws TiiRequiresClassRecycleException
     * @throws Exception
     */
    public ClassDTO persistClass(Course course, String locale) throws TiiRequiresClassRecycleException, Exception {
        // Either fetches the stored class for the course or creates it.
        return getPersistedClass(course, locale);
    }

    public ArrayList<TiiRubric> readSharedRubrics(Course course, Language language) throws Exception {
        try {
            // The Blackboard language code is used as the locale for both the class lookup and the
            // rubric read.
            String locale = language.getBb_lang_code();
            ClassDTO persistedClassDTO = getPersistedClass(course, locale);
            return tiiClassService.readSharedRubrics(persistedClassDTO, locale);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
}

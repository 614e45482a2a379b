package com.dorratro.bbdirect.mvc.service;

import blackboard.data.course.Course;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Validation;
import com.dorratro.bbdirect.dao.DbClass;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.model.TiiClass;
import com.elvedor.javarest.model.TiiRubric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Provides the business logic between the TII database and the Elvedor API for maintaining Elvedor classes
 *
 * The functional API for this service consists of local methods, which provide distinct functionality.
 *
 * LOCAL DATABASE READ Methods
 *
 * readClassByRowId(...)
 * readClassByPkId(...)
 * readClassByBatchId (...)
 * readByElvedorId(...)
 *
 */

@Service
public class TiiClassService extends AbstractTiiService<TiiClass> {

    public TiiClassService() {
        // setLogger is final, so no subclass override can run before the subclass is initialised;
        // the logger is named after the runtime class.
        setLogger();
    }

    // LOCAL DATABASE READ Methods

    /* In order to read Database Entities locally as TiiClassDTO, we must use com.dorratro.bbdirect.api.TiiClass.
     * This means we must convert classDTO to and from TiiClass.
     */
    public ClassDTO readClassByRowId(int rowId) {
        com.dorratro.bbdirect.api.TiiClass tiiClass = new com.dorratro.bbdirect.api.TiiClass();
        tiiClass.setId(rowId);
        tiiClass = dbClass.read(tiiClass, "id");
        return tiiClassToClassDTO(tiiClass);
    }

    public ClassDTO readClassByPkId(String pkId) {
        com.dorratro.bbdirect.api.TiiClass tiiClass = new com.dorratro.bbdirect.api.TiiClass();
        tiiClass.setPkid(pkId);
        tiiClass = dbClass.read(tiiClass, "pkid");
        return tiiClassToClassDTO(tiiClass);
    }

    public ClassDTO readClassByBatchId(String batchId) {
        com.dorratro.bbdirect.api.TiiClass tiiClass = new com.dorratro.bbdirect.api.TiiClass();
        tiiClass.setBatchId(batchId);
        tiiClass = dbClass.read(tiiClass, "batch_id");
        return tiiClassToClassDTO(tiiClass);
    }

    public ClassDTO readByElvedorId(Integer elvedorId) {
        // read() from database
        com.dorratro.bbdirect.api.TiiClass tiiClass = new com.dorratro.bbdirect.api.TiiClass();
        tiiClass.setElvedorId(elvedorId);
        tiiClass = dbClass.read(tiiClass, "elvedor_id");
        return TiiClassService.tiiClassToClassDTO(tiiClass);
    }

    // CREATE Local Document

    /**
     * Creates a TiiClass and persists it in the local Database
     *
     * @param classDTO
     * @param course
     * @return Returns the persisted class as a classDTO
     * @throws Exception
     */
    public ClassDTO createClass(ClassDTO classDTO, Course course, String locale) throws Exception {
        ClassDTO createdClassDto;
        Calendar fourYearsFromNow = Calendar.getInstance();
        // The local end date is four years ahead, while the Elvedor class created below ends one
        // year ahead; the "yyyyMMdd" format gives eight digits, year then month then day.
        fourYearsFromNow.add(Calendar.YEAR, 4);
        SimpleDateFormat dateFormatISO = new SimpleDateFormat("yyyyMMdd");
        String dateStringIso = dateFormatISO.format(fourYearsFromNow.getTime());

        com.dorratro.bbdirect.api.TiiClass tiiClass = classDTOToTiiClass(classDTO);

        // Announce the Class to Elvedor
        try {
            // The Elvedor class is created first because its ID and the course pkid must be set
            // before the local row is added.
            TiiClass sdkClass = createApiClass(tiiClass, course, locale);
            tiiClass.setPkid(course.getId().toExternalString());
            tiiClass.setElvedorId(sdkClass.getClassId());
            // Reinterprets the title's ISO-8859-1 bytes as UTF-8 and appends the Elvedor ID, so a
            // title "Biology" with ID 123 is stored as "Biology (BB 123)".
            tiiClass.setElvedorCtl(new String(course.getTitle().getBytes("ISO-8859-1"), "UTF-8") + " (BB " + tiiClass.getElvedorId() + ")");
            tiiClass.setDateEnd(dateStringIso);
            tiiClass.setOwnerId(-1);
            // add returns the new row ID, and the row is read back so the returned DTO holds the
            // values as stored.
            Integer tiiClassId = dbClass.add(tiiClass);
            tiiClass.setId(tiiClassId);
            tiiClass = dbClass.read(tiiClass, "id");
            createdClassDto = tiiClassToClassDTO(tiiClass);
        } catch (Exception e) {
            String message = "Failed to persist TiiClass with Error: " + e.getMessage();
            throw new Exception(message, e);
        } finally {
            fourYearsFromNow = null;
            dateFormatISO = null;
            dateStringIso = null;
        }
        return createdClassDto;
    }

    public ClassDTO updateClass(ClassDTO classDTO, Course course, String locale) throws Exception {
        ClassDTO updatedClassDto;
        com.dorratro.bbdirect.api.TiiClass tiiClass = classDTOToTiiClass(classDTO);

        com.dorratro.bbdirect.api.TiiClass persistedBBClass;
        try {
            // The stored row is looked up by the DTO's id and its fields are overwritten, so only
            // fields copied here change.
            persistedBBClass = dbClass.read(tiiClass, "id");
            persistedBBClass.setBatchId(tiiClass.getBatchId());
            persistedBBClass.setDateEnd(tiiClass.getDateEnd());
            persistedBBClass.setIso8601ClassEnd(tiiClass.getIso8601ClassEnd());
            persistedBBClass.setOwnerId(tiiClass.getOwnerId());
            persistedBBClass.setPkid(tiiClass.getPkid());
            persistedBBClass.setElvedorCtl(tiiClass.getElvedorCtl());
            persistedBBClass.setElvedorId(tiiClass.getElvedorId());

            // Announce the Class to Elvedor
            updateApiClass(persistedBBClass, locale);

            dbClass.update(persistedBBClass);
            persistedBBClass = dbClass.read(persistedBBClass, "id");
            updatedClassDto = tiiClassToClassDTO(persistedBBClass);

        } catch (Exception e) {
            String message = "Failed to update TiiClass with error: " + e.getMessage();
            throw new Exception(message, e);
        }

        return updatedClassDto;
    }

    /**
     * Creates the API TiiClass object from the given TiiClass (database) object
     * Sets the class end to 1 year from current date
     * Sets the class title to the course title
     *
     * @param tiiClass
     * @return TiiClass
     * @throws Exception
     */
    protected final TiiClass createApiClass(com.dorratro.bbdirect.api.TiiClass tiiClass, Course course, String locale) throws Exception {
        // Open the web resource
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(locale.isEmpty() ? null : locale)) {
            TiiClass sdkClass = new TiiClass();
            // The real title is built from the class ID, which is unknown until the class exists,
            // so a random UUID fills the required title for the first call.
            sdkClass.setTitle(UUID.randomUUID().toString()); // title cannot be null
            Calendar classEnd = Calendar.getInstance();
            classEnd.add(Calendar.YEAR, 1);
            sdkClass.setEndDate(BbDirectApp.COMMONUTIL.formatISO8601(classEnd));

            // Announce the Class to Elvedor
            APIResponse sdkApiResponse = elvedorApi.createClass(sdkClass);
            sdkClass = parseApiResponse(sdkApiResponse);
            // getSafeString receives the course title, the new class ID and 300, and a second call
            // is needed to apply the resulting title.
            sdkClass.setTitle(getSafeString(course.getTitle(), sdkClass.getClassId(),Validation.CLASS_TITLE_LENGTH));
            sdkApiResponse = elvedorApi.updateClass(sdkClass);
            validateApiResponse(sdkApiResponse);

            return sdkClass;
        } catch (Exception e) {
            String message = "createApiClass threw Exception: " + e.getMessage();
            throw new Exception(message, e);
        }
    }

    /**
     * Updates existing Elvedor Class from the Database Class
     *
     * @param tiiClass The Database Class (com.dorratro.bbdirect.api.TiiClass) to update
     * @return The updated Elvedor class (TiiClass)
     */
    protected final TiiClass updateApiClass(com.dorratro.bbdirect.api.TiiClass tiiClass, String locale) throws Exception {
        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(locale.isEmpty() ? null : locale)) {

            TiiClass sdkClass = new TiiClass();
            sdkClass.setClassId(tiiClass.getElvedorId());
            // The current class is read first so that fields not set here keep their Elvedor
            // values in the update.
            APIResponse apiResponse = elvedorApi.readClass(sdkClass);

            sdkClass = parseApiResponse(apiResponse);
            sdkClass.setTitle(tiiClass.getElvedorCtl());
            sdkClass.setEndDate(tiiClass.getIso8601ClassEnd());

            // Announce the Class to Elvedor
            apiResponse = elvedorApi.updateClass(sdkClass);
            validateApiResponse(apiResponse);

            return sdkClass;
        } catch (Exception e) {
            String message = "Failed to update API class with exception: " + e.getMessage();
            throw new Exception(message, e);
        }
    }

    public ArrayList<TiiRubric> readSharedRubrics(ClassDTO classDTO, String locale) throws Exception {
        TiiClass sdkClass = new TiiClass();
        sdkClass.setClassId(classDTO.getElvedorId());

        try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(locale.isEmpty() ? null : locale)) {
            sdkClass = parseApiResponse(elvedorApi.readClass(sdkClass));
        } catch (Exception e) {
            String message = "Failed to read class in Elvedor with Exception: " + e.getMessage();
            throw new Exception(message, e);
        }

        return sdkClass.getSharedRubrics();
    }

    @Override
    public TiiClass parseApiResponse(APIResponse apiResponse) throws Exception {
        validateApiResponse(apiResponse);

        TiiClass sdkClass = apiResponse.getTiiClass();
        // Callers rely on a non-null class ID after this returns.
        if (sdkClass == null || sdkClass.getClassId() == null) {
            throw new Exception("API did not return a Elvedor Class");
        }

        return sdkClass;
    }

    @Override
    protected final void setLogger() {
        logger = LoggerFactory.getLogger(this.getClass());
    }

    // Getters and Setters

    public DbClass getDbClass() {
        return dbClass;
    }

    public void setDbClass(DbClass dbClass) {
        this.dbClass = dbClass;
    }

    @Autowired
    private DbClass dbClass;

    // Object conversion helpers

    public static ClassDTO tiiClassToClassDTO(com.dorratro.bbdirect.api.TiiClass tiiClass){
        ClassDTO classDTO = new ClassDTO();

        classDTO.setId(tiiClass.getId());
        classDTO.setPkid(tiiClass.getPkid());
        classDTO.setBatchId(tiiClass.getBatchId());
        classDTO.setIso8601ClassEnd(tiiClass.getIso8601ClassEnd());
        classDTO.setDateEnd(tiiClass.getDateEnd());
        classDTO.setElvedorId(tiiClass.getElvedorId());
        classDTO.setElvedorCtl(tiiClass.getElvedorCtl());

        return classDTO;
    }

    public static com.dorratro.bbdirect.api.TiiClass classDTOToTiiClass(ClassDTO classDTO) {
        com.dorratro.bbdirect.api.TiiClass tiiClass = new com.dorratro.bbdirect.api.TiiClass();
        tiiClass.setId(classDTO.getId());
        tiiClass.setPkid(classDTO.getPkid());
        tiiClass.setBatchId(classDTO.getBatchId());
        tiiClass.setIso8601ClassEnd(classDTO.getIso8601ClassEnd());
        tiiClass.setDateEnd(classDTO.getDateEnd());
        tiiClass.setElvedorId(classDTO.getElvedorId());
        tiiClass.setElvedorCtl(classDTO.getElvedorCtl());
        return tiiClass;
    }

    public static Boolean classNeedsRecycled(Course course) {
        // True only when the course has no class but is still recognised as an existing Elvedor
        // course.
        return (!BbDirectApp.COMMONUTIL.classExists(course) && BbDirectApp.COMMONUTIL.isExistingTiiCourse(
                course));
    }
}

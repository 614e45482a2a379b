/*
 * Keeps an assignment in step across local database rows, web-layer DTOs and the Elvedor SDK
 * assignment. Reads and deletes touch only the local DAOs and return DTOs. Creates and updates
 * turn DTOs into local rows, send each part to Elvedor through createApiAssignment or
 * updateApiAssignment, and then store the Elvedor ID and title that come back on the part row.
 * Every Elvedor request is built by populateSdkAssignment, which combines the assignment-wide
 * settings with one part's dates, title and marks, so each part is a separate Elvedor assignment.
 * The static converters translate between rows and DTOs, and the last methods classify a part by
 * comparing its dates with the current time.
 */
package com.dorratro.bbdirect.mvc.service;

import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.constants.Validation;
import com.dorratro.bbdirect.dao.DbAssignment;
import com.dorratro.bbdirect.dao.DbPart;
import com.dorratro.bbdirect.dao.DbSystemAssignmentDefaults;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.model.ClassDTO;
import com.dorratro.bbdirect.mvc.model.SubmissionDTO;
import com.dorratro.bbdirect.mvc.model.UserDTO;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.model.TiiAssignment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This service maps between local assignment and part rows, the DTOs, and the Elvedor SDK
 * assignment. One Elvedor assignment exists per part.
 */
@Service
public class TiiAssignmentService extends AbstractTiiService<TiiAssignment> {

   /**
    * Assignment row DAO. Each read here passes a probe object with exactly one field set, together
    * with the column that field matches. For example, setId pairs with "id" and setBbContentId
    * pairs with "bb_content_id". The probe is then replaced by the object the read returns.
    */
   @Autowired
   private DbAssignment dbAssignment;
   /**
    * Part row DAO. A part row is found by its own row ID or by its Elvedor ID. Its link to the
    * parent assignment row is kept in turnitintoolId.
    */
   @Autowired
   private DbPart dbPart;
   /**
    * Written only by saveSystemDefaults, which logs a failed write and does not throw.
    */
   @Autowired
   private DbSystemAssignmentDefaults dbSystemAssignmentDefaults;
   
   /**
    * The logger is assigned here, so it is available to every method, including the warning paths
    * in saveSystemDefaults and submissionBelongsToClassAndAssignment.
    */
   public TiiAssignmentService(){
      setLogger();
   }
   
   /**
    * The read result is null-checked before conversion. A missing row gives an
    * IllegalArgumentException that names the row ID. submissionBelongsToClassAndAssignment catches
    * that exception and answers false.
    */
   public AssignmentDTO readAssignmentByRowId(int rowId){
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setId(rowId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "id");
      if( tiiAssignment == null ){
         throw new IllegalArgumentException("Assignment not found for assignment ID: "+rowId);
      }
      return tiiAssignmentToAssignmentDTO(tiiAssignment);
   }
   
   /**
    * Looks up the assignment row whose bb_content_id column matches and converts whatever the DAO
    * returns.
    */
   public AssignmentDTO readAssignmentByBbContentId(String bbContentId){
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setBbContentId(bbContentId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "bb_content_id");
      return tiiAssignmentToAssignmentDTO(tiiAssignment);
   }
   
   /**
    * Looks up the assignment row by its bb_lineitem_id column and converts the result with the
    * same mapping as the other readers.
    */
   public AssignmentDTO readAssignmentByBbLineItemId(String bbLineItemId){
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setBbLineitemId(bbLineItemId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "bb_lineitem_id");
      return tiiAssignmentToAssignmentDTO(tiiAssignment);
   }
   
   /**
    * Converts every row the DAO returns for the course, one DTO per row, in the DAO's order.
    */
   public ArrayList<AssignmentDTO> readAssignmentsByCoursePkId(String coursePkId){
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setCoursePkid(coursePkId);
      ArrayList<com.dorratro.bbdirect.api.TiiAssignment> tiiAssignments = dbAssignment.readAssignments(tiiAssignment, "course_pkid");
      ArrayList<AssignmentDTO> assignmentDTOs = new ArrayList<AssignmentDTO>();
      for(Iterator<com.dorratro.bbdirect.api.TiiAssignment> assignmentIterator = tiiAssignments.iterator(); assignmentIterator.hasNext();) {
         com.dorratro.bbdirect.api.TiiAssignment assignment = assignmentIterator.next();
         assignmentDTOs.add(tiiAssignmentToAssignmentDTO(assignment));
      }
      return assignmentDTOs;
   }
   
   /**
    * rowId is the assignment's row ID, the same value createParts stores in each part's
    * turnitintoolId. A part whose stored date string cannot be parsed raises ParseException.
    */
   public ArrayList<AssignmentPartDTO> readAssignmentPartsByAssignmentRowId(Integer rowId) throws ParseException {
      return tiiAssignmentPartsToAssignmentPartDTOs(dbPart.readPartsAsList(rowId));
   }
   
   /**
    * Dates are stored as ISO 8601 strings and parsed into Calendars by tiiPartToAssignmentPartDTO,
    * which is where ParseException can arise.
    */
   public AssignmentPartDTO readAssignmentPartByRowId(Integer rowId) throws ParseException {
      TiiPart tiiPart = dbPart.readByRow(rowId);
      return tiiPartToAssignmentPartDTO(tiiPart);
   }
   
   /**
    * elvedorId is the ID of the Elvedor assignment created for this single part, not a local row
    * ID.
    */
   public AssignmentPartDTO readAssignmentPartByElvedorId(Integer elvedorId) throws ParseException {
      return tiiPartToAssignmentPartDTO(dbPart.readByElvedorId(elvedorId));
   }

   /**
    * Runs in this order: check the parts, convert the DTOs, optionally save system defaults,
    * insert and re-read the assignment row, create one Elvedor assignment and part row per part,
    * then build the returned DTO. The parts list must be non-null.
    */
   public AssignmentDTO createAssignment(AssignmentDTO assignmentDTO, UserDTO userDTO, ClassDTO classDTO, ArrayList<AssignmentPartDTO> partDTOs,
         String locale) throws Exception {
      
      // At least one part is required. The check runs before any local row or Elvedor assignment
      // is created.
      if( partDTOs.isEmpty() ){
         throw new Exception("Failed to create new Elvedor Assignment. At least one Assignment Part is required.");
      }
      
      // These conversions run outside the try block, so a failure here is thrown as it is and is
      // not wrapped with the "Failed to persist" message.
      TiiClass tiiClass = TiiClassService.classDTOToTiiClass(classDTO);
      TiiUser tiiUser = TiiUserService.userDTOToTiiUser(userDTO);
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = assignmentDTOToTiiAssignment(assignmentDTO);
      ArrayList<TiiPart> tiiParts = assignmentPartDTOsToTiiParts(partDTOs);
      
      try{     
         // A non-zero systemDefaults flag stores this assignment's settings as the system
         // defaults. saveSystemDefaults only logs a failure, so creation continues either way.
         if(assignmentDTO.getSystemDefaults() != 0) {
            saveSystemDefaults(tiiAssignment);
         }
         
         // add returns the new row ID. The row is then re-read by that ID so the returned DTO
         // shows what was stored, and createParts has the row ID it needs to link each part.
         tiiAssignment.setId(dbAssignment.add(tiiAssignment));
         tiiAssignment = dbAssignment.read(tiiAssignment, "id");      

         // Parts are created one at a time, each as its own Elvedor assignment. If a later part
         // fails, the assignment row and the parts created before it stay in place, and the error
         // is rethrown wrapped.
         ArrayList<TiiPart> persistedTiiParts = createParts(tiiAssignment, tiiUser, tiiClass, tiiParts, locale, assignmentDTO.getInstructorDefaults() != 0);

         // The DTO is rebuilt from the stored row, so its instructorDefaults and systemDefaults
         // flags come back as 0 whatever the caller sent.
         assignmentDTO = tiiAssignmentToAssignmentDTO(tiiAssignment);
         assignmentDTO.setParts(tiiAssignmentPartsToAssignmentPartDTOs(persistedTiiParts));
         
         return assignmentDTO;
      } catch (Exception e){
         // Errors nest their messages. For example, a failed Elvedor create gives "Failed to
         // persist TiiAssignment with Error: Failed to create assignment in Elvedor with
         // Exception: ..." with the cause kept.
         throw new Exception("Failed to persist TiiAssignment with Error: "+e.getMessage(), e);
      }
   }
   
   /**
    * Reads the stored row, builds the changes from the DTO, pushes each part to Elvedor and
    * updates its part row, and finally updates the assignment row. Every part DTO must carry the
    * Elvedor ID of an existing part.
    */
   public AssignmentDTO updateAssignment(AssignmentDTO assignmentDTO, UserDTO userDTO, ClassDTO classDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs,
         String locale) throws Exception {
      
      TiiClass tiiClass = TiiClassService.classDTOToTiiClass(classDTO);
      TiiUser tiiUser = TiiUserService.userDTOToTiiUser(userDTO);
      
      // A probe holding only the DTO's ID is read by the "id" column to fetch the current row.
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setId(assignmentDTO.getId());
      tiiAssignment = dbAssignment.read(tiiAssignment, "id");
      
      // The stored row must exist and have the same ID as the DTO. Otherwise the update stops
      // before anything is sent to Elvedor.
      if( tiiAssignment == null || tiiAssignment.getId() == null || !tiiAssignment.getId().equals(assignmentDTO.getId()) ){
         throw new Exception("Assignment not found for assignment ID: "+assignmentDTO.getId());
      }

      // Changes come from the DTO, but the ID and creation time are taken from the stored row.
      // This keeps the row's original timeCreated even if the DTO carries a different value.
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignmentUpdates = assignmentDTOToTiiAssignment(assignmentDTO);
      tiiAssignmentUpdates.setId(tiiAssignment.getId());
      tiiAssignmentUpdates.setTimeCreated(tiiAssignment.getTimeCreated());
      // The part's Elvedor ID from the DTO is what updateApiAssignment targets, so a part without
      // one cannot be matched to an existing Elvedor assignment.
      ArrayList<TiiPart> tiiParts = assignmentPartDTOsToTiiParts(assignmentPartDTOs);
      
      try{
         // Parts are updated in Elvedor and locally before the assignment row. If any part fails,
         // the assignment row keeps its old values.
         ArrayList<TiiPart> updatedTiiParts = updateParts(tiiAssignmentUpdates, tiiUser, tiiClass, tiiParts, locale);
         
         // This runs only after every part has succeeded in Elvedor and in its row.
         dbAssignment.update(tiiAssignmentUpdates);

         // The result is built from the in-memory changes rather than a fresh read, unlike
         // updateLocalAssignment.
         assignmentDTO = tiiAssignmentToAssignmentDTO(tiiAssignmentUpdates);
         assignmentDTO.setParts(tiiAssignmentPartsToAssignmentPartDTOs(updatedTiiParts));
         
         return assignmentDTO;
      } catch (Exception e){
         // Wraps part or row failures with the cause kept. Nothing already updated in Elvedor or
         // in earlier part rows is undone.
         throw new Exception("Failed to update TiiAssignment with error: "+e.getMessage(), e);
      }
   }
   
   /**
    * Unlike updateAssignment, this does not read or check the local assignment row. The DTO's
    * settings are sent to Elvedor as they are given.
    */
   public ArrayList<AssignmentPartDTO> updateAssignmentParts(AssignmentDTO assignmentDTO, UserDTO userDTO, ClassDTO classDTO, ArrayList<AssignmentPartDTO> assignmentPartDTOs,
         String locale) throws Exception {
      
      TiiClass tiiClass = TiiClassService.classDTOToTiiClass(classDTO);
      TiiUser tiiUser = TiiUserService.userDTOToTiiUser(userDTO);
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = assignmentDTOToTiiAssignment(assignmentDTO);
      ArrayList<TiiPart> editedTiiParts = assignmentPartDTOsToTiiParts(assignmentPartDTOs);
      
      // updateParts also writes each part row locally, so this is more than an Elvedor-only update
      // even though the assignment row is left alone.
      ArrayList<TiiPart> persistedParts = updateParts(tiiAssignment, tiiUser, tiiClass, editedTiiParts, locale);
      
      return tiiAssignmentPartsToAssignmentPartDTOs(persistedParts);
   }
   
   /**
    * This updates only the local row and makes no Elvedor call. The row is then re-read by ID for
    * the result.
    */
   public AssignmentDTO updateLocalAssignment(AssignmentDTO assignmentDTO){
      
      // Every field comes from the DTO, including the ID that selects the row to update, so a
      // caller must pass a DTO that has the row ID set.
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = assignmentDTOToTiiAssignment(assignmentDTO);
      dbAssignment.update(tiiAssignment);
      tiiAssignment = dbAssignment.read(tiiAssignment, "id");
      
      return tiiAssignmentToAssignmentDTO(tiiAssignment);
   }
   
   /**
    * Reads the row first so that a missing row raises an exception naming the row ID. This method
    * itself makes no Elvedor call.
    */
   public AssignmentDTO deleteAssignmentByRowId(Integer rowId) throws Exception {
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setId(rowId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "id");

      if( tiiAssignment != null && tiiAssignment.getId() != null ){
         dbAssignment.delete(tiiAssignment);
         // The DTO is built from the row read before deletion, so the caller receives the values
         // that were just removed.
         return tiiAssignmentToAssignmentDTO(tiiAssignment);
      } else {
         throw new Exception("Failed to delete Elvedor Assignment with id: "+rowId.toString()+". Assignment record not found in local database.");
      }
   }
   
   public AssignmentPartDTO addAssignmentPart(AssignmentDTO assignmentDTO, AssignmentPartDTO assignmentPartDTO){
      return null;
   }
   
   /**
    * Same flow as deleteAssignmentByRowId, but the row is found through its bb_content_id column.
    */
   public AssignmentDTO deleteAssignmentByContentItemId(String contentItemId) throws Exception {
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setBbContentId(contentItemId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "bb_content_id");
     
      if( tiiAssignment != null && tiiAssignment.getId() != null ) {
         dbAssignment.delete(tiiAssignment);
         return tiiAssignmentToAssignmentDTO(tiiAssignment);
      } else {
         throw new Exception("Failed to delete Elvedor Assignment with contentItemID: "+contentItemId+". Assignment record not found in local database.");
      }
   }
   
   /**
    * Same flow again, with the row found through its bb_lineitem_id column.
    */
   public AssignmentDTO deleteAssignmentByLineItemId(String lineItemId) throws Exception {
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      tiiAssignment.setBbLineitemId(lineItemId);
      tiiAssignment = dbAssignment.read(tiiAssignment, "bb_lineitem_id");
     
      if( tiiAssignment != null && tiiAssignment.getId() != null ) {
         dbAssignment.delete(tiiAssignment);
         return tiiAssignmentToAssignmentDTO(tiiAssignment);
      } else {
         throw new Exception("Failed to delete Elvedor Assignment with contentItemID: "+lineItemId+". Assignment record not found in local database.");
      }
   }
   
   /**
    * Needs both a row and a non-null row ID. Otherwise it throws, naming the requested row ID.
    */
   public AssignmentPartDTO deletePartByRowId(Integer rowId) throws Exception {
      
      TiiPart tiiPart = dbPart.readByRow(rowId);
      
      if( tiiPart != null && tiiPart.getId() != null ) {
         // Deletion is keyed by the part's Elvedor ID, not by the row ID the caller passed in.
         dbPart.delete(tiiPart.getElvedorId());
         // The returned DTO comes from the part as read before deletion.
         return tiiPartToAssignmentPartDTO(tiiPart);
      } else {
         throw new Exception("Failed to delete Elvedor Assignment Part with ID: "+rowId+". Assignment record not found in local database.");
      }
   }
   
   /**
    * Reads every part of the assignment, deletes each one by its own row ID, and returns DTOs of
    * the rows as they were before deletion. If no parts are returned, nothing is deleted and the
    * result is empty.
    */
   public ArrayList<AssignmentPartDTO> deletePartsByTiiAssignmentRowId(Integer rowId) throws Exception {
      ArrayList<TiiPart> parts = dbPart.readPartsAsList(rowId);
      
      for (Iterator<TiiPart> partIterator = parts.iterator(); partIterator.hasNext();) {
         TiiPart part = partIterator.next();
         dbPart.deleteByRowId(part.getId());
      }
      
      return tiiAssignmentPartsToAssignmentPartDTOs(parts);
   }
   
   /**
    * Failures are logged at warn level and not rethrown. The trailing exception argument has no
    * placeholder of its own, so SLF4J logs it as the throwable with its stack trace.
    */
   public void saveSystemDefaults(com.dorratro.bbdirect.api.TiiAssignment tiiDefaults){
      try{
         dbSystemAssignmentDefaults.add(tiiDefaults);
      } catch (Exception e){
         logger.warn("Failed to save system defaults with error: [{}]", e.getMessage(), e);
      }
   }
   
   public void resetGroupId(Integer assignId){
      dbAssignment.resetGroupId(assignId);
   }
   
   public Integer getAssignmentIDFromBBContentID(String content_id){
      return dbCommon.getAssignmentIDFromBBContentID(content_id);
   }
    
   /**
    * Opens an API client in try-with-resources so it is closed on every path. An empty locale is
    * passed as null. Two calls are made per part: a create, then an update that sets the combined
    * title.
    */
   final protected TiiAssignment createApiAssignment(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, TiiUser tiiUser, TiiClass tiiClass, TiiPart tiiPart, 
         String locale, Boolean saveInstructorDefaults) throws Exception {
      
      try ( ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(locale.isEmpty() ? null : locale); ) {
         
         TiiConfig tiiConfig = BbDirectApp.CONFIGURATIONSERVICE.readConfig();
         TiiAssignment sdkAssignment = new TiiAssignment();
         sdkAssignment = populateSdkAssignment(sdkAssignment, tiiAssignment, tiiUser, tiiClass, tiiPart, tiiConfig, saveInstructorDefaults);

         // The request carries the part's own title from populateSdkAssignmentWithPartData; the
         // combined title replaces it below.
         APIResponse sdkApiResponse = elvedorApi.createAssignment(sdkAssignment);
         // parseApiResponse validates the response and returns the SDK assignment only if it
         // carries an assignment ID, which the title step and createParts both need.
         sdkAssignment = parseApiResponse(sdkApiResponse);

         String title = tiiAssignment.getTitle()+"-"+tiiPart.getName(); 

         // The create call only supplies the part's own title, so the combined "assignment
         // title-part name" is sent in a second update once the new Elvedor assignment ID is
         // known. For example, "Essay" and "Part 1" give "Essay-Part 1", passed to getSafeString
         // with that ID and a limit of 300. If this update fails, the whole call fails even though
         // the assignment already exists in Elvedor.
         sdkAssignment.setTitle(getSafeString(title, sdkAssignment.getAssignmentId(), Validation.ASSIGNMENT_TITLE_LENGTH));
         sdkApiResponse  = elvedorApi.updateAssignment(sdkAssignment);
         // Only the response status is checked. The object returned is the local SDK assignment
         // holding the new ID and the title that was sent, not an object parsed from this
         // response.
         validateApiResponse(sdkApiResponse);

         return sdkAssignment;
      } catch (Exception e){
         // Any failure, including a failed open or config read, is wrapped with this prefix and
         // the original cause.
         String message = "Failed to create assignment in Elvedor with Exception: "+e.getMessage();
         throw new Exception(message, e);
      }
   }
   
   /**
    * Builds the full request from the assignment settings and this part, then sends a single
    * update. There is no create step and no instructor-defaults save, because
    * populateSdkAssignment is passed false.
    */
   final protected TiiAssignment updateApiAssignment(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, TiiUser tiiUser, TiiClass tiiClass, TiiPart tiiPart, 
         String locale) throws Exception  {
      // As in createApiAssignment, an empty locale is passed as null, and the client is closed
      // when the block exits.
      try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(locale.isEmpty() ? null : locale)) {
         TiiConfig tiiConfig = BbDirectApp.CONFIGURATIONSERVICE.readConfig();
         
         TiiAssignment sdkAssignment = new TiiAssignment();
         // The Elvedor ID is set before populating so that getSafeString below already has the
         // assignment ID when it builds the title.
         sdkAssignment.setAssignmentId(tiiPart.getElvedorId());
         sdkAssignment = populateSdkAssignment(sdkAssignment, tiiAssignment, tiiUser, tiiClass, tiiPart, tiiConfig, false);
         
         String title = tiiAssignment.getTitle()+"-"+tiiPart.getName(); 
         sdkAssignment.setTitle(getSafeString(title, sdkAssignment.getAssignmentId(), Validation.ASSIGNMENT_TITLE_LENGTH));
         // The ID is set again after the title step, so the update always targets the part's
         // stored Elvedor ID.
         sdkAssignment.setAssignmentId(tiiPart.getElvedorId());
         
         // Only the status is validated. The returned SDK assignment is the request that was sent,
         // and updateParts copies its title to the part row.
         APIResponse apiResponse = elvedorApi.updateAssignment(sdkAssignment);
         validateApiResponse(apiResponse);
         return sdkAssignment;
      } catch (Exception e) {
         String message = "Failed to update assignment in Elvedor with Exception: "+e.getMessage();
         throw new Exception(message, e);
      }
   }
   
   /**
    * Used after a create. A response that passes validation but lacks an assignment or its ID is
    * still an error.
    */
   @Override
   public TiiAssignment parseApiResponse(APIResponse apiResponse) throws Exception {
      validateApiResponse(apiResponse);
      TiiAssignment sdkAssignment = apiResponse.getTiiAssignment();
      if( sdkAssignment != null && sdkAssignment.getAssignmentId() != null ){
         return sdkAssignment;
      } else {
         throw new Exception("API did not return a Elvedor Assignment.");
      }
   }

   @Override
   final protected void setLogger() {
      // The logger is named after the runtime class, so a subclass logs under its own name.
      logger = LoggerFactory.getLogger(this.getClass());      
   }
   
   /**
    * Copies the assignment-wide settings onto the SDK assignment. Each integer flag becomes true
    * when it is not 0, so 2 maps to true just like 1. These Integer getters are unboxed here, so
    * each value must be non-null.
    */
   private TiiAssignment populateSdkAssignment(TiiAssignment sdkAssignment, com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, TiiUser tiiUser, TiiClass tiiClass, TiiPart tiiPart, TiiConfig tiiConfig, Boolean saveInstructorDefaults){

      sdkAssignment.setClassId(tiiClass.getElvedorId());
      // Part data is applied first. The part title it sets is replaced by the combined title in
      // both createApiAssignment and updateApiAssignment.
      sdkAssignment = populateSdkAssignmentWithPartData(tiiPart, sdkAssignment);
      sdkAssignment.setAuthorOriginalityAccess(tiiAssignment.getStudentsViewReports() == 0 ? false : true);                          
      // Local and SDK names differ here: reportGenSpeed goes to resubmissionRule and
      // paperRepository goes to submitPapersTo. sdkTiiAssignmentToAssignmentDTO maps them back the
      // same way.
      sdkAssignment.setResubmissionRule(tiiAssignment.getReportGenSpeed());                
      sdkAssignment.setSubmitPapersTo(tiiAssignment.getPaperRepository());                     
      sdkAssignment.setSubmittedDocumentsCheck(tiiAssignment.getCheckStoredPapers() == 0 ? false : true);                     
      sdkAssignment.setInternetCheck(tiiAssignment.getCheckInternet() == 0 ? false : true);
      sdkAssignment.setPublicationsCheck(tiiAssignment.getCheckJournals() == 0 ? false : true);
      sdkAssignment.setLateSubmissionsAllowed(tiiAssignment.getAllowLate() == 0 ? false : true);
      sdkAssignment.setAnonymousMarking(tiiAssignment.getAnonymous() == 0 ? false : true);
      sdkAssignment.setBibliographyExcluded(tiiAssignment.getExcludeBiblio() == 0 ? false : true);
      sdkAssignment.setQuotedExcluded(tiiAssignment.getExcludeQuoted() == 0 ? false : true);
      sdkAssignment.setSmallMatchExclusionType(tiiAssignment.getSmallExcludeType());
      sdkAssignment.setSmallMatchExclusionThreshold(tiiAssignment.getSmallExcludeValue());
      sdkAssignment.setErater(tiiAssignment.getErater() == 0 ? false : true);
      sdkAssignment.setEraterHandbook(tiiAssignment.getEraterHandbook());
      sdkAssignment.setEraterSpellingDictionary(tiiAssignment.getEraterSpellingDictionary());
      sdkAssignment.setEraterSpelling(tiiAssignment.getEraterCategorySpelling() == 0 ? false : true);
      sdkAssignment.setEraterGrammar(tiiAssignment.getEraterCategoryGrammar() == 0 ? false : true);
      sdkAssignment.setEraterMechanics(tiiAssignment.getEraterCategoryMechanics() == 0 ? false : true);
      sdkAssignment.setEraterStyle(tiiAssignment.getEraterCategoryStyle() == 0 ? false : true);
      sdkAssignment.setEraterUsage(tiiAssignment.getEraterCategoryUsage() == 0 ? false : true);
      sdkAssignment.setTranslatedMatching(tiiAssignment.getTranslatedMatching() == 0 ? false : true);
      // A rubric ID of 0 means no rubric, so the SDK field is left unset instead of being sent as
      // 0.
      if( tiiAssignment.getRubricId() != 0 ){
         sdkAssignment.setRubricId(tiiAssignment.getRubricId());
      }
      // When requested, the instructor's Elvedor user ID is sent so Elvedor stores these settings
      // as that instructor's defaults. Only the create path can pass true.
      if( saveInstructorDefaults ){
         sdkAssignment.setInstructorDefaultsSave(tiiUser.getElvedorId());
      }
      
      return sdkAssignment;
   }
   
   /**
    * The part's dates go out as the ISO 8601 strings stored on the part, with no conversion here.
    */
   private TiiAssignment populateSdkAssignmentWithPartData(TiiPart tiiPart, TiiAssignment sdkAssignment){
      
      sdkAssignment.setStartDate(tiiPart.getDateStart());
      sdkAssignment.setDueDate(tiiPart.getDateDue());
      sdkAssignment.setFeedbackReleaseDate(tiiPart.getDatePost());
      sdkAssignment.setTitle(tiiPart.getTitle());
      sdkAssignment.setMaxGrade(tiiPart.getMaxMarks());
      
      return sdkAssignment;
   }
   
   /**
    * Creates parts in list order. Each Elvedor create is followed at once by the insert of its
    * part row, so a failure partway leaves the earlier parts created in both places.
    */
   private ArrayList<TiiPart> createParts(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, TiiUser tiiUser, TiiClass tiiClass, ArrayList<TiiPart> parts, String locale, Boolean instructorDefaults) throws Exception {
      ArrayList<TiiPart> persistedParts = new ArrayList<TiiPart>();
      
      for (Iterator<TiiPart> partIterator = parts.iterator(); partIterator.hasNext();) {
         TiiPart tiiPart = partIterator.next();
         TiiAssignment sdkAssignment = createApiAssignment(tiiAssignment, tiiUser, tiiClass, tiiPart, locale, instructorDefaults);            
         // Each local part row records the Elvedor assignment ID, the title Elvedor returned,
         // and the parent assignment's local row ID.
         tiiPart.setElvedorId(sdkAssignment.getAssignmentId());
         tiiPart.setTitle(sdkAssignment.getTitle());
         // turnitintoolId holds the parent assignment's row ID. The readers and
         // submissionBelongsToClassAndAssignment follow this link back to the assignment.
         tiiPart.setTurnitintoolId(tiiAssignment.getId());
         // add returns the new part row ID, which is set on the part so the returned DTOs carry
         // it.
         tiiPart.setId(dbPart.add(tiiPart));
         
         persistedParts.add(tiiPart);
      }
      
      return persistedParts;
   }
   
   /**
    * Updates parts in list order, one Elvedor update and one row update each. The parts must
    * already have row IDs and Elvedor IDs, since nothing here inserts rows.
    */
   private ArrayList<TiiPart> updateParts(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment, TiiUser tiiUser, TiiClass tiiClass, ArrayList<TiiPart> parts, String locale) throws Exception {
      ArrayList<TiiPart> persistedUpdatedParts = new ArrayList<TiiPart>();
      
      for (Iterator<TiiPart> partIterator = parts.iterator(); partIterator.hasNext();) {
         TiiPart tiiPart = partIterator.next();
         TiiAssignment sdkAssignment = updateApiAssignment(tiiAssignment, tiiUser, tiiClass, tiiPart, locale);            
         // The local row keeps the title that was sent to Elvedor, not the one from the DTO.
         tiiPart.setTitle(sdkAssignment.getTitle());
         dbPart.update(tiiPart);
         
         persistedUpdatedParts.add(tiiPart);
      }
      
      return persistedUpdatedParts;
   }
   
   public Boolean allPartsPastPostDate(Integer assignId, Integer numParts){
      return dbPart.allPartsPastPostDate(assignId, numParts);
   }
   
   /**
    * Turns a stored row into a DTO and fills a default for each null field. Checks and student
    * reports default to 1, overall grade to 100, part count to 1, the ID to -1 and strings to "".
    * Any eRater category value of 1 or more becomes true. Both defaults flags are always 0.
    */
   public static final AssignmentDTO tiiAssignmentToAssignmentDTO(com.dorratro.bbdirect.api.TiiAssignment tiiAssignment){
      AssignmentDTO assignmentDTO = new AssignmentDTO();
      
      assignmentDTO.setAllowLateSubmissions(tiiAssignment.getAllowLate() != null ? tiiAssignment.getAllowLate() : 0);
      assignmentDTO.setAssignmentName(tiiAssignment.getTitle() != null ? tiiAssignment.getTitle() : "");
      assignmentDTO.setCheckInternet(tiiAssignment.getCheckInternet() != null ? tiiAssignment.getCheckInternet() : 1);
      assignmentDTO.setCheckJournals(tiiAssignment.getCheckJournals() != null ? tiiAssignment.getCheckJournals() : 1);
      assignmentDTO.setCheckStoredStudPapers(tiiAssignment.getCheckStoredPapers() != null ? tiiAssignment.getCheckStoredPapers() : 1);
      assignmentDTO.setCourseBatchId(tiiAssignment.getCourseBatchId() != null ? tiiAssignment.getCourseBatchId() : "");
      assignmentDTO.setCoursePkId(tiiAssignment.getCoursePkid() != null ? tiiAssignment.getCoursePkid() : "");
      assignmentDTO.setDescription(tiiAssignment.getDescription() != null ? tiiAssignment.getDescription() : "");
      assignmentDTO.setEraterCategoryGrammar(tiiAssignment.getEraterCategoryGrammar() != null ? tiiAssignment.getEraterCategoryGrammar() >= 1 : false);
      assignmentDTO.setEraterCategoryMechanics(tiiAssignment.getEraterCategoryMechanics() != null ? tiiAssignment.getEraterCategoryMechanics() >= 1 : false);
      assignmentDTO.setEraterCategorySpelling(tiiAssignment.getEraterCategorySpelling() != null ? tiiAssignment.getEraterCategorySpelling() >= 1 : false);
      assignmentDTO.setEraterCategoryStyle(tiiAssignment.getEraterCategoryStyle() != null ? tiiAssignment.getEraterCategoryStyle() >= 1 : false);
      assignmentDTO.setEraterCategoryUsage(tiiAssignment.getEraterCategoryUsage() != null ? tiiAssignment.getEraterCategoryUsage() >= 1 : false);
      assignmentDTO.setEraterHandbook(tiiAssignment.getEraterHandbook() != null ? tiiAssignment.getEraterHandbook() : 0);
      assignmentDTO.setEraterSpellingDictionary(tiiAssignment.getEraterSpellingDictionary() != null ? tiiAssignment.getEraterSpellingDictionary() : "");
      assignmentDTO.setExcludeBiblio(tiiAssignment.getExcludeBiblio() != null ? tiiAssignment.getExcludeBiblio() : 0);
      assignmentDTO.setExcludeQuoted(tiiAssignment.getExcludeQuoted() != null ? tiiAssignment.getExcludeQuoted() : 0);
      assignmentDTO.setExcludeType(tiiAssignment.getSmallExcludeType() != null ? tiiAssignment.getSmallExcludeType() : 0);
      assignmentDTO.setExcludeValue(tiiAssignment.getSmallExcludeValue() != null ? tiiAssignment.getSmallExcludeValue() : 0);
      assignmentDTO.setGroupId(tiiAssignment.getGroupId() != null ? tiiAssignment.getGroupId() : "");
      assignmentDTO.setGroupTitle(tiiAssignment.getGroupTitle() != null ? tiiAssignment.getGroupTitle() : "");
      assignmentDTO.setId(tiiAssignment.getId() != null ? tiiAssignment.getId() : -1);
      assignmentDTO.setIgnoreElvedorGrades(tiiAssignment.getIgnoreElvedorGrades() != null ? tiiAssignment.getIgnoreElvedorGrades() : 0);
      assignmentDTO.setInstructorDefaults(0);
      assignmentDTO.setSystemDefaults(0);
      assignmentDTO.setLineItemId(tiiAssignment.getBbLineitemId() != null ? tiiAssignment.getBbLineitemId() : "");
      assignmentDTO.setbbContentPkId(tiiAssignment.getBbContentId() != null ? tiiAssignment.getBbContentId() : "");
      assignmentDTO.setNumParts(tiiAssignment.getNumParts() != null ? tiiAssignment.getNumParts() : 1);
      assignmentDTO.setOverallGrade(tiiAssignment.getOverallGrade() != null ? tiiAssignment.getOverallGrade() : 100);
      assignmentDTO.setPaperRepository(tiiAssignment.getPaperRepository() != null ? tiiAssignment.getPaperRepository() : 0);
      assignmentDTO.setReportSpeed(tiiAssignment.getReportGenSpeed() != null ? tiiAssignment.getReportGenSpeed() : 0);
      assignmentDTO.setRevealGradesImediately(tiiAssignment.getGradeRevealMethod() != null ? tiiAssignment.getGradeRevealMethod() : 0);
      assignmentDTO.setSchemaId(tiiAssignment.getSchemaId() != null ? tiiAssignment.getSchemaId() : "");
      assignmentDTO.setSchemaTitle(tiiAssignment.getSchemaTitle() != null ? tiiAssignment.getSchemaTitle() : "");
      assignmentDTO.setStudentReportsAllowed(tiiAssignment.getStudentsViewReports() != null ? tiiAssignment.getStudentsViewReports() : 1);
      assignmentDTO.setSubmissionType(tiiAssignment.getSubmissionType() != null ? tiiAssignment.getSubmissionType() : "");
      assignmentDTO.setUseAnonymous(tiiAssignment.getAnonymous() != null ? tiiAssignment.getAnonymous() : 0);
      assignmentDTO.setUseErater(tiiAssignment.getErater() != null ? tiiAssignment.getErater() : 0);
      assignmentDTO.setUseGrademark(tiiAssignment.getGradeMark() != null ? tiiAssignment.getGradeMark() : 0);
      assignmentDTO.setUseTranslatedMatching(tiiAssignment.getTranslatedMatching() != null ? tiiAssignment.getTranslatedMatching() : 0);
      assignmentDTO.setTimeCreated(tiiAssignment.getTimeCreated() != null ? tiiAssignment.getTimeCreated() : "");
      // These four values are passed through without a null default.
      assignmentDTO.setShowNonSubmission(tiiAssignment.getShowNonsubmission());
      assignmentDTO.setContinuous(tiiAssignment.getContinuous());
      assignmentDTO.setAutoRefresh(tiiAssignment.getAutoRefresh());
      assignmentDTO.setGradeDisplay(tiiAssignment.getGradeDisplay());
      assignmentDTO.setRubricId(tiiAssignment.getRubricId() != null ? tiiAssignment.getRubricId() : 0);
      
      return assignmentDTO;
   }
   
   /**
    * Maps a DTO back to a row. Each eRater category boolean becomes 1 or 0, and every other field
    * is copied as it is, including the ID.
    */
   public static final com.dorratro.bbdirect.api.TiiAssignment assignmentDTOToTiiAssignment(AssignmentDTO assignmentDTO){
      com.dorratro.bbdirect.api.TiiAssignment tiiAssignment = new com.dorratro.bbdirect.api.TiiAssignment();
      
      tiiAssignment.setAllowLate(assignmentDTO.getAllowLateSubmissions());
      tiiAssignment.setAnonymous(assignmentDTO.getUseAnonymous());
      tiiAssignment.setBbContentId(assignmentDTO.getbbContentPkId());
      tiiAssignment.setBbLineitemId(assignmentDTO.getLineItemId());
      tiiAssignment.setCheckInternet(assignmentDTO.getCheckInternet());
      tiiAssignment.setCheckJournals(assignmentDTO.getCheckJournals());
      tiiAssignment.setCheckStoredPapers(assignmentDTO.getCheckStoredStudPapers());
      tiiAssignment.setContinuous(assignmentDTO.getContinuous());
      tiiAssignment.setCourseBatchId(assignmentDTO.getCourseBatchId());
      tiiAssignment.setCoursePkid(assignmentDTO.getCoursePkId());
      tiiAssignment.setDescription(assignmentDTO.getDescription());
      tiiAssignment.setErater(assignmentDTO.getUseErater());
      tiiAssignment.setEraterCategoryGrammar(assignmentDTO.getEraterCategoryGrammar() ? 1 : 0);
      tiiAssignment.setEraterCategoryMechanics(assignmentDTO.getEraterCategoryMechanics() ? 1 : 0);
      tiiAssignment.setEraterCategorySpelling(assignmentDTO.getEraterCategorySpelling() ? 1 : 0);
      tiiAssignment.setEraterCategoryStyle(assignmentDTO.getEraterCategoryStyle() ? 1 : 0);
      tiiAssignment.setEraterCategoryUsage(assignmentDTO.getEraterCategoryUsage() ? 1 : 0);
      tiiAssignment.setEraterHandbook(assignmentDTO.getEraterHandbook());
      tiiAssignment.setEraterSpellingDictionary(assignmentDTO.getEraterSpellingDictionary());
      tiiAssignment.setExcludeBiblio(assignmentDTO.getExcludeBiblio());
      tiiAssignment.setExcludeQuoted(assignmentDTO.getExcludeQuoted());
      tiiAssignment.setGradeMark(assignmentDTO.getUseGrademark());
      // Anonymous marking forces the grade reveal method to 0. For example, anonymous 1 with
      // reveal 2 stores 0, while anonymous 0 with reveal 2 stores 2.
      tiiAssignment.setGradeRevealMethod((assignmentDTO.getUseAnonymous() == 1 ? 0 : assignmentDTO.getRevealGradesImediately()));
      tiiAssignment.setGroupId(assignmentDTO.getGroupId());
      tiiAssignment.setGroupTitle(assignmentDTO.getGroupTitle());
      tiiAssignment.setId(assignmentDTO.getId());
      tiiAssignment.setIgnoreElvedorGrades(assignmentDTO.getIgnoreElvedorGrades());
      tiiAssignment.setNumParts(assignmentDTO.getNumParts());
      tiiAssignment.setOverallGrade(assignmentDTO.getOverallGrade());
      tiiAssignment.setPaperRepository(assignmentDTO.getPaperRepository());
      tiiAssignment.setReportGenSpeed(assignmentDTO.getReportSpeed());
      tiiAssignment.setSchemaId(assignmentDTO.getSchemaId());
      tiiAssignment.setSchemaTitle(assignmentDTO.getSchemaTitle());
      tiiAssignment.setSmallExcludeType(assignmentDTO.getExcludeType());
      tiiAssignment.setSmallExcludeValue(assignmentDTO.getExcludeValue());
      tiiAssignment.setStudentsViewReports(assignmentDTO.getStudentReportsAllowed());
      tiiAssignment.setSubmissionType(assignmentDTO.getSubmissionType());
      tiiAssignment.setTitle(assignmentDTO.getAssignmentName());
      tiiAssignment.setTranslatedMatching(assignmentDTO.getUseTranslatedMatching());
      tiiAssignment.setTimeCreated(assignmentDTO.getTimeCreated());
      tiiAssignment.setShowNonsubmission(assignmentDTO.getShowNonSubmission());
      tiiAssignment.setAutoRefresh(assignmentDTO.getAutoRefresh());
      tiiAssignment.setContinuous(assignmentDTO.getContinuous());
      tiiAssignment.setGradeDisplay(assignmentDTO.getGradeDisplay());
      tiiAssignment.setRubricId(assignmentDTO.getRubricId());
      
      return tiiAssignment;
   }
   
   /**
    * The part's name becomes the DTO's display title and its stored title becomes tiiTitle. The
    * three ISO 8601 date strings are parsed into Calendars, and a malformed string raises
    * ParseException.
    */
   public static final AssignmentPartDTO tiiPartToAssignmentPartDTO(TiiPart tiiPart) throws ParseException {
      AssignmentPartDTO assignmentPartDTO = new AssignmentPartDTO();
      
      assignmentPartDTO.setId(tiiPart.getId());
      assignmentPartDTO.setDisplayTitle(tiiPart.getName());
      assignmentPartDTO.setMaxMarks(tiiPart.getMaxMarks());
      assignmentPartDTO.setDueDate(parseISO8601UTCCalendar(tiiPart.getDateDue()));
      assignmentPartDTO.setPostDate(parseISO8601UTCCalendar(tiiPart.getDatePost()));
      assignmentPartDTO.setStartDate(parseISO8601UTCCalendar(tiiPart.getDateStart()));
      assignmentPartDTO.setTiiTitle(tiiPart.getTitle());
      assignmentPartDTO.setElvedorId(tiiPart.getElvedorId());
      assignmentPartDTO.setTurnitintoolId(tiiPart.getTurnitintoolId());
      
      return assignmentPartDTO;
   }
   
   /**
    * Reverse of tiiPartToAssignmentPartDTO: display title goes to name, tiiTitle goes to title,
    * and the Calendars are formatted back to ISO 8601 strings.
    */
   public static final TiiPart assignmentPartDTOToTiiPart(AssignmentPartDTO assignmentPartDTO){
      TiiPart tiiPart = new TiiPart();
      
      tiiPart.setId(assignmentPartDTO.getId());
      tiiPart.setDateDue(BbDirectApp.COMMONUTIL.formatISO8601(assignmentPartDTO.getDueDate()));
      tiiPart.setDatePost(BbDirectApp.COMMONUTIL.formatISO8601(assignmentPartDTO.getPostDate()));
      tiiPart.setDateStart(BbDirectApp.COMMONUTIL.formatISO8601(assignmentPartDTO.getStartDate()));
      tiiPart.setMaxMarks(assignmentPartDTO.getMaxMarks());
      tiiPart.setName(assignmentPartDTO.getDisplayTitle());
      tiiPart.setTitle(assignmentPartDTO.getTiiTitle());
      tiiPart.setElvedorId(assignmentPartDTO.getElvedorId());
      tiiPart.setTurnitintoolId(assignmentPartDTO.getTurnitintoolId());
      
      return tiiPart;
   }
   
   /**
    * Output keeps input order, which later decides the order in which createParts or updateParts
    * handles the parts.
    */
   public static final ArrayList<TiiPart> assignmentPartDTOsToTiiParts(ArrayList<AssignmentPartDTO> partDTOList){
      ArrayList<TiiPart> tiiParts = new ArrayList<TiiPart>();
      for (Iterator<AssignmentPartDTO> partIterator = partDTOList.iterator(); partIterator.hasNext();) {
         AssignmentPartDTO assignmentPartDTO = partIterator.next();
         tiiParts.add(assignmentPartDTOToTiiPart(assignmentPartDTO));
      }
      
      return tiiParts;
   }
   
   /**
    * Converts in list order. The first unparseable date stops the conversion with ParseException.
    */
   public static final ArrayList<AssignmentPartDTO> tiiAssignmentPartsToAssignmentPartDTOs(ArrayList<TiiPart> tiiParts) throws ParseException {
      ArrayList<AssignmentPartDTO> assignmentPartDTOs = new ArrayList<AssignmentPartDTO>();
      
      for (Iterator<TiiPart> partIterator = tiiParts.iterator(); partIterator.hasNext();) {
         TiiPart tiiPart = partIterator.next();
         assignmentPartDTOs.add(tiiPartToAssignmentPartDTO(tiiPart));
      }
      
      return assignmentPartDTOs;
   }
   
   /**
    * An explicit part row ID wins. Otherwise the first part returned for the assignment is used.
    * If there are no parts, an empty AssignmentPartDTO is returned rather than null.
    */
   public AssignmentPartDTO getActivePart( Integer partRowId, Integer assignId) throws ParseException {
      AssignmentPartDTO assignmentPartDto = new AssignmentPartDTO();
      
      if(partRowId != null){
         assignmentPartDto = readAssignmentPartByRowId(partRowId);
      } else {
         ArrayList<AssignmentPartDTO> parts = readAssignmentPartsByAssignmentRowId(assignId);
         
         for (Iterator<AssignmentPartDTO> partIterator = parts.iterator(); partIterator.hasNext();) {
            assignmentPartDto = partIterator.next();
            break;
         }
      }
      
      return assignmentPartDto;
   }
   
   /**
    * True only when the current time is strictly after the post date. Calendar.after returns false
    * when its argument is not a Calendar, including null, so a part with no post date counts as
    * not passed.
    */
   public Boolean getPostDatePassed(AssignmentPartDTO part) {
      if(Calendar.getInstance().after(part.getPostDate())){
         return true;
      } else {
         return false;
      }
   }
   
   /**
    * Expiry is checked before start. A part with a start date in the future but a due date in the
    * past reports "expired". A part with neither date passed reports "inactive".
    */
   public String getPartStatus(AssignmentPartDTO part) {
      if (partExpired(part)) {
            return "expired";
      } else if (partStarted(part)) {
            return "active";
      } else {
            return "inactive";
      }
   }
   
   /**
    * Strictly after the due date. A null due date gives false, as Calendar.after does for any
    * non-Calendar argument.
    */
   public Boolean partExpired(AssignmentPartDTO part) {
      return Calendar.getInstance().after(part.getDueDate());
   }
   
   /**
    * Strictly after the start date. A null start date gives false, which getPartStatus reports as
    * "inactive".
    */
   public Boolean partStarted(AssignmentPartDTO part) {
      return Calendar.getInstance().after(part.getStartDate());
   }
   
   /**
    * Follows the chain submission → part row → parent assignment row. It first requires a
    * case-insensitive match on course batch ID, then the same assignment row ID. Any exception
    * along the chain, such as a missing assignment from readAssignmentByRowId, is logged and
    * answered with false.
    */
   public boolean submissionBelongsToClassAndAssignment(SubmissionDTO submissionDTO, AssignmentDTO assignmentDTO, String course_batch_id) {
      try {
         AssignmentPartDTO submissionPartDTO = readAssignmentPartByRowId(submissionDTO.getPartId());
         AssignmentDTO submissionAssignmentDTO = readAssignmentByRowId(submissionPartDTO.getTurnitintoolId());

         if( !submissionAssignmentDTO.getCourseBatchId().equalsIgnoreCase(course_batch_id) ){
            return false;
         }

         // Comparing intValue() values avoids the reference comparison that == would make between
         // two Integer objects.
         if( submissionAssignmentDTO.getId().intValue() == assignmentDTO.getId().intValue() ) {
            return true;
         } else {
            return false;
         }

      } catch (Exception e) {
         logger.warn("Failed to determine if paper ID: [{}] belongs to Course: [{}]", submissionDTO.getPaperId(), course_batch_id, e);
         return false;
      }
   }
   
   /**
    * The ID set here is the Elvedor assignment ID, not a local row ID. Only the settings fields
    * are mapped, and several defaults differ from tiiAssignmentToAssignmentDTO, such as paper
    * repository 1 and spelling dictionary "en".
    */
   public static final AssignmentDTO sdkTiiAssignmentToAssignmentDTO(TiiAssignment tiiAssignment) {
      AssignmentDTO assignmentDTO = new AssignmentDTO();
      
      // Each SDK Boolean is turned into the DTO's integer flag by convertBoolToInteger. Null falls
      // back to the default shown on each line.
      assignmentDTO.setAllowLateSubmissions(tiiAssignment.getLateSubmissionsAllowed() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getLateSubmissionsAllowed()) : 0);
      assignmentDTO.setAssignmentName(tiiAssignment.getTitle() != null ? tiiAssignment.getTitle() : "");
      assignmentDTO.setCheckInternet(tiiAssignment.getInternetCheck() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getInternetCheck()) : 1);
      assignmentDTO.setCheckJournals(tiiAssignment.getPublicationsCheck() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getPublicationsCheck()) : 1);
      assignmentDTO.setCheckStoredStudPapers(tiiAssignment.getSubmittedDocumentsCheck() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getSubmittedDocumentsCheck()) : 1);

      assignmentDTO.setEraterCategoryGrammar(tiiAssignment.getEraterGrammar() != null ? tiiAssignment.getEraterGrammar() : false);
      assignmentDTO.setEraterCategoryMechanics(tiiAssignment.getEraterMechanics() != null ? tiiAssignment.getEraterMechanics() : false);
      assignmentDTO.setEraterCategorySpelling(tiiAssignment.getEraterSpelling() != null ? tiiAssignment.getEraterSpelling() : false);
      assignmentDTO.setEraterCategoryStyle(tiiAssignment.getEraterStyle() != null ? tiiAssignment.getEraterStyle() : false);
      assignmentDTO.setEraterCategoryUsage(tiiAssignment.getEraterUsage() != null ? tiiAssignment.getEraterUsage() : false);

      // The handbook default here is 1, while tiiAssignmentToAssignmentDTO uses 0 for a missing
      // handbook.
      assignmentDTO.setEraterHandbook(tiiAssignment.getEraterHandbook() != null ? tiiAssignment.getEraterHandbook() : 1);
      assignmentDTO.setEraterSpellingDictionary(tiiAssignment.getEraterSpellingDictionary() != null ? tiiAssignment.getEraterSpellingDictionary() : "en");
      
      assignmentDTO.setExcludeBiblio(tiiAssignment.getBibliographyExcluded() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getBibliographyExcluded()) : 0);
      assignmentDTO.setExcludeQuoted(tiiAssignment.getQuotedExcluded() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getQuotedExcluded()) : 0);
      assignmentDTO.setExcludeType(tiiAssignment.getSmallMatchExclusionType() != null ? tiiAssignment.getSmallMatchExclusionType() : 0);
      assignmentDTO.setExcludeValue(tiiAssignment.getSmallMatchExclusionThreshold() != null ? tiiAssignment.getSmallMatchExclusionThreshold() : 0);
      assignmentDTO.setId(tiiAssignment.getAssignmentId() != null ? tiiAssignment.getAssignmentId() : -1);
      assignmentDTO.setInstructorDefaults(0);
      assignmentDTO.setSystemDefaults(0);
      assignmentDTO.setPaperRepository(tiiAssignment.getSubmitPapersTo() != null ? tiiAssignment.getSubmitPapersTo() : 1);
      // The reverse of populateSdkAssignment: resubmissionRule is read back as the report speed.
      assignmentDTO.setReportSpeed(tiiAssignment.getResubmissionRule() != null ? tiiAssignment.getResubmissionRule() : 0);
      assignmentDTO.setStudentReportsAllowed(tiiAssignment.getAuthorOriginalityAccess() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getAuthorOriginalityAccess()) : 1);
      assignmentDTO.setUseAnonymous(tiiAssignment.getAnonymousMarking() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getAnonymousMarking()) : 0);
      assignmentDTO.setUseErater(tiiAssignment.getErater() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getErater()) : 0); 
      assignmentDTO.setUseTranslatedMatching(tiiAssignment.getTranslatedMatching() != null ? BbDirectApp.COMMONUTIL.convertBoolToInteger(tiiAssignment.getTranslatedMatching()) : 0);

      return assignmentDTO;
   }

}

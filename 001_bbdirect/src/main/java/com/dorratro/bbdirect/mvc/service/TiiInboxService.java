/*
 * Turns the inbox query result from DbCommon into one InboxRowDTO per user, keyed by user batch
 * id. readInboxData passes the query map to dbResponsesToInboxRows, which copies submission,
 * assignment-part and user fields. It parses the three part dates with
 * TiiAssignmentService.parseISO8601UTCCalendar, and a ParseException from any of them aborts the
 * whole conversion.
 */
package com.dorratro.bbdirect.mvc.service;

import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbResponse;
import com.dorratro.bbdirect.mvc.model.InboxRowDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TiiInboxService {
	
	@Autowired
	DbCommon dbCommon;
	
	public HashMap<String, InboxRowDTO> readInboxData(Integer assignPartId, String userBatchId, Integer anonymous, SimpleDateFormat dateFormat) throws ParseException {
		return dbResponsesToInboxRows(dbCommon.readInboxData(assignPartId, userBatchId, anonymous), dateFormat);
	}

	/**
	 * Iterates only the values, so the incoming keys are dropped and rows are re-keyed by user
	 * batch id. Two responses with the same batch id leave one row, and which one survives depends
	 * on HashMap iteration order.
	 */
	private HashMap<String, InboxRowDTO> dbResponsesToInboxRows(HashMap<String, DbResponse> dbResponses, SimpleDateFormat dateFormat) throws ParseException {
		
		HashMap<String, InboxRowDTO> inboxRows = new HashMap<String, InboxRowDTO>();
		
		InboxRowDTO inboxRow = null;
		
		for (DbResponse dbResponse : dbResponses.values()) {
			
			inboxRow = new InboxRowDTO();
			
			inboxRow.setId(dbResponse.getElvedorSubmissionId());
			inboxRow.setPartId(dbResponse.getElvedorSubmissionPartId());
			inboxRow.setPaperTitle(dbResponse.getElvedorSubmissionTitle());
			inboxRow.setImaged(dbResponse.getElvedorSubmissionImaged());
			inboxRow.setPaperId(dbResponse.getElvedorSubmissionPaperId());
			// The grade is stored as its string form, which is why the placeholder grade below is
			// the string "-1".
			inboxRow.setGrade(dbResponse.getElvedorSubmissionGrade().toString());
			inboxRow.setSimilarity(dbResponse.getElvedorSubmissionSimilarityScore());
			inboxRow.setSubmissionDate(dbResponse.getElvedorSubmissionDateSubmitted());
			inboxRow.setAnonymousEnabled(dbResponse.getElvedorSubmissionAnonymous());
			inboxRow.setPaperMarked(dbResponse.getElvedorSubmissionPaperMarked());
			inboxRow.setStudentViewedGm(dbResponse.getElvedorSubmissionStudentViewedGm());
			inboxRow.setStudentViewedGmTime(dbResponse.getElvedorSubmissionStudentViewedGmTime());
			inboxRow.setTranslatedMatch(dbResponse.getElvedorSubmissionTranslatedMatch());
			inboxRow.setPartName(dbResponse.getElvedorAssignmentPartName());
			inboxRow.setPartTitle(dbResponse.getElvedorAssignmentPartTitle());
			inboxRow.setElvedorAssignmentId(dbResponse.getElvedorAssignmentPartElvedorId());
			inboxRow.setStartDate(TiiAssignmentService.parseISO8601UTCCalendar(dbResponse.getElvedorAssignmentPartDateStart()));
			inboxRow.setDueDate(TiiAssignmentService.parseISO8601UTCCalendar(dbResponse.getElvedorAssignmentPartDateDue()));
			inboxRow.setPostDate(TiiAssignmentService.parseISO8601UTCCalendar(dbResponse.getElvedorAssignmentPartDatePost()));
			inboxRow.setMaxMarks(dbResponse.getElvedorAssignmentPartMaxMarks());
			inboxRow.setUserBatchId(dbResponse.getElvedorUserBatchId());
			inboxRow.setFirstName(dbResponse.getElvedorUserFirstname());
			inboxRow.setLastName(dbResponse.getElvedorUserLastname());
			inboxRow.setUserElvedorId(dbResponse.getElvedorUserElvedorId());
			
			// Blank out the submission fields for rows with user id -3
			if (inboxRow.getUserElvedorId().equals(-3)) {  
				
			
				// Placeholder values: no paper id, empty title, grade "-1", date "-" and -1 for
				// the numeric flags. User, part and date fields keep the values copied above.
				inboxRow.setPaperId(null);
				inboxRow.setPaperTitle("");
				inboxRow.setGrade("-1");
				inboxRow.setSubmissionDate("-");
				inboxRow.setImaged(-1);
				inboxRow.setSimilarity(-1);
				inboxRow.setAnonymousEnabled(-1);
				inboxRow.setPaperMarked(-1);
				inboxRow.setTranslatedOverlay("");

			}
			
			inboxRows.put(inboxRow.getUserBatchId(), inboxRow);
		}

		return inboxRows;
	}

	
	
}

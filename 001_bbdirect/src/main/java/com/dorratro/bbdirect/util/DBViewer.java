/*
 * Renders stored plugin records and the plugin's log folder as HTML tables, each public table
 * method filling a fresh StringBuilder and returning it as a CharSequence. Methods without Next in
 * their names, apart from getManageUsersTable, write the older bodyboxinner layout, with row
 * styles chosen through the shared rowClass field. All of them but getMembershipsTable format data
 * the caller has already read. The Next methods read through DbCommon, DbMembership or CommonUtil
 * and add forms and links that chain pages. A class's batch-id link carries courseId, elvedorCtl
 * and classId, and an assignment title link carries assignmentRowId, which getPartsTableNext and
 * getSubmissionsTableNext parse. String values pass through the private escapeHtml before they are
 * written.
 */
package com.dorratro.bbdirect.util;

import com.dorratro.bbdirect.api.TiiAssignment;
import com.dorratro.bbdirect.api.TiiClass;
import com.dorratro.bbdirect.api.TiiMembership;
import com.dorratro.bbdirect.api.TiiPart;
import com.dorratro.bbdirect.api.TiiSubmission;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.dao.DbCommon;
import com.dorratro.bbdirect.dao.DbMembership;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;

/**
 * Keeps no data between calls apart from rowClass. Each table method builds its own StringBuilder,
 * and the Next methods create their own DbCommon, DbMembership or CommonUtil on every call. One
 * instance can therefore build several tables in a row. Because rowClass is an instance field,
 * calls running at the same time on one instance all write the same field.
 */
public class DBViewer {

    /**
     * Only the methods that style rows read this field, and each of them assigns it before any row
     * is appended. The list methods set it at the start of every loop pass. getCoursesTable and
     * the single-assignment getAssignmentsTable fix it for their one row. It is null until the
     * first such call, and no method reads a value left from an earlier call.
     */
    private String rowClass; // set to alternate between odd/even row style
	
	/**
	 * No setup is done here: rowClass stays null until a table method assigns it, and the
	 * DbCommon, DbMembership and CommonUtil helpers are created inside the methods that use them.
	 */
	public DBViewer() {}
	
	/**
	 * Writes a header row, then one row per map entry with id, batch id, elvedor id, first name,
	 * last name and email. Rows follow the map's keySet() order, so a TreeMap gives ascending keys
	 * and a HashMap gives no fixed order. An empty map leaves only the header row inside the
	 * table, and a null map throws NullPointerException at keySet(). No getter here is wrapped in
	 * try, so an exception from one user ends the whole call.
	 */
	public CharSequence getUsersTable(Map<Integer, TiiUser> tiiUsers) {
		
		StringBuilder sb = new StringBuilder();
		TiiUser tiiUser = null;
		
		// The span holding the table name comes before the first row. The header's six cells must
		// stay in the same order as the six cells appended for each user below, so adding a column
		// means adding both a header cell and a row cell.
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_user</span>");
        sb.append("<tr>");
	        sb.append("<td class=\"rowHeader\" width=\"2%\">id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"5%\">batch_id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"10%\">elvedor_id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"20%\">firstname</td>");
	        sb.append("<td class=\"rowHeader\" width=\"20%\">lastname</td>");
	        sb.append("<td class=\"rowHeader\" width=\"16%\">email</td>");
        sb.append("</tr>");
        
        // loop through array of users
        int i = 0;
        // i counts the rows already written and only picks the style. It is not the map key, so
        // gaps or an unusual key order in the map do not disturb the alternation.
        for(Integer key : tiiUsers.keySet()){
        	// Even counts take fileListItem and odd counts take fileListItemAlt. With three users,
        	// i runs 0, 1, 2 and the rows get fileListItem, fileListItemAlt, fileListItem.
        	if(i%2==0) {
        		rowClass = "fileListItem";
        	} else {
        		rowClass = "fileListItemAlt";
        	}
        	// get(key), with a key taken from this map's own keySet(), returns that entry's value.
        	// That value is null only if the map stores a null, and a null would throw at getId()
        	// on the next line.
        	tiiUser = tiiUsers.get(key);
        	sb.append("<tr>");
        		// getId() is joined with +, which prints null for a missing value. The batch id
        		// and the name and email fields go through escapeHtml, which also prints null when
        		// the value is missing, so a missing value looks the same in every column.
        		sb.append("<td class=\"" + rowClass + "\">" + tiiUser.getId() + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(tiiUser.getBatchId()) + "</td>");
        		String userId;
				// A elvedor id of -1 is shown as an empty cell, and any other value prints as its
				// digits. getElvedorId() must not be null here, because intValue() is called on
				// it directly.
				if(tiiUser.getElvedorId().intValue() == -1){
					userId = "";
				} else {
					userId = tiiUser.getElvedorId().toString();
				}
				sb.append("<td class=\"" + rowClass + "\">" + userId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(tiiUser.getFirstname()) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(tiiUser.getLastname()) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(tiiUser.getEmail()) + "</td>");
        	sb.append("</tr>");
        	i++;
        }
        sb.append("</table>");
		
		// The builder itself is returned, typed as CharSequence, not a String copy. Every public
		// table method in this class does the same; only getDeleteMembershipButton and escapeHtml
		// return a String.
		return sb;	
	}
	
	/**
	 * Builds the user administration table: a header inside thead, then one row per map entry.
	 * Each row starts with a Delete form, followed by the user fields of getUsersTable plus
	 * instructor and accepted agreement. Styling comes from the table's classes, so rowClass is
	 * neither read nor written here. Rows follow the map's keySet() order, and an empty map leaves
	 * an empty tbody.
	 */
	public CharSequence getManageUsersTable(Map<Integer, TiiUser> tiiUsers) {
		
		StringBuilder sb = new StringBuilder();
		TiiUser tiiUser = null;
		// form is rebuilt for every user before it is appended, so no row shows another user's
		// form. The initial empty value is never written out.
		String form = "";

        sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"manage_users_table\">");
        sb.append("<thead>");
        sb.append("<tr style=\"cursor: pointer;\">");
        sb.append("<td class=\"span1\"></td>");
        sb.append("<td class=\"span1\" style=\"font-weight: bold;\">id</td>");
        sb.append("<td style=\"font-weight: bold;\">batch_id</td>");
        sb.append("<td style=\"font-weight: bold;\">elvedor_id</td>");
        sb.append("<td style=\"font-weight: bold;\">firstname</td>");
        sb.append("<td style=\"font-weight: bold;\">lastname</td>");
        sb.append("<td style=\"font-weight: bold;\">email</td>");
        sb.append("<td style=\"font-weight: bold;\">instructor</td>");
        sb.append("<td style=\"font-weight: bold;\">accepted_agreement</td>");
        sb.append("</tr>");
        sb.append("</thead>");
        sb.append("<tbody>");
        
        
        for(Integer key : tiiUsers.keySet()) {
        	tiiUser = tiiUsers.get(key);
        	// The form posts to userManagement.jsp with the batch id as the deleteUser query
        	// value, and the numeric id is not sent. escapeHtml turns characters such as & or a
        	// quote into entities, so they stay inside the action attribute. A null batch id is
        	// sent as the text null.
        	form = 	"<form method=\"post\" id=\"userForm\"" +
        			" action=\"userManagement.jsp?deleteUser=" + escapeHtml(tiiUser.getBatchId()) + "\">" + 
    				"<button id=\"\" type=\"submit\" class=\"btn btn-danger delete-button\" style=\"line-height: 1;\" >" + 
    				"<i class=\"icon-remove-sign\"></i>&nbspDelete" + "</button></form>";
        	sb.append("<tr>");
        		sb.append("<td>" + form + "</td>");
        		sb.append("<td>" + tiiUser.getId() + "</td>");
        		sb.append("<td>" + escapeHtml(tiiUser.getBatchId()) + "</td>");
        		String userId;
        		// -1 is shown as an empty cell, as in getUsersTable, and getElvedorId() must
        		// likewise be non-null.
        		if(tiiUser.getElvedorId().intValue() == -1){
        			userId = "";
        		} else {
        			userId = tiiUser.getElvedorId().toString();
        		}
        		sb.append("<td>" + userId + "</td>");
        		sb.append("<td>" + escapeHtml(tiiUser.getFirstname()) + "</td>");
        		sb.append("<td>" + escapeHtml(tiiUser.getLastname()) + "</td>");
        		sb.append("<td>" + escapeHtml(tiiUser.getEmail()) + "</td>");
        		// Instructor and accepted-agreement values are joined with +. That prints null for
        		// a null object and otherwise uses toString(), so a Boolean would show as true or
        		// false.
        		sb.append("<td>" + tiiUser.getInstructor() + "</td>");
        		sb.append("<td>" + tiiUser.getAcceptedAgreement() + "</td>");
        	sb.append("</tr>");
        }
        sb.append("</tbody>");
        sb.append("</table>");
		
		return sb;
	}

	/**
	 * Lists submissions in the older layout, one row per map entry in keySet() order, with 19
	 * cells in the same order as the 19 header cells. Each value is read inside its own try, so a
	 * failing field marks only its own cell and the loop moves on. A null submission in the map
	 * does not stop the table: every getter call throws, is caught, and the row fills with Err:
	 * texts. A null map still throws at keySet(), which is outside any try.
	 */
	public CharSequence getSubmissionsTable(Map<Integer, TiiSubmission> tiiSubmissions) {
		
		StringBuilder sb = new StringBuilder();
		TiiSubmission tiiSubmission = null;
		
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_submission</span>");
        sb.append("<tr>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">user_batch_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">elvedor_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">turnitintool_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">part_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">part_elvedor_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">title</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">imaged</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">file_name</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">paper_id</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">similarity_score</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grade</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">date_submitted</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">anonymous</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">paper_marked</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">student_viewed_gm</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">student_viewed_gm_time</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">translated_match</td>");
	        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">hash</td>");
        sb.append("</tr>");
        
        // loop through array of submissions
        String id="", userId="", elvedorUid="", turnitintoolId="", submissionPart="", partTiiId="";
        String submissionTitle="", submissionImaged="", submissionType="", submissionFileName="";
        String submissionObjectId="", submissionScore="", submissionGrade="", submissionStatus="";
        String submissionQueued="", submissionAttempts="", submissionDate="";
        String submissionModified="", submissionParent="", deleted="", anonymous="", paperMarked="";
        String studentViewedGm="", studentViewedGmTime="", transMatch="", submissionHash="";
        int i = 0;
        for(Integer key : tiiSubmissions.keySet()) {
        	if(i%2==0) {
        		rowClass = "fileListItem";
        	} else {
        		rowClass = "fileListItemAlt";
        	}
        	tiiSubmission = tiiSubmissions.get(key);
        	
        	// This is the pattern for numeric and flag fields: the result is turned into text with
        	// toString(). A null result throws NullPointerException inside the try, and the catch
        	// stores Err: followed by that exception's toString(), giving text that starts with
        	// Err: java.lang.NullPointerException. Any other Exception thrown by the getter is
        	// caught the same way, but an Error is not.
        	try { id = tiiSubmission.getId().toString(); } catch (Exception fx) { id="Err: "+fx.toString(); }
        	// String getters are assigned without toString(), so a null here is not an error: it
        	// stays null and escapeHtml later prints it as the text null. Only an exception from
        	// the getter itself, or a null submission, puts an Err: text into these cells.
        	try { userId=tiiSubmission.getUserBatchId(); } catch (Exception fx) { userId="Err: "+fx.toString(); }
        	try { elvedorUid=tiiSubmission.getElvedorId().toString(); } catch (Exception fx) { elvedorUid="Err: "+fx.toString(); }
        	try { turnitintoolId=tiiSubmission.getTurnitintoolId().toString(); } catch (Exception fx) { turnitintoolId="Err: "+fx.toString(); }
        	try { submissionPart=tiiSubmission.getPartId().toString(); } catch (Exception fx) { submissionPart="Err: "+fx.toString(); }
        	try { partTiiId=tiiSubmission.getPartElvedorId().toString(); } catch (Exception fx) { partTiiId="Err: "+fx.toString(); }
        	try { submissionTitle=tiiSubmission.getTitle(); } catch (Exception fx) { submissionTitle="Err: "+fx.toString(); }
        	try { submissionImaged=tiiSubmission.getImaged().toString(); } catch (Exception fx) { submissionImaged="Err: "+fx.toString(); }
        	try { submissionFileName=tiiSubmission.getFileName(); } catch (Exception fx) { submissionFileName="Err: "+fx.toString(); }
        	try { submissionObjectId=tiiSubmission.getPaperId().toString(); } catch (Exception fx) { submissionObjectId="Err: "+fx.toString(); }
        	try { submissionScore=tiiSubmission.getSimilarityScore().toString(); } catch (Exception fx) { submissionScore="Err: "+fx.toString(); }
        	try { submissionGrade=tiiSubmission.getGrade().toString(); } catch (Exception fx) { submissionGrade="Err: "+fx.toString(); }
        	try { submissionDate=tiiSubmission.getDateSubmitted(); } catch (Exception fx) { submissionDate="Err: "+fx.toString(); }
        	try { anonymous=tiiSubmission.getAnonymous().toString(); } catch (Exception fx) { anonymous="Err: "+fx.toString(); }
        	try { paperMarked=tiiSubmission.getPaperMarked().toString(); } catch (Exception fx) { paperMarked="Err: "+fx.toString(); }
        	try { studentViewedGm=tiiSubmission.getStudentViewedGm().toString(); } catch (Exception fx) { studentViewedGm="Err: "+fx.toString(); }
        	try { studentViewedGmTime=tiiSubmission.getStudentViewedGmTime(); } catch (Exception fx) { studentViewedGmTime="Err: "+fx.toString(); }
        	try { transMatch=tiiSubmission.getTranslatedMatch().toString(); } catch (Exception fx) { transMatch="Err: "+fx.toString(); }
        	try { submissionHash=tiiSubmission.getHash(); } catch (Exception fx) { submissionHash="Err: "+fx.toString(); }
        	
        	sb.append("<tr>");
        		// Each cell carries the rowClass chosen for this pass. Text holders such as user
        		// batch id, title, file name, date, viewed time and hash are written through
        		// escapeHtml, and the rest are written as they are.
        		sb.append("<td class=\"" + rowClass + "\">" + id + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(userId) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + elvedorUid + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + turnitintoolId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionPart + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + partTiiId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(submissionTitle) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionImaged + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(submissionFileName) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionObjectId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionScore + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionGrade + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(submissionDate) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + anonymous + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + paperMarked + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + studentViewedGm + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(studentViewedGmTime) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + transMatch + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(submissionHash) + "</td>");
        	sb.append("</tr>");
        	i++;
        }
        sb.append("</table>");
		
		return sb;
	}

    /**
     * Lists assignment parts in the older layout, nine columns per row, in the map's keySet()
     * order. It follows the per-field try pattern of getSubmissionsTable. Values that need
     * toString() show Err: text when null, while title, name and the three date strings are taken
     * as returned and print null when missing.
     */
    public CharSequence getPartsTable(Map<Integer, TiiPart> tiiParts) {
    	StringBuilder sb = new StringBuilder();
        TiiPart tiiPart = null;
        sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_assignment_part</span>");
        sb.append("<tr>");
        sb.append("<td class=\"rowHeader\" width=\"2%\">id</td>");
        sb.append("<td class=\"rowHeader\" width=\"3%\">turnitintool_id</td>");
        sb.append("<td class=\"rowHeader\" width=\"10%\">title</td>");
        sb.append("<td class=\"rowHeader\" width=\"10%\">name</td>");
        sb.append("<td class=\"rowHeader\" width=\"10%\">elvedor_id</td>");
        sb.append("<td class=\"rowHeader\" width=\"8%\">date_start</td>");
        sb.append("<td class=\"rowHeader\" width=\"8%\">date_due</td>");
        sb.append("<td class=\"rowHeader\" width=\"8%\">date_post</td>");
        sb.append("<td class=\"rowHeader\" width=\"6%\">max_marks</td>");
        sb.append("</tr>");
        
        // As in getSubmissionsTable, the holders are declared before the loop, and each one that
        // is written receives a fresh value in every pass, from the try or from its catch.
        String id="", turnitintoolId="", partTitle="", tiiAssignId="";
        String dateStart="", dateDue="", datePost="", maxMarks="";
        String partName="", deleted="";
        // loop through array of parts
        int i = 0;
        for(Integer key : tiiParts.keySet()) {
        	if(i%2==0) {
        		rowClass = "fileListItem";
        	} else {
        		rowClass = "fileListItemAlt";
        	}
        	tiiPart = tiiParts.get(key);
        	
        	// partTitle is taken from getTitle() and fills the title column, and partName is
        	// taken from getName() and fills the name column. Each read has its own try, so a failing
        	// getter only fills its own cell with an Err: text.
        	try { id=tiiPart.getId().toString(); } catch (Exception fx) { id="Err: "+fx.toString(); }
        	// turnitintoolId, tiiAssignId and maxMarks go through toString(), so a null in any of
        	// them becomes an Err: text. The string fields read alongside them show null instead.
        	try { turnitintoolId=tiiPart.getTurnitintoolId().toString(); } catch (Exception fx) { turnitintoolId="Err: "+fx.toString(); }
        	try { partTitle=tiiPart.getTitle(); } catch (Exception fx) { partTitle="Err: "+fx.toString(); }
        	try { tiiAssignId=tiiPart.getElvedorId().toString(); } catch (Exception fx) { tiiAssignId="Err: "+fx.toString(); }
        	try { dateStart=tiiPart.getDateStart(); } catch (Exception fx) { dateStart="Err: "+fx.toString(); }
        	try { dateDue=tiiPart.getDateDue(); } catch (Exception fx) { dateDue="Err: "+fx.toString(); }
        	try { datePost=tiiPart.getDatePost(); } catch (Exception fx) { datePost="Err: "+fx.toString(); }
        	try { maxMarks=tiiPart.getMaxMarks().toString(); } catch (Exception fx) { maxMarks="Err: "+fx.toString(); }
        	try { partName=tiiPart.getName(); } catch (Exception fx) { partName="Err: "+fx.toString(); }
        	
        	// Cells are written as id, turnitintool id, title, name, elvedor id, start, due, post
        	// and max marks. The reads above run in a different order, with name read last, so
        	// only these appends set the column order.
        	sb.append("<tr>");
        		sb.append("<td class=\"" + rowClass + "\">" + id + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + turnitintoolId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(partTitle) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(partName) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + tiiAssignId + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(dateStart) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(dateDue) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(datePost) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + maxMarks + "</td>");
        	sb.append("</tr>");
        	i++;
        }
        sb.append("</table>");
		
		return sb;
	}

	/**
	 * Shows one class, not a collection, as a single data row under a seven-column header, from
	 * the object the caller passes. A null argument does not throw: each getter call fails inside
	 * its own try, and all seven cells hold Err: texts.
	 */
	public CharSequence getCoursesTable(TiiClass tiiClass) {
		StringBuilder sb = new StringBuilder();
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_class</span>");
        sb.append("<tr>");
	        sb.append("<td class=\"rowHeader\" width=\"2%\">id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"1%\">pkid</td>");
	        sb.append("<td class=\"rowHeader\" width=\"1%\">batch_id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"2%\">owner_id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"20%\">elvedor_ctl</td>");
	        sb.append("<td class=\"rowHeader\" width=\"5%\">elvedor_id</td>");
	        sb.append("<td class=\"rowHeader\" width=\"5%\">date_end</td>");
        sb.append("</tr>");
        
        // With only one row the style never alternates, so it is fixed to fileListItem, the style
        // the list tables give their first row.
        rowClass = "fileListItem";
        String id="", courseId="", courseBatchId="", ownerId="", elvedorCtl="", elvedorCid="", ced="";
            	
    	try { id=tiiClass.getId().toString(); } catch (Exception fx) { id="Err: "+fx.toString(); }
    	// getPkid(), getBatchId(), getElvedorCtl() and getDateEnd() return text and are taken as
    	// returned, so a null from them prints as null rather than Err:. The id, owner id and
    	// elvedor id use toString(), which turns a null into an Err: text.
    	try { courseId=tiiClass.getPkid(); } catch (Exception fx) { courseId="Err: "+fx.toString(); }
    	try { courseBatchId=tiiClass.getBatchId(); } catch (Exception fx) { courseBatchId="Err: "+fx.toString(); }
    	try { ownerId=tiiClass.getOwnerId().toString(); } catch (Exception fx) { ownerId="Err: "+fx.toString(); }
    	try { elvedorCtl=tiiClass.getElvedorCtl(); } catch (Exception fx) { elvedorCtl="Err: "+fx.toString(); }
    	try { elvedorCid=tiiClass.getElvedorId().toString(); } catch (Exception fx) { elvedorCid="Err: "+fx.toString(); }
    	try { ced=tiiClass.getDateEnd(); } catch (Exception fx) { ced="Err: "+fx.toString(); }
    	
    	sb.append("<tr>");
    		sb.append("<td class=\"" + rowClass + "\">" + id + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(courseId) + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(courseBatchId) + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + ownerId + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(elvedorCtl) + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + elvedorCid + "</td>");
    		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(ced) + "</td>");
    	sb.append("</tr>");
        
        sb.append("</table>");
		
		return sb;	
	}

	/**
	 * Lists assignments in the older layout, one row per map entry in keySet() order. The header
	 * runs from id and the course identifiers through the erater categories to
	 * ignore_elvedor_grades. Each field is read inside its own try. A null number or flag becomes
	 * an Err: text, while text fields such as title, description and the bb content and line item
	 * ids print null. A null assignment in the map gives Err: texts for every field read, instead
	 * of stopping the table.
	 */
	public CharSequence getAssignmentsTable(Map<Integer, TiiAssignment> tiiAssignments) {
		
		StringBuilder sb = new StringBuilder();
		TiiAssignment tiiAssignment = null;
		
        sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_assignment</span>");
        sb.append("<tr>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">id</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">course_pkid</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">course_batch_id</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">submission_type</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">title</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">overall_grade</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">num_parts</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">allow_late</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 200px;\">description</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">time_created</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">students_view_reports</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grademark</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grade_display</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">auto_refresh</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">show_nonsubmission</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">report_gen_speed</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">paper_repository</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_internet</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_journals</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_stored_papers</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">anonymous</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">bb_content_id</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">bb_lineitem_id</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">exclude_biblio</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">exclude_quoted</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">small_exclude_type</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">small_exclude_value</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grade_reveal_method</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_handbook</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_spelling_dictionary</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_spelling</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_grammar</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_usage</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_mechanics</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_style</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">translated_matching</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">continuous</td>");
        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">ignore_elvedor_grades</td>");
        sb.append("</tr>");

        // These holders are declared once for the whole loop. Those filled by the try blocks below
        // are refreshed in every pass, either from the getter or from the catch.
        String id="", bbCourseId="", courseBatchId="", submissionType="", assignName="", overallGrade="", numParts="", allowLate="";
        String description="", timeCreated="", timeModified="", studentReports="", useGrademark="", gradeDisplay="";
        String autoUpdates="", autoSubmission="", showNonsubmission="", reportGenSpeed="", paperRepository="", checkInternet="";
        String checkJournals="", checkStoredPapers="", deleted="", useAnonymous="", bbContentId="", bbLineItemId="";
        String excludeBiblio="", excludeQuoted="", smallExcludeType="", smallExcludeValue="", continuous="", gradeRevealMethod="";
        String erater="", erater_handbook="", erater_spelling_dictionary="", erater_default_visible_sections="";
        String translatedMatching="", erater_category_spelling="", erater_category_grammar="", erater_category_usage="";
        String erater_category_mechanics="", erater_category_style="", ignore_elvedor_grades="";
        // loop through array of assignments
        int i = 0;
        // This uses the same alternation as getUsersTable: the first assignment written gets
        // fileListItem and the second gets fileListItemAlt.
        for(Integer key : tiiAssignments.keySet()) {
        	if(i%2==0) {
        		rowClass = "fileListItem";
        	} else {
        		rowClass = "fileListItemAlt";
        	}
        	tiiAssignment = tiiAssignments.get(key);
        	
        	// Numeric and flag getters are converted with toString(), and string getters are
        	// assigned as returned. For example, a null from getNumParts() puts an Err:
        	// java.lang.NullPointerException text in num_parts, while a null from getDescription()
        	// shows null in the description cell.
        	try { id=tiiAssignment.getId().toString(); } catch (Exception fx) { id="Err: "+fx.toString();  }
        	try { bbCourseId=tiiAssignment.getCoursePkid(); } catch (Exception fx) { bbCourseId="Err: "+fx.toString();  }
        	try { courseBatchId=tiiAssignment.getCourseBatchId(); } catch (Exception fx) { courseBatchId="Err: "+fx.toString();  }
        	try { submissionType=tiiAssignment.getSubmissionType().toString(); } catch (Exception fx) { submissionType="Err: "+fx.toString();  }
        	try { assignName=tiiAssignment.getTitle(); } catch (Exception fx) { assignName="Err: "+fx.toString();  }
        	try { overallGrade=tiiAssignment.getOverallGrade().toString(); } catch (Exception fx) { overallGrade="Err: "+fx.toString();  }
        	try { numParts=tiiAssignment.getNumParts().toString(); } catch (Exception fx) { numParts="Err: "+fx.toString();  }
        	try { allowLate=tiiAssignment.getAllowLate().toString(); } catch (Exception fx) { allowLate="Err: "+fx.toString();  }
        	try { description=tiiAssignment.getDescription(); } catch (Exception fx) { description="Err: "+fx.toString();  }
        	try { timeCreated=tiiAssignment.getTimeCreated(); } catch (Exception fx) { timeCreated="Err: "+fx.toString();  }
        	try { studentReports=tiiAssignment.getStudentsViewReports().toString(); } catch (Exception fx) { studentReports="Err: "+fx.toString();  }
        	try { useGrademark=tiiAssignment.getGradeMark().toString(); } catch (Exception fx) { useGrademark="Err: "+fx.toString();  }
        	try { gradeDisplay=tiiAssignment.getGradeDisplay().toString(); } catch (Exception fx) { gradeDisplay="Err: "+fx.toString();  }
        	try { autoUpdates=tiiAssignment.getAutoRefresh().toString(); } catch (Exception fx) { autoUpdates="Err: "+fx.toString();  }
        	try { showNonsubmission=tiiAssignment.getShowNonsubmission().toString(); } catch (Exception fx) { showNonsubmission="Err: "+fx.toString();  }
        	try { reportGenSpeed=tiiAssignment.getReportGenSpeed().toString(); } catch (Exception fx) { reportGenSpeed="Err: "+fx.toString();  }
        	try { paperRepository=tiiAssignment.getPaperRepository().toString(); } catch (Exception fx) { paperRepository="Err: "+fx.toString();  }
        	try { checkInternet=tiiAssignment.getCheckInternet().toString(); } catch (Exception fx) { checkInternet="Err: "+fx.toString();  }
        	try { checkJournals=tiiAssignment.getCheckJournals().toString(); } catch (Exception fx) { checkJournals="Err: "+fx.toString(); }
        	try { checkStoredPapers=tiiAssignment.getCheckStoredPapers().toString(); } catch (Exception fx) { checkStoredPapers="Err: "+fx.toString(); }
        	try { useAnonymous=tiiAssignment.getAnonymous().toString(); } catch (Exception fx) { useAnonymous="Err: "+fx.toString(); }
        	try { bbContentId=tiiAssignment.getBbContentId(); } catch (Exception fx) { bbContentId="Err: "+fx.toString(); }
        	try { bbLineItemId=tiiAssignment.getBbLineitemId(); } catch (Exception fx) { bbLineItemId="Err: "+fx.toString(); }
        	try { excludeBiblio=tiiAssignment.getExcludeBiblio().toString(); } catch (Exception fx) { excludeBiblio="Err: "+fx.toString(); }
        	try { excludeQuoted=tiiAssignment.getExcludeQuoted().toString(); } catch (Exception fx) { excludeQuoted="Err: "+fx.toString(); }
        	try { smallExcludeType=tiiAssignment.getSmallExcludeType().toString(); } catch (Exception fx) { smallExcludeType="Err: "+fx.toString(); }
        	try { smallExcludeValue=tiiAssignment.getSmallExcludeValue().toString(); } catch (Exception fx) { smallExcludeValue="Err: "+fx.toString(); }
        	try { gradeRevealMethod=tiiAssignment.getGradeRevealMethod().toString(); } catch (Exception fx) { gradeRevealMethod="Err: "+fx.toString(); }
        	try { erater=tiiAssignment.getErater().toString(); } catch (Exception fx) { erater="Err: "+fx.toString(); }
        	try { erater_handbook=tiiAssignment.getEraterHandbook().toString(); } catch (Exception fx) { erater_handbook="Err: "+fx.toString(); }
        	// The spelling dictionary is the only erater value returned as text, so it is the only
        	// one that skips toString() and is escaped when written.
        	try { erater_spelling_dictionary=tiiAssignment.getEraterSpellingDictionary(); } catch (Exception fx) { erater_spelling_dictionary="Err: "+fx.toString(); }
        	try { erater_category_spelling=tiiAssignment.getEraterCategorySpelling().toString(); } catch (Exception fx) { erater_category_spelling="Err: "+fx.toString(); }
	        try { erater_category_grammar=tiiAssignment.getEraterCategoryGrammar().toString(); } catch (Exception fx) { erater_category_grammar="Err: "+fx.toString(); }
	        try { erater_category_usage=tiiAssignment.getEraterCategoryUsage().toString(); } catch (Exception fx) { erater_category_usage="Err: "+fx.toString(); }
	        try { erater_category_mechanics=tiiAssignment.getEraterCategoryMechanics().toString(); } catch (Exception fx) { erater_category_mechanics="Err: "+fx.toString(); }
	        try { erater_category_style=tiiAssignment.getEraterCategoryStyle().toString(); } catch (Exception fx) { erater_category_style="Err: "+fx.toString(); }
        	try { translatedMatching=tiiAssignment.getTranslatedMatching().toString(); } catch (Exception fx) { translatedMatching="Err: "+fx.toString(); }
        	try { continuous=tiiAssignment.getContinuous().toString(); } catch (Exception fx) { continuous="Err: "+fx.toString(); }
        	try { ignore_elvedor_grades=tiiAssignment.getIgnoreElvedorGrades().toString(); } catch (Exception fx) { ignore_elvedor_grades="Err: "+fx.toString(); }
        	
        	sb.append("<tr>");
        		sb.append("<td class=\"" + rowClass + "\">" + id + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbCourseId) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(courseBatchId) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + submissionType + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(assignName) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + overallGrade + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + numParts + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + allowLate + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(description) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(timeCreated) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + timeModified + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + studentReports + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + useGrademark + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + gradeDisplay + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + autoUpdates + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + autoSubmission + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + showNonsubmission + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + reportGenSpeed + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + paperRepository + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + checkInternet + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + checkJournals + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + checkStoredPapers + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + deleted + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + useAnonymous + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbContentId) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbLineItemId) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + excludeBiblio + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + excludeQuoted + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + smallExcludeType + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + smallExcludeValue + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + gradeRevealMethod + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_handbook + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(erater_spelling_dictionary) + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_category_spelling + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_category_grammar + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_category_usage + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_category_mechanics + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + erater_category_style + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + continuous + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + translatedMatching + "</td>");
        		sb.append("<td class=\"" + rowClass + "\">" + ignore_elvedor_grades + "</td>");
        	sb.append("</tr>");
        	i++;
        }
        sb.append("</table>");
		
		return sb;
	}

	/**
	 * Single-assignment overload: one row under the same 39-column header as the list version,
	 * built from the object the caller passes. Each of its 39 values is read inside its own try,
	 * so a null argument gives a row where every cell holds Err: text.
	 */
	public CharSequence getAssignmentsTable(TiiAssignment tiiAssignment) {
		StringBuilder sb = new StringBuilder();
		
        sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
	        sb.append("<span class=\"languageHeader\">ip_tii_assignment</span>");
	        sb.append("<tr>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">id</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">course_pkid</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">course_batch_id</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">submission_type</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">title</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">overall_grade</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">num_parts</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">allow_late</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 200px;\">description</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">time_created</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">students_view_reports</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grademark</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grade_display</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">auto_refresh</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">show_nonsubmission</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">report_gen_speed</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">paper_repository</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_internet</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_journals</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">check_stored_papers</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">anonymous</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">bb_content_id</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">bb_lineitem_id</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">exclude_biblio</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">exclude_quoted</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">small_exclude_type</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">small_exclude_value</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">grade_reveal_method</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_handbook</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_spelling_dictionary</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_spelling</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_grammar</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_usage</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_mechanics</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">erater_category_style</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">translated_matching</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">continuous</td>");
		        sb.append("<td class=\"rowHeader\" style=\"padding: 7px 8px 7px 8px;\">ignore_elvedor_grades</td>");
	        sb.append("</tr>");
	
	        // A single row needs no alternation, so the style is fixed to the first-row style, as
	        // in getCoursesTable.
	        rowClass = "fileListItem";
	        String id="", bbCourseId="", courseBatchId="", submissionType="", assignName="", overallGrade="", numParts="", allowLate="";
	        String description="", timeCreated="", timeModified="", studentReports="", useGrademark="", gradeDisplay="";
	        String autoUpdates="", showNonsubmission="", reportGenSpeed="", paperRepository="", checkInternet="";
	        String checkJournals="", checkStoredPapers="", deleted="", useAnonymous="", bbContentId="", bbLineItemId="";
	        String excludeBiblio="", excludeQuoted="", smallExcludeType="", smallExcludeValue="", continuous="", gradeRevealMethod="";
	        String erater="", erater_handbook="", erater_spelling_dictionary="", translatedMatching="";
	        String erater_category_spelling="", erater_category_grammar="", erater_category_usage="";
	        String erater_category_mechanics="", erater_category_style="", ignore_elvedor_grades="";
	        	
	        // As in the list version, a null toString() target gives Err: text, and a null from a
	        // string getter prints null after escaping. This overload shares no code with the list
	        // overload, so a change to one does not reach the other.
	        try { id=tiiAssignment.getId().toString(); } catch (Exception fx) { id="Err: "+fx.toString();  }
	        try { bbCourseId=tiiAssignment.getCoursePkid(); } catch (Exception fx) { bbCourseId="Err: "+fx.toString();  }
	        try { courseBatchId=tiiAssignment.getCourseBatchId(); } catch (Exception fx) { courseBatchId="Err: "+fx.toString();  }
	        try { submissionType=tiiAssignment.getSubmissionType().toString(); } catch (Exception fx) { submissionType="Err: "+fx.toString();  }
	        try { assignName=tiiAssignment.getTitle(); } catch (Exception fx) { assignName="Err: "+fx.toString();  }
	        try { overallGrade=tiiAssignment.getOverallGrade().toString(); } catch (Exception fx) { overallGrade="Err: "+fx.toString();  }
	        try { numParts=tiiAssignment.getNumParts().toString(); } catch (Exception fx) { numParts="Err: "+fx.toString();  }
	        try { allowLate=tiiAssignment.getAllowLate().toString(); } catch (Exception fx) { allowLate="Err: "+fx.toString();  }
	        try { description=tiiAssignment.getDescription(); } catch (Exception fx) { description="Err: "+fx.toString();  }
	        try { timeCreated=tiiAssignment.getTimeCreated(); } catch (Exception fx) { timeCreated="Err: "+fx.toString();  }
	        try { studentReports=tiiAssignment.getStudentsViewReports().toString(); } catch (Exception fx) { studentReports="Err: "+fx.toString();  }
	        try { useGrademark=tiiAssignment.getGradeMark().toString(); } catch (Exception fx) { useGrademark="Err: "+fx.toString();  }
	        try { gradeDisplay=tiiAssignment.getGradeDisplay().toString(); } catch (Exception fx) { gradeDisplay="Err: "+fx.toString();  }
	        try { autoUpdates=tiiAssignment.getAutoRefresh().toString(); } catch (Exception fx) { autoUpdates="Err: "+fx.toString();  }
	        try { showNonsubmission=tiiAssignment.getShowNonsubmission().toString(); } catch (Exception fx) { showNonsubmission="Err: "+fx.toString();  }
	        try { reportGenSpeed=tiiAssignment.getReportGenSpeed().toString(); } catch (Exception fx) { reportGenSpeed="Err: "+fx.toString();  }
	        try { paperRepository=tiiAssignment.getPaperRepository().toString(); } catch (Exception fx) { paperRepository="Err: "+fx.toString();  }
	        try { checkInternet=tiiAssignment.getCheckInternet().toString(); } catch (Exception fx) { checkInternet="Err: "+fx.toString();  }
	        try { checkJournals=tiiAssignment.getCheckJournals().toString(); } catch (Exception fx) { checkJournals="Err: "+fx.toString(); }
	        try { checkStoredPapers=tiiAssignment.getCheckStoredPapers().toString(); } catch (Exception fx) { checkStoredPapers="Err: "+fx.toString(); }
	        try { useAnonymous=tiiAssignment.getAnonymous().toString(); } catch (Exception fx) { useAnonymous="Err: "+fx.toString(); }
	        try { bbContentId=tiiAssignment.getBbContentId(); } catch (Exception fx) { bbContentId="Err: "+fx.toString(); }
	        try { bbLineItemId=tiiAssignment.getBbLineitemId(); } catch (Exception fx) { bbLineItemId="Err: "+fx.toString(); }
	        try { excludeBiblio=tiiAssignment.getExcludeBiblio().toString(); } catch (Exception fx) { excludeBiblio="Err: "+fx.toString(); }
	        try { excludeQuoted=tiiAssignment.getExcludeQuoted().toString(); } catch (Exception fx) { excludeQuoted="Err: "+fx.toString(); }
	        try { smallExcludeType=tiiAssignment.getSmallExcludeType().toString(); } catch (Exception fx) { smallExcludeType="Err: "+fx.toString(); }
	        try { smallExcludeValue=tiiAssignment.getSmallExcludeValue().toString(); } catch (Exception fx) { smallExcludeValue="Err: "+fx.toString(); }
	        try { gradeRevealMethod=tiiAssignment.getGradeRevealMethod().toString(); } catch (Exception fx) { gradeRevealMethod="Err: "+fx.toString(); }
	        try { erater=tiiAssignment.getErater().toString(); } catch (Exception fx) { erater="Err: "+fx.toString(); }
	        try { erater_handbook=tiiAssignment.getEraterHandbook().toString(); } catch (Exception fx) { erater_handbook="Err: "+fx.toString(); }
	        try { erater_spelling_dictionary=tiiAssignment.getEraterSpellingDictionary(); } catch (Exception fx) { erater_spelling_dictionary="Err: "+fx.toString(); }
	        try { erater_category_spelling=tiiAssignment.getEraterCategorySpelling().toString(); } catch (Exception fx) { erater_category_spelling="Err: "+fx.toString(); }
	        try { erater_category_grammar=tiiAssignment.getEraterCategoryGrammar().toString(); } catch (Exception fx) { erater_category_grammar="Err: "+fx.toString(); }
	        try { erater_category_usage=tiiAssignment.getEraterCategoryUsage().toString(); } catch (Exception fx) { erater_category_usage="Err: "+fx.toString(); }
	        try { erater_category_mechanics=tiiAssignment.getEraterCategoryMechanics().toString(); } catch (Exception fx) { erater_category_mechanics="Err: "+fx.toString(); }
	        try { erater_category_style=tiiAssignment.getEraterCategoryStyle().toString(); } catch (Exception fx) { erater_category_style="Err: "+fx.toString(); }
	        try { translatedMatching=tiiAssignment.getTranslatedMatching().toString(); } catch (Exception fx) { translatedMatching="Err: "+fx.toString(); }
	        try { continuous=tiiAssignment.getContinuous().toString(); } catch (Exception fx) { continuous="Err: "+fx.toString(); }
	        try { ignore_elvedor_grades=tiiAssignment.getIgnoreElvedorGrades().toString(); } catch (Exception fx) { ignore_elvedor_grades="Err: "+fx.toString(); }
	        	
	        sb.append("<tr>");
	        	sb.append("<td class=\"" + rowClass + "\">" + id + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbCourseId) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(courseBatchId) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + submissionType + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(assignName) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + overallGrade + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + numParts + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + allowLate + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(description) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(timeCreated) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + studentReports + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + useGrademark + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + gradeDisplay + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + autoUpdates + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + showNonsubmission + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + reportGenSpeed + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + paperRepository + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + checkInternet + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + checkJournals + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + checkStoredPapers + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + useAnonymous + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbContentId) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(bbLineItemId) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + excludeBiblio + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + excludeQuoted + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + smallExcludeType + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + smallExcludeValue + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + gradeRevealMethod + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_handbook + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + escapeHtml(erater_spelling_dictionary) + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_category_spelling + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_category_grammar + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_category_usage + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_category_mechanics + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + erater_category_style + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + continuous + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + translatedMatching + "</td>");
	        	sb.append("<td class=\"" + rowClass + "\">" + ignore_elvedor_grades + "</td>");
	        sb.append("</tr>");
	        
	        sb.append("</table>");
			
			return sb;	
		}
	
	/**
	 * Lists every stored class in the newer layout. Each row starts with a Save form that posts to
	 * dbDownload.jsp with the class pkid and batch id. The batch id cell is a link to
	 * assignments.jsp carrying courseId, elvedorCtl and classId, the same names
	 * getMembershipsTableNext takes as parameters.
	 */
	public CharSequence getClassesTableNext() {
		
		StringBuilder sb = new StringBuilder();
		TiiClass tiiClass = null;
		// A new DbCommon is created for this call. readExistingClasses() returns a TreeMap, so the
		// loop below visits classes in ascending order of their Integer keys. If the read returns
		// null, keySet() at the loop throws NullPointerException.
		DbCommon dbCommon = new DbCommon();
		TreeMap<Integer, TiiClass> tiiClasses = dbCommon.readExistingClasses();
		
		String form = "";
		// The thead holds two rows: a one-cell title row and the column labels. The first label
		// cell is empty because each body row puts its Save form in that column.
		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"classes_table\">");
        sb.append("<thead>");
			sb.append("<tr>");
		        sb.append("<th style=\"font-size: 1.2em;\">ip_tii_class</th>");
			sb.append("</tr>");
	
	        sb.append("<tr style=\"cursor: pointer;\">");
	        	sb.append("<td class=\"span1\"></td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "ID" + "</td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "PKID" + "</td>");
	        	sb.append("<td class=\"span5\" style=\"font-weight: bold;\">" + "BATCH_ID" + "</td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "OWNER_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ELVEDOR_CTL" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ELVEDOR_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "DATE_END" + "</td>");
	        sb.append("</tr>");
	        sb.append("</thead>");
	        sb.append("<tbody>");
	        for(Integer key : tiiClasses.keySet()) {
	        	tiiClass = tiiClasses.get(key);

	        	// The action sends the pkid as courseId and the batch id as batchId, both escaped
	        	// for the attribute. A null pkid is sent as the text null. The form is rebuilt for
	        	// each class before it is appended, so each row's Save button posts its own
	        	// class's values.
	        	form = 	"<form method=\"post\" id=\"classesForm\"" +
	    					" action=\"dbDownload.jsp?courseId=" + escapeHtml(tiiClass.getPkid()) + "&batchId=" + escapeHtml(tiiClass.getBatchId()) + "\" "+ ">" + 
	    					"<button title=\"Export Class Data\" id=\"\" type=\"submit\" class=\"btn btn-default export-button\" style=\"line-height: 1;\" >" + 
	    					"<i class=\"icon-download-alt\"></i>&nbspSave" + 
	    					"</button></form>";
	        	sb.append("<tr>");
	        		sb.append("<td>" + form + "</td>");
		    		sb.append("<td>" + tiiClass.getId() + "</td>"); 
		    		// The pkid printed in this cell is the value that both the Save form and the
		    		// batch-id link send as courseId. The link's path has a dbviewer/ prefix that
		    		// the dbDownload.jsp action lacks, so the two resolve to different folders
		    		// relative to the current page.
		    		sb.append("<td>" + escapeHtml(tiiClass.getPkid()) + "</td>");
		    		// The classId parameter carries getElvedorId(), not the local getId() printed
		    		// in the ID column. The courseId parameter carries getPkid().
		    		sb.append("<td><a style=\"font-weight: bold;\" href=\"dbviewer/assignments.jsp?courseId=" + 
	    					escapeHtml(tiiClass.getPkid()) + "&elvedorCtl=" + escapeHtml(tiiClass.getElvedorCtl()) + "&classId=" + tiiClass.getElvedorId() 
	    					+ "\" >" + escapeHtml(tiiClass.getBatchId()) + "</a></td>");
		    		sb.append("<td>" + tiiClass.getOwnerId() + "</td>");
		    		sb.append("<td>" + escapeHtml(tiiClass.getElvedorCtl()) + "</td>");
		    		sb.append("<td>" + tiiClass.getElvedorId() + "</td>");
		    		sb.append("<td>" + escapeHtml(tiiClass.getDateEnd()) + "</td>");
	    		sb.append("</tr>");
	        }
	        sb.append("</tbody>");
	        sb.append("</table>");

		return sb;	
	}
	
	/**
	 * Newer-layout membership table for one class, read by classId. courseId and elvedorCtl play
	 * no part in the lookup; they only travel into each row's delete form.
	 */
	public CharSequence getMembershipsTableNext(Integer classId, String courseId, String elvedorCtl) {

		StringBuilder sb = new StringBuilder();
		DbMembership dbMembership = new DbMembership();
		// classId is passed to readMembershipsForClass unchanged. Rows follow the list's order,
		// and an empty list leaves the tbody empty under the header. courseId and elvedorCtl are
		// not checked here: a null in either reaches the delete form as the text null through
		// escapeHtml.
		ArrayList<TiiMembership> tiiMemberships = dbMembership.readMembershipsForClass(classId);

		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"memberships_table\">");
        sb.append("<thead>");
			sb.append("<tr>");
				sb.append("<th style=\"font-size: 1.2em;\">ip_tii_membership</th>");
			sb.append("</tr>");
	
	        sb.append("<tr style=\"cursor: pointer;\">");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold; width: 1%;\">" + "Delete Local Membership" + "</td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "CLASS_ID" + "</td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "USER_ID" + "</td>");
	        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "MEMBERSHIP_ID" + "</td>");
	        sb.append("</tr>");
	        sb.append("</thead>");
	        sb.append("<tbody>");
	        for(TiiMembership tiiMembership : tiiMemberships) {
	        	sb.append("<tr>");
	        		// Each delete form gets the classId this table was read for, not the
	        		// membership's own getClassId(), which is printed in the next cell.
	        		sb.append("<td>").append(getDeleteMembershipButton(tiiMembership, courseId, elvedorCtl, classId)).append("</td>");
		    		// append(Object) writes null for a missing value and otherwise the value's
		    		// toString().
		    		sb.append("<td>").append(tiiMembership.getClassId()).append("</td>"); 
		    		sb.append("<td>").append(tiiMembership.getUserId()).append("</td>");
		    		sb.append("<td>").append(tiiMembership.getMembershipId()).append("</td>");
	        	sb.append("</tr>");
	        }
	        sb.append("</tbody>");
	        sb.append("</table>");

		return sb;	
	}
	
	/**
	 * Builds one delete form per membership. It posts back to assignments.jsp with the courseId,
	 * elvedorCtl and classId of the current view plus the membership id. courseId and elvedorCtl
	 * are HTML-escaped for the attribute. classId and the membership id are appended as they are,
	 * through append(Object), which writes null for a null value.
	 */
	private String getDeleteMembershipButton(TiiMembership tiiMembership, String courseId, String elvedorCtl, Integer classId) {
		// The query string is built from four values in fixed order: courseId, elvedorCtl, classId
		// and membershipId. For example, courseId C1, elvedorCtl X, classId 7 and membership 12
		// give the action assignments.jsp?courseId=C1&elvedorCtl=X&classId=7&membershipId=12. The
		// button title repeats the membership id in brackets.
		StringBuilder form = new StringBuilder();
		form.append("<form class=\"submit-once\" method=\"post\" id=\"assignmentsForm\"")
			.append(" action=\"assignments.jsp?")
			.append("courseId=").append(escapeHtml(courseId))
			.append("&elvedorCtl=").append(escapeHtml(elvedorCtl))
			.append("&classId=").append(classId)
			.append("&membershipId=").append(tiiMembership.getMembershipId()).append("\" ").append(">")
			.append("<button title=\"Delete Local Membership (").append(tiiMembership.getMembershipId())
				.append(") This does not affect memberships in Elvedor.")
				.append("\" id=\"\" type=\"submit\" class=\"btn btn-danger delete-membership-button\" style=\"line-height: 1;\" >")
			.append("<i class=\"icon-remove\"></i>")
			.append("</button>")
		.append("</form>");
		
		// Returned as a String, which the caller appends into the row's first cell.
		return form.toString();
	}

	/**
	 * Older-layout membership table for one class. Unlike the other older-layout methods, it reads
	 * the memberships for classId itself. It writes class id, user id and membership id with
	 * alternating row styles and adds no forms. The list's order sets the row order, and an empty
	 * list leaves only the header row.
	 */
	public CharSequence getMembershipsTable(Integer classId) {
		
		StringBuilder sb = new StringBuilder();
		DbMembership dbMembership = new DbMembership();
		ArrayList<TiiMembership> tiiMemberships = dbMembership.readMembershipsForClass(classId);
		
		sb.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" id=\"bodyboxinner\">");
        sb.append("<span class=\"languageHeader\">ip_tii_membership</span>");
        sb.append("<tr>");
        	sb.append("<td class=\"rowHeader\" width=\"5%\">class_id</td>");
        	sb.append("<td class=\"rowHeader\" width=\"5%\">user_id</td>");
        	sb.append("<td class=\"rowHeader\" width=\"5%\">membership_id</td>");
        sb.append("</tr>");
                
        // loop through array of memberships
        int i = 0;
        // The alternation follows the position in the list: memberships 0, 2, 4 get fileListItem
        // and 1, 3, 5 get fileListItemAlt.
        for(TiiMembership tiiMembership : tiiMemberships) {
        	
        	if(i%2 == 0) {
        		rowClass = "fileListItem";
        	} else {
        		rowClass = "fileListItemAlt";
        	}
        	sb.append("<tr>");
        		// append(Object) and + produce the same text, including null for a missing value,
        		// so mixing the two styles in one row changes nothing in the output.
        		sb.append("<td class=\"").append(rowClass).append("\">").append(tiiMembership.getClassId()).append("</td>");
        		sb.append("<td class=\""+ rowClass + "\">" + tiiMembership.getUserId() + "</td>");
        		sb.append("<td class=\""+ rowClass + "\">" + tiiMembership.getMembershipId() + "</td>");
        	sb.append("</tr>");
        	i++;
        }
        sb.append("</table>");
		
		return sb;	
	}

	/**
	 * Newer-layout assignment table for one course. Every row begins with a Clear form and shows
	 * the title as a link to assignment.jsp. The columns end with group, schema and rubric ids,
	 * which the older layout does not show. No getter is wrapped in try here, so a null assignment
	 * in the map throws NullPointerException at getId().
	 */
	public CharSequence getAssignmentsTableNext(String courseId, String elvedorCtl) {
		StringBuilder sb = new StringBuilder();
		TiiAssignment tiiAssignment = null;
		DbCommon dbCommon = new DbCommon();
		
		// Assignments are looked up by courseId alone, and the map's keySet() order sets the row
		// order. If the read returns null, keySet() in the loop throws NullPointerException.
		Map<Integer, TiiAssignment> tiiAssignments = dbCommon.readAssignmentsForClassByCourseId(courseId);

		// helpText is a constant that goes into a double-quoted title attribute without
		// escapeHtml. It must not gain a double quote, which would end the attribute early, and
		// its <p> tags are written into the attribute as they stand.
		String helpText = "<p>Use the Clear button below to clear any duplicate submissions for each of the assignments in this class. " +
				"This action can take some time, depending on the number of students " +
				"enrolled in your class, as well as the number of submissions found. Please exercise caution when " +
				"using this tool, and avoid clicking multiple times on a single button. <p>";
		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"assignments_table\">");
        sb.append("<thead>");
			sb.append("<tr>");
		        sb.append("<th style=\"font-size: 1.2em;\">ip_tii_assignment</th>");
			sb.append("</tr>");
			
	        sb.append("<tr style=\"cursor: pointer;\">");
		        sb.append("<td style=\"font-weight: bold; min-width: 240px;\" >");
			        sb.append("<div style=\"float:left;\">").append("CLEAR DUPLICATE SUBMISSIONS").append("</div>");
			        // The help icon's title attribute is a vertical bar followed by helpText.
			        sb.append("<div style=\"float:right;\">" 
			        	).append("<img id=\"help-clear-duplicates\"" 
	        			).append("title=\"|"
	        			).append(helpText).append( "\"" 
	        			).append("src=\"../../../resources/images/help.gif\"" 
	        			).append("style=\"margin-right: 4px;margin-bottom: -1px;\"" 
	        			).append("class=\"tii_icons\"" 
	        			).append("alt=\"Help\">"
	        		).append("</div>");
		        sb.append("</td>");
	        	sb.append("<td class=\"span1\">" + "ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\" class=\"span1\">" + "COURSE_PKID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "COURSE_BATCH_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\" class=\"span1\">" + "SUBMISSION_TYPE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold; min-width: 200px;\" class=\"span5\">" + "TITLE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "OVERALL_GRADE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "NUM_PARTS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ALLOW_LATE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "DESCRIPTION" + "</td>");
	        	sb.append("<td style=\"font-weight: bold; min-width: 200px;\">" + "TIME_CREATED" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "STUDENTS_VIEW_REPORTS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "GRADEMARK" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "GRADE_DISPLAY" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "AUTO_REFRESH" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "SHOW_NONSUBMISSION" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "REPORT_GEN_SPEED" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "PAPER_REPOSITORY" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "CHECK_INTERNET" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "CHECK_JOURNALS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "CHECK_STORED_PAPERS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ANONYMOUS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "BB_CONTENT_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "BB_LINEITEM_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "EXCLUDE_BIBLIO" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "EXCLUDE_QUOTED" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "SMALL_EXCLUDE_TYPE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "SMALL_EXCLUDE_VALUE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "GRADE_REVEAL_METHOD" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_HANDBOOK" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_SPELLING_DICTIONARY" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_CATEGORY_SPELLING" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_CATEGORY_GRAMMAR" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_CATEGORY_USAGE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_CATEGORY_MECHANICS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "ERATER_CATEGORY_STYLE" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "TRANSLATED_MATCHING" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "CONTINUOUS" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "IGNORE_ELVEDOR_GRADES" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "GROUP_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "SCHEMA_ID" + "</td>");
	        	sb.append("<td style=\"font-weight: bold;\">" + "RUBRIC_ID" + "</td>");
	        sb.append("</tr>");
	        sb.append("</thead>");
	        sb.append("<tbody>");
	        String form = null;
	        for(Integer key : tiiAssignments.keySet()) {
	        	tiiAssignment = tiiAssignments.get(key);
	        	// One Clear form per assignment, posting to clearDuplicateSubmissions.jsp. It
	        	// sends the assignment's local row id together with the courseId and elvedorCtl
	        	// this table was built for. elvedorCtl is not used anywhere else in this method.
	        	form = 	"<form class=\"submit-once\" method=\"post\" id=\"assignmentsForm\"" +
	    					" action=\"clearDuplicateSubmissions.jsp?courseId=" + escapeHtml(courseId) + 
	    					"&assignmentId="+tiiAssignment.getId() + "&elvedorCtl=" + escapeHtml(elvedorCtl) + "\" " + ">" +
	    					"<button title=\"Clear Duplicate Submissions\" id=\"\" type=\"submit\" class=\"btn btn-danger clear-button\" style=\"line-height: 1;\" >" +
	    					"<i class=\"icon-remove\"></i>&nbspClear" + "</button></form>";
	        	sb.append("<tr>");
		        	sb.append("<td>" + form + "</td>");
		        	// The local row id printed here is the same id that the Clear form sends as
		        	// assignmentId and the title link sends as assignmentRowId.
		        	sb.append("<td class=\"span1\">" + tiiAssignment.getId() + "</td>");
		        	sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getCoursePkid()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getCourseBatchId()) + "</td>");
		        	sb.append("<td class=\"span1\">" + tiiAssignment.getSubmissionType() + "</td>");
		        	// assignment.jsp receives assignmentRowId, the name that getPartsTableNext and
		        	// getSubmissionsTableNext take as their parameter, plus the title. The title
		        	// goes through escapeHtml twice in this cell, once for the href and once for
		        	// the link text, and each call escapes only the original title.
		        	sb.append("<td class=\"span1\"><a style=\"font-weight: bold;\" href=\"assignment.jsp?assignmentRowId=" + tiiAssignment.getId() + "&assignmentTitle=" 
		        		+ escapeHtml(tiiAssignment.getTitle()) + "\">" + escapeHtml(tiiAssignment.getTitle()) + "</a></td>");
		        	// From here on, setting values are joined with +: a null object prints null
		        	// and any other value prints its toString(), so no Err: texts appear in this
		        	// layout.
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getOverallGrade() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getNumParts() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getAllowLate() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getDescription()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getTimeCreated()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getStudentsViewReports() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getGradeMark() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getGradeDisplay() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getAutoRefresh() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getShowNonsubmission() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getReportGenSpeed() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getPaperRepository() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getCheckInternet() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getCheckJournals() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getCheckStoredPapers() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getAnonymous() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getBbContentId()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getBbLineitemId()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getExcludeBiblio() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getExcludeQuoted() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getSmallExcludeType() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getSmallExcludeValue() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getGradeRevealMethod() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getErater() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterHandbook() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + escapeHtml(tiiAssignment.getEraterSpellingDictionary()) + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterCategorySpelling() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterCategoryGrammar() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterCategoryUsage() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterCategoryMechanics() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getEraterCategoryStyle() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getTranslatedMatching() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getContinuous() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getIgnoreElvedorGrades() + "</td>");
		        	// Group, schema and rubric ids are read only by this newer layout.
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getGroupId() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getSchemaId() + "</td>");
		        	sb.append("<td style=\"font-weight: bold;\">" + tiiAssignment.getRubricId() + "</td>");
	        	sb.append("</tr>");
	        }
	        sb.append("</tbody>");
	        sb.append("</table>");

		return sb;	
	}

	/**
	 * Parts table for one assignment, read through DbCommon.readExistingParts with the assignment
	 * row id converted to an int. Rows follow the returned map's keySet() order and have the same
	 * nine columns as getPartsTable. There are no row styles and no try blocks, so a null part in
	 * the map throws at getId().
	 */
	public CharSequence getPartsTableNext(String assignmentRowId) {
    	StringBuilder sb = new StringBuilder();
        TiiPart tiiPart = null;
        DbCommon dbCommon = new DbCommon();
		// Integer.parseInt accepts an optional sign followed by decimal digits: "42" gives 42 and
		// "007" gives 7. null, "", " 42" and "4a" throw NumberFormatException before anything is
		// read, and so does a value beyond int range such as "3000000000".
		Map<Integer, TiiPart> tiiParts = dbCommon.readExistingParts(Integer.parseInt(assignmentRowId));

		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"parts_table\">");
        sb.append("<thead>");
			sb.append("<tr>");
		        sb.append("<th style=\"font-size: 1.2em;\">ip_tii_assignment_part</th>");
			sb.append("</tr>");
	
	        sb.append("<tr style=\"cursor: pointer;\">");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "ID" + "</td>");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "TURNITINTOOL_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "TITLE" + "</td>");
        		sb.append("<td class=\"span5\" style=\"font-weight: bold;\">" + "NAME" + "</td>");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "ELVEDOR_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "DATE_START" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "DATE_DUE" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "DATE_POST" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "MAX_MARKS" + "</td>");
	        sb.append("</tr>");
	        sb.append("</thead>");
	        sb.append("<tbody>");
	        for(Integer key : tiiParts.keySet()) {
	        	tiiPart = tiiParts.get(key);
	        	sb.append("<tr>");
		        	sb.append("<td>" + tiiPart.getId() + "</td>");
		        	sb.append("<td>" + tiiPart.getTurnitintoolId() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiPart.getTitle()) + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiPart.getName()) + "</td>");
		        	sb.append("<td>" + tiiPart.getElvedorId() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiPart.getDateStart()) + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiPart.getDateDue()) + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiPart.getDatePost()) + "</td>");
		        	sb.append("<td>" + tiiPart.getMaxMarks() + "</td>");
	        	sb.append("</tr>");
	        }
	        sb.append("</tbody>");
	        sb.append("</table>");

		return sb;	
	}

	/**
	 * Submissions for one assignment, read through readExistingSubmissions with the parsed row id.
	 * The 19 columns match getSubmissionsTable. Numbers and flags are joined with +, so a null
	 * prints null, and text fields go through escapeHtml.
	 */
	public CharSequence getSubmissionsTableNext(String assignmentRowId) {
    	StringBuilder sb = new StringBuilder();
        TiiSubmission tiiSubmission = null;
        DbCommon dbCommon = new DbCommon();
		// This follows the parsing rule of getPartsTableNext: a non-numeric assignmentRowId ends
		// the method with NumberFormatException before any markup is built, so the caller receives
		// no partial table.
		Map<Integer, TiiSubmission> tiiSubmissions = dbCommon.readExistingSubmissions(Integer.parseInt(assignmentRowId));

		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"submissions_table\">");
        sb.append("<thead>");
			sb.append("<tr>");
		        sb.append("<th style=\"font-size: 1.2em;\">ip_tii_submission</th>");
			sb.append("</tr>");
	
	        sb.append("<tr style=\"cursor: pointer;\">");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "ID" + "</td>");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "USER_BATCH_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "ELVEDOR_ID" + "</td>");
        		sb.append("<td class=\"span5\" style=\"font-weight: bold;\">" + "TURNITINTOOL_ID" + "</td>");
        		sb.append("<td class=\"span1\" style=\"font-weight: bold;\">" + "PART_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "PART_ELVEDOR_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold; min-width: 200px;\">" + "TITLE" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "IMAGED" + "</td>");
        		sb.append("<td style=\"font-weight: bold; min-width: 450px;\">" + "FILE_NAME" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "PAPER_ID" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "SIMILARITY_SCORE" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "GRADE" + "</td>");
        		sb.append("<td style=\"font-weight: bold; min-width: 200px;\">" + "DATE_SUBMITTED" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "ANONYMOUS" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "PAPER_MARKED" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "STUDENT_VIEWED_GM" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "STUDENT_VIEWED_GM_TIME" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "TRANSLATED_MATCH" + "</td>");
        		sb.append("<td style=\"font-weight: bold;\">" + "HASH" + "</td>");
	        sb.append("</tr>");
	        sb.append("</thead>");
	        sb.append("<tbody>");
	        for(Integer key : tiiSubmissions.keySet()) {
	        	tiiSubmission = tiiSubmissions.get(key);
	        	sb.append("<tr>");
		        	sb.append("<td>" + tiiSubmission.getId() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getUserBatchId()) + "</td>");
		        	sb.append("<td>" + tiiSubmission.getElvedorId() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getTurnitintoolId() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getPartId() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getPartElvedorId() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getTitle()) + "</td>");
		        	sb.append("<td>" + tiiSubmission.getImaged() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getFileName()) + "</td>");
		        	sb.append("<td>" + tiiSubmission.getPaperId() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getSimilarityScore() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getGrade() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getDateSubmitted()) + "</td>");
		        	sb.append("<td>" + tiiSubmission.getAnonymous() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getPaperMarked() + "</td>");
		        	sb.append("<td>" + tiiSubmission.getStudentViewedGm() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getStudentViewedGmTime()) + "</td>");
		        	sb.append("<td>" + tiiSubmission.getTranslatedMatch() + "</td>");
		        	sb.append("<td>" + escapeHtml(tiiSubmission.getHash()) + "</td>");
	        	sb.append("</tr>");
	        }
	        sb.append("</tbody>");
	        sb.append("</table>");

		return sb;	
	}

	/**
	 * Lists every entry of the logs folder under the plugin directory, with a download link, a
	 * readable size and the last-modified time. The folder path is the plugin directory's
	 * toString(), the platform separator and logs, so a plugin directory P gives P/logs where the
	 * separator is a slash.
	 */
	public CharSequence getLogsListNext() {
		
		StringBuilder sb = new StringBuilder();
		CommonUtil commonUtil = new CommonUtil();
		File logs = new File(commonUtil.getPluginDir().toString() + File.separator + "logs");
		// File.listFiles returns null when the path is not a directory or cannot be read, and the
		// for loop below then throws NullPointerException. An empty folder gives an empty array
		// and an empty tbody. The order of the array is not guaranteed, so rows are not sorted by
		// name or time.
		File[] logsList = logs.listFiles();

		sb.append("<table style=\"float: left;\" class=\"table table-striped table-hover table-bordered\" id=\"logs_table\">");
        sb.append("<thead>");
		sb.append("<tr>");
	        sb.append("<th style=\"font-size: 1.2em;\">Logs</th>");
		sb.append("</tr>");
		
        sb.append("<tr style=\"cursor: pointer;\">");
	    	sb.append("<td class=\"\" style=\"font-weight: bold;\">" + "Name" + "</td>");
	    	sb.append("<td class=\"span2\" style=\"font-weight: bold;\">" + "Size" + "</td>");
	    	sb.append("<td class=\"span3\" style=\"font-weight: bold;\">" + "Modified" + "</td>");
	    sb.append("</tr>");
	    sb.append("</thead>");
	    sb.append("<tbody>");
	    // listFiles returns every entry, so any directory inside logs gets a row like a file.
	    for(File log : logsList) {
	    	sb.append("<tr>");
	    	// The link sends the full path, from File.toString(), as path and the bare file name
	    	// as filename, both escaped for the attribute. Only the visible text replaces
	    	// underscores with spaces. A file named error_log_1.txt shows as error log 1.txt but
	    	// is still requested under its real name.
	    	sb.append("<td><a href=\"fileDownload.jsp?path=" + escapeHtml(log) + "&filename=" + escapeHtml(log.getName()) + "\" target=\"_new\">" + escapeHtml(log.getName().replace("_", " ")) + "</a></td>");
	    	// FileUtils.byteCountToDisplaySize rounds down to a whole unit: 500 bytes shows as 500
	    	// bytes, 1536 as 1 KB and 1572864 as 1 MB.
	    	sb.append("<td>" + FileUtils.byteCountToDisplaySize(log.length()) + "</td>");
	    	// A new SimpleDateFormat is made for each file. The pattern gives day/month/year and a
	    	// 24-hour time in the JVM's default time zone. format(Object) takes the long from
	    	// lastModified() as milliseconds since the epoch. A file removed after listing reports
	    	// 0 and shows the epoch instant.
	    	sb.append("<td>" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(log.lastModified()) + "</td>");
	    	sb.append("</tr>");
	    }
	    sb.append("</tbody>");
	    sb.append("</table>");

		return sb;	
	}
	/**
	 * Turns any value into text that can sit in an HTML body or in a quoted attribute. It replaces
	 * the five characters < > & " and ' with entities and copies every other character unchanged.
	 * The parameter is Object so that Integer, Boolean and File values can be passed straight in;
	 * each goes through toString(). Example: the text a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;.
	 */
	private static String escapeHtml(Object value) {
		// A null value gives the text null, the same text that + writes for a null, so escaped and
		// unescaped cells show a missing value the same way.
		if (value == null) {
			return "null";
		}
		// toString() supplies the text: an Integer 42 becomes 42, a Boolean becomes true or false,
		// and a File becomes its path. This is how getLogsListNext can pass a whole File object.
		String text = value.toString();
		// The input length is only the starting capacity. Each replaced character makes the output
		// longer; one < becomes the four characters &lt;.
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only the input characters are examined, in one pass, so the & written by an earlier
			// replacement is never escaped a second time. The order of the cases therefore does
			// not matter. Example: &lt; in the input comes out as &amp;lt;.
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				// &#39; is the decimal character reference for the apostrophe, code point 39, and
				// it reads the same in attribute values and in element text.
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Only calls Object's finalize: no cleanup happens here, and the one field, rowClass, is a
	 * String that needs none.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}

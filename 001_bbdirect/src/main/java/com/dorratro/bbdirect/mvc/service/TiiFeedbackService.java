/*
 * Lists, reads, saves and removes feedback for one grade-centre attempt, and resolves download
 * paths for feedback files. Attachment files live in two layouts. The current layout sits under
 * the plugin directory and is keyed by assignment, user id and comment type. The legacy layout
 * sits under the course upload directory and is keyed by feedback kind, line item and user batch
 * id; it is tried first with the course id and then with the course batch uid. Every directory
 * built from request values passes through resolveUnder before it is listed. Comment text goes
 * through tiiBbGradebookService using a GradebookAttemptDTO filled from the same three request
 * keys, and the AJAX-facing methods return JSON strings rather than throwing.
 */
package com.dorratro.bbdirect.mvc.service;

import blackboard.base.FormattedText;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.security.authentication.BbSecurityException;

import com.google.gson.Gson;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.mvc.model.AjaxFeedbackDTO;
import com.dorratro.bbdirect.mvc.model.GradebookAttemptDTO;
import com.dorratro.bbdirect.mvc.tiiexception.AjaxException;
import com.dorratro.bbdirect.util.FileData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;

@Service
public class TiiFeedbackService extends AbstractTiiServiceClient {
	
	/**
	 * Merges three sources into one map keyed by file name, in this order: legacy course-id
	 * directory, legacy batch-uid directory, current directory. A later put replaces an earlier
	 * one, so if report.pdf sits in both a legacy directory and the current one, the returned
	 * entry is the current one, without the legacy flag. Each legacy source has its own catch, so
	 * a missing directory or failing lookup there leaves the other sources' entries intact. On
	 * total failure the map is empty, never null.
	 */
	public Map<String,FileData> getCommentsFiles(AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		String feedbackBaseDir = BbDirectApp.COMMONUTIL.getPluginDir().toString() + File.separator + "feedback";
		String feedbackDir = feedbackBaseDir + File.separator + ajaxFeedbackDTO.getAssignId() + File.separator + ajaxFeedbackDTO.getGradecentreUserElvedorId() + File.separator + ajaxFeedbackDTO.getCommentType();
		
		File[] commentFiles = null;
		File[] legacyCommentFiles = null;
		FileData fileData = null;
		Map<String,FileData> fileDataMap = new HashMap<String,FileData>();

		try {

			try {
				
				String feedbackType = "";
				// Only "instructor" maps to the legacy "comments" folder; any other comment type,
				// including null, maps to "notes".
				if ("instructor".equals(ajaxFeedbackDTO.getCommentType())) {
					feedbackType = "comments";
				} else {
					feedbackType = "notes";
				}

				String legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId())+"BB_Direct"+File.separator+"Feedback";
				String legacyFeedbackDir = legacyBaseDir+File.separator+feedbackType+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();
				
				// File.listFiles returns null when the path is not a directory, so the loop below
				// throws and the catch skips this source.
				legacyCommentFiles = resolveUnder(legacyBaseDir, legacyFeedbackDir).listFiles();

				for (File file : legacyCommentFiles) {

					fileData = new FileData();
					fileData.setFileName(file.getName());
					fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
					// Legacy entries carry the keys that getLegacyCommentsFileUrl and
					// deleteLegacyCommentFile need to rebuild the legacy path, because that path
					// does not use the assignment id.
					fileData.setLegacy(true);
					fileData.setFeedbackType(feedbackType);
					fileData.setLineItemId(ajaxFeedbackDTO.getLineitemId());
					fileData.setGcUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
					fileData.setCourseId(ajaxFeedbackDTO.getCourseId());
					fileDataMap.put(file.getName(), fileData);
				}

			} catch (Exception e) {

			}

			// Legacy files may also sit in the upload directory keyed by the course batch uid
			try {
				
				String feedbackType = "";
				if ("instructor".equals(ajaxFeedbackDTO.getCommentType())) {
					feedbackType = "comments";
				} else {
					feedbackType = "notes";
				}

				// String.replace swaps every occurrence of the course id in the upload path for
				// the course's batch uid; with course id 42 and batch uid BIO101, .../42/ becomes
				// .../BIO101/.
				String legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId()).replace(ajaxFeedbackDTO.getCourseId(), BbDirectApp.COMMONUTIL.getBlackboardCourseObjectById(ajaxFeedbackDTO.getCourseId()).getBatchUid())+"BB_Direct"+File.separator+"Feedback";
				String legacyFeedbackDir = legacyBaseDir+File.separator+feedbackType+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();
				
				legacyCommentFiles = resolveUnder(legacyBaseDir, legacyFeedbackDir).listFiles();

				for (File file : legacyCommentFiles) {

					fileData = new FileData();
					fileData.setFileName(file.getName());
					fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
					fileData.setLegacy(true);
					fileData.setFeedbackType(feedbackType);
					fileData.setLineItemId(ajaxFeedbackDTO.getLineitemId());
					fileData.setGcUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
					fileData.setCourseId(ajaxFeedbackDTO.getCourseId());
					fileDataMap.put(file.getName(), fileData);
				}

			} catch (Exception e) {

			}
			
			// This pass has no inner try, so a failure here lands in the outer catch, which still
			// returns whatever the legacy passes collected.
			commentFiles = resolveUnder(feedbackBaseDir, feedbackDir).listFiles();

			for (File file : commentFiles) {

				// Current-layout entries leave the legacy flag and the legacy path keys unset.
				fileData = new FileData();
				fileData.setFileName(file.getName());
				fileData.setFileSize(FileUtils.byteCountToDisplaySize(file.length()));
				fileDataMap.put(file.getName(), fileData);
			}

		} catch (Exception e) {

		}

		return fileDataMap;
	}
	
	public Map<String,FileData> getStudentCommentsFiles(AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		// Overwrites the caller's comment type, so the DTO stays set to "student" after this
		// returns.
		ajaxFeedbackDTO.setCommentType("student");
		
		return getCommentsFiles(ajaxFeedbackDTO);
	}
	
	public Map<String,FileData> getInstructorCommentsFiles(AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		ajaxFeedbackDTO.setCommentType("instructor");
		
		return getCommentsFiles(ajaxFeedbackDTO);
	}
	
	/**
	 * Each lookup has its own catch, so if one fails the other value is still returned as JSON and
	 * the error is discarded. Only when both fail is the error JSON returned, and it describes the
	 * second failure because the second catch overwrites the first.
	 */
	public String readStudentComments(AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
		gradebookAttemptDTO.setCoursePkid(ajaxFeedbackDTO.getCourseId());
		gradebookAttemptDTO.setLineitemId(ajaxFeedbackDTO.getLineitemId());
		gradebookAttemptDTO.setUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
		Map<String, Object> dataMap = new HashMap<String, Object>();
		String error = "";
		
		try {
			// Stores the formatted-text body rather than the FormattedText object, so Gson
			// serialises a plain string.
			dataMap.put("instructorComments", tiiBbGradebookService.getInstructorComments(gradebookAttemptDTO).getFormattedText());
		} catch (Exception e) {
			error = new AjaxException().getErrorJson(e);
		}
		
		try {
			dataMap.put("studentComments", tiiBbGradebookService.getStudentComments(gradebookAttemptDTO));
		} catch (Exception e) {
			error = new AjaxException().getErrorJson(e);
		}
		
		if (dataMap.isEmpty()) {
			return error;
		} else {
			return new Gson().toJson(dataMap);
		}
	}
	
	/**
	 * Follows the same partial-result rule as readStudentComments, with instructor notes in place
	 * of student comments.
	 */
	public String readInstructorComments(AjaxFeedbackDTO ajaxFeedbackDTO) {
		
		GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
		gradebookAttemptDTO.setCoursePkid(ajaxFeedbackDTO.getCourseId());
		gradebookAttemptDTO.setLineitemId(ajaxFeedbackDTO.getLineitemId());
		gradebookAttemptDTO.setUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
		Map<String, Object> dataMap = new HashMap<String, Object>();
		String error = "";
		
		try {
			dataMap.put("instructorComments", tiiBbGradebookService.getInstructorComments(gradebookAttemptDTO).getFormattedText());
		} catch (Exception e) { 
			error = new AjaxException().getErrorJson(e);
		}
		
		try {
			dataMap.put("instructorNotes", tiiBbGradebookService.getInstructorNotes(gradebookAttemptDTO).getFormattedText());
		} catch (Exception e) { 
			error = new AjaxException().getErrorJson(e);
		}
		
		if (dataMap.isEmpty()) {
			return error;
		} else {
			return new Gson().toJson(dataMap);
		}
	}
	
	public void saveFeedbackToStudent(AjaxFeedbackDTO ajaxFeedbackDTO) throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
		gradebookAttemptDTO.setCoursePkid(ajaxFeedbackDTO.getCourseId());
		gradebookAttemptDTO.setLineitemId(ajaxFeedbackDTO.getLineitemId());
		gradebookAttemptDTO.setUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
		// The feedback string is wrapped as HTML text before it is stored; saveStudentComments
		// stores its string unwrapped.
		FormattedText feedbackFormatted = new FormattedText(ajaxFeedbackDTO.getFeedback(), FormattedText.Type.HTML);
		gradebookAttemptDTO.setInstructorComments(feedbackFormatted);
		tiiBbGradebookService.setInstructorComments(gradebookAttemptDTO);
	}
	
	public void saveInstructorNotes(AjaxFeedbackDTO ajaxFeedbackDTO) throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
		gradebookAttemptDTO.setCoursePkid(ajaxFeedbackDTO.getCourseId());
		gradebookAttemptDTO.setLineitemId(ajaxFeedbackDTO.getLineitemId());
		gradebookAttemptDTO.setUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
		FormattedText feedbackFormatted = new FormattedText(ajaxFeedbackDTO.getFeedback(), FormattedText.Type.HTML);
		gradebookAttemptDTO.setInstructorNotes(feedbackFormatted);
		tiiBbGradebookService.setInstructorNotes(gradebookAttemptDTO);
	}
	
	public void saveStudentComments(AjaxFeedbackDTO ajaxFeedbackDTO) throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		GradebookAttemptDTO gradebookAttemptDTO = new GradebookAttemptDTO();
		gradebookAttemptDTO.setCoursePkid(ajaxFeedbackDTO.getCourseId());
		gradebookAttemptDTO.setLineitemId(ajaxFeedbackDTO.getLineitemId());
		gradebookAttemptDTO.setUserBatchId(ajaxFeedbackDTO.getGradecentreUserBatchId());
		gradebookAttemptDTO.setStudentComments(ajaxFeedbackDTO.getFeedback());
		tiiBbGradebookService.setStudentComments(gradebookAttemptDTO);
	}
	
	
	/**
	 * Deletes every file in the current-layout directory whose name equals the requested filename;
	 * a name with no match deletes nothing and raises nothing. Any failure, including the
	 * directory check in resolveUnder, is rethrown wrapped in a plain Exception.
	 */
	public void deleteCommentFile(AjaxFeedbackDTO ajaxFeedbackDTO) throws Exception {
		
		String feedbackBaseDir = BbDirectApp.COMMONUTIL.getPluginDir().toString() + File.separator + "feedback";
		String feedbackDir = feedbackBaseDir + File.separator + ajaxFeedbackDTO.getAssignId() + File.separator + ajaxFeedbackDTO.getGradecentreUserElvedorId() + File.separator + ajaxFeedbackDTO.getCommentType();
		
		try {
			File[] files = resolveUnder(feedbackBaseDir, feedbackDir).listFiles();
			
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().equals(ajaxFeedbackDTO.getFilename())) {
					files[i].delete();
				}
			}
		}
		catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * Tries the course-id path first. The batch-uid path is used only when the first attempt
	 * throws, for example when that directory is missing. A first directory that exists but lacks
	 * the file also throws, so the fallback is used. An exception from the fallback propagates.
	 */
	public void deleteLegacyCommentFile(AjaxFeedbackDTO ajaxFeedbackDTO) throws Exception {

		// Derived from the comment type the same way the listing derives it, so it matches the
		// feedbackType recorded on legacy FileData entries.
		String feedbackType = "";

		if ("instructor".equals(ajaxFeedbackDTO.getCommentType())) {
			feedbackType = "comments";
		} else {
			feedbackType = "notes";
		}

		String legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId())+"BB_Direct"+File.separator+"Feedback";
		String feedbackDir = legacyBaseDir+File.separator+feedbackType+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();

		try {
			File[] files = resolveUnder(legacyBaseDir, feedbackDir).listFiles();
			boolean found = false;

			for (File f : files) {

				if (f.getName().equals(ajaxFeedbackDTO.getFilename())) {

					f.delete();
					found = true;
				}
			}
			if (!found) {
				throw new IOException("File not found in " + feedbackDir);
			}

		} catch (Exception e) {
			
			// Rebuilt with the batch uid in place of the course id, as in the second listing pass.
			// This pass has no found check, so a missing file here returns normally.
			legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId()).replace(ajaxFeedbackDTO.getCourseId(), BbDirectApp.COMMONUTIL.getBlackboardCourseObjectById(ajaxFeedbackDTO.getCourseId()).getBatchUid())+"BB_Direct"+File.separator+"Feedback";
			feedbackDir = legacyBaseDir+File.separator+feedbackType+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();
			
			File[] files = resolveUnder(legacyBaseDir, feedbackDir).listFiles();

			for (File f : files) {

				if (f.getName().equals(ajaxFeedbackDTO.getFilename())) {

					f.delete();
				}
			}
		}
	}
	
	/**
	 * Picks the layout from the DTO's legacy flag, which the listing sets only on legacy entries.
	 * Success returns an empty JSON object; any failure becomes error JSON instead of an
	 * exception.
	 */
	public String removeFeedbackFile(AjaxFeedbackDTO ajaxFeedbackDTO) throws PersistenceException, PersistenceRuntimeException, BbSecurityException {
		
		if (ajaxFeedbackDTO.getLegacy()) {
			try {
				deleteLegacyCommentFile(ajaxFeedbackDTO);
			} catch (Exception e) {
				return new AjaxException().getErrorJson(e);
			}
		} else {
			try {
				deleteCommentFile(ajaxFeedbackDTO);
			} catch (Exception e) {
				return new AjaxException().getErrorJson(e);
			}
		}
		
		return "{}";
	}
	
	/**
	 * Returns a file-system path, not a URL. It is the directory string as built (not
	 * canonicalised) joined with the filename, or null when nothing matches.
	 */
	public String getDownloadFeedbackFilePath(AjaxFeedbackDTO ajaxFeedbackDTO) throws Exception {
		
		if (ajaxFeedbackDTO.getLegacy()) {
			return getLegacyCommentsFileUrl(ajaxFeedbackDTO);
		} else {
			return getCommentsFileUrl(ajaxFeedbackDTO);
		}
	}
	
	/**
	 * Any failure, including a rejected or missing directory, is swallowed and yields null, as
	 * does a filename with no match.
	 */
	public String getCommentsFileUrl(AjaxFeedbackDTO ajaxFeedbackDTO) throws Exception {
		
		String feedbackBaseDir = BbDirectApp.COMMONUTIL.getPluginDir().toString() + File.separator + "feedback";
		String feedbackDir = feedbackBaseDir + File.separator + ajaxFeedbackDTO.getAssignId() + File.separator + ajaxFeedbackDTO.getGradecentreUserElvedorId() + File.separator + ajaxFeedbackDTO.getCommentType();
		
		String filePath = null;
		
		try {
			File[] files = resolveUnder(feedbackBaseDir, feedbackDir).listFiles();
			
			for (File f : files) {

				if (f.getName().equals(ajaxFeedbackDTO.getFilename())) {
					
					filePath = feedbackDir + File.separator + ajaxFeedbackDTO.getFilename();
				}
			}
		}
		catch (Exception e) {
		}
		
		return filePath;
	}

	public String getLegacyCommentsFileUrl(AjaxFeedbackDTO ajaxFeedbackDTO) throws Exception {

		String legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId())+"BB_Direct"+File.separator+"Feedback";
		// Uses the feedback type from the DTO as given, unlike listing and deletion, which derive
		// it from the comment type.
		String feedbackDir = legacyBaseDir+File.separator+ajaxFeedbackDTO.getFeedbackType()+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();
		
		String filePath = null;

		try {
			File[] files = resolveUnder(legacyBaseDir, feedbackDir).listFiles();

			for (File f : files) {

				if (f.getName().equals(ajaxFeedbackDTO.getFilename())) {

					filePath = feedbackDir + File.separator + ajaxFeedbackDTO.getFilename();
				}
			}
			// Throwing on no match sends control to the batch-uid fallback. A failure inside the
			// fallback propagates, while no match there returns null.
			if (filePath == null) {
				throw new IOException("File not found in " + feedbackDir);
			}
		} catch (Exception e) {

			legacyBaseDir = BbDirectApp.COMMONUTIL.getUploadDir(ajaxFeedbackDTO.getCourseId()).replace(ajaxFeedbackDTO.getCourseId(), BbDirectApp.COMMONUTIL.getBlackboardCourseObjectById(ajaxFeedbackDTO.getCourseId()).getBatchUid())+"BB_Direct"+File.separator+"Feedback";
			feedbackDir = legacyBaseDir+File.separator+ajaxFeedbackDTO.getFeedbackType()+File.separator+ajaxFeedbackDTO.getLineitemId()+File.separator+ajaxFeedbackDTO.getGradecentreUserBatchId();

			File[] files = resolveUnder(legacyBaseDir, feedbackDir).listFiles();

			for (File f : files) {

				if (f.getName().equals(ajaxFeedbackDTO.getFilename())) {

					filePath = feedbackDir + File.separator + ajaxFeedbackDTO.getFilename();
				}
			}
		}

		return filePath;
	}

	/**
	 * Canonicalises both paths, which resolves . and .. segments and symbolic links, and throws
	 * unless the target lies at or below the base. Path.startsWith compares whole name elements,
	 * so /plugin/feedback2 is rejected for base /plugin/feedback even though the strings share a
	 * prefix. Returns the canonical target for listing.
	 */
	private static File resolveUnder(String baseDir, String dir) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(dir).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException("Directory is outside of " + base.getPath());
		}
		return target;
	}
}

/*
 * Checks the inbox grade-centre feedback calls for one student's attempt. Instructor comments,
 * instructor notes and student comments are saved through JSON posts and read back, and feedback
 * files are listed from the plugin's config directory. setUp makes one assignment and one
 * submission for STU001. feedback() builds every call's JSON body from assignId, the student's
 * remote id and the assignment's line item, then appends the action's own fields.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.platform.plugin.PlugInUtil;

import com.dorratro.bbdirect.mvc.controllers.InboxTestSupport;
import com.dorratro.bbdirect.mvc.service.TiiUserService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class FeedbackControllerTest extends InboxTestSupport {

	@BeforeEach
	void setUp() throws Exception {
		// Order matters: settings first, then the assignment, then the submission that the
		// feedback belongs to.
		configure();
		createAssignment(0);
		submit("STU001", PAPER);
	}

	@Test
	void commentsNotesAndStudentCommentsAreKeptOnTheGradeCentreAttempt() throws Exception {
		// With nothing saved yet, both fields come back as empty strings.
		JsonObject none = json(feedback("readInstructorComments", null));
		assertEquals("", none.get("instructorComments").getAsString());
		assertEquals("", none.get("instructorNotes").getAsString());
		// Each save sends its text under the same "feedback" key; the action in the path decides
		// which field it fills.
		feedback("saveFeedbackToStudent", "\"feedback\":\"Well argued.\"").andExpect(status().isOk());
		feedback("saveInstructorNotes", "\"feedback\":\"Second marker agrees.\"").andExpect(status().isOk());
		feedback("saveStudentComments", "\"feedback\":\"Thank you.\"").andExpect(status().isOk());

		// The instructor read returns comments and notes, and the student read returns the
		// instructor comments next to the student's own.
		JsonObject instructor = json(feedback("readInstructorComments", null));
		assertEquals("Well argued.", instructor.get("instructorComments").getAsString());
		assertEquals("Second marker agrees.", instructor.get("instructorNotes").getAsString());
		JsonObject student = json(feedback("readStudentComments", null));
		assertEquals("Well argued.", student.get("instructorComments").getAsString());
		assertEquals("Thank you.", student.get("studentComments").getAsString());
		// The instructor comment is also stored as the grade-centre attempt's feedback text.
		assertEquals("Well argued.", attempts("student1").get(0).getFeedBackToUser().getText());
	}

	@Test
	void feedbackFilesOfThePluginsFeedbackFoldersAreListedAndOneRemoved() throws Exception {
		// Files sit under feedback/<assignId>/<student remote id>/ in an instructor or student
		// folder of the plugin's config directory; the test writes them there itself.
		File folder = new File(PlugInUtil.getConfigDirectory("ip", "turnitintool"), "feedback/" + assignId + "/" + elvedorId());
		File marked = file(new File(folder, "instructor/marked.pdf"), "marked copy");
		file(new File(folder, "student/notes.txt"), "notes");

		JsonObject files = json(feedback("readCommentsFiles", null));
		// "marked copy" is 11 UTF-8 bytes, hence "11 bytes"; entries are keyed by file name.
		assertEquals("11 bytes", files.getAsJsonObject("instructorCommentsFiles").getAsJsonObject("marked.pdf").get("fileSize").getAsString());
		assertEquals("notes.txt", files.getAsJsonObject("studentCommentsFiles").getAsJsonObject("notes.txt").get("fileName").getAsString());
		// Removal answers an empty JSON object and deletes the file on disk, after which the
		// instructor listing is empty.
		feedback("removeFeedbackFile", "\"commentType\":\"instructor\",\"filename\":\"marked.pdf\",\"legacy\":false")
				.andExpect(content().string("{}"));

		assertFalse(marked.exists());
		assertEquals(0, json(feedback("readCommentsFiles", null)).getAsJsonObject("instructorCommentsFiles").size());
	}

	/** A feedback call of the inbox's grade-centre panel for student1's attempt. */
	private ResultActions feedback(String action, String more) throws Exception {
		// more is spliced in after a comma, so it must be JSON members without braces; null adds
		// nothing.
		return mvc.perform(as("instructor1", post("/instructor/inbox/feedback/" + action)).param("course_id", "_1_1")
				.contentType(MediaType.APPLICATION_JSON).content("{\"assignId\":" + assignId + ",\"gradecentreUserElvedorId\":" + elvedorId()
						+ ",\"gradecentreUserBatchId\":\"STU001\",\"courseId\":\"_1_1\",\"lineitemId\":\"" + assignment().getLineItemId() + "\""
						+ (more == null ? "" : "," + more) + "}"));
	}

	private static JsonObject json(ResultActions answer) throws Exception {
		return JsonParser.parseString(answer.andReturn().getResponse().getContentAsString()).getAsJsonObject();
	}

	/**
	 * Reads the student's remote id through the user service by batch id STU001, the same student
	 * that setUp submitted for.
	 */
	private Integer elvedorId() {
		return wac.getBean(TiiUserService.class).readUserByBatchId("STU001").getElvedorId();
	}

	private static File file(File file, String text) throws Exception {
		// mkdirs creates the instructor or student folder as needed, and Files.write replaces any
		// earlier content.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}

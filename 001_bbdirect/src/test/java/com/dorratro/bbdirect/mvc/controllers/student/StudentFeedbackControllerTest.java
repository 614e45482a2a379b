/*
 * Checks that a student's comment save and read work on the calling student's own grade centre
 * attempt, whatever batch id the JSON body names. The instructor first saves feedback for STU002.
 * student1 then saves comments naming STU001 and then STU002; both land on student1's attempt, and
 * the later one replaces the earlier. student2's attempt gets no comments, and the read does not
 * return the instructor's feedback meant for STU002.
 */
package com.dorratro.bbdirect.mvc.controllers.student;

import com.dorratro.bbdirect.mvc.controllers.InboxTestSupport;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class StudentFeedbackControllerTest extends InboxTestSupport {

	@Test
	void aStudentsCommentsAndReadsGoToTheStudentsOwnAttempt() throws Exception {
		configure();
		createAssignment(0);
		submit("STU001", PAPER);
		submit("STU002", PAPER);
		// Feedback from the instructor for STU002, which the student read must not show.
		mvc.perform(as("instructor1", post("/instructor/inbox/feedback/saveFeedbackToStudent")).param("course_id", "_1_1")
				.contentType(MediaType.APPLICATION_JSON).content(body("STU002", "For Sam only.")));

		studentFeedback("saveStudentComments", body("STU001", "I used the library databases."));
		// The body names STU002, but the caller is student1.
		studentFeedback("saveStudentComments", body("STU002", "Written by student1."));

		assertEquals("Written by student1.", attempts("student1").get(0).getStudentComments());
		assertNull(attempts("student2").get(0).getStudentComments());
		// With null feedback the body leaves the feedback field out.
		String read = studentFeedback("readStudentComments", body("STU002", null)).andReturn().getResponse().getContentAsString();
		assertEquals("Written by student1.", JsonParser.parseString(read).getAsJsonObject().get("studentComments").getAsString());
		assertFalse(read.contains("For Sam only."));
	}

	private ResultActions studentFeedback(String action, String body) throws Exception {
		return mvc.perform(as("student1", post("/student/inbox/feedback/" + action)).param("course_id", "_1_1")
				.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * The values are inserted into the JSON unescaped, so the feedback must contain no quote or
	 * backslash.
	 */
	private String body(String userBatchId, String feedback) {
		return "{\"assignId\":" + assignId + ",\"gradecentreUserBatchId\":\"" + userBatchId + "\",\"courseId\":\"_1_1\",\"lineitemId\":\""
				+ assignment().getLineItemId() + "\"" + (feedback == null ? "" : ",\"feedback\":\"" + feedback + "\"") + "}";
	}
}

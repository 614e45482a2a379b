package com.dorratro.bbdirect.mvc.controllers;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbdirect.mvc.service.TiiSubmissionService;
import com.dorratro.bbdirect.mvc.service.TiiUserService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * What the submission tests do as the users do it: instructor1 creates an assignment, a user posts the submit form, the user
 * agreement goes through the remote-API stand-in's page, and the stand-in's stored papers and users are read over HTTP.
 */
public abstract class SubmitTestSupport extends BbDirectTestSupport {

	protected static final String ESSAY = "Rivers carry water from the hills to the sea, and the towns along them grew with the trade they brought. ";

	@Autowired
	protected TiiAssignmentService tiiAssignmentService;
	@Autowired
	protected TiiSubmissionService tiiSubmissionService;
	@Autowired
	protected TiiUserService tiiUserService;

	/** The one-part assignment each submission test starts from, with the plug-in set up. */
	protected Assignment essay;

	@BeforeEach
	void anAssignment() throws Exception {
		configure();
		essay = createAssignment(1);
	}

	/** An assignment as the instructor created it: its row id, content item and course. */
	protected static class Assignment {
		public final String id, contentId, courseId, batchUid;

		Assignment(String id, String contentId, String courseId, String batchUid) {
			this.id = id;
			this.contentId = contentId;
			this.courseId = courseId;
			this.batchUid = batchUid;
		}

		/** The request of a page of this assignment, with the parameters its links carry. */
		public MockHttpServletRequestBuilder on(MockHttpServletRequestBuilder request) {
			return request.param("assign_id", id).param("course_id", courseId).param("content_id", contentId).param("course_batch_id", batchUid);
		}
	}

	/** instructor1 creates a one-part assignment, open since yesterday, in the folder of the course. */
	protected Assignment createAssignment(String courseId, String folderId, String batchUid, int reportSpeed) throws Exception {
		String inbox = mvc.perform(as("instructor1", post("/instructor/assignment")).param("course_id", courseId).param("content_id", folderId)
				.param("assignmentName", "Essay").param("submissionType", "any").param("numParts", "1").param("rubricId", "0")
				.param("reportSpeed", String.valueOf(reportSpeed)).param("parts[0].startDate", day(-1))
				.param("parts[0].dueDate", day(30)).param("parts[0].postDate", day(31)))
				.andReturn().getResponse().getRedirectedUrl();
		return new Assignment(parameter(inbox, "assign_id"), parameter(inbox, "content_id"), courseId, batchUid);
	}

	protected Assignment createAssignment(int reportSpeed) throws Exception {
		return createAssignment("_1_1", "_1_1", "COURSE101", reportSpeed);
	}

	/** The Elvedor id of the assignment's part. */
	protected Integer partOf(Assignment assignment) throws Exception {
		return tiiAssignmentService.readAssignmentPartsByAssignmentRowId(Integer.valueOf(assignment.id)).get(0).getElvedorId();
	}

	/** The submit form (role "instructor" or "student") posted by the user to the active part with a file. */
	protected MockHttpServletRequestBuilder submission(String role, String username, Assignment assignment, String title, MockMultipartFile file) {
		return assignment.on(as(username, multipart("/" + role + "/submit").file(file))).param("partElvedorId", "-1").param("title", title)
				.param("submissionType", "file");
	}

	/** The submit form posted with a pasted text. */
	protected MockHttpServletRequestBuilder textSubmission(String role, String username, Assignment assignment, String title, String text) {
		return assignment.on(as(username, multipart("/" + role + "/submit"))).param("partElvedorId", "-1").param("title", title)
				.param("submissionType", "text").param("submissionText", text);
	}

	protected static MockMultipartFile paper(String text) {
		return new MockMultipartFile("multipartFile", "essay.txt", "text/plain", text.getBytes(StandardCharsets.UTF_8));
	}

	/** The paper id a submission redirects to (receipt_id). */
	protected static int receipt(MvcResult result) {
		return Integer.parseInt(parameter(result.getResponse().getRedirectedUrl(), "receipt_id"));
	}

	/**
	 * The user agreement as the submit page runs it: the page's launch, the stand-in's agreement page, the user's answer
	 * there, and the browser sent on to the web app's callback.
	 */
	protected ResultActions answerAgreement(String role, String username, Assignment assignment, boolean accept) throws Exception {
		String returnUrl = (String) mvc.perform(assignment.on(as(username, get("/" + role + "/submit")))).andReturn()
				.getModelAndView().getModel().get("launchPresentationReturnUrl");
		String launch = mvc.perform(assignment.on(as(username, post("/" + role + "/submit/eulalaunch"))).contentType(MediaType.APPLICATION_JSON)
				.content("{\"launchPresentationReturnUrl\":\"" + returnUrl + "\"}")).andReturn().getResponse().getContentAsString();
		String token = launchToken(launch);
		if (!api("/lti/eula?launch=" + token).contains("I accept")) {
			throw new AssertionError("No agreement page for the launch " + launch);
		}
		HttpURLConnection answer = (HttpURLConnection) new URL("http://localhost:" + apiPort + "/lti/eula").openConnection();
		answer.setInstanceFollowRedirects(false);
		answer.setDoOutput(true);
		try (OutputStream out = answer.getOutputStream()) {
			out.write(("launch=" + token + "&accept=" + (accept ? 1 : 0)).getBytes(StandardCharsets.UTF_8));
		}
		URI callback = URI.create(answer.getHeaderField("Location"));
		return mvc.perform(as(username, get(URI.create(callback.getRawPath() + "?" + callback.getRawQuery()))));
	}
}

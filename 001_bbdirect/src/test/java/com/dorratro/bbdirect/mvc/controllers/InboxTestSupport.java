package com.dorratro.bbdirect.mvc.controllers;

import blackboard.data.gradebook.Lineitem;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.GradebookManagerFactory;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbstub.Host;
import com.dorratro.bbstub.Persistence;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * An assignment of COURSE101 with papers, made as the instructor makes them (create, submit for a
 * student, edit the part's dates), and the remote-API stand-in's grade; the Blackboard stand-in's
 * grade centre read back through the host's API.
 */
public abstract class InboxTestSupport extends BbDirectTestSupport {

	protected static final String PAPER = "Rivers carry water from the high ground to the sea, and along the way they shape "
			+ "valleys, feed wetlands and give towns the water they need for drinking and for trade.";

	/** The assignment's row id and content item id, as the create redirect names them. */
	protected String assignId;
	protected String contentId;

	/** Creates a one-part assignment (100 marks, post date tomorrow) in the folder _1_1. */
	protected void createAssignment(int anonymous) throws Exception {
		MvcResult created = mvc.perform(as("instructor1", post("/instructor/assignment")).param("course_id", "_1_1").param("content_id", "_1_1")
				.param("assignmentName", "Essay " + anonymous).param("description", "An essay").param("submissionType", "any")
				.param("overallGrade", "100").param("numParts", "1").param("rubricId", "0").param("useAnonymous", String.valueOf(anonymous))
				.param("revealGradesImediately", "0").param("ignoreElvedorGrades", "0").param("useGrademark", "1").param("reportSpeed", "1")
				.param("studentReportsAllowed", "1").param("allowLateSubmissions", "1").param("groupId", "-1").param("schemaId", "-1")
				.param("parts[0].startDate", day(-1)).param("parts[0].dueDate", day(7)).param("parts[0].postDate", day(8)))
				.andReturn();
		String inbox = created.getResponse().getRedirectedUrl();
		assignId = parameter(inbox, "assign_id");
		contentId = parameter(inbox, "content_id");
	}

	/** Submits a text for the student as the instructor does; answers the paper id (the receipt). */
	protected int submit(String userBatchId, String text) throws Exception {
		MvcResult submitted = mvc.perform(inboxRequest("instructor1", multipart("/instructor/submit"))
				.param("partElvedorId", "-1").param("title", "Paper of " + userBatchId).param("submissionType", "text")
				.param("submissionText", text).param("userBatchId", userBatchId)).andReturn();
		return Integer.parseInt(parameter(submitted.getResponse().getRedirectedUrl(), "receipt_id"));
	}

	/** Sets the paper's grade in the remote-API stand-in, as its grading viewer does. */
	protected void grade(int paperId, int grade) throws Exception {
		HttpURLConnection put = signed("PUT", "/v1/submissions/" + paperId);
		put.setDoOutput(true);
		put.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = put.getOutputStream()) {
			out.write(("{\"grade\":" + grade + "}").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, put.getResponseCode());
	}

	/** Moves the part's post date to yesterday through the edit-parts form. */
	protected void postDatePassed() throws Exception {
		AssignmentPartDTO part = part();
		mvc.perform(inboxRequest("instructor1", post("/instructor/editPart")).param("parts[0].id", String.valueOf(part.getId()))
				.param("parts[0].turnitintoolId", assignId).param("parts[0].elvedorId", String.valueOf(part.getElvedorId()))
				.param("parts[0].displayTitle", part.getDisplayTitle()).param("parts[0].tiiTitle", part.getTiiTitle())
				.param("parts[0].maxMarks", "100").param("parts[0].startDate", day(-3)).param("parts[0].dueDate", day(-2))
				.param("parts[0].postDate", day(-1)));
	}

	/** A request of the user with the parameters the inbox and its links carry. */
	protected MockHttpServletRequestBuilder inboxRequest(String username, MockHttpServletRequestBuilder request) {
		return as(username, request).param("assign_id", assignId).param("course_id", "_1_1").param("content_id", contentId)
				.param("course_batch_id", "COURSE101");
	}

	protected AssignmentDTO assignment() {
		return wac.getBean(TiiAssignmentService.class).readAssignmentByRowId(Integer.parseInt(assignId));
	}

	protected AssignmentPartDTO part() throws Exception {
		return wac.getBean(TiiAssignmentService.class).readAssignmentPartsByAssignmentRowId(Integer.parseInt(assignId)).get(0);
	}

	/** The student's attempts in the assignment's grade column of the Blackboard stand-in. */
	protected List<AttemptDetail> attempts(String username) throws Exception {
		return GradebookManagerFactory.getInstanceWithoutSecurityCheck().getAttempts(lineitemId(), membershipId(username));
	}

	/** The student's score in the assignment's grade column, or null. */
	protected String score(String username) throws Exception {
		try {
			return Persistence.SCORE_LOADER.loadByCourseMembershipIdAndLineitemId(membershipId(username), lineitemId()).getGrade();
		} catch (Exception e) {
			return null;
		}
	}

	protected Id membershipId(String username) throws Exception {
		User user = Host.userByName(username);
		return CourseMembershipDbLoader.Default.getInstance().loadByCourseAndUserId(Host.course("_1_1").getId(), user.getId()).getId();
	}

	private Id lineitemId() throws Exception {
		return Id.generateId(Lineitem.LINEITEM_DATA_TYPE, assignment().getLineItemId());
	}
}

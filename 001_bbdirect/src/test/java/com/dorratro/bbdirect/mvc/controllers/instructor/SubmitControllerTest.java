/*
 * Covers instructors submitting for students through the submit form and its JSON endpoints: file
 * and pasted-text uploads, form errors, resubmission rules, has-submitted and precheck queries,
 * deletion, the user agreement callback, and receipts from another course. Requests come from the
 * SubmitTestSupport helpers against the essay assignment, and receipt() yields the paper id.
 * Results are checked in three places: files written under bb.content.dir, the remote API through
 * api(), and the local services or the gradebook.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.mvc.controllers.SubmitTestSupport;
import com.dorratro.bbstub.Host;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbPersister;
import blackboard.platform.gradebook2.GradebookManagerFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class SubmitControllerTest extends SubmitTestSupport {

	@Test
	void instructorSubmitsAFileAndATextForStudentsAndSeesTheReceipt() throws Exception {
		// The file goes to STU001. The pasted text, ESSAY twice, goes to STU002.
		int file = receipt(mvc.perform(submission("instructor", "instructor1", essay, "Rivers", paper(ESSAY)).param("userBatchId", "STU001")).andReturn());
		int text = receipt(mvc.perform(textSubmission("instructor", "instructor1", essay, "Pasted rivers", ESSAY + ESSAY).param("userBatchId", "STU002")).andReturn());

		// Uploads are stored as COURSE101_<part>_<student elvedor id>_<title>.txt; for example
		// part 7 and user 12 give COURSE101_7_12_Rivers.txt, and pasted text is saved the same
		// way.
		File uploads = new File(System.getProperty("bb.content.dir"), "courses/COURSE101/ppg/BB_Direct/Uploads");
		String part = String.valueOf(partOf(essay));
		assertEquals(ESSAY, new String(Files.readAllBytes(new File(uploads, "COURSE101_" + part + "_"
				+ tiiUserService.readUserByBatchId("STU001").getElvedorId() + "_Rivers.txt").toPath()), "UTF-8"));
		assertTrue(new File(uploads, "COURSE101_" + part + "_" + tiiUserService.readUserByBatchId("STU002").getElvedorId() + "_Pasted rivers.txt").isFile());
		// The remote submission carries the title given on the form.
		assertTrue(api("/v1/submissions/" + text).contains("\"title\":\"Pasted rivers\""));
		// With no student chosen, the paper goes to the first student of the form's list (STU002).
		assertEquals(text, receipt(mvc.perform(textSubmission("instructor", "instructor1", essay, "No one chosen", ESSAY + ESSAY)).andReturn()));

		// Opening the form with receipt_id shows that paper and its owner, STU001.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit"))).param("receipt_id", String.valueOf(file)))
				.andExpect(view().name("/instructor/submit/submit"))
				.andExpect(model().attribute("submissionDTO", allOf(hasProperty("paperId", is(file)), hasProperty("title", is("Rivers")))))
				.andExpect(model().attribute("paperOwner", hasProperty("batchId", is("STU001"))));
	}

	@Test
	void shortTitleMissingFileAndShortTextAreShownOnTheForm() throws Exception {
		// The short title and the short text are both reported as field errors on the re-rendered
		// form.
		mvc.perform(textSubmission("instructor", "instructor1", essay, "abc", "Too short.").param("userBatchId", "STU001"))
				.andExpect(view().name("/instructor/submit/submit"))
				.andExpect(model().attributeHasFieldErrors("submissionDTO", "title", "submissionText"));
		// An empty file gives a multipartFile field error.
		mvc.perform(submission("instructor", "instructor1", essay, "No file", paper("")).param("userBatchId", "STU001"))
				.andExpect(model().attributeHasFieldErrors("submissionDTO", "multipartFile"));
		// After both rejected forms STU001 still has no paper on the part.
		assertEquals(null, tiiSubmissionService.readSubmissionByPartElvedorIdAndUserBatchID(partOf(essay), "STU001").getPaperId());
	}

	@Test
	void aResubmissionReplacesThePaperOnlyWhereTheAssignmentAllowsIt() throws Exception {
		int first = receipt(mvc.perform(submission("instructor", "instructor1", essay, "Rivers", paper(ESSAY)).param("userBatchId", "STU001")).andReturn());
		int again = receipt(mvc.perform(submission("instructor", "instructor1", essay, "Rivers again", paper(ESSAY + ESSAY)).param("userBatchId", "STU001")).andReturn());
		// On the essay assignment a resubmission keeps the same paper id and updates the remote
		// title.
		assertEquals(first, again);
		assertTrue(api("/v1/submissions/" + first).contains("\"title\":\"Rivers again\""));

		Assignment once = createAssignment(0);
		// On this assignment (argument 0) a second submission does not replace the first: the same
		// id comes back and the remote title stays "Only once".
		int kept = receipt(mvc.perform(submission("instructor", "instructor1", once, "Only once", paper(ESSAY)).param("userBatchId", "STU001")).andReturn());
		assertEquals(kept, receipt(mvc.perform(submission("instructor", "instructor1", once, "Not taken", paper(ESSAY)).param("userBatchId", "STU001")).andReturn()));
		assertTrue(api("/v1/submissions/" + kept).contains("\"title\":\"Only once\""));
	}

	@Test
	void hasSubmittedAndThePrechecksAnswerFromTheData() throws Exception {
		// JSON search body naming the part, the student and the course batch.
		String search = "{\"partId\":" + partOf(essay) + ",\"userBatchId\":\"STU001\",\"courseBatchId\":\"COURSE101\"}";
		mvc.perform(essay.on(as("instructor1", post("/instructor/submit/hassubmitted"))).contentType(MediaType.APPLICATION_JSON).content(search))
				.andExpect(content().string(containsString("\"hasSubmitted\":false")));
		mvc.perform(submission("instructor", "instructor1", essay, "Rivers", paper(ESSAY)).param("userBatchId", "STU001"));
		// Matched as one literal substring, so the order of hasSubmitted, message and code
		// matters.
		mvc.perform(essay.on(as("instructor1", post("/instructor/submit/hassubmitted"))).contentType(MediaType.APPLICATION_JSON).content(search))
				.andExpect(content().string(containsString("\"hasSubmitted\":true,\"message\":\"200 OK\",\"code\":200")));
		// Precheck takes the bare batch id as body; an empty JSON array means it found nothing to
		// report.
		mvc.perform(essay.on(as("instructor1", post("/instructor/submit/precheck"))).content("STU001"))
				.andExpect(content().string("[]"));
	}

	@Test
	void deletingASubmissionRemovesItLocallyAndRemotelyAndResetsTheAttempt() throws Exception {
		int paper = receipt(mvc.perform(submission("instructor", "instructor1", essay, "Rivers", paper(ESSAY)).param("userBatchId", "STU001")).andReturn());
		// The grade column comes from the assignment's line item id, and the membership is
		// student1's in _1_1. The submission has made one attempt.
		Id column = BbDirectApp.COMMONUTIL.generateId(tiiAssignmentService.readAssignmentByRowId(Integer.valueOf(essay.id)).getLineItemId());
		Id membership = Host.membership(Host.course("_1_1").getId(), Host.userByName("student1").getId()).getId();
		assertEquals(1, GradebookManagerFactory.getInstanceWithoutSecurityCheck().getAttempts(column, membership).size());

		// A delete redirects to the inbox of the paper's assignment.
		mvc.perform(essay.on(as("instructor1", post("/instructor/submit/delete"))).param("submission_id", String.valueOf(paper)))
				.andExpect(header().string("Location", containsString("/instructor/inbox?assign_id=" + essay.id)));

		// Afterwards the remote API answers "404", the local lookup returns a record with no id,
		// and the attempt count is back to 0.
		assertEquals("404", api("/v1/submissions/" + paper));
		assertEquals(null, tiiSubmissionService.readSubmissionByPaperId(paper).getId());
		assertEquals(0, GradebookManagerFactory.getInstanceWithoutSecurityCheck().getAttempts(column, membership).size());
	}

	@Test
	void theUserAgreementIsAcceptedOnTheStandInsPageAndStored() throws Exception {
		// instructor1 has not accepted the agreement yet.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit")))).andExpect(model().attribute("acceptedEula", false));

		// Accepting goes to the callback view, and its model shows the acceptance.
		answerAgreement("instructor", "instructor1", essay, true)
				.andExpect(view().name("/instructor/submit/eulacallback"))
				.andExpect(model().attribute("eulaResponseDTO", hasProperty("acceptedAgreement", is(true))));

		// The acceptance is now shown on the form and stored on the remote user INST001.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit")))).andExpect(model().attribute("acceptedEula", true));
		assertTrue(api("/v1/users/" + tiiUserService.readUserByBatchId("INST001").getElvedorId()).contains("\"accepted_user_agreement\":true"));
	}

	@Test
	void aDeclinedAgreementOrAnLtiErrorGoesBackToTheInboxWithTheError() throws Exception {
		// The trailing "&" makes the match exact: with assign_id 1 it cannot match a redirect for
		// assign_id 12.
		String inbox = "/instructor/inbox?assign_id=" + essay.id + "&";
		// Declining redirects to the inbox with a "You must accept" receipt.
		answerAgreement("instructor", "instructor1", essay, false)
				.andExpect(header().string("Location", containsString(inbox)))
				.andExpect(request().attribute("inlineReceipt", contains(containsString("You must accept"))));
		// An lti_errormsg redirects to the inbox with that message even though accept_agreement is
		// 1.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit/eulacallback"))).param("accept_agreement", "1").param("lti_errormsg", "Launch expired"))
				.andExpect(header().string("Location", containsString(inbox)))
				.andExpect(request().attribute("inlineReceipt", contains(containsString("Launch expired"))));
		// Neither the decline nor the error records an acceptance.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit")))).andExpect(model().attribute("acceptedEula", false));
	}

	@Test
	void aReceiptOfAnotherCourseIsRefused() throws Exception {
		// the copy course becomes a course of its own: its item linking to COURSE101 goes
		((ContentDbPersister) BbDirectApp.COMMONUTIL.getBbPersistenceManager().getPersister("ContentDbPersister"))
				.deleteById(Id.generateId(Content.DATA_TYPE, "_3_1"));
		// A paper is submitted to an assignment of the second course, _2_1, which now stands
		// alone.
		Assignment other = createAssignment("_2_1", "_2_1", "COURSE101-COPY", 1);
		int paper = receipt(mvc.perform(submission("instructor", "instructor1", other, "Elsewhere", paper(ESSAY)).param("userBatchId", "STU001")).andReturn());

		// That paper's receipt redirects to the plain submit page without receipt_id, and an
		// unknown receipt id is redirected the same way.
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit"))).param("receipt_id", String.valueOf(paper)))
				.andExpect(header().string("Location", allOf(containsString("/instructor/submit?assign_id=" + essay.id), not(containsString("receipt_id")))));
		mvc.perform(essay.on(as("instructor1", get("/instructor/submit"))).param("receipt_id", "999999"))
				.andExpect(header().string("Location", containsString("/instructor/submit?assign_id=" + essay.id)));
	}
}

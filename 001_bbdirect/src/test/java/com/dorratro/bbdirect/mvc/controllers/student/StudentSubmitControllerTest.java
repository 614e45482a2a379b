/*
 * Drives the student submission pages through MockMvc and checks what each step leaves in the
 * model, the redirect, the remote submission record and the uploaded file. Each test builds its
 * state through the same web calls a student or instructor would make, on the shared `essay`
 * assignment or on a new one. The tests cover four rules: the agreement and disclaimer gates, the
 * receipt, that a student can only submit as and see their own work, and the prechecks once
 * resubmission is closed.
 */
package com.dorratro.bbdirect.mvc.controllers.student;

import com.dorratro.bbdirect.mvc.controllers.SubmitTestSupport;

import java.io.File;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;

import static org.hamcrest.Matchers.allOf;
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
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Tests for the student submit controller, run against the `essay` assignment and helpers from
 * SubmitTestSupport.
 */
class StudentSubmitControllerTest extends SubmitTestSupport {

	@Test
	void studentAcceptsTheAgreementSubmitsAndSeesTheReceipt() throws Exception {
		// Before the agreement is answered, the submit page reports `acceptedEula` as false.
		mvc.perform(essay.on(as("student1", get("/student/submit")))).andExpect(model().attribute("acceptedEula", false));
		// Accepting the agreement lands on the EULA callback view; the next page load must then
		// show it as accepted.
		answerAgreement("student", "student1", essay, true).andExpect(view().name("/student/submit/eulacallback"));

		// With no disclaimer configured, `showDisclaimer` stays false, so no disclaimer box is
		// needed to submit.
		mvc.perform(essay.on(as("student1", get("/student/submit"))))
				.andExpect(model().attribute("acceptedEula", true))
				.andExpect(model().attribute("showDisclaimer", false));
		// The chosen part and user are posted along with the paper so that the redirect can carry
		// them back.
		MvcResult submitted = mvc.perform(submission("student", "student1", essay, "Rivers", paper(ESSAY))
				.param("selectPart", String.valueOf(partOf(essay))).param("selectUser", "STU001")).andReturn();
		// The redirect keeps both selections as query parameters, for example
		// `&selectPart=7&selectUser=STU001&` when the essay's part is 7.
		assertTrue(submitted.getResponse().getRedirectedUrl().contains("&selectPart=" + partOf(essay) + "&selectUser=STU001&"));
		// `receipt` turns the submission result into the paper id used in every later check.
		int paper = receipt(submitted);

		// The remote record for the paper must name the Elvedor id of batch user STU001 as its
		// author.
		assertTrue(api("/v1/submissions/" + paper).contains("\"author_user_id\":" + tiiUserService.readUserByBatchId("STU001").getElvedorId()));
		// A copy of the upload is kept under `bb.content.dir`, named course_part_author_title; for
		// part 7 and Elvedor id 42 that is `COURSE101_7_42_Rivers.txt`.
		assertTrue(new File(System.getProperty("bb.content.dir"), "courses/COURSE101/ppg/BB_Direct/Uploads/COURSE101_" + partOf(essay) + "_"
				+ tiiUserService.readUserByBatchId("STU001").getElvedorId() + "_Rivers.txt").isFile());
		// Reopening the page with `receipt_id` puts the submission in the model and marks the next
		// upload as a resubmission.
		mvc.perform(essay.on(as("student1", get("/student/submit"))).param("receipt_id", String.valueOf(paper)))
				.andExpect(model().attribute("submissionDTO", allOf(hasProperty("paperId", is(paper)), hasProperty("userBatchId", is("STU001")))))
				.andExpect(model().attribute("isResubmission", true));
	}

	@Test
	void theAdminsDisclaimerMustBeAccepted() throws Exception {
		// Saving the account configuration with a `disclaimer` parameter turns the disclaimer on
		// for students.
		mvc.perform(configRequest("12345", "s3cret").with(request -> {
			request.setParameter("disclaimer", "This paper is my own work.");
			return request;
		}));
		// The page must now show the disclaimer box with exactly the configured text.
		mvc.perform(essay.on(as("student1", get("/student/submit"))))
				.andExpect(model().attribute("showDisclaimer", true))
				.andExpect(model().attribute("disclaimerText", "This paper is my own work."));

		// Sending only `_disclaimer` (Spring's checkbox marker) binds the box as unticked, so the
		// form comes back with a field error on `disclaimer`.
		mvc.perform(submission("student", "student1", essay, "Rivers", paper(ESSAY)).param("_disclaimer", "on"))
				.andExpect(view().name("/student/submit/submit"))
				.andExpect(model().attributeHasFieldErrors("submissionDTO", "disclaimer"));
		// The refused attempt must not create a paper for STU001 on this part.
		assertEquals(null, tiiSubmissionService.readSubmissionByPartElvedorIdAndUserBatchID(partOf(essay), "STU001").getPaperId());

		// With the box ticked the same submission goes through and yields a receipt.
		receipt(mvc.perform(submission("student", "student1", essay, "Rivers", paper(ESSAY)).param("disclaimer", "true").param("_disclaimer", "on")).andReturn());
	}

	@Test
	void aStudentCannotSubmitForAnotherNorSeeTheirReceipt() throws Exception {
		// An instructor may choose the author, so this paper belongs to STU002.
		int theirs = receipt(mvc.perform(submission("instructor", "instructor1", essay, "By student two", paper(ESSAY)).param("userBatchId", "STU002")).andReturn());

		// The student also posts `userBatchId=STU002`, but the controller must ignore it.
		int mine = receipt(mvc.perform(submission("student", "student1", essay, "Not for two", paper(ESSAY)).param("userBatchId", "STU002")).andReturn());

		// The student's paper is recorded under their own batch id, STU001.
		assertEquals("STU001", tiiSubmissionService.readSubmissionByPaperId(mine).getUserBatchId());
		assertEquals("By student two", tiiSubmissionService.readSubmissionByPaperId(theirs).getTitle());
		assertEquals("STU002", tiiSubmissionService.readSubmissionByPaperId(theirs).getUserBatchId());
		// Asking for another student's receipt redirects to the plain submit page for the
		// assignment, with `receipt_id` dropped.
		mvc.perform(essay.on(as("student1", get("/student/submit"))).param("receipt_id", String.valueOf(theirs)))
				.andExpect(header().string("Location", allOf(containsString("/student/submit?assign_id=" + essay.id), not(containsString("receipt_id")))));
	}

	@Test
	void withoutResubmissionThePrechecksAndHasSubmittedTellTheStudent() throws Exception {
		// Made with argument 0; the later precheck message shows that this assignment refuses
		// resubmission.
		Assignment once = createAssignment(0);
		// Search body for `hassubmitted`: the part's Elvedor id, the user's batch id and the
		// course's batch id.
		String search = "{\"partId\":" + partOf(once) + ",\"userBatchId\":\"STU001\",\"courseBatchId\":\"COURSE101\"}";
		// Before any paper the precheck answers an empty JSON array, meaning there is nothing to
		// warn about.
		mvc.perform(once.on(as("student1", post("/student/submit/precheck"))).content("STU001")).andExpect(content().string("[]"));

		// The doubled essay text is sent as the student's only allowed paper.
		receipt(mvc.perform(textSubmission("student", "student1", once, "Only once", ESSAY + ESSAY)).andReturn());

		// `hassubmitted` now reports true for this part and user.
		mvc.perform(once.on(as("student1", post("/student/submit/hassubmitted"))).contentType(MediaType.APPLICATION_JSON).content(search))
				.andExpect(content().string(containsString("\"hasSubmitted\":true")));
		// After the paper the precheck returns the one warning that every part is submitted.
		mvc.perform(once.on(as("student1", post("/student/submit/precheck"))).content("STU001"))
				.andExpect(content().string("[\"All parts have been submitted. Resubmission is not allowed.\"]"));
		// The submit page then offers no parts: `assignmentPartDTOs` is an empty map.
		mvc.perform(once.on(as("student1", get("/student/submit")))).andExpect(model().attribute("assignmentPartDTOs", is(Collections.emptyMap())));
	}
}

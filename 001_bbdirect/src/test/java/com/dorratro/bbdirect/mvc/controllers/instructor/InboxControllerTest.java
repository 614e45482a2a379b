/*
 * Drives the instructor inbox through MockMvc. Each test builds an assignment and papers with the
 * inherited helpers, then sends a GET with a refresh or forceRefresh flag. It reads the rows back
 * from the "inboxRows" model attribute and checks grades, similarity, anonymity, grade centre mode
 * and viewer launches. The rows() and download() helpers send fresh requests as instructor1, so
 * each assertion sees whatever the controller stored after the steps before it.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.mvc.controllers.InboxTestSupport;
import com.dorratro.bbdirect.mvc.model.InboxRowDTO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class InboxControllerTest extends InboxTestSupport {

	@BeforeEach
	void setUp() throws Exception {
		// The tests use the mvc field and the data that the inherited configure() prepares, so it
		// must run before every test.
		configure();
	}

	@Test
	void aRefreshBringsSimilarityAndGradesToTheInboxAndTheGradeCentre() throws Exception {
		// The argument 0 here, against 1 in the anonymous tests, decides whether rows hide the
		// author; with 0 the row buttons carry names.
		createAssignment(0);
		// Only this paper's id is kept because it is the only one graded.
		int graded = submit("STU001", PAPER);
		// STU002's paper repeats PAPER and adds one sentence, so STU001's paper has a match and
		// its similarity after the refresh is above zero.
		submit("STU002", PAPER + " Mine ends with a sentence of my own about the estuary.");
		grade(graded, 78);

		// The refresh answers with a redirect to the inbox URL without the refresh flag, carrying
		// assign_id, course_id, content_id and course_batch_id.
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("refresh", "1"))
				.andExpect(redirectedUrl("inbox?assign_id=" + assignId + "&course_id=_1_1&content_id=" + contentId + "&course_batch_id=COURSE101"));

		List<InboxRowDTO> rows = rows();
		// Three rows: the two submitters and STU003, who has no paper.
		assertEquals(3, rows.size());
		InboxRowDTO student1 = row(rows, "STU001");
		// After the refresh the part grade and the overall grade both show the 78 given before it.
		assertEquals("78", student1.getGrade());
		assertEquals("78", student1.getOverallGrade());
		assertTrue(student1.getSimilarity() > 0);
		assertTrue(student1.getDefaultDvButton().contains("</span></button>"), student1.getDefaultDvButton());
		// "-1" is what the row shows for a paper that has no grade yet.
		assertEquals("-1", row(rows, "STU002").getGrade());
		assertNull(row(rows, "STU003").getPaperId(), "the student without a paper has a row, as the admin setting says");
		// The same refresh also writes the grade to the grade centre, both as the student's score
		// and as the first attempt's grade.
		assertEquals("78", score("student1"));
		assertEquals("78", attempts("student1").get(0).getGrade());
	}

	@Test
	void aGradeIsCappedAtThePartsMaximum() throws Exception {
		createAssignment(0);
		// Example: a grade of 150 on a part whose maximum is 100 is stored and shown as "100" in
		// both the inbox and the grade centre.
		grade(submit("STU001", PAPER), 150);

		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("refresh", "1"));

		assertEquals("100", row(rows(), "STU001").getGrade());
		assertEquals("100", score("student1"));
	}

	@Test
	void aRefreshKeepsTheGradeCentreAttemptOfAnUngradedPaper() throws Exception {
		createAssignment(0);
		submit("STU001", PAPER);

		// Two force refreshes in a row must reuse the attempt made by the first, so both the count
		// and the attempt's external id stay the same.
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("forceRefresh", "1"));
		String attempt = attempts("student1").get(0).getId().toExternalString();
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("forceRefresh", "1"));

		assertEquals(1, attempts("student1").size());
		assertEquals(attempt, attempts("student1").get(0).getId().toExternalString());
	}

	@Test
	void anonymousRowsHideTheAuthorUntilThePostDate() throws Exception {
		// An anonymous assignment, so rows hide the author until the post date.
		createAssignment(1);
		int paper = submit("STU001", PAPER);
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("refresh", "1"));

		InboxRowDTO hidden = row(rows(), "STU001");
		// Before the post date the default button shows the anonymous marker and not the last
		// name, and a download launch goes to the viewer instead of the original file.
		assertTrue(hidden.getDefaultDvButton().contains("anonymous-text"));
		assertTrue(!hidden.getDefaultDvButton().contains(hidden.getLastName()));
		download(paper).andExpect(content().string(containsString("/lti/viewer")));

		// Moves the post date into the past; the following reads need no refresh to show the
		// author.
		postDatePassed();

		InboxRowDTO shown = row(rows(), "STU001");
		assertTrue(shown.getDefaultDvButton().contains(shown.getLastName()));
		// Once the post date has passed, the download launch serves the original file.
		download(paper).andExpect(content().string(containsString("/lti/download-orig")));
	}

	@Test
	void anAnonymousPaperIsRevealedOnlyWithAReasonOf6To1000Characters() throws Exception {
		createAssignment(1);
		int paper = submit("STU001", PAPER);
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("refresh", "1"));

		// Lengths 5, 1001 and 43 characters: below the 6-character minimum, above the 1000
		// maximum, and inside the range. The valid reason comes last because a reveal is not
		// undone, so a later rejected reason could not be checked.
		String[] reasons = {"short", StringUtils.repeat('x', 1001), "The author must be asked about the sources."};
		boolean[] revealed = {false, false, true};
		for (int i = 0; i < reasons.length; i++) {
			// The paper id goes in both revealAnonymous and anonPaperId, and the part's row id
			// goes in partRowId. Every attempt redirects, whether or not the reveal happened.
			mvc.perform(inboxRequest("instructor1", post("/instructor/inbox")).param("revealAnonymous", String.valueOf(paper))
					.param("anonPaperId", String.valueOf(paper)).param("partRowId", String.valueOf(part().getId()))
					.param("revealReason", reasons[i]))
					.andExpect(status().is3xxRedirection());
			InboxRowDTO row = row(rows(), "STU001");
			assertEquals(revealed[i], row.getDefaultDvButton().contains(row.getLastName()), reasons[i]);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void gradeCentreModeShowsTheOneStudentAndKeepsItOnRefresh() throws Exception {
		createAssignment(0);
		submit("STU001", PAPER);
		submit("STU002", PAPER);
		// student1's course membership id, sent with currentGcUser to open the inbox in grade
		// centre mode.
		String membership = membershipId("student1").toExternalString();

		// The refresh redirect keeps currentGcUser and courseMembershipIdStr, so the page stays in
		// grade centre mode afterwards.
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("currentGcUser", "STU001")
				.param("courseMembershipIdStr", membership).param("refresh", "1"))
				.andExpect(redirectedUrl("inbox?assign_id=" + assignId + "&course_id=_1_1&content_id=" + contentId
						+ "&course_batch_id=COURSE101&currentGcUser=STU001&courseMembershipIdStr=" + membership));
		// The model is read directly here, because rows() would drop the grade centre parameters.
		List<InboxRowDTO> rows = (List<InboxRowDTO>) mvc.perform(inboxRequest("instructor1", get("/instructor/inbox"))
				.param("currentGcUser", "STU001").param("courseMembershipIdStr", membership))
				.andExpect(model().attribute("isGradecentre", true))
				.andReturn().getModelAndView().getModel().get("inboxRows");

		assertEquals(1, rows.size());
		assertEquals("STU001", rows.get(0).getUserBatchId());
		// defaultString treats a null button the same as an empty one; either way the single row
		// offers no delete.
		assertEquals("", StringUtils.defaultString(rows.get(0).getDeletePaperButton()));
	}

	@Test
	void aRowButtonLaunchesTheViewerForAPaperOfThisAssignmentOnly() throws Exception {
		createAssignment(0);
		int paper = submit("STU001", PAPER);
		// assignId is replaced by the next createAssignment, so the first assignment's id is saved
		// here.
		String first = assignId;
		createAssignment(0);
		int other = submit("STU002", PAPER);

		// A paper of the named assignment launches the similarity viewer.
		mvc.perform(as("instructor1", get("/instructor/inbox/launch")).param("assign_id", first).param("course_id", "_1_1")
				.param("paperId", String.valueOf(paper)).param("service", "similarity"))
				.andExpect(content().string(containsString("/lti/viewer")));
		// A paper from the second assignment, sent under the first assignment's id, ends on the
		// error view.
		mvc.perform(as("instructor1", get("/instructor/inbox/launch")).param("assign_id", first).param("course_id", "_1_1")
				.param("paperId", String.valueOf(other)).param("service", "default"))
				.andExpect(view().name("/common/error"));
	}

	/**
	 * Launches the download service for a paper of the current assignId as instructor1; the caller
	 * checks where the launch points.
	 */
	private ResultActions download(int paper) throws Exception {
		return mvc.perform(as("instructor1", get("/instructor/inbox/launch")).param("assign_id", assignId).param("course_id", "_1_1")
				.param("paperId", String.valueOf(paper)).param("service", "download"));
	}

	@SuppressWarnings("unchecked")
	private List<InboxRowDTO> rows() throws Exception {
		return (List<InboxRowDTO>) mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")))
				.andExpect(view().name("/instructor/inbox/inbox"))
				.andReturn().getModelAndView().getModel().get("inboxRows");
	}

	/**
	 * Linear search by user batch id. It throws an AssertionError naming the id when there is no
	 * such row, so a missing row fails the test clearly.
	 */
	private static InboxRowDTO row(List<InboxRowDTO> rows, String userBatchId) {
		for (InboxRowDTO row : rows) {
			if (userBatchId.equals(row.getUserBatchId())) {
				return row;
			}
		}
		throw new AssertionError("No row of " + userBatchId);
	}
}

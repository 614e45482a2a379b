/*
 * Tests the student inbox. setUp submits papers for STU001 and STU002, grades the first at 70, and
 * refreshes as instructor1 so the grade reaches the rows. The tests then check, as student1, that
 * only their own row shows and that its grade stays hidden until the post date. They also check
 * that grade centre view and viewer launches are refused for another student, that the rubric
 * viewer launches, and that the inbox still loads after the assignment's group id changes.
 * ownRow() asserts the single-row rule each time it is used.
 */
package com.dorratro.bbdirect.mvc.controllers.student;

import com.dorratro.bbdirect.mvc.controllers.InboxTestSupport;
import com.dorratro.bbdirect.mvc.model.InboxRowDTO;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class StudentInboxControllerTest extends InboxTestSupport {

	private int paper;
	private int otherPaper;

	@BeforeEach
	void setUp() throws Exception {
		configure();
		createAssignment(0);
		// Both paper ids are kept for the launch test, which tries the student's own paper and
		// another student's.
		paper = submit("STU001", PAPER);
		otherPaper = submit("STU002", PAPER);
		grade(paper, 70);
		// Without this instructor refresh the grade of 70 would not be in the rows the student
		// sees.
		mvc.perform(inboxRequest("instructor1", get("/instructor/inbox")).param("refresh", "1"));
	}

	@Test
	void aStudentSeesTheirOwnRowAndItsGradeOnlyOnceThePostDateHasPassed() throws Exception {
		InboxRowDTO before = ownRow();
		// Before the post date the overall grade is a single space, and the button does not show
		// the grade.
		assertEquals(" ", before.getOverallGrade());
		assertFalse(before.getGrademarkDvButton().contains(">70<"));

		postDatePassed();

		InboxRowDTO after = ownRow();
		assertEquals("70", after.getOverallGrade());
		// After the post date both the overall grade and the button show 70.
		assertTrue(after.getGrademarkDvButton().contains(">70<"));
	}

	@Test
	void aStudentIsRefusedAnotherStudentsGradeCentreView() throws Exception {
		// student1 may open grade centre mode for their own batch id and membership.
		mvc.perform(inboxRequest("student1", get("/student/inbox")).param("currentGcUser", "STU001")
				.param("courseMembershipIdStr", membershipId("student1").toExternalString()))
				.andExpect(view().name("/student/inbox/inbox"));
		// Asking for STU002 with student2's membership ends on the error view with a permission
		// message.
		mvc.perform(inboxRequest("student1", get("/student/inbox")).param("currentGcUser", "STU002")
				.param("courseMembershipIdStr", membershipId("student2").toExternalString()))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", containsString("You do not have permission"))));
	}

	@Test
	void aStudentStillSeesTheInboxWhenTheAssignmentsGroupIsGone() throws Exception {
		// After the assignment's group_id is changed to _99_1, student1's own row must still load.
		sql("UPDATE ip_tii_assignment SET group_id = ? WHERE id = ?", "_99_1", Integer.valueOf(assignId));
		assertEquals("STU001", ownRow().getUserBatchId());
	}

	@Test
	void theRubricViewerLaunches() throws Exception {
		// The student's rubric launch points to the rubric viewer.
		mvc.perform(as("student1", get("/student/inbox/rubric/launch")).param("assign_id", assignId).param("course_id", "_1_1"))
				.andExpect(content().string(containsString("/lti/rubric")));
	}

	@Test
	void aRowButtonLaunchesTheViewerForTheStudentsOwnPaperOnly() throws Exception {
		// A student may launch the viewer for their own paper; the same request for STU002's paper
		// ends on the error view.
		mvc.perform(as("student1", get("/student/inbox/launch")).param("course_id", "_1_1").param("paperId", String.valueOf(paper))
				.param("service", "default"))
				.andExpect(content().string(containsString("/lti/viewer")));
		mvc.perform(as("student1", get("/student/inbox/launch")).param("course_id", "_1_1").param("paperId", String.valueOf(otherPaper))
				.param("service", "default"))
				.andExpect(view().name("/common/error"));
	}

	@SuppressWarnings("unchecked")
	private InboxRowDTO ownRow() throws Exception {
		List<InboxRowDTO> rows = (List<InboxRowDTO>) mvc.perform(inboxRequest("student1", get("/student/inbox")))
				.andExpect(view().name("/student/inbox/inbox"))
				.andReturn().getModelAndView().getModel().get("inboxRows");
		assertEquals(1, rows.size());
		assertEquals("STU001", rows.get(0).getUserBatchId());
		return rows.get(0);
	}
}

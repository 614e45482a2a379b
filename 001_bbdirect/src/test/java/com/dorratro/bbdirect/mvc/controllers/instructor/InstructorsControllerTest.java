/*
 * Tests the instructor management page: adding a course instructor to the remote class, unlinking
 * that instructor's membership again, and refusing a duplicate e-mail, a student or a learner
 * membership. Every request goes through page(), which adds the fixed course, content, assignment
 * and course batch parameters and signs in as instructor1. instructors() reads the UsersDTO model
 * so tests can compare the keys of its two maps before and after each change.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.mvc.model.UsersDTO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class InstructorsControllerTest extends BbDirectTestSupport {

	/**
	 * Flat name/value pairs that page() reads two at a time, so the array must keep an even
	 * length.
	 */
	private static final String[] PAGE = {"course_id", "_1_1", "content_id", "_1_1", "assign_id", "1", "course_batch_id", "COURSE101"};

	@BeforeEach
	void classWithAnAssignment() throws Exception {
		configure();
		createAssignment();
	}

	@Test
	void instructorAddsAnInstructorAndUnlinksHim() throws Exception {
		UsersDTO before = instructors();
		// Linked instructors are keyed by e-mail. Course staff who are not linked yet are keyed by
		// batch id.
		assertEquals("[instructor1@example.edu]", before.getTiiInstructors().keySet().toString());
		assertEquals("[INST002, TA001]", before.getBbInstructors().keySet().toString());

		// A POST with no nonEnrolledUser leaves the inlineReceipt attribute unset.
		mvc.perform(page(post("/instructor/modifyInstructors")))
				.andExpect(request().attribute("inlineReceipt", nullValue()));
		// Adding INST002 redirects back to the page with an "Instructor added" receipt and removes
		// INST002 from the not-yet-linked map.
		mvc.perform(page(post("/instructor/modifyInstructors")).param("nonEnrolledUser", "INST002"))
				.andExpect(redirectedUrlPattern("**/instructor/modifyInstructors?*"))
				.andExpect(request().attribute("inlineReceipt", contains("Instructor added")));
		UsersDTO after = instructors();
		assertEquals("[TA001]", after.getBbInstructors().keySet().toString());
		// The id of the new instructor's membership, taken from the map keyed by this class's
		// elvedor id; it is what the unlink form posts.
		Integer membership = after.getTiiInstructors().get("instructor2@example.edu").getMemberships().get(after.getClassDTO().getElvedorId());

		// While the service cannot be reached the unlink fails, and the membership stays to be unlinked later.
		sql("UPDATE ip_tii_config SET api_url=?", "http://localhost:1");
		mvc.perform(page(post("/instructor/modifyInstructors/unlink")).param("unlink", membership.toString()))
				.andExpect(view().name("/common/error"));
		// With the API URL back on the test service's port, the same unlink now succeeds.
		sql("UPDATE ip_tii_config SET api_url=?", "http://localhost:" + apiPort);
		mvc.perform(page(post("/instructor/modifyInstructors/unlink")).param("unlink", membership.toString()))
				.andExpect(redirectedUrlPattern("**/instructor/modifyInstructors?*"));
		// Only instructor1 is linked again after the unlink.
		assertEquals("[instructor1@example.edu]", instructors().getTiiInstructors().keySet().toString());
	}

	@Test
	void refusesADuplicateEmailAStudentAndUnlinkingALearner() throws Exception {
		// A user from before holds the teaching assistant's e-mail under another batch uid.
		sql("INSERT INTO ip_tii_user(id, batch_id, elvedor_id, firstname, lastname, email, instructor, accepted_agreement)"
				+ " VALUES (nextval('ip_tii_user_seq'), 'TA001-OLD', 99, 'Tom', 'Tait', 'ta1@example.edu', 1, 0)");
		// The refusal receipt starts with the name sent in nonEnrolledTutors, then gives the
		// reason.
		mvc.perform(page(post("/instructor/modifyInstructors")).param("nonEnrolledUser", "TA001").param("nonEnrolledTutors", "Tom Tait"))
				.andExpect(request().attribute("inlineReceipt", contains("Tom Tait An instructor with this email address already exists")));

		// STU002 is a student, so adding them ends on the error view with the exception in the
		// model.
		mvc.perform(page(post("/instructor/modifyInstructors")).param("nonEnrolledUser", "STU002"))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", containsString("User is not an instructor"))));

		// Enrols student1 (_5_1) as a learner and cuts membershipId out of the JSON reply; for
		// example {"membershipId":42,...} becomes "42".
		String learner = mvc.perform(as("instructor1", post("/instructor/enrollments/_5_1")).param("course_id", "_1_1").param("role", "learner"))
				.andReturn().getResponse().getContentAsString().replaceAll(".*\"membershipId\":(\\d+).*", "$1");
		// Unlinking a learner's membership is refused, and the linked instructors stay the same.
		mvc.perform(page(post("/instructor/modifyInstructors/unlink")).param("unlink", learner))
				.andExpect(model().attribute("exception", hasProperty("message", containsString("not an instructor membership"))));
		assertEquals("[instructor1@example.edu]", instructors().getTiiInstructors().keySet().toString());
	}

	/**
	 * Loads the page as instructor1 and returns its "instructors" model attribute after asserting
	 * the view.
	 */
	private UsersDTO instructors() throws Exception {
		return (UsersDTO) mvc.perform(page(get("/instructor/modifyInstructors")))
				.andExpect(view().name("/instructor/instructors/modifyInstructors"))
				.andReturn().getModelAndView().getModel().get("instructors");
	}

	/**
	 * Adds every PAGE pair to the request, then signs it in as instructor1.
	 */
	private static MockHttpServletRequestBuilder page(MockHttpServletRequestBuilder request) {
		for (int i = 0; i < PAGE.length; i += 2) {
			request.param(PAGE[i], PAGE[i + 1]);
		}
		return as("instructor1", request);
	}

}

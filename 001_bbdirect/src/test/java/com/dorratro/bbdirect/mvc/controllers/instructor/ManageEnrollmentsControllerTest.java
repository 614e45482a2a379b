/*
 * Tests the enrolment page, which links course users into the remote class. A GET returns the
 * page, or with a JSON accept header the user list. A POST to /instructor/enrollments/{user pk}
 * enrols the user, and a DELETE by membership id unenrols them. enrollment() reads that JSON list
 * and picks a user by e-mail, so a null membershipId means the user is not enrolled in the class.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbPersister;
import blackboard.platform.BbServiceManager;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.mvc.model.EnrollmentDTO;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class ManageEnrollmentsControllerTest extends BbDirectTestSupport {

	@BeforeEach
	void setUp() throws Exception {
		configure();
	}

	@Test
	void instructorEnrolsAndUnenrolsALearner() throws Exception {
		// Without a JSON accept header the GET renders the manage page.
		mvc.perform(as("instructor1", get("/instructor/enrollments")).param("course_id", "_1_1"))
				.andExpect(view().name("/instructor/enrollments/manage"));
		assertNull(enrollment("_1_1", "learner", "student1@example.edu").getMembershipId());

		// _5_1 is student1's user pk, shown by the DT_RowId check below.
		mvc.perform(as("instructor1", post("/instructor/enrollments/_5_1")).param("course_id", "_1_1").param("role", "learner"))
				.andExpect(status().isOk());
		EnrollmentDTO enrolled = enrollment("_1_1", "learner", "student1@example.edu");
		assertNotNull(enrolled.getMembershipId());
		// Each row's DT_RowId is the user's pk id, which the enrol POST uses in its path.
		assertEquals("_5_1", enrolled.getDT_RowId());

		// The DELETE names the membership in the path and also needs course_id and userPkId.
		mvc.perform(as("instructor1", delete("/instructor/enrollments/" + enrolled.getMembershipId())).param("course_id", "_1_1").param("userPkId", "_5_1"))
				.andExpect(status().isOk());
		assertNull(enrollment("_1_1", "learner", "student1@example.edu").getMembershipId());
	}

	@Test
	void refusesAMembershipOfAnotherClass() throws Exception {
		// At the start student2 has no membership in the first course's class.
		assertNull(enrollment("_1_1", "learner", "student2@example.edu").getMembershipId());

		// Without its copied assignment item the second course is a plain course of its own: student1 joins its class.
		((ContentDbPersister) BbServiceManager.getPersistenceService().getDbPersistenceManager().getPersister("ContentDbPersister"))
				.deleteById(Id.generateId(Content.DATA_TYPE, "_3_1"));
		mvc.perform(as("instructor1", post("/instructor/enrollments/_5_1")).param("course_id", "_2_1").param("role", "learner"))
				.andExpect(status().isOk());
		Integer otherClass = enrollment("_2_1", "learner", "student1@example.edu").getMembershipId();

		// The membership belongs to the second course's class, so deleting it through course _1_1
		// gives 400 with the reason.
		mvc.perform(as("instructor1", delete("/instructor/enrollments/" + otherClass)).param("course_id", "_1_1").param("userPkId", "_5_1"))
				.andExpect(status().isBadRequest())
				.andExpect(content().string(containsString("belongs to a different class")));
		// The refused delete leaves the other class's membership as it was.
		assertEquals(otherClass, enrollment("_2_1", "learner", "student1@example.edu").getMembershipId());
	}

	/** The user's row in the JSON list the page's script reads. */
	private EnrollmentDTO enrollment(String courseId, String role, String email) throws Exception {
		// The JSON accept header selects the list instead of the page.
		String json = mvc.perform(as("instructor1", get("/instructor/enrollments")).param("course_id", courseId).param("role", role)
				.accept(MediaType.APPLICATION_JSON))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();
		List<EnrollmentDTO> enrollments = Arrays.asList(new Gson().fromJson(json, EnrollmentDTO[].class));
		// get() throws when no row has the e-mail, so the user must be listed even when not
		// enrolled.
		return enrollments.stream().filter(e -> email.equals(e.getEmail())).findFirst().get();
	}
}

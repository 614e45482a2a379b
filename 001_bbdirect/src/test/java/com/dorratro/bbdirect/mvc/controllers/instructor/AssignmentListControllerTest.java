/*
 * Tests the instructor's assignment list: the page showing each course assignment with view and
 * modify links, and the JSON delete by assignment id. The delete is also checked to refuse an id
 * that belongs to another course. After each delete the local rows, the course folder's content
 * items and the grade columns are checked.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.mvc.model.AssignmentDTO;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class AssignmentListControllerTest extends AssignmentTestSupport {

	/**
	 * The id goes as the whole JSON body, a bare number, while course_id names the course the
	 * assignment must belong to; the body's status and text are both pinned.
	 */
	private void delete(int id, int expectedStatus, String expectedBody) throws Exception {
		mvc.perform(as("instructor1", post("/instructor/assignmentsList/delete")).param("course_id", "_1_1")
				.contentType(MediaType.APPLICATION_JSON).content(String.valueOf(id)))
				.andExpect(status().is(expectedStatus)).andExpect(content().string(expectedBody));
	}

	@Test
	void theListLinksEachAssignmentAndDeletesOne() throws Exception {
		AssignmentDTO one = createAssignment("Essay One", 2);
		AssignmentDTO two = createAssignment("Essay Two", 1);
		// contains requires exactly two entries in creation order; each link carries the assign_id
		// followed by further parameters.
		mvc.perform(as("instructor1", get("/instructor/assignmentsList")).param("course_id", "_1_1"))
				.andExpect(view().name("/instructor/assignment/list"))
				.andExpect(model().attribute("assignments", contains(
						allOf(hasProperty("assignmentName", is("Essay One")),
								hasProperty("viewLink", containsString("/instructor/inbox?assign_id=" + one.getId() + "&")),
								hasProperty("modifyLink", containsString("/instructor/assignment/modify?assign_id=" + one.getId() + "&"))),
						hasProperty("assignmentName", is("Essay Two")))));

		// A successful delete answers body "1". The folder list drops to 2 entries, the folder
		// itself and Essay Two's item, and one grade column remains.
		delete(one.getId(), 200, "1");
		assertNull(assignment("Essay One"));
		assertTrue(assignments.readAssignmentPartsByAssignmentRowId(one.getId()).isEmpty());
		assertEquals(2, folder().size());
		assertEquals(two.getbbContentPkId(), folder().get(1).getId().toExternalString());
		assertEquals(1, columns().size());
	}

	@Test
	void anotherCoursesAssignmentIsNotDeleted() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 1);
		// Moving the row to course _2_1 with SQL makes it foreign to _1_1. Delete then answers 404
		// with a JSON string and leaves the row, the content item and the column.
		sql("UPDATE ip_tii_assignment SET course_pkid=? WHERE id=?", "_2_1", essay.getId());
		delete(essay.getId(), 404, "\"Assignment not found\"");
		assertNotNull(assignments.readAssignmentByRowId(essay.getId()).getId());
		assertEquals(2, folder().size());
		assertEquals(1, columns().size());
	}
}

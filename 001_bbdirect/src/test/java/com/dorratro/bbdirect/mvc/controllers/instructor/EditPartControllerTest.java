/*
 * Tests the instructor's edit-parts screen: the GET that lists an assignment's parts, the POST
 * that saves them, and the delete of a single part. screen() adds the four parameters that
 * identify the assignment to every one of these requests. edit() rebuilds the whole indexed parts
 * form from the stored parts, so only the second part's title, due date and marks differ. Results
 * are checked in the local rows and at the remote API.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class EditPartControllerTest extends AssignmentTestSupport {

	/** The request of the edit-parts screen of this assignment (its four parameters). */
	private static MockHttpServletRequestBuilder screen(MockHttpServletRequestBuilder request, AssignmentDTO assignment) {
		return as("instructor1", request).param("assign_id", assignment.getId().toString()).param("course_id", "_1_1")
				.param("content_id", assignment.getbbContentPkId()).param("course_batch_id", "COURSE101");
	}

	/** The edit form posted back with every part as stored, the second part's title, due date and marks replaced. */
	private static MockHttpServletRequestBuilder edit(AssignmentDTO assignment, String secondTitle, String secondDue) {
		// The same pattern as the dates the tests compare, so unchanged dates post back exactly as
		// stored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		MockHttpServletRequestBuilder request = screen(post("/instructor/editPart"), assignment);
		List<AssignmentPartDTO> parts = assignment.getParts();
		// Every stored part is posted under its index, parts[i]; index 1 is the second part, the
		// only one whose values are replaced.
		for (int i = 0; i < parts.size(); i++) {
			AssignmentPartDTO part = parts.get(i);
			String p = "parts[" + i + "].";
			// turnitintoolId carries the assignment's row id and elvedorId the part's remote id,
			// so each posted part can be matched to its stored and remote copies.
			request.param(p + "id", part.getId().toString()).param(p + "turnitintoolId", assignment.getId().toString())
					.param(p + "elvedorId", part.getElvedorId().toString()).param(p + "tiiTitle", part.getTiiTitle())
					.param(p + "displayTitle", i == 1 ? secondTitle : part.getDisplayTitle())
					.param(p + "startDate", format.format(part.getStartDate().getTime()))
					.param(p + "dueDate", i == 1 ? secondDue : format.format(part.getDueDate().getTime()))
					.param(p + "postDate", format.format(part.getPostDate().getTime()))
					.param(p + "maxMarks", i == 1 ? "50" : part.getMaxMarks().toString());
		}
		return request;
	}

	@Test
	void instructorEditsTheParts() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 2);
		mvc.perform(screen(get("/instructor/editPart"), essay))
				.andExpect(view().name("instructor/editPart/editPart"))
				.andExpect(model().attribute("assignmentPartListDTO", hasProperty("parts", hasSize(2))));

		// The due date is kept so that it can be compared after the stored value is formatted with
		// the same pattern.
		String due = day(20);
		mvc.perform(edit(essay, "Draft", due))
				.andExpect(header().string("Location", startsWith("/instructor/inbox?assign_id=" + essay.getId() + "&course_id=_1_1&content_id=" + essay.getbbContentPkId() + "&course_batch_id=COURSE101")));

		// The edit reaches both stores: locally the title, marks and due date, and remotely the
		// title "Essay One-Draft" and max_grade 50.
		AssignmentPartDTO draft = assignment("Essay One").getParts().get(1);
		assertEquals("Draft", draft.getDisplayTitle());
		assertEquals(50, draft.getMaxMarks());
		assertEquals(due, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(draft.getDueDate().getTime()));
		String remote = api("/v1/assignments/" + draft.getElvedorId());
		assertTrue(remote.contains("\"title\":\"Essay One-Draft") && remote.contains("\"max_grade\":50"), remote);
	}

	@Test
	void aDueDateBeforeTheStartStaysOnTheForm() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 2);
		// day(-2) falls before the second part's start, giving that single NotBeforeStart error;
		// the title stays "Part 2" because nothing is saved.
		mvc.perform(edit(essay, "Draft", day(-2)))
				.andExpect(view().name("instructor/editPart/editPart"))
				.andExpect(model().attributeHasFieldErrorCode("assignmentPartListDTO", "parts[1].dueDate", "NotBeforeStart.assignmentPartDTO.dueDate"))
				.andExpect(model().attributeErrorCount("assignmentPartListDTO", 1));
		assertEquals("Part 2", assignment("Essay One").getParts().get(1).getDisplayTitle());
	}

	@Test
	void partsAreDeletedButTheLastIsKept() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 2);
		// Both deletes redirect back to the edit screen with the same four parameters.
		String back = "/instructor/editPart?assign_id=" + essay.getId() + "&course_id=_1_1&content_id=" + essay.getbbContentPkId() + "&course_batch_id=COURSE101";
		AssignmentPartDTO first = essay.getParts().get(0);
		// Deleting the second of two parts succeeds, and numParts drops to 1.
		mvc.perform(screen(post("/instructor/editPart/delete"), essay).param("part_id", essay.getParts().get(1).getId().toString()))
				.andExpect(header().string("Location", startsWith(back)))
				.andExpect(request().attribute("inlineReceipt", contains("Part successfully deleted")));
		assertEquals(1, assignment("Essay One").getNumParts());

		// Deleting the only remaining part is refused with a receipt starting "Part could not be
		// deleted : ", and that same part remains.
		mvc.perform(screen(post("/instructor/editPart/delete"), essay).param("part_id", first.getId().toString()))
				.andExpect(header().string("Location", startsWith(back)))
				.andExpect(request().attribute("inlineReceipt", contains(startsWith("Part could not be deleted : "))));
		AssignmentDTO kept = assignment("Essay One");
		assertEquals(1, kept.getNumParts());
		assertEquals(first.getId(), kept.getParts().get(0).getId());
	}
}

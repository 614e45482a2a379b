/*
 * Drives the instructor assignment controller through MockMvc and checks three stores afterwards.
 * These are the local rows read through the service, the remote API read over HTTP with api(), and
 * the course content and grade columns returned by folder() and columns(). The tests cover
 * creating, form validation, modifying, adding parts and deleting. They also cover the rubric
 * round trip between the controller's launch and the rubric page served on the API port. Settings
 * are stored by configure() in the shared setUp before each test's first request.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.content.Content;
import blackboard.data.gradebook.Lineitem;

import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.model.AssignmentPartDTO;
import com.dorratro.bbstub.Access;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasEntry;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class AssignmentControllerTest extends AssignmentTestSupport {

	@Test
	void instructorCreatesAnAssignmentInAFolder() throws Exception {
		// The fresh form starts with one part and offers the course's groups and a rubric map
		// whose key 0 means no rubric.
		mvc.perform(as("instructor1", get("/instructor/assignment")).param("course_id", "_1_1").param("content_id", "_1_1"))
				.andExpect(view().name("/instructor/assignment/createAssignment"))
				.andExpect(model().attribute("assignmentDTO", hasProperty("parts", hasSize(1))))
				.andExpect(model().attribute("groups", hasEntry("_1_1", "Group A")))
				.andExpect(model().attribute("elvedorRubrics", hasEntry(0, "No rubric")));

		// numParts 2 but only part 0's dates are sent; success is a redirect to the inbox for the
		// new assign_id.
		mvc.perform(createRequest("Essay One", 2, day(0), day(7), day(8)))
				.andExpect(header().string("Location", containsString("/instructor/inbox?assign_id=")));

		// assignment() finds the row by name in course _1_1 and attaches its parts, so two parts
		// here shows that both were created from the single set of dates.
		AssignmentDTO essay = assignment("Essay One");
		assertEquals(2, essay.getParts().size());
		for (AssignmentPartDTO part : essay.getParts()) {
			String remote = api("/v1/assignments/" + part.getElvedorId());
			assertTrue(remote.contains("\"title\":\"Essay One-" + part.getDisplayTitle()), remote);
			// The class_id is pulled out of the assignment's JSON with a regex and then fetched
			// itself, showing that the remote class exists and not just the assignment.
			Matcher classId = Pattern.compile("\"class_id\":(\\d+)").matcher(remote);
			assertTrue(classId.find() && api("/v1/classes/" + classId.group(1)).contains("\"id\":" + classId.group(1)));
		}
		// Index 1 because the folder list holds the folder itself first; the new item links to
		// view.jsp with the local assign_id followed by further parameters.
		Content item = folder().get(1);
		assertEquals(essay.getbbContentPkId(), item.getId().toExternalString());
		assertEquals("resource/x-turnitintool-assignment", item.getContentHandler());
		assertTrue(item.getBody().getText().contains("/control/view.jsp?assign_id=" + essay.getId() + "&"));
		// Exactly one grade column is expected, named after the assignment, and its id is the one
		// the local row stores.
		assertEquals(essay.getLineItemId(), columns().get(0).getId().toExternalString());
		assertEquals("Essay One", columns().get(0).getName());
	}

	@Test
	void wrongDatesAndNameStayOnTheFormAndCreateNothing() throws Exception {
		// Three errors at once: a one-letter name fails Size, a start day(-400) fails the one-year
		// limit, and a past due date fails Future. The post date raises none, and
		// attributeErrorCount pins that no other field errs.
		mvc.perform(createRequest("E", 1, day(-400), day(-1), day(1)))
				.andExpect(view().name("/instructor/assignment/createAssignment"))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "assignmentName", "Size"))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "parts[0].startDate", "NotEarlierThanOneYear.assignmentPartDTO.startDate"))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "parts[0].dueDate", "Future.assignmentPartDTO.dueDate"))
				.andExpect(model().attributeErrorCount("assignmentDTO", 3));
		// A start after both the due and post dates gives NotBeforeStart on each; the due date is
		// in the future, so no Future error joins them and the count is 2.
		mvc.perform(createRequest("Essay", 1, day(2), day(1), day(1)))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "parts[0].dueDate", "NotBeforeStart.assignmentPartDTO.dueDate"))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "parts[0].postDate", "NotBeforeStart.assignmentPartDTO.postDate"))
				.andExpect(model().attributeErrorCount("assignmentDTO", 2));
		// A due time one minute in the past, in the same pattern as the other dates, still fails
		// Future, so the check is finer than whole days.
		String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
		mvc.perform(createRequest("Essay", 1, day(-1), minuteAgo, day(1)))
				.andExpect(model().attributeHasFieldErrorCode("assignmentDTO", "parts[0].dueDate", "Future.assignmentPartDTO.dueDate"))
				.andExpect(model().attributeErrorCount("assignmentDTO", 1));
		// After three refused posts nothing exists: no local rows, a folder list of size 1 (only
		// the folder), and no grade columns.
		assertTrue(assignments.readAssignmentsByCoursePkId("_1_1").isEmpty());
		assertEquals(1, folder().size());
		assertTrue(columns().isEmpty());
	}

	@Test
	void modifyingMovesTheRemotePartsTheContentTitleAndTheGradeColumn() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 2);
		// The modify screen is found by content_id, the content item's id; it shows both parts,
		// and hasSubmissions is false for a new assignment.
		mvc.perform(as("instructor1", get("/instructor/assignment/modify")).param("course_id", "_1_1").param("content_id", essay.getbbContentPkId()))
				.andExpect(view().name("/instructor/assignment/modifyAssignment"))
				.andExpect(model().attribute("assignmentDTO", allOf(hasProperty("id", is(essay.getId())), hasProperty("parts", hasSize(2)))))
				.andExpect(model().attribute("hasSubmissions", false));

		// The post carries every form field, including the row's ids; the redirect must keep
		// course_id, content_id and course_batch_id COURSE101 in the inbox link.
		mvc.perform(as("instructor1", post("/instructor/assignment/modify")).param("assign_id", essay.getId().toString())
				.param("course_id", "_1_1").param("content_id", essay.getbbContentPkId()).param("id", essay.getId().toString())
				.param("bbContentPkId", essay.getbbContentPkId()).param("lineItemId", essay.getLineItemId())
				.param("coursePkId", "_1_1").param("courseBatchId", "COURSE101").param("numParts", "2").param("groupId", "-1")
				.param("schemaId", "-1").param("rubricId", "0").param("assignmentName", "Essay One revised")
				.param("overallGrade", "80").param("allowLateSubmissions", "1"))
				.andExpect(header().string("Location", containsString("/instructor/inbox?assign_id=" + essay.getId() + "&course_id=_1_1&content_id=" + essay.getbbContentPkId() + "&course_batch_id=COURSE101")));

		// The rename reaches every remote part, whose titles are now prefixed "Essay One
		// revised-", and allowLateSubmissions 1 arrives as late_submissions_allowed true.
		for (AssignmentPartDTO part : essay.getParts()) {
			String remote = api("/v1/assignments/" + part.getElvedorId());
			assertTrue(remote.contains("\"title\":\"Essay One revised-") && remote.contains("\"late_submissions_allowed\":true"), remote);
		}
		// Access.get reads fields by name: the content item's title, the column's name and its
		// pointsPossible of 80 all follow overallGrade and the new name. The local row is now
		// found only under the new name.
		assertEquals("Essay One revised", Access.get(folder().get(1), "title"));
		Lineitem column = columns().get(0);
		assertEquals("Essay One revised", column.getName());
		assertEquals(80f, (Float) Access.get(Access.get(column, "column"), "pointsPossible"));
		assertEquals(80, assignment("Essay One revised").getOverallGrade());
	}

	@Test
	void partsAreAddedUpToFive() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 4);
		// The add URL puts assign_id in the path rather than in a parameter.
		String add = "/instructor/assignment/add/assign_id/" + essay.getId();
		mvc.perform(as("instructor1", get(add)).param("course_id", "_1_1").param("content_id", essay.getbbContentPkId()))
				.andExpect(header().string("Location", containsString("/instructor/inbox?assign_id=" + essay.getId() + "&")));
		// Starting from 4 parts, one add creates a fifth titled "Part 5", remotely "Essay One-Part
		// 5", and numParts moves to 5.
		AssignmentPartDTO fifth = assignment("Essay One").getParts().get(4);
		assertEquals("Part 5", fifth.getDisplayTitle());
		assertTrue(api("/v1/assignments/" + fifth.getElvedorId()).contains("Essay One-Part 5"));
		assertEquals(5, assignment("Essay One").getNumParts());

		// A second add at 5 parts ends on the common error view with the limit message, and the
		// part count stays at 5.
		mvc.perform(as("instructor1", get(add)).param("course_id", "_1_1").param("content_id", essay.getbbContentPkId()))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", is("Assignments can have a maximum of 5 parts"))));
		assertEquals(5, assignment("Essay One").getParts().size());
	}

	@Test
	void anAssignmentWhoseContentItemWasRemovedIsDeleted() throws Exception {
		AssignmentDTO essay = createAssignment("Essay One", 2);
		AssignmentDTO other = createAssignment("Essay Two", 1);
		// Delete is keyed by content_id, the removed content item, and answers 200 with an empty
		// body.
		mvc.perform(as("instructor1", post("/instructor/assignment/delete")).param("course_id", "_1_1").param("content_id", essay.getbbContentPkId()))
				.andExpect(status().isOk()).andExpect(content().string(""));
		assertNull(assignment("Essay One"));
		assertTrue(assignments.readAssignmentPartsByAssignmentRowId(essay.getId()).isEmpty());
		// Only the matching assignment goes: the other keeps its part, and its grade column is the
		// only one left.
		assertEquals(1, assignment("Essay Two").getParts().size());
		assertEquals(1, columns().size());
		assertEquals(other.getLineItemId(), columns().get(0).getId().toExternalString());
	}

	@Test
	void rubricsComeFromTheRubricManagerLaunchAndAStudentSeesTheAssignmentsRubric() throws Exception {
		// Before any rubric is made, the rubric list JSON holds only key 0.
		mvc.perform(as("instructor1", get("/instructor/assignment/rubrics")).param("course_id", "_1_1"))
				.andExpect(content().string("{\"0\":\"No rubric\"}"));
		String launch = mvc.perform(as("instructor1", get("/instructor/assignment/rubric/launch")).param("course_id", "_1_1"))
				.andExpect(content().string(containsString("/lti/rubric"))).andReturn().getResponse().getContentAsString();

		// The rubric page is posted to directly over HTTP with redirects off, so the 303 that ends
		// a successful save is seen itself.
		HttpURLConnection manager = (HttpURLConnection) new URL("http://localhost:" + apiPort + "/lti/rubric").openConnection();
		manager.setDoOutput(true);
		manager.setInstanceFollowRedirects(false);
		// setDoOutput turns the request into a POST; the body is form-encoded, with + standing for
		// the space in the rubric name.
		manager.getOutputStream().write(("launch=" + launchToken(launch) + "&name=Essay+rubric").getBytes(StandardCharsets.UTF_8));
		assertEquals(303, manager.getResponseCode());

		String rubrics = mvc.perform(as("instructor1", get("/instructor/assignment/rubrics")).param("course_id", "_1_1"))
				.andExpect(content().string(allOf(containsString("\"0\":\"No rubric\""), containsString(":\"Essay rubric\""))))
				.andReturn().getResponse().getContentAsString();
		// The new rubric's id is read from the list JSON so the next create can choose it.
		Matcher rubricId = Pattern.compile("\"(\\d+)\":\"Essay rubric\"").matcher(rubrics);
		assertTrue(rubricId.find(), rubrics);
		// setParameter replaces the rubricId "0" that createRequest set, so the assignment is
		// created with the new rubric.
		mvc.perform(createRequest("Rubric essay", 1, day(0), day(7), day(8)).with(request -> {
			request.setParameter("rubricId", rubricId.group(1));
			return request;
		}));
		// The student's launch for this assignment opens the rubric page read-only: it names the
		// rubric and contains no form.
		String studentLaunch = mvc.perform(as("student1", get("/student/inbox/rubric/launch")).param("course_id", "_1_1")
				.param("assign_id", assignment("Rubric essay").getId().toString())).andReturn().getResponse().getContentAsString();
		String page = api("/lti/rubric?launch=" + launchToken(studentLaunch));
		assertTrue(page.contains(": Essay rubric</p>") && !page.contains("<form"), page);
	}
}

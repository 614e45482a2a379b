package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.gradebook.Lineitem;
import blackboard.persist.Id;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.mvc.model.AssignmentDTO;
import com.dorratro.bbdirect.mvc.service.TiiAssignmentService;
import com.dorratro.bbstub.Persistence;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The instructor's assignment jobs in course _1_1 (folder _1_1), with what the Blackboard and remote-API stand-ins and
 * the local rows hold afterwards.
 */
abstract class AssignmentTestSupport extends BbDirectTestSupport {

	@Autowired
	protected TiiAssignmentService assignments;

	@BeforeEach
	void setUp() throws Exception {
		configure();
	}

	/** The create form as instructor1 posts it in folder _1_1. */
	static MockHttpServletRequestBuilder createRequest(String name, int parts, String start, String due, String post) {
		return as("instructor1", post("/instructor/assignment")).param("course_id", "_1_1").param("content_id", "_1_1")
				.param("assignmentName", name).param("numParts", String.valueOf(parts)).param("rubricId", "0")
				.param("parts[0].startDate", start).param("parts[0].dueDate", due).param("parts[0].postDate", post);
	}

	/** Creates an assignment through the form; answers its local row with its parts. */
	protected AssignmentDTO createAssignment(String name, int parts) throws Exception {
		mvc.perform(createRequest(name, parts, day(0), day(7), day(8))).andExpect(status().isFound());
		return assignment(name);
	}

	/** The local row of the course's assignment with this name (null if none), with its parts. */
	protected AssignmentDTO assignment(String name) throws Exception {
		for (AssignmentDTO assignment : assignments.readAssignmentsByCoursePkId("_1_1")) {
			if (assignment.getAssignmentName().equals(name)) {
				assignment.setParts(assignments.readAssignmentPartsByAssignmentRowId(assignment.getId()));
				return assignment;
			}
		}
		return null;
	}

	/** The content items in folder _1_1 of the Blackboard stand-in (the folder first). */
	static List<Content> folder() throws Exception {
		return Persistence.CONTENT_LOADER.loadListById(Id.generateId(Content.DATA_TYPE, "_1_1"));
	}

	/** The grade columns of course _1_1 in the Blackboard stand-in. */
	static List<Lineitem> columns() throws Exception {
		return Persistence.LINEITEM_LOADER.loadByCourseId(Id.generateId(Course.DATA_TYPE, "_1_1"));
	}
}

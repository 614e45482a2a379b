/*
 * Checks that a course copied in the host with its assignment link still pointing at the source
 * course is recycled before it is used. The student gets an error and the instructor is sent to
 * the recycle page. The test then runs the same recycle that page runs, and proves that the item
 * link now names a new assignment and the copy's batch id, and that the instructor inbox opens.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;

import com.dorratro.bbdirect.BbDirectTestSupport;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.util.RecycleHelper;
import com.dorratro.bbstub.Host;

import org.junit.jupiter.api.Test;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Runs against the host and database set up by BbDirectTestSupport.
 */
class ClassRecycleTest extends BbDirectTestSupport {

	@Test
	void aCopiedCourseIsRecycledFromTheCourseItsAssignmentLinkNames() throws Exception {
		// Configures the account first, since the inbox requests below need it.
		configure();
		// The copied course's assignment item links assign_id=1, so the source assignment is the first row.
		sql("ALTER SEQUENCE ip_tii_assignment_seq RESTART");
		// With the restarted sequence this becomes assignment 1, the one the copied link names.
		createAssignment();

		// Course `_2_1` is the copy, but the link still names COURSE101, so a student is stopped
		// with an error naming COURSE101-COPY.
		mvc.perform(as("student1", get("/student/inbox")).param("assign_id", "1").param("course_id", "_2_1").param("content_id", "_3_1").param("course_batch_id", "COURSE101"))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", containsString("COURSE101-COPY needs recycling"))));
		// An instructor is redirected to the host's recycle page for the same course instead.
		mvc.perform(as("instructor1", get("/instructor/inbox")).param("assign_id", "1").param("course_id", "_2_1").param("content_id", "_3_1").param("course_batch_id", "COURSE101"))
				.andExpect(redirectedUrl("http://localhost:80/control/course_tools/courseRecycle.jsp?course_id=_2_1"));

		// What control/course_tools/courseRecycle.jsp runs for the instructor.
		Course copy = Host.course("_2_1");
		// The batch id is read from the copied course's assignment link; try-with-resources closes
		// the helper once `recycle` returns.
		try (RecycleHelper recycleHelper = new RecycleHelper(Host.userByName("instructor1"), copy, BbDirectApp.COMMONUTIL.getBatchIdFromAssignmentLink(copy))) {
			recycleHelper.recycle();
		}

		// The item is loaded again so the check sees the body as it was stored by the recycle.
		Content item = ContentDbLoader.Default.getInstance().loadById(Id.generateId(Content.DATA_TYPE, "_3_1"));
		// The recycle made assignment 2 for the copy and rewrote the link to point at it and at
		// the copy's own batch id.
		assertThat(item.getBody().getText(), containsString("assign_id=2&course_batch_id=COURSE101-COPY"));
		// With the rewritten parameters the instructor now reaches the inbox view rather than a
		// redirect.
		mvc.perform(as("instructor1", get("/instructor/inbox")).param("assign_id", "2").param("course_id", "_2_1").param("content_id", "_3_1").param("course_batch_id", "COURSE101-COPY"))
				.andExpect(view().name("/instructor/inbox/inbox"));
	}

}

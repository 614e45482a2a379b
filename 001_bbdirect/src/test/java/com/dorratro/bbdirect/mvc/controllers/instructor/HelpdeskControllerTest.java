/*
 * Walks the instructor helpdesk through its three steps: the page with its category options, then
 * a plain-text post of a category key answered with its issues as JSON keyed by index, then a JSON
 * post of category and index answered with the solution as HTML.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import com.dorratro.bbdirect.BbDirectTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class HelpdeskControllerTest extends BbDirectTestSupport {

	@Test
	void instructorPicksACategoryAnIssueAndReadsItsSolution() throws Exception {
		mvc.perform(as("instructor1", get("/instructor/helpdesk")).param("course_id", "_1_1"))
				.andExpect(view().name("/instructor/helpdesk/helpdesk"))
				.andExpect(model().attribute("statusCode", 200))
				.andExpect(model().attribute("categoryOptions", hasKey("assignment_solutions")));

		// The category key is the raw body, not a parameter; the issues come back numbered from 0
		// in order.
		mvc.perform(as("instructor1", post("/instructor/helpdesk/subcategory")).param("course_id", "_1_1")
				.contentType(MediaType.TEXT_PLAIN).content("assignment_solutions"))
				.andExpect(content().string("{\"0\":\"Students cannot see the assignment\",\"1\":\"A copied course shows no assignments\"}"));

		// subCategory 1 picks the second issue, so the answer opens with that issue's title in h5
		// and then its solution text.
		mvc.perform(as("instructor1", post("/instructor/helpdesk/solution")).param("course_id", "_1_1")
				.contentType(MediaType.APPLICATION_JSON).content("{\"category\":\"assignment_solutions\",\"subCategory\":1}"))
				.andExpect(content().string(startsWith("<h5>A copied course shows no assignments</h5><span>Open the course")));
	}
}

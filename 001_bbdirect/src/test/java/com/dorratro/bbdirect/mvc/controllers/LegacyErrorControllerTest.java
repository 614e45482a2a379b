/*
 * Checks that /legacyError renders the common error view with the exception taken from the request
 * attribute, or with a generic message when none is set.
 */
package com.dorratro.bbdirect.mvc.controllers;

import com.dorratro.bbdirect.BbDirectTestSupport;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class LegacyErrorControllerTest extends BbDirectTestSupport {

	@Test
	void showsTheErrorItIsHandedElseTheCodesMessage() throws Exception {
		// The exception is handed over as the request attribute "exception" and comes back
		// unchanged in the model.
		mvc.perform(as("instructor1", get("/legacyError")).requestAttr("exception", new IllegalStateException("No Elvedor class was found for this course")))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", is("No Elvedor class was found for this course"))));

		// Without that attribute the model still holds an exception, whose message is the fixed
		// fallback text.
		mvc.perform(as("instructor1", get("/legacyError")))
				.andExpect(view().name("/common/error"))
				.andExpect(model().attribute("exception", hasProperty("message", is("Unknown error. Please check the logs for further details."))));
	}
}

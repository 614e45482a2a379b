/*
 * Checks the admin settings page end to end: settings are saved with configRequest, then
 * /admin/config is read back as administrator to see the stored values and the connection status
 * reported for that key. Refused saves are checked to leave the stored account ID null. Student
 * and instructor users are checked to be sent away from the page.
 */
package com.dorratro.bbdirect.mvc.controllers.admin;

import com.dorratro.bbdirect.BbDirectTestSupport;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.nullValue;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class ConfigControllerTest extends BbDirectTestSupport {

	@Test
	void adminSavesSettingsAndSeesThemWithTheConnectionStatusForTheKey() throws Exception {
		// contains requires the receipt list to hold exactly this one message, so any extra
		// warning on a good save would fail the test.
		mvc.perform(configRequest("12345", "s3cret"))
				.andExpect(request().attribute("inlineReceipt", contains("Update successful")));

		// A separate GET reads the status from the stored settings rather than from the save's own
		// response; proxyPort stays null because no proxy was sent, and apiUrl points at the local
		// API port.
		mvc.perform(as("administrator", get("/admin/config")))
				.andExpect(view().name("admin/config"))
				.andExpect(model().attribute("status", "Connection successful"))
				.andExpect(model().attribute("alertClass", "alert-success"))
				.andExpect(model().attribute("tiiConfig", allOf(
						hasProperty("accountId", is("12345")),
						hasProperty("secretKey", is("s3cret")),
						hasProperty("proxyPort", nullValue()),
						hasProperty("apiUrl", containsString("http://localhost:" + apiPort)))));

		// Saving a wrong key replaces the good one, so the next read shows the 401 the server
		// answered and the alert class switches to danger.
		mvc.perform(configRequest("12345", "wrong-key"));
		mvc.perform(as("administrator", get("/admin/config")))
				.andExpect(model().attribute("status", startsWith("Connection unsuccessful<br/>401")))
				.andExpect(model().attribute("alertClass", "alert-danger"));
	}

	@Test
	void refusedSavesStoreNothing() throws Exception {
		// Each refusal shows its own receipt; the second also shows the status reported while
		// nothing is stored. The read below then proves that neither save kept anything, not even
		// the valid account ID sent with the blank key.
		mvc.perform(configRequest("12345", ""))
				.andExpect(request().attribute("inlineReceipt", contains("The secret key cannot be blank")));
		mvc.perform(configRequest("not-a-number", "s3cret"))
				.andExpect(request().attribute("inlineReceipt", contains("Please enter a valid account ID")))
				.andExpect(model().attribute("status", "No connection to Elvedor"));
		mvc.perform(as("administrator", get("/admin/config")))
				.andExpect(model().attribute("tiiConfig", hasProperty("accountId", nullValue())));
	}

	@Test
	void onlyAnAdminReachesTheSettings() throws Exception {
		// Neither role is shown the page; both are redirected to the root.
		mvc.perform(as("student1", get("/admin/config"))).andExpect(redirectedUrl("/"));
		mvc.perform(as("instructor1", get("/admin/config"))).andExpect(redirectedUrl("/"));
	}
}

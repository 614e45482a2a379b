package com.dorratro.bbdirect;

import com.dorratro.bbdirect.app.WebConfig;
import com.dorratro.bbstub.Host;
import com.dorratro.bbstub.StandInFilter;
import com.dorratro.elvedorapi.ElvedorApiServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oauth.signpost.basic.DefaultOAuthConsumer;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;

/**
 * Runs the web app's real Spring configuration behind the Blackboard stand-in's filter, on its own
 * PostgreSQL database (bbdirect_test, or -Dbbdirect.test.db), with the remote-API stand-in started in this JVM.
 */
@SpringJUnitWebConfig(WebConfig.class)
public abstract class BbDirectTestSupport {

	protected static final String DB = System.getProperty("bbdirect.test.db", "bbdirect_test");
	protected static int apiPort;

	static {
		try {
			try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
					Statement s = c.createStatement();
					ResultSet rs = s.executeQuery("SELECT 1 FROM pg_database WHERE datname='" + DB + "'")) {
				if (!rs.next()) {
					s.execute("CREATE DATABASE " + DB);
				}
			}
			System.setProperty("bb.db.url", "jdbc:postgresql://127.0.0.1:5432/" + DB);
			System.setProperty("bb.content.dir", Files.createTempDirectory("bb-content").toString());
			apiPort = ElvedorApiServer.start(0);
			System.setProperty("elvedor.helpdesk.url", "http://localhost:" + apiPort + ElvedorApiServer.HELPDESK_PATH);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Autowired
	protected WebApplicationContext wac;
	protected MockMvc mvc;

	@BeforeEach
	void freshHost() throws Exception {
		Host.reset();
		sql("DO $$ DECLARE t text; BEGIN FOR t IN SELECT tablename FROM pg_tables WHERE tablename LIKE 'ip_tii_%' LOOP EXECUTE 'TRUNCATE ' || t; END LOOP; END $$");
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new StandInFilter()).build();
	}

	/** Runs one statement on the program's database, its values bound as parameters. */
	protected static void sql(String statement, Object... values) throws Exception {
		try (Connection c = DriverManager.getConnection(System.getProperty("bb.db.url"), "postgres", "");
				PreparedStatement ps = c.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
	}

	/** A request signed in as the seeded user, through the host's sign-in. */
	protected static MockHttpServletRequestBuilder as(String username, MockHttpServletRequestBuilder request) {
		return request.param("bb_user", username);
	}

	/** The admin's settings form, pointing the API URL at the remote-API stand-in. */
	protected static MockHttpServletRequestBuilder configRequest(String aid, String secretKey) {
		return as("administrator", post("/admin/config")).param("aid", aid).param("secretKey", secretKey)
				.param("apiUrl", "http://localhost:" + apiPort).param("disclaimer", "")
				.param("enableAnonymous", "0").param("enableErater", "0").param("enableGrademark", "1")
				.param("enableInstitutionalRepository", "0").param("pseudo", "0").param("storeSubmissions", "1")
				.param("enableTranslatedMatching", "0").param("enablePeerMark", "0").param("enableRemoteSubmissions", "0")
				.param("inboxDensity", "0").param("nonSubmittedUsers", "1").param("preserveDates", "0").param("debugType", "0")
				.param("isAutoRefreshSubmissionsEnabled", "0").param("defaultLanguage", "en_US").param("pseudoSalt", "")
				.param("anonFname", "Student").param("anonSname", "User");
	}

	/** Sets the plug-in up as the admin does, so later requests reach the remote-API stand-in. */
	protected void configure() throws Exception {
		mvc.perform(configRequest("12345", "s3cret"));
	}

	/** instructor1 creates an assignment in the course's folder, which sets up the class with him in it. */
	protected void createAssignment() throws Exception {
		mvc.perform(as("instructor1", post("/instructor/assignment")).param("course_id", "_1_1").param("content_id", "_1_1")
				.param("assignmentName", "Essay 1").param("numParts", "1").param("overallGrade", "100").param("rubricId", "0")
				.param("parts[0].startDate", day(0)).param("parts[0].dueDate", day(30)).param("parts[0].postDate", day(30)))
				.andExpect(redirectedUrlPattern("**/instructor/inbox?*"));
	}

	/** A date the given number of days from now, as the forms take it. */
	protected static String day(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.getTime());
	}

	/** A parameter of a URL's query, e.g. of the page a form redirects to. */
	protected static String parameter(String url, String name) {
		Matcher found = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(url);
		return found.find() ? found.group(1) : null;
	}

	/** The launch token in a launch form (the remote-API stand-in's answer to a launch). */
	protected static String launchToken(String form) {
		Matcher token = Pattern.compile("name=\"launch\" value=\"([^\"]+)\"").matcher(form);
		assertTrue(token.find(), "No launch token in " + form);
		return token.group(1);
	}

	/** A GET on the remote-API stand-in (path from its root, e.g. /v1/assignments/5): the body, or "404" when it has no such thing. */
	protected static String api(String path) throws Exception {
		HttpURLConnection connection = signed("GET", path);
		if (connection.getResponseCode() == 404) {
			return "404";
		}
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}

	/** A connection to the remote-API stand-in, signed as the SDK signs for the account that configure() sets. */
	protected static HttpURLConnection signed(String method, String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + apiPort + path).openConnection();
		connection.setRequestMethod(method);
		new DefaultOAuthConsumer("12345", "s3cret").sign(connection);
		return connection;
	}
}

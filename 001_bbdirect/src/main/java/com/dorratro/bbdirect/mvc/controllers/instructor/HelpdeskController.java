/*
 * Serves the instructor helpdesk page and two endpoints the page calls, all fed from a remote JSON
 * solutions file whose top-level keys are categories, each holding an array of objects with issue,
 * answer and link fields. The GET handler fills the model with user, course and plug-in details,
 * picks a localized solutions address, stores it in the HTTP session and builds the category list
 * from the fetched file. The subcategory and solution POST handlers copy that address from the
 * session into their own model, so they rely on the page having been loaded earlier in the same
 * session. When no address is there, loadRemoteSolutions uses the default "en" file. Every lookup
 * fetches the file again over HTTP, and nothing is cached.
 */
package com.dorratro.bbdirect.mvc.controllers.instructor;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.AjaxHelpdeskSolution;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.mvc.service.TiiClassService;
import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import java.io.Closeable;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

@Controller
public class HelpdeskController extends BaseBbDirectMvcController {

    /**
     * Used only to find the class record for the current course, whose id becomes class_id on the
     * page.
     */
    @Autowired
    TiiClassService tiiClassService;
	
	private static final Logger logger = LoggerFactory.getLogger(HelpdeskController.class);
	
	private final String ELVEDOR_HELPDESK_FORM_BASE_URL = "http://www.elvedor.com/self-service/support-form.html";
	
	private final String ELVEDOR_HELPDESK_SOLUTIONS_JSON_BASE_URL = "https://www.elvedor.com/static/resources/files/blackboard_helpdesk/";
	/**
	 * File name prefix: a language code is appended with no extension, so "en" gives the prefix
	 * followed by "en".
	 */
	private final String ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_FILE = "blackboard-helpdesk-solutions-";
	private final String ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_LANG = "en";
	// Where the solutions files are read from: the system property elvedor.helpdesk.url, else the address above.
	private final String helpdeskSolutionsBaseURL = System.getProperty("elvedor.helpdesk.url", ELVEDOR_HELPDESK_SOLUTIONS_JSON_BASE_URL);
	
	private final String INTEGRATION = "Blackboard";
	private final String USER_INSTRUCTOR = "Instructor";
	private final String AUTH = "ok";
	
	/**
	 * The "en" file: read where the user's session holds no localized address yet. The helpdesk page
	 * keeps each user's address in the session, so the requests of one user never read another's.
	 */
	private final String helpdeskSolutionsURL = helpdeskSolutionsBaseURL + 
										  ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_FILE +
		 								  ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_LANG;
	
	@RequestMapping(value="instructor/helpdesk", method = RequestMethod.GET)
	public String helpdeskGet(Model modelin, @RequestParam Map<String,String> params, HttpServletRequest request, HttpServletResponse response) throws TiiException {
		modelin.addAllAttributes(params);
		
		try {
			Model model = BaseModelFactory.getModel(request, modelin);
			
			setBaseActionUri(model, "instructor/helpdesk");
			
			setCalendar(model);
			
			User user = (User) model.asMap().get("user");
			Course course = (Course) model.asMap().get("course");
			
			model.addAttribute("userType", USER_INSTRUCTOR);
			// URL-encoded as UTF-8; for example, "Ana María" becomes "Ana+Mar%C3%ADa". A null user
			// throws here, and the outer catch rethrows it as a TiiException.
			model.addAttribute("name", URLEncoder.encode(user.getGivenName() + " " + user.getFamilyName(), "UTF-8"));
			model.addAttribute("email", URLEncoder.encode(user.getEmailAddress(), "UTF-8"));
			model.addAttribute("integration", INTEGRATION);
			model.addAttribute("auth", AUTH);

			String integrationVersion = "";
            String vleVersion = "";
            Integer classId = null;
            String accountId = null ;
			// Best effort: any failure is logged and the page still renders with the values set
			// before the failure. For example, if the plug-in lookup fails, integrationVersion
			// stays "" while accountId and classId stay null.
			try {
                TiiConfig tiiConfig = BbDirectApp.CONFIGURATIONSERVICE.readConfig();
				PlugInManagerFactory plugInManagerFactory = new PlugInManagerFactory();
				PlugInManager manager = plugInManagerFactory.getInstance();
				
				Integer versionMajor = manager.getPlugIn("ip", "turnitintool").getVersion().getMajor();
				Integer versionMinor = manager.getPlugIn("ip", "turnitintool").getVersion().getMinor();
				// A major version of 2 and a minor version of 5 give "2.5".
				integrationVersion = versionMajor + "." + versionMinor;

				 // A configured but null account id becomes "", unlike a failure earlier in the
				 // block, which leaves it null.
				 accountId = tiiConfig.getAccountId() == null ? "" : tiiConfig.getAccountId().toString();
                vleVersion =  INTEGRATION + " " + manager.getPlatformVersion().toString();
                classId = tiiClassService.readClassByPkId( course.getId().toExternalString()).getElvedorId();
				
			} catch (Exception e) { logger.warn(e.getMessage(), e); }
			
			model.addAttribute("integration_id", "Blackboard Direct v2.5");
			model.addAttribute("integration_version", integrationVersion);
			model.addAttribute("institution", "");
			model.addAttribute("account_id", accountId);
			model.addAttribute("class_id", classId);
			model.addAttribute("vle_version", vleVersion);
			
			// Must run before loadRemoteCategories, which reads the address as set here.
			setLocalizedRemoteSolutionsURL(model);
			// The POST handlers get a fresh model per request, so the chosen address is kept in
			// the session for them to read back.
			request.getSession().setAttribute("helpdeskSolutionsURL", model.asMap().get("helpdeskSolutionsURL"));
			
			model.addAttribute("categoryOptions", loadRemoteCategories(model));
			
			return "/instructor/helpdesk/helpdesk";
		} catch (Exception ex) {
			// Exceptions that are already TiiException keep their own code, and others are
			// wrapped, so the caller only ever sees TiiException.
			TiiException tiie = (ex instanceof TiiException) ? (TiiException) ex : 
							    new TiiException(ex.getMessage(), ex); 
							    
			logger.warn(tiie.getMessageWithCode(), tiie);
			throw tiie; 
		}		
	}
	
	@ResponseBody
	@RequestMapping(value = "/instructor/helpdesk/subcategory", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	public HashMap<String, String> getSubCategoryOptions(Model modelin, HttpServletRequest request, HttpServletResponse response, @RequestBody String category) throws Exception {
		modelin.addAttribute("helpdeskSolutionsURL", request.getSession().getAttribute("helpdeskSolutionsURL"));
		return loadRemoteSubCategoryOptions(modelin, category);
	}
	
	@ResponseBody
	@RequestMapping(value = "/instructor/helpdesk/solution", method = RequestMethod.POST)
	public String getSolution(Model modelin, HttpServletRequest request, HttpServletResponse response, @RequestBody AjaxHelpdeskSolution ajaxHelpdeskSolution) throws Exception {
		modelin.addAttribute("helpdeskSolutionsURL", request.getSession().getAttribute("helpdeskSolutionsURL"));
		return getSolution(modelin, ajaxHelpdeskSolution);
	}
	
	@ModelAttribute("helpdeskFormBaseUrl")
	private String setHelpdeskFormURL() {
		return ELVEDOR_HELPDESK_FORM_BASE_URL;
	}
	
	/**
	 * The language code is cut at its first underscore, so "fr_FR" picks the "fr" file. A null or
	 * empty code picks "en". A null language object throws.
	 */
	private void setLocalizedRemoteSolutionsURL(Model model) {
		Language language = (Language) model.asMap().get("language");
		String helpdeskSolutionsURL;
		
		if (language.getBb_lang_code() != null && !language.getBb_lang_code().isEmpty()) {
			helpdeskSolutionsURL = helpdeskSolutionsBaseURL + 
					 ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_FILE +
					 language.getBb_lang_code().split("_")[0];
		} else {
			helpdeskSolutionsURL = helpdeskSolutionsBaseURL + 
					 ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_FILE +
					 ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_LANG;
		}
		
		// The chosen file is probed with one extra GET, and a non-200 answer falls back to "en".
		// This costs a second request on each page load.
		if (!verifyHelpdeskSolutionsURL(helpdeskSolutionsURL)) {
			helpdeskSolutionsURL = helpdeskSolutionsBaseURL + 
					 ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_FILE +
					 ELVEDOR_HELPDESK_SOLUTIONS_JSON_DEFAULT_LANG;
		}
		model.addAttribute("helpdeskSolutionsURL", helpdeskSolutionsURL);
	}
	
	/**
	 * A failed fetch returns "Could not load solutions", and an unknown category returns "Could
	 * not load solution". An out-of-range or null subCategory index throws to the caller.
	 */
	private String getSolution(Model model, AjaxHelpdeskSolution ajaxHelpdeskSolution) throws Exception {
		String solutionsJson = "";
		
		try {
			solutionsJson = loadRemoteSolutions(model);
		} catch (Exception ex1) {
			return "Could not load solutions";
		}
		
		String category = ajaxHelpdeskSolution.getCategory();
		Integer subCategory = ajaxHelpdeskSolution.getSubCategory();
		
		JsonObject jsonObject =  new JsonParser().parse(solutionsJson).getAsJsonObject();
		// The category must match a top-level key exactly. A key whose value is not an array
		// throws from getAsJsonArray.
		JsonArray solutions = jsonObject.has(category) ? jsonObject.get(category).getAsJsonArray() : null;
		
		if (solutions != null) {
			JsonObject solution = solutions.get(subCategory).getAsJsonObject();
			
			return getSolutionHtml(getSolutionData(solution, "issue"), getSolutionData(solution, "answer"), getSolutionData(solution, "link"));
		} else {
			return "Could not load solution";
		}		
	}
	
	/**
	 * A field that is missing, JSON null or not readable as a string becomes "", so the HTML can
	 * still be built.
	 */
	private String getSolutionData(JsonObject solution, String type) {
		try {
			return solution.get(type).getAsString();
		} catch (Exception ex1) {
			return "";
		}
	}
	
	/**
	 * Issue and link pass through HtmlUtils.htmlEscape; for example, "<b>" becomes "&lt;b&gt;".
	 * The link serves as both the href and the visible text.
	 */
	private String getSolutionHtml(String issue, String answer, String link) {
		StringBuilder solutionHtml = new StringBuilder();
		
		solutionHtml
			.append("<h5>").append(HtmlUtils.htmlEscape(issue)).append("</h5>")
			.append("<span>").append(answer).append("</span>")
			.append("<br/>")
			.append("<a target=\"_blank\" href=\"").append(HtmlUtils.htmlEscape(link)).append("\">").append(HtmlUtils.htmlEscape(link)).append("</a>");
		
		return solutionHtml.toString();
	}
	
	/**
	 * Uses the address in the model if present, otherwise the default "en" file. Also records the
	 * HTTP status code and reason phrase in the model.
	 */
	public String loadRemoteSolutions(Model model) throws Exception {
		HttpClient httpClient = null;
		HttpResponse httpResponse = null;
		HttpEntity entity = null;
		String solutionsJson = "";
		
		try {
		
			httpClient = HttpClientBuilder.create().build();
			String localizedURL = (String) model.asMap().get("helpdeskSolutionsURL");
			HttpGet httpGet = new HttpGet(localizedURL != null ? localizedURL : helpdeskSolutionsURL);
			
			httpGet.setHeader("accept", "application/json");
			httpGet.setHeader("Content-Type", "application/json");
			
			httpResponse = httpClient.execute(httpGet);

			Integer statusCode = httpResponse.getStatusLine().getStatusCode();
			String statusMessage = httpResponse.getStatusLine().getReasonPhrase();
			
			model.addAttribute("statusCode", statusCode);
			model.addAttribute("statusMessage", statusMessage);
			
			// A non-200 status is only logged: the body is still read and returned, and callers
			// then try to parse it as JSON.
			if (statusCode != 200) {
	    		logger.warn ("Error reading solutions file. Error code: [{}]", httpResponse.getStatusLine().getStatusCode() + " - " + statusMessage);
	    	} 
		    
			entity = httpResponse.getEntity();
			
			solutionsJson = EntityUtils.toString(entity);
		} finally {
			// Runs even when execute or reading the body throws, so each resource that is opened
			// gets released.
			cleanUp(httpClient);
			cleanUp(httpResponse);
			cleanUp(entity);
		}
		
		return solutionsJson;
	}
	
	/**
	 * A LinkedHashMap keeps insertion order, so the "choose" placeholder stays first. Categories
	 * follow in file order.
	 */
	public LinkedHashMap<String, String> loadRemoteCategories(Model model) throws Exception {
		LinkedHashMap<String, String> categoryOptions = new LinkedHashMap<String, String>();
		categoryOptions.put("choose", "Choose..");

		String solutionsJson = "";
		
		try {
			solutionsJson = loadRemoteSolutions(model);
			JsonObject jsonObject =  new JsonParser().parse(solutionsJson).getAsJsonObject();
			
			for (Map.Entry category : jsonObject.entrySet()) {
				// Keys are lowercased. Labels swap underscores for spaces, drop "solutions" and
				// capitalize, so "account_solutions" yields the label "Account " with a trailing
				// space.
				categoryOptions.put(category.getKey().toString().toLowerCase(), 
						StringUtils.capitalize(category.getKey().toString().replace("_", " ").replace("solutions", "")));	
			}
		} catch (Exception ex) {
			// A fetch or parse failure returns whatever has been collected so far, which is at
			// least the placeholder.
			return categoryOptions;
		}
		
        return categoryOptions;
	}
	
	/**
	 * Keys are array indices as strings, "0", "1" and so on, which are the subCategory values
	 * getSolution expects later. A failed fetch gives an empty map. Bad JSON, an unknown category
	 * or an entry with no issue field throws to the caller.
	 */
	public LinkedHashMap<String, String> loadRemoteSubCategoryOptions(Model model, String category) throws Exception {
		LinkedHashMap<String, String> subCategoryOptions = new LinkedHashMap<String, String>();
		String solutionsJson = "";
		
		try {
			solutionsJson = loadRemoteSolutions(model);
		} catch (Exception ex1) {
			return subCategoryOptions;
		}
		
		JsonObject jsonObject =  new JsonParser().parse(solutionsJson).getAsJsonObject();
		JsonArray categoryArray = jsonObject.get(category).getAsJsonArray();
		
		for (Integer i=0; i < categoryArray.size(); i++) {
			subCategoryOptions.put(i.toString(), categoryArray.get(i).getAsJsonObject().get("issue").getAsString());
		}

       return subCategoryOptions;
	}
	
	/**
	 * Returns false only when the server answers with a status other than 200.
	 */
	public Boolean verifyHelpdeskSolutionsURL(String helpdeskSolutionsURL) {
		HttpClient httpClient = null;
		HttpResponse httpResponse = null;
		HttpGet httpGet = null;
		
		try {
			httpClient = HttpClientBuilder.create().build();
			httpGet = new HttpGet(helpdeskSolutionsURL);
			
			httpGet.setHeader("accept", "application/json");
			httpGet.setHeader("Content-Type", "application/json");
			
			httpResponse = httpClient.execute(httpGet);
			
	    	if (httpResponse.getStatusLine().getStatusCode() != 200) {
	    		logger.warn ("Error reading solutions file. Address: [{}]", helpdeskSolutionsURL);
	    		
	    		return false;
	    	} else {
	    		return true;
	    	}
	    	
		} catch (Exception ex) {
			// An unreachable address still counts as valid
			return true;
		} finally {
			cleanUp(httpClient);
			cleanUp(httpResponse);
			cleanUp(httpGet);
		}
	}
	
	/**
	 * Objects that aren't Closeable, including null, are skipped. A failed close is logged and not
	 * rethrown, so one failure doesn't stop the other cleanups.
	 */
	private void cleanUp(Object object) {
		if (object instanceof Closeable) {
			try {
				((Closeable) object).close();
			} catch (IOException e) {
				logger.warn(e.getMessage(), e);
			}
		}
	}
}

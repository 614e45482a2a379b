/*
 * Renders the admin configuration page and, when the form is posted, validates and saves the
 * submitted settings. config builds the base model and runs handlePost only on POST.
 * setApiConnectionStatus and setPseudoEditable then read tiiConfig, dbConfig and language back out
 * of that same model, so handlePost must write its refreshed objects there first. The model goes
 * to the admin/config view under the name model.
 */
package com.dorratro.bbdirect.mvc.controllers.admin;

import blackboard.data.user.User;

import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbConfig;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.mvc.controllers.BaseBbDirectMvcController;
import com.dorratro.bbdirect.mvc.model.BaseModelFactory;
import com.dorratro.bbdirect.util.CommonUtil;
import com.dorratro.bbdirect.util.LanguageUtil;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.exception.ElvedorSDKException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ConfigController extends BaseBbDirectMvcController {

	private final static Logger logger = LoggerFactory.getLogger(ConfigController.class);

	/**
	 * Shows the config page and, on POST, updates the config fields.
	 */

	@RequestMapping(value = "/admin/config", method = { RequestMethod.GET, RequestMethod.POST })
	public ModelAndView config(HttpServletRequest request, HttpServletResponse response, Model model)
			throws Exception {
		model = BaseModelFactory.getModel(request, model);
		if (request.getMethod().equalsIgnoreCase("POST")) {
			handlePost(request, model);
		}
		// Runs after handlePost, so the status reflects the tiiConfig that handlePost left in the
		// model.
		setApiConnectionStatus(model);
		setPseudoEditable(model);
		return new ModelAndView("admin/config", "model", model);
	}

	/**
	 * Saves the form only when an aid parameter is present and passes every check. Validation
	 * stops at the first failing check, which sets an error inline message and skips the save. In
	 * every case the method then re-reads the config, rebuilds the language and writes all three
	 * beans back into the model.
	 */
	private void handlePost(HttpServletRequest request, Model model) throws Exception {
		CommonUtil commonUtil = BbDirectApp.COMMONUTIL;
		Language language = (Language) model.asMap().get("language");
		TiiConfig tiiConfig = (TiiConfig) model.asMap().get("tiiConfig");
		DbConfig dbConfig = (DbConfig) model.asMap().get("dbConfig");
		User user = (User) model.asMap().get("user");
		// Without an aid parameter nothing is validated or saved, but the refresh below still
		// runs.
		if (request.getParameter("aid") != null) {

			if (!commonUtil.isLong(request.getParameter("aid"))) {
				commonUtil.setInlineMessage(language.getValid_aid(), request, true);
			} else if (StringUtils.isEmpty(request.getParameter("secretKey"))) {
				commonUtil.setInlineMessage(language.getBlank_secret_key(), request, true);
			} else if (!commonUtil.checkMaxLength(request.getParameter("disclaimer"), 1999)) {
				commonUtil.setInlineMessage("Disclaimer cannot be more than 2000 chars", request, true);
			} else {
				// Each Integer.parseInt below throws NumberFormatException when its parameter is
				// missing or not numeric. The exception leaves the method before dbConfig.update
				// runs.
				tiiConfig.setAccountId(request.getParameter("aid"));
				tiiConfig.setSecretKey(request.getParameter("secretKey"));
				tiiConfig.setAnonymous(Integer.parseInt(request.getParameter("enableAnonymous")));
				tiiConfig.setApiUrl(request.getParameter("apiUrl"));
				if (request.getParameter("disclaimer") == null || "".equals(request.getParameter("disclaimer"))) {
					tiiConfig.setDisclaimer("");
				} else {
					tiiConfig.setDisclaimer(request.getParameter("disclaimer"));
				}
				// Email notification, logging, reuse option and domain are fixed here rather than
				// read from the form.
				tiiConfig.setEmailNotification(Integer.parseInt("0"));
				tiiConfig.setErater(Integer.parseInt(request.getParameter("enableErater")));
				tiiConfig.setGrademark(Integer.parseInt(request.getParameter("enableGrademark")));
				tiiConfig.setInstitutionalRepository(Integer.parseInt(request.getParameter("enableInstitutionalRepository")));
				tiiConfig.setLanguage(request.getParameter("defaultLanguage"));
				tiiConfig.setLogging(1);
				tiiConfig.setPseudoStudents(Integer.parseInt(request.getParameter("pseudo")));
				tiiConfig.setSalt(request.getParameter("pseudoSalt"));
				tiiConfig.setDomain("pseudo-mail.example");
				tiiConfig.setAnonFname(request.getParameter("anonFname"));
				tiiConfig.setAnonSname(request.getParameter("anonSname"));
				tiiConfig.setReuseOption(1);
				tiiConfig.setStoreSubmissions(Integer.parseInt(request.getParameter("storeSubmissions")));
				tiiConfig.setTranslatedMatching(Integer.parseInt(request.getParameter("enableTranslatedMatching")));
				tiiConfig.setPeerMark(Integer.parseInt(request.getParameter("enablePeerMark")));
				tiiConfig.setRemoteSubmissions(Integer.parseInt(request.getParameter("enableRemoteSubmissions")));
				tiiConfig.setInboxDensity(Integer.parseInt(request.getParameter("inboxDensity")));
				tiiConfig.setNonSubmittedUsers(Integer.parseInt(request.getParameter("nonSubmittedUsers")));
				tiiConfig.setPreserveDatesRecycle(Integer.parseInt(request.getParameter("preserveDates")));
				tiiConfig.setDebugType(Integer.parseInt(request.getParameter("debugType")));
				tiiConfig.setAutoRefreshSubmissions(Integer.parseInt(request.getParameter("isAutoRefreshSubmissionsEnabled")));
				dbConfig.update(tiiConfig);
				model = BaseModelFactory.getModel(request, model);
				commonUtil.setInlineMessage(language.getUpdate_successful(), request, false);
			}
		}
		// Re-reads the configuration through the configuration service after any save. The page
		// and the language below therefore follow the values read back rather than the raw form,
		// so a changed default language shows in this same response.
		tiiConfig = BbDirectApp.CONFIGURATIONSERVICE.readConfig();
		try {
			// The language comes from the configured default language plus the user's locale. Any
			// failure is rethrown with context and aborts the request.
			LanguageUtil languageUtil = new LanguageUtil(tiiConfig.getLanguage(), user.getLocale());
			language = languageUtil.getLanguage();
		} catch (Exception e) {
			throw new Exception("Failed to initialise language settings with error: " + e.getMessage(), e);
		}
		model.addAttribute("tiiConfig", tiiConfig);
		model.addAttribute("dbConfig", dbConfig);
		model.addAttribute("language", language);
	}

	/**
	 * Sets status text and a CSS alert class for the view. With no account id it shows a warning
	 * and never calls the API; otherwise it runs a live connection test.
	 */
	private void setApiConnectionStatus(Model model) throws Exception {
		TiiConfig tiiConfig = (TiiConfig) model.asMap().get("tiiConfig");
		Language language = (Language) model.asMap().get("language");
		if (tiiConfig.getAccountId() != null && !tiiConfig.getAccountId().isEmpty()) {
			try {
				APIResponse apiResponse = BbDirectApp.CONFIGURATIONSERVICE.testApiConnection();
				if (apiResponse.isSuccess()) {
					model.addAttribute("status", language.getConnection_successful());
					model.addAttribute("alertClass", "alert-success");
				} else {
					// Only the API's code, status and body are HTML-escaped, so the literal <br/>
					// stays markup. For example, a 401 with status Unauthorized yields the
					// unsuccessful text, a line break, then "401 - Unauthorized " followed by the
					// body.
					model.addAttribute("status", language.getConnection_unsuccessful() + "<br/>"
							+ StringEscapeUtils.escapeHtml4(apiResponse.getStatusCode() + " - " + apiResponse.getStatus() + " "
							+ apiResponse.getResponse()));
					model.addAttribute("alertClass", "alert-danger");
				}
			} catch (ElvedorSDKException e) {
				// An SDK exception is logged and shown like a failed response, using its escaped
				// message.
				logger.error("An error ocurred while attempting to test API connection.", e);
				model.addAttribute("status", language.getConnection_unsuccessful() + "<br/>" + StringEscapeUtils.escapeHtml4(e.getMessage()));
				model.addAttribute("alertClass", "alert-danger");
			}
		} else {
			model.addAttribute("status", language.getNo_connection());
			model.addAttribute("alertClass", "alert-warning");
		}
	}

	/**
	 * pseudoEditable becomes true only when the pseudo flag is 0 or 1 and dbConfig reports zero
	 * rows for user. A null or other flag, or any existing row, leaves it false. For example, flag
	 * 1 with 3 rows gives false.
	 */
	private void setPseudoEditable(Model model) {
		TiiConfig tiiConfig = (TiiConfig) model.asMap().get("tiiConfig");
		DbConfig dbConfig = (DbConfig) model.asMap().get("dbConfig");
		Boolean pseudoEditable = false;
		if (tiiConfig.getPseudoStudents() != null) {
			if (tiiConfig.getPseudoStudents() == 0 && dbConfig.getRowCount("user") == 0) {
				pseudoEditable = true;
			}
			if (tiiConfig.getPseudoStudents() == 1 && dbConfig.getRowCount("user") == 0) {
				pseudoEditable = true;
			}
		}
		model.addAttribute("pseudoEditable", pseudoEditable);
	}
}

/*
 * Fills a Spring model with the attributes that views share: the app context path, the current
 * user and course from the Blackboard context, the Tii configuration, the session language with
 * its country code and date picker include path, a FormBuilder and a DbConfig. The two public
 * entry points run the same steps, one on a new ModelMap and one on a Model the caller passes in,
 * and each private setter has a twin for each of the two types. setFormBuilder reads tiiConfig
 * back out of the model, so setTiiConfig must run before it. Exceptions from reading the
 * configuration or setting up the language are passed on to the caller, and no model is returned.
 */
package com.dorratro.bbdirect.mvc.model;

import blackboard.data.course.Course;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbConfig;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.util.FormBuilder;

import javax.servlet.http.HttpServletRequest;

import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;

public class BaseModelFactory {

	public static ModelMap getModel(HttpServletRequest request) throws Exception {
		ModelMap model = new ModelMap();
		
		setContextPath(request, model);
		setUser(model);
		setCourse(model);
		setTiiConfig(model);
		setLanguage(request, model);
		// Must stay after setTiiConfig, because it builds the FormBuilder from the tiiConfig that
		// call stored.
		setFormBuilder(model);
		setDbConfig(model);

		return model;
	}
	
	/**
	 * Adds to and returns the same Model it is given, so the caller can keep using its own
	 * reference.
	 */
	public static Model getModel(HttpServletRequest request, Model model) throws Exception {
		setContextPath(request, model);
		setUser(model);
		setCourse(model);
		setTiiConfig(model);
		setLanguage(request, model);
		setFormBuilder(model);
		setDbConfig(model);
		
		return model;
	}
	
	private static void setUser(ModelMap model) {
		model.put("user", ContextManagerFactory.getInstance().getContext().getUser());
	}
	
	private static void setUser(Model model) {
		model.addAttribute("user", ContextManagerFactory.getInstance().getContext().getUser());
	}
	
	private static void setCourse(ModelMap model) {
		Course course = ContextManagerFactory.getInstance().getContext().getCourse();
		// When the context has no course, no course key is added at all, rather than one mapped to
		// null.
		if (course != null) {
			model.put("course", course);
		}
	}
	
	private static void setCourse(Model model) {
		Course course = ContextManagerFactory.getInstance().getContext().getCourse();
		if (course != null) {
			model.addAttribute("course", course);
		}
	}
	
	private static void setTiiConfig(ModelMap model) throws Exception {
		model.put("tiiConfig", BbDirectApp.CONFIGURATIONSERVICE.readConfig());
	}
	
	private static void setTiiConfig(Model model) throws Exception {
		model.addAttribute("tiiConfig", BbDirectApp.CONFIGURATIONSERVICE.readConfig());
	}
	
	private static void setLanguage(HttpServletRequest request, ModelMap model) throws Exception {
		// The language comes from the session attribute "tiiLanguage"; if it is missing, the check
		// below throws, and the catch rewraps that exception like any other.
		try {
			Language language = (Language) request.getSession().getAttribute("tiiLanguage");
			if (language == null) {
				throw new Exception("Language attribute not found in this session. Value returned was NULL.");
			}
			model.put("language", language);
			String countryCode = language.getCountry_code();
			model.put("countryCode", countryCode);
			// The date picker include path is derived from the country code, so it follows the
			// session language.
			model.put("datePickerLangPath", BbDirectApp.COMMONUTIL.getDatepickerLangInclude(countryCode));
		} catch(Exception e) {
			// Rewraps any failure in this block with a prefixed message; the new exception's cause
			// is the caught exception's own cause rather than the caught exception, so for the
			// null check above the cause is null.
			throw new Exception("Failed to initialise language settings with error: " + e.getMessage(), e.getCause());
		}
	}
	
	private static void setLanguage(HttpServletRequest request, Model model) throws Exception {
		try {
			Language language = (Language) request.getSession().getAttribute("tiiLanguage");
			if (language == null) {
				throw new Exception("Language attribute not found in this session. Value returned was NULL.");
			}
			model.addAttribute("language", language);
			String countryCode = language.getCountry_code();
			model.addAttribute("countryCode", countryCode);
			model.addAttribute("datePickerLangPath", BbDirectApp.COMMONUTIL.getDatepickerLangInclude(countryCode));
		} catch(Exception e) {
			throw new Exception("Failed to initialise language settings with error: " + e.getMessage(), e.getCause());
		}
	}
	
	private static void setFormBuilder(ModelMap model) throws Exception {
		model.put("formBuilder", new FormBuilder((TiiConfig) model.get("tiiConfig")));	
	}

	private static void setFormBuilder(Model model) throws Exception {
		// Model has no get method, so the stored configuration is read through asMap().
		model.addAttribute("formBuilder", new FormBuilder((TiiConfig) model.asMap().get("tiiConfig")));	
	}
	
	private static void setDbConfig(ModelMap model) {
		// Each model gets its own new DbConfig instance.
		model.put("dbConfig", new DbConfig());
	}
	
	private static void setDbConfig(Model model) {
		model.addAttribute("dbConfig", new DbConfig());
	}
	
	private static void setContextPath(HttpServletRequest request, ModelMap model) {
		model.put("contextPath", BbDirectApp.getAppContextPath(request));
	}
	
	private static void setContextPath(HttpServletRequest request, Model model) {
		model.addAttribute("contextPath", BbDirectApp.getAppContextPath(request));
	}
	
}

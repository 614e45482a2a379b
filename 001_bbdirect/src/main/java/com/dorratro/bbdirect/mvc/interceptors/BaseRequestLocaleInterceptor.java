/*
 * Keeps the session language in step with the configured language and the current Blackboard
 * user's locale before each handler runs. preHandle delegates to setSessionLanguage, which asks
 * LanguageUtil for a Language built from the app config and the user locale. Only when the
 * session's stored lang_code is missing or differs does it store the Language and its code in the
 * session and switch Spring's locale through setI18NLocale. Any failure is logged at error level
 * and redirects to the site root, stopping the request.
 */
package com.dorratro.bbdirect.mvc.interceptors;

import blackboard.data.user.User;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.util.LanguageUtil;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class BaseRequestLocaleInterceptor extends HandlerInterceptorAdapter {

	private static final Logger logger = LoggerFactory
			.getLogger(BaseRequestLocaleInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		try {
			setSessionLanguage(request, response);
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage());
			response.sendRedirect("/");
			return false;
		}
	}

	private void setSessionLanguage(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String configLanguage = BbDirectApp.CONFIGURATIONSERVICE.readConfig().getLanguage();
		User user = ContextManagerFactory.getInstance().getContext().getUser();
		LanguageUtil languageUtil = new LanguageUtil(configLanguage,
				user.getLocale());
		Language language;
		try {
			language = languageUtil.getLanguage();
			// get the current sessions language if there is one
			String sessionLocale = (String) request.getSession().getAttribute(
					"lang_code");
			// Comparing against the stored code means unchanged sessions skip rewriting the
			// attributes and resetting the locale on every request.
			if (sessionLocale == null
					|| !sessionLocale.equals(language.getBb_lang_code())) {
				request.getSession().setAttribute("tiiLanguage", language);
				request.getSession().setAttribute("lang_code",
						language.getBb_lang_code());
				setI18NLocale(request, response, language.getBb_lang_code());
			}
		} catch (Exception e) {
			// Wraps with a prefix so the message preHandle logs says which step failed, keeping
			// the original as the cause.
			throw new Exception("An error occured while attempting to set session language: " + e.getMessage(), e);
		} finally {
			languageUtil = null;
			language = null;
		}
	}

	private void setI18NLocale(HttpServletRequest request,
			HttpServletResponse response, String lang_code) {
		// Set the LocalE
		String[] langCodes = lang_code.split("_", 2);
		// For "en_US" the split gives "en" and "US"; the limit of 2 turns "en_US_x" into "en" and
		// "US_x". A code with no underscore yields one element, so langCodes[1] throws and
		// preHandle redirects.
		Locale newLocale = new Locale(langCodes[0], langCodes[1]);
		LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
		// The configured resolver receives the locale for this response, and LocaleContextHolder
		// applies it to the current thread, inheritable by child threads, so rendering in this
		// request uses it as well.
		localeResolver.setLocale(request, response, newLocale);
		LocaleContextHolder.setLocale(newLocale, true);
	}
}

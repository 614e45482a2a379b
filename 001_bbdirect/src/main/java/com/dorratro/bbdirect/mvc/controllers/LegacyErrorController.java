/*
 * Maps "legacyError" for GET and POST and turns whatever error reached it into a TiiException,
 * which the inherited handler renders as the common error view.
 */
package com.dorratro.bbdirect.mvc.controllers;

import com.dorratro.bbdirect.mvc.tiiexception.TiiException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class LegacyErrorController extends BaseBbDirectMvcController {

	/**
	 * A request attribute "exception" takes precedence over the method argument, and the argument
	 * is used only when it has a message. Other exceptions are wrapped with their message and
	 * cause kept, and the method never returns normally.
	 */
	@RequestMapping(value = "legacyError", method = {RequestMethod.GET, RequestMethod.POST})
	public String LegacyError(Model model, Exception exception,
            HttpServletRequest request,
            HttpServletResponse response) throws TiiException {

		Exception e = null;
		if (request.getAttribute("exception") != null) {
			e = (Exception) request.getAttribute("exception");
		}

		if (e != null) {
			if (e instanceof TiiException) {
				throw (TiiException) e;
			} else {
				throw new TiiException(e.getMessage(), e);
			}
		} else if (exception != null && exception.getMessage() != null) {
		    if (exception instanceof TiiException) {
                throw (TiiException) exception;
            } else {
                throw new TiiException(exception.getMessage(), exception);
            }
		} else {
			throw new TiiException("Unknown error. Please check the logs for further details.");
		}
	}
}

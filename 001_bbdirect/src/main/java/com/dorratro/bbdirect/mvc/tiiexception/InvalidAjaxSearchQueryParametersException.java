package com.dorratro.bbdirect.mvc.tiiexception;

import org.springframework.validation.BindingResult;

/**
 * Unchecked: an ajax search was sent parameters that failed validation. The binding result
 * holds the errors.
 */
public class InvalidAjaxSearchQueryParametersException extends RuntimeException {

    public InvalidAjaxSearchQueryParametersException(String message, BindingResult bindingResult){
        super(message);
    }
}

package com.dorratro.bbdirect.mvc.tiiexception;

import org.springframework.validation.BindingResult;

/**
 * Unchecked: an ajax search was sent parameters that failed validation. The binding result
 * holds the errors.
 */
public class InvalidAjaxSearchQueryParametersException extends RuntimeException {

    private final transient BindingResult bindingResult;

    public InvalidAjaxSearchQueryParametersException(String message, BindingResult bindingResult){
        super(message);
        this.bindingResult = bindingResult;
    }

    public BindingResult getBindingResult(){
        return bindingResult;
    }
}

/*
 * Unchecked exception that carries a message plus a separately stored Exception, which is
 * reachable through getException rather than getCause.
 */
package com.dorratro.bbdirect.mvc.tiiexception;

public class AjaxFailureException extends RuntimeException {

    private Exception exception;

    public AjaxFailureException(String message, Exception exception){
        super(message);
        this.exception = exception;
    }

    public Exception getException(){
        return exception;
    }
}

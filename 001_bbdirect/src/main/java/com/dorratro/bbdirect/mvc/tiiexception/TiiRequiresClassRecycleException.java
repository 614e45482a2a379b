/*
 * A separate TiiException subtype; its constructors only forward to the base, which assigns each
 * instance its own random code.
 */
package com.dorratro.bbdirect.mvc.tiiexception;

public class TiiRequiresClassRecycleException extends TiiException {
    public TiiRequiresClassRecycleException(String msg) {
        super(msg);
    }
    public TiiRequiresClassRecycleException(Throwable cause) {
        super(cause);
    }
    public TiiRequiresClassRecycleException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

/*
 * A distinct TiiException subtype that callers can catch on its own; each constructor forwards to
 * the matching base constructor.
 */
package com.dorratro.bbdirect.mvc.tiiexception;

public class TiiDuplicateUserEmailException extends TiiException {
    public TiiDuplicateUserEmailException(String msg) {
        super(msg);
    }
    public TiiDuplicateUserEmailException(Throwable cause) {
        super(cause);
    }
    public TiiDuplicateUserEmailException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

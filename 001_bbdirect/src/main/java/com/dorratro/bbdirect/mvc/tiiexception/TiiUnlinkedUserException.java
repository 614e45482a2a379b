/*
 * TiiException subtype with no added state; the base constructors it forwards to give every
 * instance a new code.
 */
package com.dorratro.bbdirect.mvc.tiiexception;

public class TiiUnlinkedUserException extends TiiException {
    public TiiUnlinkedUserException(String msg) {
        super(msg);
    }
    public TiiUnlinkedUserException(Throwable cause) {
        super(cause);
    }
    public TiiUnlinkedUserException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

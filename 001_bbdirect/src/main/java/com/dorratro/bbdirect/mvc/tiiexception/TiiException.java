/*
 * Checked exception base whose every constructor gives the instance a fresh random UUID code, so
 * one failure can be matched between a message and logs.
 */
package com.dorratro.bbdirect.mvc.tiiexception;

import java.util.UUID;

public class TiiException extends Exception {

    protected String code;

    public TiiException(String msg) {
        super(msg);

        code = UUID.randomUUID().toString();
    }

    public TiiException(Throwable cause) {
        super(cause);

        code = UUID.randomUUID().toString();
    }

    public TiiException(String msg, Throwable cause) {
        super(msg, cause);

        code = UUID.randomUUID().toString();
    }

    public String getCode() {
        return code;
    }

    public String getMessageWithCode() {
        String m = super.getMessage();
        // The result has the form "code: message"; with a null message, string concatenation
        // yields "code: null".
        m = getCode() + ": " + super.getMessage();
        return m;
    }
}

package com.elvedor.javarest.exception;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default Exception raised for problems processing requests with the Elvedor Rest LTI SDK.
 * <p/>
 */

public class ElvedorSDKException extends RuntimeException {
    private static final Logger LOGGER = Logger.getLogger(ElvedorSDKException.class.getName());

    /**
     * Only this constructor logs nothing.
     */
    public ElvedorSDKException() {
        super();
    }

    public ElvedorSDKException(final Exception e) {
        super(e);
        // Each wrapped exception is logged at WARNING as soon as it is built. Wrapping it again
        // logs it a second time.
        LOGGER.log(Level.WARNING, e.getMessage(), e);
    }

    public ElvedorSDKException(final String exceptionString) {
        super(exceptionString);
        LOGGER.log(Level.WARNING, exceptionString);
    }
}

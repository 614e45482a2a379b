package com.elvedor.javarest.constants;

/**
 * Contains enumerations for debugging REST requests and responses.
 *
 */
public class Debug {

    /**
     * Options for debugging REST request and response traffic over HTTP.
     */
    public enum Type {
        /**
         * Disables the collection of any debugging information.
         */
        NONE,

        /**
         * Enables the collection of debugging information for all incoming REST responses.
         */
        INCOMING,

        /**
         * Enables the collection of debugging information for all outgoing REST requests.
         */
        OUTGOING,

        /**
         * Enables the collection of debugging information for all outgoing REST requests and all incoming REST
         * responses.
         */
        ALL
    }
}

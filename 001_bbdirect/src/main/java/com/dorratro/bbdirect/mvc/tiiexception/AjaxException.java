package com.dorratro.bbdirect.mvc.tiiexception;

import com.google.gson.Gson;
import com.elvedor.javarest.exception.ElvedorSDKException;

import java.util.TreeMap;

/**
 * Builds the JSON body for AJAX error replies. Every overload yields
 * {"errors":{"alertClass":"error","message":...}}.
 */
public class AjaxException {


    private final static String EMPTY_STRING = "";

    /**
     * This method converts from an ElvedorSDKException to a json string
     *
     * @param exception ElvedorSDKException
     * @return A string in json format
     */

    public String getErrorJson(ElvedorSDKException exception) {
        // TreeMap keeps keys sorted, so Gson writes "alertClass" before "message" in the output.
        TreeMap<String, Object> errors = new TreeMap<>();
        TreeMap<String, Object> errorData = new TreeMap<>();

        errorData.put("message", exception.getMessage());
        errorData.put("alertClass", "error");
        if (errorData.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", errorData);
        Gson gson = new Gson();
        return gson.toJson(errors);

    }

    /**
     * This method converts from an Exception to a json string
     *
     * @param exception Exception
     * @return A string in json format
     */

    public String getErrorJson(Exception exception) {
        TreeMap<String, Object> errors = new TreeMap<>();
        TreeMap<String, Object> errorData = new TreeMap<>();

        // With Gson's default settings, a null message drops the "message" key instead of writing
        // null.
        errorData.put("message", exception.getMessage());
        errorData.put("alertClass", "error");
        if (errorData.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", errorData);
        Gson gson = new Gson();
        return gson.toJson(errors);
    }

    /**
     * This method converts from an error string to a json string
     *
     * @param errorMessage The error message
     * @return A string in json format
     */

    public String getErrorJson(String errorMessage) {
        TreeMap<String, Object> errors = new TreeMap<>();
        TreeMap<String, Object> errorData = new TreeMap<>();

        errorData.put("message", errorMessage);
        errorData.put("alertClass", "error");
        if (errorData.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", errorData);
        Gson gson = new Gson();
        return gson.toJson(errors);
    }
}

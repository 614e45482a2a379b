/*
 * Builds JSON error payloads and checks string lengths against bounds. Each getErrorJson overload
 * puts a message and an alertClass of "error" in a map, nests that map under an "errors" key and
 * serializes the result with Gson. The overloads differ only in where the message text comes from.
 * Every length check counts characters through countChars, so a null string is treated as zero
 * long.
 */
package com.dorratro.bbdirect.util;

import com.google.gson.Gson;
import com.elvedor.javarest.exception.ElvedorSDKException;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ValidationService {

    private static final String EMPTY_STRING = "";

    // Constructor
    public ValidationService(){
    }

    // error types and validation
    public String getErrorJson(
            ElvedorSDKException elvedorSDKException) {
        // TreeMap keeps keys sorted, so the inner object always lists alertClass before message,
        // e.g. {"errors":{"alertClass":"error","message":"..."}}.
        final TreeMap<String, Object> errors = new TreeMap<String, Object>();
        final TreeMap<String, Object> someMoreErrorMessage = new TreeMap<String, Object>();
        someMoreErrorMessage.put("message", elvedorSDKException.getMessage());
        someMoreErrorMessage.put("alertClass", "error");
        if (someMoreErrorMessage.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", someMoreErrorMessage);
        return new Gson().toJson(errors);
    }

    /*
     * @param {Exception} exception
     * @return {Exception messages}
     */
    public String getErrorJson(Exception exception){
        // Produces the same JSON shape as the SDK-exception overload, so callers can parse either
        // result the same way.
        final TreeMap<String, Object> errors = new TreeMap<String, Object>();
        final TreeMap<String, Object> someMoreErrorMessage = new TreeMap<String, Object>();
        someMoreErrorMessage.put("message", exception.getMessage());
        someMoreErrorMessage.put("alertClass", "error");
        if (someMoreErrorMessage.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", someMoreErrorMessage);
        return new Gson().toJson(errors);
    }

    // Key-value pair of error messages or validations
    public String getErrorJson(String message){
        final TreeMap<String, Object> errors = new TreeMap<String, Object>();
        final TreeMap<String, Object> someMoreErrorMessage = new TreeMap<String, Object>();
        // The caller's text is stored under message as given.
        someMoreErrorMessage.put("message", message);
        someMoreErrorMessage.put("alertClass", "error");
        if (someMoreErrorMessage.isEmpty()) {
            return EMPTY_STRING;
        }
        errors.put("errors", someMoreErrorMessage);
        return new Gson().toJson(errors);
    }



    // Check if this is inrange (lte and gte) and not empty
    public boolean checkStringLengthInRange(String str,int minLen ,int maxLen){
        // The length must lie between minLen and maxLen inclusive and also be nonzero; for example
        // "abc" with bounds 1 and 5 passes, while "" fails even when minLen is 0.
        if( this.countChars(str) >= minLen && this.countChars(str) <= maxLen && this.countChars(str) != 0)
            return true;

        return false;
    }

    // Checks if this does not exceed max length
    public boolean checkMaxLength(String str,int maxLen){
        // A null string counts as zero characters, so it passes for any non-negative maxLen.
        if( this.countChars(str) > maxLen)
            return false;

        return true;
    }

    // Checks if this is at least min length and not empty
    public boolean checkMinLength(String str,int minLen){
        // A null or empty string fails even when minLen is 0, because of the nonzero test.
        if( this.countChars(str) >= minLen && this.countChars(str) != 0)
            return true;
        return false;
    }

    public Integer countChars(String str){
        // StringUtils.length returns 0 for null instead of throwing, which is how the checks above
        // handle null input.
        return StringUtils.length(str);
    }
}

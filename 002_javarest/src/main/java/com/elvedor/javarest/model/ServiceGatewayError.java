/*
 * Gson-bound error body holding the gateway's status text and the trace id from JSON key
 * `trace_id`; it can only be read, and it prints by reflection.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Error body returned by the Elvedor service gateway.
 * <p/>
 */
public class ServiceGatewayError {

    private String status;

    @SerializedName("trace_id")
    private String traceID;

    public String getStatus() {
        return status;
    }

    public String getTraceID() {
        return traceID;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of the Elvedor API connection status.
 * <p/>
 */
public class TiiStatus {

    private String status;

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

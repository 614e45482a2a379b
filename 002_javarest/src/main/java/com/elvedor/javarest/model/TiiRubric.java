/*
 * Gson-bound rubric as listed by class or user answers, offering only its id and name.
 */
package com.elvedor.javarest.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Representation of a Elvedor rubric.
 * <p/>
 */
public class TiiRubric {

    /**
     * Read from JSON `id`; there is no setter, so the value comes only from parsing.
     */
    @SerializedName("id")
    private Integer rubricId;

    @SerializedName("name")
    private String rubricName;

    public Integer getRubricId() {
        return rubricId;
    }

    public String getRubricName() {
        return rubricName;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }
}

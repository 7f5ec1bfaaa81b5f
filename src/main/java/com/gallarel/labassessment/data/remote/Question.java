/*
 * Holds one question as read from the server's question list. Gson fills each field from its
 * snake_case key, and the fields are then read back through getters only. PostQuestion sends the
 * same fields back, with remarks in place of has_comment.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("qno")
    @Expose
    private double qno;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("sub_section")
    @Expose
    private String subSection;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("skip_allowed")
    @Expose
    private String skipAllowed;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("lab_type")
    @Expose
    private String labType;
    /**
     * An int rather than a boolean; when the key is absent from the JSON, the field keeps its
     * default of 0.
     */
    @SerializedName("has_comment")
    @Expose
    private int hasComment;
    @SerializedName("options")
    @Expose
    private List<Option> options;

    public int getId() {
        return id;
    }

    public double getQno() {
        return qno;
    }

    public String getText() {
        return text;
    }

    public String getSection() {
        return section;
    }

    public String getSubSection() {
        return subSection;
    }

    public String getType() {
        return type;
    }

    public String getSkipAllowed() {
        return skipAllowed;
    }

    public String getCategory() {
        return category;
    }

    public String getLabType() {
        return labType;
    }

    public int getHasComment() {
        return hasComment;
    }

    /**
     * Null when the JSON has no options key, because Gson does not put an empty list in its place.
     */
    public List<Option> getOptions() {
        return options;
    }
}

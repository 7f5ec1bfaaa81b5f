/*
 * Mirrors Question's fields for the upload, but drops has_comment and adds remarks. It has setters
 * only, so it is filled field by field and then passed to AssessmentRequest.setQuestions. Gson
 * writes each field under its snake_case key, and options carries the Option objects sent for this
 * question.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question as it is sent inside an assessment, with its answer and remarks.
 */
public class PostQuestion {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * A double, as in Question, so a number with a fractional part is kept and written back as a
     * JSON number.
     */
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
     * Only this class carries remarks; Question's has_comment flag is not sent back.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * In the upload test, the first question's list holds the two ticked options in order: Running
     * water, then Power backup.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options;

    public void setId(int id) {
        this.id = id;
    }

    public void setQno(double qno) {
        this.qno = qno;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSubSection(String subSection) {
        this.subSection = subSection;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSkipAllowed(String skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabType(String labType) {
        this.labType = labType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}

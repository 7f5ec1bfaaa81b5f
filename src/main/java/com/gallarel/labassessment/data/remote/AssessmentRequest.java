/*
 * Carries one saved assessment to the server as JSON. Gson writes each @Expose field under its
 * @SerializedName key, so the keys on the wire are names such as dist_code and total_score rather
 * than the Java field names. Callers fill it field by field through the setters, and only id and
 * distName can be read back.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One saved assessment as it is posted to the server.
 */
public class AssessmentRequest {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dist_code")
    @Expose
    private String distCode;
    @SerializedName("dist_name")
    @Expose
    private String distName;
    @SerializedName("lab_code")
    @Expose
    private String labCode;
    @SerializedName("lab_name")
    @Expose
    private String labName;
    @SerializedName("lab_type")
    @Expose
    private String labType;
    @SerializedName("lab_category")
    @Expose
    private String labCategory;
    /**
     * Sent as a JSON number. In the upload test it carries 5.5, the sum of the ticked options'
     * scores 1, 1, 1.5 and 2.
     */
    @SerializedName("total_score")
    @Expose
    private double totalScore;
    /**
     * Each entry is serialized together with its nested options, so the chosen options and their
     * texts travel inside their question.
     */
    @SerializedName("questions")
    @Expose
    private List<PostQuestion> questions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Together with getId, this is one of only two getters; every other field is write-only from
     * Java.
     */
    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setLabCode(String labCode) {
        this.labCode = labCode;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public void setLabType(String labType) {
        this.labType = labType;
    }

    public void setLabCategory(String labCategory) {
        this.labCategory = labCategory;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setQuestions(List<PostQuestion> questions) {
        this.questions = questions;
    }
}

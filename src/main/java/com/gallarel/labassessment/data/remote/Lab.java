/*
 * Gson maps the server's snake_case lab JSON onto these private fields through the SerializedName
 * keys. Lab type, second and third types and category are normalised from null to an empty string,
 * but each in its own place. Type and category are normalised in their setters. Second and third
 * types are normalised in their getters. Gson fills fields directly rather than through setters,
 * so a lab decoded from JSON can still hold null in labType or labCategory.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lab {

    @SerializedName("lab_code")
    @Expose
    private String labCode;
    @SerializedName("lab_name")
    @Expose
    private String labName;
    @SerializedName("lab_category")
    @Expose
    private String labCategory;
    @SerializedName("lab_type")
    @Expose
    private String labType;
    @SerializedName("dist_code")
    @Expose
    private String distCode;
    @SerializedName("lab_type_second")
    @Expose
    private String labTypeSecond;

    public String getLabType() {
        return labType;
    }

    public void setLabType(String labType) {
        // A null type is stored as "" so later string use of getLabType sees no null from this
        // path.
        if (labType == null){
            this.labType = "";
        } else{
            this.labType = labType;
        }

    }

    /**
     * Declared between methods, but Gson maps fields regardless of where they sit in the class, so
     * "lab_type_third" is still read.
     */
    @SerializedName("lab_type_third")
    @Expose
    private String labTypeThird;

    public String getDistCode() {
        return distCode;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public String getLabCode() {
        return labCode;
    }

    public void setLabCode(String labCode) {
        this.labCode = labCode;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getLabCategory() {
        return labCategory;
    }

    public void setLabCategory(String labCategory) {
        if (labCategory == null){
            this.labCategory = "";
        } else{
            this.labCategory = labCategory;
        }

    }

    public String getLabTypeSecond() {

        // The getter writes "" back into the field, so a null read once stays replaced for later
        // reads.
        if (labTypeSecond == null){
            labTypeSecond = "";
        }
        return labTypeSecond;
    }

    public void setLabTypeSecond(String labTypeSecond) {
        this.labTypeSecond = labTypeSecond;
    }

    public String getLabTypeThird() {

        if (labTypeThird == null){
            labTypeThird = "";
        }
        return labTypeThird;
    }

    public void setLabTypeThird(String labTypeThird) {
        this.labTypeThird = labTypeThird;
    }

}

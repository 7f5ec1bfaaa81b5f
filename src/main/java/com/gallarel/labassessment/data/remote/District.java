/*
 * Holds one district from the server's list, read from the JSON keys dist_code, dist_name and
 * consultant; it has getters and no setters.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District {

    @SerializedName("dist_code")
    @Expose
    private String code;
    @SerializedName("dist_name")
    @Expose
    private String name;
    @SerializedName("consultant")
    @Expose
    private String consultant;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getConsultant() {
        return consultant;
    }
}

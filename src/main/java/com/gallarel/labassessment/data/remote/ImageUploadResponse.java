package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a photo upload: status 1 when it is stored, and the assessment id that the
 * server echoes from temp_id.
 */
public class ImageUploadResponse {

    /**
     * Boxed, so a reply without a status gives null, and comparing it to 1 by unboxing would
     * throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("ass_id")
    @Expose
    private String assId;

    public Integer getStatus() {
        return status;
    }

    public String getAssId() {
        return assId;
    }
}

/*
 * Reads the log-in reply; getToken returns null when the reply has no token key.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}

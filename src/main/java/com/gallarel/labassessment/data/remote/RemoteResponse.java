/*
 * Wraps any list reply: Gson reads the array under data into a List of the requested type.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's list answer: {"data": [...]}.
 */
public class RemoteResponse<T> {

    @SerializedName("data")
    @Expose
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}

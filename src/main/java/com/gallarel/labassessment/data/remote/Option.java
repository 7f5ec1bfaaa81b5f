package com.gallarel.labassessment.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An option of a question: read from the question list, and sent back, with the chosen one's
 * score, text, photo path and id, inside an assessment.
 */
public class Option {

    /**
     * Stays 0 when the reply omits it, because Gson keeps a primitive at its default.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Kept as the server's string. getScore parses it and throws NumberFormatException on text
     * that isn't a number.
     */
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Boxed, so it is null when the reply omits it, and unboxing it would then throw.
     */
    @SerializedName("attach_image")
    @Expose
    private Boolean attachImage;
    @SerializedName("local_file_path")
    @Expose
    private String localFilePath;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // A missing score counts as 0.
    public double getScore() {
        return score == null || score.isEmpty() ? 0 : Double.parseDouble(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Boolean isAttachImage() {
        return attachImage;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Plain object for one answer option of a question, holding its id, text, score, selection state,
 * attachment flags and file or server paths. It is not a table of its own; it is stored as JSON
 * inside QuestionModel's options column, so its field names serve as the JSON keys.
 */
package com.gallarel.labassessment.data.local.model;

public class OptionModel {

    int id;
    Boolean attachFile,attachImage;
    boolean isSelected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * The Boolean getters can return null on objects Gson rebuilds from JSON that lacks those
     * keys. Gson bypasses this class's constructor because there is no no-arg one, so unboxing
     * such a value throws.
     */
    public Boolean getAttachImage() {
        return attachImage;
    }

    public void setAttachImage(Boolean attachImage) {
        this.attachImage = attachImage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Boolean getAttachFile() {
        return attachFile;
    }

    public void setAttachFile(Boolean attachFile) {
        this.attachFile = attachFile;
    }

    String text,imageServerPath;
    String filePath;
    double score = 0;

    public int getId() {
        return id;
    }

    /**
     * Null text, path and flags become "" and false. For example, new OptionModel(3, null, 2.5,
     * null, null, true, false) has text "", filePath "", attachImage false and attachFile true,
     * while imageServerPath stays null.
     */
    public OptionModel(int id, String text, double score, Boolean attachImage, String path, Boolean attachFile, boolean isSelected) {
        this.id = id;
        this.text = text != null ? text : "";
        this.score = score;
        this.attachImage = attachImage != null ? attachImage : false;
        this.filePath = path != null ? path : "";
        this.attachFile = attachFile != null ? attachFile : false;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImageServerPath() {
        return imageServerPath;
    }

    public void setImageServerPath(String imageServerPath) {
        this.imageServerPath = imageServerPath;
    }
}

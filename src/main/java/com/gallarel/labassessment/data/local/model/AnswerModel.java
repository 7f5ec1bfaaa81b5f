package com.gallarel.labassessment.data.local.model;

/**
 * A question's answer: the chosen option's id and its text; kept as JSON by the Room converters.
 */
public class AnswerModel {

    String id, text;

    public AnswerModel(String id, String text) {
        this.id = id;
        this.text = text;
    }

    /**
     * Throws NumberFormatException when the id is not a whole number.
     */
    public int getId() {
        return Integer.parseInt(id);
    }
}

/*
 * Converts an assessment's list of QuestionModel to and from a JSON array with Gson.
 * AssessmentModel can then store every question, with its nested options, answers, paths and
 * comment, in one text column.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListQuestionTypeConverter {

    @TypeConverter
    public static List<QuestionModel> stringToQuestionModels(String json){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<QuestionModel>>(){}.getType();
        return gson.fromJson(json,listType);
    }

    @TypeConverter
    public static String questionToString(List<QuestionModel> questionList){
        // An empty list writes as [] and reads back as an empty list; a null json string reads
        // back as null.
        Gson gson = new Gson();
        Type type = new TypeToken<List<QuestionModel>>(){}.getType();
        return gson.toJson(questionList,type);
    }

}

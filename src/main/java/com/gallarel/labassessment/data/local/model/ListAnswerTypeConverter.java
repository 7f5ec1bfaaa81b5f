/*
 * Converts a list of AnswerModel to and from a JSON array with Gson, so Room can keep
 * QuestionModel's answerList in one text column.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListAnswerTypeConverter {

    @TypeConverter
    public static List<AnswerModel> stringToAnswerModels(String json){
        Gson gson = new Gson();
        // The TypeToken keeps the element type that erasure would drop, so Gson builds AnswerModel
        // items rather than generic maps.
        Type listType = new TypeToken<List<AnswerModel>>(){}.getType();
        return gson.fromJson(json,listType);
    }

    @TypeConverter
    public static String AnswersToString(List<AnswerModel> answerList){
        Gson gson = new Gson();
        Type type = new TypeToken<List<AnswerModel>>(){}.getType();
        return gson.toJson(answerList,type);
    }

}

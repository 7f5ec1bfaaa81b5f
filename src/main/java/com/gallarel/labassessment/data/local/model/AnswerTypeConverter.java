/*
 * Converts one AnswerModel to and from JSON text with Gson, so Room can store it in a single
 * column of QuestionModel; a null json string reads back as null.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AnswerTypeConverter {

    @TypeConverter
    public static AnswerModel stringToAnswerModels(String json){
        Gson gson = new Gson();
        Type type = new TypeToken<AnswerModel>(){}.getType();
        return gson.fromJson(json,type);
    }

    @TypeConverter
    public static String AnswerToString(AnswerModel answerModel){
        Gson gson = new Gson();
        Type type = new TypeToken<AnswerModel>(){}.getType();
        return gson.toJson(answerModel,type);
    }

}

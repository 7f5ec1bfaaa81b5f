/*
 * Converts a question's list of OptionModel to and from a JSON array with Gson, so Room can keep
 * QuestionModel's options in one text column.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class OptionTypeConverter {

    @TypeConverter
    public static List<OptionModel> stringToOptionModels(String json){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<OptionModel>>(){}.getType();
        return gson.fromJson(json,listType);
    }

    @TypeConverter
    public static String OptionsToString(List<OptionModel> listOptions){
        Gson gson = new Gson();
        // A null list writes as the JSON literal null and reads back as null, not as an empty
        // list.
        Type type = new TypeToken<List<OptionModel>>(){}.getType();
        return gson.toJson(listOptions,type);
    }

}

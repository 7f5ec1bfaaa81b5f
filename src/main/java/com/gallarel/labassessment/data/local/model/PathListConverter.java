/*
 * Converts a list of path strings to and from a JSON array with Gson, so QuestionModel can keep
 * pathList in one text column; a list holding a.jpg and b.jpg becomes ["a.jpg","b.jpg"].
 */
package com.gallarel.labassessment.data.local.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PathListConverter {

    @TypeConverter
    public static List<String> stringToPath(String json){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>(){}.getType();
        return gson.fromJson(json,listType);
    }

    @TypeConverter
    public static String pathToString(List<String> listPath){
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>(){}.getType();
        return gson.toJson(listPath,type);
    }

}

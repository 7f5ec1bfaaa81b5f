/*
 * Room entity for one question in tblQuestion, keyed by id. It carries the question number, text,
 * grouping fields, type, options and comment settings, plus the answers and file paths gathered
 * for it. Options, the single answer, the answer list and the path list each go into one text
 * column as JSON through the four registered converters. The same object is also nested whole
 * inside AssessmentModel's question list, so changes made to it reach that copy only when the
 * assessment row is saved again.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "tblQuestion",indices = {@Index(value = "id",unique = true)})
@TypeConverters({OptionTypeConverter.class,AnswerTypeConverter.class,ListAnswerTypeConverter.class, PathListConverter.class})
public class QuestionModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    double qno;
    String text,section,type,skipAllowed,subSection,category,labType;

    List<OptionModel> options;
    List<AnswerModel> answerList;
    AnswerModel answerModel;
    List<String> pathList;
    // showComment is an int flag, read through isShowComment, which returns the raw number rather
    // than a boolean.
    public int showComment;
    public String comment;

    public QuestionModel(@NonNull int id, double qno, String text, String section,String type, String skipAllowed, List<OptionModel> options,String subSection, String category, String labType, int showComment) {
        this.id = id;
        this.qno = qno;
        this.text = text;
        this.section = section;
        this.type = type;
        this.skipAllowed = skipAllowed;
        this.options = options;
        // Only subSection is defaulted here: a null becomes "", while the other strings may stay
        // null.
        this.subSection =subSection!= null?subSection:"";
        this.category = category;
        this.labType = labType;
        this.showComment = showComment;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public double getQno() {
        return qno;
    }

    public String getText() {
        return text;
    }

    public String getSection() {
        return section;
    }

    public String getType() {
        return type;
    }

    public String getSkipAllowed() {
        return skipAllowed;
    }

    public List<OptionModel> getOptions() {
        return options;
    }

    public String getSubSection() {
        return subSection;
    }

    public String getCategory() {
        return category;
    }

    public AnswerModel getAnswerModel() {
        return answerModel;
    }

    public void setAnswerModel(AnswerModel answerModel) {
        this.answerModel = answerModel;
    }

    public List<AnswerModel> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerModel> answerList) {
        this.answerList = answerList;
    }

    public String getLabType() {
        return labType;
    }

    public void setOptions(List<OptionModel> options) {
        this.options = options;
    }

    public int isShowComment() {
        return showComment;
    }

    // A null comment is stored as "", but getComment still returns null until this method has been
    // called.
    public void setComment(String comment) {
        if (comment == null)
            this.comment = "";
        else
            this.comment = comment;
    }

    public List<String> getPathList() {
        // When pathList is null, a fresh empty list is returned but not kept, so items added to it
        // are lost unless they are passed back through setPathList.
        return pathList == null?new ArrayList<>():pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public String getComment() {
        return comment;
    }
}

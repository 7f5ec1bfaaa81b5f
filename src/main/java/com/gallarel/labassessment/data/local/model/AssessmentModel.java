/*
 * Room entity for one assessment row in tblAssessment, keyed by id. It holds district and lab
 * codes and names, the user and date, two sync status strings, and the full list of questions.
 * ListQuestionTypeConverter writes the question list into a single text column as JSON. Each
 * question, with its options, answers, paths and comment, therefore travels inside the assessment
 * row rather than as separate rows.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

@Entity(tableName = "tblAssessment",indices = {@Index(value = "id",unique = true)})
@TypeConverters(ListQuestionTypeConverter.class)
public class AssessmentModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public String id;

    // The annotation applies to both distCode and labCode, so Room makes both NOT NULL columns and
    // inserting a row with either one null fails with a constraint error.
    @NonNull
    String distCode,labCode;
    // Both sync statuses start as "Unsynced" on a new object; rows loaded by Room replace them
    // with the stored values.
    String labName,districtName,labType,labCategory,userId,date,assSyncStatus = "Unsynced",imageSyncStatus = "Unsynced";

    // A null list is stored as the JSON text null and reads back as null, not as an empty list.
    List<QuestionModel> questionModelList;

    // Room builds rows through this constructor, since the other one is marked @Ignore, and then
    // fills each field from its column.
    public AssessmentModel(){

    }

    @Ignore
    public AssessmentModel(@NonNull String id, @NonNull String distCode, @NonNull String labCode) {
        this.id = id;
        this.distCode = distCode;
        this.labCode = labCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getDistCode() {
        return distCode;
    }

    public void setDistCode(@NonNull String distCode) {
        this.distCode = distCode;
    }

    @NonNull
    public String getLabCode() {
        return labCode;
    }

    public void setLabCode(@NonNull String labCode) {
        this.labCode = labCode;
    }

    public List<QuestionModel> getQuestionModelList() {
        return questionModelList;
    }

    public void setQuestionModelList(List<QuestionModel> questionModelList) {
        this.questionModelList = questionModelList;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLabType() {
        return labType;
    }

    public void setLabType(String labType) {
        this.labType = labType;
    }

    public String getLabCategory() {
        return labCategory;
    }

    public void setLabCategory(String labCategory) {
        this.labCategory = labCategory;
    }

    public String getAssSyncStatus() {
        return assSyncStatus;
    }

    public void setAssSyncStatus(String assSyncStatus) {
        this.assSyncStatus = assSyncStatus;
    }

    public String getImageSyncStatus() {
        return imageSyncStatus;
    }

    public void setImageSyncStatus(String imageSyncStatus) {
        this.imageSyncStatus = imageSyncStatus;
    }
}

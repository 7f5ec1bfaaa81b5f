/*
 * Room entity for a lab row in tblLab, keyed by labCode, with its district code, name, category
 * and three type strings. Only the code, district and name are NOT NULL; the other columns may be
 * null. The class exposes getters only.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "tblLab",indices = {@Index(value = "labCode",unique = true)})
public class LabModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "labCode")
    String labCode;

    @NonNull
    @ColumnInfo(name = "distCode")
    String distCode;

    @NonNull
    @ColumnInfo(name = "labName")
    String labName;

    @ColumnInfo(name = "labCategory")
    String labCategory;

    @ColumnInfo(name = "labTypeSecond")
    String labTypeSecond;

    @ColumnInfo(name = "labTypeThird")
    String labTypeThird;

    @ColumnInfo(name = "labType")
    String labType;

    // Parameter order differs from field order, with labType before labTypeSecond and
    // labTypeThird. For example, new LabModel("L1","D1","Name","A","T1","T2","T3") gives labType
    // T1, labTypeSecond T2 and labTypeThird T3.
    public LabModel(@NonNull String labCode, @NonNull String distCode, @NonNull String labName, String labCategory,String labType, String labTypeSecond, String labTypeThird) {
        this.distCode = distCode;
        this.labCode = labCode;
        this.labName = labName;
        this.labCategory =labCategory;
        this.labTypeSecond = labTypeSecond;
        this.labTypeThird = labTypeThird;
        this.labType = labType;
    }

    @NonNull
    public String getLabCode() {
        return labCode;
    }

    @NonNull
    public String getDistCode() {
        return distCode;
    }

    @NonNull
    public String getLabName() {
        return labName;
    }

    public String getLabCategory() {
        return labCategory;
    }
    public String getLabType() {
        return labType;
    }

    // Returns only the lab name, which is the text shown wherever the object is rendered through
    // toString.
    @Override
    public String toString() {
        return labName;
    }

    public String getLabTypeSecond() {
        return labTypeSecond;
    }

    public String getLabTypeThird() {
        return labTypeThird;
    }
}

/*
 * Room entity for a district row in tblDistrict, keyed by distCode, holding the district name and
 * consultant. All three columns are NOT NULL, and the class offers getters only.
 */
package com.gallarel.labassessment.data.local.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "tblDistrict",indices = {@Index(value = "distCode",unique = true)})
public class DistrictModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "distCode")
    public String distCode;

    @NonNull
    @ColumnInfo(name = "distName")
    String distName;

    @NonNull
    @ColumnInfo(name = "consultant")
    String consultant;

    public DistrictModel(@NonNull String distCode, @NonNull String distName, @NonNull String consultant) {
        this.distCode = distCode;
        this.distName = distName;
        this.consultant = consultant;
    }

    @NonNull
    public String getDistCode() {
        return distCode;
    }

    @NonNull
    public String getDistName() {
        return distName;
    }

    @NonNull
    public String getConsultant() {
        return consultant;
    }

    // Returns the name alone, so anything that renders the object through toString shows the
    // district name.
    @Override
    public String toString() {
        return distName;
    }
}
